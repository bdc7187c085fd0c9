/*
 * Lets the user pick a JPEG or PNG picture. It queries the media store for such images, newest
 * first, groups them by parent directory into a folder list, and shows that list. Tapping a folder
 * lists that directory's matching files in a three-column grid. Tapping a picture either opens
 * ClippingActivity for type 0 or posts the path as a sticky MyStickersEvent, and then closes the
 * screen. Back leaves the grid for the folder list before it closes the screen. A screen-wide
 * banner is added to the ad container and destroyed with the screen.
 */
package com.elrivik.com.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivik.com.R;
import com.elrivik.com.adapter.SelectImageAdapter;
import com.elrivik.com.base.BaseActivity;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.bean.ImageFolder;
import com.elrivik.com.event.MyStickersEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImageActivity extends BaseActivity {
    /**
     * Backing list for the picture grid. It is filled from the query at start, then refilled with
     * each opened folder's files. The picture click handler reads it by position.
     */
    final List<ImageBean> list = new ArrayList<>();
    /**
     * Used only while loading, to keep one folder entry per directory. It is cleared once loading
     * ends.
     */
    List<String> mDirPaths = new ArrayList<>();//路径名集合
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private int type;
    SelectImageAdapter imageAdapter;
    private List<ImageFolder> folderList = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * True while one folder's grid is showing. back() uses it to choose between returning to the
     * folders and finishing.
     */
    private boolean isSelectImage = false;
    public static final String TYPE = "type";
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Paths read from the media store, in query order.
     */
    List<String> fileNames;
    private ATBannerView atBannerView;//广告栏
    /**
     * A missing extra reads as 0, which sends a pick to cropping. Any other value posts it as a
     * sticker event.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra(TYPE, 0);
        tvTitle.setText("选择照片");
        // This grid manager is replaced below before any adapter is set, so the folder list shows
        // first in one column.
        rvImage.setLayoutManager(new GridLayoutManager(context, 4));
        fileNames = new ArrayList<>();
        imageAdapter = new SelectImageAdapter(list);
        //从MediaStore保存的外部存储的媒体文件内
        ContentResolver cr = getContentResolver();
        // Matches any of the three MIME types, sorted by DATE_TAKEN descending. Because of that
        // order, each folder's first image is its newest file in the query.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // DATA is read as a blob and its last byte is dropped before decoding. A 20-byte blob,
            // for example, gives a path built from its first 19 bytes.
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            fileNames.add(new String(data, 0, data.length - 1));
        }
        cursor.close();
        for (int j = 0; j < fileNames.size(); j++) {
            File file = new File(fileNames.get(j));
            // Files of length 0, including missing ones, are only logged. They create no folder
            // and are not listed.
            if (file.length() <= 0) {
                Log.e("kele", "找不到照片");
            } else {
                File parentFile = file.getParentFile();
                String absolutePath = parentFile.getAbsolutePath();
                String name = parentFile.getName();
                // The first file seen in a directory creates that directory's entry and becomes
                // its cover image. Later files from the same directory only join the flat list.
                if (!mDirPaths.contains(absolutePath)) {
                    mDirPaths.add(absolutePath);
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.setFirstImagePath(fileNames.get(j));
                    imageFolder.setDir(absolutePath);
                    imageFolder.setName(name);
                    List<String> fileList = new ArrayList<>();
                    try {
                        // The count comes from the filename filter on the directory, not from the
                        // query. It can include files the query skipped. A directory that can't be
                        // listed counts 0.
                        fileList = Arrays.asList(parentFile.list(getFileterImage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageFolder.setCount(fileList.size());
                    folderList.add(imageFolder);
                }
                // The flat list is built here but not displayed. Opening a folder replaces its
                // contents.
                list.add(new ImageBean(file));
            }
        }

        mDirPaths.clear();

        listAdapter = new ListAdapter(R.layout.item_list_camera, folderList);
        rvImage.setLayoutManager(new LinearLayoutManager(context));
        rvImage.setAdapter(listAdapter);
        // Lists the tapped folder's directory with the same name filter and keeps only non-empty
        // files, in the order the file system returns them. If listing throws, the stack trace is
        // printed and the grid is empty.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getData().get(position) instanceof ImageFolder) {
                ImageFolder imageFolder = (ImageFolder) adapter.getData().get(position);
                File file = new File(imageFolder.getDir());
                List<File> fileList = new ArrayList<>();
                try {
                    fileList = Arrays.asList(file.listFiles(getFileterImage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).length() > 0) {
                        list.add(new ImageBean(fileList.get(i)));
                    }
                }
                isSelectImage = true;
                tvTitle.setText(imageFolder.getName());
                imageAdapter.setNewInstance(list);
                rvImage.setLayoutManager(new GridLayoutManager(context, 3));
                rvImage.setAdapter(imageAdapter);

            }
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            final ImageBean imageBean = list.get(position);

            // Type 0 passes type 1 to cropping, so the left button there cancels. Every other type
            // posts the path as a sticky MyStickersEvent. The screen finishes in all cases.
            if (type == 0) {
                ClippingActivity.start(ImageActivity.this, imageBean.getFile().getAbsolutePath(), 1);
            } else if (type == 1) {
                EventBus.getDefault().postSticky(new MyStickersEvent(imageBean.getFile().getAbsolutePath()));
            } else {
                EventBus.getDefault().postSticky(new MyStickersEvent(imageBean.getFile().getAbsolutePath()));
            }
            finish();
        });
        loadBannerAd();
    }



    /**
     * One filter serves both the folder counts and the per-folder listing. A folder's count
     * therefore equals its grid size, except for empty files, which the grid drops.
     */
    private FilenameFilter getFileterImage() {
        // Suffix test in any case: "photo.JPG" is accepted.
        return (dir, filename) -> {
            String name = filename.toLowerCase();
            return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
        };

    }


    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_image;
    }

    private void back() {
        // In the grid, this restores the single-column folder list and the title. In the folder
        // list, it finishes the screen.
        if (isSelectImage) {
            isSelectImage = false;
            rvImage.setLayoutManager(new LinearLayoutManager(context));
            rvImage.setAdapter(listAdapter);
            tvTitle.setText("选择照片");
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for code 1000 does nothing. Any other result shows the failure toast.
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            Toast.makeText(context, R.string.get_permission_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each folder row shows its count with a suffix, its name, and its cover image loaded with
     * Glide from the first path.
     */
    class ListAdapter extends BaseQuickAdapter<ImageFolder, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<ImageFolder> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ImageFolder imageFolder) {
            baseViewHolder.setText(R.id.tv_count_list, imageFolder.getCount() + "张")
                    .setText(R.id.tv_name_list, imageFolder.getName());
            ImageView ivImage = baseViewHolder.getView(R.id.iv_first_image);
            Glide.with(ImageActivity.this).load(imageFolder.getFirstImagePath()).into(ivImage);
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                back();
                break;
            case R.id.tv_cancel:
                // Clears the chosen mark on each picture in list and refreshes only the rows that
                // changed.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose()) {
                        list.get(i).setChoose(false);
                        imageAdapter.notifyItemChanged(i);
                    }
                }
                break;
        }
    }


    /**
     * 加载Banner广告（自适应宽度）
     */
    private void loadBannerAd() {
        // Creates a banner as wide as the screen in pixels, with wrap-content height. It adds the
        // banner to the ad container, attaches a listener and starts loading. The local extra map
        // stays empty.
        atBannerView = new ATBannerView(this);
        atBannerView.setPlacementId("YOUR_PLACEMENT_ID");
        Map<String, Object> localMap = new HashMap<>();
        int mExpectAdWidth = getResources().getDisplayMetrics().widthPixels;
        atBannerView.setLocalExtra(localMap);

        atBannerView.setLayoutParams(new FrameLayout.LayoutParams(mExpectAdWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 将bannerView添加到应用界面
        adContainer.addView(atBannerView);

        atBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close, the banner is removed from its parent. The field keeps the view, so
                // onDestroy can still destroy it.
                if (atBannerView != null && atBannerView.getParent() != null) {
                    ((ViewGroup) atBannerView.getParent()).removeView(atBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        atBannerView.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        atBannerView.destroy();
    }
}
