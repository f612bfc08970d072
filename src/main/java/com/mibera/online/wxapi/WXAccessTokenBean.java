/*
 * Holds the token fields that Gson fills from a WeChat OAuth JSON reply; the public field names
 * match the JSON keys, and the getters return them.
 */
package com.mibera.online.wxapi;

public class WXAccessTokenBean {

    public String access_token;
    public String refresh_token;
    public String openid;
    public String unionid;

    public String getAccessToken() {
        return access_token;
    }

    public String getUnionId() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
    
}
