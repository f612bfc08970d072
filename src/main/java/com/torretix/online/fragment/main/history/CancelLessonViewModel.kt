/*
 * Extends the parent's query to ask for lessons with status id 9, newest start time first, and
 * caches them under a fixed key.
 */
package com.torretix.online.fragment.main.history

class CancelLessonViewModel : LessonListViewModel() {
    override fun getMap(): MutableMap<String, String> {
        return super.getMap().apply {
            put("status_ids", "9")
            put("sort_by", "start_time")
            put("sort_order", "desc")
        }
    }

    override fun getCacheKey(): String {
        return "lesson_status_ids_9_1"
    }
}
