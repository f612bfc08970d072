/*
 * Loads pages of lessons for the base list view model and records the report lesson id, the
 * current page and the list from each response. Only the first page allows a cached answer. Its
 * click handlers open the FTL report, the cancel-lesson page, lesson and teacher details, and a
 * note page that receives the lesson as JSON.
 */
package com.torretix.online.fragment.main.history

import android.view.View

import com.google.gson.Gson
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

import io.reactivex.disposables.Disposable

open class LessonListViewModel : AListBaseViewModel<Lesson>() {
    override fun reqData(map: Map<String, String>, url: String?) {
        // Page is compared as the string "1": the first page may be answered from cache before the
        // network, while any other value, including a missing page, always goes to the network.
        val cm :CacheMode = if (map["page"] == "1") CacheMode.CACHE_REMOTE_DISTINCT else CacheMode.NO_CACHE
        // A null url is passed on as an empty string rather than skipping the request.
        val lessonList: Disposable = ApiKT.getLessonList(url ?: "", map, cm, object : TipCallBack<ApiListLesson>() {
            override fun onSuccess(t: ApiListLesson?) {
                // A null response or missing id saves 0, which overwrites any id stored earlier.
                AppConfig.saveFtlReportLessonId(t?.ftl_report_lesson_id ?: 0)
                t?.pager?.let { setPage(it.page) }
                t?.getList()?.let { setData(it) }
            }
        })
        // The subscription is kept in `list` together with the other requests.
        list.add(lessonList)
    }

    @SingleClick
    fun openFTLReport(v: View) {
        // A stored report URL is opened directly; only when it is empty is one fetched, and that
        // result, possibly null, goes straight to `goWeb`.
        if (AppConfig.getFtlReportLessonUrl().isNotEmpty()) {
            Utils.goWeb(v.context, AppConfig.getFtlReportLessonUrl())
            return
        }
        ApiUtils.getFtlReportUrl(object : ApiUtils.OnFinshCallBackListener<String> {
            override fun onCallBack(t: String?) {
                Utils.goWeb(v.context, t)
            }
        })
    }

    @SingleClick
    fun openCancelLesson(v: View) {
        findBaseFragment(v)?.openNewPage(CancelLessonFragmentPage::class.java)
    }

    @SingleClick
    fun openLessonDetail(v: View, l: Lesson) {
        findBaseFragment(v)?.openLessonDetail(l)
    }

    @SingleClick
    fun openTeacherDetail(v: View, t: Teacher) {
        findBaseFragment(v)?.openTeacherDetail(t)
    }

    @SingleClick
    fun openNoteDetail(v: View, l: Lesson) {
        // The note page receives the whole lesson serialised by Gson under "lesson_key".
        findBaseFragment(v)?.openNewPage(NoteDetailFragment::class.java, "lesson_key", Gson().toJson(l))
    }
}
