// Stand-in for the ad network SDK's AdBrilerioNativeAd (not served here): loads plain placeholder
// self-rendered ads.
package com.syrirel.adlingu.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdBrilerioNativeAd {
    private final Activity activity;
    private final String placementId;
    private final AdBrilerioNativeAdListener listener;

    public AdBrilerioNativeAd(Activity activity, String placementId, AdBrilerioNativeAdListener listener, int width, int height) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load(int count) {
        AdBrilerioError error = Placeholder.check(placementId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        List<AdBrilerioNativeAdData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new AdBrilerioNativeAdData(placementId, listener));
        }
        listener.onAdLoaded(list);
    }
}
