/*
 * Drives binding a phone number to the account in two steps: asking the server to send a
 * verification code, then submitting that code with the number. Every UI effect goes through the
 * fragment held in bf: the loading indicator, the view binding, its resources and its navigation.
 * The send-code button's countdown is stopped and its label restored whenever sending fails. A
 * successful bind saves the new number into the stored student, posts it on the EventBus tagged
 * "rebind_mobile" and leaves the screen.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.view.View
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xaop.annotation.SingleClick
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BindMobileViewModel(val bf: BindMobileFragment) : MBaseViewModel() {
    fun getBindCode(phone: String, telCodeId: String) {
        bf.showLoading()
        val map = hashMapOf(
                "mobile" to phone,
                "tel_code_id" to telCodeId
        )
        ApiSite.bindMobileSendCode(map, object : ICallback() {
            override fun onSuccess(result: String) {
                bf.hideLoading()
                // Server replies are handled on the activity's UI thread; if the fragment has no
                // activity (null), nothing is shown.
                bf.activity?.runOnUiThread {
                    if (isSuccess(result)) {
                        XToastUtils.toast("发送成功")
                    } else {
                        XToastUtils.toast(JSONObject(result).getString("error"))
                        // Stopping the countdown and restoring the label lets the user ask for a
                        // new code straight away.
                        bf.binding?.btSendCode?.cancelCountDown()
                        bf.binding?.btSendCode?.text = bf.resources.getString(R.string.GetVerCode)
                    }
                }
            }

            // A transport failure resets the button just like a server-side error.
            override fun onError(e: Throwable) {
                bf.hideLoading()
                bf.binding?.btSendCode?.cancelCountDown()
                bf.binding?.btSendCode?.text = bf.resources.getString(R.string.GetVerCode)
                XToastUtils.toast("发送验证码失败")
            }

        })
    }

    @SingleClick
    fun goBind(v: View) {
        bf.showLoading()
        // A null binding sends an empty map; tel_code_id is read from the telCode view's tag, so
        // that tag must be set before binding.
        val map = bf.binding?.let {
            hashMapOf(
                "code" to it.textCode.text.toString(),
                "mobile" to it.tvBindMobile.text.toString(),
                "tel_code_id" to it.telCode.tag.toString()
            )
        } ?: linkedMapOf()
        ApiSite.bindMobile(map, object : ICallback() {
            override fun onError(e: Throwable) {
                bf.hideLoading()
                XToastUtils.toast("绑定失败")
            }

            override fun onSuccess(result: String) {
                bf.activity?.runOnUiThread {
                    bf.hideLoading()
                    if (isSuccess(result)) {
                        XToastUtils.toast("绑定成功")
                        // Updates the cached student with the bound number and persists it, then
                        // broadcasts the number before popping back.
                        val student: Student = SettingUtils.getStudent()
                        student.mobile = bf.binding?.tvBindMobile?.text.toString()
                        SettingUtils.getLoginStudent().saveStudent(student)
                        EventBus.getDefault().post(EventBusBean(student.mobile, "rebind_mobile"))
                        bf.popToBack()
                    } else {
                        XToastUtils.toast(JSONObject(result).getString("error"))
                    }
                }
            }

        })
    }

}
