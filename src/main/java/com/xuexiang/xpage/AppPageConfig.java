/*
 * Holds one shared list of page registrations. The private constructor appends 81 PageInfo records
 * in a fixed order, and getInstance builds that single instance on first use. Each record pairs a
 * first string, which is mostly a page or class name and sometimes Chinese text, with a dotted
 * class string, a JSON parameter string and a CoreAnim transition. Callers reach the records
 * through getInstance().getPages(), where list position equals add order. Within this class,
 * entries are added only in the constructor, so registering a page means adding another mPages.add
 * call there.
 */
package com.xuexiang.xpage;

import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目页面配置
 */
public class AppPageConfig {

    /**
     * Created lazily by getInstance() and null until the first call.
     */
    public static AppPageConfig sInstance = null;

    /**
     * Pages in the order of the add calls. getPages() hands out this same list rather than a copy, so a
     * change made by any caller is seen by all later callers.
     */
    public List<PageInfo> mPages = new ArrayList<>();

    /**
     * Private, so instances come only from getInstance. It only appends and never removes or
     * reorders, so each entry's index is its add position: 0 for the entry built below, 80 for the
     * last.
     */
    private AppPageConfig() {
        // Built into a local before being added, unlike the others. It is also the only entry
        // whose JSON parameter string names a key, base.webview.key_url, with an empty value;
        // every other entry passes the same one-pair string with an empty key and an empty value.
        PageInfo webPageInfo = new PageInfo(
                "XPageWebViewFragment",
                "com.torretix.online.core.webview.XPageWebViewFragment",
                "{\"base.webview.key_url\":\"\"}",
                CoreAnim.slide,
                -1
        );
        // Added first, so it sits at index 0.
        mPages.add(webPageInfo);
        // Index 1. From here on, each entry is built inline with the same argument order: first
        // string, class string, JSON parameter string, CoreAnim value, then -1, which every entry
        // in this constructor passes.
        mPages.add(new PageInfo(
                "固定老师管理",
                "com.torretix.online.fragment.fix_order.ListFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 2. Its first string is a dotted path ending in bookmark.TeacherListF, while the
        // class string points into the bookmark_teacher package, so the two strings differ.
        mPages.add(new PageInfo(
                "com.torretix.online.fragment.bookmark.TeacherListF",
                "com.torretix.online.fragment.bookmark_teacher.TeacherListF",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));


        mPages.add(new PageInfo(
                "选择一门课程",
                "com.torretix.online.fragment.schedule.teacher.ChooesCurriculum",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "myCalendarSchedule",
                "com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 5 and 6 are two curriculum entries from one package: InitCurriculumFragmentPage,
        // then ChangeCurriculumFragmentPage.
        mPages.add(new PageInfo(
                "SettingCurriculumFragment",
                "com.torretix.online.fragment.curriculum.InitCurriculumFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "CommonCurriculumFragment",
                "com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 7 to 9 come from the message package and its information subpackage. The QA
        // group that follows begins at index 10.
        mPages.add(new PageInfo(
                "informationDetailFragmentPage",
                "com.torretix.online.fragment.message.information.DetailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "InformationListFragmentPage",
                "com.torretix.online.fragment.message.information.InformationListFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "MessageFragment",
                "com.torretix.online.fragment.message.MessageFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        //=========QA SV =======
        mPages.add(new PageInfo(
                "QARaiseFragmentPage",
                "com.torretix.online.fragment.message.qqe_qa.QARaiseFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 11. Its first string is English text with a space, so first strings in this list
        // follow no single naming pattern.
        mPages.add(new PageInfo(
                "Customer Support",
                "com.torretix.online.fragment.message.qqe_qa.QAListFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 12, the last of the three QA entries. The QMessage pair after it sits at 13 and
        // 14.
        mPages.add(new PageInfo(
                "QADetailFragmentPage",
                "com.torretix.online.fragment.message.qqe_qa.QADetailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        //=====QMessage=====
        mPages.add(new PageInfo(
                "QMessageDetailFragment",
                "com.torretix.online.fragment.message.qmessage.QMessageDetailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "QMessageListFragment",
                "com.torretix.online.fragment.message.qmessage.QMListFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 15 and 16 are the two AI entries, both with Chinese first strings.
        mPages.add(new PageInfo(
                "选择AI定制课",
                "com.torretix.online.fragment.ai.SelectAILessonFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "我的AI定制课",
                "com.torretix.online.fragment.ai.MyAILessonFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        mPages.add(new PageInfo(
                "Ticket",
                "com.torretix.online.fragment.ticket.TicketListFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        // Indices 18 and 19 come from the reserve package. The first string ReserveOkPage pairs
        // with the class ReserveFixOkPage, so a first string need not match its class name.
        mPages.add(new PageInfo(
                "ReserveFixFragmentPage",
                "com.torretix.online.fragment.reserve.ReserveFixFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "ReserveOkPage",
                "com.torretix.online.fragment.reserve.ReserveFixOkPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 20 to 23 are the four entries from the lesson package, in add order.
        mPages.add(new PageInfo(
                "LessonDetailFragment",
                "com.torretix.online.fragment.lesson.LessonDetailFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "LessonRequestFragment",
                "com.torretix.online.fragment.lesson.LessonRequestFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "ChangeCurriculumForLessonFragment",
                "com.torretix.online.fragment.lesson.ChangeCurriculumForLessonFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "LessonFinishCommonFragment",
                "com.torretix.online.fragment.lesson.LessonFinishCommonFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "LandingFragment",
                "com.torretix.online.fragment.landing_page.LandingFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "NoticeSettingsFragment",
                "com.torretix.online.fragment.setting.notice.NoticeSettingsFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 26, the last slide entry before the home group.
        mPages.add(new PageInfo(
                "CurriculumTypeFragment",
                "com.torretix.online.fragment.frist_login.CurriculumTypeFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 27, the first entry to use CoreAnim.none. From here through index 33, every entry
        // except 28 uses none; slide returns at 34.
        mPages.add(new PageInfo(
                "特色课详情 SpecialCurriculumDetailFragment",
                "com.torretix.online.fragment.main.home.SpecialCurriculumDetailFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Index 28, the one slide entry in the home group.
        mPages.add(new PageInfo(
                "AllQuickEntryFragment",
                "com.torretix.online.fragment.main.home.AllQuickEntryFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 29. It shares the Chinese prefix of index 27 and differs only in the trailing
        // class-style name.
        mPages.add(new PageInfo(
                "特色课详情 SpecialLessonDetailFragment",
                "com.torretix.online.fragment.main.home.SpecialLessonDetailFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Indices 30 and 31 share the exact first string 首页 HomeFragment but name different
        // classes: HomeSpecialFragment here, HomeFragment next. Nothing removes duplicates, so the
        // list keeps both at separate indices.
        mPages.add(new PageInfo(
                "首页 HomeFragment",
                "com.torretix.online.fragment.main.home.HomeSpecialFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));

        // Index 31. Swapping these two add calls would swap the two indices.
        mPages.add(new PageInfo(
                "首页 HomeFragment",
                "com.torretix.online.fragment.main.home.HomeFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Indices 32 and 33 come from main.my and use none.
        mPages.add(new PageInfo(
                "MyFragmentPage",
                "com.torretix.online.fragment.main.my.MyFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "GoalFragmentPage",
                "com.torretix.online.fragment.main.my.GoalFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Index 34, back to slide. The add after the following marker comment is index 35.
        mPages.add(new PageInfo(
                "家庭账户",
                "com.torretix.online.fragment.main.my.family.FamilyFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        //新个人中心
        mPages.add(new PageInfo(
                "BindMobile",
                "com.torretix.online.fragment.main.my.user.profile.BindMobileFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "BindEmail",
                "com.torretix.online.fragment.main.my.user.profile.BindEmailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 37 and 38 register UserProfileFragmentPage and UserProfileFragmentPageNew as two
        // separate entries, both kept.
        mPages.add(new PageInfo(
                "个人信息",
                "com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        mPages.add(new PageInfo(
                "个人信息新",
                "com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 39, the last of the five user.profile entries that start at 35.
        mPages.add(new PageInfo(
                "修改密码",
                "com.torretix.online.fragment.main.my.user.profile.UserPasswordFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        // Index 40 uses none, like MyFragmentPage at 32.
        mPages.add(new PageInfo(
                "MyFragmentPageNew",
                "com.torretix.online.fragment.main.my.MyFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Indices 41 to 43 are the three main.my.account entries, all with slide.
        mPages.add(new PageInfo(
                "DeleteAccountFragment",
                "com.torretix.online.fragment.main.my.account.DeleteAccountFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "ManageAccountFragment",
                "com.torretix.online.fragment.main.my.account.ManageAccountFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "VerificationDeleteAccount",
                "com.torretix.online.fragment.main.my.account.VerificationDeleteAccountFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 44 holds SettingsFragmentPageNew and index 45 holds SettingsFragmentPage; both
        // stay registered.
        mPages.add(new PageInfo(
                "系统设置New",
                "com.torretix.online.fragment.main.my.setting.SettingsFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));

        mPages.add(new PageInfo(
                "系统设置",
                "com.torretix.online.fragment.main.my.setting.SettingsFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Indices 46 to 52 come from main.history. They use none at 46 and 48, slide for the
        // cancel-lesson entries at 47 and 49, then none for 50 to 52.
        mPages.add(new PageInfo(
                "HistoryFragmentNew",
                "com.torretix.online.fragment.main.history.HistoryFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "CancelLessonFragmentPage",
                "com.torretix.online.fragment.main.history.CancelLessonFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "HistoryFragment",
                "com.torretix.online.fragment.main.history.HistoryFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "CancelLessonFragmentPageNew",
                "com.torretix.online.fragment.main.history.CancelLessonFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "SearchLessonFragment",
                "com.torretix.online.fragment.main.history.SearchLessonFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Index 51. Its first string is Chinese text, while the class string ends in
        // NoteDetailFragment.
        mPages.add(new PageInfo(
                "添加笔记",
                "com.torretix.online.fragment.main.history.NoteDetailFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));

        mPages.add(new PageInfo(
                "SearchLessonFragmentNew",
                "com.torretix.online.fragment.main.history.SearchLessonFragmentPageNew",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Indices 53 to 62 are the ten main.lesson entries.
        mPages.add(new PageInfo(
                "AIGCFragment",
                "com.torretix.online.fragment.main.lesson.AIGCFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        // Among the ten main.lesson entries, slide is used only at 54, 55, 59 and 61; the rest use
        // none.
        mPages.add(new PageInfo(
                "SearchPageTeacherFixFragment",
                "com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "SearchPageTeacherListFragment",
                "com.torretix.online.fragment.main.lesson.SearchPageTeacherListFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "NormalReserveFragment",
                "com.torretix.online.fragment.main.lesson.NormalReserveFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));

        mPages.add(new PageInfo(
                "NormalReserveAIFragment",
                "com.torretix.online.fragment.main.lesson.NormalReserveAIFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "GroupFragment",
                "com.torretix.online.fragment.main.lesson.GroupFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "TeacherManageListFragment",
                "com.torretix.online.fragment.main.lesson.TeacherManageListFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "约课",
                "com.torretix.online.fragment.main.lesson.LessonFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));
        mPages.add(new PageInfo(
                "SearchTeacherPage",
                "com.torretix.online.fragment.main.lesson.SearchTeacherPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 62, the last main.lesson entry.
        mPages.add(new PageInfo(
                "FixFragment",
                "com.torretix.online.fragment.main.lesson.FixFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));

        // Index 63, from the teacher package. The login group after the marker begins at 64, the
        // first entry to use CoreAnim.fade.
        mPages.add(new PageInfo(
                "老师详情",
                "com.torretix.online.fragment.teacher.TeacherDetailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        //USER
        mPages.add(new PageInfo(
                "bindAccountFragment",
                "com.torretix.online.fragment.login.BindAccountFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        // Index 65. In the login group, 64 to 77, fade is the default. Only EmailCardFragmentPage
        // at 66 and PhoneCardFragmentPage at 75 use slide, and splashVideoPage at 69 uses none.
        mPages.add(new PageInfo(
                "loginPage",
                "com.torretix.online.fragment.login.LoginFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "EmailCardFragmentPage",
                "com.torretix.online.fragment.login.EmailCardFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "registerEnterInfoFragmentNew",
                "com.torretix.online.fragment.login.RegisterEnterInfoFragmentNew",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "LoginPhoneAndEmailFragment",
                "com.torretix.online.fragment.login.LoginPhoneAndEmailFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));

        mPages.add(new PageInfo(
                "splashVideoPage",
                "com.torretix.online.fragment.login.SplashVideoFragment",
                "{\"\":\"\"}",
                CoreAnim.none,-1));

        mPages.add(new PageInfo(
                "newForgetPasswordFragment",
                "com.torretix.online.fragment.login.NewForgetPasswordFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "newResetPasswordFragment",
                "com.torretix.online.fragment.login.NewResetPasswordFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        // Indices 72 and 74 register LoginFragmentOld and LoginFragmentNew alongside LoginFragment
        // at 65, each under its own first string.
        mPages.add(new PageInfo(
                "loginPageOld",
                "com.torretix.online.fragment.login.LoginFragmentOld",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        // Index 73. The first string bindOldFragment pairs with the class BindPhoneFragment.
        mPages.add(new PageInfo(
                "bindOldFragment",
                "com.torretix.online.fragment.login.BindPhoneFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "loginPageNew",
                "com.torretix.online.fragment.login.LoginFragmentNew",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "PhoneCardFragmentPage",
                "com.torretix.online.fragment.login.PhoneCardFragmentPage",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        mPages.add(new PageInfo(
                "selectAccountFragment",
                "com.torretix.online.fragment.login.SelectAccountFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));
        mPages.add(new PageInfo(
                "loginPageForCPTop",
                "com.torretix.online.fragment.login.LoginFragmentForCPTop",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));

        // These three register pages live under com.main.torretix rather than com.torretix.online.
        mPages.add(new PageInfo(
                "RegisterUpdateOtherDataFragment",
                "com.main.torretix.register.RegisterUpdateOtherDataFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
        // Index 79, the only fade entry among the three register entries at 78 to 80.
        mPages.add(new PageInfo(
                "RegisterPage",
                "com.main.torretix.register.RegisterFragment",
                "{\"\":\"\"}",
                CoreAnim.fade,-1));


        // Index 80, the last add, so a freshly built instance holds 81 entries. Inserting an add
        // anywhere earlier shifts every later index up by one.
        mPages.add(new PageInfo(//输入姓名
                "update nickname",
                "com.main.torretix.register.RegisterUpdateNickNameFragment",
                "{\"\":\"\"}",
                CoreAnim.slide,-1));
    }

    /**
     * Returns the single instance, building it on the first call. The outer null test skips the
     * lock once sInstance is set. The inner test, run under the class lock, stops a thread that
     * waited on the lock from building a second list after another thread has already assigned
     * sInstance.
     */
    public static AppPageConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppPageConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppPageConfig();
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns mPages as it stands now: 81 entries right after construction, or a different count
     * if a caller has changed the public field or the returned list.
     */
    public List<PageInfo> getPages() {
        return mPages;
    }
}
