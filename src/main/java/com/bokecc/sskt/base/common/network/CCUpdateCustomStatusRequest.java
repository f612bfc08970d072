/*
 * Sets a user's speaking-device status in a room by sending a GET with the room id, user id and
 * status to the SPEAK_DEVICE path on NetConfig.BASE_URL. The constructor starts the request, and
 * outcomes go straight to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

public class CCUpdateCustomStatusRequest extends CCBaseRequest implements RequestListener {
    public CCUpdateCustomStatusRequest(String userId, String roomId, int status, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String,Object> map=new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("status", status);
        onGet(NetConfig.BASE_URL + NetConfig.SPEAK_DEVICE, map, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object o) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // The response body is not read, so every successful reply reaches the callback as an
        // empty string, which fits its CCRequestCallback<String> type.
        return "";
    }

    @Override
    public void onRequestCancel() {

    }
}
