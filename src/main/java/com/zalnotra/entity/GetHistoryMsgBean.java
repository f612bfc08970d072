/*
 * Read-only shape of the chat-history answer: a result code and a list of messages. Each message
 * has a sender, recipient, role, type, timestamp, text and message type. An optional extra object
 * adds the sender's display name, a trophy title and red-packet details. There are no setters, so
 * the private fields are filled only by reflection, as a JSON library such as Gson does.
 */
package com.zalnotra.entity;

import java.util.List;

/**
 * The room's chat history as the getChatList web API answers it.
 */
public class GetHistoryMsgBean {

    private int result;
    /**
     * Null when the answer has no data field, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One message of the history. */
    public static class DataBean {
        /**
         * Field names have to match the JSON keys exactly, e.g. fromID and toID with an upper-case
         * ID, because no naming annotations map them.
         */
        private String nickname;
        private String fromID;
        private String toID;
        private int role;
        private int type;
        private long ts;
        private String msg;
        private String msgtype;
        /**
         * Null when a message's JSON has no extra object.
         */
        private ExtraBean extra;

        public String getNickname() { return nickname; }
        public String getFromID() { return fromID; }
        public String getToID() { return toID; }
        public int getRole() { return role; }
        public int getType() { return type; }
        public long getTs() { return ts; }
        public String getMsg() { return msg; }
        public String getMsgtype() { return msgtype; }
        public ExtraBean getExtra() { return extra; }
    }

    /** What a message carries besides its text. */
    public static class ExtraBean {
        private String fromNickname;
        private String trophyTitleId;
        private String redpacket_id;
        private String redpacket_blessing;

        public String getFromNickname() { return fromNickname; }
        public String getTrophyTitleId() { return trophyTitleId; }
        public String getRedpacket_id() { return redpacket_id; }
        public String getRedpacket_blessing() { return redpacket_blessing; }
    }
}
