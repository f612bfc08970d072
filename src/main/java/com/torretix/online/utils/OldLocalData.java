/*
 * Holds a cached copy of the signed-in user's profile from the private "UserInfo" preferences
 * file. initUserInfo fills the public fields from storage, clearUserInfo() blanks only those
 * fields, and the static clearUserInfo(Context) removes the same keys from storage. getToken and
 * isLogin read preferences directly, so they see stored values even if initUserInfo was never
 * called.
 */
package com.torretix.online.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class OldLocalData {
    public String Token;
    public String UserName;
    public String Email;
    public String Domain;
    public String Url;
    public String Url_Mobile;
    public int UserId;
    public int AlertTime;
    private final Context context;

    public OldLocalData(Context context) {
        this.context = context;
    }

    /**
     * 清除对象数据
     */
    public void clearUserInfo() {
        // Resets the in-memory fields only; stored values remain until the static
        // clearUserInfo(Context) runs.
        Token = "";
        UserName = "";
        Email = "";
        Domain = "";
        Url = "";
        Url_Mobile = "";
        UserId = 0;
        AlertTime = 0;
    }

    public String getToken() {
        SharedPreferences user_info = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String token = user_info.getString("Token", "");
        return token;
    }

    public void initUserInfo() {
        SharedPreferences user_info = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        Token = user_info.getString("Token", "");
        // Only UserName is trimmed, so a stored name with surrounding spaces loads without them.
        UserName = user_info.getString("UserName", "").trim();
        Email = user_info.getString("Email", "");
        Domain = user_info.getString("Domain", "");
        Url = user_info.getString("Url", "");
        Url_Mobile = user_info.getString("Url_Mobile", "");
        UserId = user_info.getInt("UserId", 0);
        AlertTime = user_info.getInt("AlertTime", 0);
    }

    /**
     * 清除本地数据
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences user_info = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user_info.edit();
        editor.remove("Token");
        editor.remove("UserName");
        editor.remove("Email");
        editor.remove("Domain");
        editor.remove("Url");
        editor.remove("Url_Mobile");
        editor.remove("UserId");
        editor.remove("AlertTime");
        // commit writes synchronously, so a read right after this call already sees the keys gone.
        editor.commit();
    }

    public boolean isLogin() {
        SharedPreferences user_info = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String token = user_info.getString("Token", "");
        int uid = user_info.getInt("UserId", 0);
        // Logged in needs both a non-empty Token and a non-zero UserId; a stored token with UserId
        // 0 still returns false.
        if ("".equals(token) || uid == 0)
            return false;
        return true;
    }
}
