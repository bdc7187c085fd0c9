// Stand-in for TopOn's ATCustomLoadListener (com.anythink SDK, not served here): how an adapter
// reports its load; a native adapter hands over the loaded ad.
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(CustomNativeAd... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}
