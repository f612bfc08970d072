/*
 * Hosts the lesson-booking screen as a strip of tabs over one child container, where each tab
 * shows a child fragment that is created on first use. initViews decides which tabs exist from the
 * site config and the student, fills the parallel lists pages (labels) and tabTags (kinds), builds
 * the tab strip and opens the first tab. switchFragment maps a tab index to a kind through
 * tabTags. Within a single transaction, it hides the current child and shows the chosen one, and
 * the lazy getters add a new child to that same transaction. initDialog shows at most one of the
 * first-lesson or no-subscription prompts before scheduling the reserve guide.
 */
package com.torretix.online.fragment.main.lesson;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.none, name = "约课")
public class LessonFragment extends BaseFragment {
    /**
     * Tab labels in display order; index i matches tabTags index i.
     */
    String[] pages;
    /**
     * Set in initViews; the AI tab is only added while this is false.
     */
    boolean needRemoveAITab;
    @BindView(R.id.tabSegment)
    TabSegment lessonTab;

    private SiteConfig siteConfig;

    @SuppressLint("StaticFieldLeak")
    public static LessonFragment lessonFragment = null;
    private TitleBar titleBar;
    private FragmentManager fm = null;

    /**
     * The transaction opened by switchFragment; the lazy getters call add on it, so they must only
     * run after switchFragment has begun it.
     */
    private FragmentTransaction transaction = null;
    @BindView(R.id.tabView)
    LinearLayout linearLayoutTabView;
    boolean hasAIGC = false;
    boolean hasGroup = false;
    boolean showFixing = false;


    /**
     * Tab kinds in display order. For a student with fixing and group enabled it holds RESERVE,
     * FIXED, SEARCH_TEACHER, GROUP, so clicking index 3 opens the group page.
     */
    List<String> tabTags = null;
    String SEARCH_TEACHER = "search_teacher";
    String RESERVE = "reserve";
    String FIXED = "fixed";
    String GROUP = "group";
    String AIGC = "aigc";
    private FixFragment fixFragment = null;
    private GroupFragmentPage groupFragment = null;
    private AIGCFragmentPage AIGCFragment = null;
    private NormalReserveFragment reserveFragment = null;
    private SearchTeacherPage searchTeacher = null;

    /**
     * The child currently shown, hidden at the start of the next switch.
     */
    private Fragment fragment = null;

    /**
     * Set once the has-first-lesson dialog has been shown, so showFtlDialog does not show it again
     * for this instance.
     */
    private boolean showFtlDialogOver = false;


    /**
     * The fixed-time tab is offered only when the student's site config has use_fixing equal to 1;
     * a missing config or any exception gives false.
     */
    private boolean canShowFixing() {
        try {
            if (getSiteConfitgForStudent() == null) {
                return false;
            }
            boolean isUse = getSiteConfitgForStudent().getUse_fixing() == 1;
            return isUse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取Fragment
     **/
    private Fragment getAIGCFragment() {
        // Created and added to the container only on first request; later calls return the same
        // instance, which switchFragment then shows.
        if (AIGCFragment == null) {
            AIGCFragment = new AIGCFragmentPage();
            transaction.add(R.id.fg, AIGCFragment);
        }
        return AIGCFragment;
    }

    /**
     * 获取Fragment
     **/
    private Fragment getFixFragment() {

        if (fixFragment == null) {
            fixFragment = new FixFragment();
            transaction.add(R.id.fg, fixFragment);
        }

        return fixFragment;
    }

    /**
     * 获取Fragment
     **/
    private Fragment getGroupFragment() {

        if (groupFragment == null) {
            groupFragment = new GroupFragmentPage();

            transaction.add(R.id.fg, groupFragment);
        }

        return groupFragment;
    }

    /**
     * Returns the existing instance or creates one; because onDestroy clears the static field, the
     * next call after destruction builds a new fragment.
     */
    public static LessonFragment getInstance() {
        if (null == lessonFragment) {
            lessonFragment = new LessonFragment();
        }
        return lessonFragment;
    }

    /**
     * 获取Fragment
     **/
    private Fragment getReserveFragment() {

        if (reserveFragment == null) {
            SiteConfig siteConfig = AppConfig.INSTANCE.getSiteConfig();
            // The plain reserve page is used when a config is loaded and its AIGC curriculum list
            // is empty, or when the student is a test account; otherwise the AI variant is used,
            // including when no site config is loaded. The choice is made once per instance.
            if (siteConfig != null && siteConfig.getAIGCCurriculum().isEmpty() || SettingUtils.getStudent().isTestEmail() == true ){
                reserveFragment = new NormalReserveFragment();
            } else {
                reserveFragment = new NormalReserveAIFragment();
            }


            transaction.add(R.id.fg, reserveFragment);
        }

        return reserveFragment;
    }

    /**
     * 获取Fragment
     **/
    private Fragment getSearchTeacher() {

        if (searchTeacher == null) {
            searchTeacher = new SearchTeacherPage();
            transaction.add(R.id.fg, searchTeacher);
        }

        return searchTeacher;
    }

    /**
     * Looks up the config for the student's site_id on first call and caches it in the field; this
     * cache is separate from the AppConfig config read in initViews and getReserveFragment.
     */
    private SiteConfig getSiteConfitgForStudent() {
        if (siteConfig != null) {
            return siteConfig;
        }
        int site_id = SettingUtils.getStudent().getSite_id();
        siteConfig = Master.INSTANCE.getSiteConfig(LoadConfigData.INSTANCE.getSiteConfigs(), site_id);
        return siteConfig;
    }

    private boolean hasAIGCBanner() {

        // Starting from an empty list makes the result false when no site config is found or the
        // lookup throws.
        List<SiteConfig.GroupBannerBean> groupBannerBeans = new ArrayList<>();

        try {
            if (getSiteConfitgForStudent() != null) {
                groupBannerBeans = getSiteConfitgForStudent().getAIGCBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !groupBannerBeans.isEmpty();
    }

    /**
     * 小班是否有数据
     */
    private boolean hasGroupBanner() {

        List<SiteConfig.GroupBannerBean> groupBannerBeans = new ArrayList<>();

        try {
            if (getSiteConfitgForStudent() != null) {
                groupBannerBeans = getSiteConfitgForStudent().getGroupBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return !groupBannerBeans.isEmpty();
    }


    private void initNoViewPagerTabSegment() {
        for (String page : pages) {
            // Only the fixed-time tab gets an icon, whose bounds are set in dp so it scales with
            // screen density.
            if ( TextUtils.equals(getString(R.string.Regularteacher), page)) {
                //这里是对应固定时间课程
                Drawable drawable = getResources().getDrawable(R.mipmap.fix_order_discount, null);
                drawable.setBounds(0, 2,  DensityUtils.dp2px(20) ,  DensityUtils.dp2px(18) );
                TabSegment.Tab tab = new TabSegment.Tab(drawable, null, page, false, false);
                lessonTab.addTab(tab);
            } else {
                lessonTab.addTab(new TabSegment.Tab(page));
            }
        }
        int space = com.xuexiang.xui.utils.DensityUtils.dp2px(getContext(), 16f);
        lessonTab.setMode(TabSegment.MODE_SCROLLABLE);
        lessonTab.setItemSpaceInScrollMode(space);
        // Tab clicks go straight to switchFragment, so the clicked index must line up with
        // tabTags.
        lessonTab.setOnTabClickListener(index -> switchFragment(index));
        //如果要监听TabSegment的ViewPager的数据变化，需要调用下面的这行代码
        lessonTab.notifyDataChanged();
        lessonTab.selectTab(0);
        lessonTab.setPadding(space, 0, space, 0);
    }


    /**
     * Shows the no-points-and-ticket dialog and returns true when the student has neither an
     * active subscription nor a ticket; no student means nothing is shown.
     */
    private boolean showNoActiveSubscriptionAndTicket() {
        Student student = SettingUtils.getStudent();
        if (student == null) {
            return false;
        }
        if(student.noActiveSubscriptionAndTicket() ) {
            SettingUtils.showNoPointsAndTicketDialog(getContext());
            return true;
        }
        return false;
    }

    @Override
    public void hideCurrentPageSoftInput() {
        // Only the teacher search page has a text field, so only its keyboard is hidden.
        if (searchTeacher != null && searchTeacher.getEtSearch() != null) {
            KeyboardUtils.hideSoftInput(searchTeacher.getEtSearch());
        }
    }

    /**
     * The checks run in order and each returns early, so at most one blocking dialog appears and
     * the reserve guide is skipped whenever one does.
     */
    public void initDialog() {
        if (showFtlDialog()) {
            return;
        }
        if (showNoActiveSubscriptionAndTicket()) {
            return;
        }
        if (reserveFragment != null) {
            // Shows the first-use guide after about 100 ms; the field is read again inside
            // onFinish because it can be cleared by onDestroy before then.
            CountDownTimer countDownTimer = new CountDownTimer(100, 100) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    NormalReserveFragment reserve = reserveFragment;
                    if (reserve != null) {
                        reserve.showGuideForFirst();
                    }
                }
            };
            countDownTimer.start();
        }

        Student student = SettingUtils.getStudent();
        if (student == null) {
            return;
        }
        // Passes the currently shown child as the host of the no-common-curriculum prompt.
        if (student.getCommonCurriculumIds().isEmpty()) {
            SettingUtils.showNoCommonCurriculum((BaseFragment) fragment);
        }
    }

    @Override
    public TitleBar initTitle() {
        titleBar = super.greyTitle();
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        // 移除默认的返回按钮
        titleBar.setLeftImageDrawable(null);
        // Measures the title bar with no size limit to get its natural height, sizes the tab
        // container to that height and then hides the bar, so the tabs take the title bar's place.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        titleBar.measure(spec, spec);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBar.getMeasuredHeight());
        linearLayoutTabView.setLayoutParams(layoutParams);
        titleBar.setVisibility(View.GONE);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    public void initViews() {

        AppConfig appConfig = AppConfig.INSTANCE;
        SiteConfig siteConfig = appConfig.getSiteConfig();
        if ( siteConfig == null || siteConfig.getAIGCCurriculum().isEmpty() || SettingUtils.getStudent().isTestEmail() == true ) {
            needRemoveAITab = true;
        } else {
            // The OneToOne reserve tab is always first, so switchFragment(0) below always opens
            // the reserve page.
            needRemoveAITab = !appConfig.getSiteConfig().getAIGCCurriculum().isEmpty();
        }
        hasGroup = hasGroupBanner();
        hasAIGC = hasAIGCBanner();
        if (SettingUtils.canShowChildCurriculum() == false) {
            hasGroup = false;
        }
        showFixing = canShowFixing();
        tabTags = new ArrayList();

        List<String> strings = new ArrayList();
        strings.add(getString(R.string.OneToOne));
        tabTags.add(RESERVE);
        Student student = SettingUtils.getStudent();
        // A test-account student gets no fixed-time or group tab, whatever the config says.
        if (student != null && student.isTestEmail()) {

            //如果是试听用户，就不算别的了
            showFixing = false;
            hasGroup = false;
        }
        if (showFixing) {
            strings.add(getString(R.string.Regularteacher));
            tabTags.add(FIXED);
        }

        strings.add(getString(R.string.VT_Mine_SearcheTeacher));
        tabTags.add(SEARCH_TEACHER);
        // The AI tab needs an AIGC banner, needRemoveAITab false and a non-test student; the group
        // tab comes after it.
        if (hasAIGC && !needRemoveAITab && student.isTestEmail() == false ) {

            strings.add(getString(R.string.AIGC_TAB));
            tabTags.add(AIGC);
        }
        if (hasGroup) {
            strings.add(getString(R.string.SmallClass));
            tabTags.add(GROUP);
        }


        pages = new String[strings.size()];
        int i = 0;
        for (String string : strings) {
            pages[i] = string;
            i++;
        }

        initNoViewPagerTabSegment();

        // The child manager has to be set before switchFragment(0) begins a transaction with it.
        fm = getChildFragmentManager();
        switchFragment(0);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so getInstance will not hand back a destroyed fragment, then
        // destroys and drops each created child.
        lessonFragment = null;
        try {

            if (fixFragment != null) {
                fixFragment.onDestroy();
                fixFragment = null;
            }
            if (AIGCFragment != null) {
                AIGCFragment.onDestroy();
                AIGCFragment = null;
            }
            if (groupFragment != null) {
                groupFragment.onDestroy();
                groupFragment = null;
            }
            if (reserveFragment != null) {
                reserveFragment.onDestroy();
                reserveFragment = null;
            }
            if (searchTeacher != null) {
                searchTeacher.onDestroy();
                searchTeacher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The index refers to the tab order built in initViews, which changes with the tabs shown.
     */
    public void selectPage(int page) {
        lessonTab.selectTab(page);
    }

    /**
     * Returns true when it shows a dialog. The reserve-first-lesson dialog can show on every call
     * while it is needed; the has-first-lesson dialog shows only when the first lesson is not
     * completed, and only once per instance.
     */
    public boolean showFtlDialog() {
        if (showFtlDialogOver) {
            return false;
        }
        Student student = SettingUtils.getStudent();
        if (student == null) {
            return false;
        }
        if (student.needReserveFtl()) {
            SettingUtils.showFTLDialog(getContext());
            return true;
        } else {
            if (student.getCompleted_ftl() != 1 && student.getHas_ftl_lesson() == 1) {
                showFtlDialogOver = true;
                SettingUtils.showFTLDialogHasFtl(getContext());
                return true;
            }
            return false;
        }
    }

    public void switchFragment(int position) {
        // Each switch uses a new transaction; the getter below may add a new child to it before
        // show and commit.
        transaction = fm.beginTransaction();
        if (fragment != null) {
            transaction.hide(fragment);
        }
        String tag = tabTags.get(position);
        if (tag.equals(RESERVE)) {
            fragment = getReserveFragment();
        } else if (tag.equals(FIXED)) {
            fragment = getFixFragment();
        } else if (tag.equals(SEARCH_TEACHER)) {
            fragment = getSearchTeacher();
        } else if (tag.equals(AIGC)) {
            fragment = getAIGCFragment();
        } else if (tag.equals(GROUP)) {
            fragment = getGroupFragment();
        }
        try {
            if (fragment != null) {
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, at the risk of losing this change if that state is restored.
                transaction.show(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
