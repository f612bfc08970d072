/*
 * Gson-mapped user record: the JSON "id" becomes peerId, "streams" is kept as a raw string and
 * "properties" becomes a RoomUser. The getter for the RoomUser copies the outer id into it.
 */
package com.velmeren.room.entity;

import com.google.gson.annotations.SerializedName;

public class UserEntity {
	@SerializedName("id")
	private String peerId;
	@SerializedName("streams")
	private String stream;
	@SerializedName("properties")
	private RoomUser roomUser;

	/**
	 * Writes peerId into the nested RoomUser on every read, so the returned object carries the
	 * outer id even when the JSON "properties" lacked it. roomUser must be non-null here.
	 */
	public RoomUser getRoomUser() {
		roomUser.setPeerId(peerId);
		return roomUser;
	}

	public String getPeerId() {
		return peerId;
	}

	public String getStream() {
		return stream;
	}

	public void setPeerId(String peerId) {
		this.peerId = peerId;
	}

	public void setRoomUser(RoomUser roomUser) {
		this.roomUser = roomUser;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

}
