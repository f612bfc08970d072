package com.talmeno.utils;

import android.content.Context;

/**
 * Size helper of the whiteboard side.
 */
public class KeyBoardUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
