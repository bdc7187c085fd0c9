// Stand-in for the ad network SDK's AdBrilerioSplashAd (not served here): loads one plain
// placeholder; show fills the container with it. Its close control skips it; otherwise it closes
// when the timeout has passed after it appeared.
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdBrilerioSplashAd {
    private final Activity activity;
    private final ViewGroup container;
    private final String placementId;
    private final AdBrilerioSplashAdListener listener;
    private final int timeoutMillis;
    private View ad;

    public AdBrilerioSplashAd(Activity activity, ViewGroup container, String placementId, AdBrilerioSplashAdListener listener, int timeoutMillis) {
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    public void load() {
        Placeholder.load(placementId, listener::onError, listener::onAdLoaded);
    }

    public void show() {
        ad = Placeholder.create(activity, 0xFF3949AB, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, () -> {
            listener.onAdShow();
            container.postDelayed(() -> {
                if (ad.getParent() != null) {
                    container.removeView(ad);
                    listener.onAdClosed();
                }
            }, timeoutMillis);
        }, listener::onAdClicked, () -> {
            container.removeView(ad);
            listener.onAdSkip();
        });
        container.addView(ad);
    }
}
