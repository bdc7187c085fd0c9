/*
 * Adapts a list of ImageBean items to item_image cells and loads each item's URL string into the
 * layer view with Glide. It ignores the file and the chosen flag.
 */
package com.elrivik.com.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivik.com.R;
import com.elrivik.com.bean.ImageBean;

import java.util.List;

/**
 * 相框列表：按链接加载相框图片。
 */
public class PhotoFrameAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public PhotoFrameAdapter(List<ImageBean> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean item) {
        ImageView layer = holder.getView(R.id.layer);
        // Only items built with the String constructor have a URL, so file items pass null here.
        Glide.with(getContext()).load(item.getUrl()).into(layer);
    }
}
