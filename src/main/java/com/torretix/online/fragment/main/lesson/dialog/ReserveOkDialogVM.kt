/*
 * Holds the LiveData that ReserveOkDialog observes and the click handlers it binds through
 * binding.vm. getLessonCanPreview and getStudentPoints fill showPreviewForLesson and studentPoint
 * from network replies. Each click handler posts a navigation flag, logs a tracking event and then
 * closes the dialog through the base close.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiCanPreviewFoLesson
import com.torretix.online.bean.qqe_api.StudentPoint
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick

class ReserveOkDialogVM : CustomizeViewModel() {


    val studentPoint: MutableLiveData<StudentPoint> = MutableLiveData()
    val goLesson: MutableLiveData<Boolean> = MutableLiveData()
    val goLessonRequest: MutableLiveData<Boolean> = MutableLiveData()
    val goPreviewForLesson: MutableLiveData<Boolean> = MutableLiveData()
    val showPreviewForLesson: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Logs the click before the base class closes the dialog.
     */
    override fun close(view: View?) {
        MyEventTracker.trackReserveEvent(
            MyEventTracker.ACTION_CLICK,
            "Reserve-SearchResult-TeacherList-TeacherDetail-LessonReserved-Reserve"
        )
        super.close(view)
    }

    fun getLessonCanPreview(id: Int) {

        val map: MutableMap<String, String> = mutableMapOf()
        // The lesson id is sent as text under the key "id".
        map["id"] = id.toString()

        ApiKT.getLessonCanPreview(map, object : TipCallBack<ApiCanPreviewFoLesson>() {
            override fun onSuccess(res: ApiCanPreviewFoLesson) {
                // Only the exact string "1" shows the preview button; any other value or a failed
                // call leaves the flag unset, so the button stays hidden.
                if (res.can_preview == "1") {
                    showPreviewForLesson.value = true
                }
            }
        })
    }

    fun getStudentPoints() {
        ApiSite.getStudentPoints(object : ICallback() {

            override fun onSuccess(result: String) {
                // Unsuccessful or unparseable replies are dropped silently, and onError does
                // nothing, so the points texts are simply left unfilled.
                if (!isSuccess(result)) return
                val data: StudentPoint =
                    getIClass(result, StudentPoint::class.java) as? StudentPoint ?: return
                studentPoint.value = data
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    @SingleClick
    fun goLesson(view: View?) {
        // postValue hands the value to the main thread later instead of setting it at once.
        goLesson.postValue(true)
        MyEventTracker.trackReserveEvent(
            MyEventTracker.ACTION_CLICK,
            "Reserve-SearchResult-TeacherList-TeacherDetail-LessonReserved-LessonDetails"
        )
        this.close(view)
    }

    @SingleClick
    fun goLessonRequest(view: View?) {
        goLessonRequest.postValue(true)
        MyEventTracker.trackReserveEvent(
            MyEventTracker.ACTION_CLICK,
            "Reserve-SearchResult-TeacherList-TeacherDetail-LessonReserved-LeaveMessage"
        )
        this.close(view)
    }

    @SingleClick
    fun goPreviewForLesson(v: View) {
        goPreviewForLesson.postValue(true)
        MyEventTracker.trackReserveEvent(
            MyEventTracker.ACTION_CLICK,
            "Reserve-SearchResult-TeacherList-TeacherDetail-LessonReserved-Preview"
        )
        this.close(v)
    }
}
