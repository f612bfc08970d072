/*
 * Loads pages of question items for the list screen and opens a detail page for a tapped item.
 * reqData feeds each successful response's page number and items into the base list model.
 * clearRead asks the server to clear unread state and then signals the screen through clearData.
 */
package com.torretix.online.fragment.message.qqe_qa

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiQAMessage
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xutil.net.JsonUtil

class QaListViewModel :
    AListBaseViewModel<ApiQAMessage.ItemsBean>() {

    /**
     * Set to true from the network callback via postValue once the server confirms. False is never
     * posted here.
     */
    val clearData = MutableLiveData<Boolean>()


    @SingleClick
    fun openQADetailFragment(v: View, model: ApiQAMessage.ItemsBean) {
        // The item is passed to the detail page as JSON. Nothing opens when findBaseFragment(v) returns null.
        findBaseFragment(v)?.openNewPage(
            QADetailFragmentPage::class.java,
            JsonUtil.toJson(model)
        )
    }

    /**
     * A response without data sets nothing. Without pager, only the items are set.
     */
    override fun reqData(map: Map<String, String>, any: String?) {
        ApiSite.getQAList(map, object : ICallback() {
            override fun onSuccess(result: String) {
                if (isSuccess(result)) {
                    val iClass = getIClass(result, ApiQAMessage::class.java) as ApiQAMessage
                    iClass.data?.let {
                        it.pager?.let {
                            setPage(it.page)
                        }
                        setData(it.getItems())
                    }
                }
            }

            // Failures leave the current list untouched.
            override fun onError(e: Throwable) {

            }
        })
    }

    fun clearRead() {
        ApiSite.qaClearUnread(object : ICallback() {
            override fun onSuccess(result: String) {
                if (isSuccess(result)) {
                    clearData.postValue(true)
                }
            }

            // A failed clear posts nothing, so clearData observers are not triggered.
            override fun onError(e: Throwable) {

            }
        })
    }

}
