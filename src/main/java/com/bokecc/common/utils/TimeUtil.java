package com.bokecc.common.utils;

import java.util.Locale;

/**
 * Time formatting helpers of the CC SDK.
 */
public class TimeUtil {

    /**
     * Formats a number of seconds as minutes and seconds, "mm:ss" (hours are added when needed).
     */
    public static String formatNamed(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
