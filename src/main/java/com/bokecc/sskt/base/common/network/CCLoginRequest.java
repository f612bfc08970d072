/*
 * Authenticates a user for a room by GET, sending room id, user id, numeric role, name, password,
 * custom info and a fixed client value of "1". On success only the sessionid field of the reply is
 * kept and passed to the callback. The join and logout requests in this package each take a
 * sessionId parameter.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录请求
 */
public class CCLoginRequest extends CCBaseRequest implements RequestListener {

    public CCLoginRequest(String roomId, String userId, int role, String name, String password, String customInfo, CCRequestCallback<String> callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("role", role);
        params.put("name", name);
        params.put("password", password);
        params.put("client", "1");
        params.put("custominfo", customInfo);
        String urlPath = NetConfig.BASE_URL + "/api/room/auth";
        onGet(urlPath, params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // optString returns an empty string when sessionid is absent, so a missing field gives ""
        // rather than null or an exception.
        return jsonObject.optString("sessionid");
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
