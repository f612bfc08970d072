package com.talmeno.tools;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * Checks the client versions ("tkversion") of the users in the room before a feature that old
 * clients can't show is used.
 */
public class VersionJudgeUtil {

    private static int version(RoomUser user) {
        try {
            return Integer.parseInt(user.getTkVersion().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether every student in the room runs at least the given version. */
    public static boolean allStudentUpdateNewVersion(int minVersion) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2 && version(user) < minVersion) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user runs at least the given version. */
    public static boolean versionTip(RoomUser user, String minVersion) {
        if (user == null) return true;
        try {
            return version(user) >= Integer.parseInt(minVersion);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
