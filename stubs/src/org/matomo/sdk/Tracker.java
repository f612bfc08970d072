/* Stand-in for the Matomo tracker (org.matomo.sdk), an analytics service that can't be had here: only the members this app calls. */
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Keeps the tracked events in memory instead of sending them. */
public class Tracker {

    private final List<Map<String, Object>> tracked = Collections.synchronizedList(new ArrayList<>());

    public void track(Map<String, Object> event) {
        tracked.add(event);
    }

    public List<Map<String, Object>> getTracked() {
        return tracked;
    }
}
