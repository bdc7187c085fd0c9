// Part of the ad network SDK stand-in (not served here): the plain placeholder that its ads show,
// a solid block with the word AD and, as child 1, a close control.
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

final class Placeholder {

    /**
     * onShow runs when the block is attached to a window, onClick on a tap, onClose on the close
     * control.
     */
    static FrameLayout create(Context context, int colour, int width, int height, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(colour);
        ad.setOnClickListener(v -> onClick.run());
        layout.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close, new FrameLayout.LayoutParams(dp(context, 24), dp(context, 24), Gravity.END));
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }

    /**
     * Lays the block over the whole Activity; it removes itself before onClose runs.
     */
    static void showOver(Activity activity, int colour, Runnable onShow, Runnable onClick, Runnable onClose) {
        View[] ad = new View[1];
        ad[0] = create(activity, colour, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, onShow, onClick, () -> {
            ((ViewGroup) ad[0].getParent()).removeView(ad[0]);
            onClose.run();
        });
        activity.addContentView(ad[0], ad[0].getLayoutParams());
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The error for a load without a placement id, or null.
     */
    static AdBrilerioError check(String placementId) {
        return TextUtils.isEmpty(placementId) ? new AdBrilerioError(40001, "placementId is empty") : null;
    }

    /**
     * Loads the placeholder: onError with the error of check, else onLoaded.
     */
    static void load(String placementId, Consumer<AdBrilerioError> onError, Runnable onLoaded) {
        AdBrilerioError error = check(placementId);
        if (error != null) {
            onError.accept(error);
        } else {
            onLoaded.run();
        }
    }
}
