package com.torretix.online.bean

import com.torretix.online.bean.model.Lesson

/**
 * One lesson with the student's progress in its curriculum (pages studied of the total).
 */
class ApiLessonDetail {
    var lesson: Lesson? = null
    var curriculum_study_page = 0
    var curriculum_total_page = 0
}
