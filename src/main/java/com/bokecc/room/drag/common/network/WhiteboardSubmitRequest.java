/*
 * Sends a request that records the user's whiteboard submission for an activity and passes the
 * reply body to the callback. The token from the constructor is sent as the interactive-token
 * header. The reply is marked a success and returned unchanged.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WhiteboardSubmitRequest extends CCBaseRequest implements RequestListener {
    public String token;

    public WhiteboardSubmitRequest(String activityId, String token, CCRequestCallback callback) {
        super(callback);
        // Stored before onGet is called, so getRequestHeaders can add it.
        this.token = token;

        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);

        onGet("https://whiteboard.example/whiteboard/user/submit", params, WhiteboardSubmitRequest.this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // The base headers are kept and the token is added on top of them.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactive-token", token);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        responseCode = SUCCESS_OPERATION;
        return jsonObject;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }
}
