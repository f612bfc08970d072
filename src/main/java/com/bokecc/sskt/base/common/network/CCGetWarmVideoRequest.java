package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the play address of the warm-up video (or audio) of the room.
 */
public class CCGetWarmVideoRequest extends CCBaseRequest<String> implements RequestListener {

    public CCGetWarmVideoRequest(String accountId, String videoId, int mediaType, CCRequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", accountId);
        params.put("videoid", videoId);
        params.put("mediatype", mediaType);
        onGet(NetConfig.BASE_URL + "/api/v1/serve/video/playurl", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return object.optString("playurl", object.optString("url"));
    }

    @Override
    public void onRequestFailed(int err, String reason) {
        if (callback != null) {
            callback.onFailure(err, reason);
        }
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (callback != null) {
            callback.onSuccess((String) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
