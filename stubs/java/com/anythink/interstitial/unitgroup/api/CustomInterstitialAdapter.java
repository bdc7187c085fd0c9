// Stand-in for TopOn's CustomInterstitialAdapter and CustomInterstitialEventListener (com.anythink
// SDK, not served here). TopOn sets mImpressListener before show.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public CustomInterstitialEventListener mImpressListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);

    public interface CustomInterstitialEventListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();
    }
}
