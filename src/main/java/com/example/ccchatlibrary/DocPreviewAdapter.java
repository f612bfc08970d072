/*
 * Parses the chat server's replies. parseChatHistory sends each log entry through
 * ChatMessageParser. Every check method shares one rule: a reply passes when "result" is exactly
 * "OK" or "success" is true. Any other reply raises an ApiException that carries the server's
 * message and code.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.common.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the chat server's replies: each check accepts a reply whose "result" is "OK" or whose
 * "success" is true, and turns any other reply into an ApiException with the server's message.
 */
public class DocPreviewAdapter {

    /**
     * Only static helpers, so there is no instance.
     */
    private DocPreviewAdapter() {
    }

    /**
     * A null or empty string parses as an empty object instead of failing. Any other malformed
     * text still throws JSONException.
     */
    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json == null || json.length() == 0 ? "{}" : json);
    }

    /** Each entry of the chat log is a chat message as the socket sends it. */
    public static ChatMsgHistory parseChatHistory(JSONArray array) throws JSONException {
        ArrayList<ChatPublic> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String message = array.getJSONObject(i).toString();
            if (message.contains("[img_https")) {
                list.add(ChatMessageParser.parseImageMessage(message));
            } else {
                list.add(ChatMessageParser.parseTextMessage(message));
            }
        }
        ChatMsgHistory history = new ChatMsgHistory();
        history.setChatHistoryData(list);
        return history;
    }

    /**
     * The check methods differ only in name, and all of them apply checkResult.
     */
    public static void checkHeader(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    public static void checkNotice(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    public static void checkRoom(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    public static void checkUser(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    public static void checkGift(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    public static void checkVoidResult(String json) throws JSONException, ApiException {
        checkResult(json);
    }

    /**
     * Lowercase "ok" fails because the comparison is case-sensitive. The reason falls back in
     * order through errorMsg, msg and reason, then the raw reply. For example,
     * {"success":false,"msg":"no room","code":3} throws ApiException("no room", 3), and a reply
     * with no code gets -1.
     */
    private static JSONObject checkResult(String json) throws JSONException, ApiException {
        if (json == null || json.length() == 0) {
            throw new JSONException("[ " + json + " ] json data is empty");
        }
        JSONObject object = new JSONObject(json);
        if ("OK".equals(object.optString("result")) || object.optBoolean("success")) {
            return object;
        }
        String reason = object.optString("errorMsg");
        if (reason.length() == 0) {
            reason = object.optString("msg");
        }
        if (reason.length() == 0) {
            reason = object.optString("reason", json);
        }
        throw new ApiException(reason, object.optInt("code", -1));
    }
}
