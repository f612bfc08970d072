/*
 * list starts as an empty list instead of null, while pager has no default and may be null.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Page
import com.torretix.online.bean.model.Teacher

/**
 * One page of teachers.
 */
class ApiListTeacher {
    var pager: Page? = null
    var list: MutableList<Teacher> = ArrayList()
}
