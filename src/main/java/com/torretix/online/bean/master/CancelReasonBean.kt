package com.torretix.online.bean.master

/**
 * Why a lesson was cancelled; alert_to_student 1 means the student is told about it.
 */
class CancelReasonBean : MasterBean() {
    var alert_to_student = 0
    var by: String? = null
    var description: String? = null

    val isAlertToStudent: Boolean
        get() = alert_to_student == 1
}
