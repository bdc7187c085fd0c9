package com.elrivik.com.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivik.com.R;
import com.elrivik.com.bean.ImageBean;

import java.util.List;

/**
 * Sticker grid cell. A null item is the add tile; other items load their file, or else their URL,
 * into R.id.layer and show the delete control while chosen.
 */
public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public ImageAdapter(List<ImageBean> data) {
        super(R.layout.item_image, data);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean item) {
        ImageView layer = holder.getView(R.id.layer);
        if (item == null) {
            Glide.with(getContext()).clear(layer);
            layer.setImageResource(R.drawable.ic_add_tile);
            holder.setGone(R.id.iv_delete, true);
            return;
        }
        Glide.with(getContext()).load(item.getFile() != null ? item.getFile() : item.getUrl()).into(layer);
        holder.setGone(R.id.iv_delete, !item.isChoose());
    }
}
