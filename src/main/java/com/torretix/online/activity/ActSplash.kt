/*
 * A splash screen that applies the saved student's language, shows the app version and then, after
 * a short timer, sends the user on to the next page. When the timer ends, a stored token plus a
 * saved student leads to MainActivity or to curriculum selection. Without both, the splash video
 * fragment opens instead. For some site types whose student has no common curricula, a fixed id
 * list is sent to the server and MainActivity opens at once. The activity finishes itself after
 * routing, on every path.
 */
package com.torretix.online.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.hjq.language.MultiLanguages
import com.torretix.online.CommonApp
import com.torretix.online.R
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Student
import com.torretix.online.core.BaseActivity
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment
import com.torretix.online.fragment.login.SplashVideoFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.QCountDownTimer
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xhttp2.exception.ApiException
import me.jessyan.autosize.internal.CancelAdapt

class ActSplash : BaseActivity(), CancelAdapt {
    public override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, -1)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()

        // The language is set and site config loaded only when the saved student has a locale. Any
        // exception from either step is printed and ignored, so startup goes on.
        val student = AppConfig.getStudent()
        val locale = student?.langForLocale
        try {
            if (locale != null) {
                MultiLanguages.setAppLanguage(this, locale)
                LoadConfigData.loadSiteConfig()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val tvAppVersion: TextView = findViewById<View>(R.id.tv_app_version) as TextView
        // The label reads "V " followed by the app's version name.
        tvAppVersion.text = String.format("V %s", AppUtils.getAppVersionName())

        // Only the MibeRa app shows the version text in white.
        if (AppConfig.isMibeRaApp()) {
            tvAppVersion.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        jumpFirstPage()
    }

    /**
     * Timer length used by jumpFirstPage: 1000 ms when isMibeRaApp() is true, otherwise 200 ms.
     */
    fun getSplashDurationMillis(): Long {
        return if (AppConfig.isMibeRaApp()) 1000L else 200L
    }

    private fun jumpFirstPage() {
        val countDownTimer: QCountDownTimer = object : QCountDownTimer(getSplashDurationMillis()) {
            override fun onFinish() {
                // Routing is skipped if the activity was finished or destroyed before the timer
                // fired, so no page is opened from a dead activity.
                if (isFinishing || isDestroyed) return
                loginOrGoMainPage()
            }
        }
        countDownTimer.start()
    }

    private fun loginOrGoMainPage() {
        try {
            // A token and a saved student are both required. If either is missing, the user goes
            // to SplashVideoFragment.
            if (TokenUtils.hasToken() && AppConfig.getStudent() != null) {
                CommonApp.getInstance().setAppLanguageForStudent()
                // A null curriculum list from the student is treated as empty, which takes the
                // empty-list branch.
                val curriculums =
                    AppConfig.getStudent()?.getCommonCurriculumIds() ?: ArrayList<Curriculum>()
                val idlist = curriculums
                if (idlist.isEmpty()) {
                    if (AppConfig.getStudent()!!.isCPZHSite || AppConfig.getStudent()!!.isCNSite // CN site
                        || AppConfig.getStudent()!!.isSAADTSite || AppConfig.getStudent()!!.isSAKIDSite
                    ) {
                        // updateStudent is asynchronous. MainActivity starts right away, without
                        // waiting for the request to succeed or fail.
                        updateStudent("1002286,1002158,1000010,1002951,1000031,1000433,1000626,1002159,1003277,1003235,1002555")
                        ActivityUtils.startActivity(MainActivity::class.java)
                        return
                    }
                    // Students on other sites with no curricula must first choose a curriculum
                    // type.
                    openNewPage(CurriculumTypeFragment::class.java)
                } else {
                    ActivityUtils.startActivity(MainActivity::class.java)
                }
            } else {
                openNewPage(SplashVideoFragment::class.java)
            }
        } finally {
            // finally closes the splash on every branch, even when an exception propagates.
            this.finish()
        }
    }

    /**
     * Sends the ids as one comma-separated common_curriculum_ids value. On success, the returned
     * student is saved into the stored login student if one exists, and the cached find-student
     * result is removed. Errors fall back to TipCallBack's default handling.
     */
    private fun updateStudent(curriculumIds: String) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["common_curriculum_ids"] = curriculumIds
        ApiKT.updateStudent(params, object : TipCallBack<Student>() {
            override fun onError(e: ApiException) {
                super.onError(e)
            }

            override fun onSuccess(student: Student) {
                val loginStudent: ApiLoginStudent? = SettingUtils.getLoginStudent()
                if (loginStudent != null) {
                    loginStudent.saveStudent(student)
                }
                ApiCache.removeFindStudentCache()
            }
        })
    }
}
