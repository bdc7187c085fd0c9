// Stand-in for TopOn's ATBannerView (com.anythink SDK, not served here): serves one plain
// placeholder banner for any placement. loadAd shows a solid bar with the word AD and, as child 1,
// a close control; a tap on the bar reports a click, the close control reports onBannerClose.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String placementId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The placeholder needs no local settings.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("AD");
        ad.setTag(placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFFFF8F00);
        ad.setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo()));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> listener.onBannerClose(new ATAdInfo()));
        addView(close, new LayoutParams((int) (24 * density), (int) (24 * density), Gravity.END));
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo());
    }

    /**
     * Drops the placeholder and lets go of the listener.
     */
    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
