/*
 * Stores objects as JSON strings in the "app_preference" file and reads them back by class.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON in SharedPreferences.
 */
public class PreferenceUtil {

    /**
     * Both fields stay null until init, so set and getObject require init to have run first.
     */
    private static SharedPreferences sPreferences;
    private static Gson sGson;

    public static void init(Context context, Gson gson) {
        sPreferences = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        sGson = gson;
    }

    public static void set(String key, Object value) {
        // apply writes asynchronously.
        sPreferences.edit().putString(key, sGson.toJson(value)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = sPreferences.getString(key, null);
        // A stored string is parsed as the requested class, which should match the class used by
        // set.
        return json == null ? null : sGson.fromJson(json, cls);
    }
}
