/*
 * Fetches the student's AI lessons twenty per page through ApiSite.myAILesson, filtered by the
 * status field. switchData turns a tab position into that status and reloads from page 1. A
 * successful reply is parsed with Gson, and its pager page and lesson list go to the base class
 * through setPage and setData.
 */
package com.torretix.online.fragment.ai

import com.google.gson.Gson
import com.torretix.online.bean.MyAILessonBean
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.XToastUtils
import org.json.JSONObject

class MyAILessonViewModel(private val fragment: MyAILessonFragment) :
    AListBaseViewModel<MyAILessonBean.Data.Lesson>() {
    var status = ""
    /**
     * Adds to the base query the student's timezone and uid, the current status (empty for all
     * lessons), a fixed limit of 20 and the current page.
     */
    override fun getMap(): MutableMap<String, String> {
        return super.getMap().apply {
            put("timezone", "${SettingUtils.getStudent().time_zone}")
            put("userUid", "${SettingUtils.getStudent().uid}")
            put("status", status)
            put("limit", "20")
            put("page", "${page}")
        }
    }

    override fun reqData(map: Map<String, String>, s: String?) {
        // The request is always built from the current query, not from the passed map
        getMap().let {
            ApiSite.myAILesson(it, object : ICallback() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSuccess(t: String) {
                    // A reply that fails isSuccess only shows its error text as a toast, and the
                    // page and data stay as they were.
                    if (!isSuccess(t)) {
                        XToastUtils.toast(JSONObject(t).getString("error"))
                        return
                    }
                    Gson().fromJson(t, MyAILessonBean::class.java).let {
                        it.data?.pager?.page?.let { p -> setPage(p) }
                        it.data?.list?.let { list -> this@MyAILessonViewModel.setData(list) }
                    }
                }
            })
        }
    }

    fun switchData(pos: Int) {
        // Position 1 gives "pending", 2 gives "reserve", 3 gives "finished" and 0 gives the empty
        // status; any other position keeps the current status, so switchData(5) reloads with the
        // same filter.
        status = when (pos) {
            0 -> {
                ""
            }
            1 -> {
                "pending"
            }
            2 -> {
                "reserve"
            }
            3 -> {
                "finished"
            }
            else -> {
                status
            }
        }
        val map = getMap()
        map.put("status", status)
        setSearchMap(map)
        // Another status starts again at its first page
        getHttpData(1)
    }
}
