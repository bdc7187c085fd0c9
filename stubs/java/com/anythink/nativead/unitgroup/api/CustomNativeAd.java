// Stand-in for TopOn's CustomNativeAd (com.anythink SDK, not served here): a loaded native ad as a
// network adapter hands it to TopOn. It holds the material set by the adapter and forwards the
// adapter's notify* calls to the listeners that NativeAd sets.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

public class CustomNativeAd implements ATNativeMaterial {
    public ATNativeEventListener mEventListener;
    public ATNativeDislikeListener mDislikeListener;
    public ATNativeAdView mAdView;

    private String title;
    private String descriptionText;
    private String mainImageUrl;
    private List<String> imageUrlList;
    private String videoUrl;
    private double videoDuration;
    private String callToActionText;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    @Override
    public String getDescriptionText() {
        return descriptionText;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    @Override
    public String getMainImageUrl() {
        return mainImageUrl;
    }

    /**
     * Image list, video duration and call-to-action text are stored here without getters, so
     * nothing reads them back; TopOn's native material exposes all three.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Called by NativeAd after it has wired the click and close views.
     */
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public void destroy() {
        mEventListener = null;
        mDislikeListener = null;
    }

    /**
     * Each notify call passes the listener a new, empty ATAdInfo, unlike TopOn, whose ATAdInfo
     * carries the shown ad's network and price details.
     */
    public final void notifyAdImpression() {
        if (mEventListener != null) {
            mEventListener.onAdImpressed(mAdView, new ATAdInfo());
        }
    }

    public final void notifyAdClicked() {
        if (mEventListener != null) {
            mEventListener.onAdClicked(mAdView, new ATAdInfo());
        }
    }

    public final void notifyAdVideoStart() {
        if (mEventListener != null) {
            mEventListener.onAdVideoStart(mAdView);
        }
    }

    public final void notifyAdVideoEnd() {
        if (mEventListener != null) {
            mEventListener.onAdVideoEnd(mAdView);
        }
    }

    public final void notifyAdDislikeClick() {
        if (mDislikeListener != null) {
            mDislikeListener.onAdCloseButtonClick(mAdView, new ATAdInfo());
        }
    }
}
