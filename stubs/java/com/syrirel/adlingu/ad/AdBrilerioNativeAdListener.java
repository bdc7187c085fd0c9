// Stand-in for the ad network SDK's AdBrilerioNativeAdListener (not served here).
package com.syrirel.adlingu.ad;

import java.util.List;

public interface AdBrilerioNativeAdListener {
    void onAdLoaded(List<AdBrilerioNativeAdData> list);

    void onAdShow();

    void onAdClicked();

    void onAdClose(AdBrilerioNativeAdData adData);

    void onError(AdBrilerioError adBrilerioError);
}
