/*
 * Loads pages of announcements from the server and opens one of them in the detail page. reqData
 * parses the informations array and records the current page from the pager object when the reply
 * has one. It then publishes the list through setData.
 */
package com.torretix.online.fragment.message.information

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torretix.online.bean.model.Informations
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xutil.net.JsonUtil

class InformationListViewModel : AListBaseViewModel<Informations>() {
    @SingleClick
    fun openInformationDetailFragment(v: View, model: Informations) {
        // The item travels as JSON under the detail page's name.
        findBaseFragment(v)?.openNewPage(DetailFragmentPage::class.java, JsonUtil.toJson(model))
    }

    override fun reqData(params: Map<String, String>, cacheKey: String?) {
        ApiSite.getInformationList(params, object : ICallback() {
            override fun onSuccess(response: String) {
                if (isSuccess(response)) {
                    val json = getJson(response)
                    val list: List<Informations>? = Gson().fromJson(
                        json["informations"], object : TypeToken<List<Informations>>() {}.type
                    )
                    json.getAsJsonObject("pager")?.let { pager ->
                        setPage(pager["page"].asInt)
                    }
                    // A missing or null informations array parses to null and becomes an empty
                    // list, so observers still receive a value.
                    setData(list ?: listOf())
                }
            }

            // On a failed request nothing is published, and observers receive no new value.
            override fun onError(e: Throwable) {}
        })
    }
}
