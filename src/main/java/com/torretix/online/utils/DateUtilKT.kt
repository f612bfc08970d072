/*
 * Converts and compares date and time strings, mostly in the stored student's time zone. Methods
 * that take a full date-time string first set that zone on the formatter from
 * DateUtils.yyyyMMddHHmmss.get(), then parse through the same call. They pass the resulting Dates
 * to the three-argument getTimeSpan, which subtracts them in milliseconds and divides by a factor
 * the caller picks. Network time comes from TrueTimeClient, but getTimeSpanByNow measures against
 * the device clock.
 */
package com.torretix.online.utils

import android.annotation.SuppressLint

import com.haibin.calendarview.Calendar
import com.torretix.online.R
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.picker.widget.WheelTime
import com.xuexiang.xutil.common.StringUtils
import com.xuexiang.xutil.data.DateUtils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtilKT {
    /**
     * 获取当前的网络时间
     */
    val networkTime: Long
        get() = TrueTimeClient.getNtpTime()
    /**
     * Like networkTime, this is read again from TrueTimeClient on every access, and nothing is
     * cached in this object.
     */
    val nowTimestamp: Long
        get() = TrueTimeClient.getCurrentTimestamp()

    /**
     * 获取calendar时间
     */
    @SuppressLint("DefaultLocale")
    fun getCalendarDate(calendar: Calendar?): String {
        // A null calendar yields an empty string. Otherwise month and day are zero-padded, so
        // month 3 and day 7 become 03 and 07, while the year is printed as is.
        return if (calendar == null) {
            ""
        } else {
            calendar.year.toString() + "-" +
                    String.format(Locale.ROOT, "%02d", calendar.month) + "-" +
                    String.format(Locale.ROOT, "%02d", calendar.day)
        }
    }

    @SuppressLint("DefaultLocale")
    fun getEndHour(time: String?, minute: String?): String? {
        // The time must contain a colon, since index 1 of the split is read. "10:45" plus "30"
        // gives 75 minutes, so hourAdd is 1 and the minute is 15, giving "11:15". "23:50" plus
        // "20" reaches hour 24 and is clamped to "24:00".
        if (time == null || time.isEmpty()) return null
        val timeArray = time.split(":").toTypedArray()
        val hourAdd = (StringUtils.toInt(timeArray[1]) + StringUtils.toInt(minute)) / 60
        var add_hour = if (hourAdd > 0) {
            StringUtils.toInt(timeArray[0]) + hourAdd
        } else {
            StringUtils.toInt(timeArray[0])
        }
        var add_minute = (StringUtils.toInt(timeArray[1]) + StringUtils.toInt(minute)) % 60
        // 结束时间最晚为 24:00
        if (add_hour >= 24) {
            add_hour = 24
            add_minute = 0
        }
        return String.format(Locale.ROOT, "%02d:%02d", add_hour, add_minute)
    }

    @SuppressLint("SimpleDateFormat")
    fun getStringDateShort(timeZone: String): String {
        val currentTime = Date()
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        // TimeZone.getTimeZone falls back to GMT for an unrecognized ID, so a bad zone string
        // gives the GMT date instead of failing.
        formatter.timeZone = TimeZone.getTimeZone(timeZone)
        return formatter.format(currentTime)
    }

    /**
     * 比较时间
     */
    fun getTimeSpan(dateTimeStr: String?, reference: Date?): Long {
        // The string is read as wall-clock time in the student's zone. With no stored student or
        // time_zone, the formatter keeps whatever zone it already had. The parse below fetches the
        // formatter through the same get() call, so it depends on that call returning the same
        // instance.
        DateUtils.yyyyMMddHHmmss.get().apply {
            val student = SettingUtils.getStudent()
            student?.time_zone?.let {
                timeZone = TimeZone.getTimeZone(it)
            }
        }
        // The result is in seconds: reference minus the parsed dateTimeStr. It is positive when reference is later.
        return getTimeSpan(reference, DateUtils.string2Date(dateTimeStr, DateUtils.yyyyMMddHHmmss.get()), 1000)
    }

    fun getTimeSpanByNow(dateTimeStr: String?): Long {
        DateUtils.yyyyMMddHHmmss.get().apply {
            val student = SettingUtils.getStudent()
            student?.time_zone?.let {
                timeZone = TimeZone.getTimeZone(it)
            }
        }
        // The result is in seconds and turns positive once dateTimeStr lies in the past.
        return getTimeSpanByNow(DateUtils.string2Date(dateTimeStr, DateUtils.yyyyMMddHHmmss.get()), 1000)
    }

    /**
     * The index is 0-based with Sunday as 0, unlike java.util.Calendar.DAY_OF_WEEK, which runs
     * from 1 for Sunday. Any value outside 0..6 returns an empty string.
     */
    fun getWeekStr(day: Int): String {
        var week = ""
        when (day) {
            0 -> week = ResUtils.getString(R.string.VT_Sunday)
            1 -> week = ResUtils.getString(R.string.VT_Monday)
            2 -> week = ResUtils.getString(R.string.VT_Tuesday)
            3 -> week = ResUtils.getString(R.string.VT_Wednesday)
            4 -> week = ResUtils.getString(R.string.VT_Thursday)
            5 -> week = ResUtils.getString(R.string.VT_Friday)
            6 -> week = ResUtils.getString(R.string.VT_Saturday)
        }
        return week
    }

    /**
     * 比较当前时间是否在两个时间点之间
     */
    fun isBetweenForTime(begin: String?, end: String?, nowTime: Date?): Boolean {
        // Both bounds are inclusive at whole-second resolution, because getTimeSpan truncates each
        // span. A now that is 500 ms before begin gives 0 and still counts as inside.
        if (begin == null || begin.isEmpty() || end == null || end.isEmpty()) {
            return false
        }
        val now = nowTime ?: DateUtils.getNowDate()
        DateUtils.yyyyMMddHHmmss.get().apply {
            val student = SettingUtils.getStudent()
            student?.time_zone?.let {
                timeZone = TimeZone.getTimeZone(it)
            }
        }
        var current = getTimeSpan(now, DateUtils.string2Date(begin, DateUtils.yyyyMMddHHmmss.get()), 1000)
        if (current < 0) {
            return false
        }
        current = getTimeSpan(DateUtils.string2Date(end, DateUtils.yyyyMMddHHmmss.get()), now, 1000)
        return current >= 0
    }

    fun nDaysAfterToday(nowDay: Date, index: Int): Date {
        val now = DateUtils.date2Millis(nowDay)
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.add(java.util.Calendar.DATE, index)
        return calendar.time
    }

    @Throws(ParseException::class)
    fun nMinAfterForTime(date: String?, index: Int): String? {
        DateUtils.yyyyMMddHHmmss.get().apply {
            val student = SettingUtils.getStudent()
            student?.time_zone?.let {
                timeZone = TimeZone.getTimeZone(it)
            }
        }
        // This throws ParseException when date does not match the pattern. Adding 15 minutes to
        // 10:50 gives 11:05, and the day rolls over when midnight is crossed.
        val dateTime = DateUtils.yyyyMMddHHmmss.get().parse(date)
        val calendar = java.util.Calendar.getInstance()
        calendar.time = dateTime
        calendar.add(java.util.Calendar.MINUTE, index)
        return DateUtils.yyyyMMddHHmmss.get().format(calendar.time)
    }

    /**
     * 字符串转时间
     */
    fun strToCalendar(dateTimeStr: String?): java.util.Calendar {
        var dateTimeStr = dateTimeStr
        // Null or empty input falls back to today's date in the same yyyyMMdd pattern, so the
        // parse below always gets that pattern.
        if (dateTimeStr == null || dateTimeStr.isEmpty()) {
            dateTimeStr = DateUtils.getNowString(DateUtils.yyyyMMdd.get())
        }
        val calendar = java.util.Calendar.getInstance()
        calendar.time = DateUtils.string2Date(dateTimeStr, DateUtils.yyyyMMdd.get())
        return calendar
    }

    fun getTimeSpan(first: Date?, second: Date?, timeUnitFactor: Int): Long {
        // Long division truncates toward zero: a 2500 ms difference with factor 1000 gives 2, and
        // -2500 gives -2. A factor of 0 throws ArithmeticException.
        val diff = DateUtils.date2Millis(first) - DateUtils.date2Millis(second)
        return diff / timeUnitFactor
    }

    fun getTimeSpanByNow(second: Date?, timeUnitFactor: Int): Long {
        // This uses the device clock through Date(), not TrueTimeClient, so a wrong device time
        // shifts the result.
        val nowTime = Date()
        return getTimeSpan(nowTime, second, timeUnitFactor)
    }
}
