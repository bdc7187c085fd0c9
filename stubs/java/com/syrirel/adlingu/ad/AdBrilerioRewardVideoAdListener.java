// Stand-in for the ad network SDK's AdBrilerioRewardVideoAdListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioRewardVideoAdListener {
    void onAdLoaded();

    void onAdShow();

    void onVideoComplete();

    void onAdReward();

    void onSkippedVideo();

    void onAdClicked();

    void onAdClose();

    void onError(AdBrilerioError adBrilerioError);
}
