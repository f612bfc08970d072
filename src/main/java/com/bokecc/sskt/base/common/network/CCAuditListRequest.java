/*
 * Requests the list of people in a room with a GET carrying room_id and forwards the parsed JSON
 * to the callback. CCBaseRequest decides between success and failure from the response's result
 * field.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取审核列表
 */
public class CCAuditListRequest extends CCBaseRequest implements RequestListener {

    public CCAuditListRequest(String param_room_id, CCRequestCallback<JSONObject> callback) {
        super(callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", param_room_id);
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/user/view/peoples", map, this);
    }

    /**
     * This gets the "data" object when the result is OK and data is an object, and the whole
     * response otherwise, and returns it unchanged.
     */
    @Override
    public JSONObject onParserBody(JSONObject json) {
        return json;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object parserBody) {
        callback.onSuccess(parserBody);
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        callback.onFailure(responseCode,responseMessage);
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }
}
