/*
 * Holds one group member's room, user and session identifiers plus a numeric role. parseQuery
 * overwrites all four fields from a JSON object, turning the role name into its code through
 * getRoleStr; the setters can change any field afterward.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CCGroupUser implements Serializable {

    private String roomId;
    private String userId;
    private String sessionId;
    /**
     * 用户身份：
     * 0:  presenter：主讲，
     * 1: teacher：老师
     * 2： auditor：旁听
     * 3： inspector：巡课
     * 4： assistant：助教
     * 7： aul
     * 8： aum
     * 9： auh
     */
    private int role;

    /**
     * Maps each known role name to its code, e.g. "aum" gives 8 and "presenter" gives 0; any other
     * string, including the empty string optString gives for a missing role key, falls through to
     * 1, the same code as "teacher".
     */
    private int getRoleStr(String roleStr) {
        switch (roleStr) {
            case "teacher":
                return 1;
            case "assistant":
                return 4;
            case "auditor":
                return 2;
            case "inspector":
                return 3;
            case "auh":
                return 9;
            case "aum":
                return 8;
            case "aul":
                return 7;
            case "presenter":
                return 0;
        }
        return 1;
    }

    public void parseQuery(JSONObject jsObj) {
        roomId = jsObj.optString("roomId");
        userId = jsObj.optString("userId");
        sessionId = jsObj.optString("sessionId");
        role = getRoleStr(jsObj.optString("role"));
    }

    @Override
    public String toString() {
        // The role is printed as its number in quotes, e.g. role='4' for an assistant.
        return "CCGroupUser{" +
                "roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
