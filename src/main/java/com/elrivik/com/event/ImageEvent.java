/*
 * Carries one image as either a Bitmap or a file path; the field the constructor does not set
 * stays null.
 */
package com.elrivik.com.event;

import android.graphics.Bitmap;

/**
 * 传给编辑页的图片：裁剪后的 Bitmap 或原图路径
 */
public class ImageEvent {
    private Bitmap bitmap;
    private String path;

    public ImageEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageEvent(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
