/*
 * Holds a discussion-group change: whether grouping is on, the group name, the group type and the
 * member info. parse fills all of these except groupType from a JSON object, and groupType is set
 * only by its setter. toString prints all four.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 小组讨论BroadcastGroupCheckGroup 用户发生变化
 */
public class CCGroupBean implements Serializable {
    private int checkGroup; //是否分组,0 未分组, 1 已分组
    private int groupType; //  1 助教 2 老师 3 学生
    private CCGroupUser ccGroupUser; //分组信息
    private String groupName; //  分组名称
    /**
     * A null object returns early and keeps every current value. Otherwise, missing keys leave
     * checkGroup at 0 and groupName as an empty string. ccGroupUser is always replaced with a
     * fresh CCGroupUser, so after a parse it is never null, even without a user object.
     */
    public void parse(JSONObject obj) {
        if (obj == null) {
            return;
        }
        checkGroup = obj.optInt("checkGroup");
        groupName = obj.optString("groupName");
        ccGroupUser = new CCGroupUser();
        JSONObject userObj = obj.optJSONObject("user");
        if (userObj != null){
            ccGroupUser.parseQuery(userObj);
        }
    }

    @Override
    public String toString() {
        return "CCGroupBean{" +
                "checkGroup=" + checkGroup +
                ", ccGroupUser=" + ccGroupUser +
                ", groupName='" + groupName + '\'' +
                ", groupType=" + groupType +
                '}';
    }

    public CCGroupUser getCcGroupUser() {
        return ccGroupUser;
    }

    public int getCheckGroup() {
        return checkGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setCcGroupUser(CCGroupUser ccGroupUser) {
        this.ccGroupUser = ccGroupUser;
    }

    public void setCheckGroup(int checkGroup) {
        this.checkGroup = checkGroup;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
