package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.BrilerioAdNativeExpress;
import com.syrirel.api.ad.BrilerioAdNativeExpressListener;
import com.syrirel.api.ad.BrilerioNativeExpressAdView;
import com.syrirel.api.ad.NativeExpressMediaListener;

import java.util.ArrayList;
import java.util.List;

public class AggrNativeExpressAdapter extends BaseAggrNativeExpress implements BrilerioAdNativeExpressListener {

    public BrilerioAdNativeExpress nativeExpress;

    public AggrNativeExpressAdapter(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener nativeExpressListener,
                                    float width, float height) {
        super(activity, placeId, loadListener, nativeExpressListener, width, height);

    }

    @Override
    public void load() {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
            return;
        }
        nativeExpress = new BrilerioAdNativeExpress.Builder()
                .slotId(placeId)
                .width((int) width)
                .height((int) height)
                .setContext(activityRef.get()).
                adCount(adCount)
                .listener(this)
                .build();
        nativeExpress.loadAd(activityRef.get());
    }

    @Override
    public void onAdLoaded(List<BrilerioNativeExpressAdView> ads) {
        if (ads == null || ads.size() == 0) {
            loadListener._onAdNotLoaded(AdBrilerioError.ERROR_NOAD);
            return;
        }

        List<AggrNativeExpressData> list = new ArrayList<>();
        for (BrilerioNativeExpressAdView view : ads) {
            AggrNativeExpressData data = new AggrNativeExpressData(AdPlatform.BRILERIO.getCode(), view, view);
            bindViewListeners(data, view);
            list.add(data);
        }
        loadListener._onAdLoaded(list);
    }

    @Override
    public void onNoAd(int code, String msg) {
        LogUtils.e("AdBrilerioSDK", "brilerio express native load error " + code + " " + msg);
        loadListener._onAdNotLoaded(AdPlatform.BRILERIO.getCode(), adType, code + " " + msg);
    }

    public final void bindViewListeners(AggrNativeExpressData data, BrilerioNativeExpressAdView view) {
        // Each ad keeps the event listener bound to its own data.
        final AdBrilerioNativeAdEventListener[] eventListener = new AdBrilerioNativeAdEventListener[1];
        view.setNativeExpressMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoStart(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {
                if (eventListener[0] != null) {
                    eventListener[0].onVideoStart();
                }
            }

            @Override
            public void onVideoPause(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {

            }

            @Override
            public void onVideoComplete(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {
                if (eventListener[0] != null) {
                    eventListener[0].onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(BrilerioNativeExpressAdView brilerioNativeExpressAdView, int code, String msg) {

            }

            @Override
            public void onVideoInit(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {

            }
        });

        view.setNativeExpressADListener(new BrilerioAdNativeExpress.NativeExpressADListener() {

            @Override
            public void onAdClicked(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {
                nativeExpressListener.onAdClicked();
                if (eventListener[0] != null) {
                    eventListener[0].onAdClicked();
                }
            }

            @Override
            public void onAdClosed(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {
                nativeExpressListener.onAdClose(brilerioNativeExpressAdView);
                if (eventListener[0] != null) {
                    eventListener[0].onAdClosed();
                }
            }

            @Override
            public void onAdExposure(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {
                nativeExpressListener.onAdShow();
                if (eventListener[0] != null) {
                    eventListener[0].onAdShow();
                }
            }

            @Override
            public void onRenderSuccess(BrilerioNativeExpressAdView brilerioNativeExpressAdView) {

                if (eventListener[0] != null) {
                    eventListener[0].onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail(BrilerioNativeExpressAdView view) {
                LogUtils.e("AdBrilerioSDK", "brilerio express native render error ");
                nativeExpressListener.onRenderFail(view, AdBrilerioError.ERROR_RENDER_ERR);
                if (eventListener[0] != null) {
                    eventListener[0].onRenderFail(view, AdBrilerioError.ERROR_RENDER_ERR);
                }
            }
        });

        data.setDataListener(new AdBrilerioNativeExpressAdDataListener<BrilerioNativeExpressAdView>() {

            @Override
            public void render(BrilerioNativeExpressAdView adView) {
                adView.render();
            }

            @Override
            public void release(BrilerioNativeExpressAdView adView) {
                adView.release();
            }

            @Override
            public void bindEventListener(AdBrilerioNativeAdEventListener listener) {
                eventListener[0] = listener;
            }

        });
    }
}
