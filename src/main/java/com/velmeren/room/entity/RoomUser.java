package com.velmeren.room.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A participant of the room. Its state lives in the property map the room server keeps for it
 * (publishstate, candraw, hasaudio, hasvideo, servername, ...); the getters read from there, so a
 * property change seen through onUserPropertyChanged is what the getters answer afterwards.
 * Roles: 0 teacher, 1 assistant, 2 student, 4 patrol (inspector), -1 playback.
 */
public class RoomUser {

    private String peerId;
    private String nickName;
    private int role;
    private final Map<String, Object> properties = new HashMap<>();

    public RoomUser() {
    }

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /**
     * The user id is the peer id the room knows the user by.
     */
    public String getUserId() {
        return peerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * 0 nothing, 1 audio, 2 video, 3 audio and video, 4 on stage without media.
     */
    public int getPublishState() {
        Object v = properties.get("publishstate");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public void setPublishState(int publishState) {
        properties.put("publishstate", publishState);
    }

    public boolean isCanDraw() {
        return Boolean.TRUE.equals(properties.get("candraw"));
    }

    public boolean isHasAudio() {
        Object v = properties.get("hasaudio");
        return v == null || Boolean.TRUE.equals(v);
    }

    public boolean isHasVideo() {
        Object v = properties.get("hasvideo");
        return v == null || Boolean.TRUE.equals(v);
    }

    public String getServerName() {
        Object v = properties.get("servername");
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * The client version of the user, as a number in a string.
     */
    public String getTkVersion() {
        Object v = properties.get("tkversion");
        return v == null ? "0" : String.valueOf(v);
    }

    public String getTkMainCamera() {
        Object v = properties.get("tkmaincamera");
        return v == null ? null : String.valueOf(v);
    }

    public String getTkViceCamera() {
        Object v = properties.get("tkvicecamera");
        return v == null ? null : String.valueOf(v);
    }
}
