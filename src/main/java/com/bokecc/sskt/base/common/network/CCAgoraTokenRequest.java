/*
 * Fetches a token for a user, room, uid and appid with a GET to NetConfig.AGORA_TOKEN and passes
 * the token string to the caller's callback. The class is its own listener: onParserBody pulls out
 * the token, and CCBaseRequest's finishTask then calls onRequestSuccess or onRequestFailed based
 * on the code parsed from the response.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description Token请求
 */
public class CCAgoraTokenRequest extends CCBaseRequest implements RequestListener {

     /**
      * Kept here because the implicit no-argument super constructor leaves the inherited callback
      * null.
      */
     private CCRequestCallback<Object> tokenCallback;

    public CCAgoraTokenRequest(String userid, String roomid,String uid, String appid,CCRequestCallback<Object> callback) {
        tokenCallback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userid);
        params.put("roomid", roomid);
        params.put("uid", uid);
        params.put("appid", appid);
        onGet(NetConfig.AGORA_TOKEN, params, CCAgoraTokenRequest.this);
    }

    @Override
    public void onRequestCancel() {
        Tools.log("CCAgoraTokenRequest", "onRequestCancel");
    }

    @Override
    public void onRequestSuccess(Object object) {
        tokenCallback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int code, String errormsg) {
        Tools.log("CCAgoraTokenRequest", "onRequestFailed=" + code);
        if (tokenCallback != null) {
            tokenCallback.onFailure(code, errormsg);
        }
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        // getString throws when "token" is absent or null. The object read here is the "data"
        // object when the result is OK and data is an object; otherwise it is the whole response.
        String token = json.getString("token");
        return token;
    }
}
