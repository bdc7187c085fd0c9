/*
 * Checks the client-side bidding path of the banner, interstitial, splash and native adapters
 * through TopOnHost.bid, which sets the load listener and, optionally, the mBiddingListener field
 * before startBiddingRequest. Results are read from the recorder as the first argument of the last
 * call with a given name, cast to ATBiddingResult.
 */
package com.brilerio.adapter.topon;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingResult;
import com.brilerio.adapter.topon.ad.BrilerioBannerAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioInterstitialAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioNativeAdAdapter;
import com.brilerio.adapter.topon.ad.BrilerioSplashAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    private TopOnHost host;

    @Before
    public void setUp() {
        host = new TopOnHost();
    }

    @Test
    public void bidsAPriceFromPriceUtilAndTheExpressPathBidsTen() {
        for (ATBaseAdAdapter adapter : asList(new BrilerioBannerAdAdapter(), new BrilerioInterstitialAdAdapter(), new BrilerioSplashAdAdapter())) {
            assertPriceFromPriceUtil(host.bid(adapter, true).arg("onC2SBidResult"));
        }
        // Native reports its bid through onC2SBiddingResultWithCache instead of onC2SBidResult;
        // the express variant is expected to bid exactly 10, with zero tolerance.
        assertPriceFromPriceUtil(host.bid(new BrilerioNativeAdAdapter(), true).arg("onC2SBiddingResultWithCache"));
        Object express = host.bid(new BrilerioNativeAdAdapter(), true, "isNativeExpress", "true").arg("onC2SBiddingResultWithCache");
        assertEquals(10, ((ATBiddingResult) express).price, 0);
    }

    @Test
    public void withoutBiddingListenerTheLoadFails() {
        for (ATBaseAdAdapter adapter : asList(new BrilerioBannerAdAdapter(), new BrilerioInterstitialAdAdapter(),
                new BrilerioSplashAdAdapter(), new BrilerioNativeAdAdapter())) {
            // The listener is still passed to startBiddingRequest as an argument; only the
            // mBiddingListener field is null, and that alone turns the bid into a load error.
            Callbacks cb = host.bid(adapter, false);
            assertEquals(asList("onAdLoadError"), cb.names);
            assertEquals("Offer had been destroy.", cb.args.get(0)[1]);
        }
    }

    @Test
    public void aFailedInitOrLoadFailsTheBid() {
        for (ATBaseAdAdapter adapter : asList(new BrilerioBannerAdAdapter(), new BrilerioInterstitialAdAdapter(),
                new BrilerioSplashAdAdapter(), new BrilerioNativeAdAdapter())) {
            // With an empty appId, every adapter answers with the init failure message as a failed
            // bid.
            assertBidFailed("AdLingu初始化失败!", host.bid(adapter, true, "appId", ""));
        }
        // The SDK's load error; the banner stops before the SDK on an empty placementId.
        assertBidFailed("placementId is empty", host.bid(new BrilerioInterstitialAdAdapter(), true, "placementId", ""));
        assertBidFailed("placementId is empty", host.bid(new BrilerioSplashAdAdapter(), true, "placementId", ""));
        assertBidFailed("placementId is empty", host.bid(new BrilerioNativeAdAdapter(), true, "placementId", ""));
        assertBidFailed("placementId is empty", host.bid(new BrilerioNativeAdAdapter(), true, "placementId", "", "isNativeExpress", "true"));
    }

    private static void assertBidFailed(String message, Callbacks cb) {
        // Exactly one callback is expected: no load error on the load listener and, for native, no
        // cached result, only a failed onC2SBidResult.
        assertEquals(asList("onC2SBidResult"), cb.names);
        assertEquals(message, ((ATBiddingResult) cb.arg("onC2SBidResult")).errorMsg);
    }

    private static void assertPriceFromPriceUtil(Object result) {
        double price = ((ATBiddingResult) result).price;
        boolean found = false;
        for (float p : PriceUtil.prices) {
            // The float table value is widened to double and compared exactly, so the bid must
            // carry a table value unchanged; an empty table fails the check.
            found |= p == price;
        }
        assertTrue("price " + price, found);
    }
}
