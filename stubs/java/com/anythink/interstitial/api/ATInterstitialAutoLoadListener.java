// Stand-in for TopOn's ATInterstitialAutoLoadListener (com.anythink SDK, not served here).
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementID);

    void onInterstitialAutoLoadFail(String placementID, AdError errorCode);
}
