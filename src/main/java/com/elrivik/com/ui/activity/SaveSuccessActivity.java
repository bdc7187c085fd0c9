/*
 * Shows a saved image. initData sets the title, decodes the file named by the "file" extra into
 * iv_saved, and closes the screen from rl_back.
 */
package com.elrivik.com.ui.activity;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;

/**
 * 保存成功页：显示 "file" 中路径对应的图片，返回键关闭页面。
 */
public class SaveSuccessActivity extends BaseActivity {

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("保存成功");
        ImageView ivSaved = findViewById(R.id.iv_saved);
        // decodeFile returns null for a missing or unreadable path, which leaves the image view
        // empty.
        ivSaved.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file")));
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_save_success;
    }
}
