/*
 * Carries one reservation result and turns it into a Lesson. Start and end are built as a date, a
 * space and a time. The teacher and curriculum come from the caller.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher

/**
 * 预约返回的api对象
 */
class ApiReserveData {

    var base_date: String? = null
    var date: String? = null
    var id: Int = 0
    var time_from: String? = null
    var time_span: String? = null
    var time_to: String? = null

    // 转化为lesson对象
    fun getLesson(teacher: Teacher?,curriculum: Curriculum?): Lesson {
        // The id, date and both raw times are copied across. The combined start and end strings
        // come from the two getters below.
        var lesson:Lesson = Lesson()
        lesson.id = this.id
        lesson.start_date = this.date
        lesson.time_to = time_to
        lesson.time_from = time_from
        lesson.start_time = getStartTime()
        lesson.end_time = getEndTime()
        lesson.teacher = teacher
        lesson.curriculum = curriculum
        return lesson
    }

    /**
     * 获取开始时间
     */
    fun getStartTime():String{
        // Plain concatenation, so a null date or time appears as the text "null". A date with
        // time_from "10:00" gives that date, a space, then "10:00".
        return date + " " + time_from
    }

    /**
     * 获取结束时间
     */
    fun getEndTime():String{
        return date + " " + time_to
    }
}
