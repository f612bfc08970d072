/*
 * Reports an HTTP reply to a ResultCallback after DocPreviewAdapter.checkHeader inspects it:
 * returning normally gives onSuccess(null), while JSONException or ApiException gives onFailure
 * with the exception message. A null callback silences both paths.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

class CheckHeaderListener implements OKHttpStatusListener {

    public ChatCallbacks.ResultCallback callback;

    @Override
    public void onSuccessed(String response) {
        if (callback == null) {
            return;
        }

        try {
            DocPreviewAdapter.checkHeader(response);
            callback.onSuccess(null);
        } catch (JSONException | ApiException e) {
            callback.onFailure(e.getMessage());
        } catch (Exception e) {
            // Other exceptions end here as a printed stack trace, with no callback call.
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
