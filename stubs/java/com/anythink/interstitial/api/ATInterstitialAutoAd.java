// Stand-in for TopOn's ATInterstitialAutoAd (com.anythink SDK, not served here): a plain
// placeholder interstitial for any placement. init loads it at once; show runs it through on the
// calling thread: show, video start, video end, close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitialAutoAd {
    private static final Set<String> loaded = new HashSet<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String id : placementIds) {
            loaded.add(id);
            listener.onInterstitialAutoLoaded(id);
        }
    }

    public static boolean isAdReady(String placementId) {
        return loaded.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo();
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
