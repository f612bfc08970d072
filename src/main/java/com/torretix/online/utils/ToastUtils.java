/*
 * All public show methods end in show(), which builds the toast from XUtil's application context
 * and the gravity fields, running at once on the main thread and otherwise posting to HANDLER. The
 * gravity that setGravity stores is static, so it applies to every later toast from any caller
 * until it is changed again.
 */
package com.torretix.online.utils;

import com.xuexiang.xutil.XUtil;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread: they are always shown on the main thread.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * -1 means no position was set, so the toast keeps its default placement; setGravity(-1, ...)
     * brings that back.
     */
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    /** Where the following toasts appear. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        // The resource id becomes a string on the calling thread, before any hand-off to the main
        // thread.
        show(XUtil.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(XUtil.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(XUtil.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // A null text shows nothing and posts nothing.
        if (text == null) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(XUtil.getContext(), text, duration);
            // The gravity is read when the runnable runs, so a setGravity made between posting and
            // running still applies to this toast.
            if (sGravity != -1) {
                toast.setGravity(sGravity, sXOffset, sYOffset);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
