/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.common;

import android.os.SystemClock;

/**
 * Leave-by-pressing-twice.
 */
public final class ClickUtils {

    private static long sLastExitClick = 0;

    private ClickUtils() {
    }

    /**
     * The first press calls onRetry; a second within intervalMillis calls onExit.
     */
    public static void exitBy2Click(int intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastExitClick > 0 && now - sLastExitClick <= intervalMillis) {
            sLastExitClick = 0;
            if (listener != null) {
                listener.onExit();
            }
        } else {
            sLastExitClick = now;
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    public interface OnClick2ExitListener {
        void onRetry();

        void onExit();
    }
}
