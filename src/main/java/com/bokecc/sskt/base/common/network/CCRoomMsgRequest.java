/*
 * Fetches a room's basic description by GET using the roomid key and gives the whole reply to the
 * callback as JSON text, not as a parsed object. Failures pass through with their code and
 * message.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房间基本信息请求
 */
public class CCRoomMsgRequest extends CCBaseRequest implements RequestListener {

    public CCRoomMsgRequest(String roomId, CCRequestCallback<String> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        String urlPath = NetConfig.BASE_URL + "/api/room/room_desc";
        onGet(urlPath, params, this);
    }

    @Override
    public String onParserBody(JSONObject jsonObject) throws Exception {
        // toString keeps every field of the body, so callers must parse the string again to read
        // any of them.
        return jsonObject.toString();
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
