/*
 * Drives a phone-number login screen where the user picks a country dialing code, requests a code
 * by SMS, then logs in with it. initViews loads the country list, makes sure the site config list
 * is present (from cache or over HTTP), and restores the saved dialing code into selectLoginSite.
 * The send-code button calls the view model. Its siteID LiveData then fills in the selection's
 * siteId and base url. login() passes that selection on, so selectLoginSite is the state that
 * links the three steps and must be set before sending or logging in.
 */
package com.torretix.online.fragment.login

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.databinding.FrLoginPhoneCardBinding
import com.torretix.online.master.MasterTelephoneCode
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.QTextWatcher
import com.sahooz.library.countryregionpicker.CountryOrRegion
import com.sahooz.library.countryregionpicker.PickFragment
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.data.SPUtils

abstract class PhoneCardFragment : MBaseLoginFragment<FrLoginPhoneCardBinding>() {

    /**
     * Preferences key for the chosen dialing-code id. saveSelectTelCode writes it after a pick and
     * getSelectTelCode reads it on the next initSpinner.
     */
    private val spCodeKey = "cpzh_select_tel_code_id"

    /**
     * Loads only while siteConfig is null. Once it is set, even to an empty list from the server,
     * the nested initViews call made by loadSiteConfig skips this step and does not recurse.
     */
    private fun initHttpApiUrl() {
        if (siteConfig == null) {
            loadSiteConfig()
        }
    }

    private fun initSpinner() {
        // The stored id is kept as a string and must parse as an Int here.
        val dataBean =
            MasterTelephoneCode.getDataBean(getSelectTelCode().toInt())
        // Seeds the selection from the saved id, so sendCode and login have a dialing code before
        // the picker is ever opened.
        selectLoginSite = LoginSite(dataBean.id.toString(), dataBean.code)
        binding?.telCode?.setText(dataBean.code)
        binding?.telCode?.setOnClickListener { showSelectTelCodeDialogFragment() }
        // One watcher is shared by both fields, so an edit in either re-evaluates the login
        // button.
        val rxTextClick = object : QTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                checkButtonState()
            }
        }
        binding?.textEmail?.addTextChangedListener(rxTextClick)
        binding?.textPassword?.addTextChangedListener(rxTextClick)
    }

    private fun showSelectTelCodeDialogFragment() {
        val activity=activity
        activity?.let {
            // The picker reports the code without a plus sign, so one is added to match the lookup
            // format, e.g. "44" is looked up as "+44".
            PickFragment.newInstance { t ->
                val dataBeanForCode =
                    MasterTelephoneCode.getDataBeanForCode("+" + t.code)
                val selectLoginSite = LoginSite(
                    dataBeanForCode.id.toString(),
                    dataBeanForCode.code
                )
                binding?.telCode?.setText(dataBeanForCode.code)
                // Persisted so that the next screen start restores this choice instead of the
                // default.
                saveSelectTelCode(selectLoginSite.telCodeId)
                // Replaces the whole object, so the siteId and url from an earlier siteID emission
                // are dropped until a new one arrives.
                this.selectLoginSite = selectLoginSite
            }.show(it.supportFragmentManager, "countryOrRegion")
        }

    }

    private fun saveSelectTelCode(dataBeanForCode: String) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), spCodeKey, dataBeanForCode)
    }

    private fun getSelectTelCode(): String {
        // Falls back to the fixed default id when nothing has been saved yet.
        return SPUtils.getString(SPUtils.getDefaultSharedPreferences(), spCodeKey, "43")
    }

    private fun loadSiteConfig() {
        // Prefers the list already cached in LoadConfigData and goes to the network only when it
        // is null or empty.
        siteConfig = LoadConfigData.siteConfigs
        if (siteConfig.isNullOrEmpty()) {
            loadSiteConfigHttp()
        } else {
            // Re-enters initViews. initHttpApiUrl now sees a non-null siteConfig and moves on to
            // initSpinner.
            initViews()
        }
    }

    private fun loadSiteConfigHttp() {
        LoadConfigData.loadSiteConfig(object : SimpleCallBack<List<SiteConfig>>() {
            override fun onSuccess(response: List<SiteConfig>) {
                siteConfig = response
                initViews()
            }

            // On failure siteConfig stays null, so a later initViews call tries the request again.
            override fun onError(e: ApiException) {
            }
        })
    }

    fun checkButtonState() {
        changeLoginButtonState(hasEmpty(
            binding?.textEmail?.text.toString(),
            binding?.textPassword?.text.toString()
        ))
    }

    override fun initListeners() {
        super.initListeners()
        binding?.apply {
            btSendCode.setOnClickListener(View.OnClickListener {
                // Sends the current selection's telCodeId, or "0" when no code has been selected.
                vm.sendCode(
                    textEmail.text.toString(),
                    (if (selectLoginSite != null) selectLoginSite!!.telCodeId else "0") as String
                )
            })
        }

    }

    override fun initViewModel() {
        super.initViewModel()
        // Clears earlier observers first, so running initViewModel again does not stack duplicate
        // handlers on the same owner.
        vm.siteID.removeObservers(viewLifecycleOwner)
        vm.siteID.observe(viewLifecycleOwner) { siteId ->
            if (selectLoginSite != null) {
                selectLoginSite!!.siteId = siteId
                // Looks the site up in this fragment's loaded list first. The master lookup below
                // runs only when that gives no url.
                val siteConfig = Master.getSiteConfig(
                    this.siteConfig,
                    siteId.toInt()
                )
                selectLoginSite!!.url = siteConfig?.uri_https_base
                // Fall back to the master site config for this site id when no url was found
                if (selectLoginSite!!.url.isNullOrEmpty()) {
                    selectLoginSite!!.url = Master.getSiteConfig(siteId.toInt())?.uri_https_base
                }
            }
        }
    }

    override fun initViews() {
        activity?.apply {
            CountryOrRegion.load(this)
        }
        initHttpApiUrl()
        initSpinner()

    }

    /**
     * Set by initSpinner and the picker, completed by the siteID observer, and read by sendCode
     * and login().
     */
    private var selectLoginSite: LoginSite? = null
    var siteConfig: List<SiteConfig>? = null
    var sendCodeUrl = "https://api.example/public/v1/login/mobile_code_global/send"
    var loginUrl = "https://api.example/public/v1/login/mobile_code_global/login"
    var sendCodeUrlCN = "https://cn-api.example/public/v1/login/mobile_code_global/send"
    var loginUrlCN = "https://cn-api.example/public/v1/login/mobile_code_global/login"
    var testSendCodeUrl = "https://test-api.example/public/v1/login/mobile_code_global/send"
    var testLoginUrl = "https://test-api.example/public/v1/login/mobile_code_global/login"

    /**
     * Does nothing until both the binding and a selection exist. url stays empty until siteID has
     * emitted for the current selection.
     */
    fun login() {
        if (binding != null) {
            val userName = binding!!.textEmail.text.toString()
            val password = binding!!.textPassword.text.toString()
            selectLoginSite?.apply {
                vm.login(this, userName, password, )
            }

        }
    }

    /**
     * Carries the chosen dialing code together with the siteId and url that the login call needs.
     */
    class LoginSite {
        constructor(telCodeId: String, telCode: String) {
            this.telCodeId = telCodeId
            this.telCode = telCode
        }

        /**
         * tel_code_id and tel_code of the selected country
         */
        var telCodeId: String
        var telCode: String

        /**
         * site_id returned after sending the code
         */
        var siteId: String? = ""

        /**
         * base url of the login site
         */
        var url: String? = ""
    }

    override val vm: PhoneCardViewModel
        get() = vmLazy
    /**
     * Created on first access and scoped to this fragment, so vm returns the same instance for the
     * fragment's lifetime.
     */
    private val vmLazy by lazy {
        ViewModelProvider(this).get(PhoneCardViewModel::class.java)
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FrLoginPhoneCardBinding{
        return FrLoginPhoneCardBinding.inflate(inflater, container, false)
    }

}
