/*
 * Shows the shared curriculum list filled with one lesson's teacher-available curriculums and
 * preselects the lesson's current curriculum. The lesson arrives as JSON in the arguments under
 * the page name, and initOther parses it first because both the preselection and vm.setLesson read
 * it. settingComplete pops back once the change has gone through.
 */
package com.torretix.online.fragment.lesson

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.model.Lesson
import com.torretix.online.fragment.curriculum.CommonCurriculumFragment
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 *  根据传入的课时数据初始化修改课程界面
 */
open class ChangeCurriculumForLessonFragment : CommonCurriculumFragment() {
    private val viewModel: ChangeCurriculumForLessonViewModel by lazy {
        ViewModelProvider(this)[ChangeCurriculumForLessonViewModel::class.java]
    }

    private var lesson: Lesson? = null //在这个请求这个课时的数据

    private fun initLessonID() {
        val id = arguments?.getString(this.pageName)
        if (null != id) {
            // Despite the name id, this argument holds the whole lesson as JSON.
            this.lesson = Gson().fromJson<Lesson>(id, Lesson::class.java)
            loadCommonCurriculum()
        }
    }

    //加载该课时中老师可用的课程
    private fun loadCommonCurriculum() {
        // If the lesson has no curriculum list, the adapter keeps its earlier data and the choice
        // UI is not refreshed.
        this.lesson?.teacher_available_curiculums?.let {
            adapter?.refresh(it)
            refreshChooseCurriculumUI()
        }
    }

    override fun initOther() {
        initLessonID()

        hideBackpackView()
        vm.removeChooseAllCurriculum()
        var cu =
            adapter?.getData()?.firstOrNull { it.id == this.lesson?.curriculum?.id }
        cu?.let { c ->
            rc?.let {
                vm.chooseCurriculum(it, c)
            }
        }
        this.lesson?.let {
            vm.setLesson(it)
        }

    }

    override fun initTitle(): TitleBar = super.initTitle().setTitle(R.string.VT_ChangeLesson_Title)

    override val vm: ChangeCurriculumForLessonViewModel get() = viewModel


    override fun settingComplete() {
        popToBack()
    }


}
