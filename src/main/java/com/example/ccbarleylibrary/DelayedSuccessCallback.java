/*
 * Treats any server response as success without reading its body, and calls onSuccess 100 ms later
 * on the thread that delivered the response. Transport failures pass their message to onFailure,
 * and a null callback makes both paths do nothing.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;

class DelayedSuccessCallback implements EasyCallback {
    public CCBarLeyCallBack callback;

    @Override
    public void onFailure(EasyCall easyCall, Throwable e) {
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
    }

    @Override
    public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
        if (callback != null) {
            try {
                // Blocks the delivering thread; an interruption here is caught, so onSuccess is
                // not called.
                Thread.sleep(100);
                callback.onSuccess(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
