/*
 * Holds a personal ranking response with error fields and an optional Data block that derives a
 * display ranking and a visibility flag.
 */
package com.torretix.online.bean

import android.text.TextUtils

class ApiPersonalRank : ApiCacheBean() {
    var error: String? = null
    var errors: List<String>? = null
    var error_cd: String? = null
    var service_name: String? = null
    var is_success: String? = null
    var data: Data? = null

    inner class Data {
        var rankingForMonth: String? = null
        var statisticalDate: String? = null
        var studentStudyTimeForMonth: String? = "0"
        var studentStudyTimeTotal: String? = "0"
        var thumbTotal: String? = "0"
        val ranking: String
            get() {
                val rank: String? = rankingForMonth
                // An empty or null rank, or one starting with "0" such as "0" or "012", reads as
                // "10000+"; "5" stays "5".
                return if (TextUtils.isEmpty(rank) || rank!!.startsWith("0")) "10000+" else "$rank"
            }
        /**
         * False when the month's study time is null, empty or whitespace.
         */
        val canShow: Boolean
            get() = !studentStudyTimeForMonth.isNullOrBlank()
    }
}
