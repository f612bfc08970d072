/*
 * Shows a dialog for confirming a ticket-paid special lesson reservation. The caller supplies the
 * reservation and ticket data through the chained setters, and `initView` then sizes the dialog
 * and binds the student, ticket and teacher image. Three view-model LiveData events drive the
 * dialog: switching back to ticket payment, opening the ticket picker, and submitting. A
 * successful `goLessonReserve` call returns the lesson and `reserveData` through
 * `onCommonCallBackListener` and dismisses the dialog. Refreshed student data arrives later
 * through EventBus.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.bean.CanReserveData
import com.torretix.online.bean.LessonPayType
import com.torretix.online.bean.ReserveData
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.databinding.DialogShowReserveSpecialBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.display.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowReserveSpecialDialog : CustomizeDialog<DialogShowReserveSpecialBinding>() {

    /**
     * Both fields stay null until the setters run, and every use is null-safe. Without them the
     * dialog shows no ticket or teacher, and the confirm action does nothing.
     */
    private var canReserveData: CanReserveData? = null
    private var reserveData: ReserveData? = null
    override val vm: ShowReserveDialogVM by lazy {
        ViewModelProvider(this)[ShowReserveDialogVM::class.java]
    }

    private fun initDialog() {
        setGravity(Gravity.CENTER)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Divides before multiplying. On a 1080 px screen this gives 1080 / 6 = 180, then 180 * 5
        // = 900 px.
        setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
    }

    private fun initDialogView() {
        binding?.let {
            it.vm = vm
            ApiUtils.findStudent()
            // Binds the currently cached student. `onMessageEvent` rebinds it once a successful
            // find-student event arrives.
            it.stu = AppConfig.getStudent()
            canReserveData?.let { crd ->
                it.crd = crd
                // Forces ticket payment and, when tickets exist, preselects the first one. Any
                // existing ticket name is replaced with the special-lesson label.
                reserveData?.paidById = LessonPayType.TICKET
                if (crd.hasTicket()) {
                    reserveData?.ticket = crd.getFirstTicket()
                }
                reserveData?.ticket?.ticket_name = getString(R.string.special_lesson_ticket_name)
            }
            it.reserveTipMessage.isVisible = AppConfig.isJPSite()
            it.needReplaceTeacher.isVisible = !AppConfig.isOFSite()
            reserveData?.let { rd ->
                it.rd = rd
                // This `return` leaves `initDialogView` entirely, so no image is loaded when there
                // is no teacher.
                val teacher = rd.teacher ?: return
                // Prefers `imageFile` and falls back to `image_file` when `imageFile` is null or
                // empty.
                val imgUrl = teacher.run { if (TextUtils.isEmpty(imageFile)) image_file else imageFile }
                ImageLoader.get().loadImage(it.teacherImage, imgUrl)
            }
        }
    }

    private fun reserveLesson(
        map: Map<String, String>,
        teacher: Teacher?,
        curriculum: Curriculum?
    ) {
        showLoading2()
        ApiUtils.goLessonReserve(map, teacher, curriculum, object :
            ApiUtils.OnFinshCallBackListener<Lesson> {
            override fun onCallBack(lesson: Lesson?) {
                hideLoading()

                // Runs before the result is checked, so it posts even when `lesson` is null.
                if (!curriculum?.requirementUid.isNullOrEmpty()){
                    EventBus.getDefault().post(EventBusBean<Any?>(null, "refresh_ai_Lesson"))
                }

                // A null lesson only hides the loading indicator; the dialog stays open and no
                // callback fires.
                lesson?.let {
                    // 预约成功
                    // 若是积分预约,则扣除积分
                    if (reserveData?.isPoint() == true) {
                        canReserveData?.default_points?.let { pts->
                            AppConfig.getStudent()?.deductPoints(pts.toInt())
                        }
                    }
                    // Writes into the map inherited from the base dialog, using the qualified
                    // `this` to reach it from inside the anonymous listener.
                    val newMap = this@ShowReserveSpecialDialog.map
                    newMap["Lesson"] = lesson
                    // Falls back to an empty string when `reserveData` is null.
                    newMap["ReserveData"] = reserveData ?: ""
                    onCommonCallBackListener?.onCallBack(newMap)
                    dismiss()
                }
            }

        })
    }


    /**
     * 显示选择抵用券时间段的弹窗
     */
    private fun showTicketPeriodPicker(
        data: CanReserveData?,
        bean: CanReserveData.TicketsBean?
    ) {
        data ?: return
        // Defaults to 0 when no ticket is selected; otherwise `InIndex` finds the position by
        // `ticket_log_id`.
        var index = 0
        // 在数组中的index
        if (bean != null) {
            index = data.InIndex(bean.ticket_log_id)
        }

        SelectTicketDialog.show(
            context ?: return,
            data.getTickets().toMutableList(),
            index
        ) {
            // 选择抵用券
            reserveData?.ticket = it
            // Renames the picked ticket in the same way as the initial one, then rebinds so the
            // view updates.
            reserveData?.ticket?.ticket_name = getString(R.string.special_lesson_ticket_name)
            binding?.rd = reserveData
        }

    }

    override fun initView() {
        initDialog()
        initDialogView()
        ApiUtils.findStudent()

        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clears earlier observers for this owner first, so a repeated call does not stack
        // duplicate handlers that would fire twice.
        vm.useType.removeObservers(viewLifecycleOwner)
        vm.selectTicket.removeObservers(viewLifecycleOwner)
        vm.sureReserve.removeObservers(viewLifecycleOwner)
        val useType = vm.useType
        useType.observe(viewLifecycleOwner) {
            // 把当前选择的课类型改为门票课
            reserveData?.paidById = LessonPayType.TICKET

            reserveData?.ticket?.ticket_name = getString(R.string.special_lesson_ticket_name)
            binding?.rd = reserveData
        }

        val selectTicket = vm.selectTicket
        selectTicket.observe(viewLifecycleOwner) {

            // Skips both the picker and the rebind when `canReserveData` is null.
            showTicketPeriodPicker(canReserveData ?: return@observe, reserveData?.ticket)
            binding?.rd = reserveData
        }

        val sureReserve = vm.sureReserve
        sureReserve.observe(viewLifecycleOwner) {

            reserveData?.let {
                // An unchecked switch or a missing binding both give "0".
                it.allowSubstituteFlag = when (binding?.sbIos?.isChecked) {
                    true -> "1"
                    false, null -> "0"
                }
                // The substitute flag is set before `getMap()` is called.
                reserveData?.let { rd ->
                    reserveLesson(it.getMap(), rd.teacher, rd.curriculum)
                }
            }
        }
    }


    /**
     * Runs on the main thread because it writes to the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isFindStudent() && ebl.isSuccess()) {
            binding?.stu = AppConfig.getStudent()
        }
    }




    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogShowReserveSpecialBinding {
        return DialogShowReserveSpecialBinding.inflate(inflater, container, false)
    }



    /**
     * Returns `this` for chaining. Call this before the view is created, because `initDialogView`
     * reads the value only once.
     */
    fun setCanReserveData(canReserveData: CanReserveData): ShowReserveSpecialDialog {
        this.canReserveData = canReserveData
        return this
    }


    fun setReserveData(reserveData: ReserveData): ShowReserveSpecialDialog {
        this.reserveData = reserveData
        return this
    }
}
