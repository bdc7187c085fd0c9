/*
 * Tests the sticker editor over a 400x300 cyan base image handed over as a sticky ImageEvent, as
 * ClippingActivity does. Bottom tabs open popup grids; the helpers tap cells there, fake
 * one-finger drags on the content layer and draw that layer into a bitmap to read colours at known
 * points. The sticker list lives in ListDataSave under "images" and is filled before the editor
 * opens. Every activity started through start is destroyed after the test. Cases cover placing,
 * moving and deleting stickers, text items, background and frames, adding and deleting stickers,
 * saving, the ad choice and a failed save.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.event.ImageEvent;
import com.elrivik.com.ui.fragment.MyStickersFragment;
import com.elrivik.com.utils.image.ListDataSave;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The editor over a 400x300 cyan image, centred in a 720x1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextureActivityTest {
    /**
     * Exact ARGB colours expected at sampled pixels; YELLOW is how the yellow sample picture
     * draws.
     */
    private static final int YELLOW = 0xfffdd835, PURPLE = 0xff8e24aa, GREEN = 0xff43a047;
    /**
     * Controllers to destroy after each test; the ad test removes and destroys its own entries as
     * it goes.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The same store the editor reads its sticker list from, so filling it before editor() decides
     * which stickers the tab shows.
     */
    private final ListDataSave saved = new ListDataSave(RuntimeEnvironment.getApplication(), "data");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Tracking each controller lets tearDown destroy every started activity even when an
        // assertion fails mid-test.
        started.add(controller);
        return controller.get();
    }

    /** Opens the editor as ClippingActivity does, with a sticky ImageEvent. */
    private TextureActivity editor() {
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.CYAN);
        // A sticky post stays on the bus, so the editor created after it still receives the image.
        EventBus.getDefault().postSticky(new ImageEvent(image));
        // With no intent extras the image comes only from the event.
        return start(TextureActivity.class, null);
    }

    /** Opens a bottom tab and waits until the popup's grid shows its items. */
    private static RecyclerView tab(Activity a, int tab, int items) throws Exception {
        a.findViewById(tab).performClick();
        RecyclerView grid = popup(a).getContentView().findViewById(R.id.ry_content);
        // Waiting on both the adapter count and the laid-out children makes getChildAt(i) refer to
        // a real cell.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == items && grid.getChildCount() == items);
        return grid;
    }

    private static PopupWindow popup(Activity a) {
        // Each tab opens a new popup, so the helpers always act on the latest one.
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    /** Lets the new items get laid out. */
    private static void settle() {
        // Fifty milliseconds of looper time lets posted layout and animation work run before
        // drawing or touching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static Bitmap draw(View view) {
        settle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void tap(View view, float x, float y, float toX) {
        settle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN goes at x, MOVE and UP at toX on the same y, all with time 0; passing toX equal
            // to x makes a plain tap with no drag.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? x : toX, y, 0));
        }
        // Idling afterwards runs the click and layout work the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file is named after the colour's int value, so two files of one colour overwrite
        // each other.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), color + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void stickersArePlacedMovedDeletedAndEditingEnds() throws Exception {
        File wide = png(1000, 500, Color.RED);
        File yellow = AppTestSupport.sampleImage("pictures/picture_yellow.png", "Stickers", "yellow.png");
        saved.setDataList("images", Arrays.asList(wide.getPath(), yellow.getPath()));
        TextureActivity a = editor();
        ViewGroup content = a.findViewById(R.id.rl_content);
        // Cell 0 of the sticker grid is the add tile, so cells 1 and 2 are the two saved stickers,
        // red first and then yellow.
        tab(a, R.id.ll_my_sticker, 3).getChildAt(1).performClick();
        tab(a, R.id.ll_my_sticker, 3).getChildAt(2).performClick();
        // The base image plus two stickers.
        assertEquals(3, content.getChildCount());
        // wider than the screen: the red one starts at 0.2, 200x100 around the centre (200,150)
        assertEquals(Color.CYAN, draw(content).getPixel(50, 150));
        // The yellow sticker, added last, covers the red one at the centre.
        assertEquals(YELLOW, draw(content).getPixel(200, 150));
        // While the yellow sticker is being edited, a blue control is drawn at its bottom-right
        // corner.
        assertEquals(Color.BLUE, draw(content).getPixel(290, 270));
        // Dragging from the centre to x=300 moves the topmost sticker 100 pixels right: red shows
        // again at 150 and yellow is now at 300.
        tap(content, 200, 150, 300);
        assertEquals(Color.RED, draw(content).getPixel(150, 150));
        assertEquals(YELLOW, draw(content).getPixel(300, 150));
        // the yellow one's delete control, at its top-left corner (210,30)
        tap(content, 210, 30, 210);
        // The delete control removed the yellow sticker, leaving the base image and the red one.
        assertEquals(2, content.getChildCount());
        // The red sticker now shows its control at its own bottom-right corner, (300,200) for a
        // 200x100 sticker around (200,150).
        assertEquals(Color.BLUE, draw(content).getPixel(300, 200));
        // A tap on an empty spot ends editing and the control disappears.
        tap(content, 20, 280, 20);
        assertNotEquals(Color.BLUE, draw(content).getPixel(300, 200));
    }

    /** Adds a text item of the given style: empty text is refused, the typed text is drawn. */
    private static void addText(TextureActivity a, int style, String text, boolean toggle) throws Exception {
        tab(a, R.id.ll_my_text, 3).getChildAt(style).performClick();
        PopupWindow popup = popup(a);
        EditText input = popup.getContentView().findViewById(R.id.et_text);
        // Submitting empty text shows a toast and leaves the popup open.
        input.setText("");
        popup.getContentView().findViewById(R.id.iv_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        input.setText(text);
        if (toggle) {
            // This toggles the text background, as the test reading cyan beside the text shows.
            popup.getContentView().findViewById(R.id.iv_show).performClick();
        }
        // Idling lets the text change settle before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        popup.getContentView().findViewById(R.id.iv_submit).performClick();
    }

    /** Taps the topmost item at the centre and returns the text that the text popup shows. */
    private static String tapText(TextureActivity a, String newText) {
        ViewGroup content = a.findViewById(R.id.rl_content);
        // A tap without movement at the centre selects the topmost item and opens its text popup
        // filled with its current text.
        tap(content, 200, 150, 200);
        PopupWindow popup = popup(a);
        EditText input = popup.getContentView().findViewById(R.id.et_text);
        String shown = input.getText().toString();
        if (newText != null) {
            input.setText(newText);
            shadowOf(Looper.getMainLooper()).idle();
            popup.getContentView().findViewById(R.id.iv_submit).performClick();
        } else {
            // Dismissing without submit leaves the item unchanged.
            popup.dismiss();
        }
        return shown;
    }

    @Test
    public void textItemsComeFromTheTextPopupAndAreEditedInPlace() throws Exception {
        TextureActivity a = editor();
        ViewGroup content = a.findViewById(R.id.rl_content);
        addText(a, 0, "Hi", true);
        // background toggled off: the base image shows beside the text
        assertEquals(Color.CYAN, draw(content).getPixel(5, 150));
        addText(a, 1, "Yo", false);
        // Without the toggle this style's background covers (5,150) instead of the base image's
        // cyan.
        assertEquals(0xffffeb3b, draw(content).getPixel(5, 150));
        // The base image and two text items.
        assertEquals(3, content.getChildCount());
        // The tap reaches the topmost item, the last text added, and replaces its text; the next
        // tap shows the new text, so the edit was made in place.
        assertEquals("Yo", tapText(a, "Hey"));
        assertEquals("Hey", tapText(a, null));
    }

    @Test
    public void theTextEditReplacesTheTappedItemAfterOtherItems() throws Exception {
        File yellow = AppTestSupport.sampleImage("pictures/picture_yellow.png", "Stickers", "yellow.png");
        saved.setDataList("images", Arrays.asList(yellow.getPath()));
        TextureActivity a = editor();
        ViewGroup content = a.findViewById(R.id.rl_content);
        // Cell 1 is the single saved sticker; cell 0 is the add tile.
        tab(a, R.id.ll_my_sticker, 2).getChildAt(1).performClick();
        addText(a, 2, "Hi", false);
        tapText(a, "New");
        // After the edit the text item is still topmost at the centre.
        assertEquals("New", tapText(a, null));
        // The sticker added before the text is still drawn, so the edit replaced only the text
        // item.
        assertEquals(YELLOW, draw(content).getPixel(200, 40));
    }

    @Test
    public void aPictureBecomesTheBackgroundAndFrameCellsBecomeItems() throws Exception {
        TextureActivity a = editor();
        ViewGroup content = a.findViewById(R.id.rl_content);
        // The first photo cell becomes the background image, which loads asynchronously.
        tab(a, R.id.ll_my_photo, 2).getChildAt(0).performClick();
        ImageView background = a.findViewById(R.id.iv_background);
        AppTestSupport.waitFor(() -> background.getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            // The frame tab is opened anew for each pick, since picking a cell adds an item.
            RecyclerView frames = tab(a, R.id.ll_Sort, 3);
            ImageView cell = frames.getChildAt(i).findViewById(R.id.layer);
            AppTestSupport.waitFor(() -> cell.getDrawable() != null);
            frames.getChildAt(i).performClick();
        }
        // The base image plus the two frame items.
        assertEquals(3, content.getChildCount());
        assertEquals(GREEN, draw(content).getPixel(200, 150));
        a.findViewById(R.id.tv_save).performClick();
        // The progress dialog is closed by the time the save finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        // The success screen gets the saved file's path in the "file" extra.
        Bitmap image = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("file"));
        // With frames in place the saved image is the full 720x1280 screen size.
        assertEquals(720, image.getWidth());
        assertEquals(1280, image.getHeight());
        // no pixel of the top bar or of the tab bar
        assertEquals(PURPLE, image.getPixel(5, 5));
        assertEquals(PURPLE, image.getPixel(715, 1275));
        assertEquals(GREEN, image.getPixel(360, 640));
    }

    @Test
    public void theAddTileAddsToMyStickersAndThePopupDeletesFromThem() throws Exception {
        // Permissions are granted so the picker can list the sample image.
        AppTestSupport.grantPermissions();
        File first = png(120, 120, Color.RED);
        saved.setDataList("images", Arrays.asList(first.getPath()));
        File picked = AppTestSupport.sampleImage("pictures/picture_purple.png", "DCIM/Camera", "IMG_1.png");
        MainActivity main = start(MainActivity.class, null);
        // Keeping the main screen on the mine tab makes MyStickersFragment the second fragment, so
        // it can be checked after the deletion.
        main.findViewById(R.id.rb_mine).performClick();
        TextureActivity a = editor();
        tab(a, R.id.ll_my_sticker, 2).getChildAt(0).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The add tile opens the picker with type 2.
        assertEquals(2, pick.getIntExtra(ImageActivity.TYPE, -1));
        ImageActivity picker = start(ImageActivity.class, pick);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // The first tap opens the only folder; after idling, the same position is the first image,
        // and tapping it ends the pick.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // The picked path is put in front of the existing one.
        assertEquals(Arrays.asList(picked.getPath(), first.getPath()), saved.getDataList("images"));
        RecyclerView popupGrid = tab(a, R.id.ll_my_sticker, 3);
        // A long click shows the delete control on the newly added cell, which sits at position 1
        // after the add tile.
        popupGrid.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        popupGrid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList(first.getPath()), saved.getDataList("images"));
        MyStickersFragment mine = (MyStickersFragment) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView mineGrid = mine.getView().findViewById(R.id.rv_image);
        // The main screen's mine grid refreshes to two cells after the deletion.
        AppTestSupport.waitFor(() -> mineGrid.getAdapter().getItemCount() == 2 && mineGrid.getChildCount() == 2);
    }

    @Test
    public void saveWritesTheShownLayerAndTheSuccessScreenShowsIt() throws Exception {
        File yellow = AppTestSupport.sampleImage("pictures/picture_yellow.png", "Stickers", "yellow.png");
        saved.setDataList("images", Arrays.asList(yellow.getPath()));
        TextureActivity a = editor();
        tab(a, R.id.ll_my_sticker, 2).getChildAt(1).performClick();
        settle();
        a.findViewById(R.id.tv_save).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent success = shadowOf(a).getNextStartedActivity();
        Bitmap image = BitmapFactory.decodeFile(success.getStringExtra("file"));
        // Without frames the saved image has the base image's 400x300 size.
        assertEquals(400, image.getWidth());
        assertEquals(300, image.getHeight());
        assertEquals(Color.CYAN, image.getPixel(5, 5));
        assertEquals(YELLOW, image.getPixel(200, 150));
        // editing was turned off: no control at the sticker's corner
        assertEquals(YELLOW, image.getPixel(289, 269));
        assertEquals(Color.CYAN, image.getPixel(292, 272));
        SaveSuccessActivity shown = start(SaveSuccessActivity.class, success);
        Bitmap onScreen = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_saved)).getDrawable()).getBitmap();
        // The success screen shows the saved file pixel for pixel.
        assertTrue(onScreen.sameAs(image));
    }

    @Test
    public void rewardAndInterstitialTakeTurnsAcrossOpeningsAndAnAdNotReadyStillLeadsToSuccess() throws Exception {
        // Each opening of the editor flips between a rewarded and an interstitial ad, so three
        // openings give true, false, true.
        for (boolean reward : new boolean[]{true, false, true}) {
            TextureActivity a = editor();
            assertEquals(reward, ReflectionHelpers.getField(a, "isRewardAd"));
            a.findViewById(R.id.tv_save).performClick();
            assertEquals(SaveSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // the placement has not loaded (yet)
            ((Set<?>) ReflectionHelpers.getStaticField(reward ? ATRewardVideoAutoAd.class : ATInterstitialAutoAd.class, "loaded")).clear();
            a.findViewById(R.id.tv_save).performClick();
            assertEquals(SaveSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // Removing the entry before destroying keeps tearDown from destroying this activity a
            // second time.
            started.remove(0).destroy();
        }
    }

    @Test
    public void aFailedSaveShowsSaveFailedOnly() throws Exception {
        TextureActivity a = editor();
        File pictures = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Replacing the pictures folder with a plain file makes writing the saved image fail.
        assertTrue(pictures.delete() && pictures.createNewFile());
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(a.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No success screen is started after a failed save.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
