/*
 * Keeps one shared review-tag configuration fetched from the server, and returns the tag items
 * that match a star rating. loadReviewTag fills reviewTag in the background, and getTags reads it.
 * Until a load has succeeded, getTags returns null for every rating.
 */
package com.torretix.online.utils.review

import com.torretix.online.bean.qqe_api.ReviewTag
import com.torretix.online.bean.qqe_api.ReviewTagItem
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.xuexiang.xhttp2.MyXHttp

object ReviewTagConfig {

    var reviewTag: ReviewTag? = null

    /**
     * Maps the rating to a rating_min bucket: 5 gives "50", 3 to 4 gives "30", and 0 to 2 gives
     * "0". Negative ratings give null. A rating above 5, such as 6, falls into the "30" bucket.
     * For example, rating 4 returns the items whose rating_min is "30".
     */
    fun getTags(rating: Int): List<ReviewTagItem>? {
        return if (rating == 5) reviewTag?.data?.filter { it.rating_min == "50" }
        else if (rating >= 3) reviewTag?.data?.filter { it.rating_min == "30" }
        else if (rating >= 0) reviewTag?.data?.filter { it.rating_min == "0" }
        else null
    }

    @JvmOverloads
    fun loadReviewTag(showTips: Boolean = false, baseUrl: String = "") {
        val httpTag = ApiSite.getTeacherTagConfigAddSid()
        // When showTips is true, the cached entry under httpTag is dropped before the request.
        if (showTips) MyXHttp.removeCache(httpTag)
        ApiSite.getReviewTagConfig(object : ICallback() {
            override fun onSuccess(result: String) {
                // On a non-success result, the cached entry is dropped and the previously loaded
                // reviewTag stays unchanged.
                if (!isSuccess(result)) {
                    MyXHttp.removeCache(httpTag)
                    return
                }
                // The safe cast leaves reviewTag null if the parsed object is not a ReviewTag.
                reviewTag = getIClass(result, ReviewTag::class.java) as? ReviewTag
            }

            override fun onError(throwable: Throwable) {

            }

        })
    }


}
