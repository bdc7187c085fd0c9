/*
 * Public entry point of the ad SDK: it reports the SDK version from BrilerioSdkInfo and passes the
 * ad config and a device OAID to the shared AdReporter, skipping calls with missing input.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.api.ad.beans.config.BrilerioAdConfig;
import com.syrirel.api.AdReporter;

public class BrilerioAdApi {
    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        return BrilerioSdkInfo.VERSION_CODE;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        return BrilerioSdkInfo.VERSION_NAME;
    }

    /**
     * 初始化 传入广告的config
     */
    public static void init(Context context, BrilerioAdConfig configCls){
        if(context==null) return ;
        // A null config, or one with a null or empty app id, returns silently and never reaches
        // AdReporter.
        if(configCls==null || TextUtils.isEmpty(configCls.getAppId())) return ;
        AdReporter.getInstance().init(context,configCls);
    }
    /**
     * 已获取oaid 可以设置进去
     */
    public static void setOaid(String oaid) {
        if(TextUtils.isEmpty(oaid)) return ;
        AdReporter.getInstance().setOaid(oaid);
    }
}
