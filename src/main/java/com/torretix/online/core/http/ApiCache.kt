/*
 * Builds cache keys for API responses and removes their entries from the MyXHttp RxCache. Most
 * keys are scoped to the logged-in student by appending an underscore and the student id, so each
 * student's cached data is stored and cleared separately. The unread message count key instead
 * appends the id straight onto a URL constant. hasCache loads an entry synchronously and treats a
 * null result or any exception as a miss.
 */
package com.torretix.online.core.http

import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.MyXHttp

import io.reactivex.Observable

import java.lang.reflect.Type

object ApiCache {

    const val cancelLessonListKey = "lesson_status_ids_9_1"

    const val historyLessonListKey = "lesson_status_ids_3_4_5_1"

    //延期固定
    const val SCHEDULE_FIX_TIME = "get_schedule_fix_time"

    //講座予約一覧（有効なレッスン + キャンセルされたレッスン）
    const val LESSON_ORDER_LIST = "lesson_order_list"
    //講座予約停止一覧
    const val LESSON_ORDER_STOPPED_LIST = "lesson_order_stop_list"

    //生徒を探す
    const val FIND_STUDENT_KEY = "find_student"

    fun hasCache(k: String?, cacheMode: Int): Boolean {
        val observable = MyXHttp.getRxCache().load(String::class.java, k, cacheMode.toLong())
        return try {
            // blockingFirst blocks the calling thread until the cache answers; an empty observable
            // throws NoSuchElementException, which is caught and returns false.
            observable.blockingFirst() != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun <T> hasCache(k: String?, cacheMode: Int, type: Type): Boolean {
        val observable: Observable<T?> = MyXHttp.getRxCache().load(type, k, cacheMode.toLong())
        return try {
            observable.blockingFirst() != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun addSIDForKey(key: String): String {
        val student = SettingUtils.getStudent()
        // With no stored student the suffix is the text null, giving find_student_null; with id 42
        // it gives find_student_42.
        return key + "_" + student?.id
    }

    fun getCacheKey(k: String): String {
        return addSIDForKey(k)
    }

    fun removeLessonList(key: String) {
        val cache_key = getCacheKey(key)
        MyXHttp.removeCache(cache_key)
    }

    fun removeHistoryLessonList() {
        removeLessonList(historyLessonListKey)
    }


    fun removeQMessageUnreadCount() {
        val student = SettingUtils.getStudent()
        MyXHttp.removeCache(ApiSite.api_student_q_messages_unread_count_url + student?.id)
    }

    //生徒を探す
    fun removeFindStudentCache(){
        val key = getCacheKey(FIND_STUDENT_KEY)
        MyXHttp.removeCache(key)
    }

    fun removeCacheScheduleFixTime(){
        val key = getCacheKey(SCHEDULE_FIX_TIME)
        MyXHttp.removeCache(key)
    }

    fun removeCacheForFix(){
        // Clears the fix-time entry and the lesson-order list entry in one call.
        removeCacheScheduleFixTime()
        removeCacheForLessonOrderList()
    }

    fun removeCacheForLessonOrderList(){
        val key = getCacheKey(LESSON_ORDER_LIST)
        MyXHttp.removeCache(key)
    }

    fun removeCacheForLessonOrderStopList(){
        val key = getCacheKey(LESSON_ORDER_STOPPED_LIST)
        MyXHttp.removeCache(key)
    }

}
