/*
 * Holds the options for reserving a lesson: the allowed payment methods as numeric codes in
 * paid_by_id, the ticket and point balances, and the curriculum. The can-pay helpers test those
 * codes and getDefaultPayType picks one of them by a fixed priority. The ticket helpers work on
 * the list sorted by end time, so the first ticket is the one ending soonest.
 */
package com.torretix.online.bean

import com.torretix.online.utils.SettingUtils

class CanReserveData {
    private var tickets: List<TicketsBean>? = null
    var available_paid_by: String? = null
    var points: PointsBean? = null
    var points_change: PointsChange? = null
    var student_has_points = 0
    var default_points: String? = null
    var curriculum: CurriculumBean? = null
    private var paid_by_id: List<Int>? = null
    var current_default_points = 0

    class PointsChange {
        var start_date: String? = null
        /**
         * The getter appends the unit suffix, so a stored "30" reads as "30PTS" and an unset value
         * reads as "PTS".
         */
        var points_25min = ""
            get() = field + "PTS"
    }

    class TicketsBean {
        var to: String? = null
        var ticket_name: String? = null
        var ticket_log_id = 0
        var used_total: String? = null
        var ticket_use_limit: String? = null
        var start_time: String? = null
        var end_time: String? = null
        /**
         * Remaining uses are the limit minus the used count, with a missing string counted as 0,
         * so "10" and "3" give 7; a non-numeric string makes toInt throw.
         */
        fun canUseNum(): Int {
            val limit = if (ticket_use_limit == null) 0 else ticket_use_limit!!.toInt()
            val total = if (used_total == null) 0 else used_total!!.toInt()
            return limit - total
        }
    }

    class PointsBean {
        var to: String? = null
        var points = 0
    }

    class CurriculumBean {
        var id = 0
        var name: String? = null
        var code: String? = null
    }

    fun getPaidById(): List<Int> {
        return paid_by_id ?: ArrayList()
    }

    // Tickets ordered by end time
    fun getTickets(): List<TicketsBean> {
        // end_time is compared as a string, so the order is chronological only when all values
        // share one fixed format; null end times sort first.
        return tickets?.sortedBy { it.end_time }?.toList() ?: ArrayList()
    }

    // Position of the ticket in the sorted list, 0 when not found
    fun InIndex(ticket_id: Int): Int {
        var index = 0
        if(!hasTicket()) return index
        getTickets().forEach {
            if(it.ticket_log_id == ticket_id) return index
            index++
        }
        return 0
    }

    fun canPayEveryDay() = getPaidById().contains(6)

    fun canPayPoint() = getPaidById().contains(1)
    fun canPayTicket() = getPaidById().contains(2) && hasTicket()

    /**
     * Priority is everyday (code 6), then points (1), then tickets (2, and only with at least one
     * ticket), so codes [2, 1] give POINT and no matching code gives null.
     */
    fun getDefaultPayType(): LessonPayType? {
        if (canPayEveryDay()) return LessonPayType.EVERYDAY
        else if (canPayPoint()) return LessonPayType.POINT
        else if (canPayTicket()) return LessonPayType.TICKET
        return null
    }

    fun getFirstTicket(): TicketsBean? {
        if (!canPayTicket()) return null
        // canPayTicket has already required a non-empty list, so index 0 exists and is the ticket
        // with the earliest end_time.
        return getTickets()[0]
    }
    fun getTicketsForArray(): Array<String?> {
        // Names follow the unsorted ticket order rather than the order of getTickets, so positions
        // here need not match InIndex.
        val tick = arrayOfNulls<String>(tickets?.size ?: 0)
        var index = 0
        tickets?.forEach {
            tick[index] = it.ticket_name
            index++
        }
        return tick
    }

    // Points left after paying the default points, empty when not enough
    fun hasPointUsePointReserveAfter(): String {
        var after = 0
        val student = SettingUtils.getStudent()
        if (student != null) {
            // With 120 points and default_points "50" this gives "70", while 30 points give -20
            // and hence "". With no stored student the result is "0". default_points must be
            // numeric whenever a student exists.
            after = student.pointsToInt - default_points!!.toInt()
        }
        return if (after >= 0) "$after" else ""
    }

    fun hasTicket(): Boolean = getTickets().isNotEmpty()


}
