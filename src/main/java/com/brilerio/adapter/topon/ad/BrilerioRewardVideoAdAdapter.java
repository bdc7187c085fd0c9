/*
 * Loads and shows a Brilerio rewarded video for TopOn mediation. loadCustomNetworkAd reads appId,
 * placementId and volumeOn from the server extras and initializes the SDK. On success,
 * createAdFrom builds the SDK ad with a listener that forwards load, play, click, reward and close
 * events to TopOn's load and impression listeners, then posts the load to the main thread.
 * isAdReady and show both depend on the rewardVideoAd field that createAdFrom sets.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioRewardVideoAd;
import com.syrirel.adlingu.ad.AdBrilerioRewardVideoAdListener;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.Map;

/**
 * TopOn reward video adapter for the Brilerio SDK.
 */
public class BrilerioRewardVideoAdAdapter extends CustomRewardVideoAdapter {

    /**
     * Null until SDK initialization succeeds and createAdFrom runs. From then on, isAdReady
     * reports true.
     */
    public AdBrilerioRewardVideoAd rewardVideoAd;
    public String appId = "";
    public String placementId = "";
    public boolean volumeOn = false;

    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (serviceExtras.containsKey("appId") && serviceExtras.containsKey("placementId")) {
            appId = (String) serviceExtras.get("appId");
            placementId = (String) serviceExtras.get("placementId");
            // A missing volumeOn value is null, which Boolean.parseBoolean turns into false.
            volumeOn = Boolean.parseBoolean((String) serviceExtras.get("volumeOn"));
            // The ad is created only after initialization succeeds. An init failure becomes a
            // TopOn load failure with an empty code.
            BrilerioInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
                @Override
                public void onSuccess() {
                    createAdFrom(context);
                }

                @Override
                public void onFail(String s) {
                    notifyATLoadFail("", s);
                }
            });

        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or placementId is empty!");
            }
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdBrilerioSDK.getVersionName();
    }

    @Override
    public boolean isAdReady() {
        // This becomes true as soon as the ad object exists, before its load has finished. The
        // onAdLoaded callback is what signals load completion to TopOn.
        return rewardVideoAd != null;
    }

    @Override
    public void show(Activity activity) {
        // Needs a prior createAdFrom, otherwise rewardVideoAd is null and this throws
        // NullPointerException. The activity argument is not passed to the SDK.
        rewardVideoAd.show();
    }


    /**
     * load resource
     */
    public final void createAdFrom(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // The context must be an Activity for this cast. placementId and volumeOn come from the
        // fields set in loadCustomNetworkAd.
        rewardVideoAd = new AdBrilerioRewardVideoAd((Activity) context, placementId, 1, volumeOn, new AdBrilerioRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                if (mLoadListener != null) {
                    // Only the data-loaded signal is reported here, with no cache-loaded call.
                    mLoadListener.onAdDataLoaded();
                }
            }

            @Override
            public void onAdShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            // The Brilerio reward event becomes TopOn's onReward. Skips are not forwarded.
            @Override
            public void onAdReward() {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdClose() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                // SDK errors go straight to the load listener and are dropped when that listener
                // is null.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
                }
            }
        });

        // The load is posted only after rewardVideoAd is assigned, so loadAd never sees a null
        // field on this path.
        postOnMainThread(() -> loadAd());
    }

    private void loadAd() {
        rewardVideoAd.load();
    }
}
