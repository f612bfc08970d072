/*
 * Carries a list of lessons together with one student lesson order record, which nests its
 * per-lesson extra points, the lessons listed for stopping the order, and its teacher. Every class
 * is a mutable holder whose fields default to 0 or null. The only logic is in the getters, which
 * turn a missing list into an empty one so callers can iterate without null checks.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Lesson

class FixReserveOk {
    private var lessons: List<Lesson>? = null
    var student_lesson_order: StudentLessonOrderBean? = null

    class StudentLessonOrderBean {
        var id = 0
        var student_id = 0
        var time_from: String? = null
        var time_to: String? = null
        var site_id = 0
        var teacher_id = 0
        var paid_by_id = 0
        var allow_substitute_flag: String? = null
        /**
         * Typed Any, so its content is not interpreted here; the per-lesson values sit in
         * extra_points_json, where each entry pairs a lesson_id with its extra points.
         */
        var extra_points: Any? = null
        var remark: String? = null
        var curriculum_points: String? = null
        var day_of_week = 0
        var start_min = 0
        var end_min = 0
        var lesson_time_id = 0
        var reservation_start_time: String? = null
        var reservation_stop_time: String? = null
        var ordered_time: String? = null
        var ordered_by_id = 0
        var stopped_time: String? = null
        var stopped_flag: String? = null
        var deleted_flag: String? = null
        var modified_time: String? = null
        var created_time: String? = null
        var curriculum_id = 0
        var curriculum_code: String? = null
        var curriculum_name: String? = null
        var stop_reason_id: String? = null
        var extra_points_json: List<ExtraPointsJsonBean>? = null
        var lessons_for_order_stop: List<LessonsForOrderStopBean>? = null
        var teacher: TeacherBean? = null
        /**
         * Falls back to an empty list when the record has no extra points entries;
         * lessonsForOrderStop below does the same for lessons_for_order_stop.
         */
        val extraPointsJson: List<ExtraPointsJsonBean>
            get() = extra_points_json ?: ArrayList()

        val lessonsForOrderStop: List<LessonsForOrderStopBean>
            get() = lessons_for_order_stop ?: ArrayList()

        class ExtraPointsJsonBean {
            var lesson_id = 0
            var extra_points = 0
        }

        class LessonsForOrderStopBean {
            var id = 0
            var day_of_week = 0
            var date: String? = null
            var points = 0
        }

        class TeacherBean {
            var id = 0
            var name: String? = null
            var image_file: String? = null
            var gender: String? = null
            var points = 0
            var skype_id: String? = null
            var fixed_ok = 0
            var rating: String? = null
            var bookmarked: String? = null
            var bookmarked_limitted: String? = null
            var invalid: Any? = null
            private var available_curriculum_codes: List<String>? = null
            /**
             * The backing list is private, so the codes are read only through this getter, which
             * gives an empty list when none were set.
             */
            val availableCurriculumCodes: List<String>
                get() = available_curriculum_codes ?: ArrayList()
        }
    }

    /**
     * lessons is private and this is the only member that reads it, returning an empty list rather
     * than null when no lessons were set.
     */
    fun getlessons(): List<Lesson> {
        return lessons ?: ArrayList()
    }
}
