/*
 * Click handlers for the message centre rows. Three of them open list pages through the fragment
 * that hosts the clicked view, and one opens the help link in a web page.
 */
package com.torretix.online.fragment.message

import android.view.View
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.fragment.message.information.InformationListFragmentPage
import com.torretix.online.fragment.message.qmessage.QMListFragmentPage
import com.torretix.online.fragment.message.qqe_qa.QAListFragmentPage
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

/**
 * The four rows of the message centre: support Q&A, help chat, station messages, announcements.
 */
class MessageFragmentViewModel : MBaseViewModel() {

    @SingleClick
    fun openQAList(v: View) {
        // findBaseFragment is called with ?., so when it finds no fragment the click does nothing.
        findBaseFragment(v)?.openNewPage(QAListFragmentPage::class.java)
    }

    @SingleClick
    fun openHelpLink(v: View) {
        // The web page title is the row's left text when the clicked view is a SuperTextView, and
        // an empty string for any other view.
        Utils.goWeb(v.context, SettingUtils.getHelp_link(), (v as? SuperTextView)?.leftString ?: "")
    }

    @SingleClick
    fun openQMessageFragment(v: View) {
        findBaseFragment(v)?.openNewPage(QMListFragmentPage::class.java)
    }

    @SingleClick
    fun openInformation(v: View) {
        findBaseFragment(v)?.openNewPage(InformationListFragmentPage::class.java)
    }
}
