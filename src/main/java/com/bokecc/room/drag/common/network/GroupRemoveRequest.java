/*
 * Sends a request that removes a user's group assignment in a room, using the host from Config,
 * and passes the reply body on to the given callback. The request starts inside the constructor.
 * Success and failure are relayed without change.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除用户分组
 */
public class GroupRemoveRequest extends CCBaseRequest implements RequestListener {
    public GroupRemoveRequest(String roomId, String userId, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("userId", userId);
        // Sent with onGet, unlike GroupJoinRequest, which uses onPost for its group call.
        onGet(Config.HOST + "/cloudclass-core-api/api/group/remove", params, GroupRemoveRequest.this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        // No fields are read; the callback gets the whole JSON object.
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
