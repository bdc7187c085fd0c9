/*
 * Loads and shows one interstitial through the AdBrilerio SDK for the mediation layer.
 * loadCustomNetworkAd checks that the service extras hold both appId and placementId, and reads
 * placementId and volumeOn. It then asks the shared init manager to initialise the SDK, and
 * createAd runs on success. startBiddingRequest follows the same path after setting the bidding
 * flag. createAd builds the SDK ad with a listener, applies the volume setting and posts the load
 * to the main thread. Unlike the banner adapter, loading does not show the ad; show does that
 * later through the stored ad object.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.brilerio.adapter.topon.PriceUtil;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioInterstitialAd;
import com.syrirel.adlingu.ad.AdBrilerioInterstitialAdListener;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.Map;

public class BrilerioInterstitialAdAdapter extends CustomInterstitialAdapter {
    public String placementId = "";
    /**
     * The value comes from the "volumeOn" string extra. Boolean.parseBoolean gives true only for
     * "true" in any letter case, so "TRUE" gives true, while a missing key or "yes" gives false.
     */
    public boolean volumeOn = false;
    public AdBrilerioInterstitialAd interstitialAd;
    /**
     * This flag is set by startBiddingRequest and selects the bidding report in onAdLoaded.
     */
    public boolean bidding;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (serviceExtras.containsKey("appId") && serviceExtras.containsKey("placementId")) {
            placementId = (String) serviceExtras.get("placementId");
            volumeOn = Boolean.parseBoolean((String) serviceExtras.get("volumeOn"));
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or placementId is empty!");
            }
            // When keys are missing, the load error is reported and SDK init is never requested.
            return;
        }
        BrilerioInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                createAd(context);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });

    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * Return network name of this custom adapter.
     */
    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }

    /**
     * Return the SDK version that this custom adapter based on.
     */
    @Override
    public String getNetworkSDKVersion() {
        return AdBrilerioSDK.getVersionName();
    }

    @Override
    public boolean isAdReady() {
        // The ad counts as ready as soon as createAd has built the ad object, before its load
        // completes.
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not used; the SDK ad shows through the Activity it was created
        // with.
        interstitialAd.show();
    }

    /**
     * Call when the adapter no longer is used.
     */
    @Override
    public void destory() {
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        this.bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    public final void createAd(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        interstitialAd = new AdBrilerioInterstitialAd((Activity) context, placementId, new AdBrilerioInterstitialAdListener() {
            @Override
            public void onAdClicked() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                if (bidding) {
                    if (mBiddingListener != null) {
                        // The current epoch milliseconds, as text, go with a price from
                        // PriceUtil.nextPrice in RMB.
                        String auctionPrice = String.valueOf(System.currentTimeMillis());
                        mBiddingListener.onC2SBidResult(ATBiddingResult.success(PriceUtil.nextPrice(), auctionPrice, null, ATAdConst.CURRENCY.RMB));
                    } else {
                        // In bidding mode with no bidding listener, the loaded ad is reported as a
                        // load failure.
                        notifyATLoadFail("", "Offer had been destroy.");
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onAdShow() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                notifyATLoadFail(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
            }

            @Override
            public void onRenderFail(AdBrilerioError adBrilerioError) {
                // Render failures go straight to the load listener, unlike onError, which goes
                // through notifyATLoadFail.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
                }
            }

            @Override
            public void onRenderSuccess() {

            }
        }, 0.0F, 0.0F);

        // Volume is applied before the load is posted, so it is in place when the ad loads.
        interstitialAd.setVolumeOn(volumeOn);
        // The load is deferred to the main thread through the mediation helper and runs after
        // createAd returns.
        postOnMainThread(this::loadAd);
    }

    private void loadAd() {
        interstitialAd.load();
    }
}
