package com.zalnotra.utils;

import android.text.TextUtils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.Map;

/**
 * The grouping (discussion groups) of the room as the users' "groupid" properties and the room's
 * group settings tell it.
 */
public class StartGroupingDataUtil {

    /** Whether the groups are discussing now. */
    public static boolean isDiscussioning = false;
    /** Whether the teacher keeps all groups in step (everybody hears and sees everybody). */
    public static boolean teacherSynchronize = false;
    /** "1" while group members hear only the teacher. */
    public static String onlyLinsterTeacherAudio = "0";

    /** The group id a user's properties carry, or "" when the user is in no group. */
    public static String getUserGroupIdByProrerity(RoomUser roomUser) {
        if (roomUser == null || roomUser.getProperties() == null) {
            return "";
        }
        Map<String, Object> properties = roomUser.getProperties();
        Object groupId = properties.get("groupid");
        return groupId == null ? "" : String.valueOf(groupId);
    }

    public static String getMyGroupId() {
        return getUserGroupIdByProrerity(TKRoomManager.getInstance().getMySelf());
    }

    public static boolean myselyInGroup() {
        return !TextUtils.isEmpty(getMyGroupId());
    }

    /** How many members my group has (myself included). */
    public static int getGroupNum() {
        String myGroup = getMyGroupId();
        if (TextUtils.isEmpty(myGroup)) {
            return 0;
        }
        int count = 0;
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (TextUtils.equals(myGroup, getUserGroupIdByProrerity(user))) {
                count++;
            }
        }
        return count;
    }

    /**
     * During grouping a user's audio and video are played only for the members of the user's group
     * (teachers are heard by all), unless the teacher keeps the groups in step.
     */
    public static boolean isGroupingAndAllowPlayVideoAudio(RoomUser roomUser) {
        if (!isDiscussioning || teacherSynchronize || roomUser == null) {
            return true;
        }
        if (roomUser.getRole() == 0) {
            return true;
        }
        return TextUtils.equals(getMyGroupId(), getUserGroupIdByProrerity(roomUser));
    }
}
