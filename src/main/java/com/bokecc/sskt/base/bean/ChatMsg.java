package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsg implements Serializable {
    private String filterChat;
    private int inOut;
    private String msg;
    private String time;
    private int type;

    public String getFilterChat() {
        return filterChat;
    }

    public int getInOut() {
        return inOut;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
//GEN
}
