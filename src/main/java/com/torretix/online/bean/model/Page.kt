package com.torretix.online.bean.model

/**
 * Paging of a list answer: the current page, how many pages there are and the total number of
 * entries (sent as text).
 */
class Page {
    var page = 0
    var pages_total = 0
    var total: String? = null
}
