/*
 * A view model that turns layout clicks into LiveData events for SelectTeacherTypeDialog to
 * observe. Option clicks post the clicked TextView so the observer can read its tag and text,
 * while reset and confirm post true. postValue delivers on the main thread later, not inline.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick

class SelectTeacherTypeDialogVM: CustomizeViewModel() {
    val genderType = MutableLiveData<TextView>()
    val pointsType = MutableLiveData<TextView>()
    val otherType = MutableLiveData<TextView>()
    val clearSelect = MutableLiveData<Boolean>()
    val sureSelect = MutableLiveData<Boolean>()


    fun clickGender(v:View){
        genderType.postValue(if (v is TextView) v else null)
    }
    fun clickOther(v:View){
        otherType.postValue(if (v is TextView) v else null)
    }
    fun clickPoints(v:View){
        pointsType.postValue(if (v is TextView) v else null)
    }
    /**
     * SingleClick from XAOP drops rapid repeated taps on reset and confirm.
     */
    @SingleClick
    fun resetSelect(v:View?){
        clearSelect.postValue(true)
    }
    @SingleClick
    fun selectSure(v:View){
        sureSelect.postValue(true)
    }

}
