/*
 * Runs AdBrilerio SDK initialisation once for all adapters through one lazily created shared
 * instance. A first caller queues its callback, marks the run as in progress and posts the SDK
 * init to the main thread. Callers that arrive while it runs only queue their callback. When the
 * SDK reports back, dispatchCallbacks answers every queued callback with the same result, clears
 * the queue and ends the run. After a success, later calls get onSuccess immediately. After a
 * failure, initialized stays false, so the next call starts a new attempt.
 */
package com.brilerio.adapter.topon.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.syrirel.adlingu.ad.AdBrilerioInitCompleteListener;
import com.syrirel.adlingu.ad.AdBrilerioInitConfig;
import com.syrirel.adlingu.ad.AdBrilerioSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BrilerioInitManager extends ATInitMediation {
    public static BrilerioInitManager instance;

    public List<MediationInitCallback> pendingCallbacks;
    /**
     * This flag is set only on SDK success and is never reset. It is read without the lock as a
     * fast path.
     */
    public boolean initialized;
    public final Object lock = new Object();

    /**
     * The flag is true from the first queued request until dispatchCallbacks finishes. While it is
     * true, new callers join pendingCallbacks instead of starting another init.
     */
    public AtomicBoolean initializing = new AtomicBoolean(false);
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private BrilerioInitManager() {
    }

    public static synchronized BrilerioInitManager getInstance() {
        if (instance == null) {
            instance = new BrilerioInitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return BrilerioTopOnConstants.NAME;
    }

    @Override
    public String getNetworkVersion() {
        return AdBrilerioSDK.getVersionName();
    }

    @Override
    public void initSDK(Context context, Map<String, Object> map, MediationInitCallback mediationInitCallback) {
        if (initialized) {
            if (mediationInitCallback != null) {
                mediationInitCallback.onSuccess();
            }
            return;
        }
        synchronized (lock) {
            // The list is never null here, because it is created before initializing is first set
            // to true.
            if (initializing.get()) {
                if (mediationInitCallback != null) {
                    pendingCallbacks.add(mediationInitCallback);
                }
                return;
            }
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }
            initializing.set(true);
            if (mediationInitCallback != null) {
                pendingCallbacks.add(mediationInitCallback);
            }
        }
        // appId is read outside the lock. If the key is missing, null is passed to the SDK's
        // mediaId builder.
        final String appId = (String) map.get("appId");
        // Posting to the main-looper handler makes the SDK init run on the main thread, whatever
        // thread called initSDK.
        mainHandler.post(() -> {
            doInit(context, appId);
        });
    }

    private void doInit(Context context, String appId) {
        AdBrilerioSDK.init(context, new AdBrilerioInitConfig.Builder().mediaId(appId).build(), new AdBrilerioInitCompleteListener() {
            @Override
            public void onInitComplete() {
                // The flag is set before dispatching, so a callback that calls initSDK again takes
                // the immediate-success path.
                initialized = true;
                dispatchCallbacks(true);
            }

            @Override
            public void onInitFail() {
                dispatchCallbacks(false);
            }
        });
    }

    public final void dispatchCallbacks(boolean isSuccess) {
        synchronized (lock) {
            // Callbacks run while the lock is held, so new initSDK calls from other threads wait
            // until the queue has been cleared.
            int size = pendingCallbacks.size();
            for (int i = 0; i < size; i++) {
                MediationInitCallback callback = pendingCallbacks.get(i);
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess();
                    } else {
                        callback.onFail("AdLingu初始化失败!");
                    }
                }
            }
            pendingCallbacks.clear();
            initializing.set(false);
        }
    }

}
