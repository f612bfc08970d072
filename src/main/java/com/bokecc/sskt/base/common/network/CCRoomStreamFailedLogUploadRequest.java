/*
 * Posts a stream error log for a room and session, with an error code, message and name, to the
 * same error log endpoint the room failure upload uses. No callback is taken, and every result
 * handler is empty, so nothing is done with the reply.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCRoomStreamFailedLogUploadRequest extends CCBaseRequest implements RequestListener {

    public static final int OL_STREAM_ADD_ERROR_CODE = 181;
    public static final int OL_STREAM_SUBSCRIBE_ERROR_CODE = 182;
    public static final int OL_STREAM_CANVE_ERROR_CODE = 183;

    /**
     * Unlike the room failure upload, this sends no user id, publish status or timestamp, and its
     * keys are roomId and sessionId.
     */
    public CCRoomStreamFailedLogUploadRequest(String roomId, String sessionId, int errorCode, String errorMsg, String errorName){

        Map<String,Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("sessionId", sessionId);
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
    public void onRequestSuccess(Object o) {

    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public JSONObject onParserBody(JSONObject jsonObject) {
        return jsonObject;
    }
}
