package com.torretix.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One app-wide preference file of string flags (tips already shown, switches).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "shared_data";
    private static SharedPreferencesUtil sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil(context);
        }
        return sInstance;
    }

    public void putSP(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public String getSP(String key) {
        return mPreferences.getString(key, "");
    }
}
