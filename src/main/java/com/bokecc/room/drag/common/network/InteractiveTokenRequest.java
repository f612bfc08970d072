/*
 * Requests an interactive token for an account and session and passes it to the callback as a
 * String. onParserBody returns the token field, or an empty string when the body is null or has no
 * token.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class InteractiveTokenRequest extends CCBaseRequest implements RequestListener {

    public InteractiveTokenRequest(String accountId, String sessionId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("sessionId", sessionId);
        onGet("https://core.platform.example/cloudclass-core-api/api/interactive/token", map, this);
    }

    @Override
    public String onParserBody(JSONObject data) {
        // An empty result cannot tell a null body from a missing token field, because both produce
        // the same empty string.
        if(data != null){
            return data.optString("token");
        }
        return "";
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
