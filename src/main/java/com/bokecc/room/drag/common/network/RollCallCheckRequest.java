/*
 * GETs the check state of one roll call by id from Config.HOST. onParserBody turns the reply into
 * a Boolean, and onRequestSuccess passes it to the callback, which sees true only when "checked"
 * is 1.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class RollCallCheckRequest extends CCBaseRequest<Boolean> implements RequestListener {

    public RollCallCheckRequest(String rollcallId, CCRequestCallback<Boolean> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("rollcallId", rollcallId);
        onGet(Config.HOST + "/cloudclass-core-api/api/interactive/roll_call/check", map, this);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        // The cast matches the Boolean that onParserBody returns.
        callback.onSuccess((Boolean) success);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public Boolean onParserBody(JSONObject body) {
        // optInt gives 0 when "checked" is missing or not numeric, so such replies give false, as
        // does any value other than 1.
        return body.optInt("checked") == 1;
    }

}
