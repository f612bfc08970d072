package com.torretix.online.core.http.request;

import android.text.TextUtils;

import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.request.MyGetRequest;

/**
 * GET request of the app's API; it carries the token of the student logged in now.
 */
public class CustomGetRequest extends MyGetRequest {

    public CustomGetRequest(String url) {
        super(url);
        if (!TextUtils.isEmpty(TokenUtils.getToken())) {
            headers("token", TokenUtils.getToken());
        }
    }

    public static CustomGetRequest get(String url) {
        return new CustomGetRequest(url);
    }
}
