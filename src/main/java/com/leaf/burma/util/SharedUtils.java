/*
 * Each instance wraps the "shared_data" preferences file for string reads and writes.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in SharedPreferences.
 */
public class SharedUtils {

    private final SharedPreferences mPreferences;

    private SharedUtils(Context context) {
        mPreferences = context.getSharedPreferences("shared_data", Context.MODE_PRIVATE);
    }

    public static SharedUtils instance(Context context) {
        // A new wrapper on every call, reading the same named preferences file.
        return new SharedUtils(context);
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes asynchronously, but the change is visible to getString at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
