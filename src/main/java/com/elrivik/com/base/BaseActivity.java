/*
 * Base class for the activities. onCreate stores context, inflates the id from initLayout, binds
 * the ButterKnife fields and then calls initData, so subclasses can use their bound views inside
 * initData.
 */
package com.elrivik.com.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局、绑定 ButterKnife，然后调用 initData()
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initLayout());
        // Binding has to follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        initData();
    }

    public abstract int initLayout();

    public abstract void initData();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
