/*
 * Posts one user's dice roll for an activity, with the points, group and channel details, to the
 * same path the result query reads with GET. The server token is sent as the
 * interactiveServerToken header. The reply body is not read: onParserBody returns the field bean
 * as it was created, and onRequestSuccess passes that bean to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 掷骰子
 */
public class RollDiceSubmitRequest extends CCBaseRequest implements RequestListener {
    public String serverToken;
    public CCRollDicePointRecodBean diceRecord = new CCRollDicePointRecodBean();

    /**
     * The five values go into the params map unchanged, with the ints kept as ints.
     */
    public RollDiceSubmitRequest(String serverToken, String activityId, int dicePoint, String groupId, int channelType, String channelRoomId,
                                 CCRequestCallback callback) {
        super(callback);
        this.serverToken = serverToken;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("dicePoint", dicePoint);
        params.put("groupId", groupId);
        params.put("channelType", channelType);
        params.put("channelRoomId", channelRoomId);
        onPost("https://interactive.example/api/activity_result/roll_dice", params, RollDiceSubmitRequest.this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactiveServerToken", serverToken);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public CCRollDicePointRecodBean onParserBody(JSONObject jsonObject) {
        // The JSON is ignored, so the callback gets a bean holding only the defaults
        // CCRollDicePointRecodBean sets.
        return diceRecord;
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
