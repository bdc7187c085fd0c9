// Stand-in for TopOn's ATNative (com.anythink SDK, not served here): serves one plain placeholder
// self-rendered ad (title AD, a description, a main image URL) for any placement. makeAdRequest
// loads it at once; the ad reports its impression when prepared.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        CustomNativeAd ad = new CustomNativeAd() {
            @Override
            public void prepare(View view, ATNativePrepareInfo info) {
                notifyAdImpression();
            }
        };
        ad.setTitle("AD");
        ad.setDescriptionText("Placeholder ad for " + placementId);
        ad.setMainImageUrl("placeholder:" + placementId);
        nativeAd = new NativeAd(ad);
        listener.onNativeAdLoaded();
    }

    /**
     * Hands out the loaded ad once.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
