/*
 * Holds the student data returned after login and persists it through saveStudent, which stores
 * this object and then its normalized domain via SettingUtils.
 */
package com.torretix.online.bean

import com.torretix.online.bean.model.Student
import com.torretix.online.utils.SettingUtils

/**
 * 功能: 登录后返回的学生信息
 */
class ApiLoginStudent {

    var token: String? = null
    private var domain: String? = null

    // 返回以 "/" 结尾的域名，未设置时返回空串
    fun getDomain(): String {
        // A domain of "a.com" becomes "a.com/", one already ending in "/" is returned unchanged,
        // and null gives an empty string.
        return if (domain?.endsWith("/") == false) domain + "/" else domain ?: ""
    }

    fun setDomain(domain: String) {
        this.domain = domain
    }

    var student: Student? = null
    var api_domain: String? = null
    var learning_purpose: LearningPurpose? = null

    private var hot_reserve_time: List<String>? = null
    /**
     * Falls back to a new empty list when the field is null.
     */
    val hotReserveTime: List<String>
        get() = hot_reserve_time ?: ArrayList()

    var fixing_time_spans_rate_free: List<String> = emptyList()

    class LearningPurpose {

        var purpose_content = ""
        var purpose_reason = ""
    }

    /**
     * The student is assigned before saving, so the stored object includes it; returns this for
     * chaining.
     */
    fun saveStudent(student: Student?): ApiLoginStudent {
        this.student = student
        SettingUtils.setLoginStudent(this)
        SettingUtils.setApiURL(getDomain())
        return this
    }
}
