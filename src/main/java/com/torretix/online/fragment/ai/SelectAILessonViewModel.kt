/*
 * Loads AI lessons for the selection screen through ApiSite.myAILesson, twenty per page, with an
 * empty status and queryModel set to 1. A successful reply sets the pager page and the lesson list
 * on the base class. A failed reply only shows its error text as a toast.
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

class SelectAILessonViewModel(private val fragment: SelectAILessonFragment) :
    AListBaseViewModel<MyAILessonBean.Data.Lesson>() {

    override fun getMap(): MutableMap<String, String> {
        return super.getMap().apply {
            put("timezone", "${SettingUtils.getStudent().time_zone}")
            put("userUid", "${SettingUtils.getStudent().uid}")
            put("status", "")
            put("limit", "20")
            put("queryModel", "1")
            put("page", "${page}")
        }
    }

    override fun reqData(map: Map<String, String>, s: String?) {
        // The map passed in is sent unchanged, so whatever query the caller built is what the
        // server receives.
        map.let {
            ApiSite.myAILesson(it, object : ICallback() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSuccess(t: String) {
                    if (!isSuccess(t)) {
                        XToastUtils.toast(JSONObject(t).getString("error"))
                        return
                    }
                    Gson().fromJson(t, MyAILessonBean::class.java).let {
                        // A missing data, pager or list skips only its own step; for example, a
                        // reply with a list but no pager still calls setData.
                        it.data?.pager?.page?.let { p -> setPage(p) }
                        it.data?.list?.let { list -> this@SelectAILessonViewModel.setData(list) }
                    }
                }
            })
        }
    }
}
