/*
 * Base for paged list screens: subclass hooks build the views, refresh and load-more call the view
 * model, and each posted page reaches mSuccess, which replaces or appends it by page number before
 * refreshUI picks the empty or content state.
 */
package com.torretix.online.fragment.abs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.vlayout.DelegateAdapter
import com.torretix.online.R
import com.torretix.online.adapter.base.delegate.BaseDelegateAdapter
import com.torretix.online.core.MBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xuexiang.xui.widget.statelayout.MultipleStatusView

abstract class AListBaseFragment<T, VB : ViewBinding> : MBaseFragment<VB>(){
    abstract override val vm: AListBaseViewModel<T>
    open var adapter: BaseDelegateAdapter<T>? = null
    var emptyString = R.string.classroomnumber_not_empty

    var delegateAdapter: DelegateAdapter? = null
    var rc: RecyclerView? = null
    var refresh: SmartRefreshLayout? = null
    var statusView: MultipleStatusView? = null

    override fun initViewModel() {
        super.initViewModel()
        // Clearing first keeps a repeated call from stacking a second observer that would render
        // each result twice.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) {
            mSuccess(it)
        }
    }

    override fun initViews() {
        initView()
        initList()
        initOther()
    }

    abstract fun initList()
    abstract fun initOther()
    abstract fun initView()

    override fun initListeners() {
        if (refresh == null) return
        // Pull-to-refresh restarts from page 1, while load-more reuses the counter the view model
        // already advanced.
        refresh?.setOnRefreshListener { vm.getHttpData(1) }
        refresh?.setOnLoadMoreListener { vm.getHttpData() }
    }

    open fun mSuccess(newList: List<T>) {
        finishRefresh()
        // The view model increments its page before posting data, so this is the page just loaded:
        // after page 3 arrives the counter reads 4, and 3 selects append.
        val page = vm.page - 1
        if(page == 0 && newList.isEmpty()) {
            showEmpty(statusView)
            adapter?.refresh(newList)
        } else if(page == 0 && !newList.isEmpty() || page == 1) {
            adapter?.refresh(newList)
        } else {
            adapter?.loadMore(newList)
        }
        refreshUI()
    }

    fun refreshUI() {
        // True when the adapter, its data or the list is missing or empty.
        if(adapter?.getData()?.isNullOrEmpty() != false) {
            emptyStringRes = (emptyString)
            showEmpty(statusView)
        } else {
            showContent(statusView)
            adapter?.notifyDataSetChanged()
            delegateAdapter?.notifyDataSetChanged()
        }
    }


    //不刷新列表 使用这个局部刷新方法
    fun removeItem(bean: T) {
        adapter?.apply {
            data?.let {
                val indexOf = it.indexOfFirst { item -> bean == item}
                if(indexOf != -1) {
                    adapter?.delete(indexOf)
                }
            }
        }

        if(adapter?.itemCount?: 0 < 1) {
            vm.getHttpData(1)
        }
    }

    fun finishRefresh() {
        refresh?.finishRefresh()
        refresh?.finishLoadMore()
    }

}
