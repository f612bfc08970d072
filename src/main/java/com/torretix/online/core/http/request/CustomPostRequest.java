package com.torretix.online.core.http.request;

import com.xuexiang.xhttp2.request.MyPostRequest;

/**
 * POST request of the app's API.
 */
public class CustomPostRequest extends MyPostRequest {

    public CustomPostRequest(String url) {
        super(url);
    }

    public static CustomPostRequest post(String url) {
        return new CustomPostRequest(url);
    }
}
