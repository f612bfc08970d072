/* Stand-in for the Matomo tracker (org.matomo.sdk), an analytics service that can't be had here: only the members this app calls. */
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public static class EventBuilder {
        private final Map<String, Object> event = new LinkedHashMap<>();

        EventBuilder(String category, String action) {
            event.put("category", category);
            event.put("action", action);
        }

        public EventBuilder name(String name) {
            event.put("name", name);
            return this;
        }

        public EventBuilder value(Float value) {
            event.put("value", value);
            return this;
        }

        public void with(Tracker tracker) {
            // A null tracker is skipped silently here, whereas the Matomo library passes the built
            // event straight to the tracker and so fails on null.
            if (tracker != null) {
                tracker.track(event);
            }
        }
    }
}
