/*
 * Posts a room's document infos to ask for the newest page changes, and gets back a body that is a
 * JSON array rather than an object. parserTask is overridden to parse that array itself and call
 * the callback from there. For that reason onRequestSuccess and onRequestFailed are left empty and
 * deliver nothing.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageChangeNewestRequest extends CCBaseRequest implements RequestListener {
    public PageChangeNewestRequest(String roomId, JSONArray jsonArray, CCRequestCallback<JSONArray> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        // The JSONArray goes into the params map as it is.
        params.put("docInfos", jsonArray);

        onPost("https://compensation.example/v1/page-change/newest", params, this);
    }

    // The response body is a JSON array, so it is parsed and delivered here directly
    @Override
    public Object parserTask(String reponse) throws Exception {
        try {
            responseCode = SUCCESS_OPERATION;
            // If the text is not a valid array, the exception moves control to the catch block,
            // which reports onFailure with the exception message instead.
            JSONArray jsonArray = new JSONArray(reponse);
            callback.onSuccess(jsonArray);
        } catch (Exception e) {
            callback.onFailure(responseCode, e.getMessage());
        }
        // An empty JSONObject is returned after either branch, because the result has already been
        // delivered above.
        return new JSONObject();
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
    public void onRequestSuccess(Object o) {

    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {

    }
}
