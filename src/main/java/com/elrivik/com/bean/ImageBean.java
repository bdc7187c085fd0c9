/*
 * Holds one image as either a local File or a URL string, depending on the constructor used; the
 * other field stays null. choose starts false and changes only through setChoose.
 */
package com.elrivik.com.bean;

import java.io.File;

/**
 * 一张图片：本地文件或网络地址，choose 表示长按选中
 */
public class ImageBean {
    private File file;
    private String url;
    private boolean choose;

    public ImageBean(File file) {
        this.file = file;
    }

    public ImageBean(String url) {
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
