/*
 * Shows the confirmation screen after a fixed-teacher reservation succeeds. initData decodes two
 * JSON strings, stored in a bundle under pageName in the arguments, into reserveData and
 * fixReserveOk. initViews binds reserveData to the layout, loads the teacher photo, starts a timer
 * that closes the teacher search page and posts a new-fixed-order event. Each button logs a
 * tracking event and then closes the search page and this activity, with the home button also
 * switching to home tab 0. The lesson views open the lesson detail page for the first lesson
 * before closing both pages on a shorter timer.
 */
package com.torretix.online.fragment.reserve

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.FixReserveOk
import com.torretix.online.bean.ReserveData
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLessonReserveOkBinding
import com.torretix.online.ext.changeHomeTab
import com.torretix.online.ext.newFixOrder
import com.torretix.online.fragment.lesson.LessonDetailFragment
import com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.QCountDownTimer
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.net.JsonUtil
import org.greenrobot.eventbus.EventBus

open class ReserveFixOkFragment : MBaseFragment<FragmentLessonReserveOkBinding>() {

    /**
     * Filled only by initData and stays null when the nested bundle is missing; it is bound to the
     * layout as rd.
     */
    private var reserveData: ReserveData? = null
    /**
     * Reservation result; goLesson takes the first entry of its lesson list.
     */
    private var fixReserveOk: FixReserveOk? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    override val vm: ReserveFixOkVM by lazy { ViewModelProvider(this).get(ReserveFixOkVM::class.java) }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup) = FragmentLessonReserveOkBinding.inflate(inflater, container, false)

    companion object {
        // PARAMS_KEY holds ReserveData JSON and PARAMS_FIX_ORDER holds FixReserveOk JSON, both
        // inside the bundle stored under pageName.
        const val PARAMS_KEY = "params_key"
        const val PARAMS_FIX_ORDER = "params_fix_order"

    }

    /**
     * Removes the left image and clears the bar's click listener, so the title bar only shows the
     * success text.
     */
    override fun initTitle(): TitleBar = super.greyTitle().apply {
        setTitle(R.string.VT_Order_OrderSuc)
        setLeftImageDrawable(null)
        setOnClickListener(null)
    }


    private fun closeActivity() {
        activity?.apply {
            finish()
            // Passing 0 for both animations finishes the activity with no exit transition.
            overridePendingTransition(0, 0)
        }
    }

    /**
     * 关闭 SearchPageTeacherFixFragment
     */
    private fun closeOtherActivity() {
        SearchPageTeacherFixFragment.closeActivity()
    }


    override fun initViews() {
        // Must run before the binding code below, which reads reserveData.
        initData()

        binding?.let {
            it.rd = reserveData

            val teacher = reserveData?.teacher
            // Uses imageFile unless it is null or empty, then falls back to image_file; for
            // example, imageFile "" and image_file "a.png" loads "a.png".
            val url = if (TextUtils.isEmpty(teacher?.imageFile)) teacher?.image_file else teacher?.imageFile
            ImageLoader.get().loadImage(it.teacherImage, url)
        }

        // 延时关闭
        object : QCountDownTimer(1000) {
            override fun onFinish() {
                closeOtherActivity()
            }
        }.start()

        // Posts through the newFixOrder extension on the default bus.
        EventBus.getDefault().newFixOrder()

    }

    override fun initListeners() {


        binding?.goHome?.setOnClickListener {
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Successful-Home")
            closeOtherActivity()
            closeActivity()
            // Only this button switches to home tab 0; the reserve button just closes the pages.
            EventBus.getDefault().changeHomeTab(0)
        }

        binding?.goReserve?.setOnClickListener {
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Successful-Reserve")
            closeOtherActivity()
            closeActivity()
        }

        // Both the lesson card and the lesson button open the same detail page.
        binding?.lessonView?.setOnClickListener { goLesson(it) }

        binding?.goLesson?.setOnClickListener { goLesson(it) }

    }

    private fun initData() {

        // If the arguments or the nested bundle are absent, both fields keep their null values.
        arguments?.getBundle(pageName)?.apply {
            val params = getString(PARAMS_KEY)
            val fix = getString(PARAMS_FIX_ORDER)
            // Gson returns null for a null string, so a missing key leaves the field null.
            reserveData = Gson().fromJson(params, ReserveData::class.java)
            fixReserveOk = Gson().fromJson(fix, FixReserveOk::class.java)
        }
    }



    /**
     * SingleClick drops rapid repeat clicks so the detail page is opened once.
     */
    @SingleClick
    fun goLesson(view: View) {
        val lessons = fixReserveOk?.getlessons()
        // lesson is null when fixReserveOk or its lesson list is null, otherwise it is the first
        // lesson.
        val lesson = fixReserveOk?.takeIf { lessons != null }?.let { lessons!![0] }
        MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Successful-Detail")
        // The lesson is passed as JSON under LessonDetailFragment.PARAMS_KEY.
        openNewPage(LessonDetailFragment::class.java, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson))

        // 延时关闭
        object : QCountDownTimer(500) {
            // Closing waits for the timer so the detail page is started before this activity
            // finishes.
            override fun onFinish() {
                closeOtherActivity()
                closeActivity()
            }
        }.start()
    }


}
