package com.bokecc.common.crash;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the business parameters (room, account, role, user) that go with a crash report and
 * writes them to the device log when a report is made.
 */
public class CCCrashManager {

    private static final String TAG = "CCCrashManager";
    private static CCCrashManager instance;
    private final HashMap<Object, Object> businessParams = new HashMap<>();

    public static synchronized CCCrashManager getInstance() {
        if (instance == null) {
            instance = new CCCrashManager();
        }
        return instance;
    }

    public synchronized void setBusinessParams(Map<?, ?> params) {
        businessParams.clear();
        if (params != null) {
            businessParams.putAll(params);
        }
    }

    public synchronized void reportExecute() {
        Log.i(TAG, "crash report params " + businessParams);
    }
}
