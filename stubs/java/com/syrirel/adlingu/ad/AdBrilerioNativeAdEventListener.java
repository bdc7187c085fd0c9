// Stand-in for the ad network SDK's AdBrilerioNativeAdEventListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioNativeAdEventListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onVideoStart();

    void onVideoCompleted();
}
