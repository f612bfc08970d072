/*
 * Stores the SDK's int and boolean settings in one private preferences file shared by every
 * caller, under keys the caller chooses.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small settings (chat text size, language, chat switch) in one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "cc_sskt_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A null context returns the default without touching storage. The save methods have no
        // such check.
        if (context == null) {
            return defValue;
        }
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply() writes to disk in the background, while the in-memory value changes at once, so
        // a read right after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
