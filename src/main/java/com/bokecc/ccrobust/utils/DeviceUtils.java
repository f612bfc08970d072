package com.bokecc.ccrobust.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for patch reports: a random UUID made once and kept in the app's preferences.
 */
public class DeviceUtils {

    private static final String PREFS = "cc_robust";
    private static final String KEY_UUID = "uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
