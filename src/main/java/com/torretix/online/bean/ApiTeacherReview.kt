package com.torretix.online.bean

import com.torretix.online.bean.model.Page
import com.torretix.online.bean.model.TeacherReview

/**
 * One page of a teacher's reviews.
 */
class ApiTeacherReview {
    var pager: Page? = null
    var list: MutableList<TeacherReview> = ArrayList()
}
