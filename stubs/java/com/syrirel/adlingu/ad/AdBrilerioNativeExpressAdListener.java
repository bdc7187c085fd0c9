// Stand-in for the ad network SDK's AdBrilerioNativeExpressAdListener (not served here).
package com.syrirel.adlingu.ad;

import java.util.List;

public interface AdBrilerioNativeExpressAdListener {
    void onAdLoaded(List<AdBrilerioNativeExpressAdData> list);

    void onRenderFail(AdBrilerioNativeExpressAdData adData, AdBrilerioError adBrilerioError);

    void onAdShow();

    void onAdClicked();

    void onAdClose(AdBrilerioNativeExpressAdData adData);

    void onError(AdBrilerioError adBrilerioError);
}
