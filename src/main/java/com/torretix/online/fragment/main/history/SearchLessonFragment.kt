/*
 * Searches past lessons by year, month and curriculum. Each filter TextView opens a bottom picker
 * that shows the picked text and stores the picked position in the view's tag. goSearch reads
 * those texts and tags, builds the query map, gives it to SearchLessonViewModel and asks for page
 * 1. Each list item gets a reserve-again button, which opens a teacher schedule dialog, and a
 * review button. EventBus messages either update a reviewed lesson in place or switch the open
 * schedule dialog to a chosen curriculum.
 */
package com.torretix.online.fragment.main.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TeacherReview
import com.torretix.online.core.http.ApiCache
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding
import com.torretix.online.databinding.FragmentHistorySearchBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule
import com.torretix.online.utils.CustomDialog
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xutil.resource.ResUtils
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

open class SearchLessonFragment : LessonListFragment() {

    /**
     * The view model is scoped to this fragment and replaces the base vm with the search-specific
     * query.
     */
    override val vm: SearchLessonViewModel by lazy {
        ViewModelProvider(this)[SearchLessonViewModel::class.java]
    }

    override fun initList() {
    }

    override fun initTitle(): TitleBar {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        return super.greyTitle().apply { setTitle(R.string.VT_LearnRecord_Search) }
    }

    override fun initView() {
        (binding as? FragmentHistorySearchBinding)?.let {
            // The status view, refresh layout and RecyclerView are assigned to inherited fields so
            // the base list code drives them.
            it.multipleStatusView.also { statusView = it }
            it.refreshLayout.also { refresh = it }
            it.recyclerView.also { view ->
                view.layoutManager = LinearLayoutManager(view.context)
                view.itemAnimator = DefaultItemAnimator()
            }.also { rc = it }
        }
    }

    override fun initOther() {
    }

    override fun initViewModel() {
        // The base view model setup runs first, and the search listeners are attached after it.
        super.initViewModel()
        initSearchView()
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return FragmentHistorySearchBinding.inflate(inflater, container, false)
    }

    override fun itemBindingOther(item: AdapterItemLessonHistoryBinding, l: Lesson) {
        // If availableCurriculumCodes is an empty list, it is refilled from
        // available_curriculum_codes before the dialog opens; a null list is left unchanged.
        item.reserveAgain.let {
            it.setOnClickListener { view ->

                l.teacher?.let { teacher ->
                    teacher.availableCurriculumCodes?.takeIf { list -> list.isEmpty() }?.let {
                        teacher.availableCurriculumCodes = teacher.available_curriculum_codes
                    }
                }
                l.teacher?.let { teacher -> reserveAgain(view, teacher) }
            }
        }

        item.reviewView.setOnClickListener {
            CustomDialog.showDialogForTeacherReview(l, this, null)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Only a successful review event whose bean is a TeacherReview updates the list; any other
        // bean is ignored.
        if (ebl.isLessonReviewOk()) {
            if (ebl.isSuccess()) {
                val review = ebl.bean as? TeacherReview ?: return
                reviewOK(review)
            }
        }

        if (ebl.isAgainReserveForTeacherChangeCurriculum()) {
            if (ebl.isSuccess() && teacherSchedule != null) {
                (ebl.bean as? Curriculum)?.let {
                    // The dialog is shown again only when the object returned by changeCurriculum
                    // reports isShowing as true.
                    if (teacherSchedule?.changeCurriculum(it)?.isShowing == true) {
                        teacherSchedule?.show()
                    }
                }
            }
        }

    }

    /**
     * Every row whose id equals the review's lesson_id is marked as no longer reviewable, given
     * the review and redrawn. The history cache is cleared for each match. refreshUI runs even
     * when no row matched.
     */
    fun reviewOK(tr: TeacherReview) {

        val lessonId = tr.lesson_id
        getAdp().data.forEachIndexed { i, l ->
            if (l.id == lessonId) {
                getAdp().data[i].apply {
                    this.can_post_review = 0
                    this.teacher_review = tr
                }
                getAdp().notifyItemChanged(i)
                ApiCache.removeHistoryLessonList()
            }
        }
        refreshUI()
    }

    private fun initSearchView() {
        (binding as? FragmentHistorySearchBinding)?.let {
            it.yearView.setOnClickListener { _ ->
                selectYear(it.year)
            }

            it.monthView.setOnClickListener { _ ->
                selectMonth(it.month)

            }

            it.curriculumView.setOnClickListener { _ ->
                selectCurriculum(it.curriculum)

            }
            it.searchButton.setOnClickListener { _ ->
                goSearch()
            }
        }
    }

    /**
     * Holds the dialog from the latest reserve-again tap, so that curriculum-change events can
     * reach it. Each tap replaces it.
     */
    var teacherSchedule: DialogTeacherSchedule? = null

    @SingleClick
    private fun reserveAgain(view: View, t: Teacher) {
        teacherSchedule = DialogTeacherSchedule(
            context, this, t
        )
        teacherSchedule?.show()
    }

    private var listCurriculum: List<Curriculum>? = null
    private fun selectCurriculum(view: TextView) {

        // The list is kept in a field because goSearch maps the picked position back to a
        // curriculum code through it.
        listCurriculum = SettingUtils.getAllCommonCurriculum()

        listCurriculum?.let {
            val selectStrs = mutableListOf<String>()
            // Position 0 is "--", which means no filter, so every real curriculum sits one place
            // after its index in listCurriculum.
            selectStrs.add("--")
            it.forEach {
                selectStrs.add(it.name)
            }
            showDialogBottom(view, selectStrs)
        }

    }

    private fun selectMonth(view: TextView) {
        val selectStrs = listOf("--", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
        showDialogBottom(view, selectStrs)
    }

    private fun selectYear(view: TextView) {
        // 获取Calendar,创建一个当前时间的Calendar对象
        val calendar = Calendar.getInstance()

        // 通过Calendar获取年份
        val year = calendar[Calendar.YEAR]
        val selectStrs = mutableListOf<String>()
        selectStrs.add("--")
        // For current year Y, the options are "--", Y, Y-1, Y-2, Y-3 and Y-4.
        for (i in 0..4) {
            selectStrs.add((year - i).toString())
        }
        showDialogBottom(view, selectStrs)
    }

    @SingleClick
    private fun showDialogBottom(view: TextView, selectStrs: List<String>) {


        // This is -1 when the shown text is not one of the options.
        val nn = selectStrs.indexOf(view.text.toString())

        OptionsPickerBuilder(context) { v, opt1, opt2, opt3 ->
            // The tag holds the position in the source list, without the leading "--", and is
            // cleared when "--" is chosen
            view.tag = if (opt1 != 0) opt1 - 1 else null
            // The view shows the picked string, so choosing "--" shows "--" while its tag is
            // cleared.
            view.text = selectStrs[opt1]
            view.setTextColor(ResUtils.getColor(R.color.grey_800))
            false
        }.setCancelText(getString(R.string.VT_Global_Cancel))
            .setSubmitText(getString(R.string.VT_Global_Sure))
            .setTitleText("")
            .setSelectOptions(nn)
            .build<String>().apply {
                setPicker(selectStrs)
                show()
            }
    }

    private fun goSearch() {
        (binding as? FragmentHistorySearchBinding)?.let {

            // All five keys are always sent, and unused ones are sent as empty strings.
            val map = mutableMapOf<String, String>()
            map["year"] = ""
            map["month"] = ""
            map["from_date"] = ""
            map["to_date"] = ""
            map["curriculum_codes"] = ""

            // A filter counts as chosen only when its text is non-empty and its tag is set;
            // picking "--" clears the tag.
            val selectYear = it.year.text.toString().length > 0 && it.year.tag != null
            val selectMonth = it.month.text.toString().length > 0 && it.month.tag != null
            val selectCurr = it.curriculum.text.toString().length > 0 && it.curriculum.tag != null

            // A month without a year is rejected: the year picker opens and a hint is shown.
            if (!selectYear && selectMonth) {
                it.yearView.performClick()
                ToastUtils.toast(ResUtils.getString(R.string.VT_LearnRecord_SearchTip))
                return
            }

            if (selectYear && selectMonth) {
                map["year"] = it.year.text.toString()
                map["month"] = it.month.text.toString()
            }

            // A year alone becomes a full-year range, for example Y-01-01 to Y-12-31.
            if (selectYear && !selectMonth) {
                map["from_date"] = "${it.year.text}-01-01"
                map["to_date"] = "${it.year.text}-12-31"
            }


            if (selectCurr) {
                // The tag is the index into listCurriculum. For example, picking the third row
                // (opt1 = 2) stores tag 1, which selects listCurriculum[1].code.
                map["curriculum_codes"] =
                    listCurriculum?.get(it.curriculum.tag.toString().toInt())?.code ?: ""
            }

            // The map is set before getHttpData(1), so the first page uses the new filters.
            vm.setSearchMap(map)

            // The adapter is reset and attached again before the new results load.
            getAdp().HasLoadInit()
            rc?.adapter = getAdp()

            vm.getHttpData(1)
        }

    }

}
