// Stand-in for TopOn's ATInterstitialAutoEventListener (com.anythink SDK, not served here).
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Interstitial show, click, close and video playback callbacks.
 */
public interface ATInterstitialAutoEventListener {
    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);

    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);

    void onInterstitialAdVideoError(AdError adError);

    void onInterstitialAdClose(ATAdInfo atAdInfo);

    void onInterstitialAdShow(ATAdInfo atAdInfo);
}
