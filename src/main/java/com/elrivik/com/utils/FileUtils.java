/*
 * Image file helpers. They read the EXIF rotation of a photo, copy a file in 8 KB chunks, and
 * rotate a bitmap by an angle; the first and last can be combined to turn a photo upright.
 */
package com.elrivik.com.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * 读取图片 EXIF 中的旋转角度：90/180/270，其他或读不到时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations are matched. Mirrored orientations, a missing tag and
            // a normal tag all fall through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 复制文件，目标目录不存在时先创建
     */
    public static void copyFile(String from, String to) {
        File target = new File(to);
        // getParentFile is null for a bare file name, so to must include a directory.
        target.getParentFile().mkdirs();
        // try-with-resources closes both streams even when a read or write fails. An IOException
        // is printed and not rethrown, so a partial copy can remain.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按角度旋转图片，返回新的 Bitmap
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The result is sized to the rotated bounds, so a 400x300 bitmap rotated by 90 gives
        // 300x400, and the input bitmap is left unchanged. With degree 0 the matrix is identity
        // and Android may return the same bitmap object.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
