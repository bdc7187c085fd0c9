/*
 * Adapts the Brilerio SDK fullscreen video to the aggregate fullscreen-video base class. The
 * constructor builds the SDK ad sized to the display, and load checks the activity before starting
 * the SDK load. The SDK's callbacks come back to this object and are forwarded: load results go to
 * loadListener and playback events go to fullscreenVideoListener. Load failures and show-time
 * errors are both reported through AdReporter before the matching listener is told.
 */
package com.syrirel.adlingu;

import android.app.Activity;
import android.graphics.Point;

import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.BrilerioAdFullscreenVideo;
import com.syrirel.api.ad.BrilerioAdFullscreenVideoListener;
import com.syrirel.api.ad.beans.config.BrilerioVideoOption;

public class BrilerioFullscreenVideoAd extends BaseAggrFullscreenVideo implements BrilerioAdFullscreenVideoListener {

    public BrilerioAdFullscreenVideo brilerioAd;

    public BrilerioFullscreenVideoAd(Activity activity, String placeId, int adType, boolean volumeOn, IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, adType, volumeOn, fullscreenVideoListener, loadListener);

        // full screen size of the display
        Point point = new Point();
        // The size is read once here, so a later rotation does not change the requested width and
        // height.
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        brilerioAd = new BrilerioAdFullscreenVideo.Builder()
                .context(activity)
                .width(point.x)
                .height(point.y)
                .slotId(placeId)
                .listener(this)
                .build();
    }

    @Override
    public void load() {
        // A missing or finishing activity fails the load at once without touching the SDK.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            //通知加载失败
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
        } else {
            // Muted autoplay is the inverse of volumeOn, so volumeOn true gives unmuted playback.
            BrilerioVideoOption option = new BrilerioVideoOption.Builder().setAutoPlayMuted(!volumeOn).build();
            brilerioAd.setVideoOption(option);
            brilerioAd.loadAd(activityRef.get());
        }
    }

    @Override
    public void show() {
        brilerioAd.showAd();
    }

    @Override
    public void onAdLoaded() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdExposure() {
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onVideoComplete() {
        fullscreenVideoListener.onVideoComplete();
    }

    /**
     * Cache completion sends nothing to either listener; readiness is signalled only through
     * onAdLoaded.
     */
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onAdClose() {
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("AdBrilerioSDK", "brilerio reward video video error " + code + " " + msg);
        // The detail text joins code and message with no separator, e.g. code 500 and "timeout"
        // give "500timeout".
        AdReporter.report(placeId, AdPlatform.BRILERIO.getCode(), 4, ReportAction.AD_SHOW.getCode(), ReportStatus.AD_FAILED.getCode(), code + "" + msg);

        fullscreenVideoListener.onError(AdBrilerioError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onNoAd(int code, String msg) {
        LogUtils.e("AdBrilerioSDK", "brilerio reward video load error " + code + " " + msg);
        AdReporter.report(placeId, AdPlatform.BRILERIO.getCode(), 4, ReportAction.AD_LOAD.getCode(), ReportStatus.AD_FAILED.getCode(), code + "" + msg);
        loadListener._onAdNotLoaded(AdBrilerioError.ERROR_LOAD_ERR);
    }
}
