package com.torretix.online.utils;

import com.xuexiang.xutil.XUtil;
import android.content.Context;

import com.torretix.online.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the booking screens. Days are written "yyyy-MM-dd"; week indexes follow
 * the calendar view (0 = Sunday ... 6 = Saturday) unless a method says otherwise.
 */
public class DateUtil {

    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final int[] WEEK_NAMES = {R.string.VT_Sunday, R.string.VT_Monday, R.string.VT_Tuesday,
            R.string.VT_Wednesday, R.string.VT_Thursday, R.string.VT_Friday, R.string.VT_Saturday};

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.ROOT);
    }

    /** "yyyy-MM-dd" of a calendar-view day; "" for null. */
    public static String getCalendarDate(com.haibin.calendarview.Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return String.format(Locale.ROOT, "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /** Parses "yyyy-MM-dd"; null when it can't be read. */
    public static Date strToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            return dayFormat().parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Calendar of a "yyyy-MM-dd" day; today for an empty or unreadable string. */
    public static Calendar strToCalendar(String str) {
        Calendar calendar = Calendar.getInstance();
        Date date = strToDate(str);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /** Calendar of a "yyyy-MM-dd" day. */
    public static Calendar getCalendar(String str) {
        return strToCalendar(str);
    }

    public static String dateToStr(Date date) {
        return date == null ? "" : dayFormat().format(date);
    }

    /** The day n days after the given one. */
    public static Date nDaysAfterToday(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return calendar.getTime();
    }

    /** The day n days before the given one. */
    public static Date nDaysBeforeToday(Date date, int n) {
        return nDaysAfterToday(date, -n);
    }

    /**
     * The "yyyy-MM-dd" day n days after the given "yyyy-MM-dd" day. When the given day is
     * missing or unreadable, counts from today if fromTodayWhenEmpty, else returns null.
     */
    public static String nDaysAfterToday(String day, int n, boolean fromTodayWhenEmpty) {
        Date date = strToDate(day);
        if (date == null) {
            if (!fromTodayWhenEmpty) {
                return null;
            }
            date = new Date();
        }
        return dateToStr(nDaysAfterToday(date, n));
    }

    /** Weekday 0 (Sunday) to 6 (Saturday) of a date. */
    public static int getWeekOfInt(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Weekday 0 (Sunday) to 6 (Saturday) of a "yyyy-MM-dd" day (the date part of a longer time too). */
    public static int getWeekOfInt(String day) {
        if (day != null && day.length() > 10) {
            day = day.substring(0, 10);
        }
        return getWeekOfInt(strToDate(day));
    }

    /** Weekday name for 0 (Sunday) to 6 (Saturday). */
    public static String getWeek(Context context, int week) {
        if (context == null || week < 0 || week > 6) {
            return "";
        }
        return context.getString(WEEK_NAMES[week]);
    }

    /** Weekday name for java.util.Calendar's DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday). */
    public static String getWeekStr(Context context, int dayOfWeek) {
        return getWeek(context, dayOfWeek - 1);
    }

    /** Weekday name for "0" (Sunday) to "6" (Saturday); "" for anything else. */
    public static String getWeekString(String week) {
        try {
            return getWeek(XUtil.getContext(), Integer.parseInt(week.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** "HH:mm" that is minutes after the start "HH:mm". */
    public static String getEndHour(String startTime, String minutes) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ROOT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(startTime));
            calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    /** Whole days from day2 to day1 (both "yyyy-MM-dd"): positive when day1 is later. */
    public static long getDays(String day1, String day2) {
        Date d1 = strToDate(day1);
        Date d2 = strToDate(day2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Math.round((d1.getTime() - d2.getTime()) / (24d * 60 * 60 * 1000));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStringDateShort() {
        return dateToStr(new Date());
    }

    /** The "yyyy-MM-dd" part of a date-time string. */
    public static String getStringDateShort(String time) {
        if (time == null) {
            return getStringDateShort();
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time, as text. */
    public static String dateToStamp(String time) {
        try {
            Date date = new SimpleDateFormat(TIME_PATTERN, Locale.ROOT).parse(time);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
