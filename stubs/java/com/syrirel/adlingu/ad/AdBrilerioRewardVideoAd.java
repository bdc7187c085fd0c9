// Stand-in for the ad network SDK's AdBrilerioRewardVideoAd (not served here): loads one plain
// placeholder with no video to play; show lays it over the whole Activity, reports the show, the
// end of the video and the reward at once, and closes on its close control.
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
        AdBrilerioError error = Placeholder.check(placementId);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onAdLoaded();
        }
    }

    public void show() {
        View[] ad = new View[1];
        ad[0] = Placeholder.create(activity, 0xFFE53935, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, () -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdReward();
        }, listener::onAdClicked, () -> {
            ((ViewGroup) ad[0].getParent()).removeView(ad[0]);
            listener.onAdClose();
        });
        activity.addContentView(ad[0], ad[0].getLayoutParams());
    }
}
