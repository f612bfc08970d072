package com.torretix.online.bean

/**
 * How a lesson is paid; value is the paid_by_id the server uses (1 points, 2 ticket, 6 everyday).
 */
enum class LessonPayType(val value: Int) {
    POINT(1),
    TICKET(2),
    EVERYDAY(6)
}
