package com.zalnotra.plusfunction;

import android.content.Context;

import com.talmeno.utils.TKLog;

import java.util.HashMap;

/**
 * The statistics plugin: events go to the classroom log, tagged with the app key and channel.
 */
public class TkStatisticsApiImp implements TkStatisticsApi {

    /** Which statistics plugin is used; 0 means none. */
    public static int STATISTICS_PLUGIN_TYPE = 0;

    private final String appKey;
    private final String channel;
    private boolean started;

    public TkStatisticsApiImp(String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    @Override
    public void preInitStatistics(Context context) {
    }

    @Override
    public void initStatistics(Context context) {
        started = STATISTICS_PLUGIN_TYPE != 0;
    }

    @Override
    public void onEventObject(String eventId, HashMap values) {
        if (!started) return;
        TKLog.uploadLog("[STAT][" + appKey + "/" + channel + "]" + eventId + " " + values);
    }
}
