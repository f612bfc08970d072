/*
 * Sends a lesson request update and reports the outcome. On success the returned lesson is
 * broadcast on EventBus, a toast confirms it, and goBack posts true so the fragment leaves the
 * screen.
 */
package com.torretix.online.fragment.lesson

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torretix.online.R
import com.torretix.online.bean.model.Lesson
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.ext.updateLesson
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import org.greenrobot.eventbus.EventBus

open class LessonRequestVM : MBaseViewModel() {
    val goBack = MutableLiveData<Boolean>()
    fun updateLessonRequest(v: View, map: Map<String, String>) {
        showLoading()
        addList(ApiKT.changeLessonRequest(map, object : TipCallBack<Lesson>() {
            override fun onSuccess(lesson: Lesson) {
                hideLoading()
                EventBus.getDefault().updateLesson(lesson)
                XToastUtils.toast(ResUtils.getString(R.string.VT_LeaveMsg_Success))
                goBack.postValue(true)
            }

            override fun onError(e: ApiException) {
                // On failure goBack is not posted, so the screen stays open after the base
                // callback's error handling.
                super.onError(e)
                hideLoading()
            }
        }))
    }
}
