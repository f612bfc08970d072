/*
 * Mutable holder for one chat-list entry. It keeps the sender, the text and its recipient, the
 * kind of entry, and display extras: image, translation, trophy title, red-packet details and
 * questionnaire link. Nothing is checked or derived here: each field keeps its Java default until
 * the code that builds the entry sets it.
 */
package com.zalnotra.entity;

/**
 * One entry of the classroom chat list: a user's message (text, image or red packet), a
 * questionnaire notice, or a system tip.
 * type: 0 public chat, 1 private chat, 2 system tip. msgtype: "text", "onlyimg", "redenvelope",
 * "group", "form" ...; chatMsgState 1 is a system line, 2 a questionnaire notice.
 */
public class ChatData {

    /**
     * The questionnaire a notice line opens.
     */
    public static class LiveFormData {
        /**
         * formId and formNum are set together by the two-argument constructor or one at a time by
         * the setters; neither is checked.
         */
        private String formId;
        private String formNum;

        public LiveFormData() {
        }

        public LiveFormData(String formId, String formNum) {
            this.formId = formId;
            this.formNum = formNum;
        }

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getFormNum() {
            return formNum;
        }

        public void setFormNum(String formNum) {
            this.formNum = formNum;
        }
    }

    /**
     * Sender of the entry; it is null until setUser is called.
     */
    private ChatUserBean user;
    private String message;
    /**
     * Recipient id and name of a private message; both stay null until they are set.
     */
    private String toId;
    private String toName;
    /**
     * An entry whose type was never set reads as 0, public chat in the class comment's numbering.
     */
    private int type;
    private String msgtype;
    /**
     * A flag of its own beside chatMsgState; this class does not keep the two in step.
     */
    private boolean stystemMsg;
    /**
     * msgTime is a number and time a text; nothing here derives one from the other.
     */
    private long msgTime;
    private String time;
    private String image;
    private String trans;
    private boolean isTrans;
    private String trophyTitleId;
    private String redpacket_id;
    private String redpacket_blessing;
    private int redpacketState;
    /**
     * Stays 0 until set, which under the class comment's numbering is neither a system line nor a
     * questionnaire notice.
     */
    private int chatMsgState;
    /**
     * Starts at 0; this class stores the width but never computes it.
     */
    private float preWidth;
    /**
     * Stays null until set, so every entry without a questionnaire has none.
     */
    private LiveFormData liveFormData;

    public ChatUserBean getUser() {
        return user;
    }

    public void setUser(ChatUserBean user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public boolean isStystemMsg() {
        return stystemMsg;
    }

    public void setStystemMsg(boolean stystemMsg) {
        this.stystemMsg = stystemMsg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** The translation of the message, when one was made. */
    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    /** Whether the translation is shown. */
    public boolean isTrans() {
        return isTrans;
    }

    /**
     * Overloads setTrans(String): a boolean argument sets whether the translation is shown, while
     * a text argument stores the translation itself.
     */
    public void setTrans(boolean isTrans) {
        this.isTrans = isTrans;
    }

    public String getTrophyTitleId() {
        return trophyTitleId;
    }

    public void setTrophyTitleId(String trophyTitleId) {
        this.trophyTitleId = trophyTitleId;
    }

    public String getRedpacket_id() {
        return redpacket_id;
    }

    public void setRedpacket_id(String redpacket_id) {
        this.redpacket_id = redpacket_id;
    }

    public String getRedpacket_blessing() {
        return redpacket_blessing;
    }

    public void setRedpacket_blessing(String redpacket_blessing) {
        this.redpacket_blessing = redpacket_blessing;
    }

    public int getRedpacketState() {
        return redpacketState;
    }

    public void setRedpacketState(int redpacketState) {
        this.redpacketState = redpacketState;
    }

    public int getChatMsgState() {
        return chatMsgState;
    }

    public void setChatMsgState(int chatMsgState) {
        this.chatMsgState = chatMsgState;
    }

    public float getPreWidth() {
        return preWidth;
    }

    public void setPreWidth(float preWidth) {
        this.preWidth = preWidth;
    }

    public LiveFormData getLiveFormData() {
        return liveFormData;
    }

    public void setLiveFormData(LiveFormData liveFormData) {
        this.liveFormData = liveFormData;
    }
}
