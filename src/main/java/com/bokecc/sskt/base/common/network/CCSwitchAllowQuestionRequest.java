/*
 * Turns question-asking in a live room on or off by sending a GET with the user id, room id and
 * allow flag to a fixed update address. The constructor starts the request. A success passes the
 * raw JSON object to the callback and a failure passes its code and message, in each case only
 * when a callback was given.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCSwitchAllowQuestionRequest extends CCBaseRequest<Object> implements RequestListener {

    public CCSwitchAllowQuestionRequest(
            String userId, String liveRoomId, int allowQuestion,
            CCRequestCallback<Object> callback
    ) {
        super(callback);
        // The address is absolute and does not come from NetConfig, so reassigning
        // NetConfig.BASE_URL does not redirect this request.
        String url = "https://api2.service.example/own/api/room/update";
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("live_roomid", liveRoomId);
        map.put("allow_question", allowQuestion);
        onGet(url, map, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }
}
