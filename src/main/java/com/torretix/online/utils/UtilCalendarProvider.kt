/*
 * Mirrors the current student's lessons into the Android system calendar as events, gated by an
 * on/off flag kept in the default shared preferences. adjustLessonCalendarProvider first deletes
 * the student's events that start more than 15 minutes from now, then asks for WRITE_CALENDAR if
 * needed, then adds each lesson through addCalendarRemind. addCalendarRemind skips a lesson that
 * hasCalendarRemind already finds. An event is recognised by its title ("curriculum - teacher"),
 * its start time and, in the removal methods, a description equal to the student's nickname.
 * Lesson times are parsed from strings in the student's time zone.
 */
package com.torretix.online.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kyle.calendarprovider.calendar.CalendarEvent
import com.kyle.calendarprovider.calendar.CalendarProviderManager
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Student
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.data.SPUtils
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UtilCalendarProvider {

    /**
     * Preference key for the calendar flag; when unset it reads as false, so nothing is added,
     * checked or removed until SettingCalendar(true), except in removeCalendarAll, which ignores
     * it.
     */
    private const val CalendarKey = "SystemCalendarTip"

    fun SettingCalendar(show: Boolean) {
        //true-表示设置这个标记
        SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), CalendarKey, show)
    }

    fun adjustLessonCalendarProvider(context: Context?, list: List<Lesson>) {
        try {
            removeCalendarNoStartLesson(context)
            // Permission is requested only when there are lessons; an empty list still clears
            // pending events above and the loop then does nothing. A null context throws at the
            // `!!`, and the catch below just prints it.
            if (list.isNotEmpty() && ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.WRITE_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On grant the whole method runs again, including the removal step, before adding;
                // on denial nothing is added. The return ends this first pass.
                XXPermissions.with(context)
                    .permission(Manifest.permission.WRITE_CALENDAR)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            adjustLessonCalendarProvider(context, list)
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {}
                    })
                return
            }
            for (lesson in list) {
                // Only a start_time that is non-null and empty is skipped here.
                if (lesson.start_time != null && lesson.start_time!!.isEmpty()) continue
                addCalendarRemind(context, lesson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches do the same work; the first runs later, from the permission callback. The `!!`
     * on context here is outside any try, so a null context throws to the caller.
     */
    fun addCalendarRemind(context: Context?, l: Lesson) {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            XXPermissions.with(context)
                .permission(Manifest.permission.WRITE_CALENDAR)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        //获取学生信息
                        val student = getStudent()
                        if (student == null) return

                        //检查是否可以设置日历显示
                        if (!getCanSettingCalendar()) return
                        try {
                            //如果存在就不添加
                            if (hasCalendarRemind(context, l)) return

                            //获取开始结束时间
                            val startTime = getStartTime(l, student)
                            // Both times come from the same string parsing; a ParseException from
                            // either lands in the catch below.
                            val endTime = getEndTime(l, student)

                            //如果时间小于15分钟就不提醒了
                            if (startTime / 1000 - 15 * 60 < DateUtils.getNowMills() / 1000) return

                            //在协程进行添加
                            CoroutineScope(Dispatchers.Default).launch {
                                //构建data对象
                                val calendarEvent = CalendarEvent(
                                    getTitle(l),
                                    student.nickname,
                                    "",
                                    startTime,
                                    endTime,
                                    15,
                                    null
                                )

                                //写入到系统日历
                                CalendarProviderManager.addCalendarEvent(context, calendarEvent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {}
                })
        } else {
            //获取学生信息
            val student = getStudent()
            if (student == null) return

            //检查是否可以设置日历显示
            if (!getCanSettingCalendar()) return
            // The insert runs in a new CoroutineScope on Dispatchers.Default, so this method
            // returns before it finishes, and errors inside the coroutine are not caught by this
            // try.
            try {
                //如果存在就不添加
                if (hasCalendarRemind(context, l)) return

                //获取开始结束时间
                val startTime = getStartTime(l, student)
                val endTime = getEndTime(l, student)

                //如果时间小于15分钟就不提醒了
                if (startTime / 1000 - 15 * 60 < DateUtils.getNowMills() / 1000) return

                //在协程进行添加
                CoroutineScope(Dispatchers.Default).launch {
                    //构建data对象
                    val calendarEvent = CalendarEvent(
                        getTitle(l),
                        student.nickname,
                        "",
                        startTime,
                        endTime,
                        15,
                        null
                    )

                    //写入到系统日历
                    CalendarProviderManager.addCalendarEvent(context, calendarEvent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeCalendarRemind(context: Context?, l: Lesson) {
        //获取学生信息
        val student = getStudent()
        if (student == null) return

        //检查是否可以设置日历显示
        if (!getCanSettingCalendar()) return
        try {
            val title = getTitle(l)
            val startTime = getStartTime(l, student)
            val endTime = getEndTime(l, student)

            val events =
                CalendarProviderManager.queryAccountEvent(context, CalendarProviderManager.obtainCalendarAccountID(context)) ?: return
            if (events.size == 0) return
            for (event in events) {
                // Unlike hasCalendarRemind, this needs exact start and end millis plus a
                // description equal to the nickname; every matching event is deleted, duplicates
                // included.
                if (event.getTitle() == title && event.getStart() == startTime && event.getEnd() == endTime && event.getDescription() == student.nickname) {
                    CalendarProviderManager.deleteCalendarEvent(context, event.getId())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when there is no student, the flag is off, or any exception occurs, since the
     * catch is empty. Only calendar id, title and start window are compared, not the description.
     */
    fun hasCalendarRemind(context: Context?, l: Lesson): Boolean {
        //获取学生信息
        val student = getStudent()
        if (student == null) return false

        //检查是否可以设置日历显示
        if (!getCanSettingCalendar()) return false

        //获取需要被比较的值
        val title = getTitle(l)
        val startTime = getStartTime(l, student)

        //调整到前后1分钟
        val startTimeSmall = startTime - 60 * 1000
        val startTimeGreater = startTime + 60 * 1000
        var exist = false
        try {
            //首先获取到日历的id
            val calID: Long = CalendarProviderManager.obtainCalendarAccountID(context)

            //开始从安卓系统的日历进行判断,看是否存在
            val cur = context?.getContentResolver()?.query(
                CalendarContract.Events.CONTENT_URI, arrayOf(
                    CalendarContract.Events._ID
                ),
                "calendar_id=? AND title=? AND dtstart>=? AND dtstart<=?",
                arrayOf(calID.toString(), title, startTimeSmall.toString(), startTimeGreater.toString()),
                null
            )

            //如果存在的话返回true，否则返回false
            exist = (cur?.moveToFirst()) ?: false
            cur?.close()
        } catch (e: java.lang.Exception) {
        }
        return exist
    }

    /**
     * Keeps events that have started or start within 15 minutes and deletes the student's later
     * ones. For a start of 10:30, now 10:10 gives 10:15 > 10:10 and deletes; now 10:20 keeps it.
     * An event exactly 15 minutes away is kept, and adding then skips it as already present.
     */
    fun removeCalendarNoStartLesson(context: Context?) {
        //获取学生信息
        val student = getStudent()
        if (student == null) return

        //检查是否可以设置日历显示
        if (!getCanSettingCalendar()) return
        try {
            val events =
                CalendarProviderManager.queryAccountEvent(context, CalendarProviderManager.obtainCalendarAccountID(context)) ?: return
            if (events.size == 0) return
            for (event in events) {
                if (event.getDescription() == student.nickname) { //必须为学生本人
                    //少于开始时间15分钟就不删除了(开始时间小于当前时间)
                    if (event.getStart() / 1000 - 15 * 60 > DateUtils.getNowMills() / 1000) {
                        CalendarProviderManager.deleteCalendarEvent(context, event.getId())
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Deletes every event whose description equals the nickname, whatever its time, and does not
     * check the calendar flag.
     */
    fun removeCalendarAll(context: Context?) {
        val student = getStudent() ?: return

        try {
            val events =
                CalendarProviderManager.queryAccountEvent(context, CalendarProviderManager.obtainCalendarAccountID(context)) ?: return
            if (events.size == 0) return
            for (event in events) {
                if (student.nickname == event.getDescription()) { //必须为学生本人
                    CalendarProviderManager.deleteCalendarEvent(context, event.getId())
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun getCanSettingCalendar(): Boolean {
        return SPUtils.getBoolean(SPUtils.getDefaultSharedPreferences(), CalendarKey, false)
    }

    fun getStudent(): Student? {
        return SettingUtils.getStudent()
    }

    /**
     * Appends ":00" as seconds and parses with the DateUtils formatter, in the student's time zone
     * when time_zone is set. Returns 0 if the formatter is null and rethrows a ParseException to
     * the caller.
     */
    private fun getEndTime(lesson: Lesson, student: Student): Long {
        var result: Date? = null
        try {
            //默认是具体的结束时间，但是也需要换算为指定的时区，作为开始时间提醒
            val sdf: DateFormat? = DateUtils.yyyyMMddHHmmss.get()
            sdf?.let {
                student.time_zone?.let { timeZone -> sdf.timeZone = TimeZone.getTimeZone(timeZone) }
            }
            if (sdf != null) {
                result = sdf.parse(lesson.end_time + ":00")
            }
        } catch (e: java.text.ParseException) {
            throw e
        }
        return result?.getTime() ?: 0
    }

    /**
     * Same parsing as getEndTime but on start_time, so matching lookups line up with the added
     * events.
     */
    private fun getStartTime(lesson: Lesson, student: Student): Long {
        var result: Date? = null
        try {
            //默认是具体的开始时间，但是也需要换算为指定的时区，作为开始时间提醒
            val sdf: DateFormat? = DateUtils.yyyyMMddHHmmss.get()
            sdf?.let {
                student.time_zone?.let { timeZone -> sdf.timeZone = TimeZone.getTimeZone(timeZone) }
            }
            if (sdf != null) {
                result = sdf.parse(lesson.start_time + ":00")
            }
        } catch (e: java.text.ParseException) {
            throw e
        }
        return result?.getTime() ?: 0
    }

    /**
     * A missing curriculum or teacher leaves that side empty, e.g. " - " when both are absent. The
     * result is the title that add, lookup and removal compare.
     */
    private fun getTitle(lesson: Lesson): String {
        var curriculumName: String = lesson.curriculum?.name ?: ""
        var teacherName: String = lesson.teacher?.name ?: ""
        return "$curriculumName - $teacherName"
    }
}
