package com.torretix.online.bean

/**
 * The answer to stopping a fixed lesson order: the id of the order stopped.
 */
class ApiStopLessonOrder {
    var id = 0
}
