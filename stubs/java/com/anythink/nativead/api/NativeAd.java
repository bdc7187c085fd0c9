// Stand-in for TopOn's NativeAd (com.anythink SDK, not served here): the app's handle on a loaded
// CustomNativeAd. prepare wires the click views and the close view; the ad's notify* calls reach
// the listeners set here.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;

    public NativeAd(CustomNativeAd ad) {
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        ad.mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        ad.mDislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return ad;
    }

    /**
     * Puts the app's content view, or for an express ad (content null) the ad's own view, into
     * the ad view.
     */
    public void renderAdContainer(ATNativeAdView view, View content) {
        ad.mAdView = view;
        view.addView(content != null ? content : ad.getAdMediaView(view));
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (info != null) {
            for (View click : info.getClickViewList()) {
                click.setOnClickListener(v -> ad.notifyAdClicked());
            }
            if (info.getCloseView() != null) {
                info.getCloseView().setOnClickListener(v -> ad.notifyAdDislikeClick());
            }
        }
        ad.prepare(view, info);
    }

    public void destory() {
        ad.destroy();
    }
}
