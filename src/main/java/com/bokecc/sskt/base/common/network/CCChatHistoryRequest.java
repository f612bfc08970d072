/*
 * Loads a room's chat history with a GET to a fixed view-info URL, signed with the given key, and
 * turns the chat log into a ChatMsgHistory for the callback. Here success is decided by
 * onParserBody rather than by the usual result envelope: it sets responseCode to 0 only when it
 * finds the chat log.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.example.ccchatlibrary.DocPreviewAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 聊天历史记录请求
 */
public class CCChatHistoryRequest extends CCBaseRequest implements RequestListener {

    public CCChatHistoryRequest(String userid, String roomid, String sign, CCRequestCallback<ChatMsgHistory> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomid", roomid);
        map.put("userid", userid);
        map.put("key", sign);
        onGet("https://view.csslcloud.net/api/view/info", map, this);
    }

    @Override
    public ChatMsgHistory onParserBody(JSONObject json) throws Exception {
        ChatMsgHistory msg = null;
        // Without an OK result the whole body arrives here and responseCode is still -1. For
        // example, {"success":true,"datas":{"meta":{"chatLog":[]}}} sets the code to 0 and parses
        // an empty log. A response missing datas, meta or chatLog returns null and is reported as
        // a failure with an empty message.
        boolean success = json.optBoolean("success");
        if (success) {
            JSONObject dataObj = json.optJSONObject("datas");
            if (dataObj != null) {
                JSONObject meta = dataObj.optJSONObject("meta");
                if (meta != null) {
                    JSONArray array = meta.optJSONArray("chatLog");
                    if (array != null) {
                        responseCode = 0;
                        msg = DocPreviewAdapter.parseChatHistory(array);
                    }
                }
            }
        } else {
            // The server's msg becomes the message passed to onRequestFailed.
            responseMessage = json.optString("msg");
        }
        return msg;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object parserBody) {
        callback.onSuccess(parserBody);
    }

    @Override
    public void onRequestFailed(int responseCode, String responseMessage) {
        callback.onFailure(responseCode,responseMessage);
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage, Object parserBody) {
        return false;
    }
}
