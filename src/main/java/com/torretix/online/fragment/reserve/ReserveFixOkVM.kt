/*
 * Requests the student's points from ApiSite and publishes the parsed StudentPoint to the
 * studentPoint LiveData for observers.
 */
package com.torretix.online.fragment.reserve

import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.qqe_api.StudentPoint
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback

class ReserveFixOkVM : MBaseViewModel() {

    val studentPoint = MutableLiveData<StudentPoint>()


    fun getStudentPoints() {
        ApiSite.getStudentPoints(object : ICallback() {
            override fun onSuccess(result: String) {
                // A result that fails isSuccess or does not parse as StudentPoint leaves
                // studentPoint unchanged, and errors are ignored.
                if (isSuccess(result)) {
                    (getIClass(result, StudentPoint::class.java) as? StudentPoint)?.run {
                        studentPoint.value = this
                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }
}
