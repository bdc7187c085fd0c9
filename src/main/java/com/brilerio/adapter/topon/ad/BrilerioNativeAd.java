/*
 * Exposes one AdBrilerio native ad to the mediation layer. The constructor copies title,
 * description, images and the first video into the mediation fields, and maps SDK events to
 * mediation notifications. getAdMediaView asks the SDK for a media view when a container is given
 * and video data exists. prepare moves a single child view into the SDK's view binding, disables
 * the call-to-action view's own clicks and makes the close view destroy the SDK ad. destroy clears
 * the Activity reference.
 */
package com.brilerio.adapter.topon.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.api.ad.BrilerioAdNativeData;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;

/**
 * Wraps one AdBrilerio native ad as a mediation native ad, copying its fields and forwarding its
 * events.
 */
public class BrilerioNativeAd extends CustomNativeAd {
    /**
     * The Activity is held weakly and cleared in destroy. Nothing else in this class reads it.
     */
    public WeakReference<Activity> activityRef;
    public AdBrilerioNativeAdData nativeAdData;

    public BrilerioNativeAd(Context context, AdBrilerioNativeAdData adData) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activityRef = new WeakReference<Activity>((Activity) context);
        nativeAdData = adData;
        bindNativeData();
    }


    /**
     * 从adData中获取数据并设置到自身，同时绑定事件监听
     */
    public final void bindNativeData() {
        // The SDK's native data must be a BrilerioAdNativeData, or the cast throws.
        BrilerioAdNativeData nativeData = (BrilerioAdNativeData) nativeAdData.getNativeData().getClazz();
        setTitle(nativeAdData.getTitle());
        setDescriptionText(nativeAdData.getDesc());
        final List<String> images = nativeAdData.getImages();
        // The first image becomes the main image. The full list is still set when it is null or
        // empty.
        if (images != null && images.size() > 0) {
            setMainImageUrl(images.get(0));
        }
        setImageUrlList(images);
        // Only the first video's URL and duration are copied.
        List<VideoVO> videos = nativeData.getVideos();
        if (videos != null && videos.size() > 0) {
            VideoVO videoVO = videos.get(0);
            setVideoUrl(videoVO.getVideoUrl());
            setVideoDuration(videoVO.getVideoDuration());
        }
        // The call-to-action text is a fixed label, not taken from the ad data.
        setCallToActionText("了解详情");

        nativeAdData.getNativeData().getNativeDataListener().bindEventListener(new AdBrilerioNativeAdEventListener() {
            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                // The SDK's close event is reported to the mediation layer as a dislike click.
                notifyAdDislikeClick();
            }

            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onVideoStart() {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoCompleted() {
                notifyAdVideoEnd();
            }
        });
    }


    /**
     * sdk在不需要这个广告的时候调用
     */
    @Override
    public void destroy() {
        super.destroy();
        Log.e("BrilerioNativeAd", "destroy: ");
        activityRef.clear();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        BrilerioAdNativeData nativeData = (BrilerioAdNativeData) nativeAdData.getNativeData().getClazz();
        // The SDK media view is built only when the first argument is a ViewGroup and the video
        // list is non-null, even if that list is empty. Otherwise the default view is returned.
        if (objects.length > 0) {
            if (objects[0] instanceof ViewGroup && nativeData.getVideos() != null) {
                return nativeAdData.createMediaView(nativeAdData, (ViewGroup) objects[0]);
            }
        }
        return super.getAdMediaView(objects);
    }

    /**
     * 可选，sdk展示广告的时候调用
     */
    @Override
    public void prepare(final View view, ATNativePrepareInfo nativePrepareInfo) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Binding happens only when the root has exactly one child. That child is detached and
            // passed to the SDK with the root and the click views; with zero or several children,
            // no binding is done.
            if (group.getChildCount() == 1) {
                View adView = group.getChildAt(0);
                group.removeView(adView);
                nativeAdData.bindView(nativeAdData, group, adView, null, nativePrepareInfo.getClickViewList());
            }
        }
        Optional.ofNullable(nativePrepareInfo.getCtaView()).ifPresent(ctaView -> {
            // The call-to-action view is made non-clickable.
            ctaView.setClickable(false);
        });

        Optional.ofNullable(nativePrepareInfo.getCloseView()).ifPresent(closeView -> {
            setupCloseClick(closeView);
        });
    }

    private void setupCloseClick(View closeView) {
        // A click on the close view destroys the SDK ad data.
        closeView.setOnClickListener(v -> destroyAd(v));
    }

    private void destroyAd(View v) {
        nativeAdData.destroy(nativeAdData);
    }
}
