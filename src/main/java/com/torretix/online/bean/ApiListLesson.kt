/*
 * Holds one page of lessons with pager info; hasLesson treats the page as empty unless pager
 * exists, page and pages_total are non-zero, total is not "0" and the list has items.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Page

class ApiListLesson : ApiCacheBean() {
    var pager: Page? = null
    var ftl_report_lesson_id = 0
    var now_time = 0


    private var list: MutableList<Lesson>? = null
    fun getList(): MutableList<Lesson> {
        // The empty list returned when list is unset is not stored, so changes to it are kept only
        // after setList.
        return list ?: ArrayList()
    }

    fun hasLesson(): Boolean {
        val page = pager ?: return false
        if (0 == page.pages_total) {
            return false
        }
        if (0 == page.page) {
            return false
        }
        if ("0" == page.total) {
            return false
        }
        val list = list
        if (list == null || list.isEmpty()) {
            return false
        }
        return true
    }

    fun isEmpty(): Boolean {
        return !hasLesson()
    }

    //是不是第一页
    fun isFirstPage(): Boolean {
        val page = pager
        return page != null && 1 == page.page
    }

    fun setList(l: MutableList<Lesson>) {
        list = l
    }


}
