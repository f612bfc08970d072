/*
 * Adds account rows and profile choices to the settings handlers for SettingsFragmentNew. The
 * bind, email and password rows open their own pages. The WeChat row either confirms and then
 * unbinds on a background thread, or sends a WeChat authorization request to bind. Choosing a
 * video tool, language or time zone changes the Student passed in, updates that row on
 * fragment.binding and sends the profile through httpUpdateStudent. A successful save stores the
 * returned student and, if the language changed, logs out and returns to the splash.
 */
package com.torretix.online.fragment.main.my.setting

import android.view.View
import com.torretix.online.R
import com.torretix.online.activity.ActSplash
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.model.Student
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.ext.exitLogin
import com.torretix.online.ext.updateStudent
import com.torretix.online.fragment.main.my.user.profile.BindEmailFragmentPage
import com.torretix.online.fragment.main.my.user.profile.BindMobileFragmentPage
import com.torretix.online.fragment.main.my.user.profile.UserPasswordFragmentPage
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.NewCustomDialog
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.UtilsOkhttp
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Settings of the CN-site my tab: the account rows of the profile page live here too, and a
 * language, time zone or video tool picked here is saved at once.
 */
class SettingsViewModelNew(val fragment: SettingsFragmentNew) : SettingsViewModel(fragment) {

    @SingleClick
    fun bind(v: View, stu: Student?) {
        fragment.openNewPage(BindMobileFragmentPage::class.java)
    }

    @SingleClick
    fun changeEmail(v: View, stu: Student?) {
        fragment.openNewPage(BindEmailFragmentPage::class.java)
    }

    @SingleClick
    fun changePassword(v: View, stu: Student?) {
        fragment.openNewPage(UserPasswordFragmentPage::class.java)
    }

    @SingleClick
    fun bindWx(v: View, stu: Student?) {
        // The stored bind flag picks the mode: when bound, an unbind confirmation is shown; when
        // unbound, a WeChat authorization starts.
        if (SettingUtils.isBindWx()) {
            val dialog = NewCustomDialog(fragment.requireContext())
            dialog.setTitle(fragment.getString(R.string.confirm_unbind))
            dialog.setContent(fragment.getString(R.string.wx_unbind_warn))
            dialog.setConfirmText(fragment.getString(R.string.unbind))
            dialog.setCancelText(fragment.getString(R.string.cancel))
            dialog.setCancel { it?.dismiss() }
            dialog.setConfirm {
                it?.dismiss()
                // The dialog closes before the unbind request starts.
                unBindWx()
            }
            dialog.show()
        } else {
            val api = WXAPIFactory.createWXAPI(fragment.activity, "YOUR_WX_APP_ID", false)
            val req = SendAuth.Req()
            // Requests the snsapi_userinfo scope. WeChat's login flow returns the state value
            // unchanged with its response.
            req.scope = "snsapi_userinfo"
            req.state = "mibera"
            api.sendReq(req)
        }
    }

    private fun unBindWx() {
        // Runs on a new thread because the request returns its body directly. Only the row text is
        // set back on the UI thread.
        Thread {
            val json = UtilsOkhttp.GetWithToken(
                SettingUtils.getCrmRegisterBaseUrl("app-api/study/profile/unbind") + "?socialType=" + SettingUtils.getSocialType() + "&openid=" + SettingUtils.getOpenid(),
                SettingUtils.getAccessToken()
            )
            try {
                val jsonObject = JSONObject(json)
                // Success needs code 0 and a data value that is present and true. Any other reply
                // shows the server's msg.
                if (jsonObject.getInt("code") == 0 && !jsonObject.isNull("data") && jsonObject.getBoolean("data")) {
                    com.torretix.online.utils.ToastUtils.showShortSafe(fragment.getString(R.string.unbind_success))
                    SettingUtils.setIsBindWx(false)
                    fragment.activity?.runOnUiThread {
                        fragment.binding?.tvWx?.setRightString(fragment.getString(R.string.no_bind))
                    }
                } else {
                    com.torretix.online.utils.ToastUtils.showShortSafe(jsonObject.getString("msg"))
                }
            } catch (e: Exception) {
                // Malformed JSON or a missing key ends here, and the exception message is shown
                // instead.
                e.printStackTrace()
                com.torretix.online.utils.ToastUtils.showShortSafe(e.message ?: e.toString())
            }
        }.start()
    }

    fun clickSelectVideoTool(v: View, stu: Student?) {
        val student = stu ?: return
        val context = fragment.context ?: return
        MaterialDialog.Builder(context)
            .title(R.string.VT_Mine_PersonMsg_PickClassType)
            .items(R.array.videoTool)
            .itemsCallback { _, _, _, text ->
                student.default_video_tool = "classroom"
                // The picked item's text decides the provider: "classroom" gives an empty provider
                // and any other item gives "4". The tool itself is set to "classroom" in both
                // cases.
                student.default_video_tool_provider = if (text == "classroom") "" else "4"
                // The row is updated before the server answers, so it shows the choice even if the
                // save then fails.
                fragment.binding?.tvVideoTool?.setRightString(student.defaultVideoToolString())
                httpUpdateStudent(student)
            }.show()
    }

    @SingleClick
    fun clickSelectLang(v: View, stu: Student?) {
        val student = stu ?: return
        val context = fragment.context ?: return
        val langs = AppConfig.canSelectLang()
        // Names and codes are parallel lists, so one index selects from both.
        val langNames = langs.map { it.name.toString() }
        val langCodes = langs.map { it.key.toString() }
        MaterialDialog.Builder(context)
            .items(langNames)
            .itemsCallbackSingleChoice(langCodes.indexOf(student.lang)) { _, _, which, _ ->
                if (student.lang != langCodes[which]) {
                    student.lang = langCodes[which]
                    fragment.binding?.tvLang?.setRightString(langNames[which])
                    httpUpdateStudent(student)
                }
                true
            }
            .positiveText(R.string.QQ_Sure)
            .negativeText(R.string.QQ_Cancle)
            .title(R.string.VT_Mine_PersonMsg_Language)
            .show()
    }

    @SingleClick
    fun clickSelectTimeZone(v: View, stu: Student?) {
        val student = stu ?: return
        // BFC and OF site students cannot change the time zone here, and httpUpdateStudent also
        // leaves time_zone out for them.
        if (student.isBFCSite || student.isOFSite) return
        val timeZoneList = Master.getMasterTimeZone().list
        // An entry with offset +8 and name X shows as "( GMT +8 ) X". The labels follow
        // timeZoneList's order.
        val names = ArrayList(timeZoneList.map { "( GMT ${it.offset} ) ${it.name}" })
        val builder = SerachSelectDialog.Builder(fragment.context)
        builder.setListData(names)
        builder.setTitle(fragment.getString(R.string.VT_Regist_Third_TimeZone_Tip))
        val dialog = builder.show()
        builder.searchBtnOnClick()
        dialog.setDialogWindowAttr(0.9, 0.9, fragment.activity)
        builder.setSelectedListiner { selected, _ ->
            val index = names.indexOf(selected)
            if (index >= 0) {
                student.time_zone = timeZoneList[index].label
                fragment.binding?.tvTimeZone?.setRightString(selected)
                httpUpdateStudent(student)
            }
        }
    }

    /**
     * Saves the student; a changed language logs out and restarts at the splash in it.
     */
    private fun httpUpdateStudent(stu: Student) {
        // The loading view is hidden on both success and error.
        fragment.showLoading()
        val map = mutableMapOf<String, String>()
        // Only fields that are not null are sent. gender_id is always sent, as text.
        stu.lang?.let { map["lang"] = it }
        stu.nickname?.let { map["nickname"] = it }
        stu.birthday?.let { map["birthday"] = it }
        map["gender_id"] = stu.gender_id.toString()
        // time_zone is left out for BFC and OF site students, matching the guard in
        // clickSelectTimeZone.
        if (!stu.isBFCSite && !stu.isOFSite) {
            stu.time_zone?.let { map["time_zone"] = it }
        }
        stu.default_video_tool?.let { map["video_tool"] = it }
        stu.default_video_tool_provider?.let { map["default_video_tool_provider"] = it }
        ApiKT.updateStudent(map, object : TipCallBack<Student>() {
            override fun onSuccess(t: Student) {
                fragment.hideLoading()
                // Read before saveStudent, so it still holds the language that was in use before
                // this update.
                val oldLang = SettingUtils.getStudent().lang
                // With no logged-in student, nothing is stored, the cache is kept, and no toast or
                // event is sent.
                val loginStudent = SettingUtils.getLoginStudent() ?: return
                loginStudent.saveStudent(t)
                // The cached student lookup is dropped, so the next lookup fetches the saved
                // values.
                ApiCache.removeFindStudentCache()
                ToastUtils.toast(fragment.getString(R.string.VT_Mine_SaveSuccess))
                // updateStudent is posted before exitLogin, so listeners see the new profile
                // before logout. For example, a change from "en" to "ja" posts both events and
                // opens ActSplash.
                EventBus.getDefault().updateStudent()
                if (oldLang != t.lang) {
                    EventBus.getDefault().exitLogin()
                    ActivityUtils.startActivity(ActSplash::class.java)
                }
            }

            override fun onError(e: ApiException) {
                // The base handling runs first, then loading is hidden, so the loading view does
                // not outlast the failed request.
                super.onError(e)
                fragment.hideLoading()
            }
        })
    }
}
