/* Stand-in for CalendarProviderManager (com.kyle.calendarprovider), not served by the registry: only the members this app calls. */
package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads and writes events of the app's own local calendar account through the system calendar
 * provider, making the account when it is missing.
 */
public final class CalendarProviderManager {

    private static final String CALENDAR_NAME = "AppCalendar";
    private static final String ACCOUNT_NAME = "AppCalendarAccount";

    private CalendarProviderManager() {
    }

    /** The id of the app's calendar account, made when missing; -1 when it can't be had. */
    public static long obtainCalendarAccountID(Context context) {
        long id = findCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return createCalendarAccount(context);
    }

    private static long findCalendarAccount(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{ACCOUNT_NAME}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SecurityException e) {
            return -1;
        }
        return -1;
    }

    private static long createCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri result = context.getContentResolver().insert(uri, values);
            return result == null ? -1 : ContentUris.parseId(result);
        } catch (SecurityException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** Adds the event with its reminder: 0 when added, -1 when the insert failed, -2 without a calendar account. */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        long calID = obtainCalendarAccountID(context);
        if (calID < 0) {
            return -2;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calID);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
        values.put(CalendarContract.Events.DTSTART, event.getStart());
        values.put(CalendarContract.Events.DTEND, event.getEnd());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        if (event.getRRule() != null) {
            values.put(CalendarContract.Events.RRULE, event.getRRule());
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(uri);
            event.setId(eventId);
            event.setCalID(calID);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return 0;
        } catch (SecurityException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** The number of events deleted (1), or -1 when it failed. */
    public static int deleteCalendarEvent(Context context, long eventID) {
        try {
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            return context.getContentResolver().delete(uri, null, null);
        } catch (SecurityException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** The events of the calendar account, or null when they can't be read. */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calID) {
        List<CalendarEvent> events = new ArrayList<>();
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND, CalendarContract.Events.RRULE};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection,
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calID)}, null)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent(cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getLong(5), cursor.getLong(6), 0, cursor.getString(7));
                event.setId(cursor.getLong(0));
                event.setCalID(cursor.getLong(1));
                events.add(event);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        return events;
    }
}
