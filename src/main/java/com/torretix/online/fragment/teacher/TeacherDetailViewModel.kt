/*
 * Backs the teacher detail page: it loads details, debounces bookmark toggles and opens the
 * teacher's video link. Each request is registered through addList. Details go back by calling the
 * fragment's setTeacher directly. Bookmark results are posted as EventBus events tagged
 * "teacher_follow", which the fragment's subscriber receives.
 */
package com.torretix.online.fragment.teacher

import android.os.Handler
import android.view.View
import com.google.gson.JsonObject
import com.torretix.online.bean.ApiTeacherDetail
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import org.greenrobot.eventbus.EventBus

class TeacherDetailViewModel(val bf: TeacherDetailFragment2) : MBaseViewModel() {
    enum class TeacherFollow {
        ADD_BOOKMARK,
        REMOVE_BOOKMARK
    }

    /**
     * Assigned by bookmarkAction before the runnable is posted, and the runnable reads it. Running
     * mRunnable before any click would throw because the property is still uninitialized.
     */
    lateinit var teacher: Teacher
    /**
     * With zero, the toggle still goes through the handler queue instead of running inside the
     * click, so a second tap before it runs cancels the first.
     */
    private var CLICK_INTERVAL: Long = 0L // 单击间隔

    val mHandler = Handler()
    /**
     * Picks the direction from the current flag: a bookmarked teacher is removed, and any other is
     * added.
     */
    val mRunnable = Runnable {
        if (teacher.hasBookmarked()) {
            removeBookmark(teacher)
        } else {
            addBookmark(teacher)
        }
    }

    private fun addBookmark(teacher: Teacher) {
        addList(
            ApiKT.addBookmarkForTeacher(
                teacher.id,
                object : TipCallBack<JsonObject>() {
                    override fun onSuccess(response: JsonObject) {
                        // Only a successful response posts an event, so the fragment's flag
                        // changes only after the server accepts the change.
                        EventBus.getDefault().post(
                            EventBusBean(
                                TeacherFollow.ADD_BOOKMARK,
                                "teacher_follow"
                            )
                        )
                    }

                })
        )

    }

    private fun removeBookmark(teacher: Teacher) {
        addList(
            ApiKT.removeBookmarkForTeacher(
                teacher.id,
                object : TipCallBack<JsonObject>() {
                    override fun onSuccess(response: JsonObject) {
                        EventBus.getDefault().post(
                            EventBusBean(
                                TeacherFollow.REMOVE_BOOKMARK,
                                "teacher_follow"
                            )
                        )
                    }
                })
        )

    }

    @SingleClick
    fun bookmarkAction(v: View, t: Teacher) {
        teacher = t
        // Removing any pending runnable first collapses rapid taps into one request for the last
        // teacher passed.
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, CLICK_INTERVAL)
    }

    fun loadData(t: Teacher) {
        addList(
            ApiKT.findTeacher(t, object : TipCallBack<ApiTeacherDetail>() {
                override fun onSuccess(res: ApiTeacherDetail) {
                    bf.setTeacher(res)
                }

            })
        )

    }

    @SingleClick
    fun openMovieUrl(v: View, t: Teacher) {
        // Does nothing when the teacher has no detail or no movie_url.
        t.detail?.movie_url?.let {
            Utils.goWeb(v.context, it)
        }
    }

    @SingleClick
    fun openFixTSchedule(v: View, t: Teacher) {
    }

    @SingleClick
    fun openSchedule(v: View, t: Teacher) {
    }
}
