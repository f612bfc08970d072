/*
 * Runs the network side of phone login. sendCode posts the mobile number and tel_code_id, then
 * publishes the returned site_id through siteID for the fragment to resolve into a url. login
 * points the HTTP client at that url, posts the site, dialing code, mobile and code to an endpoint
 * chosen by locale, and hands any returned token to findStudent. findStudent fetches the student
 * record only when TokenUtils accepts the token. Loading is shown in login and hidden in each
 * callback.
 */
package com.torretix.online.fragment.login

import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.TokenUtils
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xhttp2.MyXHttpSDK
import com.xuexiang.xhttp2.exception.ApiException

class PhoneCardViewModel : MBaseLoginViewModel() {
    /**
     * login uses this one or the CN endpoint below, depending on AppConfig.isChinese.
     */
    private val LOGINURL = "https://api.example/public/v1/login/mobile_code_global/login"
    private val LOGINURL_CN = "https://cn-api.example/public/v1/login/mobile_code_global/login"

   /**
    * Set with postValue from the network callback, which is allowed from any thread. The fragment
    * observes it to fill in the site.
    */
   val siteID:MutableLiveData<String> = MutableLiveData()

    fun findStudent(token: String) {
        // Stops here, without fetching the student, when TokenUtils does not accept the token.
        if (TokenUtils.handleLoginSuccess(token)) {
            ApiKT.findStudent(object : TipCallBack<ApiLoginStudent>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    hideLoading()
                }

                override fun onSuccess(res: ApiLoginStudent) {
                    // Hands the student record on before the loading indicator is cleared.
                    onLoginSuccess(res)
                    hideLoading()
                }
            })
            ApiUtils.findStudent()
        }
    }

    fun login(site: PhoneCardFragment.LoginSite, phone: String, code: String) {
        // The base url is set before the request is built, using the url the fragment resolved
        // from siteID.
        MyXHttpSDK.setBaseUrl(site.url)
        showLoading()
        // A LinkedHashMap keeps the parameters in the order they are inserted.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["site_id"] = site.siteId.toString()
        map["tel_code_id"] = site.telCodeId
        map["mobile"] = phone
        map["code"] = code
        ApiSite.cpzhLogin(
            if (AppConfig.isChinese()) LOGINURL_CN else LOGINURL,
            map,
            object : ICallback() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }

                override fun onSuccess(json: String) {
                    hideLoading()
                    // Only a response that passes isSuccess is parsed for its token. Any other
                    // response goes to showError unchanged.
                    if (isSuccess(json)) {
                        val token = getJson(json)["token"].asString
                        findStudent(token)
                    } else {
                        showError(json)
                    }
                }
            })
    }

    fun sendCode(mobile: String, telCodeId: String) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["mobile"] = mobile
        map["tel_code_id"] = telCodeId
        ApiSite.cpzhSendCodeForLogin(
            map,
            object : ICallback() {
                override fun onSuccess(json: String) {
                    if (isSuccess(json)) {
                        val siteResponse = getJson(json)
                        // Reads site_id as a string from the parsed body, which login later sends
                        // back as the site_id parameter.
                        val siteId = siteResponse["site_id"].asString
                        siteID.postValue(siteId)
                    } else {
                        showError(json)
                    }
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    // Shows the error as a toast on top of the base class's own handling.
                    XToastUtils.error(error)
                    hideLoading()
                }
            })
    }
}
