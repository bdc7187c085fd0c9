/*
 * Loads one Brilerio native ad for TopOn mediation, either as a normal cached load or as a
 * client-side bid. loadCustomNetworkAd sets the ad width, reads the server extras into fields and
 * initializes the SDK through BrilerioInitManager. On success, loadAd picks the self-rendered or
 * express path from the nativeExpress field. Each path wraps the first returned ad data in a TopOn
 * CustomNativeAd. It hands that to mBiddingListener when the bidding flag is set, or to
 * mLoadListener otherwise. The width and flags must be set before loadAd runs, because both load
 * methods read them.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.brilerio.adapter.topon.PriceUtil;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioNativeAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdListener;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.List;
import java.util.Map;

/**
 * TopOn custom native adapter for the Brilerio SDK. The server flag "isNativeExpress" chooses between
 * an SDK-rendered ad and a self-rendered one.
 */
public class BrilerioNativeAdAdapter extends CustomNativeAdapter {
    /**
     * Filled from serviceExtras in loadCustomNetworkAd and reported back by getNetworkPlacementId.
     * It stays empty when the required keys are missing.
     */
    public String placementId = "";
    public boolean volumeOn = false;
    public boolean nativeExpress = false;
    /**
     * Ad width passed to both SDK ad constructors. It is set on every load, before the SDK is
     * initialized.
     */
    public int width = 0;

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdBrilerioSDK.getVersionName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Only an Integer under "key_width" is used as it is. Any other type, for example the
        // String "720", falls back to the screen width, and so does a missing key.
        if (localExtras.containsKey("key_width")) {
            Object o = localExtras.get("key_width");
            if (o instanceof Integer) {
                width = (int) o;
            } else {
                width = getDisplayWidth(context);
            }

        } else {
            width = getDisplayWidth(context);
        }

        // Both keys must be present, but only the key is checked, so a key mapped to null still
        // passes.
        if (serviceExtras.containsKey("appId") && serviceExtras.containsKey("placementId")) {
            placementId = (String) serviceExtras.get("placementId");
            // A missing "volumeOn" or "isNativeExpress" gives null here, which
            // Boolean.parseBoolean reads as false. A value that is not a String would fail the
            // cast with ClassCastException.
            volumeOn = Boolean.parseBoolean((String) serviceExtras.get("volumeOn"));
            nativeExpress = Boolean.parseBoolean((String) serviceExtras.get("isNativeExpress"));
            // Loading waits for SDK initialization. A failure becomes a TopOn load failure with an
            // empty error code.
            BrilerioInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
                @Override
                public void onSuccess() {
                    loadAd(context);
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
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag is set before loading so that onAdLoaded sends the ad to the bidding listener.
        // Nothing in this class resets it, so later loads on this instance also bid.
        bidding = true;
        // Bidding reuses the normal load path, and its result is reported later from onAdLoaded
        // through mBiddingListener.
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    public boolean bidding;

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }


    /**
     * load resource
     */
    public final void loadAd(Context context) {
        if (nativeExpress) {
            loadNativeExpressAd(context);
        } else {
            loadNativeAd(context);
        }
    }

    public final void loadNativeAd(Context context) {
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here. The width field and 0 are the last two constructor arguments.
        AdBrilerioNativeAd adBrilerioNativeAd = new AdBrilerioNativeAd((Activity) context, placementId, new AdBrilerioNativeAdListener() {
            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                notifyATLoadFail(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
            }

            @Override
            public void onAdLoaded(List<AdBrilerioNativeAdData> list) {
                // A null or empty list reports nothing to TopOn. When several ads arrive, only the
                // first is wrapped.
                if (list != null && list.size() > 0) {
                    BrilerioNativeAd brilerioNativeAd = new BrilerioNativeAd(context, list.get(0));
                    if (bidding) {
                        if (mBiddingListener != null) {
                            // The current time in milliseconds, as text, is passed as the bid's
                            // token.
                            String currentTime = String.valueOf(System.currentTimeMillis());
                            // The price comes from PriceUtil.nextPrice() and is quoted in RMB. The
                            // wrapped ad travels with the result through the cache variant of the
                            // callback.
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(PriceUtil.nextPrice(), currentTime, null, ATAdConst.CURRENCY.RMB), brilerioNativeAd);
                        } else {
                            notifyATLoadFail("", "Offer had been destroy.");
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(brilerioNativeAd);
                        }
                    }
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose(AdBrilerioNativeAdData adBrilerioNativeAdData) {

            }
        }, width, 0);

        // The SDK load is posted to the main thread, and it runs only after the listener has been
        // attached in the constructor.
        postOnMainThread(() -> adBrilerioNativeAd.load(1));
    }

    public final void loadNativeExpressAd(Context context) {
        AdBrilerioNativeExpressAd adBrilerioNativeExpressAd = new AdBrilerioNativeExpressAd((Activity) context, placementId, new AdBrilerioNativeExpressAdListener() {
            @Override
            public void onError(AdBrilerioError adBrilerioError) {
                notifyATLoadFail(adBrilerioError.getErrorCode() + "", adBrilerioError.getErrorMsg());
            }

            @Override
            public void onAdLoaded(List<AdBrilerioNativeExpressAdData> list) {
                if (list != null && list.size() > 0) {
                    BrilerioNativeExpressAd brilerioNativeExpressAd = new BrilerioNativeExpressAd(context, list.get(0));
                    if (bidding) {
                        if (mBiddingListener != null) {
                            String currentTime = String.valueOf(System.currentTimeMillis());
                            // Unlike the self-rendered path, the bid price here is the fixed value
                            // 10, in RMB.
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(10, currentTime, null, ATAdConst.CURRENCY.RMB), brilerioNativeExpressAd);
                            // renderAd runs only after the result is reported. In the non-bidding
                            // branch it runs only when mLoadListener is not null, so an ad with no
                            // listener is never rendered.
                            brilerioNativeExpressAd.renderAd();
                        } else {
                            notifyATLoadFail("", "Offer had been destroy.");
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(brilerioNativeExpressAd);
                            brilerioNativeExpressAd.renderAd();
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(AdBrilerioNativeExpressAdData adBrilerioNativeExpressAdData, AdBrilerioError adBrilerioError) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose(AdBrilerioNativeExpressAdData adBrilerioNativeExpressAdData) {

            }
        }, width, 0);
        // Mute is the inverse of volumeOn. A missing volumeOn flag parses to false, so the express
        // ad then plays muted.
        adBrilerioNativeExpressAd.setAdPlayWithMute(!volumeOn);
        postOnMainThread(() -> adBrilerioNativeExpressAd.load(1));
    }

    /**
     * Returns the width in pixels of the activity window's default display, read through
     * Display.getSize. The context must be an Activity.
     */
    public final int getDisplayWidth(Context context) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

}
