/*
 * Lists announcements in a RecyclerView. initView configures the list, sets the empty-state text
 * and status view, and then asks the view model for data. initViewModel feeds each list the model
 * publishes into the base class's mSuccess. getAdp creates the adapter lazily and keeps it in the
 * base class's adapter field.
 */
package com.torretix.online.fragment.message.information

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Informations
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * 公告列表
 */
open class InformationListFragment : AListBaseFragment<Informations, FragmentListBinding>() {
    override val vm by lazy {
        ViewModelProvider(this)[InformationListViewModel::class.java]
    }

    private fun getAdp(): BroccoliSimpleDelegateAdapter<Informations> {
        // Reuses the adapter already stored in the base class, so repeated calls return the same
        // instance. The cast throws if that field holds any other adapter type.
        if (adapter == null) {
            adapter = getLAdapter()
        }
        return adapter as BroccoliSimpleDelegateAdapter<Informations>
    }

    override fun initList() {

    }

    override fun initView() {
        binding?.let {
            // emptyString, statusView and rc are base-class fields. They are assigned here, before
            // vm.getHttpData() starts the first request.
            emptyString = R.string.qa_empty
            statusView = it.multipleStatusView
            val recyclerView = it.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            )
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = getAdp()
            rc = recyclerView
        }
        vm.getHttpData()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clearing this owner's observers first means that calling the method again does not
        // register a second callback that would deliver every list twice.
        vm.data.removeObservers(viewLifecycleOwner)
        // The !! throws if the model publishes null.
        vm.data.observe(viewLifecycleOwner) { list ->
            mSuccess(list!!)
        }
    }

    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle(R.string.VT_SetMsg)
        }
    }

    override fun initOther() {

    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }
}
