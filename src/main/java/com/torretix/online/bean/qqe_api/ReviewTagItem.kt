package com.torretix.online.bean.qqe_api

/**
 * One review tag: rating_min is the lowest rating (times ten: "0", "30", "50") it is offered
 * for, localize_lang its text in the student's language.
 */
class ReviewTagItem {
    var id = 0
    var rating_min: String? = null
    var localize_lang: String? = null
}
