package com.zalnotra.utils;

import com.talmeno.utils.TKLog;

/** Records the room's menu events (analytics points) to the room log. */
public class AliYunBuryingPoint {

    public static void BuryingPointEvent(String event) {
        TKLog.uploadLog("[EDU_POINT]" + event);
    }
}
