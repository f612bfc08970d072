/*
 * Holds a teacher detail response: the teacher, bookmark flag, lesson total and an optional
 * preference record with remark, tag ids and blocked flag.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Teacher

class ApiTeacherDetail : ApiCacheBean() {

    var teacher: Teacher? = null
    var isbookmarked = 0
    var total_lesson = 0
    var teacher_preference: TeacherPreference? = null

    class TeacherPreference {
        var id: Int? = null
        var remark: String? = null
        var teacher_tag_ids: List<Int>? = null
        var blocked_flag: Int? = null

    }
}
