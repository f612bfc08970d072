package com.talmeno.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes of the whiteboard side.
 */
public class ScreenScale {

    /**
     * Height the system bars take from the physical screen (status bar plus navigation bar),
     * added back on devices whose reported height leaves it out.
     */
    public static int getMiSupplementHeight(Context context) {
        Resources res = context.getResources();
        int total = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            total += res.getDimensionPixelSize(id);
        }
        id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            total += res.getDimensionPixelSize(id);
        }
        return total;
    }
}
