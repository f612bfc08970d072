/*
 * Wraps the analytics SDK's MobclickAgent calls so that they run through reflection. Each method
 * loads the SDK class by name, creates an instance, looks up the matching method and invokes it
 * with the caller's arguments. Any exception at any of these steps is swallowed, so when the SDK
 * cannot be loaded or reflected on, the call does nothing and reports nothing.
 */
package com.torretix.online.utils.um;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Map;

public class MobclickAgent {

    /**
     * Passes the activity as the Context parameter to the SDK's onEventObject, along with the
     * event id and parameter map unchanged.
     */
    public static void onEventObject(Activity activity, String eventId, Map<String, Object> params) {
        try {
            // newInstance needs an accessible no-argument constructor, and any failure here skips
            // the call. The new object is only used as the receiver for invoke.
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onEventObject", Context.class, String.class, Map.class);
            method.invoke(object, activity, eventId, params);
        } catch (Exception e) {
        }
    }

    /**
     * Same reflective pattern with a single String argument, resolved as getMethod("onPageEnd",
     * String.class).
     */
    public static void onPageEnd(String pageName) {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onPageEnd", String.class);
            method.invoke(object, pageName);
        } catch (Exception e) {
        }
    }


    public static void onPageStart(String pageName) {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onPageStart", String.class);
            method.invoke(object, pageName);
        } catch (Exception e) {
        }
    }


    public static void onPause(Context context) {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onPause", Context.class);
            method.invoke(object, context);
        } catch (Exception e) {
        }
    }


    /**
     * The user id is forwarded as is and never checked for null or empty on this side.
     */
    public static void onProfileSignIn(String userId) {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onProfileSignIn", String.class);
            method.invoke(object, userId);
        } catch (Exception e) {
        }
    }


    /**
     * The method is looked up with no parameter types, so it matches only the SDK's zero-argument
     * onProfileSignOff.
     */
    public static void onProfileSignOff() {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onProfileSignOff");
            method.invoke(object);
        } catch (Exception e) {
        }
    }


    public static void onResume(Context context) {
        try {
            Object object = Class.forName("com.umeng.analytics.MobclickAgent").newInstance();
            Method method = Class.forName("com.umeng.analytics.MobclickAgent").getMethod("onResume", Context.class);
            method.invoke(object, context);
        } catch (Exception e) {
        }
    }

}
