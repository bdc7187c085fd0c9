/*
 * A mutable result record with plain getters and setters. type and status start at -1, and title,
 * code and message start at null, so the getters return those values until set; the setters accept
 * null.
 */
package com.syrirel.adlingu;

public class ResultInfo {
    public Integer type = -1;
    public Integer status = -1;
    public String title = null;
    public Integer code = null;
    public String message = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getCode() {
        return code;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getType() {
        return type;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
