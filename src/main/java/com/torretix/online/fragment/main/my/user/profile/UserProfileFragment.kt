/*
 * Fills and edits the signed-in student's profile screen from a Student, taken from refreshStudent
 * or else rebuilt from the JSON kept by AppConfig. initViews is the hub: it binds the bean and
 * view model, fills each row, then hands off to helpers for time zone, avatar, nickname editor,
 * site account, WeChat, dialog and the LINE login button. Later changes come by three routes:
 * onActivityResult for a picked gallery image and for the LINE login result, which is sent to the
 * server for binding; EventBus messages for a rebound mobile, email or WeChat; and server
 * callbacks that update the LINE and mobile rows. Nickname typing flows straight into the bound
 * Student through a text watcher.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.linecorp.linesdk.LoginDelegate
import com.linecorp.linesdk.LoginListener
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.linesdk.widget.LoginButton
import com.torretix.online.R
import com.torretix.online.bean.SiteAccount
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.TimeZoneBean
import com.torretix.online.bean.model.LineBindingResponse
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.databinding.FragmentProfileBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.NewCustomDialog
import com.torretix.online.utils.QTextWatcher
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.display.DensityUtils
import com.xuexiang.xutil.net.JsonUtil
import java.util.Arrays

open class UserProfileFragment : MBaseFragment<FragmentProfileBinding>() {
    /**
     * Set by refreshStudent or by initViews from AppConfig; initStudentImage and the other helpers
     * read it directly, so they must run only after one of those has assigned it.
     */
    lateinit var student: Student
    /**
     * Compared against requestCode in onActivityResult; a gallery pick must be started with this
     * same code for its Uri to be picked up.
     */
    val GALLERY_IMAGE_REQ_CODE = 0x66
    /**
     * Rebuilt on every initViews call and null while the fragment has no context.
     */
    var mUnBindDialog: NewCustomDialog? = null

    /**
     * Copies each edit into the bound Student's nickname, so the bean always holds the typed
     * value.
     */
    private val nicknameWatcher = object : QTextWatcher() {
        override fun afterTextChanged(edit: Editable?) {
            binding?.bean?.nickname = edit.toString()
        }
    }

    /**
     * Assigned only when getSiteAccount succeeds; initSiteAccount checks isInitialized so the
     * fetch stops once an account is loaded.
     */
    private lateinit var siteAccount: SiteAccount

    /**
     * Looked up in initLine; the tvChangeLine row forwards its click here with performClick when
     * LINE can be connected.
     */
    var loginButton:LoginButton? = null

    /**
     * Created on first access, which happens when initViews binds it into the layout through
     * getVM.
     */
    override val vm: UserProfileViewModel by lazy {
        UserProfileViewModel(this)
    }

    /**
     * Set from the gallery result and preferred over student.image_file when the avatar is loaded.
     */
    var mProfileUri: Uri? = null
        private set

    /**
     * Captures the userImg row at call time and shows the loaded drawable as that SuperTextView's
     * right drawable; when the load is cleared it shows the placeholder instead.
     */
    private fun getCustomTarget(): CustomTarget<Drawable> {
        val view: SuperTextView? = binding?.userImg
        return object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                view?.setRightTvDrawableRight(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                view?.setRightTvDrawableRight(placeholder)
            }
        }
    }

    private fun getRequestOptions(): BaseRequestOptions<*> {
        val options = RequestOptions()
        options.transform(CircleCrop())
        options.placeholder(R.drawable.student_icon)
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        return options
    }

    /**
     * A null argument keeps the current student but still redraws; if no student was ever set,
     * initViews falls back to AppConfig.
     */
    fun refreshStudent(student: Student?) {
        if (student != null) {
            this.student = student
        }
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY_IMAGE_REQ_CODE) {
            // With no returned data this becomes null, so initStudentImage falls back to
            // student.image_file.
            mProfileUri = data?.data
            initStudentImage()
        }

        // Result of the LINE login started by the login button
        val result = LineLoginApi.getLoginResultFromIntent(data)
        // The LINE result is read after the gallery branch whatever the requestCode; only a
        // response code named SUCCESS leads to the server binding call.
        if (result.getResponseCode().name.equals("SUCCESS")) {
            val params = mutableMapOf<String, String>()
            // The token is added only when the whole credential chain is non-null; otherwise the
            // params map is sent empty.
            result.getLineCredential()?.getAccessToken()?.getTokenString()?.let {
                params["access_token"] = it
            }
            ApiKT.goLineConnect(params, object : TipCallBack<LineBindingResponse>(){
                override fun onError(e: ApiException?) {
                    super.onError(e)
                }

                // Refreshes the LINE row from the server's binding: avatar through Glide, display
                // name on top and masked user id below.
                override fun onSuccess(res: LineBindingResponse) {
                    context?.let { context ->
                        binding?.tvChangeLine?.getRightIconIV()?.let {
                            Glide.with(context).load(res.data?.lineBinding?.imageFile).into(it)
                        }
                    }
                    binding?.tvChangeLine?.let { changeLine ->
                        changeLine.setRightTopString(res.data?.lineBinding?.displayName)
                        changeLine.setRightBottomString(res.data?.lineBinding?.userIdMasked)
                    }
                }
            })
        }
    }

    /**
     * Acts only on successful events: a rebound mobile updates the mobile row, a rebound email
     * updates both email rows with the event bean's text, and "bind_success" reads the WeChat
     * nickname from SettingUtils rather than from the event.
     */
    override fun onMessageEvent(data: EventBusBean<*>?) {
        super.onMessageEvent(data)
        data?.let {
            if (it.isSuccess()) {
                if (it.isRebindMobile()) {
                    binding?.tvBindMobile?.setRightString(it.bean.toString())
                }
                if (it.isRebindEmail()) {
                    binding?.tvEmile?.setRightString(it.bean.toString())
                    binding?.tvChangeEmile?.setRightString(it.bean.toString())
                }
                if (TextUtils.equals(it.type, "bind_success")) {
                    binding?.tvWx?.setRightString(SettingUtils.getWxNickName())
                }
            }
        }
    }

    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(R.string.VT_Mine_PersonMsg_Title)
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    private fun getVM(): UserProfileViewModel {
        return vm
    }

    /**
     * Redraws every row from student; safe to call again, as refreshStudent does, because the
     * nickname watcher and site account fetch guard against repeats.
     */
    override fun initViews() {
        if (!this::student.isInitialized) {
            // With no student set and none stored in AppConfig, nothing is bound and the screen
            // stays unfilled.
            val jsonStudent = AppConfig.getStudent() ?: return
            // AppConfig's stored object is serialized with JsonUtil and parsed back by Gson to get
            // a typed Student.
            student = Gson().fromJson(JsonUtil.toJson(jsonStudent), Student::class.java)
        }
        binding?.let {
            it.bean = student
            it.vm = getVM()
            // Fixes the avatar icon height at 40dp, converted to pixels for the current screen
            // density.
            it.userImg.getRightIconIV()?.layoutParams?.height = DensityUtils.dp2px(context, 40f)
            it.tvLang.setRightString(AppConfig.getLangString())
            // The login-id row is hidden outside the MibeRa app but is still filled and styled
            // below.
            if (!AppConfig.isMibeRaApp()) {
                it.tvEmile.visibility = View.GONE
            }
            it.tvEmile.setRightString(student.loginId)
            it.tvChangeEmile.setRightString(student.email)
            it.tvEmile.setBackgroundColor(ResUtils.getColor(R.color.grey_50))
            it.tvGender.setRightString(student.genderString())
            it.tvBirthday.setRightString(student.birthday)
            it.tvVideoTool.setRightString(student.defaultVideoToolString())
            // LINE row has three states: bound == 1 shows the linked account and a click offers
            // unbinding; otherwise canConnect == 1 shows the bind prompt and a click starts LINE
            // login; with neither, or a null line_binding, the row keeps its layout state.
            if (student.line_binding?.bound == 1) {
                it.tvChangeLine.setVisibility(View.VISIBLE)
                context?.let {context ->
                    binding?.tvChangeLine?.getRightIconIV()?.let {
                        Glide.with(context).load(student.line_binding?.imageFile).into(it)
                    }
                }
                binding?.tvChangeLine?.setRightTopString(student.line_binding?.displayName)
                binding?.tvChangeLine?.setRightBottomString(student.line_binding?.userIdMasked)
                it.tvChangeLine.setOnClickListener {
                    unBindLine()
                }
            } else if (student.line_binding?.canConnect == 1) {
                it.tvChangeLine.setVisibility(View.VISIBLE)
                it.tvChangeLine.setRightString(getString(R.string.bind_line))
                it.tvChangeLine.setOnClickListener {
                    loginButton?.performClick()
                }
            }
            // A null time zone is looked up as an empty label.
            initTimeZone(student.time_zone ?:"")
            initStudentImage()
            initEditView(student.nickname)
            initStudentImage()
            initSiteAccount()
            initWx()
            initDialog()
            initLine()
        }
    }

    private fun initDialog() {
        mUnBindDialog = context?.let { NewCustomDialog(it) }
    }

    private fun initStudentImage() {
        Glide
            .with(this)
            .load(mProfileUri ?: student.image_file)
            .apply(getRequestOptions())
            .into(getCustomTarget())
    }

    /**
     * Looks the label up in the master time zone list; for example a bean with offset 9 and label
     * "Tokyo" shows "( GMT 9 ) Tokyo" with tag "Tokyo", while no match clears both text and tag
     * and a non-TimeZoneBean result leaves the row unchanged.
     */
    private fun initTimeZone(time_zone: String) {
        val labelToBean = Master.getMasterTimeZone().getLabelToBean(time_zone)
        if (labelToBean == null) {
            binding?.tvTimeZone?.setRightString("")
            binding?.tvTimeZone?.tag = ""
        } else if (labelToBean is TimeZoneBean) {
            val offset = labelToBean.offset.toString()
            val label = labelToBean.label
            binding?.tvTimeZone?.setRightString("( GMT $offset ) $label")
            binding?.tvTimeZone?.tag = label
        }

        // BFC and OF site students get a different arrow icon and the same grey background as the
        // login-id row.
        if (student.isBFCSite || student.isOFSite) {
            binding?.tvTimeZone?.setRightIcon(R.drawable.icon_arrow_right_null)
            binding?.tvTimeZone?.setBackgroundColor(ResUtils.getColor(R.color.grey_50))
        }
    }

    /**
     * Styles the nickname edit text to hug the right edge and fills it with the student's
     * nickname.
     */
    private fun initEditView(label: String?) {
        binding?.tvNickname?.let {
            it.centerEditText?.let { editText ->
                editText.ellipsize = TextUtils.TruncateAt.END
                editText.layoutParams.width =  LinearLayout.LayoutParams.WRAP_CONTENT
                // Padding values are raw pixels, not dp.
                editText.setPadding(0, 10, 1, 10)
                editText.gravity = Gravity.END
                editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                editText.clearFocus()
                // The watcher is removed before setText so filling the field is not written back
                // into the bean, and re-added after, so repeated initViews calls never stack
                // duplicate watchers.
                editText.removeTextChangedListener(nicknameWatcher)
                editText.setText(label)
                editText.addTextChangedListener(nicknameWatcher)
            }
        }
    }

    /**
     * Moves focus to the nickname field and asks for the soft keyboard with SHOW_IMPLICIT; does
     * nothing when the binding or edit text is absent.
     */
    fun nickNameFocus(){
        val editText: EditText? = binding?.tvNickname?.centerEditText
        editText?.let {
            it.requestFocus()
            val imm: InputMethodManager? = it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Configures the LINE SDK LoginButton with this fragment, app-to-app login and the PROFILE
     * scope only, so the login result comes back through this fragment's onActivityResult, where
     * the binding is done.
     */
    private fun initLine(){
        loginButton = findViewById(R.id.line_login_btn) as LoginButton?
        loginButton?.setFragment(this)
        loginButton?.setChannelId("YOUR_LINE_CHANNEL_ID")
        loginButton?.enableLineAppAuthentication(true)
        loginButton?.setAuthenticationParams(
            LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE))
                .build()
        )
        loginButton?.setLoginDelegate(LoginDelegate.Factory.create())
        loginButton?.addLoginListener(object : LoginListener {
            override fun onLoginSuccess(result: LineLoginResult) {
            }
            override fun onLoginFailure(result: LineLoginResult?) {
            }
        })
    }
    /**
     * On the CN app shows the mobile row with student.tel; on the listed sites it also fetches the
     * site account, whose success overwrites that row with student.mobile.
     */
    private fun initSiteAccount() {
        if (!this::siteAccount.isInitialized) {
            if (AppConfig.isCNApp()) {
                binding?.tvBindMobile?.visibility = View.VISIBLE
                binding?.tvBindMobile?.setRightString(student.tel)
            }
            if (AppConfig.isCNSite() || AppConfig.isCPZHSite() || AppConfig.isCNADTSite() || AppConfig.isPHSite()) {
                getSiteAccount()
            }
        }
    }

    /**
     * The WeChat row is made visible only on those two apps and only with a non-empty access
     * token; its text is set either way.
     */
    private fun initWx() {
        if (AppConfig.isMibeRaApp() || AppConfig.isCnAdultApp()) {
            if (!TextUtils.isEmpty(SettingUtils.getAccessToken())) {
                binding?.tvWx?.visibility = View.VISIBLE
            }
        }
        if (SettingUtils.isBindWx()) {
            binding?.tvWx?.setRightString(SettingUtils.getWxNickName())
        } else {
            binding?.tvWx?.setRightString(getString(R.string.no_bind))
        }
    }

    /**
     * Errors are ignored, so siteAccount stays uninitialized and the next initViews tries again.
     */
    private fun getSiteAccount() {
        ApiKT.getSiteAccount(object : TipCallBack<SiteAccount>() {
            override fun onSuccess(account: SiteAccount) {
                siteAccount = account
                showBindMobile()
            }

            override fun onError(e: ApiException?) {}
        })
    }

    private fun showBindMobile() {
        binding?.tvBindMobile?.setRightString(student.mobile)
        // vBindMobile shows only when bind_mobile is exactly the string "1"; null or any other
        // value hides it.
        val visibility = if ("1" == siteAccount.bind_mobile) View.VISIBLE else View.GONE
        binding?.vBindMobile?.visibility = visibility
    }

    /**
     * Builds a new confirm dialog on each click; cancel dismisses it, and a successful disconnect
     * clears the account lines and puts the bind prompt back on the LINE row.
     */
    private fun unBindLine(){
        val dialog = context?.let {
            NewCustomDialog(it).apply {
                setTitle(getString(R.string.confirm_unbind))
                setContent(getString(R.string.bind_line_content))
                setConfirmText(getString(R.string.unbind))
                setCancelText(getString(R.string.cancel))
                setCancel { dialog ->
                    dismiss()
                }
                setConfirm{ dialog ->
                    ApiKT.goLineDisConnect(object : TipCallBack<LineBindingResponse>(){
                        override fun onSuccess(res: LineBindingResponse) {
                            binding?.let { binding ->
                                binding.tvChangeLine?.let{ line ->
                                    line.setRightTopString("")
                                    line.setRightBottomString("")
                                    line.setRightString(getString(R.string.bind_line))
                                }
                            }
                        }
                    })
                }
            }
        }
        dialog!!.show()
    }
}
