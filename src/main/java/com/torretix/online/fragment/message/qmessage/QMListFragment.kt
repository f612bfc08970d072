/*
 * Shows the list of in-site messages. The fragment sets up a vertical RecyclerView with dividers
 * and a default animator, attaches a single lazily created adapter, and asks the view model to
 * load data. Loaded items come back through the view model's data LiveData, which is observed
 * against the view lifecycle and passed to the base class's mSuccess. The base class's statusView
 * and rc fields are filled in here so it can show empty and loading states around the list.
 */
package com.torretix.online.fragment.message.qmessage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.QMessageList
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 站内信列表
 */
open class QMListFragment : AListBaseFragment<QMessageList.ItemsBean, FragmentListBinding>() {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first access
     * and kept across view recreation while the fragment lives.
     */
    override val vm by lazy {
        ViewModelProvider(this)[QMListViewModel::class.java]
    }

    /**
     * Builds the adapter once through getLAdapter and stores it in the base class field, so the
     * RecyclerView and later calls share one instance; the unchecked cast requires getLAdapter to
     * return this adapter type.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<QMessageList.ItemsBean> {
        if (adapter == null) {
            adapter = getLAdapter()
        }
        return adapter as BroccoliSimpleDelegateAdapter<QMessageList.ItemsBean>
    }

    override fun initList() {

    }


    /**
     * statusView and rc are set on the base class before getHttpData runs, so the list is wired
     * before results arrive; if binding is null the view setup is skipped but the request is still
     * made.
     */
    override fun initView() {
        binding?.let {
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
        // Removing earlier observers first keeps mSuccess from being called twice per update when
        // initViewModel runs again for the same view owner; a null value posted to data throws at
        // the !! below.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) { list ->
            mSuccess(list!!)
        }
    }
    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle(R.string.VT_Important_notification)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(ebl: EventBusBean<String>) {
        if (ebl.isReadQMessage()) {
            if (ebl.isSuccess()) {

            }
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
