package com.bokecc.ccrobust.utils;

import android.util.Log;

/**
 * The patch loader's console log; silent until debug is switched on.
 */
public class Logger {

    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
