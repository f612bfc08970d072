/*
 * Holds one lesson record's fields and derives from them what the lesson screens show: a status
 * code, status and day text, countdown strings, and whether cancel, leave, preview, review,
 * playback or report actions apply. Most time checks parse "yyyy-MM-dd HH:mm" strings in the
 * student's time zone through getTimestamp and compare the result in seconds with DateUtilKT's
 * current timestamp. showEnterClassroom feeds finsh, canShowAssessment and
 * getEnterClassroomStatusStringRes, and showTime feeds the preview checks. Status and day text
 * come from two static maps that initLessonStatus fills, and the readers build them from the app
 * instance if they are still null.
 */
package com.torretix.online.bean.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.bean.master.CancelReasonBean;
import com.torretix.online.bean.master.Master;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DateUtilKT;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Lesson {
    private Object allow_substitute;
    private Assessment assessment;
    private String assessment_entered_time;
    private String can_cancel;
    /**
     * hasPlaypack allows playback only when this equals "1".
     */
    private String can_playback;
    /**
     * canGoReview requires this to be 1.
     */
    private int can_post_review;
    /**
     * Read by canPreview and canPreviewLessonDetail, where only 1 allows preview and only inside
     * their time rules.
     */
    private int can_preview; //是否可以预习
    private int can_switch_curriculum;
    /**
     * Kept as a plain Object; getCancelTimeAndReasonStr appends its string form after a comma when
     * it is non-null.
     */
    private Object cancel_reason;
    /**
     * Looked up in the master cancel-reason table by isStudentCancel.
     */
    private int cancel_reason_id;
    /**
     * getCanceled_time cuts it to its first 16 characters and needs it non-null.
     */
    private String canceled_time;
    /**
     * getPoints returns this raw string with "pts" appended.
     */
    private String points;     //获得积分
    private String classroom_url;
    private String crm_moment_url;
    /**
     * A value of 1 from is_ftl() marks an FTL lesson; isFtl and hasFtlReport treat null as not
     * FTL.
     */
    private Curriculum curriculum;
    /**
     * Parsed with start_time as "yyyy-MM-dd HH:mm" in the student's time zone.
     */
    private String end_time;
    /**
     * hasExam reports an exam only when this is present and has at least one page.
     */
    private ExerciseDataBean exercise_data;
    private String has_lesson_leave;
    /**
     * hasFtlReport also reports a report when AppConfig's FTL report lesson id equals this id.
     */
    private int id;
    private String incomplete_notes;
    /**
     * Zero means no incomplete reason; any other value overrides the status text with the "others"
     * text, and 3 marks the student as absent.
     */
    private int incomplete_reason_id;
    private int is_review;
    private String one_to_one_or_group;
    private int original_teacher_id;
    /**
     * Compared with "pending" in reserved_by_fixed_and_paid_by_pending.
     */
    private String paid_by;
    private String patrol_classroom_url;
    /**
     * Compared with "fixed" in reserved_by_fixed_and_paid_by_pending, which needs it non-null.
     */
    private String reserved_by;
    private int reserved_by_id;
    private String reserved_time;
    private int result_id;
    private Object sent_reminder; //是否发送老师提醒
    private Object sent_reminder_time;
    private Object substituted; //是否被替班
    private String substituted_time; //被替班时间
    private String request;
    /**
     * One-based indexes into the request_category string array; getRequest_category_ids replaces
     * null with an empty list.
     */
    private List<Integer> request_category_ids;
    /**
     * Compared with the current date by getDay and shown first by getStart_end_time.
     */
    private String start_date;
    private String start_time;
    /**
     * 3, 4, 5 and 9 are passed through as display codes by showEnterClassroom; 9 is canceled, 4
     * completed and 3 no assessment.
     */
    private int status_id; //状态 ID
    private String status_name; //状态 name
    private int student_id;

    private Teacher teacher;   //老师
    private int teacher_id;
    private String time_from;
    /**
     * canReviewForTeacher looks it up in the master lesson-time table for the lesson length;
     * canStudentLeave subtracts 5 from it and multiplies by 60 as an offset in seconds from the
     * start.
     */
    private int time_id; //时间ID
    private String time_to;
    private Object requested;
    private String requested_time;
    /**
     * "1" means a report exists; the empty default keeps the equals check in hasFtlReport away
     * from null.
     */
    private String has_ftl_report = "";
    private String ftl_report_url = "";

    //老师留下的评价
    private TeacherReview teacher_review;

    //相关课程列表
    private List<Curriculum> teacher_available_curiculums;

    //关联video_playpath对象
    private List<XdyPlaypathBean> xdy_playpath;

    //课堂内客留下的 moments
    private List<MomentBean> moments;

    //回放
    private List<TalkPlaypathBean> talk_playpath;
    /**
     * Not counted by getPlaypackSize, so it has no effect on hasPlaypack.
     */
    private List<HuodePlaypath> huode_playpath;

    //进入教室状态文案
    public static Map<String, String> mapEnter;

    //课程复习内容
    public LessonWxReview lesson_wx_review;
    /**
     * Stored as sent; no method here reads it.
     */
    public int can_lesson_wx_review;

    /**
     * Keys are "today", "yesterday" and "tomorrow"; filled together with mapEnter.
     */
    public static Map<String, String> mapDay;

    /**
     * 初始化课程状态及日期文案
     *
     * @param context 上下文
     */
    public static void initLessonStatus(Context context) {
        // Both maps are replaced with new ones on each call, so a later call re-reads every string
        // from the given context.
        mapEnter = new HashMap<>();
        mapDay = new HashMap<>();
        // Codes 0 and 1 share the no-class text, and 3, 4, 5 and "default" share the ended text.
        mapEnter.put("0", context.getString(R.string.VT_Home_NoClass));
        mapEnter.put("1", context.getString(R.string.VT_Home_NoClass));
        mapEnter.put("2", context.getString(R.string.VT_Home_OnClass));
        mapEnter.put("3", context.getString(R.string.VT_Home_HaveEnd));
        mapEnter.put("4", context.getString(R.string.VT_Home_HaveEnd));
        mapEnter.put("5", context.getString(R.string.VT_Home_HaveEnd));
        mapEnter.put("5", context.getString(R.string.VT_Home_HaveEnd));
        mapEnter.put("8", context.getString(R.string.VT_Home_FromClass));
        mapEnter.put("9", context.getString(R.string.VT_LearnRecord_Cancel));
        mapEnter.put("10", context.getString(R.string.VT_ClassDetail_Others));
        mapEnter.put("default", context.getString(R.string.VT_Home_HaveEnd));

        // Only these three keys exist, so getDay keeps the raw start_date for any other distance.
        mapDay.put("tomorrow", context.getString(R.string.QQ_Tomorrow));
        mapDay.put("yesterday", context.getString(R.string.QQ_Yesterday));
        mapDay.put("today", context.getString(R.string.QQ_Today));
    }


    /**
     * Statuses 3, 4, 5 and 9 never allow cancelling; otherwise true only when the start is more
     * than 301 seconds away. With a 10:00 start, now 9:54:58 leaves 302 seconds and gives true,
     * while 9:54:59 leaves 301 and gives false; a parse exception gives false.
     */
    public boolean canCancelForTime() {
        if (4 == getStatus_id()) return false;
        if (5 == getStatus_id()) return false;
        if (9 == getStatus_id()) return false;
        if (3 == getStatus_id()) return false;

        try {
            long time = DateUtilKT.INSTANCE.getNowTimestamp();
            long s = getTimestamp(getStart_time());
            getTimestamp(getEnd_time());
            //距离老师上课时间五分钟可以取消上课
            if (s - time > 60 * 5 + 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All four must hold: no teacher review yet, can_post_review of 1, not canceled, and not the
     * SCHOOL site; teacher_review must be non-null because hasTeacherReview reads its id.
     */
    public boolean canGoReview() {
        return noTeacherReview() && can_post_review == 1 && isNotCancel() && !AppConfig.INSTANCE.isSCHOOLSite();
    }

    /**
     * isTimeBefore15Min is true only when showTime(15) is empty, so preview is blocked from 15
     * minutes before the start until the end.
     */
    public boolean canPreview() {
        if (!isTimeBefore15Min()) return false;
        return can_preview == 1;
    }

    /**
     * Same rule as canPreview but with the 4-minute window: any countdown or elapsed text blocks
     * preview.
     */
    public boolean canPreviewLessonDetail() {
        if (!showTimeBefor4Mins().isEmpty()) return false;
        return can_preview == 1;
    }


    /**
     * True from the start plus the lesson length minus 5 minutes until 15 minutes after the end.
     * For a 25-minute lesson from 10:00 to 10:25 the window opens after 10:20 and closes after
     * 10:40; an unknown time_id, a non-numeric length or a parse failure goes to the catch and
     * gives false.
     */
    public boolean canReviewForTeacher() {
        try {
            //输出格式化时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(SettingUtils.getStudent().getTime_zone()));

            //当前时间
            long nowTime = DateUtilKT.INSTANCE.getNowTimestamp();
            //课程开始时间
            long start_time_ = getTimestamp(getStart_time());
            //计算可以进入的时间
            start_time_ += (Integer.parseInt(Master.INSTANCE.getMasterLessonTime().getIdToBean(time_id).getMins()) - 5) * 60;
            //课程结束时间
            long end_time_ = DateUtils.string2Millis(getEnd_time(), simpleDateFormat) / 1000;
            //课程结束后15分钟内可以进入
            if (end_time_ + 900 < nowTime) {
                return false;
            }
            //可以进入
            return nowTime > start_time_;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * True only for display codes 3, 4 and 5, through finsh.
     */
    public boolean canShowAssessment() {
        return finsh();
    }


    /**
     * False once end_time has passed; before that it depends on the curriculum's FTL flag, so
     * curriculum must be non-null here because no try block guards it.
     */
    public boolean canShowFtlLessonEnterClassroom() {
        long end_time = getTimestamp(getEnd_time());
        long now = DateUtilKT.INSTANCE.getNowTimestamp();
        if (end_time < now) {
            return false;
        }
        return getCurriculum().is_ftl() == 1;
    }

    /**
     * Statuses 3, 4, 5 and 9 give false. Otherwise true when the start is under 301 seconds away,
     * or already passed, and leaveTime is still ahead. With time_id 30 and a 10:00 start,
     * leaveTime is 10:25, so 9:56 gives true and 10:26 gives false.
     */
    public boolean canStudentLeave() {
        if (4 == getStatus_id()) return false;
        if (5 == getStatus_id()) return false;
        if (9 == getStatus_id()) return false;
        if (3 == getStatus_id()) return false;

        try {
            long time = DateUtilKT.INSTANCE.getNowTimestamp();
            long s = getTimestamp(getStart_time());
            getTimestamp(getEnd_time());
            long leaveTime = s + (time_id - 5) * 60;
            long beforClass = s - time;
            //开始前5分钟内可以离开
            if (beforClass < 60 * 5 + 1 && leaveTime - time > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Of the codes showEnterClassroom can return (0, 1, 2, 3, 4, 5, 8, 9) this leaves only 3, 4
     * and 5.
     */
    public boolean finsh() {
        int result = showEnterClassroom();
        return result != 0 && result != 1 && result != 2 && result != 8 && result != 9;
    }

    /**
     * 课程取消时间加取消原因
     *
     * @return 课程取消时间加取消原因
     */
    public String getCancelTimeAndReasonStr() {
        // Stays empty when there is no reason, so no trailing comma is added.
        String _reason = "";
        Object reason = getCancel_reason();
        if (reason != null) {
            _reason = "," + reason;
        }
        return ResUtils.getString(R.string.VT_Lesson_Cancel_Time) + ":" + getCanceled_time() + _reason;
    }

    /**
     * Keeps the "yyyy-MM-dd HH:mm" prefix and drops anything after it, such as seconds; shorter
     * strings, including the empty one, are returned as they are.
     */
    public String getCanceled_time() {
        if (!canceled_time.isEmpty() && canceled_time.length() >= 16) {
            return canceled_time.substring(0, 16);
        }
        return canceled_time;
    }

    /**
     * Converts now with DateUtil.getStringDateShort and measures the day distance to start_date; a
     * distance of 0, -1 or 1 picks the matching mapDay text, any other distance and any exception
     * keep the raw start_date.
     */
    public String getDay(String now) {
        if (mapDay == null) {
            initLessonStatus(CommonApp.getInstance());
        }
        String day = getStart_date();
        try {
            long distance = DateUtil.getDays(getStart_date(), DateUtil.getStringDateShort(now));
            if (distance == 0) {
                day = mapDay.get("today");
            } else if (distance == -1) {
                day = mapDay.get("yesterday");
            } else if (distance == 1) {
                day = mapDay.get("tomorrow");
            }

        } catch (Exception e) {
        }
        return day;
    }

    /**
     * A non-zero incomplete reason wins over the time-based code; otherwise each code picks its
     * own key, and any code outside the switch, such as 10, uses "default".
     */
    public String getEnterClassroomStatusStringRes() {
        if (mapEnter == null) {
            initLessonStatus(CommonApp.getInstance());
        }
        //当有不完整原因时，状态显示其他
        if (getIncomplete_reason_id() != 0) {
            return mapEnter.get("10");
        }
        int status = showEnterClassroom();
        switch (status) {
            case 0:
                return mapEnter.get("0");
            case 1:
                return mapEnter.get("1");
            case 2:
                return mapEnter.get("2");
            case 3:
                return mapEnter.get("3");
            case 4:
                return mapEnter.get("4");
            case 5:
                return mapEnter.get("5");
            case 8:
                return mapEnter.get("8");
            case 9:
                return mapEnter.get("9");
            default:
                return mapEnter.get("default");
        }
    }

    public String getPoints() {
        return points + "pts";
    }

    /**
     * Stores "" back into request when it is null, then returns "-" for an empty request so the
     * screen never shows a blank.
     */
    public String getRequest() {
        if (request == null) {
            request = "";
        }
        if (request.equals("") || request.length() < 1) {
            return "-";
        } else {
            return request;
        }
    }

    /**
     * Builds the comma-joined tag labels for the category ids, then adds the request text. With
     * ids [1, 3], labels A, B, C and request "note" the result is "A,C,note"; no tags and no
     * request give "-". Ids above the array length are skipped, and request is set to "" when it
     * was null.
     */
    public String getRequestAndTagToString() {
        String str = "";
        if (request == null) {
            request = "";
        }
        //备注Tag
        for (int i = 0; i < getRequest_category_ids().size(); i++) {
            int index = getRequest_category_ids().get(i);
            if (index > ResUtils.getResources().getStringArray(R.array.request_category).length) {
                continue;
            }
            str += ResUtils.getResources().getStringArray(R.array.request_category)[index - 1];
            if (i != getRequest_category_ids().size() - 1) {
                str += ",";
            }
        }
        //备注内容
        if (str.length() < 1 && request.length() < 1) {
            return "-";
        } else if (str.length() >= 1 && request.length() >= 1) {
            return str + "," + request;
        } else {
            return str + request;
        }
    }

    /**
     * Stores the empty list into the field, so later callers get the same list instance.
     */
    public List<Integer> getRequest_category_ids() {
        //默认给个空array避免客户端报错
        if (request_category_ids == null) {
            request_category_ids = new ArrayList<>();
        }

        return request_category_ids;
    }

    /**
     * Joins start_date, time_from and time_to as "date from-to" with no null handling.
     */
    public String getStart_end_time() {
        return start_date + " " + time_from + "-" + time_to;
    }

    /**
     * Returns 0 when there is no review, otherwise the review's rating; teacher_review must be
     * non-null for the first check.
     */
    public float getTeacherReviewStartNum() {
        if (hasTeacherReview() && getTeacher_review() != null) {
            return getTeacher_review().getRating_num();
        }
        return 0;
    }

    public String getTimeFromTo() {
        return getTime_from() + "-" + getTime_to();
    }

    /**
     * Returns seconds since the epoch, reading the time zone from the current student setting on
     * every call.
     */
    public long getTimestamp(String date) {
        //输出格式化时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(SettingUtils.getStudent().getTime_zone()));
        return DateUtils.string2Millis(date, simpleDateFormat) / 1000;
    }

    /**
     * Never returns null: a null or empty list is replaced by a new empty one.
     */
    public List<XdyPlaypathBean> getXdyPlaypath() {
        List<XdyPlaypathBean> p = getXdy_playpath();
        if (p != null && p.size() > 0) {
            return p;
        }
        return new ArrayList<XdyPlaypathBean>();
    }


    public boolean hasExam() {
        if (getExercise_data() == null) {
            return false;
        }
        return getExercise_data().getExercise_page_count() > 0;
    }

    /**
     * A null curriculum or a non-FTL lesson gives false before the report flag or AppConfig's
     * lesson id is checked.
     */
    public boolean hasFtlReport() {
        if (curriculum == null) return false;
        if (isNotFtl()) return false;
        return "1".equals(has_ftl_report) || AppConfig.INSTANCE.getFtlReportLessonId() == id;
    }

    public boolean hasMoment() {
        return moments != null && moments.size() > 0;
    }

    /**
     * 回放
     *
     * @return 是否有回放
     */
    public boolean hasPlaypack() {
        if (!"1".equals(getCan_playback())) {
            return false;
        }
        return getPlaypackSize() != 0;
    }

    /**
     * 是否有老师评论
     *
     * @return 是否有老师评论
     */
    public boolean hasTeacherReview() {
        // A review id of 0 means no review; teacher_review must be non-null.
        return getTeacher_review().getId() != 0;
    }

    /**
     * Only status 3 or 4 lessons that are not canceled and already have a teacher review qualify.
     */
    public boolean isCanReviewStatus() {
        if (isCancel()) return false;
        if (isNoAssessment() || isCompleted()) {
            return hasTeacherReview();
        }
        return false;
    }

    public boolean isCancel() {
        return getStatus_id() == 9;
    }

    public boolean isCompleted() {
        return getStatus_id() == 4;
    }

    public boolean isFinish() {
        return isCanReviewStatus();
    }

    /**
     * Boxed Boolean; isNotFtl unboxes it with a negation.
     */
    public Boolean isFtl() {
        return curriculum != null && curriculum.is_ftl() == 1;
    }

    public boolean isIncomplete() {
        return getIncomplete_reason_id() != 0;
    }

    public boolean isIncompleteOrCancel() {
        return isIncomplete() || isCancel();
    }

    public boolean isNoAssessment() {
        return getStatus_id() == 3;
    }

    public boolean isNotCancel() {
        return !isCancel();
    }

    public Boolean isNotFtl() {
        return !isFtl();
    }

    public boolean isStudentAbsent() {
        return getIncomplete_reason_id() == 3;
    }

    /**
     * 学生取消课程,
     *
     * @return true:学生取消课程
     */
    public boolean isStudentCancel() {
        if (!isCancel()) {
            return false;
        }
        // The master table must hold an entry for this id, since its alert flag is read right
        // away.
        CancelReasonBean cancelReasonBean = Master.INSTANCE.getMasterCancelReason().getIdToBean(getCancel_reason_id());
        return cancelReasonBean.isAlertToStudent();
    }

    /**
     * Also true after the lesson has ended or when the times cannot be parsed, because showTime
     * returns "" in those cases; during the lesson it is false.
     */
    public boolean isTimeBefore15Min() {
        return showTime(15).isEmpty();
    }

    public boolean noTeacherReview() {
        return !hasTeacherReview();
    }

    public boolean reserved_by_fixed_and_paid_by_pending() {
        return getReserved_by().equals("fixed") && getPaid_by().equals("pending");
    }

    /**
     * Maps the lesson to a display code. Status ids 3, 4, 5 and 9 are returned as they are, before
     * any time is read, and an FTL lesson then gives 2. Otherwise, by seconds before the start:
     * over 241 gives 1, between 0 and 241 gives 8, and after the start it gives 2 until end_time
     * and 3 once end_time has passed.
     * Any exception, such as an unparsable time or a null curriculum, gives 0.
     */
    public int showEnterClassroom() {
        try {
            if (4 == getStatus_id()) return 4;
            if (5 == getStatus_id()) return 5;
            if (9 == getStatus_id()) return 9;
            if (3 == getStatus_id()) return 3;

            if (1 == getCurriculum().is_ftl()) {
                return 2;
            }

            long time = DateUtilKT.INSTANCE.getNowTimestamp();
            long s = getTimestamp(getStart_time());
            long e = getTimestamp(getEnd_time());
            // With a 10:00 start, now 9:56 leaves 240 seconds and gives 8, while 9:55:58 leaves
            // 242 and gives 1.
            long beforClass = s - time;
            //距开始超过4分钟：未开始
            if (beforClass > 60 * 4 + 1) {
                return 1;
            } else if (beforClass > 0 && beforClass <= 60 * 4 + 1) {
                //课程开始前四分钟内
                return 8;
            } else if (e > time) {
                //上课中
                return 2;
            } else if (e < time) {
                //已结束
                return 3;

            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Uses the 15-minute countdown window.
     */
    public String showTime() {
        return showTime(15);
    }

    /**
     * Same windows and "mm:ss" output as showTime(int), but the current time comes from
     * DateUtils.getNowMills() in milliseconds divided down to seconds.
     */
    public String showTime2(int min) {
        try {
            // Milliseconds divided by 1000 to match the seconds from string2Millis.
            long time = DateUtils.getNowMills() / 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(SettingUtils.getStudent().getTime_zone()));
            long s = DateUtils.string2Millis(getStart_time(), simpleDateFormat) / 1000;
            //记录开始时间,后续使用
            long e = DateUtils.string2Millis(getEnd_time(), simpleDateFormat) / 1000;
            //记录结束时间,后续使用
            long beforClass = s - time;
            long afterClass = e - time;

            if (beforClass >= 1 && beforClass < min * 60) {
                //开始前min分钟，需要格式化时间
                return String.format(Locale.ROOT, "%02d:%02d", beforClass / 60, beforClass % 60);
            } else if (beforClass <= 0 && afterClass > 0) {
                //开始到结束过程中，并且大于0的时间
                return String.format(Locale.ROOT, "%02d:%02d", (time - s) / 60, (time - s) % 60);
            } else {
                return "";
            }

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same 15-minute window as showTime().
     */
    public String showTimeBefor15Mins() {
        return showTime(15);
    }

    /**
     * 4-minute window, used by canPreviewLessonDetail.
     */
    public String showTimeBefor4Mins() {
        return showTime(4);
    }

    /**
     * Cancellation is checked first, then absence, and any other incomplete reason gives the
     * "others" text.
     */
    public String statusStringForCancelOrIncomplete() {
        if (!isIncompleteOrCancel()) {
            return "";
        }
        if (isCancel()) {
            return ResUtils.getString(R.string.VT_LearnRecord_Cancel);
        }
        if (isStudentAbsent()) {
            return ResUtils.getString(R.string.VT_LearnRecord_Truant);
        }
        return ResUtils.getString(R.string.VT_ClassDetail_Others);
    }

    /**
     * Returns a "mm:ss" countdown while the start is 1 to min*60-1 seconds away, the elapsed
     * "mm:ss" since the start while the lesson runs, and "" otherwise or on any exception. With
     * min 15 and a 10:00 start, 9:52:30 gives "07:30" and 10:03:05 gives "03:05".
     */
    @SuppressLint("DefaultLocale")
    public String showTime(int min) {
        try {
            long time = DateUtilKT.INSTANCE.getNowTimestamp();
            long s = getTimestamp(getStart_time());
            long e = getTimestamp(getEnd_time());
            long beforClass = s - time;
            long afterClass = e - time;

            // min * 60L is computed as a long, so a large min cannot overflow int.
            if (beforClass >= 1 && beforClass < min * 60L) {
                //开始前min分钟，需要格式化时间
                return String.format(Locale.ROOT, "%02d:%02d", beforClass / 60, beforClass % 60);
            } else if (beforClass <= 0 && afterClass > 0) {
                //开始到结束过程中，并且大于0的时间
                return String.format(Locale.ROOT, "%02d:%02d", (time - s) / 60, (time - s) % 60);
            } else {
                return "";
            }

        } catch (Exception e) {
        }
        return "";
    }

    public Object getAllow_substitute() {
        return allow_substitute;
    }

    public Assessment getAssessment() {
        return assessment;
    }

    public String getAssessment_entered_time() {
        return assessment_entered_time;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public String getCan_playback() {
        return can_playback;
    }

    public int getCan_post_review() {
        return can_post_review;
    }

    public int getCan_switch_curriculum() {
        return can_switch_curriculum;
    }

    public Object getCancel_reason() {
        return cancel_reason;
    }

    public int getCancel_reason_id() {
        return cancel_reason_id;
    }

    public String getClassroom_url() {
        return classroom_url;
    }

    public String getCrm_moment_url() {
        return crm_moment_url;
    }

    public Curriculum getCurriculum() {
        return curriculum;
    }

    public String getEnd_time() {
        return end_time;
    }

    public ExerciseDataBean getExercise_data() {
        return exercise_data;
    }

    public String getFtlReportUrl() {
        return ftl_report_url;
    }

    public String getHas_lesson_leave() {
        return has_lesson_leave;
    }

    public List<HuodePlaypath> getHuode_playpath() {
        return huode_playpath;
    }

    public int getId() {
        return id;
    }

    public String getIncomplete_notes() {
        return incomplete_notes;
    }

    public int getIncomplete_reason_id() {
        return incomplete_reason_id;
    }

    public int getIs_review() {
        return is_review;
    }

    public List<MomentBean> getMoments() {
        return moments;
    }

    public String getOne_to_one_or_group() {
        return one_to_one_or_group;
    }

    public int getOriginal_teacher_id() {
        return original_teacher_id;
    }

    public String getPaid_by() {
        return paid_by;
    }

    public String getPatrol_classroom_url() {
        return patrol_classroom_url;
    }

    /**
     * Stores "" back when request is null and returns the raw text without the "-" placeholder
     * getRequest uses.
     */
    public String getRequestForMaster() {
        if (request == null) {
            request = "";
        }
        return request;
    }

    public Object getRequested() {
        return requested;
    }

    public String getRequested_time() {
        return requested_time;
    }

    public String getReserved_by() {
        return reserved_by;
    }

    public int getReserved_by_id() {
        return reserved_by_id;
    }

    public String getReserved_time() {
        return reserved_time;
    }

    public int getResult_id() {
        return result_id;
    }

    public Object getSent_reminder() {
        return sent_reminder;
    }

    public Object getSent_reminder_time() {
        return sent_reminder_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus_id() {
        return status_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public Object getSubstituted() {
        return substituted;
    }

    public String getSubstituted_time() {
        return substituted_time;
    }

    public List<TalkPlaypathBean> getTalk_playpath() {
        return talk_playpath;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public List<Curriculum> getTeacher_available_curiculums() {
        return teacher_available_curiculums;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public TeacherReview getTeacher_review() {
        return teacher_review;
    }

    public String getTime_from() {
        return time_from;
    }

    public int getTime_id() {
        return time_id;
    }

    public String getTime_to() {
        return time_to;
    }

    public List<XdyPlaypathBean> getXdy_playpath() {
        return xdy_playpath;
    }

    /**
     * 回放数量
     *
     * @return 回放的数量
     */
    private int getPlaypackSize() {
        // Xdy entries take precedence; Talk entries are counted only when the Xdy list is null or
        // empty.
        List<XdyPlaypathBean> xdyPlaypaths = getXdy_playpath();
        if (xdyPlaypaths != null && xdyPlaypaths.size() > 0) {
            return xdyPlaypaths.size();
        }

        List<TalkPlaypathBean> talkPlaypaths = getTalk_playpath();
        if (talkPlaypaths != null && talkPlaypaths.size() > 0) {
            return talkPlaypaths.size();
        }

        return 0;

    }

    public void setAllow_substitute(Object allow_substitute) {
        this.allow_substitute = allow_substitute;
    }

    public void setAssessment(Assessment assessment) {
        this.assessment = assessment;
    }

    public void setAssessment_entered_time(String assessment_entered_time) {
        this.assessment_entered_time = assessment_entered_time;
    }

    public void setCan_cancel(String can_cancel) {
        this.can_cancel = can_cancel;
    }

    public void setCan_playback(String can_playback) {
        this.can_playback = can_playback;
    }

    public void setCan_post_review(int can_post_review) {
        this.can_post_review = can_post_review;
    }

    public void setCan_switch_curriculum(int can_switch_curriculum) {
        this.can_switch_curriculum = can_switch_curriculum;
    }

    public void setCancel_reason(Object cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setCancel_reason_id(int cancel_reason_id) {
        this.cancel_reason_id = cancel_reason_id;
    }

    public void setCanceled_time(String canceled_time) {
        this.canceled_time = canceled_time;
    }

    public void setClassroom_url(String classroom_url) {
        this.classroom_url = classroom_url;
    }

    public void setCrm_moment_url(String crm_moment_url) {
        this.crm_moment_url = crm_moment_url;
    }

    public void setCurriculum(Curriculum curriculum) {
        this.curriculum = curriculum;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExercise_data(ExerciseDataBean exercise_data) {
        this.exercise_data = exercise_data;
    }

    public void setHas_lesson_leave(String has_lesson_leave) {
        this.has_lesson_leave = has_lesson_leave;
    }

    public void setHuode_playpath(List<HuodePlaypath> huode_playpath) {
        this.huode_playpath = huode_playpath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncomplete_notes(String incomplete_notes) {
        this.incomplete_notes = incomplete_notes;
    }

    public void setIncomplete_reason_id(int incomplete_reason_id) {
        this.incomplete_reason_id = incomplete_reason_id;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public void setMoments(List<MomentBean> moments) {
        this.moments = moments;
    }

    public void setOne_to_one_or_group(String one_to_one_or_group) {
        this.one_to_one_or_group = one_to_one_or_group;
    }

    public void setOriginal_teacher_id(int original_teacher_id) {
        this.original_teacher_id = original_teacher_id;
    }

    public void setPaid_by(String paid_by) {
        this.paid_by = paid_by;
    }

    public void setPatrol_classroom_url(String patrol_classroom_url) {
        this.patrol_classroom_url = patrol_classroom_url;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRequest_category_ids(List<Integer> request_category_ids) {
        this.request_category_ids = request_category_ids;
    }

    public void setRequested(Object requested) {
        this.requested = requested;
    }

    public void setRequested_time(String requested_time) {
        this.requested_time = requested_time;
    }

    public void setReserved_by(String reserved_by) {
        this.reserved_by = reserved_by;
    }

    public void setReserved_by_id(int reserved_by_id) {
        this.reserved_by_id = reserved_by_id;
    }

    public void setReserved_time(String reserved_time) {
        this.reserved_time = reserved_time;
    }

    public void setResult_id(int result_id) {
        this.result_id = result_id;
    }

    public void setSent_reminder(Object sent_reminder) {
        this.sent_reminder = sent_reminder;
    }

    public void setSent_reminder_time(Object sent_reminder_time) {
        this.sent_reminder_time = sent_reminder_time;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setSubstituted(Object substituted) {
        this.substituted = substituted;
    }

    public void setSubstituted_time(String substituted_time) {
        this.substituted_time = substituted_time;
    }

    public void setTalk_playpath(List<TalkPlaypathBean> talk_playpath) {
        this.talk_playpath = talk_playpath;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public void setTeacher_available_curiculums(List<Curriculum> teacher_available_curiculums) {
        this.teacher_available_curiculums = teacher_available_curiculums;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_review(TeacherReview teacher_review) {
        this.teacher_review = teacher_review;
    }

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }

    public void setXdy_playpath(List<XdyPlaypathBean> xdy_playpath) {
        this.xdy_playpath = xdy_playpath;
    }

    /**
     * Holds the lesson's exercise results; only the page count is read by Lesson itself.
     */
    public static class ExerciseDataBean {


        /**
         * done_all_exercise : 1
         * exercise_page_count : 2
         * exercise_pages : [{"page":0,"done_exercise":{"page":0,"score":"1.0","id":"6e1f30c4-4053-4213-95ec-0026613caf96"}}]
         */

        private int done_all_exercise;
        private int exercise_page_count;
        private List<ExercisePagesBean> exercise_pages;

        public int getDone_all_exercise() {
            return done_all_exercise;
        }

        public int getExercise_page_count() {
            return exercise_page_count;
        }

        public List<ExercisePagesBean> getExercise_pages() {
            return exercise_pages;
        }

        public void setDone_all_exercise(int done_all_exercise) {
            this.done_all_exercise = done_all_exercise;
        }

        public void setExercise_page_count(int exercise_page_count) {
            this.exercise_page_count = exercise_page_count;
        }

        public void setExercise_pages(List<ExercisePagesBean> exercise_pages) {
            this.exercise_pages = exercise_pages;
        }

        /**
         * One exercise page and the result entry recorded for it.
         */
        public static class ExercisePagesBean {
            /**
             * page : 0
             * done_exercise : {"page":0,"score":"1.0","id":"6e1f30c4-4053-4213-95ec-0026613caf96"}
             */

            private int page;
            private DoneExerciseBean done_exercise;

            public DoneExerciseBean getDone_exercise() {
                return done_exercise;
            }

            public int getPage() {
                return page;
            }

            public void setDone_exercise(DoneExerciseBean done_exercise) {
                this.done_exercise = done_exercise;
            }

            public void setPage(int page) {
                this.page = page;
            }

            /**
             * A finished exercise whose score string sets the result icon.
             */
            public static class DoneExerciseBean {
                /**
                 * page : 0
                 * score : 1.0
                 * id : 6e1f30c4-4053-4213-95ec-0026613caf96
                 */

                private int page;
                /**
                 * Parsed as a double by both icon methods, so it must be non-null and numeric.
                 */
                private String score;
                private String id;

                /**
                 * score < 0.7 一般
                 * score < 1.0 快乐
                 * 其他 大笑
                 */
                public int getIcon() {
                    // For example "0.5" gives the commonly icon, "0.9" the happy icon and "1.0"
                    // the laugh icon; a non-numeric score throws NumberFormatException.
                    if (Double.parseDouble(getScore()) < 0.7) {
                        //一般
                        return R.drawable.exam_commonly;
                    } else if (Double.parseDouble(getScore()) < 1) {
                        return R.drawable.exam_happy;
                    } else {
                        return R.drawable.exam_laugh;
                    }
                }

                /**
                 * Same 0.7 and 1.0 thresholds as getIcon, returning the small drawable variants.
                 */
                public int getSmallIcon() {
                    if (Double.parseDouble(getScore()) < 0.7) {
                        //一般
                        return R.drawable.exam_commonly_small;
                    } else if (Double.parseDouble(getScore()) < 1) {
                        return R.drawable.exam_happy_small;
                    } else {
                        return R.drawable.exam_laugh_small;
                    }
                }


                public String getId() {
                    return id;
                }

                public int getPage() {
                    return page;
                }

                public String getScore() {
                    return score;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing Lesson; its
     * fields are public and read directly.
     */
    public class HuodePlaypath {

        public String fullViewReplayUrl;
        public String id;
        public String liveId;
        public String playpath;
        public int recordStatus;
        public int sourceType;
        public String startTime;
        public String stopTime;
        public String videoId;
    }

    /**
     * One moment image; hasMoment is true when the list has at least one.
     */
    public static class MomentBean {

        private String image_file;

        public String getImage_file() {
            return image_file;
        }

        public void setImage_file(String image_file) {
            this.image_file = image_file;
        }
    }

    /**
     * A playback record counted by getPlaypackSize only when the Xdy list is empty.
     */
    public static class TalkPlaypathBean {

        private String recordpath;
        private String companyid;
        private String https_playpath;
        private String duration;
        private String size;
        private String serial;
        private String state;
        private String webhost;
        private String playpath;
        private String recordid;
        private String recordtitle;
        private String starttime;

        public String getCompanyid() {
            return companyid;
        }

        public String getDuration() {
            return duration;
        }

        public String getHttps_playpath() {
            return https_playpath;
        }

        public String getPlaypath() {
            return playpath;
        }

        public String getRecordid() {
            return recordid;
        }

        public String getRecordpath() {
            return recordpath;
        }

        public String getRecordtitle() {
            return recordtitle;
        }

        public String getSerial() {
            return serial;
        }

        public String getSize() {
            return size;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getState() {
            return state;
        }

        public String getWebhost() {
            return webhost;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHttps_playpath(String https_playpath) {
            this.https_playpath = https_playpath;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public void setRecordpath(String recordpath) {
            this.recordpath = recordpath;
        }

        public void setRecordtitle(String recordtitle) {
            this.recordtitle = recordtitle;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setWebhost(String webhost) {
            this.webhost = webhost;
        }
    }

    /**
     * A playback record whose entries take precedence in getPlaypackSize and are returned by
     * getXdyPlaypath.
     */
    public static class XdyPlaypathBean {
        /**
         * lesson_id : 103
         * default_video_tool_provider : tal_alisvc
         */

        private String playpath;
        private String lesson_id;
        private String default_video_tool_provider;

        public String getDefault_video_tool_provider() {
            return default_video_tool_provider;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public String getPlaypath() {
            return playpath;
        }

        public void setDefault_video_tool_provider(String default_video_tool_provider) {
            this.default_video_tool_provider = default_video_tool_provider;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public void setPlaypath(String playpath) {
            this.playpath = playpath;
        }
    }

    /**
     * Review material for the lesson, with public fields read directly.
     */
    public static class LessonWxReview {
        public String unit; //单元名称等
        public String level; //等级
        public int page_count; //页数
        /**
         * One entry per page; page_count is stored separately and is not checked against this
         * list.
         */
        public List<Page> pages;
    }

    /**
     * One review page, given by its number and its URL.
     */
    public static class Page {
        public String url;
        public int page;
    }
}
