/*
 * Static wrappers that pass each tag and message unchanged to android.util.Log at info, debug,
 * warning or error level, with no filtering or formatting.
 */
package com.av.xrtc.util;

import android.util.Log;

/** The engine layer's log, on the platform log. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
