/*
 * Wraps Android shared preferences for ints, strings and booleans, using the private FILE_NAME
 * file unless an overload names another file. Each call opens the file through the context. Writes
 * go through apply, which saves asynchronously while the in-memory values change at once.
 */
package com.zalnotra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The classroom's preferences: one default file, or a named file for the chat black list.
 */
public class SharePreferencesHelper {

    public static final String FILE_NAME = "tk_classroom";

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context, FILE_NAME).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context, FILE_NAME).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context, FILE_NAME).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context, FILE_NAME).getString(key, defValue);
    }

    /**
     * The overloads that name a file touch only that file; clear below empties only FILE_NAME.
     */
    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return sp(context, file).getString(key, defValue);
    }

    /**
     * Uses the same file as SharePreferenceUtil's boolean methods, so the keys are shared; reading
     * a key that was stored with another type throws ClassCastException.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return sp(context, FILE_NAME).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        sp(context, FILE_NAME).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context, FILE_NAME).contains(key);
    }

    public static void clear(Context context) {
        sp(context, FILE_NAME).edit().clear().apply();
    }
}
