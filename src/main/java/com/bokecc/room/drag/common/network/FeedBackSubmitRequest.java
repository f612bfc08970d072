/*
 * Submits one feedback issue. The constructor posts the account, the room, the chosen issueId, the
 * text content, an image URL, the sender id and a type code to the issue path under Config.HOST.
 * The response body is passed to the callback as the raw JSONObject.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.config.Config;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 问题反馈请求
 */
public class FeedBackSubmitRequest extends CCBaseRequest implements RequestListener {

    public FeedBackSubmitRequest(String accountId, String roomId, int issueId, String content, String imageUrl,
                                 String fromUid, int type, CCRequestCallback callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("roomId", roomId);
        // issueId and type are boxed as Integer values. Every field is put into the map as given,
        // with no check for empty or null values.
        map.put("issueId", issueId);
        map.put("content", content);
        map.put("imageUrl", imageUrl);
        map.put("fromUid", fromUid);
        map.put("type", type);
        onPost(Config.HOST + "cloudclass-core-api/api/common/issue", map, this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject data) {
        // There is no parsing step: the body object itself becomes the success payload.
        return data;
    }

    @Override
    public void onRequestCancel() {

    }
}
