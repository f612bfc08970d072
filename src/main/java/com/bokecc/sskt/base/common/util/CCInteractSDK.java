/*
 * Lazily makes one shared instance that holds the SDK's context; init stores it and copies it into
 * ApplicationData.globalContext, which onTerminate leaves set.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;

import com.bokecc.common.application.ApplicationData;

/**
 * Holds the application context of the classroom SDK from its init to its end.
 */
public class CCInteractSDK {

    private static CCInteractSDK instance;
    private Context context;

    public static synchronized CCInteractSDK getInstance() {
        if (instance == null) {
            instance = new CCInteractSDK();
        }
        return instance;
    }

    public void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApplicationData.globalContext = this.context;
    }

    public Context getContext() {
        return context;
    }

    public void onTerminate() {
        context = null;
    }
}
