/* Stand-in for Umeng common (com.umeng.commonsdk), an analytics service that can't be had here: only the members this app calls. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.debug.UMLog;

/** Records the configuration it is given and logs it when logging is on; it opens no connection. */
public class UMConfigure {

    public static UMLog umDebugLog = new UMLog();

    private static volatile boolean initialized;
    private static volatile String appKey;
    private static volatile String channel;

    public UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        log("preInit " + appkey + " " + channel);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        initialized = true;
        log("init " + appkey + " " + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        umDebugLog.setEnabled(enabled);
    }

    public static boolean getInitStatus() {
        return initialized;
    }

    private static void log(String message) {
        if (umDebugLog.isEnabled()) {
            Log.i("UMConfigure", message);
        }
    }
}
