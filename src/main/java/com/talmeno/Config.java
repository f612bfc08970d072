package com.talmeno;

/**
 * Build-time settings of the whiteboard side.
 */
public class Config {
    /** Loads the whiteboard's test page instead of the room's. */
    public static boolean isWhiteBoardTest = false;
    /** Where crash reports are uploaded; empty keeps them on the device. */
    public static String CRASH_URL = "";
}
