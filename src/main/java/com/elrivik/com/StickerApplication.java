package com.elrivik.com;

import android.app.Application;

import com.elrivik.com.utils.ScreenUtil;

public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // ScreenUtil's size getters need the window manager before any screen asks for them.
        ScreenUtil.getInstance().init(this);
    }
}
