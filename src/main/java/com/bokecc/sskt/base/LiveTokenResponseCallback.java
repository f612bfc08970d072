/*
 * Finishes the endRecord chain begun by LiveTokenCallback, reporting success with a null result
 * for any reply and error 1004 on a transport failure.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;

class LiveTokenResponseCallback implements EasyCallback {

    private final LiveTokenCallback parent;

    public LiveTokenResponseCallback(LiveTokenCallback parent) {
        this.parent = parent;
    }

    public void onFailure(EasyCall call, Throwable e) {
        CCAtlasClient.reportError(this.parent.client, 1004, e.getMessage(), this.parent.callback);
    }

    public void onResponse(EasyCall call, EasyResponse response) {
        // The body is read but not inspected
        response.string();
        // Unlike LiveInfoResponseCallback and LiveStateResponseCallback, no JSON check is made, so
        // even an empty body counts as success.
        CCAtlasClient.accessPostSuccess(this.parent.client, this.parent.callback, null);
    }
}
