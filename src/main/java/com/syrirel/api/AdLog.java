/*
 * Debug-gated logging over android.util.Log. The four level methods pass a numeric level to
 * logChunked. logChunked returns at once unless debugEnabled was set through setDebug. Otherwise
 * it takes a tag from keyFlag with tagOf, joins the arguments with joinArgs and hands the text to
 * printLog, splitting it into 200-character pieces when it is 200 characters or longer.
 */
package com.syrirel.api;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public final class AdLog {

    /**
     * 是否开启Debug模式
     */
    public static boolean debugEnabled;

    /**
     * 设置debug模式状态
     */
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void logError(Object keyFlag, Object... args) {
        // Level numbers follow the table above printLog: 0 error, 1 warn, 2 debug, 3 info.
        logChunked(0, keyFlag, args);
    }

    public static void logInfo(Object keyFlag, Object... args) {
        logChunked(3, keyFlag, args);
    }

    public static void logWarn(Object keyFlag, Object... args) {
        logChunked(1, keyFlag, args);
    }

    public static void logDebug(Object keyFlag, Object... args) {
        logChunked(2, keyFlag, args);
    }


    // 日志级别: 0 error, 1 warn, 2 debug, 3 info, 4 verbose
    public static void printLog(int type, String tag, String msg) {
        // A type outside 0 to 4 reaches default and prints nothing.
        switch (type) {
            case 2:
                Log.d(tag, msg);
                break;
            case 0:
                Log.e(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.v(tag, msg);
                break;
            case 1:
                Log.w(tag, msg);
                break;
            default:
                break;
        }
    }

    public static void logChunked(int type, Object keyFlag, Object... args) {
        // Checked before tagOf and joinArgs, so disabled logging builds no strings.
        if (!debugEnabled) {
            return;
        }
        String tag = tagOf(keyFlag);
        String contentStr = joinArgs(args);
        int contentLength = contentStr.length();
        if (contentLength < 200) {
            printLog(type, tag, contentStr);
        } else {
            // 切割日志 防止一行过长 Logcat丢内容的问题
            int currentIndex = 0;
            // Runs ceil(length / 200) times. For 450 characters that is 3 pieces, [0,200),
            // [200,400) and [400,450), and the branch below cuts the last one short.
            while (currentIndex < Math.ceil((contentLength * 1.0f) / 200 * 1.0f)) {
                if ((currentIndex + 1) * 200 >= contentLength) {
                    printLog(type, tag, contentStr.substring(currentIndex * 200, contentLength));
                } else {
                    printLog(type, tag, contentStr.substring(currentIndex * 200, (currentIndex + 1) * 200));
                }
                currentIndex++;
            }
        }
    }

    /**
     * 对可变数组中的元素进行迭代，并以英文冒号为分隔符，拼接返回一个字符串。
     * <li>拼接空字符串(android中为:"null")。
     *
     * @param objs 待拼接的数组。
     * @return 拼接好的字符串。
     */
    public static String joinArgs(Object... objs) {
        if (objs == null) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer();
        for (Object o : objs) {
            // Every element, the last included, is followed by a colon, so ("a", null) gives
            // "a:null:" and an empty array gives an empty string.
            buffer.append(o == null ? "null" : o.toString()).append(":");
        }
        return buffer.toString();
    }

    /**
     * 根据对象获得tag。
     * <li>Android系统中，采用对象的类名称。除非通过setTag自定义了tag。
     *
     * @param obj 对象。
     * @return 对象的tag。
     */
    public static String tagOf(Object obj) {
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof View) {
            tag = ((View) obj).getTag() != null ? ((View) obj).getTag().toString() : obj.getClass().getSimpleName();
        } else {
            // Anonymous classes have an empty simple name, so the fully qualified name is used
            // instead. obj is expected non-null because this branch calls getClass() on it.
            tag = obj.getClass().getSimpleName();
            if (TextUtils.isEmpty(tag)) {
                tag = obj.getClass().getName();
            }
        }
        return tag;
    }

    public static boolean isDebug(){
        return debugEnabled;
    }
}
