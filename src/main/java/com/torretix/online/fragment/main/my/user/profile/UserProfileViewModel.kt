/*
 * Backs the user profile screen: click handlers open pickers and dialogs that write the chosen
 * values into a Student and its bound labels, and clickSelectOk then sends them to the server. A
 * newly picked profile image is uploaded first, its returned server path is kept in
 * uploadImageFilePath, and then the student update is sent with that path. Unbinding WeChat runs a
 * blocking HTTP call on a worker thread and, when the server answers 401 or 424, refreshes the
 * token through RefreshTokenCallback and tries again. A saved language change logs the user out
 * and restarts at the splash activity.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.app.Dialog
import android.net.Uri
import android.view.View
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torretix.online.R
import com.torretix.online.activity.ActSplash
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.TimeZoneBean
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.ext.exitLogin
import com.torretix.online.ext.updateStudent
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.DateUtil
import com.torretix.online.utils.MMKVUtils
import com.torretix.online.utils.NewCustomDialog
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.torretix.online.utils.UtilsOkhttp
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class UserProfileViewModel : MBaseViewModel {
    /**
     * The fragment whose context, activity, binding, loading indicator and page navigation every
     * handler here relies on.
     */
    val bf: UserProfileFragment

    /**
     * Server path returned by the temporary image upload; once it is set, clickSelectOk no longer
     * uploads the picked image and every later save sends this path.
     */
    var uploadImageFilePath: String? = null

    constructor(bf: UserProfileFragment) {
        this.bf = bf
    }

    /**
     * Parallel lists filled in clickSelectLang, where langNames[i] is shown to the user and
     * langCodes[i] is stored in Student.lang.
     */
    private lateinit var langNames: List<String>
    private lateinit var langCodes: List<String>
    private var chooseLang: Int = 0

    /**
     * Builds the display strings in the same order as the master time zone list, so a string's
     * index is also its index in that list; for offset "+8" and label "Beijing" the entry reads "(
     * GMT +8 ) Beijing".
     */
    private fun getTimeZoneDatas(): ArrayList<String> {
        val timeZoneList: List<TimeZoneBean> = Master.getMasterTimeZone().list
        val timeZoneNames: MutableList<String> = ArrayList<String>()

        for (timeZone in timeZoneList) {
            timeZoneNames.add("( GMT " + timeZone.offset + " ) " + timeZone.label)
        }
        return timeZoneNames as ArrayList<String>
    }

    /**
     * Sends only the fields that are set: a null lang, nickname, birthday or video tool field is
     * left out, while gender_id is always sent.
     */
    private fun httpUpdateStudent(stu: Student) {
        bf.showLoading()

        val paramMap: MutableMap<String, String> = mutableMapOf()
        stu.lang?.let { paramMap.put("lang", it) }
        stu.nickname?.let { paramMap.put("nickname", it) }
        stu.birthday?.let { paramMap.put("birthday", it) }
        paramMap.put("gender_id", stu.gender_id.toString())
        // The time zone is sent only when both isBFCSite and isOFSite are false, the same case in
        // which clickSelectTimeZone lets the student pick one.
        if (!stu.isBFCSite && !stu.isOFSite) {
            stu.time_zone?.let { paramMap.put("time_zone", it) }
        }
        stu.default_video_tool?.let { paramMap.put("video_tool", it) }
        stu.default_video_tool_provider?.let { paramMap.put("default_video_tool_provider", it) }
        if (uploadImageFilePath != null && uploadImageFilePath!!.isNotEmpty()) {
            paramMap.put("image_file", uploadImageFilePath!!)
        }

        ApiKT.updateStudent(paramMap, object : TipCallBack<Student>() {
            override fun onSuccess(t: Student) {
                bf.hideLoading()
                // The stored language is read before the response is saved, so it can be compared
                // with the returned lang below.
                val language = SettingUtils.getStudent().lang
                // Without a logged-in student the rest is skipped, including the success toast and
                // the refresh event, although loading is already hidden.
                val loginStudent = SettingUtils.getLoginStudent() ?: return
                loginStudent.saveStudent(t)
                //清除学生信息缓存
                ApiCache.removeFindStudentCache()
                ToastUtils.toast(bf.getString(R.string.VT_Mine_SaveSuccess))
                //通知全局刷新学生信息
                EventBus.getDefault().updateStudent()
                //语言有变化时退出登录并回到启动页
                if (language != t.lang) {
                    //清除登录信息
                    EventBus.getDefault().exitLogin()
                    ActivityUtils.startActivity(ActSplash::class.java)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                // Loading is hidden after TipCallBack has handled the error itself.
                bf.hideLoading()
            }
        })
    }


    @SingleClick
    fun bindWx(view: View, item: Student) {

        // A bound account gets a confirmation dialog whose confirm button unbinds; otherwise a
        // WeChat authorization request is sent, and this method handles no result.
        if (SettingUtils.isBindWx()) {
            val dialog = NewCustomDialog(bf.context!!)
            dialog.setTitle(bf.getString(R.string.confirm_unbind))
            dialog.setContent(bf.getString(R.string.wx_unbind_warn))
            dialog.setConfirmText(bf.getString(R.string.unbind))
            dialog.setCancelText(bf.getString(R.string.cancel))
            dialog.setCancel { dlog: Dialog? -> bf.mUnBindDialog?.dismiss() }
            dialog.setConfirm { dlog: Dialog? -> unBindWx() }
            dialog.show()
        } else {
            val api: IWXAPI =
                WXAPIFactory.createWXAPI(bf.activity, "YOUR_WX_APP_ID", false)
            val req: SendAuth.Req = SendAuth.Req()
            // The snsapi_userinfo scope asks WeChat for permission to read the user's basic
            // profile.
            req.scope = "snsapi_userinfo"
            req.state = "mibera"
            api.sendReq(req)
        }

    }

    fun unBindWx() {

        // The request blocks, so it runs on a new thread and only the label change is posted back
        // to the UI thread.
        Thread {
            val json = UtilsOkhttp.GetWithToken(
                SettingUtils.getCrmRegisterBaseUrl("app-api/study/profile/unbind") + "?socialType=" + SettingUtils.getSocialType() + "&openid=" + SettingUtils.getOpenid(),
                SettingUtils.getAccessToken()
            )
            try {
                val jsonObject = JSONObject(json)
                // Success needs code 0 and a data value of true; a false data with any other code
                // falls to the last branch and shows msg.
                if (jsonObject.getInt("code") == 0 && !jsonObject.isNull("data") && jsonObject.getBoolean(
                        "data"
                    )
                ) {
                    com.torretix.online.utils.ToastUtils.showShortSafe(bf.getString(R.string.unbind_success))
                    // Clearing the bind flag and the stored WeChat nickname makes the next bindWx
                    // click start a new binding instead of an unbind.
                    SettingUtils.setIsBindWx(false)
                    MMKVUtils.remove("wx_nick_name")
                   bf.activity?.runOnUiThread(Runnable {
                       val binding = bf.binding
                       binding?.tvWx?.setRightString(bf.getString(R.string.no_bind))
                     })
                } else if (jsonObject.getInt("code") == 401 || jsonObject.getInt("code") == 424) {


                    // After a 401 or 424, RefreshTokenCallback stores the new tokens and calls
                    // unBindWx again.
                    Utils.handleRefreshToken(
                        SettingUtils.getRefreshToken(),
                        RefreshTokenCallback(this)
                    )
                } else {
                    com.torretix.online.utils.ToastUtils.showShortSafe(jsonObject.getString("msg"))
                }
            } catch (e: Exception) {
                // Parsing errors and missing keys end here; the toast uses the exception's string
                // when it has no message.
                e.printStackTrace()
                com.torretix.online.utils.ToastUtils.showShortSafe(e.message ?: e.toString())
            }
        }.start()

    }

    @SingleClick
    fun bind(view: View, item: Student) {
        //绑定手机号码
        bf.openNewPage(BindMobileFragmentPage::class.java)
    }

    @SingleClick
    fun clickSelectOk(view: View, stu: Student) {
        // A picked image that has not yet been uploaded goes through uploadImage, which calls
        // httpUpdateStudent itself on success; in every other case the update is sent right away.
        if (bf.mProfileUri != null && uploadImageFilePath == null) {
            bf.mProfileUri?.let { uploadImage(it, stu) }
        } else {
            httpUpdateStudent(stu)
        }
    }

    @SingleClick
    fun changePassword(view: View, item: Student) {
        //修改密码
        bf.openNewPage(UserPasswordFragmentPage::class.java)
    }

    @SingleClick
    fun changeEmail(view: View, item: Student) {
        //绑定邮箱
        bf.openNewPage(BindEmailFragmentPage::class.java)
    }

    @SingleClick
    fun clickSelectStudentImage(view: View, stu: Student?) {
        stu?.let {
            // The result goes back to the fragment under GALLERY_IMAGE_REQ_CODE, cropped to an
            // oval, compressed to at most 1024 KB and limited to 1080 by 1080 pixels.
            ImagePicker.with(bf)
                .crop()
                .cropOval()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .start(bf.GALLERY_IMAGE_REQ_CODE)
        }
    }

    @SingleClick
    fun clickSelectTimeZone(view: View, stu: Student) {
        // Only students on neither site can change their time zone; for the others the click does
        // nothing.
        if (!stu.isBFCSite && !stu.isOFSite) {
            val title = bf.getString(R.string.VT_Regist_Third_TimeZone_Tip)
            val timeZoneList: List<TimeZoneBean> = Master.getMasterTimeZone().list
            val timeZoneNames = getTimeZoneDatas()
            openSearchSelectDialog(title, timeZoneNames)
                .setSelectedListiner { selected, position ->
                    val tvTimeZone = bf.binding?.tvTimeZone
                    if (tvTimeZone != null) {
                        tvTimeZone.setRightString(selected)
                        //按所选位置取对应时区的label
                        val index = timeZoneNames.indexOf(selected)
                        if (index >= 0) {
                            // The label is stored, not the displayed GMT text, and
                            // httpUpdateStudent later sends it as time_zone.
                            stu.time_zone = timeZoneList[index].label
                            tvTimeZone.setTag(stu.time_zone)
                        }
                    }

                }
        }
    }


    @SingleClick
    fun clickSelectLang(view: View, stu: Student) {
        //动态显示下拉框列表数据
        val langs = AppConfig.canSelectLang()
        langNames = langs.map { it.name.toString() }
        langCodes = langs.map { it.key.toString() }
        // indexOf returns -1 when the student's language is not among the selectable ones, and
        // that value is passed on as the initial choice.
        chooseLang = langCodes.indexOf(stu.lang)
        bf.context?.let {
            MaterialDialog.Builder(it)
                .items(langNames)
                .itemsCallbackSingleChoice(
                    chooseLang
                ) { dialog, itemView, which, text ->
                    //下拉框 item 点击监听，保存下拉框当前一行 item 位置
                    chooseLang = which
                    //保存绑定的数据
                    stu.lang = langCodes[which]
                    // Only the student and its label change here; nothing reaches the server until
                    // clickSelectOk.
                    bf.binding?.tvLang?.setRightString(langNames[which])
                    //下拉框索引回调过滤，true才显示所选
                    true
                }
                .positiveText(R.string.QQ_Sure)
                .negativeText(R.string.QQ_Cancle)
                .title(R.string.VT_Mine_PersonMsg_Language)
                .show()
        }
    }

    @SingleClick
    fun clickSelectGender(view: View, stu: Student?) {
        stu?.let { student ->
            bf.context?.let {
                MaterialDialog.Builder(it)
                    .title(R.string.VT_TeacherDetail_Gender)
                    .items(R.array.gender)
                    .itemsCallback { dialog, itemView, position, text ->
                        student.gender = text.toString()
                        // The first gender entry maps to id 1 and any other entry to 2, so
                        // position 1 gives gender_id 2.
                        student.gender_id = if (position == 0) 1 else 2
                        //改了部分数据调用一下 set方法，让MVVM刷新之前的改变
                        bf.refreshStudent(student)
                    }
                    .show()
            }
        }
    }

    fun clickSelectVideoTool(view: View, stu: Student?) {
        stu?.let { student ->
            bf.context?.let {
                MaterialDialog.Builder(it)
                    .title(R.string.VT_Mine_PersonMsg_PickClassType)
                    .items(R.array.videoTool)
                    .itemsCallback { dialog, itemView, position, text ->
                        student.default_video_tool = "classroom"
                        // default_video_tool is always "classroom"; the provider is empty when the
                        // chosen text equals "classroom" and "4" for any other item.
                        student.default_video_tool_provider = if (text == "classroom") "" else "4"
                        //改了部分数据调用一下 set方法，让MVVM刷新之前的改变
                        bf.refreshStudent(student)
                    }
                    .show()
            }
        }
    }

    @SingleClick
    fun clickSelectBirthday(view: View, item: Student) {
        // A missing birthday opens the picker at 1 January 2000.
        val birthday: String = if (item.birthday == null) {
            "2000-01-01"
        } else {
            item.birthday!!
        }
        val calendar: Calendar = DateUtil.strToCalendar(birthday)

        // The chosen date is stored as yyyy-MM-dd text, so 5 March 2001 becomes "2001-03-05", and
        // the fragment then refreshes its binding.
        val pvTime = TimePickerBuilder(view.context) { date: Date, v: View? ->
            item.birthday = date.format("yyyy-MM-dd")
            bf.refreshStudent(item)
        }.build()

        pvTime.setDate(calendar)
        pvTime.show()
    }

    @SingleClick
    fun clickNickname(view: View, stu: Student) {
        bf.nickNameFocus()
    }

    /**
     * Shows the dialog at once and returns the builder, so the caller attaches its selection
     * listener afterwards; both window size factors are 0.9.
     */
    private fun openSearchSelectDialog(title: String, fiterList: List<String>): SerachSelectDialog.Builder {
        val builder = SerachSelectDialog.Builder(bf.context)
        builder.setListData(fiterList)
        builder.setTitle(title)
        val dialog: SerachSelectDialog = builder.show()
        builder.searchBtnOnClick()
        dialog.setDialogWindowAttr(0.9, 0.9, bf.activity)
        return builder
    }

    private fun uploadImage(uri: Uri, stu: Student) {
        // The file comes from the URI's path; if no file is found there, nothing is uploaded, no
        // loading is shown and the student is not updated.
        val imgFile = FileUtils.getFileByPath(uri.path)
        val url = SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload"
        if (imgFile != null) {
            bf.showLoading()
            XHttpHttpServiceImpl().uploadFile(
                false,
                url,
                "src:upload",
                imgFile,
                object : ICallback() {
                    // On failure the error is only printed and loading hidden, so
                    // uploadImageFilePath stays null and the next save tries the upload again.
                    override fun onError(error: Throwable) {
                        error.printStackTrace()
                        bf.hideLoading()
                    }

                    override fun onSuccess(response: String) {

                        val jsonObject = getJson(response)
                        bf.hideLoading()
                        // If the temporary_image_file object or its path is missing, this returns
                        // without updating the student.
                        val data = jsonObject.getAsJsonObject("temporary_image_file") ?: return
                        uploadImageFilePath = data["path"]?.asString ?: return

                        httpUpdateStudent(stu)
                    }
                })
        }
    }

    /**
     * Formats in the device's default locale and builds a new SimpleDateFormat on every call.
     */
    fun Date.format(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
    }

}
