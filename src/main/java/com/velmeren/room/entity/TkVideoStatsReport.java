/*
 * Video statistics that add FIR and PLI request counts, frame rate, frame size and a video network
 * level to the base counters. clear and toString chain to the base class so one call covers the
 * inherited counters too.
 */
package com.velmeren.room.entity;

public class TkVideoStatsReport extends TKBaseStatsReport {

    /**
     * FIR 请求数目
     */
    public long googFirsCount;
    /**
     * PLI 请求数目
     */
    public long googPlisCount;
    /**
     * 帧率
     */
    public long frameRate;
    /**
     * 帧宽
     */
    public long farmeWidth;
    /**
     * 帧高
     */
    public long farmeHeight;

    public int videoNetLevel;

    public void clear() {
        super.clear();
        googFirsCount = 0;
        googPlisCount = 0;
        farmeHeight = 0;
        farmeWidth = 0;
        frameRate = 0;
        videoNetLevel = 0;
    }

    /**
     * Appends frame rate, frame size and network level to the base text; the FIR and PLI counts
     * are not part of the output.
     */
    public String toString() {
        return super.toString() + "," +
                "frameRate = " + frameRate + "," +
                "farmeWidth = " + farmeWidth + "," +
                "farmeHeight = " + farmeHeight + "," +
                "video_net_level = " + videoNetLevel;
    }
}
