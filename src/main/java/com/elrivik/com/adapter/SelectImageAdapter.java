/*
 * Binds photo files into item_select_image cells. Glide loads each item's File into iv_photo, and
 * the iv_chosen mark follows the item's choose flag.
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
 * 相册网格：显示图片文件，选中时显示标记。
 */
public class SelectImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public SelectImageAdapter(List<ImageBean> data) {
        super(R.layout.item_select_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean item) {
        ImageView photo = holder.getView(R.id.iv_photo);
        Glide.with(getContext()).load(item.getFile()).into(photo);
        // The mark is hidden while choose is false. After a flag changes, the cell has to be
        // rebound, for example by notifying the adapter, before the mark updates.
        holder.setGone(R.id.iv_chosen, !item.isChoose());
    }
}
