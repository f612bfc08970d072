/*
 * Records one peer's received-stream statistics as a bitrate, packet totals, lost packets and a
 * delay, all set at once by the constructor and replaceable through setters.
 */
package com.zalnotra.entity;

/**
 * @Description:下行网络质量信息
 */
public class DownNetWorkBean {

    private String peerId;

    private long bitsPerSecond;

    /**
     * No ratio is computed here; a caller deriving loss as packetsLost / totalPackets, e.g. 5 of
     * 200 = 0.025, must cast to double to avoid long division giving 0 and must handle
     * totalPackets of 0.
     */
    private long totalPackets;

    /**
     * Stored as given, so a negative count or one above totalPackets is not rejected.
     */
    private long packetsLost;

    private long currentDelay;

    /**
     * Parameter order puts packetsLost before totalPackets, the reverse of the field order; both
     * are long, so swapped arguments at a call site still compile.
     */
    public DownNetWorkBean(String peerId, long bitsPerSecond, long packetsLost, long totalPackets, long currentDelay) {
        this.peerId = peerId;
        this.bitsPerSecond = bitsPerSecond;
        this.packetsLost = packetsLost;
        this.totalPackets = totalPackets;
        this.currentDelay = currentDelay;
    }

    @Override
    public String toString() {
        return "DownNetWorkBean{" +
                "peerId='" + peerId + '\'' +
                ", bitsPerSecond=" + bitsPerSecond +
                ", packetsLost=" + packetsLost +
                ", totalPackets=" + totalPackets +
                ", currentDelay=" + currentDelay +
                '}';
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public long getBitsPerSecond() {
        return bitsPerSecond;
    }

    public void setBitsPerSecond(long bitsPerSecond) {
        this.bitsPerSecond = bitsPerSecond;
    }

    public long getTotalPackets() {
        return totalPackets;
    }

    public void setTotalPackets(long totalPackets) {
        this.totalPackets = totalPackets;
    }

    public long getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(long packetsLost) {
        this.packetsLost = packetsLost;
    }

    public long getCurrentDelay() {
        return currentDelay;
    }

    public void setCurrentDelay(long currentDelay) {
        this.currentDelay = currentDelay;
    }
}
