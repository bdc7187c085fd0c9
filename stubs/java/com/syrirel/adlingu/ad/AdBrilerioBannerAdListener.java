// Stand-in for the ad network SDK's AdBrilerioBannerAdListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioBannerAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdClose();

    void onError(AdBrilerioError adBrilerioError);
}
