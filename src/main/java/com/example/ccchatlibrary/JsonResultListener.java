/*
 * Passes the value DocPreviewAdapter.parseJson builds from a successful reply to onSuccess, and a
 * JSONException's message or an HTTP failure message to onFailure; nothing is reported when
 * callback is null.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

class JsonResultListener implements OKHttpStatusListener {

    public ChatCallbacks.ResultCallback callback;

    @Override
    public void onSuccessed(String response) {
        try {
            if (callback != null) {
                // Only JSONException is caught, so any other exception from parseJson or onSuccess
                // leaves this method.
                callback.onSuccess(DocPreviewAdapter.parseJson(response));
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailure(msg);
        }
    }
}
