/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;

/**
 * Starts activities from anywhere (a new task when not started from an activity).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(XUtil.getContext(), cls));
    }

    /**
     * Starts the activity with one extra under the key.
     */
    public static void startActivity(Class<?> cls, String key, Object param) {
        Intent intent = new Intent(XUtil.getContext(), cls);
        if (param instanceof String) {
            intent.putExtra(key, (String) param);
        } else if (param instanceof Integer) {
            intent.putExtra(key, (Integer) param);
        } else if (param instanceof Long) {
            intent.putExtra(key, (Long) param);
        } else if (param instanceof Boolean) {
            intent.putExtra(key, (Boolean) param);
        } else if (param instanceof Float) {
            intent.putExtra(key, (Float) param);
        } else if (param instanceof Double) {
            intent.putExtra(key, (Double) param);
        } else if (param instanceof Bundle) {
            intent.putExtra(key, (Bundle) param);
        } else if (param instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) param);
        } else if (param instanceof Serializable) {
            intent.putExtra(key, (Serializable) param);
        } else if (param != null) {
            intent.putExtra(key, String.valueOf(param));
        }
        startActivity(intent);
    }

    private static void startActivity(Intent intent) {
        Context context = XUtil.getContext();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
