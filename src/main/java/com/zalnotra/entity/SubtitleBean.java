/*
 * Holds one subtitle line: a speaker, a user id, the spoken text and the time span it covers.
 * isActiveAt tells whether a given moment falls inside that span.
 */
package com.zalnotra.entity;

public class SubtitleBean {

    private String speaker;
    private String userId;
    private long beginTime;
    private long endTime;
    private String text;

    public SubtitleBean(String speaker, String userId, long beginTime, long endTime, String text) {
        this.speaker = speaker;
        this.userId = userId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.text = text;
    }

    public SubtitleBean() {
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isActiveAt(long time) {
        // Both ends are inclusive. With begin 1000 and end 2000, times 1000 and 2000 are active
        // and 2001 is not. If begin is later than end, no time matches.
        return (time >= beginTime && time <= endTime);
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
