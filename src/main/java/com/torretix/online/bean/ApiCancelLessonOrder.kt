package com.torretix.online.bean

/**
 * The answer to cancelling a fixed lesson order: the id of the order cancelled.
 */
class ApiCancelLessonOrder {
    var id = 0
}
