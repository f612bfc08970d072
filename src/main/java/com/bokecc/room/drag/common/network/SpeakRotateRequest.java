/*
 * Posts a speaking rotation setting for a room, with a status and a period, and turns the reply
 * into an Integer. The result is the reply's period when its status is 1, and -1 otherwise. The
 * three ROTATE_MODE constants are not used inside this class; the given status is sent as it is.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 轮询请求
 */
public class SpeakRotateRequest extends CCBaseRequest implements RequestListener {
    public static final int ROTATE_MODE_FIRST = 0;
    public static final int ROTATE_MODE_SECOND = 1;
    public static final int ROTATE_MODE_THIRD = 3;

    public SpeakRotateRequest(String userId, String roomId, int status, int period, CCRequestCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("status", status);
        // amount is always sent as the string "1", whatever the caller passes.
        params.put("amount", "1");
        params.put("period", period);

        onPost("https://api.example/cloudclass-core-api/api/user/speak/rotate", params, SpeakRotateRequest.this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Integer onParserBody(JSONObject jsonObject) {
        // For example, a reply with status 1 and period 30 gives 30, while status 0, a missing
        // status or a null body gives -1.
        if (jsonObject != null && jsonObject.optInt("status") == 1) {
            return jsonObject.optInt("period");
        } else {
            return -1;
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }
}
