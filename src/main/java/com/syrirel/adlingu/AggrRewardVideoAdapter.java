package com.syrirel.adlingu;

import android.app.Activity;
import android.graphics.Point;

import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrRewardVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.BrilerioAdRewardVideo;
import com.syrirel.api.ad.BrilerioAdRewardVideoListener;
import com.syrirel.api.ad.beans.config.BrilerioVideoOption;

public class AggrRewardVideoAdapter extends BaseAggrRewardVideo implements BrilerioAdRewardVideoListener {
    public BrilerioAdRewardVideo rewardVideo;

    public AggrRewardVideoAdapter(Activity activity, String placeId, int adCount, boolean volumeEnable, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        super(activity, placeId, adCount, volumeEnable, rewardVideoListener, loadListener);
        //获取屏幕宽度和高度
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x, height = outSize.y;

        rewardVideo = new BrilerioAdRewardVideo.Builder()
                .context(activity)
                .width(width)
                .height(height)
                .slotId(placeId)
                .listener(this)
                .build();
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
            return;
        }
        BrilerioVideoOption videoOption = new BrilerioVideoOption.Builder()
                .setAutoPlayMuted(!volumeOn) //配置视频广告自动播放是否静音
                .build();
        rewardVideo.setVideoOption(videoOption);
        rewardVideo.loadAd(activityRef.get());
    }

    @Override
    public void show() {
        rewardVideo.showAd();
    }

    @Override
    public void onAdLoaded() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onAdExposure() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onReward() {
        rewardVideoListener.onAdReward();
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onAdClicked() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onNoAd(int errorCode, String errorMsg) {
        LogUtils.e("AdBrilerioSDK", "brilerio reward video load error " + errorCode + " " + errorMsg);
        AdReporter.reportError(placeId, AdPlatform.BRILERIO.getCode(), 4,
                ReportAction.AD_LOAD.getValue(), ReportResult.AD_FAILED.getValue(), errorCode + "" + errorMsg);
        loadListener._onAdNotLoaded(AdBrilerioError.ERROR_LOAD_ERR);
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        LogUtils.e("AdBrilerioSDK","brilerio reward video video error "+ errorCode+" "+errorMsg);
        AdReporter.reportError(placeId, AdPlatform.BRILERIO.getCode(), 4,
                ReportAction.AD_SHOW.getValue(), ReportResult.AD_FAILED.getValue(), errorCode + "" + errorMsg);
        rewardVideoListener.onError(AdBrilerioError.ERROR_VIDEO_ERR);
    }
}
