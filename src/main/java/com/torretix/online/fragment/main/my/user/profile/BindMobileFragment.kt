/*
 * Drives the mobile-binding screen: it chooses a dialing-code list by site, validates the number
 * before requesting a code, and hands the send and bind actions to BindMobileViewModel. When no
 * student is set and none is stored, initViews returns early and wires no listeners. The chosen
 * dialing code is kept on the telCode view, with the shown code as its text and the code id as its
 * tag, and also in selectLoginSite. Both the initial setup and the country picker update these
 * together. The bind button reads bind or rebind, based on the local student's mobile on CN,
 * CN-ADT and CPZH sites, or on a server lookup on the PH site.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.databinding.FragmentSettingBindMobileBinding
import com.torretix.online.master.MasterTelephoneCode
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.QTextWatcher
import com.torretix.online.utils.Utils
import com.torretix.online.utils.XToastUtils
import com.sahooz.library.countryregionpicker.CountryOrRegion
import com.sahooz.library.countryregionpicker.PickFragment
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.data.SPUtils
import com.xuexiang.xutil.net.JsonUtil
import java.util.Locale
import org.json.JSONObject

open class BindMobileFragment : MBaseFragment<FragmentSettingBindMobileBinding?>() {
    /**
     * Holds the id and the display code of the chosen dialing code.
     */
    class LoginSite(var telCodeId: String, var telCode: String) {
        var url: String? = ""
        var siteId: String? = ""
    }

    override val vm: BindMobileViewModel by lazy { BindMobileViewModel(this) }

    /**
     * Preferences key for the stored dialing-code id read by getSelectTelCode.
     */
    private val spCodeKey: String = "cpzh_select_tel_code_id"
    var selectLoginSite: LoginSite? = null
    lateinit var student: Student

    override fun initTitle(): TitleBar = super.initTitle()
        .setTitle(R.string.setting_bind_mobile_title)

    private fun getVM(): BindMobileViewModel = vm

    private fun changeBindBtStatus() {
        binding?.apply {
            val inputMobile = "${tvBindMobile.text}"
            val code = "${textCode.text}"
            btSendCode.isEnabled = !inputMobile.isBlank()
            btBind.isEnabled = !inputMobile.isBlank() && !code.isBlank()
        }
    }

    /**
     * Fails for an empty number, for a "+86" number that is not 11 characters or fails the strict
     * check, or for any other code's number that fails the lenient check. The countdown is
     * switched on first, and resetButton switches it off again on each failure.
     */
    private fun checkMobile(binding: FragmentSettingBindMobileBinding): Boolean {
        val inputMobile = "${binding.tvBindMobile.text}"
        binding.btSendCode.setEnableCountDown(true)


        if (TextUtils.isEmpty(inputMobile)) {
            XToastUtils.toast("请输入手机号")
            resetButton(binding)
            return false
        }
        if (TextUtils.equals(binding.telCode.text, "+86")) {
            if (inputMobile.length != 11 || !Utils.isPhoneNumber(inputMobile, true)) {
                XToastUtils.toast("请输入11位的手机号")
                resetButton(binding)
                return false
            }
        }else{
            if (!Utils.isPhoneNumber(inputMobile, false)) {
                XToastUtils.toast("请输入正确的手机号")
                resetButton(binding)
                return false
            }
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Chinese locales get the uppercase romanized names as the fifth constructor argument of
        // the added entries; other locales get the translated name.
        val isZh = "zh".equals(
            Locale.getDefault().language,
            true
        )
        // A student set before initViews is kept. Otherwise the cached one is turned into JSON and
        // back, so this fragment holds its own Student instance.
        if (!this::student.isInitialized) {
            val student = AppConfig.getStudent()
            if (null == student) {
                return
            }
            this.student = Gson().fromJson(JsonUtil.toJson(student), Student::class.java)
        }
        val addedItems = ArrayList<CountryOrRegion>()
        // The picker's previous list is cleared first. CN loads through the activity context,
        // CN-ADT and CPZH load two entries, PH loads one, and any other site loads nothing.
        CountryOrRegion.destroy()
        if (AppConfig.isCNSite()) {
            activity?.let { CountryOrRegion.load(it) }
        } else if (AppConfig.isCNADTSite() || AppConfig.isCPZHSite()) {
            addedItems.add(
                CountryOrRegion(
                    43,
                    86,
                    "中国",
                    getTranslate("CN"),
                    if (isZh) "ZHONGGUO" else getTranslate("CN"),
                    "CN", 0
                )
            )
            addedItems.add(
                CountryOrRegion(
                    92,
                    852,
                    "中国香港",
                    getTranslate("HK"),
                    if (isZh) "XIANGGANG" else getTranslate("HK"),
                    "HK", 0
                )
            )
            activity?.let { CountryOrRegion.load(addedItems) }
        } else if (AppConfig.isPHSite()) {
            // The label is preset to "+63" for the PH site. selectLoginSite is built from that
            // code further down.
            binding?.telCode?.text = "+63"
            addedItems.add(
                CountryOrRegion(
                    162,
                    63,
                    "菲律宾",
                    getTranslate("PH"),
                    if (isZh) "FEILVBIN" else getTranslate("PH"),
                    "PH", 0
                )
            )
            if (activity != null) {
                activity?.let { CountryOrRegion.load(addedItems) }
            }
        }
        val textWatcher = object : QTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                changeBindBtStatus()
            }
        }
        binding?.run {
            tvBindMobile.addTextChangedListener(textWatcher)
            textCode.addTextChangedListener(textWatcher)



            // Posted so send-code starts disabled until the text watcher enables it.
            btSendCode.post {
                btSendCode.isEnabled = false
            }
            // An invalid number cancels the countdown and resets the button. A valid one is sent
            // with telCode.tag, which holds the code id rather than the displayed code.
            btSendCode.setOnClickListener { view ->
                val inputMobile = "${tvBindMobile.text}"
                if (!checkMobile(this)) {
                    btSendCode.cancelCountDown()
                    resetButton(this)
                } else {
                    getVM().getBindCode(inputMobile, telCode.tag.toString())
                }
            }
            btBind.setOnClickListener { view ->
                getVM().goBind(view)
            }
            // PH looks up the bean from the preset "+63" label. Other sites use the stored id,
            // which falls back to "43" when nothing was saved.
            val dataBean = if (AppConfig.isPHSite()) MasterTelephoneCode.getDataBeanForCode("${telCode.text}")
            else MasterTelephoneCode.getDataBean(getSelectTelCode().toInt())
            this@BindMobileFragment.selectLoginSite =
                LoginSite(dataBean.id.toString(), dataBean.code)
            // ifEmpty keeps text already on the label, such as PH's "+63", and fills it only when
            // blank.
            telCode.text = telCode.text.ifEmpty { selectLoginSite?.telCode } // the PH site keeps its preset
            telCode.tag = selectLoginSite?.telCodeId
            telCode.setOnClickListener {
                this@BindMobileFragment.showSelectTelCodeDialogFragment()
            }
            // PH gets its label from the server; the other sites get it from the local student.
            if(AppConfig.isPHSite()){
                getLastBind()
            }else{
                initBindBtn()
            }
        }
    }
    /**
     * The label changes only when is_success is "1". An empty item.mobile gives bind, and any
     * other value gives rebind. Errors are ignored, which leaves the layout's label.
     */
    private fun getLastBind(){
        ApiSite.getLastBind(object : ICallback() {
            override fun onSuccess(result: String) {
                val result = JSONObject(result)
                val isSeccess = result.getString("is_success")
                if(!TextUtils.equals("1",isSeccess)){
                    return
                }
                val mobile = result.getJSONObject("item").getString("mobile")
                val bindTitle = if(TextUtils.isEmpty(mobile)) R.string.bind else R.string.rebind
                binding?.btBind?.text = getString(bindTitle)
            }
            override fun onError(e: Throwable) {}
        })
    }
    /**
     * Maps a region code to the string resource "name_" plus its lowercase form, so "HK" becomes
     * name_hk. An empty code gives "".
     */
    private fun getTranslate(s: String): String {
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        val id =
            this@BindMobileFragment.resources.getIdentifier("name_" + s.lowercase(Locale.getDefault()),
                                                            "string",
                                                            this@BindMobileFragment.activity?.packageName)
        return getString(id)
    }

    /**
     * Turns off the countdown and disables send-code with the default label; the text watcher
     * enables it again on the next edit.
     */
    private fun resetButton(b: FragmentSettingBindMobileBinding) {
        b.btSendCode.setEnableCountDown(false)
        b.btSendCode.isEnabled = false
        b.btSendCode.text = resources.getString(R.string.GetVerCode)
    }

    /**
     * Returns the stored dialing-code id as a string, which the caller converts to an Int.
     */
    private fun getSelectTelCode(): String {
        return SPUtils.getString(SPUtils.getDefaultSharedPreferences(), spCodeKey, "43")
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = FragmentSettingBindMobileBinding.inflate(inflater, container, false)

    private fun httpUpdateStudent() {

    }

    /**
     * The picker callback finds the data bean by prefixing "+" to the chosen country's code. It
     * then updates the label, the tag and selectLoginSite together, so the next code request uses
     * the new id.
     */
    private fun showSelectTelCodeDialogFragment() {
        activity?.run {
            PickFragment
                .newInstance { country: CountryOrRegion ->
                    val dataBeanForCode =
                        MasterTelephoneCode.getDataBeanForCode("+" + country.code)
                    val loginSite = LoginSite(dataBeanForCode.id.toString(), dataBeanForCode.code)
                    binding?.telCode?.text = dataBeanForCode.code
                    binding?.telCode?.tag = loginSite.telCodeId
                    selectLoginSite = loginSite
                }
                .show(supportFragmentManager, "countryOrRegion")
        }
    }

    /**
     * Only CN, CN-ADT and CPZH sites relabel here. A null or empty mobile shows bind, and any
     * other value shows rebind.
     */
    private fun initBindBtn(){
        if(!AppConfig.isCNSite()&&!AppConfig.isCNADTSite()&&!AppConfig.isCPZHSite()){
            return
        }
        val bindTitle = if(TextUtils.isEmpty(student?.mobile)) R.string.bind else R.string.rebind
        binding?.btBind?.text = getString(bindTitle)
    }
}
