/*
 * Loads the classroom context for a room by GET, sending the id under the key room_id, and hands
 * the reply JSONObject to the callback unchanged. Failures reach the callback with their code and
 * message.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课堂上下文请求
 */
public class CCRoomRequest extends CCBaseRequest implements RequestListener {

    public CCRoomRequest(String roomId, CCRequestCallback<JSONObject> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        // This key is room_id, while other requests in this package use roomid or roomId.
        params.put("room_id", roomId);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/room/room_context";
        onGet(urlPath, params, this);
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        return jsonObject;
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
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
    public void onRequestCancel() {

    }
}
