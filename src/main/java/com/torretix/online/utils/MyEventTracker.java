/*
 * Sends Matomo events through the application's tracker, but only when AppConfig reports isCNSite,
 * isCNADTSite or isCPZHSite; otherwise both methods return without tracking. Both methods are
 * synchronized on the class.
 */
package com.torretix.online.utils;

import com.torretix.online.CommonApp;

import org.matomo.sdk.extra.TrackHelper;

public class MyEventTracker {

    public static String ACTION_CLICK = "click";
    public static String ACTION_CLOSE = "close";
    public static String ACTION_OTHER = "other";

    public synchronized static void trackEvent(String category, String action, String name, Float value) {
        AppConfig config = AppConfig.INSTANCE;
        if (!config.isCNSite() && !config.isCNADTSite() && !config.isCPZHSite()) {
            return;
        }

        TrackHelper.track().event(category, action).name(name).value(value)
                .with(CommonApp.getInstance().getTracker());
    }

    public synchronized static void trackReserveEvent(String name, String category) {
        AppConfig config = AppConfig.INSTANCE;
        if (!config.isCNSite() && !config.isCNADTSite() && !config.isCPZHSite()) {
            return;
        }
        // Here the name argument becomes the event action, category becomes the event name, and
        // the value is fixed at 1.
        TrackHelper.track().event("Reserve", name).name(category).value(1f)
                .with(CommonApp.getInstance().getTracker());
    }
}
