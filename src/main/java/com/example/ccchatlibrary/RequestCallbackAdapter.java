/*
 * Adapts CCRequestCallback results onto an OKHttpStatusListener, which must be assigned before
 * either method runs.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;

//适配器
class RequestCallbackAdapter implements CCRequestCallback {

    public OKHttpStatusListener listener;

    @Override
    public void onSuccess(Object data) {
        // Null data reaches the listener as "", so it always receives a string; other data is
        // passed through toString.
        if (data != null) {
            listener.onSuccessed(data.toString());
        }
        else
            listener.onSuccessed("");
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.onFailed(code, msg);
    }
}
