package com.torretix.online.bean.model

/**
 * A ticket the student holds: its name and code, how many lessons it allows and has used, and
 * the dates it is valid. show keeps whether its row is expanded.
 */
class TicketLog {
    var id = 0
    var ticket_name: String? = null
    var ticket_code: String? = null
    var ticket_use_limit: String? = null
    var used_total: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var show = false
}
