/*
 * Sends a student's roll-call reply as a POST to the roll-call path on NetConfig.BASE_URL, with
 * the object serving as its own response listener. The constructor starts the request right away,
 * and the listener methods pass the raw JSON body, or the failure code and message, to the
 * callback held by the base class.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学生签到接口
 */
public class CCSignInRequest extends CCBaseRequest implements RequestListener {

    public CCSignInRequest(String roomId, String liveId, String rollcallId, CCRequestCallback callback) {
        super(callback);
        Map<String,Object> mParams=new HashMap<>();
        mParams.put("roomId", roomId);
        mParams.put("liveId", liveId);
        mParams.put("rollcallId", rollcallId);

        // BASE_URL is read when the object is built, so a reassigned BASE_URL applies only to
        // requests created after the change.
        onPost(NetConfig.BASE_URL + NetConfig.INTERACTIVE_ROLL_CALL, mParams, this);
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
    public boolean onHandleCode(int code, String message, Object o) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public void onRequestCancel() {

    }
}
