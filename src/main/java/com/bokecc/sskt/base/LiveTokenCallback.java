/*
 * Handles the reply to a first request by reading "liveid" from its JSON body and issuing
 * endRecord for that id. The second reply goes to LiveTokenResponseCallback, which reads this
 * object's client and callback fields. The chained call is added to the client's pending calls,
 * and each failure on this path reaches the caller through reportError with code 1004.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LiveTokenCallback implements EasyCallback {
    final CCAtlasCallBack callback;
    final CCAtlasClient client;

    public LiveTokenCallback (CCAtlasClient client, CCAtlasCallBack callback) {
        this.client = client;
        this.callback = callback;
    }

    public void onFailure(EasyCall easyCall, Throwable e) {
        CCAtlasClient.reportError(this.client, 1004, e.getMessage(), this.callback);
    }

    public void onResponse(EasyCall easyCall, EasyResponse response) {
        try {
            String json = response.string();
            JSONObject obj = ParseUtil.getJsonObj(json);
            // optString yields an empty string when "liveid" is absent, so endRecord is still
            // issued rather than failing here.
            EasyCall call = CCAtlasClient.apiClientOf(this.client).endRecord(obj.optString("liveid"), new LiveTokenResponseCallback(this));
            CCAtlasClient.getPendingCalls(this.client).add(call);
        } catch (JSONException e) {
            e.printStackTrace();
            CCAtlasClient.reportError(this.client, 1004, e.getMessage(), this.callback);
        } catch (ApiException e) {
            e.printStackTrace();
            CCAtlasClient.reportError(this.client, 1004, e.getMessage(), this.callback);
        }

    }
}
