/*
 * Holds the view model behind SelectFixTimeDialog. It turns layout clicks into LiveData events and
 * fetches open fixed-time blocks and lesson orders. Each network call is added to the inherited
 * list, and its callback posts the result to LiveData that the dialog observes.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiOpenFixTime
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class SelectFixTimeDialogVM : CustomizeViewModel() {

    val weekDay = MutableLiveData<Int>()
    val time = MutableLiveData<TextView>()
    val clearSelect = MutableLiveData<Boolean>()
    val sureSelect = MutableLiveData<Boolean>()
    val fixTime = MutableLiveData<List<ApiOpenFixTime.BlocksBean>>()
    val lessonOrder = MutableLiveData<List<LessonOrder>>()

    /**
     * The view argument is unused. Only the day number is posted, and the dialog stores it as a
     * string.
     */
    fun clickWeekDay(view: View, day: Int) {
        weekDay.postValue(day)
    }

    fun getFixOrder() {
        // The callback reaches the view model only through a weak reference. If the model has been
        // collected or res is null, the result is dropped.
        list.add(ApiKT.getLessonOrderList(object : TipCallBack<List<LessonOrder>>() {
            private val weakRef: WeakReference<SelectFixTimeDialogVM> = WeakReference(this@SelectFixTimeDialogVM)
            override fun onSuccess(res: List<LessonOrder>?) {
                val model = weakRef.get()
                if (model != null && res != null) {
                    model.lessonOrder.postValue(res)
                }
            }
        })
        )
    }

    @SingleClick
    fun resetSelect(view: View?) {
        // Posts true as a signal. The dialog's observer ignores the value itself.
        clearSelect.postValue(true)
    }

    @SingleClick
    fun selectSure(view: View) {
        sureSelect.postValue(true)
    }

    fun getFixTime_2() {
        showLoading()
        val param: MutableMap<String, String> = LinkedHashMap()
        // Always asks for 30-minute blocks. Trimming to whole hours for 60-minute lessons is done
        // in the dialog.
        param["lesson_time_id"] = "30"

        list.add(ApiKT.getScheduleFixTime(param, object : TipCallBack<ApiOpenFixTime>() {
            private val weakRef: WeakReference<SelectFixTimeDialogVM> = WeakReference(this@SelectFixTimeDialogVM)

            // Hides the loading indicator on failure too, after the base TipCallBack handling.
            override fun onError(e: ApiException) {
                super.onError(e)
                val model = weakRef.get()
                model?.hideLoading()
            }

            override fun onSuccess(res: ApiOpenFixTime) {
                val model = weakRef.get()
                if (model != null) {
                    model.hideLoading()
                    // postValue lets the callback deliver from any thread, and the dialog's
                    // observer then builds the tags.
                    model.fixTime.postValue(res.blocks)
                }
            }
        })
        )
    }
}
