package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgHistory implements Serializable {
    private String chatHistoryData;

    public String getChatHistoryData() {
        return chatHistoryData;
    }
    public void setChatHistoryData(String chatHistoryData) {
        this.chatHistoryData = chatHistoryData;
    }
//GEN
}
