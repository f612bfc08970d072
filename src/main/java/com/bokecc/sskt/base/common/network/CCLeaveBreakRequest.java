/*
 * Posts the user id and room id to the stream break endpoint and reports the outcome to the
 * callback. The response body comes back as JSON text rather than as an object, which matches the
 * String type of the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 断开流请求
 */
public class CCLeaveBreakRequest extends CCBaseRequest implements RequestListener {

    public CCLeaveBreakRequest(String userId, String roomId, CCRequestCallback<String> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        String urlPath = NetConfig.BASE_URL + "/api/atlas/stream/break";
        onPost(urlPath, params, this);
    }

    @Override
    public String onParserBody(JSONObject jsonObject) {
        // toString yields the whole body as compact JSON text, so callers get a string and not
        // separate fields.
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
