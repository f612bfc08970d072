/*
 * Reports a reply with no payload: DocPreviewAdapter.checkVoidResult checks the response, a normal
 * return gives onSuccess(null), and a JSONException, ApiException or HTTP failure gives onFailure
 * with its message. While callback is null, nothing is reported.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

import org.json.JSONException;

class VoidResultListener implements OKHttpStatusListener {

    public ChatCallbacks.ResultCallback callback;

    @Override
    public void onSuccessed(String response) {
        if (callback != null) {
            try {
                DocPreviewAdapter.checkVoidResult(response);
                callback.onSuccess(null);
            } catch (JSONException | ApiException e) {
                callback.onFailure(e.getMessage());
            } catch (Exception e) {
                // Other exceptions are only printed; the callback gets no result.
                e.printStackTrace();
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
