/*
 * Carries one group-invite message as five string fields (type, roomId, groupNo, content, userId),
 * filled either by the JSON constructor or through the setters and read back through the getters.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * 描述：分组邀请关联信息
 */
public class CCGroupInviteAssistBean {

    private String type;
    private String roomId;
    private String groupNo;
    private String content;
    private String userId;

    public CCGroupInviteAssistBean() {
    }

    /**
     * Reads each key with optString, so a missing key leaves an empty string rather than null;
     * groupNo is stored through setGroupN, which getGroupN reads back.
     */
    public CCGroupInviteAssistBean(JSONObject jsonObject) {
        setType(jsonObject.optString("type"));
        setRoomId(jsonObject.optString("roomId"));
        setGroupN(jsonObject.optString("groupNo"));
        setContent(jsonObject.optString("content"));
        setUserId(jsonObject.optString("userId"));
    }

    public String getContent() {
        return content;
    }

    public String getGroupN() {
        return groupNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupN(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
