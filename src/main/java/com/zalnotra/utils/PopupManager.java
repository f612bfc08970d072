/*
 * Maps each activity to its popups by string key, so code that knows only the activity and the key
 * can call a popup's method by name through reflection, or close the popup through its public
 * no-argument dismiss method. The first call to registerPopup also adds application lifecycle
 * callbacks, and their only effect is to drop an activity's entry when that activity is destroyed.
 * Popups are held as plain objects, and showPopup and dismissPopup do nothing when the activity or
 * the key was never registered.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the room's popups by activity and key, so one can be shown (by the name of its show
 * method) or dismissed from wherever the key is known.
 */
public class PopupManager {

    private static volatile PopupManager instance;
    /**
     * Keyed by activity instance; each entry holds strong references to its popups until
     * onActivityDestroyed removes it.
     */
    private final Map<Activity, Map<String, Object>> popups = new HashMap<>();
    /**
     * A plain flag, not synchronized, that keeps the first registerPopup call from adding the
     * lifecycle callbacks more than once.
     */
    private boolean callbacksRegistered;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            popups.remove(activity);
        }
    };

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public void registerPopup(Activity activity, Object popup, String key) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }
        Map<String, Object> map = popups.get(activity);
        if (map == null) {
            map = new HashMap<>();
            popups.put(activity, map);
        }
        // A second popup under the same key for the same activity replaces the first.
        map.put(key, popup);
    }

    /** Calls the registered popup's method of that name with the arguments given. */
    public void showPopup(Activity activity, String key, String methodName, Object... args) {
        Object popup = getPopup(activity, key);
        if (popup == null) {
            return;
        }
        for (Method method : popup.getClass().getMethods()) {
            // Matches by name and argument count only, not by parameter types, so with overloads
            // the first match that getMethods returns is used, and a type mismatch fails inside
            // invoke and is only printed.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(popup, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public void dismissPopup(Activity activity, String key) {
        Object popup = getPopup(activity, key);
        if (popup == null) {
            return;
        }
        try {
            popup.getClass().getMethod("dismiss").invoke(popup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object getPopup(Activity activity, String key) {
        Map<String, Object> map = popups.get(activity);
        return map == null ? null : map.get(key);
    }
}
