/*
 * Runs the first-login setup step. On creation it either assigns a fixed curriculum id list and
 * opens MainActivity for certain site types, or opens the curriculum type picker. It requires a
 * saved student: creation throws without one, and resume finishes the activity if the student has
 * been cleared. The back key is routed through a keyboard utility, and slide-back is turned off.
 */
package com.torretix.online.activity

import android.os.Bundle
import android.view.KeyEvent
import com.torretix.online.R
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.model.Student
import com.torretix.online.core.BaseActivity
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.KeyboardUtils
import com.xuexiang.xui.utils.StatusBarUtils
import com.xuexiang.xutil.app.ActivityUtils

class FirstLoginSettingActivity : BaseActivity() {
    override fun initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        openFragment()
    }

    override fun onResume() {
        super.onResume()
        // If the saved student was cleared while this activity was in the background, the activity
        // closes when it resumes.
        if (null == AppConfig.getStudent()) {
            finish()
        }
    }

    private fun openFragment() {
        val student = AppConfig.getStudent()
        // Requires AppConfig.getStudent() to be set before this activity is created. A null student
        // throws here.
        if (student!!.isCPZHSite
            || AppConfig.getStudent()!!.isCNSite // CN site
            || AppConfig.getStudent()!!.isSAADTSite || AppConfig.getStudent()!!.isSAKIDSite
        ) {
            // The request runs in the background while MainActivity starts at once. This activity
            // itself is not finished on this path.
            updateStudent("1002286,1002158,1000010,1002951,1000031,1000433,1000626,1002159,1003277,1003235,1002555")
            ActivityUtils.startActivity(MainActivity::class.java)
            // Returning here keeps the curriculum picker from opening as well.
            return
        }
        openNewPage(CurriculumTypeFragment::class.java)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only when KeyboardUtils.onDisableBackKeyDown returns true does the event reach default
        // handling; otherwise false is returned.
        return if (KeyboardUtils.onDisableBackKeyDown(keyCode)) {
            super.onKeyDown(keyCode, event)
        } else {
            false
        }
    }

    override fun isSupportSlideBack(): Boolean {
        return false
    }

    /**
     * Makes the same request with the same success handling as updateStudent in ActSplash: it
     * saves the returned student into the stored login student if one exists, then clears the
     * find-student cache.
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
