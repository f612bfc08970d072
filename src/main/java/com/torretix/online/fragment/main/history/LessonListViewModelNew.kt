/*
 * Loads pages of lessons for a list screen and routes taps on that screen to other pages. reqData
 * sends the paging map to the lesson API, keeps the returned request in the inherited list, and on
 * success saves the report lesson id before passing the pager and items to the base class through
 * setPage and setData. Each click handler finds the hosting fragment from the tapped view and
 * opens the cancel, report, lesson or teacher page; if no fragment is found, nothing opens.
 */
package com.torretix.online.fragment.main.history

import android.view.View
import com.torretix.online.bean.ApiListLesson
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.ext.openLessonDetail
import com.torretix.online.ext.openTeacherDetail
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.cache.model.CacheMode

open class LessonListViewModelNew :

    AListBaseViewModel<Lesson>() {

    override fun reqData(map: Map<String, String>, key: String?) {

        // Only the first page may be served from the cache
        val mode = if (map["page"] == "1"
        ) (CacheMode.CACHE_REMOTE_DISTINCT) else (CacheMode.NO_CACHE)

        // A null key is sent as an empty string, and the request object is added to the inherited
        // list.
        list.add(
            ApiKT.getLessonList(
                key ?: "", map, mode,
                object : TipCallBack<ApiListLesson>() {
                    override fun onSuccess(param: ApiListLesson?) {
                        // Every successful load overwrites the saved id, and a missing response or
                        // missing id saves 0.
                        AppConfig.saveFtlReportLessonId(param?.ftl_report_lesson_id ?: 0)
                        param?.pager?.let {
                            setPage(it.page)
                        }
                        param?.getList()?.let {
                            setData(it)
                        }
                    }
                })
        )
    }

    @SingleClick
    fun openCancelLesson(v: View) {
        findBaseFragment(v)?.openNewPage(
            CancelLessonFragmentPageNew::class.java
        )
    }

    @SingleClick
    fun openFTLReport(v: View) {
        val url = AppConfig.getFtlReportLessonUrl()
        // A URL already stored in AppConfig is opened at once; otherwise the URL is fetched and
        // opened inside the callback.
        if (url.isNotEmpty()) {
            Utils.goWeb(v.context, AppConfig.getFtlReportLessonUrl())
            return
        }

        ApiUtils.getFtlReportUrl {
            Utils.goWeb(v.context, it)
        }
    }

    /**
     * 打开课程详情
     *
     * @param v
     * @param l
     */
    @SingleClick
    fun openLessonDetail(v: View, l: Lesson) {
        findBaseFragment(v)?.openLessonDetail(l)
    }

    /**
     * 打开教师详细信息
     *
     * @param v
     * @param t
     */
    @SingleClick
    fun openTeacherDetail(v: View, t: Teacher) {
        findBaseFragment(v)?.openTeacherDetail(t)
    }
}
