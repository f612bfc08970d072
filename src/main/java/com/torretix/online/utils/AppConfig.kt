/*
 * Answers app-wide questions about the build channel, the logged-in student and the device locale
 * or SIM. Most student checks read the stored login student through getStudent() and return false,
 * 0 or an empty string when no one is logged in, so callers need no null handling. Site settings
 * come from two places: the student's own config, or the LoadConfigData list looked up by site id.
 * Logout runs through studentExit, which clears login data, then posts an event and opens the
 * splash page. Other helpers keep report data in MMKV or evaluate a GrowthBook feature flag.
 */
package com.torretix.online.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.hjq.language.MultiLanguages
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.bean.model.Student
import com.torretix.online.bean.model.SupportLangBean
import com.torretix.online.core.BaseFragment
import com.torretix.online.ext.canTextBookUrl
import com.torretix.online.ext.getFTlReportUrl
import com.torretix.online.ext.getSiteConfig
import com.torretix.online.ext.getTextBookUrl
import com.torretix.online.ext.isCNSite
import com.torretix.online.ext.isCPZHSite
import com.torretix.online.ext.isCnMarketSite
import com.torretix.online.ext.isDSSite
import com.torretix.online.ext.isOFSite
import com.torretix.online.ext.isPHSite
import com.torretix.online.ext.isSCHOOLSite
import com.torretix.online.ext.isTestEmail
import com.torretix.online.ext.isZhForLang
import com.torretix.online.ext.exitLogin
import com.torretix.online.fragment.login.SplashVideoFragment
import com.sdk.growthbook.GBSDKBuilder
import com.sdk.growthbook.model.GBString
import com.sdk.growthbook.network.GBNetworkDispatcherKtor
import com.xuexiang.xhttp2.MyXHttpSDK
import com.xuexiang.xutil.app.AppUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

object AppConfig {
    fun isGoogleApp(): Boolean {
        return false
    }
    fun isQQEnglishApp(): Boolean {
        return "qqe" == APP_MY_CHANNEL
    }
    fun isMibeRaApp(): Boolean {
        return "mibera" == APP_MY_CHANNEL
    }
    fun isGoogleMibeRa(): Boolean {
        return false
    }
    /**
     * Since isCnMibeRa() returns true, the early false is never reached, and the result depends
     * only on the default locale's language; for example, zh_TW gives "zh" and so returns true.
     */
    fun isChinese(): Boolean {
        if (!isCnMibeRa() && !isMibeRaApp()) {
            return false
        }
        val currentLocale = Locale.getDefault()
        val lang = currentLocale.language.lowercase()
        return lang.toString() == "zh"

    }
    /**
     * The channel is fixed, so isMibeRaApp() is always true, the qqe and qqe_cn checks are
     * always false, and getAppType() always returns "mibera".
     */
    val APP_MY_CHANNEL: String
        get() = "mibera"

    /**
     * Maps a channel name to the app type string, and returns an empty string for any channel not
     * listed.
     */
    fun getAppType(): String {
        return when (APP_MY_CHANNEL) {
            "qqe_cn" -> "app_child"
            "mibera" -> "mibera"
            "qqe" -> "app_qqe_int"
            "qqe_cn_adult" -> "app_adult"
            else -> ""
        }
    }

    fun isCnMibeRa(): Boolean {
        return true
    }

    fun isCNApp(): Boolean {
        return "qqe_cn" == APP_MY_CHANNEL
    }

    fun isCnAdultApp(): Boolean {
        return "qqe_cn_adult" == APP_MY_CHANNEL
    }

    fun isAdultApp(): Boolean {
        return "qqe_cn_adult" == APP_MY_CHANNEL
    }

    /**
     * True when the channel is either "qqe_cn_adult" or "qqe_cn"; any other channel returns false.
     */
    fun isCnAdultOrCNApp(): Boolean {
        if ("qqe_cn_adult" != APP_MY_CHANNEL) {
            return "qqe_cn" == APP_MY_CHANNEL
        }
        return true
    }

    fun getInstallChannel(): String {
        return AppUtils.getAppMetaData("InstallChannel") ?: ""
    }
    fun getStudent(): Student? {
        return SettingUtils.getLoginStudent()?.student
    }

    /**
     * Takes the config from the student object itself; getStuSiteConfig instead searches
     * LoadConfigData.siteConfigs by site id.
     */
    fun getSiteConfig(): SiteConfig? {
        return getStudent()?.getSiteConfig()
    }
    /**
     * With no student the site id is 0, so the lookup searches for site 0.
     */
    fun getStuSiteConfig(): SiteConfig? {
        val sites = LoadConfigData.siteConfigs
        return Master.getSiteConfig(sites, getSiteID())
    }
    fun getSiteID(): Int{
        return getStudent()?.site_id ?:0
    }
    fun getStuID(): Int{
        return getStudent()?.id ?:0
    }
    /**
     * Calling toString on a null uid gives the text "null", not an empty string.
     */
    fun getStuUID(): String{
        return getStudent()?.uid.toString()
    }
    /**
     * settingLang runs after loginOut, so it reads whatever student is stored at that point and
     * clears the app language if none is left. The base URL is then reset from the API URL that
     * SettingUtils returns after logout.
     */
    fun clearLoginData(bf: BaseFragment) {
        TokenUtils.clearToken()
        SettingUtils.loginOut()
        bf.context?.let { settingLang(it) }
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL())
    }

    /**
     * If a student is stored, the app language follows the student's locale; otherwise the app
     * goes back to following the system language.
     */
    fun settingLang(context: Context ){
        if (AppConfig.getStudent() == null) {
            MultiLanguages.clearAppLanguage(context)
        } else {
            MultiLanguages.setAppLanguage(context, AppConfig.getStudent()?.langForLocale)
        }
    }
    fun isSCHOOLSite(): Boolean{
        return AppConfig.getStudent()?.isSCHOOLSite() ?:false
    }

    fun getTextBookDownloadUrl(): String{
        return AppConfig.getStudent()?.getTextBookUrl() ?:""
    }

    fun canTextBookUrl(): Boolean{
        return AppConfig.getStudent()?.canTextBookUrl() ?:false
    }

    fun isCNSite(): Boolean{
        return AppConfig.getStudent()?.isCNSite() ?:false
    }

    fun isPHSite(): Boolean{
        return AppConfig.getStudent()?.isPHSite() ?:false
    }
    fun isOFSite(): Boolean{
        return AppConfig.getStudent()?.isOFSite() ?:false
    }
    fun isJPSite(): Boolean{
        return AppConfig.getStudent()?.isJPSite ?:false
    }
    fun isDSSite(): Boolean{
        return AppConfig.getStudent()?.isDSSite() ?:false
    }

    fun isCnMarketSite(): Boolean{
        return AppConfig.getStudent()?.isCnMarketSite() ?:false
    }

    fun isTestEmail(): Boolean{
        return AppConfig.getStudent()?.isTestEmail() ?:false
    }

    fun isCPZHSite(): Boolean{
        return AppConfig.getStudent()?.isCPZHSite() ?:false
    }

    /**
     * 是否国内版站点或线上的国内版(包括)
     */
    fun isCnSiteApp(): Boolean{
        // Any one of the three checks makes this true. With no student, each comparison is null ==
        // true, which is false.
        return getStudent()?.isCNSite() == true ||
                getStudent()?.isCPZHSite() == true ||
                getStudent()?.isCNADTSite == true
    }

    fun isCNADTSite(): Boolean{
        return AppConfig.getStudent()?.isCNADTSite ?:false
    }

    fun isZhForLang(): Boolean{
        return AppConfig.getStudent()?.isZhForLang() ?:false
    }

    /**
     * pt only counts when the country is BR, so pt_PT gives false. The codes mn and sa match for
     * any country.
     */
    fun isCpmnOrCpbr(): Boolean{
        val currentLocale = Locale.getDefault()
        val lang = currentLocale.language.lowercase()
        val country = currentLocale.country.lowercase()

        if (lang == "pt" && country == "br"){
            return true
        }
        if (lang == "mn"){
            return true
        }
        if (lang == "sa"){
            return true
        }
        return false;
    }
    //SIM卡国家是否为蒙古、巴西或沙特
    fun isCpmnOrCpbrForSim(context: Context): Boolean{
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simCountryIso = telephonyManager?.simCountryIso ?: ""
        //如果是蒙古用户
        if (simCountryIso.lowercase() == "mn"){
            return true
        }
        //如果是巴西用户
        if (simCountryIso.lowercase() == "br"){
            return true
        }
        //如果是沙特
        if (simCountryIso.lowercase() == "sa"){
            return true
        }
        return false
    }

    //国家代码是否为蒙古、巴西、沙特或日本
    fun isCpmnOrCpbrForString(countryCode: String): Boolean{
        //如果是蒙古用户
        if (countryCode.lowercase() == "mn"){
            return true
        }
        //如果是巴西用户
        if (countryCode.lowercase() == "br"){
            return true
        }
        //如果是沙特
        if (countryCode.lowercase() == "sa"){
            return true
        }
        //如果是日本
        if (countryCode.lowercase() == "jp"){
            return true
        }
        return false
    }
    fun getFTlReportUrl(): String{
        return AppConfig.getStudent()?.getFTlReportUrl() ?:""

    }

    fun needShowReviewPage(): Boolean{
        return !isSCHOOLSite()
    }
    /**
     * Each call builds a new GrowthBook context with the site id sent as a string attribute; for
     * example, 105 becomes "105". It returns whether the "my_page_show_curriculum_center" feature
     * is on for that site.
     */
    fun needShowCurriculumCenter(siteId: Int): Boolean {
        // 初始化 Dispatcher
        val dispatcher = GBNetworkDispatcherKtor()
        // 设置全局属性

        val globalAttributes = mapOf(
            "site_id" to GBString("$siteId")
        )
        val gbContext = GBSDKBuilder(
            "YOUR_GROWTHBOOK_CLIENT_KEY",
            "https://cdn.growthbook.io/",
            null,
            dispatcher,
            globalAttributes,
            null,
            { experiment, result ->
                println("Experiment Viewed: ${experiment.key}, Variation: ${result.variationId}")
            },
            false,
            true
        ).initialize()

        return gbContext.feature("my_page_show_curriculum_center").on
    }

    fun canShowCertificate(): Boolean{
        // Fixed whitelist of site ids. With no student the id is 0, which is not in the set, so
        // the result is false; site 107 is also false.
        val good = setOf(100, 101, 102, 103, 104, 105, 106, 108, 109, 112, 113, 111, 201, 210, 600, 601, 604)
        val siteID = getSiteID()
        return good.contains(siteID)
    }

    fun canSelectLang(): List<SupportLangBean>{
        val sc = getSiteConfig()
        return sc?.supportLang ?: ArrayList<SupportLangBean>()
    }
    /**
     * Keeps the part before the first underscore: "en_US" gives "en", and an empty lang gives "".
     */
    fun getLang(): String{
        val stu_lang = getStudent()?.lang ?:""
        var c_lang = stu_lang.split("_")[0]
        return c_lang
    }

    //是否允许学生发修复问题
    fun canUseFixing(): Boolean {
        // The flag must equal exactly 1. A null config or any other value means false.
        return getStuSiteConfig()?.use_fixing == 1
    }

    //是否允许小组课
    fun canUseGroupLesson(): Boolean {
        return getStuSiteConfig()?.use_group_lesson == 1
    }
    /**
     * The lesson id and URL are stored under separate MMKV keys; when unset, the getters return 0
     * and "".
     */
    fun saveFtlReportLessonId(lesson_id: Int){
        MMKVUtils.put("ftl_report_lesson_id", lesson_id)
    }
    fun saveFtlReportLessonUrl(url: String){
        MMKVUtils.put("ftl_report_url", url)
    }
    fun getFtlReportLessonId(): Int {
        return MMKVUtils.getInt("ftl_report_lesson_id", 0)
    }
    fun getFtlReportLessonUrl(): String{
        return MMKVUtils.getString("ftl_report_url", "")
    }
    /**
     * Returns the name of the first supported language whose key starts with getLang(). If
     * getLang() is empty, any non-null key matches, so the first entry wins.
     */
    fun getLangString(): String{
        for (model in AppConfig.canSelectLang()) {
            val key = model.key
            if (key != null && key.startsWith(AppConfig.getLang())) {
                return "${model.name}"
            }
        }
        return ""
    }
    fun getSP(): SharedPreferences {
        return com.xuexiang.xutil.data.SPUtils.getSharedPreferences("config")
    }

    /**
     * With no logged-in student, falls back to the system language.
     */
    fun getStudentLocale(): Locale {
        return AppConfig.getStudent()?.langForLocale ?: MultiLanguages.getSystemLanguage()
    }

    /**
     * Login data is cleared before the exit event is posted and the splash page opens, so anything
     * reacting to them already sees the logged-out state.
     */
    fun studentExit(bf: BaseFragment){
        AppConfig.clearLoginData(bf)
        val bus = EventBus.getDefault()
        bus.exitLogin()
        bf.openNewPage(SplashVideoFragment::class.java)
        object : Thread() {
            override fun run() {
            }
        }.start()
    }

    fun checkUpgrade(activity: Activity?) {  }
}
