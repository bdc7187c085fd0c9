// Stand-in for TopOn's ATBaseAdAdapter (com.anythink SDK, not served here): the base of every
// custom network adapter. TopOn sets mLoadListener before loadCustomNetworkAd and mBiddingListener
// before startBiddingRequest.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras);

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract void destory();

    /**
     * An adapter that can bid overrides this and returns true.
     */
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        return false;
    }

    /**
     * Fails the bid while TopOn waits for one (mBiddingListener set), otherwise the load.
     */
    public final void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBidResult(ATBiddingResult.fail(errorMsg));
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }

    public final void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
