/*
 * Drives the fixed-teacher reservation screen. The user picks a curriculum from a horizontal
 * banner, a teacher type from one dialog and a weekday and time from another dialog fed by the
 * server schedule, and these choices fill the parameters that the search button sends to
 * SearchPageTeacherFixFragment. The fields `fragment`, `tvSelectTime`, `chooesTime` and
 * `refreshLessonOrder` are static, so the static methods `addLessonOrder`, `removeLessonOrder` and
 * `refreshDataBanner` can reset the chosen time or rebuild the banner from outside. Those methods
 * also set a refresh flag that `onResume` acts on. `initViews` runs again on every `onResume`, so
 * student data, the schedule and the banner are reloaded each time the screen returns.
 */
package com.torretix.online.fragment.main.lesson;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiOpenFixTime;
import com.torretix.online.bean.FixReserveOk;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.LessonOrder;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage;
import com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.fragment.main.lesson.reserve.RecyclerViewBannerAdapter;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

@Page(name = "FixFragment", anim = CoreAnim.none)
public class FixFragment extends BaseFragment {

    /**
     * Key under which the banner's selected position is saved through SettingUtils;
     * `loadDataBanner` reads it back with `Integer.valueOf`, so the stored value must be a number
     * string.
     */
    private static String bannerIndex = "FIX_INDEX_BANNER";
    @BindView(R.id.bl_horizontal)
    MyBannerLayout blHorizontal;
    /**
     * Live instance for the static helpers; it is set in `initViews` and cleared in `onDestroy`.
     */
    @SuppressLint("StaticFieldLeak")
    private static FixFragment fragment;
    /**
     * Kept static so the static `addLessonOrder` and `removeLessonOrder` can reset the label; it
     * is null after `onDestroy`, which both methods check.
     */
    @SuppressLint("StaticFieldLeak")
    static TextView tvSelectTime = null;
    @BindView(R.id.view_select_teacher_type)
    LinearLayout viewSelectTeacherType;
    @BindView(R.id.view_select_time)
    LinearLayout viewSelectTime;
    @BindView(R.id.tv_select_teachre_type)
    TextView tvSelectTeachreType;
    @BindView(R.id.tv_no_fee_time)
    TextView tvNoFee;

    /**
     * Set by `addLessonOrder` and `removeLessonOrder`, and cleared only when `getFixOrder`
     * succeeds, so a failed request is tried again on the next `onResume`.
     */
    private static boolean refreshLessonOrder = false;
    private Student student;
    private RecyclerViewBannerAdapter mAdapterHorizontal;
    private List<Curriculum> commonCurriculum;
    private List<LessonOrder> orderList;
    private SelectFixTimeDialog selectFixTimeDialog;

    private String pointsVal = null;
    private String modeVal = null;
    /**
     * `genderIds`, `points` and `mode` hold the filter from the teacher-type dialog; they are
     * passed back to that dialog to preselect it and copied into the search parameters.
     */
    private String genderIds = "";
    private String points = null;
    private String mode = null;
    /**
     * Set to the first banner item on load and replaced on each indicator change; the time dialog
     * and the search parameters read it.
     */
    private Curriculum chooesCurriculum = null;
    /**
     * Static so the static reset methods can clear it; `goSearchPage` needs both this and
     * `chooesWeek` to be set.
     */
    private static String chooesTime = null;

    Handler mHandler = new Handler();

    /**
     * Posted one second after each banner change; it drops any pending copies of itself and then
     * logs one tracking event, so changes queued before it fires produce a single event.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == mHandler) return;
            mHandler.removeCallbacks(mRunnable);
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_OTHER, "Reserve-FixedTeacher-ChangeCurriculum");
        }
    };
    private ApiLoginStudent apiLoginStudent;
    SelectTeacherTypeDialog typeDialog = null;

    public FixFragment() {
    }

    /**
     * -1 means no weekday has been chosen yet; it is set from the time dialog's weekday string.
     */
    private int chooesWeek = -1;

    /**
     * Schedule blocks, seeded from the cached schedule in `loadData` and replaced on each
     * successful fetch.
     */
    private List<ApiOpenFixTime.BlocksBean> list = null;
    /**
     * Sets a transparent-style status bar with dark icons, and builds a title bar only when the
     * arguments carry `showTitle` = true; otherwise it returns null.
     */
    @Override
    public TitleBar initTitle() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        BaseBundle bundle = getArguments();
        if (null != bundle && bundle.getBoolean("showTitle")) {
            TitleBar titleBar = super.initTitle();
            titleBar.setTitle(R.string.Regularteacher);
            return titleBar;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_reserve_fix;
    }

    /**
     * Called again from `onResume`, so it re-registers the static instance and reloads the student
     * data, the schedule and the banner on every resume.
     */
    @Override
    public void initViews() {
        fragment = this;
        tvSelectTime = (TextView) findViewById(R.id.tv_select_time);
        this.selectFixTimeDialog = new SelectFixTimeDialog();
        loadData();
        loadDataBanner();
    }

    @Override
    public void initListeners() {

    }

    @SingleClick
    @OnClick({R.id.bt_search, R.id.view_select_teacher_type, R.id.view_select_time, R.id.change_curriculum})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.view_select_teacher_type:
                // Prevents stacking a second teacher-type dialog while one is open.
                if (typeDialog != null && typeDialog.isShowing())
                    return;

                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Teacher");
                typeDialog = new SelectTeacherTypeDialog();
                typeDialog.setIsFix(true);
                typeDialog.setType(genderIds, points, mode);
                typeDialog.setOnCommonCallBackListener(map -> {
                    SelectTeacherTypeBean selectBean = (SelectTeacherTypeBean) map.get("teacherType");
                    if (null == selectBean) return;
                    mode = selectBean.getOther();
                    points = selectBean.getPointId();
                    genderIds = selectBean.getGenderId();
                    String text = selectBean.getTypeString();
                    // An empty type string means nothing is selected, so the placeholder is shown
                    // in grey normal text; any selection is shown in bold.
                    if (text.isEmpty()) {
                        text = getString(R.string.VT_Mine_PersonMsg_PleaseChoose);
                        tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_400));
                        tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    } else {
                        tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                        tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    tvSelectTeachreType.setText(text);
                });

                typeDialog.showDialog(getActivity());
                break;
            case R.id.view_select_time:
                // Fetches the schedule with a loading indicator, and the time dialog opens only
                // after the fetch succeeds.
                getFixTime(true);
                break;
            case R.id.bt_search:
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Search");
                goSearchPage();
                break;
            case R.id.change_curriculum:
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-Curriculum");
                openNewPage( ChangeCurriculumFragmentPage.class, "Setting", true);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: FTL dialogs, then subscription or ticket, then curriculum, then
     * time. Each one that fails shows its own page or dialog and stops. For example, with
     * `chooesWeek` = 3 but `chooesTime` null, it refetches the schedule and opens the time dialog
     * instead of searching.
     */
    private void goSearchPage() {
        if (!showFtlDialog()) return;
        if (showNoActiveSubscriptionAndTicket()) return;
        if (!hasDefaultCurriculum()) {
            openNewPage( ChangeCurriculumFragmentPage.class, "Setting", true);
        } else {
            if (chooesWeek == -1 || null == chooesTime) {
                getFixTime(true);
                return;
            }

            HttpParamsSearchData paramsSearchData = new HttpParamsSearchData();
            paramsSearchData.setCurriculum_code(chooesCurriculum.getCode());
            paramsSearchData.setCurriculum_id(chooesCurriculum.getId());
            paramsSearchData.setCurriculum_name(chooesCurriculum.getName());
            paramsSearchData.setCurriculum_lesson_time_id(chooesCurriculum.getLesson_time_id());
            paramsSearchData.setFixWeekIndex(chooesWeek);
            paramsSearchData.setWeek(DateUtil.getWeek(getContext(), chooesWeek));
            paramsSearchData.setTime(chooesTime);
            paramsSearchData.setGender_ids(genderIds);
            paramsSearchData.setMode(mode);
            paramsSearchData.setPoints(points);
            paramsSearchData.setFix(true);

            openNewPage( SearchPageTeacherFixFragment.class, SearchPageTeacherFixFragment.PARAMS_KEY, paramsSearchData);
        }
    }

    /**
     * True when the student has at least one common curriculum.
     */
    private boolean hasDefaultCurriculum() {
        return commonCurriculum.size() > 0;
    }

    private void loadData() {
        // A different student id than the one loaded last time clears the selected time and flags
        // the order list for refresh.
        if (null != student && student.getId() != SettingUtils.getStudent().getId()) {
            removeLessonOrder();
        }
        student = SettingUtils.getStudent();
        this.commonCurriculum = student.getCommonCurriculumIds();

        ApiOpenFixTime schedule = SettingUtils.getScheduleFixTime();
        if (schedule != null) {
            list = schedule.getBlocks();
        }
        // Silent fetch: no loading indicator and no dialog, only `list` and the cache are
        // refreshed.
        getFixTime(false);

    }

    @SuppressLint("StringFormatInvalid")
    private void loadDataBanner() {
        this.apiLoginStudent = SettingUtils.getLoginStudent();
        student = SettingUtils.getStudent();
        if (student == null) return;
        // Shows the fee-free span as the first and last entries joined by a hyphen, e.g.
        // ["9:00","10:00","11:00"] gives "9:00-11:00".
        if (apiLoginStudent != null && !apiLoginStudent.getFixing_time_spans_rate_free().isEmpty()) {
            tvNoFee.setText(String.format(getString(R.string.no_extra_fixed_fees), apiLoginStudent.getFixing_time_spans_rate_free().get(0)+"-"+apiLoginStudent.getFixing_time_spans_rate_free().get(apiLoginStudent.getFixing_time_spans_rate_free().size() - 1)));
        }
        int index = Integer.valueOf(SettingUtils.getKeyForValue(bannerIndex));
        this.commonCurriculum = student.getCommonCurriculumIds();
        mAdapterHorizontal = new RecyclerViewBannerAdapter(this.commonCurriculum);
        blHorizontal.setAdapter(mAdapterHorizontal);
        // Each indicator change stores the curriculum at that position, saves the position for the
        // next load and schedules the delayed tracking event.
        blHorizontal.setOnIndicatorIndexChangedListener(index1 -> {
            chooesCurriculum = mAdapterHorizontal.getItem(index1);
            SettingUtils.saveKeyForValue(bannerIndex, index1 + "");
            mHandler.postDelayed(mRunnable, 1000);
        });

        List<Curriculum> list1 = mAdapterHorizontal.getData();
        // Defaults to the first curriculum before the saved position is restored.
        if (list1.size() > 0) {
            chooesCurriculum = list1.get(0);
        }
        // 设置到选中的课程的位置
        Curriculum item = mAdapterHorizontal.getSelectItem();
        // The saved position is restored only when it is within range; e.g. a saved 2 with two
        // curricula is ignored, and the banner stays at its default.
        if (index < commonCurriculum.size()) blHorizontal.setCurrentIndex(index);
    }

    public static FixFragment getInstance() {
        return fragment;
    }

    /**
     * Rebuilds the banner from outside the fragment while an instance is alive; any exception from
     * the rebuild is printed and swallowed.
     */
    public static void refreshDataBanner() {
        if (getInstance() != null) {
            try {
                getInstance().loadDataBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static references so the static helpers stop touching this instance and its
        // views.
        fragment = null;
        tvSelectTime = null;
    }

    @Override
    public void onMessageEvent(EventBusBean msg) {
        super.onMessageEvent(msg);
        // Only a successful event with `isFixTeacherSearch` set reruns the search flow.
        if (msg != null && msg.isSuccess() && msg.isFixTeacherSearch()) {
            goSearchPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
        if (refreshLessonOrder) {

            getFixOrder();
        }
    }

    /**
     * Clears the chosen time, flags the order list for reload on the next `onResume`, and resets
     * the label to the grey placeholder when the view still exists.
     */
    public static void addLessonOrder(FixReserveOk ok) {
        chooesTime = null;
        refreshLessonOrder = true;
        if (tvSelectTime != null) {
            tvSelectTime.setText(R.string.VT_Mine_PersonMsg_PleaseChoose);
            tvSelectTime.setTextColor(ContextCompat.getColor(tvSelectTime.getContext(), R.color.grey_400));
        }
    }

    /**
     * 清除已选时间并标记需要刷新预约列表
     */
    public static void removeLessonOrder() {
        chooesTime = null;

        if (tvSelectTime != null) {
            tvSelectTime.setText(R.string.VT_Mine_PersonMsg_PleaseChoose);
            tvSelectTime.setTextColor(ContextCompat.getColor(tvSelectTime.getContext(), R.color.grey_400));
        }
        refreshLessonOrder = true;
    }

    /**
     * Loads the lesson order list only while the refresh flag is set, and clears the flag on
     * success.
     */
    private void getFixOrder() {
        if (!refreshLessonOrder) return;
        disposable = Api.getLessonOrderList(new TipCallBack<List<LessonOrder>>() {
            @Override
            public void onSuccess(List<LessonOrder> res) {
                orderList = res;
                refreshLessonOrder = false;
            }
        });
    }

    /**
     * Requests the open fixed times with lesson_time_id "30". On success it replaces `list`,
     * caches the response in SettingUtils and, when `isShow` is set, opens the time dialog. The
     * loading indicator is hidden on both success and error.
     */
    private void getFixTime(boolean isShow) {
        if (isShow) showLoading();
        TipCallBack callBack = new TipCallBack<ApiOpenFixTime>() {
            @Override
            public void onSuccess(ApiOpenFixTime res) {
                list = res.getBlocksList();
                SettingUtils.setScheduleFixTime(res);
                if (isShow) {
                    showSelectFixTimeDialog();
                }
                hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("lesson_time_id", "30");
        Api.getScheduleFixTime(callBack, params);
    }

    private void showSelectFixTimeDialog() {
        // A fresh dialog each time, preloaded with the current week, time and curriculum so
        // earlier choices appear selected.
        selectFixTimeDialog = new SelectFixTimeDialog();
        selectFixTimeDialog.setWeekAndTime(chooesWeek, chooesTime);
        selectFixTimeDialog.setCurriculum(chooesCurriculum);
        selectFixTimeDialog.setOnCommonCallBackListener(map -> {
            if (null == map) return;
            SelectFixTimeBean fixTimeBean = (SelectFixTimeBean) map.get("fixTime");
            if (null == fixTimeBean) return;
            settingTimeString(fixTimeBean.getSelectTimeString());

            // The weekday arrives as a string and must parse as an int, otherwise
            // `Integer.parseInt` throws here after the label has already changed.
            chooesWeek = Integer.parseInt(fixTimeBean.getWeekday());
            chooesTime = fixTimeBean.getTime();
        });
        selectFixTimeDialog.showDialog(getActivity());
    }

    /**
     * Bold text in the action bar color marks a chosen time, as opposed to the grey placeholder.
     */
    private void settingTimeString(String stringBuilder) {
        tvSelectTime.setText(stringBuilder);
        tvSelectTime.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
        tvSelectTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Returns false after showing one of the two FTL dialogs, and true only when neither case
     * applies.
     */
    private boolean showFtlDialog() {
        if (SettingUtils.getStudent().needReserveFtl()){
            SettingUtils.showFTLDialog(getContext());
            return false;
        }else if (SettingUtils.getStudent().getHas_ftl_lesson() == 1){
            SettingUtils.showFTLDialogHasFtl(getContext());
            return false;
        }else {
            return true;
        }
    }

    /**
     * Returns true after showing the no-points-and-ticket dialog, which tells `goSearchPage` to
     * stop.
     */
    private boolean showNoActiveSubscriptionAndTicket() {
        Student student = SettingUtils.getStudent();
        if (student.noActiveSubscriptionAndTicket()) {
            SettingUtils.showNoPointsAndTicketDialog(getContext());
            return true;
        }
        return false;
    }

    public List<ApiOpenFixTime.BlocksBean> getList() {
        return list;
    }
}
