/*
 * Stores lists as JSON strings in a private SharedPreferences file, one key per tag. Any element
 * type can be written, but getDataList always decodes the value as a list of strings.
 */
package com.elrivik.com.utils.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 SharedPreferences 以 JSON 保存一个列表
 */
public class ListDataSave {
    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        // commit writes synchronously, so the value is on disk before this method returns.
        preferences.edit().putString(tag, new Gson().toJson(datalist)).commit();
    }

    // 没有保存过时返回空列表
    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
