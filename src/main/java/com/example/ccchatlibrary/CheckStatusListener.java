/*
 * Runs a successful HTTP reply through DocPreviewAdapter.checkUser, then calls onSuccess(null) on
 * a normal return or onFailure with the message of a JSONException or ApiException; HTTP failures
 * forward their message. A null callback makes both methods return at once.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

class CheckStatusListener implements OKHttpStatusListener {

    public ChatCallbacks.ResultCallback callback;

    @Override
    public void onSuccessed(String response) {
        if (callback == null) {
            return;
        }

        try {
            DocPreviewAdapter.checkUser(response);
            callback.onSuccess(null);
        } catch (JSONException | ApiException e) {
            callback.onFailure(e.getMessage());
        } catch (Exception e) {
            // Other exceptions are printed and no callback method runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback == null) {
            return;
        }

        callback.onFailure(msg);
    }
}
