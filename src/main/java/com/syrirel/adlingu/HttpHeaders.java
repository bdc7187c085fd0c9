package com.syrirel.adlingu;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.ConcurrentHashMap;

public class HttpHeaders {

    public static ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
    public static String userAgent;
    public static boolean userAgentReady;

    public static void initUserAgent(Context context) {
        if (context == null || userAgentReady) return;
        userAgentReady = true;

        String value;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                value = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable ignored) {
                value = System.getProperty("http.agent");
            }
        } else {
            value = System.getProperty("http.agent");
        }

        if (!TextUtils.isEmpty(value)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append(String.format("", (int) c));
                }
            }
            value = sb.toString();
        } else {
            value = "";
        }

        userAgent = value;
    }

    public static String getContentType() {
        return TextConfig.plainText ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8";
    }

    public static String getUserAgent(String ua) {
        return !TextUtils.isEmpty(ua) ? ua : userAgent;
    }

    public static void applyHeaders(HeaderSetter req) {
        for (String key : headers.keySet()) {
            req.setHeader(key, headers.get(key));
        }
    }
}
