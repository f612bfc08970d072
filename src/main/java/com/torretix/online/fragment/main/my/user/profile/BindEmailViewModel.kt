/*
 * Performs the email-binding requests for BindEmailFragment: one asks the server to send a
 * verification code, and the other submits the address with the code. Both show the fragment's
 * loading indicator first and hide it on both the success and error callbacks. A successful bind
 * writes the new email into the stored student and saves it, pops the screen and posts a
 * "rebind_email" event carrying the address.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.text.TextUtils
import android.view.View
import com.torretix.online.R
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import org.greenrobot.eventbus.EventBus

class BindEmailViewModel(val bf: BindEmailFragment) : MBaseViewModel() {

    /**
     * On an error, or on a body lacking "ok", the send-code button is reset through the fragment
     * so the user can request again. If binding is already null, the reset is skipped.
     */
    fun getBindCode(email:String) {
        bf.showLoading()
        val params = LinkedHashMap<String, String>()
        params["email"] = email
        ApiKT.getEmailCode(params, object : TipCallBack<String>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                bf.binding?.let { bf.resetButton(it)  }
                bf.hideLoading()
            }
            override fun onSuccess(response: String) {
                bf.hideLoading()
                // A body without "ok" means the code was not sent.
                if (!response.contains("ok")) {
                    XToastUtils.toast(R.string.get_email_code_fail)
                    bf.binding?.let { bf.resetButton(it)  }
                }
            }
        })
    }

    /**
     * Email and code are read from the fragment's fields, not from parameters; v is used only to
     * find a fragment to pop once binding succeeds.
     */
    @SingleClick
    fun goBind(v: View) {
        bf.showLoading()
        val params = LinkedHashMap<String, String>()
        params["email"] = "${bf.binding?.tvBindEmail?.text}"
        params["verify_code"] = "${bf.binding?.textCode?.text}"
        ApiKT.bindEmail(params, object : TipCallBack<String>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                bf.hideLoading()
            }
            override fun onSuccess(response: String) {
                bf.hideLoading()
                // Binding needs the body to be exactly "ok", which is stricter than the substring
                // test used for the code request.
                if (!TextUtils.equals("ok", response)) {
                    XToastUtils.toast(R.string.get_email_code_fail)
                } else {
                    XToastUtils.toast(R.string.VT_Mine_PersonMsg_BindSuccess)
                    // The student is saved before the screen is popped and the event posted, so
                    // the stored record already holds the new email when the event goes out.
                    val student = SettingUtils.getStudent()
                    val email = bf.binding?.tvBindEmail?.text
                    student.email ="$email"
                    val loginStudent = SettingUtils.getLoginStudent()
                    loginStudent.saveStudent(student)
                    bf.popToBack()
                    EventBus.getDefault().post(EventBusBean(student.email,"rebind_email"))
                    findBaseFragment(v)?.popToBack()
                }
            }
        })
    }

}
