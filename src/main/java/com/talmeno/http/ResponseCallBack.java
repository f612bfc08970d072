package com.talmeno.http;

import org.json.JSONObject;

/**
 * Result of a room web API call: the JSON answer, or the failure with whatever JSON came back.
 */
public interface ResponseCallBack {
    void success(int statusCode, JSONObject response);

    default void failure(int statusCode, Throwable error, JSONObject response) {
    }
}
