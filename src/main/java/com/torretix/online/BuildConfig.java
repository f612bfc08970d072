package com.torretix.online;

/**
 * Build settings of the app.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mibera.online";
    /**
     * Whether this build carries the push service (JPush).
     */
    public static final boolean hasJPush = true;
}
