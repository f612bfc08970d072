/*
 * Pairs a user id with a user name. Only userId can be read back; userName is write-only here.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCUserRoomStatus implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
    private String userName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
//GEN
}
