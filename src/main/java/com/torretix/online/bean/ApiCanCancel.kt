/*
 * Holds a cancel-check result and builds its confirmation text in msg.
 */
package com.torretix.online.bean

import com.torretix.online.R
import com.xuexiang.xui.utils.ResUtils

//当前课程是否可以取消
class ApiCanCancel {
    var message: String? = null
    var percent: String? = null
    var points: String? = null
    var ticket: String? = null

    var type: String? = null

    //没有提示时使用默认的取消确认文案
    val msg: String
        get() = if (message != null && message!!.isNotEmpty()) {
            // A ticket type keeps the message as is; otherwise the percent is appended, so percent
            // 50 adds "(50%)".
            if ("ticket" == type) message!! else message + "(" + percent + "%)"
        } else {
            ResUtils.getString(R.string.VT_TeacherDetail_ConfirmCancel)
        }
}
