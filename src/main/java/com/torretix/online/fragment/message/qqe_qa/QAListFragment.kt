package com.torretix.online.fragment.message.qqe_qa

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.ApiQAMessage
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

open class QAListFragment : AListBaseFragment<ApiQAMessage.ItemsBean, FragmentListBinding>() {

    override fun initTitle(): TitleBar {
        val titleBar = super.greyTitle()
        titleBar.setTitle(R.string.VT_Msg_QA)
        titleBar.addAction(getAddIcon())
        titleBar.addAction(getClearIcon())
        return titleBar
    }

    override fun initView() {
        val mb = binding
        if (mb != null) {
            emptyString = R.string.qa_empty
            refresh = mb.refreshLayout
            statusView = mb.multipleStatusView
            val recyclerView = mb.recyclerView
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            recyclerView.setItemAnimator(DefaultItemAnimator())
            recyclerView.setAdapter(adp)
            rc = recyclerView
        }
        // Starts the initial load after the adapter is attached, and also when the binding is
        // null.
        vm.getHttpData()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Dropping earlier observers first keeps a repeated initViewModel call from adding a
        // second observer on the same owner. A second observer would deliver each list twice.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { t: List<ApiQAMessage.ItemsBean>? ->
                mSuccess(
                    t!!
                )
            })

        // The same guard applies to the clear signal. Its value is ignored: any emission resets
        // the read state in the view.
        vm.clearData.removeObservers(viewLifecycleOwner)
        vm.clearData.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { o: Boolean? ->
                clearReadView()
            })


    }

    private fun clearReadDialog() {
        val color = ResUtils.getColor(R.color.grey_400)
        // The dialog is built only while the fragment has a context.
        val activity = context
        if (activity != null) {
            MaterialDialog.Builder(activity)
                .content(R.string.VT_Msg_QA_ClearMsg)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .negativeColor(color)
                .onPositive { dialog: MaterialDialog, which: DialogAction? ->
                    vm.clearRead()
                    dialog.dismiss()
                }
                .onNegative { dialog: MaterialDialog, which: DialogAction? ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Blanks status_for_customer on every loaded item and redraws the whole list, so the view
     * changes without a refetch.
     */
    private fun clearReadView() {
        val data = adp.data
        for (x in data) {
            x.status_for_customer = ""
        }
        adp.notifyDataSetChanged()
    }

    private fun getClearIcon(): TitleBar.ImageAction {
        return object : TitleBar.ImageAction(R.drawable.ic_clear_read) {
            override fun performAction(view: View) {
                clearReadDialog()
            }

            override fun leftPadding(): Int {
                return 10
            }

            override fun rightPadding(): Int {
                return 10
            }
        }
    }

    private fun getAddIcon(): TitleBar.ImageAction {
        return object : TitleBar.ImageAction(R.drawable.ic_baseline_add_circle_outline_24) {
            override fun performAction(view: View) {
                openNewPage(QARaiseFragmentPage::class.java)
            }

            override fun leftPadding(): Int {
                return 10
            }

            override fun rightPadding(): Int {
                return 10
            }
        }
    }

    override fun initList() {

    }

    override fun initOther() {
    }

    /**
     * The adapter is created on first access and stored through setAdapter, so every later read
     * returns that same instance.
     */
    private val adp: BroccoliSimpleDelegateAdapter<ApiQAMessage.ItemsBean>
        get() {
            if (adapter == null) {
                adapter = getLAdapter()
            }
            return adapter as BroccoliSimpleDelegateAdapter<ApiQAMessage.ItemsBean>
        }

    override val vm: QaListViewModel by lazy {
        // Scoped to this fragment, so the same instance is kept across configuration changes.
        ViewModelProvider(this)[QaListViewModel::class.java]
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    override fun onMessageEvent(eventBusBean: EventBusBean<*>?) {
        super.onMessageEvent(eventBusBean)
        // A notify_qa event triggers a refresh. Nothing happens until setRefresh has run in
        // initView.
        if (TextUtils.equals(eventBusBean?.type, "notify_qa")) {
            val refresh = refresh
            if (refresh != null) {
                refresh.autoRefresh()
            }
        }
    }
}
