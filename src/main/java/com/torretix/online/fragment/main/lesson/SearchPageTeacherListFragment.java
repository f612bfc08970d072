/*
 * Shows a paged list of teachers free in a chosen date, time range and course, and lets the
 * student book one of a teacher's open start times. initViews reads the search arguments into the
 * shared params map, fills the list with ten placeholder rows and loads page 1. Refresh,
 * load-more, the sort tabs, the filter dialog and the time dialog all edit params and run
 * getTeacherList again. A tapped slot goes through goCanReserveLesson and canReserveLesson to one
 * of two reserve dialogs; their callback records the lesson, strikes the slot through in the list
 * and shows a confirmation that also saves the last search. Static fields hold the live fragment
 * and activity so other screens can close or pop this one, and onDestroy clears them.
 */
package com.torretix.online.fragment.main.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.LessonPayType;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.bean.model.TimeSearchTeacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowCanReserveTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialog;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveSpecialDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.torretix.online.fragment.main.lesson.tips.SearTeacherTips;
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DateUtilKT;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.MMKVUtils;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.widget.dialog.CustomizeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

/**
 * 预约老师列表
 */
@Page(name = "SearchPageTeacherListFragment")
public class SearchPageTeacherListFragment extends BaseFragment {
    /**
     * Argument key under which initData reads the parcelable search data.
     */
    public static String PARAMS_KEY = "MAP";
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tabSegment)
    TabSegment tabSegment;
    @BindView(R.id.tabView)
    LinearLayout tabView;
    //分页
    private int page = 1;
    /**
     * Query map sent with every teacher search. initData creates it only when search data is
     * present. Sorting, filtering, time changes and paging then change it in place, and
     * saveLastSearchParams reads it.
     */
    private Map<String, Object> params = null;
    /**
     * When true, getTeacherList makes no server call and shows the empty state on page 1.
     */
    private boolean isFix = false;
    private HttpParamsSearchData searchData;
    private BroccoliRecyclerAdapter<Teacher> mNewsAdapter;
    private TitleBar titleBar;
    //时间选择
    ShowCanReserveTimeDialog showCanReserveTime;
    /**
     * Placeholder avatar. It is loaded on the first bound row and reused for every later row.
     */
    Drawable drawable;
    /**
     * Index of the sort tab clicked most recently, written by changeTab.
     */
    int last_select = 0;
    /**
     * Start time of the selected slot. showTimeDialog compares it with the dialog result to decide
     * whether to search again.
     */
    String chooesTime;
    String tempChooesTime;

    /**
     * Static, so one value is shared by all instances. initData overwrites it only when a reserve
     * fragment instance exists; otherwise it keeps the value an earlier instance left.
     */
    private static String endTime;

    /**
     * Selected day. It comes from whichever reserve fragment exists, or from the time dialog.
     */
    Calendar chooesCalendar;

    private Dialog mCameraDialog;

    private String genderIds = null;
    private String points = null;
    private String mode = null;
    /**
     * 课程信息，用于组建参数使用
     */
    private Curriculum curriculum;
    /**
     * Dialog listing one teacher's open times. It is kept so that a new one replaces the old one
     * and so that a successful booking can close it.
     */
    Dialog showCanReserveTimeDialog;
    /**
     * These two static references are set in initViews and cleared in onDestroy. closeActivity and
     * PopCallback use them to act on the live screen from outside.
     */
    public static BaseFragment baseFragment;
    public static android.app.Activity activity;

    /**
     * Finishes the activity with no transition animation, then clears the reference so that a
     * second call does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    public static void PopCallback() {
        if (baseFragment != null) {
            baseFragment.popToBack();
        }
    }
    /**
     * Start times booked while this screen is open. Rows use it to strike slots through and the
     * time chooser uses it to mark chips. It is reset whenever the searched time changes.
     */
    List<String> reserveLessonList;

    /**
     * 选择老师按钮监听
     *
     * @param times 可选的上课时间
     */
    private DialogInterface.OnClickListener flowTagLayoutClickFun(String[] times, Teacher teacher) {
        // Returns a listener that books the tapped time. An index of times.length or more, for
        // example which = 3 with three times, is ignored and the dialog stays open.
        return (dialog, which) -> {
            if (which < times.length) {
                dialog.dismiss();
                goCanReserveLesson(times[which], teacher);
            }
        };
    }


    /**
     * Asks the server whether the reservation can be paid and shows a loading state until an
     * answer arrives. A null or empty default_points leads to the special reserve dialog; any
     * other value leads to the normal one.
     */
    private void canReserveLesson(ReserveData reserveData) {
        showLoading();
        TipCallBack canReserveCallback = new TipCallBack<CanReserveData>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(CanReserveData canReserveData) {
                if (canReserveData.getDefault_points() == null || TextUtils.isEmpty(canReserveData.getDefault_points())) {
                    showReserveSpecialDialog(reserveData, canReserveData);
                } else {
                    showReserveDialog(reserveData, canReserveData);
                }
                hideLoading();
            }
        };

        // Prints each request parameter to standard output before the call.
        for (Map.Entry<String, String> entry : reserveData.getMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            System.out.println("Key: " + key + ", Value: " + value);
        }

        ApiKT.INSTANCE.getLessonReserveCanPay(reserveData.getMap(), canReserveCallback);
    }

    /**
     * Returns the "select a date" string resource when the day or the start time is missing, and 0
     * when both are set.
     */
    private int getSearchErrorMsg() {
        if (chooesCalendar == null || "".equals(chooesCalendar)
                || chooesTime == null || "".equals(chooesTime)) {
            return R.string.VT_TeahcerSchedule_SelectDate;
        }
        return 0;
    }

    private void showCanReserveTimeDialog(ArrayList<String> chooesFromTimes, Teacher teacher) {
        // With exactly one open time the booking starts at once without a chooser. With more, any
        // earlier chooser is closed before a new one opens, and booked times are passed in so the
        // chooser can mark them. Exceptions are printed and swallowed.
        if (chooesFromTimes.size() == 1) {
            goCanReserveLesson(chooesFromTimes.get(0), teacher);
            return;
        }
        String[] times = chooesFromTimes.toArray(new String[chooesFromTimes.size()]);
        try {
            if (showCanReserveTimeDialog != null) {
                showCanReserveTimeDialog.dismiss();
                showCanReserveTimeDialog = null;
            }
            showCanReserveTime = new ShowCanReserveTimeDialog();
            showCanReserveTimeDialog = showCanReserveTime.showDialog(getContext(), times, flowTagLayoutClickFun(times, teacher));
            showCanReserveTime.adjustFlowTagLayout(reserveLessonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten blank teachers, so the list shows placeholder rows before the first response arrives.
     */
    private List<Teacher> getEmptyTeacher() {
        List<Teacher> teacherList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Teacher teacher = new Teacher();
            teacherList.add(teacher);
        }
        return teacherList;
    }

    //更改搜索时间
    private void changeTimeSearch(Calendar calendar, String from) {
        // Week and date come from the chooesCalendar field, which showTimeDialog sets before
        // calling this. A start of "10:00" with endTime "10:30" becomes time_from_to
        // "10:00-10:30".
        searchData.setWeek(DateUtil.getWeek(getContext(), chooesCalendar.getWeek()));
        searchData.setDate(DateUtil.getCalendarDate(chooesCalendar));
        searchData.setTime(from);
        searchData.setEndTime(endTime);
        StringBuilder builder = new StringBuilder();
        builder.append(from).append("-").append(searchData.getEndTime());
        params.put("time_from_to", builder);
        params.put("date", searchData.getDate());
        showContent(multipleStatusView);

        // autoRefresh fires the refresh listener, which resets page to 1 and reloads.
        refreshLayout.autoRefresh();
    }

    //显示底部滑动弹窗
    private void showTimeDialog() {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog();
        selectTimeDialog.setCurriculum(curriculum);
        // The available-time data comes from NormalReserveFragment when it exists and otherwise
        // from NormalReserveAIFragment. The title click handler opens this dialog only when one of
        // them exists.
        if (NormalReserveFragment.getInstance() != null) {
            selectTimeDialog.setApiCanReserveData(NormalReserveFragment.getInstance().getApiData());
        } else {
            selectTimeDialog.setApiCanReserveData(NormalReserveAIFragment.getInstance().getApiData());
        }
        selectTimeDialog.setTime(chooesCalendar, chooesTime, endTime);
        selectTimeDialog.setOnCommonCallBackListener((T) -> {
            SelectTimeBean selectTimeBean = (SelectTimeBean) T.get("selectTime");
            String string = selectTimeBean.getSelectTimeString();
            if (!string.isEmpty()) {
                //设置页面TITLE
                titleBar.setTitle(string);
            }
            // The list reloads only when the day, start or end differs. Calendars are compared by
            // reference, so a new Calendar object for the same day counts as a change. The booked
            // list is emptied because its strike marks belong to the old slot.
            if (!(chooesCalendar == selectTimeBean.getCalendar() && TextUtils.equals(chooesTime, selectTimeBean.getFromTime()) && TextUtils.equals(endTime, selectTimeBean.getEndTime()))) {
                chooesTime = selectTimeBean.getFromTime();
                chooesCalendar = selectTimeBean.getCalendar();
                endTime = selectTimeBean.getEndTime();
                reserveLessonList = new ArrayList<String>();
                changeTimeSearch(chooesCalendar, chooesTime);
            }
        });
        selectTimeDialog.showDialog(getActivity());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_page_teacher_list;
    }

    @Override
    public void initViews() {
        // Created before the adapter, because row binding reads it.
        reserveLessonList = new ArrayList<>();
        emptyStringRes = R.string.VT_Order_NoTeacher;
        baseFragment = this;
        activity = getActivity();
        // initData must run before the tabs and the first load, because both write into params.
        initData();
        initNoViewPagerTabSegment();


        // Placeholder rows hide the bookmark and rating views and cover the avatar, name, price,
        // divider and button with gradient placeholders. Real rows are filled by
        // showTeacherItemView, and null items are skipped.
        mNewsAdapter = new BroccoliRecyclerAdapter<Teacher>(getEmptyTeacher(), R.layout.adapter_item_reserve_teacher) {
            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.love_view, View.GONE);
                holder.visible(R.id.rating_bar, View.INVISIBLE);
                broccoli.removeAllPlaceholders();
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(SearchPageTeacherListFragment.this.getContext(), 5)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.title_view), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_teacher_points), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view3), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.s_button), 5));
            }

            @Override
            public void onBindData(SmartViewHolder holder, Teacher item, int position) {
                if (item != null) {
                    showTeacherItemView(holder, item);
                }
            }
        };
        recyclerView.setAdapter(mNewsAdapter);
        // The first load calls getTeacherList directly instead of going through autoRefresh.
        page = 1;
        getTeacherList();
        SearTeacherTips.initNormalPopupIfNeed(getContext(), titleBar.getCenterText());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        baseFragment = null;
    }

    private void initData() {
        // getArguments is assumed non-null. If the parcelable is missing, params and curriculum
        // stay null.
        searchData = getArguments().getParcelable(PARAMS_KEY);
        if(searchData!=null) {
            isFix = searchData.getFix();
            // Times are copied from the arguments only when a reserve fragment instance exists.
            // The day is taken from whichever exists, and the AI fragment wins when both do.
            if (NormalReserveFragment.getInstance() != null || NormalReserveAIFragment.getInstance() != null) {
                //此处接受从上一个页面传递过来的时间数据
                chooesTime = searchData.getTime();
                endTime = searchData.getEndTime();
            }
            if (NormalReserveFragment.getInstance() != null) {
                chooesCalendar = NormalReserveFragment.getInstance().getChooesCalendar();
            }
            if (NormalReserveAIFragment.getInstance() != null) {
                chooesCalendar = NormalReserveAIFragment.getInstance().getChooesCalendar();
            }
            // A fixed search gets a title like every-week + week + " " + start. Any other search
            // shows date(week) start-end.
            if (isFix) {
                titleBar.setTitle(getString(R.string.VT_OrderProper_EveryWeek) + searchData.getWeek() + " " + searchData.getTime());
            } else {
                titleBar.setTitle(searchData.getDate() + "(" + searchData.getWeek() + ") " + searchData.getTime() + "-" + searchData.getEndTime());
            }
            titleBar.setCenterClickListener(v -> {
                if (NormalReserveFragment.getInstance() != null || NormalReserveAIFragment.getInstance() != null) {
                    showTimeDialog();
                }
            });
            titleBar.setTitleSize(DensityUtils.sp2px(getContext(), 16));
            TextView textView = titleBar.getCenterText();
            // A 20-by-20 pixel down arrow to the right of the title shows that the title can be
            // tapped.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.button_down);
            drawable.setBounds(0, 0, 20, 20);
            textView.setCompoundDrawablePadding(5);
            textView.setCompoundDrawables(null, null, drawable, null);
            params = new HashMap<>();
            //数据拼接
            StringBuilder builder = new StringBuilder();
            builder.append(searchData.getTime()).append("-").append(searchData.getEndTime());
            // Each page holds 20 teachers. The default sort total_score matches tab 0.
            params.put("limit", 20);
            params.put("time_from_to", builder);
            params.put("site_id", SettingUtils.getStudent().getSite_id());
            params.put("sort_order", "total_score");//默认设置按综合排序
            params.put("date", searchData.getDate());//搜索列表时间是动态的改变的
            params.put("curriculum_id", searchData.getCurriculum_id());
            // 如果是AI页面打开 传给服务器一条固定数据
            String requirement = searchData.getAiRequirementUid();
            if (!TextUtils.isEmpty(requirement)) {
                params.put("aigc_requirement_uid", requirement);
            }
            if (!TextUtils.isEmpty(searchData.getMode())) {
                mode = searchData.getMode();
                params.put("mode", mode);
            }
            // 价格
            if (!TextUtils.isEmpty(searchData.getPoints())) {
                points = searchData.getPoints();
                params.put("points", points);
            }
            //课程信息
            curriculum = new Curriculum();
            curriculum.setCode(searchData.getCurriculum_code());
            curriculum.setName(searchData.getCurriculum_name());
            curriculum.setId(searchData.getCurriculum_id());
            curriculum.setLesson_time_id(searchData.getCurriculum_lesson_time_id());
            //AIRequirementUID
            if (!TextUtils.isEmpty(requirement)) {
                curriculum.setRequirementUid(requirement);
            }
        }

    }


    @Override
    public TitleBar initTitle() {
        // Grey title bar with a filter action that opens the teacher type dialog.
        titleBar = super.greyTitle();
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.search_filter) {
            @Override
            public void performAction(View view) {
                selectTeacherTypeFun();
            }
        });
        return titleBar;
    }

    private void selectTeacherTypeFun() {
        SelectTeacherTypeDialog selectTeacherType = new SelectTeacherTypeDialog();
        // The dialog opens with the current gender, price and mode filters selected. A null result
        // changes nothing.
        selectTeacherType.setType(searchData.getGender_ids(), searchData.getPoints(), searchData.getMode());
        selectTeacherType.setOnCommonCallBackListener((T) -> {
            SelectTeacherTypeBean bean = (SelectTeacherTypeBean) T.get("teacherType");
            if (bean == null) {
                return;
            }
            SearchPageTeacherListFragment.this.mode = "";
            SearchPageTeacherListFragment.this.points = "";
            SearchPageTeacherListFragment.this.genderIds = "";

            SearchPageTeacherListFragment.this.mode = bean.getOther();
            SearchPageTeacherListFragment.this.points = bean.getPointId();
            SearchPageTeacherListFragment.this.genderIds = bean.getGenderId();
            searchData.setMode(mode);
            searchData.setPoints(points);
            searchData.setGender_ids(genderIds);
            // Empty price or mode values are sent as "" rather than removed, so they replace any
            // earlier value. Gender is not written to params here; getTeacherList reads it from
            // searchData when the request is sent.
            if (!TextUtils.isEmpty(points)) {
                params.put("points", points);
            } else {
                params.put("points", "");
            }
            if (!TextUtils.isEmpty(mode)) {
                params.put("mode", mode);
            } else {
                params.put("mode", "");
            }
            showContent(multipleStatusView);

            refreshLayout.autoRefresh();
        });
        selectTeacherType.showDialog(getActivity());
    }

    //针对近期顾客老师类型不切合的提醒
    private void showTipAdjustSearchData() {
        // Shows the hint about adjusting the search. getTeacherList calls it when page 1 comes
        // back empty.
        SearTeacherTips.showNormalPopupIfNeed(getContext(), titleBar.getCenterText());
    }

    @Override
    public void initListeners() {
        // A refresh resets page to 1. A load-more keeps page as the last successful load left it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getTeacherList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getTeacherList());

    }

    /**
     * Adds the lesson to the main activity and records its start time so rows and open choosers
     * show it as booked. It then shows the confirmation and redraws the list so the slot appears
     * struck through. Any exception is printed and skips the remaining steps.
     */
    private void adjsutViewForReseverOk(String studentPoints, Lesson lesson, LessonPayType paidById) {
        try {
            MainActivity.getInstance().addMainLesson(lesson);//添加课程信息
            //心跳界面数据刷新
            reserveLessonList.add(lesson.getTime_from());
            if (showCanReserveTime != null) {
                showCanReserveTime.adjustFlowTagLayout(reserveLessonList);
            }
            //弹出预约成功窗口
            showReserveOkDialog(studentPoints, lesson, paidById);
            mNewsAdapter.notifyListDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReserveSpecialDialog(ReserveData reserveData, CanReserveData canReserveData) {
        CustomizeDialog dialog = new ShowReserveSpecialDialog()
                .setReserveData(reserveData)
                .setCanReserveData(canReserveData);
        // The dialog result map carries "Lesson" and "ReserveData". The lesson is also added to
        // NormalReserveFragment's day data, and the student's points are read from AppConfig.
        dialog.setOnCommonCallBackListener(tempMap -> {
            Lesson lesson = (Lesson) tempMap.get("Lesson");
            ReserveData reserveData1 = (ReserveData) tempMap.get("ReserveData");
            NormalReserveFragment.addLessonForDay(lesson);
            adjsutViewForReseverOk(AppConfig.INSTANCE.getStudent().getPoints(), lesson, reserveData1.getPaidById());
        });
        dialog.showDialog(getActivity());
    }

    private void showReserveDialog(ReserveData reserveData, CanReserveData canReserveData) {
        CustomizeDialog dialog = new ShowReserveDialog()
                .setReserveData(reserveData)
                .setCanReserveData(canReserveData);
        // Same callback as the special dialog: the lesson is added to the day data and the screen
        // is updated with the student's points and the payment type.
        dialog.setOnCommonCallBackListener(tempMap -> {
            Lesson lesson = (Lesson) tempMap.get("Lesson");
            ReserveData reserveData1 = (ReserveData) tempMap.get("ReserveData");
            NormalReserveFragment.addLessonForDay(lesson);
            adjsutViewForReseverOk(AppConfig.INSTANCE.getStudent().getPoints(), lesson, reserveData1.getPaidById());
        });
        dialog.showDialog(getActivity());
    }

    /**
     * The search is saved before the confirmation appears. A failure to add a calendar reminder is
     * ignored. If the time chooser is still open, it is closed and a cancel event is tracked.
     */
    private void showReserveOkDialog(String studentPoints, Lesson lesson, LessonPayType type) {
        //保存上次搜索数据
        saveLastSearchParams();
        CustomizeDialog dialog = new ReserveOkDialog()
                .setStudentPoint(studentPoints)
                .setPayType(type)
                .setLesson(lesson)
                .setBaseFragment(this);
        dialog.showDialog(getActivity());
        try {
            UtilCalendarProvider.INSTANCE.addCalendarRemind(getContext(), lesson);
        } catch (Exception ignored) {
        }
        if (showCanReserveTimeDialog != null && showCanReserveTimeDialog.isShowing()) {
            showCanReserveTimeDialog.dismiss();
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-OPEN-ChooseTime-Cancel");
            showCanReserveTimeDialog = null;
        }
    }

    /**
     * Tab 1 sorts by rating and tab 2 by price. A repeat click on the same tab flips the
     * direction, and the first click on a tab starts descending. For example, "" becomes
     * rating_desc, then rating_asc; a later click on tab 2 gives points_desc and resets the rating
     * label. Tab 0 uses total_score. After any click, page 1 reloads.
     */
    private void changeTab(int tabSelect) {
        switch (tabSelect) {
            case 1:
                String tempStr;
                if (sort_by.equals("rating_asc") || sort_by.equals("rating_desc")) {
                    if (sort_by.equals("rating_asc")) {
                        sort_by = "rating_desc";
                        tempStr = getString(R.string.VT_TeacherList_CommentDown);
                    } else if (sort_by.equals("rating_desc")) {
                        sort_by = "rating_asc";
                        tempStr = getString(R.string.VT_TeacherList_CommentUp);
                    } else {
                        tempStr = sort_by;
                    }
                } else {
                    sort_by = "rating_desc";
                    tempStr = getString(R.string.VT_TeacherList_CommentDown);
                }
                tabSegment.getTab(1).setText(tempStr);
                tabSegment.getTab(2).setText(getString(R.string.VT_TeacherList_PointDown));
                break;
            case 2:
                String tempStr2;
                if (sort_by.equals("points_asc") || sort_by.equals("points_desc")) {
                    if (sort_by.equals("points_asc")) {
                        tempStr2 = getString(R.string.VT_TeacherList_PointDown);
                        sort_by = "points_desc";
                    } else if (sort_by.equals("points_desc")) {
                        tempStr2 = getString(R.string.VT_TeacherList_PointUp);
                        sort_by = "points_asc";
                    } else {
                        tempStr2 = sort_by;
                    }
                } else {
                    sort_by = "points_desc";
                    tempStr2 = getString(R.string.VT_TeacherList_PointDown);
                }
                tabSegment.getTab(1).setText(getString(R.string.VT_TeacherList_CommentDown));
                tabSegment.getTab(2).setText(tempStr2);
                break;
            case 0:
                sort_by = "total_score";
                tabSegment.getTab(1).setText(getString(R.string.VT_TeacherList_CommentDown));
                tabSegment.getTab(2).setText(getString(R.string.VT_TeacherList_PointDown));
                break;
        }
        tabSegment.notifyDataChanged();
        params.put("sort_order", sort_by);
        page = 1;
        last_select = tabSelect;
        refreshLayout.autoRefresh();
    }

    /**
     * sort_by starts empty, so the first click on tab 1 or tab 2 takes the descending branch.
     */
    String sort_order = "";
    String sort_asc = "";
    String sort_by = "";

    //界面老师将要预约的事件
    private void goCanReserveLesson(String time_from, Teacher expectTeacher) {
        // The booking request combines the course, the teacher, the searched date and the chosen
        // start time.
        ReserveData reserveData = new ReserveData();
        reserveData.setCurriculum(curriculum);
        reserveData.setTeacher(expectTeacher);
        reserveData.setDate(searchData.getDate());
        reserveData.setFromTime(time_from);
        canReserveLesson(reserveData);
    }

    private void getTeacherList() {
        // A missing or empty data object is treated as an empty list. An empty page 1 shows the
        // hint and the empty view, while a non-empty page 1 replaces the rows. Later pages append.
        // For example, page 1 with 20 teachers moves page to 2; a load-more returning 0 still
        // appends and moves page to 3.
        showLoading();
        ICallback callback = new ICallback() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                hideLoading();
                // On error, the empty view is shown only for page 1, so rows already loaded stay
                // after a failed load-more. Both finish calls stop whichever spinner is running.
                if (page == 1) {
                    showEmpty(multipleStatusView);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(@NonNull String response) {
                TimeSearchTeacher timeSearchTeacher = new Gson().fromJson(response, TimeSearchTeacher.class);
                List<Teacher> teacherList = new ArrayList<>();
                if (timeSearchTeacher != null && timeSearchTeacher.getData() != null) {

                    teacherList = timeSearchTeacher.getData().getList();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();
                if (page == 1) {
                    if (teacherList.isEmpty()) {
                        //当界面未搜索到老师时，责弹出提示框
                        showTipAdjustSearchData();
                        showEmpty(multipleStatusView);
                    } else {
                        showContent(multipleStatusView);
                        mNewsAdapter.refresh(teacherList);
                        page++;
                    }
                } else {
                    mNewsAdapter.loadMore(teacherList);
                    page++;
                }
            }
        };
        params.put("page", page);
        // Gender and lesson_time_id are added when the request is sent, so filter changes made
        // since the last load take effect.
        if (!isFix) {
            params.put("gender_id", searchData.getGender_ids());
            params.put("lesson_time_id", curriculum.getLesson_time_id());
            ApiSite.INSTANCE.searchTeacherFromToEnd(params, callback);
        } else {
            hideLoading();
            if (page == 1) {
                showEmpty(multipleStatusView);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    //老师详细信息界面
    @SingleClick
    private void openTeacherDetail(View view, Teacher teacher) {
        // The teacher is serialized to JSON as the detail page's argument.
        openNewPage(TeacherDetailFragmentPage.class, TeacherDetailFragmentPage.PARAMS_KEY, JsonUtil.toJson(teacher));
    }

    //适配老师信息显示
    private void showTeacherItemView(SmartViewHolder holder, Teacher item) {
        // Only blocks whose student status is "open" are listed, separated by four spaces. Booked
        // ones are wrapped in a strike-through paragraph; the rest are plain and collected as
        // bookable. For example, open blocks 10:00 (booked) and 10:30 give a struck 10:00, a
        // bookable 10:30 and a yellow button.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
        }
        holder.visible(R.id.love_view, View.VISIBLE);
        holder.visible(R.id.rating_bar, View.VISIBLE);
        holder.text(R.id.tv_teacher_name, item.getName());
        holder.text(R.id.tv_teacher_points, item.getPoints() + "pts");
        holder.text(R.id.tv_bookmrak_total, String.valueOf(item.getCollections()));
        //加载头像
        ImageLoader.get().loadImage((ImageView) holder.findView(R.id.teacher_image),
                item.getImage(), drawable, DiskCacheStrategyEnum.AUTOMATIC, null);
        //展示老师星级信息
        float rating = item.getRating();
        RatingBar ratingBar = holder.findViewById(R.id.rating_bar);
        ratingBar.setRating(rating);
        //老师时间显示
        boolean isTimeOpen = false;
        ArrayList<String> toReserveOpenTime = new ArrayList<>();
        if (item.getBlocks() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(" ");
            for (Teacher.BlocksBean block : item.getBlocks()) {
                if (TextUtils.equals("open", block.getStatusForStudent())) {
                    if (reserveLessonList.contains(block.getTimeFrom())) {
                        sb.append("<p style=\"text-decoration:line-through\">"
                                + block.getTimeFrom() + "</p>");
                    } else {
                        isTimeOpen = true;
                        sb.append(block.getTimeFrom());
                        toReserveOpenTime.add(block.getTimeFrom());
                    }
                    sb.append("    ");
                }
            }
            holder.text(R.id.can_reserve_time, Html.fromHtml(sb.toString()));
        }
        boolean finalIsTimeOpen = isTimeOpen;
        holder.click(R.id.teacher_image,view -> {
            openTeacherDetail(view, item);
        });
        //按钮状态
        if (!finalIsTimeOpen) {
            // A dark button means nothing can be booked, and the clicks below then do nothing.
            holder.backgroundResId(R.id.s_button, R.drawable.class_detail_dark_btn);
        } else {
            holder.backgroundResId(R.id.s_button, R.drawable.class_detail_yellow_btn);
        }
        //列表点击点击事件
        holder.click(R.id.s_button, view -> {
            if (!finalIsTimeOpen) return;
            showCanReserveTimeDialog(toReserveOpenTime, item);
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-OPEN");
        });
        holder.click(R.id.card_view, view -> {
            if (!finalIsTimeOpen) return;
            showCanReserveTimeDialog(toReserveOpenTime, item);
        });
    }

    //初始化tabSegment
    private void initNoViewPagerTabSegment() {
        // Tab labels come from a string array. Fixed mode splits the width equally, and each click
        // goes to changeTab.
        for (String s : getResources().getStringArray(R.array.lesson_search_type)) {
            TabSegment.Tab t = new TabSegment.Tab(s);
            tabSegment.addTab(t);
        }
        tabSegment.setMode(TabSegment.MODE_FIXED);//每个tab平分宽度
        tabSegment.setOnTabClickListener(this::changeTab);
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);
    }

    /**
     * Copies chosen keys from params, adds the search date as GoSearchTime, and stores the JSON in
     * MMKV under saveLastSearchParamsKey. time_from_to goes through Objects.toString because it is
     * stored as a StringBuilder. The int casts throw when a key is absent or not an Integer; the
     * exception is then printed and nothing is saved.
     */
    public void saveLastSearchParams() {
        try {
            Map<String, Object> searchParams = params;
            String date = (String) searchParams.get("date");
            String time_from_to = Objects.toString(searchParams.get("time_from_to"), null);
            String mode = (String) searchParams.get("mode");
            String gender_id = (String) searchParams.get("gender_id");
            int lesson_time_id = (int) searchParams.get("lesson_time_id");
            String points = (String) searchParams.get("points");
            int site_id = (int) searchParams.get("site_id");
            int curriculum_id = (int) searchParams.get("curriculum_id");
            String aigc_requirement_uid = (String) searchParams.get("aigc_requirement_uid");

            Map<String, Object> tempTopParams = new HashMap<>();
            tempTopParams.put("date", date);
            tempTopParams.put("time_from_to", time_from_to);
            tempTopParams.put("lesson_time_id", lesson_time_id);
            tempTopParams.put("mode", mode);
            tempTopParams.put("gender_id", gender_id);
            tempTopParams.put("site_id", site_id);
            tempTopParams.put("points", points);
            tempTopParams.put("curriculum_id", curriculum_id);
            tempTopParams.put("aigc_requirement_uid", aigc_requirement_uid);

            DateUtilKT.INSTANCE.getNowTimestamp();
            //记录搜索时间
            tempTopParams.put("GoSearchTime", DateUtil.getStringDateShort());
            String tempStrs = JsonUtil.toJson(tempTopParams);
            MMKVUtils.put("saveLastSearchParamsKey", tempStrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
