/*
 * Supports a time-selection dialog by turning clicks into LiveData and loading the days that can
 * be reserved. Click handlers post the tapped TextView or a confirm flag for the dialog to
 * observe. getCanReserveData shows loading, starts a cached request and adds its Disposable to the
 * inherited list. The callback holds the view model only through a WeakReference, so once the view
 * model has been garbage-collected the callback skips the error handling, the hiding of loading
 * and the data update.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiCanReserveData
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class SelectTimeDialogVM : CustomizeViewModel() {

    val timeSpan = MutableLiveData<TextView?>()

    /**
     * 确定选择
     */
    val sureSelect = MutableLiveData<Boolean>()

    fun clickTimeSpan(v: View) {
        // A view that is not a TextView posts null, and observers receive that null as a value.
        timeSpan.postValue(v as? TextView)
    }

    val apiCanReserveData = MutableLiveData<ApiCanReserveData?>()

    fun getCanReserveData() {
        showLoading()

        val canReserveDayCache: Disposable = ApiKT.getStudentCanReserveDayCache(object :
            TipCallBack<ApiCanReserveData>() {

            private val weakRef = WeakReference(this@SelectTimeDialogVM)
            override fun onError(e: ApiException?) {
                weakRef.get()?.let {
                    super.onError(e)
                    it.hideLoading()
                }
            }

            override fun onSuccess(response: ApiCanReserveData?) {
                weakRef.get()?.let { vm ->
                    vm.hideLoading()
                    // A null response still hides loading but leaves apiCanReserveData at its
                    // previous value.
                    response?.let { t -> vm.apiCanReserveData.postValue(t) }
                }
            }
        })
        list.add(canReserveDayCache)
    }

    @SingleClick
    fun selectSure(v: View) {
        sureSelect.postValue(true)
    }

}
