/*
 * Gates account deactivation behind an identity check. The screen shows the cached student's
 * email, or otherwise phone, formatted by NameUtil, and the user must retype that raw value
 * exactly along with a fixed confirmation phrase. One text watcher on the three inputs swaps an
 * active sure button for a disabled one. Pressing the active button compares the inputs with
 * values kept in view tags, then a confirm dialog calls the inactive API and logs the student out
 * on success. initViews fills the labels from the cache and requests a fresh lookup, and a
 * successful lookup event fills them again.
 */
package com.torretix.online.fragment.main.my.account

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.databinding.FragmentManageAccountVerificationDeleteAccountBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.NameUtil
import com.torretix.online.utils.QTextWatcher
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xutil.tip.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 删除账号进入验证帐号页面
 */
open class VerificationDeleteAccountFragment : MBaseFragment<FragmentManageAccountVerificationDeleteAccountBinding>() {
    /**
     * One instance is shared by all three inputs and kept here so onDestroyView can detach exactly
     * that instance.
     */
    private var textWatcher: QTextWatcher? = null

    private fun changLoginBt() {
        binding?.let {
            val email = it.etEmail.text.toString().trim().isNotEmpty()
            val tel = it.etTel.text.toString().trim().isNotEmpty()
            val nickname = it.etNickname.text.toString().trim().isNotEmpty()
            // Only presence is checked here, not correctness: for example tel "1" plus any
            // nickname text shows btnSure. The exact match happens later in
            // verificationDeleteAccount.
            val enabled = (email || tel) && nickname
            // The two buttons are mutually exclusive, so exactly one of btnSure and btnSureDis is
            // visible at any time.
            it.btnSure.visibility = if (enabled) View.VISIBLE else View.GONE
            it.btnSureDis.visibility = if (enabled) View.GONE else View.VISIBLE

        }
    }

    // 停用帐号
    private fun deleteAccount() {
        showLoading()
        ApiSite.accountInactive(object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
            }

            override fun onSuccess(result: String) {
                hideLoading()
                // A reply that arrives but fails isSuccess is shown through showError and leaves
                // the student signed in.
                if (!isSuccess(result)) {
                    showError(result)
                    return
                }
                exitStudent()
            }
        })
    }
    private fun exitStudent(){
        AppConfig.studentExit(this)
    }

    private fun settingTextView(student: Student?) {
        if (student == null) return
        // The tags set below are the expected answers that verificationDeleteAccount compares
        // against. Only one contact row is set up, and the other row's tag is not assigned here.
        binding?.apply {
            if (!student.email.isNullOrEmpty()) {
                setupTextView(verEmail, student?.email,
                    NameUtil::email, viewEmail
                )
            } else {
                // 电话在“tel”和“mobile”中
                val tel = if (TextUtils.isEmpty(student?.tel)) student?.mobile else student?.tel
                // tel falls back to mobile when tel is null or empty. Either may still be null,
                // which setupTextView turns into an empty string.
                setupTextView(verTel, tel,
                    NameUtil::phone, viewTel)
            }
            // 需要输入的确认文字
            etNickname.tag = getString(R.string.VT_Account_Delete_CheckWords_Main)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTextView(textView: TextView, value: String?, nameUtilFunction: (String) -> String, viewLine: View) {
        // The label shows the formatted value in parentheses, while the tag keeps the raw value
        // the user must type. For example, null gives "()" as the label and "" as the tag.
        textView.text = "(${nameUtilFunction(value ?: "")})"
        textView.tag = value ?: ""
        viewLine.visibility = View.VISIBLE
    }

    private fun showConfirmationDialog() {
        // Returns before building the dialog when the fragment has no context.
        context?:return
        val color = ResUtils.getColor(R.color.grey_400)
        activity?.let {
            MaterialDialog.Builder(it)
                .content("${ResUtils.getString(R.string.VT_Account_Manage_ConfirmDelete)}")
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .negativeColor(color)
                .onPositive { dialog, _ ->
                    deleteAccount()
                    // deleteAccount starts the request first, and its loading and results are
                    // handled in its own callbacks after the dialog closes.
                    dialog.dismiss()
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun verificationDeleteAccount() {
        binding?.apply {
            val check_email = etEmail.text?.toString() ?: ""
            val check_tel = etTel.text?.toString() ?: ""
            val check_nickname = etNickname.text.toString()
            // These comparisons are exact and untrimmed, unlike the emptiness check in
            // changLoginBt, so a trailing space makes them fail. The tag is compared as Any, so a
            // null tag never equals the input text.
            val enableEmail = check_email == verEmail.tag
            val enableTel = check_tel == verTel.tag
            val enableNickname = check_nickname == etNickname.tag

            // A match on either contact together with the phrase opens the confirm dialog;
            // anything else only shows a toast.
            if ((enableEmail || enableTel) && enableNickname) {
                showConfirmationDialog()
            } else {
                ToastUtils.toast(getString(R.string.VT_Account_Delete_Check_Error))
            }
        }
    }

    override fun initViews() {
        // The lookup result arrives later through onMessageEvent, while the cached student fills
        // the labels right away.
        ApiUtils.findStudent()
        settingTextView(SettingUtils.getStudent())
    }

    override fun initTitle(): TitleBar? {
        return super.initTitle()
            ?.apply { setTitle(R.string.VT_Account_Manage_Delete) }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.apply {
            textWatcher = object : QTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    changLoginBt()
                }
            }

            etEmail.addTextChangedListener(textWatcher)
            etTel.addTextChangedListener(textWatcher)
            etNickname.addTextChangedListener(textWatcher)

            btnSure.setOnClickListener {
                verificationDeleteAccount()
            }
            btnCancel.setOnClickListener {
                // Cancel finishes the whole host activity, not just this fragment.
                activity?.finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        // Only successful find-student events trigger a refill, and they read the refreshed cache
        // rather than the event payload.
        if (ebl.isFindStudent() && ebl.isSuccess()) {
            settingTextView(SettingUtils.getStudent())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are detached while the binding is still reachable. The field is then
        // cleared, so a recreated view gets a new watcher from initListeners.
        binding?.let { binding ->
            textWatcher?.let {
                binding.etEmail.removeTextChangedListener(it)
                binding.etTel.removeTextChangedListener(it)
                binding.etNickname.removeTextChangedListener(it)
                textWatcher = null
            }
        }
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentManageAccountVerificationDeleteAccountBinding {
        return FragmentManageAccountVerificationDeleteAccountBinding.inflate(inflater, container, false)
    }
}
