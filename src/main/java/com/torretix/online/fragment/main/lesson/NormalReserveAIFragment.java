/*
 * Drives the one-to-one reservation search screen: the user picks a curriculum from a normal or AI
 * lesson banner, optional teacher filters from a dialog, and a date and time slot from a second
 * dialog. The search button then runs a chain of account and selection checks and opens the
 * teacher list page with an HttpParamsSearchData built from that state. The selection is held in
 * chooesCurriculum, chooesCalendar, the static chooesTime and endTime, and the filter strings, and
 * the reservable-day data in apiCanReserveData. On resume the banner is reloaded and the
 * reservable days are fetched, and the last saved search is then restored from MMKV. A static
 * reference to the live fragment lets static helpers clear the time and update the shared schedule
 * list.
 */
package com.torretix.online.fragment.main.lesson;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.MyAILessonBean;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.MasterBean;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.common.MyScheduleData;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.ai.SelectAILessonFragmentPage;
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.torretix.online.fragment.main.lesson.reserve.AIRecyclerViewBannerAdapter;
import com.torretix.online.fragment.main.lesson.reserve.RecyclerViewBannerAdapter;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.MMKVUtils;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.SharedPreferencesUtil;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;
import com.xuexiang.xui.widget.guidview.FocusShape;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常规预约fragment
 */
@Page(name = "NormalReserveAIFragment", anim = CoreAnim.none)
public class NormalReserveAIFragment extends NormalReserveFragment implements CompoundButton.OnCheckedChangeListener {
    private String pointsVal = null;
    private String modeVal = null;
    /**
     * Teacher gender filter, compared against option view tags and sent as gender_ids; an empty
     * string means no gender chosen. It is restored from the last search and replaced by the
     * teacher type dialog.
     */
    private String genderIds = "";
    /**
     * Teacher points filter id, looked up through Master to build the filter label; null or empty
     * means no points filter.
     */
    private String points = null;
    /**
     * Teacher mode filter, matched against the bookmarked and taken option tags; null means no
     * mode filter.
     */
    private String mode = null;
    /**
     * 选中的时间
     */
    private Calendar chooesCalendar = null;
    /**
     * Start of the chosen slot in "HH:mm" form, as parsed when the search computes the slot
     * length. It is static, so it is shared by every instance of this class. Null means a day may
     * be chosen but no time yet, which makes the search open the time dialog.
     */
    static private String chooesTime = null;
    /**
     * End of the chosen slot in "HH:mm" form, static like chooesTime and set together with it by
     * the time dialog and by the restore.
     */
    static private String endTime = null;
    private static String tempChooesTime = null;
    /**
     * 选中的课程
     */
    private Curriculum chooesCurriculum = null;
    /**
     * Reservable days and their lessons for the student. Null makes a time tap fetch it again
     * before the dialog opens. addLessonOrder and removeLessonOrder set it to null.
     */
    private ApiCanReserveData apiCanReserveData = null;

    @BindView(R.id.tv_select_teachre_type)
    TextView tvSelectTeachreType;
    /**
     * Not bound through ButterKnife. It is looked up in initViews and nulled in onDestroyView,
     * which is why selectTimeClear and the cache callback check it for null.
     */
    TextView tvSelectTime;
    private static String bannerIndex = "NORMAL_INDEX_BANNER";
    /**
     * 常规课程列表
     */
    private List<Curriculum> commonCurriculum;
    @BindView(R.id.bl_horizontal)
    MyBannerLayout blHorizontal;
    /**
     * Set by a refresh event so the next successful AI lesson response clears the kept lesson and
     * rebuilds it. The success handler resets it to false.
     */
    private boolean refreshAI = false;
    @Override
    public List<Lesson> getAdjustLessonList() {
        // Returns the schedule list object held by MyScheduleData, not a copy made here.
        return adjustLessonList();
    }

    /**
     * Returns a string resource id when no day or no start time has been chosen, and 0 when both
     * are present. onClick treats any non-zero value as "open the time dialog" instead of
     * searching.
     */
    private int getSearchErrorMsg() {
        // 判断日历选择的时间
        if (chooesCalendar == null || "".equals(chooesCalendar) || chooesTime == null || "".equals(chooesTime)) {
            return R.string.VT_TeahcerSchedule_SelectDate;
        }
        return 0;
    }

    @Override
    public TitleBar initTitle() {
        // The title bar is built only when the arguments carry showTitle=true; with no arguments,
        // or with the flag false, no title bar is returned.
        BaseBundle fragmentParams = getArguments();
        if (fragmentParams != null) {
            if (fragmentParams.getBoolean("showTitle")) {
                TitleBar tb = super.initTitle();
                tb.setTitle(R.string.OneToOne);
                return tb;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_reserve;
    }

    @Override
    public void initListeners() {
    }


    @Override
    public void initViews() {
        // The static instance is set first so that static helpers and refreshDataBanner can reach
        // this fragment. tvSelectTime is found before getLastSearchParamsKey runs, because the
        // restore writes to it.
        fragment = this;
        tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        getLastSearchParamsKey();
        loadDataBanner();
        // Both radio listeners are attached after loadDataBanner, so the banner load in this
        // method triggers no check-change handling.
        mRbNormal.setOnCheckedChangeListener(this);
        mRbAI.setOnCheckedChangeListener(this);
        if (AppConfig.INSTANCE.isOFSite()){
            findViewById(R.id.AutoReservationView).setVisibility(View.VISIBLE);
            TextView tvAutoReservation = (TextView) findViewById(R.id.AutoReservation);
            SpannableString spannableString = new SpannableString(tvAutoReservation.getText());
            // The underline span covers the whole text, from index 0 to its length, so the entire
            // auto reservation label looks like a link.
            spannableString.setSpan(new UnderlineSpan(), 0, tvAutoReservation.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAutoReservation.setText(spannableString);
        }
    }
    private String lastSearch;
    private String lastSearchDate;
    private String lastSearchTimeTo;
    private String lastSearchTimeFrom;
    private String lastSearchGenderIds;
    private String lastSearchMale;
    private String lastSearchFemale;
    private String lastSearchMode;
    private String lastSearchPoints;
    private String lastSearchCurriculumCode;
    private String lastSearchLessonTime;
    private String lastSearchTime;

    /**
     * Reads the saved search JSON from MMKV; the "{}" default yields an empty map, so every field
     * below is null on first use. The filters are restored and the teacher label is rebuilt, and
     * the date and time are always cleared. The date is restored only when reservable-day data is
     * already loaded and the saved map holds GoSearchTime.
     */
    private void getLastSearchParamsKey() {
        String lastSearchJson = (String) MMKVUtils.get("saveLastSearchParamsKey", "{}");
        HashMap<String, String> map = new Gson().fromJson(lastSearchJson, HashMap.class);
        String GoSearchTime = map.get("GoSearchTime");
        lastSearchDate = map.get("date");
        lastSearchTimeTo = map.get("time_to");
        lastSearchTimeFrom = map.get("time_from");
        lastSearchMale = map.get("male");
        lastSearchFemale = map.get("female");
        lastSearchMode = map.get("mode");
        lastSearchGenderIds = map.get("gender_ids");
        lastSearchPoints = map.get("points");
        lastSearchCurriculumCode = map.get("curriculum_code");
        // Null becomes an empty string here because showSearchTeacherTypeView and the search
        // compare genderIds as a string.
        genderIds = lastSearchGenderIds == null ? "" : lastSearchGenderIds;
        points = lastSearchPoints;
        mode = lastSearchMode;
        showSearchTeacherTypeView();
        // The selection is cleared before the early return, so a call made without reserve data
        // leaves no stale date or time on screen.
        selectTimeClear();
        chooesCalendar = null;
        chooesTime = null;
        endTime = null;
        if (apiCanReserveData == null) {
            return;
        }

        // 自动选中最后一个选择的时间
        String date = null;
        if (GoSearchTime != null) {
            // The date to restore is derived by DateUtil from the saved date. It stays null
            // without GoSearchTime, and isDayCanReserve returns false for null.
            date = DateUtil.nDaysAfterToday(lastSearchDate, 1, false);
        }
        if (GoSearchTime != null) {
            boolean dayIsCanReserve = isDayCanReserve(date);
            // A day that is absent or disabled in the reserve data leaves the label showing the
            // cleared placeholder.
            if (!dayIsCanReserve) return;
            java.util.Calendar cal = DateUtil.getCalendar(date);
            // This local shadows the field and is copied into it only after all parts are set.
            Calendar chooesCalendar = new Calendar();
            chooesCalendar.setYear(cal.get(java.util.Calendar.YEAR));
            // java.util.Calendar months start at 0 and the calendar view's months start at 1. For
            // example, March gives MONTH 2, which is stored as 3.
            chooesCalendar.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
            chooesCalendar.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));
            chooesCalendar.setWeek(DateUtil.getWeekOfInt(date));
            this.chooesCalendar = chooesCalendar;
            NormalReserveAIFragment.chooesTime = lastSearchTimeFrom;
            NormalReserveAIFragment.endTime = lastSearchTimeTo;
            String chooesWeek = DateUtil.getWeekStr(getContext(), DateUtils.getWeekIndex(date, new SimpleDateFormat("yyyy-MM-dd")));
            // The label takes the form date(week)from-to, for example a date, its weekday, then
            // "10:00-10:25".
            String chooesText = DateUtil.getCalendarDate(chooesCalendar) + "(" + chooesWeek + ")" + NormalReserveAIFragment.chooesTime + "-" + endTime;
            // 判断这天这个时间是否有课
            boolean isDayCanReserveFromTime = isDayCanReserveFromTime(date, lastSearchTimeFrom);
            // If the saved start time already has a lesson that day, only the date is restored.
            // Both times are set to null so the user must pick a slot again.
            if (!isDayCanReserveFromTime) {
                chooesText = DateUtil.getCalendarDate(chooesCalendar) + "(" + chooesWeek + ")";
                NormalReserveAIFragment.chooesTime = null;
                NormalReserveAIFragment.endTime = null;
            }
            tvSelectTime.setText(chooesText);
            tvSelectTime.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
            tvSelectTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the call for the newly checked button acts; the call for the button being unchecked
        // has isChecked false and does nothing. chooesCurriculum is not reset when switching to
        // normal; it changes on a banner index change or in loadDataBanner.
        switch (compoundButton.getId()) {
            case R.id.rb_normal_lesson:
                if (isChecked) {
                    // Normal mode hides the AI banner and its empty card, and shows the curriculum
                    // banner and the change-curriculum link.
                    mAIBanner.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.GONE);
                    blHorizontal.setVisibility(View.VISIBLE);
                    changeCurriculum.setVisibility(View.VISIBLE);
                    mRbNormal.setTextColor(getResources().getColor(R.color.ai_item_select));
                    mRbAI.setTextColor(getResources().getColor(R.color.ai_lesson_gray));
                }
                break;
            case R.id.rb_ai_lesson:
                if (isChecked) {
                    blHorizontal.setVisibility(View.GONE);
                    changeCurriculum.setVisibility(View.GONE);
                    mRbAI.setTextColor(getResources().getColor(R.color.ai_item_select));
                    mRbNormal.setTextColor(getResources().getColor(R.color.ai_lesson_gray));
                    // AI mode rebuilds the AI banner and starts a network request for the
                    // student's AI lessons.
                    initAIBanners();
                }
                break;
        }
    }

    @BindView(R.id.view_select_time)
    LinearLayout viewSelectTime;
    @BindView(R.id.view_select_teacher_type)
    LinearLayout viewSelectTeacherType;
    @BindView(R.id.change_curriculum)
    LinearLayout changeCurriculum;
    private RecyclerViewBannerAdapter mAdapterHorizontal;
    private List<MyAILessonBean.Data.Lesson> mAILessons;

    @BindView(R.id.ai_bl_horizontal)
    MyBannerLayout mAIBanner;
    @BindView(R.id.rb_normal_lesson)
    RadioButton mRbNormal;
    @BindView(R.id.rb_ai_lesson)
    RadioButton mRbAI;
    private Student student;
    @BindView(R.id.rl_empty)
    CardView mRlEmpty;
    private AIRecyclerViewBannerAdapter mAdapterAIBanner;

    private boolean hasDefaultCurriculum() {
        // 是否有常用课程
        if (commonCurriculum.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used only to delay the change-curriculum tracking runnable after a banner swipe.
     */
    Handler mHandler = new Handler();

    /**
     * The live instance, set in initViews and cleared in onDestroyView. getInstance returns null
     * outside that window, and the static helpers below wrap their calls in try/catch for that
     * case.
     */
    static private NormalReserveAIFragment fragment = null;
    public static NormalReserveAIFragment getInstance() {
        return fragment;
    }

    /**
     * 可预约的课程JSON数据
     */
    private List<Lesson> lessonList = new ArrayList<>();

    /**
     * 记录用户选择的课程
     */
    public static void addLessonForDay(ApiReserveData data) {
        // Clears the chosen time, then records a lesson whose start_time joins the date and
        // time_from with a space, for example date D and time T give "D T". With no live fragment,
        // the clear throws first, so the exception is printed and nothing is recorded.
        try {
            getInstance().selectTimeClear();

            Lesson lesson = new Lesson();
            lesson.setStart_time(data.getDate() + " " + data.getTime_from());
            lesson.setStart_date(data.getDate());

            MyScheduleData.addLessonList(lesson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addLessonForDay(Lesson lesson) {
        try {
            // Same as the other overload but records the given lesson as is; with no live fragment
            // it records nothing.
            getInstance().selectTimeClear();
            MyScheduleData.addLessonList(lesson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除用户选择的课程
     */
    public static void addremoveLessonList(Lesson lesson) {
        try {
            // Clears the chosen time and then removes the lesson from the shared schedule list.
            // With no live fragment it throws before removing, and the exception is printed.
            getInstance().selectTimeClear();
            MyScheduleData.removeLessonList(lesson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断选中的天数是否可预约
     */
    private boolean isDayCanReserve(String selectDay) {
        // Requires apiCanReserveData to be non-null. Returns true only when an entry's date string
        // equals selectDay exactly and that entry has disabled == 0.
        if (selectDay == null) return false;
        List<ApiCanReserveData.CurrentScheduledDatesBean> currentScheduledDates = apiCanReserveData.getCurrentScheduledDates();
        for (ApiCanReserveData.CurrentScheduledDatesBean scheduledDatesBean : currentScheduledDates) {
            // 判断这天是否可以预约
            boolean isMeday = scheduledDatesBean.getDate().equals(selectDay);
            if (isMeday && scheduledDatesBean.getDisabled() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断选中的天数的这个时间是否可预约
     */
    private boolean isDayCanReserveFromTime(String selectDay, String selectTime) {
        // Returns false only when an enabled entry for the day holds a lesson whose time_from
        // equals selectTime; for example, "10:00" against a lesson starting at "10:00" gives
        // false. Disabled entries are skipped, a day with no lessons gives true, and a day not
        // found at all also gives true.
        if (selectDay == null) return false;
        List<ApiCanReserveData.CurrentScheduledDatesBean> currentScheduledDates = apiCanReserveData.getCurrentScheduledDates();
        for (ApiCanReserveData.CurrentScheduledDatesBean scheduledDatesBean : currentScheduledDates) {
            // 判断这天是否可以预约
            boolean isMeday = scheduledDatesBean.getDate().equals(selectDay);
            if (isMeday) {
                boolean isCanReserve = scheduledDatesBean.getDisabled() == 0;
                if (!isCanReserve) {
                    continue;
                }
                // 如果课程数组为null 这天没有课程
                List<Lesson> currentLesson = scheduledDatesBean.getLessons();
                if (currentLesson == null || currentLesson.size() == 0) {
                    return true;
                }
                // 判断这天这个时间是否有课
                for (Lesson lesson : currentLesson) {
                    if (lesson.getTime_from().equals(selectTime)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private List<Lesson> adjustLessonList() {
        List<Lesson> list = MyScheduleData.getLessonList();
        return list;
    }

    /**
     * 首次显示切换课程的引导
     */
    @Override
    public void showGuideForFirst() {
        // The guide is shown until the flag is stored. The flag is written only when the exit
        // animation ends, so the guide shows again if that animation never ends.
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        if ("true".equals(preferencesUtil.getSP("NormalReserveFragment_change_curriculum"))) {
            return;
        }

        // The focus rectangle is 10 px larger than the change-curriculum view in each dimension;
        // for example, a 300x80 view gives 310x90.
        int tipWidth = changeCurriculum.getMeasuredWidth() + 10;
        int tipHeight = changeCurriculum.getMeasuredHeight() + 10;

        int[] location = new int[2];
        changeCurriculum.getLocationOnScreen(location);
        int location_y = location[1];

        // The focus is centred horizontally on the screen; for example, a screen 1080 px wide
        // gives x = 540. Its y is the view's top on screen plus 10 dp.
        int locationX = changeCurriculum.getResources().getDisplayMetrics().widthPixels / 2;
        Animation alphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.gcv_alpha_in);
        Animation alphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.gcv_alpha_out);
        GuideCaseView gcvChooseCurrriculum = new GuideCaseView.Builder(getActivity())
                .focusRectAtPosition(locationX, location_y + DensityUtils.dp2px(10), tipWidth, tipHeight)
                .title(getString(R.string.VT_Order_Guide_SwitchCurriculum))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .enterAnimation(alphaIn)
                .exitAnimation(alphaOut)
                .roundRectRadius(0)
                .disableFocusAnimation()
                .build();
        alphaOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gcvChooseCurrriculum.removeView();
                preferencesUtil.putSP("NormalReserveFragment_change_curriculum", "true");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        gcvChooseCurrriculum.show();
    }

    private void getStudentCanReserveDay() {
        // 获取当前用户可预约天数
        showLoading();
        Api.getStudentCanReserveDay(new TipCallBack<ApiCanReserveData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiCanReserveData data) {
                hideLoading();
                apiCanReserveData = data;
                // 可预约当天的课程
                List<Lesson> list = MyScheduleData.setReserveData(data);
                lessonList = list;
                showTimeDialog();
            }
        }, ApiParams.getNullParams());
    }

    /**
     * selectTimeClear() 选中天数 没有选中时间
     */
    @Override
    public void selectTimeClear() {
        // Only the start time is cleared; the chosen day and endTime are kept. That is how the
        // "day chosen, no time" state arises, which getSearchErrorMsg still rejects.
        chooesTime = null;
        if (tvSelectTime != null) {
            tvSelectTime.setText(R.string.VT_Mine_PersonMsg_PleaseChoose);
            tvSelectTime.setTextColor(ContextCompat.getColor(tvSelectTime.getContext(), R.color.grey_400));
        }
    }

    /**
     * Kept so that a second tap while the dialog is already showing is ignored.
     */
    SelectTeacherTypeDialog typeDialog = null;

    @OnClick({R.id.change_curriculum, R.id.view_select_teacher_type, R.id.view_select_time, R.id.rl_empty, R.id.bt_search, R.id.AutoReservation})
    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search case runs its checks in this order: first-lesson state, subscription or
        // ticket, common curriculum, AI requirement, chosen day and time, then slot length. Each
        // failing check shows its own dialog, page or toast and stops there.
        switch (id) {
            case R.id.bt_search: {
                // 是否需要先预约体验课
                if (!showFtlDialog()) {
                    return;
                }
                // 是否没有有效的订阅和点券
                if (showNoActiveSubscriptionAndTicket()) {
                    return;
                }
                // 用户是否拥有常用课程（跳转课程选择页面）
                if (!hasDefaultCurriculum()) {
                    openNewPage(ChangeCurriculumFragmentPage.class, "Setting", true);
                    return;
                }

                // In AI mode the curriculum must carry a requirement uid, which initAICurriculum
                // copies from an AI lesson. A Curriculum built without one leads to this warning
                // instead of a search.
                if (mRbAI.isChecked()
                && TextUtils.isEmpty(chooesCurriculum.getRequirementUid())

                ) {
                    ToastUtils.showLong(R.string.AI_warn_to_add);
                    return;
                }
                // 判断用户没有选择日期显示日历
                int errorMsg = getSearchErrorMsg();
                if (errorMsg != 0) {
                    // 手动弹窗
                    if (MyScheduleData.notOverTime(10)) {
                        apiCanReserveData = MyScheduleData.getReserveData();
                    } else {
                        apiCanReserveData = null;
                    }
                    if (apiCanReserveData == null) {
                        getStudentCanReserveDay();
                    } else {
                        // 弹出时间选择窗口
                        showTimeDialog();
                    }
                } else {
                    // 获取分钟数
                    long diff = DateUtils.getTimeSpan(endTime, chooesTime, new SimpleDateFormat("HH:mm"), 60 * 1000);
                    // 判断课程间隔最小时间间隔
                    if (diff < chooesCurriculum.getLessonTimeId()) {
                        showTimeDialog();
                        return;
                    }
                    goSearchPage();
                    MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-Search");
                }
            }
            break;
            case R.id.change_curriculum:
                openChangeCurriculumPage();
                break;
            case R.id.view_select_teacher_type: {
                if (typeDialog != null && typeDialog.isShowing()) {
                    return;
                }
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-Teacher");
                typeDialog = new SelectTeacherTypeDialog();
                typeDialog.setIsFix(false);
                // The dialog opens with the current filters preselected, so reopening it shows the
                // last choice.
                typeDialog.setType(genderIds, points, mode);
                typeDialog.setOnCommonCallBackListener(map -> {
                    SelectTeacherTypeBean teacherType = (SelectTeacherTypeBean) map.get("teacherType");
                    // A null teacherType in the result map means no choice was returned, and the
                    // current filters stay as they are.
                    if (teacherType == null) {
                        return;
                    }
                    mode = teacherType.getOther();
                    points = teacherType.getPointId();
                    genderIds = teacherType.getGenderId();
                    String content = teacherType.getTypeString();
                    // An empty type string restores the grey placeholder in normal style; any text
                    // is shown bold in the action bar colour.
                    if (content.isEmpty()) {
                        content = getString(R.string.VT_Mine_PersonMsg_PleaseChoose);
                        tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_400));
                        tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                        tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    tvSelectTeachreType.setText(content);
                });
                typeDialog.showDialog(getActivity());
                break;
            }
            case R.id.view_select_time:
                // A time tap reuses the loaded reserve data when present and otherwise fetches it,
                // after which getStudentCanReserveDay opens the dialog itself.
                if (apiCanReserveData == null) {
                    getStudentCanReserveDay();
                } else {
                    showTimeDialog();
                }
                break;
            case R.id.rl_empty:
                // Tapping the empty AI card opens the AI lesson selection page and also opens the
                // customised AI curriculum web page under the API URL.
                openNewPage(SelectAILessonFragmentPage.class);
                Utils.goWeb(getContext(), SettingUtils.getApiURL() + "m/mypage/ai/curriculum/customized/#/");
                break;
            case R.id.AutoReservation:
                // The auto reservation link opens a web page under the site domain.
                String url = SettingUtils.getDomain() + "m/mypage/auto_reserve_plans/";
                Utils.goWeb(v.getContext(), url);
                break;
        }
    }

    private void showTimeDialog() {
        // A new dialog is created on each call and seeded with the current curriculum, reserve
        // data and selection, so it opens on the last chosen slot.
        SelectTimeDialog timeDialog = new SelectTimeDialog();
        timeDialog.setCurriculum(chooesCurriculum);
        timeDialog.setApiCanReserveData(apiCanReserveData);
        timeDialog.setTime(chooesCalendar, chooesTime, endTime);
        timeDialog.setOnCommonCallBackListener(map -> {
            SelectTimeBean timeBean = (SelectTimeBean) map.get("selectTime");
            String chooesText = timeBean.getSelectTimeString();
            // The label is updated only when the dialog returns non-empty text, but the three
            // selection fields below are overwritten on every callback.
            if (!chooesText.isEmpty()) {
                tvSelectTime.setText(chooesText);
                tvSelectTime.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                tvSelectTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            NormalReserveAIFragment.chooesTime = timeBean.getFromTime();
            this.chooesCalendar = timeBean.getCalendar();
            NormalReserveAIFragment.endTime = timeBean.getEndTime();
        });
        timeDialog.showDialog(getActivity());
    }

    private void goSearchPage() {
        // Copies the curriculum and the chosen day, week, times and filters into the search
        // parameters. chooesCalendar must be non-null, which the search path ensures through
        // getSearchErrorMsg.
        HttpParamsSearchData data = new HttpParamsSearchData();
        data.setCurriculum_code(chooesCurriculum.getCode());
        data.setCurriculum_id(chooesCurriculum.getId());
        data.setCurriculum_name(chooesCurriculum.getName());
        data.setCurriculum_lesson_time_id(chooesCurriculum.getLesson_time_id());
        data.setDate(DateUtil.getCalendarDate(chooesCalendar));
        data.setWeek(DateUtil.getWeek(getContext(), chooesCalendar.getWeek()));
        data.setTime(chooesTime);
        data.setEndTime(endTime);
        // A null gender filter is sent as an empty string and also stored back into the field.
        if (genderIds ==null) {
            genderIds = "";
        }
        data.setGender_ids(genderIds);
        data.setMode(mode);
        data.setPoints(points);
        data.setAiRequirementUid(chooesCurriculum.getRequirementUid());
        openNewPage(SearchPageTeacherListFragment.class, SearchPageTeacherListFragment.PARAMS_KEY, data);
    }

    private boolean showFtlDialog() {
        // Returns true when the search may continue. It returns false after showing the
        // reserve-first-lesson dialog, or the dialog for an account that has a first lesson but
        // has not completed it.
        if (SettingUtils.getStudent().needReserveFtl()) {
            SettingUtils.showFTLDialog(getContext());
            return false;
        }
        // 未完成 FTL 且该账号已有 FTL 课程，则提示
        if (SettingUtils.getStudent().getCompleted_ftl() != 1
                && SettingUtils.getStudent().getHas_ftl_lesson() == 1
        ) {
            SettingUtils.showFTLDialogHasFtl(getContext());
            return false;
        }
        return true;
    }

    private boolean showNoActiveSubscriptionAndTicket() {
        // Returns true, which blocks the search, after showing the dialog for a student with no
        // active subscription and no ticket.
        if (SettingUtils.getStudent().noActiveSubscriptionAndTicket()) {
            SettingUtils.showNoPointsAndTicketDialog(getContext());
            return true;
        }
        return false;
    }

    private void openChangeCurriculumPage() {
        MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-Curriculum");
        openNewPage(ChangeCurriculumFragmentPage.class, "Setting", true);
    }

    public static void refreshDataBanner() {
        // Does nothing when no fragment view is live. Exceptions from the reload are printed and
        // not rethrown.
        if (NormalReserveAIFragment.getInstance() != null) {
            try {
                NormalReserveAIFragment.getInstance().loadDataBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadDataBanner() {
        // ai模块已经选中的情况下不需要刷新常规banner
        if (mRbAI.isChecked()) return;
        if (student != null) {
            // A different logged-in student since the last load drops the chosen time and the
            // reserve data of the previous account.
            if (student.getId() != SettingUtils.getStudent().getId()) {
                addLessonOrder();
            }
        }

        student = SettingUtils.getStudent();
        // Each null check returns before the adapter is built. This also covers a call that
        // arrives before the views are bound.
        if (student == null) return;
        if (blHorizontal == null) return;
        if (mAIBanner == null) {
            return;
        }
        // 获取可选常用课程
        commonCurriculum = student.getCommonCurriculumIds();
        // 定位到上次搜索的课程
        if (indexCurriculum == 0) {
            for (int i = 0; i < commonCurriculum.size(); i++) {
                try {
                    if (commonCurriculum.get(i).getCode().equals(lastSearchCurriculumCode)){
                        indexCurriculum = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter is recreated on every load so that changes to the student's common
        // curriculum list appear.
        mAdapterHorizontal = new RecyclerViewBannerAdapter(commonCurriculum);
        blHorizontal.setAdapter(mAdapterHorizontal);
        // Each index change selects that curriculum and remembers its index, then posts the
        // tracking runnable one second later.
        blHorizontal.setOnIndicatorIndexChangedListener(index -> {
            chooesCurriculum = mAdapterHorizontal.getItem(index);
            indexCurriculum = index;
            mHandler.postDelayed(mRunnable, 1000);
        });
        mAdapterHorizontal.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openChangeCurriculumPage();
            }
        });
        if (mRbNormal.isChecked()) {
            // In normal mode the first curriculum becomes the default selection, before the
            // remembered index is applied below.
            if (!mAdapterHorizontal.getData().isEmpty()) {
                chooesCurriculum = mAdapterHorizontal.getData().get(0);
            }
        }
        if (mRbAI.isChecked()) {
            if (!mAdapterAIBanner.getData().isEmpty()) {
                initAICurriculum(0);
            }
        }
        // The remembered index may come from an older, longer list; for example, index 3 with only
        // 2 items leaves the banner position unchanged.
        if (indexCurriculum < commonCurriculum.size()) {
            blHorizontal.setCurrentIndex(indexCurriculum);
        }
    }

    private int indexCurriculum = 0; //课程选中的位置
    private int indexCurriculumAI = 0; //AI课程选中的位置

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandler == null) {
                return;
            }
            // Removing pending copies of this runnable means several swipes within the delay
            // report once. For example, three index changes within one second post three copies,
            // and the first to run cancels the others still queued.
            mHandler.removeCallbacks(mRunnable);
            // 处理更改课程的事件并上报
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_OTHER, "Reserve-ChangeCurriculum");
        }
    };

    @Override
    public void onDestroyView() {
        // Clearing the static instance and the time label lets late network callbacks and static
        // helpers skip updating the destroyed view.
        super.onDestroyView();
        fragment = null;
        tvSelectTime = null;
    }

    @Override
    public void onResume() {
        // The banner is reloaded before the reserve days are requested. Exceptions are printed so
        // that the resume itself completes.
        super.onResume();
        try {
            loadDataBanner();
            initStudentCanReserveDay();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化可预约天数，并恢复上次的搜索条件
     */
    private void initStudentCanReserveDay() {
        // 获取当前用户可预约天数
        // 判断有没有缓存信息
        try {
            // isCache is read before the request, so the success handler checks whether a cache
            // existed when the request started.
            boolean isCache = ApiKT.INSTANCE.hasCanReserveDayCache();
            Api.getStudentCanReserveDayCache(new TipCallBack<ApiCanReserveData>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(ApiCanReserveData data) {
                    // This runs after apiCanReserveData is assigned, so the date restore uses the
                    // loaded reserve data, and only while the view exists.
                    if (!isCache || apiCanReserveData == null) {
                        // New data is adopted when no cache existed or when no data is held.
                        // Otherwise the data already held is kept, and the saved search is still
                        // restored against it.
                        apiCanReserveData = data;
                        List<Lesson> arrayList = MyScheduleData.setReserveData(data);
                        lessonList = arrayList;
                    }
                    if (tvSelectTime == null || getContext() == null) return;
                    getLastSearchParamsKey();
                }
            }, ApiParams.getNullParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public ApiCanReserveData getApiData() {
        return apiCanReserveData;
    }

    @Override
    public Calendar getChooesCalendar() {
        return chooesCalendar;
    }

    @Override
    public Curriculum getChooesCurriculum() {
        return chooesCurriculum;
    }

    @Override
    public String getChooesTime() {
        // Returns the static start time, shared by every instance of this class.
        return chooesTime;
    }

    @Override
    public void addLessonOrder() {
        // Clears the chosen time and drops the reserve data of the static instance, so the next
        // time tap or search fetches the days again.
        selectTimeClear();
        NormalReserveAIFragment.getInstance().apiCanReserveData = null;
    }

    @Override
    public void removeLessonOrder() {
        // Same effect as addLessonOrder: the time is cleared and the next time tap refetches the
        // reserve data.
        selectTimeClear();
        NormalReserveAIFragment.getInstance().apiCanReserveData = null;
    }

    @Override
    public void showSearchTeacherTypeView() {
        // The dialog layout is inflated only to read the tags and texts of its option views, and
        // it is never shown. genderIds and mode are matched against those tags.
        View view = View.inflate(getContext(), R.layout.dialog_select_teacher_type_layout, null);
        TextView gender_femaleView = view.findViewById(R.id.gender_female);
        TextView gender_maleView = view.findViewById(R.id.gender_male);

        TextView bookmarkedView = view.findViewById(R.id.bookmarked);
        TextView takenView = view.findViewById(R.id.taken);
        String genderTypeStr = "";
        // 如果选择的是女老师
        if (gender_femaleView.getTag().toString().equals(genderIds)) {
            genderTypeStr = gender_femaleView.getText().toString();
        } else if (gender_maleView.getTag().toString().equals(genderIds)) {
            genderTypeStr = gender_maleView.getText().toString();
        }

        String pointTypeStr = "";
        try {
            if (!TextUtils.isEmpty(points)) {
                // Points are resolved to a name through Master; a missing bean or an exception
                // leaves the points part empty.
                MasterBean pointsBean = Master.INSTANCE.getPointsBean(points);
                if (pointsBean != null) {
                    pointTypeStr = pointsBean.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String modeTypeStr = "";
        // 如果选择的是mode
        if (bookmarkedView.getTag().toString().equals(mode)) {
            modeTypeStr = bookmarkedView.getText().toString();
        } else if (takenView.getTag().toString().equals(mode)) {
            modeTypeStr = takenView.getText().toString();
        }
        String content = "";
        // Each part is added only when its text is longer than one character, and parts are joined
        // with " , "; for example, a gender label and a mode label give "gender , mode". A
        // one-character label is dropped.
        if (genderTypeStr.length() > 1) {
            content = content + genderTypeStr;
        }
        if (pointTypeStr.length() > 1) {
            if (content.length() > 1) {
                content = content + " , ";
            }
            content = content + pointTypeStr;
        }
        if (modeTypeStr.length() > 1) {
            if (content.length() > 1) {
                content = content + " , ";
            }
            content = content + modeTypeStr;
        }
        // With no parts, the optional-choice placeholder is shown in grey and normal style.
        if (content.length() < 1) {
            content = getString(R.string.VT_Mine_PersonMsg_PleaseChoose_optional);
            tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_400));
            tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
            tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        tvSelectTeachreType.setText(content);
    }

    /**
     * 初始化AI课程Banner
     */
    private void initAIBanners() {
        // A null list is replaced with an empty one before the adapter is built. The adapter is
        // bound before the request, so the banner keeps its current lesson until the response
        // arrives.
        if (mAILessons == null || mAILessons.isEmpty()) {
            mAILessons = new ArrayList<>();
        }
        mAdapterAIBanner = new AIRecyclerViewBannerAdapter(mAILessons);
        mAIBanner.setAdapter(mAdapterAIBanner);
        Map<String, Object> data = new HashMap<>();
        // Requires student to have been set by loadDataBanner; the request sends the student's
        // time zone and uid.
        data.put("timezone", student.getTime_zone());
        data.put("userUid", student.getUid());
        data.put("queryModel", student.getUid());
        ApiSite.INSTANCE.myAILesson(data, new ICallback() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                // Any request failure shows the empty AI card and hides both banners.
                mRlEmpty.setVisibility(View.VISIBLE);
                mAIBanner.setVisibility(View.GONE);
                blHorizontal.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                // A failed response shows its error field as a toast and leaves the views
                // unchanged.
                if (!isSuccess(data)) {
                    try {
                        XToastUtils.toast(new JSONObject(data).getString("error"));
                    } catch (JSONException e) {
                        // If the error body is not parseable JSON, the failure is only printed.
                        e.printStackTrace();
                    }
                    return;
                }
                // 切换到常规课程不刷新ui
                if (!mRbAI.isChecked()) {
                    return;
                }
                MyAILessonBean bean = new Gson().fromJson(data, MyAILessonBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    // The list is rebuilt only when it is empty or refreshAI is set. Only the
                    // first lesson whose status label is not "reserve" is kept. refreshAI is reset
                    // after the rebuild, so only the next success clears and rebuilds.
                    if (mAILessons.isEmpty() || refreshAI) {
                        if (refreshAI){
                            mAILessons.clear();
                        }
                        for (MyAILessonBean.Data.Lesson lesson : bean.getData().getList()) {
                            if (!TextUtils.equals(lesson.getQqeLessonStatusLabel(), "reserve")) {
                                mAILessons.add(lesson);
                                break;
                            }
                        }
                        mAdapterAIBanner.refresh(mAILessons);
                        refreshAI = false;
                    }
                }
                // The empty card is shown when the response has no lessons, or when none were
                // kept, for example when every lesson is labelled "reserve".
                if (bean == null || bean.getData() == null || bean.getData().getList() == null
                        || bean.getData().getList().isEmpty() || mAILessons.isEmpty()) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mAIBanner.setVisibility(View.GONE);
                    blHorizontal.setVisibility(View.GONE);
                } else {
                    mRlEmpty.setVisibility(View.GONE);
                    mAIBanner.setVisibility(View.VISIBLE);
                }
                mAdapterAIBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openNewPage(SelectAILessonFragmentPage.class);
                    }
                });
                if (bean != null && bean.getData() != null && bean.getData().getList() != null
                        && !bean.getData().getList().isEmpty()) {
                    // A non-empty response makes the first kept AI lesson the selected curriculum.
                    initAICurriculum(0);
                }
            }
        });
        // Taps on the empty card reuse onClick, which opens the AI selection page and the
        // customised curriculum web page.
        mRlEmpty.setOnClickListener(this::onClick);
        // Swiping the AI banner rebuilds the selected curriculum from the lesson at that index.
        mAIBanner.setOnIndicatorIndexChangedListener((index) -> {
            initAICurriculum(index);
            indexCurriculumAI = index;
        });
    }

    private void initAICurriculum(int index) {
        // The curriculum is replaced with a blank one before the checks. An empty site config list
        // or an empty lesson list therefore leaves no requirement uid, and an AI search then shows
        // the warning toast.
        chooesCurriculum = new Curriculum();
        List<SiteConfig.AIGCCurriculum> aigcCurriculum = AppConfig.INSTANCE.getSiteConfig().getAIGCCurriculum();
        if (aigcCurriculum.isEmpty()) return;
        // Code, id, name and lesson time come from the first AIGC curriculum in the site config;
        // only the requirement uid comes from the lesson. The index must lie within mAILessons.
        SiteConfig.AIGCCurriculum currentCurriculum = aigcCurriculum.get(0);
        if (mAILessons.isEmpty()) return;
        MyAILessonBean.Data.Lesson lesson = mAILessons.get(index);
        chooesCurriculum.setRequirementUid(lesson.getRequirementUid());
        chooesCurriculum.setCode(currentCurriculum.getCode());
        chooesCurriculum.setId(currentCurriculum.getId());
        chooesCurriculum.setName(currentCurriculum.getName());
        chooesCurriculum.setLesson_time_id(currentCurriculum.getLesson_time_id());
    }

    @Override
    public void onMessageEvent(EventBusBean event) {
        super.onMessageEvent(event);
        if (event == null) return;
        // An AI lesson event switches to AI mode, whose check listener starts a new AI banner
        // request, and then shows the first lesson from the event.
        if (event.isAILesson()) {
            // 刷新AI课程
            if (!mRbAI.isChecked()) {
                mRbAI.setChecked(true);
            }
            List<MyAILessonBean.Data.Lesson> beanList = (List<MyAILessonBean.Data.Lesson>) event.getBean();
            // An empty event list leaves the current AI lessons unchanged.
            if (beanList.isEmpty()) return;
            mAILessons.clear();
            mAILessons.add(beanList.get(0));
            mAdapterAIBanner.refresh(mAILessons);
            if (!mAILessons.isEmpty()) {
                mRlEmpty.setVisibility(View.GONE);
                mAIBanner.setVisibility(View.VISIBLE);
                initAICurriculum(0);
            }
        } else if (event.isRefreshAI()) {
            // The flag makes the next successful AI response replace the kept lesson, rather than
            // keep the one already shown.
            refreshAI = true;
            initAIBanners();
        }
    }
}
