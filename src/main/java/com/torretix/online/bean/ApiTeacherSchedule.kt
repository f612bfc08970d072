/*
 * Models a teacher's schedule: days, each holding time slots, plus the end day, next day and
 * last-day flag. Each slot reports from its status code whether it can be booked or is closed. The
 * schedule can pick out today's day entry and its date.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Teacher

/**
 * 老师时间安排表
 */
class ApiTeacherSchedule {

    private var days: List<DaysBean>? = null
    var end_day: String? = null
    var is_last_day: Int = 0
    var next_day: String? = null
    var teacher: Teacher? = null

    fun getDays(): List<DaysBean> {
        // Returns an empty list when no days were sent, so callers can iterate without a null
        // check.
        return days ?: ArrayList()
    }

    /**
     * 日期
     */
    class DaysBean {
        var date: String? = null
        var day: Int = 0
        private var slots: List<SlotsBean>? = null
        var today: Int = 0
        var wday: Int = 0
        val invalid: String = ""

        fun getSlots(): List<SlotsBean> {
            // Returns an empty list when a day has no slots.
            return slots ?: ArrayList()
        }

        /**
         * 时间
         */
        class SlotsBean {

            var date: String? = null
            var disabled: Int = 0
            var end_time: String? = null
            var lesson_id: Int = 0
            var size: Int = 0
            var start_time: String? = null
            var status_id: Int = 0
            var time_from: String? = null
            var time_to: String? = null

            /**
             * status_id 为 100 且未禁用时可以预约
             */
            fun canResever():Boolean{
                 // Bookable only when status_id is exactly 100 and disabled is not 1. Any other
                 // disabled value counts as enabled.
                 return if (status_id == 100 && disabled != 1) true else false
            }

            fun isColse():Boolean{
                // Closed depends only on status_id being 200; the disabled flag is ignored.
                return if (status_id == 200) true else false
            }
        }
    }


    // 返回今天
    fun getToDayBean():DaysBean{
        // Returns the first day whose today flag is 1. If there is none, it falls back to the
        // first day in the list.
        days?.let {
            for (day in it) {
                if (day.today == 1){
                    return day
                }
            }
        }
        // Needs a non-empty days list. Null days gives null, and the cast throws; an empty list
        // makes get(0) throw.
        return days?.get(0) as DaysBean
    }

    // 返回今天日期
    fun getToDayString():String?{
        val day = getToDayBean()
        // Has the same non-empty requirement as getToDayBean. The returned date may still be null.
        return day.date
    }
}
