// Stand-in for the ad network SDK's AdBrilerioInterstitialAd (not served here): loads one plain
// placeholder; show lays it over the whole Activity until its close control is tapped.
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdBrilerioInterstitialAd {
    private final Activity activity;
    private final String placementId;
    private final AdBrilerioInterstitialAdListener listener;

    public AdBrilerioInterstitialAd(Activity activity, String placementId, AdBrilerioInterstitialAdListener listener, float width, float height) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The placeholder is silent.
     */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void load() {
        AdBrilerioError error = Placeholder.check(placementId);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onAdLoaded();
        }
    }

    public void show() {
        View[] ad = new View[1];
        ad[0] = Placeholder.create(activity, 0xFF8E24AA, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener::onAdShow, listener::onAdClicked, () -> {
            ((ViewGroup) ad[0].getParent()).removeView(ad[0]);
            listener.onAdClosed();
        });
        activity.addContentView(ad[0], ad[0].getLayoutParams());
    }
}
