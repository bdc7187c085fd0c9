// Stand-in for the ad network SDK's AdBrilerioSplashAdListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioSplashAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdTick(int secondsLeft);

    void onAdSkip();

    void onAdClosed();

    void onAdClicked();

    void onError(AdBrilerioError adBrilerioError);
}
