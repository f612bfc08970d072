/*
 * Shows a bottom dialog where the user picks a lesson day on a calendar, a start time from either
 * a common list or a full list of half-hour slots, and a time span, then returns the choice
 * through onCommonCallBackListener. Callers supply the curriculum, any preloaded reservable data
 * and a preset time before initView runs. initView builds both time lists, the calendar and the
 * default selections, then asks the view model for reservable data. When that data arrives, the
 * observer rebuilds the calendar and defaults. Every choice is collected in the shared selectTime
 * bean, which the adapters, the layout binding and the confirm callback all read.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.torretix.online.R
import com.torretix.online.bean.ApiCanReserveData
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.common.MyScheduleData
import com.torretix.online.databinding.DialogSelectTeacherTimeLayoutBinding
import com.torretix.online.ext.isShow
import com.torretix.online.ext.setCurrentDay
import com.torretix.online.ext.setRangeExt
import com.torretix.online.ext.setShowDayExt
import com.torretix.online.fragment.main.lesson.MyReserveFlowTagAdapterItem
import com.torretix.online.fragment.main.lesson.MyReseverFlowTagAdapter
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.SettingUtils
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xutil.display.ScreenUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.util.Locale
import androidx.lifecycle.ViewModelProvider

class SelectTimeDialog:CustomizeDialog<DialogSelectTeacherTimeLayoutBinding>() {

    override val vm by lazy {
        ViewModelProvider(this).get(SelectTimeDialogVM::class.java)
    }
    /**
     * One mutable bean holds the whole selection; it is bound to the layout and placed in the
     * confirm callback map, so the caller receives this same instance.
     */
    private val selectTime:SelectTimeBean = SelectTimeBean()
    /**
     * Filled either by setApiCanReserveData before the view exists or by the view model observer
     * afterwards; initDialogView only builds the calendar when it is already set.
     */
    private var apiCanReserveData : ApiCanReserveData?= null
    private var hotUseTimeAdapter : MyReseverFlowTagAdapter?=null
    private var allTimeAdapter : MyReseverFlowTagAdapter?=null
    private var curriculum: Curriculum?= null


    /**
     * Builds the full-day slot list from half-hour indices 0 until 48 and preselects the tag equal
     * to selectTime.fromTime; nothing is built while curriculum is null.
     */
    private fun initAllTime(){

        curriculum?.run {

            val timeData = timeFromTo(0,48,this)

            allTimeAdapter = MyReseverFlowTagAdapter(context,timeData)
            allTimeAdapter?.run {

                setCalendar(selectTime.calendar)
                setListLesson(getAllLesson())
            }
            val itemString = timeData.map { it.time }.toTypedArray()

            // Gives -1 when fromTime is empty or absent from the list, for example "10:30" for a
            // 60-minute lesson, and then no tag is preselected.
            val index = timeData.indexOfFirst { it.time == selectTime.fromTime }

            binding?.flowlayoutAllTime?.run {

                setAdapter(allTimeAdapter)
                setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                // In single-check mode the first selected position is the chosen tag, and its text
                // becomes the new fromTime.
                setOnTagSelectListener { parent, _, selectedList ->
                    reChangeTime(parent.adapter.getItem(selectedList[0]).toString())
                }
                setItems(*itemString)
                if (index != -1){
                    setSelectedPositions(index)
                }
            }

        }

    }

    /**
     * Configures the calendar with the shown days, the selectable range, the current-day marker
     * and the per-day scheme marks. It runs from initDialogView with preloaded data and again from
     * the observer.
     */
    private fun initCalendar(
        map:Map<String, Calendar>,
        fromDay:String,
        endDay:String,
        rangFromDay:String,
        rangEndDay:String
        ){

        binding?.run {

            calendarView.run {

                setAllMode()
                setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
                    override fun onCalendarOutOfRange(calendar: Calendar?) {

                    }

                    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

                        // Only user clicks change the stored day, so programmatic selection or
                        // scrolling leaves the time choice alone.
                        if (isClick){
                            reChangeCalendar(calendar)
                        }

                    }

                })
                setWeekNum(3)
                setShowDayExt(fromDay,endDay)
                setRangeExt(rangFromDay,rangEndDay)
                setCurrentDay(rangFromDay)
                setSchemeDate(map)
            }

        }

        // A day preset through setTime is scrolled to and pushed into both adapters, which already
        // exist because initDialogView builds the time lists before the calendar.
        selectTime.calendar?.let {

            binding?.calendarView?.scrollToCalendar(it)

            binding?.calendarView?.setCurrentDay(rangFromDay)

            allTimeAdapter?.setCalendar(it)

            hotUseTimeAdapter?.setCalendar(it)

        }

        // Without a preset, the calendar's own selected day becomes the default, so confirm can
        // still pass the day check.
        if (selectTime.calendar==null){

            selectTime.calendar = binding?.calendarView?.selectedCalendar
        }

    }

    // 初始化默认数据
    private fun initDefaultData(){

        binding?.run {

            selectTime.calendar?.let {

                calendarView.scrollToCalendar(it)
            }
            val curFromTime = selectTime.fromTime

            // Restores the fromTime selection in whichever time list is visible; when there is no
            // match, -1 is passed.
            val tagLayout = if (flowlayoutHotUseTime.isShow()) flowlayoutHotUseTime else flowlayoutAllTime

            val items = tagLayout.adapter.items
            tagLayout.setSelectedPositions(items.indexOfFirst { it==curFromTime })
            // The saved span is compared with each child's tag string, and the match is clicked
            // programmatically so the same click listener runs as for a tap.
            val defaultTimeSpan = SettingUtils.getSelectTimeSpan()
            timeSpanContainer?.run {

                for (i in 0 until childCount){

                    val selView = getChildAt(i)

                    if (selView?.tag==defaultTimeSpan.toString()){

                        // 60分钟课程的第一个选项被隐藏，改选第二个
                        if (curriculum?.lesson_time_id==60 && i==0){

                            getChildAt(1).callOnClick()
                        }else{
                            selView.callOnClick()
                        }
                        break
                    }

                }

            }



        }
    }


    private fun initDialog(){
        setGravity(Gravity.BOTTOM)
        // Integer division comes first: a 2400 px screen gives 2400/4*3 = 1800, and 2399 gives
        // 599*3 = 1797.
        setHeight(ScreenUtils.getScreenHeight()/4*3)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowAnimations(R.style.DialogAnimation)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Order matters because the time adapters must exist before initCalendar sets their day, and
     * initDefaultData reads the tag layouts and span views, so it runs last.
     */
    private fun initDialogView(){
        initHotUseTime()
        initAllTime()
        initExpandableLayout()
        initTabControlView()
        initTimeSpan()
        apiCanReserveData?.let {canData->
            initCalendar(
                canData.getSchemeDateMap(getLessonForDayMap(getAllLesson())),
                canData.getFromDay(),
                canData.getEndDay(),
                canData.rangFromDay,
                canData.rangEndDay
            )
        }
        initDefaultData()
    }

    // 高级搜索的隐藏控件
    private fun initExpandableLayout(){

        binding?.run {
            expandableLayout.run {
                searchTimeSpanLabel.setOnClickListener {

                    if (isExpanded){
                        collapse()
                    }else{
                        expand()
                    }
                    // The icon is chosen after the toggle, so an expanded panel shows the collapse
                    // arrow.
                    searchTimeSpanImg.setImageResource(
                        if (isExpanded) R.drawable.ic_baseline_expand_more_24 else R.drawable.ic_baseline_expand_less_24
                    )
                }
            }
        }
    }

    /**
     * Counts lessons per start_date; for example, two lessons starting on the same date map that
     * date to 2. The result feeds getSchemeDateMap for calendar marks.
     */
    private fun getLessonForDayMap(list:List<Lesson>):MutableMap<String,Int>{

        val map = mutableMapOf<String,Int>()
        list.forEach {

            val startDate = it.start_date

            val getNum = (map[startDate] ?:0)+1

            map[startDate] = getNum
        }
        return map
    }

    private fun getAllLesson():List<Lesson>{
        return MyScheduleData.getLessonList()
    }

    /**
     * Builds the common list from the time strings saved in settings, with half-hour entries
     * removed for 60-minute lessons.
     */
    private fun initHotUseTime(){

        val hotTimePos = SettingUtils.getHotReserveTime()

        curriculum?.run {
            val timeData = timeFromTo(hotTimePos,this)


            hotUseTimeAdapter = MyReseverFlowTagAdapter(context,timeData)
            hotUseTimeAdapter?.run {

                setCalendar(selectTime.calendar)
                setListLesson(getAllLesson())
            }
            val itemString = timeData.map { it.time }.toTypedArray()
            val index = timeData.indexOfFirst { it.time == selectTime.fromTime }

            binding?.flowlayoutHotUseTime?.run {

                setAdapter(hotUseTimeAdapter)
                setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
                setItems(*itemString)
                if (index != -1){
                    setSelectedPositions(index)
                }
                setOnTagSelectListener { parent, _, selectedList ->
                    reChangeTime(parent.adapter.getItem(selectedList[0]).toString())
                }
            }
        }


    }

    private fun initTabControlView(){

        // Tab 0 shows common times and tab 1 shows all times.
        val timeTypes = arrayOf(context?.getString(R.string.VT_Order_CommonTime),context?.getString(R.string.VT_Order_AllTime))

        var index = 0

        // A preset fromTime that is not among the common times opens the all-times tab so the
        // preselected tag is visible.
        if (!SettingUtils.getHotReserveTime().contains(selectTime.fromTime) && selectTime.fromTime.isNotEmpty()){
            index = 1
        }

        binding?.run {

            tcvSelect.run {

                val result = context.resources.getStringArray(R.array.dialog_select_teacher_time_layout_time_type_param_value)
                setItems(timeTypes,result)
                setOnTabSelectionChangedListener { _, value ->

                    val isShowCommon = value == "1"
                    lCommonTime.isVisible = isShowCommon
                    lAllTime.isVisible = !isShowCommon
                }
                setDefaultSelection(index)
            }
        }
    }

    private fun initTimeSpan(){

        binding?.run {

            timeSpanContainer.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)

            curriculum?.run {

                // Hiding the half-hour option for 60-minute lessons is why initDefaultData clicks
                // the second child when the saved span matches the first.
                if (lesson_time_id==60){
                    halfHour.isVisible = false
                }
            }

        }

    }

    override fun initView() {
        // 第一步 初始化控件
        initDialog()
        initDialogView()

        // The bean and view model are bound after the views are built; getCanReserveData then
        // feeds the apiCanReserveData observer.
        binding?.run {
            bean = selectTime
            vm = this@SelectTimeDialog.vm
        }
        vm.getCanReserveData()
    }

    override fun initViewModel() {
        super.initViewModel()

        // Clearing first keeps repeated initViewModel calls from stacking duplicate observers on
        // the same owner.
        removeObservers()

        vm.apiCanReserveData.observe(viewLifecycleOwner){

            if (it !=null){
                apiCanReserveData = it

                initCalendar(
                    it.getSchemeDateMap(getLessonForDayMap(getAllLesson())),
                    it.getFromDay(),
                    it.getEndDay(),
                    it.rangFromDay,
                    it.rangEndDay
                )
                initDefaultData()
            }
        }

        vm.timeSpan.observe(viewLifecycleOwner){

            // The clicked span view's tag carries the span; it is persisted so the next dialog
            // preselects it through initDefaultData.
            selectTime.timeSpan = it!!.tag.toString()

            SettingUtils.saveSelectTimeSpan(selectTime.timeSpan.toInt())


            // Reassigning the bean refreshes the bound layout with the new span.
            binding?.bean=selectTime

            showTimeSpan()

        }

        vm.sureSelect.observe(viewLifecycleOwner){

            // Confirmation requires both a day and a start time; otherwise a toast is shown and
            // the dialog stays open.
            if (selectTime.day.isEmpty()||selectTime.fromTime.isEmpty()){

                ToastUtils.toast(getString(R.string.VT_TeahcerSchedule_SelectDate))
                return@observe
            }
            // The caller reads the result under the key "selectTime".
            val map = mutableMapOf<String,Any>()
            map["selectTime"] = selectTime

            onCommonCallBackListener?.onCallBack(map)

            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-Time-Option-Confirm");

            dismiss()
            onDestroy()
        }

    }

    override fun onDestroyView() {

        // Observers and view model work are released before the view is destroyed, because
        // viewLifecycleOwner is only valid until then.
        removeObservers()
        vm.onDestroy()

        super.onDestroyView()
    }

    /**
     * Only the start time changes; endTime keeps its value and the label is rebuilt from both.
     */
    private fun reChangeTime(time:String){
        selectTime.fromTime = time
        showTimeSpan()
    }

    /**
     * Null arguments keep the current values. It must be called before initView so both time lists
     * and the tab choice can use the preset.
     */
    fun setTime(
        calendar: Calendar?,
        fromTime:String?,
        endTime:String?
    ){
        calendar?.let {
            selectTime.calendar = it
        }
        fromTime?.let {
            selectTime.fromTime = it
        }
        endTime?.let {
            selectTime.endTime = it
        }

    }
    private fun removeObservers(){

        vm.apiCanReserveData.removeObservers(viewLifecycleOwner)
        vm.timeSpan.removeObservers(viewLifecycleOwner)
        vm.sureSelect.removeObservers(viewLifecycleOwner)

    }

    /**
     * A new day clears the selection in both time lists and resets the label to an empty range
     * before the adapters get the new day.
     */
    private fun reChangeCalendar(calendar: Calendar?){

        selectTime.calendar = calendar

        binding?.flowlayoutAllTime?.setSelectedPositions(-1)
        binding?.flowlayoutHotUseTime?.setSelectedPositions(-1)
        binding?.searchTimeSpanText?.text = context?.getString(R.string.VT_FuzzyTimeSelect) + String.format(":%s-%s","","")
        allTimeAdapter?.setCalendar(calendar)
        hotUseTimeAdapter?.setCalendar(calendar)
    }

    private fun showTimeSpan(){

        binding?.searchTimeSpanText?.run {

            // Produces the label prefix followed by ":from-end", for example ":10:00-11:00".
            text = this@SelectTimeDialog.context?.getString(R.string.VT_FuzzyTimeSelect) + String.format(":%s-%s",selectTime.fromTime,selectTime.endTime)
        }
    }

    /**
     * 60分钟课程时把半点(:30)的时间都过滤掉
     * */
    private fun timeFromTo(
        timeList:List<String>,
        curriculum: Curriculum
    ):List<MyReserveFlowTagAdapterItem>{
        // Any entry containing ":30" is skipped for 60-minute lessons, so ["09:00","09:30"]
        // becomes ["09:00"].
        val result = mutableListOf<MyReserveFlowTagAdapterItem>()

        val lessonTimeId = curriculum.lesson_time_id

        timeList.forEach {
            val isHalfHour = it.indexOf(":30")!=-1
            if (lessonTimeId==60 && isHalfHour){
                return@forEach
            }
            result.add(MyReserveFlowTagAdapterItem(it,true))
        }
        return result
    }

    /**
     * start 与 end 是半小时格的序号：偶数为整点，奇数为半点
     * */
    private fun timeFromTo(
        start:Int,
        end:Int,
        curriculum: Curriculum
    ):List<MyReserveFlowTagAdapterItem>{
        val result = mutableListOf<MyReserveFlowTagAdapterItem>()

        val lessonTimeId = curriculum.lesson_time_id

        var step = 1
        if (lessonTimeId==60){
            step++
        }
        // For 60-minute lessons the step is 2. With start 0 and end 48, that gives indices 0, 2,
        // …, 46, which become "00:00" to "23:00".
        for (i in start until end step step){

            // The modulo wraps indices past 47 to the next day's slots; index 19 gives hour 9 and
            // minute 30, or "09:30".
            val pos = i%48

            val hour = String.format(Locale.ROOT,"%02d",pos/2)
            val minute = String.format(Locale.ROOT,"%02d",30*(pos%2))
            result.add(MyReserveFlowTagAdapterItem(
                "$hour:$minute",
                true))
        }
        return result
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSelectTeacherTimeLayoutBinding {

        // The binding is not attached to the container here, because attaching the view is left to
        // the dialog fragment.
        return DialogSelectTeacherTimeLayoutBinding.inflate(inflater, container,false)
    }

    fun setApiCanReserveData(apiCanReserveData:ApiCanReserveData) {
        // Must be set before initView for the calendar to be built without waiting for the view
        // model.
        this.apiCanReserveData = apiCanReserveData
    }

    fun setCurriculum(c: Curriculum) {
        // Without a curriculum, neither time list is built and the 60-minute filters do not apply.
        curriculum = c
    }
}
