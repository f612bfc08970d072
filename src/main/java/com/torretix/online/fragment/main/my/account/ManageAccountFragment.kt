/*
 * Shows the account management screen and binds its layout to a ManageAccountViewModel that holds
 * this fragment. initViews sets the HTML-formatted delete and logout descriptions and the button
 * label. Then, if the detail line still shows its plain resource text, it swaps in the
 * SpannableString from initText so one word links to a web page.
 */
package com.torretix.online.fragment.main.my.account

import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torretix.online.R
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentManageAccountBinding
import com.torretix.online.utils.Utils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

open class ManageAccountFragment : MBaseFragment<FragmentManageAccountBinding>() {

    /**
     * Created lazily on first access and given this fragment, so the view model can pop back or
     * open pages through it.
     */
    override val vm: ManageAccountViewModel by lazy {
        ManageAccountViewModel(this)
    }

    private fun getVM(): ManageAccountViewModel {
        return vm
    }

    /**
     * Makes the literal "こちら" clickable. For "詳細はこちら" the index is 3, giving span 3..6. No match
     * leaves the text unlinked.
     */
    fun initText(): SpannableString {
        val value = getString(R.string.VT_Account_Manage_Delete_Title_Detail)

        // The index is taken on the trimmed text, which is also the text the span is attached to,
        // so leading spaces in the resource cannot shift the link.
        val text = value.trim()
        val messageSpannable = SpannableString(text)
        val findIndex: Int = text.indexOf("こちら")
        if (findIndex >= 0) {
            messageSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Utils.goWeb(context, "https://www.language-school.example/q/revoke/")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Only the colour is overridden here. The underline applied by the
                    // ClickableSpan default stays.
                    ds.setColor(Color.BLUE)
                }
            }, findIndex, findIndex + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return messageSpannable
    }


    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(R.string.VT_Setting_Account_Manage)
    }


    override fun initViews() {
        binding?.apply {
            setVm(getVM())
            deleteText.setText(Html.fromHtml(ResUtils.getString(R.string.VT_Account_Manage_Delete_Detail)))
            logoutText.setText(Html.fromHtml(ResUtils.getString(R.string.VT_Account_Manage_Logout_Detail)))
            btnSure.text = ResUtils.getString(R.string.VT_Mine_Set_QuitLogin)
            // Compares against the untrimmed resource string, so the link is added only when the
            // layout bound that exact text. Any other text is left as it is.
            if (tvDeleteTitleDetail.getText().toString().equals(getString(R.string.VT_Account_Manage_Delete_Title_Detail))) {
                tvDeleteTitleDetail!!.setText(initText())
            }
            // Without LinkMovementMethod, the TextView does not deliver taps to a ClickableSpan.
            tvDeleteTitleDetail!!.setMovementMethod(LinkMovementMethod.getInstance()) //必须设置
            // A transparent highlight hides the background that LinkMovementMethod draws while a
            // link is pressed.
            tvDeleteTitleDetail!!.setHighlightColor(Color.TRANSPARENT)
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentManageAccountBinding {
        return FragmentManageAccountBinding.inflate(inflater, container, false)
    }
}
