/*
 * Writes debug messages to the Android log under the single tag "weplayer".
 */
package com.zalnotra.weplayer.util;

import android.util.Log;

/** The player's debug log. */
public class LogUtils {

    private static final String TAG = "weplayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
