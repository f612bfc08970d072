package com.velmeren.media.entity;

/**
 * Whole-connection media statistics reported to the room observer.
 */
public class RtcStats {
    public long totalDuration;
    public long txBytes;
    public long rxBytes;
    public int txKBitRate;
    public int rxKBitRate;
    public int users;
}
