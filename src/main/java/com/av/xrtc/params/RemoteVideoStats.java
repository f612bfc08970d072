/*
 * Mutable holder for one remote user's video receive figures, passed as the second argument of
 * IEngineEventHandler.onVideoStats. It has fourteen fields; the ints start at 0 and userid starts
 * as null until set. Every getter returns its field unchanged, with no validation or derived
 * values, so the figures are only as consistent as the code that fills them.
 */
package com.av.xrtc.params;

/** Statistics of one remote user's video stream (delay in ms, rates in fps or percent). */
public class RemoteVideoStats {
    /**
     * uid and userid both name the sender, and nothing ties one to the other. Readers must use
     * whichever one the filling code set.
     */
    private int uid;
    private String userid;
    private int delay;
    /**
     * The received frame size in two separate fields. Both stay 0 until set, so an unset size
     * reads as 0x0.
     */
    private int width;
    private int height;
    private int receivedBitrate;
    /**
     * The decoder rate and the renderer rate are kept apart. Nothing here checks that the rendered
     * rate stays at or below the decoded one.
     */
    private int decoderOutputFrameRate;
    private int rendererOutputFrameRate;
    private int packetLossRate;
    /**
     * A raw int code from the engine, with no enum or mapping in this class.
     */
    private int rxStreamType;
    /**
     * Like in RemoteAudioStats, the frozen time, frozen rate and active time are independent
     * fields, and none of them is computed from the others.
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

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public void setReceivedBitrate(int receivedBitrate) {
        this.receivedBitrate = receivedBitrate;
    }

    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public void setDecoderOutputFrameRate(int decoderOutputFrameRate) {
        this.decoderOutputFrameRate = decoderOutputFrameRate;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
        this.rendererOutputFrameRate = rendererOutputFrameRate;
    }

    public int getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(int packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getRxStreamType() {
        return rxStreamType;
    }

    public void setRxStreamType(int rxStreamType) {
        this.rxStreamType = rxStreamType;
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
