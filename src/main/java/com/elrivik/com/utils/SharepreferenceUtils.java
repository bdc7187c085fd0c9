/*
 * Static helpers that open a private SharedPreferences file on each call and read or write one
 * value. Three files are used: dataSplash for putData and getData; string for putInfo, getInfo,
 * the int pair, removeKey and clearKey; and brightness for the boolean pair. A key written through
 * one group is therefore not seen by another. Writes use commit, which saves synchronously on the
 * calling thread.
 */
package com.elrivik.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference工具
 *
 */

public class SharepreferenceUtils {

    public static void putData(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences("dataSplash",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, values).commit();
    }

    public static String getData(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("dataSplash",
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public static void putInfo(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, values).commit();
    }

    public static String getInfo(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putInt(Context context, String key, int values) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, values).commit();
    }

    public static int getInt(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        // A missing key reads as -1, the same as a stored -1.
        return sp.getInt(key, -1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("brightness",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("brightness",
                Context.MODE_PRIVATE);
        // A missing key reads as true.
        return sp.getBoolean(key, true);
    }

    // 删除某键值对
    public static boolean removeKey(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
        // Returns true whatever commit reports.
        return true;
    }

    public static boolean clearKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences("string",
                Context.MODE_PRIVATE);
        // Removes every key in the string file, both info strings and ints. The dataSplash and
        // brightness files stay untouched.
        sp.edit().clear().commit();
        return true;
    }

}
