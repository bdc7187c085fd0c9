/*
 * A broadcast receiver that calls NetworkChangeHandler.onNetworkChanged for any network type other
 * than "wifi", including null, and then logs the type. Exceptions are caught and logged.
 */
package com.syrirel.adlingu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String netWork = CommonUtils.getNetworkType(context);
            if (!"wifi".equals(netWork)) {
                NetworkChangeHandler.onNetworkChanged();
            }
            Logger.log(3, NetworkStateReceiver.class, new Object[]{"Network State changed to " + netWork});
        } catch (Throwable e) {
            Logger.log(0, NetworkStateReceiver.class, new Object[]{"Failed to handle network change", e});
        }
    }
}
