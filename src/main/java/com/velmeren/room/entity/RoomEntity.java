/*
 * Holds a room's id, name, type and company id as a serializable value; TKRoomManagerImpl.joinRoom
 * fills the id from the "serial" property, the name from "roomname" and the type from the parsed
 * roomtype.
 */
package com.velmeren.room.entity;

import java.io.Serializable;

/**
 * The room part of the check-room answer.
 */
public class RoomEntity implements Serializable {
    private String roomId;
    private String roomName;
    private int roomType;
    private String companyId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * joinRoom does not set the company id, so after a join it is null.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
