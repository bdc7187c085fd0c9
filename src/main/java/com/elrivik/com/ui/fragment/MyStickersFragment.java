/*
 * Keeps the user's sticker grid, where slot 0 is a null entry used as the add tile and every other
 * slot is an image file whose absolute path is stored under "images" through ListDataSave.
 * initData loads the stored paths, drops any that no longer decode as images, saves the list back,
 * wires the click handlers and then registers on EventBus. New files arrive as sticky
 * MyStickersEvent posts and are inserted at slot 1, and a MessageEvent reloads the grid from
 * storage. The fragment unregisters in onDestroy.
 */
package com.elrivik.com.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrivik.com.R;
import com.elrivik.com.adapter.ImageAdapter;
import com.elrivik.com.base.BaseFragment;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.event.MessageEvent;
import com.elrivik.com.event.MyStickersEvent;
import com.elrivik.com.ui.activity.ImageActivity;
import com.elrivik.com.utils.image.ListDataSave;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStickersFragment extends BaseFragment {
    public static final int REQUEST_CAMERA = 1000;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    private final List<ImageBean> list = new ArrayList<>();
    private ImageAdapter adapter;
    private ListDataSave listDataSave;
    @Override
    protected void initData() {
        listDataSave = new ListDataSave(context, "data");
        // The null at index 0 is the add tile; the click handlers and storeImage all treat
        // position 0 separately.
        list.add(null);
        List<String> lists= listDataSave.getDataList("images");
        if (lists != null){
            // Going back one index after a removal keeps the next entry from being skipped: with
            // [a, bad, c], bad is removed at i = 1, i becomes 0 and then 1, which is now c.
            for (int i = 0; i < lists.size(); i++) {
                if (isImageFile(lists.get(i))){
                    list.add(new ImageBean(new File(lists.get(i))));
                }else {
                    lists.remove(i);
                    i--;
                }
            }
        }
        // Writes the filtered paths back, so entries dropped above are also gone from storage.
        storeImage();
        rvImage.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ImageAdapter(list);
        rvImage.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the add tile opens ImageActivity with 1 only when storage write permission
            // is held; otherwise it requests the permission with code 1001 and returns without
            // opening it.
            if (position == 0){
                final String[] MYSTICKERPERMISSION = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                for (String s : MYSTICKERPERMISSION) {
                    int permissionState = ActivityCompat.checkSelfPermission(context, s);
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        // 没有权限，向用户请求权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{s}, 1001);
                        return;
                    }
                }
                if (getActivity()!=null)
                ImageActivity.start(getActivity(),1);
            }
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The add tile cannot be selected; other items flip their choose flag and redraw only
            // that position, and false is returned either way.
            if (position == 0){
                return false;
            }
            list.get(position).setChoose(!list.get(position).isChoose());
            adapter.notifyItemChanged(position);
            return false;
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removes the tapped item, then rewrites the stored paths from list.
            adapter.removeAt(position);
            storeImage();
        });
        // Registered once the grid and storage are set up, so a sticky event delivered here
        // finds them ready.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so a path posted before this fragment registered is still delivered. Once saved it
     * is removed, so a later fragment does not add it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyStickersEvent event) {
        if (event!=null && event.getPath()!=null){
            File file = new File(event.getPath());
            setFile(file);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Rebuilds the grid from the stored paths in the same way initData does, but does not write
     * the filtered result back, and redraws every item.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRemove(MessageEvent event) {
        if (event!=null ){
            list.clear();
            list.add(null);
            List<String> lists= listDataSave.getDataList("images");
            if (lists != null){
                for (int i = 0; i < lists.size(); i++) {
                    if (isImageFile(lists.get(i))){
                        list.add(new ImageBean(new File(lists.get(i))));
                    }else {
                        lists.remove(i);
                        i--;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_sticker;
    }

    /**
     * Inserts at 1 so the newest file sits right after the add tile; the save still runs if the
     * adapter is not set yet.
     */
    private void setFile(File file) {
        if (adapter != null) {
            adapter.addData(1, new ImageBean(file));
        }
        storeImage();
    }

    /**
     * Saves every path after the add tile, in grid order; for example [null, A, B] is stored as
     * [A's path, B's path].
     */
    private void storeImage() {
        List<String> lists=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i==0){
                continue;
            }
            lists.add(list.get(i).getFile().getAbsolutePath());
        }
        listDataSave.setDataList("images",lists);
    }

    /**
     * inJustDecodeBounds reads only the image size; a missing file or one that is not a decodable
     * image leaves outWidth non-positive, so it returns false.
     */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initData, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
