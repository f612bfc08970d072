package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A chat message as it arrives from the room: who sent it, to whom (null for the whole room) and
 * the message itself.
 */
public class ChatPublic implements Serializable {
    private CCUser from;
    private ChatMsg msg;
    private CCUser mToUser;

    public CCUser getFrom() {
        return from;
    }

    public void setFrom(CCUser from) {
        this.from = from;
    }

    public ChatMsg getMsg() {
        return msg;
    }

    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }

    public CCUser getmToUser() {
        return mToUser;
    }

    public void setmToUser(CCUser mToUser) {
        this.mToUser = mToUser;
    }
}
