package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatPublic implements Serializable {
    private String from;
    private String msg;
    private CCUser mToUser;

    public String getFrom() {
        return from;
    }

    public String getMsg() {
        return msg;
    }

    public CCUser getmToUser() {
        return mToUser;
    }
//GEN
}
