/*
 * Exercises the "mine" sticker grid on the main screen through the whole flow. It covers adding
 * stickers through the picker behind a storage permission request, deleting with a long press, and
 * restoring the grid from sticky EventBus events. Every test reaches the grid through myStickers
 * and reads it with shown, which also compares the grid against the list ListDataSave keeps under
 * "data"/"images". Grid and saved list must therefore agree after each step. Adapter position 0 is
 * the add tile, and stickers start at position 1.
 */
package com.elrivik.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivik.com.AppTestSupport;
import com.elrivik.com.R;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.event.MessageEvent;
import com.elrivik.com.event.MyStickersEvent;
import com.elrivik.com.ui.Flows;
import com.elrivik.com.ui.activity.ImageActivity;
import com.elrivik.com.ui.activity.MainActivity;
import com.elrivik.com.utils.image.ListDataSave;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStickersFragmentTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static RecyclerView myStickers(MainActivity activity) {
        // The tab must be selected before the lookup. Fetching fragment index 1 relies on the
        // stickers fragment being the second one the activity's fragment manager holds.
        activity.findViewById(R.id.rb_mine).performClick();
        return activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_image);
    }

    /** The grid's paths after the add tile, and the saved paths: they must agree. */
    private static List<String> shown(RecyclerView grid) {
        List<String> paths = new ArrayList<>();
        List<?> data = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // subList(1, size) skips the add tile's entry at index 0; every later entry is cast to
        // ImageBean.
        for (Object bean : data.subList(1, data.size())) {
            paths.add(((ImageBean) bean).getFile().getAbsolutePath());
        }
        // The saved list is read back through a new ListDataSave each call, and the assertion
        // fails unless it matches the grid order exactly, duplicates included.
        assertEquals(paths, new ListDataSave(RuntimeEnvironment.getApplication(), "data").getDataList("images"));
        return paths;
    }

    @Test
    public void addTileAsksStorageThenPickedImagesComeFirstStaySavedAndUndecodableOnesDrop() throws Exception {
        File a = AppTestSupport.sampleImage("pictures/picture_yellow.png", "Pictures/Stickers", "a.png");
        File b = AppTestSupport.sampleImage("pictures/picture_purple.png", "DCIM/Camera", "b.png");
        // The two files get distinct modification times, b later than a. The order asserted below
        // rests on these times together with the positions passed to Flows.pick.
        a.setLastModified(1_000_000_000_000L);
        b.setLastModified(2_000_000_000_000L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = myStickers(main.get());
        // Without the permission, a tap on the add tile must request it with code 1001 instead of
        // opening the picker.
        Flows.item(grid, 0).performClick();
        assertEquals(1001, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        AppTestSupport.grantPermissions();
        // Robolectric does not answer permission requests itself. The test grants the permission
        // and then calls onRequestPermissionsResult with the same 1001 code, and only after that
        // is the picker expected.
        main.get().onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(main.get()).getNextStartedActivity();
        // The picker opened from the grid must carry TYPE 1; -1 would mean the extra is absent.
        assertEquals(1, picker.getIntExtra(ImageActivity.TYPE, -1));
        Flows.pick(picker, 1, 0);
        // 权限已有：添加格直接打开选图
        Flows.item(grid, 0).performClick();
        Flows.pick(shadowOf(main.get()).getNextStartedActivity(), 0, 0);
        assertEquals(Arrays.asList(b.getAbsolutePath(), a.getAbsolutePath()), shown(grid));
        ImageView first = Flows.item(grid, 1).findViewById(R.id.layer);
        // The first sticker's image is set after the click returns, so the test polls instead of
        // asserting at once.
        AppTestSupport.waitFor(() -> first.getDrawable() != null);
        main.destroy();

        // Overwriting a with three bytes makes it undecodable. A freshly built main screen must
        // drop it from both the grid and the saved list, leaving only b.
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList(b.getAbsolutePath()), shown(myStickers(main.get())));
        main.destroy();
    }

    @Test
    public void longPressShowsTheDeleteControlThatRemovesTheStickerFromGridAndSavedList() throws Exception {
        List<String> saved = new ArrayList<>();
        for (String name : new String[]{"frame_red", "frame_green", "frame_blue"}) {
            saved.add(AppTestSupport.sampleImage("frames/" + name + ".png", "Stickers", name + ".png").getAbsolutePath());
        }
        // The list is saved before the activity is built, so the grid loads it during creation.
        new ListDataSave(RuntimeEnvironment.getApplication(), "data").setDataList("images", saved);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = myStickers(main.get());
        assertEquals(saved, shown(grid));
        // Adapter position p maps to saved index p - 1 because of the add tile. With [red, green,
        // blue], deleting position 2 removes green, leaving [red, blue]. Deleting position 1 then
        // removes red, leaving [blue], which is the single entry checked afterwards.
        for (int position : new int[]{2, 1}) {
            Flows.item(grid, position).performLongClick();
            // The delete icon appears only after the long press; the wait also covers the holder
            // being rebound.
            AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null
                    && grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
            Flows.item(grid, position).findViewById(R.id.iv_delete).performClick();
            saved.remove(position - 1);
            assertEquals(saved, shown(grid));
        }
        assertEquals(1, saved.size());
        main.destroy();
    }

    @Test
    public void aMainScreenOpenedAfterADeleteInTheEditorPopupShowsTheSavedStickersOnce() throws Exception {
        List<String> saved = Arrays.asList(
                AppTestSupport.sampleImage("frames/frame_red.png", "Stickers", "red.png").getAbsolutePath(),
                AppTestSupport.sampleImage("frames/frame_blue.png", "Stickers", "blue.png").getAbsolutePath());
        new ListDataSave(RuntimeEnvironment.getApplication(), "data").setDataList("images", saved);
        // 编辑页贴纸弹窗删除后发出的粘性事件
        EventBus.getDefault().postSticky(new MessageEvent());
        // The sticky MessageEvent is already posted when the activity is built, so the stickers
        // screen can receive it during its setup.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = myStickers(main.get());
        // Entry 0 must still be null, the add tile's placeholder, and shown then requires each
        // saved sticker exactly once.
        assertNull(((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0));
        assertEquals(saved, shown(grid));
        main.destroy();
    }

    @Test
    public void aStickerPickedWhileNoMainScreenWasOpenIsAddedFirstAndOnlyOnce() throws Exception {
        String old = AppTestSupport.sampleImage("frames/frame_red.png", "Stickers", "red.png").getAbsolutePath();
        String picked = AppTestSupport.sampleImage("frames/frame_blue.png", "Stickers", "blue.png").getAbsolutePath();
        new ListDataSave(RuntimeEnvironment.getApplication(), "data").setDataList("images", Arrays.asList(old));
        // 选图页发出的粘性事件
        EventBus.getDefault().postSticky(new MyStickersEvent(picked));
        // A sticky event that is still held reaches the second main screen too. Either way, the
        // picked path must appear once, ahead of the old one, on both openings.
        for (int opening = 0; opening < 2; opening++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(Arrays.asList(picked, old), shown(myStickers(main.get())));
            main.destroy();
        }
    }
}
