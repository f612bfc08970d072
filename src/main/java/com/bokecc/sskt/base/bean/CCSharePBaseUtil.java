package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small persistent store (e.g. the server address in use), kept in SharedPreferences.
 */
public class CCSharePBaseUtil {

    private static final String NAME = "cc_sskt_base";
    private static volatile CCSharePBaseUtil instance;
    private SharedPreferences preferences;

    private CCSharePBaseUtil() {
    }

    public static CCSharePBaseUtil getInstance() {
        if (instance == null) {
            synchronized (CCSharePBaseUtil.class) {
                if (instance == null) {
                    instance = new CCSharePBaseUtil();
                }
            }
        }
        return instance;
    }

    public void setCCSharePBaseUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Null until a context was given or while nothing is stored under the key. */
    public String getString(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    public void put(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
