/*
 * Describes one group: an int group number held in the field named groupName, the member user ids
 * as strings, and the member CCUser objects. Each getter returns the stored list itself, so a
 * caller's edits change this object. Every field stays null or 0 until its setter runs.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCGroupInfo implements Serializable {
    private int groupName;
    private ArrayList<String> userIds;
    private List<CCUser> userList;

    public int getGroupName() {
        return groupName;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public List<CCUser> getUserList() {
        return userList;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = userIds;
    }
//GEN
}
