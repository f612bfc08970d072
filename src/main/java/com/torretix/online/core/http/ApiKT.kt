/*
 * Wraps the app's HTTP endpoints in one singleton. Most public methods follow the same path: build
 * a MyCustomRequest through getMyCustomRequest, set its cache mode, lifetime and key, turn it into
 * a GET or POST service with get or post, call one endpoint, and pass the resulting Observable and
 * callback to addRequest, which returns a Disposable registered with MyXHttpSDK. get and post
 * store the built request in the shared request field, and addRequest later runs the call on that
 * field, so the service must be created before addRequest runs. getMyCustomRequest resets the
 * global common headers on every call. getAppVersionConfig and getSiteConfig instead chain plain
 * GETs through XHttpHttpServiceImpl and fetch the data only when a stored version string has
 * changed.
 */
package com.torretix.online.core.http

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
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
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.NoTipCallBack
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.xuexiang.xhttp2.MyXHttp
import com.xuexiang.xhttp2.MyXHttpSDK
import com.xuexiang.xhttp2.cache.converter.GsonDiskConverter
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.callback.CallBack
import com.xuexiang.xhttp2.model.HttpHeaders
import com.xuexiang.xhttp2.request.MyCustomRequest
import com.xuexiang.xhttp2.model.ApiResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ApiKT {
    /**
     * These are cache-key names. BANNER_KEY, APP_QUICK_ENTRY_KEY, APP_ALL_QUICK_ENTRY_KEY,
     * SITE_ACCOUNT_KEY, CAN_RESERVE_DAY_KEY and CAN_CHOOSE_CURRICULUMS_KEY pass through
     * addSIDForKey before use. TEACHER_REVIEW_KEY, FIND_TEACHER_KEY and FIND_LESSON are joined to
     * a suffix and used as they are.
     */
    const val TEACHER_REVIEW_KEY = "teacher_review_key"
    const val BANNER_KEY = "banner"
    const val APP_QUICK_ENTRY_KEY = "app_quick_entry"
    const val APP_ALL_QUICK_ENTRY_KEY = "app_all_quick_entry"
    const val SITE_ACCOUNT_KEY = "project_info/account"
    const val CAN_RESERVE_DAY_KEY = "can_reserve_day"
    const val FIND_TEACHER_KEY = "find_teacher"
    const val CAN_CHOOSE_CURRICULUMS_KEY = "can_choose_curriculums"
    /**
     * This is only a prefix. getFindLessonCacheKey appends the lesson id, so findLesson with id 12
     * caches under "find_lesson_12".
     */
    const val FIND_LESSON = "find_lesson_"
    const val LESSON_CALENDAR = "lesson_calendar"

    /**
     * Every scoped key goes through ApiCache.getCacheKey. Its nullable result is handed straight
     * to cacheKey.
     */
    private fun addSIDForKey(key: String): String? {
        return ApiCache.getCacheKey(key)
    }

    /**
     * toMediaTypeOrNull returns null instead of throwing when the string cannot be parsed, which
     * is why the type is nullable.
     */
    val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()


    /**
     * Flattens a map into a cache-key suffix of key'value pairs joined by ^, in the map's own
     * iteration order. A null value becomes empty. For a map iterating a=1 then b=null the result
     * is "a'1^b'", and an empty map gives "".
     */
    fun transMapToString(map: Map<*, *>): String {
        val sb = StringBuffer()
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            sb.append((e as Map.Entry<*, *>).key)
            sb.append("'")
            sb.append(if (e.value == null) "" else e.value)
            // The separator is added only while another entry follows, so the string never ends
            // with ^.
            sb.append(if (iterator.hasNext()) "^" else "")
        }
        return sb.toString()
    }

    /**
     * Empties MyXHttp's common headers, if that collection exists, so the header set added next in
     * getMyCustomRequest replaces what an earlier request left rather than joining it.
     */
    private fun clearHeader() {
        if (MyXHttp.getCommonHeaders() != null) {
            MyXHttp.getCommonHeaders().clear()
        }
    }

    // The request whose service get/post built last; addRequest(observable, callBack) runs the call on it.
    private var request: MyCustomRequest? = null

    /**
     * Stores the request before creating the GET service. addRequest reads this field, and the
     * next get or post call overwrites it.
     */
    private fun get(request: MyCustomRequest): ApiService.IGetService {
        this.request = request
        return request.create(ApiService.IGetService::class.java) as ApiService.IGetService
    }

    /**
     * Same as get but creates the POST service interface. The stored request still supplies the
     * base URL, headers and cache settings that addRequest applies.
     */
    private fun post(request: MyCustomRequest): ApiService.IPostService {
        this.request = request
        return request.create(ApiService.IPostService::class.java) as ApiService.IPostService
    }

    //获取邮箱验证码
    open fun getEmailCode(
        map: Map<String, String>,
        callBack: CallBack<String>
    ): Disposable {
        // Sent without cache, so each call reaches the server.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getEmailCode(map), callBack)
    }

    //学生端绑定邮箱
    open fun bindEmail(
        map: Map<String, String>,
        callBack: CallBack<String>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).bindEmail(map), callBack)
    }

    //添加收藏老师
    fun addBookmarkForTeacher(
        teacherId: String,
        callBack: CallBack<JsonObject>
    ): Disposable {
        // hashMap returns a new empty map on every read, so adding teacher_id here leaves other
        // calls' parameters untouched.
        val map = hashMap
        map["teacher_id"] = teacherId
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).addBookmarkForTeacher(
                map
            ),
            callBack
        )
    }

    //转课程
    open fun changeLessonRequest(
        map: Map<String, String>,
        callBack: CallBack<Lesson>
    ): Disposable {
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).changeLessonRequest(map), callBack)
    }

    //查询课程详情
    fun findLesson(
        map: Map<String, String>,
        callBack: CallBack<ApiLessonDetail>
    ): Disposable {
        // Uses CACHE_REMOTE with a one-day lifetime (24*60*60 = 86,400 seconds), keyed per lesson
        // id. If map has no "id", the key becomes "find_lesson_null", because toString on null
        // gives "null".
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.CACHE_REMOTE)
                    .cacheTime(24 * 60 * 60).cacheKey(
                        getFindLessonCacheKey(map["id"].toString())
                    )
            ).findLesson(map), callBack)
    }

    //查询用户信息
    fun findStudent(callBack: CallBack<ApiLoginStudent>): Disposable {
        // Shortcut that uses a fresh empty parameter map and CACHE_REMOTE_DISTINCT. It ends in the
        // three-argument findStudent, which caches for 30 minutes under the scoped "find_student"
        // key.
        return findStudent(hashMap, CacheMode.CACHE_REMOTE_DISTINCT, callBack)
    }

    //查询用户信息 无缓存
    fun findStudentNoCache(
        map: Map<String, String>,
        callBack: CallBack<ApiLoginStudent>
    ): Disposable {
        // Same endpoint as findStudent, but with NO_CACHE and no cache key, so the "find_student"
        // entry is not consulted.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).findStudent(map), callBack)
    }


    fun findTeacher(
        teacher: Teacher,
        callBack: CallBack<ApiTeacherDetail>
    ): Disposable {
        // The teacher supplies both the parameter name (the idBeanUse key) and its value. The
        // cache key is FIND_TEACHER_KEY plus the value alone, is not scoped through addSIDForKey,
        // and lives 30 days (24*60*60*30 = 2,592,000 seconds).
        val identifyBeanT = teacher.idBeanUse
        val map: MutableMap<String, String> = mutableMapOf()
        map[identifyBeanT.key] = identifyBeanT.value
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.CACHE_REMOTE_DISTINCT
                )
                    .cacheTime(24 * 60 * 60 * 30).cacheKey(
                        FIND_TEACHER_KEY + identifyBeanT.value
                    )
            ).findTeacher(map), callBack
        )
    }

    fun getAllQuickEntry(callBack: CallBack<Any>): Disposable {
        val map: MutableMap<String, String> = hashMap
        // is_all=1 sets this apart from getQuickEntry. That method calls the parameterless
        // overload of the same endpoint and caches under APP_QUICK_ENTRY_KEY instead.
        map["is_all"] = "1"
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60 * 30).cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                    .cacheKey(
                        addSIDForKey(APP_ALL_QUICK_ENTRY_KEY)
                    )
            ).getQuickEntry(map), callBack
        )
    }

    /**
     * Fetches in two steps. First a small version string, then the config file, but only when that
     * string differs from the version saved in SettingUtils.
     */
    fun getAppVersionConfig(versionKey: String, basePath: String, callBack: ICallback) {
        XHttpHttpServiceImpl().asyncGet("https://static.app-assets.example/global/app/app_update/android_version", object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSuccess(t: String) {
                // An unchanged version returns early, so callBack receives nothing in that case.
                if (TextUtils.equals(SettingUtils.getAppConfigVersion(), t))
                    return
                // The new version is saved before the config request goes out and is appended as
                // ?version=. For example, version 7 requests basePath +
                // "app_update/android_config.json?version=7", and the response goes to callBack.
                SettingUtils.setAppConfigVersion(t)
                XHttpHttpServiceImpl().asyncGet(basePath + "app_update/android_config.json" + "?version=" + t, callBack)
            }
        })
    }
    /**
     * Banner list cached for 30 days under the scoped BANNER_KEY, in CACHE_REMOTE_DISTINCT mode.
     */
    fun getBanner(callBack: CallBack<ApiBannerList>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60 * 30)
                    .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT).cacheKey(
                        addSIDForKey(BANNER_KEY)
                    )
            ).getBanner(), callBack
        )
    }

    open fun getChooseCurriculum(
        map: Map<String, String>,
        callBack: CallBack<List<Curriculum>>
    ): Disposable {
        // FIRST_CACHE with a one-hour lifetime (60*60 = 3,600 seconds). The key is the scoped
        // constant alone and does not include map, unlike getTeacherReview's key.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.FIRST_CACHE)
                    .cacheTime(60 * 60).cacheKey(
                        addSIDForKey(
                            CAN_CHOOSE_CURRICULUMS_KEY
                        )
                    )
            ).getChooseCurriculum(map), callBack
        )
    }

    /**
     * Same endpoint as getChooseCurriculum, but uncached and taking a TipCallBack.
     */
    open fun getChooseCurriculumNoCache(
        map: Map<String, String>,
        callBack: TipCallBack<List<Curriculum>>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getChooseCurriculum(map), callBack)
    }

    fun getFixReservePoints(
        map: Map<String, String>,
        callBack: CallBack<ApiCanReserveFix>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getFixReservePoints(map), callBack)
    }

    //获取日历信息
    fun getLessonCalendar(
        map: Map<String, String>,
        callBack: CallBack<ApiCalendar>
    ): Disposable {
        // The calendar is cached for one day per value of map["today"], scoped through
        // addSIDForKey. A missing "today" entry gives the raw key "null" before scoping.
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60)
                    .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                    .cacheKey(
                        addSIDForKey(
                            map["today"].toString()
                        )
                    )
            ).getLessonCalendar(map), callBack)
    }


    fun getLessonCanCancel(
        map: Map<String, String>,
        callBack: CallBack<ApiCanCancel>
    ): Disposable {
        // This check is sent as a POST, with no cache.
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getLessonCanCancel(map), callBack
        )
    }

    //学生可约日期是否有缓存
    fun hasCanReserveDayCache(): Boolean {
        // Makes no request. It asks ApiCache whether an ApiCanReserveData entry exists under Api's
        // reserve-day key. The TypeToken carries the generic type that the cached JSON is read
        // back into.
        val type = object : TypeToken<ApiCanReserveData?>() {}.type
        val canReserveDayKey = Api.getStudentCanReserveDayCacheString()
        // 10*60 = 600 seconds, the same lifetime getStudentCanReserveDayCache sets.
        val streamCacheTime = 10 * 60
        return ApiCache.hasCache<ApiCanReserveData>(canReserveDayKey, streamCacheTime, type)
    }

    //检查课程是否可以预习
    open fun getLessonCanPreview(
        map: Map<String, String>,
        callBack: TipCallBack<ApiCanPreviewFoLesson>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getLessonCanPreview(map), callBack)
    }

    fun getLessonClassRoom(
        map: Map<String, String>,
        callBack: CallBack<Any>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getLessonClassRoom(map), callBack)
    }

    fun getLessonList(
        netKey: String,
        map: Map<String, String>,
        cacheMode: CacheMode?,
        callBack: TipCallBack<ApiListLesson>
    ): Disposable {
        // The caller chooses the cache mode, which may be null, and netKey. That lets separate
        // list views keep separate one-day caches under their own scoped keys.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(cacheMode)
                    .cacheTime(24 * 60 * 60).cacheKey(
                        addSIDForKey(netKey)
                    )
            ).getLessonList(map), callBack)
    }

    /**
     * Fixed scoped key with a one-day lifetime, in CACHE_REMOTE_DISTINCT mode.
     */
    fun getLessonOrderList(callBack: CallBack<List<LessonOrder>>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60).cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                    .cacheKey(
                        addSIDForKey("lesson_order_list")
                    )
            ).lessonOrderList(), callBack
        )
    }

    /**
     * Same cache settings as getLessonOrderList, under a separate key, so the two lists never
     * overwrite each other.
     */
    fun getLessonOrderStoppedList(callBack: CallBack<LessonStopOrder>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60).cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                    .cacheKey(
                        addSIDForKey("lesson_order_stop_list")
                    )
            ).lessonOrderStoppedList(), callBack
        )
    }

    fun getLessonReserveCanPay(
        map: Map<String, String>,
        callBack: CallBack<CanReserveData>
    ): Disposable {
        // A payability check sent as an uncached POST.
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getLessonReserveCanPay(map), callBack)
    }

    //根据token登录
    open fun loginWithToken(
        map: Map<String, String>,
        callBack: CallBack<Any>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).loginWithToken(map), callBack)
    }

    //登入
    open fun login(
        map: Map<String, String>,
        callBack: CallBack<ApiLoginStudent>
    ): Disposable {
        // The request is held in a variable so removeAllHeaders can run on it before get() turns
        // it into a service.
        val request = getMyCustomRequest().cacheMode(
            CacheMode.NO_CACHE
        )
        request.removeAllHeaders() //不配置header
        return addRequest(
            get(
                request
            ).login(map), callBack)
    }

    @JvmStatic
    fun getPlaybackList(
        lesson_id :Int,
        callBack: CallBack<ApiPlaybackList>
    ): Disposable {
        // lesson_id is sent as its decimal string, e.g. 305 becomes "305".
        val map = mapOf<String, String>("lesson_id" to lesson_id.toString())
        val request = getMyCustomRequest().cacheMode(
            CacheMode.NO_CACHE
        )
        // Playback waits up to 40,000 ms and never retries. Both settings apply only to this
        // request and must be set before get() builds the service.
        request.timeOut(40000).retryCount(0)
        return addRequest(
            get(
                request
            ).getPlaybackList(map), callBack)

    }

    /**
     * Builds a page URL from the logged-in student's domain without making a request. For example,
     * afterId 42 gives domain + "/mypage/lesson/42/preview/".
     */
    fun getPreViewForLessonUrl(afterId: Int): String {
        return SettingUtils.getLoginStudent().getDomain() + "/mypage/lesson/" + afterId + "/preview/"
    }

    fun getQuickEntry(callBack: CallBack<List<QuickEntryItem>>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60 * 30)
                    .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT).cacheKey(
                        addSIDForKey(APP_QUICK_ENTRY_KEY)
                    )
            ).getQuickEntry(), callBack
        )
    }

    /**
     * Read from cache first, with a lifetime of 24*60*60/2 = 43,200 seconds, i.e. half a day.
     */
    fun getScheduleFixTime(
        map: Map<String, String>,
        callBack: CallBack<ApiOpenFixTime>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.FIRST_CACHE)
                    .cacheTime(24 * 60 * 60 / 2).cacheKey(
                        addSIDForKey("get_schedule_fix_time")
                    )
            ).getScheduleFixTime(map), callBack
        )
    }

    /**
     * FIRST_REMOTE mode, caching account info for one day under the scoped SITE_ACCOUNT_KEY.
     */
    fun getSiteAccount(callBack: CallBack<SiteAccount>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheTime(24 * 60 * 60)
                    .cacheMode(CacheMode.FIRST_REMOTE).cacheKey(
                        addSIDForKey(SITE_ACCOUNT_KEY)
                    )
            ).getSiteAccount(), callBack
        )
    }

    /**
     * Starts two independent version checks at once. One refreshes the site config through a
     * MyCustomRequest; the other refreshes the H5 white list through plain GETs. Each stops when
     * its stored version is unchanged, and callBack hears nothing in that case.
     */
    open fun getSiteConfig(siteID: String, basePath: String, callBack: NoTipCallBack<List<SiteConfig>>) {
        XHttpHttpServiceImpl().asyncGet("https://global.lesson-service.example/app/site_config/version", object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSuccess(t: String) {
                if (TextUtils.equals(SettingUtils.getSiteConfigVersion(), t))
                    return
                SettingUtils.setSiteConfigVersion(t)
                // The request is built inside the callback, after the version check.
                // getMyCustomRequest therefore resets the common headers at that moment, not when
                // getSiteConfig was called.
                val request = getMyCustomRequest()
                    .cacheMode(CacheMode.NO_CACHE)
                // An empty basePath keeps the API URL from SettingUtils. Any other value replaces
                // it for this request only.
                if (basePath.isNotEmpty()) {
                    request.baseUrl(basePath)     // 修改 api 基础 Url 必须调用, 不设置会用原来的地址
                }
                request
                    .timeOut(10000)
                    .cacheMode(CacheMode.NO_CACHE)
                    .cacheKey(siteID)
                    .retryCount(2)
                    .cacheTime(24 * 60 * 60).cacheDiskConverter(GsonDiskConverter()).timeStamp(true)
                // Run through request.apiCall directly rather than addRequest, so the Disposable
                // is not registered with MyXHttpSDK. get(request) still overwrites the shared
                // request field.
                request.apiCall(
                    get(request)
                        .getSiteConfig(),
                    callBack
                )
            }
        })
        XHttpHttpServiceImpl().asyncGet("https://global.lesson-service.example/app/domain/version", object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSuccess(t: String) {
                if (TextUtils.equals(SettingUtils.getH5WhiteListVersion(), t))
                    return
                SettingUtils.setH5WhiteListVersion(t)
                // The list URL uses the version just saved, which equals t at this point.
                XHttpHttpServiceImpl().asyncGet("https://global.lesson-service.example/app/domain/list.json" + "?version=" + SettingUtils.getH5WhiteListVersion(), object : ICallback() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSuccess(t: String) {
                        // The raw response text is stored as the white list without being parsed.
                        SettingUtils.setH5WhiteList(t)
                    }
                })
            }
        })
    }

    fun getStudentCanReserveDay(callBack: CallBack<ApiCanReserveData>): Disposable {
        // Both reserve-day methods scope the same CAN_RESERVE_DAY_KEY. This one uses
        // CACHE_REMOTE_DISTINCT with a one-day lifetime.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                    .cacheTime(24 * 60 * 60)
                    .cacheKey(
                        addSIDForKey(
                            CAN_RESERVE_DAY_KEY
                        )
                    )
            ).getStudentCanReserveDay(), callBack
        )
    }

    fun getStudentCanReserveDayCache(callBack: CallBack<ApiCanReserveData>): Disposable {
        // FIRST_CACHE with a 600-second lifetime, matching the window that hasCanReserveDayCache
        // checks.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.FIRST_CACHE)
                    .cacheTime(60 * 10).cacheKey(
                        addSIDForKey(
                            CAN_RESERVE_DAY_KEY
                        )
                    )
            ).getStudentCanReserveDay(), callBack
        )
    }

    fun getTeacherList(
        map: Map<String, String>,
        callBack: CallBack<ApiListTeacher>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getTeacherList(map), callBack)
    }

    open fun getTeacherReview(
        map: Map<String, String>,
        callBack: CallBack<ApiTeacherReview>
    ): Disposable {
        // The key includes every parameter. A map iterating teacher_id=7 then page=1 gives
        // "teacher_review_keyteacher_id'7^page'1", so each page and teacher gets its own one-day
        // entry, but the same parameters in another iteration order give a different key.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.FIRST_CACHE)
                    .cacheTime(24 * 60 * 60)
                    .cacheKey(
                        TEACHER_REVIEW_KEY + transMapToString(map)
                    )
            ).getTeacherReview(map), callBack)
    }

    open fun getTeacherSchedule(
        map: Map<String, String>,
        callBack: CallBack<ApiTeacherSchedule>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getTeacherSchedule(map), callBack)
    }

    //获取定点老师可约课信息
    open fun getTeacherScheduleFix(
        map: Map<String, String>,
        callBack: CallBack<ApiTeacherScheduleFix>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getTeacherScheduleFix(map), callBack
        )
    }

    fun getTeacherScheduleFixingDates(
        map: Map<String, String>,
        callBack: CallBack<List<String>>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).getTeacherScheduleFixingDates(map), callBack
        )
    }

    fun getTicketLogList(
        map: Map<String, String>,
        callBack: CallBack<ApiListTicketLog>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getTicketLogList(map), callBack)
    }

    fun getTimeZone(callBack: CallBack<List<TimeZoneBean>>): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).getMasterTimeZone(), callBack)
    }

    fun goFixReserve(
        map: Map<String, String>,
        callBack: CallBack<FixReserveOk>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).goFixReserve(map), callBack
        )
    }

    fun goLessonCancel(
        l: Lesson,
        callBack: CallBack<String>
    ): Disposable {
        val map: MutableMap<String, String> = mutableMapOf()
        map["id"] = l.id.toString()
        // Only isFtl == true picks the Ftl endpoint; false and null both go to the regular cancel.
        // In both cases only the lesson id is sent, and by POST.
        return if (l.isFtl == true)
            addRequest(
                post(
                    getMyCustomRequest().cacheMode(
                        CacheMode.NO_CACHE
                    )
                ).goLessonCancelFtl(map), callBack)
        else
            addRequest(
                post(
                    getMyCustomRequest().cacheMode(
                        CacheMode.NO_CACHE
                    )
                ).goLessonCancel(map), callBack)
    }

    //课程ftl取消
    fun goLessonCancelFtl(
        map: Map<String, String>,
        callBack: CallBack<Any>
    ): Disposable {
        // Lets callers that already hold a parameter map reach the Ftl cancel directly, without a
        // Lesson object.
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).goLessonCancelFtl(map), callBack)

    }

    open fun goLessonReserve(
        map: Map<String, String>,
        callBack: CallBack<ApiReserveData>
    ): Disposable {
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).goLessonReserve(map), callBack)
    }

    fun goLessonReview(
        map: Map<String, String>,
        callBack: CallBack<JsonObject>
    ): Disposable {
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).goLessonReview(map), callBack)
    }



    fun goLineConnect(
        map: Map<String, String>,
        callBack: TipCallBack<LineBindingResponse>
    ): Disposable {
        // Both binding calls are uncached POSTs answered through a TipCallBack.
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).goLineConnect(map), callBack)
    }

    fun goLineDisConnect(callBack: TipCallBack<LineBindingResponse>): Disposable {
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).goLineDisConnect(), callBack)
    }

    open fun removeBookmarkForTeacher(
        teacherId: String,
        callBack: CallBack<JsonObject>
    ): Disposable {
        // Same fresh-map pattern as addBookmarkForTeacher, on the opposite endpoint.
        val map = hashMap
        map["teacher_id"] = teacherId
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).removeBookmarkForTeacher(
                map
            ),
            callBack
        )
    }

    fun searchTeacherFromToEnd(
        map: Map<String, String>,
        callBack: CallBack<ApiListTeacher>
    ): Disposable {
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).searchTeacherFromToEnd(map), callBack)
    }

    fun stopLessonOrder(
        map: Map<String, String>,
        callBack: CallBack<ApiStopLessonOrder>
    ): Disposable {
        // Sent as an uncached GET, even though it changes an order.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(
                    CacheMode.NO_CACHE
                )
            ).stopLessonOrder(map), callBack)
    }

    //修改学生信息
    open fun updateStudent(
        map: Map<String, String>,
        callBack: CallBack<Student>
    ): Disposable {
        // Student changes go out as an uncached POST. The cached "find_student" entry is not
        // touched here.
        return addRequest(
            post(
                getMyCustomRequest().cacheMode(CacheMode.NO_CACHE)
            ).updateStudent(
                map
            ), callBack
        )
    }


    fun getFindLessonCacheKey(id: Any): String {
        // Uses a string template, so an Int 12 and the String "12" give the same key,
        // "find_lesson_12".
        return "${FIND_LESSON}${id}"
    }

    // 全局请求头须在创建请求之前设置
    @JvmStatic
    private fun getMyCustomRequest(): MyCustomRequest {
        clearHeader()
        val apiURL = SettingUtils.getApiURL()
        // Headers are read from header on every request, so a token set or cleared since the last
        // call takes effect. The global timeout is also reset to 40,000 ms each time.
        MyXHttp.getInstance().addCommonHeaders(header).setTimeout(40000L)
        // The base URL is read from SettingUtils on every call, so a changed API URL applies from
        // the next request on.
        val request: MyCustomRequest = MyXHttp.custom().baseUrl(
            apiURL
        )
        return request
    }


    /**
     * Computed on every read: signature and apptype are always present, and token only when
     * TokenUtils returns a non-empty value.
     */
    private val header: HttpHeaders
        get() {
            val headers = HttpHeaders()
            headers.put("signature", "APP")
            headers.put("apptype", "mibera")
            if (!TextUtils.isEmpty(TokenUtils.getToken())) {
                headers.put("token", TokenUtils.getToken())
            }
            return headers
        }

    /**
     * A getter, not a stored field, so every read returns a new empty HashMap.
     */
    private val hashMap: MutableMap<String, String>
        get() = HashMap()


    fun addRequest(disposable: Disposable?): Disposable {
        // The key is "api_" plus the current time in milliseconds.
        return addRequest("api_" + System.currentTimeMillis(), disposable)
    }

    fun addRequest(key: String, disposable: Disposable?): Disposable {
        return MyXHttpSDK.addRequest(key, disposable)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> addRequest(observable: Observable<out ApiResult<out T>>, callBack: CallBack<T>): Disposable {
        return addRequest(request!!.apiCall(observable as Observable<out ApiResult<T>>, callBack))
    }

    @JvmName("addCallRequest")
    fun <T> addRequest(observable: Observable<T?>, callBack: CallBack<T>): Disposable {
        return addRequest(request!!.call(observable as Observable<T>, callBack))
    }

     fun findStudent(
        cacheMode: CacheMode,
        callBack: CallBack<ApiLoginStudent>
    ): Disposable {
        // Passes a fresh empty map with the caller's cache mode.
        return findStudent(hashMap, cacheMode, callBack)
    }

     fun findStudent(
        map: Map<String, String>?,
        callBack: CallBack<ApiLoginStudent>
    ): Disposable {
        // A null map is replaced with a fresh empty one, and the mode defaults to
        // CACHE_REMOTE_DISTINCT.
        return findStudent(map ?: hashMap, CacheMode.CACHE_REMOTE_DISTINCT, callBack)
    }

    //查询用户信息
    fun findStudent(
        map: Map<String, String>?, cacheMode: CacheMode,
        callBack: CallBack<ApiLoginStudent>
    ): Disposable {
        // Cached for 30 minutes (30*60 = 1,800 seconds) under the scoped "find_student" key
        // whatever map holds, so different parameters share one entry. map must not be null here,
        // and the two shorter overloads always pass a non-null map.
        return addRequest(
            get(
                getMyCustomRequest().cacheMode(cacheMode)
                    .cacheTime(30 * 60).cacheKey(
                        addSIDForKey("find_student")
                    )
            ).findStudent(map!!), callBack
        )
    }
}
