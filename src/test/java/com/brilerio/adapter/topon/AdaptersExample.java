/*
 * Runs every format once against one shared TopOnHost so that Callbacks prints each callback as it
 * arrives, giving a readable trace instead of assertions. Each section loads with a fresh
 * recorder, wires it as the impression listener, shows the ad, then taps and closes it. The banner
 * and native views pile up in the same root, and the interstitial and reward ads in the same
 * content view, so lastAd, which takes the newest child, is what finds each one.
 */
package com.brilerio.adapter.topon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Does TopOn's part for each adapter (TopOnHost) and prints every callback it gets:
 * mvn test -Dtest=AdaptersExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

    @Test
    public void run() {
        TopOnHost host = new TopOnHost();

        System.out.println("banner:");
        BrilerioBannerAdAdapter banner = new BrilerioBannerAdAdapter();
        Callbacks cb = host.load(banner);
        banner.mImpressionEventListener = cb.as(CustomBannerAdapter.CustomBannerEventListener.class);
        host.root.addView(banner.getBannerView());
        tapThenClose(TopOnHost.lastAd(banner.getBannerView()));

        System.out.println("interstitial:");
        BrilerioInterstitialAdAdapter interstitial = new BrilerioInterstitialAdAdapter();
        cb = host.load(interstitial);
        interstitial.mImpressListener = cb.as(CustomInterstitialAdapter.CustomInterstitialEventListener.class);
        interstitial.show(host.activity);
        tapThenClose(TopOnHost.lastAd(host.activity.findViewById(android.R.id.content)));

        System.out.println("reward video:");
        BrilerioRewardVideoAdAdapter reward = new BrilerioRewardVideoAdAdapter();
        cb = host.load(reward);
        reward.mImpressionListener = cb.as(CustomRewardVideoAdapter.CustomRewardedVideoEventListener.class);
        reward.show(host.activity);
        tapThenClose(TopOnHost.lastAd(host.activity.findViewById(android.R.id.content)));

        System.out.println("splash (a tap, then it closes itself after 3 s):");
        BrilerioSplashAdAdapter splash = new BrilerioSplashAdAdapter();
        cb = host.load(splash);
        splash.mImpressionListener = cb.as(CustomSplashAdapter.CustomSplashEventListener.class);
        FrameLayout splashContainer = new FrameLayout(host.activity);
        host.root.addView(splashContainer);
        splash.show(host.activity, splashContainer);
        // Only the ad (child 0) is tapped; the close comes from the splash itself once the main
        // looper is advanced three seconds of virtual time.
        TopOnHost.lastAd(splashContainer.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("native, self-rendered:");
        // The recorder returned by load goes straight to showNative, which reads the cached native
        // ad from its onAdCacheLoaded call and records the impression and close as well.
        tapThenClose(host.showNative(host.load(new BrilerioNativeAdAdapter())));

        System.out.println("native express:");
        tapThenClose(host.showNative(host.load(new BrilerioNativeAdAdapter(), "isNativeExpress", "true")));
    }

    /**
     * Clicks child 0, the ad itself, then child 1, its close control, following the layout that
     * TopOnHost.lastAd describes.
     */
    private static void tapThenClose(ViewGroup ad) {
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
    }
}
