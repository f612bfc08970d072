/*
 * Fetches the result of a rush-answer round by GET, sending its id with the room and live ids, and
 * passes the raw reply JSONObject to the callback. Both outcomes reach the callback only when it
 * is non-null.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCRushAnswerRequest extends CCBaseRequest implements RequestListener {

    public CCRushAnswerRequest(String id, String roomId, String liveId, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> jsonParamMap = new HashMap<>();
        // The first constructor argument is sent as rushAnswerId.
        jsonParamMap.put("rushAnswerId", id);
        jsonParamMap.put("roomId", roomId);
        jsonParamMap.put("liveId", liveId);
        String urlPath = NetConfig.BASE_URL + "/cloudclass-core-api/api/interactive/rush_answer/result";
        onGet(urlPath, jsonParamMap, this);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Nothing is extracted, so the caller reads the result fields from the whole object.
        return jsonObject;
    }
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
