/*
 * Plain serializable holder of one user from the check-room answer: the user id, nickname and
 * numeric role, each set and read through its own accessor without checks. An unset role reads as
 * the int default, 0.
 */
package com.velmeren.room.entity;

import java.io.Serializable;

/**
 * A user listed in the check-room answer.
 */
public class RoomUserEntity implements Serializable {
    private String userId;
    private String nickName;
    private int role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
