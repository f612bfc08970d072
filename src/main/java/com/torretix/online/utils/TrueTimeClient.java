package com.torretix.online.utils;

/**
 * The current time for lesson checks. It follows the device clock, corrected by the offset a
 * server time last gave.
 */
public class TrueTimeClient {

    private static volatile long sOffsetMillis;

    /** Records a time read from a server, so later readings follow that clock. */
    public static void setServerTime(long serverMillis) {
        sOffsetMillis = serverMillis - System.currentTimeMillis();
    }

    /** Milliseconds since the epoch. */
    public static long getNtpTime() {
        return System.currentTimeMillis() + sOffsetMillis;
    }

    /** Seconds since the epoch. */
    public static long getCurrentTimestamp() {
        return getNtpTime() / 1000;
    }
}
