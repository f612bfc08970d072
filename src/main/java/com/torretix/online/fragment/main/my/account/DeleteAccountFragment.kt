/*
 * Runs pre-deletion checks and turns their outcome into the state of the confirm button. Flags
 * records which blockers have been found. checkLesson queries for lessons as soon as the views are
 * set up, and checkSubscription runs when a find-student event arrives on the main thread. A check
 * that finds a blocker reveals its own row and then calls checkAll. checkAll sets the check icon
 * and shows btnSure only when no blocker flag is set; otherwise it shows its disabled twin
 * btnSureDis.
 */
package com.torretix.online.fragment.main.my.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torretix.online.R
import com.torretix.online.bean.ApiListLesson
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.databinding.FragmentManageAccountDeleteAccountCheckBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xui.widget.actionbar.TitleBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class DeleteAccountFragment : MBaseFragment<FragmentManageAccountDeleteAccountCheckBinding>() {
    /**
     * All checks share this object. Flags are only ever set to true, so once a blocker is seen it
     * stays for the life of this fragment instance.
     */
    private var flags = Flags()

    /**
     * Passing true shows the enabled button and hides btnSureDis, and false does the reverse.
     * After any call, exactly one of the pair is visible.
     */
    private fun changLoginBt(flag:Boolean){
        binding?.apply {
            btnSure.visibility  = if (flag) View.VISIBLE else View.GONE
            btnSureDis.visibility  = if (flag) View.GONE else View.VISIBLE
        }
    }

    fun checkAll() {
        var flag = false
        // Example: with lessonFlag true and the others false, flag becomes true, so the error icon
        // shows and the enabled button is hidden. With all flags false, the ok icon and the
        // enabled button show.
        if (flags.lessonFlag || flags.subscriptionFlag || flags.ticketFlag) {
            flag = true
        }
        binding?.apply {
            checkOk1.visibility = View.VISIBLE
            checkOk1.setImageResource(if (flag) R.drawable.error else R.drawable.ok)
            bar1.visibility = View.GONE
            changLoginBt(!flag)
        }
    }

    private fun checkLesson() {
        // The limit of 1 keeps the reply small, because only pager.total is read, never the
        // lessons themselves.
        val qMap = mapOf("status_ids" to "1,2", "page" to "1", "limit" to "1")
        ApiKT.getLessonList("lessonKey", qMap, CacheMode.ONLY_REMOTE, object : TipCallBack<ApiListLesson>() {
            override fun onSuccess(ret: ApiListLesson?) {
                // A null reply or a null pager counts as zero lessons.
                val total = ret?.pager?.total?.toInt() ?: 0;
                // Background step; the view is updated on the main thread
                object : Thread() {
                    override fun run() {
                        activity?.runOnUiThread {
                            // With zero lessons nothing happens here, so this path calls checkAll
                            // only when a lesson is found.
                            if (total > 0) {
                                showHasLessonView()
                                checkAll()
                            }
                        }
                    }
                }.start()
            }
        })
    }

    private fun checkSubscription(student: Student?) {
        // Without a student, no flag is set and checkAll is not run from here.
        if (student == null) return
        val flag = student.has_active_subscription
        // The flag is set before the UI work is posted, so the checkAll posted below already
        // counts it. showSubscriptionView then sets it again.
        if (flag == 1) flags.subscriptionFlag = true
        object : Thread() {
            override fun run() {
                activity?.runOnUiThread {
                    if (flag == 1) {
                        showSubscriptionView()
                    }
                }
            }
        }.start()
        // checkAll is posted whatever the subscription result, so a student without an active plan
        // still gets a verdict.
        object : Thread() {
            override fun run() {
                activity?.runOnUiThread {
                    checkAll()
                }
            }
        }.start()
    }

    /**
     * This method and the two after it set their flag before showing their row, so any checkAll
     * that follows counts that blocker.
     */
    fun showHasLessonView() {
        flags.lessonFlag = true
        binding?.apply {
            lCheckView2.visibility = View.VISIBLE
            checkText2.setText(activity?.getString(R.string.VT_Account_Manage_HaveLesson))
        }
    }

    fun showSubscriptionView() {
        flags.subscriptionFlag = true
        binding?.apply {
            lCheckView3.visibility = View.VISIBLE
            checkText3.setText(activity?.getString(R.string.VT_Account_Delete_HavePlan_Unfinished))
        }
    }

    fun showTicketView() {
        flags.ticketFlag = true
        binding?.apply {
            lCheckView4.visibility = View.VISIBLE
            checkText4.setText(activity?.getString(R.string.VT_Account_Delete_HaveTickets_Unfinished))
        }
    }

    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(R.string.VT_Account_Manage_Delete)
    }

    override fun initViews() {
        binding?.apply {
            btnSure.setOnClickListener {
                openPage(VerificationDeleteAccountFragmentPage::class.java)
            }
            btnCancel.setOnClickListener {
                activity?.finish()
            }
        }
        // Only the lesson check starts here. The subscription check waits for a find-student
        // event.
        checkLesson()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(ebl: EventBusBean<*>) {
        if (ebl.isFindStudent()) {
            if (ebl.isSuccess()) {
                // Reads the student saved by the lookup, not one carried in the event.
                checkSubscription(SettingUtils.getStudent())
            } else {
                // A failed lookup shows the error icon and keeps the button disabled.
                binding?.apply {
                    checkOk1.visibility = View.VISIBLE
                    checkOk1.setImageResource(R.drawable.error)
                    bar1.visibility = View.GONE
                    changLoginBt(false)
                }
            }
        }
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentManageAccountDeleteAccountCheckBinding {
        return FragmentManageAccountDeleteAccountCheckBinding.inflate(inflater, container, false)
    }

    inner class Flags {
        var lessonFlag = false
        var subscriptionFlag = false
        var ticketFlag = false
    }
}
