package com.zalnotra.plusfunction;

import com.talmeno.utils.TKLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the classroom's UI events (clicks on the chat's translate button, the user list, ...);
 * they go to the classroom log and stay in memory for the session.
 */
public class TkStatisticsManager {

    private static volatile TkStatisticsManager instance;
    private final List<String> events = new ArrayList<>();

    public static TkStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (TkStatisticsManager.class) {
                if (instance == null) instance = new TkStatisticsManager();
            }
        }
        return instance;
    }

    private void onEvent(String page, String eventId, String label) {
        String event = page + ":" + eventId + ":" + label;
        synchronized (events) {
            events.add(event);
        }
        TKLog.uploadLog("[STAT]" + event);
    }

    public void onEventChatPageTranslateClick(String eventId, String label) {
        onEvent("chat", eventId, label);
    }

    public void onEventUserListClick(String eventId, String label) {
        onEvent("userlist", eventId, label);
    }

    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
