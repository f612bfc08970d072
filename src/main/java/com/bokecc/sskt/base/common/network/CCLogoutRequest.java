/*
 * Ends a session by sending its session id to the logout endpoint with GET. The reply content is
 * discarded, so the callback learns only whether the call succeeded or failed.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登出请求
 */
public class CCLogoutRequest extends CCBaseRequest implements RequestListener {

    public CCLogoutRequest(String sessionId, CCRequestCallback<String> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        String urlPath = NetConfig.BASE_URL + "/api/user/logout";
        onGet(urlPath, params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // The body is never read; every reply yields an empty string as the result.
        return "";
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestCancel() {

    }

}
