package com.zalnotra.entity;

/**
 * One student's recorded answer in a voice-answer round: who sent it, where the audio is, its
 * length and the text recognised from it.
 */
public class VoiceSummitBean {
    private String id;
    private String nickName;
    private String audioUrl;
    private long duration;
    private String transContent;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }
}
