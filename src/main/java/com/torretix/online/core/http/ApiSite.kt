/*
 * Builds and sends the student app's HTTP calls. Most public methods turn a relative path into a
 * full URL with the String extension addUrlPrefix, then hand it, with parameters and an ICallback,
 * to a new XHttpHttpServiceImpl for an async GET or POST. A few endpoints are full gateway URLs
 * picked once by AppConfig.isChinese() when the object is first initialized. Those calls, like
 * cpzhLogin and getIpAddress, pass false as the last flag where the prefixed calls pass true.
 * Cached calls build their keys through addSIDForKey, so the code that stores an entry and the
 * code that checks it use the same key.
 */
package com.torretix.online.core.http

import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.ext.addUrlPrefix
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.JwtUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xhttp2.MyXHttp
import com.xuexiang.xhttp2.MyXHttpSDK
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.model.HttpHeaders
import com.xuexiang.xhttp2.request.MyCustomRequest
import com.xuexiang.xhttp2.request.MyGetRequest
import com.xuexiang.xutil.data.DateUtils
import io.reactivex.disposables.Disposable

object ApiSite {
    /**
     * These paths are relative and mutable; each method reads its var when it is called, so
     * reassigning one changes every later request to that endpoint.
     */
    var api_student_q_messages_all_notices_url = "/site/student/q_message/q_messages/all_notices"
    var api_student_q_messages_unread_count_url = "/site/student/q_message/q_messages/unread_count"
    var api_student_q_messages_unread_notices_url = "/site/student/q_message/q_messages/unread_notices"
    var api_student_q_messages_read_notice_url = "/site/student/q_message/q_messages/read_notice"
    var api_student_q_messages_get_notice_url = "/site/student/q_message/q_messages/get_notice"
    var api_student_q_last_bind_mobile_url = "/site/student/account_bind/mobile/last"
    var api_student_q_get_bind_mobile_code_url="/site/student/account_bind/mobile/send"
    var api_student_q_bind_mobile_url = "/site/student/account_bind/mobile/bind"
    var api_student_q_account_inactive_url = "/site/student/account/inactive"
    var api_student_get_chat_url = "/site/student/lesson/chat/list"
    var api_student_informations_url = "/site/student/information/list"
    var api_student_information_detail_url = "/site/student/information/get_information"
    var api_student_messages_url = "/site/student/message/messages/list"
    var api_student_messages_detail_url = "/site/student/message/messages/detail"
    var api_student_messages_reply_url = "/site/student/message/messages/reply"
    var api_student_messages_send_url = "/site/student/message/messages/send"
    var api_student_messages_category_url = "/site/student/message/messages/all_category"
    var api_student_messages_upload_url = "/site/student/message/messages/upload"
    var api_student_messages_cleanup_url = "/site/student/message/messages/cleanup"
    var api_student_subscription_points_info = "/site/student/subscription/points/info"
    var api_teacher_review_tag_config_info = "/site/student/dict/teacher_review/all_tag"
    var api_student_study_ranking_url = "/site/student/study_race_info/get_personal_rank_list"
    val api_student_textbook_certificate_count_url = "/site/student/textbook_certificate/count"
    /**
     * Picked once, when ApiSite is first initialized; a later change in AppConfig.isChinese() does
     * not switch it. It is a full URL, so it is passed on without addUrlPrefix.
     */
    val apiSendCodeUrl: String = if (AppConfig.isChinese()) {
        "https://cn-gateway.example/public/v1/login/mobile_code_global/send"
    } else {
        "https://global-gateway.example/public/v1/login/mobile_code_global/send"
    }
    var api_student_subscription_info = "/site/student/subscription/info"


    /***
     * API 线上课
     */
    const val MY_AI_LESSON = "/site/student/aigc/preview/list"
    const val DELETE_AI_LESSON = "/site/student/aigc/student_requirement/delete"
    const val PREVIEW_AI_LESSON = "/site/student/aigc/student_requirement/list_by_lesson"

    const val SCHEDULE_SEARCHER_URL = "site/student/schedule_searcher"
    const val TEACHER_SEARCH = "/teacher/search"
    const val FIXING_SEARCH = "/fixing/search"
    const val TIME_SEARCH = "/time/search"

    /**
     * These are not paths but base names for cache keys. The literals in getQMessageDialogCacheKey
     * and getTeacherTagConfigAddSid are typed separately, so editing a constant here does not
     * change those keys.
     */
    const val LESSON_CHAT_MESSAGE_LIST = "lesson_order_list"
    const val QMESSAGE_UNREAD_COUNT = "q_message_unread_Count"
    const val QMESSAGE_UNREAD_NOTICES = "q_message_unread_notices"
    const val TEACHER_REVIEW_TAG = "teacher_review_tag"

    /***
     * API 设备信息保存
     */
    var api_student_device_info_save_url="/public/v1/student/device_info/save"


    /**
     * Thin wrapper, so calls read addUrlPrefix(path); the actual prefixing lives in the String
     * extension.
     */
    private fun addUrlPrefix(url: String): String = url.addUrlPrefix()

    /**
     * Every cache key in this object goes through ApiCache.getCacheKey. Build keys here and not by
     * hand, or a stored entry and a later check will not match.
     */
    private fun addSIDForKey(key:String):String {
        return ApiCache.getCacheKey(key)
    }

    var api_student_teacher_alarm_url = "/site/student/teacher_alarm/record"

    /**
     * Each of these ends in "uid=", so a caller must append the student's uid before the URL is
     * usable.
     */
    var store_for_crm ="http://shop.example/account/points?uid="  //商店入口
    var share_friend_url_for_crm ="http://signup.example/static_page/poster/index.html?app=1&response_type=code&uid="  //推荐好友
    var share_friend_url_for_crm_adult = "http://signup.example/static_page/poster/index_adult.html?app=1&response_type=code&uid="  //推荐好友
    /**
     * Registers the disposable with MyXHttpSDK under the given key and returns whatever
     * MyXHttpSDK.addRequest returns.
     */
    fun addRequest(key: String, disposable: Disposable): Disposable {
        return MyXHttpSDK.addRequest(key, disposable)
    }

    /**
     * The key is "api_" plus the current millisecond, e.g. "api_1000". Two calls within the same
     * millisecond get the same key.
     */
    fun addRequest(disposable: Disposable): Disposable {
        return addRequest("api_" + System.currentTimeMillis(), disposable)
    }

    var api_student_ftl_report_url = "/site/student/lesson/ftl/report_url"

    /**
     * GET with no parameters; the prefixed path comes from the mutable var above.
     */
    fun getFTLReportUrl(callBack: ICallback) {
        val apiUrl = addUrlPrefix(api_student_ftl_report_url)
        XHttpHttpServiceImpl().asyncGet(apiUrl, callBack, true)
    }

    /**
     * Posts to the full gateway URL chosen at initialization, with false as the last flag like the
     * other gateway calls.
     */
    fun cpzhSendCodeForLogin(map: Map<String, String>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(apiSendCodeUrl, map, callBack, false)
    }

    /**
     * Chosen once at initialization by the same AppConfig.isChinese() test as apiSendCodeUrl.
     */
    val registerCode = if (AppConfig.isChinese()) "https://cn-gateway.example/public/v1/register/email_code/send"
    else "https://global-gateway.example/public/v1/register/email_code/send"

    fun sendRegisterCode(map: Map<String, String>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(registerCode, map, callBack, false)
    }

    val verifiedEmailCode = if (AppConfig.isChinese()) "https://cn-gateway.example/public/v1/register/student/verified_email_code"
    else "https://global-gateway.example/public/v1/register/student/verified_email_code"

    fun verifiedEmailCode(map: Map<String, String>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(verifiedEmailCode, map, callBack, false)
    }

    /**
     * Like registerCode and verifiedEmailCode, this val shares its name with the method below that
     * posts to it.
     */
    val registerStudent = if (AppConfig.isChinese()) "https://cn-gateway.example/public/v1/register/student/register"
    else "https://global-gateway.example/public/v1/register/student/register"

    fun registerStudent(map: Map<String, String>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(registerStudent, map, callBack, false)
    }

    /**
     * The caller supplies the whole URL; no prefix is added here.
     */
    fun cpzhLogin(url: String, map: Map<String, String>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(url, map, callBack, false)
    }

    /***
     * API 课程表搜索
     */

    fun searchTeacher(map: Map<String, Any>, callBack: ICallback): Disposable {
        // The request is built by hand so keepJson and NO_CACHE can be set. The Disposable from
        // asyncGet is returned so a caller can pass it to addRequest.
        val apiUrl = addUrlPrefix("site/student/schedule_searcher/teacher/search")
        val objectGetRequest = MyXHttp.get(apiUrl)?.params(map)?.keepJson(true)?.cacheMode(CacheMode.NO_CACHE) as MyGetRequest
        return XHttpHttpServiceImpl().asyncGet(objectGetRequest, callBack, true)
    }

    /**
     * Same build as searchTeacher but with no cacheMode, so the library's default mode applies,
     * and the Disposable is not returned.
     */
    fun searchTeacherFix(map: Map<String, Any>, callBack: ICallback) {
        val apiUrl = addUrlPrefix("site/student/schedule_searcher/fixing/search")
        val objectGetRequest = (MyXHttp.get(apiUrl) as MyGetRequest).params(map).keepJson(true) as MyGetRequest
        XHttpHttpServiceImpl().asyncGet(objectGetRequest, callBack, true)
    }

    fun searchTeacherFromToEnd(map: Map<String, Any>, callBack: ICallback) {
        // Time-range search; the path is written inline in the same way as the two searches above.
        val apiUrl = addUrlPrefix("site/student/schedule_searcher/time/search")
        val objectGetRequest = (MyXHttp.get(apiUrl)as MyGetRequest).params(map).keepJson(true) as MyGetRequest
        XHttpHttpServiceImpl().asyncGet(objectGetRequest, callBack, true)
    }

    /**
     * API 线上课
     * PREVIEW_AI_LESSON
     */
    fun previewAILesson(map: Map<String, Any>, callBack: ICallback) {
        // The three AI lesson calls each POST the caller's map to a prefixed const path.
        val apiUrl= addUrlPrefix(PREVIEW_AI_LESSON)
        XHttpHttpServiceImpl().asyncPost(apiUrl, map, callBack, true)
    }

    /**
     * API 我的线上课
     */
    fun myAILesson(map: Map<String, Any>, callBack: ICallback) {
        val apiUrl= addUrlPrefix(MY_AI_LESSON)
        XHttpHttpServiceImpl().asyncPost(apiUrl, map, callBack, true)
    }

    /**
     * API 删除线上课要求
     */
    fun deleteAILesson(map: Map<String, Any>, callBack: ICallback) {
        val apiUrl= addUrlPrefix(DELETE_AI_LESSON)
        XHttpHttpServiceImpl().asyncPost(apiUrl, map, callBack, true)
    }

    /**
     * API Q Message
     */
    fun getQMessageUnreadCount(callBack: ICallback) {
        // Takes no parameters; the callback receives the raw response.
        XHttpHttpServiceImpl().asyncGet(addUrlPrefix(api_student_q_messages_unread_count_url),callBack,true)
    }
    fun getQAList(map: Map<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_messages_url)
        // Sends the map as GET query parameters, while detail, reply and send below POST their
        // maps.
        XHttpHttpServiceImpl().asyncGet(api,map,callBack,true )
    }

    fun getQADetailData(map: Map<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_messages_detail_url)
        XHttpHttpServiceImpl().asyncPost(api, map, callBack, true)
    }

    fun goQAReply(map: MutableMap<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_messages_reply_url)
        XHttpHttpServiceImpl().asyncPost(api, map, callBack, true)
    }

    fun goQASend(map: MutableMap<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_messages_send_url)
        XHttpHttpServiceImpl().asyncPost(api, map, callBack, true)
    }

    /**
     * 清除消息未读
     */
    fun qaClearUnread(callBack: ICallback) {
        // A GET with no parameters.
        val api = addUrlPrefix(api_student_messages_cleanup_url)
        XHttpHttpServiceImpl().asyncGet(api,callBack,true )
    }

    fun getQMessageList(map: Map<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_q_messages_all_notices_url)
        // Built by hand only to set keepJson; no cacheMode is set, so the library default applies.
        val objectGetRequest = (MyXHttp.get(api).params(map) as MyGetRequest).keepJson(true) as MyGetRequest
        XHttpHttpServiceImpl().asyncGet(objectGetRequest, callBack, true)
    }

    fun getQMessageDetail(id: String?, callBack: ICallback) {
        // A null or empty id returns before any request is made, so callBack is never invoked in
        // that case.
        if (id == null || id.length == 0) {
            return
        }
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["q_notice_uid"] = id
        val api = addUrlPrefix(api_student_q_messages_get_notice_url)
        XHttpHttpServiceImpl().asyncGet(api,hashMap,callBack,true)
    }

    /**
     * Fire and forget: the null callback means the outcome is not reported to anyone.
     */
    fun readQMessage(id: String?) {
        if (id == null || id.length == 0) {
            return
        }
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["q_notice_uid"] = id
        val api = addUrlPrefix(api_student_q_messages_read_notice_url)
        XHttpHttpServiceImpl().asyncPost(api, hashMap, null, true)
    }

    /**
     * getQMessageDialog stores its response under this key and hasQMessagePopCache checks it, so
     * both must keep calling this method.
     */
    fun getQMessageDialogCacheKey(): String {
        return addSIDForKey("q_message_unread_notices" )
    }
    fun getQMessageDialog(callBack: ICallback) {
        // In XHttp2, ONLY_REMOTE always fetches from the network but still saves the response
        // under the cache key, here with an 1800-second cache time, which hasQMessagePopCache
        // relies on.
        val get = (MyXHttp.get(addUrlPrefix(api_student_q_messages_unread_notices_url))?.cacheKey(getQMessageDialogCacheKey())?.cacheTime(1800L)?.cacheMode(CacheMode.ONLY_REMOTE) as MyGetRequest).keepJson(true) as MyGetRequest

        XHttpHttpServiceImpl().asyncGet(get, callBack, true)
    }

    fun hasQMessagePopCache():Boolean {
        // The 1800 here matches the 1800L cache time in getQMessageDialog. Changing one without
        // the other makes storing and checking disagree about how long an entry lasts.
        return ApiCache.hasCache(getQMessageDialogCacheKey(), 1800)
    }


    /**
     * Full external URL with false as the last flag; addUrlPrefix is not applied.
     */
    fun getIpAddress(callBack: ICallback) {
        XHttpHttpServiceImpl().asyncGet("https://pro.ip-api.com/json?key=YOUR_IP_API_KEY",callBack,false)
    }

    fun getReviewTagConfig(callBack: ICallback) {
        val api = addUrlPrefix(api_teacher_review_tag_config_info)
        // FIRST_CACHE serves the stored copy first and goes to the network when none is usable.
        // The cache time is 86400 seconds, that is 24 × 3600, one day.
        XHttpHttpServiceImpl().asyncGet(api, callBack, true, getTeacherTagConfigAddSid(), CacheMode.FIRST_CACHE,86400L)
    }

    /**
     * Public so other code can reach the same cached entry that getReviewTagConfig writes.
     */
    fun getTeacherTagConfigAddSid():String {
        return addSIDForKey("teacher_review_tag")
    }

    /**
     * API 绑定手机号
     */
    fun bindMobileSendCode(map: Map<String, Any>, callBack: ICallback) {
        // Sends the code to the number in map; bindMobile then posts that code to complete the
        // binding.
        XHttpHttpServiceImpl().asyncPost(addUrlPrefix(api_student_q_get_bind_mobile_code_url), map, callBack, true)
    }

    /**
     * API 绑定手机号
     */
    fun bindMobile(map: Map<String, Any>, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncPost(addUrlPrefix(api_student_q_bind_mobile_url), map, callBack, true)
    }

    /**
     * API 注销账号
     */
    fun accountInactive(callBack: ICallback) {
        // The endpoint is posted with an empty parameter map.
        val paramMap = LinkedHashMap<String, Any>()

        XHttpHttpServiceImpl().asyncPost(addUrlPrefix(api_student_q_account_inactive_url),paramMap,callBack,true)
    }

    /**
     * API 获取最后一次绑定的手机号
     */
    fun getLastBind(callBack: ICallback) {
        // Uses the two-argument asyncPost overload: no parameter map and no flag.
        XHttpHttpServiceImpl().asyncPost(addUrlPrefix(api_student_q_last_bind_mobile_url),callBack)
    }

    /**
     * API 学习排行榜
     */
    private fun getStudyRankApiCacheKey():String {
        // The key is kept per student through addSIDForKey. It changes whenever the formatted
        // DateUtils value changes, and each new value starts a separate cache entry.
        return addSIDForKey("student_Study_Rank_V2_"  +   DateUtils.getNowString(DateUtils.yyyyMMdd.get()))
    }

    fun studyRaceInfo( callBack: ICallback) {
        val paramMap = LinkedHashMap<String, Any>()
        // The student uid comes from AppConfig at call time, not from the caller.
        paramMap["studentUid"] = AppConfig.getStuUID()

        // 10800 seconds is 3 × 3600, three hours. Because the key also changes with the date
        // string, a call on a new date never reuses the previous date's entry, even within three
        // hours.
        XHttpHttpServiceImpl().asyncPost(
                addUrlPrefix(api_student_study_ranking_url),
                paramMap,
                callBack,
                true,
                getStudyRankApiCacheKey(),
                CacheMode.FIRST_CACHE,//缓存并且过期重新缓存新的
                10800L
        )
    }

    /**
     * API 积分信息
     */
    fun getStudentPoints( callBack: ICallback) {
        XHttpHttpServiceImpl().asyncGet(addUrlPrefix(api_student_subscription_points_info),  callBack, true)
    }
    /**
     * API 证书数量
     */
    private fun getCertificateCountCacheKey(): String {
        // The key is built from the endpoint path itself, not from a short name.
        return addSIDForKey(api_student_textbook_certificate_count_url)
    }

    fun getCertificateNum(callBack: ICallback) {
        // Posts with null parameters. In XHttp2, CACHE_REMOTE_DISTINCT delivers the cached copy
        // and then fetches again, calling back a second time only when the fresh data differs. The
        // cache time is 600 seconds, ten minutes.
        XHttpHttpServiceImpl().asyncPost(
                addUrlPrefix(api_student_textbook_certificate_count_url),
                null,
                callBack,
                true,
                getCertificateCountCacheKey(),
                CacheMode.CACHE_REMOTE_DISTINCT,  //缓存并且过期重新缓存新的
                600L
        );
    }

    /**
     * API Information
     */
    fun getInformationList(map: Map<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_informations_url)
        XHttpHttpServiceImpl().asyncPost(api, map, callBack, true)
    }

    /**
     * For id "42", the base becomes "lesson_order_list42" before addSIDForKey builds the final
     * key.
     */
    fun getChatMessageListCacheKey(id: String):String {
        //相当于用id区别不同的老师订单
        return addSIDForKey(LESSON_CHAT_MESSAGE_LIST + id)
    }

    fun getChatMessageList(map: MutableMap<String, Any>, callBack: ICallback) {
        // A plain GET with no cache key, so getChatMessageListCacheKey is not applied by this
        // call.
        XHttpHttpServiceImpl().asyncGet(addUrlPrefix(api_student_get_chat_url),map,callBack,true)
    }


    fun getInformationDetail(map: Map<String, Any>, callBack: ICallback) {
        val api = addUrlPrefix(api_student_information_detail_url)
        XHttpHttpServiceImpl().asyncGet(api, map, callBack, true)
    }

    /**
     * 类别
     */
    fun getCategory(callBack: ICallback) {
        // A POST with null parameters; the callback receives the category list response.
        XHttpHttpServiceImpl().asyncPost(addUrlPrefix(api_student_messages_category_url), null, callBack, true)
    }


    /**
     * Clear the header
     */
    private fun clearHeader() {
        // Clears the common headers held by MyXHttp, which every request built through it shares,
        // so getMyCustomRequest starts from an empty set.
        if (MyXHttp.getCommonHeaders() != null) {
            MyXHttp.getCommonHeaders()?.clear()
        }
    }

    /**
     * Get the header
     */
    private fun getHeader(): HttpHeaders {

        // Without a token an empty HttpHeaders is returned. With one, the Authorization value is
        // taken from JwtUtils.getToken().
        var headers: HttpHeaders = HttpHeaders()
        //增加鉴权 authorization
        if (TokenUtils.hasToken()) {
            val token = TokenUtils.getToken()
            if (token != null) headers.put("Authorization",JwtUtils .getToken())
        }
        return headers
    }



    /**
     * A new, empty, unordered HashMap each call, unlike the LinkedHashMap instances used above,
     * which keep insertion order.
     */
    fun getHashMap(): MutableMap<String, Any> {
        return HashMap()
    }

    private fun getMyCustomRequest(): MyCustomRequest {
        // The order matters: the shared headers are cleared first, then the fresh Authorization
        // header is added, then the request is built. The base URL comes from
        // SettingUtils.getApiDomain() and keepJson is set on it.
        clearHeader()
        //添加header
        MyXHttp.getInstance()?.addCommonHeaders(getHeader())
        val request: MyCustomRequest = MyXHttp.custom()
        val reqBuild = request.baseUrl(SettingUtils.getApiDomain()) as MyCustomRequest
        reqBuild.keepJson(true)
        return request
    }


}
