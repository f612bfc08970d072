/*
 * Sends the two goal texts to the student update API and handles the reply for GoalFragment. On
 * success it hides loading and shows a saved toast. It then stores the returned Student, closes
 * the screen and posts a "goal_save" event with the texts. On error it hides loading after the
 * base callback's own handling.
 */
package com.torretix.online.fragment.main.my

import androidx.lifecycle.MutableLiveData
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.event.GoalEventBean
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class GoalFragmentViewModel(val bf: GoalFragment) : MBaseViewModel() {
  val certificateNum = MutableLiveData<String>()

  fun saveGoal(goalDeadline: String, reason: String) {
    // The deadline text goes under learning_purpose_content and the reason under
    // learning_purpose_reason.
    val params = LinkedHashMap<String, String>()
    params["learning_purpose_content"] = goalDeadline
    params["learning_purpose_reason"] = reason
    ApiKT.updateStudent(params, object : TipCallBack<Student>() {
      override fun onError(e: ApiException) {
        super.onError(e)
        bf.hideLoading()
      }

      override fun onSuccess(response: Student) {
        bf.hideLoading()
        ToastUtils.toast(bf.getString(R.string.VT_Mine_SaveSuccess))
        SettingUtils.getLoginStudent().saveStudent(response)
        bf.popToBack()
        // The event carries the submitted strings, not fields read back from the response. It is
        // posted after popToBack.
        EventBus.getDefault().post(EventBusBean(GoalEventBean(goalDeadline, reason), "goal_save"))
      }
    })
  }
}
