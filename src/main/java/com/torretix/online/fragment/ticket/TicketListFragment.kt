/*
 * Shows the user's ticket records in a refreshable, scrolling list. The fragment supplies the
 * layout, the title and the list views, and its TicketListVM fetches the pages. initView wires the
 * refresh layout, status view and RecyclerView into the base class fields, attaches the adapter
 * from adp, then asks the view model for the first data.
 */
package com.torretix.online.fragment.ticket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

open class TicketListFragment : AListBaseFragment<TicketLog, FragmentListBinding>() {

    override fun getEmptyRefreshStringRes() = R.string.VT_Ticket_NoTicket

    /**
     * Built on first access and holds this fragment, so the view model can read the fragment's
     * arguments.
     */
    override val vm: TicketListVM by lazy {
        TicketListVM(this@TicketListFragment)
    }

    /**
     * Creates the adapter through getLAdapter only while the base field is still null, so later
     * reads return the same instance. The cast assumes getLAdapter yields this adapter type.
     */
    val adp: BroccoliSimpleDelegateAdapter<TicketLog>
        get() {
            if (null == adapter) {
                adapter = getLAdapter()
            }
            return adapter as BroccoliSimpleDelegateAdapter<TicketLog>
        }

    override fun initTitle(): TitleBar {
        val titleBar = super.initTitle()
        titleBar.setTitle(R.string.VT_Mine_Ticket)
        return titleBar
    }

    override fun initViewModel() {
        super.initViewModel()

    }

    override fun initList() {

    }

    override fun initOther() {

    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding?.also { vb ->
            refresh = vb.refreshLayout
            statusView = vb.multipleStatusView
            vb.recyclerView.apply {
                setBackgroundColor(ResUtils.getColor(R.color.appbackground))
                layoutManager = LinearLayoutManager(context)
                itemAnimator = DefaultItemAnimator()
                adapter = adp
                rc = this
            }
        }
        // Runs even when binding is null, in which case no views were wired.
        vm.getHttpData()
    }

}
