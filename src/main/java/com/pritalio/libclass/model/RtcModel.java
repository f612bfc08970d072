package com.pritalio.libclass.model;

/** What the RTC layer reports of a remote user's streams: 1 muted, 0 sending. */
public class RtcModel {
    private int audioMute = 1;
    private int videoMute = 1;

    public int getAudioMute() {
        return audioMute;
    }

    public void setAudioMute(int audioMute) {
        this.audioMute = audioMute;
    }

    public int getVideoMute() {
        return videoMute;
    }

    public void setVideoMute(int videoMute) {
        this.videoMute = videoMute;
    }
}
