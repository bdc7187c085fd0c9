// Stand-in for the ad network SDK's AdBrilerioInitCompleteListener (not served here).
package com.syrirel.adlingu.ad;

public interface AdBrilerioInitCompleteListener {
    void onInitComplete();

    void onInitFail();
}
