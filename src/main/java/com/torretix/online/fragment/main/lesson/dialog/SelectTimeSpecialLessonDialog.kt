/*
 * A bottom dialog for choosing a day, a start time and a lesson length for a special lesson, then
 * opening SearchPageTeacherListFragment with those choices. The caller sets the curriculum and any
 * presets first. initView builds the time grids, tab switch and length options, then asks the view
 * model for reservable-day data; each delivery configures the calendar and reapplies the defaults.
 * Calendar clicks, time-tag taps and length changes all write into the single SelectTimeBean that
 * is also bound to the layout. Confirming checks the bean, builds HttpParamsSearchData and
 * navigates through the parent fragment.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.torretix.online.R
import com.torretix.online.bean.ApiCanReserveData
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.common.MyScheduleData
import com.torretix.online.core.BaseFragment
import com.torretix.online.databinding.DialogSelectTeacherTimeSpecialLessonLayoutBinding
import com.torretix.online.ext.isShow
import com.torretix.online.ext.setCurrentDay
import com.torretix.online.ext.setRangeExt
import com.torretix.online.ext.setShowDayExt
import com.torretix.online.fragment.main.lesson.HttpParamsSearchData
import com.torretix.online.fragment.main.lesson.MyReserveFlowTagAdapterItem
import com.torretix.online.fragment.main.lesson.MyReseverFlowTagAdapter
import com.torretix.online.fragment.main.lesson.SearchPageTeacherListFragment
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean
import com.torretix.online.utils.DateUtil
import com.torretix.online.utils.SettingUtils
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xutil.display.ScreenUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Locale

/**
 * 选择日期时间对话框。
 *
 */
class SelectTimeSpecialLessonDialog : CustomizeDialog<DialogSelectTeacherTimeSpecialLessonLayoutBinding>() {

    /**
     * 选择的数据
     */
    private val selectTime = SelectTimeBean()

    /**
     * Set either through setApiCanReserveData before showing or by each view-model delivery. When
     * present during initDialogView, the calendar is configured at once instead of waiting for the
     * request.
     */
    private var apiCanReserveData: ApiCanReserveData? = null

    /**
     * 当前选择的课程
     */
    private var curriculum: Curriculum? = null

    /**
     * 父页面
     */
    var fragment: BaseFragment? = null

    /**
     * Created lazily and scoped to this dialog. initViewModel observes its apiCanReserveData,
     * timeSpan and sureSelect streams.
     */
    override val vm: SelectTimeDialogVM by lazy { ViewModelProvider(this)[SelectTimeDialogVM::class.java] }

    /**
     * 常用时间适配器。
     */
    private var hotUseTimeAdapter: MyReseverFlowTagAdapter? = null

    /**
     * 全部时间适配器。
     */
    private var allTimeAdapter: MyReseverFlowTagAdapter? = null

    /**
     * Read from MyScheduleData on every access, so day counts and adapter lesson lists use the
     * schedule as it is when each is built.
     */
    private val allLesson: List<Lesson>
        get() = MyScheduleData.getLessonList()

    fun setApiCanReserveData(apiCanReserveData: ApiCanReserveData) {
        this.apiCanReserveData = apiCanReserveData
    }

    /**
     * Must be set before initView, because both time grids are built only inside curriculum?.let.
     * Confirmation also reads its id and lesson_time_id with !!.
     */
    fun setCurriculum(c: Curriculum) {
        curriculum = c
    }

    /**
     * 统计每天的课程数量
     */
    private fun getLessonForDayMap(list: List<Lesson>): Map<String, Int> {
        // Keys are start_date strings, and each lesson adds one to its key, so three lessons
        // sharing a date give that key the value 3. LinkedHashMap keeps the keys in first-seen
        // order.
        val result = LinkedHashMap<String, Int>()
        list.forEach {
            val key = it.start_date
            val size = result[key] ?: 0
            result[key] = size + 1
        }
        return result
    }

    /**
     * 初始化所有时间。
     */
    private fun initAllTime() {
        // timeFromTo(0, 48) yields 48 half-hour slots from 00:00 to 23:30, or 24 on-the-hour slots
        // when lesson_time_id is 60.
        curriculum?.let { c ->
            val items: List<MyReserveFlowTagAdapterItem> =
                timeFromTo(0, 48, c)
            allTimeAdapter = MyReseverFlowTagAdapter(context, items).apply {
                setCalendar(selectTime.calendar)
                setListLesson(allLesson)
            }
            binding?.flowlayoutAllTime?.apply {
                setAdapter(allTimeAdapter)
                setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                // Single-check mode, so the label at selectedList[0] becomes the start time.
                setOnTagSelectListener { layout, _, selectedList ->
                    reChangeTime(layout.adapter.getItem(selectedList[0]).toString())
                }
                val array = items.map { it.time }.toTypedArray()
                // indexOfFirst gives -1 when the preset time is not among the slots, and then
                // nothing is preselected.
                val position = items.indexOfFirst {
                    it.time == selectTime.fromTime
                }
                setItems(
                    *array
                )
                if (position != -1) {
                    setSelectedPositions(position)
                }
            }
        }
    }

    /**
     * 初始化日历
     */
    private fun initCalendar(
        schemeDateMap: Map<String, Calendar>,
        fromDay: String,
        endDay: String,
        rangeFromDay: String,
        rangeEndDay: String
    ) {
        // The visible days (fromDay to endDay) and the selectable range (rangeFromDay to
        // rangeEndDay) are applied through extension helpers. The per-day lesson markers come in
        // as schemeDateMap.
        binding?.calendarView?.run {
            setAllMode()
            setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {
                }

                override fun onCalendarSelect(
                    calendar: Calendar,
                    isClick: Boolean
                ) {
                    // Selections not caused by a click are ignored, so scrolling to a preset day
                    // does not clear the preset time.
                    if (isClick) {
                        //点击事件
                        reChangeCalendar(calendar)
                    }
                }
            })
            setWeekNum(3)
            setShowDayExt(fromDay, endDay)
            setRangeExt(rangeFromDay, rangeEndDay)
            setCurrentDay(rangeFromDay)
            setSchemeDate(schemeDateMap)
        }
        // A preset day is scrolled into view and pushed into both adapters, so their slots reflect
        // that day. setCurrentDay is reapplied after the scroll.
        selectTime.calendar?.let {
            binding?.calendarView?.scrollToCalendar(it)
            binding?.calendarView?.setCurrentDay(rangeFromDay)
            allTimeAdapter?.setCalendar(it)
            hotUseTimeAdapter?.setCalendar(it)
        }
        // With no preset, the calendar's own selected day becomes the choice.
        if (selectTime.calendar == null) {
            selectTime.calendar = binding?.calendarView?.selectedCalendar
        }
    }

    /**
     * 设置默认数据
     */
    private fun initDefaultData() {
        // Runs after initDialogView and again after every view-model delivery, so it must tolerate
        // being repeated.
        binding?.apply {
            //选中日期与时间
            selectTime.calendar?.let {
                calendarView.scrollToCalendar(it)
            }
            val defTime = selectTime.fromTime
            // Selects in whichever grid's tab is showing. indexOf returns -1 when the default time
            // is absent from that grid, and -1 is the same value reChangeCalendar uses to clear
            // the selection.
            val flowTagLayout = if (flowlayoutHotUseTime?.isShow() == true) {
                flowlayoutHotUseTime
            } else {
                flowlayoutAllTime
            }
            val items = flowTagLayout.adapter.items
            val position = items.indexOf(defTime)
            flowTagLayout.setSelectedPositions(position)
            //选中时长
            val timeSpanValue: Int = SettingUtils.getSelectTimeSpan()
            timeSpanContainer?.apply {
                redo@ for (index in 0 until childCount) {
                    val item = getChildAt(index)
                    if (item?.tag == timeSpanValue.toString()) {
                        if (curriculum?.lesson_time_id == 60 && index == 0) {
                            getChildAt(1).callOnClick()
                        } else {
                            item.callOnClick()
                        }
                        break@redo
                    }
                }
            }
        }
    }

    /**
     * Anchored at the bottom at three quarters of the screen height. Integer division applies, so
     * a 2400-pixel screen gives 2400 / 4 * 3 = 1800.
     */
    private fun initDialog() {
        setGravity(Gravity.BOTTOM)
        setHeight(ScreenUtils.getScreenHeight() / 4 * 3)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowAnimations(R.style.DialogAnimation)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Order matters: the adapters must exist before initCalendar pushes the day into them.
     * initDefaultData also relies on the tab visibility and the length container already being set
     * up.
     */
    private fun initDialogView() {
        initHotUseTime()
        initAllTime()
        initExpandableLayout()
        initTabControlView()
        initTimeSpan()

        apiCanReserveData?.run {
            initCalendar(
                getSchemeDateMap(getLessonForDayMap(allLesson)),
                getFromDay(),
                getEndDay(),
                rangFromDay,
                rangEndDay
            )
        }
        initDefaultData()
    }

    /**
     * 初始化选择时长的可展开布局。
     */
    private fun initExpandableLayout() {
        binding?.apply {

            val expandableLayout = this.expandableLayout
            val arrowImageView = this.searchTimeSpanImg
            // Toggles the lesson-length panel, then picks the arrow icon from the panel's
            // isExpanded state.
            searchTimeSpanLabel.setOnClickListener {
                if (expandableLayout.isExpanded) {
                    expandableLayout.collapse()
                } else {
                    expandableLayout.expand()
                }
                if (expandableLayout.isExpanded) {
                    arrowImageView.setImageResource(R.drawable.ic_baseline_expand_less_24)
                } else {
                    arrowImageView.setImageResource(R.drawable.ic_baseline_expand_more_24)
                }
            }
        }
    }

    /**
     * 设置选择时间
     */
    private fun initHotUseTime() {
        // The saved frequently used start times. For 60-minute curricula, entries containing ":30"
        // are dropped by timeFromTo.
        val hotTimeUseList = SettingUtils.getHotReserveTime()
        curriculum?.let { c ->
            val items = timeFromTo(hotTimeUseList, c)
            hotUseTimeAdapter = MyReseverFlowTagAdapter(context, items).apply {
                setCalendar(selectTime.calendar)
                setListLesson(allLesson)
            }
            binding?.flowlayoutHotUseTime?.apply {
                setAdapter(hotUseTimeAdapter)
                setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                val array = items.map { it.time }.toTypedArray()
                val position = items.indexOfFirst {
                    it.time == selectTime.fromTime
                }
                setItems(
                    *array
                )
                if (position != -1) {
                    setSelectedPositions(position)
                }
            }
            //监听点击事件
            binding?.flowlayoutHotUseTime?.apply {

                // Same handler as the all-time grid: the tapped tag's label becomes the start
                // time.
                setOnTagSelectListener { layout, _, selectedList ->
                    reChangeTime(layout.adapter.getItem(selectedList[0]).toString())
                }
            }
        }
    }

    private fun initTabControlView() {
        //设置选择开关
        val tabArr =
            arrayOf(
                context?.getString(R.string.VT_Order_CommonTime),
                context?.getString(R.string.VT_Order_AllTime)
            )

        // Opens on the all-times tab (index 1) only when a non-empty preset start time is missing
        // from the hot list, so that the preset slot is visible. Otherwise it opens on tab 0.
        var defTab = 0

        if (!SettingUtils.getHotReserveTime().contains(selectTime.fromTime) && selectTime.fromTime.isNotEmpty()) {
            defTab = 1
        }
        binding?.tcvSelect?.apply {
            val tabParamArr =
                context.resources.getStringArray(R.array.dialog_select_teacher_time_layout_time_type_param_value)
            setItems(tabArr, tabParamArr)
            // The param comes from the string-array resource. "1" shows the common-time grid, and
            // any other value shows the all-time grid. The listener is registered before
            // setDefaultSelection so the initial tab can drive visibility too.
            setOnTabSelectionChangedListener { _, param ->
                val isHotReserve = "1" == param
                binding?.lCommonTime?.isVisible = isHotReserve
                binding?.lAllTime?.isVisible = isHotReserve.not()
            }
            setDefaultSelection(defTab)
        }
    }

    /**
     * 设置时长选择
     */
    private fun initTimeSpan() {
        binding?.timeSpanContainer?.apply {
            setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
        }
        // 60-minute curricula hide the half-hour length option, which matches the index-0 skip in
        // initDefaultData.
        if (curriculum?.lesson_time_id == 60) {
            binding?.halfHour?.isVisible = false
        }
    }

    /**
     * 当用户重新选择日期时触发。
     */
    private fun reChangeCalendar(calendar: Calendar) {

        // A new day clears the selection in both grids and resets the summary label to the
        // fuzzy-time prompt. selectTime.fromTime itself keeps its old value. Both adapters are
        // then told the new day.
        selectTime.calendar = calendar
        binding?.flowlayoutAllTime?.setSelectedPositions(-1)
        binding?.flowlayoutHotUseTime?.setSelectedPositions(-1)
        binding?.searchTimeSpanText?.text = "${context?.getString(R.string.VT_FuzzyTimeSelect)}"
        allTimeAdapter?.setCalendar(calendar)
        hotUseTimeAdapter?.setCalendar(calendar)
    }

    /**
     * 重新选中时间
     */
    private fun reChangeTime(timeItem: String) {
        selectTime.fromTime = timeItem
        showTimeSpan()
    }

    /**
     * Clearing first keeps repeated initViewModel calls from stacking observers on the same owner.
     * It is also called from onDestroyView.
     */
    private fun removeObservers() {
        vm.apiCanReserveData.removeObservers(viewLifecycleOwner)
        vm.timeSpan.removeObservers(viewLifecycleOwner)
        vm.sureSelect.removeObservers(viewLifecycleOwner)
    }

    /**
     * The label shows the prompt alone until a start time exists, then prompt plus ":from-end",
     * for example ":09:00-10:00". endTime is read from the bean, not computed here.
     */
    private fun showTimeSpan() {
        binding?.apply {
            var text = "${context?.getString(R.string.VT_TeahcerSchedule_SelectDate)}"
            if (!TextUtils.isEmpty(selectTime.fromTime)) {
                text += ":${selectTime.fromTime}-${selectTime.endTime}"
            }
            searchTimeSpanText.text = text
        }
    }

    /**
     * 获取可选时间的集合
     */
    private fun timeFromTo(
        hotTimeUseList: List<String>,
        curriculum: Curriculum
    ): MutableList<MyReserveFlowTagAdapterItem> {

        // Every kept item is marked true. With lesson_time_id 60, ["09:00", "09:30"] becomes
        // ["09:00"].
        val timeSpan = curriculum.lesson_time_id

        val list = ArrayList<MyReserveFlowTagAdapterItem>()
        for (item in hotTimeUseList) {
            if (timeSpan == 60 && item.indexOf(":30") != -1) {
                continue
            }
            list.add(MyReserveFlowTagAdapterItem(item, true))
        }
        return list
    }

    private fun timeFromTo(
        from: Int,
        end: Int,
        curriculum: Curriculum
    ): MutableList<MyReserveFlowTagAdapterItem> {

        val timeSpan = curriculum.lesson_time_id

        val list = ArrayList<MyReserveFlowTagAdapterItem>()

        var i = from
        while (i < end) {

            // i counts half-hours, so i = 19 gives h = 9 and m = 30, which formats as "09:30".
            // Locale.ROOT keeps the digits ASCII, and the mod 48 wraps any index past a day.
            val h = i % 48 / 2
            val m = i % 48 % 2 * 30

            list.add(
                MyReserveFlowTagAdapterItem(
                    String.format(
                        Locale.ROOT,
                        "%02d:%02d",
                        h,
                        m
                    ),
                    true
                )
            )
            // Stepping by 2 from an even start yields only on-the-hour slots for 60-minute
            // lessons.
            i += if (timeSpan == 60) {
                2
            } else {
                1
            }
        }
        return list
    }

    /**
     * Builds the window and views, binds the shared bean and the view model, and then requests the
     * reservable-day data that initViewModel's observer consumes.
     */
    override fun initView() {
        initDialog()
        initDialogView()
        binding?.apply {
            bean = selectTime
            vm = this@SelectTimeSpecialLessonDialog.vm
        }
        vm.getCanReserveData()
    }

    override fun initViewModel() {
        super.initViewModel()
        removeObservers()
        val apiCanReserveData = vm.apiCanReserveData
        // Null deliveries are ignored. Each non-null one replaces the stored data, rebuilds the
        // calendar and reapplies the defaults.
        apiCanReserveData.observe(viewLifecycleOwner) {
            if (it != null) {
                this@SelectTimeSpecialLessonDialog.apiCanReserveData = it
                initCalendar(
                    it.getSchemeDateMap(getLessonForDayMap(allLesson)),
                    it.getFromDay(),
                    it.getEndDay(),
                    it.rangFromDay,
                    it.rangEndDay
                )
                initDefaultData()
            }
        }

        val timeSpan = vm.timeSpan
        timeSpan.observe(viewLifecycleOwner) {
            // The emitted item's tag carries the length as a string. It is saved as an Int so that
            // initDefaultData preselects it the next time the dialog opens.
            selectTime.timeSpan = it!!.tag.toString()
            //保存操作记录
            SettingUtils.saveSelectTimeSpan(selectTime.timeSpan.toInt())
            binding?.bean = selectTime
            showTimeSpan()
        }
        val sureSelect = vm.sureSelect
        sureSelect.observe(viewLifecycleOwner) {
            // Both a day and a start time are required. Otherwise the dialog shows a toast and
            // stays open.
            if (selectTime.day.isEmpty() || selectTime.fromTime.isEmpty()) {
                ToastUtils.toast(getString(R.string.VT_TeahcerSchedule_SelectDate))
                return@observe
            }

            val params = HttpParamsSearchData().apply {
                curriculum_code = curriculum?.code
                curriculum_id = curriculum?.id!!
                curriculum_name = curriculum?.name
                curriculum_lesson_time_id = curriculum?.lesson_time_id!!
                // Date and week both come from selectTime.calendar, and week reads it with !!.
                date = DateUtil.getCalendarDate(selectTime.calendar)
                week = DateUtil.getWeek(
                    context,
                    selectTime.calendar!!.week
                )
                time = selectTime.fromTime
                endTime = selectTime.endTime
                gender_ids = ""
            }
            fragment?.openNewPage(
                SearchPageTeacherListFragment::class.java,
                SearchPageTeacherListFragment.PARAMS_KEY,
                params
            )
            // Dismisses the dialog after navigating, then calls onDestroy directly.
            dismiss()
            onDestroy()
        }

    }


    /**
     * Observers are detached and the view model is released before the base view teardown.
     */
    override fun onDestroyView() {

        removeObservers()
        vm.onDestroy()
        super.onDestroyView()
    }

    /**
     * 供外部用来设置默认数据。
     */
    fun setTime(calendar: Calendar?, fromTime: String?, endTime: String?) {
        calendar?.let { selectTime.calendar = it }
        fromTime?.let { selectTime.fromTime = it }
        endTime?.let { selectTime.endTime = it }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogSelectTeacherTimeSpecialLessonLayoutBinding {
        // Inflated without attaching to the parent.
        return DialogSelectTeacherTimeSpecialLessonLayoutBinding.inflate(
            inflater, parent, false
        )
    }

}
