/*
 * Adapts the Brilerio SDK interstitial to the aggregate interstitial base class. The constructor
 * builds the SDK ad, load and show forward to it, and SDK callbacks return to this object. Load
 * success and every SDK error go to loadListener, while exposure, click and close go to
 * interstitialListener.
 */
package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrInterstitial;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.BrilerioAdInterstitial;
import com.syrirel.api.ad.BrilerioAdInterstitialListener;
import com.syrirel.api.ad.beans.config.BrilerioVideoOption;

public class BrilerioInterstitialAd extends BaseAggrInterstitial implements BrilerioAdInterstitialListener {

    public BrilerioAdInterstitial interstitialAd;

    public BrilerioInterstitialAd(Activity activity, String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);

        // Width and height are truncated by the int cast, so 320.9 becomes 320.
        interstitialAd = new BrilerioAdInterstitial.Builder()
                .context(activity)
                .width((int) width)
                .height((int) height)
                .slotId(placeId)
                .listener(this)
                .build();
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            //通知加载失败
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
        } else {
            // volumeOn is not a constructor parameter here, so its value comes from the base
            // class; true gives unmuted autoplay.
            BrilerioVideoOption option = new BrilerioVideoOption.Builder().setAutoPlayMuted(!volumeOn).build();
            interstitialAd.setVideoOption(option);
            interstitialAd.loadAd(activityRef.get());
        }
    }

    @Override
    public void show() {
        interstitialAd.showAd();
    }

    /**
     * Render results and timeouts send nothing to either listener.
     */
    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onAdLoaded() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onAdExposure() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        interstitialListener.onAdClosed();
    }

    /**
     * Unlike the fullscreen adapter, errors here are not sent to AdReporter. Every error reaches
     * the load listener with adType, and with code and message joined by a space, e.g. "500
     * timeout".
     */
    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("AdBrilerioSDK", "brilerio interstitial load error " + code + " " + msg);
        loadListener._onAdNotLoaded("", adType, code + " " + msg);
    }
}
