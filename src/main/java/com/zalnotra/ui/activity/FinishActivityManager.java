/*
 * Keeps a static list of open screens that the screens add themselves to and remove themselves
 * from; finishAll finishes each listed screen that is not already finishing, then empties the
 * list.
 */
package com.zalnotra.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the classroom's open screens so that leaving the room can close them all. */
public class FinishActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so a removeActivity call made during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
