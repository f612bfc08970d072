/*
 * Drives a one-to-one lesson reservation screen: the student picks a curriculum from a horizontal
 * banner, a date and time from a schedule dialog, and optional teacher filters, and a search then
 * opens the teacher list page with those choices. Schedule availability (ApiCanReserveData) is
 * fetched on resume and on demand and handed to MyScheduleData, which also keeps the lesson list
 * that the static add and remove helpers edit. The last search saved in MMKV seeds the filters,
 * the banner position and, once schedule data has arrived, a proposed next date and time. A static
 * reference to the live instance lets other screens refresh the banner or clear the chosen time;
 * it is set in initViews and cleared in onDestroyView.
 */
package com.torretix.online.fragment.main.lesson;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.MasterBean;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.common.MyScheduleData;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.torretix.online.fragment.main.lesson.reserve.RecyclerViewBannerAdapter;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.MMKVUtils;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.SharedPreferencesUtil;
import com.torretix.online.utils.Utils;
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

@Page(name = "NormalReserveFragment", anim = CoreAnim.none)
public class NormalReserveFragment extends BaseFragment {

    /**
     * Instance whose view currently exists, or null after onDestroyView; the static helpers below
     * reach the fragment only through it.
     */
    private static NormalReserveFragment fragment;
    @BindView(R.id.change_curriculum)
    LinearLayout changeCurriculum;
    @BindView(R.id.bl_horizontal)
    MyBannerLayout blHorizontal;
    @BindView(R.id.view_select_time)
    LinearLayout viewSelectTime;
    @BindView(R.id.view_select_teacher_type)
    LinearLayout viewSelectTeacherType;
    @BindView(R.id.tv_select_teachre_type)
    TextView tvSelectTeachreType;

    /**
     * Looked up by hand in initViews instead of bound, and nulled in onDestroyView, so the async
     * callbacks and selectTimeClear test it for null before touching the view.
     */
    TextView tvSelectTime;
    private List<Curriculum> commonCurriculum;
    private RecyclerViewBannerAdapter mAdapterHorizontal;
    private Student student;

    //查詢類型
    private String pointsVal = null;
    private String modeVal = null;
    /**
     * Teacher filters sent with the search; genderIds falls back to an empty string when nothing
     * was saved, while points and mode may stay null.
     */
    private String genderIds = "";
    private String points = null;
    private String mode = null;
    private static String bannerIndex = "NORMAL_INDEX_BANNER";
    private Calendar chooesCalendar = null;
    /**
     * Start and end of the chosen slot as "HH:mm" strings. These are static, so they are shared by
     * every instance and outlive a recreated view until something clears them.
     */
    private static String chooesTime;
    private static String tempChooesTime;
    private static String endTime;
    private Curriculum chooesCurriculum = null;
    private ApiCanReserveData apiCanReserveData = null;
    /**
     * Values restored from the saved last search by getLastSearchParamsKey;
     * lastSearchCurriculumCode picks the initial banner position.
     */
    private String lastSearch;
    private String lastSearchDate, lastSearchTimeFrom;
    private String lastSearchTimeTo;
    private String lastSearchMale, lastSearchFemale;
    private String lastSearchMode;
    private String lastSearchGenderIds;
    private String lastSearchPoints;
    private String lastSearchCurriculumCode;
    private String lastSearchTime;
    private String lastSearchLessonTime;

    Handler mHandler = new Handler();


    /**
     * Debounces the curriculum-change event: each banner index change posts this runnable after
     * 1000 ms, and the first run removes every other pending post before tracking once. For
     * example, swipes at 0 ms, 500 ms and 800 ms cause one run at 1000 ms and a single event.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            if (mHandler == null ){
                return;
            }else {
                mHandler.removeCallbacks(mRunnable);
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_OTHER,"Reserve-ChangeCurriculum");
            }
        }
    };

    /**
     * Banner position of the chosen curriculum. While it is 0, loadDataBanner tries to restore the
     * position from the last search; once it is non-zero, the user's position is kept.
     */
    private int indexCurriculum = 0;

    SelectTeacherTypeDialog typeDialog = null;


    /**
     * True when the student has at least one common curriculum. It relies on loadDataBanner having
     * assigned commonCurriculum first.
     */
    private boolean hasDefaultCurriculum() {
        if (commonCurriculum.size() > 0) {
            return true;
        }

        return false;
    }



    /**
     * Opens the time picker with the current curriculum, schedule data and selection. The callback
     * updates the label only for a non-empty text, but it always overwrites the chosen calendar,
     * start time and end time with the bean's values.
     */
    private void showTimeDialog() {
        SelectTimeDialog dialog = new SelectTimeDialog();
        dialog.setCurriculum(chooesCurriculum);
        dialog.setApiCanReserveData(apiCanReserveData);
        dialog.setTime(chooesCalendar, chooesTime, endTime);
        dialog.setOnCommonCallBackListener(map -> {
            SelectTimeBean bean = (SelectTimeBean) map.get("selectTime");
            String text = bean.getSelectTimeString();
            if (!text.isEmpty()) {
                tvSelectTime.setText(text);
                tvSelectTime.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
                tvSelectTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
            chooesTime = bean.getFromTime();
            chooesCalendar = bean.getCalendar();
            endTime = bean.getEndTime();
        });
        dialog.showDialog(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_reserve_fix;
    }

    @Override
    public TitleBar initTitle() {
        // The title bar is built only when the arguments carry showTitle set to true; otherwise
        // there is no title bar.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("showTitle")) {
            TitleBar titleBar = super.initTitle();
            titleBar.setTitle(R.string.OneToOne);
            return titleBar;
        } else {
            return null;
        }
    }

    @Override
    public void initViews() {
        fragment = this;
        tvSelectTime = findViewById(R.id.tv_select_time);
        // Runs before loadDataBanner so that lastSearchCurriculumCode is set when the banner
        // chooses its starting position. On this first call the schedule data is still null, so
        // only the filters are restored and the time is cleared.
        getLastSearchParamsKey();

        loadDataBanner();

        // The auto-reservation link is shown only for the OF site, with its whole label
        // underlined.
        if (AppConfig.INSTANCE.isOFSite()) {
            findViewById(R.id.AutoReservationView).setVisibility(View.VISIBLE);
            TextView autoReservationTextView = findViewById(R.id.AutoReservation);
            SpannableString content = new SpannableString(autoReservationTextView.getText());
            content.setSpan(new UnderlineSpan(), 0, autoReservationTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            autoReservationTextView.setText(content);
        }
    }

    @SingleClick
    @OnClick({R.id.change_curriculum,
            R.id.view_select_time,
            R.id.bt_search,
            R.id.view_select_teacher_type,
            R.id.AutoReservation
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_select_teacher_type:
                // A second tap while the teacher-type dialog is open is ignored, which keeps two
                // dialogs from stacking.
                if (typeDialog != null) {
                    if (typeDialog.isShowing()) return;
                }
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK,"Reserve-Teacher");
                typeDialog = new SelectTeacherTypeDialog();
                typeDialog.setIsFix(false);
                typeDialog.setType(genderIds, points, mode);
                typeDialog.setOnCommonCallBackListener(map -> {
                    SelectTeacherTypeBean bean = (SelectTeacherTypeBean) map.get("teacherType");
                    // A missing bean leaves the current filters and label untouched.
                    if (bean == null) return;

                    mode = bean.getOther();
                    points = bean.getPointId();
                    genderIds = bean.getGenderId();
                    String text = bean.getTypeString();
                    // An empty summary puts back the grey placeholder in normal weight; any other
                    // summary is shown bold in the action-bar color.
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
                // Without schedule data the data is fetched first, and the dialog opens from the
                // success callback.
                if (apiCanReserveData == null) {
                    getStudentCanReserveDay();
                } else {
                    showTimeDialog();
                }

                break;
            case R.id.bt_search:
                // Gates run in order: first-trial-lesson dialog, missing subscription or ticket,
                // no curriculum, incomplete date or time, slot too short. Any gate that fails
                // stops the search, and the later gates also reopen the page or dialog the user
                // needs.
                if (!showFtlDialog()) {
                    return;
                }
                if (showNoActiveSubscriptionAndTicket()) {
                    return;
                }


                if (!hasDefaultCurriculum()) {
                    openNewPage(ChangeCurriculumFragmentPage.class, "Setting", true);
                    return;
                }
                // With no date or time chosen, cached schedule data from MyScheduleData is reused
                // when notOverTime(10) holds; otherwise it is fetched again before the time dialog
                // opens.
                if (getSearchErrorMsg() != 0) {
                    if (MyScheduleData.notOverTime(10)) {
                        apiCanReserveData = MyScheduleData.getReserveData();
                    } else {
                        apiCanReserveData = null;
                    }
                    if (apiCanReserveData != null) {
                        showTimeDialog();
                    } else {
                        getStudentCanReserveDay();
                    }
                    return;
                }
                // The span between end and start is measured in 60000 ms units, that is minutes.
                // For 10:00 to 10:25 the span is 25; if the curriculum's lesson time id is larger
                // than that, the time dialog opens again instead of the search.
                if (DateUtils.getTimeSpan(endTime, chooesTime, new SimpleDateFormat("HH:mm"), 60000) < chooesCurriculum.getLessonTimeId()) {
                    showTimeDialog();
                    return;
                }

                goSearchPage();
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK,"Reserve-Search");
                break;
            case R.id.change_curriculum:
                openChangeCurriculumPage();
                break;
            case R.id.AutoReservation:

                // The link is built from the configured domain, so it follows whichever site
                // SettingUtils points at.
                String url = SettingUtils.getDomain() +
                        "m/mypage/auto_reserve_plans/";
                Utils.goWeb(view.getContext(), url);

                break;
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference stops refreshDataBanner and the lesson helpers from
        // reaching a fragment whose view is gone.
        fragment = null;
        tvSelectTime = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads the banner, which also notices a change of student, and requests the
        // schedule again. Any exception is printed rather than thrown.
        try {
            loadDataBanner();
            initStudentCanReserveDay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show guide
    public void showGuideForFirst() {
        // The guide is shown once; the "true" flag is written only when the exit animation ends,
        // so a guide that is never dismissed appears again later.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(getContext());
        String guide = sp.getSP("NormalReserveFragment_change_curriculum");
        if ("true".equals(guide)) return;
        int viewHeight = changeCurriculum.getMeasuredHeight();
        int viewWidth = changeCurriculum.getMeasuredWidth();

        int[] vviewLocationOnScreenXY = new int[2];
        changeCurriculum.getLocationOnScreen(vviewLocationOnScreenXY);
        int y = vviewLocationOnScreenXY[1];

        DisplayMetrics dm = changeCurriculum.getResources().getDisplayMetrics();
        int x = dm.widthPixels;


        Animation gcvAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.gcv_alpha_in);
        Animation gcvAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.gcv_alpha_out);

        // The focus rectangle is centred across the screen width, 10 dp below the view's top edge,
        // and 10 px larger than the view in each dimension.
        GuideCaseView guideCaseView = new GuideCaseView.Builder(getActivity())
                .focusRectAtPosition(x / 2, y + DensityUtils.dp2px(10), viewWidth + 10, viewHeight + 10)
                .title(getString(R.string.VT_Order_Guide_SwitchCurriculum))
                .focusShape(FocusShape.ROUNDED_RECTANGLE).enterAnimation(gcvAlphaIn).exitAnimation(gcvAlphaOut).roundRectRadius(0).disableFocusAnimation().build();

        gcvAlphaOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideCaseView.removeView();
                sp.putSP("NormalReserveFragment_change_curriculum", "true");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        guideCaseView.show();
    }


    public void showSearchTeacherTypeView() {
        // The dialog layout is inflated only to read its option labels and tags, so the summary
        // uses the same text as the selection dialog.
        View contentView = View.inflate(getContext(), R.layout.dialog_select_teacher_type_layout, null);
        TextView genderFemale = contentView.findViewById(R.id.gender_female);
        TextView genderMale = contentView.findViewById(R.id.gender_male);
        TextView bookmarked = contentView.findViewById(R.id.bookmarked);
        TextView taken = contentView.findViewById(R.id.taken);

        String genderString = "";
        String pointString = "";
        String otherString = "";
        // gender

        if (genderFemale.getTag().toString().equals(this.genderIds)) {
            genderString = genderFemale.getText().toString();
        } else if (genderMale.getTag().toString().equals(this.genderIds)) {
            genderString = genderMale.getText().toString();
        }

        // point
        try {
            // Errors from the points lookup are printed and leave the points part empty.
            if (this.points != null) {
                MasterBean bean = Master.INSTANCE.getPointsBean(this.points);
                if (bean != null) pointString = bean.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // other
        if (bookmarked.getTag().toString().equals(this.mode)) {
            otherString = bookmarked.getText().toString();
        } else if (taken.getTag().toString().equals(this.mode)) {
            otherString = taken.getText().toString();
        }

        String resultText = "";

        // Each part is appended only when it is longer than one character, and " , " is put
        // between parts. For example, gender "Female", no points and other "Taken" give "Female ,
        // Taken".
        if (genderString.length() > 1) {
            resultText += genderString;
        }

        if (pointString.length() > 1) {
            if (resultText.length() > 1) {
                resultText += " , ";
            }
            resultText += pointString;
        }

        if (otherString.length() > 1) {
            if (resultText.length() > 1) {
                resultText += " , ";
            }
            resultText += otherString;
        }

        // With no parts the optional-choice placeholder is shown in grey normal type.
        if (resultText.length() < 1) {
            resultText = getString(R.string.VT_Mine_PersonMsg_PleaseChoose_optional);
            tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_400));
            tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvSelectTeachreType.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
            tvSelectTeachreType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
        tvSelectTeachreType.setText(resultText);

    }


    /**
     * Returns the instance whose view exists, or null.
     */
    public static NormalReserveFragment getInstance() {
        return fragment;
    }

    private void loadDataBanner() {

        // When another student is now logged in, the chosen time and schedule data of the previous
        // student are dropped before the new student is loaded.
        if ((student != null) && (student.getId() != SettingUtils.getStudent().getId())) {
            addLessonOrder();
        }

        student = SettingUtils.getStudent();
        // Without a student or a bound banner nothing more is done, and commonCurriculum stays as
        // it was.
        if (student == null) return;
        if (blHorizontal == null) return;
        commonCurriculum = student.getCommonCurriculumIds();

        // Finds the first curriculum whose code matches the last search. An entry that throws, for
        // example one with a null code, is skipped and the search goes on.
        if (indexCurriculum == 0) {
            for (int i = 0; i < commonCurriculum.size(); i++) {
                try {
                    if (commonCurriculum.get(i).getCode().equals(lastSearchCurriculumCode)) {
                        indexCurriculum = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A new adapter is built on every call, so the banner shows the student's current
        // curriculum list. Index changes update the chosen curriculum and the position and queue
        // the debounced tracking event.
        blHorizontal.setAdapter(mAdapterHorizontal = new RecyclerViewBannerAdapter(commonCurriculum));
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

        // The chosen curriculum defaults to the first item until the index listener reports
        // another one.
        if (mAdapterHorizontal.getData().size() > 0)
            chooesCurriculum = mAdapterHorizontal.getData().get(0);

        // The saved position is applied only when it is still inside the list, which can have
        // shrunk since it was stored.
        if (indexCurriculum < commonCurriculum.size()) {
            blHorizontal.setCurrentIndex(indexCurriculum);
        }

    }


    //goSearchPage()
    private void goSearchPage() {
        // Packs the chosen curriculum, date, weekday, time range and teacher filters into the
        // search parameters. The search gates in onClick ensure that a curriculum, a date and a
        // time have been chosen.
        HttpParamsSearchData data = new HttpParamsSearchData();
        data.setCurriculum_code(chooesCurriculum.getCode());
        data.setCurriculum_id(chooesCurriculum.getId());
        data.setCurriculum_name(chooesCurriculum.getName());
        data.setCurriculum_lesson_time_id(chooesCurriculum.getLesson_time_id());
        data.setDate(DateUtil.getCalendarDate(chooesCalendar));
        data.setWeek(DateUtil.getWeek(getContext(), chooesCalendar.getWeek()));
        data.setTime(chooesTime);
        data.setEndTime(endTime);
        data.setGender_ids(genderIds);
        data.setMode(mode);
        data.setPoints(points);
        openNewPage(SearchPageTeacherListFragment.class, SearchPageTeacherListFragment.PARAMS_KEY, data);
    }


    //getSearchErrorMsg()
    private int getSearchErrorMsg() {
        // Returns a string resource id when the date or start time is missing, or 0 when the
        // selection is complete.
        if (this.chooesCalendar == null || "".equals(this.chooesCalendar) || this.chooesTime == null || "".equals(this.chooesTime)) {
            return R.string.VT_TeahcerSchedule_SelectDate;
        }

        return 0;
    }

    private void getStudentCanReserveDay() {
        // The loading indicator is hidden on both success and error; the error tip itself comes
        // from TipCallBack's own onError.
        showLoading();

        Api.getStudentCanReserveDay(new TipCallBack<ApiCanReserveData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiCanReserveData response) {
                hideLoading();
                apiCanReserveData = response;
                // Hands the data to MyScheduleData before opening the dialog, so the dialog and
                // later cache checks see the same schedule.
                lessonList = MyScheduleData.setReserveData(apiCanReserveData);
                showTimeDialog();
            }
        }, ApiParams.getNullParams());
    }

    /**
     * Returns true when the search may go on. False means one of the two first-trial-lesson
     * dialogs has just been shown.
     */
    private boolean showFtlDialog(){
        if (SettingUtils.getStudent().needReserveFtl()) {
            SettingUtils.showFTLDialog(getContext());
        }else if (SettingUtils.getStudent().getCompleted_ftl() != 1 && SettingUtils.getStudent().getHas_ftl_lesson() == 1){
            SettingUtils.showFTLDialogHasFtl(getContext());
        }else {
            return true;
        }
        return false;
    }

    /**
     * True means the no-points-and-ticket dialog was shown and the search must stop.
     */
    private boolean showNoActiveSubscriptionAndTicket(){
        if (SettingUtils.getStudent().noActiveSubscriptionAndTicket()){
            SettingUtils.showNoPointsAndTicketDialog(getContext());
            return true;
        }

        return false;
    }

    private void openChangeCurriculumPage() {
        MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK,"Reserve-Curriculum");
        openNewPage(ChangeCurriculumFragmentPage.class, "Setting", true);
    }

    // get last search data
    private void getLastSearchParamsKey() {
        // The saved search is a JSON object read through Gson into a HashMap, so each value is
        // read as an Object and cast to String; a missing key gives null. With nothing saved, the
        // "{}" default gives an empty map.
        String lastSearch = (String) MMKVUtils.get("saveLastSearchParamsKey", "{}");
        Map<String, Object> data = new Gson().fromJson(lastSearch, HashMap.class);
        String go = (String) data.get("GoSearchTime");
        lastSearchDate = (String) data.get("date");
        lastSearchTimeTo = (String) data.get("time_to");
        lastSearchTimeFrom = (String) data.get("time_from");
        lastSearchMale = (String) data.get("male");
        lastSearchFemale = (String) data.get("female");
        lastSearchMode = (String) data.get("mode");
        lastSearchGenderIds = (String) data.get("gender_ids");
        lastSearchPoints = (String) data.get("points");
        lastSearchCurriculumCode = (String) data.get("curriculum_code");
        // The teacher filters and their label are restored on every call, whether or not schedule
        // data exists.
        genderIds = lastSearchGenderIds == null ? "" : lastSearchGenderIds;
        points = lastSearchPoints;
        mode = lastSearchMode;
        showSearchTeacherTypeView(); // 把選擇結果展示在Layout
        // The time is cleared before anything else, so the field keeps a restored value only when
        // the steps below succeed.
        selectTimeClear();
        chooesCalendar = null;
        chooesTime = null;
        endTime = null;

        // Proposing a time needs the schedule data, so on the first call from initViews this
        // returns here; the call from initStudentCanReserveDay's success path gets past it.
        if (apiCanReserveData == null) return;

        String nextDate = "";
        // The proposed date comes from DateUtil.nDaysAfterToday applied to the last searched date
        // with offset 1, and only when the saved search has a GoSearchTime.
        if (go != null) nextDate = DateUtil.nDaysAfterToday(lastSearchDate, 1, false);

        if (go != null) {
            // The proposed date is dropped when the schedule does not list it as an enabled day.
            if (!isDayCanReserve(nextDate)) return;
            java.util.Calendar calendar = DateUtil.getCalendar(nextDate);

            Calendar c = new Calendar();
            c.setYear(calendar.get(java.util.Calendar.YEAR));
            // java.util.Calendar months start at 0, so 1 is added for the picker calendar's month.
            c.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
            c.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
            c.setWeek(DateUtil.getWeekOfInt(nextDate));
            chooesCalendar = c;
            chooesTime = lastSearchTimeFrom;
            endTime = lastSearchTimeTo;

            String weekStart = DateUtil.getWeekStr(getContext(), DateUtils.getWeekIndex(nextDate, new SimpleDateFormat("yyyy-MM-dd")));
            String toShow = DateUtil.getCalendarDate(c) + "(" + weekStart + ")" + chooesTime + "-" + endTime;

            // The saved start time is kept only when no lesson on that day already starts at the
            // same time. Otherwise only the date is shown and the start and end times are cleared.
            // For example, a saved 10:00-10:25 is shown in full unless a lesson on the proposed
            // date already starts at 10:00.
            if (!isDayCanReserveFromTime(nextDate, lastSearchTimeFrom)) {
                toShow = DateUtil.getCalendarDate(c) + "(" + weekStart + ")";
                chooesTime = null;
                endTime = null;
            }

            tvSelectTime.setText(toShow);
            tvSelectTime.setTextColor(ContextCompat.getColor(getContext(), R.color.xpage_actionbar_color));
            tvSelectTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * True only when some entry for the given date has disabled equal to 0. A null date gives
     * false.
     */
    private boolean isDayCanReserve(String date) {
        boolean can = false;

        if (date == null) return can;
        List<ApiCanReserveData.CurrentScheduledDatesBean> list = apiCanReserveData.getCurrentScheduledDates();
        for (ApiCanReserveData.CurrentScheduledDatesBean bean : list) {
            if (bean.getDate().equals(date)) {
                if (bean.getDisabled() == 0) {
                    return true;
                }
            }
        }
        return can;
    }

    /**
     * False when the date is null or an enabled entry for that date holds a lesson starting at
     * timeFrom. In every other case it is true, including a date missing from the schedule or an
     * entry with no lessons.
     */
    private boolean isDayCanReserveFromTime(String date, String timeFrom) {
        boolean can = true;

        if (date == null) return !can;
        List<ApiCanReserveData.CurrentScheduledDatesBean> list = apiCanReserveData.getCurrentScheduledDates();
        for (ApiCanReserveData.CurrentScheduledDatesBean bean : list) {
            if (bean.getDate().equals(date)) {
                if (bean.getDisabled() == 0) {
                    if (bean.getLessons() == null || bean.getLessons().size() == 0)
                        break;
                    for (Lesson lesson : bean.getLessons()) {
                        if (lesson.getTime_from().equals(timeFrom)) {
                            return !can;
                        }
                    }
                }
            }
        }
        return can;
    }

    /**
     * Dropping the schedule data makes the next time click fetch it again. This acts on this
     * instance.
     */
    public void addLessonOrder() {
        selectTimeClear();
        apiCanReserveData = null;
    }

    /**
     * Does nothing when no view-backed instance exists; any exception thrown while reloading is
     * printed.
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

    public Calendar getChooesCalendar() {
        return chooesCalendar;
    }

    public String getChooesTime() {
        return chooesTime;
    }

    /**
     * Clears only the start time and the label; the chosen calendar and end time stay, but
     * getSearchErrorMsg then reports the selection as incomplete.
     */
    public void selectTimeClear() {
        chooesTime = null;
        if (tvSelectTime != null) {
            tvSelectTime.setText(R.string.VT_Mine_PersonMsg_PleaseChoose);
            tvSelectTime.setTextColor(ContextCompat.getColor(tvSelectTime.getContext(), R.color.grey_400));
        }
    }

    public Curriculum getChooesCurriculum() {
        return chooesCurriculum;
    }

    /**
     * Acts on the instance returned by getInstance() rather than on the receiver, dropping that
     * instance's schedule data after clearing the time.
     */
    public void removeLessonOrder() {
        selectTimeClear();
        getInstance().apiCanReserveData = null;
    }

    public ApiCanReserveData getApiData() {
        return apiCanReserveData;
    }

    /**
     * Receives the list returned by MyScheduleData.setReserveData; getAdjustLessonList reads
     * MyScheduleData's list directly.
     */
    private List<Lesson> lessonList = new ArrayList<>();

    private List<Lesson> adjustLessonList() {
        return MyScheduleData.getLessonList();
    }

    // add lesson event & push to list
    public static void addLessonForDay(ApiReserveData bean) {
        // The start time is built as the date, a space, then time_from, for example the date
        // followed by " 10:00". When no instance exists the call to selectTimeClear throws, and
        // the exception is caught and printed before the lesson is added.
        try {
            getInstance().selectTimeClear();
            Lesson lesson = new Lesson();
            lesson.setStart_time(bean.getDate() + " " + bean.getTime_from());
            lesson.setStart_date(bean.getDate());
            MyScheduleData.addLessonList(lesson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // add lesson event & push to list
    public static void addLessonForDay(Lesson bean) {
        // As with the other overload, the chosen time is cleared first, and without an instance
        // the exception is printed and the lesson is not added.
        try {
            getInstance().selectTimeClear();
            MyScheduleData.addLessonList(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove lesson event
    public static void addremoveLessonList(Lesson bean) {
        // Clears the chosen time and removes the lesson from MyScheduleData. Without an instance
        // the exception is printed and nothing is removed.
        try {
            getInstance().selectTimeClear();
            MyScheduleData.removeLessonList(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Lesson> getAdjustLessonList() {
        return adjustLessonList();
    }

    //init Student Can Reserve Day
    private void initStudentCanReserveDay() {
        try {
            // Uses the cached schedule endpoint. Errors only go through TipCallBack's default
            // handling, so the fields are left as they were.
            boolean isCache = ApiKT.INSTANCE.hasCanReserveDayCache();

            Api.getStudentCanReserveDayCache(new TipCallBack<ApiCanReserveData>() {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }

                // isCache is read before the request. The response is always kept for this
                // fragment, but is passed to MyScheduleData only when no cache existed
                // beforehand. getLastSearchParamsKey then runs with it while the view exists.
                @Override
                public void onSuccess(ApiCanReserveData response) {
                    apiCanReserveData = response;
                    if (!isCache) lessonList = MyScheduleData.setReserveData(apiCanReserveData);
                    // A response that arrives after the view was destroyed or detached stops here,
                    // after the data has been stored.
                    if (tvSelectTime == null || getContext() == null) return;
                    getLastSearchParamsKey();

                }
            }, ApiParams.getNullParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
