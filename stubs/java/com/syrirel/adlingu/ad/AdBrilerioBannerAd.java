// Stand-in for the ad network SDK's AdBrilerioBannerAd (not served here): loads one plain
// placeholder banner; show puts it into the container at the given size (height 0 or less: 50dp).
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdBrilerioBannerAd {
    private final Activity activity;
    private final String placementId;
    private final ViewGroup container;
    private final AdBrilerioBannerAdListener listener;
    private final int width;
    private final int height;

    public AdBrilerioBannerAd(Activity activity, String placementId, ViewGroup container, AdBrilerioBannerAdListener listener, float width, float height) {
        this.activity = activity;
        this.placementId = placementId;
        this.container = container;
        this.listener = listener;
        this.width = (int) width;
        this.height = height > 0 ? (int) height : Placeholder.dp(activity, 50);
    }

    /**
     * The placeholder never refreshes.
     */
    public void setAutoRefreshInterval(int seconds) {
    }

    public void load() {
        Placeholder.load(placementId, listener::onError, listener::onAdLoaded);
    }

    public void show() {
        container.removeAllViews();
        container.addView(Placeholder.create(activity, 0xFF43A047, width, height, listener::onAdShow, listener::onAdClicked, () -> {
            container.removeAllViews();
            listener.onAdClose();
        }));
    }

    public void destroy() {
        container.removeAllViews();
    }
}
