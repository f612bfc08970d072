/*
 * One chat message's content and metadata: the message text, a filtered form of it, a time string,
 * and int direction and type codes. Every field has a plain getter and setter with no checks.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class ChatMsg implements Serializable {
    private String filterChat;
    private int inOut;
    private String msg;
    /**
     * Kept as text, so any parsing or ordering by time is left to callers.
     */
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

    public void setFilterChat(String filterChat) {
        this.filterChat = filterChat;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
