/*
 * Holds one snapshot of a room's audience: three viewer counts, split by stream quality as the
 * field comments name them, plus the viewer list itself.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

public class CCAudienceUserInfo {
    private int auHighNum;// 观众高清人数
    private int auLowNum;// 观众流畅人数
    private int auMiddleNum;// 观众标清人数
    /**
     * Null until setUsers is called. The getter returns this same list object, so a caller that
     * edits it also changes this snapshot.
     */
    private ArrayList<CCUser> users;// 观众列表

    public int getAuHighNum() {
        return auHighNum;
    }

    public int getAuLowNum() {
        return auLowNum;
    }

    public int getAuMiddleNum() {
        return auMiddleNum;
    }

    public ArrayList<CCUser> getUsers() {
        return users;
    }

    public void setAuHighNum(int auHighNum) {
        this.auHighNum = auHighNum;
    }

    public void setAuLowNum(int auLowNum) {
        this.auLowNum = auLowNum;
    }

    public void setAuMiddleNum(int auMiddleNum) {
        this.auMiddleNum = auMiddleNum;
    }

    public void setUsers(ArrayList<CCUser> users) {
        this.users = users;
    }


}
