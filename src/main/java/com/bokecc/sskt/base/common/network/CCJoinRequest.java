/*
 * Sends a GET to the room join endpoint with the user, session, ISP and room ids plus a fixed
 * Android client type and client version. ParseUtil.parseLogin turns the JSON body into a
 * CCInteractBean, and success or failure goes straight to the callback given to the constructor.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加入房间请求
 */
public class CCJoinRequest extends CCBaseRequest implements RequestListener {

    public CCJoinRequest(String userId, String sessionId, String isp, String roomId, CCRequestCallback callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("isp", isp);
        params.put("roomId", roomId);
        params.put("clientType", "ANDROID");
        params.put("clientVersion", "6.43.0");
        String urlPath = NetConfig.BASE_URL + "/api/room/join";
        // onGet runs during construction with this object as the listener, so the overridden
        // methods below handle the reply.
        onGet(urlPath, params, this);
    }

    @Override
    public CCInteractBean onParserBody(JSONObject jsonObject) throws Exception {
        return ParseUtil.parseLogin(jsonObject);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        // Returns false for every code, so no code gets special handling here.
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
