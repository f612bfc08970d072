/*
 * Static logging helpers. debug writes at debug level only while isPrint is true, log always
 * writes at info level, and both drop null messages.
 */
package com.minobex.blepenlib.utils;

import android.util.Log;

/**
 * 蓝牙笔库日志, isPrint 为 false 时不输出调试日志
 */
public final class BleLog {

    public static String defaultTag = "BlePenLib";
    public static boolean isPrint = true;

    public static void debug(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }

    public static void log(String msg) {
        if (msg != null) {
            Log.i(defaultTag, msg);
        }
    }
}
