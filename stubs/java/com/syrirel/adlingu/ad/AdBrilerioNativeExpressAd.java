// Stand-in for the ad network SDK's AdBrilerioNativeExpressAd (not served here): loads plain
// placeholder express ads of the given width (height 0 or less: 120dp).
package com.syrirel.adlingu.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdBrilerioNativeExpressAd {
    private final Activity activity;
    private final String placementId;
    private final AdBrilerioNativeExpressAdListener listener;
    private final int width;
    private final int height;

    public AdBrilerioNativeExpressAd(Activity activity, String placementId, AdBrilerioNativeExpressAdListener listener, int width, int height) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        this.width = width;
        this.height = height > 0 ? height : Placeholder.dp(activity, 120);
    }

    /**
     * The placeholder is silent.
     */
    public void setAdPlayWithMute(boolean mute) {
    }

    public void load(int count) {
        AdBrilerioError error = Placeholder.check(placementId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        List<AdBrilerioNativeExpressAdData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new AdBrilerioNativeExpressAdData(activity, listener, width, height));
        }
        listener.onAdLoaded(list);
    }
}
