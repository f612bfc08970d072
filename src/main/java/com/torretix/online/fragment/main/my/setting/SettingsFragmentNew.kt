/*
 * Fills a settings screen from the student record held in the data binding: account rows,
 * language, video tool, time zone, cache size, app version and two switches. initViews first
 * resolves the student, either set beforehand or parsed from AppConfig. It then binds the student
 * and the view model, swaps left icons when the site is not CNADT, and runs the init helpers.
 * initVisibilityAndText must run after the binding's stu is set. Switch changes go to
 * SettingsViewModelNew, and later EventBus messages overwrite the mobile, email and tvWx rows.
 */
package com.torretix.online.fragment.main.my.setting

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.SiteAccount
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.TimeZoneBean
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.databinding.FragmentSettingsNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.isTestEmail
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.CleanDataUtils
import com.torretix.online.utils.MMKVUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.UtilCalendarProvider
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xutil.net.JsonUtil

open class SettingsFragmentNew:MBaseFragment<FragmentSettingsNewBinding>() {
    /**
     * Stays null until getSiteAccount succeeds. initSiteAccount fills the mobile row only while it
     * is null, and showBindMobile reads it with !!, so it must be assigned first.
     */
    private var siteAccount:SiteAccount?=null
    /**
     * May be assigned by the caller before initViews. Otherwise initViews parses it from
     * AppConfig, and returns early with the binding unfilled when nothing is stored.
     */
    lateinit var student:Student
    override val vm:SettingsViewModelNew by lazy { SettingsViewModelNew(this) }
    /**
     * Read once at construction. Its indices are matched one-to-one with getTimeZoneDataStr, which
     * re-reads the master list, so both must come from the same list for the labels to line up.
     */
    private val timeZoneDatas: MutableList<TimeZoneBean> = Master.getMasterTimeZone().list


    private fun getSiteAccount() {
        // On success the account is stored before showBindMobile runs, because that method reads
        // it with !!. Errors are ignored, so the row keeps whatever initSiteAccount set.
        ApiKT.getSiteAccount(object : TipCallBack<SiteAccount>() {
            override fun onSuccess(account: SiteAccount) {
                this@SettingsFragmentNew.siteAccount = account
                showBindMobile()
            }

            override fun onError(e: ApiException) {}
        })
    }

    /**
     * For an offset "+8" and name "Asia/Manila" this yields "( GMT +8 ) Asia/Manila", one label
     * per zone in list order.
     */
    private fun getTimeZoneDataStr():ArrayList<String>{
        return Master.getMasterTimeZone().list.map {
            "( GMT ${it.offset} ) ${it.name}"
        }.toMutableList() as ArrayList<String>
    }

    private fun getVM(): SettingsViewModelNew {
        return vm
    }

    private fun initCalendar() {
        // The switch starts from the stored calendar setting, and each toggle is handed with the
        // view to the view model.
        val canSettingCalendar = UtilCalendarProvider.getCanSettingCalendar()
        binding?.superSwitchTv?.let {
            it.setSwitchIsChecked(canSettingCalendar)
            it.setSwitchCheckedChangeListener{_, isChecked ->
                getVM().calendarTipChangeClick(binding?.superSwitchTv,isChecked)
            }
        }
        binding?.pushSwitchTv?.let { pushSwitchTv ->
            pushSwitchTv.setSwitchIsChecked(MMKVUtils.getBoolean("push_switch", false))
            pushSwitchTv.setSwitchCheckedChangeListener{_, isChecked ->
                getVM().pushTipChangeClick(pushSwitchTv,isChecked)
            }
        }
    }

    private fun initSiteAccount() {
        // Fills the mobile row only before a site account has arrived and when isQQEnglishApp is
        // false. A non-empty mobile is shown in the primary colour; an empty one shows the no_bind
        // text in the other colour. mobile!! throws if the student has no mobile at all.
        if (siteAccount == null && !AppConfig.isQQEnglishApp()) {
            val colorPrimary = Color.parseColor("#222222")
            binding?.stu?.let {
                var mobile: String? = ""
                var color = 0
                if(it.mobile!!.isNotEmpty()){
                    mobile = it.mobile
                    color = colorPrimary
                }else{
                    mobile = getString(R.string.no_bind)
                    color = Color.parseColor("#94999C")
                }
                binding?.tvBindMobile?.setRightString(mobile)
                binding?.tvBindMobile?.setRightTextColor(color)
            }

        }
    }


    private fun initVersion() {
        val versionName = "V " + AppUtils.getAppVersionName()
        binding?.stvAppVersion?.setRightString(versionName)
        // The red dot appears only when the stored current version is above 440. The cast requires
        // the icon to sit in a RelativeLayout, or it throws.
        if (SettingUtils.getCurrentVersion() > 440) {
            binding?.stvAppVersion?.setRightIcon(R.drawable.red_circle)
            val rightIconIV = binding?.stvAppVersion?.rightIconIV
            val layoutParams = rightIconIV?.layoutParams as RelativeLayout.LayoutParams
            //给右侧图标加一个小小的左边距
            layoutParams.marginStart = 10
            rightIconIV?.layoutParams = layoutParams
        }
    }

    private fun initVisibilityAndText() {
        // Agreement rows are made visible only for these builds; otherwise they keep the
        // visibility set in the layout.
        if (AppConfig.isCnAdultOrCNApp()) {
            binding!!.tvPrivacyAgreement.visibility = View.VISIBLE
            binding!!.tvUserAgreement.visibility = View.VISIBLE
        }
        val colorPrimary = Color.parseColor("#222222")
        initSiteAccount()
        binding?.stu?.let {
            binding?.tvLang?.setRightString(AppConfig.getLangString())
            if (AppConfig.isQQEnglishApp()) {
                binding?.tvBindMobile?.visibility = View.GONE
            }
            binding?.tvVideoTool?.setRightString(it.defaultVideoToolString())
            val email: String?
            val color: Int
            // email!! throws when the field is null; an empty string falls through to the no_bind
            // text.
            if (it.email!!.isNotEmpty()) {
                email = it.email
                color = colorPrimary
            } else {
                email = getString(R.string.no_bind)
                color = Color.parseColor("#94999C")
            }
            binding?.tvChangeEmile?.setRightString(email)
            binding?.tvChangeEmile?.setRightTextColor(color)
            // Scans every zone and sets the row for each one whose label equals the student's
            // time_zone. With no match the row keeps its layout text.
            for (i in timeZoneDatas.indices) {
                val timeZoneBean = timeZoneDatas[i]
                if (timeZoneBean.label == it.time_zone) {
                    binding?.tvTimeZone?.setRightString(getTimeZoneDataStr()[i])
                }
            }
        }
    }

    private fun showBindMobile() {
        binding?.tvBindMobile?.setRightString(binding?.stu?.mobile)
        // The row is shown only when bind_mobile is exactly "1"; any other value hides it.
        val visibility = if (siteAccount!!.bind_mobile == "1") View.VISIBLE else View.GONE
        binding?.tvBindMobile?.visibility = visibility
    }



    override fun initTitle(): TitleBar {
        // The bar comes from initAITitle in the base class; only the back icon differs by site.
        val title = super.initAITitle().setTitle(R.string.menu_settings)
        if (AppConfig.isCNADTSite()) {
            title.setLeftImageResource(R.mipmap.login_back_arrow)
        }else{
            title.setLeftImageResource(R.mipmap.back_information)
        }
        return title!!
    }

    override fun initViews() {
        if (!::student.isInitialized){
            val studentJson = AppConfig.getStudent() ?: return
            // Round-tripping through JSON turns whatever AppConfig stores into a Student.
            student = Gson().fromJson(JsonUtil.toJson(studentJson), Student::class.java)
        }
        binding?.let {
            it.vm = getVM()
            it.stu = student
            SettingUtils.getStudent().isTestEmail()
            if (!AppConfig.isCNADTSite()){
                it.tvBindMobile.setLeftIcon(R.mipmap.setting_mobile_c)
                it.tvChangeEmile.setLeftIcon(R.mipmap.setting_email_c)
                it.tvWx.setLeftIcon(R.mipmap.setting_wx_c)
                it.tvPwd.setLeftIcon(R.mipmap.setting_reset_pwd_c)
                it.tvManageAccount.setLeftIcon(R.mipmap.setting_account_c)
                it.superSwitchTv.setLeftIcon(R.mipmap.setting_lesson_warn_c)
                it.tvVideoTool.setLeftIcon(R.mipmap.setting_video_tool_c)
                it.stvClearCache.setLeftIcon(R.mipmap.setting_clear_cache_c)
                it.tvUserAgreement.setLeftIcon(R.mipmap.setting_agreement_c)
                it.tvPrivacyAgreement.setLeftIcon(R.mipmap.setting_privacy_c)
                it.pushSwitchTv.setLeftIcon(R.mipmap.setting_push_c)
                it.stvAppVersion.setLeftIcon(R.mipmap.setting_app_version_c)
                it.tvLang.setLeftIcon(R.mipmap.setting_lan_c)
                it.tvTimeZone.setLeftIcon(R.mipmap.setting_time_zone_c)

            }
            // Runs after stu is assigned, because it reads binding.stu.
            initVisibilityAndText()
        }


        initCacheSize()
        initVersion()
        initCalendar()
    }

    fun initCacheSize() {
        try {
            // While the fragment has no context, the right text is set to null.
            binding?.stvClearCache?.setRightString(context?.let { CleanDataUtils.getTotalCacheSize(it) })
        } catch (e: Throwable) {
            throw e
        }
    }

    override fun onMessageEvent(viewEvent: EventBusBean<*>?) {
        super.onMessageEvent(viewEvent)
        // Only successful events change rows, and the bean's toString text becomes the new mobile
        // or email.
        if (viewEvent?.isSuccess() == true) {
            if (viewEvent.isRebindMobile()) {
                binding?.tvBindMobile?.setRightString(viewEvent.bean.toString())
            }
            if (viewEvent.isRebindEmail()) {
                binding?.tvChangeEmile?.setRightString(viewEvent.bean.toString())
            }

            // A "bind_success" event refreshes tvWx from the nickname held by SettingUtils.
            if (TextUtils.equals(viewEvent.type, "bind_success")) {
                binding?.apply {
                    tvWx.setRightString(SettingUtils.getWxNickName())
                }
            }
        }
    }


    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentSettingsNewBinding {
        // The view is inflated without being attached to the container here.
        return FragmentSettingsNewBinding.inflate(inflater, container, false)
    }

    companion object {
        const val CalendarKey = "SystemCalendarTip"
    }
}
