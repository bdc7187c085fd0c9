/*
 * Loads a Brilerio splash ad into a container owned by the adapter, then shows it in a host
 * ViewGroup for TopOn mediation, either as a normal load or as a client-side bid.
 * loadCustomNetworkAd initializes the SDK. createAdFrom then creates the container and the SDK ad
 * and posts the load to the main thread. The load callback reports to mBiddingListener when
 * bidding is set, or to mLoadListener otherwise, and later display, click and dismissal events go
 * to mImpressionListener. show must come after createAdFrom has run, since it attaches the
 * container and calls the SDK show.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.brilerio.adapter.topon.PriceUtil;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioSDK;
import com.syrirel.adlingu.ad.AdBrilerioSplashAd;
import com.syrirel.adlingu.ad.AdBrilerioSplashAdListener;

import java.util.Map;

/**
 * TopOn splash adapter for the Brilerio SDK. The ad renders into a FrameLayout owned by this adapter.
 */
public class BrilerioSplashAdAdapter extends CustomSplashAdapter {

    public String placementId = "";
    /**
     * Assigned in createAdFrom right after container, so when isAdReady is true the container also
     * exists.
     */
    public AdBrilerioSplashAd splashAd = null;
    public FrameLayout container = null;

    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (serviceExtras.containsKey("appId") && serviceExtras.containsKey("placementId")) {
            placementId = (String) serviceExtras.get("placementId");
            // The ad is built only after initialization succeeds. An init failure becomes a TopOn
            // load failure with an empty code.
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
        return splashAd != null;
    }

    /**
     * Replaces every child of the host's group with the ad container, then shows the ad in it. A
     * null group shows nothing.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(container);
            splashAd.show();
        }
    }

    public boolean bidding;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag sends the load result to mBiddingListener in onAdLoaded, and nothing in this
        // class clears it.
        bidding = true;
        // Bidding reuses the normal load path, so the bid result arrives later from onAdLoaded.
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;

    }
    /**
     * load resource
     */
    public final void createAdFrom(Context context) {
        // init container
        container = new FrameLayout(context);
        // The container fills the whole parent that the host later passes to show.
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // The SDK renders into the container. The context must be an Activity for the cast, and
        // 3000 is passed as the final constructor argument.
        splashAd = new AdBrilerioSplashAd((Activity) context, container, placementId, new AdBrilerioSplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (bidding) {
                    if (mBiddingListener != null) {
                        String currentTime = String.valueOf(System.currentTimeMillis());
                        // The bid price comes from PriceUtil.nextPrice(), in RMB, with the current
                        // time as token. Unlike the native adapter, no ad object goes with the
                        // result.
                        mBiddingListener.onC2SBidResult(ATBiddingResult.success(PriceUtil.nextPrice(), currentTime, null, ATAdConst.CURRENCY.RMB));
                    } else {
                        // Bidding without a listener becomes a load failure instead of a
                        // cache-loaded report.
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
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdTick(int i) {

            }

            @Override
            public void onAdSkip() {
                // Skipping and closing both end in the same dismiss notification, so TopOn
                // receives no distinction between them.
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdClosed() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                // SDK load errors go through notifyATLoadFail, with the numeric code converted to
                // text.
                notifyATLoadFail(String.valueOf(adBrilerioError.getErrorCode()), adBrilerioError.getErrorMsg());
            }
        }, 3000);
        // Posted only after splashAd is assigned, so loadAd reads a field that is not null.
        postOnMainThread(() -> loadAd());
    }

    private void loadAd() {
        splashAd.load();
    }

}
