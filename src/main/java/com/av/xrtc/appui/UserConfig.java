package com.av.xrtc.appui;

/** Screen settings of the RTC screens: the screen's long and short side, and the screenshot ban. */
public class UserConfig {
    private static boolean banScreenShot = false;
    private static int maxScreenWidth;
    private static int maxScreenHeight;

    public static boolean isBanScreenShot() {
        return banScreenShot;
    }

    public static void setBanScreenShot(boolean ban) {
        banScreenShot = ban;
    }

    public static int getMaxScreenWidth() {
        return maxScreenWidth;
    }

    public static void setMaxScreenWidth(int width) {
        maxScreenWidth = width;
    }

    public static int getMaxScreenHeight() {
        return maxScreenHeight;
    }

    public static void setMaxScreenHeight(int height) {
        maxScreenHeight = height;
    }
}
