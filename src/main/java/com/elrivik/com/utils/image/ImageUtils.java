/*
 * Saves a Bitmap as a JPEG into the shared Pictures collection through MediaStore and returns the
 * new content Uri, or null when no row could be inserted. saveToAlbum asks insertMediaImage for a
 * row. On Android Q and later that row is placed by relative path and marked pending. On older
 * releases a concrete file under the public Pictures directory is chosen, renamed with a numeric
 * suffix until queryMediaImage28 finds no clash, and handed back through an OutputFileTaker. After
 * compressing into the row's stream, finishPending either clears the pending flag or records the
 * file size and broadcasts a media scan.
 */
package com.elrivik.com.utils.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * Top-level directory for every saved image; a non-null dirName is nested one level beneath
     * it.
     */
    private static final String ALBUM_DIT =
            Environment.DIRECTORY_PICTURES;

    @SuppressWarnings("SameParameterValue")
    public static Uri saveToAlbum(Context context, Bitmap bitmap, String displayName) {
        return saveToAlbum(context, bitmap, displayName, null);
    }

    public static Uri saveToAlbum(Context context, Bitmap bitmap, String displayName, String dirName) {
        // 100 is the top of the 0–100 quality range that Bitmap.compress accepts.
        return saveToAlbum(context, bitmap, displayName, dirName, 100);
    }

    public static Uri saveToAlbum(Context context, Bitmap bitmap, String displayName, String dirName, int quality) {
        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStream = null;
        OutputFileTaker outputFileTaker = new OutputFileTaker();
        // Only the pre-Q branch fills outputFileTaker; on Q and later its file stays null, so
        // finishPending sets no size.
        Uri imageUri = insertMediaImage(contentResolver, displayName, dirName, outputFileTaker);
        if (imageUri == null) {
            Log.i(TAG, "saveToAlbum: insert error, imageUri == null.");
            return null;
        }

        try {
            outputStream = contentResolver.openOutputStream(imageUri);
            // The boolean result of compress is not checked, so finishPending runs whether or not
            // encoding succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            // Must follow compress: on Q a cleared IS_PENDING makes the item visible to others,
            // and before Q the file length is read here.
            finishPending(context, imageUri, contentResolver, outputFileTaker.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also returned when opening the stream threw FileNotFoundException, in which case
        // finishPending was never reached.
        return imageUri;
    }

    private static Uri insertMediaImage(ContentResolver contentResolver, String displayName, String dirName, OutputFileTaker outputFileTaker) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore date columns hold seconds, hence the division by 1000.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis);

        Uri external;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = (dirName != null) ? ALBUM_DIT + "/" + dirName : ALBUM_DIT;
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            File parent = Environment.getExternalStoragePublicDirectory(ALBUM_DIT);
            if (dirName != null) {
                parent = new File(parent, dirName);
            }

            if (parent.exists() || parent.mkdirs()) {
                File target = new File(parent, displayName);
                String fileName = target.getName();
                // displayName must contain a dot, or indexOf returns -1 and substring throws;
                // "a.b.jpg" gives startName "a" and endName "jpg", so a clash yields "a1.jpg".
                String startName = fileName.substring(0, fileName.indexOf("."));
                String endName = fileName.substring(fileName.lastIndexOf(".") + 1);

                int i = 1;
                Uri queryUri = queryMediaImage28(contentResolver, target.getAbsolutePath());
                // Example: if "photo.jpg" is taken, "photo1.jpg" is tried, then "photo2.jpg",
                // until no clash is found.
                while (queryUri != null) {
                    fileName = startName + i + "." + endName;

                    target = new File(parent, fileName);
                    queryUri = queryMediaImage28(contentResolver, target.getAbsolutePath());
                    i++;
                }
                values.put(MediaStore.Images.Media.DISPLAY_NAME, target.getName());
                values.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
                if (outputFileTaker != null) {
                    outputFileTaker.file = target;
                }
            } else {
                Log.e(TAG, "save: error: can't create Pictures directory.");
                return null;
            }
            external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return contentResolver.insert(external, values);
    }

    /**
     * Returns a Uri when filePath is already in use, as a readable file or as a MediaStore row
     * whose DATA equals it; if several rows match, the last id wins.
     */
    private static Uri queryMediaImage28(ContentResolver resolver, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }

        File file = new File(filePath);
        // An existing readable file counts as a clash even without a MediaStore row.
        if (file.canRead() && file.exists()) {
            return Uri.fromFile(file);
        }

        Uri imageUri = null;
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final Cursor cursor = resolver.query(external, new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA},
                MediaStore.Images.ImageColumns.DATA + " == ?",
                new String[]{filePath}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                imageUri = ContentUris.withAppendedId(external,
                        cursor.getLong(idIndex));
            }
            cursor.close();
        }
        return imageUri;
    }

    private static void finishPending(Context context, Uri imageUri, ContentResolver contentResolver, File imageFile) {
        ContentValues values = new ContentValues();
        // Releases before Q have no pending flag; the size comes from the written file and the
        // broadcast asks the media scanner to index it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (imageFile != null) {
                values.put(MediaStore.Images.Media.SIZE, imageFile.length());
            }
            contentResolver.update(imageUri, values, null, null);

            //更新相册
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            context.sendBroadcast(scanIntent);
        } else {
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            contentResolver.update(imageUri, values, null, null);
        }
    }

    /**
     * Acts as an out-parameter carrying the file chosen in insertMediaImage back to saveToAlbum
     * for finishPending.
     */
    private static class OutputFileTaker {
        File file;
    }
}
