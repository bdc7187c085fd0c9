// Stand-in for the ad network SDK's AdBrilerioError (not served here).
package com.syrirel.adlingu.ad;

public class AdBrilerioError {
    private final int errorCode;
    private final String errorMsg;

    public AdBrilerioError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
