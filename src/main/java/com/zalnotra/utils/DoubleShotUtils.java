package com.zalnotra.utils;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Dual-camera ("double shot") helpers. A user's second camera has its own video window whose id
 * is "peerId:streamId"; the main camera's window has the bare peer id.
 */
public class DoubleShotUtils {

    private static volatile DoubleShotUtils instance;

    public static DoubleShotUtils getInstance() {
        if (instance == null) {
            synchronized (DoubleShotUtils.class) {
                if (instance == null) {
                    instance = new DoubleShotUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The user's peer id (isPeerId) or the stream id of the window's camera (null for the main
     * camera). Only the first colon splits the id.
     */
    public String getUserId(BaseVideoItem item, boolean isPeerId) {
        String id = item.peerid;
        if (id == null || !id.contains(":")) {
            return isPeerId ? id : null;
        }
        int index = id.indexOf(":");
        return isPeerId ? id.substring(0, index) : id.substring(index + 1);
    }

    /** Whether a window id named in a message is this window's id. */
    public static boolean matchVideoPeerId(String userId, String itemPeerId) {
        return userId != null && userId.equals(itemPeerId);
    }

    /** The publish state of the window's user (0 off stage, 1 audio, 2 video, 3 both, 4 muted). */
    public int getItemPublishState(BaseVideoItem item, RoomUser roomUser) {
        return roomUser.getPublishState();
    }

    /** Sets the user's publish state. */
    public void pushNewState(RoomUser roomUser, String toId, int state) {
        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), toId, "publishstate", state);
    }

    /** Sets the publish state of the user's main camera. */
    public void pushNewStateMain(RoomUser roomUser, String toId, int state) {
        pushNewState(roomUser, toId, state);
    }

    /** Takes the user off stage, with the drawing right and a raised hand taken back too. */
    public void pushDownStageWithPermissions(RoomUser roomUser, String toId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("publishstate", 0);
        properties.put("candraw", false);
        properties.put("raisehand", false);
        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), toId, properties);
    }
}
