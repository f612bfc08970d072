package com.torretix.online.utils;

import android.content.Context;

/**
 * The language the user picked on the start screen, stored as "key/name" (e.g. "zh/简体中文").
 */
public class SPUtils {

    private static final String FILE_NAME = "language_setting";
    private static final String KEY_LANGUAGE = "language";

    /** The stored "key/name", or "" when none was picked. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }
}
