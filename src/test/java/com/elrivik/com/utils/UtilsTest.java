/*
 * Unit checks for the utils package under Robolectric: saving a bitmap to the media store,
 * ScaleImageView's trapezoid clipping and pinch zoom limits, the SharepreferenceUtils files and
 * defaults, the reward flag VideoManager toggles, and the permission result check. solid supplies
 * an all-red square bitmap as image content. touch builds multi-pointer MotionEvents and passes
 * them straight to onTouchEvent.
 */
package com.elrivik.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.utils.image.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveToAlbumWritesJpegUnderPicturesAndClearsPending() throws Exception {
        AppTestSupport.setUp();
        // Each row holds the display name, the subfolder under Pictures (null for none), and the
        // path where the file must land under external storage.
        String[][] saves = {{"a.jpg", null, "Pictures/a.jpg"}, {"b.jpg", "stickers", "Pictures/stickers/b.jpg"}};
        for (String[] save : saves) {
            Uri uri = ImageUtils.saveToAlbum(context, solid(20), save[0], save[1]);
            try (Cursor row = context.getContentResolver().query(uri, null, null, null, null)) {
                row.moveToFirst();
                // IS_PENDING 0 shows the item was published once writing finished, not left
                // pending.
                assertEquals(0, row.getInt(row.getColumnIndexOrThrow(MediaStore.Images.Media.IS_PENDING)));
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding with Options fills outMimeType from the file's actual encoding, not from
            // its name.
            Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), save[2]).getPath(), options);
            assertEquals("image/jpeg", options.outMimeType);
            assertEquals(20, saved.getWidth());
            // JPEG is lossy, so the red channel is allowed to drift by 8 from 255.
            assertEquals(255, Color.red(saved.getPixel(10, 10)), 8);
        }
    }

    @Test
    public void scaleImageViewClipsToEachTrapezoid() {
        // a, c and d are dimension resource ids, passed to setWH as sizes.
        int a = R.dimen.dp_25, c = R.dimen.dp_82, d = R.dimen.dp_84;
        // type, width top, width bottom, height left, height right, isLeftOrTop, a point inside, a point outside
        int[][] cases = {
                {ScaleImageView.Trapezoid1, d, a, c, c, 1, 10, 40, 80, 70},
                {ScaleImageView.Trapezoid1, d, a, c, c, 0, 70, 70, 5, 70},
                {ScaleImageView.Trapezoid2, d, d, c, c, 0, 42, 40, 42, 75},
                {ScaleImageView.Trapezoid2, d, d, c, c, 1, 42, 50, 5, 5},
                {ScaleImageView.Trapezoid3, a, d, c, c, 0, 10, 40, 80, 70},
                {ScaleImageView.Trapezoid4, d, d, c, c, 0, 50, 50, 10, 10},
                {ScaleImageView.Trapezoid5, d, a, c, c, 0, 10, 40, 80, 70},
                {ScaleImageView.Trapezoid6, d, a, c, c, 0, 80, 70, 5, 70},
                {ScaleImageView.Trapezoid7, d, d, c, a, 0, 80, 50, 5, 20},
                {ScaleImageView.Trapezoid8, d, a, c, a, 0, 80, 50, 5, 20},
                {ScaleImageView.Trapezoid9, d, a, c, c, 0, 90, 40, 10, 10},
                {ScaleImageView.Trapezoid10, d, d, d, d, 0, 30, 50, 75, 50},
                {ScaleImageView.Trapezoid11, d, d, d, d, 0, 42, 42, 5, 5}};
        // Each case gets a fresh 100x100 view showing a red 200x200 image. The inside probe must
        // be red, and the outside probe must be 0, the transparent background left where the clip
        // removed the image.
        for (int[] k : cases) {
            ScaleImageView view = new ScaleImageView(context);
            view.setImageBitmap(solid(200));
            view.layout(0, 0, 100, 100);
            // The flag column is stored as 1 or 0 and turned into the boolean here; the type code
            // is passed next to last.
            view.setWH(k[1], k[2], k[3], k[4], k[5] == 1, k[0], true);
            Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            assertEquals("inside " + k[0], Color.RED, shot.getPixel(k[6], k[7]));
            assertEquals("outside " + k[0], 0, shot.getPixel(k[8], k[9]));
        }
        // Unequal Trapezoid10 widths move the clip right by their difference (59 px), not the image
        Bitmap image = solid(200);
        Canvas left = new Canvas(image);
        // Only the left 59 columns of the image are blue. Red at x=70 and nothing at x=30 show
        // that the clip moved while the image did not.
        left.clipRect(0, 0, 59, 200);
        left.drawColor(Color.BLUE);
        ScaleImageView view = new ScaleImageView(context);
        view.setImageBitmap(image);
        view.layout(0, 0, 100, 100);
        view.setWH(a, d, d, d, false, ScaleImageView.Trapezoid10, true);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(70, 50));
        assertEquals(0, shot.getPixel(30, 50));
    }

    @Test
    public void scaleImageViewZoomsWithinItsLimits() {
        ScaleImageView view = new ScaleImageView(context);
        view.setImageBitmap(solid(100));
        view.layout(0, 0, 100, 100);
        // 3 and 0.5 are checked before a pinch, so one pinch may pass them; the next is refused
        float[] factors = {2, 2, 2, 0.5f, 0.5f, 0.5f, 0.5f};
        // Traced from scale 1: 2 gives 2, and 4 is allowed because 2 is under 3. At 4 the next 2
        // is refused. The halves then give 2, 1 and 0.5, which is allowed because 1 is over 0.5.
        // The last half is refused, so the scale stays 0.5.
        float[] scales = {2, 4, 4, 2, 1, 0.5f, 0.5f};
        for (int i = 0; i < factors.length; i++) {
            // Pointer 0 stays at x=0 and pointer 1 goes down at x=100 and moves to 100 × factor,
            // so the distance between the fingers changes by exactly that factor.
            touch(view, MotionEvent.ACTION_DOWN, 0);
            // The pointer index 1 is packed into the action bits, as the platform does for a
            // second finger.
            touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100);
            touch(view, MotionEvent.ACTION_MOVE, 0, 100 * factors[i]);
            touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100 * factors[i]);
            touch(view, MotionEvent.ACTION_UP, 0);
            assertEquals(scales[i], view.getScale(), 1e-4);
        }
    }

    @Test
    public void sharepreferenceKindsKeepTheirOwnFilesAndDefaults() {
        // With nothing stored, strings read as "", the int as -1, and the boolean as true.
        assertEquals("", SharepreferenceUtils.getData("k", context));
        assertEquals("", SharepreferenceUtils.getInfo("k", context));
        assertEquals(-1, SharepreferenceUtils.getInt("n", context));
        assertTrue(SharepreferenceUtils.getBoolean("k", context));
        SharepreferenceUtils.putData(context, "k", "data");
        SharepreferenceUtils.putInfo(context, "k", "info");
        SharepreferenceUtils.putInt(context, "n", 5);
        SharepreferenceUtils.putBoolean(context, "k", false);
        // Reading the raw files shows where each kind lands: data in "dataSplash", info and int in
        // "string", and the boolean in "brightness".
        assertEquals("data", context.getSharedPreferences("dataSplash", 0).getString("k", null));
        assertEquals("info", context.getSharedPreferences("string", 0).getString("k", null));
        assertEquals(5, context.getSharedPreferences("string", 0).getInt("n", 0));
        assertFalse(context.getSharedPreferences("brightness", 0).getBoolean("k", true));
        // removeKey resets n to its -1 default but leaves k in the same "string" file.
        SharepreferenceUtils.removeKey("n", context);
        assertEquals(-1, SharepreferenceUtils.getInt("n", context));
        assertEquals("info", SharepreferenceUtils.getInfo("k", context));
        // clearKey empties only the "string" file: info falls back to "", while data and the
        // boolean keep their stored values.
        SharepreferenceUtils.clearKey(context);
        assertEquals("", SharepreferenceUtils.getInfo("k", context));
        assertEquals("data", SharepreferenceUtils.getData("k", context));
        assertFalse(SharepreferenceUtils.getBoolean("k", context));
    }

    @Test
    public void rewardVideoTipDialogFlipsIsReward() {
        // The activity is only created, not set up, and the dialog is given null for its second
        // argument.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new VideoManager().rewardVideoTipDialog(activity, null);
        // The stored default is true, so the first call yields false and the second true: each
        // call flips the flag.
        assertFalse(SharepreferenceUtils.getBoolean("isReward", activity));
        new VideoManager().rewardVideoTipDialog(activity, null);
        assertTrue(SharepreferenceUtils.getBoolean("isReward", activity));
    }

    @Test
    public void hasAllPermissionsGrantedOnlyWithoutDenied() {
        // An empty array counts as all granted; any -1 (PERMISSION_DENIED) makes the result false.
        assertTrue(PermissionManager.hasAllPermissionsGranted(new int[0]));
        assertTrue(PermissionManager.hasAllPermissionsGranted(new int[]{0, 0}));
        assertFalse(PermissionManager.hasAllPermissionsGranted(new int[]{0, -1}));
    }

    private static Bitmap solid(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Builds one pointer per x value, with ids 0 upward, all at y=50, so the pointer count equals
     * xs.length.
     */
    private static void touch(ScaleImageView view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and the
        // precisions are 1, so only the action, pointer ids and positions vary.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
