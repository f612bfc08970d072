/*
 * Holds the lesson being edited and turns a confirmed curriculum choice into a change-lesson
 * request. chooseCurriculum keeps at most one selection, and sureChoose takes that selection's
 * code. goLessonRequest sends the code with the lesson id. On success it broadcasts the updated
 * lesson on EventBus and posts settingComplete, which the fragment answers by popping back.
 */
package com.torretix.online.fragment.lesson

import android.view.View
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.ext.updateLesson
import com.torretix.online.fragment.curriculum.CommonCurriculumViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import org.greenrobot.eventbus.EventBus

class ChangeCurriculumForLessonViewModel : CommonCurriculumViewModel() {
    private var lesson: Lesson? = null

    @SingleClick
    override fun chooseCurriculum(v: View, curr: Curriculum) {
        removeChooseAllCurriculum() //每次只能选择一个课程
        addChooseCurriculum(curr)
    }


    @SingleClick
    override fun sureChoose(view: View?) {
        // With nothing chosen, no request is sent.
        val cu = chooseList.value?.firstOrNull() ?: return
        goLessonRequest(cu.code)
    }

    //把课时的课程修改为选中的课程
    private fun goLessonRequest(code: String) {
        // If setLesson was never called, the request is skipped silently and no loading indicator
        // is shown.
        val lesson = lesson ?: return
        showLoading()
        val params = mutableMapOf(
            "curriculum_code" to code,
            "id" to "${lesson.id}"
        )

        addList(ApiKT.changeLessonRequest(params, object : TipCallBack<Lesson>() {
            override fun onSuccess(l: Lesson) {
                hideLoading()
                error.postValue(ResUtils.getString(R.string.VT_ChangeLesson_Success)) //课模修改成功
                EventBus.getDefault().updateLesson(l)
                //修改课模后返回
                settingComplete.postValue(true)
            }

            override fun onError(e: ApiException) {
                // super.onError runs the callback's base error handling before the loading
                // indicator is hidden; settingComplete is not posted, so the screen stays open.
                super.onError(e)
                hideLoading()
            }
        }))


    }

    fun setLesson(l: Lesson) {
        this.lesson = l
    }


}
