/*
 * Mutable bean holding one snapshot of stream quality figures, with getters and setters only and
 * no derived values or range checks. Quality levels, round trip and loss rates are ints, while
 * bitrates and frame rates are doubles.
 */
package com.bokecc.stream.bean;

/**
 * The quality of a stream: up- and downlink quality levels (0 good to 3 bad), round trip in ms,
 * packet loss in percent, audio/video bitrates in kbps and frame rates.
 */
public class CCStreamQuality {
    /**
     * All fields start at 0, so an object that was never filled reads as level 0 quality with a 0
     * ms round trip and no loss.
     */
    private int txQuality;
    private int rxQuality;
    private int rtt;
    /**
     * Held apart from downLostRate; both are ints, so a fractional percentage has to be converted
     * before it is set.
     */
    private int pktLostRate;
    private int downLostRate;
    private double akbps;
    private double vkbps;
    private double afps;
    private double fps;

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getPktLostRate() {
        return pktLostRate;
    }

    public void setPktLostRate(int pktLostRate) {
        this.pktLostRate = pktLostRate;
    }

    public int getDownLostRate() {
        return downLostRate;
    }

    public void setDownLostRate(int downLostRate) {
        this.downLostRate = downLostRate;
    }

    public double getAkbps() {
        return akbps;
    }

    public void setAkbps(double akbps) {
        this.akbps = akbps;
    }

    public double getVkbps() {
        return vkbps;
    }

    public void setVkbps(double vkbps) {
        this.vkbps = vkbps;
    }

    public double getAfps() {
        return afps;
    }

    public void setAfps(double afps) {
        this.afps = afps;
    }

    public double getFps() {
        return fps;
    }

    public void setFps(double fps) {
        this.fps = fps;
    }
}
