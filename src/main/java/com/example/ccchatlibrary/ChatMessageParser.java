package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a chat message from the room's socket into a {@link ChatPublic}. A message is a JSON object
 * with the sender (userid, username, userrole), the text (msg), the time and, for a private
 * message, the receiver (touserid, tousername). Type 0 is text, 1 an image.
 */
public class ChatMessageParser {

    public static ChatPublic parseTextMessage(String message) throws JSONException {
        return parse(new JSONObject(message), 0);
    }

    /** A chat message whose text holds an image tag ([img_https://...]). */
    public static ChatPublic parseImageMessage(String message) throws JSONException {
        JSONObject object = new JSONObject(message);
        // the chat list shows and opens msg as the image's address: the one inside the tag
        String msg = object.optString("msg");
        int tag = msg.indexOf("[img_");
        if (tag >= 0 && msg.indexOf(']', tag) > 0) object.put("msg", msg.substring(tag + 5, msg.indexOf(']', tag)));
        return parse(object, 1);
    }

    /** A message of the image event: the image's address is in msg (or url). */
    public static ChatPublic parseImageChat(String message) throws JSONException {
        JSONObject object = new JSONObject(message);
        if (!object.has("msg") && object.has("url")) {
            object.put("msg", object.getString("url"));
        }
        return parse(object, 1);
    }

    private static ChatPublic parse(JSONObject object, int type) throws JSONException {
        CCUser from = new CCUser();
        from.setUserId(object.getString("userid"));
        from.setUserName(object.optString("username"));
        from.setUserRole(ParseUtil.parseRoleName(object.optString("userrole")));
        // a public message has a receiver with no id and no name (the chat list reads its name)
        CCUser to = new CCUser();
        if (object.has("touserid") && !object.optString("touserid").isEmpty()) {
            to.setUserId(object.getString("touserid"));
            to.setUserName(object.optString("tousername"));
        }
        ChatMsg msg = new ChatMsg();
        msg.setType(type);
        msg.setMsg(object.optString("msg"));
        msg.setTime(object.optString("time"));
        msg.setFilterChat(object.optString("filterChat"));
        ChatPublic chat = new ChatPublic();
        chat.setFrom(from);
        chat.setmToUser(to);
        chat.setMsg(msg);
        return chat;
    }
}
