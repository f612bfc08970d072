package com.zalnotra.ui.live.helper;

import com.talmeno.http.ResponseCallBack;

import org.json.JSONObject;

/**
 * A room API answer split into success (result 0: the "data" part as JSON text, or the whole
 * answer when it has none) and failure (the result code or HTTP status, and a message).
 */
public abstract class TKBaseResponseCallBack implements ResponseCallBack {

    public abstract void onSuccess(String response);

    public abstract void onFailure(int code, String msg);

    @Override
    public void success(int statusCode, JSONObject response) {
        if (response == null) {
            onFailure(statusCode, "");
            return;
        }
        int result = response.optInt("result", 0);
        if (result == 0) {
            Object data = response.opt("data");
            onSuccess(data != null && data != JSONObject.NULL ? data.toString() : response.toString());
        } else {
            onFailure(result, response.optString("msg"));
        }
    }

    @Override
    public void failure(int statusCode, Throwable error, JSONObject response) {
        onFailure(statusCode, error != null ? error.getMessage() : (response != null ? response.optString("msg") : ""));
    }
}
