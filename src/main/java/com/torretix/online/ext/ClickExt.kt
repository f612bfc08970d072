/*
 * Navigation helpers on BaseFragment. One builds a lesson preview URL and passes it to
 * Utils.goWeb; the others open a new page and pass it a Lesson or Teacher serialized to JSON with
 * JsonUtil. The detail pages get the JSON under their PARAMS_KEY, while the lesson request page
 * gets it through the two-argument openNewPage.
 */
package com.torretix.online.ext

import android.view.View
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.BaseFragment
import com.torretix.online.core.http.ApiKT
import com.torretix.online.fragment.lesson.LessonDetailFragment
import com.torretix.online.fragment.lesson.LessonRequestFragmentPage
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xutil.net.JsonUtil

/**
 * The preview URL is built by ApiKT from the lesson id alone; no other lesson field is used.
 */
@SingleClick
fun BaseFragment.goPreviewForLesson(l: Lesson) {
    val preViewForLessonUrl = ApiKT.getPreViewForLessonUrl(l.id)
    Utils.goWeb(context, preViewForLessonUrl, "")
}

/**
 * Uses the openNewPage overload without a key, so LessonRequestFragmentPage must read the JSON
 * from its default argument slot.
 */
fun BaseFragment.openLessonRequest(l: Lesson) {
    openNewPage(
        LessonRequestFragmentPage::class.java,
        JsonUtil.toJson(l)
    )
}
@SingleClick
fun BaseFragment.openTeacherDetail(v: View, t: Teacher) {
    openNewPage(
        TeacherDetailFragmentPage::class.java,
        TeacherDetailFragmentPage.PARAMS_KEY,
        JsonUtil.toJson(t)
    )
}

fun BaseFragment.openTeacherDetail(t: Teacher) {
    openNewPage(
        TeacherDetailFragmentPage::class.java,
        TeacherDetailFragmentPage.PARAMS_KEY,
        JsonUtil.toJson(t)
    )
}
fun BaseFragment.openTeacherDetail(l: Lesson) {
    openNewPage(
        LessonDetailFragment::class.java,
        LessonDetailFragment.PARAMS_KEY,
        JsonUtil.toJson(l)
    )
}

fun BaseFragment.openLessonDetail(l: Lesson) {
    openNewPage(
        LessonDetailFragment::class.java,
        LessonDetailFragment.PARAMS_KEY,
        JsonUtil.toJson(l)
    )
}
