package com.zalnotra.utils;

import com.zalnotra.room.RoomInfo;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/** Whether the room's stage is full: as many users publish as the room allows videos. */
public class MaxVideoUtil {

    /**
     * True when the given user is not on stage yet and the on-stage users (the teacher and the
     * patrols not counted, role 0 and 4) already fill the room's video limit.
     */
    public static boolean isAchieveMaxVideo(RoomUser roomUser) {
        int maxVideo = RoomInfo.getInstance().getMaxVideo();
        if (maxVideo <= 0) {
            return false;
        }
        int onStage = 0;
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getPublishState() > 0 && user.getRole() != 0 && user.getRole() != 4
                    && !user.getPeerId().equals(roomUser.getPeerId())) {
                onStage++;
            }
        }
        return onStage >= maxVideo;
    }
}
