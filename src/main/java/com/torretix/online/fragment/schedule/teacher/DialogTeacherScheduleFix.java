/*
 * Bottom-sheet dialog where a student picks a weekday, a start time and a first date for a fixed
 * weekly lesson with one teacher, then the confirm button opens ReserveFixFragmentPage. The
 * constructor builds and binds the views. show() wires the weekday tabs, picks a curriculum and
 * requests the teacher's schedule. The response fills slotMap by weekday, clicks today's tab and
 * only then shows the dialog. Picking a weekday rebuilds the time tags from slotMap, and picking a
 * time lists that slot's dates; all choices live in the shared chooes* fields that confirm reads.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiTeacherScheduleFix;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.reserve.ReserveFixFragmentPage;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Call show() after construction; the constructor only inflates and binds, while the tab lists and
 * the schedule request are set up by show().
 */
public class DialogTeacherScheduleFix {
    Dialog dialog;
    @BindView(R.id.img_schedule_sure)
    ImageView imgScheduleSure;
    @BindView(R.id.flowlayout_single_select)
    FlowTagLayout flowlayoutSingleSelect;
    @BindView(R.id.chooesDayList)
    RecyclerView chooesDayList;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_min)
    TextView tvCurriculumMin;
    @BindView(R.id.view_chooes_day)
    LinearLayout viewChooesDay;
    final int LIMIT_DAY = 7;
    Teacher teacher = null;
    TextView tvNoFee;
    Context context;
    BaseFragment baseFragment = null;
    View.OnClickListener click = null;
    /**
     * Handle of the latest schedule request; each loadSchedule call replaces it and close()
     * disposes it.
     */
    public Disposable disposable = null;

    /**
     * Selected start time as an "HH:mm" tag label; reset to null whenever a weekday tab is
     * clicked, because times belong to one weekday.
     */
    private String chooesTime = null;
    /**
     * Index 0-6 of the selected weekday tab, or -1 before any tab is clicked; confirm refuses to
     * proceed while it is -1.
     */
    private int chooesWeek = -1;
    private Curriculum chooesCurriculum = null;
    int todayOfWeek;
    /**
     * First lesson date chosen from the selected slot's reservation target dates; preset to the
     * first date listed.
     */
    String chooesday = null;

    /**
     * Schedule days keyed by the server's day_of_week; showSlotForWeek looks keys up as "0" to
     * "6", so a day under any other key is never found.
     */
    Map<String, ApiTeacherScheduleFix.DaysBean> slotMap = new ArrayMap<>();

    /**
     * Parallel lists filled by weekListeners: position i in both belongs to the same weekday tab
     * and equals the weekday index.
     */
    private final List<View> listViewWeek = new ArrayList<>();
    private final List<TextView> listTv = new ArrayList<>();
    private SimpleDelegateAdapter<ChooesDayBean> mNewsAdapter;

    /**
     * Schedule of the selected weekday; null until a weekday is looked up, or when slotMap has no
     * entry for it. Feeds both the tag adapter and the date list.
     */
    private ApiTeacherScheduleFix.DaysBean chooesDaysBean = null;


    @SuppressLint("ResourceAsColor")
    public DialogTeacherScheduleFix(Context context, BaseFragment baseFragment, Teacher teacher) {
        this.context = context;
        this.teacher = teacher;
        this.baseFragment = baseFragment;
        creatDialog(context);

    }

    /**
     * The argument must be non-null. When lesson_time_id is unchanged only the labels change,
     * since the time grid (time_from_to) and the request (loadSchedule) depend only on
     * lesson_time_id; otherwise the tags are rebuilt and the schedule reloaded.
     */
    public Dialog changeCurriculum(Curriculum chooesCurriculum) {
        if (this.chooesCurriculum != null
                && this.chooesCurriculum.getLesson_time_id() == chooesCurriculum.getLesson_time_id()) {
            this.chooesCurriculum = chooesCurriculum;
            setCurriculumView(this.chooesCurriculum);
        } else {
            this.chooesCurriculum = chooesCurriculum;
            List<String> times = time_from_to(0, 48, this.chooesCurriculum);
            initSingleFlowTagLayout(times, chooesDaysBean);
            setCurriculumView(this.chooesCurriculum);
            loadSchedule();
        }
        return dialog;
    }

    /**
     * Disposes the pending request, then cancels the dialog; any exception is printed and
     * swallowed so the dialog is still returned.
     */
    public Dialog close() {
        try {
            disposable.dispose();
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * ButterKnife.bind must run before initDialogView, which uses the bound chooesDayList. Height
     * uses integer division: a 2340 px screen gives 234 * 9 = 2106 px.
     */
    public Dialog creatDialog(Context context) {
        try {
            View view = View.inflate(context, R.layout.dialog_schedule_fix, null);
            dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);

            // full width, nine tenths of the screen height
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight() / 10) * 9);
            ButterKnife.bind(this, view);
            //初始化
            initDialogView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @SingleClick
    private void openChooesCurriculumPage(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(ChooesCurriculum.PARAMS_KEY, JsonUtil.toJson(teacher));
        baseFragment.openPageForResult(
                true,
                PageConfig.getPageInfo(ChooesCurriculum.class).getName(),
                bundle,
                PageConfig.getPageInfo(ChooesCurriculum.class).getAnim(),
                ChooesCurriculum.REQUEST_CODE
        );
    }

    /**
     * weekListeners must come before initCurriculumView, because the schedule callback clicks
     * listViewWeek.get(todayOfWeek). The dialog itself appears only after a successful load; with
     * no common curriculum only the prompt dialog is shown.
     */
    public Dialog show() {
        try {

            weekListeners();
            //初始化老师课程
            initCurriculumView();

            //初始化拖动的确定逻辑
            initDragimgClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    private void initDialogView() {
        ImageView imageView = dialog.findViewById(R.id.teacher_image);
        TextView tvTeacherName = dialog.findViewById(R.id.tv_teacher_name);
        tvNoFee = dialog.findViewById(R.id.tv_no_fee);
        ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
        if (loginStudent == null) {
        } else {
            List<String> limitTime = loginStudent.getFixing_time_spans_rate_free();
            if (!limitTime.isEmpty()) {
                String max = limitTime.get(0);
                String min = limitTime.get(limitTime.size() - 1);
                tvNoFee.setText(String.format(context.getString(R.string.no_extra_fixed_fees), max + "-" + min));
            }
        }
        chooesDayList.setLayoutManager(new LinearLayoutManager(chooesDayList.getContext()));
        chooesDayList.setItemAnimator(new DefaultItemAnimator());//添加动画
        LinearLayout changCurriculum = dialog.findViewById(R.id.change_curriculum);
        changCurriculum.setOnClickListener(this::openChooesCurriculumPage);

        // Logs the close event and cancels the dialog directly, without disposing the request as
        // close() does.
        dialog.findViewById(R.id.img_close).setOnClickListener(v -> {

            MyEventTracker.trackReserveEvent(
                    MyEventTracker.ACTION_CLICK,
                    "Reserve-FixedTeacher-SearchResult-OPEN-ChooseTime-Fixtime-Close"
            );
            dialog.cancel();
        });
        try {
            if (teacher != null) {
                tvTeacherName.setText(teacher.getName());
                Drawable defaultMasterIcon = ContextCompat.getDrawable(context, R.drawable.placeholder_head);
                ImageLoader.get().loadImage(imageView, teacher.getImage(), defaultMasterIcon, DiskCacheStrategyEnum.AUTOMATIC, null);
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
    }


    /**
     * Confirm is wired through a drag touch listener, so a tap reaches onClick; the drag callback
     * is left empty.
     */
    private void initDragimgClick() {
        DialogOnDragTouchListener dialogOnDragTouchListener = new DialogOnDragTouchListener(false);

        dialogOnDragTouchListener.setOnDraggableClickListener(new DialogOnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick(View v) {
                // A weekday and a time are both required; both missing cases show the same tip.
                if (chooesWeek == -1) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                if (chooesTime == null) {
                    ToastUtils.toast(R.string.VT_TeahcerSchedule_SelectDate);
                    return;
                }
                MyEventTracker.trackReserveEvent(
                        MyEventTracker.ACTION_CLICK,
                        "Reserve-FixedTeacher-SearchResult-OPEN-ChooseTime-Fixtime-Confirm"
                );
                ReserveData reserveData = new ReserveData();
                reserveData.setCurriculum(chooesCurriculum);
                reserveData.setTeacher(teacher);
                reserveData.setFromTime(chooesTime);
                reserveData.setDate(chooesday);
                // The weekday goes out twice, as text and as the integer index.
                reserveData.setWeek(chooesWeek + "");
                reserveData.setFixWeekIndex(chooesWeek);
                reserveData.setFix(true);
                baseFragment.openNewPage(ReserveFixFragmentPage.class, JsonUtil.toJson(reserveData));
            }

            @Override
            public void onDragged(int x, int y) {

            }
        });


        imgScheduleSure.setOnTouchListener(dialogOnDragTouchListener);

    }

    /**
     * Shows the curriculum name plus its lesson length in brackets, looked up from lesson_time_id
     * by Time.getIdToName.
     */
    private void setCurriculumView(Curriculum curriculum) {
        tvCurriculumName.setText(curriculum.getName());
        String s = String.format("(%s)", Time.getIdToName(curriculum.getLesson_time_id()));
        tvCurriculumMin.setText(s);
    }

    /**
     * Returns the first curriculum, in the student's common-curriculum order, whose code the
     * teacher offers; returns null when nothing matches, including when either list is empty.
     */
    private Curriculum getCanReseverCurriculumForTeacher(Teacher teacher) {
        List<Curriculum> commonCurriculums = SettingUtils.getStudent().getCommonCurriculumIds();
        List<String> teacherCurriculumCodes = teacher.getAvailableCurriculumCodes();

        for (Curriculum curriculum : commonCurriculums) {
            if (teacherCurriculumCodes.contains(curriculum.getCode())) {
                return curriculum;
            }
        }
        return null;
    }

    /**
     * Reuses an earlier chosen curriculum so reopening keeps it; otherwise takes the first common
     * one. The tags built here use chooesDaysBean before the request answers; onSuccess later
     * rebuilds them for today's weekday.
     */
    private void initCurriculumView() {

        if (teacher != null) {
            Curriculum curriculum;
            if (this.chooesCurriculum != null) {
                curriculum = this.chooesCurriculum;
            } else {
                curriculum = getCanReseverCurriculumForTeacher(this.teacher);
            }
            if (curriculum == null) {
                showNoCommonCurriculumDialog();
            } else {
                this.chooesCurriculum = curriculum;
                loadSchedule();
            }
            if (curriculum != null) {
                this.chooesCurriculum = curriculum;
                List<String> times = time_from_to(0, 48, curriculum);
                initSingleFlowTagLayout(times, chooesDaysBean);
                setCurriculumView(this.chooesCurriculum);
            }
        }
    }

    /**
     * Replaced by a new adapter on every rebuild of the time tags.
     */
    private ScheduleFixFlowTagAdapter tagAdapter;

    /**
     * Builds a fresh adapter bound to the given day's schedule, in single-select mode (1).
     * Selecting a tag stores its label as chooesTime and lists the dates for that time.
     */
    private void initSingleFlowTagLayout(List<String> times, ApiTeacherScheduleFix.DaysBean daysBean) {
        tagAdapter = new ScheduleFixFlowTagAdapter(context, daysBean);
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        // single selection mode
        flowlayoutSingleSelect.setTagCheckedMode(1);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {

            // In single mode selectedList holds the one chosen position, and the adapter item
            // there is the time label.
            String s = String.valueOf(parent.getAdapter().getItem(selectedList.get(0)));
            chooesTime = s;
            showChooesDayView(chooesTime);
        });
        String[] items = new String[times.size()];
        times.toArray(items);
        flowlayoutSingleSelect.setItems(items);
        tagAdapter.getView(0, null, flowlayoutSingleSelect).setEnabled(false);
    }

    /**
     * Uses the first block whose time_from equals the chosen time. With no match the date panel is
     * hidden and the list emptied. Any exception, such as a null chooesDaysBean, is printed and
     * the list is left as it was.
     */
    private void showChooesDayView(String time_from) {
        try {

            List<ChooesDayBean> listData = new ArrayList<>();
            List<ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean> data = null;
            for (ApiTeacherScheduleFix.DaysBean.BlocksBean blocksBean : chooesDaysBean.getBlocks()) {
                if (blocksBean.getTime_from().equals(time_from)) {
                    data = blocksBean.getReservation_target_dates();
                    break;
                }
            }
            if (data != null) {
                viewChooesDay.setVisibility(View.VISIBLE);
            } else {
                viewChooesDay.setVisibility(View.GONE);
            }
            if (data != null) {
                for (ApiTeacherScheduleFix.DaysBean.BlocksBean.ReservationTargetDatesBean date : data) {
                    String dateText = date.getDate();
                    ChooesDayBean chooesDayBean = new ChooesDayBean();
                    chooesDayBean.setDate(dateText);
                    listData.add(chooesDayBean);
                }
                // The first date is preselected and stored, so confirm has a date even if the
                // student taps none.
                if (!listData.isEmpty()) {
                    listData.get(0).setChooes(true);
                    chooesday = listData.get(0).getDate();
                }
            }

            // A new adapter is built on each call; position is captured at bind time for the click
            // handler.
            mNewsAdapter = new SimpleDelegateAdapter<ChooesDayBean>(R.layout.adapter_teacher_schedule_fix_chooes_day_item, new LinearLayoutHelper()) {

                @Override
                public void bindData(@NonNull RecyclerViewHolder holder, int position, ChooesDayBean model) {
                    if (model != null) {
                        holder.text(R.id.tv_title, model.getDate());
                        holder.image(R.id.img_chooes, model.isChooes() ? R.drawable.home_select_yellow : R.drawable.home_select);
                        // chooesChooesDayBean must run before chooesday is updated, because its
                        // early return compares against the previously chosen date.
                        holder.click(R.id.item_view, v -> {
                            chooesChooesDayBean(model);
                            mNewsAdapter.notifyItemChanged(position);
                            chooesday = model.getDate();
                        });
                    }
                }
            };
            mNewsAdapter.refresh(listData);
            chooesDayList.setAdapter(mNewsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares references: chooesday is assigned the same String object from getDate(), so tapping
     * the chosen row returns early. Otherwise every checked row is unchecked and redrawn at its
     * index, and the tapped bean is checked; the caller redraws the tapped row.
     */
    private void chooesChooesDayBean(ChooesDayBean chooesDayBean) {
        if (chooesday == chooesDayBean.getDate()) return;
        int x = 0;
        for (ChooesDayBean datum : mNewsAdapter.getData()) {
            if (datum.isChooes()) {
                datum.setChooes(false);
                mNewsAdapter.notifyItemChanged(x);
            }
            x++;
        }
        chooesDayBean.setChooes(true);
    }

    /**
     * One row of the date list: its date text and whether it is highlighted.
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

    /**
     * Shown when student and teacher share no curriculum. It cannot be dismissed by back or
     * outside taps; the positive button opens the curriculum chooser and the negative button only
     * dismisses.
     */
    private void showNoCommonCurriculumDialog() {
        int color = ContextCompat.getColor(context, R.color.grey_400);
        new MaterialDialog.Builder(context).content(R.string.VT_TeacherDetail_SelectLesson_Tip)
                .positiveText(R.string.VT_Global_Sure).negativeText(R.string.VT_Global_Cancel).cancelable(false).negativeColor(color)
                .onPositive((dialog, which) -> {
                    openChooesCurriculumPage(dialog.getView());
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Registers the seven tabs in order, so the list position is the weekday index used for
     * chooesWeek and for slotMap keys.
     */
    private void weekListeners() {
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index0));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index1));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index2));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index3));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index4));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index5));
        listViewWeek.add(dialog.findViewById(R.id.view_fix_week_index6));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index0));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index1));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index2));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index3));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index4));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index5));
        listTv.add(dialog.findViewById(R.id.tv_fix_week_index6));
        // Each click first resets all tabs to white background and grey text, then highlights only
        // the clicked one. This local listener shadows the unused field of the same name.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View view : listViewWeek) {
                    Objects.requireNonNull(context);
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                for (TextView view : listTv) {
                    Objects.requireNonNull(context);
                    view.setTextColor(ContextCompat.getColor(context, R.color.grey_700));
                }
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
                // An id outside the seven tabs leaves i at -1, so only the reset happens.
                if (-1 != i) {
                    chooesWeek = i;
                    showSlotForWeek(i);
                    Objects.requireNonNull(context);
                    listViewWeek.get(i).setBackgroundColor(ContextCompat.getColor(context, R.color.xpage_actionbar_color));
                    listTv.get(i).setTextColor(ContextCompat.getColor(context, R.color.white));
                    // The earlier time belongs to the previous weekday, so it is dropped and its
                    // date panel hidden.
                    chooesTime = null;
                    viewChooesDay.setVisibility(View.GONE);
                }
            }
        };

        for (View view : listViewWeek) {
            view.setOnClickListener(click);
        }

    }

    /**
     * Index 3 looks up key "3"; a missing key gives null, and the tags are rebuilt against it.
     */
    private void showSlotForWeek(int i) {
        String str = i + "";
        chooesDaysBean = slotMap.get(str);
        List<String> times = time_from_to(0, 48, chooesCurriculum);
        initSingleFlowTagLayout(times, chooesDaysBean);

    }

    /**
     * Sends the teacher id under the key chosen by getIdBeanUse, and lesson_time_id only when a
     * curriculum is set. The loading indicator is hidden on both success and error.
     */
    private void loadSchedule() {
        baseFragment.showLoading();

        HttpParams p = new HttpParams();
        Teacher.IdBean idBean = teacher.getIdBeanUse();
        p.put(idBean.getKey(), idBean.getValue());
        if (chooesCurriculum != null) {
            p.put("lesson_time_id", chooesCurriculum.getLesson_time_id());
        }

        this.disposable = Api.getTeacherScheduleFix(new TipCallBack<ApiTeacherScheduleFix>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                baseFragment.hideLoading();
            }

            @Override
            public void onSuccess(ApiTeacherScheduleFix response) {
                baseFragment.hideLoading();
                List<ApiTeacherScheduleFix.DaysBean> daysBeans = response.getDays();

                // Today is read from the first day's "now", so the response must contain at least
                // one day, and getWeekOfInt must return 0-6 because it indexes the tab list.
                String nowDate = daysBeans.get(0).getNow();
                todayOfWeek = DateUtil.getWeekOfInt(nowDate);

                // Cleared first so weekdays absent from this response keep no data from an earlier
                // load.
                slotMap.clear();
                for (ApiTeacherScheduleFix.DaysBean day : daysBeans) {
                    slotMap.put(day.getDay_of_week(), day);
                }
                // The click runs the tab listener: it highlights today, sets chooesWeek, builds
                // the time tags and clears any chosen time.
                listViewWeek.get(todayOfWeek).performClick();
                showSlotForWeek(todayOfWeek);

                // First point where the dialog becomes visible.
                dialog.show();
            }
        }, p);
    }


    /**
     * Turns half-hour indexes into "HH:mm" labels: hour is id / 2 and minutes are (id % 2) * 30,
     * so 19 gives "09:30". With end 48, as every call passes, the default gives 48 labels from
     * "00:00" to "23:30". When lesson_time_id is 60 each pass steps by two, giving the 24 hourly
     * labels "00:00" to "23:00".
     */
    private List time_from_to(int start, int end, Curriculum curriculum) {
        List<String> dateList = new ArrayList<String>();
        String s;
        while (start < end) {
            int id = start;
            // Indexes past 48 wrap to the next day and hour 24 becomes 0; neither case occurs
            // while end is 48.
            if (start > 48) {
                id -= 48;
            }
            int hour = id / 2;
            if (hour == 24) {
                hour = 0;
            }
            int min = id % 2;
            s = String.format(Locale.ROOT, "%02d:%02d", hour, min * 30);
            dateList.add(s);
            if (curriculum.getLesson_time_id() == 60) {
                start++;
            }
            start++;
        }
        return dateList;
    }
}
