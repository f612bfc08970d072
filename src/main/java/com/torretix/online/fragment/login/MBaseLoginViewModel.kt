/*
 * Shared login success handling. It stores the logged-in student, points the HTTP client at the
 * student's domain and, once the token is accepted, publishes the student through stu, which
 * MBaseLoginFragment observes to navigate.
 */
package com.torretix.online.fragment.login

import androidx.lifecycle.MutableLiveData
import com.main.classroom.UtilClassroomInit
import com.torretix.online.activity.OtherCommonActivity
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.QCountDownTimer
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xhttp2.MyXHttpSDK

open class MBaseLoginViewModel : MBaseViewModel() {

   val stu = MutableLiveData<Student>()
   fun onLoginSuccess(student: ApiLoginStudent) {
	  // Without a token nothing is stored and stu is never posted, so no navigation happens.
	  val token = student.token ?: return
	  //然后存储数据到本地
	  SettingUtils.setLoginStudent(student)
	  UtilClassroomInit.setLessonFinishPage(OtherCommonActivity::class.java, AppConfig.needShowReviewPage())
	  SettingUtils.setApiURL(student.getDomain())
	  MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL())
	  if (TokenUtils.handleLoginSuccess(token)) {
		 object : QCountDownTimer(200, 200) {
			override fun onFinish() {
			   stu.postValue(student.student)
			}
		 }.start()

	  }
   }

}
