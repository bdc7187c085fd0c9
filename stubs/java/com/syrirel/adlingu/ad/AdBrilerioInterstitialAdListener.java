// Stand-in for the ad network SDK's AdBrilerioInterstitialAdListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioInterstitialAdListener {
    void onAdLoaded();

    void onRenderSuccess();

    void onRenderFail(AdBrilerioError adBrilerioError);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onError(AdBrilerioError adBrilerioError);
}
