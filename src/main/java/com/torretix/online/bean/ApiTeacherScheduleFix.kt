/*
 * Holds a teacher's weekly schedule as days, each split into time blocks that list the dates a
 * reservation can target. timeFrom collects each block's start time. getChooseDayBean turns the
 * target dates of the block that starts at a given time into ChooseDayBean items, each with
 * isChoose false.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Teacher

class ApiTeacherScheduleFix {
    var teacher: Teacher? = null
    var days: List<DaysBean>? = null

    class DaysBean {
        var day_of_week: String? = null
        var lesson_time_id: String? = null
        var start_min: String? = null
        var end_min: String? = null
        var nt: String? = null
        var now: String? = null
        var student: String? = null
        var time_zone_name: String? = null
        var time_zone_offset: String? = null
        var time_zone_offset_min: String? = null
        var blocks: List<BlocksBean>? = null
        /**
         * Requires blocks to be non-null, since it is dereferenced with !!; keeps block order and
         * includes null start times.
         */
        val timeFrom: List<String?>
            get() {
                val list: MutableList<String?> = ArrayList()
                for (bean in blocks!!) {
                    list.add(bean.time_from)
                }
                return list
            }

        /**
         * Uses the first block whose time_from equals startTime. If there is no match, blocks is
         * null or the block has no dates, it returns an empty list. For example, a "10:00" block
         * with two dates yields two items in the same order.
         */
        fun getChooseDayBean(startTime: String): List<ChooseDayBean> {
            val list: MutableList<ChooseDayBean> = ArrayList()
            blocks
                    ?.find { b -> b.time_from == startTime }
                    ?.reservation_target_dates
                    ?.forEach { t ->
                        val chooseDayBean = ChooseDayBean()
                        chooseDayBean.date = t.date
                        list.add(chooseDayBean)
                    }
            return list
        }

        class BlocksBean {
            var time_from: String? = null
            var time_to: String? = null
            var lesson_time_id: String? = null
            var active = 0
            var time_to_by_lesson_time_id: String? = null
            var can_order_by_lesson_time_id: String? = null
            var reservation_target_dates: List<ReservationTargetDatesBean>? = null

            class ReservationTargetDatesBean {
                var date: String? = null
                var day_of_week: String? = null
            }
        }
    }


    /**
     * Only date is filled by getChooseDayBean; isChoose starts false.
     */
    class ChooseDayBean {
        var date: String? = null
        var isChoose = false
    }
}
