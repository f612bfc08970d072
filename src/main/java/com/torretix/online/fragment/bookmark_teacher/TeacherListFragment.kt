/*
 * Shows the current student's bookmarked teachers as a list whose item button either opens a
 * teacher's details or asks to remove the bookmark. initView wires the views and adapter, then
 * starts the first request through the view model. Loaded pages arrive through the data LiveData
 * and go to mSuccess; removed teachers arrive through removeItem. An EventBus Boolean switches
 * every row between delete mode and detail mode.
 */
package com.torretix.online.fragment.bookmark_teacher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Teacher
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.iTitle
import com.torretix.online.ext.getLAdapter
import com.torretix.online.ext.openTeacherDetail
import com.torretix.online.ext.unFavoriteDialogTip
import com.torretix.online.fragment.abs.AListBaseFragment
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TeacherListFragment : AListBaseFragment<Teacher, FragmentListBinding>() {
    override val vm: TeacherListViewModel by lazy {
        ViewModelProvider(this)[TeacherListViewModel::class.java]
    }

    /**
     * Starts in detail mode; onMessageEvent always sets these two flags to opposite values.
     */
    private var showDeleteButton = false
    private var showDetailButton = true

    // Creates the list adapter on first access
    private val adp: BroccoliSimpleDelegateAdapter<Teacher>
        get() {
            // Stores the adapter in the base-class field, so later reads return the same instance;
            // the cast expects getLAdapter to build a BroccoliSimpleDelegateAdapter.
            if (adapter == null) {
                adapter = getLAdapter()
            }
            return adapter as BroccoliSimpleDelegateAdapter<Teacher>
        }

    override fun initTitle(): TitleBar = iTitle()

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentListBinding = FragmentListBinding.inflate(inflater, container, false)

    override fun initView() {
        emptyStringRes = R.string.VT_Mine_MyCollection_NoCollect
        binding?.apply {
            emptyString = R.string.VT_TeacherList_NoTeacher
            // These views are assigned before vm.getHttpData() runs, so they are already set when
            // the first result comes back.
            refresh = refreshLayout
            statusView = multipleStatusView
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                itemAnimator = DefaultItemAnimator()
                adapter = adp
            }
            rc = recyclerView
        }
        vm.getHttpData()
    }

    override fun initViewModel() {
        super.initViewModel()
        with(vm) {
            // Removing observers first keeps a repeated initViewModel call from adding a second
            // observer that would handle each result twice.
            data.removeObservers(viewLifecycleOwner)
            data.observe(viewLifecycleOwner) {
                this@TeacherListFragment.mSuccess(it)
            }

            removeItem.removeObservers(viewLifecycleOwner)
            removeItem.observe(viewLifecycleOwner) {
                this@TeacherListFragment.removeItem(it)
            }
        }
    }

    // Switches the item buttons between delete mode and detail mode
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(b: Boolean?) {
        // A null event is ignored. For example, true shows the delete text and sends clicks to the
        // unfavorite dialog; false restores the detail text and opens the detail page.
        if (b != null) {
            showDeleteButton = b
            showDetailButton = !b
            refreshUI()
        }
    }

    @SingleClick
    fun onOpenDetailOrDelete(v: View, teacher: Teacher) {
        // The two flags are checked separately, but onMessageEvent keeps them opposite, so after
        // any event only one action runs.
        if (showDeleteButton) {
            unFavoriteDialogTip(teacher)
        }
        if (showDetailButton) {
            this.openTeacherDetail(teacher)
        }
    }

    fun setItemButtonText(bt: Button) {
        // Called per item button, so the label follows the current mode after refreshUI.
        bt.setText(getText(if (showDeleteButton) R.string.VT_Mine_MyCollection_Delete else R.string.VT_TeacherDetail_Tip))
    }

    override fun initList() {}

    override fun initOther() {}
}
