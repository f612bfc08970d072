/*
 * Supplies the history lesson list, requesting statuses 3, 4 and 5 sorted newest first under its
 * own cache key, and separately loads the personal rank into rank.
 */
package com.torretix.online.fragment.main.history

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torretix.online.bean.ApiPersonalRank
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick

class HistoryViewModel : LessonListViewModel() {
    val rank = MutableLiveData<ApiPersonalRank>()
    val canShowStudyRaceView: LiveData<Boolean> = MutableLiveData(false)
    /**
     * A fixed key that keeps this list's cached response apart from other lesson lists.
     */
    override fun getCacheKey(): String {
        return "lesson_status_ids_3_4_5_1"
    }

    override fun getMap(): MutableMap<String, String> {
        return super.getMap().apply {
            put("status_ids", "3,4,5")
            put("sort_by", "start_time")
            put("sort_order", "desc")
        }
    }

    /**
     * Publishes the parsed rank only when the response reports success; a result that does not
     * parse as ApiPersonalRank publishes null. Network errors are only printed and leave rank
     * unchanged.
     */
    fun getStudyRaceData() {
        ApiSite.studyRaceInfo(object : ICallback() {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onSuccess(result: String) {
                if (isSuccess(result)) {
                    rank.value = getIClass(result, ApiPersonalRank::class.java) as? ApiPersonalRank
                }
            }
        })
    }

    @SingleClick
    fun openRankingCountryUrl(v: View) {
        Utils.goWeb(v.context, ApiUtils.rankingCountryUrl)
    }

    @SingleClick
    fun openSearchLessonPage(v: View) {
        // Does nothing if the view has no hosting base fragment.
        findBaseFragment(v)?.openNewPage(SearchLessonFragmentPage::class.java)
    }
}
