/*
 * Backs a screen with click handlers and one piece of observable data. Each handler does one of
 * three things: it opens an in-app page through the fragment that hosts the clicked view, opens a
 * web page through Utils.goWeb with the view's context, or starts CustomFlutterActivity with a
 * route extra. The XAOP @SingleClick annotation drops repeated taps that arrive within its
 * interval, so a double tap opens only one page. loadCertificateNum fills certificateNum from a
 * network reply, and findStudent starts a student lookup. Nothing in this class calls either of
 * them, so the screen has to call them itself.
 */
package com.torretix.online.fragment.main.my

import android.content.Intent
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.torretix.online.activity.CustomFlutterActivity
import com.torretix.online.bean.model.Student
import com.torretix.online.core.BaseFragment
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.fragment.ai.MyAILessonFragmentPage
import com.torretix.online.fragment.bookmark_teacher.TeacherListF
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage
import com.torretix.online.fragment.fix_order.ListFragmentPage
import com.torretix.online.fragment.main.lesson.TeacherManageListFragment
import com.torretix.online.fragment.main.my.family.FamilyFragmentPage
import com.torretix.online.fragment.main.my.setting.SettingsFragmentPageNew
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPageNew
import com.torretix.online.fragment.message.qqe_qa.QARaiseFragmentPage
import com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen
import com.torretix.online.fragment.ticket.TicketListFragmentPage
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.cache.model.CacheMode

/**
 * Every open* handler that goes through findBaseFragment(v) does nothing when that call returns null.
 * certificateNum carries the count as text.
 */
class MyFragmentViewModelNew : MBaseViewModel() {
    /**
     * The UI observes this field. It is written only from loadCertificateNum's callback, and it
     * uses postValue because that callback may run off the main thread. It stays unset until the
     * first successful reply.
     */
    val certificateNum: MutableLiveData<String> = MutableLiveData<String>()

    fun findStudent() {
        // Nothing comes back to this method. With FIRST_REMOTE, XHttp2 asks the network first and
        // falls back to the cache if that fails.
        ApiUtils.findStudent(CacheMode.FIRST_REMOTE)
    }

    @SingleClick
    fun openAILessonPage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(MyAILessonFragmentPage::class.java)
    }

    @SingleClick
    fun openBookmarkTeacher(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(TeacherListF::class.java)
    }

    @SingleClick
    fun openCalendarSchedule(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(CalendarScheduleFragmen::class.java)
    }

    @SingleClick
    fun openCertificateLink(v: View) {
        Utils.goWeb(v.context, ApiUtils.textbookCertificateUrl)
    }

    @SingleClick
    fun openChangeCurriculum(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        // Unlike the other page openers, this one passes the key "Setting" with the value true
        // along to the new page.
        fragment?.openNewPage(ChangeCurriculumFragmentPage::class.java, "Setting", true)
    }

    @SingleClick
    fun openCouponLink(v: View) {
        // Without a saved student there is no uid to build the link from, so the tap is ignored.
        val student: Student = SettingUtils.getStudent() ?: return
        // The flag is joined with '&', so it only forms a proper query parameter if the coupon URL
        // already carries a '?'.
        Utils.goWeb(v.context, SettingUtils.getCouponUrl(student.uid) + "&hide_tab_bar=1", "", false);
    }


    @SingleClick
    fun openCurseListPage(v: View) {
        v.context
        // The intent is built from the view's context but started from the host fragment's
        // activity. If no host fragment is found, nothing starts, and requireActivity throws if
        // the fragment is no longer attached.
        val i = Intent(v.context, CustomFlutterActivity::class.java)
        i.putExtra("route", "/course-list")
        findBaseFragment(v)?.requireActivity()?.startActivity(i)
    }

    @SingleClick
    fun openCustomerServiceLink(v: View, event: String?) {
        // Students whose site_id is 605 or 606 go to WhatsApp with a fixed number. Everyone else
        // gets the help link tagged with event, and that includes the case with no saved student,
        // since a null site_id never equals 605 or 606.
        if (SettingUtils.getStudent()?.site_id == 605 || SettingUtils.getStudent()?.site_id == 606) {
            Utils.openWhatsApp(v.context, "+966500000000")
        } else {
            Utils.goWeb(v.context, SettingUtils.getHelp_link(), event);
        }
    }

    @SingleClick
    fun openFAQLink(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(QARaiseFragmentPage::class.java)

        return
    }

    // Open the FTL report link if it is already known, otherwise fetch it first
    @SingleClick
    fun openFTLReport(v: View, leftString: String?) {
        if (AppConfig.getFtlReportLessonUrl().isNotEmpty()) {
            Utils.goWeb(v.context, AppConfig.getFtlReportLessonUrl(), leftString);
        } else {
            // On this path the page opens only when the fetch returns. It uses the view's context
            // captured here and passes the URL from the reply straight to goWeb.
            ApiUtils.getFtlReportUrl {
                Utils.goWeb(v.context, it, leftString);
            }
        }
    }

    @SingleClick
    fun openFTlReportLink(v: View, event: String?) {
        // Behaves the same as openFTLReport, with event forwarded as its second argument.
        openFTLReport(v, event)
    }

    @SingleClick
    fun openFamilyPage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(FamilyFragmentPage::class.java)
        return
    }

    @SingleClick
    fun openFixOrderPage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.run {
            openNewPage(ListFragmentPage::class.java)
        }
    }

    @SingleClick
    fun openMyPackageLink(v: View, event: String?) {
        val student: Student = SettingUtils.getStudent() ?: return
        // Opens the package page with the student's uid as a query parameter. With no saved
        // student, no page opens.
        Utils.goWeb(v.context, "https://register.language-school.example/customer_package/my_package?uid=" + student.uid, event)
    }

    @SingleClick
    fun openPointLink(v: View) {
        Utils.goWeb(v.context, ApiUtils.pointListUrl)
    }


    @SingleClick
    fun openSettingPage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(SettingsFragmentPageNew::class.java)
        return
    }

    @SingleClick
    fun openShareLink(v: View) {
        Utils.goWeb(v.context, ApiUtils.shareFriendUrlForCrm);
    }

    @SingleClick
    fun openStoreUrlLink(v: View) {
        Utils.goWeb(v.context, ApiUtils.storeUrlForCrm);
    }

    @SingleClick
    fun openTeacherManagePage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(TeacherManageListFragment::class.java)
        return
    }

    @SingleClick
    fun openTextbookLink(v: View, event: String?) {
        Utils.goWeb(v.context, AppConfig.getTextBookDownloadUrl(), event);
    }

    @SingleClick
    fun openTicketLink(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(TicketListFragmentPage::class.java)
        return
    }

    @SingleClick
    fun openUserSettingPage(v: View) {
        val fragment: BaseFragment? = findBaseFragment(v)
        fragment?.openNewPage(UserProfileFragmentPageNew::class.java)
        return
    }

    fun loadCertificateNum() {
        ApiSite.getCertificateNum(object : ICallback() {
            override fun onSuccess(ret: String) {
                // A reply that the base callback does not judge successful is dropped, and
                // certificateNum keeps its current value.
                if (!isSuccess(ret)) {
                    return
                }
                val jsonObject = getJson(ret)
                val d = jsonObject.getAsJsonObject("data")
                // Reads data.count as text. For example, a reply whose data holds count 3 posts
                // "3".
                val k = d.get("count").asString
                certificateNum.postValue(k)

            }

            // Errors are swallowed, so observers keep seeing the previous value, or none if there
            // never was one.
            override fun onError(e: Throwable) {

            }
        })
    }
}
