/*
 * Backs the message list. reqData fetches one page through ApiSite, parses it into QMessageList,
 * updates the page number from the pager and publishes the items with setData for the fragment to
 * observe. openQMessageDetailFragment handles a row tap: an unread item is marked read locally and
 * on the server, a read notice is posted on EventBus, and the detail page is opened with the item
 * serialized as JSON.
 */
package com.torretix.online.fragment.message.qmessage

import android.view.View
import com.torretix.online.bean.QMessageList
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.ext.readQMessage
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xutil.net.JsonUtil
import org.greenrobot.eventbus.EventBus

class QMListViewModel : AListBaseViewModel<QMessageList.ItemsBean>() {
    @SingleClick
    fun openQMessageDetailFragment(v: View, model: QMessageList.ItemsBean) {
        // The flag is set before JsonUtil.toJson below, so the JSON handed to the detail page
        // already carries the updated value; the server call and EventBus notice need a non-null
        // uid.
        if (model.isNotRead) {//如果未读，那就果断标注已读
            model.is_read_message = 1
            model.uid?.let { uid ->
                ApiUtils.readQMessage(uid)
                EventBus.getDefault().readQMessage()
            }
        }
        // If no base fragment is found from v, no page opens, although the item has already been
        // marked read.
        findBaseFragment(v)?.openNewPage(
            QMessageDetailFragmentPage::class.java, JsonUtil.toJson(model)
        )
    }

    override fun reqData(params: Map<String, String>, url: String?) {
        ApiSite.getQMessageList(params, object : ICallback() {
            override fun onSuccess(result: String) {
                // Only responses passing isSuccess are parsed; a missing pager leaves the page
                // number unchanged but the items are still set.
                if (isSuccess(result)) {
                    val qList = getIClass(result, QMessageList::class.java) as QMessageList
                    qList.pager?.let { pager ->
                        setPage(pager.page)
                    }
                    setData(qList.getItems())
                }
            }

            override fun onError(e: Throwable) {}
        })
    }
}
