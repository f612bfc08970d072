/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.common.logger;

import android.util.Log;

/**
 * Logs under one tag.
 */
public final class Logger {

    private static final String TAG = "XUtil";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, t != null ? String.valueOf(t.getMessage()) : "null", t);
    }
}
