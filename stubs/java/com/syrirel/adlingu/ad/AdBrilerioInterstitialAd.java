// Stand-in for the ad network SDK's AdBrilerioInterstitialAd (not served here): loads one plain
// placeholder; show lays it over the whole Activity until its close control is tapped.
package com.syrirel.adlingu.ad;

import android.app.Activity;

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
        Placeholder.load(placementId, listener::onError, listener::onAdLoaded);
    }

    public void show() {
        Placeholder.showOver(activity, 0xFF8E24AA, listener::onAdShow, listener::onAdClicked, listener::onAdClosed);
    }
}
