// Stand-in for TopOn's CustomSplashAdapter and CustomSplashEventListener (com.anythink SDK, not
// served here). TopOn sets mImpressionListener before show.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    public CustomSplashEventListener mImpressionListener;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity, ViewGroup container);

    public interface CustomSplashEventListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }
}
