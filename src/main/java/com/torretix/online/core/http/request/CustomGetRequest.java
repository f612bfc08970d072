package com.torretix.online.core.http.request;

import com.xuexiang.xhttp2.request.MyGetRequest;

/**
 * GET request of the app's API.
 */
public class CustomGetRequest extends MyGetRequest {

    public CustomGetRequest(String url) {
        super(url);
    }

    public static CustomGetRequest get(String url) {
        return new CustomGetRequest(url);
    }
}
