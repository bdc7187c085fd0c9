/*
 * Drives each ad format's adapter through a load and then a show under Robolectric, with TopOnHost
 * standing in for TopOn and one Callbacks recorder collecting every callback in order. Each test
 * loads first, which records the load callback through the load listener. It then hands the same
 * recorder to the adapter as its impression listener, so show-side callbacks are added to the same
 * names list. The ad is found as the newest child of its group through TopOnHost.lastAd and closed
 * by clicking its child 1, and the whole callback sequence is asserted.
 */
package com.brilerio.adapter.topon;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.brilerio.adapter.topon.ad.BrilerioBannerAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioInterstitialAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioNativeAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioRewardVideoAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioSplashAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each format through its adapter: the load callback, then show with its impression and close.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private TopOnHost host;

    @Before
    public void setUp() {
        host = new TopOnHost();
    }

    @Test
    public void banner() {
        BrilerioBannerAdAdapter adapter = new BrilerioBannerAdAdapter();
        Callbacks cb = host.load(adapter);
        // Assigned only after load, so the show and close callbacks come after onAdCacheLoaded in
        // the same list; the banner gets no show call, and its view is only attached to the root.
        adapter.mImpressionEventListener = cb.as(CustomBannerAdapter.CustomBannerEventListener.class);
        host.root.addView(adapter.getBannerView());
        TopOnHost.lastAd(adapter.getBannerView()).getChildAt(1).performClick();
        assertEquals(asList("onAdCacheLoaded", "onBannerAdShow", "onBannerAdClose"), cb.names);
    }

    @Test
    public void interstitial() {
        BrilerioInterstitialAdAdapter adapter = new BrilerioInterstitialAdAdapter();
        Callbacks cb = host.load(adapter);
        adapter.mImpressListener = cb.as(CustomInterstitialAdapter.CustomInterstitialEventListener.class);
        adapter.show(host.activity);
        // The interstitial is placed in the activity's content view beside the root layout, and as
        // the newest child of android.R.id.content it is the one lastAd returns.
        TopOnHost.lastAd(host.activity.findViewById(android.R.id.content)).getChildAt(1).performClick();
        assertEquals(asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClose"), cb.names);
    }

    @Test
    public void rewardVideo() {
        BrilerioRewardVideoAdAdapter adapter = new BrilerioRewardVideoAdAdapter();
        Callbacks cb = host.load(adapter);
        adapter.mImpressionListener = cb.as(CustomRewardVideoAdapter.CustomRewardedVideoEventListener.class);
        adapter.show(host.activity);
        TopOnHost.lastAd(host.activity.findViewById(android.R.id.content)).getChildAt(1).performClick();
        // The close click is the only input after show, yet play end, reward and close are all
        // expected, in that order, after play start.
        assertEquals(asList("onAdDataLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward",
                "onRewardedVideoAdClosed"), cb.names);
    }

    @Test
    public void splash() {
        BrilerioSplashAdAdapter adapter = new BrilerioSplashAdAdapter();
        Callbacks cb = host.load(adapter);
        // Nothing is drawn before TopOn shows the ad.
        assertEquals(0, adapter.container.getChildCount());
        adapter.mImpressionListener = cb.as(CustomSplashAdapter.CustomSplashEventListener.class);
        FrameLayout container = new FrameLayout(host.activity);
        host.root.addView(container);
        adapter.show(host.activity, container);
        // show puts a wrapper into the given container, and the ad is the newest child of that
        // wrapper.
        TopOnHost.lastAd(container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(asList("onAdCacheLoaded", "onSplashAdShow", "onSplashAdDismiss"), cb.names);
    }

    @Test
    public void nativeSelfRendered() {
        Callbacks cb = host.load(new BrilerioNativeAdAdapter());
        host.showNative(cb).getChildAt(1).performClick();
        assertEquals(asList("onAdCacheLoaded", "onAdImpressed", "onAdCloseButtonClick"), cb.names);
    }

    @Test
    public void nativeExpress() {
        // The string "true" in the service extras selects the express rendering of the same
        // adapter; the expected callbacks match the self-rendered case.
        Callbacks cb = host.load(new BrilerioNativeAdAdapter(), "isNativeExpress", "true");
        host.showNative(cb).getChildAt(1).performClick();
        assertEquals(asList("onAdCacheLoaded", "onAdImpressed", "onAdCloseButtonClick"), cb.names);
    }
}
