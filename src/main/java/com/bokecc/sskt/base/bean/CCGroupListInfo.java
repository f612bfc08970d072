/*
 * Describes the room's grouping as a whole: a group type, the list of CCGroupInfo groups, a user
 * list and a total user count. totalUser can be set but has no getter here. It is also not derived
 * from the list sizes, so it stays whatever value was last passed in. Lists are kept and returned
 * by reference.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCGroupListInfo implements Serializable {
    private int groupdType;
    private ArrayList<CCGroupInfo> groups;
    private ArrayList<CCUser> userList;
    private int totalUser;

    public int getGroupdType() {
        return groupdType;
    }

    public ArrayList<CCGroupInfo> getGroups() {
        return groups;
    }

    public ArrayList<CCUser> getUserList() {
        return userList;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public void setUserList(ArrayList<CCUser> userList) {
        this.userList = userList;
    }

    public void setGroupdType(int groupdType) {
        this.groupdType = groupdType;
    }

    public void setGroups(ArrayList<CCGroupInfo> groups) {
        this.groups = groups;
    }
//GEN
}
