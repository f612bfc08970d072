package com.zalnotra.viewutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against double taps: a second call with the same key within the interval counts as a
 * fast click.
 */
public class CommonUtil {

    public static final long FAST_CLICK_INTERVAL = 500;

    private static final Map<String, Long> lastClicks = new HashMap<>();

    public static synchronized boolean isFastClick(String key) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(key);
        lastClicks.put(key, now);
        return last != null && now - last < FAST_CLICK_INTERVAL;
    }

    public static boolean isFastClick() {
        return isFastClick("");
    }
}
