/*
 * Holds the click handlers the "my" screen binds to its menus, plus two data loaders. Each handler
 * either opens an in-app page through the fragment found from the clicked view, or opens a web
 * page through Utils.goWeb. Every handler carries @SingleClick; findStudent and loadCertificateNum
 * do not. loadCertificateNum posts a count into certificateNum, which MyFragment observes for its
 * badge, and findStudent starts a non-cached student request used by the fragment's
 * pull-to-refresh.
 */
package com.torretix.online.fragment.main.my

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.event.GoalEventBean
import com.torretix.online.fragment.ai.MyAILessonFragmentPage
import com.torretix.online.fragment.bookmark_teacher.TeacherListF
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage
import com.torretix.online.fragment.fix_order.ListFragmentPage
import com.torretix.online.fragment.main.lesson.TeacherManageListFragment
import com.torretix.online.fragment.main.my.family.FamilyFragmentPage
import com.torretix.online.fragment.main.my.setting.SettingsFragmentPage
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPage
import com.torretix.online.fragment.message.qqe_qa.QARaiseFragmentPage
import com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen
import com.torretix.online.fragment.ticket.TicketListFragmentPage
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class MyFragmentViewModel: MBaseViewModel() {

    /**
     * Certificate count as a string; written with postValue because it is set from a network
     * callback, and left unchanged on any failure.
     */
    val certificateNum = MutableLiveData<String>()

    @SingleClick
    fun openCouponLink(view: View) {
        // Without a stored student nothing opens; the coupon URL is extended with
        // "&hide_tab_bar=1", which expects it to carry a query string already.
        val student: Student = SettingUtils.getStudent() ?: return
        Utils.goWeb(
            view.context,
            SettingUtils.getCouponUrl(student.uid) + "&hide_tab_bar=1",
            "",
            false
        )
    }

    @SingleClick
    fun openBookmarkTeacher(view: View) {
        findBaseFragment(view)?.openNewPage(TeacherListF::class.java)
    }

    @SingleClick
    fun openTeacherManagePage(view: View) {
        findBaseFragment(view)?.openNewPage(TeacherManageListFragment::class.java)
    }

    @SingleClick
    fun openTicketLink(view: View) {
        findBaseFragment(view)?.openNewPage(TicketListFragmentPage::class.java)
    }

    @SingleClick
    fun openShareLink(view: View) {
        Utils.goWeb(view.context, ApiUtils.shareFriendUrlForCrm)
    }

    @SingleClick
    fun openStoreUrlLink(view: View) {
        Utils.goWeb(view.context, ApiUtils.storeUrlForCrm)
    }

    @SingleClick
    fun openFAQLink(view: View) {
        // Like the textbook, FTL report and customer service handlers, this acts only on a
        // SuperTextView; those three also use its leftString as the web page title.
        if (view !is SuperTextView) {
            return
        }
        findBaseFragment(view)?.openNewPage(QARaiseFragmentPage::class.java);
    }

    @SingleClick
    fun openFixOrderPage(view: View){
        findBaseFragment(view)?.openNewPage(ListFragmentPage::class.java)
    }

    @SingleClick
    fun openTextbookLink(view: View) {
        if (view !is SuperTextView) {
            return
        }
        Utils.goWeb(view.context, AppConfig.getTextBookDownloadUrl(), view.leftString) //教材列表
    }

    @SingleClick
    fun openCertificateLink(view: View) {
        Utils.goWeb(view.context, ApiUtils.textbookCertificateUrl) //教材证书
    }



    @SingleClick
    fun openPointLink(view: View) {
        Utils.goWeb(view.context, ApiUtils.pointListUrl)
    }

    @SingleClick
    fun openUserSettingPage(view: View) {
        findBaseFragment(view)?.openNewPage(UserProfileFragmentPage::class.java)
    }

    @SingleClick
    fun openChangeCurriculum(view: View) {
        // Passes the key "Setting" with value true to the curriculum page.
        findBaseFragment(view)?.openNewPage(
            ChangeCurriculumFragmentPage::class.java,
            "Setting",
            true
        )
    }

    @SingleClick
    fun openFamilyPage(view: View) {
        findBaseFragment(view)?.openNewPage(FamilyFragmentPage::class.java)
    }

    @SingleClick
    fun openGoalPage(view: View, bean: GoalEventBean) {
        // The goal is serialized to JSON and handed to GoalFragmentPage under the key
        // "goal_result".
        val goalValue = Gson().toJson(bean)
        findBaseFragment(view)
            ?.openNewPage(GoalFragmentPage::class.java, "goal_result", goalValue)
    }

    @SingleClick
    fun openSettingPage(view: View) {
        findBaseFragment(view)?.openNewPage(SettingsFragmentPage::class.java)
    }

    @SingleClick
    fun openCalendarSchedule(view: View) {
        findBaseFragment(view)?.openNewPage(CalendarScheduleFragmen::class.java)
    }

    @SingleClick
    fun openFTlReportLink(v: View){
        // Forwards to openFTLReport, which carries its own @SingleClick.
        openFTLReport(v)
    }

    @SingleClick
    fun openFTLReport(view: View) {
        if (view !is SuperTextView) {
            return
        }
        // A non-empty configured FTL report URL opens at once; otherwise the URL is fetched and
        // the page opens inside the callback with whatever data arrives, null included.
        if (AppConfig.getFtlReportLessonUrl().length > 0){
            Utils.goWeb(view.context, AppConfig.getFtlReportLessonUrl(), view.leftString)
        }else{
            ApiUtils.getFtlReportUrl(object : ApiUtils.OnFinshCallBackListener<String> {
                override fun onCallBack(data: String?) {
                    Utils.goWeb(view.context, data, view.leftString)
                }
            })
        }
    }

    @SingleClick
    fun openAILessonPage(view: View) {
        findBaseFragment(view)?.openNewPage(MyAILessonFragmentPage::class.java)
    }

    @SingleClick
    fun openCustomerServiceLink(view: View) {
        if (view !is SuperTextView) {
            return
        }
        Utils.goWeb(view.context, SettingUtils.getHelp_link(), view.leftString)
    }

    fun findStudent() {
        // NO_CACHE makes the lookup skip cached responses.
        ApiUtils.findStudent(CacheMode.NO_CACHE)
    }

    fun loadCertificateNum() {
        ApiSite.getCertificateNum(object : ICallback() {
                override fun onSuccess(body: String) {
                    // Bodies that fail isSuccess are dropped; otherwise data.count is read as a
                    // string, e.g. {"data":{"count":3}} posts "3".
                    if (!this.isSuccess(body)){
                        return
                    }
                    val count = this.getJson(body)
                        .getAsJsonObject("data")
                        .get("count")
                        .asString
                    certificateNum.postValue(count)
                }

                // Errors are ignored, so certificateNum keeps its previous value and the badge
                // stays as it was.
                override fun onError(throwable: Throwable) {
                }
            })
    }
}
