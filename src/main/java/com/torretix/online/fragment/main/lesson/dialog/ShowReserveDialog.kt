/*
 * Shows a dialog that confirms a lesson reservation. Callers must call setCanReserveData and
 * setReserveData before initView runs, because the view is bound from those fields only once.
 * initView sizes the dialog, then binds the student, pay type, ticket, points-change warning and
 * teacher image. Button taps arrive as LiveData from ShowReserveDialogVM. On confirm, the
 * substitute switch is copied into ReserveData and reserveLesson is called. When a lesson comes
 * back, it deducts points for point payments, passes the lesson and data to
 * onCommonCallBackListener and dismisses.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.bean.CanReserveData
import com.torretix.online.bean.ReserveData
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.databinding.DialogShowReserveBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.display.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowReserveDialog : CustomizeDialog<DialogShowReserveBinding>() {
    private var canReserveData: CanReserveData? = null
    private var reserveData: ReserveData? = null

    override val vm: ShowReserveDialogVM by lazy {
        ViewModelProvider(this)[ShowReserveDialogVM::class.java]
    }

    private fun initDialog() {
        setGravity(Gravity.CENTER)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Divides before multiplying, so a 1081-pixel screen gives 1081 / 6 = 180, times 5 = 900.
        setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
    }

    @SuppressLint("SetTextI18n")
    private fun initDialogView() {
        binding?.let {
            it.vm = vm
            ApiUtils.findStudent()
            // Binds whatever student AppConfig holds now; onMessageEvent rebinds it after a
            // successful find-student event.
            it.stu = AppConfig.getStudent()
            canReserveData?.let { crd ->
                it.crd = crd
                // Overwrites any pay type and ticket that reserveData already had with the
                // defaults from the reservable data.
                reserveData?.paidById = crd.getDefaultPayType()

                if (crd.hasTicket()) {
                    reserveData?.ticket = crd.getFirstTicket()
                }

                // When a points change exists, the warning reads as the start date, then the
                // warning string, then the 25-minute points.
                if (canReserveData?.points_change != null) {
                    it.lastTvChangeWarn.visibility = View.VISIBLE
                    it.lastNeedPoints.visibility = View.VISIBLE
                    it.lastTvChangeWarn.text =
                        "${
                            canReserveData?.points_change?.start_date + getString(R.string.last_change_points_warn) +
                                    canReserveData?.points_change?.points_25min
                        }"
                }
            }
            it.reserveTipMessage.visibility = if (AppConfig.isJPSite()) View.VISIBLE else View.GONE
            it.needReplaceTeacher.visibility = if (AppConfig.isOFSite()) View.GONE else View.VISIBLE
            reserveData?.let { rd ->
                it.rd = rd

                // A null teacher skips only the image load; the strike-through setup below still
                // runs.
                val teacher = rd.teacher ?: return@let
                // Uses imageFile, and falls back to image_file when imageFile is null or empty.
                val image = if (teacher.imageFile.isNullOrEmpty()) {
                    teacher.image_file
                } else {
                    teacher.imageFile
                }
                ImageLoader.get().loadImage(it.teacherImage, image)
            }

            // The strike-through is set on every bind, whether or not lastNeedPoints is visible.
            it.lastNeedPoints.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            it.lastNeedPoints.paint.isAntiAlias = true
        }
    }

    /**
     * Loading is hidden whatever the result. A null lesson leaves the dialog open and sends
     * nothing to the listener.
     */
    private fun reserveLesson(map: Map<String, String>, teacher: Teacher?, curriculum: Curriculum?) {
        showLoading2()
        ApiUtils.goLessonReserve(map, teacher, curriculum, object : ApiUtils.OnFinshCallBackListener<Lesson> {
            override fun onCallBack(lesson: Lesson?) {
                hideLoading()
                // The AI-lesson refresh event is posted whenever the curriculum has a
                // requirementUid, even if the reservation returned no lesson.
                if (!TextUtils.isEmpty(curriculum?.requirementUid)) {
                    EventBus.getDefault().post(EventBusBean<String?>(null, "refresh_ai_Lesson"));
                }
                if (lesson != null) {
                    if (reserveData?.isPoint() == true) {
                        canReserveData?.default_points?.let {
                            // default_points is a string parsed to an int before it is deducted
                            // from the cached student.
                            AppConfig.getStudent()?.deductPoints(Integer.parseInt(it))
                        }
                    }
                    // Writes into the dialog's inherited map, so earlier entries stay. A null
                    // reserveData is stored as an empty string.
                    val result = this@ShowReserveDialog.map
                    result["Lesson"] = lesson
                    result["ReserveData"] = reserveData ?: ""
                    onCommonCallBackListener?.onCallBack(result)
                    dismiss()
                }
            }
        })
    }

    private fun showTicketPeriodPicker(crd: CanReserveData?, ticket: CanReserveData.TicketsBean?) {
        crd ?: return
        // Preselects the current ticket by its ticket_log_id, or the first entry when none is
        // chosen.
        val position = if (ticket != null) crd.InIndex(ticket.ticket_log_id) else 0
        context?.let {
            SelectTicketDialog.show(it, crd.getTickets().toList(), position) { selectTicket ->
                reserveData?.ticket = selectTicket
                binding?.rd = reserveData
            }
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
        // Removes the old observers first, so calling initViewModel again does not add duplicate
        // observers that fire twice.
        vm.useType.removeObservers(viewLifecycleOwner)
        vm.selectTicket.removeObservers(viewLifecycleOwner)
        vm.sureReserve.removeObservers(viewLifecycleOwner)
        vm.useType.observe(viewLifecycleOwner) {
            reserveData?.paidById = it
            binding?.rd = reserveData
        }
        vm.selectTicket.observe(viewLifecycleOwner) {
            // Without reservable data, tapping the ticket button does nothing.
            canReserveData ?: return@observe
            showTicketPeriodPicker(canReserveData, reserveData?.ticket)
            binding?.rd = reserveData
        }
        vm.sureReserve.observe(viewLifecycleOwner) {
            reserveData?.let { rd ->
                val isUseShadowTeacher =
                    when (binding?.sbIos?.isChecked) {
                        true -> "1"
                        false -> "0"
                        else -> "0"
                    }
                rd.allowSubstituteFlag = isUseShadowTeacher
                rd.let { data ->
                    reserveLesson(data.getMap(), data.teacher, data.curriculum)
                }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogShowReserveBinding {
        return DialogShowReserveBinding.inflate(inflater, parent, false)
    }

    fun setCanReserveData(canReserveData: CanReserveData): ShowReserveDialog {
        this.canReserveData = canReserveData
        return this
    }

    fun setReserveData(reserveData: ReserveData): ShowReserveDialog {
        this.reserveData = reserveData
        return this
    }


    /**
     * Runs on the main thread. Only a successful find-student event refreshes the bound student.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isFindStudent() && ebl.isSuccess()) {
            binding?.stu = AppConfig.getStudent()
        }
    }
}
