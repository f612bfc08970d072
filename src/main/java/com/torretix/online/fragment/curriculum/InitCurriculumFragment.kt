/*
 * Runs the curriculum choice at initial setup. The page's arguments hold a JSON string stored
 * under the page name, and from it the page takes the applicable user id used for filtering and
 * the profile fields sent along with the chosen ids. Once the update succeeds, it starts
 * MainActivity.
 */
package com.torretix.online.fragment.curriculum

import com.torretix.online.activity.MainActivity
import com.torretix.online.utils.AppConfig
import com.xuexiang.xutil.app.ActivityUtils
import org.json.JSONObject

/**
 * 初始化设置完课程的界面
 */
open class InitCurriculumFragment : CommonCurriculumFragment(){

    override fun initOther() {
        super.initOther()
        initSkipView()
        // org.json's getString throws when a key is absent, so the JSON must carry
        // curriculum_applicable_user_id. Without arguments, the VM keeps its default applicable
        // id.
        arguments?.getString(getPageName())?.let {
            val objKey = JSONObject(it)
            curriculumApplicableUserId = objKey.getString("curriculum_applicable_user_id")
            vm.settCurriculumApplicableUserId(curriculumApplicableUserId)
        }
    }

    /**
     * The VM merges these fields into the update request alongside common_curriculum_ids.
     */
    override fun getUpdateStudentOtherDate(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(getInitStudentData())
        }
    }

    private fun extractUserInfo(
        userInfoMutableMap: MutableMap<String, String>,
        objKey: JSONObject
    ): MutableMap<String, String> {
        val first_name = objKey.getString("first_name")
        val last_name = objKey.getString("last_name")
        val birthday = objKey.getString("birthday")
        // org.json's getString does not return null, so these checks only drop empty values, and
        // empty fields are left out of the request.
        if (!last_name.isNullOrEmpty()) {
            userInfoMutableMap["last_name"] = last_name
        }
        if (!first_name.isNullOrEmpty()) {
            userInfoMutableMap["first_name"] = first_name
        }
        if (!birthday.isNullOrEmpty()) {
            userInfoMutableMap["birthday"] = birthday
        }
        return userInfoMutableMap
    }

    private fun getInitStudentData(): MutableMap<String, String> {
        val userInfoMutableMap = mutableMapOf<String, String>()
        arguments?.getString(getPageName())?.let {
            val objKey = JSONObject(it)
            // nickname and the applicable id are required and are always sent when arguments
            // exist. Names and birthday are added only when AppConfig.isMibeRaApp() is true.
            val nickname = objKey.getString("nickname")
            curriculumApplicableUserId = objKey.getString("curriculum_applicable_user_id")
            userInfoMutableMap["curriculum_applicable_user_id"] = curriculumApplicableUserId
            userInfoMutableMap["nickname"] = nickname
            if (AppConfig.isMibeRaApp()) {
                extractUserInfo(userInfoMutableMap, objKey)
            }
        }
        return userInfoMutableMap
    }

    override fun settingComplete() {
        ActivityUtils.startActivity(MainActivity::class.java)
    }
}
