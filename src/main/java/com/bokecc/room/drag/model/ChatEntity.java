/*
 * Carries one chat message for display: its text, type and time, the sender's id, name and role,
 * an optional target user, and the state and result of translating the text.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.bean.CCUser;

public class ChatEntity {
    private String mMsg;
    private int mType;
    private boolean isSelf;
    /**
     * Starts at 0 and only changes through setIsShowTime. It is an int, not a boolean, so callers
     * compare it against numbers.
     */
    private int isShowTime = 0;
    private String mTime;
    private String mUserId;
    private String mUserName;
    private int mUserRole;
    /**
     * A plain int that is stored and returned as given; this class checks no range for it.
     */
    private int inOut;
    /**
     * Null unless setToUser is called.
     */
    private CCUser toUser;
    /**
     * Starts at 0, which equals translateStatus0. setTranslateStatus stores any int without
     * checking that it is one of the four constants below.
     */
    private int translateStatus; // 翻译状态
    private String targetText; // 翻译结果
    /**
     * These are named values 0 to 3 for translateStatus, for callers to compare against
     * getTranslateStatus.
     */
    public static final int translateStatus0 = 0;
    public static final int translateStatus1 = 1;
    public static final int translateStatus2 = 2;
    public static final int translateStatus3 = 3;

    public int getInOut() {
        return inOut;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTime() {
        return mTime;
    }

    public CCUser getToUser() {
        return toUser;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public int getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setToUser(CCUser toUser) {
        this.toUser = toUser;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserRole(int userRole) {
        mUserRole = userRole;
    }
}
