/*
 * Builds and drives a bottom dialog in which a student picks a day and a start time for a lesson
 * with one teacher, then runs the reservation flow. Construction inflates the layout and binds
 * views. show() first lets the FTL and subscription gate dialogs stop it, then picks a curriculum,
 * derives the time slot and requests the teacher's schedule. The first schedule response rebuilds
 * the header row to cover every returned day, splits those days into runs of seven in searchSpan
 * and keys them by date; later responses are appended. Day clicks, tag selection and the draggable
 * confirm button all read and write the shared chooes* fields, and a confirmed choice passes
 * through a can-pay check, ShowReserveDialog and a success dialog.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.LessonPayType;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.common.MyScheduleData;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.NormalReserveAIFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialog;
import com.torretix.online.fragment.schedule.TimeSolt;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.dialog.CustomizeDialog;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves the teacher given at construction, and its selection state is kept across
 * show() calls.
 */
public class DialogTeacherSchedule {

    Dialog dialog;

    /**
     * Number of days asked for when no run size is known, and the number of header cells
     * initSchedulePage draws.
     */
    final int LIMIT_DAY = 7;


    Context context;

    Teacher teacher = null;

    BaseFragment baseFragment = null;

    View.OnClickListener click = null;

    private boolean showFtlDialogOver = false;

    /**
     * Every DaysBean received so far, in arrival order. It is null until the first response, and
     * loadSchedule uses that null to decide whether to rebuild the header row.
     */
    private List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    /**
     * Same beans keyed by their date string; day clicks use it to decide whether a day must be
     * fetched first, and a later bean for the same date replaces the earlier one.
     */
    private Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;
    /**
     * Bean of the selected day that the time tags are built against; it may be null while that
     * day's run is still loading.
     */
    private ApiTeacherSchedule.DaysBean chooesDaysBean = null;
    /**
     * Latest schedule response; its end day limits which headers can be selected, and while it is
     * null every date counts as selectable.
     */
    ApiTeacherSchedule apiTeacherSchedule = null;

    private Curriculum chooesCurriculum = null;

    /**
     * Time slot whose list of times fills the tag layout; initflowlayoutTimeSlot always sets the
     * fifth slot.
     */
    private TimeSolt chooesTimeSolt = null;

    /**
     * Start time picked in the tag layout; it is reset to null on every day change, so a time
     * picked for one day is never sent with another day.
     */
    private String chooesTime = null;

    /**
     * Selected day as its header tag string, set by the day click handler.
     */
    private String chooesDate = null;


    private LinearLayout changeCurriculum = null;


    FlowTagLayout flowlayoutSingleSelect;

    private RadiusImageView teacherImage = null;
    private TextView tvTeacherName = null;
    private TextView tvCurriculumName = null;

    private TextView tvCurriculumMin = null;




    /**
     * Clickable day_view of each header cell in display order; each carries its date string as
     * tag, which refreshFlowlayoutSingleSelect reads back.
     */
    List<View> topDaylist;



    LinearLayout topDayViewContainer;
    private HorizontalScrollView scrollView;

    ImageView preImage;
    ImageView nextImage;

    ImageView imgScheduleSure;

    /**
     * Header dates grouped into consecutive runs of at most seven by refreshSchedulePage(String,
     * String); getFromDayList uses them to fetch a whole run when an unloaded day is clicked.
     */
    List<List> searchSpan = new ArrayList<>();

    /**
     * Pending schedule request, disposed in close(); only the most recent request is held.
     */
    public Disposable disposable = null;

    /**
     * Builds the dialog and binds its views at once, but nothing is shown or loaded until show().
     */
    public DialogTeacherSchedule(Context context, BaseFragment baseFragment, Teacher teacher) {
        super();
        this.context = context;
        this.teacher = teacher;
        this.baseFragment = baseFragment;
        creatDialog(context, teacher);
    }

    public View.OnClickListener getClick() {
        return click;
    }

    /**
     * Listener called with the confirm button's view once a confirm tap passes the date and time
     * checks.
     */
    public void setClick(View.OnClickListener click) {
        this.click = click;
    }




    /**
     * Chooses which loaded day drives the time tags. With no requested day, the bean flagged today
     * == 1 is chosen; with a requested day, the bean whose date equals it is chosen. The tag
     * layout is then rebuilt from chooesTimeSolt, so initflowlayoutTimeSlot has to run before any
     * schedule load. An empty list changes nothing.
     */
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> scheduleLisData, String chooesDay) {
        if (scheduleLisData.size() > 0) {
            ApiTeacherSchedule.DaysBean start = scheduleLisData.get(0);
            ApiTeacherSchedule.DaysBean end = scheduleLisData.get(scheduleLisData.size() - 1);


            ApiTeacherSchedule.DaysBean todayDayBean = null;


            for (ApiTeacherSchedule.DaysBean dayBean : scheduleLisData) {
                if (!dayBean.getInvalid().equals("1")) {
                    if (todayDayBean == null) {
                        todayDayBean = dayBean;
                    }
                }
                if (chooesDay==null && dayBean.getToday() == 1) {
                    chooesDaysBean = dayBean;
                    if(chooesTimeSolt!=null){
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }
                }
                if (chooesDay != null && chooesDay.equals(dayBean.getDate())) {
                    chooesDaysBean = dayBean;
                    initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                }
            }
        }
    }



    /**
     * Attaches the selection handler to every header cell. A click on a date after the schedule's
     * end day is ignored. Otherwise all cells get their default colours back, the clicked one is
     * highlighted and the time choice is cleared. Once any schedule has arrived, the day's bean is
     * looked up and fetched when it is missing.
     */
    private void addClickDay(List<View> topDaylist) {

        for (View dayviewContrian : topDaylist) {
            dayviewContrian.setOnClickListener(v -> {

                // Dates are read from the tag that initHeaderDays put on day_mouth_name_view, in
                // the same string form used as keys of teacherScheduleSoltMap.
                View dayVeiw = v.findViewById(R.id.day_mouth_name_view);
                String chooesDay = dayVeiw.getTag().toString();
                if (chooesDate == chooesDay) {
                    return;
                }


                if(!canShowNextSoltPage(DateUtil.strToDate(chooesDay))){
                    return;
                }

                // Reset pass uses the colour rules of initHeaderDays, except that here the
                // beyond-end grey overrides today's colour, because both checks run one after the
                // other.
                for (View btn : topDaylist) {
                    int defTextCor = R.color.dark;
                    View dvwcontentVw = btn.findViewById(R.id.day_mouth_name_view);


                    Date day = DateUtil.strToDate(dvwcontentVw.getTag().toString());
                    TextView weekView = dvwcontentVw.findViewById(R.id.day_mouth_name);


                    dvwcontentVw.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                    if (DateUtils.isToday(day)) {
                        defTextCor = R.color.colorPrimary;
                    }

                    if(!canShowNextSoltPage(day)){
                        defTextCor = R.color.ColorC8;
                    }


                    weekView.setTextColor(ContextCompat.getColor(context, defTextCor));
                }
                TextView weekView = dayviewContrian.findViewById(R.id.day_mouth_name);
                v.findViewById(R.id.day_mouth_name_view).setBackgroundColor(ContextCompat.getColor(context, R.color.xpage_actionbar_color));

                weekView.setTextColor(ContextCompat.getColor(context, R.color.white));

                // Before the first schedule response the map is null. The click made by the header
                // rebuild then only highlights and records the day, and the load that caused the
                // rebuild selects the day itself.
                chooesDate = chooesDay;
                chooesTime = null;
                if (teacherScheduleSoltMap != null) {

                    chooesDaysBean = teacherScheduleSoltMap.get(chooesDay);
                    if (chooesDaysBean == null) {
                        // A missing bean means the day's run was not fetched. Example: with runs
                        // d0 to d6 and d7 to d9, clicking d8 requests three days from d7 and
                        // selects d8. A day outside every run gets a seven-day request starting at
                        // itself.
                        List fromList = getFromDayList(chooesDay);
                        if (fromList != null) {
                            loadSchedule(fromList.get(0).toString(), fromList.size(), chooesDay);
                        } else {
                            loadSchedule(chooesDay);
                        }
                    }
                    // chooesDaysBean may still be null here while the fetch runs; the tags are
                    // built now and rebuilt by SetScheduleLisData when the response arrives.
                    if(chooesTimeSolt!=null) {
                        initSingleFlowTagLayout(chooesTimeSolt.getList_time(), chooesDaysBean);
                    }

                }


            });

        }


    }

    /**
     * Returns the first run in searchSpan that contains the date string, or null; matching uses
     * equals on the stored strings.
     */
    private List getFromDayList(String firstDay) {
        for (List sub : searchSpan) {
            for (Object month : sub) {
                if (firstDay.equals(month)) {
                    return sub;

                }

            }
        }
        return null;
    }


    /**
     * Routes the page arrows bound in initDialogView to a one-page scroll of the header row.
     */
    @SingleClick
    public void _onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_month:
                preSoltPage();
                break;
            case R.id.next_month:
                nextSoltPage();
                break;
            default:
                break;

        }

    }


    /**
     * Opens the curriculum picker for a result, passing the teacher as JSON under
     * ChooesCurriculum.PARAMS_KEY. The result goes to baseFragment with
     * ChooesCurriculum.REQUEST_CODE, not to this dialog.
     */
    @SingleClick
    private void openChooesCurriculumPage(View v) {
        Bundle b = new Bundle();
        b.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        baseFragment.openPageForResult(true, PageConfig.getPageInfo(ChooesCurriculum.class).getName(), b, PageConfig.getPageInfo(ChooesCurriculum.class).getAnim(), ChooesCurriculum.REQUEST_CODE);
    }


    /**
     * Counts lessons per start date. Example: lessons starting on A, A and B give {A=2, B=1}; an
     * empty list gives an empty map.
     */
    private Map<String, Integer> getLessonForDayMap(List<Lesson> listLesson) {
        Map<String, Integer> lessonForDay = new ArrayMap<>();
        for (Lesson lesson : listLesson) {
            String date = lesson.getStart_date();
            if (lessonForDay.containsKey(date)) {
                lessonForDay.put(date, lessonForDay.get(date) + 1);

            } else {
                lessonForDay.put(date, 1);
            }

        }
        return lessonForDay;
    }


    /**
     * Recreated for each day the tags are built for; addReserveLesson and
     * refreshFlowlayoutSingleSelect act on whichever adapter is current.
     */
    private ScheduleFlowTagAdapter tagAdapter;

    /**
     * Rebuilds the time tags for one day. A fresh adapter gets the day bean, the times reserved in
     * this dialog and the student's lessons. The layout is put in single-select mode, and each
     * selection stores the string of the picked item in chooesTime. The items go to both the
     * layout and the adapter before the redraw.
     */
    private void initSingleFlowTagLayout(List<String> dataList, ApiTeacherSchedule.DaysBean daysBean) {
        tagAdapter = new ScheduleFlowTagAdapter(context, daysBean);

        tagAdapter.setReserveLesson(resereTime);
        tagAdapter.setListLesson(MyScheduleData.getLessonList());
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        // 设置模式为单选模式
        flowlayoutSingleSelect.setTagCheckedMode(1);
        // 设置点击事件
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {

            chooesTime = String.valueOf(parent.getAdapter().getItem(selectedList.get(0)));

        });

        flowlayoutSingleSelect.setItems(dataList);
        tagAdapter.setItems(dataList);
        tagAdapter.getView(0, null, flowlayoutSingleSelect).setEnabled(false);
        refreshFlowlayoutSingleSelect();
    }

    /**
     * 获取学生可预约的日期数据
     */
    private void getStudentCanReserveDay() {
        // When MyScheduleData.notOverTime(10) returns true, the request is skipped and the tags
        // are redrawn from what MyScheduleData already holds; otherwise the fetched data is stored
        // there first.
        if (MyScheduleData.notOverTime(10)) {
            refreshFlowlayoutSingleSelect();
            return;
        }
        Api.getStudentCanReserveDay(new TipCallBack<ApiCanReserveData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ApiCanReserveData response) {

                MyScheduleData.setReserveData(response);
                refreshFlowlayoutSingleSelect();

            }
        }, ApiParams.getNullParams());
    }

    /**
     * Rebuilds the slot list for the current curriculum and selects index 4, the slot labelled 24.
     */
    private void initflowlayoutTimeSlot() {
        getTimeSolt();
        chooesTimeSolt = soltList.get(4);
    }


    private List<TimeSolt> soltList;


    private int indexArea = -1;

    /**
     * Builds five slots, each given the chosen curriculum's lesson_time_id, so chooesCurriculum
     * must already be set.
     */
    private List getTimeSolt() {
        indexArea = 0;
        soltList = new ArrayList<>();
        int lessonTimeType = chooesCurriculum.getLesson_time_id();

        soltList.add(new TimeSolt(context.getString(R.string.VT_TeahcerSchedule_Before), "06:00-11:30", true, 12, 24, lessonTimeType));
        soltList.add(new TimeSolt(context.getString(R.string.VT_TeahcerSchedule_After), "12:00-17:30", false, 24, 36, lessonTimeType));
        soltList.add(new TimeSolt(context.getString(R.string.VT_TeahcerSchedule_Evening), "18:00-20:30", false, 36, 42, lessonTimeType));
        soltList.add(new TimeSolt(context.getString(R.string.VT_TeahcerSchedule_Night), "21:00-05:30", false, 42, 60, lessonTimeType));
        soltList.add(new TimeSolt("24", "hours", false, 0, 48, lessonTimeType));

        return soltList;
    }



    /**
     * 初始化老师单周日程安排
     */
    private void initSchedulePage(String nowDay) {
        // Draws seven header cells starting at nowDay and then clicks the first one, so that day
        // is selected just as if it had been tapped.
        topDaylist = new ArrayList<>();
        Date now = DateUtil.strToDate(nowDay);
        LayoutInflater inflater = LayoutInflater.from(context);

        topDayViewContainer.removeAllViews();

        // Each cell gets one seventh of the screen width less 90dp, in integer pixels. Example:
        // 1080 px wide at density 3 gives (1080 - 270) / 7 = 115 px.
        int width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(90f)) / 7;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        for (int i = 0; i < LIMIT_DAY; i++) {

            initHeaderDays(now, inflater, layoutParams, i);
        }
        addClickDay(topDaylist);
        topDaylist.get(0).performClick();

    }


    /**
     * 创建单日表头视图
     */
    private void initHeaderDays(Date nowSoltPage, LayoutInflater inflater, LinearLayout.LayoutParams layoutParams, int i) {

        XUILinearLayout weekViewLinear = null;
        // The cell date is offset i days from the given start, not from today. Its date string is
        // set as tag on the clickable container and on the inner views, so click handling and
        // badge updates can read it back.
        View v = inflater.inflate(R.layout.item_dayview, null);
        Date mouth = DateUtil.nDaysAfterToday(nowSoltPage, i);
        //日期
        String dayView = DateUtil.dateToStr(mouth);
        //第30日
        String weekNmd = String.format(Locale.ROOT, "%02d", DateUtils.getDayOfMonth(mouth));
        // 星期
        String weekWeek = DateUtil.getWeekStr(context, DateUtils.getWeekIndex(mouth));
        TextView weekNumberView = v.findViewById(R.id.day_mouth_name);
        TextView weekday = v.findViewById(R.id.week_name);
        weekViewLinear = v.findViewById(R.id.day_mouth_name_view);

        LinearLayout daViewLinear = v.findViewById(R.id.day_view);


        daViewLinear.setTag(dayView);

        topDaylist.add(daViewLinear);
        int def = R.color.dark;
        weekNumberView.setText(weekNmd);
        weekday.setText(weekWeek);
        weekNumberView.setTag(dayView);
        weekday.setTag(dayView);

        weekViewLinear.setTag(dayView);
        // Today's colour takes precedence over the grey used for dates after the schedule's end
        // day; other cells keep the layout's colours.
        if (DateUtils.isToday(mouth)) {
            def = R.color.colorPrimary;
            weekNumberView.setTextColor(ContextCompat.getColor(context, def));
            weekday.setTextColor(ContextCompat.getColor(context, def));
        } else if (!canShowNextSoltPage(mouth)) {
            def = R.color.ColorC8;
            weekNumberView.setTextColor(ContextCompat.getColor(context, def));
            weekday.setTextColor(ContextCompat.getColor(context, def));

        }
        topDayViewContainer.addView(v);
        v.setLayoutParams(layoutParams);
    }


    /**
     * 向前滑动
     */
    private void preSoltPage() {
        // Moves left by the width of seven cells and stops at 0. Example: scrollX 300 with a page
        // width of 810 would give -510, so it scrolls to 0.
        int windowWidth = DensityUtils.getScreenWidth();
        int pagewidth = windowWidth - DensityUtils.dp2px(90f);

        int scrollX = scrollView.getScrollX();
        scrollX -= pagewidth;
        if (scrollX < 0) {
            scrollX = 0;
        }
        scrollView.scrollTo(scrollX, 0);

    }

    private void nextSoltPage() {

        int windowWidth = DensityUtils.getScreenWidth();
        int pagewidth = windowWidth - DensityUtils.dp2px(90f);

        // Moves right by the same page width that preSoltPage uses.
        scrollView.scrollTo(scrollView.getScrollX() + pagewidth, 0);
    }

    /**
     * Disposes the pending schedule request before cancelling the dialog, so its callback no
     * longer runs after close. Any exception is printed and the dialog is still returned.
     */
    public Dialog close() {
        try {
            if (disposable != null) {
                disposable.dispose();
            }
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示
     */
    public Dialog show() {
        try {

            // Returns null without showing the schedule when either gate dialog is shown instead,
            // so callers must handle null.
            if (showFtlDialog()) {
                return null;
            }
            if (showNoActiveSubscriptionAndTicket()) {
                return null;
            }


            // The header row is rebuilt from today only when the dialog is not already visible;
            // the curriculum choice, schedule load and confirm handler below run on every call.
            if (!dialog.isShowing()) {
                refreshSchedulePage();
                dialog.show();
            }

            getStudentCanReserveDay();
            initCurriculumView();

            initDragimgClick();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 以今天为起点刷新日历
     */
    private void refreshSchedulePage() {
        // Formats today as yyyy-MM-dd in the default locale and rebuilds the seven-day header from
        // it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = DateUtils.getNowString(formatter);
        initSchedulePage(nowDay);
    }

    /**
     * 选出可预约的课程并加载日程
     */
    private void initCurriculumView() {
        // A curriculum chosen earlier is kept. Otherwise the first common curriculum this teacher
        // offers is used; without one, the student is asked to pick one and no schedule is loaded.
        if (teacher != null) {
            Curriculum commonCurriculum = chooesCurriculum;
            if (commonCurriculum == null) {

                commonCurriculum = getCanReseverCurriculumForTeacher(teacher);
            }
            if (commonCurriculum == null) {

                showNoCommonCurriculumDialog();
            } else {
                this.chooesCurriculum = commonCurriculum;
                setCurriculumView(commonCurriculum);

                initflowlayoutTimeSlot();
                loadSchedule();
            }
        }
    }

    /**
     * Scans the student's common curricula in their stored order and returns the first whose code
     * is among the teacher's available codes. Example: common [X, Y] and teacher codes [Y, X]
     * return X.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        List<Curriculum> commonList = SettingUtils.getStudent().getCommonCurriculumIds();

        List<String> teacherCodeList = teacher.getAvailableCurriculumCodes();
        for (Curriculum curriculum : commonList) {
            if (teacherCodeList.contains(curriculum.getCode())) {
                return curriculum;
            }
        }
        return null;
    }

    /**
     * Prompt that can't be cancelled. Confirming opens the curriculum picker; cancelling only
     * closes the prompt and leaves the schedule unloaded.
     */
    private void showNoCommonCurriculumDialog() {
        int positive = ContextCompat.getColor(context, R.color.grey_400);
        new MaterialDialog.Builder(context)
                .content(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .cancelable(false)
                .negativeColor(positive)
                .onPositive((dia, which) -> {
                    openChooesCurriculumPage(dia.getView());
                    dia.dismiss();
                })
                .onNegative((dia, which) -> {
                    dia.dismiss();
                }).show();
    }

    /**
     * 切换课程
     */
    public Dialog changeCurriculum(Curriculum chooesCurriculum) {
        // Time slots and schedule depend only on lesson_time_id, so a curriculum with the same id
        // only updates the labels. A different id rebuilds the slots, empties the loaded days and
        // reloads the run that holds the chosen date. The default seven days are loaded when no
        // date is chosen or the date lies in no run.
        if (this.chooesCurriculum != null && this.chooesCurriculum.getLesson_time_id() == chooesCurriculum.getLesson_time_id()) {
            this.chooesCurriculum = chooesCurriculum;
            setCurriculumView(chooesCurriculum);
        } else {
            this.chooesCurriculum = chooesCurriculum;
            setCurriculumView(chooesCurriculum);
            initflowlayoutTimeSlot();
            if (teacherScheduleSoltList != null) {
                // Clearing keeps both collections non-null, so the reload takes the append branch
                // in loadSchedule and the existing header row and runs are kept.
                teacherScheduleSoltList.clear();
                teacherScheduleSoltMap.clear();
            }
            List fromList = chooesDate == null ? null : getFromDayList(chooesDate);
            if (fromList != null) {
                loadSchedule(fromList.get(0).toString(), fromList.size(), chooesDate);
            } else {
                loadSchedule();
            }
        }
        return dialog;
    }

    /**
     * 可拖动的确认按钮的点击处理
     */
    private void initDragimgClick() {

        // The listener tells drags from taps; only a tap reaches onClick, and a drag triggers
        // nothing here.
        DialogOnDragTouchListener imgDragOnTouchListener = new DialogOnDragTouchListener(false);

        imgDragOnTouchListener.setOnDraggableClickListener(new DialogOnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(int dx, int dy) {
            }

            @Override
            public void onClick(View view) {


                // Both checks show the same select-date message.
                if (chooesDate == null) {
                    ToastUtils.toast(context.getString(R.string.VT_TeahcerSchedule_SelectDate));
                    return;
                }
                if (chooesTime == null) {
                    ToastUtils.toast(context.getString(R.string.VT_TeahcerSchedule_SelectDate));
                    return;
                }

                ReserveData reserveData = new ReserveData();

                reserveData.setCurriculum(chooesCurriculum);
                reserveData.setTeacher(teacher);
                reserveData.setDate(chooesDate);
                reserveData.setFromTime(chooesTime);
                // The can-pay check runs asynchronously, so the external listener and the event
                // tracking below fire at once, before its result arrives.
                canReserveLesson(reserveData);
                // Date and time were already checked above, so this branch depends only on whether
                // the curriculum and the teacher are set.
                if (chooesCurriculum == null || teacher == null || chooesDate == null || chooesTime == null) {

                } else {

                    if (click != null) {
                        click.onClick(view);
                    }

                    MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-RenervationConfirmed-Confirm");
                }

            }
        });
        imgScheduleSure.setOnTouchListener(imgDragOnTouchListener);
    }

    /**
     * 添加预约课程成功
     */
    private void adjsutViewForReseverOk(String myPoint, Lesson response, LessonPayType paidById) {

        // The steps run in order inside one try block; an exception in any of them silently skips
        // the steps after it.
        try {
            addReserveLesson(response);

            showReserveOkDialog(myPoint, response, paidById);
            MainActivity.getInstance().addMainLesson(response);
        } catch (Exception e) {

        }
    }

    private void showReserveOkDialog(String myPoint, Lesson response, LessonPayType paidById) {

        new ReserveOkDialog().setStudentPoint(myPoint).setPayType(paidById).setLesson(response).setBaseFragment(baseFragment)
                .showDialog(baseFragment.getActivity());


        // A failure to add the calendar reminder is ignored and does not affect the success dialog
        // already shown.
        try {
            UtilCalendarProvider.INSTANCE.addCalendarRemind(context, response);
        } catch (Exception e) {

        }

    }

    /**
     * Start times reserved while this dialog lives; they are passed to each new tag adapter, so
     * they stay marked when the day changes.
     */
    ArrayList<String> resereTime = new ArrayList<>();

    private void addReserveLesson(Lesson response) {
        // Needs tagAdapter to exist, which is the case once tags have been built for some day.
        resereTime.add(response.getStart_time());
        tagAdapter.setReserveLesson(resereTime);
        refreshFlowlayoutSingleSelect();
    }


    /**
     * Returns true when it showed a gate dialog, which stops show(). When needReserveFtl is true,
     * its dialog is shown on every call. A student with has_ftl_lesson equal to 1 sees the other
     * dialog only once per instance, and later calls return false.
     */
    public boolean showFtlDialog() {
        if (showFtlDialogOver) {
            return false;
        }
        if (SettingUtils.getStudent().needReserveFtl()) {
            SettingUtils.showFTLDialog(context);
            return true;
        } else if (SettingUtils.getStudent().getHas_ftl_lesson() == 1) {
            showFtlDialogOver = true;
            SettingUtils.showFTLDialogHasFtl(context);
            return true;
        }

        return false;
    }

    /**
     * 没有有效订阅和课券时弹窗提示
     */
    private boolean showNoActiveSubscriptionAndTicket() {
        // Returns true after showing the no-points-and-ticket dialog, which stops show().
        if (SettingUtils.getStudent().noActiveSubscriptionAndTicket()) {
            SettingUtils.showNoPointsAndTicketDialog(context);

            return true;
        }

        return false;
    }


    /**
     * Redraws the day badges and the time tags from MyScheduleData's lesson list; it does nothing
     * until the first tag adapter exists.
     */
    private void refreshFlowlayoutSingleSelect() {
        if (tagAdapter == null) {
            return;
        }
        Map<String, Integer> lessonForDay = getLessonForDayMap(MyScheduleData.getLessonList());

        // Badges are only shown and filled for days that have lessons; a badge shown earlier is
        // not hidden when its day no longer has any.
        for (View v : topDaylist) {
            String day = v.getTag().toString();
            if (lessonForDay.containsKey(day)) {
                int lessonNumber = lessonForDay.get(day);
                View view = v.findViewById(R.id.lesson_num_view);
                view.setVisibility(View.VISIBLE);
                TextView textView = v.findViewById(R.id.lesson_num);
                textView.setText(lessonNumber + "");
                textView.setTextColor(0xFFE69138);
            }
        }

        // Setting the adapter and items again makes the tag layout redraw with the updated
        // lessons.
        tagAdapter.setListLesson(MyScheduleData.getLessonList());
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        flowlayoutSingleSelect.setItems(tagAdapter.getItems());
    }


    /**
     * 获取当前用户可以预约老师到课程
     */
    private void canReserveLesson(ReserveData reserveData) {

        // Shows loading and asks the server, with reserveData.getMap(), whether the reservation
        // can be paid; on success it opens the confirmation dialog. Loading is hidden on both
        // outcomes.
        baseFragment.showLoading();
        TipCallBack<CanReserveData> tipCallBack = new TipCallBack<CanReserveData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                baseFragment.hideLoading();
            }

            @Override
            public void onSuccess(CanReserveData response) {

                showReserveDialog(reserveData, response);

                baseFragment.hideLoading();
            }
        };

        ApiKT.INSTANCE.getLessonReserveCanPay(reserveData.getMap(), tipCallBack);


    }


    private void showReserveDialog(ReserveData reserveData, CanReserveData response) {

        // The confirmation dialog returns a map with the created Lesson under Lesson and the
        // submitted ReserveData under ReserveData.
        CustomizeDialog showReserveDialog = new ShowReserveDialog()
                .setReserveData(reserveData).setCanReserveData(response);
        showReserveDialog.setOnCommonCallBackListener(callback -> {
            Lesson res = (Lesson) callback.get("Lesson");
            ReserveData resl = (ReserveData) callback.get("ReserveData");

            AppConfig config = AppConfig.INSTANCE;
            // Because && binds tighter than ||, this reads as (site config present and its AIGC
            // curriculum list empty) or a test email. In that case the lesson goes to
            // NormalReserveFragment; otherwise, including when the site config is null, it goes to
            // NormalReserveAIFragment.
            if (config.getSiteConfig() != null && config.getSiteConfig().getAIGCCurriculum().isEmpty()
                    || SettingUtils.getStudent().isTestEmail()
            ) {
                NormalReserveFragment.addLessonForDay(res);
            } else {
                NormalReserveAIFragment.addLessonForDay(res);
            }



            // The success dialog gets the student's points as AppConfig holds them at this moment,
            // and the pay type from the returned ReserveData.
            adjsutViewForReseverOk(config.getStudent().getPoints(), res, resl.getPaidById());
        });
        showReserveDialog.showDialog(baseFragment.getActivity());
    }


    /**
     * Rebuilds the header row to span firstday through endday and splits those dates into runs of
     * seven for getFromDayList. Example: if getDays gives 9, ten cells are drawn, the runs are
     * cells 0 to 6 and cells 7 to 9, and the first cell is then clicked.
     */
    private void refreshSchedulePage(String firstday, String endday) {
        long theday = DateUtil.getDays(endday, firstday);
        topDaylist = new ArrayList<>();
        Date now = DateUtil.strToDate(firstday);
        LayoutInflater inflater = LayoutInflater.from(context);

        topDayViewContainer.removeAllViews();

        int width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(90f)) / 7;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        List dayWeeks = null;
        for (int i = 0; i < theday + 1; i++) {
            // A new run starts at each multiple of seven, and the finished run is stored at that
            // point.
            if (i % 7 == 0) {
                if (i != 0 && dayWeeks != null) {
                    searchSpan.add(dayWeeks);
                }
                dayWeeks = new ArrayList();

            }
            //添加日子
            String dateStr= DateUtil.dateToStr(DateUtil.nDaysAfterToday(now, i));
            initHeaderDays(now, inflater, layoutParams, i);
            dayWeeks.add(dateStr);
        }

        // The last run, which can be shorter than seven, is stored after the loop.
        searchSpan.add(dayWeeks);
        try {
            addClickDay(topDaylist);
            topDaylist.get(0).performClick();
            // Records the date seven days after, and the date one day before, the first header
            // date.
            pageNextDay = DateUtil.dateToStr(DateUtil.nDaysAfterToday(now, 7));
            pagePerDay = DateUtil.dateToStr(DateUtil.nDaysBeforeToday(now, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String pageNextDay;
    String pagePerDay;


    private void initDialogView() {

        // Each view is looked up once from the dialog's content; later methods expect these to be
        // non-null.
        flowlayoutSingleSelect = dialog.findViewById(R.id.flowlayout);
        topDayViewContainer = dialog.findViewById(R.id.top_day_view);
        scrollView = dialog.findViewById(R.id.scroll_view);

        preImage = dialog.findViewById(R.id.pre_image);
        nextImage = dialog.findViewById(R.id.next_image);


        dialog.findViewById(R.id.pre_month).setOnClickListener(v -> this._onClick(v));
        dialog.findViewById(R.id.next_month).setOnClickListener(v -> this._onClick(v));


        teacherImage = dialog.findViewById(R.id.teacher_image);
        tvTeacherName = dialog.findViewById(R.id.tv_teacher_name);
        tvCurriculumName = dialog.findViewById(R.id.tv_curriculum_name);
        tvCurriculumMin = dialog.findViewById(R.id.tv_curriculum_min);
        imgScheduleSure = dialog.findViewById(R.id.img_schedule_sure);


        changeCurriculum = dialog.findViewById(R.id.change_curriculum);
        // The change-curriculum row and the no-common-curriculum prompt open the same picker.
        changeCurriculum.setOnClickListener(v -> this.openChooesCurriculumPage(v));

        // Closing through this button records a tracking event; the other ways of cancelling the
        // dialog do not.
        dialog.findViewById(R.id.img_close).setOnClickListener(v -> {
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-RenervationConfirmed-Close");
            dialog.cancel();
        });

        try {
            // Teacher name and avatar, with a placeholder drawable, are set only once here; errors
            // are printed and the dialog stays usable.
            if (teacher != null) {
                tvTeacherName.setText(teacher.getName());

                Drawable mDefaultAvatar = ContextCompat.getDrawable(context, R.drawable.placeholder_head);

                ImageLoader.get().loadImage(teacherImage, this.teacher.getImage(),
                        mDefaultAvatar, DiskCacheStrategyEnum.AUTOMATIC, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes the name and duration label from the chooesCurriculum field, not from the argument,
     * so callers must set the field first, as both callers do. The duration text comes from
     * Time.getIdToName and is shown in parentheses.
     */
    private void setCurriculumView(Curriculum response) {
        tvCurriculumName.setText(chooesCurriculum.getName());
        String timeMin = Time.getIdToName(chooesCurriculum.getLesson_time_id());
        timeMin = String.format("(%s)", timeMin);
        tvCurriculumMin.setText(timeMin);
    }

    /**
     * True when the date is not before the current instant; the comparison is in milliseconds, so
     * the time of day counts.
     */
    private boolean canShowPreSoltPage(Date date) {
        return DateUtils.date2Millis(DateUtils.getNowDate()) <= DateUtils.date2Millis(date);

    }

    /**
     * True while no schedule has arrived; after that, true only for dates not after the response's
     * end day as parsed by DateUtil.strToDate.
     */
    private boolean canShowNextSoltPage(Date date) {

        if (apiTeacherSchedule == null) {
            return true;
        }
        return DateUtils.date2Millis(DateUtil.strToDate(apiTeacherSchedule.getEnd_day())) >= DateUtils.date2Millis(date);

    }

    /**
     * Loads the default seven days with no date_from and keeps the current chosen date as the day
     * to select.
     */
    private void loadSchedule() {
        loadSchedule(null, LIMIT_DAY, chooesDate);
    }

    /**
     * Loads seven days from firstDay and selects that day.
     */
    private void loadSchedule(String firstDay) {
        loadSchedule(firstDay, LIMIT_DAY, firstDay);
    }

    /**
     * Sends the schedule request with the teacher's id pair, the lesson_time_id when a curriculum
     * is chosen, the start date when one is given, and the day count. The returned Disposable
     * replaces any earlier one.
     */
    private void loadSchedule(String firstDay, int limitDay, String chooesDay) {
        baseFragment.hideLoading();
        baseFragment.showLoading();
        HttpParams httpParams = new HttpParams();
        Teacher.IdBean idBean = teacher.getIdBeanUse();
        httpParams.put(idBean.getKey(), idBean.getValue());
        if (chooesCurriculum != null) {
            httpParams.put("lesson_time_id", chooesCurriculum.getLesson_time_id());
        }
        if (firstDay != null) {
            httpParams.put("date_from", firstDay);
        }

        httpParams.put("days", limitDay);


        disposable = Api.getTeacherSchedule(new TipCallBack<ApiTeacherSchedule>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                baseFragment.hideLoading();
            }

            @Override
            public void onSuccess(ApiTeacherSchedule response) {
                baseFragment.hideLoading();

                apiTeacherSchedule = response;

                // On the first response the headers are rebuilt across the whole returned range.
                // The resulting click on the first cell runs while teacherScheduleSoltMap is still
                // null, so it only highlights that day.
                if (teacherScheduleSoltList == null) {
                    teacherScheduleSoltList = response.getDays();
//刷新日历
                    refreshSchedulePage(teacherScheduleSoltList.get(0).getDate(), response.getEnd_day());


                    teacherScheduleSoltMap = new HashMap<>();
                    for (ApiTeacherSchedule.DaysBean item : teacherScheduleSoltList) {
                        teacherScheduleSoltMap.put(item.getDate(), item);
                    }

                    dialog.show();

                } else {

                    // Later responses are appended and indexed by date, and the header row stays
                    // as it is.
                    List<ApiTeacherSchedule.DaysBean> doList = response.getDays();
                    teacherScheduleSoltList.addAll(doList);
                    for (ApiTeacherSchedule.DaysBean item : doList) {
                        teacherScheduleSoltMap.put(item.getDate(), item);
                    }
                }


                // 下一级渲染
                SetScheduleLisData(DialogTeacherSchedule.this.teacherScheduleSoltList, chooesDay);

            }
        }, httpParams);
    }

    /**
     * Inflates dialog_schedule into a bottom-anchored dialog with DialogTheme and DialogAnimation
     * that fills the width and closes on an outside touch, then binds its views. On an exception
     * the trace is printed and the dialog, possibly only partly built, is returned.
     */
    public Dialog creatDialog(Context context, Teacher teacher) {

        try {

            View rootView = View.inflate(context, R.layout.dialog_schedule, null);
            dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
            // The height is three quarters of ScreenUtils.getScreenHeight(), divided first as integers. For
            // example, 2001 gives 500 * 3 = 1500.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight() / 4) * 3);

            initDialogView();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }


}
