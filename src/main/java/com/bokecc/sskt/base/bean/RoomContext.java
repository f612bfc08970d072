/*
 * Holds the list of online CCUser objects. The getter returns the stored list itself, which is
 * null until set.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomContext implements Serializable {
    private ArrayList<CCUser> onLineUsers;

    public ArrayList<CCUser> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }
//GEN
}
