/*
 * Sets the status bar colour and, from Android 6.0, dark icons. That visibility call replaces
 * every other system UI flag with the light-status-bar flag alone.
 */
package com.elrivik.com.utils.toolstatusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class ToolStatusbar {
    /**
     * 亮色状态栏：设置状态栏颜色（0 为透明），6.0 及以上图标改为深色
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
