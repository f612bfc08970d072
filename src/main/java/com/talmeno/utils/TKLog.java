package com.talmeno.utils;

import android.util.Log;

/**
 * Classroom log. "Upload" logs are the ones the room keeps for diagnosis: they are written to
 * the device log under their own tag and kept in a short in-memory ring for the session.
 */
public class TKLog {

    private static final String TAG = "TKLog";
    private static final int MAX_KEPT = 200;
    private static final java.util.LinkedList<String> kept = new java.util.LinkedList<>();

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg == null ? "" : msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "" : msg);
    }

    public static void uploadLog(String msg) {
        Log.i(TAG, msg == null ? "" : msg);
        synchronized (kept) {
            kept.add(msg);
            if (kept.size() > MAX_KEPT) {
                kept.removeFirst();
            }
        }
    }

    public static void uploadLogWithLeaveRoom(String msg) {
        uploadLog(msg);
    }

    public static java.util.List<String> getKeptLogs() {
        synchronized (kept) {
            return new java.util.ArrayList<>(kept);
        }
    }
}
