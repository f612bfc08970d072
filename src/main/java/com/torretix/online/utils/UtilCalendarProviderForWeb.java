/*
 * Adds, checks and removes system calendar events through CalendarProviderManager, matching event
 * titles against a string id. Each public method first checks the calendar permission group and
 * quietly gives up without it. addCalendarRemind calls hasCalendarRemind to skip ids already
 * present, then inserts on a new thread.
 */
package com.torretix.online.utils;

import android.content.Context;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;

import java.util.List;

public class UtilCalendarProviderForWeb {
    public static final String CalendarKey = "SystemCalendarTip";

    /**
     * 新增系统提醒事件
     *
     */
    public static void addCalendarRemind(final Context context,
                                         final String eventId,
                                         final String title, final String time) {
        if (!XXPermissions.isGranted(context, Permission.Group.CALENDAR)) {
            return;
        }
        try {
            if (hasCalendarRemind(context, eventId)) {
                return;
            }
            // ':00' is appended to time before DateUtil.dateToStamp, so a time ending in '08:30'
            // is passed on ending in '08:30:00'. The returned stamp string is parsed to a long,
            // and a parse failure lands in the catch.
            final long l = Long.parseLong(DateUtil.dateToStamp(time + ":00"));
            // Start and end are the same instant, and FREQ=DAILY;INTERVAL=1 repeats the event
            // every day. eventId is the first constructor argument, and the lookups below compare
            // event titles with it.
            final CalendarEvent calendarEvent = new CalendarEvent(eventId, title, "", l, l, 0, "FREQ=DAILY;INTERVAL=1");
            // The insert runs on a background thread, so this method returns before it finishes,
            // and the surrounding try does not cover errors inside run().
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    int state = CalendarProviderManager.addCalendarEvent(context, calendarEvent);
                    // Codes 0, -1 and -2 each get their own toast; any other code shows nothing.
                    if (state == 0) {
                        ToastUtils.showShortSafe("插入成功");
                    } else if (state == -1) {
                        ToastUtils.showShortSafe("插入失败");
                    } else if (state == -2) {
                        ToastUtils.showShortSafe("没有权限");
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断时候已经设置了该事件的系统提醒
     *
     */
    public static boolean hasCalendarRemind(Context context, String eventId) {
        if (!XXPermissions.isGranted(context, Permission.Group.CALENDAR)) {
            return false;
        }
        try {
            List<CalendarEvent> list = CalendarProviderManager.queryAccountEvent(context, CalendarProviderManager.obtainCalendarAccountID(context));
            if (list != null) {
                if (list.size() == 0) {
                    return false;
                }
                for (CalendarEvent event : list) {
                    // Any exception, such as one from a null title, makes the method return false.
                    if (event.getTitle().equals(eventId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 移除系统事件提醒
     */
    public static boolean removeCalendarRemind(Context context, String key) {
        if (!XXPermissions.isGranted(context, Permission.Group.CALENDAR)) {
            return false;
        }
        boolean removed = false;
        try {
            List<CalendarEvent> list = CalendarProviderManager.queryAccountEvent(context, CalendarProviderManager.obtainCalendarAccountID(context));
            if (list != null) {
                if (list.size() != 0) {
                    for (CalendarEvent setEvent : list) {
                        // Every event with that title is deleted, duplicates included; removed
                        // turns true after the first delete.
                        if (key.equals(setEvent.getTitle())) {
                            CalendarProviderManager.deleteCalendarEvent(context, setEvent.getId());
                            removed = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return removed;
    }
}
