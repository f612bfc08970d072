/*
 * Sends a GET with accountId and roomId to a fixed absolute URL and reduces the reply to a token
 * string, which onRequestSuccess passes to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class ComponentTokenRequest extends CCBaseRequest implements RequestListener {

    public ComponentTokenRequest(String accountId, String roomId, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        hashMap.put("roomId", roomId);
        // The URL is a full literal rather than built from a host constant, so moving hosts means
        // editing this string.
        onGet("https://api.classroom.example/cloudclass-core-api/api/interactive/component/token", hashMap, this);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        callback.onSuccess(success);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public String onParserBody(JSONObject body) {
        // A null body or a reply without "token" yields "", not null, so a success with no token
        // reaches the callback as an empty string.
        String token = "";
        if (body != null) {
            token = body.optString("token");
        }
        return token;
    }

}
