// Stand-in for the ad network SDK's AdBrilerioRewardVideoAd (not served here): loads one plain
// placeholder with no video to play; show lays it over the whole Activity, reports the show, the
// end of the video and the reward at once, and closes on its close control.
package com.syrirel.adlingu.ad;

import android.app.Activity;

public class AdBrilerioRewardVideoAd {
    private final Activity activity;
    private final String placementId;
    private final AdBrilerioRewardVideoAdListener listener;

    public AdBrilerioRewardVideoAd(Activity activity, String placementId, int orientation, boolean volumeOn, AdBrilerioRewardVideoAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.load(placementId, listener::onError, listener::onAdLoaded);
    }

    public void show() {
        Placeholder.showOver(activity, 0xFFE53935, () -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdReward();
        }, listener::onAdClicked, listener::onAdClose);
    }
}
