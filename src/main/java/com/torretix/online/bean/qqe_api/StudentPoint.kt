package com.torretix.online.bean.qqe_api

/**
 * The student's points: how many, when they expire and, when they are renewed, the next date.
 */
class StudentPoint {
    var data: DataBean = DataBean()

    class DataBean {
        var points: String? = null
        var expired_date: String? = null
        var next_flush_date: String? = null

        /**
         * Points are about to be renewed when a next renewal date is given.
         */
        val isWillRenew: Boolean
            get() = !next_flush_date.isNullOrEmpty()
    }
}
