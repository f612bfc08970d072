/*
 * Posts one microphone start or stop event to a separate host rather than to BASE_URL, with
 * account, room, live, user, role, name and a timestamp supplied by the caller. The response JSON
 * is passed through unchanged. Success and failure reach the callback only when one was given, so
 * a null callback is accepted.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCMicroEventReportRequest extends CCBaseRequest implements RequestListener {

    public CCMicroEventReportRequest(String account_id,String room_id,String live_id,String user_id,String role,String name, boolean isStart, long currentTime,CCRequestCallback callback) {
        super(callback);
        Map<String, Object> jsonParamMap = new HashMap<>();
        jsonParamMap.put("accountId",account_id);
        jsonParamMap.put("roomId",room_id);
        jsonParamMap.put("liveId",live_id);
        jsonParamMap.put("userId",user_id);
        jsonParamMap.put("userRole",role);
        jsonParamMap.put("userName",name);
        // isStart true sends action=start, and false sends action=stop.
        jsonParamMap.put("action",isStart? "start":"stop");
        // time is the caller's long value as given; no clock is read here.
        jsonParamMap.put("time",currentTime);
        String urlPath = "https://logger-data.classroom.example/api/microphone/event";
        onPost(urlPath, jsonParamMap, this);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        // Sets the inherited responseCode to 0 before declining to handle the code.
        responseCode = 0;
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
