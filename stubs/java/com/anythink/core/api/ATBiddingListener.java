// Stand-in for TopOn's ATBiddingListener (com.anythink SDK, not served here): how an adapter
// reports its client-side bid; a native ad comes with the bid.
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    void onC2SBiddingResultWithCache(ATBiddingResult result, CustomNativeAd ad);
}
