package com.torretix.online.bean.model

/**
 * The answer of a teacher search by time: one page of teachers.
 */
class TimeSearchTeacher {
    var data: DataBean? = null

    class DataBean {
        var pager: Page? = null
        var list: MutableList<Teacher> = ArrayList()
    }
}
