/*
 * Extends the lesson list view model so that it asks for lessons with status ids 3, 4 and 5,
 * newest start time first, and stores that query under its own cache key. It also fetches a
 * personal rank result into `rank` and, on success, posts a rank update through the default
 * EventBus. Its two click handlers open the country ranking web page and the lesson search page.
 */
package com.torretix.online.fragment.main.history

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torretix.online.bean.ApiPersonalRank
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.ext.updateRank
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick

import org.greenrobot.eventbus.EventBus

class HistoryViewModelNew : LessonListViewModelNew() {
    /**
     * Returns a fixed key for this filtered query, so its cached results are not shared with other
     * key values.
     */
    override fun getCacheKey(): String {
        return "lesson_status_ids_3_4_5_1"
    }

    val rank = MutableLiveData<ApiPersonalRank>()
    val canShowStudyRaceView: LiveData<Boolean> = MutableLiveData(false)

    override fun getMap(): MutableMap<String, String> {
        // Starts from the parent's query map and sets three entries on it, replacing any values
        // the parent already put under those keys.
        val map = super.getMap()
        map["status_ids"] = "3,4,5"
        map["sort_by"] = "start_time"
        map["sort_order"] = "desc"
        return map
    }

    fun getStudyRaceData() {
        ApiSite.studyRaceInfo(object : ICallback() {
            override fun onSuccess(result: String) {
                // `rank` changes only on a successful response; if the parsed object is not an
                // `ApiPersonalRank`, the `as?` cast gives null and null is posted.
                if (isSuccess(result)) {
                    this@HistoryViewModelNew.rank.value = getIClass(result, ApiPersonalRank::class.java) as? ApiPersonalRank
                    EventBus.getDefault().updateRank()
                }
            }

            // On failure the error is only printed, and `rank` keeps its previous value.
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        })
    }

    @SingleClick
    fun openRankingCountryUrl(v: View) {
        Utils.goWeb(v.context, ApiUtils.rankingCountryUrl)
    }

    @SingleClick
    fun openSearchLessonPage(v: View) {
        findBaseFragment(v)?.openNewPage(SearchLessonFragmentPageNew::class.java)
    }

}
