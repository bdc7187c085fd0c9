/*
 * Hosts a full-screen tabbed picker whose single RecyclerView switches among four adapters: saved
 * sticker images, text styles, photo frames and frame images. Saved stickers are read from
 * ListDataSave under the key "images" when the pop-up is built, while the other three lists start
 * empty and are filled by setData. A radio group drives setType, which swaps the adapter. Item
 * clicks report the choice through TexturePopListener and dismiss the pop-up; text items instead
 * open a TextPopUpWindow whose result is forwarded. Deleting a sticker rewrites the stored path
 * list and posts a sticky MessageEvent.
 */
package com.elrivik.com.widget.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivik.com.R;
import com.elrivik.com.adapter.ImageAdapter;
import com.elrivik.com.adapter.PhotoFrameAdapter;
import com.elrivik.com.adapter.TextAdapter;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.bean.StickersBean;
import com.elrivik.com.bean.TextBean;
import com.elrivik.com.event.MessageEvent;
import com.elrivik.com.ui.fragment.MyStickersFragment;
import com.elrivik.com.utils.image.ListDataSave;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TexturePopUpWindow extends PopupWindow {
    /**
     * Items of the fourth tab, filled from the data's frames by setData.
     */
    private final List<ImageBean> sortList = new ArrayList<>();
    /**
     * Photo frame items, filled from the data's pictures by setData.
     */
    private final List<ImageBean> photoList = new ArrayList<>();
    /**
     * Text style items, filled from the data's texts by setData.
     */
    private final List<TextBean> textList = new ArrayList<>();
    /**
     * Sticker tab items; after initStickers index 0 holds null as the entry that asks the listener
     * for new images, and real stickers start at index 1.
     */
    private final List<ImageBean> list = new ArrayList<>();
    private final Activity context;
    private RadioGroup radio;
    private RadioButton myStickers;
    private RadioButton myText;
    private RadioButton myPhoto;
    private RadioButton mySort;
    private RecyclerView rvContent;
    private TexturePopListener listener;
    private ImageAdapter imageAdapter;
    private PhotoFrameAdapter photoAdapter;
    private TextAdapter textAdapter;
    private ImageAdapter sortAdapter;
    private ListDataSave listDataSave;

    public TexturePopUpWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Appends rather than replaces, so calling it twice shows each entry twice; null or empty
     * lists are skipped. Every text entry gets the same placeholder text with its background
     * shown, and each touched adapter is refreshed once.
     */
    public void setData(StickersBean.Data data) {
        if (data.getTexts() != null && data.getTexts().size() > 0) {
            for (StickersBean.Texts text : data.getTexts()) {
                TextBean textBean = new TextBean(text.getTextColor(), text.getBackgroundColor(), "贴图", true);
                textList.add(textBean);
            }
            if (textAdapter != null) {
                textAdapter.notifyDataSetChanged();
            }
        }
        if (data.getPictures() != null && data.getPictures().size() > 0) {
            for (StickersBean.Pictures picture : data.getPictures()) {
                photoList.add(new ImageBean(picture.getLink()));
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
        if (data.getFrames() != null && data.getFrames().size() > 0) {
            for (StickersBean.Frames frame : data.getFrames()) {
                sortList.add(new ImageBean(frame.getLink()));
            }
            if (sortAdapter != null) {
                sortAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * All four adapters exist before the radio listener is attached; initStickers also installs
     * the sticker adapter as the first content shown.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.texture_popuplayout, null);

        radio = view.findViewById(R.id.radio);
        myStickers = view.findViewById(R.id.my_sticker);
        myText = view.findViewById(R.id.my_text);
        myPhoto = view.findViewById(R.id.my_photo);
        mySort = view.findViewById(R.id.sort);
        rvContent = view.findViewById(R.id.ry_content);
        view.findViewById(R.id.ll_bg).setOnClickListener(v -> dismiss());
        setContentView(view);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new BitmapDrawable());

        initStickers();
        initMyText();
        initPhoto();
        initSort();
        radio.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.my_sticker:
                    setType(0);
                    break;
                case R.id.my_text:
                    setType(1);
                    break;
                case R.id.my_photo:
                    setType(2);
                    break;
                case R.id.sort:
                    setType(3);
                    break;
            }
        });
    }

    private void initSort() {
        sortAdapter = new ImageAdapter(sortList);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImageView layer = view.findViewById(R.id.layer);
            // The drawing cache is copied with createBitmap before being disabled, because
            // disabling it destroys the cached bitmap.
            layer.setDrawingCacheEnabled(true);
            Bitmap drawingCacheBitmap = layer.getDrawingCache();
            Bitmap drawingBitmap = Bitmap.createBitmap(drawingCacheBitmap);
            layer.setDrawingCacheEnabled(false);
            // As in the other tabs, without a listener the click is ignored and the pop-up stays
            // open.
            if (listener != null) {
                listener.texture(drawingBitmap);
                dismiss();
            }
        });
    }

    private void initPhoto() {
        photoAdapter = new PhotoFrameAdapter(photoList);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // Only the URL is passed; loading the frame is left to the listener.
                listener.photoFrame(photoList.get(position).getUrl());
                dismiss();
            }
        });
    }

    private void initMyText() {
        textAdapter = new TextAdapter(textList);
        textAdapter.setOnItemClickListener((adapter, view, position) -> {
            // This pop-up closes before the editor opens; the editor's result goes to whatever
            // listener this window holds when the user submits.
            dismiss();
            TextPopUpWindow textPopUpWindow = new TextPopUpWindow(context, textList.get(position));
            textPopUpWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            textPopUpWindow.setListener((bitmap, textBean) -> {
                if (listener != null) {
                    listener.texture(bitmap, textBean);
                }
            });
        });
    }

    /**
     * Rebuilds the sticker list from storage and resets the RecyclerView to the sticker adapter in
     * a three-column grid, whatever tab is checked. Paths failing MyStickersFragment.isImageFile
     * are left out: two stored paths with only the first accepted give [null, first].
     */
    public void initStickers() {
        listDataSave = new ListDataSave(context, "data");
        list.clear();
        list.add(null);
        List<String> images = listDataSave.getDataList("images");
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (MyStickersFragment.isImageFile(images.get(i))) {
                    list.add(new ImageBean(new File(images.get(i))));
                }
            }
        }
        imageAdapter = new ImageAdapter(list);
        rvContent.setLayoutManager(new GridLayoutManager(context, 3));
        rvContent.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 is the null entry, so it requests new images instead of emitting a
            // sticker.
            if (position == 0) {
                if (listener != null) {
                    listener.selectImages();
                }
                return;
            }
            ImageBean data = list.get(position);
            if (data != null) {
                if (listener != null) {
                    // Decodes the file at full size; decodeFile returns null when the file cannot
                    // be decoded, and that null is passed on.
                    listener.texture(BitmapFactory.decodeFile(data.getFile().getAbsolutePath()));
                    dismiss();
                }

            }

        });
        imageAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (position == 0) {
                return false;
            }
            // Flips the item's choose flag and redraws only that row.
            list.get(position).setChoose(!list.get(position).isChoose());
            adapter.notifyItemChanged(position);
            return false;
        });

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removes the item before persisting, so storage matches what is shown; the sticky
            // event also reaches subscribers that register later.
            adapter.removeAt(position);
            storeImage();
            EventBus.getDefault().postSticky(new MessageEvent());
        });
    }

    /**
     * Values 0 to 3 map to stickers, text, photo frames and frames; anything else changes nothing.
     * Checking a button from outside fires the radio listener, which calls setType again with the
     * same value, and that repeat stops because the button is already checked.
     */
    public void setType(int type) {
        switch (type) {
            case 0: {
                rvContent.setLayoutManager(new GridLayoutManager(context, 3));
                rvContent.setAdapter(imageAdapter);
                myStickers.setChecked(true);
            }
            break;
            case 1: {
                rvContent.setLayoutManager(new GridLayoutManager(context, 3));
                rvContent.setAdapter(textAdapter);
                myText.setChecked(true);
            }
            break;
            case 2: {
                rvContent.setLayoutManager(new GridLayoutManager(context, 3));
                rvContent.setAdapter(photoAdapter);
                myPhoto.setChecked(true);
            }
            break;
            case 3: {
                rvContent.setLayoutManager(new GridLayoutManager(context, 3));
                rvContent.setAdapter(sortAdapter);
                mySort.setChecked(true);
            }
            break;
        }
    }

    public void setListener(TexturePopListener listener) {
        this.listener = listener;
    }

    public interface TexturePopListener {
        void selectImages();

        void texture(Bitmap bitmap);

        void texture(Bitmap bitmap, TextBean textBean);

        void photoFrame(String url);
    }

    /**
     * Skips index 0, the null entry, and saves the remaining absolute paths in order; paths
     * filtered out by initStickers are not written back, so any deletion also drops them from
     * storage.
     */
    private void storeImage() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            if (i != 0) {
                list.add(this.list.get(i).getFile().getAbsolutePath());
            }
        }
        listDataSave.setDataList("images", list);
    }

    /**
     * 加载位图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view must have a nonzero width and height, or createBitmap throws.
        Canvas canvas = new Canvas(bitmap);
        // 把view画到canvas上
        view.draw(canvas);
        return bitmap;
    }
}
