/*
 * Audio statistics that add jitter and an audio network level to the base counters. clear and
 * toString extend the base versions, so one call covers every field.
 */
package com.velmeren.room.entity;

public class TkAudioStatsReport extends TKBaseStatsReport {
    // --------------------音频收集数据-------------------------//

    /**
     * 音频抖动
     */
    public long jitter;

    public int audioNetLevel;

    public void clear() {
        super.clear();
        jitter = 0;
        audioNetLevel = 0;
    }

    public String toString() {
        return super.toString() + "," +
                "jitter = " + jitter + "," +
                "audio_net_level = " + audioNetLevel;
    }
}
