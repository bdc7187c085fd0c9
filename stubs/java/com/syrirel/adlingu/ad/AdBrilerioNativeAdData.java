// Stand-in for the ad network SDK's AdBrilerioNativeAdData (not served here): one plain
// placeholder self-rendered ad (title AD, a description, one image, no video). The SDK's native
// data and its listener holder are this object itself; the data argument of bindView,
// createMediaView and destroy is this object too. bindView reports the show and wires the clicks,
// destroy reports the close.
package com.syrirel.adlingu.ad;

import android.view.View;
import android.view.ViewGroup;

import com.syrirel.api.ad.BrilerioAdNativeData;

import java.util.Collections;
import java.util.List;

public class AdBrilerioNativeAdData {
    private final String placementId;
    private final AdBrilerioNativeAdListener listener;
    private final BrilerioAdNativeData nativeData = new BrilerioAdNativeData(null);
    private AdBrilerioNativeAdEventListener eventListener;

    AdBrilerioNativeAdData(String placementId, AdBrilerioNativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public AdBrilerioNativeAdData getNativeData() {
        return this;
    }

    public Object getClazz() {
        return nativeData;
    }

    public AdBrilerioNativeAdData getNativeDataListener() {
        return this;
    }

    public void bindEventListener(AdBrilerioNativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "Placeholder ad for " + placementId;
    }

    public List<String> getImages() {
        return Collections.singletonList("placeholder:" + placementId);
    }

    /**
     * Only for ads with videos; shows a solid block in place of the player.
     */
    public View createMediaView(AdBrilerioNativeAdData adData, ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(0xFF6D4C41);
        view.setMinimumHeight(Placeholder.dp(parent.getContext(), 100));
        return view;
    }

    public void bindView(AdBrilerioNativeAdData adData, ViewGroup container, View adView, View mediaView, List<View> clickViews) {
        container.addView(adView);
        for (View click : clickViews) {
            click.setOnClickListener(v -> {
                listener.onAdClicked();
                eventListener.onAdClicked();
            });
        }
        listener.onAdShow();
        eventListener.onAdShow();
    }

    public void destroy(AdBrilerioNativeAdData adData) {
        listener.onAdClose(this);
        eventListener.onAdClosed();
    }
}
