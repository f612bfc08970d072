/*
 * Static entry point for the app's HTTP calls. The get, post, custom and downloadFile factories
 * each return a new request of the app's own type. The base URL, common headers, cache and
 * instance are read straight from XHttp's shared settings, so whatever is configured there applies
 * to every request built here.
 */
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.cache.RxCache;
import com.xuexiang.xhttp2.model.HttpHeaders;
import com.xuexiang.xhttp2.request.MyCustomRequest;
import com.xuexiang.xhttp2.request.MyDownloadRequest;
import com.xuexiang.xhttp2.request.MyGetRequest;
import com.xuexiang.xhttp2.request.MyPostRequest;

/**
 * The app's request entry point: builds its own request types over the shared XHttp settings
 * (base URL, common headers, timeout, cache).
 */
public final class MyXHttp {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private MyXHttp() {
    }

    public static XHttp getInstance() {
        return XHttp.getInstance();
    }

    public static MyGetRequest get(String url) {
        return new MyGetRequest(url);
    }

    public static MyPostRequest post(String url) {
        return new MyPostRequest(url);
    }

    public static MyCustomRequest custom() {
        return new MyCustomRequest();
    }

    public static MyDownloadRequest downloadFile(String url) {
        return new MyDownloadRequest(url);
    }

    public static String getBaseUrl() {
        return XHttp.getBaseUrl();
    }

    public static HttpHeaders getCommonHeaders() {
        return XHttp.getCommonHeaders();
    }

    public static RxCache getRxCache() {
        return XHttp.getRxCache();
    }

    /**
     * removeCache drops one cached entry by its key, while clearCache below empties the whole
     * cache XHttp holds.
     */
    public static void removeCache(String key) {
        XHttp.removeCache(key);
    }

    public static void clearCache() {
        XHttp.clearCache();
    }
}
