/*
 * Renders each TextBean as a sample in item_text: its text, drawn in its own colour over its own
 * background colour.
 */
package com.elrivik.com.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elrivik.com.R;
import com.elrivik.com.bean.TextBean;

import java.util.List;

/**
 * 文字样式列表：文字用它的颜色，显示在它的背景色上。
 */
public class TextAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public TextAdapter(List<TextBean> data) {
        super(R.layout.item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TextBean item) {
        // Both colour strings must parse, such as "#RRGGBB" or "#AARRGGBB". Color.parseColor
        // throws for anything else, including null.
        holder.setText(R.id.tv_text, item.getText())
                .setTextColor(R.id.tv_text, Color.parseColor(item.getColor()))
                .setBackgroundColor(R.id.tv_text, Color.parseColor(item.getBackgroundColor()));
    }
}
