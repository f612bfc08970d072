/*
 * Lists lessons in the same way as the older list fragment, but inflates `FragmentListNewBinding`,
 * which also carries a title bar, two history headers and a search bar. `initView` stores those
 * included bindings and shows one header depending on `AppConfig.isCNADTSite()`, colours the title
 * bar to match, and sets up the RecyclerView. The adapter is created lazily and attached in
 * `initList`, which depends on `rc` being set by `initView`. `vm.data` is routed to `mSuccess`,
 * and `initOther` starts the first request.
 */
package com.torretix.online.fragment.main.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Lesson
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.FragmentHistoryHeaderAdultNewBinding
import com.torretix.online.databinding.FragmentHistoryHeaderNewBinding
import com.torretix.online.databinding.FragmentListNewBinding
import com.torretix.online.databinding.IncludeHeadHistorySearchBarNewBinding
import com.torretix.online.databinding.IncludeHeadHistoryTitleBarNewBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.AppConfig

open class LessonListFragmentNew : AListBaseFragment<Lesson, ViewBinding>() {
    /**
     * Scoped to this fragment and created on first use; subclasses that read `vm` get this type
     * unless they override it.
     */
    override val vm: LessonListViewModelNew by lazy { ViewModelProvider(this).get(LessonListViewModelNew::class.java) }

    @Suppress("UNCHECKED_CAST")
    fun getAdp(): BroccoliSimpleDelegateAdapter<Lesson> {
        if (adapter == null) adapter = getLAdapter()
        return adapter as BroccoliSimpleDelegateAdapter<Lesson>
    }

    override fun initList() {
        rc?.apply {
            adapter = getAdp()
        }
    }

    /**
     * Hook for subclasses to customise one item's binding; the default is empty.
     */
    open fun itemBindingOther(adapterItemLessonHistoryBinding: AdapterItemLessonHistoryNewBinding, item: Lesson) {}

    /**
     * These stay null until `initView` runs, and remain null if the binding is not a
     * `FragmentListNewBinding`, so callers must use safe calls.
     */
    var titleBar: IncludeHeadHistoryTitleBarNewBinding? = null
    var historyHeader: FragmentHistoryHeaderNewBinding? = null
    var historyHeaderAdult: FragmentHistoryHeaderAdultNewBinding? = null
    var search: IncludeHeadHistorySearchBarNewBinding? = null

    override fun initView() {
        // Any other binding type stops setup here, leaving the header references, `statusView`,
        // `refresh` and `rc` unset.
        val bd = (binding as? FragmentListNewBinding) ?: return
        statusView = bd.multipleStatusView
        refresh = bd.refreshLayout

        titleBar = bd.includeTitleBar
        historyHeader = bd.includeHistoryHeader
        historyHeaderAdult = bd.includeHistoryHeaderAdult
        search = bd.includeSearch

        // Exactly one of the two headers is visible. When the check is true, the adult header is
        // shown with a white title bar; otherwise the regular header is shown with a light tinted
        // bar.
        if (AppConfig.isCNADTSite()) {
            historyHeader?.root?.visibility = View.GONE
            historyHeaderAdult?.root?.visibility = View.VISIBLE
            titleBar?.topBar?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            historyHeader?.root?.visibility = View.VISIBLE
            historyHeaderAdult?.root?.visibility = View.GONE
            titleBar?.topBar?.setBackgroundColor(Color.parseColor("#CAF3FF"))
        }


        // The list gets its own fixed background colour, separate from the title bar colour.
        rc = bd.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            setBackgroundColor(Color.parseColor("#F3F7F9"))
        }
    }

    override fun initOther() {
        vm.getHttpData()
    }

    override fun getEmptyRefreshStringRes() = R.string.VT_LearnRecord_NoLesson

    override fun initViewModel() {
        super.initViewModel()
        // Clears this owner's earlier observers before adding one, so repeated calls never deliver
        // the same data to `mSuccess` more than once.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) {
            mSuccess(it)
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): ViewBinding =
        FragmentListNewBinding.inflate(inflater, container, false)
}
