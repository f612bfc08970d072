/*
 * Posts a one-click reward for one student in a room, sending the student under the send_user_id
 * key and the room under room_id. The raw response JSONObject goes through unchanged to the
 * callback, and failures go to callback.onFailure with the code and message as received.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 一键奖杯请求
 */
public class CCKeyRewardRequest extends CCBaseRequest implements RequestListener {


    public CCKeyRewardRequest(String student_id, String roomId, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("send_user_id",student_id);
        params.put("room_id",roomId);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/user/interactive/oneClickCup";
        onPost(urlPath, params, this);
    }



    @Override
    public boolean onHandleCode(int code, String message, Object data) {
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
        // Nothing is parsed: the response object itself is the result, so callers read the fields
        // they need from it.
        return jsonObject;
    }
}
