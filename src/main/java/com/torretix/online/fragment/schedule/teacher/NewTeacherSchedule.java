/*
 * Shows one teacher's bookable times seven days at a time and lets the student reserve a lesson.
 * The teacher arrives as JSON in the arguments. The first curriculum shared with the logged-in
 * student sets the lesson time id; when none is shared, a chooser page is opened instead. A header
 * row of day cells is rebuilt for every page, while schedule days from the server pile up in a
 * list and a date-keyed map that paging reuses before it asks for more. Picking a day rebuilds its
 * time tags; the draggable confirm button checks the day and time, asks the server whether the
 * booking may proceed, shows a confirm dialog, then posts the reservation and updates the stored
 * points and lesson lists.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.fragment.lesson.LessonRequestFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialog;
import com.torretix.online.fragment.schedule.TimeSolt;
import com.torretix.online.fragment.teacher.OnDragTouchListener;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "new老师课表")
public class NewTeacherSchedule extends BaseFragment implements CalendarView.OnCalendarSelectListener {

    /**
     * Argument key under which initTeacher reads the teacher as a JSON string.
     */
    public static String PARAMS_KEY = "TEACHER";
    public String apiNextDay = null;
    /**
     * Latest schedule response. Its end day limits forward paging and greys later header days.
     * While it is null, canShowNextSoltPage returns true for any day and nextSoltPage ignores
     * clicks.
     */
    public ApiTeacherSchedule apiTeacherSchedule = null;
    private Teacher teacher = null;
    /**
     * Written only by onCalendarSelect.
     */
    private Calendar chooesCalendar = null;
    /**
     * Every schedule day loaded so far, in arrival order, with later pages appended. It is null
     * until the first response and is reset to null when the curriculum's lesson time id changes.
     */
    private List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    /**
     * The same days keyed by their date string, used to find the day behind a clicked header cell.
     * A later load of the same date replaces the entry here while the list keeps both copies.
     */
    private Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;
    @SuppressLint("StaticFieldLeak")
    public static BaseFragment baseFragment = null;
    /**
     * Day whose time tags are on screen. Reserving needs it, and it becomes null when a clicked
     * header day has no entry in the map.
     */
    private ApiTeacherSchedule.DaysBean chooesDaysBean = null;
    @BindView(R.id.next_image)
    public ImageView nextImage;
    @BindView(R.id.pre_image)
    public ImageView preImage;
    /**
     * Clickable day containers of the current header page; index 0 is the page's first day. Each
     * refresh replaces the list.
     */
    public List<View> topDaylist;

    /**
     * Finishes the stored activity with no transition animation, then clears the reference so a
     * second call does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    /**
     * Pops the stored fragment if one is set; otherwise does nothing.
     */
    public static void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }

    @Override
    public TitleBar initTitle() {

        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(com.torretix.online.R.string.VT_TeahcerSchedule_Title);
        return titleBar;
    }

    @BindView(R.id.flowlayout)
    public FlowTagLayout flowlayoutSingleSelect;

    private ScheduleFlowTagAdapter tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_schedule;
    }

    @Override
    public void initViews() {
        // The order matters: the teacher must be parsed before initCurriculumView, which skips
        // everything when it is null. The header must exist before any schedule response, because
        // the success callback clicks topDaylist.get(0).
        activity = getActivity();
        initTeacher();
        refreshSchedulePage();
        initCurriculumView();
        initDragimgClick();
    }

    private void initTeacher() {
        Bundle arguments = getArguments();
        // With no arguments bundle this line throws. When the key is absent, teacher stays null
        // and no schedule is loaded.
        String str = arguments.getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (str != null) {
            teacher = gson.fromJson(str, Teacher.class);
        }
    }

    @OnClick({R.id.pre_month, R.id.next_month})
    @SingleClick
    public void onClick(View view) {
        // Both arrows only move between seven-day pages; each target method decides whether the
        // move is allowed.
        switch (view.getId()) {
            case R.id.next_month:
                nextSoltPage();
                break;
            case R.id.pre_month:
                preSoltPage();
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan by exact date string. It returns false before the first load, and a false result
     * makes paging request the page from the server instead of reusing the cache.
     */
    private boolean hasDateSolt(String date) {
        if (teacherScheduleSoltList == null) {
            return false;
        }
        for (ApiTeacherSchedule.DaysBean ds : teacherScheduleSoltList) {
            if (ds.getDate().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the full current instant, time of day included, with preDay. On the first page
     * preDay is yesterday, which is always earlier than now, so the result is false and the back
     * arrow is greyed.
     */
    private boolean canShowPreSoltPage(Date preDay) {
        Date date = DateUtils.getNowDate();
        long minMillis = DateUtils.date2Millis(date);
        long preDayMillis = DateUtils.date2Millis(preDay);
        boolean bo = minMillis > preDayMillis ? false : true;
        return bo;
    }

    /**
     * True while nextDay is not after the response's end day. Before any response it is true, so
     * nothing is greyed or blocked on that ground.
     */
    private boolean canShowNextSoltPage(Date nextDay) {
        if (apiTeacherSchedule == null) {
            return true;
        }
        String endDay = apiTeacherSchedule.getEnd_day();
        Date date = DateUtil.strToDate(endDay);
        long endMillis = DateUtils.date2Millis(date);
        long nextDayMillis = DateUtils.date2Millis(nextDay);
        boolean bo = endMillis < nextDayMillis ? false : true;
        return bo;
    }

    /**
     * pageNextDay is the day after the current page's last day (start + 7). pagePerDay is the day
     * before its first day (start - 1). Both are set at the end of refreshSchedulePage.
     */
    public String pageNextDay;
    public String pagePerDay;

    private void preSoltPage() {

        // Same test as canShowPreSoltPage, applied to pagePerDay, so paging back never reaches a
        // page that starts before today.
        Date date = DateUtils.getNowDate();
        long minMillis = DateUtils.date2Millis(date);
        Date preDay = DateUtil.strToDate(pagePerDay);
        long preDayMillis = DateUtils.date2Millis(preDay);
        boolean bo = minMillis > preDayMillis ? false : true;
        if (!bo) {
            return;
        }
        // Worked case: the page starts on D and pagePerDay is D-1; adding 1 gives D and
        // subtracting 7 gives D-7. From the second page (today+7), pagePerDay is today+6 and the
        // new page starts today.
        Date pday = DateUtil.nDaysAfterToday(preDay, 1);
        pday = DateUtil.nDaysBeforeToday(pday, LIMIT_DAY);
        String perDay = DateUtil.dateToStr(pday);
        // A start date already in the cache only reselects from the list; otherwise seven days are
        // requested starting from it.
        if (!hasDateSolt(perDay)) {
            loadSchedule(perDay);
        } else {
            this.SetScheduleLisData(teacherScheduleSoltList, perDay);
        }
        // The header is rebuilt at once, before the request returns. The response callback later
        // clicks the first cell of this new page.
        refreshSchedulePage(perDay);
    }

    private List<TimeSolt> soltList;

    private void nextSoltPage() {
        // No forward paging until a response has supplied the end day.
        if (apiTeacherSchedule == null) {
            return;
        }
        String endDay = apiTeacherSchedule.getEnd_day();
        Date date = DateUtil.strToDate(endDay);
        long endMillis = DateUtils.date2Millis(date);

        Date nextDay = DateUtil.strToDate(pageNextDay);
        long nextDayMillis = DateUtils.date2Millis(nextDay);
        Log.e("end" + endMillis, "next" + nextDayMillis);
        // Paging forward is allowed while pageNextDay is on or before the end day. A page that
        // would start after it is refused.
        boolean bo = endMillis < nextDayMillis ? false : true;
        if (!bo) {
            return;
        }
        if (!hasDateSolt(pageNextDay)) {
            loadSchedule(pageNextDay);
        } else {
            this.SetScheduleLisData(teacherScheduleSoltList, pageNextDay);
        }
        refreshSchedulePage(pageNextDay);
    }

    private void refreshSchedulePage() {
        // Produces today's date as yyyy-MM-dd, the same form getDate builds for map lookups.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String now = DateUtils.getNowString(formatter);
        refreshSchedulePage(now);
    }

    @BindView(R.id.top_day_view)
    public LinearLayout topDayViewContainer;

    private void refreshSchedulePage(String nowDay) {
        topDaylist = new ArrayList<>();
        Date nowDate = DateUtil.strToDate(nowDay);
        LayoutInflater mInflate = LayoutInflater.from(getContext());
        // Old cells are removed so only the seven cells of the new page remain.
        topDayViewContainer.removeAllViews();
        // Weight 1 on every cell, so the seven cells share the row's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        for (int i = 0; i < LIMIT_DAY; i++) {
            View view = mInflate.inflate(R.layout.item_dayview, null);
            Date day = DateUtil.nDaysAfterToday(nowDate, i);
            String dayStr = DateUtil.dateToStr(day);
            String d = String.format("%02d", DateUtils.getDayOfMonth(day));
            int whichDay = DateUtils.getWeekIndex(day);
            String weekStr = DateUtil.getWeekStr(getContext(), whichDay);
            TextView mouth_name = view.findViewById(R.id.day_mouth_name);
            TextView week_name = view.findViewById(R.id.week_name);
            XUILinearLayout mouth_view = view.findViewById(R.id.day_mouth_name_view);
            // Only the inner container is tracked and receives clicks. The date tag is set on all
            // three views, and the click handler reads it from the container.
            topDaylist.add(mouth_view);

            mouth_name.setText(d);
            week_name.setText(weekStr);
            mouth_name.setTag(dayStr);
            week_name.setTag(dayStr);
            mouth_view.setTag(dayStr);
            // Today gets the primary color and days past the end day are greyed; other days keep
            // the layout's color. Before the first response nothing is greyed here.
            if (DateUtils.isToday(day)) {
                int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                mouth_name.setTextColor(color);
                week_name.setTextColor(color);
            } else {
                if (!canShowNextSoltPage(day)) {
                    int color = ContextCompat.getColor(getContext(), R.color.ColorC8);
                    mouth_name.setTextColor(color);
                    week_name.setTextColor(color);
                }
            }
            topDayViewContainer.addView(view);
            view.setLayoutParams(params);
        }
        addClickDay(topDaylist);
        // Selects the page's first day. Before the map is loaded this only changes highlight
        // colors.
        topDaylist.get(0).performClick();
        try {
            // Worked case: for nowDay D, pageNextDay becomes D+7 and pagePerDay D-1.
            Date nday = DateUtil.nDaysAfterToday(nowDate, LIMIT_DAY);
            pageNextDay = DateUtil.dateToStr(nday);
            Date pday = DateUtil.nDaysBeforeToday(nowDate, 1);
            pagePerDay = DateUtil.dateToStr(pday);

            int hideColor = ContextCompat.getColor(getContext(), R.color.ColorC8);
            int normalColor = ContextCompat.getColor(getContext(), R.color.grey_800);

            Drawable preDrawable = preImage.getDrawable();
            Drawable nextDrawable = nextImage.getDrawable();

            // Both arrows start at the normal tint on every refresh and are greyed below only as
            // needed.
            preDrawable.setTint(normalColor);
            nextDrawable.setTint(normalColor);

            // Before the first response only the back arrow is greyed. The forward arrow keeps its
            // normal tint even though nextSoltPage ignores clicks until then.
            if (apiTeacherSchedule == null) {
                preDrawable.setTint(hideColor);
            } else {
                preDrawable.setTint(canShowPreSoltPage(pday) ? normalColor : hideColor);
                nextDrawable.setTint(canShowNextSoltPage(nday) ? normalColor : hideColor);
            }

        } catch (Exception e) {
            // A failure while computing page bounds or tints is logged and the cells stay as
            // built; pageNextDay or pagePerDay may then keep values from the previous page.
            e.printStackTrace();
        }
    }

    /**
     * Gives every header cell one click handler that shares the same list, so one selection
     * repaints the whole row.
     */
    private void addClickDay(List<View> list) {
        for (View item : list) {
            item.setOnClickListener(view -> {
                String dayStr = view.getTag().toString();
                Date Date = DateUtil.strToDate(dayStr);
                // Days past the end day ignore clicks and leave the current selection as it was.
                if (!canShowNextSoltPage(Date)) {
                    return;
                }
                // Every cell's background and day-number color are reset first; the week label
                // keeps the color set during refresh.
                for (View viewForDay : list) {
                    String dayStr_ = viewForDay.getTag().toString();
                    Date date = DateUtil.strToDate(dayStr_);
                    TextView t = viewForDay.findViewById(R.id.day_mouth_name);
                    viewForDay.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    int resColor = R.color.dark;
                    if (DateUtils.isToday(date)) {
                        resColor = R.color.colorPrimary;
                    }
                    if (!canShowNextSoltPage(date)) {
                        resColor = R.color.ColorC8;
                    }
                    t.setTextColor(ContextCompat.getColor(getContext(), resColor));
                }
                TextView t = view.findViewById(R.id.day_mouth_name);
                // The clicked cell is then highlighted with the action bar color and white text.
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                t.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // The selected day comes from the map and may be null. Tags are rebuilt only once
                // a time slot exists, which needs a curriculum.
                if (teacherScheduleSoltMap != null) {
                    chooesDaysBean = teacherScheduleSoltMap.get(dayStr);
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
            });
        }
    }

    /**
     * Adapter created by initflowlayoutTimeSlot over the list from getTimeSolt.
     */
    private MyBaseAdapter adapter = null;
    /**
     * Curriculum in use. Its lesson time id goes into each schedule request and every TimeSolt,
     * and a chooser result is compared against it.
     */
    private Curriculum chooes = null;

    /**
     * Without a teacher nothing is loaded. With no shared curriculum a blocking dialog offers the
     * chooser or leaves the page.
     */
    private void initCurriculumView() {
        if (teacher != null) {
            Curriculum curriculum = getCanReseverCurriculumForTeacher(teacher);
            if (curriculum == null) {
                //没有与老师相同的课程可以预约
                showNoCommonCurriculumDialog();
            } else {
                //有相同的课程区设置课程表信息
                loadSchedule();
            }
            // Time slots are built only when a curriculum exists. Otherwise chooesTimeSolt stays
            // null and day selection leaves the tags alone until the chooser returns.
            if (curriculum != null) {
                chooes = curriculum;
                setCurriculumView(chooes);
                initflowlayoutTimeSlot();
            } else {
                Log.e("选择课程", "需要选择课程");
            }

        }
    }

    private void setCurriculumView(Curriculum chooes) {
    }


    /**
     * The teacher is passed as JSON; the chosen curriculum comes back through onFragmentResult
     * under the ChooesCurriculum request code.
     */
    private void openChooesCurriculumPage() {
        Bundle bundle = new Bundle();
        bundle.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        openPageForResult(ChooesCurriculum.class, bundle, ChooesCurriculum.REQUEST_CODE);
    }


    /**
     * chooesTimeSolt is the slot whose getList_time list feeds the tags. chooesTime is the tag
     * text the user picked, sent as from_time.
     */
    private TimeSolt chooesTimeSolt = null;
    private String chooesTime = null;


    /**
     * getTimeSolt must run first because it fills soltList. Index 4 is the last entry, the
     * "24"/"hours" slot, so the tags always come from it.
     */
    private void initflowlayoutTimeSlot() {
        adapter = new MyBaseAdapter(getContext(), getTimeSolt());
        chooesTimeSolt = soltList.get(4);
    }

    private int indexArea = -1;

    /**
     * A checked slot also becomes chooesTimeSolt. A checked slot gets white text on the blue
     * rounded background; an unchecked one gets grey text on the white background.
     */
    private void setSlotStatus(View v, TimeSolt ts) {
        if (ts.isCheck()) {
            chooesTimeSolt = ts;
        }
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_name.setTextColor(ContextCompat.getColor(getContext(),
                ts.isCheck() ? R.color.xui_config_color_white : R.color.grey_800));

        TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_time.setTextColor(ContextCompat.getColor(getContext(),
                ts.isCheck() == false ? R.color.grey_500 : R.color.xui_config_color_white));

        v.setBackground(ContextCompat.getDrawable(getContext(),
                ts.isCheck() ? R.drawable.bg_time_sole_rect_round_blue : R.drawable.bg_time_sole_rect_round_withe));
    }

    /**
     * Builds five fixed slots, with only the first checked. It reads chooes, so it needs a
     * curriculum.
     */
    private List getTimeSolt() {
        indexArea = 0;
        soltList = new ArrayList<>();
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Before),
                "06:00-11:30", true, 12, 24, chooes.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_After),
                "12:00-17:30", false, 24, 36, chooes.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Evening),
                "18:00-20:30", false, 36, 42, chooes.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Night),
                "21:00-05:30", false, 42, 60, chooes.getLesson_time_id()));
        soltList.add(new TimeSolt("24",
                "hours", false, 0, 48, chooes.getLesson_time_id()));
        return soltList;
    }

    /**
     * Adapter over the slot list. Only the slot at position i sets the look and check state of its
     * own row.
     */
    public class MyBaseAdapter extends BaseAdapter {
        public List<TimeSolt> list;
        private final LayoutInflater mInflater;

        public MyBaseAdapter(Context context, List<TimeSolt> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int i) {
            return list.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * A recycled view is returned unchanged, so a row is bound and styled only when it is
         * first inflated.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.mInflater.inflate((int) R.layout.item_teacher_schedule_solt, (ViewGroup) null);
                TimeSolt ls = list.get(i);
                boolean check = list.get(i).isCheck();
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                AutoFitTextView tv_time = (AutoFitTextView) view.findViewById(R.id.tv_time);
                tv_name.setText(ls.getName());
                tv_time.setText(ls.getSolt());
                tv_name.setSelected(check);
                tv_time.setSelected(check);
                view.setSelected(check);
                setSlotStatus(view, ls);
            }
            return view;
        }
    }

    /**
     * Shows tags with no day attached.
     */
    private void initSingleFlowTagLayout(List<String> list) {
        initSingleFlowTagLayout(list, null);
    }

    /**
     * Each call builds a fresh tag adapter for the given day and hands it the reserved start
     * times, so a rebuild always reflects the current resereTime.
     */
    private void initSingleFlowTagLayout(List<String> list, ApiTeacherSchedule.DaysBean chooes_daysBean) {
        tagAdapter = new ScheduleFlowTagAdapter(getContext(), chooes_daysBean);
        //已经预约的时间段赋值
        tagAdapter.setReserveLesson(resereTime);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        // single-select mode
        flowlayoutSingleSelect.setTagCheckedMode(1);
        // Stores the text of the first selected tag. chooesTime is kept across rebuilds and
        // cleared only after a successful reservation.
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            chooesTime = String.valueOf(parent.getAdapter().getItem((Integer) selectedList.get(0)));
        });
        flowlayoutSingleSelect.setItems(list);
        View childView = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        childView.setEnabled(false);
    }


    /**
     * Returns the first of the student's common curricula whose code the teacher offers. For
     * example, with student codes [A, B] and teacher codes [B], it returns B after one log line
     * for A; with no match it returns null.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        Student student = SettingUtils.getStudent();
        List<Curriculum> list = student.getCommon_curriculum_ids();
        List<String> listCode = teacher.getAvailable_curriculum_codes();
        Curriculum curriculum = null;
        for (Curriculum curriculum1 : list) {
            String code = curriculum1.getCode();
            if (listCode.contains(code)) {
                curriculum = curriculum1;
                break;
            }
            Log.e("xxxx", " no existed");
        }
        return curriculum;
    }


    /**
     * The dialog cannot be cancelled, so the user must either open the chooser or leave the page.
     */
    private void showNoCommonCurriculumDialog() {
        int negativeColor = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .content(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .cancelable(false)
                .negativeColor(negativeColor)
                .onPositive((dialog, action) -> {
                    openChooesCurriculumPage();
                    dialog.dismiss();
                })
                .onNegative((dialog, action) -> {
                    popToBack();
                    dialog.dismiss();
                })
                .show();

    }

    /**
     * The confirm image can be dragged; only a tap (onClick) starts a reservation.
     */
    private void initDragimgClick() {
        OnDragTouchListener listener = new OnDragTouchListener(false);
        listener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(int left, int top) {
            }

            @Override
            public void onClick() {
                // A date and a time are both required, and both cases show the same toast.
                // chooesDaysBean is set by the day selected in the header row.
                if (chooesDaysBean == null) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                if (chooesTime == null) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                //提交数据
                ReserveData reserveData = new ReserveData();
                reserveData.setCurriculum(chooes);
                reserveData.setTeacher(teacher);
                reserveData.setDate(chooesDaysBean.getDate());
                reserveData.setFrom_time(chooesTime);
                // The server is asked first whether this day, time, teacher and curriculum can be
                // booked; the actual booking happens later in reservePost.
                canReserveLesson(reserveData);
            }
        });
        findViewById(R.id.img_schedule_sure).setOnTouchListener(listener);
    }

    /**
     * No date_from is sent, so the server picks the start, and SetScheduleLisData then selects the
     * day flagged as today.
     */
    private void loadSchedule() {
        loadSchedule(null);
    }

    private void loadSchedule(String fromDay) {
        hideLoading();
        showLoading();
        HttpParams mParams = new HttpParams();
        // teacher must be non-null here; initCurriculumView guards the first call, and paging only
        // starts after a response exists.
        mParams.put("teacher_id", teacher.getId());
        if (chooes != null) {
            mParams.put("lesson_time_id", chooes.getLesson_time_id());
        }
        if (fromDay != null) {
            mParams.put("date_from", fromDay);
        }
        // Asks for LIMIT_DAY days so one response covers exactly one header page.
        mParams.put("days", LIMIT_DAY);
        TipCallBack<ApiTeacherSchedule> callBack = new TipCallBack<ApiTeacherSchedule>() {
            @Override
            public void onSuccess(ApiTeacherSchedule res) {
                NewTeacherSchedule.this.hideLoading();
                apiTeacherSchedule = res;
                // The first response creates the list and map; later ones append to the list and
                // merge into the map by date.
                if (teacherScheduleSoltList == null) {
                    teacherScheduleSoltList = res.getDays();
                    teacherScheduleSoltMap = new HashMap<>();
                    for (ApiTeacherSchedule.DaysBean daysBean : teacherScheduleSoltList) {
                        teacherScheduleSoltMap.put(daysBean.getDate(), daysBean);
                    }
                } else {
                    List<ApiTeacherSchedule.DaysBean> list = res.getDays();
                    teacherScheduleSoltList.addAll(list);
                    for (ApiTeacherSchedule.DaysBean daysBean : list) {
                        teacherScheduleSoltMap.put(daysBean.getDate(), daysBean);
                    }
                }
                SetScheduleLisData(teacherScheduleSoltList, fromDay);
                // Clicks the first cell of whatever page is shown now, which resolves
                // chooesDaysBean from the freshly merged map.
                topDaylist.get(0).performClick();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                NewTeacherSchedule.this.hideLoading();
            }
        };
        // The request handle is kept in the base class field.
        disposable = Api.getTeacherSchedule(callBack, mParams);
    }

    /**
     * With no fromDay the day flagged as today is selected; with a fromDay the day with that exact
     * date is selected. If several days match, the last one wins. Unlike the today branch, the
     * fromDay branch needs chooesTimeSolt to be non-null.
     */
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> list, String fromDay) {
        if (list.size() > 0) {
            ApiTeacherSchedule.DaysBean bean = list.get(0);
            ApiTeacherSchedule.DaysBean bean1 = list.get(list.size() - 1);
            ApiTeacherSchedule.DaysBean activityFristDay = null;
            for (ApiTeacherSchedule.DaysBean daysBean : list) {
                if (daysBean.getInvalid() != 1) {
                    if (activityFristDay == null) {
                        activityFristDay = daysBean;
                    }
                }
                if (fromDay == null && daysBean.getToday() == 1) {
                    chooesDaysBean = daysBean;
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
                if (fromDay != null && fromDay.equals(daysBean.getDate())) {
                    chooesDaysBean = daysBean;
                    initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                }
            }
        }
    }

    /**
     * Variant that always selects the day flagged as today, and rebuilds tags only when a time
     * slot exists.
     */
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> list) {
        if (list.size() > 0) {
            ApiTeacherSchedule.DaysBean bean = list.get(0);
            ApiTeacherSchedule.DaysBean bean1 = list.get(list.size() - 1);
            ApiTeacherSchedule.DaysBean activityFristDay = null;
            for (ApiTeacherSchedule.DaysBean daysBean : list) {
                if (daysBean.getInvalid() != 1) {
                    if (activityFristDay == null) {
                        activityFristDay = daysBean;
                    }
                }
                if (daysBean.getToday() == 1) {
                    chooesDaysBean = daysBean;
                    if (chooesTimeSolt != null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
            }
        }
    }


    /**
     * Any exception is swallowed, including the one thrown when data is null, so a cancelled
     * chooser leaves the page unchanged.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        try {
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                String str = data.getStringExtra("Curriculum");
                Gson gson = new Gson();
                if (str != null) {
                    Curriculum newchooes = gson.fromJson(str, Curriculum.class);
                    // Worked case: with the current lesson time id 1 and the new one 2, the slots
                    // are rebuilt and the schedule reloaded. If the id is 1 in both, only the
                    // curriculum object is swapped.
                    if (chooes == null || chooes.getLesson_time_id() != newchooes.getLesson_time_id()) {
                        //请求新课程的课表
                        chooes = newchooes;
                        setCurriculumView(chooes);
                        initflowlayoutTimeSlot();
                        // The caches are cleared so the next response starts a new list instead of
                        // appending days for another lesson time id.
                        teacherScheduleSoltList = null;
                        teacherScheduleSoltMap = null;
                        loadSchedule();
                    } else {
                        chooes = newchooes;
                        setCurriculumView(chooes);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Days per header page and per request; the paging arithmetic steps by this value.
     */
    public final int LIMIT_DAY = 7;

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Reacts only to user clicks. The map must already be loaded here, or the lookup throws.
        if (isClick) {
            chooesCalendar = calendar;
            chooesDaysBean = teacherScheduleSoltMap.get(getDate(calendar));
            if (chooesTimeSolt != null) {
                initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
            }
        }
    }

    /**
     * Zero-pads month and day to build the map key; for example month 3 and day 5 become "03" and
     * "05".
     */
    @SuppressLint("DefaultLocale")
    private String getDate(Calendar calendar) {
        return calendar.getYear() + "-"
                + String.format("%02d", calendar.getMonth()) + "-"
                + String.format("%02d", calendar.getDay());
    }

    /**
     * Start times reserved in this screen. Entries are only ever added, and every tag rebuild
     * passes them to the tag adapter.
     */
    public ArrayList<String> resereTime = new ArrayList<>();

    /**
     * Rebuilds the tags with the same items and day, so the new reservation shows up at once.
     */
    private void addReserveLesson(Lesson l) {
        resereTime.add(l.getStart_time());
        initSingleFlowTagLayout(tagAdapter.getItems(), tagAdapter.getDaysBean());
    }


    /**
     * Loading stays visible until the confirm dialog is up or the request fails.
     */
    private void canReserveLesson(ReserveData reserveData) {
        showLoading2();
        TipCallBack<CanReserveData> callBack = new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData res) {
                //弹出预约对话框
                showReserveDialog(reserveData, res);
                // Timer
                new CountDownTimer(100, 100) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        NewTeacherSchedule.this.hideLoading();
                    }
                }.start();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                NewTeacherSchedule.this.hideLoading();
            }
        };
        Api.reservePay(callBack, reserveData.getMap());
    }


    /**
     * Exceptions while showing or wiring the dialog are swallowed; the dialog object is returned
     * either way.
     */
    private ShowReserveDialog showReserveDialog(ReserveData reserveData, CanReserveData res) {
        ShowReserveDialog showReserveDialog = new ShowReserveDialog();
        try {
            showReserveDialog.showDialog(getContext(), reserveData, res);
            showReserveDialog.getDialog().findViewById(R.id.s_button).setOnClickListener(view -> {
                reservePost(showReserveDialog);
            });
        } catch (Exception e) {
        }
        return showReserveDialog;
    }

    /**
     * The point string, the student and the reserve data all come from the confirm dialog, so they
     * match what the user confirmed.
     */
    private void reservePost(ShowReserveDialog dialog) {
        ApiLoginStudent student = dialog.getStudent();
        String finalStudentPoint = dialog.getStudentPoint();
        ReserveData reserveData = dialog.getReserveData();
        TipCallBack<ApiReserveData> callBack = new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData res) {
                // The stored login student takes the dialog's point value, and the API base URL is
                // rebuilt from the student's domain with a trailing slash.
                student.getStudent().setPoints(finalStudentPoint);
                SettingUtils.setLoginStudent(student);
                SettingUtils.setApiURL(student.getDomain() + "/");
                NormalReserveFragment.addLessonForDay(res);
                Lesson l = new Lesson();
                l.setId(res.getId());
                l.setTeacher(reserveData.getTeacher());
                l.setStart_date(res.getDate());
                // Start and end join the date and time with a space; this start string is what
                // resereTime stores.
                l.setStart_time(res.getDate() + " " + res.getTime_from());
                l.setEnd_time(res.getDate() + " " + res.getTime_to());
                l.setCurriculum(reserveData.getCurriculum());
                l.setTime_to(res.getTime_to());
                l.setTime_from(res.getTime_from());
                adjsutViewForReseverOk(finalStudentPoint, l, reserveData);
                dialog.getDialog().dismiss();
                NewTeacherSchedule.this.hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                NewTeacherSchedule.this.hideLoading();
            }
        };
        showLoading2();
        Api.lessonReserve(callBack, dialog.getReserveData().getMap());
    }

    /**
     * Clearing chooesTime forces a new time pick for the next booking. Any exception skips the
     * remaining steps without notice.
     */
    private void adjsutViewForReseverOk(String studentPoint, Lesson l, ReserveData reserveData) {
        try {
            chooesTime = null;
            addReserveLesson(l);
            //弹出预约对话框
            showReserveOkDialog(studentPoint, l, reserveData);
            MainActivity.getInstance().addMainLesson(l);
        } catch (Exception e) {

        }
    }


    /**
     * The calendar reminder is added before the dialog, so if adding it throws, the dialog is not
     * shown.
     */
    private ReserveOkDialog showReserveOkDialog(String studentPoint, Lesson l, ReserveData reserveData) {
        ReserveOkDialog reserveOkDialog = new ReserveOkDialog();
        try {
            UtilCalendarProvider.addCalendarRemind(getContext(), l, SettingUtils.getStudent());
            Dialog dialog = reserveOkDialog.setStudentPoint(studentPoint)
                    .setLesson(l)
                    .setReserveData(reserveData)
                    .showDialog(getContext());
            // One handler serves all four buttons; each path dismisses the dialog, and two of them
            // first open a lesson page.
            View.OnClickListener clilck = view -> {
                switch (view.getId()) {
                    case R.id.bt_close:
                        dialog.dismiss();
                        break;
                    case R.id.show_lesson:
                        openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(l));
                        dialog.dismiss();
                        break;
                    case R.id.lesson_request:
                        Bundle bundle = new Bundle();
                        bundle.putString(LessonRequestFragment.PARAMS_KEY, JsonUtil.toJson(l));
                        openPageForResult(LessonRequestFragment.class, bundle, 200);
                        dialog.dismiss();
                        break;
                    case R.id.go_reserve:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            };
            dialog.findViewById(R.id.bt_close).setOnClickListener(clilck);
            dialog.findViewById(R.id.show_lesson).setOnClickListener(clilck);
            dialog.findViewById(R.id.lesson_request).setOnClickListener(clilck);
            dialog.findViewById(R.id.go_reserve).setOnClickListener(clilck);
        } catch (Exception e) {

        }
        return reserveOkDialog;
    }


    /**
     * Static references are dropped so the activity and fragment are not held after this fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        baseFragment = null;
    }
}
