/*
 * A centered confirmation dialog shown after a lesson is reserved. The caller sets the lesson, pay
 * type and points text through chained setters, and initView reads them. initView sizes the
 * dialog, binds the view model, shows the student's current points and asks the view model for the
 * lesson's preview flag. For point-paid lessons on the CN market site it also asks for the points
 * detail. initViewModel observes the view model's LiveData: the points result fills the points
 * texts, the preview flag reveals the preview button, and click events open the stored lesson's
 * detail, request or preview screen.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.bean.LessonPayType
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.qqe_api.StudentPoint
import com.torretix.online.databinding.DialogReserveOkCopyBinding
import com.torretix.online.ext.goPreviewForLesson
import com.torretix.online.ext.openLessonDetail
import com.torretix.online.ext.openLessonRequest
import com.torretix.online.utils.AppConfig
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xutil.display.ScreenUtils
import com.xuexiang.xutil.resource.ResUtils
import java.util.Locale

class ReserveOkDialog : CustomizeDialog<DialogReserveOkCopyBinding>() {

    /**
     * Created on first access and scoped to this dialog, so every later use of vm gets the same
     * instance.
     */
    override val vm: ReserveOkDialogVM by lazy {
        ViewModelProvider(this)[ReserveOkDialogVM::class.java]
    }
    private var studentPoint: String? = null

    private var lesson: Lesson? = null
    private var payType: LessonPayType? = null
    private fun initDialog() {
        setGravity(Gravity.CENTER)
        /*宽度为屏宽的 5/6，居中显示。*/
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Dividing first drops the remainder: a 1080 px screen gives 180 × 5 = 900, and 1085 px
        // also gives 900.
        setWidth((ScreenUtils.getScreenWidth() / 6) * 5)
    }

    @SuppressLint("SetTextI18n")
    private fun initDialogView() {
        binding?.run {

            val user = AppConfig.getStudent()
            // Points arrive as text; a missing student or missing points falls back to "0".
            val sp = user?.points ?: "0"
            // Non-numeric text such as "12a" becomes 0, so the label reads "0pts" rather than
            // failing.
            val point = sp.toIntOrNull() ?: 0
            nowHasPointsView.isVisible = true
            // Locale.ROOT keeps the digits ASCII whatever the device locale is.
            tvNowHasPointsView.text = String.format(Locale.ROOT, "%dpts", point)

            // Runs only when setLesson was called; the answer comes back later through
            // showPreviewForLesson.
            lesson?.run {
                this@ReserveOkDialog.vm.getLessonCanPreview(id)
            }
            // Only point-paid lessons get the gradient button and the points request; other pay
            // types keep the layout's own background.
            if (payType == LessonPayType.POINT) {
                goReserve.setBackgroundResource(R.drawable.gradient_button)
                if (AppConfig.isCnMarketSite()) {
                    this@ReserveOkDialog.vm.getStudentPoints()
                }
            }
        }

    }

    private fun showStudentPointsView(point: StudentPoint) {
        val data = point.data
        binding?.flushPointView?.apply { SV(this) }
        binding?.flushPointText?.apply {
            // The format string takes the points first and the expiry date second, in that order.
            text = String.format(
                ResUtils.getString(R.string.reserve_lesson_success_show_points),
                data.points,
                data.expired_date
            )
        }

        /**
         * 即将刷新,即将获得积分
         */
        if (data.isWillRenew) {
            // Filled only when a renewal is due; otherwise the view keeps its layout text.
            binding?.showAddPointsData?.apply {
                text = String.format(
                    ResUtils.getString(R.string.reserve_lesson_success_show_add_points_data),
                    data.next_flush_date
                )
            }
        }
    }

    override fun initView() {
        initDialog()
        binding?.vm = vm
        initDialogView()
        // Lets a tap outside the dialog dismiss it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clears earlier observers for this owner, so a repeated initViewModel does not stack
        // duplicate handlers for these three streams.
        vm.studentPoint.removeObservers(viewLifecycleOwner)
        vm.goLesson.removeObservers(viewLifecycleOwner)
        vm.goLessonRequest.removeObservers(viewLifecycleOwner)

        vm.studentPoint.observe(viewLifecycleOwner) {
            showStudentPointsView(it)
        }
        vm.goLesson.observe(viewLifecycleOwner) {
            // The event is ignored if no lesson was set.
            lesson?.let { lesson ->
                bf?.run { openLessonDetail(lesson) }
            }
        }
        vm.goLessonRequest.observe(viewLifecycleOwner) {
            lesson?.let { lesson ->
                bf?.run { openLessonRequest(lesson) }
            }
        }
        vm.goPreviewForLesson.observe(viewLifecycleOwner) {
            lesson?.let { lesson ->
                bf?.run { goPreviewForLesson(lesson) }
            }
        }
        vm.showPreviewForLesson.observe(viewLifecycleOwner) {
            // Only ever shows the button; a false value leaves it as it is.
            if (it) binding?.goPreview?.isVisible = true
        }

    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogReserveOkCopyBinding =
        DialogReserveOkCopyBinding.inflate(inflater, container, false)


    /**
     * Returns this for chaining; call it before the view is built, because initDialogView reads
     * the lesson there.
     */
    fun setLesson(lesson: Lesson): ReserveOkDialog {
        this.lesson = lesson
        return this
    }

    /**
     * Read in initDialogView to choose the button background and whether to request the points
     * detail.
     */
    fun setPayType(payType: LessonPayType): ReserveOkDialog {
        this.payType = payType
        return this
    }

    fun setStudentPoint(studentPoint: String?): ReserveOkDialog {
        this.studentPoint = studentPoint
        return this
    }
}
