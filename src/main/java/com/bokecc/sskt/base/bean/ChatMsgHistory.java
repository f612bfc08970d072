/*
 * Wraps a list of ChatPublic messages. It starts as an empty list, so the getter returns non-null
 * unless setChatHistoryData was given null.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgHistory implements Serializable {
    private ArrayList<ChatPublic> chatHistoryData = new ArrayList<>();

    public ArrayList<ChatPublic> getChatHistoryData() {
        return chatHistoryData;
    }
    public void setChatHistoryData(ArrayList<ChatPublic> chatHistoryData) {
        this.chatHistoryData = chatHistoryData;
    }
//GEN
}
