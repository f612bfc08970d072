/*
 * Builds, on each call, the list of room users whose role is 2 and whose "raisehand" property
 * passes Tools.isTure, through one shared instance that is created lazily.
 */
package com.zalnotra.utils;

import com.zalnotra.tools.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The students who have raised their hand (user property "raisehand").
 */
public class MemberRaiseHandUtil {

    private static volatile MemberRaiseHandUtil instance;

    public static MemberRaiseHandUtil getInstance() {
        if (instance == null) {
            synchronized (MemberRaiseHandUtil.class) {
                if (instance == null) {
                    instance = new MemberRaiseHandUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new list on each call from the room manager's current users, so the result is a
     * snapshot in the map's iteration order; with no raised hands it is empty, never null.
     */
    public List<RoomUser> getRoomUsers() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2 && Tools.isTure(user.getProperties().get("raisehand"))) {
                list.add(user);
            }
        }
        return list;
    }
}
