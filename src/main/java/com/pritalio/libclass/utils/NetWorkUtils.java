/*
 * Opens the system's Wi-Fi settings screen from any context.
 */
package com.pritalio.libclass.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetWorkUtils {
    /** Opens the system's Wi-Fi settings. */
    public static void startWifiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
