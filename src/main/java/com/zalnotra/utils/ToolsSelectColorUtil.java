/*
 * Keeps one static selected drawing colour as a hex string, shared by all callers until clearData
 * resets it to black, and maps colours to indices 0 to 7 of a fixed palette. Type 1 callers may
 * keep a colour outside the palette; other types force it back to black.
 */
package com.zalnotra.utils;

import java.util.Arrays;

public class ToolsSelectColorUtil {
    private static String[] mColor = {"#000000", "#FFFFFF", "#FF0000", "#FF7500", "#FFF600", "#2EA937", "#40C3FF", "#E352FF"};
    private static String mSelectedColor = "#000000";
    public static void clearData() {
        mSelectedColor = "#000000";
    }

    public static String getShowPopColorStr(int type) {
        // Only an off-palette selection changes, and for any type other than 1 the shared field
        // itself is reset, not just the returned value.
        if (!Arrays.asList(mColor).contains(mSelectedColor)) {
            if (type != 1) {
                mSelectedColor = "#000000";
            }
        }
        return mSelectedColor;
    }

    public static void setShowPopColorStr(String str) {
        ToolsSelectColorUtil.mSelectedColor = str;
    }

    /**
     * Exact, case-sensitive comparison: a lowercase hex string gives -1, and a null color throws.
     */
    public static int getColorType(String color) {
        if (color.equals("#000000")) {
            return 0;
        } else if (color.equals("#FFFFFF")) {
            return 1;
        } else if (color.equals("#FF0000")) {
            return 2;
        } else if (color.equals("#FF7500")) {
            return 3;
        } else if (color.equals("#FFF600")) {
            return 4;
        } else if (color.equals("#2EA937")) {
            return 5;
        } else if (color.equals("#40C3FF")) {
            return 6;
        } else if (color.equals("#E352FF")) {
            return 7;
        }
        return -1;
    }

    public static int showPopColor(int type) {
        if (mSelectedColor.equals("#000000")) {
            return 0;
        } else if (mSelectedColor.equals("#FFFFFF")) {
            return 1;
        } else if (mSelectedColor.equals("#FF0000")) {
            return 2;
        } else if (mSelectedColor.equals("#FF7500")) {
            return 3;
        } else if (mSelectedColor.equals("#FFF600")) {
            return 4;
        } else if (mSelectedColor.equals("#2EA937")) {
            return 5;
        } else if (mSelectedColor.equals("#40C3FF")) {
            return 6;
        } else if (mSelectedColor.equals("#E352FF")) {
            return 7;
        }
        // For an off-palette selection: -1 for type 1, and 0 for any other type.
        if (type == 1) {
            return -1;
        }
        return 0;
    }
}
