/*
 * Fetches MQTT connection details for a room and account with an HTTP GET, then hands the parsed
 * MqttTokenInfo, or the failure, to the given callback. The request starts in the constructor.
 * onParserBody turns the response body into the result, and the success and failure hooks pass it
 * on to the callback.
 */
package com.bokecc.sskt.base.mqtt.fresh;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class MqttTokenRequest extends CCBaseRequest implements RequestListener {
    public MqttTokenRequest(String accountId, String roomId, CCRequestCallback<MqttTokenInfo> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        // Sent from the constructor, so creating the object issues the request; this object is the
        // listener for the outcome.
        onGet("https://event.mqtt.example/api/basic/mqtt/token", params, this);
    }

    @Override
    public MqttTokenInfo onParserBody(JSONObject body) {
        MqttTokenInfo info = null;
        // Only status 0 produces an info object; any other status returns null. A missing status
        // reads as 0 through optInt, and if data is also missing, MqttTokenInfo catches the error
        // and every field stays null.
        responseCode = body.optInt("status");
        if (responseCode == 0) {
            JSONObject dataJSON = body.optJSONObject("data");
            info = new MqttTokenInfo(dataJSON);
        }
        return info;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Returns false for every code.
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        // The parsed result is passed on as is, which may be null when the status was not 0.
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestCancel() {

    }
}
