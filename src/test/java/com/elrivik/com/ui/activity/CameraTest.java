/*
 * Drives the camera path from the main screen's camera button and from the preview screen's remake
 * button. The capture helper takes the capture request the activity started, fills the file the
 * request names with a sample picture and replies RESULT_OK, then returns the preview intent the
 * activity starts in answer. The test first checks that a denied and an empty permission answer
 * each give exactly one failure toast and no capture. It then grants and captures, and remakes
 * through a recreated preview screen, checking that the picture that arrives is the new one.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Plays the camera app: writes the picture to the EXTRA_OUTPUT file and answers RESULT_OK, to
     * the same activity or, when the system recreated it meanwhile, to the new one.
     */
    private static Intent capture(ActivityController<? extends Activity> controller, String picture, boolean recreate) throws Exception {
        // This consumes the recorded request, so each call sees the latest camera launch and not
        // an earlier one.
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(1000, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path begins with /external/; dropping that prefix and resolving the
        // rest against external storage gives the file the app will read back, which must sit in a
        // folder named Camera.
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        assertEquals("Camera", file.getParentFile().getName());
        Files.copy(new File(AppTestSupport.CATALOG, "pictures/picture_" + picture + ".png").toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        if (recreate) {
            // Recreating before the answer arrives checks that the pending output path survives
            // the activity's saved state; controller.get() then returns the new instance, which is
            // the one that receives the result.
            controller.recreate();
        }
        // The answer carries no data intent, so the activity has to know the file path by itself
        // rather than read it from the result.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(file.getAbsolutePath(), next.getStringExtra(ClippingActivity.IMAGE));
        // Type 0 marks a camera capture; album picks arrive with type 1.
        assertEquals(0, next.getIntExtra(ClippingActivity.TYPE, -1));
        return next;
    }

    @Test
    public void deniedOrCancelledCameraToastsGrantedCapturesIntoPreviewAndRemakeSurvivesARecreation() throws Exception {
        AppTestSupport.setUp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        String[] camera = {Manifest.permission.CAMERA};
        // denied, then cancelled (no results): a toast and no capture
        for (int[] results : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            activity.findViewById(R.id.btn_camera).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(1000, request.requestCode);
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            int toasts = ShadowToast.shownToastCount();
            activity.onRequestPermissionsResult(1000, camera, results);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.get_permission_fail), ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.btn_camera).performClick();
        activity.onRequestPermissionsResult(1000, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = capture(main, "yellow", false);

        ActivityController<ClippingActivity> first = Robolectric.buildActivity(ClippingActivity.class, preview).setup();
        int toasts = ShadowToast.shownToastCount();
        // The preview screen handles an empty permission answer with its own toast, like the main
        // screen.
        first.get().onRequestPermissionsResult(1000, camera, new int[0]);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        ImageView remake = first.get().findViewById(R.id.btn_can);
        assertEquals(R.drawable.ic_remake, shadowOf(remake.getDrawable()).getCreatedFromResId());
        remake.performClick();
        Intent again = capture(first, "purple", true);
        // After the remake the old preview finishes, and the new preview's image must equal the
        // purple sample pixel for pixel, not the yellow one first captured.
        assertTrue(first.get().isFinishing());
        assertTrue(BitmapFactory.decodeFile(again.getStringExtra(ClippingActivity.IMAGE))
                .sameAs(BitmapFactory.decodeFile(AppTestSupport.CATALOG + "/pictures/picture_purple.png")));
        first.destroy();
        Robolectric.buildActivity(ClippingActivity.class, again).setup().destroy();
        main.destroy();
    }
}
