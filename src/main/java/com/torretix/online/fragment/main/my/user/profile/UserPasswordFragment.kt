/*
 * Lets the user set a new password through two input fields and a confirm button. A text watcher
 * shared by both fields enables the confirm button only while both contain non-blank text.
 * Clicking confirm checks the length and that the fields match, and only then sends the new
 * password to the server through ApiKT.updateStudent. Success shows a toast; on error the
 * callback's inherited handling runs first and the loading indicator is then hidden.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.databinding.FragmentSettingsUserChangePasswordBinding
import com.torretix.online.utils.QTextWatcher
import com.torretix.online.utils.ToastUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.actionbar.TitleBar

open class UserPasswordFragment :
    MBaseFragment<FragmentSettingsUserChangePasswordBinding>() {
    lateinit var student: Student


    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentSettingsUserChangePasswordBinding {
        return FragmentSettingsUserChangePasswordBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(R.string.VT_Mine_PersonMsg_Title)
    }

    /**
     * Characters up to ' ' (spaces and control characters) are trimmed, so a field holding only "
     * " counts as empty and keeps the button disabled.
     */
    private fun changLoginBt() {
        binding?.apply {
            val password = newPassword.text.toString().trim { it <= ' ' }
            val againPassword = againNewPassword.text.toString().trim { it <= ' ' }
            btnSure.isEnabled = !(password.isEmpty() || againPassword.isEmpty())
        }
    }

    /**
     * Works on the untrimmed text, so " abcd " (length 6) passes. Length is checked before
     * equality: "abc" against "abd" reports the length message, not the mismatch.
     */
    private fun changeCheckPwd(): Boolean {
        val password = binding?.newPassword?.getText().toString()
        val againPassword = binding?.againNewPassword?.getText().toString()
        if (password.length < 6) {
            ToastUtils.showLong(getString(R.string.passwordMoreThen6))
            return false
        }
        if (password != againPassword) {
            ToastUtils.showLong(getString(R.string.newPasswordDifferent))
            return false
        }
        return true
    }

    //修改密码拦截
    @SingleClick
    private fun changePwd(view: View) {
        if (changeCheckPwd()) {
            httpUpdateStudent()
        }
    }


    //修改密码
    private fun httpUpdateStudent() {
        // The password is sent untrimmed, exactly as validated.
        val password = binding?.newPassword?.getText().toString()

        showLoading()
        // Only the passwd key is sent; no other student fields go with the update.
        var map = LinkedHashMap<String, String>()
        map["passwd"] = password
        ApiKT.updateStudent(map, object : TipCallBack<Student>() {
            override fun onSuccess(response: Student) {
                hideLoading()
                ToastUtils.showLong(getString(R.string.VT_Mine_SaveSuccess))
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                hideLoading()
            }
        })
    }

    /**
     * Both fields share one watcher, so editing either one recomputes the button state from both
     * values.
     */
    override fun initViews() {
        val mTextWatcher = object : QTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                changLoginBt()
            }
        }
        binding?.apply {
            newPassword.addTextChangedListener(mTextWatcher)
            againNewPassword.addTextChangedListener(mTextWatcher)
            btnSure.setOnClickListener {
                changePwd(it)
            }
        }
    }

}
