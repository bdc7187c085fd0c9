/*
 * Draws a view into an ARGB_8888 bitmap at its current size and writes it as a PNG into the app's
 * external Pictures folder, named by the current millisecond.
 */
package com.elrivik.com.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageUtils {
    /**
     * 把 View 画成图片，存为 PNG（应用外部存储的 Pictures 目录），失败返回 null
     */
    public static File saveImage(Activity activity, View view) {
        try {
            // The view must already be laid out. A width or height of zero makes createBitmap
            // throw, and the catch turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // getExternalFilesDir can be null when shared storage is unavailable; the resulting
            // exception also ends in null.
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return null;
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
