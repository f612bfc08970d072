/*
 * Base for login cards. It observes the view model's stu value and, when a student arrives,
 * records the logged-in flag, applies the language setting, opens either the first-login setup or
 * the main screen, closes the current activity and posts a login event.
 */
package com.torretix.online.fragment.login

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.torretix.online.activity.FirstLoginSettingActivity
import com.torretix.online.activity.MainActivity
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.ext.login
import com.torretix.online.utils.AppConfig
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.data.SPUtils
import org.greenrobot.eventbus.EventBus

abstract class MBaseLoginFragment<Binding : ViewBinding> : MBaseFragment<Binding>() {
	override val vm by lazy { ViewModelProvider(this)[MBaseLoginViewModel::class.java] }
	abstract fun changeLoginButtonState(disable: Boolean)

	private fun openMainPage(student: Student) {

		SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true")
		context?.let { AppConfig.settingLang(it) }
		if (student.getCommonCurriculumIds().isEmpty()){
			ActivityUtils.startActivity(FirstLoginSettingActivity::class.java)
		}else{
			ActivityUtils.startActivity(MainActivity::class.java)
		}

		activity?.finish()
		EventBus.getDefault().login()
	}

	/**
	 * Returns true if any argument is empty. With no arguments it returns false.
	 */
	fun hasEmpty(vararg str:String):Boolean{
		str.forEach{
			if (it.isEmpty()){
				return true
			}
		}

		return false
	}



	override fun initViewModel() {
		super.initViewModel()
		// Clearing the observers tied to this view lifecycle first keeps a repeated initViewModel
		// from opening the main page twice.
		vm.stu.removeObservers(viewLifecycleOwner)
		vm.stu.observe(viewLifecycleOwner) {
			openMainPage(it)
		}
	}

}
