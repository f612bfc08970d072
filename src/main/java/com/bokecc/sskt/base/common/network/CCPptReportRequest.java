/*
 * Reports the state of a shown document page by POST to a separate host. The report covers room,
 * live, user, document id, name, type, page, animation step, the document's room id, and a code
 * and message pair. The response JSONObject is passed through, and success or failure reaches the
 * callback only if one was supplied.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ppt上报信息
 */
public class CCPptReportRequest extends CCBaseRequest implements RequestListener {

    public CCPptReportRequest(String accountId, String roomId, String liveId, String userId, String userRole, String userName, String msgId, String docId, String docName, int page, int docType, int animationStep, String docRoomId, String code, String message, CCRequestCallback callback){
        super(callback);
        Map<String,Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        params.put("liveId", liveId);
        params.put("userId", userId);
        // The userRole argument goes out under the key role, not userRole.
        params.put("role", userRole);
        params.put("userName", userName);
        params.put("msgId", msgId);
        params.put("docId", docId);
        params.put("docName", docName);
        // The page is shifted up by one before sending, so a page argument of 0 is reported as 1
        // and 4 as 5.
        params.put("page", page + 1);
        params.put("docType", docType);
        params.put("animationStep", animationStep);
        params.put("code", code);
        params.put("message", message);
        params.put("docRoomId", docRoomId);
        onPost("https://logger-data.classroom.example/api/ppt/report", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return jsonObject;
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        // Sets the inherited responseCode to 0 and then returns false, the same as the microphone
        // event report.
        responseCode = 0;
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) {
            callback.onFailure(code,message);
        }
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
}
