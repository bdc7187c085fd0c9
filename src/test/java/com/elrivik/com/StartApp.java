/*
 * Launches the main screen under Robolectric at a fixed 360x640dp xhdpi size, with two sample
 * pictures placed in different folders and permissions granted. It waits until the featured grid
 * shows cells and the last laid-out cell's image has loaded. It then draws the whole window into a
 * bitmap, writes it as a PNG and prints the server address, the screenshot path, the featured item
 * count and each visible non-empty text. Nothing is asserted, so the output is only for
 * inspection.
 */
package com.elrivik.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivik.com.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: MainActivity with the stickers server on a free local port, the media store over
 * sample images and the permissions granted. Writes target/main-screen.png and prints the texts.
 * Runs only when named: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.setUp();
        AppTestSupport.grantPermissions();
        AppTestSupport.sampleImage("pictures/picture_yellow.png", "DCIM/Camera", "IMG_1.png");
        AppTestSupport.sampleImage("pictures/picture_purple.png", "Pictures/Stickers", "IMG_2.png");
        System.out.println("stickers server: " + AppTestSupport.server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_image);
        // Waiting on the last cell's layer image, not only on a cell existing, keeps the
        // screenshot from catching cells whose pictures are still loading.
        AppTestSupport.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.layer)).getDrawable() != null);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println("featured stickers: " + grid.getAdapter().getItemCount());
        printTexts(root);
    }

    /**
     * Depth-first walk in child order; a view that is not VISIBLE stops the walk for its whole
     * subtree, so texts inside hidden groups are never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
