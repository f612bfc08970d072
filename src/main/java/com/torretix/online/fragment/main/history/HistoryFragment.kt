/*
 * Shows the lesson history as one vlayout list: a top header, a study-race row, a search box and
 * the lesson rows, in that order. The ViewModel's rank data redraws the study-race row. A lesson
 * row's buttons open a rebooking schedule dialog, an FTL report or a review dialog. Results come
 * back through EventBus on the main thread: a saved review updates its row and drops the cached
 * history list, and a curriculum change is passed to the open schedule dialog.
 */
package com.torretix.online.fragment.main.history

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TeacherReview
import com.torretix.online.core.http.ApiCache
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding
import com.torretix.online.databinding.FragmentHistoryHeaderBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.getSearchAdapter
import com.torretix.online.ext.getStudyRaceAdapter
import com.torretix.online.ext.getTopAdapter
import com.torretix.online.ext.iTitle
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule
import com.torretix.online.utils.CustomDialog
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class HistoryFragment: LessonListFragment() {

    private var studyRaceView: View? = null
    /**
     * Built lazily with the fragment as owner, so the ViewModel lives as long as this fragment.
     */
    override val vm: HistoryViewModel by lazy { ViewModelProvider(this)[HistoryViewModel::class.java] }

    override fun initList() {
    }


    //标题栏
    override fun initTitle(): TitleBar {
        return iTitle()
    }

    // 配置列表并创建 DelegateAdapter
    private fun initRecyclerView(): DelegateAdapter {
        // If the fragment has no context, manager is null and that null is passed on to both the
        // list and the DelegateAdapter.
        val manager = context?.let { VirtualLayoutManager(it) }
        rc?.apply {
            layoutManager = manager
            val viewPool = RecyclerView.RecycledViewPool()
            // Keeps up to 10 recycled views of view type 0 in a pool owned by this list.
            viewPool.setMaxRecycledViews(0, 10)
            setRecycledViewPool(viewPool)
            // Change animations are turned off so that notifyItemChanged from reviewOK and the
            // rank observer redraws rows without a cross-fade.
            itemAnimator?.changeDuration = 0
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        return DelegateAdapter(manager)
    }

    //适配器。依次添加顶部、学习竞赛、搜索框、课程
    val DA: DelegateAdapter
        get() {
            // Every read of DA runs initRecyclerView again, which sets a new layout manager and
            // pool and builds a new adapter. The addAdapter order fixes the row order: top, study
            // race, search, lessons.
            val adapterDA: DelegateAdapter = initRecyclerView()
            adapterDA.addAdapter(topAdapter)
            adapterDA.addAdapter(studyRaceAdapter)
            adapterDA.addAdapter(searchAdapter)
            adapterDA.addAdapter(getAdp())
            delegateAdapter = adapterDA
            return adapterDA
        }

    override fun initViewModel() {
        super.initViewModel()
        // Old observers are removed first, so repeated calls to initViewModel leave a single
        // observer on rank.
        vm.rank.removeObservers(viewLifecycleOwner)
        vm.rank.observe(viewLifecycleOwner) { studyRaceAdapter.notifyDataSetChanged() }
    }

    override fun itemBindingOther(item: AdapterItemLessonHistoryBinding, l: Lesson) {
        item.reserveAgain.setOnClickListener { // 预约
            // Runs only when the list exists and is empty; a null list is not replaced from
            // available_curriculum_codes.
            if (l.teacher?.availableCurriculumCodes?.isEmpty() == true) {
                l.teacher?.availableCurriculumCodes = l.teacher?.available_curriculum_codes
            }
            // it is the clicked View. A lesson with no teacher does nothing.
            l.teacher?.let { teacher -> reserveAgain(it, teacher) }
        }
        item.ftlReport.setOnClickListener {
            vm.openFTLReport(it)
        }

        item.reviewView.setOnClickListener {
            goReview(it, l)
        }
    }


    // 评论
    @SingleClick
    fun goReview(v: View, l: Lesson) {
        CustomDialog.showDialogForTeacherReview(l, this, null)
    }

    var teacherSchedule: DialogTeacherSchedule? = null

    // 再次预约
    @SingleClick
    fun reserveAgain(view: View?, model: Teacher) {
        // Kept in a field so onMessageEvent can send curriculum changes to the open dialog.
        teacherSchedule = DialogTeacherSchedule(context, this, model)
        teacherSchedule?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Both the review flag and the success flag must be set.
        if(ebl.isLessonReviewOk() && ebl.isSuccess()) {
            val model = ebl.bean
            // A payload of another type returns early and also skips the rebooking check below.
            if(model !is TeacherReview) return
            reviewOK(model)

        }
        // 再次预约
        if(ebl.isAgainReserveForTeacherChangeCurriculum() && ebl.isSuccess() && teacherSchedule != null) {
            val model = ebl.bean
            if(model !is Curriculum) return
            // The dialog is shown again only when the one returned by changeCurriculum reports it
            // is showing.
            val d = teacherSchedule?.changeCurriculum(model)
            if(d?.isShowing == true) {
                teacherSchedule?.show()
            }
        }
    }

    // 评论成功后，进行移除评论按钮
    fun reviewOK(tr: TeacherReview) {

        // Matches each row's id against the review's lesson_id. For example, lesson_id 42 found at
        // index 3 sets can_post_review to 0, attaches the review and redraws row 3.
        getAdp().data.forEachIndexed { ind, it ->
            if (it.id == tr.lesson_id) {
                getAdp().data[ind].can_post_review = 0
                getAdp().data[ind].teacher_review = tr
                getAdp().notifyItemChanged(ind)
                // Runs once per matching row, so the next history load does not reuse the stale
                // cached list.
                ApiCache.removeHistoryLessonList()
            }
        }
        // Called even when no row matched.
        refreshUI()
    }

    fun hideStudyRaceView(view: FragmentHistoryHeaderBinding) {
        // Keeps the header root so it can be reached after hiding or showing it.
        studyRaceView = view.root
        view.root.let {
            it.visibility = View.GONE
            // Zero-size params so the layout gives the hidden row no space; showing uses
            // MATCH_PARENT.
            it.layoutParams = VirtualLayoutManager.LayoutParams(0, 0)
        }
    }

    fun showStudyRaceView(view: FragmentHistoryHeaderBinding) {
        studyRaceView = view.root
        view.root.let {
            it.visibility = View.VISIBLE
            it.layoutParams = VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    // 学习竞赛
    private val studyRaceAdapter: SingleDelegateAdapter by lazy { getStudyRaceAdapter() }

    private val searchAdapter: SingleDelegateAdapter by lazy { getSearchAdapter() }
    private val topAdapter: SingleDelegateAdapter by lazy { getTopAdapter() }
}
