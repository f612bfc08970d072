/*
 * Shows a teacher's fixed weekly timetable and lets the student pick a weekday, a start time and a
 * date before the fixed reservation page opens. The teacher arrives as JSON in the arguments, and
 * the first curriculum shared by the student and that teacher is chosen. The schedule request then
 * fills slotMap with one day record per weekday. Tapping a weekday tab sets chooesWeek and
 * rebuilds the start-time tags from that day's record. Picking a tag sets chooesTime and lists the
 * bookable dates, with the first one preselected into chooesday, and the draggable confirm image
 * packs these choices into ReserveData.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiTeacherSchedule;
import com.torretix.online.bean.ApiTeacherScheduleFix;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.reserve.ReserveFixFragment;
import com.torretix.online.fragment.teacher.OnDragTouchListener;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 固定老师课表
 */
@Page(name = "固定老师课表")
public class TeacherScheduleFix extends BaseFragment {
    /**
     * Argument key under which the caller passes the teacher as JSON; initTeacher reads it.
     */
    public static String PARAMS_KEY = "TEACHER";

    /**
     * Shared statics used by the static helpers below; onDestroy resets both to null.
     */
    public static BaseFragment baseFragment = null;
    public static Activity activity = null;

    /**
     * Finishes the stored activity with no transition animation and drops the reference, so a
     * second call does nothing.
     */
    public static void  closeActivity(){
        if (activity != null){
            activity.finish();
            activity.overridePendingTransition(0,0);
            activity = null;
        }
    }

    /**
     * Pops back only when a fragment has been stored in baseFragment; otherwise it does nothing.
     */
    public static void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }


    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_TeacherSchedule_FixTeahcer);
        return titleBar;
    }

    /* ===================   初始化生命周期   ==================== */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_schedule_fix;
    }

    /**
     * initTeacher must run before initCurriculumView, which reads teacher and may start the
     * schedule request.
     */
    @Override
    public void initViews() {
        // Stored in the static so that closeActivity can finish the host from elsewhere.
        activity = getActivity();
        initTeacher();
        initCurriculumView();
        initDragimgClick();

        chooesDayList.setLayoutManager(new LinearLayoutManager(chooesDayList.getContext()));
        chooesDayList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        weekListeners();
    }

    /**
     * 周几切换监听
     */
    private void weekListeners() {
        // List positions 0 to 6 follow these view ids, and that index is the weekday number used
        // for chooesWeek, for the slotMap key and for todayOfWeek. The order must therefore not
        // change.
        listViewWeek.add(findViewById(R.id.view_fix_week_index0));
        listViewWeek.add(findViewById(R.id.view_fix_week_index1));
        listViewWeek.add(findViewById(R.id.view_fix_week_index2));
        listViewWeek.add(findViewById(R.id.view_fix_week_index3));
        listViewWeek.add(findViewById(R.id.view_fix_week_index4));
        listViewWeek.add(findViewById(R.id.view_fix_week_index5));
        listViewWeek.add(findViewById(R.id.view_fix_week_index6));

        listTv.add((TextView) findViewById(R.id.tv_fix_week_index0));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index1));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index2));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index3));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index4));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index5));
        listTv.add((TextView) findViewById(R.id.tv_fix_week_index6));

        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab is reset to a white background and grey text first, so that only the
                // tapped tab ends up highlighted.
                for (View t : listViewWeek) {
                    t.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                for (TextView e : listTv) {
                    e.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_700));
                }
                // Stays -1 for a view outside the seven tabs; in that case nothing is selected or
                // rebuilt.
                int i = -1;
                switch (v.getId()) {
                    case R.id.view_fix_week_index0:
                        i = 0;
                        break;
                    case R.id.view_fix_week_index1:
                        i = 1;
                        break;
                    case R.id.view_fix_week_index2:
                        i = 2;
                        break;
                    case R.id.view_fix_week_index3:
                        i = 3;
                        break;
                    case R.id.view_fix_week_index4:
                        i = 4;
                        break;
                    case R.id.view_fix_week_index5:
                        i = 5;
                        break;
                    case R.id.view_fix_week_index6:
                        i = 6;
                        break;
                }
                if (-1 != i) {
                    chooesWeek = i;
                    showSlotForWeek(chooesWeek);
                    listViewWeek.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                    listTv.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        };
        for (View t : listViewWeek) {
            t.setOnClickListener(lis);
        }
    }

    private Teacher teacher = null;

    /**
     * Without a string under PARAMS_KEY, teacher stays null and initCurriculumView then does
     * nothing.
     */
    private void initTeacher() {
        Bundle b = getArguments();
        String s = b.getString(TeacherScheduleFix.PARAMS_KEY);
        Gson gson = new Gson();
        if (s != null) {
            teacher = gson.fromJson(s, Teacher.class);
        }
    }


    private final List<ApiTeacherSchedule.DaysBean> teacherScheduleSoltList = null;
    private final Map<String, ApiTeacherSchedule.DaysBean> teacherScheduleSoltMap = null;

    /**
     * Day record of the currently shown weekday, taken from slotMap. It is null until a weekday
     * has been shown after the schedule arrived.
     */
    private ApiTeacherScheduleFix.DaysBean chooesDaysBean = null;

    /**
     * Curriculum being booked, set either from the common curriculum or from the chooser result.
     */
    private Curriculum chooes = null;

    /**
     * Weekday index worked out from the server's current time and used to pick the first tab, so
     * it must fall within 0 to 6.
     */
    public int todayOfWeek ;

    /**
     * 初始化选中不同课程的布局
     */
    private void initCurriculumView() {
        // When no common curriculum exists, the dialog lets the user pick one or leave, and chooes
        // stays null.
        if (teacher != null) {
            Curriculum select = getCanReseverCurriculumForTeacher(teacher);
            if (select == null) {
                showNoCommonCurriculumDialog();
            } else {
                chooes = select;
                // The request is asynchronous, so the tags built just below use chooesDaysBean as
                // it is now, which is null on first entry. The response rebuilds them for the
                // selected weekday.
                loadSchedule();
            }
            if (select != null) {
                chooes = select;
                // The slot list covers the whole day: 48 half-hour starts, or 24 hourly starts
                // when the lesson time id is 60.
                initSingleFlowTagLayout(time_from_to(0, 48, select), chooesDaysBean);
                setCurriculumView(chooes);
            } else {
                Log.e("选择课程", "需要选择课程");
            }
        }
    }

    /**
     * 打开选择其他课程的界面
     */
    private void openChooesCurriculumPage() {
        Bundle b = new Bundle();
        // The chooser receives the teacher as JSON, and its result comes back through
        // onFragmentResult with ChooesCurriculum.REQUEST_CODE.
        b.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        openPageForResult(ChooesCurriculum.class, b, ChooesCurriculum.REQUEST_CODE);
    }

    private void showNoCommonCurriculumDialog() {
        int color = ContextCompat.getColor(getContext(), R.color.grey_400);
        new MaterialDialog.Builder(getContext())
                .content(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .negativeColor(color)
                .onPositive((dialog, action) -> {
                    openChooesCurriculumPage();
                    dialog.dismiss();
                })
                .onNegative((dialog, action) -> {
                    // Cancelling leaves the page, because no curriculum can be booked with this
                    // teacher.
                    popToBack();
                    dialog.dismiss();
                })
                .show();
    }

    private void setCurriculumView(Curriculum select) {
        //设置课程数据
        ImageLoader.get().loadImage(tvCurriculumImage, select.getImage_file());
        tvCurriculumName.setText(select.getName());
        // Puts the text that Time.getIdToName gives for the lesson time id in parentheses.
        String min = String.format("(%s)", Time.getIdToName(select.getLesson_time_id()));
        tvCurriculumMin.setText(min);
    }

    @SingleClick
    @OnClick({R.id.tv_other, R.id.tv_other_smallarrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other:
            case R.id.tv_other_smallarrow:
                openChooesCurriculumPage();
                break;
        }
    }

    /* ==========================  TableView ========================= */

    @BindView(R.id.chooes_day_list)
    public RecyclerView chooesDayList;
    @BindView(R.id.view_chooes_day)
    public LinearLayout viewChooesDay;
    @BindView(R.id.flowlayout)
    public FlowTagLayout flowlayoutSingleSelect;
    private ScheduleFixFlowTagAdapter tagAdapter;

    @BindView(R.id.tv_curriculum_image)
    public RadiusImageView tvCurriculumImage;
    @BindView(R.id.tv_curriculum_name)
    public TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_min)
    public TextView tvCurriculumMin;

    private void initSingleFlowTagLayout(List<String> l, ApiTeacherScheduleFix.DaysBean daysBean) {

        tagAdapter = new ScheduleFixFlowTagAdapter(getContext(), daysBean);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        // 单选模式
        flowlayoutSingleSelect.setTagCheckedMode(1);
        // In single-select mode, the first entry of selectedList is the chosen position. Its
        // adapter item is the "HH:mm" start text, which showChooesDayView compares with each
        // block's time_from.
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            chooesTime = String.valueOf(parent.getAdapter().getItem((Integer) selectedList.get(0)));
            showChooesDayView(chooesTime);
        });
        // setItems takes an array, so the list is copied into one of the same size.
        String[] s = new String[l.size()];
        l.toArray(s);
        flowlayoutSingleSelect.setItems(s);


        View v = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        v.setEnabled(false);
    }

    /**
     * A null chooesTime or a chooesWeek of -1 means that value has not been chosen yet; the
     * confirm click checks both.
     */
    private String chooesTime = null;
    private int chooesWeek = -1;


    private SimpleDelegateAdapter<ChooesDayBean> mNewsAdapter;

    public String chooesday = null;

    /**
     * 显示所选开始时间可预约的日期列表
     */
    private void showChooesDayView(String time) {
        // Stays null when no block of the selected day starts at time, and the date area is then
        // hidden.
        List<ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean> lists = null;
        try {
            List<ChooesDayBean> newsList = new ArrayList<>();
            // A null chooesDaysBean or a block without time_from throws here. The catch below then
            // hides the date area and clears chooesday.
            for(ApiTeacherScheduleFix.DaysBean.BlocksBean blocksBean : chooesDaysBean.getBlocks()){
                String timeFrom =  blocksBean.getTime_from();
                // Only the first block with a matching start is used.
                if (timeFrom.equals(time)){
                    lists = blocksBean.getReservation_target_dates();
                    break;
                }
            }
            if (lists != null) {
                viewChooesDay.setVisibility(View.VISIBLE);
            } else {
                viewChooesDay.setVisibility(View.GONE);
            }
            if (lists != null) {
                for (ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean temp : lists) {
                    String name = temp.getDate();
                    ChooesDayBean newsBean = new ChooesDayBean();
                    newsBean.setDate(name);
                    newsList.add(newsBean);
                }
                // The first date is preselected so that a confirm without tapping a date still
                // carries one in chooesday.
                if (!newsList.isEmpty()) {
                    newsList.get(0).setChooes(true);
                    chooesday = newsList.get(0).getDate();
                }
            }



            // A new adapter is built on every call, so the date selection from a previous start
            // time is not kept.
            mNewsAdapter = new SimpleDelegateAdapter<ChooesDayBean>(R.layout.adapter_teacher_schedule_fix_chooes_day_item, new LinearLayoutHelper()) {
                @Override
                public void bindData(@NonNull RecyclerViewHolder holder, int position, ChooesDayBean model) {
                    if (model != null) {
                        holder.text(R.id.tv_title, model.getDate());

                        holder.image(R.id.img_chooes, model.isChooes() ? R.drawable.home_select_yellow : R.drawable.home_select);
                        // Clears the other rows and marks this one, redraws this row, then records
                        // its date as the one sent on confirm.
                        holder.click(R.id.item_view, v -> {
                            chooesChooesDayBean(model);
                            mNewsAdapter.notifyItemChanged(position);
                            chooesday = model.getDate();
                        });
                    }
                }
            };
            mNewsAdapter.refresh(newsList);
            chooesDayList.setAdapter(mNewsAdapter);

        } catch (Exception e) {
            chooesday = null;
            viewChooesDay.setVisibility(View.GONE);
        }
    }

    private void chooesChooesDayBean(ChooesDayBean item) {
        // A tap on the row whose date object is already held in chooesday changes nothing.
        if (chooesday == item.getDate()) return;
        int index = 0;
        // index follows the adapter position, so only rows whose flag actually flips are redrawn.
        for (ChooesDayBean l : mNewsAdapter.getData()) {
            if (l.isChooes()) {
                l.setChooes(false);
                mNewsAdapter.notifyItemChanged(index);
            }
            index++;
        }
        item.setChooes(true);
    }

    /**
     * 寻找老师的课程和学生共同课程的课程
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher item) {
        // The order of the student's list decides the result: the first curriculum whose code the
        // teacher also offers wins. For example, student [A, B] and teacher codes [B, A] give A.
        // The result is null when nothing matches.
        Curriculum select = null;
        Student student = SettingUtils.getStudent();
        List<Curriculum> list = student.getCommon_curriculum_ids();
        List<String> listCode = item.getAvailable_curriculum_codes();
        for (Curriculum bean : list) {
            String curriculumCode = bean.getCode();
            if (listCode.contains(curriculumCode)) {
                select = bean;
                break;
            }
        }
        return select;
    }


    @BindView(R.id.img_schedule_sure)
    public ImageView imgScheduleSure;

    /**
     * 拖动监听
     */
    private void initDragimgClick() {
        OnDragTouchListener l = new OnDragTouchListener(false);
        l.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onDragged(int dx, int dy) {

            }

            @Override
            public void onClick() {
                // A weekday and a start time are both required, but the date can still be null if
                // the chosen start time had no dates.
                if (chooesWeek == -1) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                if (chooesTime == null) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                ReserveData reserveData = new ReserveData();
                reserveData.setCurriculum(chooes);
                reserveData.setTeacher(teacher);
                reserveData.setFrom_time(chooesTime);
                reserveData.setDate(chooesday);
                // The week is sent twice, once as text and once as an int index.
                reserveData.setWeek(chooesWeek + "");
                reserveData.setFixWeekIndex(chooesWeek);
                reserveData.setFix(true);

                String json = JsonUtil.toJson(reserveData);
                openNewPage(ReserveFixFragment.class, ReserveFixFragment.PARAMS_KEY, json);
            }
        });

        imgScheduleSure.setOnTouchListener(l);
    }

    public Map<String, ApiTeacherScheduleFix.DaysBean> slotMap = new ArrayMap<>();

    /**
     * 向服务器请求老师的排课表
     */
    private void loadSchedule() {
        // The loading indicator is hidden in both the success and the error callback.
        showLoading();
        HttpParams mParams = new HttpParams();
        mParams.put("teacher_id", teacher.getId());
        // lesson_time_id is one of the request parameters, which is why onFragmentResult reloads
        // only when it changes.
        if (chooes != null) {
            mParams.put("lesson_time_id", chooes.getLesson_time_id());
        }
        TipCallBack<ApiTeacherScheduleFix> CallBack = new TipCallBack<ApiTeacherScheduleFix>() {
            @Override
            public void onSuccess(ApiTeacherScheduleFix res) {
                hideLoading();
                List<ApiTeacherScheduleFix.DaysBean> list = res.getDays();

                // 解析时间，得到今天的星期几
                String now = list.get(0).getNow();
                todayOfWeek = DateUtil.getWeekOfInt(now);

                // Keys are the server's day_of_week strings, while showSlotForWeek looks up the
                // decimal index, for example "3". Both must use the same numbering.
                for (ApiTeacherScheduleFix.DaysBean e : list) {
                    slotMap.put(e.getDay_of_week(), e);
                }
                // performClick runs the week tab listener, which highlights today's tab and sets
                // chooesWeek just as a user tap would.
                listViewWeek.get(todayOfWeek).performClick();
                showSlotForWeek(todayOfWeek);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };
        disposable = Api.getTeacherScheduleFix(CallBack, mParams);
    }

    /**
     * 显示所选星期的可选时间段
     */
    private void showSlotForWeek(int i) {
        // Without a curriculum the slot list cannot be built, so nothing is rebuilt.
        if (chooes == null) return;
        String index = "" + i;
        // Null when the server sent no record for this weekday.
        chooesDaysBean = slotMap.get(index);
        initSingleFlowTagLayout(time_from_to(0, 48, chooes), chooesDaysBean);
    }


    /**
     * Produces "HH:mm" start texts for half-hour steps from f to e-1. Step i maps to hour i/2 and
     * minute (i%2)*30, so i=3 gives "01:30". When the lesson time id is 60, the extra i++ skips
     * every odd step, so (0,48) gives 24 texts from "00:00" to "23:00" instead of 48.
     */
    private List time_from_to(int f, int e, Curriculum curriculum) {
        List<String> list_time = new ArrayList<>();
        for (int i = f; i < e; i++) {
            int h = i;
            if (i > 48) {
                h = i - 48;
            }
            int local_h = (int) h / 2;
            if (local_h == 24) local_h = 0; //处理 24:00
            String item = String.format("%02d:%02d", local_h, h % 2 * 30);
            list_time.add(item);

            if (curriculum.getLesson_time_id() == 60) {
                i++;
            }
        }
        return list_time;
    }


    /**
     * Filled in weekListeners and shared by the tab listener and loadSchedule.
     */
    private final List<View> listViewWeek = new ArrayList<>();
    private final List<TextView> listTv = new ArrayList<>();


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // The same lesson time id leaves the schedule request parameters unchanged, so only the
        // curriculum view is updated. A different id also reloads the schedule.
        if (ChooesCurriculum.REQUEST_CODE == requestCode) {
            String s = data.getStringExtra("Curriculum");
            Gson gson = new Gson();
            if (s != null) {
                Curriculum newchooes = gson.fromJson(s, Curriculum.class);
                if (this.chooes != null
                        && this.chooes.getLesson_time_id() == newchooes.getLesson_time_id()) {
                    this.chooes = newchooes;
                    setCurriculumView(newchooes);
                } else {
                    this.chooes = newchooes;
                    setCurriculumView(newchooes);
                    loadSchedule();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the statics so that closeActivity and PopCallback no longer reach this page once
        // it is gone.
        activity = null;
        baseFragment = null;
    }

    /**
     * Row model for the date list: a date text plus whether its row shows the selected icon.
     */
    public class ChooesDayBean {
        private String date;
        private boolean chooes;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isChooes() {
            return chooes;
        }

        public void setChooes(boolean chooes) {
            this.chooes = chooes;
        }
    }

}
