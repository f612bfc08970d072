/*
 * Wraps one private SharedPreferences file. init binds it to the application context, and each
 * accessor goes through sp(), which calls init with the XUtil global context if nothing has yet.
 * put picks the typed editor method from the value's runtime type and commits synchronously, while
 * get reads back by the type of the default. Doubles have no SharedPreferences type, so they are
 * kept as text and parsed back.
 */
package com.torretix.online.utils;

import com.xuexiang.xutil.XUtil;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's key-value store (tokens, settings, cached lists), kept in one SharedPreferences file.
 * init(Context) must run first.
 */
public final class MMKVUtils {

    private static final String FILE_NAME = "mmkv_default";
    private static SharedPreferences sPreferences;

    private MMKVUtils() {
    }

    public static void init(Context context) {
        // Binding to the application context means the static field never holds an Activity.
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        if (sPreferences == null) {
            // Lets callers use the store even when init was never called.
            init(XUtil.getContext());
        }
        return sPreferences;
    }

    /** Stores a String, Integer, Boolean, Long, Float, Double or Set of String; null removes the key. */
    @SuppressWarnings("unchecked")
    public static boolean put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Kept as text because SharedPreferences has no double type; get with a Double default
            // parses it back, so 2.5 is stored as "2.5".
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Set) {
            // The set is taken to hold Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its toString text, so it can only be read back as a
            // String.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /** The stored value read as the type of defaultValue; defaultValue when the key is absent. */
    public static Object get(String key, Object defaultValue) {
        // The default's type decides the reader; reading a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp().getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp().getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            String s = sp().getString(key, null);
            return s == null ? defaultValue : Double.valueOf(s);
        }
        // String, null and any other default read the key as a String, with a non-String default
        // passed as its toString text.
        return getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public static boolean containsKey(String key) {
        return sp().contains(key);
    }

    public static void remove(String key) {
        // Unlike put, the result of commit is dropped here.
        sp().edit().remove(key).commit();
    }
}
