/*
 * Public counters for one network statistics sample. Callers write the fields directly. The audio
 * and video subclasses add their own fields and chain clear and toString to this class. The
 * quality constants run from 1 (excellent) to 6 (down), so a higher value means a worse link.
 */
package com.velmeren.room.entity;

public class TKBaseStatsReport {

    public static final int TK_NET_QUALITY_EXCELLENT = 1;
    public static final int TK_NET_QUALITY_GOOD = 2;
    public static final int TK_NET_QUALITY_ACCEPTED = 3;
    public static final int TK_NET_QUALITY_BAD = 4;
    public static final int TK_NET_QUALITY_VERYBAD = 5;
    public static final int TK_NET_QUALITY_DOWN = 6;
    /**
     * 传输码率
     */
    public long bitsPerSecond;
    /**
     * 数据丢包
     */
    public long packetsLost;
    /**
     * 总接收的包数
     */
    public long totalPackets;
    /**
     * 延迟或者rtt信号往返时间
     */
    public long currentDelay;

    /**
     * Sets all four counters to zero so the same object can hold the next sample. Subclass clear
     * methods call this first.
     */
    public void clear() {
        bitsPerSecond = 0;
        packetsLost = 0;
        totalPackets = 0;
        currentDelay = 0;
    }

    public String toString() {
        return "bitsPerSecond = " + bitsPerSecond + "," +
                "packetsLost = " + packetsLost + "," +
                "totalPackets = " + totalPackets + "," +
                "currentDelay = " + currentDelay;

    }
}
