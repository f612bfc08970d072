/*
 * Shows the logged-in student's "my" screen: a title bar with a settings action, the avatar, the
 * learning goal texts, and menu entries whose visibility depends on site and app configuration
 * flags. Clicks, navigation and data loading go to MyFragmentViewModel. Its certificateNum
 * LiveData feeds the certificate badge, and pull-to-refresh asks it to fetch the student again. A
 * find-student EventBus event rebuilds the screen through initViews and ends the refresh
 * animation. A goal-save event stores the new goal in eventBean and rewrites the two goal texts,
 * and later rebuilds then take the goal from eventBean instead of the stored learning purpose.
 */
package com.torretix.online.fragment.main.my

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentMyBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.event.GoalEventBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MyFragment : MBaseFragment<FragmentMyBinding?>() {
    override val vm: MyFragmentViewModel by lazy {
        ViewModelProvider(this).get(MyFragmentViewModel::class.java)
    }

    /**
     * Last goal received from a goal-save event, null until one arrives; while set, initViews
     * binds it instead of reading learning_purpose from the login student.
     */
    var eventBean: GoalEventBean? = null

    private fun getVM() = vm

    /**
     * Empty title with no left icon or left click, a white background, and a single settings image
     * action on the right.
     */
    override fun initTitle(): TitleBar {
        val titleBar = super.greyTitle()
        titleBar.setTitle("")
        titleBar.setLeftImageDrawable(null)
        titleBar.setLeftClickListener(null)
        titleBar.setBackgroundColor(ContextCompat.getColor(titleBar.context, R.color.white))
        titleBar.addAction(createSettingImageAction())
        return titleBar
    }

    /**
     * Loads student.image_file into rivHeadPic with student_icon as the placeholder when a context
     * exists; returns without loading when the binding is already gone.
     */
    private fun initStudentImage(fragment: MyFragment, student: Student) {
        val imageView = fragment.binding?.rivHeadPic ?: return
        ImageLoader.get().loadImage(
            imageView,
            student.image_file,
            fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.student_icon) },
            DiskCacheStrategyEnum.AUTOMATIC,
            null
        )
    }


    /**
     * Right-side settings icon with 10 padding on each side; a tap is handed to the view model's
     * openSettingPage with the tapped view.
     */
    private fun createSettingImageAction()
    = object : TitleBar.ImageAction(R.mipmap.setting_gray) {

        override fun performAction(view: View) {
            getVM().openSettingPage(view)
        }

        override fun leftPadding(): Int {
            return 10
        }

        override fun rightPadding(): Int {
            return 10
        }
    }


    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup) =
        FragmentMyBinding.inflate(inflater, container, false)

    /**
     * Two independent halves: the goal section from the login student, then profile and menus from
     * SettingUtils.getStudent; each half is skipped when its source is null.
     */
    override fun initViews() {
        SettingUtils.getLoginStudent()?.let { bean ->
            binding?.let {
                eventBean?.let { bean ->
                    it.goalEventBean = (GoalEventBean(
                        bean.deadLine,
                        bean.reason
                    ))
                } ?: run {
                    // Null or empty purpose text shows "-", and the goal bean built below reads
                    // the displayed texts, so "-" goes into it too, e.g. a missing reason gives
                    // GoalEventBean(content, "-").
                    val text_target_line_text =
                        if (TextUtils.isEmpty(bean.learning_purpose?.purpose_content)) {
                            "-"
                        } else {
                            bean.learning_purpose?.purpose_content
                        }
                    it.tvTargetLineText.text = text_target_line_text

                    val text_target_reason_text =
                        if (TextUtils.isEmpty(bean.learning_purpose?.purpose_reason)) {
                            "-"
                        } else {
                            bean.learning_purpose?.purpose_reason
                        }
                    it.tvTargetReasonText.text = text_target_reason_text
                    it.goalEventBean = GoalEventBean(
                        it.tvTargetLineText.text.toString(),
                        it.tvTargetReasonText.text.toString()
                    )
                }

            }
        }
        SettingUtils.getStudent()?.let { student ->
            binding?.let {
                initStudentImage(this, student)
                it.bean = (student)
                it.vm = (getVM())
                //textbook官网，Url为空，不展示教材按钮
                if (AppConfig.canTextBookUrl()) it.menuUseTextbook.isVisible = (true)
                // These flags only switch menus on and nothing here hides them again, so a rebuild
                // never hides a menu that an earlier call showed.
                if (AppConfig.isCnMarketSite()) it.menuUseFtl.isVisible = (true)
                if (AppConfig.isCnAdultOrCNApp() && (AppConfig.isCNSite() || AppConfig.isCNADTSite() || AppConfig.isCPZHSite())) it.menuCoupon.isVisible =
                    (true)
                if (AppConfig.isCnAdultApp()) {
                    it.shareForCn.isVisible = true
                }
                val  allowUse = AppConfig.getSiteConfig()?.aigc_curriculum
                // The AI menu is hidden when a site config exists with a non-null but empty
                // aigc_curriculum, or otherwise when the student is a test email account; a null
                // config or null list leaves it unchanged.
                if (AppConfig.getSiteConfig() !=null && allowUse !=null && allowUse.isEmpty()){
                    it.menuMyAi.isVisible = false
                }else if (AppConfig.getStudent()?.isTestEmail() == true){
                    it.menuMyAi.isVisible = false
                }
                //老师偏好设置
                if(AppConfig.getSiteConfig()?.student_teacher_preference == 1){
                    it.menuTeacherManage.isVisible = true
                }
            }
            // The count is requested only when a student exists and certificates may be shown; the
            // result comes back through certificateNum, observed in initViewModel.
            if (AppConfig.canShowCertificate()){
                getVM().loadCertificateNum()
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Removing old observers first keeps repeated initViewModel calls from adding a second
        // observer on the same view lifecycle, which would run setCertificateNum twice per value.
        vm.certificateNum.removeObservers(viewLifecycleOwner)
        vm.certificateNum.observe(viewLifecycleOwner) {
            setCertificateNum(it)
        }
    }

    private fun setCertificateNum(certificateNum: String?){
        // A null or empty count leaves the badge as it was, so a badge shown earlier stays
        // visible.
        if (certificateNum.isNullOrEmpty()){
            return
        }
        binding?.let {
            it.tvCurriculumCertificateNum.setText(certificateNum)
            it.vCurriculumCertificateNum.isVisible = true
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.let {
            it.refreshLayout.apply {
                setEnableLoadMore(false)
                // The refresh spinner is not stopped here; it is stopped only by the find-student
                // event in onMessageEventBase.
                setOnRefreshListener {
                    getVM().findStudent()
                }
            }
        }
    }

    /**
     * Runs on the main thread because both branches change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventBase(ebl: EventBusBean<*>) {
        if (ebl.isFindStudent()) {
            initViews()
            binding?.let {
                it.refreshLayout?.finishRefresh()
            }
        } else if (ebl.isGoalSave()) {
            // The event's bean is cast to GoalEventBean; a bean of another type throws
            // ClassCastException here.
            eventBean = ebl.bean as GoalEventBean
            binding?.let {
                it.tvTargetLineText?.let {
                    // Same "-" fallback as initViews; only the texts change here and
                    // binding.goalEventBean keeps its old value until the next initViews rebuilds
                    // it from eventBean.
                    it.text = (if (TextUtils.isEmpty(eventBean?.deadLine)) {
                        "-"
                    } else {
                        eventBean?.deadLine
                    })
                }
            }
            binding?.let {
                it.tvTargetReasonText?.let {
                    it.text = (if (TextUtils.isEmpty(eventBean?.reason)) {
                        "-"
                    } else {
                        eventBean?.reason
                    })
                }
            }
        }
    }
}
