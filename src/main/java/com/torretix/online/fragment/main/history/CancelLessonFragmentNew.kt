/*
 * A newer canceled-lessons screen that uses its own layout, with a back arrow in place of a title
 * bar. Lessons passed as JSON in the arguments are shown directly; otherwise loading is left to
 * the parent through CancelLessonViewModelNew. Each row gets a reserve-again button, which opens a
 * teacher schedule dialog kept in teacherSchedule. The row also gets a canceled label and a
 * payment badge whose visibility depends on the site. Curriculum-change events from EventBus then
 * update that stored dialog, so a dialog must be opened before such an event has any effect.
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
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.FragmentCancelLessonNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule
import com.torretix.online.utils.AppConfig
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CancelLessonFragmentNew : LessonListFragmentNew() {

    private val viewModel by lazy {
        ViewModelProvider(this)[CancelLessonViewModelNew::class.java]
    }

    override val vm: CancelLessonViewModelNew
        get() = viewModel

    /**
     * Reads the same argument key as CancelLessonFragment and follows the same parse-or-fall-back
     * rule, returning early so the parent runs at most once.
     */
    override fun initOther() {
        arguments?.getString(CancelLessonFragment.PARAMS_KEY)?.let {
            if (it.isNotBlank()){
                val list = try {
                    val listType = object : TypeToken<List<Lesson>>() {}.type
                    Gson().fromJson(it, listType) as List<Lesson>
                }catch (th:Throwable){
                    null
                }
                if (list == null){
                    super.initOther()
                }else{
                    mSuccess(list)
                }
                return
            }
        }
        super.initOther()
    }

    /**
     * Only sets up the immersive status bar with dark status text; returning null leaves the
     * layout's own back arrow to serve as the header.
     */
    override fun initTitle(): TitleBar? {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        return null
    }

    /**
     * Holds the most recently opened schedule dialog so that onMessageEvent can change its
     * curriculum later.
     */
    var teacherSchedule: DialogTeacherSchedule? = null

    override fun initView() {
        // If the binding is not this layout's type, nothing is wired: no status view, refresh
        // layout or list.
        val b = binding as? FragmentCancelLessonNewBinding ?: return
        historyHeaderAdult?.root?.visibility = View.GONE
        historyHeader?.root?.visibility = View.GONE
        statusView = b.multipleStatusView
        refresh = b.refreshLayout
        val recyclerView = b.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        rc = recyclerView
        // context!! throws if the fragment is not attached; the back icon image depends on the
        // site.
        Glide.with(context!!)
            .load(if (AppConfig.isCNADTSite()) R.mipmap.login_back_arrow else R.mipmap.back_information).clone().into(b.ivBack)
        b.ivBack.setOnClickListener {
            popToBack()
        }
    }

    @SingleClick
    private fun reserveAgain(view: View, teacher: Teacher) {
        // Each click builds a new dialog and replaces the stored reference, so events only reach
        // the latest one.
        teacherSchedule = DialogTeacherSchedule(context, this, teacher)
        teacherSchedule?.show()
    }

    override fun itemBindingOther(item: AdapterItemLessonHistoryNewBinding, l: Lesson) {
        item.reserveAgain.setOnClickListener {
            val teacher = l.teacher
            if (teacher != null) {
                // Only an empty list is refilled from available_curriculum_codes; a null list
                // stays null, because null?.isEmpty() == true is false.
                if (teacher.availableCurriculumCodes?.isEmpty() == true) {
                    teacher.availableCurriculumCodes = teacher.available_curriculum_codes
                }
                reserveAgain(it, teacher)
            }
        }
        // Text and colour change only for canceled lessons; other rows keep whatever the bound
        // view already shows.
        if (l.isCancel()) {
            item.tvLessonFinish.text = getString(R.string.VT_LearnRecord_Cancel)
            item.tvLessonFinish.setTextColor(Color.parseColor("#8E9396"))
        }

        if (AppConfig.isCNSite() ||
            AppConfig.isCPZHSite() ||
            AppConfig.isCNADTSite() ||
            AppConfig.isJPSite()
        ) {
            item.tvReserveType.visibility = View.VISIBLE
        } else {
            item.tvReserveType.visibility = View.GONE
        }
        // The site-based result is kept so that the payment branches below can never show a badge
        // the site check hid. For example, on a site not listed above with paid_by "ticket", the
        // badge stays GONE.
        val siteVisibility = item.tvReserveType.visibility
        // On the sites above, "ticket" shows the ticket label, "points" shows the lesson's
        // points, and anything else hides the badge.
        if (l.paid_by == "ticket") {
            item.tvReserveType.visibility = siteVisibility
            item.tvReserveType.text = getString(R.string.VT_Mine_Ticket)
        } else if (l.paid_by == "points") {
            item.tvReserveType.visibility = siteVisibility
            item.tvReserveType.text = l.points
        } else {
            item.tvReserveType.visibility = View.GONE
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return FragmentCancelLessonNewBinding.inflate(inflater, container, false)
    }

    /**
     * Runs on the main thread; events that are not successful curriculum-change events, or that
     * have no open dialog or no Curriculum payload, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isAgainReserveForTeacherChangeCurriculum()) {
            if (ebl.isSuccess() && teacherSchedule != null) {
                val curriculum = ebl.bean as? Curriculum ?: return
                val cancel = teacherSchedule?.changeCurriculum(curriculum)
                // The dialog is shown again only when the object returned by changeCurriculum
                // reports isShowing.
                if (cancel?.isShowing == true) {
                    teacherSchedule?.show()
                }
            }
        }
    }

}
