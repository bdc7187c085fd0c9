/*
 * Wraps one Brilerio express ad as a TopOn CustomNativeAd whose view the SDK renders. The
 * constructor stores the ad data and attaches an event listener that turns SDK show, click, close
 * and video events into TopOn notifications. The adapter then calls renderAd, and TopOn takes the
 * finished view from getAdMediaView. destroy drops both the ad data and the context.
 */
package com.brilerio.adapter.topon.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdData;

public class BrilerioNativeExpressAd extends CustomNativeAd {

    public Context appContext;
    public AdBrilerioNativeExpressAdData adData;

    public BrilerioNativeExpressAd(Context context, AdBrilerioNativeExpressAdData adData) {
        this.adData = adData;
        // Only the application context is kept, so the wrapper does not hold on to the Activity
        // passed in.
        appContext = context.getApplicationContext();
        bindAdListener();
    }

    public final void bindAdListener() {
        // Forwards Brilerio events to TopOn. A close is reported as a dislike click.
        adData.bindEventListener(new AdBrilerioNativeAdEventListener() {
            @Override
            public void onAdShow() {
                Log.e("BrilerioNativeExpressAd", "onAdShow");
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                notifyAdDislikeClick();
            }

            @Override
            public void onVideoStart() {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoCompleted() {
                notifyAdVideoEnd();
            }
        });
    }

    public void renderAd() {
        // The null check covers calls made after destroy, which clears adData.
        if (adData != null) {
            adData.render();
        }
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
    }

    @Override
    public View getAdMediaView(Object... object) {
        // Call this only before destroy. Afterwards adData is null and this throws
        // NullPointerException.
        return adData.getView();
    }

    @Override
    public void destroy() {
        super.destroy();
        adData = null;
        appContext = null;

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
