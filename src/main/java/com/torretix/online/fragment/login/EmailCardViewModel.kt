/*
 * Sends an email login request and, on success, hands the result to the shared onLoginSuccess
 * flow. Certain server errors trigger one retry against the backup site URL before the error is
 * shown.
 */
package com.torretix.online.fragment.login

import com.torretix.online.R
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.MyXHttp
import com.xuexiang.xhttp2.MyXHttpSDK
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xutil.tip.ToastUtils

class EmailCardViewModel : MBaseLoginViewModel() {

	fun login(email: String, pwd: String) {
		val params = mutableMapOf<String, String>()
		params["email"] = email
		params["passwd"] = pwd

		// On the retry path hideLoading is skipped, so the indicator stays up while login() runs
		// again.
		showLoading()
		ApiKT.login(params, object : TipCallBack<ApiLoginStudent>() {
			override fun onError(e: ApiException) {
				// The same credentials are retried only for codes 5001 to 5010, and only when
				// MyXHttp.getBaseUrl() differs from the backup site URL.
				val url = SettingUtils.getBackupSiteBaseUrl()
				if (MyXHttp.getBaseUrl() != url) {
					if (e.code in 5001..5010) {
						MyXHttpSDK.setBaseUrl(url)
						login(email, pwd)
						return
					}
				}
				hideLoading()
				// Only this exact server message is mapped to the localized login_error toast. Any
				// other error goes to TipCallBack's default handling.
				if ("login_id or passwd is incorrect." == e.message) {
					ToastUtils.toast(ResUtils.getString(R.string.login_error))
				} else {
					super.onError(e)
				}

			}

			override fun onSuccess(res: ApiLoginStudent) {
				onLoginSuccess(res)
				hideLoading()
			}
		})
	}

}
