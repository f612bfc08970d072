/* Stand-in for Tencent Bugly (com.tencent.bugly), a crash-reporting service that can't be had here: only the members this app calls. */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the user data that would go with crash reports; nothing is sent anywhere. */
public final class CrashReport {

    private static final Map<String, String> USER_DATA = new ConcurrentHashMap<>();

    private CrashReport() {
    }

    public static void putUserData(Context context, String key, String value) {
        if (key != null) {
            USER_DATA.put(key, value == null ? "" : value);
        }
    }

    public static String getUserData(Context context, String key) {
        return USER_DATA.get(key);
    }
}
