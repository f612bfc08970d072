/*
 * Posts a user control message for a room, built from a PPTRefreshInfo plus the given type, user
 * and success value, and passes the reply body to the callback. The message is built as a nested
 * JSONObject under the message key. Building and sending run inside one try block, so if anything
 * there throws, onPost is not reached.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserControlRequest extends CCBaseRequest implements RequestListener {
    public UserControlRequest(PPTRefreshInfo info, String roomId, String sessionId, String type, String userId, String userName, int success, CCRequestCallback<JSONObject> callback) {
        super(callback);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            // broadCast is fixed at 2 for this call.
            params.put("broadCast", 2);
            params.put("sessionId", sessionId);
            JSONObject message = new JSONObject();
            // putOpt skips null values, so a null type, id or name is left out of the message
            // rather than sent as null.
            message.putOpt("type", type);
            message.putOpt("userId", userId);
            message.putOpt("userName", userName);
            message.putOpt("operatorId", info.getOperatorId());
            message.putOpt("operatorName", info.getOperatorName());
            message.putOpt("userControlId", info.getUserControlId());
            message.putOpt("userName", info.getUserName());
            // success uses put, so it is always present as an int.
            message.put("success", success);
            params.put("message", message);
            onPost("https://api.example/cloudclass-core-api/api/common/user/control", params, UserControlRequest.this);
        } catch (Exception e) {

        }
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

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        // The response is marked as a success and the body is passed on as it is.
        responseCode = SUCCESS_OPERATION;
        return jsonObject;
    }
}
