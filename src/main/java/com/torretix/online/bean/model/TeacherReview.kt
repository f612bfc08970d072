package com.torretix.online.bean.model

/**
 * A student's review of a teacher for one lesson. rating_id is what the student sends (stars
 * times ten), rating_num the stars the server shows; public_flag and tag_ids are sent with the
 * review ("t"/"f", and the chosen tag ids joined by commas).
 */
class TeacherReview {
    var id = 0
    var lesson_id = 0
    var rating_id = 0
    var rating_num = 0f
    var comment: String = ""
    var public_flag: String? = null
    var tag_ids: String? = null
    var created_time: String? = null
    var student: StudentBean = StudentBean()

    /**
     * The reviewing student as shown next to the review.
     */
    class StudentBean {
        var nickname: String? = null
        var image_file: String? = null
        var country_or_default: String? = null
    }
}
