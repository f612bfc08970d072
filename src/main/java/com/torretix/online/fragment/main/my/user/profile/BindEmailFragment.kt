/*
 * Hosts the email-binding screen, where the user types an address and a verification code and the
 * two buttons hand the work to BindEmailViewModel. The view model calls back into this fragment to
 * show and hide loading and to reset the send-code button. A text watcher on both fields keeps the
 * buttons' enabled state in step with the input.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.annotation.SuppressLint
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentSettingBindEmailBinding
import com.torretix.online.utils.QTextWatcher
import com.xuexiang.xui.widget.actionbar.TitleBar

open class BindEmailFragment : MBaseFragment<FragmentSettingBindEmailBinding?>() {

    /**
     * Built lazily with this fragment so the view model's network callbacks can reach binding, the
     * loading calls and resetButton.
     */
    override val vm: BindEmailViewModel by lazy { BindEmailViewModel(this) }

    lateinit var student :Student

    override fun initTitle(): TitleBar = super.initTitle()
        .setTitle(R.string.setting_bind_email_title)

    private fun getVM(): BindEmailViewModel = vm

    private fun changeBindBtStatus(){
        binding?.apply {
            val inputMobile = "${tvBindEmail.text}"
            val code = "${textCode.text}"
            btSendCode.isEnabled = !inputMobile.isBlank()
            btBind.isEnabled = !inputMobile.isBlank() && !code.isBlank()

        }
    }
    /**
     * One watcher is shared by both fields, so every edit to either field re-evaluates both
     * buttons.
     */
    val textWatcher = object : QTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            changeBindBtStatus()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        binding?.apply {
            // Disabling is posted to the view's queue, so it runs after initViews returns and
            // leaves send-code off until the first edit enables it.
            btSendCode.post {
                btSendCode.isEnabled = false
            }
            tvBindEmail.addTextChangedListener(textWatcher)
            textCode.addTextChangedListener(textWatcher)

            btSendCode.setOnClickListener {
                getVM().getBindCode("${tvBindEmail.text}")
            }

            btBind.setOnClickListener {
                getVM().goBind(tvBindEmail)
            }
        }
    }

    /**
     * Called by the view model when a code request fails, to stop the countdown and restore the
     * default label.
     */
    fun resetButton(b: FragmentSettingBindEmailBinding) {
        b.btSendCode.cancelCountDown()
        b.btSendCode.text = resources.getString(com.torretix.online.R.string.GetVerCode)
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = FragmentSettingBindEmailBinding.inflate(inflater, container, false)
}
