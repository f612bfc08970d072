package com.torretix.online.core.http.request;

import android.text.TextUtils;

import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.request.MyPostRequest;

/**
 * POST request of the app's API; it carries the token of the student logged in now.
 */
public class CustomPostRequest extends MyPostRequest {

    public CustomPostRequest(String url) {
        super(url);
        if (!TextUtils.isEmpty(TokenUtils.getToken())) {
            headers("token", TokenUtils.getToken());
        }
    }

    public static CustomPostRequest post(String url) {
        return new CustomPostRequest(url);
    }
}
