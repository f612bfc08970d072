/*
 * Sets up Umeng through UMConfigure with a fixed app key and a channel read from the app's
 * metadata. The private constructor throws, so the class can only be used through its static
 * methods.
 */
package com.torretix.online.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import com.torretix.online.utils.um.UMConfigure;
import com.xuexiang.xutil.app.AppUtils;

public final class UMengInit {
    private static final String DEFAULT_CHANNEL_ID = "mibera";

    private UMengInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application app) {
        // init runs first, then preInit, and getChannel is evaluated again for each.
        com.torretix.online.utils.um.UMConfigure.init(app, "YOUR_UMENG_APP_KEY", getChannel(app), 1, "");

        preInit(app);
    }

    public static void preInit(Application app) {
        com.torretix.online.utils.um.UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", getChannel(app));


    }

    public static String getChannel(Context context) {
        String channel = "";
        try {
            // The '' + turns any value into text, so a null result becomes "null"; an exception
            // leaves the channel as the empty string.
            channel = "" + AppUtils.getAppMetaData("InstallChannel");
        } catch (Exception e) {

        }
        return channel;
    }


}
