/*
 * Holds the bookable dates and their lessons, and builds data for a calendar view. Dates come from
 * current_scheduled_dates, which reads as empty when null. The range getters take the first or
 * last dates, and the rang variants skip those with disabled 1. getScheduleLisData gathers all
 * dates' lessons once into lessonList, which addLessonList and removeLessonList then edit and
 * return.
 */
package com.torretix.online.bean

import com.haibin.calendarview.Calendar
import com.torretix.online.bean.model.Lesson

class ApiCanReserveData {
    val rangEndDay: String
        get() {
            // Picks the last date whose disabled is not 1, the end of the bookable range.
            val it = currentScheduledDates.last { 1 != it.disabled }
            return it?.date ?: ""
        }

    val rangFromDay: String
        get() {
            val it = currentScheduledDates.firstOrNull { 1 != it.disabled }
            return it?.date ?: ""
        }

    var activityEndDay: CurrentScheduledDatesBean? = null
    var activityFristDay: CurrentScheduledDatesBean? = null
    private var calendarMap: Map<String, Calendar>? = null
    private var current_scheduled_dates: List<CurrentScheduledDatesBean>? = null
    var fristDay: CurrentScheduledDatesBean? = null
    var lasttDay: CurrentScheduledDatesBean? = null

    //today结构体
    var today: TodayBean? = null

    private var lessonList: MutableList<Lesson>? = null

    private var scheduleLisData: MutableList<Lesson>? = null
    var toDayBean: CurrentScheduledDatesBean? = null

    val currentScheduledDates: List<CurrentScheduledDatesBean>
        get() = if (current_scheduled_dates != null) current_scheduled_dates!! else ArrayList()

    fun getEndDay(): String {
        return currentScheduledDates.lastOrNull()?.date ?: ""
    }

    fun getFromDay(): String {
        return currentScheduledDates.firstOrNull()?.date ?: ""
    }

    fun addLessonList(l: Lesson): MutableList<Lesson> {
        // The cast holds because getLessonList returns either the stored mutable list or a new
        // ArrayList; storing it back keeps the new ArrayList.
        val mll: MutableList<Lesson> = getLessonList() as MutableList<Lesson>
        mll.add(l)
        lessonList = mll
        return mll
    }

    fun getSchemeCalendar(data: String, color: Int, text: String): com.haibin.calendarview.Calendar {
        val calendar =
            com.haibin.calendarview.Calendar()
        // Expects "year-month-day" with three numeric parts; other input throws when parsed.
        val its = data.split("-")
        calendar.year = Integer.parseInt(its[0])
        calendar.month = Integer.parseInt(its[1])
        calendar.day = Integer.parseInt(its[2])
        calendar.schemeColor = color //如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    fun getSchemeDateMap(lessonMap: Map<String, Int>): Map<String, com.haibin.calendarview.Calendar> {
        val map: MutableMap<String, com.haibin.calendarview.Calendar> = LinkedHashMap()
        currentScheduledDates.forEach {
            val date = it.date
            val lessons = lessonMap[date]?:0
            // Only dates present in lessonMap with a count above zero are marked, e.g. a count of
            // 2 gives scheme text "2"; entries are keyed by the Calendar's toString.
            if (lessons > 0) {
                val c = getSchemeCalendar(date, -1666760, lessons.toString() + "")
                map[c.toString()] = c
            }
        }
        return map
    }

    val todayBean: CurrentScheduledDatesBean?
        get() = currentScheduledDates.firstOrNull { it.date == today?.date }

    fun hasCurrentScheduledDate(): Boolean = current_scheduled_dates?.isNotEmpty() ?: false

    fun getLessonList(): List<Lesson> {
        return if (lessonList != null) lessonList!! else ArrayList()
    }

    fun removeLessonList(le: Lesson): List<Lesson>? {
        val mll: MutableList<Lesson>? = getLessonList() as MutableList<Lesson>?
        val sameStartLesson = mll?.lastOrNull { it.start_time == le.start_time }
        if (sameStartLesson != null) {
            mll?.remove(sameStartLesson)
        }
        lessonList = mll
        return mll
    }

    fun getScheduleLisData(): List<Lesson> {
        // Once lessonList is set, by this method or addLessonList, it is returned as is and the
        // dates are not read again.
        if (lessonList != null) {
            return getLessonList()
        }
        val list: MutableList<Lesson> =ArrayList()
        currentScheduledDates.forEach {
            if (it.getLessons().isNotEmpty()
                && lessonList == null
            ) {
                list.addAll(it.getLessons())
            }
        }

        currentScheduledDates.forEach {
            if (it.getLessons().isEmpty() && lessonList != null) {
                list.addAll(it.getLessons())
            }
        }
        // Caching here makes later add and remove calls work on this same list.
        lessonList = list
        return list
    }

    class TodayBean {
        var date: String? = null
        var wday = 0
        var time: String? = null
    }

    class CurrentScheduledDatesBean {
        var date: String = ""
        var wday = 0
        var day = 0
        var disabled = 0
        private var lessons: List<Lesson>? = null

        fun getLessons(): List<Lesson> {
            return lessons?:ArrayList()
        }

    }
}
