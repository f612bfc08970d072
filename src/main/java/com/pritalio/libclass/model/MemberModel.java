package com.pritalio.libclass.model;

/**
 * One member of the classroom as the web classroom lists it: uid, name, role ("host", "assistant",
 * "normal", "invisible"), whether camera and microphones are open, and the mute state seen here.
 */
public class MemberModel {
    private int uid;
    private String userName;
    private String userRole;
    private int openCamera;
    private int openMicrophones;
    private boolean videoMuted;
    private boolean audioMuted;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(int openCamera) {
        this.openCamera = openCamera;
    }

    public int getOpenMicrophones() {
        return openMicrophones;
    }

    public void setOpenMicrophones(int openMicrophones) {
        this.openMicrophones = openMicrophones;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }
}
