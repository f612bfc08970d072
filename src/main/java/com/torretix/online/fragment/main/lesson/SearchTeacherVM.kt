/*
 * Backs the teacher search list. It adds the student's site_id to every request map and fetches
 * pages through ApiSite.searchTeacher, parsing the JSON with Gson.
 */
package com.torretix.online.fragment.main.lesson

import com.google.gson.Gson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TimeSearchTeacher
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.SettingUtils

class SearchTeacherVM : AListBaseViewModel<Teacher>() {

    override fun getMap(): MutableMap<String, String> {
        val map = super.getMap()
        map["site_id"] = SettingUtils.getStudent().site_id.toString()
        return map
    }

    /**
     * The page number changes only when pager is present, then the list goes to setData. addList
     * registers the request call.
     */
    override fun reqData(map: Map<String, String>, extra: String?) {
        addList(ApiSite.searchTeacher(map, object : ICallback() {
            override fun onSuccess(result: String) {
                val timeSearchTeacher = Gson().fromJson(result, TimeSearchTeacher::class.java)
                timeSearchTeacher.data?.pager?.let { setPage(it.page) }
                setData(timeSearchTeacher.data!!.list)
            }
        }))
    }
}
