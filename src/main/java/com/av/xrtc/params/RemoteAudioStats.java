/*
 * Mutable holder for one remote user's audio receive figures, passed as the second argument of
 * IEngineEventHandler.onAudioStats. It has thirteen fields; the ints start at 0 and userid starts
 * as null until set. Every getter returns its field unchanged, and no field is computed from
 * another, so each figure must be set on its own.
 */
package com.av.xrtc.params;

/** Statistics of one remote user's audio stream (delays in ms, rates in percent). */
public class RemoteAudioStats {
    /**
     * The user is identified twice, by the int uid and the String userid. Nothing here keeps the
     * two consistent, so whoever fills the object must set the one its readers look up.
     */
    private int uid;
    private String userid;
    /**
     * A raw int from the engine, with no mapping or range check here.
     */
    private int quality;
    /**
     * Both delays are in ms and are kept apart; nothing here adds them into a total delay.
     */
    private int networkTransportDelay;
    private int jitterBufferDelay;
    private int audioLossRate;
    private int numChannels;
    private int receivedSampleRate;
    private int receivedBitrate;
    /**
     * totalFrozenTime, frozenRate and totalActiveTime are stored independently. frozenRate is not
     * derived from the other two, so a caller that sets only the times still sees a frozenRate of
     * 0.
     */
    private int totalFrozenTime;
    private int frozenRate;
    private int totalActiveTime;
    private int publishDuration;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public void setNetworkTransportDelay(int networkTransportDelay) {
        this.networkTransportDelay = networkTransportDelay;
    }

    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public int getAudioLossRate() {
        return audioLossRate;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    public int getReceivedSampleRate() {
        return receivedSampleRate;
    }

    public void setReceivedSampleRate(int receivedSampleRate) {
        this.receivedSampleRate = receivedSampleRate;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public void setFrozenRate(int frozenRate) {
        this.frozenRate = frozenRate;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public int getPublishDuration() {
        return publishDuration;
    }

    public void setPublishDuration(int publishDuration) {
        this.publishDuration = publishDuration;
    }
}
