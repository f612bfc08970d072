/*
 * Requests a hand-raise reward for a room and live session with a GET to a fixed host, not to
 * BASE_URL. The raw response JSONObject goes through to the callback, and failures are forwarded
 * with their code and message.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 举手奖励接口
 */
public class CCRewardRequest extends CCBaseRequest implements RequestListener {

    public CCRewardRequest(String roomId, String liveId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        String urlPath = "http://hand.classroom.example/backend/live/reward";
        onGet(urlPath, params, this);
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

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // No fields are picked out; the caller receives the full response object.
        return jsonObject;
    }

}
