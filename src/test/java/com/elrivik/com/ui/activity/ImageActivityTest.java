/*
 * Tests the picker that lists image folders and then the images in one folder. Rows show the
 * folder name, a count text and a cover image; in these cases the folder holding the newest file
 * comes first and each cover is that folder's newest file. Tapping a row turns the same
 * RecyclerView into a three-column grid and the title into the folder name; back returns to the
 * rows and then closes the screen. Only names ending in .jpg or .png count, in any letter case,
 * and non-ASCII names work.
 */
package com.elrivik.com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.bean.ImageFolder;
import com.elrivik.com.ui.Flows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Setting the modification time after copying fixes the ordering the picker sorts by.
     */
    private static File sample(String picture, String folder, String name, long time) throws Exception {
        File file = AppTestSupport.sampleImage("pictures/picture_" + picture + ".png", folder, name);
        file.setLastModified(time);
        return file;
    }

    /**
     * The adapter's item type cannot be seen through getAdapter, so the cast is unchecked and
     * holds only while folder rows are showing.
     */
    @SuppressWarnings("unchecked")
    private static List<ImageFolder> folders(RecyclerView rv) {
        return ((BaseQuickAdapter<ImageFolder, ?>) rv.getAdapter()).getData();
    }

    private static void assertRow(RecyclerView rv, int position, String name, String count) throws Exception {
        View row = Flows.item(rv, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name_list)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_count_list)).getText().toString());
        // The cover image loads asynchronously, so it is awaited after the texts are checked.
        AppTestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.iv_first_image)).getDrawable() != null);
    }

    @Test
    public void foldersOpenAsGridsBackReturnsThenClosesCancelClearsMarksAndBannerCloses() throws Exception {
        sample("yellow", "Pictures/Stickers", "a.png", 1_000_000_000_000L);
        File b = sample("purple", "Pictures/Stickers", "b.jpg", 2_000_000_000_000L);
        File c = sample("yellow", "DCIM/Camera", "c.png", 3_000_000_000_000L);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_image);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(2, folders(rv).size());
        assertRow(rv, 0, "Camera", "1张");
        assertRow(rv, 1, "Stickers", "2张");
        assertEquals(c.getAbsolutePath(), folders(rv).get(0).getFirstImagePath());
        assertEquals(b.getAbsolutePath(), folders(rv).get(1).getFirstImagePath());

        Flows.item(rv, 1).performClick();
        // The second call waits until the grid that replaced the rows has laid out a cell before
        // its span count is read.
        Flows.item(rv, 1);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("Stickers", title.getText().toString());
        List<ImageBean> cells = ((BaseQuickAdapter<ImageBean, ?>) rv.getAdapter()).getData();
        assertEquals(2, cells.size());
        // Every cell is marked directly in the data, so the cancel button alone must clear all
        // marks.
        for (ImageBean cell : cells) {
            cell.setChoose(true);
        }
        activity.findViewById(R.id.tv_cancel).performClick();
        for (ImageBean cell : cells) {
            assertFalse(cell.isChoose());
        }
        // Running pending main-looper work lets the list refresh settle before back is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals("选择照片", title.getText().toString());
        assertRow(rv, 0, "Camera", "1张");
        Flows.item(rv, 0).performClick();
        Flows.item(rv, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Camera", title.getText().toString());
        // In grid mode, back returns to the folder rows; the second back, after the banner is
        // gone, finishes the screen.
        activity.onBackPressed();
        assertEquals(2, folders(rv).size());

        FrameLayout ad = activity.findViewById(R.id.ad_container);
        ((ViewGroup) ad.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, ad.getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderCountsItsJpgAndPngFilesInAnyCaseAndPathsDropTheTrailingByte() throws Exception {
        File cover = sample("yellow", "Pictures/贴纸", "图片一.png", 2_000_000_000_000L);
        sample("purple", "Pictures/贴纸", "b.jpg", 1_000_000_000_000L);
        sample("purple", "Pictures/贴纸", "C.JPG", 1_000_000_000_000L);
        // A non-image file in the same folder must not be counted, so the count of 3 comes from
        // the .png, .jpg and .JPG files only.
        Files.write(new File(cover.getParentFile(), "notes.txt").toPath(), new byte[]{1});
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_image);
        assertEquals(1, folders(rv).size());
        assertRow(rv, 0, "贴纸", "3张");
        assertEquals(cover.getAbsolutePath(), folders(rv).get(0).getFirstImagePath());
        // The folder's dir equals the parent path exactly, with no trailing separator.
        assertEquals(cover.getParent(), folders(rv).get(0).getDir());
    }
}
