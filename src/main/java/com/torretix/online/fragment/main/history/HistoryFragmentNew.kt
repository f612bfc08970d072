/*
 * Shows the student's past-lesson list together with a header of ranking and study-time figures,
 * building on the list logic of LessonListFragmentNew. getDA prepares the RecyclerView and wraps
 * the inherited row adapter in a vlayout DelegateAdapter, and itemBindingOther adds each row's
 * review, cancel or absence label, the rebook button and the payment type. The rest is driven by
 * event-bus messages. A successful review updates the matching row in place, and a rank update
 * refills the header from vm.rank. A curriculum change is passed to the schedule dialog held in
 * teacherSchedule.
 */
package com.torretix.online.fragment.main.history

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TeacherReview
import com.torretix.online.core.http.ApiCache
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.FragmentHistoryHeaderNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.CustomDialog
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.display.DensityUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class HistoryFragmentNew : LessonListFragmentNew() {
    private var studyRaceView: View? = null
    var teacherSchedule: DialogTeacherSchedule? = null
    /**
     * Overrides the parent's view model, so inherited list code also works against this
     * fragment-scoped HistoryViewModelNew.
     */
    override val vm by lazy { ViewModelProvider(this).get(HistoryViewModelNew::class.java) }

    override fun initList() {
    }

    override fun initTitle(): TitleBar? {
        return null
    }

    override fun initViewModel() {
        super.initViewModel()
        // Drops any rank observers already registered for this view lifecycle, so an observer is
        // not added twice when the view is recreated.
        vm.rank.removeObservers(viewLifecycleOwner)
        vm.rank.observe(viewLifecycleOwner) {
        }
    }

    override fun initView() {
        super.initView()
        search?.searchView?.setOnClickListener {
            vm.openSearchLessonPage(it)
        }
        search?.tvCancelLesson?.setOnClickListener {
            vm.openCancelLesson(it)
        }

    }

    /**
     * Both show and hide keep the passed header root in studyRaceView, replacing any earlier one;
     * showing gives it MATCH_PARENT layout params.
     */
    fun showStudyRaceView(view: FragmentHistoryHeaderNewBinding) {
        studyRaceView = view.root
        studyRaceView?.let {
            it.visibility = View.VISIBLE
            val p: VirtualLayoutManager.LayoutParams =
                VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                    VirtualLayoutManager.LayoutParams.MATCH_PARENT
                )
            it.layoutParams = p
        }
    }


    /**
     * Hiding sets 0x0 layout params as well as GONE, so the vlayout manager reserves no space for
     * the header.
     */
    fun hideStudyRaceView(view: FragmentHistoryHeaderNewBinding) {
        studyRaceView = view.root
        studyRaceView?.let {
            it.visibility = View.GONE
            val p: VirtualLayoutManager.LayoutParams =
                VirtualLayoutManager.LayoutParams(0, 0)
            it.layoutParams = p
        }
    }

    /**
     * Sets the empty-state text and icon before building. If the fragment has no context yet,
     * layoutManager is null and the DelegateAdapter is built with null.
     */
    private fun initRecyclerView(): DelegateAdapter {
        emptyStringRes = R.string.VT_LearnRecord_NoLesson
        if( AppConfig.isCNADTSite()) {
            emptyIcon = R.drawable.empty_view_adult
        } else {
            emptyIcon = R.drawable.empty_new
        }
        val layoutManager: VirtualLayoutManager? = context?.let { VirtualLayoutManager(it) }
        rc?.run {
            setLayoutManager(layoutManager)
            val pool = RecyclerView.RecycledViewPool()
            // Allows up to 10 recycled views of view type 0 in a fresh pool created on each call.
            pool.setMaxRecycledViews(0, 10)
            setRecycledViewPool(pool)
            // Turning off change animations lets notifyItemChanged in reviewOK redraw a row
            // without a cross-fade.
            itemAnimator?.changeDuration = 0
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        return DelegateAdapter(layoutManager)
    }

    /**
     * Each call builds a new layout manager, pool and DelegateAdapter, adds the inherited adapter
     * and stores the result in delegateAdapter.
     */
    fun getDA(): DelegateAdapter {
        val da = initRecyclerView()
        da.addAdapter(getAdp())
        delegateAdapter = da
        return da
    }

    fun initViewContent() {
        // Leaves the header untouched until rank data has loaded. Empty time and thumb values show
        // as "0", while ranking is shown as received.
        val data = vm.rank.value?.data ?: return
        titleBar?.tvLastRecordTime?.text = "：${data.statisticalDate}"
        if (AppConfig.isCNADTSite()) {
            historyHeaderAdult?.let {
                it.rankingForMonth.text = data.ranking
                it.studyTime.text =
                    if (TextUtils.isEmpty(data.studentStudyTimeTotal)) "0" else data.studentStudyTimeTotal
                it.studyTimeMonth.text =
                    if (TextUtils.isEmpty(data.studentStudyTimeForMonth)) "0" else data.studentStudyTimeForMonth
                it.thumbTotal.text = if (!TextUtils.isEmpty(data.thumbTotal)) data.thumbTotal else "0"
                it.rankingCountry.setOnClickListener {
                    vm.openRankingCountryUrl(it)
                }
            }
        } else {
            historyHeader?.let {
                // On this site the country-ranking button stays invisible but keeps its space in
                // the layout.
                if (AppConfig.isCPZHSite()) {
                    it.rankingCountry.visibility = View.INVISIBLE
                }
                it.rankingForMonth.text = data.ranking
                it.studyTime.text =
                    if (TextUtils.isEmpty(data.studentStudyTimeTotal)) "0" else data.studentStudyTimeTotal
                it.studyTimeMonth.text =
                    if (TextUtils.isEmpty(data.studentStudyTimeForMonth)) "0" else data.studentStudyTimeForMonth
                it.thumbTotal.text = if (!TextUtils.isEmpty(data.thumbTotal)) data.thumbTotal else "0"
                it.rankingCountry.setOnClickListener {
                    vm.openRankingCountryUrl(it)
                }
            }
        }


    }


    override fun itemBindingOther(item: AdapterItemLessonHistoryNewBinding, l: Lesson) {
        item.reserveAgain.setOnClickListener {
            // Before opening the dialog, a non-null but empty availableCurriculumCodes on the
            // lesson's teacher is filled from available_curriculum_codes. A null list is left as
            // it is.
            l.teacher?.let { teacher ->
                teacher.also {
                    if (it.availableCurriculumCodes?.isEmpty() == true) {
                        it.availableCurriculumCodes =
                            it.available_curriculum_codes
                    }
                }
            }
            l.teacher?.let { teacher -> reserveAgain(it, teacher) }
        }

        item.ftlReport.setOnClickListener {
            vm.openFTLReport(it)
        }

        var text = ""
        var textColor: Int = 0
        var drawable: Drawable? = null
        // Only the first matching branch applies, so order matters: a reviewable-status lesson
        // never reaches the go-to-comment branch. If no branch matches, the text stays empty and
        // the colour is 0, which is transparent. Only the go-to-comment case gets an icon.
        when {
            l.isCanReviewStatus -> {
                text = getString(R.string.VT_LearnRecord_Comment)
                textColor = Color.parseColor("#8E9396")
            }
            l.canGoReview() && l.isNotCancel -> {
                text = getString(R.string.VT_LearnRecord_GoToComment)
                textColor = Color.parseColor("#FF8519")
                drawable = ResUtils.getDrawable(R.drawable.go_to_review_left_icon)
            }
            l.isCancel -> {
                text = getString(R.string.VT_LearnRecord_Cancel)
                textColor = Color.parseColor("#8E9396")
            }
            l.isStudentAbsent -> {
                text = getString(R.string.VT_LearnRecord_Truant)
                textColor = Color.parseColor("#EC1818")
            }

            l.isIncompleteOrCancel -> {
                text = getString(R.string.VT_ClassDetail_Others)
                textColor = Color.parseColor("#8E9396")
            }
        }
        item.tvLessonFinish.text = text
        item.tvLessonFinish.setTextColor(textColor)
        // setCompoundDrawables draws only with explicit bounds, here a 13.5dp square.
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                DensityUtils.dp2px(13.5f),
                DensityUtils.dp2px(13.5f)
            )
        }
        // A null drawable still clears any icon left on a recycled row.
        item.tvLessonFinish.setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        // Clickability follows the label text, so only the go-to-comment branch opens the review
        // dialog. Other rows get their listener removed so a recycled view does not keep an old
        // one.
        if (TextUtils.equals(item.tvLessonFinish.text, getString(R.string.VT_LearnRecord_GoToComment))) {
            item.tvLessonFinish.setOnClickListener {
                goReview(it,l)
            }
        } else {
            item.tvLessonFinish.setOnClickListener(null)
            item.tvLessonFinish.isClickable = false
        }

        if(AppConfig.isCNSite() || AppConfig.isCPZHSite() || AppConfig.isCNADTSite() || AppConfig.isJPSite()) {
            item.tvReserveType.isVisible = true
        } else {
            item.tvReserveType.isVisible = false
        }
        // Keeps the site decision so the payment branches never reveal the label on other sites.
        // For example, on the JP site with paid_by "points" and points "5", the label shows "5". A
        // null or other paid_by hides it.
        val siteShowsReserveType = item.tvReserveType.isVisible
        if (TextUtils.equals(l.paid_by?: "" , "ticket")) {
            item.tvReserveType.isVisible = siteShowsReserveType
            item.tvReserveType.text = getString(R.string.VT_Mine_Ticket)
        } else if (TextUtils.equals(l.paid_by?: "" , "points")) {
            item.tvReserveType.isVisible = siteShowsReserveType
            item.tvReserveType.text = l.points
        } else {
            item.tvReserveType.isVisible = false
        }
    }

    @SingleClick
    fun goReview(v: View, l: Lesson) {
        CustomDialog.showDialogForTeacherReview(l, this, null)
    }

    @SingleClick
    fun reserveAgain(v: View?, model: Teacher) {
        // The dialog is kept so onMessageEvent can pass curriculum changes to it. Opening another
        // replaces the reference.
        teacherSchedule = DialogTeacherSchedule(context, this@HistoryFragmentNew, model)
        teacherSchedule?.show()
    }


    /**
     * Runs on the main thread, so views can be changed directly. The checks are independent, but a
     * review event whose bean is not a TeacherReview returns before the later checks run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        if ((ebl.isLessonReviewOk() && ebl.isSuccess())) {
            val review = ebl.bean as? TeacherReview ?: return
            reviewOK(review)
        }
        if (ebl.isRankUpdate()) {
            initViewContent()
        }

        if (ebl.isAgainReserveForTeacherChangeCurriculum() && ebl.isSuccess()) {
            // Curriculum changes are ignored until a schedule dialog has been opened. It is shown
            // again only when changeCurriculum returns a dialog that is currently showing.
            if (teacherSchedule == null) {
                return
            }
            val ct = ebl.bean as? Curriculum ?: return
            val dialog = teacherSchedule?.changeCurriculum(ct)
            if (dialog != null && dialog.isShowing) {
                teacherSchedule?.show()
            }
        }

    }

    /**
     * Every row whose lesson id matches is marked as no longer reviewable and given the review,
     * then redrawn. The cached history list is cleared so the next load fetches fresh data, and
     * the UI is refreshed afterwards even if no row matched.
     */
    fun reviewOK(tr: TeacherReview) {
        val lessonId: Int = tr.lesson_id
        getAdp().let {
            for ((i, v) in it.data.withIndex()) {
                if ((v as Lesson).id == lessonId) {
                    val l: Lesson = it.data[i] as Lesson
                    l.can_post_review = 0
                    l.teacher_review = tr
                    it.notifyItemChanged(i)
                    ApiCache.removeHistoryLessonList()
                }
            }
        }
        refreshUI()
    }
}
