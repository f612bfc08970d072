/*
 * Holds a student account as Gson reads it from JSON, and derives display and permission answers
 * from its fields. Most getters compare raw strings or integer codes with fixed values: site ids
 * set the site flags, the video tool strings pick the classroom tool, and the prefix of lang picks
 * a Locale. Site-specific options come from Master.getSiteConfig keyed by site_id, so those
 * answers depend on that lookup. Changes to points are written back through the login student
 * object from SettingUtils.
 */
package com.torretix.online.bean.model

import com.google.gson.annotations.SerializedName
import com.hjq.language.MultiLanguages
import com.torretix.online.R
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.HuaweiStoreSkipLimit
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.utils.ResUtils
import java.util.ArrayList
import java.util.Locale

class Student {
    class Family {
        var id = 0
        var nickname: String? = null
        var image_file: String? = null
    }

    class CurriculumApplicableUserBean {
        var id: String? = null
        var name: String? = null
        var label: String? = null
    }

    /**
     * When this is absent, getCurriculumApplicableUserId falls back to "1".
     */
    var curriculum_applicable_user: CurriculumApplicableUserBean? = null
    var site_id = 0
        private set

    var id = 0
    var gender: String? = ""
    private var name: String? = ""
    var phone: String? = ""
    var mobile: String? = ""
    var email: String? = ""
    var time_zone: String? = ""
    var birthday: String? = ""
    var help_link: String? = ""
        private set
    var default_video_tool_provider: String? = ""
    var skip_ftl = 0
    var default_video_tool: String? = ""
    var completed_ftl = 0
        private set
    var has_ftl_lesson = 0
    var has_active_tickets = 0
    var has_active_subscription = 0
        private set
    var require_substitute: String? = ""
    private var subscription_id: String? = ""
    var site_name: String? = ""
    var points: String? = ""
    var total_ticket_log: String? = ""
    var total_follow: String? = ""
    var tel: String? = ""
    var lang: String? = ""
    var nickname: String? = ""
    /**
     * May be null; getFamily then returns an empty list, so hasFamily is false rather than
     * failing.
     */
    private var family: List<Family>? = ArrayList()
    fun hasFamily(): Boolean {
        return getFamily().isNotEmpty()
    }

    var image_file: String? = ""
    var gender_id = 0
    var uid: String? = ""
    var first_name: String? = ""
    var last_name: String? = ""
    private var common_curriculum_ids: List<Curriculum>? = ArrayList()
    fun getCommonCurriculumIds(): List<Curriculum> {
        return common_curriculum_ids ?: ArrayList()
    }

    fun getFamily(): List<Family> {
        return family ?: ArrayList()
    }

    fun getSubscriptionId(): Int {
        // A non-null value must hold a decimal integer, because toInt throws otherwise; only null
        // yields 0.
        return subscription_id?.toInt() ?: 0
    }

    @SerializedName("line_binding")
    var line_binding: LineBinding? = null

    data class LineBinding(
        @SerializedName("bound") var bound: Int = 0,
        @SerializedName("can_connect") var canConnect: Int = 0,
        @SerializedName("display_name") var displayName: String = "",
        @SerializedName("image_file") var imageFile: String = "",
        @SerializedName("user_id_masked") var userIdMasked: String = ""
    )

    /**
     * Stores the number as its decimal string and returns this, so calls can be chained.
     */
    fun setSubscription_id(requestActiveSubscriptionId: Int): Student {
        subscription_id = requestActiveSubscriptionId.toString()
        return this
    }

    val loginId: String?
        get() {
            // One app build signs in with the phone number stored in tel; every other build signs
            // in with email.
            return if (AppConfig.isMibeRaApp()) {
                tel
            } else {
                email
            }
        }

    fun deductPoints(point: Int) {
        // Example: points "120" and point 30 store "90". Nothing here bounds the result, so it can
        // go below zero. The whole object is then passed to saveStudent.
        points = (pointsToInt - point).toString()
        SettingUtils.getLoginStudent().saveStudent(this)
    }

    fun addPointAndSave(point: Int) {
        SettingUtils.getLoginStudent().saveStudent(this)
    }

    fun genderString(): String {
        val genderString: String
        // Reads gender_id, not the gender string; any value other than 1 or 2 shows "--".
        genderString = if (gender_id == 1) {
            ResUtils.getString(R.string.VT_Mine_PersonMsg_Male)
        } else if (gender_id == 2) {
            ResUtils.getString(R.string.VT_Mine_PersonMsg_Female)
        } else {
            "--"
        }
        return genderString
    }

    val pointsToInt: Int
        get() = points?.toInt() ?: 0

    val langForLocale: Locale
        get() {
            // Only the part before the first underscore is matched, so "ja_JP" gives "ja" and
            // Locale.JAPAN. Several codes share the simplified Chinese locale. A null lang, or any
            // code not listed, returns the app language.
            val locale = lang?.split("_")?.get(0) ?: return MultiLanguages.getAppLanguage()
            var key = locale
            when (key) {
                "tw", "hk" -> return Locale.TRADITIONAL_CHINESE
                "zh", "ce", "hj", "lxj", "sky" -> return Locale.SIMPLIFIED_CHINESE
                "ko" -> return Locale.KOREA
                "ja" -> return Locale.JAPAN
                "es" -> return Locale("es", "ES")
                "pt" -> return Locale("pt", "BR")
                "fa" -> return Locale("ira", "")
                "ru" -> return Locale("ru", "RU")
                "ar", "arb", "ar_cp" -> return Locale("ar", "")
                "th" -> return Locale("th", "")
                "vi" -> return Locale("vi", "VN")
                "mn" -> return Locale("mn", "MN")
                "en" -> return Locale.ENGLISH
                else -> {}
            }
            // 默认使用应用语言
            return MultiLanguages.getAppLanguage()
        }

    fun isTestEmail(): Boolean {
        // While isInTestTime reports the test window, every account counts as a test account,
        // whatever its email.
        if (HuaweiStoreSkipLimit.isInTestTime()) {
            return true
        }
        return "reviewer.one@mail.example" == email ||
                "reviewer.two@mail.example" == email
    }

    fun canShowStations(): Boolean {
        // Makes the same check as isOFSite.
        return site_id == 700
    }

    val isUseClassroom: Boolean
        get() = "classroom" == default_video_tool

    /**
     * Zoom and Google Meet both run under the "classroom" tool and differ only by provider code
     * "4" or "5"; isUseClassroom is true for both.
     */
    val isZoom: Boolean
        get() = "classroom" == default_video_tool && "4" == default_video_tool_provider
    val isSkype: Boolean
        get() = "skype" == default_video_tool
    val isGoogleMeet: Boolean
        get() = "classroom" == default_video_tool && "5" == default_video_tool_provider
    val isSubstitute: Boolean
        get() = "1" == require_substitute

    // skip_ftl：1 允许跳过，其他不允许
    fun needReserveFtl(): Boolean {
        // Example: skip_ftl 0, completed_ftl 0 and has_ftl_lesson 0 give true. Setting either of
        // the last two to 1 gives false. skip_ftl 1 gives false whatever the other two hold.
        return if (skip_ftl == 1) {
            false
        } else completed_ftl != 1 && has_ftl_lesson != 1
        //  1 已经预约过或已完成FTL课程；但是已经跳过就不判断了；
    }

    fun getSiteConfig(): SiteConfig? {
        return Master.getSiteConfig(site_id)
    }

    fun canReserveFix(): Boolean {
        // A null site config or a missing fixing block yields null, which is not "1", so the
        // option stays hidden.
        val canFixing = getSiteConfig()?.fixing?.available
        // 0 不展示，1 展示
        return "1" == canFixing
    }

    val defultLang: List<SupportLangBean>
        get() {
            // Builds a new one-element list holding English on each read, so callers may change it
            // freely.
            val langs: MutableList<SupportLangBean> = ArrayList()
            // 默认英语
            val english = SupportLangBean()
            english.key = "en"
            english.name = "English"
            langs.add(english)
            return langs
        }

    fun getName(): String {
        return name ?: ""
    }

    fun setName(name: String): Student {
        this.name = name
        return this
    }

    fun getNickName(): String {
        return nickname ?: ""
    }

    // 使用的默认课堂工具拼接字符串
    fun defaultVideoToolString(): String? {
        // The provider checks come first because both also match the "classroom" tool. Any other
        // tool returns the raw default_video_tool, which may be null.
        return if (isZoom) {
            "zoom"
        } else if (isGoogleMeet) {
            "Google Meet"
        } else {
            default_video_tool
        }
    }

    fun setSiteId(site_id: Int) {
        this.site_id = site_id
    }

    fun noActiveSubscriptionAndTicket(): Boolean {
        return false
    }

    fun getGroupBanner(): List<SiteConfig.GroupBannerBean>? {
        return getSiteConfig()?.groupBanner
    }

    fun setCommonCurriculumIds(data: List<Curriculum>) {
        common_curriculum_ids = data
    }

    fun isLanguageForCode(code: String): Boolean {
        try {
            // Example: lang "zh_CN" matches code "zh". A null lang compares the code with null and
            // gives false.
            return code == lang?.split("_")?.get(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    val isTwForLang: Boolean
        get() = isLanguageForCode("tw")
    val isZhForLang: Boolean
        get() = isLanguageForCode("zh")

    val isJAForLang: Boolean
        get() = isLanguageForCode("ja")

    val isCPZHSite: Boolean
        get() = site_id == 600

    val isOFSite: Boolean
        get() = site_id == 700

    val isCNADTSite: Boolean
        get() = site_id == 113

    /**
     * Two site ids count as the JP site.
     */
    val isJPSite: Boolean
        get() = site_id == 101 || site_id == 604

    val isSAADTSite: Boolean
        get() = site_id == 605

    val isSAKIDSite: Boolean
        get() = site_id == 606

    val isBFCSite: Boolean
        get() = site_id == 701

    val isCNSite: Boolean
        get() = site_id == 102

    fun getCurriculumApplicableUserId(): String? {
        // A missing bean gives "1", but a present bean with a null id gives null.
        return if (curriculum_applicable_user == null) "1" else curriculum_applicable_user?.id
    }

    val langString: String
        get() = AppConfig.getLangString()

    fun hasHelpLink(): Boolean {
        // Test accounts never see the help link, whatever help_link holds.
        if (isTestEmail()) {
            return false
        }
        return if (help_link.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }
}
