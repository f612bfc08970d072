/*
 * Posts a change to a user's speak lock in a room and hands the reply body to the callback
 * unchanged. The request starts in the constructor.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置禁言
 */
public class SpeakLockRequest extends CCBaseRequest implements RequestListener {
    public SpeakLockRequest(String userId, String roomId, boolean lock, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        // These keys are lower-case userid and roomid, unlike the camel-case keys of the group
        // requests.
        params.put("userid", userId);
        params.put("roomid", roomId);
        // lock is put into the params as a boolean, not as a number.
        params.put("lock", lock);

        onPost("https://api.example/api/user/speak/lock", params, SpeakLockRequest.this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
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
