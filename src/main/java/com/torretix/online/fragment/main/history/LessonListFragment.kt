/*
 * Shows lessons in a vertical RecyclerView, with a pull-to-refresh layout and a multi-state status
 * view taken from `FragmentListBinding`. `initView` hands those views to the base-class fields
 * `statusView`, `refresh` and `rc`. `initList` attaches a lazily created adapter to `rc`, so it
 * has an effect only after `initView` has set `rc`. Each value of `vm.data` goes to `mSuccess`,
 * and `initOther` starts the first request.
 */
package com.torretix.online.fragment.main.history

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Lesson
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment

open class LessonListFragment : AListBaseFragment<Lesson, ViewBinding>() {
    /**
     * Created on first access and scoped to this fragment through `ViewModelProvider(this)`, so it
     * lives as long as the fragment.
     */
    override val vm: LessonListViewModel by lazy { ViewModelProvider(this).get(LessonListViewModel::class.java) }

    override fun initOther() {
        vm.getHttpData()
    }

    @Suppress("UNCHECKED_CAST")
    fun getAdp(): BroccoliSimpleDelegateAdapter<Lesson> {
        if (adapter == null) adapter = getLAdapter()
        return adapter as BroccoliSimpleDelegateAdapter<Lesson>
    }

    override fun initList() {
        // If `initView` returned early and `rc` is null, no adapter is attached.
        rc?.apply {
            adapter = getAdp()
        }
    }

    override fun getEmptyRefreshStringRes() = R.string.VT_LearnRecord_NoLesson


    override fun initView() {
        // A subclass that inflates another layout lands here; the method then returns and leaves
        // `statusView`, `refresh` and `rc` unset.
        val bd = binding as? FragmentListBinding ?: return
        statusView = bd.multipleStatusView
        refresh = bd.refreshLayout
        rc = bd.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Removing this owner's observers first, including any the base call just added, keeps
        // exactly one observer, so `mSuccess` runs once per emitted value.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) {
            mSuccess(it)
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): ViewBinding =
        FragmentListBinding.inflate(inflater, container, false)

    /**
     * Extension point for subclasses to change an item binding; the default does nothing, and
     * nothing in this class calls it.
     */
    open fun itemBindingOther(adapterItemLessonHistoryBinding: AdapterItemLessonHistoryBinding, item: Lesson) {}
}
