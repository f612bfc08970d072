package com.talmeno;

/**
 * Values the classroom shares between its views.
 */
public class Constant {
    /** Whether this build is a customised classroom (hides some of the standard controls). */
    public static boolean IS_CUSTOMZIED = false;
    /** Height in pixels of the room's tool bar, set once the bar is laid out. */
    public static int toolBarHeight = 0;
    /** Hearts a student may still send, and the stars the hearts have earned. */
    public static int AIXIN_NUMBER = 10;
    public static int AIXIN_STAR_COUNT = 0;
}
