/*
 * A curriculum screen for changing the current student's common curricula. Before the shared setup
 * uses it, it sets curriculumApplicableUserId from the student, or "1" when none is available.
 * When the change finishes it shows a success toast and goes back.
 */
package com.torretix.online.fragment.curriculum

import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xutil.tip.ToastUtils

open class ChangeCurriculumFragment : CommonCurriculumFragment() {
    override val vm: ChangeCurriculumViewModel by lazy { ChangeCurriculumViewModel() }

    // Common curricula that the student has already chosen
    private fun getChooseData(): List<Curriculum> =
        (SettingUtils.getAllCommonCurriculum() as? MutableList<Curriculum> ?: arrayListOf()).let {
            val ccis = AppConfig.getStudent()?.getCommonCurriculumIds() ?: arrayListOf()
            // Keeps only stored curricula whose id matches one of the student's ids. For example,
            // stored A, B, C and student ids B give [B]; a missing student gives an empty list.
            it.filter { x -> ccis.any { c -> c.id == x.id } }.toList()
        }

    override fun initOther() {
        super.initOther()
        AppConfig.getStudent().let {
            // Falls back to "1" when there is no student or it returns null.
            val caui = it?.getCurriculumApplicableUserId() ?: "1"
            curriculumApplicableUserId = caui
        }
    }

    override fun settingComplete() {
        ToastUtils.toast(getString(R.string.VT_ChangeLesson_Success))
        popToBack()
    }
}
