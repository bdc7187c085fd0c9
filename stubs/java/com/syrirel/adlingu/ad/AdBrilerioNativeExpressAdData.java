// Stand-in for the ad network SDK's AdBrilerioNativeExpressAdData (not served here): one plain
// placeholder express ad. render builds its view, which reports the show when it appears, a click
// on a tap and the close on its close control.
package com.syrirel.adlingu.ad;

import android.content.Context;
import android.view.View;

public class AdBrilerioNativeExpressAdData {
    private final Context context;
    private final AdBrilerioNativeExpressAdListener listener;
    private final int width;
    private final int height;
    private AdBrilerioNativeAdEventListener eventListener;
    private View view;

    AdBrilerioNativeExpressAdData(Context context, AdBrilerioNativeExpressAdListener listener, int width, int height) {
        this.context = context;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    public void bindEventListener(AdBrilerioNativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void render() {
        view = Placeholder.create(context, 0xFF00897B, width, height, () -> {
            listener.onAdShow();
            eventListener.onAdShow();
        }, () -> {
            listener.onAdClicked();
            eventListener.onAdClicked();
        }, () -> {
            listener.onAdClose(this);
            eventListener.onAdClosed();
        });
    }

    public View getView() {
        return view;
    }
}
