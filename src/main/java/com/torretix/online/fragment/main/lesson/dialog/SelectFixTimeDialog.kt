/*
 * Shows a bottom-sheet dialog where the student picks a weekday and a fixed start time, then hands
 * the choice back to the caller. initView loads the logged-in student, sets up the window and
 * bindings, and asks the view model for open time blocks. When those blocks arrive, initFlowLayout
 * builds the single-choice tags, and only after that are the lesson orders fetched and pushed into
 * the tag adapter. Weekday clicks, tag selection and setWeekAndTime all write into the shared
 * fixTime bean, which sureSelect checks before calling onCommonCallBackListener.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.ApiOpenFixTime
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.databinding.DialogSelectTeacherFixTimeLayoutBinding
import com.torretix.online.ext.goFixSearch
import com.torretix.online.fragment.main.lesson.MyReserveFlowTagAdapterItem
import com.torretix.online.fragment.main.lesson.MyReseverFlowFixTagAdapter
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.SettingUtils
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class SelectFixTimeDialog : CustomizeDialog<DialogSelectTeacherFixTimeLayoutBinding>() {

    /**
     * 可选的时间列表
     */
    private var timeList: MutableList<MyReserveFlowTagAdapterItem> = arrayListOf()

    //适配器
    private var tagAdapterAll: MyReseverFlowFixTagAdapter? = null

    //数据
    private val fixTime = SelectFixTimeBean()

    override val vm by lazy {
        ViewModelProvider(this)[SelectFixTimeDialogVM::class.java]
    }

    //登录的学生
    private var loginStudent: ApiLoginStudent? = null

    //选择的课程
    private var curriculum: Curriculum? = null

    override fun initViewModel() {
        super.initViewModel()
        // Clears existing observers on this owner first, so a repeated initViewModel does not
        // stack a second copy of each handler.
        removeObservers()
        vm.isClosed.observe(viewLifecycleOwner) {
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Time-Option-Close")
            dismiss()
        }

        vm.sureSelect.observe(viewLifecycleOwner) {
            sureSelect()

        }

        // Reset runs the same check and callback as confirm, then calls goFixSearch on the default
        // EventBus.
        vm.clearSelect.observe(viewLifecycleOwner) {
            sureSelect()
            EventBus.getDefault().goFixSearch()
        }

        vm.weekDay.observe(viewLifecycleOwner) {
            // A different weekday clears the chosen time, so the time does not carry over to the
            // new day. For example, with weekday "3" and time "09:00", clicking day 5 gives
            // weekday "5" and time "", while clicking day 3 again keeps "09:00".
            if (fixTime.weekday != it.toString()) {
                //清空时候
                binding?.flowlayoutFixTime?.setSelectedPositions(-1)
                fixTime.time = ""
            }
            fixTime.weekday = it.toString()
            binding?.bean = fixTime
        }

        vm.fixTime.observe(viewLifecycleOwner) {
            //初始化固定时间
            initFlowLayout(it)
            vm.getFixOrder()
        }

        vm.lessonOrder.observe(viewLifecycleOwner) {
            tagAdapterAll?.setFixOrder(it)
        }

    }


    override fun onDestroyView() {
        removeObservers()
        vm.onDestroy()
        super.onDestroyView()
    }

    fun removeObservers() {
        vm.weekDay.removeObservers(viewLifecycleOwner)
        vm.sureSelect.removeObservers(viewLifecycleOwner)
        vm.clearSelect.removeObservers(viewLifecycleOwner)
        vm.fixTime.removeObservers(viewLifecycleOwner)
        vm.lessonOrder.removeObservers(viewLifecycleOwner)
        vm.isClosed.removeObservers(viewLifecycleOwner)
    }

    /**
     * 初始化弹窗
     */
    private fun initDialog() {
        setGravity(Gravity.BOTTOM)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowAnimations(R.style.DialogAnimation)
        dialog?.setCanceledOnTouchOutside(true)

        // Keeps fixTime.time in step with the single checked tag. A null index writes an empty
        // time, which makes sureSelect refuse to confirm.
        binding?.flowlayoutFixTime?.setOnTagSelectListener { parent, position, selectedList ->
            val index = selectedList[0]
            val date: String =
                if (index != null)
                    parent.adapter.getItem(index).toString()
                else ""
            fixTime.time = date
        }
    }

    private fun initDialogView() {
        binding?.apply {
            vm = this@SelectFixTimeDialog.vm

            bean = fixTime

            // Shows the free range as the first and last entries of the list. For example,
            // ["08:00","09:00","10:00"] is formatted into the string as "08:00-10:00". An empty
            // list leaves tvTime unchanged.
            loginStudent?.fixing_time_spans_rate_free?.let {
                if (it.isNotEmpty()) {
                    tvTime.text =
                        String.format(
                            ResUtils.getString(R.string.no_extra_fixed_fees),
                            "${loginStudent?.fixing_time_spans_rate_free?.get(0)}-${loginStudent?.fixing_time_spans_rate_free?.last()}"
                        )
                }
            }
        }
    }

    /**
     * 初始化时间选择控件
     */
    private fun initFlowLayout(it: List<ApiOpenFixTime.BlocksBean>) {
        for (wa in it) {
            val time = wa.time_from
            // 60 分钟课程只保留整点
            if (curriculum?.lesson_time_id == 60 && time != null && !time.endsWith(":00")) {
                continue
            }
            timeList.add(MyReserveFlowTagAdapterItem(time, true))
        }
        tagAdapterAll = MyReseverFlowFixTagAdapter(context, timeList)

        binding?.flowlayoutFixTime?.apply {
            setAdapter(tagAdapterAll)
            setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE)
            setItems(*timeList.map { it.time }.toTypedArray())

            // Restores the time passed to setWeekAndTime. If no tag matches, nothing is checked.
            val indexOfLast = timeList.indexOfLast { it -> it.time == fixTime.time }
            if (indexOfLast != -1)
                this.setSelectedPositions(indexOfLast)
        }
    }

    private fun sureSelect() {
        when {
            // An empty weekday and an empty time show the same toast. Only when both are set does
            // the dialog return a result.
            fixTime.weekday.isEmpty() -> {
                ToastUtils.toast(getString(R.string.VT_TeahcerSchedule_SelectDate))
            }
            fixTime.time.isEmpty() -> {
                ToastUtils.toast(getString(R.string.VT_TeahcerSchedule_SelectDate))
            }
            else -> {
                //回调结果
                val map: MutableMap<String, Any> = LinkedHashMap()
                // The caller receives the live fixTime bean under the key "fixTime".
                map["fixTime"] = fixTime

                this@SelectFixTimeDialog.onCommonCallBackListener?.onCallBack(map)
                this@SelectFixTimeDialog.dismiss()
                onDestroy()
            }
        }

    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSelectTeacherFixTimeLayoutBinding {
        return DialogSelectTeacherFixTimeLayoutBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Must run before initDialogView, which reads loginStudent to fill tvTime.
        loginStudent = SettingUtils.getLoginStudent()

        initDialog()
        initDialogView()

        // Starts the data flow. Its result reaches the fixTime observer, which then builds the
        // tags and asks for orders.
        vm.getFixTime_2()
    }

    /**
     * Should be set before the time blocks arrive, because initFlowLayout reads lesson_time_id to
     * filter them.
     */
    fun setCurriculum(curriculum: Curriculum) {
        this.curriculum = curriculum
    }

    /**
     * 设置 初始的 weekday 和 time
     */
    fun setWeekAndTime(weekday: Int?, time: String?) {
        // A null weekday or time becomes "". sureSelect treats "" as not chosen, and the weekDay
        // observer compares against it.
        fixTime.weekday = weekday?.toString() ?: ""
        fixTime.time = time ?: ""
    }

}
