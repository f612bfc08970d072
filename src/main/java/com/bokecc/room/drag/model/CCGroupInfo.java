/*
 * Describes one group: its number, its members, and whether the local user is one of them.
 */
package com.bokecc.room.drag.model;

import java.util.ArrayList;

public class CCGroupInfo {
    private int gorupNo;
    /**
     * Starts as an empty list, so getGroupUsers returns non-null unless setGroupUsers is given
     * null. The getter returns this same list, so edits made through it change the group.
     */
    private ArrayList<CCGroupUser> groupUsers = new ArrayList<>();
    private boolean isSelfIn = false;

    public int getGorupNo() {
        return gorupNo;
    }

    public ArrayList<CCGroupUser> getGroupUsers() {
        return groupUsers;
    }

    public boolean isSelfIn() {
        return isSelfIn;
    }

    public void setGorupNo(int gorupNo) {
        this.gorupNo = gorupNo;
    }

    public void setGroupUsers(ArrayList<CCGroupUser> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setSelfIn(boolean selfIn) {
        isSelfIn = selfIn;
    }
}
