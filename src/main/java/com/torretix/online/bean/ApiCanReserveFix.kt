/*
 * Holds reservation-check values; canReserve is true only when can_reserve equals 1.
 */
package com.torretix.online.bean

/**
 * 功能: 检测可否预约
 */
class ApiCanReserveFix {
    var can_reserve = 0
    var site_fixing = 0
    /**
     * Each of these five getters appends "pts" to the stored value, so "5" reads back as "5pts".
     */
    var curriculum_regular_points = "0"
        get() = "${field}pts"
    var extra_points = "0"
        get() = "${field}pts"
    var points = "0"
        get() = "${field}pts"
    var prepared = "0"
        get() = "${field}pts"
    var student_points = "0"
        get() = "${field}pts"

    /**
     * 表示是否有活动订阅，默认 -1
     */
    var has_active_subscription = -1

    val canReserve: Boolean
        get() = can_reserve == 1
}
