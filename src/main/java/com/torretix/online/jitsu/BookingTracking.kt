/*
 * Records booking-flow analytics events and hands them to JitsuClient. init stores the student, a
 * fresh page view id and the entry and traffic source. Every event is then built by common, which
 * stamps those shared fields onto the event's own properties. searchSubmit and fixedSubmit create
 * ids that later events in the same flow carry, so calls are expected in flow order after init.
 * Events sent before init carry null student and page view ids.
 */
package com.torretix.online.jitsu

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BookingTracking {
    private var siteId = "SITE01"
    private val platform = "android_app"

    private var studentId: String? = null
    private var pageViewId: String? = null
    private var source: Map<String, Any?> = emptyMap()
    private var searchId: String? = null
    private var resultBatchId: String? = null
    private var bookingAttemptId: String? = null

    /**
     * Uses local device time with no zone, unlike the UTC timestamp that JitsuClient adds to each
     * message.
     */
    private fun nowStr(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun randomId(prefix: String): String {
        // The range starts at 0x100000, so the hex part always has six digits, for example
        // SEARCH-1A2B3C.
        val r = kotlin.random.Random.nextInt(0x100000, 0xFFFFFF).toString(16).uppercase()
        return "$prefix-$r"
    }

    private fun common(props: Map<String, Any?>): Map<String, Any?> {
        val out = mutableMapOf<String, Any?>(
            "event_time" to nowStr(),
            "student_id" to studentId,
            "site_id" to siteId,
            "platform" to platform,
            "page_view_id" to pageViewId,
            "entry_source" to source["entry_source"],
            "traffic_source" to source
        )
        // Added after the shared fields, so a property with the same key overrides them, as the
        // entry_source passed by init does.
        out.putAll(props)
        return out
    }

    fun init(studentId: String, entrySource: String, traffic: Map<String, Any?> = emptyMap()) {
        this.studentId = studentId
        this.pageViewId = randomId("PV")
        // Traffic entries are added after entry_source, so a traffic map with its own entry_source
        // key replaces the argument.
        this.source = mutableMapOf<String, Any?>("entry_source" to entrySource).apply { putAll(traffic) }

        JitsuClient.identify(studentId, mapOf(
            "site_id" to siteId,
            "platform" to platform,
            "first_entry_source" to entrySource,
            "first_referrer" to traffic["referrer"]
        ))
        JitsuClient.track("booking_app_page_view", common(mapOf(
            "entry_source" to entrySource,
            "initial_booking_mode" to "teacher_search",
            "initial_booking_entry_path" to "teacher_search_tab"
        )), studentId)
    }

    /** 搜索提交 */
    fun searchSubmit(conditions: Map<String, Any?>): String {
        searchId = randomId("SEARCH")
        JitsuClient.track("booking_app_search_submit",
            common(mapOf("search_id" to searchId) + conditions), studentId)
        return searchId!!
    }

    /** 单个结果卡片曝光 */
    fun slotExposure(slot: Map<String, Any?>) {
        JitsuClient.track("booking_app_slot_exposure",
            common(mapOf("search_id" to searchId, "result_batch_id" to resultBatchId) + slot), studentId)
    }

    /** 固定老师确认页曝光 */
    fun fixedConfirmView(p: Map<String, Any?>) {
        JitsuClient.track("booking_app_fixed_confirm_view",
            common(mapOf("search_id" to searchId, "result_batch_id" to resultBatchId) + p), studentId)
    }

    /** 固定老师点提交 */
    fun fixedSubmit(p: Map<String, Any?>): String {
        bookingAttemptId = randomId("BA")
        JitsuClient.track("booking_app_fixed_submit_click",
            common(mapOf("booking_attempt_id" to bookingAttemptId,
                "search_id" to searchId, "result_batch_id" to resultBatchId) + p), studentId)
        return bookingAttemptId!!
    }

    /** 页面退出 */
    fun pageExit(lastAction: String, exitStep: String) {
        JitsuClient.track("booking_app_page_exit", common(mapOf(
            "last_search_id" to searchId, "last_result_batch_id" to resultBatchId,
            "last_action" to lastAction, "exit_step" to exitStep, "exit_time" to nowStr()
        )), studentId)
    }
}
