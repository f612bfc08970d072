/*
 * Shows a lesson history search screen on top of the shared lesson list. The user picks a year,
 * month and curriculum in dialogs, and the search button turns those picks into a parameter map
 * for the view model. Each picker writes its choice to a TextView's text and tag. The tag holds
 * the index into the real list without the leading "--" entry, or null for "--", and goSearch
 * reads only those views. Each search sets the map, reinstalls the adapter and requests data with
 * argument 1, while EventBus events update reviewed rows and the open teacher schedule dialog.
 */
package com.torretix.online.fragment.main.history

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TeacherReview
import com.torretix.online.core.http.ApiCache
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.FragmentHistorySearchNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.CustomDialog
import com.torretix.online.utils.NewCustomDialog
import com.torretix.online.utils.SelectCountryDialog
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xutil.display.DensityUtils
import com.xuexiang.xutil.resource.ResUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SearchLessonFragmentNew : LessonListFragmentNew() {

    /**
     * Latest value and position picked in each dialog. The selection callback writes them, and
     * they reach the TextView only on confirm. Positions count the "--" entry as 0.
     */
    var yearStr: String? = null
    var monthStr: String? = null
    var curriculumStr: String? = null
    var yearPos: Int = 0
    var monthPos: Int = 0
    var curriculumPos: Int = 0

    /**
     * Curriculum objects from settings, reloaded each time the curriculum dialog opens. goSearch
     * indexes this list with the curriculum tag, so a tag only matches the list that was loaded
     * when it was chosen.
     */
    private var listCurriculum: MutableList<Curriculum>? = null
    /**
     * Display lists last shown by the dialogs, each starting with "--".
     */
    var yearList: MutableList<String>? = null
    var monthList: MutableList<String>? = null
    var curriculumList: MutableList<String>? = null

    /**
     * Arrow icons beside each filter; they switch to the up arrow while a dialog is open and back
     * to the down arrow on confirm or cancel.
     */
    var mIvYear: ImageView? = null
    var mIvMonth: ImageView? = null
    var mIvCurriculum: ImageView? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access; it
     * overrides the parent's vm, so the inherited list code uses the search view model.
     */
    override val vm: SearchLessonViewModelNew by lazy { ViewModelProvider(this)[SearchLessonViewModelNew::class.java] }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ViewBinding {
        return FragmentHistorySearchNewBinding.inflate(inflater, container, false)
    }

    /**
     * No title bar is returned, because the layout has its own back button (ivBack). Only the
     * status bar is set to dark icons without fitting system windows.
     */
    override fun initTitle(): TitleBar? {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        return null
    }


    override fun initList() {}

    override fun initView() {
        // Returns quietly if the binding is not the search layout. The parent's header rows are
        // hidden, and its statusView, refresh and rc fields are pointed at this layout's views so
        // the inherited list logic drives them.
        val binding = binding as? FragmentHistorySearchNewBinding ?: return
        historyHeaderAdult?.root?.visibility = View.GONE
        historyHeader?.root?.visibility = View.GONE

        statusView = binding.multipleStatusView
        refresh = binding.refreshLayout
        val mRc = binding.recyclerView
        mRc.layoutManager = LinearLayoutManager(mRc.context)
        mRc.itemAnimator = DefaultItemAnimator()
        rc = mRc

        // The back arrow image depends on AppConfig.isCNADTSite; context!! requires the fragment
        // to be attached.
        if (AppConfig.isCNADTSite()) {
            Glide.with(context!!).load(R.mipmap.login_back_arrow).clone().into(binding.ivBack)
        } else {
            Glide.with(context!!).load(R.mipmap.back_information).clone().into(binding.ivBack)
        }
    }

    override fun initOther() {}

    override fun initViewModel() {
        // Parent setup runs first, then the search controls are wired.
        super.initViewModel()
        initSearchView()
    }

    private fun initSearchView() {
        val binding = binding as? FragmentHistorySearchNewBinding ?: return
        // The empty state is shown at once, so the list area shows the no-lesson message until a
        // search returns.
        emptyStringRes = R.string.VT_LearnRecord_NoLesson
        if (AppConfig.isCNADTSite()) {
            emptyIcon = R.drawable.empty_view_adult
        } else {
            emptyIcon = R.drawable.empty_new
        }
        showEmpty(statusView)

        mIvYear = binding.ivYear
        mIvMonth = binding.ivMonth
        mIvCurriculum = binding.ivCurriculum

        binding.yearView.setOnClickListener {
            showYearDialog(binding.year)
        }
        binding.monthView.setOnClickListener {
            showMonthDialog(binding.month)
        }
        binding.curriculumView.setOnClickListener {
            showCurriculumDialog(binding.curriculum)
        }
        binding.searchButton.setOnClickListener {
            goSearch()
        }
        binding.ivBack.setOnClickListener {
            popToBack()
        }

    }

    private fun goSearch() {
        val binding = binding as? FragmentHistorySearchNewBinding ?: return
        val params = LinkedHashMap<String, String>()
        params["year"] = ""
        params["month"] = ""
        params["from_date"] = ""
        params["to_date"] = ""
        params["curriculum_codes"] = ""

        // A filter counts as selected only when its text is no longer the prompt string and it has
        // a tag. Confirming "--" sets the tag to null, which clears the filter.
        val yearReset = TextUtils.equals(getString(R.string.VT_LearnRecord_SearchYear), binding.year.text.toString())
        val yearSelected = !yearReset && binding.year.tag != null && binding.year.tag != "0"

        val monthReset = TextUtils.equals(getString(R.string.VT_LearnRecord_SearchMonth), binding.month.text.toString())
        val monthSelected = !monthReset && binding.month.tag != null && binding.month.tag != "0"

        val tmp = TextUtils.equals(getString(R.string.SelectClass), binding.curriculum.text.toString())
        val curriculumSelected = !tmp && binding.curriculum.tag != null && binding.curriculum.tag != "0"

        // When a month is chosen without a year, the year picker opens and a tip is shown, and no
        // request is sent.
        if (!yearSelected && monthSelected) {// 未选择年,不允许搜索
            binding.yearView.performClick()
            ToastUtils.toast(ResUtils.getString(R.string.VT_LearnRecord_SearchTip))
            return
        } else if (yearSelected && monthSelected) {
            // The "--" checks keep the placeholder out of the request. With both filters selected,
            // year and month get the displayed text, for example month "7".
            val year = if (TextUtils.equals("--", binding.year.text.toString())) "" else binding.year.text.toString()
            val month = if (TextUtils.equals("--", binding.month.text.toString())) "" else binding.month.text.toString()
            params["year"] = year
            params["month"] = month
        }

        // A year alone becomes a whole-year date range: year Y gives from_date Y-01-01 and to_date
        // Y-12-31, while year and month stay empty.
        if (yearSelected && !monthSelected) {// 缺失月份
            params["from_date"] = binding.year.text.toString() + "-01-01"
            params["to_date"] = binding.year.text.toString() + "-12-31"
        }

        if (curriculumSelected) {
            // The tag is an index into listCurriculum. For example, dialog position 3 gives tag 2,
            // which selects the third curriculum's code; a null list yields an empty code.
            params["curriculum_codes"] = listCurriculum?.get(binding.curriculum.tag.toString().toInt())?.code ?: ""
        }
        // Unselected filters stay as empty strings, so the map always carries all five keys. The
        // adapter is reset with HasLoadInit and attached again before getHttpData(1) is called.
        vm.setSearchMap(params)
        getAdp().HasLoadInit()
        rc?.adapter = getAdp()
        vm.getHttpData(1)
    }


    private fun showYearDialog(tv: TextView) {
        mIvYear?.setImageResource(R.mipmap.new_ic_drop_up)

        // Offers "--" plus the current year and the four years before it, read from the device
        // clock each time the dialog opens.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        yearList = ArrayList<String>().apply {
            add("--")
            add("${year}")
            add("${year - 1}")
            add("${year - 2}")
            add("${year - 3}")
            add("${year - 4}")
        }
        // The selection callback only records the pick. The TextView changes only on confirm, so
        // cancelling leaves the previous filter in place.
        val yearDialog = SelectCountryDialog(context!!, { string, position ->
            yearStr = string
            yearPos = position
        }, yearList, true, getString(R.string.select_year))
        yearDialog.setCancel(object : NewCustomDialog.OnCancelListener {
            override fun onCancel(dialog: Dialog) {
                mIvYear?.setImageResource(R.mipmap.new_ic_drop_down)
                yearDialog.dismiss()
            }
        })
        yearDialog.setConfirm(object : NewCustomDialog.OnConfirmListener {
            override fun onConfirm(dialog: Dialog) {
                tv.text = yearStr
                // Position 0 is "--", so a real pick is stored as its position minus one; for
                // example, position 1 (the current year) becomes tag 0.
                if (yearPos != 0) {
                    tv.tag = yearPos - 1
                } else {
                    tv.tag = null
                }
                mIvYear?.setImageResource(R.mipmap.new_ic_drop_down)

                yearDialog.dismiss()
            }
        })
        // Outside touches are ignored, so the dialog closes only through cancel or confirm, and
        // both of those reset the arrow icon.
        yearDialog.setCanceledOnTouchOutside(false)
        yearDialog.show()
    }

    private fun showCurriculumDialog(tv: TextView) {
        mIvCurriculum?.setImageResource(R.mipmap.new_ic_drop_up)

        listCurriculum = SettingUtils.getAllCommonCurriculum()
        // When settings return null, curriculumList keeps whatever it held before, and that value
        // may be null when passed to the dialog.
        if (listCurriculum != null) {
            curriculumList = ArrayList()
            curriculumList?.add("--")
            listCurriculum?.forEach { curr ->
                curriculumList?.add(curr.name)
            }
        }
        val curriculumDialog = SelectCountryDialog(context!!, { string, position ->
            curriculumStr = string
            curriculumPos = position
        }, curriculumList, true, getString(R.string.VT_TeahcerSchedule_LessonTip))
        curriculumDialog.setCancel(object : NewCustomDialog.OnCancelListener {
            override fun onCancel(dialog: Dialog) {
                mIvCurriculum?.setImageResource(R.mipmap.new_ic_drop_down)
                curriculumDialog.dismiss()
            }
        })
        curriculumDialog.setConfirm(object : NewCustomDialog.OnConfirmListener {
            override fun onConfirm(dialog: Dialog) {
                tv.text = curriculumStr
                if (curriculumPos != 0) {
                    tv.tag = curriculumPos - 1
                } else {
                    tv.tag = null
                }
                mIvCurriculum?.setImageResource(R.mipmap.new_ic_drop_down)
                curriculumDialog.dismiss()
            }
        })
        curriculumDialog.setCanceledOnTouchOutside(false)
        curriculumDialog.show()
    }

    private fun showMonthDialog(tv: TextView) {
        mIvMonth?.setImageResource(R.mipmap.new_ic_drop_up)

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // The list is "--" followed by 1 to 12, so a dialog position equals the month number and
        // the tag is the month minus one.
        monthList = ArrayList()
        monthList?.add("--")
        monthList?.add("1")
        monthList?.add("2")
        monthList?.add("3")
        monthList?.add("4")
        monthList?.add("5")
        monthList?.add("6")
        monthList?.add("7")
        monthList?.add("8")
        monthList?.add("9")
        monthList?.add("10")
        monthList?.add("11")
        monthList?.add("12")
        val monthDialog = SelectCountryDialog(context!!, { string, position ->
            monthStr = string
            monthPos = position
        }, monthList, true, getString(R.string.select_month))
        monthDialog.setCancel(object : NewCustomDialog.OnCancelListener {
            override fun onCancel(dialog: Dialog) {
                mIvMonth?.setImageResource(R.mipmap.new_ic_drop_down)
                monthDialog.dismiss()
            }
        })
        monthDialog.setConfirm(object : NewCustomDialog.OnConfirmListener {
            override fun onConfirm(dialog: Dialog) {
                tv.text = monthStr
                if (monthPos != 0) {
                    tv.tag = monthPos - 1
                } else {
                    tv.tag = null
                }
                mIvMonth?.setImageResource(R.mipmap.new_ic_drop_down)
                monthDialog.dismiss()
            }
        })
        monthDialog.setCanceledOnTouchOutside(false)
        monthDialog.show()
    }



    override fun itemBindingOther(item: AdapterItemLessonHistoryNewBinding, l: Lesson) {
        item.reserveAgain.setOnClickListener {
            // An empty availableCurriculumCodes is filled from available_curriculum_codes before
            // the schedule dialog opens.
            if (l.teacher?.availableCurriculumCodes?.isEmpty() == true) {
                l.teacher?.availableCurriculumCodes = l.teacher?.available_curriculum_codes
            }
            // A lesson with no teacher opens nothing.
            l.teacher?.let { teacher -> reserveAgain(it, teacher) }
        }
        item.ftlReport.setOnClickListener {
            vm.openFTLReport(it)
        }
        // The first matching branch wins, so isCanReviewStatus outranks the go-to-comment, cancel,
        // absent and other checks. Unmatched rows get an empty label with color 0, which is fully
        // transparent.
        var text: String?
        var textColor: Int
        val drawable: Drawable?
        when {
            l.isCanReviewStatus -> {
                text = getString(R.string.VT_LearnRecord_Comment)
                textColor = Color.parseColor("#8E9396")
                drawable = null
            }
            l.canGoReview() && l.isNotCancel -> {// 去评论状态
                text = getString(R.string.VT_LearnRecord_GoToComment)
                textColor = Color.parseColor("#FF8519")
                drawable = com.xuexiang.xui.utils.ResUtils.getDrawable(R.drawable.go_to_review_left_icon)
            }
            l.isCancel -> {// 取消
                text = getString(R.string.VT_LearnRecord_Cancel)
                textColor = Color.parseColor("#8E9396")
                drawable = null
            }
            l.isStudentAbsent -> {// 旷课
                text = getString(R.string.VT_LearnRecord_Truant)
                textColor = Color.parseColor("#EC1818")
                drawable = null
            }
            l.isIncompleteOrCancel -> {// 其它
                text = getString(R.string.VT_ClassDetail_Others)
                textColor = Color.parseColor("#8E9396")
                drawable = null
            }
            else -> {// 其它状态
                text = ""
                textColor = 0
                drawable = null
            }
        }
        item.tvLessonFinish.text = text
        item.tvLessonFinish.setTextColor(textColor)

        // setCompoundDrawables uses the drawable's bounds as given, so they are set to a 13.5dp
        // square first. A null drawable removes any icon left over from a recycled row.
        drawable?.setBounds(0, 0, DensityUtils.dp2px(13.5f), DensityUtils.dp2px(13.5f))
        item.tvLessonFinish.setCompoundDrawables(drawable, null, null, null)

        // Only the go-to-comment label opens the review dialog. Other rows clear both the listener
        // and the clickable flag, because a recycled row may still carry them and
        // setOnClickListener(null) does not reset clickability.
        if (TextUtils.equals(item.tvLessonFinish.text, getString(R.string.VT_LearnRecord_GoToComment))) {
            item.tvLessonFinish.setOnClickListener {
                CustomDialog.showDialogForTeacherReview(
                    l,
                    this,
                    null
                )
            }
        } else {
            item.tvLessonFinish.setOnClickListener(null)
            item.tvLessonFinish.isClickable = false
        }
    }

    @SingleClick
    private fun reserveAgain(v: View, t: Teacher) {
        // Kept in teacherSchedule so that a later curriculum-change event can update this dialog.
        teacherSchedule = DialogTeacherSchedule(context, this, t)
        teacherSchedule?.show()
    }

    @SingleClick
    private fun showDialogBottom(t: TextView, list: MutableList<String>) {
        // selectPos is -1 when the current text is not in the list.
        val selectPos = list.indexOf(t.text.toString())
        val dialog: OptionsPickerView<String> = OptionsPickerBuilder(context) { v, options1, options2, options3 ->
            // index 0 is the "--" placeholder, so the tag holds the position of the real item
            if (options1 != 0) {
                t.tag = options1 - 1
            }
            t.text = list[options1]
            t.setTextColor(ResUtils.getColor(R.color.grey_800))
            false
        }
            .setCancelText(getString(R.string.VT_Global_Cancel))
            .setSubmitText(getString(R.string.VT_Global_Sure))
            .setTitleText("")
            .setSelectOptions(selectPos)
            .build<String>()
        dialog.setPicker(list)
        dialog.show()
    }

    private fun selectYear(tv: TextView) {
        // Builds the same year choices as showYearDialog, "--" plus the current year and the four
        // earlier years, for the bottom picker.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val list: MutableList<String> = ArrayList()
        list.add("--")
        for (i in 0 until 5) {
            list.add("${year - i}")
        }
        showDialogBottom(tv, list)
    }

    private fun selectMonth(tv: TextView) {
        val list: MutableList<String> = ArrayList()
        list.add("--")
        list.add("1")
        list.add("2")
        list.add("3")
        list.add("4")
        list.add("5")
        list.add("6")
        list.add("7")
        list.add("8")
        list.add("9")
        list.add("10")
        list.add("11")
        list.add("12")
        showDialogBottom(tv, list)
    }

    private fun selectCurriculum(tv: TextView) {
        listCurriculum = SettingUtils.getAllCommonCurriculum()
        // Nothing opens when settings return no curriculum list.
        if (listCurriculum != null) {
            val list: MutableList<String> = ArrayList()
            list.add("--")
            listCurriculum?.forEach { curr ->
                list.add(curr.name)
            }

            showDialogBottom(tv, list)
        }
    }


    /**
     * Marks every row whose id matches the review's lesson as reviewed, attaches the review and
     * redraws that row. The manual counter i tracks the position because forEach supplies none.
     * The cached history lesson list is dropped for each match, and refreshUI then runs once.
     */
    fun reviewOK(tr: TeacherReview) {
        val lessonId = tr.lesson_id
        var i = 0
        getAdp().data.forEach {
            if (it.id == lessonId) {
                getAdp().data[i].can_post_review = 0
                getAdp().data[i].teacher_review = tr
                getAdp().notifyItemChanged(i)
                // 删除缓存
                ApiCache.removeHistoryLessonList()
            }
            ++i
        }
        refreshUI()

    }

    // EventBus 接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isLessonReviewOk()) {
            if (ebl.isSuccess()) {
                // A review event whose bean is not a TeacherReview returns from the method, so the
                // curriculum check below is skipped for that event.
                val tr = ebl.bean as? TeacherReview ?: return
                reviewOK(tr)
            }
        }
        if (ebl.isAgainReserveForTeacherChangeCurriculum()) {
            // Acts only while a schedule dialog exists, and the dialog returned by
            // changeCurriculum is shown again only if it is still showing.
            if (ebl.isSuccess() && teacherSchedule != null) {
                val curriculum = ebl.bean as? Curriculum ?: return
                val dialog = teacherSchedule?.changeCurriculum(curriculum)
                if (dialog != null && dialog.isShowing == true) {
                    teacherSchedule?.show()
                }
            }
        }
    }

    /**
     * Set by reserveAgain and read by onMessageEvent; it stays null until the first reserve-again
     * click.
     */
    var teacherSchedule: DialogTeacherSchedule? = null

}
