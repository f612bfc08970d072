package com.torretix.online.bean.model

/**
 * A news item for students: its uid, title, text and when it was posted.
 */
class Informations {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var posted_time: String? = null
}
