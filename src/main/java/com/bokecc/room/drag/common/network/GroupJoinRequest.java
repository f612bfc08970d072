/*
 * Posts a request that puts a user into a numbered group of a room, using the host from Config,
 * and hands the reply to the CCRequestCallback. The constructor starts the request, so creating
 * the object is the whole call. The listener methods below then pass success or failure straight
 * on to that callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupJoinRequest extends CCBaseRequest implements RequestListener {

    /**
     * groupNo goes into the params as an int, next to the roomId string.
     */
    public GroupJoinRequest(String roomId, int groupNo, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("groupNo", groupNo);
        onPost(Config.HOST + "/cloudclass-core-api/api/group/join", params, GroupJoinRequest.this);
    }

    /**
     * Returns false for every code, so no response code gets special handling here.
     */
    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        // The JSON body is passed on unchanged, so the callback receives the raw object.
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
