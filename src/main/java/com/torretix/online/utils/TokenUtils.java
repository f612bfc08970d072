/*
 * Holds the login token in a static field mirrored to MMKV. init must run first: it initialises
 * MMKV and loads the stored token. setToken and clearToken update the field and storage together.
 */
package com.torretix.online.utils;

import android.content.Context;

import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xutil.common.StringUtils;

/**
 * token工具类
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "com.xuexiang.templateproject.utils.KEY_TOKEN";
    /**
     * Empty string after init when nothing is stored, and null after clearToken.
     */
    private static String sToken;

    private TokenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void clearToken() {
        sToken = null;
        MMKVUtils.remove(KEY_TOKEN);
    }

    /**
     * 处理登录成功
     * @param token 登录返回的token
     * @return token非空时保存并返回true
     */
     public static boolean handleLoginSuccess(String token) {
         // Blank tokens are rejected and leave the current token untouched.
         if (!StringUtils.isEmpty(token)) {
             clearToken();
             setToken(token);
             return true;
         }
         return false;
    }

    /**
     * 处理退出登录成功
     */
    public static void handleLogoutSuccess() {
        MobclickAgent.onProfileSignOff();
        //用户退出登录成功，清除本地保存的用户信息
        clearToken();
    }

    /**
     * 是否有token
     * @return true/false
     */
    public static boolean hasToken() {
        // Checks storage, not sToken, so after init with nothing stored it is false even though
        // getToken returns "".
        return MMKVUtils.containsKey(KEY_TOKEN);
    }

    public static void init(Context context) {
        MMKVUtils.init(context);
        sToken = MMKVUtils.getString(KEY_TOKEN, "");
    }

    public static String getToken() {
        return sToken;
    }

    public static void setToken(String token) {
        sToken = token;
        MMKVUtils.put(KEY_TOKEN, token);
    }

}
