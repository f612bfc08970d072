/*
 * Handles the reply to a token refresh made while unbinding WeChat: on success it stores the new
 * access token, refresh token and token type, then repeats the unbind through the view model.
 * Refusals, network failures and malformed JSON are only shown as short toasts.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.text.TextUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.ToastUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class RefreshTokenCallback(viewModel: UserProfileViewModel) : Callback {

    private  var viewModel:UserProfileViewModel
    init {
        this.viewModel = viewModel
    }
    override fun onFailure(call: Call ,e: IOException) {
        ToastUtils.showShortSafe(e.message)
    }
    @Throws(IOException::class)
    override fun onResponse(call: Call ,response: Response) {

        val json = response.body?.string()
        // A null body ends the callback without a toast or a retry.
        if (json != null) {
            try {
                val jsonObject = JSONObject(json)
                //刷新token
                if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                    ToastUtils.showShortSafe(jsonObject.getString("msg"))
                } else {
                    // The tokens must be saved before unBindWx runs, because that call reads the
                    // access token from SettingUtils for its request.
                    SettingUtils.setAccessToken(jsonObject.getString("access_token"))
                    SettingUtils.setRefreshToken(jsonObject.getString("refresh_token"))
                    SettingUtils.setAccessTokenType(jsonObject.getString("token_type"))
                    viewModel.unBindWx()
                }
            } catch (e: JSONException) {
                ToastUtils.showShortSafe(e.message)
            }
        }
    }
}
