/*
 * Finishes the pauseRecord chain begun by LiveStateCallback. A reply whose body parses as JSON is
 * reported to the caller as success with a null result, and a transport failure or unparsable body
 * is reported as error 1004.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

class LiveStateResponseCallback implements EasyCallback {

    private final LiveStateCallback parent;

    public LiveStateResponseCallback(LiveStateCallback parent) {
        this.parent = parent;
    }

    public void onFailure(EasyCall call, Throwable e) {
        CCAtlasClient.reportError(this.parent.client, 1004, e.getMessage(), this.parent.callback);
    }

    public void onResponse(EasyCall call, EasyResponse response) {
        String body = response.string();

        try {
            // Only checks that the body parses; the result itself is not used
            ParseUtil.getJsonObj(body);
            CCAtlasClient.accessPostSuccess(this.parent.client, this.parent.callback, null);
        } catch (Exception e) {
            CCAtlasClient.reportError(this.parent.client, 1004, e.getMessage(), this.parent.callback);
        }
    }
}
