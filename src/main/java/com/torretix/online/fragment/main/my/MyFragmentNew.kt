/*
 * Builds the personal "my" page from the cached student: it fills a header, wires its clicks, and
 * fills two four-column icon grids whose taps all go to MyFragmentViewModelNew. AppConfig site
 * checks pick the adult or child header, the background and which grid entries exist, and
 * initViews, initAdult/initChild, initStudentImage and setCertificateNum each repeat the
 * isCNADTSite test, so they must stay in step. A pull-to-refresh calls findStudent on the view
 * model, and an EventBusBean for which isFindStudent() is true re-runs initViews and ends the
 * refresh. The certificate count arrives separately through LiveData observed in initViewModel.
 */
package com.torretix.online.fragment.main.my

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.torretix.online.R
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.model.MyItemBean
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentMyNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的页面fragment
 */
open class MyFragmentNew : MBaseFragment<FragmentMyNewBinding?>() {
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so
     * repeated calls return the same instance.
     */
    private val vmDelegate by lazy {
        ViewModelProvider(this)[MyFragmentViewModelNew::class.java]
    }
    /**
     * Reads the same lazy instance, so vm and getVM() always refer to one object.
     */
    override val vm: MyFragmentViewModelNew
        get() = vmDelegate

    /**
     * Inside binding?.run blocks the binding's own vm variable shadows this property, so those
     * blocks call getVM() to reach the fragment's view model.
     */
    fun getVM(): MyFragmentViewModelNew {
        return vm
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentMyNewBinding {
        // attachToParent is false, so the returned root is not yet added to container.
        return FragmentMyNewBinding.inflate(inflater, container, false)
    }

    /**
     * 初始化标题栏的定制化
     */
    override fun initTitle(): TitleBar? {
        // No TitleBar is supplied; this page uses the layout's topBar and ivSetting instead.
        return null
    }

    override fun initListeners() {
        super.initListeners()
        binding?.run {
            refreshLayout?.run {
                // Only pull-to-refresh is enabled; the grids have no paging.
                setEnableLoadMore(false)
                setOnRefreshListener {
                    // The refresh indicator is stopped in onMessageEventBase when a find-student
                    // event arrives, not here.
                    getVM().findStudent() //获取Student
                }
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clearing earlier observers first keeps a single observer if initViewModel runs again for
        // the same view lifecycle; otherwise setCertificateNum would run once per extra observer.
        vm.certificateNum.removeObservers(viewLifecycleOwner)
        vm.certificateNum.observe(viewLifecycleOwner) {
            setCertificateNum(it)
        }
    }

    /**
     * 初始化控件
     */
    override fun initViews() {
        // With no cached student nothing below runs: no header data, no grids and no listeners,
        // not even the settings icon.
        val load = SettingUtils.getStudent()
        if (null != load) {
            binding?.run {
                initStudentImage(load)
                // bean and vm are layout data-binding variables; vm here resolves to the binding's
                // property, hence getVM() on the right.
                bean = load
                vm = getVM()
                // Only the first matching site check applies, so a site that passes both isCNSite
                // and isCPZHSite shows shareForCn and never cpzhStore.
                if (AppConfig.isCNADTSite())
                    myHeaderAdult?.shareForCn.apply { this?.visibility = View.VISIBLE }
                else if (AppConfig.isCNSite())
                    myHeaderChild?.shareForCn.apply { this?.visibility = View.VISIBLE }
                else if (AppConfig.isCPZHSite())
                    myHeaderChild?.cpzhStore.apply { this?.visibility = View.VISIBLE }
                // Both grids get new adapters and lists on every initViews call, so a refresh
                // picks up current AppConfig and student values.
                initLearnRecyclerView()
                initMoreFunctionRecyclerView()
            }

            // When canShowCertificate is false, no count is requested and
            // vCurriculumCertificateNum keeps its layout visibility.
            if (AppConfig.canShowCertificate())
                getVM().loadCertificateNum()

            // Adult sites get the adult header setup and lose tvTitle; all other sites take the
            // child path.
            if (AppConfig.isCNADTSite()) {
                initAdult()
                binding?.tvTitle?.visibility = View.GONE
            } else {
                initChild()
            }

            binding?.ivSetting?.setOnClickListener { getVM().openSettingPage(it) }
        }
    }

    /**
     * Sets the adult background image, wires every adult header click to a view-model navigation
     * method, then fills the counters from AppConfig's student.
     */
    private fun initAdult() {
        binding?.llContainer?.run {
            setBackgroundResource(R.mipmap.my_adult_bg)
        }

        // Listeners are attached before the student check below, so taps work even when AppConfig
        // has no student.
        binding!!.myHeaderAdult.run {
            tvEditProfile.setOnClickListener { getVM().openUserSettingPage(it) }
            rivHeadPic.setOnClickListener { getVM().openUserSettingPage(it) }
            vPointNum.setOnClickListener { getVM().openPointLink(it) }
            vTicketNum.setOnClickListener { getVM().openTicketLink(it) }
            vBookmarkTeacherNum.setOnClickListener { getVM().openBookmarkTeacher(it) }
            vCurriculumCertificateNum.setOnClickListener { getVM().openCertificateLink(it) }
            shareFriend.setOnClickListener { getVM().openShareLink(it) }
            store.setOnClickListener { getVM().openStoreUrlLink(it) }

            // return@run leaves just this block; with no student the four text views keep whatever
            // the layout or data binding put there.
            var load = AppConfig.getStudent() ?: return@run
            tvPointNum.text = load.points
            tvTicketNum.text = load.total_ticket_log
            tvBookmarkTeacherNum.text = load.total_follow
            tvNikename.text = load.nickname
        }
    }

    /**
     * Same wiring as initAdult for the child header, plus colour backgrounds in place of the adult
     * image and an extra cpzhStore entry that opens the same store link.
     */
    private fun initChild() {
        binding?.llContainer?.run {
            setBackgroundColor(Color.parseColor("#F3F7F9"))
        }

        binding?.topBar?.run {
            setBackgroundColor(Color.parseColor("#C2F3FF"))
        }

        binding!!.myHeaderChild.run {
            tvEditProfile.setOnClickListener { getVM().openUserSettingPage(it) }
            rivHeadPic.setOnClickListener { getVM().openUserSettingPage(it) }
            vPointNum.setOnClickListener { getVM().openPointLink(it) }
            vTicketNum.setOnClickListener { getVM().openTicketLink(it) }
            vBookmarkTeacherNum.setOnClickListener { getVM().openBookmarkTeacher(it) }
            vCurriculumCertificateNum.setOnClickListener { getVM().openCertificateLink(it) }
            shareFriend.setOnClickListener { getVM().openShareLink(it) }
            store.setOnClickListener { getVM().openStoreUrlLink(it) }
            cpzhStore.setOnClickListener { getVM().openStoreUrlLink(it) }

            var load = AppConfig.getStudent() ?: return@run
            tvPointNum.text = load.points
            tvTicketNum.text = load.total_ticket_log
            tvBookmarkTeacherNum.text = load.total_follow
            tvNikename.text = load.nickname
        }
    }

    private fun initLearnRecyclerView() {
        binding?.run {
            // The helper is passed to SimpleDelegateAdapter, while the RecyclerView itself is laid
            // out by a 4-span GridLayoutManager.
            val outerAdapter = GridLayoutHelper(4)
            outerAdapter.setAutoExpand(false)
            val oneLayoutManager = GridLayoutManager(context, 4)
            rvLearnService.setLayoutManager(oneLayoutManager)
            val arrayList = ArrayList<MyItemBean>()
            // The list is filled before the adapter is built; insertion order is display order in
            // the grid.
            initRvData(arrayList)
            val innerAdapterOne: SimpleDelegateAdapter<MyItemBean> =
                object : SimpleDelegateAdapter<MyItemBean>(
                    R.layout.adapter_my_common_grid_item, outerAdapter, arrayList
                ) {
                    override fun bindData(holder: RecyclerViewHolder, i: Int, bean: MyItemBean?) {
                        // Taps are routed by comparing the displayed name with localized strings,
                        // so each item_name must come from the same resource used in initRvData; a
                        // name with no matching branch does nothing.
                        holder.itemView.setOnClickListener { view: View? ->
                            if (bean?.item_name == getString(R.string.my_item_package)) {
                                getVM().openMyPackageLink(
                                    holder.itemView,
                                    getString(R.string.my_item_package)
                                )
                            } else if (bean?.item_name == getString(R.string.VT_Mine_Textbook)) {
                                getVM().openTextbookLink(
                                    holder.itemView,
                                    getString(R.string.VT_Mine_Textbook)
                                )
                            } else if (bean?.item_name == getString(R.string.crm_coupon)) {
                                getVM().openCouponLink(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.my_ai_lesson)) {
                                getVM().openAILessonPage(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.my_Evaluation_Report)) {
                                getVM().openFTlReportLink(
                                    holder.itemView,
                                    getString(R.string.my_Evaluation_Report)
                                )
                            } else if (bean?.item_name == getString(R.string.my_curriculum)) {
                                getVM().openChangeCurriculum(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.my_class_schedule)) {
                                getVM().openCalendarSchedule(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.my_fixed_order)) {
                                getVM().openFixOrderPage(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.my_Course_Center)) {
                                getVM().openCurseListPage(holder.itemView)
                            }
                        }
                        // A null bean still gets the listener above, but its title and icon are
                        // left as in the recycled view.
                        if (bean != null) {
                            holder.text(R.id.tv_sub_title, bean.item_name)
                            context?.let {
                                Glide.with(it)
                                    .load(bean.getIconUrl())
                                    .into(holder.findViewById<ImageView>(R.id.iv_item))
                            }
                        }
                        // Outside adult sites the icon is forced to 106 by 106 pixels on every
                        // bind, since LayoutParams sizes are in pixels; adult sites keep the item
                        // layout's size.
                        if (AppConfig.isCNADTSite().not()) {
                            holder.findViewById<ImageView>(R.id.iv_item).run {
                                layoutParams = layoutParams.apply {
                                    width = 106
                                    height = 106
                                }
                            }
                        }
                    }
                }
            rvLearnService.setAdapter(innerAdapterOne)

        }
    }

    /**
     * Same construction as initLearnRecyclerView, but for the service and settings entries from
     * initRvMoreData, each mapped to its own view-model method.
     */
    private fun initMoreFunctionRecyclerView() {
        binding?.run {
            val outerAdapter = GridLayoutHelper(4)
            outerAdapter.setAutoExpand(false)
            val oneLayoutManager = GridLayoutManager(context, 4)
            rvMoreFunction.setLayoutManager(oneLayoutManager)
            val arrayList = ArrayList<MyItemBean>()
            initRvMoreData(arrayList)
            val innerAdapterOne: SimpleDelegateAdapter<MyItemBean> =
                object : SimpleDelegateAdapter<MyItemBean>(
                    R.layout.adapter_my_common_grid_item, outerAdapter, arrayList
                ) {
                    override fun bindData(holder: RecyclerViewHolder, i: Int, bean: MyItemBean?) {
                        // Routing again depends on item_name matching the strings set in
                        // initRvMoreData.
                        holder.itemView.setOnClickListener { view: View? ->
                            if (bean?.item_name == getString(R.string.my_family_account)) {
                                getVM().openFamilyPage(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.menu_settings)) {
                                getVM().openSettingPage(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.VT_Mine_Service)) {
                                getVM().openCustomerServiceLink(
                                    holder.itemView,
                                    getString(R.string.VT_Mine_Service)
                                )
                            } else if (bean?.item_name == getString(R.string.VT_Msg_QA)) {
                                getVM().openFAQLink(holder.itemView)
                            } else if (bean?.item_name == getString(R.string.teacher_manage)) {
                                getVM().openTeacherManagePage(holder.itemView)
                            }
                        }
                        if (bean != null) {
                            holder.text(R.id.tv_sub_title, bean.item_name)
                            context?.let {
                                Glide.with(it)
                                    .load(bean.getIconUrl())
                                    .into(holder.findViewById<ImageView>(R.id.iv_item))
                            }
                        }
                        // Same 106 pixel icon size rule as the learning grid.
                        if (AppConfig.isCNADTSite().not()) {
                            holder.findViewById<ImageView>(R.id.iv_item).run {
                                layoutParams = layoutParams.apply {
                                    width = 106
                                    height = 106
                                }
                            }
                        }
                    }
                }
            rvMoreFunction.setAdapter(innerAdapterOne)

        }
    }

    /**
     * Adds learning entries in this fixed order, each behind its own condition: package,
     * curriculum, textbook, schedule, fixed order, coupon, AI lesson, evaluation report. For
     * example, a site that fails every condition shows curriculum, schedule and fixed order, which
     * is three cells in one row of four.
     */
    private fun initRvData(arrayList: MutableList<MyItemBean>) {
        if (AppConfig.isCnMarketSite()) {
            MyItemBean().run {
                item_name = getString(R.string.my_item_package)
                icon = R.mipmap.my_package_icon
                adult_icon = R.mipmap.my_package_icon_adult
                arrayList.add(this)
            }
        }

        // Curriculum, schedule and fixed order are added on every site.
        MyItemBean().run {
            item_name = getString(R.string.my_curriculum)
            icon = R.mipmap.my_curriculum
            adult_icon = R.mipmap.my_curriculum_adult
            arrayList.add(this)
        }

        if (AppConfig.canTextBookUrl())
            MyItemBean().run {
                item_name = getString(R.string.VT_Mine_Textbook)
                icon = R.mipmap.my_book_download
                adult_icon = R.mipmap.my_book_download_adult
                arrayList.add(this)
            }

        MyItemBean().run {
            item_name = getString(R.string.my_class_schedule)
            icon = R.mipmap.my_lesson_sch
            adult_icon = R.mipmap.my_lesson_sch_adult
            arrayList.add(this)
        }

        MyItemBean().run {
            item_name = getString(R.string.my_fixed_order)
            icon = R.mipmap.my_fixed_order
            adult_icon = R.mipmap.my_fixed_order_adult
            arrayList.add(this)
        }

        // Both parts must hold: isCnAdultOrCNApp, and one of the three named site checks.
        if (AppConfig.isCnAdultOrCNApp() && (AppConfig.isCNSite() || AppConfig.isCNADTSite() || AppConfig.isCPZHSite()))
            MyItemBean().run {
                item_name = getString(R.string.crm_coupon)
                icon = R.mipmap.my_coupon
                adult_icon = R.mipmap.my_coupon_adult
                arrayList.add(this)
            }
        // Needs a non-empty aigc_curriculum and a student whose isTestEmail() is false; a null
        // student gives null, which is not false, so the entry stays hidden.
        if (AppConfig.getSiteConfig()?.aigc_curriculum?.isNotEmpty() == true
            && AppConfig.getStudent()?.isTestEmail() == false
        ) {
            MyItemBean().run {
                item_name = getString(R.string.my_ai_lesson)
                icon = R.mipmap.my_mine_ai_lesson
                adult_icon = R.mipmap.my_mine_ai_lesson_adult
                arrayList.add(this)
            }
        }

        if (AppConfig.isCnMarketSite()) {
            MyItemBean().run {
                item_name = getString(R.string.my_Evaluation_Report)
                icon = R.mipmap.my_ftl_report
                adult_icon = R.mipmap.my_ftl_report_adult
                arrayList.add(this)
            }
        }
    }

    /**
     * Builds the second grid; family and service need an AppConfig student for whom the check
     * returns true, so a null student hides both.
     */
    private fun initRvMoreData(arrayList: MutableList<MyItemBean>) {
        if (AppConfig.getStudent()?.hasFamily() == true)
            MyItemBean().run {
                item_name = getString(R.string.my_family_account)
                icon = R.mipmap.my_family_account
                adult_icon = R.mipmap.my_family_account_adult
                arrayList.add(this)
            }

        if (AppConfig.getStudent()?.hasHelpLink() == true)
            MyItemBean().run {
                item_name = getString(R.string.VT_Mine_Service)
                icon = R.mipmap.my_services
                adult_icon = R.mipmap.my_services_adult
                arrayList.add(this)
            }

        // Q&A and settings are created before they are added so that settings is always last,
        // after the optional teacher entry. With family, help link and preference 1 the order is
        // family, service, Q&A, teacher manage, settings, which fills one row and puts settings
        // alone on the second.
        val item_Msg_QA =
            MyItemBean().run {
                item_name = getString(R.string.VT_Msg_QA)
                icon = R.mipmap.my_msg_qa
                adult_icon = R.mipmap.my_msg_qa_adult
                this
            }

        val item_setting =
            MyItemBean().run {
                item_name = getString(R.string.menu_settings)
                icon = R.mipmap.my_settings
                adult_icon = R.mipmap.my_settings_adult
                this
            }
        arrayList.add(item_Msg_QA)
        // Shown only when student_teacher_preference is exactly 1; a missing site config hides it.
        if (AppConfig.getSiteConfig()?.student_teacher_preference == 1) {
            MyItemBean().run {
                item_name = getString(R.string.teacher_manage)
                icon = R.mipmap.teacher_manage_child
                adult_icon = R.mipmap.menu_teacher_manage_adult
                arrayList.add(this)
            }
        }
        arrayList.add(item_setting)
    }

    /**
     * Loads the student's image_file with Glide into whichever header's rivHeadPic matches the
     * same isCNADTSite test that initViews uses to pick the header.
     */
    private fun initStudentImage(load: Student) {
        binding?.run {
            val drawable = context?.run {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.student_icon
                )
            }
            Glide.with(context!!)
                .load(load.image_file)
                .clone()
                .into(if (AppConfig.isCNADTSite()) myHeaderAdult.rivHeadPic else myHeaderChild.rivHeadPic)
        }

    }

    /**
     * A null or empty count returns early, leaving the certificate counter as the layout set it;
     * otherwise the text is set and the counter shown on the header that matches the site.
     */
    private fun setCertificateNum(it: String?) {
        if (it.isNullOrEmpty()) return
        binding?.run {
            if (AppConfig.isCNADTSite()) {
                myHeaderAdult.tvCurriculumCertificateNum.text = it
                myHeaderAdult.vCurriculumCertificateNum.visibility = View.VISIBLE
            } else {
                myHeaderChild.tvCurriculumCertificateNum.text = it
                myHeaderChild.vCurriculumCertificateNum.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Builds a title-bar gray settings icon with 10 padding on each side; a tap opens the settings
     * page, the same target as ivSetting.
     */
    private fun createSettingImageAction(): TitleBar.ImageAction {
        return object : TitleBar.ImageAction(R.mipmap.setting_gray) {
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
    }

    /**
     * Handled on the main thread; only find-student events act, re-running initViews so header,
     * grids and listeners are rebuilt, then stopping the refresh indicator whether or not a pull
     * started it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventBase(ebl: EventBusBean<ApiLoginStudent>) {
        if (ebl.isFindStudent()) {
            initViews()
            binding?.refreshLayout?.run {
                finishRefresh()
            }
        }
    }
}
