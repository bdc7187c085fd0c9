// Stand-in for the ad network SDK's entry point AdBrilerioSDK (not served here): init succeeds for
// any non-empty media id and fails otherwise.
package com.syrirel.adlingu.ad;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.api.ad.BrilerioSdkInfo;

public class AdBrilerioSDK {
    public static void init(Context context, AdBrilerioInitConfig config, AdBrilerioInitCompleteListener listener) {
        if (TextUtils.isEmpty(config.mediaId)) {
            listener.onInitFail();
        } else {
            listener.onInitComplete();
        }
    }

    public static String getVersionName() {
        return BrilerioSdkInfo.VERSION_NAME;
    }
}
