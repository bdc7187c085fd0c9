/*
 * Tests the preview-and-crop screen between picking or capturing an image and the editor. Each
 * case opens it from an image path, toggles cropping and confirms, then reads the sticky
 * ImageEvent on the default EventBus, which is how the screen hands its result to TextureActivity.
 * Depending on the case, the event holds either the original file path or a decoded bitmap with a
 * null path. Cases cover the full album flow for two folders, an EXIF-rotated photo, an exact crop
 * and a file that does not decode.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.event.ImageEvent;
import com.elrivik.com.ui.Flows;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClippingActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Opens the screen straight from an intent with type 1, the value album picks send, skipping
     * the picker.
     */
    private static ActivityController<ClippingActivity> clipping(File image) {
        return Robolectric.buildActivity(ClippingActivity.class,
                new Intent().putExtra(ClippingActivity.IMAGE, image.getAbsolutePath()).putExtra(ClippingActivity.TYPE, 1)).setup();
    }

    /**
     * Writes into Pictures under external storage, creating the folder first; quality 100 keeps
     * JPEG output close to the source and is ignored for PNG.
     */
    private static File write(Bitmap bitmap, Bitmap.CompressFormat format, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /**
     * Reads the sticky event left on the bus after confirm; it throws NullPointerException when no
     * ImageEvent has been posted.
     */
    private static Bitmap posted() {
        return EventBus.getDefault().getStickyEvent(ImageEvent.class).getBitmap();
    }

    @Test
    public void albumPickPreviewsTogglesCropAndConfirmShowsTheImageInTheEditor() throws Exception {
        File[] images = {AppTestSupport.sampleImage("pictures/picture_yellow.png", "DCIM/Camera", "a.png"),
                AppTestSupport.sampleImage("pictures/picture_purple.png", "Pictures/Stickers", "b.png")};
        // These times put the Camera folder at row 0 and Stickers at row 1 in the picker, so loop
        // index i opens folder i, whose first cell is images[i].
        images[0].setLastModified(2_000_000_000_000L);
        images[1].setLastModified(1_000_000_000_000L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            main.get().findViewById(R.id.btn_album).performClick();
            Intent picker = shadowOf(main.get()).getNextStartedActivity();
            // The album button sends type 0 to the picker.
            assertEquals(0, picker.getIntExtra(ImageActivity.TYPE, -1));
            Intent next = shadowOf(Flows.pick(picker, i, 0)).getNextStartedActivity();
            assertEquals(images[i].getAbsolutePath(), next.getStringExtra(ClippingActivity.IMAGE));
            assertEquals(1, next.getIntExtra(ClippingActivity.TYPE, -1));
            ActivityController<ClippingActivity> controller = Robolectric.buildActivity(ClippingActivity.class, next).setup();
            ClippingActivity clipping = controller.get();
            ImageView preview = clipping.findViewById(R.id.iv_image);
            // The preview loads asynchronously, so its drawable is awaited before tapping.
            AppTestSupport.waitFor(() -> preview.getDrawable() != null);
            View tailoring = clipping.findViewById(R.id.btn_tailoring);
            // Turning cropping on hides the plain preview and puts the same image into the crop
            // view.
            tailoring.performClick();
            assertEquals(View.GONE, preview.getVisibility());
            assertTrue(tailoring.isSelected());
            assertNotNull(((ImageView) clipping.findViewById(R.id.CropImageView)).getDrawable());
            if (i == 0) {
                // 再点一次关掉裁剪：发送原图路径
                tailoring.performClick();
                assertEquals(View.VISIBLE, preview.getVisibility());
                assertFalse(tailoring.isSelected());
            }
            clipping.findViewById(R.id.btn_confirm).performClick();
            ImageEvent event = EventBus.getDefault().getStickyEvent(ImageEvent.class);
            // On the first pass cropping was turned back off, so the original path is sent; on the
            // second it stays on, so a bitmap is sent and the path is null.
            assertEquals(i == 0 ? images[0].getAbsolutePath() : null, event.getPath());
            Intent editor = shadowOf(clipping).getNextStartedActivity();
            assertEquals(TextureActivity.class.getName(), editor.getComponent().getClassName());
            ActivityController<TextureActivity> texture = Robolectric.buildActivity(TextureActivity.class, editor).setup();
            // The editor decodes a path, so that case is compared by pixels; a posted bitmap is
            // shown as the very same object.
            Bitmap shown = ((BitmapDrawable) ((ImageView) texture.get().findViewById(R.id.iv_image)).getDrawable()).getBitmap();
            if (i == 0) {
                assertTrue(shown.sameAs(BitmapFactory.decodeFile(images[0].getPath())));
            } else {
                assertSame(event.getBitmap(), shown);
            }
            texture.destroy();
            clipping.findViewById(R.id.btn_can).performClick();
            assertTrue(clipping.isFinishing());
            controller.destroy();
        }
        main.destroy();
    }

    @Test
    public void exifRotatedPhotoIsCopiedToTheCameraFolderAndPostedRotated() throws Exception {
        // A 60x40 image tagged ROTATE_90 must arrive as 40 wide and 60 high, showing that the
        // orientation tag was applied to the decoded pixels.
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        File photo = write(source, Bitmap.CompressFormat.JPEG, "rotated.jpg");
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ActivityController<ClippingActivity> controller = clipping(photo);
        // Opening the screen alone puts one byte-identical copy of the photo into DCIM/Camera;
        // Files.mismatch returning -1 means no byte differs.
        File[] copies = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, copies.length);
        assertEquals(-1, Files.mismatch(photo.toPath(), copies[0].toPath()));
        controller.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals(40, posted().getWidth());
        assertEquals(60, posted().getHeight());
        // Cropping was never turned on, yet the path is null: the rotated bitmap is sent instead
        // of the original file.
        assertNull(EventBus.getDefault().getStickyEvent(ImageEvent.class).getPath());
        controller.destroy();
    }

    @Test
    public void croppingOnPostsTheCentreEightyPercentOfTheImage() throws Exception {
        // A red 100x50 image with a green and blue block over x 10..89 and y 5..44, which is
        // exactly the centre 80 percent (10 of 100 and 5 of 50 off each edge); the posted crop
        // must equal the 80x40 sub-bitmap at (10,5), so any edge off by one shows up as red or as
        // missing block pixels.
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 10; x < 90; x++) {
            for (int y = 5; y < 45; y++) {
                source.setPixel(x, y, x < 50 ? Color.GREEN : Color.BLUE);
            }
        }
        ActivityController<ClippingActivity> controller = clipping(write(source, Bitmap.CompressFormat.PNG, "frame.png"));
        controller.get().findViewById(R.id.btn_tailoring).performClick();
        controller.get().findViewById(R.id.btn_confirm).performClick();
        assertTrue(posted().sameAs(Bitmap.createBitmap(source, 10, 5, 80, 40)));
        controller.destroy();
    }

    @Test
    public void confirmingACropOfAFileThatDoesNotDecodeStillOpensTheEditor() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "Pictures/broken.png");
        broken.getParentFile().mkdirs();
        // Plain text bytes cannot be decoded, so the crop yields no bitmap; the event's bitmap is
        // null, yet confirming still starts the editor.
        Files.write(broken.toPath(), "not an image".getBytes());
        ActivityController<ClippingActivity> controller = clipping(broken);
        controller.get().findViewById(R.id.btn_tailoring).performClick();
        controller.get().findViewById(R.id.btn_confirm).performClick();
        assertNull(posted());
        assertEquals(TextureActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
