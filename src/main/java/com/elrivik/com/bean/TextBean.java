/*
 * Serializable holder for one piece of text and how it is drawn: its text color, its background
 * color and whether that background is shown. The no-argument and one-argument constructors keep
 * the color and flag defaults from the field initializers. The four-argument constructor replaces
 * every field.
 */
package com.elrivik.com.bean;

import java.io.Serializable;

public class TextBean implements Serializable {
    private String color="#FFFFFF";
    private String backgroundColor="#A7A7A7";
    private boolean isBackgroundShow=true;
    private String text;

    public TextBean() {
        super();
    }
    public TextBean(String text) {
        super();
        this.text = text;
    }
    /**
     * The argument order differs from the field order: the two colors come first, then the text,
     * then the show flag.
     */
    public TextBean(String color, String backgroundColor, String text, boolean isBackgroundShow) {
        super();
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.text = text;
        this.isBackgroundShow = isBackgroundShow;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isBackgroundShow() {
        return isBackgroundShow;
    }

    public void setBackgroundShow(boolean backgroundShow) {
        isBackgroundShow = backgroundShow;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
