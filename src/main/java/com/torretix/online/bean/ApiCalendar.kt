/*
 * Holds a month's calendar grid, and lessonForDay maps each date in the current year and month to
 * its lessons when it has any. Null calendar, date and lessons read as empty.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Lesson
import java.util.Locale

class ApiCalendar {
    var current: CurrentBean? = null
    var today: TodayBean? = null

    //日历信息
    private var calendar: List<List<CalendarBean>>? = null

    fun getCalendar(): List<List<CalendarBean>> {
        return if (calendar != null) calendar!! else ArrayList()
    }

    val lessonForDay: Map<String, List<Lesson>>
        get() {
            val dayLesson =
                HashMap<String, List<Lesson>>()
            // %4d pads the year with spaces and %02d zero-pads the month, so month 3 gives "03"; a
            // null current prints null and matches no day.
            val dateString = String.format(Locale.ROOT, "%4d-%02d", current?.year, current?.month)
            for (row in getCalendar()) {
                for (day in row) {
                    // Compares the date's first seven characters, so each date must be at least
                    // that long.
                    if (dateString == day.getDate().substring(0, 7) && !day.getLessons().isEmpty()) {
                        dayLesson[day.getDate()] = day.getLessons()
                    }
                }
            }
            return dayLesson
        }

    class CurrentBean {
        var year = 0
        var month = 0
    }

    class TodayBean {
        var date: String? = null
        var wday = 0
        var time: String? = null
    }

    class CalendarBean {
        private var date: String? = null
        var wday = 0
        var invalid: String? = null

        fun getDate(): String {
            return if (date != null) date!! else ""
        }

        private var lessons: List<Lesson>? = null

        fun getLessons(): List<Lesson> {
            return if (lessons != null) lessons!! else ArrayList()
        }
    }
}
