/*
 * Supplies the family list from the cached student and performs the student switch. reqData
 * ignores its map and type and posts a copy of the cached family. findSwitchStudent saves the
 * returned login and API URL, and posts goBack only when the returned student id differs from the
 * id read before the call.
 */
package com.torretix.online.fragment.main.my.family

import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.model.Student
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.exception.ApiException

class FamilyViewModel: AListBaseViewModel<Student.Family>(){
    val goBack = MutableLiveData<Boolean>()
    override fun reqData(map: Map<String, String>, type: String?) {
        // Posts nothing when there is no cached student or family, so observers see no update.
        SettingUtils.getStudent()?.getFamily()?.let {
            this.data.postValue(it.toMutableList())
        }
    }
    fun findSwitchStudent(map: MutableMap<String, String>) {
        showLoading()
        // The id is read before the request so the later comparison is against the pre-switch
        // student.
        val stuId = AppConfig.getStuID()
        ApiKT.findStudentNoCache(map, object : TipCallBack<ApiLoginStudent>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                // The callbacks act only while the weakReference target still exists; otherwise
                // loading is never hidden.
                weakReference?.get()?.let {
                    hideLoading()
                }
            }
            override fun onSuccess(switchStudent: ApiLoginStudent) {
                weakReference?.get()?.let {
                    // The login and URL are saved even when the returned id matches the current
                    // one.
                    SettingUtils.setLoginStudent(switchStudent)
                    SettingUtils.setApiURL(switchStudent.getDomain())
                    hideLoading()
                    // An unchanged id, or a null returned student, skips changeStudent and leaves
                    // the screen open.
                    if (stuId != switchStudent.student?.id) {
                        SettingUtils.changeStudent()
                        goBack.postValue(true)
                    }
                }
            }
        })
    }

}
