package com.zalnotra.utils;

import com.zalnotra.room.RoomInfo;

/** The time left until the room's scheduled end. */
public class ClassEndUtil {

    /**
     * @param serviceTime the server time in seconds
     * @return the seconds left until the room's end time, or 0 when it has passed or is unknown
     */
    public static long distanceClassEndTime(long serviceTime) {
        long endtime = RoomInfo.getInstance().endtime;
        if (endtime <= 0 || serviceTime <= 0) {
            return 0L;
        }
        return Math.max(0L, endtime - serviceTime);
    }
}
