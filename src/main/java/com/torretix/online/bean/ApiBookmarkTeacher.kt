package com.torretix.online.bean

/**
 * The answer to a bookmark change: the teacher's id, as text.
 */
class ApiBookmarkTeacher {
    var teacher_id: String? = null
}
