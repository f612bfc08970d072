package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tells the room that a media file is inserted (played) on the document area.
 */
public class CCInsertMediaRequest extends CCBaseRequest<JSONObject> implements RequestListener {

    public CCInsertMediaRequest(String mediaId, String userId, int mediaType, long offset, int curPage, String fileName, long duration, String acId, int width, int height, CCRequestCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("mediaid", mediaId);
        params.put("userid", userId);
        params.put("type", mediaType);
        params.put("offset", offset);
        params.put("page", curPage);
        params.put("filename", fileName);
        params.put("duration", duration);
        params.put("acid", acId);
        params.put("width", width);
        params.put("height", height);
        onPost(NetConfig.BASE_URL + "/cloudclass-core-api/api/media/insert", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject object) throws Exception {
        return object;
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
            callback.onSuccess((JSONObject) object);
        }
    }

    @Override
    public boolean onHandleCode(int err, String reason, Object object) {
        return false;
    }
}
