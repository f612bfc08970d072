/*
 * Uses the same status, sort and network-only query as SearchLessonViewModel, but on top of
 * LessonListViewModelNew. getMap overwrites the status and sort keys in the parent's map after
 * casting it to a mutable one. reqData always sends "lessonKey" with NO_CACHE. Unlike the parent's
 * reqData, it does not save the report lesson id and only forwards the pager and items.
 */
package com.torretix.online.fragment.main.history

import com.torretix.online.bean.ApiListLesson
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.xuexiang.xhttp2.cache.model.CacheMode

class SearchLessonViewModelNew : LessonListViewModelNew() {

    override fun getMap(): MutableMap<String, String> {
            val m = super.getMap() as MutableMap<String, String>
            m["status_ids"] = "3,4,5"
            m["sort_by"] = "start_time"
            m["sort_order"] = "desc"
            return m
        }

    override fun reqData(map: Map<String, String>, key: String?) {
        list.add(
            ApiKT.getLessonList("lessonKey", map, CacheMode.NO_CACHE,
                object : TipCallBack<ApiListLesson>() {
                    override fun onSuccess(param: ApiListLesson?) {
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
}
