package com.torretix.online.bean.qqe_api

/**
 * The tags a student can add to a lesson review.
 */
class ReviewTag {
    var data: List<ReviewTagItem>? = null
}
