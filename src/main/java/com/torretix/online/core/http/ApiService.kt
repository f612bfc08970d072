/*
 * Declares the app's Retrofit endpoints as two interfaces whose methods all return an RxJava
 * Observable. Most responses are wrapped in QApiResult around a typed payload; the two LINE calls
 * return LineBindingResponse directly. Retrofit turns each map argument into form fields for
 * FormUrlEncoded POSTs and into query parameters for GETs, so callers pass every parameter as a
 * string. The returned Observables are cold: nothing is sent until subscription, and each new
 * subscription sends the request again.
 */
package com.torretix.online.core.http

import com.google.gson.JsonObject
import com.torretix.online.bean.ApiBannerList
import com.torretix.online.bean.ApiCalendar
import com.torretix.online.bean.ApiCanCancel
import com.torretix.online.bean.ApiCanPreviewFoLesson
import com.torretix.online.bean.ApiCanReserveData
import com.torretix.online.bean.ApiCanReserveFix
import com.torretix.online.bean.ApiLessonDetail
import com.torretix.online.bean.ApiListLesson
import com.torretix.online.bean.ApiListTeacher
import com.torretix.online.bean.ApiListTicketLog
import com.torretix.online.bean.ApiLoginStudent
import com.torretix.online.bean.ApiOpenFixTime
import com.torretix.online.bean.ApiPlaybackList
import com.torretix.online.bean.ApiReserveData
import com.torretix.online.bean.ApiStopLessonOrder
import com.torretix.online.bean.ApiTeacherDetail
import com.torretix.online.bean.ApiTeacherReview
import com.torretix.online.bean.ApiTeacherSchedule
import com.torretix.online.bean.ApiTeacherScheduleFix
import com.torretix.online.bean.CanReserveData
import com.torretix.online.bean.FixReserveOk
import com.torretix.online.bean.SiteAccount
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.bean.master.TimeZoneBean
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.bean.model.LessonStopOrder
import com.torretix.online.bean.model.LineBindingResponse
import com.torretix.online.bean.model.QuickEntryItem
import com.torretix.online.bean.model.Student
import com.torretix.online.core.http.util.QApiResult

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Serves only as a namespace for the two service interfaces and has no members of its own.
 */
class ApiService {

    /**
     * Despite its name, this interface also holds three GETs: reserve_pay, reserve and review send
     * their parameters in the query string.
     */
    interface IPostService {

        /**
         * 変更をリクエスト
         *
         */
        @FormUrlEncoded
        @POST("api/app/1/lesson/send_request")
        fun changeLessonRequest(@FieldMap map: Map<String, String>): Observable<QApiResult<Lesson>>

        /**
         * キャンセル前の確認
         *
         */
        @FormUrlEncoded
        @POST("api/app/1/lesson/can_cancel")
        fun getLessonCanCancel(@FieldMap map: Map<String, String>): Observable<QApiResult<ApiCanCancel>>

        /**
         * レッスンをキャンセル
         */
        @FormUrlEncoded
        @POST("api/app/1/lesson/cancel")
        fun goLessonCancel(@FieldMap map: Map<String, String>): Observable<QApiResult<String>>

        /**
         * Form POST to the ftl_cancel path; it takes the same string map and returns the same
         * result type as goLessonCancel.
         */
        @FormUrlEncoded
        @POST("api/app/1/lesson/ftl_cancel")
        fun goLessonCancelFtl(@FieldMap map: Map<String, String>): Observable<QApiResult<String>>

        /**
         *  受講前に受講券を使用します
         */
        @GET("api/app/1/lesson/reserve_pay")
        fun getLessonReserveCanPay(@QueryMap map: Map<String, String>): Observable<QApiResult<CanReserveData>>

        /**
         *  講座をリザーブ
         */
        @GET("api/app/1/lesson/reserve")
        fun goLessonReserve(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiReserveData>>

        /**
         *  レッスンを評価
         */
        @GET("api/app/1/lesson/review")
        fun goLessonReview(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>

        /**
         *  Line連携
         */
        @FormUrlEncoded
        @POST("api/app/1/line/connect")
        fun goLineConnect(@FieldMap map: Map<String, String>): Observable<LineBindingResponse?>

        /**
         * Line連携解除
         */
        @POST("api/app/1/line/disconnect")
        fun goLineDisConnect(): Observable<LineBindingResponse?>

        /**
         *  Update student
         */
        @FormUrlEncoded
        @POST("api/app/1/student/update")
        fun updateStudent(@FieldMap map: Map<String, String>): Observable<QApiResult<Student>>

    }

    /**
     * Groups mostly read calls. However, login and login_with_token are form POSTs, and several GETs here
     * (bookmark add/remove, stop, register_new_order, update_email) change server state.
     */
    interface IGetService {

        /**
         *  khoje nikalo
         */
        @GET("api/app/1/student/find")
        fun findStudent(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiLoginStudent>>

        /**
         *  banner nikalo
         */
        @GET("api/app/1/banner")
        fun getBanner(): Observable<QApiResult<ApiBannerList>>

        /**
         *  班次安排log
         */
        @GET("api/app/1/lesson/calendar")
        fun getLessonCalendar(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiCalendar>>


        /**
         *  预览lesson情报
         */
        @GET("api/app/1/lesson/can_preview")
        fun getLessonCanPreview(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiCanPreviewFoLesson>>

        /**
         *  教室
         */
        @GET("api/app/1/lesson/classroom")
        fun getLessonClassRoom(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>


        /**
         *  authenticate
         */
        @FormUrlEncoded
        @POST("api/app/1/login")
        fun login(@FieldMap map: Map<String, String>): Observable<QApiResult<ApiLoginStudent>>

        /**
         *  token login
         */
        @FormUrlEncoded
        @POST("api/app/1/login_with_token")
        fun loginWithToken(@FieldMap map: Map<String, String>): Observable<QApiResult<JsonObject>>

        /**
         *  token sign
         */
        @GET("api/app/1/api/JWT/sign")
        fun sign(): Observable<QApiResult<ApiLoginStudent>>


        /**
         * 讲座一览 有效lesson + 取消lesson
         */
        @GET("api/app/1/lesson_order/list")
        fun lessonOrderList(): Observable<QApiResult<List<LessonOrder>>>


        /**
         * Returns the site configuration as a list of SiteConfig entries and takes no parameters.
         */
        @GET("api/app/1/site_config")
        fun getSiteConfig(): Observable<QApiResult<List<SiteConfig>>>

        /**
         * config
         */
        @GET("api/app/1/configure")
        fun getQuickEntry(): Observable<QApiResult<List<QuickEntryItem>>>

        /**
         * Overload of getQuickEntry on the same configure path that takes query parameters and
         * returns a raw JsonObject instead of a QuickEntryItem list; Kotlin chooses between the
         * two by whether a map is passed.
         */
        @GET("api/app/1/configure")
        fun getQuickEntry(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>

        /**
         * account info
         */
        @GET("api/app/1/project_info/account")
        fun getSiteAccount(): Observable<QApiResult<SiteAccount>>


        /**
         * Parameterless GET whose result is wrapped as ApiCanReserveData.
         */
        @GET("api/app/1/student/can_reserve_day")
        fun getStudentCanReserveDay(): Observable<QApiResult<ApiCanReserveData>>

        /**
         * メール認証コードを送信
         */
        @GET("api/app/1/student/send_email_code")
        fun getEmailCode(@QueryMap map: Map<String, String>): Observable<QApiResult<String>>

        /**
         * ApiCache keeps a student-scoped key named after this call, which
         * removeCacheScheduleFixTime and removeCacheForFix clear.
         */
        @GET("api/app/1/schedule/fix")
        fun getScheduleFixTime(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiOpenFixTime>>

        /**
         * Returns lessons matching the caller's query map, wrapped as ApiListLesson.
         */
        @GET("api/app/1/lesson/list")
        fun getLessonList(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiListLesson>>

        /**
         *  [講師を探す]
         */
        @GET("api/app/1/teacher/find")
        fun findTeacher(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiTeacherDetail>>

        /**
         * Returns playback entries selected by the query map, wrapped as ApiPlaybackList.
         */
        @GET("api/app/1/lesson/get_playback_list")
        fun getPlaybackList(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiPlaybackList>>

        /**
         * Fetches one lesson's detail as ApiLessonDetail, identified through the query map.
         */
        @GET("api/app/1/lesson/find")
        fun findLesson(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiLessonDetail>>

        /**
         * Retrofit sends the path literal exactly as written, spelling included, so editing it
         * changes the URL requested.
         */
        @GET("api/app/1/student/can_chooes_curriculums")
        fun getChooseCurriculum(@QueryMap map: Map<String, String>): Observable<QApiResult<List<Curriculum>>>

        /**
         * Returns the master list of time zones and takes no parameters.
         */
        @GET("api/app/1/master/time_zone")
        fun getMasterTimeZone(): Observable<QApiResult<List<TimeZoneBean>>>

        /**
         * Filtered by the query map; the result shares the ApiListTeacher type with
         * searchTeacherFromToEnd.
         */
        @GET("api/app/1/teacher/list")
        fun getTeacherList(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiListTeacher>>

        /**
         * 指定した講師の空き情報を取得
         */
        @GET("api/app/1/schedule/teacher/days")
        fun getTeacherSchedule(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiTeacherSchedule>>

        /**
         * Returns teacher reviews as ApiTeacherReview, selected by the query map.
         */
        @GET("api/app/1/teacher/review")
        fun getTeacherReview(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiTeacherReview>>

        /**
         * 指定した講師が指定した日の延期ユニット
         */
        @GET("api/app/1/schedule/teacher/fix_week")
        fun getTeacherScheduleFix(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiTeacherScheduleFix>>

        /**
         * 指定した講師が指定した日の延期日
         */
        @GET("api/app/1/schedule/teacher/fixing_dates")
        fun getTeacherScheduleFixingDates(@QueryMap map: Map<String, String>): Observable<QApiResult<List<String>>>

        /**
         * 受講券履歴
         */
        @GET("api/app/1/ticket_log/list")
        fun getTicketLogList(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiListTicketLog>>

        /**
         * Schedule-based teacher search that returns the same ApiListTeacher shape as
         * getTeacherList.
         */
        @GET("api/app/1/schedule/teacher/search")
        fun searchTeacherFromToEnd(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiListTeacher>>


        /**
         * 講座予約停止一覧
         */
        @GET("api/app/1/lesson_order/stopped_list")
        fun lessonOrderStoppedList(): Observable<QApiResult<LessonStopOrder>>


        /**
         * Although this is a GET, it changes the student's email on the server, and its parameters
         * travel in the URL query.
         */
        @GET("api/app/1/student/update_email")
        fun bindEmail(@QueryMap map: Map<String, String>): Observable<QApiResult<String>>



        /**
         * bookmark teacher add
         */
        @GET("api/app/1/bookmark/teacher/add")
        fun addBookmarkForTeacher(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>

        /**
         * Same path, parameters and result type as addBookmarkForTeacher, so either name sends an
         * identical request.
         */
        @GET("api/app/1/bookmark/teacher/add")
        fun addTeacherBookmark(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>


        /**
         * Returns ApiCanReserveFix from the register_order_points path; goFixReserve uses the
         * register_new_order path beside it to place the order.
         */
        @GET("api/app/1/fixing/register_order_points")
        fun getFixReservePoints(@QueryMap  map: Map<String,String>): Observable<QApiResult<ApiCanReserveFix>>

        /**
         * 延期予約
         */
        @GET("api/app/1/fixing/register_new_order")
        fun goFixReserve(@QueryMap  map: Map<String,String>): Observable<QApiResult<FixReserveOk>>


        /**
         * こうし注文停止設定
         */
        @GET("api/app/1/lesson_order/stop")
        fun stopLessonOrder(@QueryMap map: Map<String, String>): Observable<QApiResult<ApiStopLessonOrder>>

        /**
         * del
         */
        @GET("api/app/1/bookmark/teacher/remove")
        fun removeBookmarkForTeacher(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>

        /**
         * Same path, parameters and result type as removeBookmarkForTeacher, so either name sends
         * an identical request.
         */
        @GET("api/app/1/bookmark/teacher/remove")
        fun removeTeacherBookmark(@QueryMap map: Map<String, String>): Observable<QApiResult<JsonObject>>


    }


}
