/*
 * Loads bookmarked teachers for the list and removes single bookmarks. A removal shows loading,
 * and on success posts the teacher to removeItem so the fragment can drop that row.
 */
package com.torretix.online.fragment.bookmark_teacher

import com.google.gson.JsonObject
import com.torretix.online.bean.ApiListTeacher
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xhttp2.exception.ApiException

class TeacherListViewModel : AListBaseViewModel<Teacher>() {
    /**
     * Adds the bookmarked mode and a page size of 20 to the base query parameters.
     */
    override fun getMap() = super.getMap().apply {
        put("mode", "bookmarked")
        put("limit", "20")
    }

    override fun reqData(map: Map<String, String>, url: String?) {
        addList(ApiKT.getTeacherList(map, object : TipCallBack<ApiListTeacher>() {
            override fun onSuccess(res: ApiListTeacher) {
                setData(res.list)
            }
        }))
    }

    fun unFavorite(t: Teacher) {
        showLoading()
        ApiKT.removeBookmarkForTeacher(t.id, object : TipCallBack<JsonObject>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                // Loading is hidden on both error and success, so it does not stay up after a
                // failed request; super.onError still runs its handling first.
                hideLoading()
            }

            override fun onSuccess(res: JsonObject) {
                hideLoading()
                // postValue may be called from any thread, and the observer receives the value on
                // the main thread.
                removeItem.postValue(t)
            }
        })
    }
}
