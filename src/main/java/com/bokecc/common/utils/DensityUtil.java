/*
 * Converts dp to pixels and reports the display size, either from the resources' display metrics
 * or, in getRealHeight, from the default display's real metrics.
 */
package com.bokecc.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size helpers of the CC SDK.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The full display size (x width, y height), including system bars.
     */
    public static Point getRealHeight(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager it falls back to the resources' metrics that getWidth and
        // getHeight use.
        if (wm == null) {
            point.set(getWidth(context), getHeight(context));
            return point;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        point.set(dm.widthPixels, dm.heightPixels);
        return point;
    }
}
