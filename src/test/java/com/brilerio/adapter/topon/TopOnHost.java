package com.brilerio.adapter.topon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.brilerio.adapter.topon.ad.BrilerioInitManager;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * TopOn's part for the adapters, under Robolectric: an Activity with an empty vertical layout, the
 * listeners and extras that TopOn gives an adapter, and the native ad wrapping that TopOn does.
 */
final class TopOnHost {
    final Activity activity;
    final LinearLayout root;

    TopOnHost() {
        // The init manager is a process-wide singleton; each run starts with a new one.
        BrilerioInitManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets the load listener and loads with appId, placementId and the given service extras.
     */
    Callbacks load(ATBaseAdAdapter adapter, Object... serviceExtras) {
        Map<String, Object> map = extras("appId", "host-app", "placementId", "host-placement");
        map.putAll(extras(serviceExtras));
        return load(adapter, map, new HashMap<>());
    }

    Callbacks load(ATBaseAdAdapter adapter, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        Callbacks cb = new Callbacks();
        adapter.mLoadListener = cb.as(ATCustomLoadListener.class);
        adapter.loadCustomNetworkAd(activity, serviceExtras, localExtras);
        idle();
        return cb;
    }

    /**
     * A bidding load; TopOn sets mBiddingListener unless withBiddingListener is false.
     */
    Callbacks bid(ATBaseAdAdapter adapter, boolean withBiddingListener, Object... serviceExtras) {
        Callbacks cb = new Callbacks();
        adapter.mLoadListener = cb.as(ATCustomLoadListener.class);
        ATBiddingListener biddingListener = cb.as(ATBiddingListener.class);
        adapter.mBiddingListener = withBiddingListener ? biddingListener : null;
        Map<String, Object> map = extras("appId", "host-app", "placementId", "host-placement");
        map.putAll(extras(serviceExtras));
        adapter.startBiddingRequest(activity, map, new HashMap<>(), biddingListener);
        idle();
        return cb;
    }

    /**
     * The ad shown last in a group: child 0 is the ad itself, child 1 its close control.
     */
    static ViewGroup lastAd(View group) {
        ViewGroup g = (ViewGroup) group;
        return (ViewGroup) g.getChildAt(g.getChildCount() - 1);
    }

    /**
     * Wraps the loaded native ad as TopOn's NativeAd with the event and close listeners, renders
     * it into a new ATNativeAdView on screen (a self-rendered ad into a row of title, close view
     * and description) and prepares it. Returns the rendered ad.
     */
    ViewGroup showNative(Callbacks cb) {
        NativeAd ad = new NativeAd((CustomNativeAd) ((Object[]) cb.arg("onAdCacheLoaded"))[0]);
        ad.setNativeEventListener(cb.as(ATNativeEventListener.class));
        ad.setDislikeCallbackListener(cb.as(ATNativeDislikeListener.class));
        ATNativeAdView adView = new ATNativeAdView(activity);
        root.addView(adView);
        if (ad.isNativeExpress()) {
            ad.renderAdContainer(adView, null);
            ad.prepare(adView, null);
        } else {
            LinearLayout content = new LinearLayout(activity);
            TextView title = new TextView(activity);
            title.setText(ad.getAdMaterial().getTitle());
            TextView close = new TextView(activity);
            close.setText("X");
            TextView desc = new TextView(activity);
            desc.setText(ad.getAdMaterial().getDescriptionText());
            content.addView(title);
            content.addView(close);
            content.addView(desc);
            ATNativePrepareInfo info = new ATNativePrepareInfo();
            info.setClickViewList(Collections.singletonList(title));
            info.setCloseView(close);
            ad.renderAdContainer(adView, content);
            ad.prepare(adView, info);
        }
        return (ViewGroup) adView.getChildAt(0);
    }
}
