package com.xuexiang.xhttp2.request;

/**
 * Base of the app's requests (GET, POST and custom calls), so they share header, parameter and
 * cache handling.
 */
public abstract class MyBaseRequest<R extends MyBaseRequest> extends BaseRequest<R> {

    public MyBaseRequest(String url) {
        super(url);
    }
}
