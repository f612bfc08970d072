/*
 * Wraps a room user together with a title flag and an index that stays -1 until set.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.bean.CCUser;

public class RoomUser {
    private boolean isTitle = false;
    private CCUser mUser;
    private int mMaiIndex = -1;

    public int getMaiIndex() {
        return mMaiIndex;
    }

    public CCUser getUser() {
        return mUser;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setMaiIndex(int maiIndex) {
        mMaiIndex = maiIndex;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public void setUser(CCUser user) {
        mUser = user;
    }


    /**
     * Equality and hash depend only on the wrapped user, so two instances around equal users match
     * even if their title flag or index differ, and two with no user also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoomUser roomUser = (RoomUser) o;

        return mUser != null ? mUser.equals(roomUser.mUser) : roomUser.mUser == null;

    }

    @Override
    public int hashCode() {
        return mUser != null ? mUser.hashCode() : 0;
    }
}
