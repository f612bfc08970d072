/*
 * Wraps the app's HTTP calls: addHeader stamps channel, signature and token headers onto a
 * request, and the other methods start ApiKT or ApiSite calls and route each result onward.
 * Results are stored through SettingUtils or AppConfig, posted on the default EventBus, or handed
 * to an OnFinshCallBackListener. The object also keeps H5 page paths that its getters join to the
 * API URL, the domain or the student uid each time they are read.
 */
package com.torretix.online.core.http

import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.ApiReserveData
import com.torretix.online.bean.QMessageList
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.JwtUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.request.MyBaseRequest
import org.greenrobot.eventbus.EventBus

object ApiUtils {

    /**
     * Mutates and returns the same request; a channel matching none of the four cases gets no
     * appType header but still gets signature and token.
     */
    fun addHeader(request: MyBaseRequest<*>): MyBaseRequest<*> {
        when (AppConfig.APP_MY_CHANNEL) {
            "qqe" -> request.headers("appType", "app_qqe_int")
            "qqe_cn_adult" -> request.headers("appType", "app_adult")
            "qqe_cn" -> request.headers("appType", "app_child")
            "mibera" -> request.headers("appType", "mibera")
        }
        request.headers("signature", "APP")
            .headers("token", TokenUtils.getToken())
        return request
    }

    fun findStudent() {
        findStudent(CacheMode.CACHE_REMOTE_DISTINCT)
    }

    /**
     * On success the student is saved before the "find_student" event is posted, so subscribers
     * reading SettingUtils see the new value; on error the same tag is posted with no payload, so
     * subscribers must handle both forms.
     */
    fun findStudent(cacheMode: CacheMode) {
        ApiKT.findStudent(cacheMode, object : TipCallBack<ApiLoginStudent>() {
            override fun onSuccess(res: ApiLoginStudent) {
                SettingUtils.setLoginStudent(res)
                JwtUtils.getToken()
                EventBus.getDefault().post(EventBusBean(res, "find_student"))
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                EventBus.getDefault().post(EventBusBean<String>("find_student"))
            }
        })
    }

    /**
     * The listener receives null when the call fails or when the response data is null; otherwise
     * it receives the Lesson that getLesson builds from t and c.
     */
    fun goLessonReserve(
        map: Map<String, String>,
        t: Teacher?,
        c: Curriculum?,
        callBack: OnFinshCallBackListener<Lesson>
    ) {
        ApiKT.goLessonReserve(map, object : TipCallBack<ApiReserveData>() {
            override fun onSuccess(data: ApiReserveData?) {
                callBack.onCallBack(data?.getLesson(t, c))
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                callBack.onCallBack(null)
            }
        })
    }

    /**
     * The listener is called only when isSuccess(result) holds, and only after the URL has been
     * saved through AppConfig; otherwise it is never called.
     */
    fun getFtlReportUrl(listener: OnFinshCallBackListener<String>?) {
        ApiSite.getFTLReportUrl(object : ICallback() {
            override fun onSuccess(result: String) {
                if (isSuccess(result)) {
                    val `object` = getJson(result)
                    val data = `object`.getAsJsonObject("data")
                    val url = data["url"].asString
                    AppConfig.saveFtlReportLessonUrl(url)
                    listener?.onCallBack(url)
                }
            }
        })
    }

    fun loadCommonCurriculum(
        map: Map<String, String>,
        callBackListener: OnFinshCallBackListener<List<Curriculum>>
    ) {
        // Only onSuccess is overridden, so this listener is called on success alone.
        ApiKT.getChooseCurriculum(map, object : TipCallBack<List<Curriculum>>() {
            override fun onSuccess(list: List<Curriculum>) {
                callBackListener.onCallBack(list)
            }
        })
    }

    /**
     * T is nullable, so implementations must accept null results.
     */
    fun interface OnFinshCallBackListener<T> {
        fun onCallBack(t: T?)
    }

    fun readQMessage(item: QMessageList.ItemsBean) {
        readQMessage(item.uid.toString())
    }

    fun readQMessage(uid:String)
    {
        ApiSite.readQMessage(uid)
    }
    /**
     * Relative paths, appended to SettingUtils.getApiURL() by the getters below.
     */
    var h5_point_url = "mypage/points/"
    var h5_ticket_url = "mypage/ticket/"
    var h5_use_ticket_url = "searcher/schedules/?lesson_time=ticket&ticket="
    var share_friend_url_for_crm = "http://register.example/static_page/poster/index.html?app=1&response_type=code&uid="
    var share_friend_url_for_crm_adult = "https://site.example/adult-app-poster?uid="
    var store_for_crm = "https://payment.example/account/points?uid="


    /**
     * Evaluated on each read, so the private path declared after it is already initialised when
     * used.
     */
    val textbookCertificateUrl: String
        get() = SettingUtils.getApiURL() + h5_textbook_certificate_url

    private val h5_textbook_certificate_url = "mypage/textbook/certificates/"
    val pointListUrl: String
        get() = SettingUtils.getApiURL() + h5_point_url
    val storeUrlForCrm: String
        get() = store_for_crm + SettingUtils.getStudent()?.uid

    val rankingCountryUrl: String
        get() = SettingUtils.getDomain() + "/campus/report/study_report/"

    val ticketListUrl: String
        get() = SettingUtils.getApiURL() + h5_ticket_url

    /**
     * For ticket_uid 42 this returns the API URL followed by
     * "searcher/schedules/?lesson_time=ticket&ticket=42".
     */
    fun getUsrTicketUrl(ticket_uid: Int): String {
        return SettingUtils.getApiURL() + h5_use_ticket_url + ticket_uid
    }

    /**
     * The adult poster base is chosen when AppConfig.isCnAdultApp() is true; either base gets the
     * current student's uid appended.
     */
    val shareFriendUrlForCrm: String
        get() = if (AppConfig.isCnAdultApp()) share_friend_url_for_crm_adult + SettingUtils.getStudent()?.uid else share_friend_url_for_crm + SettingUtils.getStudent()?.uid
}
