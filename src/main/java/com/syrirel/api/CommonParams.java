/*
 * Keeps request parameters shared by the whole process, plus a cached default user agent.
 * initParams stores app and SDK identity values in the shared concurrent map. fillParams copies
 * every entry into a QueryParams; its no-argument constructor calls it, so only entries present at
 * that moment are included. initUserAgent builds the user agent once under the class lock, and
 * resolveUserAgent falls back to it when a caller passes none. getContentType chooses plain text
 * or JSON from NetworkConfig.plainTextRequest.
 */
package com.syrirel.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.syrirel.api.ad.BrilerioSdkInfo;
import com.syrirel.api.ad.BuildConfig;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CommonParams {

    /**
     * 缓存放到map里面的参数 ConcurrentHashMap
     */
    public static ConcurrentHashMap<String, String> commonParams = new ConcurrentHashMap<>();
    /**
     * 默认用户代理
     */
    public static String userAgent;

    /**
     * 把变量放进参数列表里
     * @param key 键值
     * @param value 值
     */
    public static void putParam(String key, String value) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException; a repeated
        // key replaces the earlier value.
        commonParams.put(key, value);
    }

    /**
     * 获得当前时间戳
     *
     * @return 当前时间戳
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 返回内容类型
     *
     * @return 内容类型
     */
    public static String getContentType(){
        if(NetworkConfig.plainTextRequest){
            return "text/plain;charset=UTF-8";
        }
        return "application/json;charset=UTF-8";
    }

    /**
     * 填充参数
     * @param params
     */
    public static void fillParams(QueryParams params) {
        Iterator<String> iterator = commonParams.keySet().iterator();
        // Iteration over the concurrent map is weakly consistent: entries put during the copy may
        // or may not appear.
        while(iterator.hasNext()) {
            String key = iterator.next();
            params.addParam(key, commonParams.get(key));
        }
    }
    /**
     * 初始化参数
     * @param context
     */
    public static void initParams(Context context) {
        putParam("appId", AppInfo.getAppId());
        putParam("appV", AppVersion.getVersionName(context));
        putParam("appVc", "" + AppVersion.getVersionCode(context));
        putParam("sdkV", BrilerioSdkInfo.VERSION_NAME);
        putParam("sdkVc", BrilerioSdkInfo.VERSION_CODE + "");
        putParam("sdkN", BuildConfig.SDK_NAME);
    }

    /**
     * 生成新请求ID
     * @return 随机UUID
     */
    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 解析用户代理
     * @param ua 用户代理
     * @return 解析后的默认用户代理
     */
    public static String resolveUserAgent(String ua) {
        // Returns null until initUserAgent has run, since userAgent starts unset.
        if (!TextUtils.isEmpty(ua)) {
            return ua;
        } else {
            //Default
            return userAgent;
        }
    }

    /**
     * 初始化用户代理
     * @param context 上下文对象
     */
    public static void initUserAgent(Context context){
        synchronized (CommonParams.class){
            // buildUserAgent returns an empty string rather than null, so after the first call the
            // value is never rebuilt, even when it is empty.
            if(userAgent == null){
                userAgent = buildUserAgent(context);
            }
        }
    }

    /**
     * 构建用户代理
     * @param context 上下文对象
     * @return 构建得到的用户代理字符串
     */
    public static String buildUserAgent(Context context){
        String uaStr = null;
        // On API 17 and later the WebView default is used; any Throwable from it falls back to the
        // http.agent system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                //convert user agent string to HEX or unicode
                uaStr = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable ignore) {
                uaStr = System.getProperty("http.agent");
            }
        } else {
            uaStr = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(uaStr)) {
            uaStr = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = uaStr.length(); i < length; i++) {
                char c = uaStr.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            uaStr = sb.toString();
        }
        return uaStr;
    }

}
