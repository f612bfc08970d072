/*
 * Shows a confirmation screen for booking a fixed lesson with a teacher. The booking arrives as
 * JSON in the fragment arguments and is bound to the layout. Its map form is used to ask
 * ReserveFixVM for the point cost. Tapping confirm hands the booking to the ViewModel's dialog,
 * and when reserveOK emits, the success page opens with the booking and the returned order. A
 * successful fix-order event on the EventBus then closes the hosting activity.
 */
package com.torretix.online.fragment.reserve

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.FixReserveOk
import com.torretix.online.bean.ReserveData
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentReserveFixLessonBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.MyEventTracker
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.net.JsonUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ReserveFixFragment : MBaseFragment<FragmentReserveFixLessonBinding>() {
    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentReserveFixLessonBinding {
        return FragmentReserveFixLessonBinding.inflate(inflater, container, false)
    }

    override val vm: ReserveFixVM by lazy { ViewModelProvider(this)[ReserveFixVM::class.java] }

    private fun closeActivity() {
        activity?.finish()
        // Zero animation resources make the activity close without a transition.
        activity?.overridePendingTransition(
            0,
            0
        )
    }

    private var reserveData: ReserveData? = null

    private fun initReserveData() {
        val bundle = arguments
        if (bundle != null) {
            // The JSON is stored under the key held in pageName. Missing arguments or a missing
            // key leave reserveData null, and later steps then skip the points request, the
            // confirm dialog and the result page.
            val jsonData: String? = bundle.getString(pageName)
            if (jsonData != null) {
                reserveData =
                    Gson().fromJson(jsonData, ReserveData::class.java)
            }
        }
    }


    private fun openReserveOKPage(ok: FixReserveOk, data: ReserveData) {
        // Both objects travel as JSON strings under "params_key" and "params_fix_order".
        openNewPage(ReserveFixOkPage::class.java,
            Bundle().apply {
                putString("params_key", JsonUtil.toJson(data))
                putString("params_fix_order", JsonUtil.toJson(ok))
            })
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clearing earlier observers keeps a repeated initViewModel from adding a second observer,
        // which would open the result page twice.
        vm.acd.removeObservers(viewLifecycleOwner)
        vm.reserveOK.removeObservers(viewLifecycleOwner)
        vm.acd.observe(viewLifecycleOwner, {
            binding?.let { b ->
                b.crd = it
                // The no-fee tip stays visible only when extra_points is exactly "0pts". For
                // example, "20pts" hides it, and this observer never shows it again.
                if (!TextUtils.equals("0pts", vm.acd.value!!.extra_points)) {
                    binding?.tvNoFeeTips?.visibility = View.GONE
                }
            }
        })

        vm.reserveOK.observe(viewLifecycleOwner, {
            // No page opens if the arguments held no booking.
            reserveData?.let { data ->
                openReserveOKPage(
                    it,
                    data
                )
            }
        })
    }

    override fun initViews() {
        // This has to run first, because the binding, image and points request below all read
        // reserveData.
        initReserveData()
        binding?.let {
            it.rd = reserveData

            val teacher: Teacher? = reserveData?.teacher
            // Prefers imageFile and falls back to image_file when imageFile is null or empty.
            val url = if (TextUtils.isEmpty(teacher?.imageFile)) {
                teacher?.image_file
            } else {
                teacher?.imageFile
            }
            ImageLoader.get().loadImage(
                it.teacherImage,
                url
            )
        }

        reserveData?.getMap()?.let { vm.getFixReservePoints(it) }

        initListeners()
    }

    override fun initListeners() {
        binding?.sButton?.setOnClickListener { v ->
            MyEventTracker.trackReserveEvent(
                MyEventTracker.ACTION_CLICK,
                "Reserve-FixedTeacher-SearchResult-OPEN-ChooseTime-Fixtime-Lesson-Confirm"
            )
            reserveData?.let { vm.showDialogTip(v, it) }
        }
    }

    override fun initTitle(): TitleBar {
        return super.greyTitle()
            .setTitle(R.string.VT_OrderConfirm_ProperTitle)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Only an event that is both a fix order and successful finishes the activity. Other
        // events are ignored.
        if (ebl.isFixOrderNew() && ebl.isSuccess()) {
            closeActivity()
        }
    }
}
