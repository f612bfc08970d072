package com.torretix.online.bean

import com.torretix.online.bean.model.Page
import com.torretix.online.bean.model.TicketLog

/**
 * One page of the student's tickets.
 */
class ApiListTicketLog {
    var pager: Page? = null
    var list: MutableList<TicketLog>? = null
}
