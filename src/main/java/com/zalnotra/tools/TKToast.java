/*
 * Shows toasts through the application context where there is one; the int overloads load the
 * string first. customToastOnce keeps the last text and time in static fields to drop quick
 * repeats.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the classroom. A "once" toast is not repeated while the same text is still showing.
 */
public class TKToast {

    private static Toast lastToast;
    private static String lastText;
    /**
     * Set only by customToastOnce.
     */
    private static long lastTime;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        lastToast = Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(), text, duration);
        lastToast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }

    public static void customToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void customToastOnce(Context context, String text) {
        long now = System.currentTimeMillis();
        // The same text within 2000 ms is dropped: "A" at 0 ms shows, at 1500 ms is skipped, and
        // at 2100 ms shows and restarts the window. Null text never matches, so it always shows.
        if (text != null && text.equals(lastText) && now - lastTime < 2000) {
            return;
        }
        lastText = text;
        lastTime = now;
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void customToastTop(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Top centred, 120 pixels down from the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 120);
        toast.show();
        lastToast = toast;
    }
}
