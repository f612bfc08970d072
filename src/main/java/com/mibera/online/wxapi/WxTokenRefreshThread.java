/*
 * Runs the WeChat refresh_token request off the main thread using tokenBean's refresh token,
 * parses the reply with Gson, and passes a token bean to the activity's user info request. Both
 * fields must be set before start.
 */
package com.mibera.online.wxapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torretix.online.utils.UtilsOkhttp;

class WxTokenRefreshThread extends Thread {

    public WXEntryActivity activity;
    public WXAccessTokenBean tokenBean;

    @Override
    public void run() {
        super.run();
        String wxAppId = "YOUR_WECHAT_APP_ID";
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + wxAppId + "&grant_type=refresh_token&refresh_token=" + tokenBean.getRefreshToken();
        String wxAccessTokenJson = UtilsOkhttp.Get(url);
        if (!TextUtils.isEmpty(wxAccessTokenJson)) {
            Gson gson = new Gson();
            WXAccessTokenBean tb = gson.fromJson(wxAccessTokenJson, WXAccessTokenBean.class);
            if (tb != null) {
                // When the refreshed reply has an empty unionid, its new bean is sent; otherwise
                // the original tokenBean is used.
                if (TextUtils.isEmpty(tb.getUnionId())) {
                    WXEntryActivity.loadWxUserInfo(activity, tb);
                } else {
                    WXEntryActivity.loadWxUserInfo(activity, tokenBean);
                }
            }
        }
    }
}
