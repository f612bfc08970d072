/*
 * Email login card. One text watcher on both fields re-checks the login button after every edit,
 * and login() passes the typed email and password to EmailCardViewModel.
 */
package com.torretix.online.fragment.login

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.databinding.FrLoginEmailCardBinding
import com.torretix.online.utils.QTextWatcher

abstract class EmailCardFragment : MBaseLoginFragment<FrLoginEmailCardBinding>() {
	override val vm by lazy { ViewModelProvider(this)[EmailCardViewModel::class.java] }
	override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FrLoginEmailCardBinding {
		return FrLoginEmailCardBinding.inflate(inflater, container, false)
	}

	fun checkButtonState() {
		val pwd = binding?.textPassword?.text.toString()
		val email = binding?.textEmail?.text.toString()
		this.changeLoginButtonState(hasEmpty(email, pwd))
	}

	override fun initViews() {
		// A single watcher serves both fields, since an edit to either one needs the same check.
		val qTextWatcher: QTextWatcher = object : QTextWatcher() {
			override fun afterTextChanged(editable: Editable) {
				checkButtonState()
			}
		}
		binding?.textEmail?.addTextChangedListener(qTextWatcher)
		binding?.textPassword?.addTextChangedListener(qTextWatcher)
	}

	fun login() {
		binding?.let {
			val email = it.textEmail.text.toString()
			val pwd = it.textPassword.text.toString()
			vm.login(email, pwd)
		}

	}


}
