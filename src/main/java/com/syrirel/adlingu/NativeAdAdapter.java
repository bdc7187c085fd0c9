/*
 * Adapts Brilerio SDK native ads to the aggregate native base class. load requests up to adCount
 * ads, and onAdLoaded wraps each SDK item in NativeData. The raw SDK object is kept through
 * setClazz so that bindView and createMediaView can cast it back and bind views. This object acts
 * as the SDK's load listener, event listener and media listener. Click, exposure and video
 * callbacks from every loaded ad therefore arrive here and go to nativeListener and, when one is
 * bound, to eventListener.
 */
package com.syrirel.adlingu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdDataListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNative;
import com.syrirel.adlingu.ad.impls.aggregate.base.NativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import com.syrirel.api.ad.BrilerioAdNative;
import com.syrirel.api.ad.BrilerioAdNativeData;
import com.syrirel.api.ad.BrilerioAdNativeEventListener;
import com.syrirel.api.ad.BrilerioAdNativeListener;
import com.syrirel.api.ad.MediaView;
import com.syrirel.api.ad.NativeAdMediaListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends BaseAggrNative implements BrilerioAdNativeListener, BrilerioAdNativeEventListener, AdBrilerioNativeAdDataListener, NativeAdMediaListener {

    /**
     * There is one field for the whole adapter, so a later bindEventListener call replaces the
     * earlier listener for every ad this instance loaded.
     */
    public AdBrilerioNativeAdEventListener eventListener;

    public NativeAdAdapter(Activity activity, String placeId, IAggrNativeLoadListener loadListener, IAggrNativeListener nativeListener, float width, float height) {
        super(activity, placeId, loadListener, nativeListener, width, height);
    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            //通知加载失败
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
        } else {
            // A new SDK loader is built on each load call. adCount, width and height come from the
            // base class, and the floats are truncated by the int cast.
            BrilerioAdNative brilerioAdNative = new BrilerioAdNative.Builder()
                    .slotId(placeId)
                    .width((int) width)
                    .height((int) height)
                    .adCount(adCount)
                    .listener(this)
                    .build();
            brilerioAdNative.loadAd(activityRef.get());
        }
    }

    /**
     * Nothing is shown here; native ads appear through bindView or createMediaView.
     */
    @Override
    public void show() {

    }

    @Override
    public void onAdLoaded(List<BrilerioAdNativeData> adList) {
        // A null or empty list is treated like no fill and reported as ERROR_NOAD.
        if (adList == null || adList.size() == 0) {
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOAD);
        } else {
            List<AggrNativeData> adDataList = new ArrayList<>();
            for (BrilerioAdNativeData data : adList) {
                NativeData<BrilerioAdNativeData> nativeData = new NativeData<>(data.getTitle(),
                        data.getDesc(),
                        data.getSource(),
                        data.getImages(),
                        this);
                // The type is chosen in this order: any video list wins, then three or more
                // images, then at least one image. For example, no video and two images gives
                // IMAGE_SINGLE_LARGE. With no video and zero images no type is set, and a null
                // image list throws NullPointerException.
                if (data.getVideos() != null) {
                    nativeData.setType(AdBrilerioNativeAdData.AdType.VIDEO);

                } else if (data.getImages().size() >= 3) {
                    nativeData.setType(AdBrilerioNativeAdData.AdType.IMAGE_THREE_SMALL);

                } else if (data.getImages().size() >= 1) {
                    nativeData.setType(AdBrilerioNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                }
                nativeData.setClazz(data);
                AggrNativeData aggrNativeData = new AggrNativeData(nativeData);
                adDataList.add(aggrNativeData);
            }
            loadListener._onAdLoaded(adDataList);

        }
    }


    @Override
    public void onNoAd(int code, String msg) {
        // Only no-fill is reported to AdReporter, and the detail joins code and message without a
        // separator.
        AdReporter.report(placeId, AdPlatform.BRILERIO.getCode(), 50, ReportAction.AD_LOAD.getCode(), ReportStatus.AD_FAILED.getCode(), code + "" + msg);
        loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOAD);
    }

    @Override
    public void onAdError(int code, String msg) {
        // SDK errors after loading go to nativeListener as a render error, not to loadListener.
        nativeListener.onError(AdBrilerioError.ERROR_RENDER_ERR);

    }

    @Override
    public void onAdClicked() {
        nativeListener.onAdClicked();
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }

    @Override
    public void onAdExposure() {
        nativeListener.onAdShow();
        if (eventListener != null) {
            eventListener.onAdShow();
        }
    }

    @Override
    public void bindEventListener(AdBrilerioNativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void bindView(AggrNativeData data, ViewGroup nativeParent, View mainView, ViewGroup inflatedMediaParent, List<View> viewList) {
        // A missing or finishing activity reports a render error and binds nothing.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            nativeListener.onError(AdBrilerioError.ERROR_RENDER_ERR);
            return;
        }

        // mainView is attached only when both it and nativeParent are non-null.
        if (nativeParent != null && mainView != null) nativeParent.addView(mainView);
        BrilerioAdNativeData brilerioData = (BrilerioAdNativeData) data.getNativeData().getClazz();

        // Registers this adapter as the SDK event listener, which routes clicks and exposures back
        // through onAdClicked and onAdExposure.
        brilerioData.bindView(activityRef.get(), nativeParent, this);

        // A MediaView is created only for video ads and only when a media container is given;
        // image ads bind no media view.
        if (inflatedMediaParent != null) {
            MediaView mediaView = null;
            if (brilerioData.getVideos() != null) {
                mediaView = new MediaView(activityRef.get());
                inflatedMediaParent.addView(mediaView);
            }
            if (mediaView != null)
                brilerioData.bindMediaView(mediaView, null, this);
        }
    }

    /**
     * Does the same media binding as bindView but without the activity check. It returns
     * flexParent itself, or null when flexParent is null, never the created MediaView.
     */
    @Override
    public View createMediaView(AggrNativeData data, ViewGroup flexParent) {
        if (flexParent != null) {
            BrilerioAdNativeData brilerioData = (BrilerioAdNativeData) data.getNativeData().getClazz();
            MediaView mediaView = null;
            if (brilerioData.getVideos() != null) {
                mediaView = new MediaView(activityRef.get());
                flexParent.addView(mediaView);
            }
            if (mediaView != null)
                brilerioData.bindMediaView(mediaView, null, this);
        }

        return flexParent;
    }

    /**
     * Only reports closure, to nativeListener and to any bound eventListener.
     */
    @Override
    public void destroy(AggrNativeData data) {
        nativeListener.onAdClose(data);
        if(eventListener != null){
            eventListener.onAdClosed();
        }
    }

    @Override
    public void onVideoStart() {
        if (eventListener != null) {
            eventListener.onVideoStart();
        }
    }

    /**
     * Video errors, init, pause, resume and stop are not forwarded; only start and completion
     * reach eventListener.
     */
    @Override
    public void onVideoError(int code, String msg) {
    }

    @Override
    public void onVideoCompleted() {
        if (eventListener != null) {
            eventListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoStop() {
    }


}
