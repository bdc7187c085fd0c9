/*
 * Lazily created single shared instance that reports the display size in pixels. init must run
 * first, because every getter reads through the WindowManager it stores, and a later init replaces
 * that WindowManager. Each getter refreshes the shared metrics object before reading, so the sizes
 * follow rotation.
 */
package com.elrivik.com.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 采用单例模式的获取手机尺寸工具类
 *
 */
public class ScreenUtil {
    private DisplayMetrics metrics;
    private static ScreenUtil instance;
    private WindowManager windowManager;
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    private ScreenUtil() {
        metrics = new DisplayMetrics();
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public void init(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public int getScreenSize(String flag) {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int size = 0;
        // Flags other than WIDTH and HEIGHT return 0, and a null flag throws from the string
        // switch.
        switch (flag) {
            case WIDTH:
                size = metrics.widthPixels;
                break;
            case HEIGHT:
                size = metrics.heightPixels;
                break;
        }
        return size;
    }

    public int getScreenWidthSize() {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int getScreenHeightSize() {
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
