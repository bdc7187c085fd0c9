/*
 * Loads one banner through the AdBrilerio SDK for the mediation layer. The entry point is
 * loadCustomNetworkAd, or startBiddingRequest, which sets the bidding flag first and then calls
 * it. applyParams fills the width, height and placementId fields from the two extras maps. The
 * shared init manager then initialises the SDK once, and its success callback runs loadBannerAd.
 * That method builds the container and the SDK banner, then posts the load to the main thread.
 * When the ad loads, the listener reports either a bid result or a plain cache load, depending on
 * the bidding flag, and shows the banner at once.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.brilerio.adapter.topon.PriceUtil;
import com.syrirel.adlingu.ad.AdBrilerioBannerAd;
import com.syrirel.adlingu.ad.AdBrilerioBannerAdListener;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.Map;

/**
 * 横幅广告的SDK包装器
 * 此类封装了Lingu的横幅广告SDK
 * 用于加载和展示广告
 */
public class BrilerioBannerAdAdapter extends CustomBannerAdapter {

    public String placementId = "";
    public AdBrilerioBannerAd bannerAd = null;
    public FrameLayout bannerContainer = null;
    /**
     * Width and height stay -1 until applyParams finds "key_width" or "key_height" in the local
     * extras. Only a null value from those extras switches loadBannerAd to the screen width or a
     * height of 0.
     */
    public Integer width = -1;
    public Integer height = -1;
    /**
     * This flag is set only by startBiddingRequest. It makes onAdLoaded answer the bidding
     * listener instead of the load listener.
     */
    public boolean bidding;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        applyParams(serviceExtras, localExtras);
        // applyParams has reported missing keys; there is nothing to init for.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        BrilerioInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadBannerAd(context);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });
    }

    @Override
    public View getBannerView() {
        return bannerContainer;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdBrilerioSDK.getVersionName();
    }

    @Override
    public boolean isAdReady() {
        // Both objects are built together in loadBannerAd. destory nulls the container, so this
        // turns false after destruction even though bannerAd is kept.
        return bannerAd != null && bannerContainer != null;
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerContainer = null;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> offerParams, Map<String, Object> localParams, ATBiddingListener biddingListener) {
        this.bidding = true;
        // Bidding reuses the normal load path. Only the bidding flag, set just above, changes how
        // the loaded event is reported.
        loadCustomNetworkAd(context, offerParams, localParams);
        return true;
    }

    public final void loadBannerAd(Context context) {
        // The guard is repeated because loadBannerAd is public and can be reached without going
        // through applyParams.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // The container is created first because the SDK banner receives it as its host view, and
        // getBannerView hands the same object to the mediation layer.
        bannerContainer = createContainer(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        bannerAd = new AdBrilerioBannerAd((Activity) context, placementId, bannerContainer, new AdBrilerioBannerAdListener() {
            @Override
            public void onAdClicked() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                if (bidding) {
                    if (mBiddingListener != null) {
                        // The current epoch milliseconds, as text, are sent together with a price
                        // from PriceUtil.nextPrice in RMB.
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
                // The banner is shown right after either report, in both bidding and normal mode.
                bannerAd.show();
            }

            @Override
            public void onAdShow() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }

            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                // The numeric error code is turned into a string by concatenating it with an empty
                // string.
                notifyATLoadFail(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
            }
        }, width == null ? getScreenWidth(context) : width, height == null ? 0.0F : height);
        bannerAd.setAutoRefreshInterval(0);
        // The load is posted rather than called directly, so it runs on the main thread after
        // loadBannerAd has returned.
        postOnMainThread(this::loadAd);
    }

    private void loadAd() {
        bannerAd.load();
    }

    public final int getScreenWidth(Context context) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    public final void applyParams(Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (localExtras.containsKey("key_width")) {
            // These casts are unchecked, so a non-Integer value under either key throws
            // ClassCastException.
            width = (Integer) localExtras.get("key_width");
        }
        if (localExtras.containsKey("key_height")) {
            height = (Integer) localExtras.get("key_height");
        }
        // Both the appId and placementId keys must be present. appId is not stored here; the init
        // manager reads it from the same map. If either key is missing, placementId keeps its
        // earlier value, which is empty on a fresh adapter.
        if (serviceExtras.containsKey("appId") && serviceExtras.containsKey("placementId")) {
            placementId = (String) serviceExtras.get("placementId");
        } else {
            // loadCustomNetworkAd stops on the empty placementId after this error.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "placementId is empty!");
            }
        }
    }

    public final FrameLayout createContainer(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The container is tagged with the placement id it was created for.
        layout.setTag(placementId);
        return layout;
    }
}
