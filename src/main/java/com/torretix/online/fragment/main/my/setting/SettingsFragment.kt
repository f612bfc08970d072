/*
 * Builds the settings screen by binding a view model and the current student into the layout, then
 * filling in the cache size, app version and two switches. initViews runs these steps in order:
 * binding, cache size, version row, then switches. Each switch shows its stored state first. Only
 * then is a listener attached that sends later toggles to the view model.
 */
package com.torretix.online.fragment.main.my.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.torretix.online.R
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentSettingsBinding
import com.torretix.online.ext.isTestEmail
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.CleanDataUtils
import com.torretix.online.utils.MMKVUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.UtilCalendarProvider
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.app.AppUtils

open class SettingsFragment : MBaseFragment<FragmentSettingsBinding>() {

    /**
     * Created once, on first access, with this fragment passed in, so every handler shares one
     * instance.
     */
    override val vm: SettingsViewModel by lazy {
        SettingsViewModel(this)
    }

    private fun getVM(): SettingsViewModel {
        return vm
    }

    private fun initCalendar() {
        // The calendar switch starts from the provider's stored setting, and toggles go to
        // calendarTipChangeClick.
        val enabled = UtilCalendarProvider.getCanSettingCalendar()
        binding?.superSwitchTv?.let { sst ->
            sst.setSwitchIsChecked(enabled)
            sst.setSwitchCheckedChangeListener { switchButton, isChecked ->
                getVM().calendarTipChangeClick(
                    binding?.superSwitchTv,
                    isChecked
                )
            }
        }

        binding?.pushSwitchTv?.let { sst ->
            sst.setSwitchIsChecked(MMKVUtils.getBoolean("push_switch", false))
            sst.setSwitchCheckedChangeListener { switchButton, isChecked ->

                getVM().pushTipChangeClick(sst, isChecked)
            }
        }
    }

    private fun initVersion(){
        val currentVersion = "V ${AppUtils.getAppVersionName()}"
        binding?.stvAppVersion?.setRightString(currentVersion)

        // A red dot with a 10-unit start margin is added only when the stored version number
        // exceeds 440. At exactly 440 no dot is shown.
        if (SettingUtils.getCurrentVersion()>440) {
            binding?.stvAppVersion?.setRightIcon(R.drawable.red_circle)
            val ivRight = binding?.stvAppVersion?.rightIconIV?.layoutParams as RelativeLayout.LayoutParams
            ivRight.marginStart = 10
            binding?.stvAppVersion?.rightIconIV?.layoutParams = ivRight
        }
    }

    fun initCacheSize(){
        // When the fragment has no context, null is passed as the right-hand text.
        binding?.stvClearCache?.setRightString(context?.let { CleanDataUtils.getTotalCacheSize(it) })
    }

    override fun initViews() {
        binding?.let {
            it.vm = getVM()
            it.stu = AppConfig.getStudent()

            val student = SettingUtils.getStudent()
            student.isTestEmail()
        }

        initCacheSize()

        initVersion()

        initCalendar()
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater,container,false)
    }

    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(R.string.VT_Mine_Setting)
    }

    companion object {
         const val CalendarKey =  "SystemCalendarTip"
    }
}
