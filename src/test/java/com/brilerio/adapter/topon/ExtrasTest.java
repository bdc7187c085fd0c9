/*
 * Checks how the adapters read their extras: the required appId and placementId from the service
 * extras, and the ad size from key_width and key_height in the local extras. Calls go through the
 * three-argument TopOnHost.load, so only the given keys are present and no host defaults are
 * merged in.
 */
package com.brilerio.adapter.topon;

import static com.brilerio.adapter.topon.TopOnHost.extras;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioBannerAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioInterstitialAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioNativeAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioRewardVideoAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioSplashAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    private TopOnHost host;

    @Before
    public void setUp() {
        host = new TopOnHost();
    }

    @Test
    public void missingAppIdOrPlacementIdReportsItsLoadError() {
        for (String key : asList("appId", "placementId")) {
            for (ATBaseAdAdapter adapter : asList(new BrilerioBannerAdAdapter(), new BrilerioInterstitialAdAdapter(),
                    new BrilerioNativeAdAdapter(), new BrilerioRewardVideoAdAdapter(), new BrilerioSplashAdAdapter())) {
                // Example: for key "appId" the map holds only appId, so placementId is absent; for
                // "placementId" only appId is absent.
                Callbacks cb = host.load(adapter, extras(key, "only-" + key), new HashMap<>());
                // The banner reports the same placementId message whichever key is missing, while
                // the others name both keys; both end in "!", unlike the SDK's own message
                // asserted below.
                String message = adapter instanceof BrilerioBannerAdAdapter ? "placementId is empty!" : "appId or placementId is empty!";
                assertEquals(asList("onAdLoadError"), cb.names);
                assertEquals(message, cb.args.get(0)[1]);
            }
        }
        // An empty appId fails the SDK init, and that failure is passed on.
        for (ATBaseAdAdapter adapter : asList(new BrilerioBannerAdAdapter(), new BrilerioInterstitialAdAdapter(),
                new BrilerioNativeAdAdapter(), new BrilerioRewardVideoAdAdapter(), new BrilerioSplashAdAdapter())) {
            Callbacks cb = host.load(adapter, "appId", "");
            assertEquals(asList("onAdLoadError"), cb.names);
            assertEquals("AdLingu初始化失败!", cb.args.get(0)[1]);
        }
        // An empty placementId reaches the SDK, whose error is passed on.
        Callbacks cb = host.load(new BrilerioRewardVideoAdAdapter(), "placementId", "");
        assertEquals(asList("onAdLoadError"), cb.names);
        assertEquals("placementId is empty", cb.args.get(0)[1]);
    }

    @Test
    public void keyWidthAndHeightFallBackToTheScreenWidth() {
        Point screen = new Point();
        // The expected fallback width is the display width as Robolectric reports it.
        host.activity.getWindowManager().getDefaultDisplay().getSize(screen);

        BrilerioBannerAdAdapter banner = new BrilerioBannerAdAdapter();
        host.load(banner, extras("appId", "a", "placementId", "p"), extras("key_width", 320, "key_height", 100));
        ViewGroup.LayoutParams size = TopOnHost.lastAd(banner.getBannerView()).getLayoutParams();
        // The Integers 320 and 100 become the ad view's layout width and height.
        assertEquals(asList(320, 100), asList(size.width, size.height));
        host.load(banner, extras("appId", "a", "placementId", "p"), extras("key_width", null));
        // A null key_width gives the screen width; reloading the same adapter adds a new ad, which
        // lastAd picks as the newest.
        assertEquals(screen.x, TopOnHost.lastAd(banner.getBannerView()).getLayoutParams().width);

        BrilerioNativeAdAdapter nativeAdapter = new BrilerioNativeAdAdapter();
        host.load(nativeAdapter, extras("appId", "a", "placementId", "p"), extras("key_width", 300));
        assertEquals(300, nativeAdapter.width);
        host.load(nativeAdapter, extras("appId", "a", "placementId", "p"), extras("key_width", "300"));
        // The Integer 300 is taken, but the String "300" is not, and the width falls back to the
        // screen width, as it does with no key.
        assertEquals(screen.x, nativeAdapter.width);
        host.load(nativeAdapter, extras("appId", "a", "placementId", "p"), new HashMap<>());
        assertEquals(screen.x, nativeAdapter.width);
    }
}
