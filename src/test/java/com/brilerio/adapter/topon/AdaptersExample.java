package com.brilerio.adapter.topon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.brilerio.adapter.topon.ad.BrilerioBannerAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioInitManager;
import com.brilerio.adapter.topon.ad.BrilerioInterstitialAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioNativeAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioRewardVideoAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioSplashAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Does TopOn's part for each adapter and prints the callbacks it gets:
 * mvn test -Dtest=AdaptersExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {
    private Activity activity;
    private LinearLayout root;

    @Test
    public void run() {
        BrilerioInitManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);

        System.out.println("banner:");
        BrilerioBannerAdAdapter banner = new BrilerioBannerAdAdapter();
        Callbacks cb = load(banner, new HashMap<>());
        banner.mImpressionEventListener = cb.as(CustomBannerAdapter.CustomBannerEventListener.class);
        root.addView(banner.getBannerView());
        tapAdThenClose((ViewGroup) banner.getBannerView());

        System.out.println("interstitial:");
        BrilerioInterstitialAdAdapter interstitial = new BrilerioInterstitialAdAdapter();
        cb = load(interstitial, new HashMap<>());
        interstitial.mImpressListener = cb.as(CustomInterstitialAdapter.CustomInterstitialEventListener.class);
        interstitial.show(activity);
        tapAdThenClose(activity.findViewById(android.R.id.content));

        System.out.println("reward video:");
        BrilerioRewardVideoAdAdapter reward = new BrilerioRewardVideoAdAdapter();
        cb = load(reward, new HashMap<>());
        reward.mImpressionListener = cb.as(CustomRewardVideoAdapter.CustomRewardedVideoEventListener.class);
        reward.show(activity);
        tapAdThenClose(activity.findViewById(android.R.id.content));

        System.out.println("splash (closes itself after its 3 s):");
        BrilerioSplashAdAdapter splash = new BrilerioSplashAdAdapter();
        cb = load(splash, new HashMap<>());
        splash.mImpressionListener = cb.as(CustomSplashAdapter.CustomSplashEventListener.class);
        FrameLayout splashContainer = new FrameLayout(activity);
        root.addView(splashContainer);
        splash.show(activity, splashContainer);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("native, self-rendered:");
        showNative(new HashMap<>());
        System.out.println("native express:");
        Map<String, Object> express = new HashMap<>();
        express.put("isNativeExpress", "true");
        showNative(express);
    }

    /**
     * Loads with the load listener that TopOn sets and returns the callbacks, which print.
     */
    private Callbacks load(ATBaseAdAdapter adapter, Map<String, Object> serviceExtras) {
        Callbacks cb = new Callbacks();
        adapter.mLoadListener = cb.as(ATCustomLoadListener.class);
        serviceExtras.put("appId", "example-app");
        serviceExtras.put("placementId", "example-placement");
        adapter.loadCustomNetworkAd(activity, serviceExtras, new HashMap<>());
        shadowOf(getMainLooper()).idle();
        return cb;
    }

    /**
     * Taps the placeholder ad (the last child of the group), then its close control.
     */
    private void tapAdThenClose(ViewGroup group) {
        ViewGroup ad = (ViewGroup) group.getChildAt(group.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
    }

    /**
     * Wraps the loaded ad as TopOn's NativeAd, renders it (self-rendered: into a small layout of
     * title, description and close view), prepares it, taps the title, then closes it.
     */
    private void showNative(Map<String, Object> serviceExtras) {
        Callbacks cb = load(new BrilerioNativeAdAdapter(), serviceExtras);
        NativeAd ad = new NativeAd((CustomNativeAd) ((Object[]) cb.arg("onAdCacheLoaded"))[0]);
        ad.setNativeEventListener(cb.as(ATNativeEventListener.class));
        ad.setDislikeCallbackListener(cb.as(ATNativeDislikeListener.class));
        ATNativeAdView adView = new ATNativeAdView(activity);
        root.addView(adView);
        View close;
        if (ad.isNativeExpress()) {
            ad.renderAdContainer(adView, null);
            ad.prepare(adView, null);
            ((ViewGroup) adView.getChildAt(0)).getChildAt(0).performClick();
            close = ((ViewGroup) adView.getChildAt(0)).getChildAt(1);
        } else {
            LinearLayout content = new LinearLayout(activity);
            TextView title = new TextView(activity);
            title.setText(ad.getAdMaterial().getTitle());
            TextView desc = new TextView(activity);
            desc.setText(ad.getAdMaterial().getDescriptionText());
            close = new TextView(activity);
            content.addView(title);
            content.addView(desc);
            content.addView(close);
            ATNativePrepareInfo info = new ATNativePrepareInfo();
            info.setClickViewList(Arrays.asList(title, desc));
            info.setCloseView(close);
            ad.renderAdContainer(adView, content);
            ad.prepare(adView, info);
            title.performClick();
        }
        close.performClick();
    }
}
