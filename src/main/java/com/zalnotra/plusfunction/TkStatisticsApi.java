package com.zalnotra.plusfunction;

import android.content.Context;

import java.util.HashMap;

/**
 * The statistics plugin of the classroom: counts named events with their values.
 */
public interface TkStatisticsApi {

    void preInitStatistics(Context context);

    void initStatistics(Context context);

    void onEventObject(String eventId, HashMap values);
}
