/*
 * Describes one member of a group: an id, a display name and a leader flag.
 */
package com.bokecc.room.drag.model;

public class CCGroupUser {
    /**
     * Starts false and only changes through setLeader, so a new instance is never a leader.
     */
    private boolean isLeader = false;
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
