// Stand-in for TopOn's CustomBannerAdapter and CustomBannerEventListener (com.anythink SDK, not
// served here). TopOn sets mImpressionEventListener and shows getBannerView().
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();

    public abstract boolean isAdReady();

    public interface CustomBannerEventListener {
        void onBannerAdShow();

        void onBannerAdClicked();

        void onBannerAdClose();
    }
}
