/*
 * Loads pages of ticket logs for TicketListFragment. getMap builds the base query with a fixed
 * newest-first sort and active, unrevoked filters. reqData narrows that query to one ticket code
 * when the fragment was given one, then feeds the page number and rows from the response back into
 * the base list model.
 */
package com.torretix.online.fragment.ticket

import android.view.View
import com.torretix.online.bean.ApiListTicketLog
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick

class TicketListVM(private val bf: TicketListFragment) :
    AListBaseViewModel<TicketLog>() {


    @SingleClick
    fun openTicketDetail(v: View, model: TicketLog) {
        // Opens the web page for this ticket, with the URL built from the ticket id.
        Utils.goWeb(v.context, ApiUtils.getUsrTicketUrl(model.id))
    }

    override fun reqData(map: Map<String, String>, lastId: String?) {
        //限制当前ticketCode
        val ticketCodeFind = bf.arguments?.getString("ticketCode")
        // An absent or empty ticketCode argument leaves the query unfiltered. The cast below only
        // works when the caller passed a mutable map.
        if (!ticketCodeFind.isNullOrEmpty()) {
            (map as MutableMap<String, String>)["ticket_codes"] = ticketCodeFind
        }
        addList(
            ApiKT.getTicketLogList(map, object : TipCallBack<ApiListTicketLog>() {
                    override fun onSuccess(res: ApiListTicketLog) {
                        res.pager?.also {
                            setPage(it.page)
                        }
                        res.list?.also {
                            setData(it)
                        }
                    }
            })
        )
    }

    override fun getMap(): MutableMap<String, String> {
        return super.getMap().apply {
            this.put("sort_by", "created_time")
            this.put("sort_order", "desc")
            this.put("active_flag", "t")
            this.put("revoked_flag", "f")
        }
    }

}
