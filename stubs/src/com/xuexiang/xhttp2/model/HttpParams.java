/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: plain values (sent in the query or as form fields) and files.
 */
public class HttpParams {
    public LinkedHashMap<String, Object> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, Object value) {
        put(key, value);
    }

    public HttpParams put(String key, Object value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
        return this;
    }

    public HttpParams put(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpParams put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
        return this;
    }

    public HttpParams put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
        return this;
    }

    public boolean isEmpty() {
        return urlParamsMap.isEmpty() && fileParamsMap.isEmpty();
    }
}
