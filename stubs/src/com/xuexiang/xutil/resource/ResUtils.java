/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.resource;

import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

/**
 * Resources of the application context.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return XUtil.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(XUtil.getContext(), resId);
    }
}
