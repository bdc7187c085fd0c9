/*
 * Shows a dialog holding only a progress spinner and returns it. The caller must dismiss it when
 * the work ends, while the activity is still alive.
 */
package com.elrivik.com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class DialogUtil {
    // 显示一个只有进度圈的加载框，返回它以便关闭
    public static Dialog loadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
        return dialog;
    }
}
