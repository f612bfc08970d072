/*
 * Shows one teacher's bookable schedule and lets the logged-in student reserve a lesson from it.
 * The teacher arrives as JSON in the fragment arguments. The first curriculum shared by the
 * student and the teacher is chosen, or the user is asked to pick one. That curriculum's lesson
 * length drives the schedule request, which sets the calendar's shown and selectable ranges. A
 * grid of day-part slots and a tag list of start times then narrow the choice to one time. Tapping
 * the draggable confirm image checks the booking through reservePay and shows a confirm dialog;
 * its button posts lessonReserve, then the stored points and the reserved times are updated and a
 * success dialog opens. The handlers share the selection fields choos, choosTimeSolt,
 * choos_daysBean, choos_calendar and choosTime.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the calendar directly, so a date tap lands in onCalendarSelect and updates the
 * selected day without any extra wiring.
 */
@Page(name = "老师课表")
public class TeacherSchedule extends BaseFragment implements CalendarView.OnCalendarSelectListener {

    /**
     * Argument key whose value must be the teacher serialized as JSON; initTeacher reads it back
     * with Gson.
     */
    static public String PARAMS_KEY = "TEACHER";
    /**
     * Static and therefore shared by every instance, so the most recently created screen
     * overwrites it; initViews sets it, while closeActivity and onDestroy clear it.
     */
    static public Activity activity = null;
    static public BaseFragment baseFragment = null;

    /**
     * Finishes the stored activity with no exit animation, since both transition resources are 0.
     * It then nulls the field, so a second call does nothing.
     */
    static public void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    /**
     * Pops the stored fragment when one is set and is a no-op while the field is null.
     */
    static public void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }

    /**
     * Views bound from fragment_teacher_schedule: the flow layout holds the start-time tags, the
     * grid holds the day-part slots, and the sure image acts as the draggable confirm button.
     */
    @BindView(R.id.flowlayout_single_select)
    public FlowTagLayout flowlayoutSingleSelect;
    @BindView(R.id.tv_curriculum_image)
    public RadiusImageView tvCurriculumImage;
    @BindView(R.id.tv_curriculum_name)
    public TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_min)
    public TextView tvCurriculumMin;
    @BindView(R.id.img_schedule_sure)
    public ImageView imgScheduleSure;
    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.gridview)
    public GridView gridview;

    /**
     * Stays null when the argument is missing, and then initCurriculumView skips all setup.
     */
    private Teacher teacher = null;
    /**
     * Must be non-null before confirming; it is filled from the calendar after a schedule loads
     * and again on each date tap.
     */
    private Calendar choos_calendar = null;
    private List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    /**
     * Keyed by each day's date string as the server sends it; onCalendarSelect only finds a day
     * when that string matches the zero-padded year-month-day form built by getDate.
     */
    private Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;
    /**
     * Day whose data feeds the tag adapter: today's entry after a load, then the tapped day, or
     * null when the tapped date is not in the map.
     */
    private ApiTeacherSchedule.DaysBean choos_daysBean = null;
    private MyBaseAdapter adapter = null;
    /**
     * Currently chosen curriculum; its lesson_time_id goes into every TimeSolt and into the
     * schedule request.
     */
    private Curriculum choos = null;
    /**
     * Last slot styled as checked by setSlotStatus; no branch resets it, so it always points at
     * the most recent checked slot.
     */
    private TimeSolt choosTimeSolt = null;
    /**
     * Start time picked from the tag list; the confirm tap needs it, and it is reset to null after
     * a successful booking.
     */
    private String choosTime = null;
    /**
     * Grid position of the checked slot; -1 means none, and getTimeSolt sets it to 0 because the
     * first slot is built checked.
     */
    private int indexArea = -1;
    private List<TimeSolt> soltList;
    private ScheduleFlowTagAdapter tagAdapter;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeahcerSchedule_Title);
        return titleBar;
    }

    /**
     * Start times booked during this screen's life, handed to each new tag adapter through
     * setReserveLesson.
     */
    public ArrayList<String> resereTime = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_schedule;
    }

    @Override
    public void initViews() {
        activity = getActivity();
        // Order matters: the teacher must be parsed first, because the curriculum step reads it
        // both to choose a course and to request the schedule.
        initTeacher();
        initCurriculumView();
        initDragimgClick();
        this.mCalendarView.setWeekNum(3);
    }

    private void initTeacher() {
        Bundle arguments = getArguments();
        // Gson parsing runs only when the key is present, so a missing key leaves teacher null.
        String str = arguments.getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (null != str)
            teacher = gson.fromJson(str, Teacher.class);
    }

    private void initCurriculumView() {
        if (null != teacher) {
            // When nothing is shared, a non-cancelable dialog forces a choice, and the curriculum
            // then arrives through onFragmentResult. Otherwise the slot grid is set up before the
            // request, because the grid's getView fills choosTimeSolt and the response only builds
            // tags when that field is set.
            Curriculum curriculum = getCanReseverCurriculumForTeacher(teacher);
            if (null == curriculum)
                showNoCommonCurriculumDialog();
            if (null != curriculum) {
                choos = curriculum;
                setCurriculumView(curriculum);
                initflowlayoutTimeSlot();
                loadSchedule();
            } else {
                Log.e("选择课程", "需要选择课程");
            }
        }
    }


    private void setCurriculumView(Curriculum choos) {
        ImageLoader.get().loadImage(tvCurriculumImage, choos.getImage_file());
        tvCurriculumName.setText(choos.getName());
        // Wraps the lesson-length name from Time.getIdToName in parentheses for the header.
        String curriculumMin = String.format("(%s)", Time.getIdToName(choos.getLesson_time_id()));
        tvCurriculumMin.setText(curriculumMin);
    }

    /**
     * The label and its arrow both open the picker; SingleClick filters rapid repeat taps so only
     * one picker page opens.
     */
    @OnClick({R.id.tv_other, R.id.tv_other_smallarrow})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other_smallarrow:
            case R.id.tv_other:
                openChooesCurriculumPage();
                break;
        }
    }

    private void openChooesCurriculumPage() {
        Bundle bundle = new Bundle();
        // The teacher travels as JSON, so the picker can list that teacher's courses; the result
        // comes back to onFragmentResult under REQUEST_CODE.
        bundle.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        openPageForResult(ChooesCurriculum.class, bundle, ChooesCurriculum.REQUEST_CODE);
    }


    /**
     * Builds a fresh slot list and adapter, which resets the checked slot to the first one every
     * time the curriculum's lesson length changes.
     */
    private void initflowlayoutTimeSlot() {
        adapter = new MyBaseAdapter(getContext(), getTimeSolt());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener((adapterView, view, index, id) -> {
            // Tapping the slot that is already checked changes nothing.
            if (indexArea == index)
                return;
            // Unchecks the previous slot and restyles its on-screen child, so only one slot ever
            // looks selected.
            if (indexArea != -1) {
                TimeSolt ts_last = soltList.get(indexArea);
                ts_last.setCheck(false);
                View lastView = adapterView.getChildAt(indexArea);
                lastView.setSelected(ts_last.isCheck());
                setSlotStatus(lastView, ts_last);
            }
            indexArea = index;
            TimeSolt ts = soltList.get(index);
            ts.setCheck(true);
            view.setSelected(ts.isCheck());
            setSlotStatus(view, ts);
            // Rebuilds the start-time tags from the newly checked slot's times for the currently
            // selected day.
            initSingleFlowTagLayout(ts.getList_time(), choos_daysBean);
        });
    }

    /**
     * Styles a slot view by its check state; a checked slot also becomes choosTimeSolt, while an
     * unchecked one leaves that field alone.
     */
    private void setSlotStatus(View view, TimeSolt ts) {
        if (ts.isCheck())
            choosTimeSolt = ts;
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setTextColor(ContextCompat.getColor(getContext(), ts.isCheck() ? R.color.xui_config_color_white : R.color.grey_800));
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setTextColor(ContextCompat.getColor(getContext(), ts.isCheck() ? R.color.xui_config_color_white : R.color.grey_500));
        view.setBackground(ContextCompat.getDrawable(getContext(), ts.isCheck() ? R.drawable.bg_time_sole_rect_round_blue : R.drawable.bg_time_sole_rect_round_withe));
    }

    /**
     * Builds the slots in grid order with only the first one checked. Each slot receives the
     * current lesson_time_id, so choos must already be set before this runs.
     */
    private List getTimeSolt() {
        indexArea = 0;
        soltList = new ArrayList<>();
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Before), "06:00-11:30", true, 12, 24, choos.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_After), "12:00-17:30", false, 24, 36, choos.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Evening), "18:00-20:30", false, 36, 42, choos.getLesson_time_id()));
        soltList.add(new TimeSolt(getString(R.string.VT_TeahcerSchedule_Night), "21:00-05:30", false, 42, 60, choos.getLesson_time_id()));
        soltList.add(new TimeSolt("24", "hours", false, 0, 48, choos.getLesson_time_id()));
        return soltList;
    }

    private void initSingleFlowTagLayout(List<String> list) {
        initSingleFlowTagLayout(list, null);
    }

    /**
     * Creates a new adapter on every call instead of updating the old one, so each call also takes
     * the current resereTime and the given day.
     */
    private void initSingleFlowTagLayout(List<String> list, ApiTeacherSchedule.DaysBean choos_daysBean) {
        tagAdapter = new ScheduleFlowTagAdapter(getContext(), choos_daysBean);
        tagAdapter.setReserveLesson(this.resereTime);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        flowlayoutSingleSelect.setTagCheckedMode(1);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
                    // Single-select mode: only the first selected position is read, and the item
                    // at that position is stored as the chosen start time.
                    choosTime = String.valueOf(parent.getAdapter().getItem((Integer) selectedList.get(0)));
                }
        );
        flowlayoutSingleSelect.setItems(list);
        View childView = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        childView.setEnabled(false);
    }


    /**
     * Walks the student's common curricula in their stored order and returns the first one whose
     * code is in the teacher's available codes. It returns null when the list is empty or nothing
     * matches, and it logs once for each non-match.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        Student student = SettingUtils.getStudent();
        List<Curriculum> list = student.getCommon_curriculum_ids();
        List<String> list_teacher = teacher.getAvailable_curriculum_codes();
        Curriculum curriculum = null;
        for (Curriculum curriculumIdsBean : list) {
            String code = curriculumIdsBean.getCode();
            if (list_teacher.contains(code)) {
                curriculum = curriculumIdsBean;
                break;
            }
            Log.e("xxxx", " no existed");
        }
        return curriculum;
    }

    private void showNoCommonCurriculumDialog() {
        int util_color = ContextCompat.getColor(getContext(), R.color.grey_400);
        // Cancelable is false, so the user must either open the curriculum picker or leave this
        // page through popToBack.
        new MaterialDialog.Builder(getContext()).content(R.string.VT_TeacherDetail_SelectLesson_Tip).positiveText(R.string.VT_Global_Sure).negativeText(R.string.VT_Global_Cancel).cancelable(false).negativeColor(util_color).onPositive((dialog1, which) -> {
            openChooesCurriculumPage();
            dialog1.dismiss();
        }).onNegative((dialog1, which) -> {
            this.popToBack();
            dialog1.dismiss();
        }).show();
    }


    private void initDragimgClick() {
        // Only the click callback does work; the drag callback is empty, so moving the button has
        // no further effect.
        OnDragTouchListener listener = new OnDragTouchListener(false);
        listener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(int x, int y) {

            }

            @Override
            public void onClick() {
                // Both a missing date and a missing start time show the same select-date message.
                if (choos_calendar == null)
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                else if (choosTime == null)
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                else {
                    ReserveData reserveData = new ReserveData();
                    reserveData.setCurriculum(choos);
                    reserveData.setTeacher(teacher);
                    // The date is formatted by getDate, the same zero-padded form used for map
                    // lookups.
                    reserveData.setDate(getDate(choos_calendar));
                    reserveData.setFrom_time(choosTime);
                    canReserveLesson(reserveData);
                }
            }
        });
        imgScheduleSure.setOnTouchListener(listener);
    }


    private void loadSchedule() {
        //重新展示加载状态
        hideLoading();
        showLoading();
        HttpParams mParams = new HttpParams();
        mParams.put("teacher_id", teacher.getId());
        // lesson_time_id is sent only when a curriculum is chosen, so the schedule matches that
        // lesson length.
        if (null != choos)
            mParams.put("lesson_time_id", choos.getLesson_time_id());
        TipCallBack<ApiTeacherSchedule> back = new TipCallBack<ApiTeacherSchedule>() {

            @Override
            public void onSuccess(ApiTeacherSchedule res) {
                TeacherSchedule.this.hideLoading();
                List<ApiTeacherSchedule.DaysBean> temp_Days = res.getDays();
                teacherScheduleSoltList = temp_Days;
                // The map is rebuilt on each load so days from a previous lesson length do not
                // linger; when dates repeat, the later entry wins.
                teacherScheduleSoltMap = new HashMap<>();
                for (ApiTeacherSchedule.DaysBean item : temp_Days)
                    teacherScheduleSoltMap.put(item.getDate(), item);
                SetScheduleLisData(teacherScheduleSoltList);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                TeacherSchedule.this.hideLoading();
            }
        };
        // The request handle is kept in the inherited disposable field.
        disposable = Api.getTeacherSchedule(back, mParams);
    }

    //设置课表数据
    private void SetScheduleLisData(List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList) {
        // An empty list changes nothing. The shown range spans the whole list, but the selectable
        // range spans only days whose invalid flag is not 1. For example, with days A(invalid), B,
        // C, D(invalid), A to D are shown and only B to C can be picked. The day flagged today
        // becomes the current day, and its tags are built when a slot is already checked.
        if (teacherScheduleSoltList.size() > 0) {
            ApiTeacherSchedule.DaysBean frist_item = teacherScheduleSoltList.get(0);
            ApiTeacherSchedule.DaysBean last_item = teacherScheduleSoltList.get(teacherScheduleSoltList.size() - 1);
            ApiTeacherSchedule.DaysBean fristDay = null;
            ApiTeacherSchedule.DaysBean lasutDay = null;
            for (ApiTeacherSchedule.DaysBean item : teacherScheduleSoltList) {
                if (item.getInvalid() != 1) {
                    if (fristDay == null)
                        fristDay = item;
                    lasutDay = item;
                }
                if (item.getToday() == 1) {
                    this.choos_daysBean = item;
                    if (choosTimeSolt != null)
                        initSingleFlowTagLayout(choosTimeSolt.getList_time(), this.choos_daysBean);
                }
            }
            // When every day is invalid, the calendar is never set up and choos_calendar stays
            // null, so confirming keeps showing the select-date message.
            if (fristDay != null)
                initCalendar(frist_item, last_item, fristDay, lasutDay);
        }
    }

    /**
     * Each date string is split on '-' into year, month and day integers; a non-numeric part makes
     * parseInt throw. Reading the selected calendar after update gives the confirm tap a date even
     * before the user taps one.
     */
    private void initCalendar(ApiTeacherSchedule.DaysBean fristday, ApiTeacherSchedule.DaysBean lastDay, ApiTeacherSchedule.DaysBean activity_fristDay, ApiTeacherSchedule.DaysBean activity_endDay) {
        mCalendarView.setAllMode();
        mCalendarView.setOnCalendarSelectListener(this);
        String[] fDate = fristday.getDate().split("-");
        String[] lDate = lastDay.getDate().split("-");
        String[] a_fDate = activity_fristDay.getDate().split("-");
        String[] e_endDate = activity_endDay.getDate().split("-");
        mCalendarView.setShowDay(Integer.parseInt(fDate[0]), Integer.parseInt(fDate[1]), Integer.parseInt(fDate[2]), Integer.parseInt(lDate[0]), Integer.parseInt(lDate[1]), Integer.parseInt(lDate[2]));
        mCalendarView.setRange(Integer.parseInt(a_fDate[0]), Integer.parseInt(a_fDate[1]), Integer.parseInt(a_fDate[2]), Integer.parseInt(e_endDate[0]), Integer.parseInt(e_endDate[1]), Integer.parseInt(e_endDate[2]));
        mCalendarView.update();
        choos_calendar = mCalendarView.getSelectedCalendar();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any exception here, such as one from a null result Intent, is swallowed and leaves the
        // current selection as it was.
        try {
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                //到时页面传递过来的数据
                String str = data.getStringExtra("Curriculum");
                Gson gson = new Gson();
                if (null != str) {
                    Curriculum newchoos = gson.fromJson(str, Curriculum.class);
                    if (null != choos) {
                        // With the same lesson length the slots and schedule still apply, so only
                        // the header changes; otherwise the grid is reset and the schedule
                        // reloaded, because the request depends on lesson_time_id.
                        if (choos.getLesson_time_id() == newchoos.getLesson_time_id()) {
                            this.choos = newchoos;
                            setCurriculumView(newchoos);
                        } else {
                            this.choos = newchoos;
                            setCurriculumView(newchoos);
                            initflowlayoutTimeSlot();
                            loadSchedule();
                        }
                    } else {
                        this.choos = newchoos;
                        setCurriculumView(newchoos);
                        initflowlayoutTimeSlot();
                        loadSchedule();
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Taps outside the selectable range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日历选择监听事件
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user taps count; programmatic selections, such as the one made during initCalendar,
        // do not change the selected day.
        if (isClick) {
            choos_calendar = calendar;
            choos_daysBean = teacherScheduleSoltMap.get(getDate(calendar));
            if (null != choosTimeSolt)
                initSingleFlowTagLayout(choosTimeSolt.getList_time(), choos_daysBean);
        }
    }

    @SuppressLint("DefaultLocale")
    private String getDate(Calendar calendar) {
        // Year, then month and day padded to two digits: month 3 and day 7 become "03" and "07".
        return calendar.getYear() + "-" + String.format("%02d", calendar.getMonth()) + "-" + String.format("%02d", calendar.getDay());
    }

    private void addReserveLesson(Lesson l) {
        // The start time stored here is the "date time" string built in reservePost. The tags are
        // then rebuilt with the same items and day so the new booking is passed to the adapter.
        resereTime.add(l.getStart_time());
        initSingleFlowTagLayout(tagAdapter.getItems(), tagAdapter.getDaysBean());
    }

    /**
     * The check request is sent with the ReserveData map. On success the confirm dialog opens and
     * loading is hidden after a one-shot 100 ms timer; on error loading is hidden at once.
     */
    private void canReserveLesson(ReserveData reserveData) {
        showLoading2();
        TipCallBack<CanReserveData> back = new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData res) {
                showReserveDialog(reserveData, res);
                new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        TeacherSchedule.this.hideLoading();
                    }
                }.start();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                TeacherSchedule.this.hideLoading();
            }
        };
        Api.reservePay(back, reserveData.getMap());
    }

    /**
     * The dialog's s_button triggers the actual booking. If showing or wiring the dialog throws,
     * the exception is swallowed and the returned dialog has no booking action.
     */
    private ShowReserveDialog showReserveDialog(ReserveData reserveData, CanReserveData res) {
        ShowReserveDialog showReserveDialog = new ShowReserveDialog();
        try {
            showReserveDialog.showDialog(getContext(), reserveData, res);
            showReserveDialog.getDialog().findViewById(R.id.s_button).setOnClickListener((v) -> reservePost(showReserveDialog));
        } catch (Exception ex) {

        }
        return showReserveDialog;
    }


    /**
     * 点击预约按钮
     */
    private void reservePost(ShowReserveDialog dialog) {
        // Student, point string and reserve data are read from the dialog before the request; the
        // success handler then uses those captured values.
        ApiLoginStudent student = dialog.getStudent();
        String finalStudentPoint = dialog.getStudentPoint();
        ReserveData reserveData = dialog.getReserveData();
        TipCallBack<ApiReserveData> back = new TipCallBack<ApiReserveData>() {

            @Override
            public void onSuccess(ApiReserveData res) {
                // The student's points are set to the value the dialog computed, saved, and the
                // API base URL becomes the student's domain plus "/".
                student.getStudent().setPoints(finalStudentPoint);
                //更新信息
                SettingUtils.setLoginStudent(student);
                SettingUtils.setApiURL(student.getDomain() + "/");
                NormalReserveFragment.addLessonForDay(res);
                //构建需要显示的课程对象
                Lesson l = new Lesson();
                l.setId(res.getId());
                l.setTeacher(reserveData.getTeacher());
                l.setStart_date(res.getDate());
                // Start and end times join the date and the time with a space; this start string
                // is what ends up in resereTime.
                l.setStart_time(res.getDate() + " " + res.getTime_from());
                l.setEnd_time(res.getDate() + " " + res.getTime_to());
                l.setCurriculum(reserveData.getCurriculum());
                l.setTime_to(res.getTime_to());
                l.setTime_from(res.getTime_from());
                adjsutViewForReseverOk(finalStudentPoint, l, reserveData);
                dialog.getDialog().dismiss();
                TeacherSchedule.this.hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                TeacherSchedule.this.hideLoading();
            }
        };
        // Loading is shown after the callback is built, just before the request is sent.
        showLoading2();
        Api.lessonReserve(back, dialog.getReserveData().getMap());
    }

    /**
     * Clearing choosTime forces a new tag tap before the next booking. All steps share one try
     * block, so an exception in one skips the rest; if the success dialog fails, for instance,
     * MainActivity is not told about the lesson.
     */
    private void adjsutViewForReseverOk(String studentPoint, Lesson l, ReserveData reserveData) {
        try {
            choosTime = null;
            addReserveLesson(l);
            showReserveOkDialog(studentPoint, l, reserveData);
            MainActivity.getInstance().addMainLesson(l);
        } catch (Exception ex) {

        }
    }

    /**
     * The phone calendar reminder is added before the dialog is built. Close and go_reserve only
     * dismiss; show_lesson opens the lesson detail with the lesson JSON, and lesson_request opens
     * the request page with request code 200.
     */
    private ReserveOkDialog showReserveOkDialog(String studentPoint, Lesson l, ReserveData reserveData) {
        ReserveOkDialog reserveOkDialog = new ReserveOkDialog();
        try {
            //添加到 手机日历控件中做提示
            UtilCalendarProvider.addCalendarRemind(getContext(), l, SettingUtils.getStudent());
            Dialog dialog = reserveOkDialog.setStudentPoint(studentPoint).setLesson(l).setReserveData(reserveData).showDialog(getContext());
            View.OnClickListener clilck = view -> {
                switch (view.getId()) {
                    case R.id.bt_close:
                        dialog.dismiss();
                        break;
                    case R.id.show_lesson: {
                        openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(l));
                        dialog.dismiss();
                    }
                    break;

                    case R.id.go_reserve:
                        dialog.dismiss();
                        break;
                    case R.id.lesson_request: {
                        Bundle bundle = new Bundle();
                        bundle.putString(LessonRequestFragment.PARAMS_KEY, JsonUtil.toJson(l));
                        openPageForResult(LessonRequestFragment.class, bundle, 200);
                        dialog.dismiss();
                    }
                    break;
                }
            };
            dialog.findViewById(R.id.bt_close).setOnClickListener(clilck);
            dialog.findViewById(R.id.show_lesson).setOnClickListener(clilck);
            dialog.findViewById(R.id.lesson_request).setOnClickListener(clilck);
            dialog.findViewById(R.id.go_reserve).setOnClickListener(clilck);
        } catch (Exception ex) {

        }
        return reserveOkDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static fields keeps them from holding a finished activity or fragment after
        // this screen is destroyed.
        activity = null;
        baseFragment = null;
    }

    /**
     * An inner class so getView can call setSlotStatus, which also updates choosTimeSolt. Only
     * newly inflated views are filled and styled; a recycled view is returned unchanged, and the
     * grid listener restyles the views it checks or unchecks.
     */
    public class MyBaseAdapter extends BaseAdapter {
        public List<TimeSolt> list;
        private final LayoutInflater mInflater;

        public MyBaseAdapter(Context context, List<TimeSolt> l) {
            mInflater = LayoutInflater.from(context);
            list = l;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is just the position, since slots have no ids of their own.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(R.layout.item_teacher_schedule_solt, null);
                TimeSolt ls = list.get(i);
                boolean check =  list.get(i).isCheck();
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
}
