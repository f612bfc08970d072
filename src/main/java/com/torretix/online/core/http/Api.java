/*
 * Static helpers for the app's HTTP API: each request method builds a GET (through gethttp) or a
 * POST (through CustomPostRequest) for a path under url, attaches the caller's HttpParams and
 * TipCallBack, and returns the Disposable from execute so the caller can cancel the request. Many
 * GET methods also set a cache mode, lifetime and key, and most keys end with getStudentID so
 * entries stay apart per student or token. Small helpers delete or probe cache entries by
 * rebuilding the same key strings, so a key format changed in one method must change in its
 * partner too. Two of the path constants also serve as cache key prefixes, and httpServicePost
 * sends a string map as a JSON body through the update HTTP service.
 */
package com.torretix.online.core.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.core.http.request.CustomGetRequest;
import com.torretix.online.core.http.request.CustomPostRequest;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.converter.GsonDiskConverter;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xhttp2.request.MyGetRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class Api {


    /**
     * Read only once, when the class initializes and builds url; assigning a new prefix afterwards
     * leaves url unchanged.
     */
    public static String prefix = "";
    /**
     * With the empty prefix this is the relative path "api/app/1/", and every request method
     * appends its endpoint, e.g. url + "login" gives "api/app/1/login".
     */
    public static String url = prefix + "api/app/1/";


    /**
     * The params go out as a POST body with no cache settings; the returned Disposable lets the
     * caller stop the request.
     */
    public static Disposable login(TipCallBack back, HttpParams params) {
        CustomPostRequest post = CustomPostRequest.post(url + "login");
        post.params(params);
        return post.execute(back);
    }

    /**
     * A plain GET with gethttp's defaults and no cache mode chosen here.
     */
    public static Disposable getTeacherList(TipCallBack back, HttpParams params) {
        return gethttp(url + "teacher/list")
                .params(params).execute(back);
    }

    /**
     * 获取老师评论
     */
    public static Disposable getTeacherReview(TipCallBack back,
                                              HttpParams params,
                                              String rate) {
        // The key appends only rate, so calls with the same rate but different params address one
        // cached entry; 30 * 60L is 1800 seconds.
        return gethttp(url + "teacher/review")
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheTime(30 * 60L) //30 分钟
                .cacheKey("teacher_review_key" + rate)
                .params(params).execute(back);
    }

    /**
     * Same endpoint as getChooesCurriculumNoCache; this variant caches for 3600 seconds under a
     * key scoped by getStudentID.
     */
    public static Disposable getChooesCurriculum(TipCallBack back,
                                                 HttpParams params) {
        return CustomPostRequest.post(url + "student/can_chooes_curriculums")
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheTime(60 * 60L)
                .cacheKey("can_chooes_curriculums" + getStudentID())
                .execute(back);
    }

    /**
     * Same POST as getChooesCurriculum, but it sets NO_CACHE and gives no cache key.
     */
    public static Disposable getChooesCurriculumNoCache(TipCallBack back,
                                                        HttpParams params) {
        return CustomPostRequest.post(url + "student/can_chooes_curriculums")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(back);
    }

    public static Disposable getMainLesson(TipCallBack back,
                                           HttpParams params,
                                           final String type) {
        // 30 * 24 * 60 * 60L is 2,592,000 seconds, thirty days. getOldMainLesson and getOldLesson
        // build the same key "lesson_" + type + student id, e.g. type "a" and student 42 give
        // "lesson_a42", so all three address one entry. params are not part of the key.
        return gethttp(url + "lesson/list")
                .params(params)
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(30 * 24 * 60 * 60L)
                .cacheKey("lesson_" + type + getStudentID())
                .execute(back);
    }


    /**
     * The ONLY_CACHE counterpart of getMainLesson, on the identical key.
     */
    public static Disposable getOldMainLesson(TipCallBack back,
                                              HttpParams params,
                                              final String type) {
        return gethttp(url + "lesson/list")
                .params(params)
                .cacheMode(CacheMode.ONLY_CACHE)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("lesson_" + type + getStudentID())
                .execute(back);
    }

    public static Disposable getBanner(TipCallBack back) {
        // The key "banner" + student id is shared with getOldBanner.
        return gethttp(url + "banner")
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("banner" + getStudentID())
                .execute(back);
    }

    /**
     * The ONLY_CACHE counterpart of getBanner, on the same key.
     */
    public static Disposable getOldBanner(TipCallBack back) {
        return gethttp(url + "banner")
                .cacheMode(CacheMode.ONLY_CACHE)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("banner" + getStudentID())
                .execute(back);
    }

    /**
     * Requests configure without is_all; the key is shared with getOldQuickEntry.
     */
    public static Disposable getQuickEntry(TipCallBack back) {
        return gethttp(url + "configure")
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("app_quick_entry" + getStudentID())
                .execute(back);
    }

    /**
     * The ONLY_CACHE counterpart of getQuickEntry, on the same key.
     */
    public static Disposable getOldQuickEntry(TipCallBack back) {
        return gethttp(url + "configure")
                .cacheMode(CacheMode.ONLY_CACHE)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("app_quick_entry" + getStudentID())
                .execute(back);
    }

    /**
     * This adds is_all=1 and uses the separate prefix "app_all_quick_entry". Although both methods
     * hit "configure", the full response is kept apart from getQuickEntry's entry.
     */
    public static Disposable getAllQuickEntry(TipCallBack back) {
        HttpParams params = new HttpParams();
        params.put("is_all", "1");
        return gethttp(url + "configure")
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(30 * 24 * 60 * 60L)//缓存一个月
                .cacheKey("app_all_quick_entry" + getStudentID())
                .params(params)
                .execute(back);
    }

    //订单列表（课包）
    public static Disposable getLessonOrderList(TipCallBack back) {
        // 5 * 3600L is 18000 seconds. The query comes from ApiParams.getNullParams, not from the
        // caller.
        return gethttp(url + "lesson_order/list")
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(5 * 3600L)//5个小时
                .cacheKey("lesson_order_list" + getStudentID())
                .params(ApiParams.getNullParams())
                .execute(back);
    }

    /**
     * This shares the "lesson_" key with getMainLesson but sets no cacheTime of its own.
     */
    public static Disposable getOldLesson(TipCallBack back,
                                          HttpParams params,
                                          String type) {
        return gethttp(url + "lesson/list")
                .cacheMode(CacheMode.ONLY_CACHE)
                .cacheKey("lesson_" + type + getStudentID())
                .params(params)
                .execute(back);
    }

    /**
     * The same lesson/list endpoint as the cached methods, sent with NO_CACHE and no key.
     */
    public static Disposable getLesson(TipCallBack back,
                                       HttpParams params) {

        return gethttp(url + "lesson/list")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(back);
    }

    /**
     * The add, remove and list preference calls all go through gethttp with NO_CACHE. Each one
     * therefore also gets the timestamp, the 45-second timeout and two retries.
     */
    public static Disposable addTeacherRemark(HttpParams params, TipCallBack back) {
        return gethttp(url + "student/teacher_preference/add")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(back);
    }

    public static Disposable removeTeacherRemark(HttpParams params, TipCallBack back) {
        return gethttp(url + "student/teacher_preference/remove")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(back);
    }

    public static Disposable getTeacherRemarkList(HttpParams params, TipCallBack back) {
        return gethttp(url + "student/teacher_preference/list")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(back);
    }

    /**
     * A POST with no cache. getLessoCanCancel further down sends the same request.
     */
    public static Disposable getLessonCanCancel(TipCallBack back,
                                                HttpParams params) {
        return CustomPostRequest.post(url + "lesson/can_cancel")
                .params(params)
                .execute(back);
    }

    public static Disposable getLessonCancel(TipCallBack back,
                                             HttpParams params) {
        return CustomPostRequest.post(url + "lesson/cancel")
                .params(params)
                .execute(back);
    }

    /**
     * A separate cancel endpoint, "ftl_cancel", with the same POST shape as getLessonCancel.
     */
    public static Disposable getLessonCancelFtl(TipCallBack back,
                                                HttpParams params) {
        return CustomPostRequest.post(url + "lesson/ftl_cancel")
                .params(params)
                .execute(back);
    }

    /**
     * The two schedule lookups use gethttp's defaults with no cache mode set.
     */
    public static Disposable getTeacherScheduleFixingDates(TipCallBack back,
                                                           HttpParams params) {
        return gethttp(url + "schedule/teacher/fixing_dates")
                .params(params)
                .execute(back);
    }

    public static Disposable getTeacherScheduleFix(TipCallBack back,
                                                   HttpParams params) {
        return gethttp(url + "schedule/teacher/fix_week")
                .params(params)
                .execute(back);
    }

    public static Disposable getLessonDetail(TipCallBack back,
                                             HttpParams params,
                                             int lessonId) {
        // The key holds only lessonId, with no student id; e.g. lessonId 7 gives "lesson_find_7".
        // removeLessonDetail and hasLessonCache rebuild this exact string.
        return gethttp(url + "lesson/find")
                .cacheMode(CacheMode.CACHE_REMOTE)
                .cacheTime(30 * 24 * 60 * 60L) //缓存一个月
                .cacheKey("lesson_find_" + lessonId)
                .params(params).execute(back);
    }


    /**
     * Deletes the entry that getLessonDetail stores for this lesson id.
     */
    public static void removeLessonDetail(int lessonId) {
        MyXHttp.removeCache("lesson_find_" + lessonId);
    }

    public static boolean hasLessonCache(int lessonId) {
        // Loads a Lesson from the disk cache under the getLessonDetail key, passing 1800 seconds
        // as the lifetime.
        Observable<Lesson> cacheObservable = MyXHttp.getRxCache()
                .load(Lesson.class,
                        "lesson_find_" + lessonId,
                        30 * 60L);
        try {
            // blockingFirst holds the calling thread until the load emits. An empty result throws
            // NoSuchElementException, which is caught below, so a missing entry yields false.
            Lesson lesson = cacheObservable.blockingFirst();
            if (lesson != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The query parameter depends on the teacher's id bean. Key "teacher_id" with value 42 sends
     * id=42; any other key sends uid=42.
     */
    public static Disposable getTeacherfind(TipCallBack back,
                                            Teacher teacher) {
        HttpParams params = new HttpParams();
        // teacher and the bean it returns must be non-null, or the next line throws
        // NullPointerException.
        Teacher.IdBean idBeanUse = teacher.getIdBeanUse();
        if (TextUtils.equals(idBeanUse.getKey(), "teacher_id")) {
            params.put("id", idBeanUse.getValue());
        } else {
            params.put("uid", idBeanUse.getValue());
        }
        return gethttp(url + "teacher/find")
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(30 * 24 * 60 * 60L) //缓存一个月
                .cacheKey("teacher_find_" + idBeanUse.getValue())
                .params(params)
                .execute(back);
    }

    public static Disposable getLessonCalendar(TipCallBack back,
                                               HttpParams params,
                                               String index) {
        // The key is student id followed by index, so each index is cached separately; the
        // lifetime is 86400 seconds, one day.
        return gethttp(url + "lesson/calendar")
                .cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
                .cacheTime(24 * 60 * 60L)
                .cacheKey("lesson_calendar" + getStudentID() + index)
                .params(params)
                .execute(back);
    }

    public static Disposable lessonClassroom(TipCallBack back,
                                             HttpParams params) {
        return gethttp(url + "lesson/classroom")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(back);
    }

    public static Disposable postLessonReview(TipCallBack back, HttpParams params) {
        return CustomPostRequest.post(url + "lesson/review").params(params).execute(back);
    }

    public static Disposable getScheduleFixTime(
            TipCallBack back, HttpParams params) {
        // 30 * 60 * 60L is 108000 seconds, the thirty hours the comment states.
        return gethttp(url + "schedule/fix")
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheTime(30 * 60 * 60L) //30 小时
                .cacheKey("get_schedule_fix_time" + getStudentID())
                .params(params)
                .execute(back);
    }

    /**
     * The teacher search is a POST with no cache settings.
     */
    public static Disposable searchTeacherFromToEnd(
            TipCallBack back, HttpParams params) {
        return CustomPostRequest.post(url + "schedule/teacher/search")
                .params(params).execute(back);


    }

    public static Disposable getStudentCanReserveDay(
            TipCallBack back, HttpParams params) {
        // FIRST_REMOTE with a one-day lifetime. The key is shared with
        // getStudentCanReserveDayCache and is returned by getStudentCanReserveDayCacheString.
        return gethttp(url + "student/can_reserve_day")
                .cacheTime(24 * 60 * 60L) // 一天
                .cacheMode(CacheMode.FIRST_REMOTE)
                .cacheKey("can_reserve_day" + getStudentID())
                .params(params)
                .execute(back);
    }

    public static Disposable getStudentCanReserveDayCache(
            TipCallBack back, HttpParams params) {
        // Same key as getStudentCanReserveDay, but with FIRST_CACHE and a 600-second lifetime.
        return gethttp(url + "student/can_reserve_day")
                .cacheTime(10 * 60L) // 十分钟
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheKey("can_reserve_day" + getStudentID())
                .params(params)
                .execute(back);
    }

    /**
     * Returns the exact key both can_reserve_day methods use, so other code can address that entry
     * without rebuilding it.
     */
    public static String getStudentCanReserveDayCacheString() {
        return "can_reserve_day" + getStudentID();
    }

    /**
     * Despite NO_CACHE, this sets the key "student_find" + student id, the one
     * reomveFindStudentCache deletes.
     */
    public static Disposable findStudent(TipCallBack back, HttpParams params) {
        //30 分钟
        return gethttp(url + "student/find")
                .cacheMode(CacheMode.NO_CACHE).cacheTime(30 * 60L)
                .cacheKey("student_find" + getStudentID())
                .params(params).execute(back);
    }

    /**
     * Must build the same key as findStudent, so it depends on getStudentID returning the same
     * value as when the entry was written.
     */
    public static void reomveFindStudentCache() {
        MyXHttp.removeCache("student_find" + getStudentID());
    }

    public static Disposable updateStudent(TipCallBack back, HttpParams params) {
        return CustomPostRequest.post(url + "student/update")
                .params(params).execute(back);
    }

    /**
     * The suffix for most cache keys: the logged-in student's id as text, or the token when
     * SettingUtils has no student. If the token is also null, string concatenation writes "null",
     * so "banner" becomes "bannernull".
     */
    public static String getStudentID() {
        return SettingUtils.getStudent() != null ? SettingUtils.getStudent().getId() + "" : TokenUtils.getToken();
    }

    public static Disposable getTeacherSchedule(TipCallBack back, HttpParams params) {
        return gethttp(url + "schedule/teacher/days").params(params).execute(back);
    }

    /**
     * Bookmark add and remove are both sent as GET requests built on gethttp.
     */
    public static Disposable addBookmark(TipCallBack back, HttpParams params) {
        return gethttp(url + "bookmark/teacher/add").params(params).execute(back);
    }

    public static Disposable removeBookmark(TipCallBack back, HttpParams params) {
        return gethttp(url + "bookmark/teacher/remove").params(params).execute(back);
    }

    /**
     * 极光推送：设置别名
     */
    public static String api_student_push_jpush_alias_url = "/site/student/push/j_push/alias";

    /**
     * 获取课程聊天记录
     */
    public static String api_student_get_chat_url = "/site/student/lesson/chat/list";

    /**
     * 获取未读消息数量
     */
    public static String api_student_q_messages_unread_count_url = "/site/student/q_message/q_messages/unread_count";

    /**
     * 获取未读通知
     */
    public static String api_student_q_messages_unread_notices_url = "/site/student/q_message/q_messages/unread_notices";

    /**
     * 保存设备信息
     */
    public static String api_student_device_info_save_url = "/public/v1/student/device_info/save";

    /**
     * 游戏化货币的信息
     */
    public static String api_student_get_game_puzzle_message_url = "/site/student/game/puzzle/game_currency";

    /**
     * 保存笔记
     */
    public static String api_student_save_note = "/site/student/lesson/lesson_notes/create_or_update";

    /**
     * 获取笔记
     */
    public static String api_student_get_note_detail = "/site/student/lesson/lesson_notes/detail";

    /**
     * 学生请假报告
     */
    public static String api_student_lesson_leave_report_url = "/site/student/lesson/leave/report";

    /**
     * 学生对老师偏好的标签集合
     */
    public static String api_student_get_all_tag = "/site/student/dict/student_teacher_preference/all_tag";

    /**
     * Sends the same POST to lesson/can_cancel as getLessonCanCancel.
     */
    public static Disposable getLessoCanCancel(TipCallBack back, HttpParams params) {
        return CustomPostRequest.post(url + "lesson/can_cancel").params(params).execute(back);
    }


    /**
     * The shared GET builder: every GET method here starts from it, then adds its own params,
     * cache settings and callback. 15 * 3000L is 45000 ms, and a failed request is retried up to
     * twice.
     */
    public static MyGetRequest gethttp(String Url) {
        return CustomGetRequest.get(Url)
                .timeOut(15 * 3000L)  //超时时间45s
                .retryCount(2)  //超时重试的次数
                .cacheDiskConverter(new GsonDiskConverter())  //缓存使用Gson转化
                .timeStamp(true)//get请求参数上带上时间戳
                ;

    }

    /**
     * The key is the alias path plus getStudentID. If the id or token has changed since the entry
     * was written, the delete targets a different key.
     */
    public static void removeJpushAlias() {
        MyXHttp.removeCache(api_student_push_jpush_alias_url + getStudentID());
    }

    public static boolean hasQMessagePopCache() {
        // The same probe as hasLessonCache, here for a String stored under the unread-notices path
        // plus student id. Any failure, including an empty cache, returns false without logging.
        Observable<String> cacheObservable = MyXHttp.getRxCache()
                .load(String.class,
                        api_student_q_messages_unread_notices_url + getStudentID(),
                        30 * 60L);
        try {
            String messages = cacheObservable.blockingFirst();
            if (messages != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes the entry that hasQMessagePopCache checks, built from the same path plus student id.
     */
    public static void reomveQMessagePopCache() {
        MyXHttp.removeCache(api_student_q_messages_unread_notices_url + getStudentID());
    }

    public static void httpServicePost(String url, final IUpdateHttpService.Callback callback, HashMap<String, String> params) {
        // A null map becomes an empty one, so the body is "{}" rather than the "null" Gson writes
        // for a null reference.
        if (params == null) {
            params = new HashMap<>();
        }
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // A new service instance is created for every call, and the JSON string goes to its
        // asyncPost together with the caller's callback.
        new XHttpUpdateHttpServiceImpl().asyncPost(url, json, null, callback, true);

    }
}
