/*
 * Process-wide string store backed by one private SharedPreferences file. getInstance creates the
 * single instance lazily under the class lock. Later calls reuse that instance whatever context
 * they pass.
 */
package com.minobex.blepenlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙笔库的本地存储 (上次连接的设备等)
 */
public final class SharedPreferencesUtil {

    private static final String FILE_NAME = "ble_pen_lib";
    private static SharedPreferencesUtil instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by the
        // static instance.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
