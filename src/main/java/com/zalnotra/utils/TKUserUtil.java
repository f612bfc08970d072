/*
 * Answers role and permission questions about the local user and about other users in the room,
 * reading them from TKRoomManager's singleton on every call. Roles are integer codes, and each
 * predicate compares against one fixed code. The checks come in four forms: by raw role int, for
 * the local user via mySelf, by RoomUser, where null gives false, and by peer id, which looks the
 * user up through getRoomUser. Permission checks read flags from the local user's properties map
 * and pass them to Tools.isTure.
 */
package com.zalnotra.utils;

import android.text.TextUtils;

import com.zalnotra.tools.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

public class TKUserUtil {

    /**
     * The mySelf_* methods use this result without a null check, so they need the manager to have
     * a local user.
     */
    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static String mySelf_peerId() {
        return mySelf().getPeerId();
    }

    public static int mySelf_role() {
        return mySelf().getRole();
    }

    /**
     * Scans the manager's user map in iteration order and returns the first user whose peer id
     * matches, or null if none does; TextUtils.equals lets a null id match a user whose peer id is
     * also null.
     */
    public static RoomUser getRoomUser(String peerId) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (TextUtils.equals(user.getPeerId(), peerId)) {
                return user;
            }
        }
        return null;
    }


    public static boolean isMyself(String id) {
        return TextUtils.equals(TKUserUtil.mySelf().getPeerId(), id);
    }

    public static boolean isTeacher(int role) {
        return role == 0;
    }

    public static boolean isAssistant(int role) {
        return role == 1;
    }

    public static boolean isStudent(int role) {
        return role == 2;
    }

    public static boolean isParent(int role) {
        return role == 27;
    }

    public static boolean isPatrol(int role) {
        return role == 4;
    }

    public static boolean isAuditors(int role) {
        return role == 6;
    }

    public static boolean isSpectator(int role) {
        return role == 98;
    }

    public static boolean mySelf_isTeacher() {
        return TKUserUtil.mySelf().getRole() == 0;
    }

    public static boolean mySelf_isAssistant() {
        return TKUserUtil.mySelf().getRole() == 1;
    }

    public static boolean mySelf_isStudent() {
        return TKUserUtil.mySelf().getRole() == 2;
    }

    public static boolean mySelf_isParent() {
        return mySelf().getRole() == 27;
    }

    public static boolean mySelf_isPatrol() {
        return mySelf().getRole() == 4;
    }

    /**
     * True for role 27 or role 4.
     */
    public static boolean mySelf_isPatrolAndParent() {
        return (TKUserUtil.mySelf_isParent() || TKUserUtil.mySelf_isPatrol());
    }

    public static boolean mySelf_isAuditors() {
        return TKUserUtil.mySelf().getRole() == 6;
    }

    public static boolean mySelf_isSpectator() {
        return mySelf().getRole() == 98;
    }

    public static boolean mySelf_isPlayback() {
        return mySelf().getRole() == -1;
    }

    /**
     * The RoomUser overloads return false for a null user, whereas the int and mySelf forms have
     * no such case.
     */
    public static boolean isTeacher(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 0;
    }

    public static boolean isAssistant(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 1;
    }

    public static boolean isStudent(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 2;
    }

    public static boolean isParent(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 27;
    }

    public static boolean isPatrol(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 4;
    }

    public static boolean isAuditors(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 6;
    }

    public static boolean isSpectator(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == 98;
    }

    public static boolean isPlayBack(RoomUser user) {
        if (user == null) {
            return false;
        }
        return user.getRole() == -1;
    }

    /**
     * A missing key gives false without calling Tools.isTure; a present key lets isTure judge the
     * stored value. The candraw, disablechat and totalauthority checks follow the same pattern.
     */
    public static boolean mySelf_isCanUseMouse() {
        return mySelf().getProperties().containsKey("useMouse") && Tools.isTure(mySelf().getProperties().get("useMouse"));
    }

    public static boolean mySelf_isCanDraw() {
        return mySelf().getProperties().containsKey("candraw") && Tools.isTure(mySelf().getProperties().get("candraw"));
    }


    public static boolean mySelf_disableChat() {
        return mySelf().getProperties().containsKey("disablechat") && Tools.isTure(mySelf().getProperties().get("disablechat"));
    }


    public static boolean mySelf_isTotalAuthority() {
        return mySelf().getProperties().containsKey("totalauthority") && Tools.isTure(mySelf().getProperties().get("totalauthority"));
    }

    /**
     * An absent key gives 0; a present value is parsed from its string form, so a non-numeric
     * value throws NumberFormatException, and the user must be non-null.
     */
    public static long getGifNumber(RoomUser user) {
        return user.getProperties().containsKey("giftnumber") ? Long.parseLong(user.getProperties().get("giftnumber").toString()) : 0;
    }

    //应该统一一下静态方法的参数
    public static boolean isAssistant(String peerId) {
        // An empty or null peer id returns false before any scan; otherwise getRoomUser scans the
        // user map once for the null test and again for the role.
        return !TextUtils.isEmpty(peerId) &&  getRoomUser(peerId) != null && getRoomUser(peerId).getRole() == 1;
    }

    public static boolean isTeacher(String peerId) {
        return !TextUtils.isEmpty(peerId) &&  getRoomUser(peerId) != null && getRoomUser(peerId).getRole() == 0;
    }

    public static boolean isStudent(String peerId) {
        return !TextUtils.isEmpty(peerId) &&  getRoomUser(peerId) != null&& getRoomUser(peerId).getRole() == 2;
    }

    public static boolean isParent(String peerId) {
        return !TextUtils.isEmpty(peerId) &&  getRoomUser(peerId) != null&& getRoomUser(peerId).getRole() == 27;
    }

    public static boolean isPatrol(String peerId) {
        return !TextUtils.isEmpty(peerId) &&  getRoomUser(peerId) != null && getRoomUser(peerId).getRole() == 4;
    }

    public static boolean isAuditors(String peerId) {
        return !TextUtils.isEmpty(peerId) && getRoomUser(peerId) != null &&  getRoomUser(peerId).getRole() == 6;
    }

    public static boolean isSpectator(String peerId) {
        return !TextUtils.isEmpty(peerId) && getRoomUser(peerId) != null &&  getRoomUser(peerId).getRole() == 98;
    }
}
