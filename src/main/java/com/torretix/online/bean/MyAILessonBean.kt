/*
 * Models a paged list of lessons as a plain data holder. An outer envelope carries a success flag
 * and error fields and wraps Data, which pairs a Pager with the Lesson entries. No field has logic
 * attached.
 */
package com.torretix.online.bean

class MyAILessonBean {
    var data: Data? = null
    var serviceName: String = ""
    var isSuccess = 0
    var errorCd: Any? = null
    var error: Any? = null
    var errors: List<Any> = emptyList()

    class Data {
        var pager: Pager? = null
        var list: List<Lesson>? = null

        class Pager {
            /**
             * Pager keeps total, limit, offset and counts as strings, but the page positions as
             * integers, and prev is untyped.
             */
            var total: String = ""
            var limit: String = ""
            var next = 0
            var page = 0
            var pagesTotal = 0
            var offset: String = ""
            var start = 0
            var end = 0
            var counts: String = ""
            var prev: Any? = null
        }

        class Lesson {
            var qqeLessonReserveFlag: String = ""
            var qqeLessonStatusLabel: String = ""
            var requirementUid: String = ""
            var contentTitle: String = ""
            /**
             * The reserve, canceled and finished times may be null, while the other text fields
             * default to an empty string, so callers need null checks for these three.
             */
            var qqeLessonReserveTime: String? = null
            var qqeLessonCanceledFlag: String = ""
            var qqeLessonCanceledTime: String? = null
            var typeOfWriting: String = ""
            var typeOfTopic: Any? = null
            var qqeLessonFinishedFlag: String = ""
            var createdTime: String = ""
            var qqeLessonFinishedTime: String? = null
            var isChecked = false
        }
    }
}
