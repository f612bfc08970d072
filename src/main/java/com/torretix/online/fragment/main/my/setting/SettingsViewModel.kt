/*
 * Click and switch handlers for the settings page, reached through the host fragment bf for
 * context, navigation and activity. The switch handlers act on the calendar and push settings. The
 * row tap handlers only flip a switch. The remaining handlers clear the cache, check for upgrades,
 * open the agreement pages picked by app flavour, open account management and confirm logout.
 */
package com.torretix.online.fragment.main.my.setting

import android.Manifest
import android.view.View
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.torretix.online.CommonApp
import com.torretix.online.R
import com.torretix.online.common.jpush.UtilJPush
import com.torretix.online.core.BaseFragment
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.fragment.main.my.account.ManageAccountFragmentPage
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.CleanDataUtils
import com.torretix.online.utils.MMKVUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.UrlConstants
import com.torretix.online.utils.UtilCalendarProvider
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

/**
 * 系统设置: cache, version, calendar reminders, push switch, agreements, account and log out.
 */
open class SettingsViewModel(val bf: BaseFragment) : MBaseViewModel() {

    /**
     * Turning on asks for the calendar permissions and keeps the switch on only when they are
     * granted. Turning off removes the student's calendar entries.
     */
    fun calendarTipChangeClick(view: SuperTextView?, isChecked: Boolean) {
        // Once the fragment is detached this returns at once and changes no setting.
        val context = bf.context ?: return
        if (isChecked) {
            XXPermissions.with(context)
                .permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // all is true only when every requested permission was granted. A partial
                        // grant stores the setting as off and turns the switch back off.
                        UtilCalendarProvider.SettingCalendar(all)
                        if (!all) view?.setSwitchIsChecked(false, false)
                    }

                    // Whether the denial is final (never) or not, the setting ends up off and the
                    // switch is turned back.
                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        UtilCalendarProvider.SettingCalendar(false)
                        view?.setSwitchIsChecked(false, false)
                    }
                })
        } else {
            // The entries are removed before the setting is stored as off.
            UtilCalendarProvider.removeCalendarAll(context)
            UtilCalendarProvider.SettingCalendar(false)
        }
    }

    /**
     * Stores the switch and starts or stops push for this student.
     */
    fun pushTipChangeClick(view: SuperTextView?, isChecked: Boolean) {
        // The value is stored before either branch runs. Push is started or stopped with the
        // application instance rather than the page context.
        MMKVUtils.put(SettingUtils.PUSH_SWITCH, isChecked)
        if (isChecked) {
            UtilJPush.init(CommonApp.getInstance())
        } else {
            UtilJPush.stopPush(CommonApp.getInstance())
        }
    }

    /**
     * A tap on the row flips its switch; the switch listener does the rest.
     */
    @SingleClick
    fun changeCalendarTip(v: View) {
        (v as? SuperTextView)?.let { it.setSwitchIsChecked(!it.switchIsChecked) }
    }

    /**
     * The same toggle as the calendar row, applied to the push row.
     */
    @SingleClick
    fun changePushTip(v: View) {
        (v as? SuperTextView)?.let { it.setSwitchIsChecked(!it.switchIsChecked) }
    }

    @SingleClick
    fun clearCache(v: View) {
        // The cache is cleared and then measured again, so the row shows the size that is left
        // after clearing.
        val context = bf.context ?: return
        CleanDataUtils.clearAllCache(context)
        (v as? SuperTextView)?.setRightString(CleanDataUtils.getTotalCacheSize(context))
    }

    @SingleClick
    fun checkUpgrade(v: View) {
        // Passes the host activity, which is null once the fragment is detached.
        AppConfig.checkUpgrade(bf.activity)
    }

    @SingleClick
    fun userAgreement(v: View) {
        // MibeRa builds get their own agreement link. Every other build shares one link.
        val url = if (AppConfig.isMibeRaApp()) UrlConstants.CRM_SERVICE_AGREEMENT_MIBERA else UrlConstants.CRM_SERVICE_AGREEMENT
        Utils.goWeb(bf.context, url)
    }

    @SingleClick
    fun privacyProtocol(v: View) {
        // The checks run in order, so a build that is both MibeRa and adult gets the MibeRa page.
        val url = when {
            AppConfig.isMibeRaApp() -> UrlConstants.CRM_PRIVACY_PROTOCOL_MIBERA
            AppConfig.isAdultApp() -> UrlConstants.CRM_PRIVACY_PROTOCOL_ADULT
            else -> UrlConstants.CRM_PRIVACY_PROTOCOL
        }
        Utils.goWeb(bf.context, url)
    }

    @SingleClick
    fun manageAccount(v: View) {
        bf.openNewPage(ManageAccountFragmentPage::class.java)
    }

    @SingleClick
    fun logout(v: View) {
        // With no context, no dialog appears and the student stays logged in.
        val context = bf.context ?: return
        MaterialDialog.Builder(context)
            .content(R.string.VT_Mine_Set_Quit)
            .positiveText(R.string.VT_Global_Sure)
            .negativeText(R.string.VT_Global_Cancel)
            .negativeColor(ContextCompat.getColor(context, R.color.grey_400))
            .onPositive { dialog, _ ->
                dialog.dismiss()
                // Logout runs only from the positive button, after the dialog has closed.
                AppConfig.studentExit(bf)
            }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
