package com.zalnotra.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** Tells which activity of the app is at the front. */
public class ActivityManagerUtil {

    private static volatile ActivityManagerUtil instance;

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerUtil.class) {
                if (instance == null) {
                    instance = new ActivityManagerUtil();
                }
            }
        }
        return instance;
    }

    /** The class name of the task's top activity, or the given activity's own name if unknown. */
    public String getCurrentActivityName(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).getTaskInfo().topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        }
        return activity.getClass().getName();
    }
}
