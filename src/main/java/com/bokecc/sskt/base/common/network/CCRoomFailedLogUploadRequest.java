/*
 * Posts an error log for a room, with user, publish status, error code, message and name, stamped
 * with the current time. The constructor takes no callback, so success is forwarded through the
 * inherited callback field only when that field is non-null. Failures are ignored.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCRoomFailedLogUploadRequest extends CCBaseRequest implements RequestListener {

    public CCRoomFailedLogUploadRequest(String userId, String roomId, int publishStatus, int errorCode, String errorMsg, String errorName){

        Map<String,Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("published", publishStatus);
        // The time is read at construction as milliseconds since the epoch and sent as a decimal
        // string, not a number.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("errorName", errorName);
        onPost("https://api.classroom.example/api/common/class_error_log/save", params, this);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestFailed(int i, String s) {

    }

    @Override
    public void onRequestSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        return jsonObject;
    }
}
