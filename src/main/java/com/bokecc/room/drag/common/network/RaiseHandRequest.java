/*
 * Posts a raise-hand event for a user in a room's live session and returns the raw response JSON
 * to the callback. The base URL comes from CCAtlasClient at construction time. The type long_hand
 * and record true are fixed in every request.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求后台 举手
 */
public class RaiseHandRequest extends CCBaseRequest implements RequestListener {

    public RaiseHandRequest(String userId, String userName, String roomId, String liveId, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("hand_user_id", userId);
        map.put("hand_user_name", userName);
        map.put("room_id", roomId);
        map.put("live_id", liveId);
        // Both values are constants, so callers can neither choose another hand type nor turn
        // recording off.
        map.put("type", "long_hand");
        map.put("record", Boolean.valueOf(true));
        onPost(CCAtlasClient.getInstance().getBaseUrl() + "/cloudclass-core-api/api/user/interactive/raiseHand", map, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public JSONObject onParserBody(JSONObject data) throws Exception {
        return data;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
