/*
 * Shows fixed lesson orders in two tabs, in progress and cancelled, each backed by its own view
 * model and adapter. Switching radio buttons swaps the RecyclerView adapter and the active vm,
 * resets to page 1 and refetches. Both view models feed the same mSuccess handler. Stop events
 * from the event bus remove the matching row from the shown adapter and refetch the first page
 * once it is empty.
 */
package com.torretix.online.fragment.fix_order

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.databinding.FragmentFixOrderListBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.getLAdapter
import com.torretix.online.ext.getLAdapterCancel
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xui.widget.actionbar.TitleBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class FixOrderFragment :
    AListBaseFragment<LessonOrder, FragmentFixOrderListBinding>() {
    /**
     * Builds a new adapter on every call and stores it in the adapter field before returning it.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<LessonOrder> {
        adapter = getLAdapter()
        return adapter as BroccoliSimpleDelegateAdapter<LessonOrder>
    }

    private fun getAdpCancel(): BroccoliSimpleDelegateAdapter<LessonOrder> {
        adapter = getLAdapterCancel()
        return adapter as BroccoliSimpleDelegateAdapter<LessonOrder>
    }

    /**
     * Kept as a field so that switching back to the in-progress tab reuses the same instance and
     * its LiveData.
     */
    private val vmInProgress = FixOrderItemViewModel()
    override var vm: FixOrderItemViewModel = vmInProgress
    /**
     * Created only on first use, either when initViewModel observes it or when the cancelled tab
     * is picked; it holds this fragment so it can open pages.
     */
    val vmCancel: FixOrderCancelItemViewModel by lazy {
        FixOrderCancelItemViewModel(this)
    }

    /**
     * Walks every child, bolding the checked button and resetting the others. Any checked id other
     * than rb_in_progress selects the cancelled tab. Before each swap the old adapter is cleared
     * and detached, and only then is the new one attached and vm switched.
     */
    @SuppressLint("NotifyDataSetChanged")
    val checkedChanged =
        RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            // 找到所有 RadioButton 并更新文本样式
            for (j in 0 until radioGroup.childCount) {
                val view = radioGroup.getChildAt(j)
                if (view is RadioButton) {

                    if (view.id == checkedId) {

                        view.setTypeface(null, Typeface.BOLD)

                        // 如果选中的是 "进行中" 按钮，则切换到进行中的数据
                        if (view.id == R.id.rb_in_progress) {
                            adapter?.clear()
                            rc?.adapter = null
                            adapter = getAdp()
                            rc?.adapter = adapter
                            vm = vmInProgress
                        } else {

                            adapter?.clear()
                            rc?.adapter = null
                            adapter = getAdpCancel()
                            rc?.adapter = adapter
                            vm = vmCancel
                        }
                    } else {
                        view.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
            // Runs after the loop for every change, so the newly active vm always starts again
            // from its first page.
            vm.setPage(1)
            vm.getHttpData()
        }

    override fun initOther() {

    }

    override fun initTitle(): TitleBar {
        val titleBar = initAITitle()
        titleBar.setTitle(R.string.my_fixed_order)
        return titleBar
    }

    override fun initList() {
    }

    /**
     * Gives the base class its refresh and status views. It installs the in-progress adapter to
     * match the default vm, and keeps rc so the tab listener can swap adapters later.
     */
    override fun initView() {
        binding?.apply {
            refresh = refreshLayout
            statusView = multipleStatusView
            rbGroup.setOnCheckedChangeListener(checkedChanged)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            )
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = getAdp()
            rc = recyclerView
        }
        // The first load goes through vmInProgress, since no tab change has happened yet.
        vm.getHttpData()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Existing observers are removed first so that repeated calls do not register duplicate
        // mSuccess callbacks.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) { res ->
            mSuccess(res)
        }
        // Observing vmCancel here also forces its lazy creation.
        vmCancel.data.removeObservers(viewLifecycleOwner)
        vmCancel.data.observe(viewLifecycleOwner) { res ->
            mSuccess(res)
        }
    }

    /**
     * Searches the displayed rows by order id and deletes only the first match; an unknown id
     * deletes nothing. If the list is then empty, for example when the last order was stopped,
     * page 1 of the active vm is requested.
     */
    private fun removeItem(id: Int) {
        var indexToRemove = -1
        // the adapter on show (getAdp() would build a new one)
        val shown = adapter as BroccoliSimpleDelegateAdapter<LessonOrder>
        for ((index, teacher) in shown.data.withIndex()) {
            if (id == teacher.id) {
                indexToRemove = index
                break
            }
        }

        if (indexToRemove != -1) {
            shown.delete(indexToRemove)
        }
        if (shown.itemCount < 1) {
            vm.getHttpData(1)
        }
    }

    /**
     * Acts only on successful stop events; the payload is cast to Int because stopOrderSuccess
     * posts the stopped order's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isFixOrderStop()) {
            if (ebl.isSuccess()) {
                val id = ebl.bean as Int
                removeItem(id)
            }
        }
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentFixOrderListBinding {
        return FragmentFixOrderListBinding.inflate(inflater, container, false)
    }

    /**
     * Text shown in the empty state for either tab.
     */
    override fun getEmptyRefreshStringRes(): Int {
        return R.string.VT_Mine_FixOrder_NoCollect
    }
}
