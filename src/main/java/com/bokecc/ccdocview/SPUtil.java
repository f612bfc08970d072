/*
 * Wraps one SharedPreferences file behind a singleton that is created on first use, with typed
 * getters that fall back to defaults and put methods that save in the background. The preferences
 * are opened from CCInteractSDK's context when SPUtilHolder is first loaded, so that SDK must be
 * initialized before getIntsance is first called.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.sskt.base.common.util.CCInteractSDK;

public class SPUtil {

    private SharedPreferences preferences;

    private SPUtil() {
        Context context = CCInteractSDK.getInstance().getContext();
        // Java assertions are normally off on Android, so a null context shows up as a
        // NullPointerException on the next line, and SPUtilHolder then fails to initialize.
        assert context != null;
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public static final class SPUtilHolder {
        private static final SPUtil INSTANCE = new SPUtil();

        private SPUtilHolder() {
        }

        public static SPUtil getInstance() {
            return INSTANCE;
        }
    }

    public static SPUtil getIntsance() {
        return SPUtilHolder.getInstance();
    }

    public boolean getBoolean(String key) {
       return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A null or empty key makes every getter throw a NullPointerException through throw null,
        // while the put methods silently ignore such keys.
        if (TextUtils.isEmpty(key)) {
            throw null;
        }
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            //noinspection ConstantConditions
            throw null;
        }
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }
    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            //noinspection ConstantConditions
            throw null;
        }
        return preferences.getLong(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as an empty string here, as false, 0 or 0L in the other
        // single-argument getters.
        return getString(key, "");
    }
    public String getString(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            //noinspection ConstantConditions
            throw null;
        }
        return preferences.getString(key, defValue);
    }

    public void put(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the call sees the new value.
        editor.apply();
    }

    public void put(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void put(String key,long value){
        if (TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences.Editor editor=preferences.edit();
        editor.putLong(key,value);
        editor.apply();
    }

    public void put(String key,String value){
        if (TextUtils.isEmpty(key)){
            return;
        }
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(key,value);
        editor.apply();
    }
}
