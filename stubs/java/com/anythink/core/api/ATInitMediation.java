// Stand-in for TopOn's ATInitMediation (com.anythink SDK, not served here): the base of a custom
// network's init manager.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {
    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback);
}
