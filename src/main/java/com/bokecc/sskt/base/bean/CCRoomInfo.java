/*
 * Parses a room reply into id, name and description, and keeps the full reply text alongside.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A room's description as the room/desc request answers it.
 */
public class CCRoomInfo implements Serializable {
    private String roomId;
    private String name;
    private String desc;
    private String data;

    public CCRoomInfo(JSONObject jsonObject) {
        // Accepts both a wrapped {"room":{...}} reply and a bare room object.
        JSONObject room = jsonObject.optJSONObject("room");
        if (room == null) {
            room = jsonObject;
        }
        // Prefers "id" and falls back to "roomid". With neither key present, optString yields "",
        // so roomId is never null.
        roomId = room.optString("id", room.optString("roomid"));
        name = room.optString("name");
        desc = room.optString("desc");
        data = jsonObject.toString();
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /** The whole reply as JSON text. */
    public String getData() {
        return data;
    }
}
