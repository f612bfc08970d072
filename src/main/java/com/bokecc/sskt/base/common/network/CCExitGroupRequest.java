/*
 * Leaves a room group with a GET to NetConfig.EXIT_ROOM_GROUP carrying roomId and forwards the
 * parsed JSON to the callback. CCBaseRequest's finishTask chooses success or failure from the
 * response's result field.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 退出分组请求
 */
public class CCExitGroupRequest extends CCBaseRequest implements RequestListener {

    /**
     * This is its own field because the implicit no-argument super constructor leaves the
     * inherited callback null. A null callback is tolerated on both outcomes.
     */
    private CCRequestCallback<Object> exitCallback;

    public CCExitGroupRequest(String roomId, CCRequestCallback<Object> callback) {
        exitCallback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        onGet(NetConfig.EXIT_ROOM_GROUP, params, CCExitGroupRequest.this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (exitCallback != null) {
            exitCallback.onSuccess(object);
        }
    }

    @Override
    public void onRequestFailed(int code, String errormsg) {
        if (exitCallback != null) {
            exitCallback.onFailure(code, errormsg);
        }
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }

    /**
     * This receives "data" when the result is OK and data is an object, and the full response
     * otherwise.
     */
    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return json;
    }
}
