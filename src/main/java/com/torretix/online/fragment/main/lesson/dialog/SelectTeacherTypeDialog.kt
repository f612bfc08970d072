/*
 * A bottom-sheet dialog lets the user pick teacher filters for gender, points and one extra option
 * (bookmarked or taken), all kept in a single SelectTeacherTypeBean. The caller sets the stored
 * ids through setType, and initView then turns those ids into display strings by matching them
 * against the option views' tags. Each option click goes to the view model, which posts the
 * clicked TextView. The observers here toggle the matching id and string pair, then rebind the
 * bean. Confirm hands the bean to onCommonCallBackListener, reset clears it and close dismisses,
 * and each of these also sends a tracking event whose name depends on isFix.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.torretix.online.R
import com.torretix.online.databinding.DialogSelectTeacherTypeLayoutBinding
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.RuleTipUtils
import com.torretix.online.widget.dialog.CustomizeDialog

import java.util.LinkedHashMap

class SelectTeacherTypeDialog : CustomizeDialog<DialogSelectTeacherTypeLayoutBinding>() {

    /**
     * Created lazily and scoped to this dialog through ViewModelProvider(this); the vm override
     * below exposes this same instance to the base class and the layout.
     */
    private val viewModel: SelectTeacherTypeDialogVM by lazy {
        ViewModelProvider(this). get(SelectTeacherTypeDialogVM::class.java)
    }

    /**是否是固定老师 埋点用*/
    private var isFix = false
    /**
     * The one selection object shared by the layout binding, the click observers and the confirm
     * callback. Confirm hands this same instance to the caller.
     */
    private val teacherType = SelectTeacherTypeBean()

    /**
     * Fills the display strings for ids that came from setType, so setType must run before
     * initView for them to show. Each id is compared by equals with a view's tag, so a tag only
     * matches if it is a String with the same value. For example, if genderId equals
     * genderFemale's tag, genderString becomes that view's text; an empty or unmatched id gives
     * "".
     */
    private fun initDataView() {
        with(binding){
            // With no binding yet, the strings stay as they are.
            this?:return
            teacherType.also {
                it.genderString = when (it.genderId) {
                    genderMale.tag -> {
                        genderMale.text.toString()
                    }
                    genderFemale.tag -> {
                        genderFemale.text.toString()
                    }
                    else -> {
                        ""
                    }
                }
                it.pointString = when (it.pointId) {
                    points5.tag -> {
                        points5.text.toString()
                    }
                    points25.tag -> {
                        points25.text.toString()
                    }
                    points40.tag -> {
                        points40.text.toString()
                    }
                    points50.tag -> {
                        points50.text.toString()
                    }
                    points60.tag -> {
                        points60.text.toString()
                    }
                    points70.tag -> {
                        points70.text.toString()
                    }
                    points80.tag -> {
                        points80.text.toString()
                    }
                    points90.tag -> {
                        points90.text.toString()
                    }
                    points100.tag -> {
                        points100.text.toString()
                    }
                    points110.tag -> {
                        points110.text.toString()
                    }
                    points120.tag -> {
                        points120.text.toString()
                    }
                    else -> {
                        ""
                    }
                }
                it.otherString = when (it.other) {
                    bookmarked.tag -> {
                        bookmarked.text.toString()
                    }
                    taken.tag -> {
                        taken.text.toString()
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
    }

    /**
     * Places the window at the bottom, sizes it to its content, uses the slide animation style and
     * lets a tap outside close it.
     */
    private fun initDialog() {
        setGravity(Gravity.BOTTOM)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowAnimations(R.style.DialogAnimation)
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * Binding vm routes the layout's click handlers to the view model, and binding bean drives
     * which options look selected; the question icon opens the points rule tip.
     */
    private fun initDialogView() {
        with(binding) {
            this ?: return
            this.vm = this@SelectTeacherTypeDialog.vm
            this.bean = teacherType
            pointQuestionTip.setOnClickListener { v: View -> RuleTipUtils.showPTSTipDialog(v) }
        }
    }

    /**
     * Window setup comes first, then binding, then the display strings are derived from the ids
     * already stored in teacherType.
     */
    override fun initView() {
        initDialog()
        initDialogView()
        initDataView()
    }

    /**
     * Existing observers for this lifecycle owner are removed before observing again, so a second
     * call does not attach duplicates that would fire callbacks and tracking events twice.
     */
    override fun initViewModel() {
        super.initViewModel()
        with(this@SelectTeacherTypeDialog.vm) {
            pointsType.removeObservers(viewLifecycleOwner)
            genderType.removeObservers(viewLifecycleOwner)
            otherType.removeObservers(viewLifecycleOwner)
            sureSelect.removeObservers(viewLifecycleOwner)
            clearSelect.removeObservers(viewLifecycleOwner)
            isClosed.removeObservers(viewLifecycleOwner)

            // The posted value is ignored; any emission logs the close event and dismisses.
            isClosed.observe(viewLifecycleOwner) { t: Boolean? ->
                if (isFix) {
                    MyEventTracker.trackReserveEvent(
                        MyEventTracker.ACTION_CLICK,
                        "Reserve-FixedTeacher-Option-Close"
                    )
                } else {
                    MyEventTracker.trackReserveEvent(
                        MyEventTracker.ACTION_CLICK,
                        "Reserve-Teacher-Option-Close"
                    )
                }
                dismiss()
            }
            // Logs confirm, passes the current selection to the caller and closes.
            sureSelect.observe(viewLifecycleOwner) { t: Boolean? ->
                run {
                    if (isFix) {
                        MyEventTracker.trackReserveEvent(
                            MyEventTracker.ACTION_CLICK,
                            "Reserve-FixedTeacher-Option-Confirm"
                        )
                    } else {
                        MyEventTracker.trackReserveEvent(
                            MyEventTracker.ACTION_CLICK,
                            "Reserve-Teacher-Option-Confirm"
                        )
                    }
                    // Skipped when no listener is set; the caller reads the bean from the map
                    // under the "teacherType" key.
                    onCommonCallBackListener?.run {
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["teacherType"] = teacherType
                        onCallBack(map)
                    }
                    dismiss()
                }
            }
            clearSelect.observe(viewLifecycleOwner) { t: Boolean? ->
                if (isFix) {
                    MyEventTracker.trackReserveEvent(
                        MyEventTracker.ACTION_CLICK,
                        "Reserve-FixedTeacher-Option-Reset"
                    )
                } else {
                    MyEventTracker.trackReserveEvent(
                        MyEventTracker.ACTION_CLICK,
                        "Reserve-Teacher-Option-Reset"
                    )
                }
                // Clearing mutates the shared bean, and reassigning it to the binding makes the
                // layout show the cleared state.
                teacherType.clear()
                binding?.bean = teacherType
            }
            // Tapping the selected option again deselects it. If pointId equals the tapped view's
            // tag A, both fields become ""; tapping a view tagged B instead stores B and that
            // view's text. The gender and other observers below follow the same rule.
            pointsType.observe(viewLifecycleOwner) { t: TextView ->
                teacherType.run {
                    if (pointId == t.tag.toString()) {
                        pointId = ""
                        pointString = ""
                    } else {
                        pointId = t.tag.toString()
                        pointString = t.text.toString()
                    }
                }
                // The same object is reassigned so the binding refreshes after the in-place
                // change.
                binding?.bean = teacherType
            }
            genderType.observe(viewLifecycleOwner) { t: TextView ->
                teacherType.run {
                    if (genderId == t.tag.toString()) {
                        genderId = ""
                        genderString = ""
                    } else {
                        genderId = t.tag.toString()
                        genderString = t.text.toString()
                    }
                }
                binding?.bean = teacherType
            }
            otherType.observe(viewLifecycleOwner) { t: TextView ->
                teacherType.run {
                    if (other == t.tag.toString()) {
                        other = ""
                        otherString = ""
                    } else {
                        other = t.tag.toString()
                        otherString = t.text.toString()
                    }
                }
                binding?.bean = teacherType
            }
        }
    }

    /**
     * Null arguments become "". Only the ids are set here; initDataView derives the matching
     * strings later.
     */
    fun setType(gender: String?, point: String?, other: String?) {
        teacherType.run {
            genderId = gender?:""
            pointId = point?:""
            this.other = other?:""
        }
    }

    /**
     * Inflates without attaching to the container.
     */
    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogSelectTeacherTypeLayoutBinding {
        return DialogSelectTeacherTypeLayoutBinding.inflate(inflater, container, false)
    }

    override val vm: SelectTeacherTypeDialogVM
        get() = viewModel

    /**
     * Only changes which tracking event names are sent.
     */
    fun setIsFix(isFix: Boolean) {
        this.isFix = isFix
    }
}
