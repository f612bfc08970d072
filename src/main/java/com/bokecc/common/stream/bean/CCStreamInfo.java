package com.bokecc.common.stream.bean;

/**
 * What a stream manager is built with: the room, the local user and role, the audio settings, and
 * the settings of the one engine the room uses (Agora, Zego or TRTC).
 */
public class CCStreamInfo {
    private String roomId;
    private String userId;
    private int role;
    private int platform;
    /** Music audio quality instead of speech. */
    private boolean audio_quality_music;
    /** 0 prefers picture quality when the encoder degrades, any other value frame rate. */
    private int fluency_clarity;
    /** Audio only: no camera. */
    private boolean audioMode;
    private CCStreamAInfo agoraInfo;
    private CCStreamZInfo zegoInfo;
    private CCStreamTInfo trtcInfo;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public boolean isAudio_quality_music() {
        return audio_quality_music;
    }

    public void setAudio_quality_music(boolean audio_quality_music) {
        this.audio_quality_music = audio_quality_music;
    }

    public int getFluency_clarity() {
        return fluency_clarity;
    }

    public void setFluency_clarity(int fluency_clarity) {
        this.fluency_clarity = fluency_clarity;
    }

    public boolean isAudioMode() {
        return audioMode;
    }

    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

    public CCStreamAInfo getAgoraInfo() {
        return agoraInfo;
    }

    public void setAgoraInfo(CCStreamAInfo agoraInfo) {
        this.agoraInfo = agoraInfo;
    }

    public CCStreamZInfo getZegoInfo() {
        return zegoInfo;
    }

    public void setZegoInfo(CCStreamZInfo zegoInfo) {
        this.zegoInfo = zegoInfo;
    }

    public CCStreamTInfo getTrtcInfo() {
        return trtcInfo;
    }

    public void setTrtcInfo(CCStreamTInfo trtcInfo) {
        this.trtcInfo = trtcInfo;
    }
}
