/*
 * Runs the fixed-teacher reservation steps. getFixReservePoints fetches pricing and publishes it
 * to acd only when canReserve is true. showDialogTip builds a confirmation dialog from that value,
 * and confirming calls goFixReserve, whose result goes to reserveOK and whose error message goes
 * to error. Each request shows loading until its callback runs and is registered through addList.
 */
package com.torretix.online.fragment.reserve

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.torretix.online.R
import com.torretix.online.bean.ApiCanReserveFix
import com.torretix.online.bean.FixReserveOk
import com.torretix.online.bean.ReserveData
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.display.ScreenUtils

class ReserveFixVM : MBaseViewModel() {

    val acd = MutableLiveData<ApiCanReserveFix>()
    val reserveOK = MutableLiveData<FixReserveOk>()

    fun getFixReservePoints(map: Map<String, String>) {
        showLoading()
        addList(ApiKT.getFixReservePoints(map, object : TipCallBack<ApiCanReserveFix>() {
            override fun onSuccess(apiCanReserveFix: ApiCanReserveFix) {
                hideLoading()
                // When canReserve is false, acd keeps its earlier value, which may be none.
                if (apiCanReserveFix.canReserve) {
                    acd.postValue(apiCanReserveFix)
                }
            }
            override fun onError(e: ApiException) {
                super.onError(e)
                hideLoading()
            }
        }))
    }


    // 预约固定教师
    private fun goFixReserve(reserveData: ReserveData) {
        showLoading()
        addList(ApiKT.goFixReserve(reserveData.getMap(), object : TipCallBack<FixReserveOk>() {
            override fun onSuccess(s: FixReserveOk) {
                hideLoading()
                reserveOK.postValue(s)
            }

            override fun onError(e: ApiException) {
                hideLoading()
                // The message goes to the error LiveData from the base class, unlike
                // getFixReservePoints, which delegates to the TipCallBack handler.
                error.postValue(e.message)
            }
        }))
    }

    @SuppressLint("StringFormatInvalid")
    @SingleClick
    fun showDialogTip(v: View, reserveData: ReserveData) {
        // Does nothing if acd has never received a value.
        acd.value?.apply {
            // Integer division, so for example a lesson time id of 60 gives 2.
            val time = reserveData.curriculum!!.getLessonTimeId() / 30

            // Takes the integer before the first "p", for example "150p" gives 150.
            val extra = extra_points.substring(0, extra_points.indexOf("p")).toInt()
            val normal = points.substring(0, points.indexOf("p")).toInt()


            val tipStr = ResUtils.getString(R.string.VT_Order_Proper_Tip)

            // Integer percentage of extra over normal times time; with extra 60, normal 100 and
            // time 2 this is 6000 / 200 = 30.
            val tipText = String.format(tipStr, (extra * 100 / (normal * time)).toString())

            val materialDialog =
                MaterialDialog.Builder(v.context)
                    .content(tipText)
                    .positiveText(R.string.VT_Global_Sure)
                    .negativeText(R.string.VT_Global_Cancel)
                    .negativeColor(ResUtils.getColor(R.color.grey_400))
                    .onPositive { dialog, _ ->
                        goFixReserve(reserveData)
                        dialog.dismiss()
                    }
                    .onNegative { dialog, _ -> dialog.dismiss() }
                    .show()

            // Width is divided before multiplying, so a 1080 px screen gives 270 * 3 = 810 px.
            materialDialog.window?.setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


}
