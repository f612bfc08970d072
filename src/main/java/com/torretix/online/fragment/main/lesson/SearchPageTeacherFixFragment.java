/*
 * Shows a paged, sortable list of teachers who are free at one weekly fixed slot, and lets the
 * student pick one of a teacher's bookable dates and move on to the fixed booking page. The search
 * inputs arrive as a parcelable in the arguments, and initData turns them into the params map that
 * every later search reuses. The sort tabs, the filter action in the title bar and the weekly time
 * dialog opened from the title each write into that map (and into searchData), then call
 * autoRefresh so the refresh listener resets page to 1 and calls getTeacherList. Tapping a teacher
 * card fetches that teacher's dates and shows up to three of them as buttons in a bottom dialog; a
 * date button then builds a ReserveData from the stored teacher and searchData.
 */
package com.torretix.online.fragment.main.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.bean.model.TimeSearchTeacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialog;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean;
import com.torretix.online.fragment.main.lesson.tips.SearTeacherTips;
import com.torretix.online.fragment.reserve.ReserveFixFragmentPage;
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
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

import me.samlss.broccoli.Broccoli;

/**
 * A page fragment for the fixed-slot teacher search. initData writes to titleBar, so initTitle
 * must have run before initViews, or the title calls fail.
 */
@Page(name = "SearchPageTeacherFixFragment")
public class SearchPageTeacherFixFragment extends BaseFragment {
    /**
     * Argument key under which the caller stores the HttpParamsSearchData parcelable; initData
     * reads it back with getParcelable.
     */
    public static String PARAMS_KEY = "MAP";
    /**
     * Static reference to the host activity. initViews sets it, and onDestroyView or closeActivity
     * clears it, so closeActivity can finish the host from outside this fragment.
     */
    public static Activity activity;
    /**
     * Selected day, copied from whichever reserve page instance initData picks; null if that page
     * has no live instance.
     */
    Calendar chooesCalendar;
    String chooesTime;
    /**
     * Week index of the fixed slot. It is seeded from searchData and replaced by the time dialog,
     * and is passed back to that dialog as its preselection.
     */
    int chooesWeek;
    @BindView(R.id.tabSegment)
    TabSegment tabSegment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tabView)
    LinearLayout tabView;
    /**
     * Placeholder avatar, loaded once on the first bound row and then shared by every row.
     */
    Drawable drawable;
    String tempChooesTime;
    private Curriculum curriculum;
    /**
     * Next page to request, counted from 1; it only advances after a successful response that was
     * added to the list.
     */
    private int page = 1;
    private BroccoliRecyclerAdapter<Teacher> mNewsAdapter;
    /**
     * Request map built once in initData and null until then; keys stay in it between requests, so
     * sort, filter and time choices add up until they are overwritten or removed.
     */
    private Map<String, Object> params = null;
    /**
     * True when the last response held fewer rows than the limit of 20, which turns load-more into
     * a no-op.
     */
    private boolean mNoMore;
    private HttpParamsSearchData searchData;//搜索所携带数据
    /**
     * Bottom dialog listing the teacher's dates; showDialog replaces it on each open, and
     * onClickListener dismisses it.
     */
    private Dialog mCameraDialog;
    /**
     * Fixed-slot mode taken from searchData; the title text, the title tap, the search request and
     * the card tap all act only when it is set.
     */
    private boolean isFix = false;
    /**
     * Last chosen filter values, kept in step with searchData so the filter dialog reopens with
     * them.
     */
    private String genderIds = null;
    private String points = null;
    private String mode = null;
    private TitleBar titleBar;
    private SelectTimeDialog selectTimeDialog;
    private SelectFixTimeDialog selectFixTimeDialog;//选择固定时间弹窗
    /**
     * Teacher whose card was tapped last; set before the date request so the date button books
     * this teacher.
     */
    private Teacher chooesTeacher;
    /**
     * 可预约日期弹窗监听事件
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel button and every date button share this listener, so any view that is not
            // btn_cancel is treated as a date button, and its text is read as the booking date.
            if (v.getId() == R.id.btn_cancel) {
                mCameraDialog.dismiss();
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-SearchResult-OPEN-ChooseTime-Cancel");
            } else {
                // Time, weekday and week index are read from searchData when the button is tapped,
                // so a slot changed in the time dialog is already reflected here.
                ReserveData reserveData = new ReserveData();
                reserveData.setCurriculum(curriculum);
                reserveData.setTeacher(chooesTeacher);
                reserveData.setFromTime(searchData.getTime());
                reserveData.setDate(((ShadowButton) v).getText().toString());
                reserveData.setWeek(searchData.getWeek());
                reserveData.setFixWeekIndex(searchData.getFixWeekIndex());
                reserveData.setFix(true);
                // The booking page receives the whole ReserveData as a JSON string.
                openNewPage(ReserveFixFragmentPage.class, JsonUtil.toJson(reserveData));
                mCameraDialog.dismiss();
            }
        }
    };
    int last_select = 0;
    /**
     * Current sort key. It starts empty, so the first tap on the rating or points tab picks the
     * descending order.
     */
    String sort_by = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_page_teacher_list;
    }

    @Override
    public void initListeners() {
        // Pull to refresh starts again from page 1; getTeacherList then replaces the list instead
        // of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getTeacherList();
        });
        // When mNoMore is set, both finish calls only stop the indicators and no request is sent;
        // otherwise the page held in page is fetched.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mNoMore) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } else {
                getTeacherList();
            }
        });
    }

    @Override
    public TitleBar initTitle() {
        titleBar = super.greyTitle();
        TitleBar.ImageAction filterAction = new TitleBar.ImageAction(R.drawable.search_filter) {
            @Override
            public void performAction(View view) {
                SelectTeacherTypeDialog selectTypeDialog = new SelectTeacherTypeDialog();
                // Preselects the dialog with the filter values currently stored in searchData.
                selectTypeDialog.setType(searchData.getGender_ids(), searchData.getPoints(), searchData.getMode());
                selectTypeDialog.setOnCommonCallBackListener(dataMap -> {
                    SelectTeacherTypeBean teacherTypeBean = (SelectTeacherTypeBean) dataMap.get("teacherType");
                    // A callback that carries no teacherType bean leaves every filter unchanged.
                    if (teacherTypeBean == null) return;
                    mode = "";
                    points = "";
                    genderIds = "";
                    mode = teacherTypeBean.getOther();
                    points = teacherTypeBean.getPointId();
                    genderIds = teacherTypeBean.getGenderId();
                    searchData.setMode(mode);
                    searchData.setPoints(points);
                    searchData.setGender_ids(genderIds);
                    // Points and mode are written when non-empty and removed otherwise, so an empty
                    // choice clears the earlier value from the request map. Gender is not put here; getTeacherList
                    // reads it from searchData on every request.
                    if (points != null && !"".equals(points)) {
                        params.put("points", points);
                    } else {
                        params.remove("points");
                    }
                    if (mode != null && !"".equals(mode)) {
                        params.put("mode", mode);
                    } else {
                        params.remove("mode");
                    }
                    // autoRefresh fires the refresh listener, which resets page to 1, so the new
                    // filters apply from the first page.
                    showContent(multipleStatusView);
                    refreshLayout.autoRefresh();
                });
                selectTypeDialog.showDialog(getActivity());
            }
        };
        titleBar.addAction(filterAction);
        return titleBar;
    }

    @Override
    public void initViews() {
        // Text shown by the base class in the empty state when no teacher matches.
        emptyStringRes = R.string.VT_Order_NoTeacher;
        activity = getActivity();
        // initData must come first: it builds params, which changeTab and getTeacherList both
        // write into.
        initData();
        initNoViewPagerTabSegment();
        // The adapter starts with ten blank Teacher rows from getEmptyTeacher, drawn as Broccoli
        // skeletons until the first response replaces them through refresh.
        mNewsAdapter = new BroccoliRecyclerAdapter<Teacher>(getEmptyTeacher(), R.layout.adapter_item_reserve_teacher_fix) {
            @Override
            public void onBindBroccoli(SmartViewHolder holder, Broccoli broccoli) {
                holder.visible(R.id.love_view, View.GONE);
                holder.visible(R.id.rating_bar, View.INVISIBLE);
                // Rows are recycled, so old placeholders are cleared before the five gradient
                // blocks are added.
                broccoli.removeAllPlaceholders();
                broccoli.addPlaceholders(DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.teacher_image), DensityUtils.dp2px(getContext(), 5)),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.title_view), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.tv_teacher_points), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.line_view3), 5),
                        DrawableUtils.getBroccoliGradientDrawable(holder.findView(R.id.s_button), 5));
            }

            @Override
            public void onBindData(SmartViewHolder holder, Teacher teacher, int position) {
                // Blank rows are shown through onBindBroccoli, so only non-null teachers get real
                // data bound.
                if (teacher != null) {
                    showTeacherItemView(holder, teacher);
                }
            }
        };
        recyclerView.setAdapter(mNewsAdapter);
        page = 1;
        // First search of the page, sent with page 1 and the map built in initData.
        getTeacherList();
        // Tip popup anchored to the title text, which is the control that opens the time dialog.
        SearTeacherTips.initNormalPopupIfNeed(getContext(), titleBar.getCenterText());
    }

    private void initNoViewPagerTabSegment() {
        // changeTab sets the text of tabs 1 and 2, so this string array must hold at least three
        // titles.
        String[] titles = getResources().getStringArray(R.array.lesson_search_type);
        for (String title : titles) {
            TabSegment.Tab item = new TabSegment.Tab(title);
            tabSegment.addTab(item);
        }
        tabSegment.setMode(TabSegment.MODE_FIXED);
        tabSegment.setOnTabClickListener(index -> {
            changeTab(index);
        });
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);
    }

    private void initData() {
        // When the parcelable is missing, the whole block is skipped and params stays null.
        searchData = (HttpParamsSearchData) getArguments().getParcelable(PARAMS_KEY);
        if (searchData != null) {
            isFix = searchData.getFix();
            // The calendar comes from NormalReserveFragment when the site's AIGC curriculum list
            // is empty or the student uses a test email, and from NormalReserveAIFragment
            // otherwise; in both cases only when that page has a live instance.
            if (AppConfig.INSTANCE.getSiteConfig().getAIGCCurriculum().isEmpty() || SettingUtils.getStudent().isTestEmail()) {
                if (NormalReserveFragment.getInstance() != null) {
                    chooesTime = searchData.getTime();
                    chooesCalendar = NormalReserveFragment.getInstance().getChooesCalendar();
                }
            } else {
                if (NormalReserveAIFragment.getInstance() != null) {
                    chooesTime = searchData.getTime();
                    chooesCalendar = NormalReserveAIFragment.getInstance().getChooesCalendar();
                }
            }
            // In fixed mode the title reads as the weekly label plus weekday and start time, and
            // the week index is taken over for the time dialog.
            if (isFix) {
                chooesTime = searchData.getTime();
                chooesWeek = searchData.getFixWeekIndex();
                titleBar.setTitle(getString(R.string.VT_OrderProper_EveryWeek) + searchData.getWeek() + " " +
                        searchData.getTime());
            }
            // Tapping the title opens the weekly time dialog only in fixed mode.
            titleBar.setCenterClickListener(v -> {
                //选择时间
                if (isFix) {
                    showSelectFixTimeDialog();
                }
            });
            titleBar.setTitleSize(DensityUtils.sp2px(getContext(), 16f));
            TextView centerTextView = titleBar.getCenterText();
            // A 20 by 20 pixel down arrow to the right of the title marks it as tappable.
            Drawable mp3Drawable = ContextCompat.getDrawable(getContext(), R.drawable.button_down);
            mp3Drawable.setBounds(0, 0, 20, 20);
            centerTextView.setCompoundDrawablePadding(5);
            centerTextView.setCompoundDrawables(null, null, mp3Drawable, null);
            params = new HashMap<>();
            // The end hour comes from the start time and the lesson time id; the range is
            // "start-end", so a start of 10:00 with an end returned as 10:25 gives 10:00-10:25.
            String endTime = DateUtil.getEndHour(searchData.getTime(), searchData.getCurriculum_lesson_time_id() + "");
            String timeTo = searchData.getTime() + "-" + endTime;
            // The limit of 20 must match the size check in getTeacherList's onSuccess, which uses
            // it to decide that no more pages exist.
            params.put("limit", 20);
            params.put("time_from_to", timeTo);
            params.put("sort_by", "total_score");
            params.put("site_id", SettingUtils.getStudent().getSite_id());
            params.put("curriculum_id", searchData.getCurriculum_id());
            params.put("day_of_week", searchData.getFixWeekIndex());
            // Mode and points are sent only when non-empty. Gender is not put here, because
            // getTeacherList adds it on every call.
            if (!TextUtils.isEmpty(searchData.getMode())) {
                this.mode = searchData.getMode();
                params.put("mode", mode);
            }
            if (!TextUtils.isEmpty(searchData.getPoints())) {
                this.points = searchData.getPoints();
                params.put("points", searchData.getPoints());
            }
            // Curriculum rebuilt from the search fields; the time dialog and ReserveData both use
            // it.
            curriculum = new Curriculum();
            curriculum.setCode(searchData.getCurriculum_code());
            curriculum.setName(searchData.getCurriculum_name());
            curriculum.setId(searchData.getCurriculum_id());
            curriculum.setLesson_time_id(searchData.getCurriculum_lesson_time_id());
        }
    }


    /**
     * @description 切换排序方式
     */
    private void changeTab(int index) {
        // Label for the tapped tab, showing the direction of the newly chosen order.
        String msg = "";
        switch (index) {
            // Total score has no direction, so the other two tabs go back to their descending
            // labels.
            case 0:
                sort_by = "total_score";
                tabSegment.getTab(1).setText(getString(R.string.VT_TeacherList_CommentDown));
                tabSegment.getTab(2).setText(getString(R.string.VT_TeacherList_PointDown));
                break;
            case 1:
                // Repeated taps on the rating tab switch between descending and ascending; coming
                // from any other sort gives descending. Tapping rating twice gives rating_desc and
                // then rating_asc; tapping points next gives points_desc.
                if (sort_by.equals("rating_asc") || sort_by.equals("rating_desc")) {
                    if (sort_by.equals("rating_asc")) {
                        sort_by = "rating_desc";
                        msg = getString(R.string.VT_TeacherList_CommentDown);
                    } else if (sort_by.equals("rating_desc")) {
                        sort_by = "rating_asc";
                        msg = getString(R.string.VT_TeacherList_CommentUp);
                    }
                } else {
                    sort_by = "rating_desc";
                    msg = getString(R.string.VT_TeacherList_CommentDown);
                }
                tabSegment.getTab(1).setText(msg);
                tabSegment.getTab(2).setText(getString(R.string.VT_TeacherList_PointDown));
                break;
            case 2:
                // Same toggle as the rating tab, using the points keys.
                if (sort_by.equals("points_asc") || sort_by.equals("points_desc")) {
                    if (sort_by.equals("points_asc")) {
                        sort_by = "points_desc";
                        msg = getString(R.string.VT_TeacherList_PointDown);
                    } else if (sort_by.equals("points_desc")) {
                        sort_by = "points_asc";
                        msg = getString(R.string.VT_TeacherList_PointUp);
                    }
                } else {
                    sort_by = "points_desc";
                    msg = getString(R.string.VT_TeacherList_PointDown);
                }
                // Picking points resets the rating tab label to descending, so only the active tab
                // shows a direction.
                tabSegment.getTab(1).setText(getString(R.string.VT_TeacherList_CommentDown));
                tabSegment.getTab(2).setText(msg);
                break;
            default:
                break;
        }
        tabSegment.notifyDataChanged();
        page = 1;
        // The choice is sent under sort_order; initData's sort_by entry stays in the map as set
        // there.
        params.put("sort_order", sort_by);
        refreshLayout.autoRefresh();
    }

    /**
     * @description 更改搜索的时间头
     */
    private void changeTimeSearch(Calendar calendar, String msg) {
        searchData.setWeek(DateUtil.getWeek(getContext(), chooesCalendar.getWeek()));
        searchData.setDate(DateUtil.getCalendarDate(chooesCalendar));
        searchData.setTime(msg);
        // msg is used as the whole time_from_to range, with no end hour added.
        params.put("time_from_to", msg);
        showContent(multipleStatusView);
        refreshLayout.autoRefresh();
    }

    /**
     * @description 展示弹窗
     */
    private void showDialog(List<String> data) {
        // A new dialog is created on every open, and mCameraDialog is pointed at it so the shared
        // listener dismisses the current one.
        mCameraDialog = new Dialog(getContext(), R.style.DialogAnimation);
        mCameraDialog.setCanceledOnTouchOutside(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.bottom_fix_reserver_dialog, null);
        //绑定监听器
        dialogClickListener(root, data);
        //将布局设置给Dialog
        mCameraDialog.setContentView(root);
        //获取Dialog所在的窗体
        Window dialogWindow = mCameraDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = 0;//设置y坐标
        // Full screen width; the height below comes from the layout's own measured size.
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        //获取宽高
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f; //设置本身透明度
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // 设置背景色的透明度
        dialogWindow.setDimAmount(0.5f);
        mCameraDialog.show();//显示对话框
    }

    /**
     * @description 绑定监听器
     */
    private void dialogClickListener(View view, List<String> data) {
        // Cancel is wired even when the date list is empty.
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        // Only the first three dates get a button (btn_time1 to btn_time3); with four dates, the
        // fourth finds no button and is dropped.
        int i = 0;
        for (String datum : data) {
            TextView button = null;
            switch (i) {
                case 0:
                    button = view.findViewById(R.id.btn_time1);
                    break;
                case 1:
                    button = view.findViewById(R.id.btn_time2);
                    break;
                case 2:
                    button = view.findViewById(R.id.btn_time3);
                    break;
            }
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                button.setText(datum);
                button.setOnClickListener(onClickListener);
            }
            i++;
        }
    }

    /**
     * @description 获取搜索条件缺失时的提示
     */
    private int getSearchErrorMsg() {
        if (chooesCalendar == null || "".equals(chooesCalendar)) {
            return R.string.VT_TeahcerSchedule_SelectDate;
        }
        if (chooesTime == null || "".equals(chooesTime)) {
            return R.string.VT_TeahcerSchedule_SelectDate;
        }
        // 0 means both a date and a time are set; otherwise the prompt string id is returned.
        return 0;
    }

    private List<Teacher> getEmptyTeacher() {
        List<Teacher> mTeacherList = new ArrayList<>();
        // Ten rows fill the screen with skeletons while the first request runs.
        for (int i = 0; i < 10; i++) {
            Teacher teacher = new Teacher();
            mTeacherList.add(teacher);
        }
        return mTeacherList;
    }

    /**
     * @description 获取教师列表
     */
    private void getTeacherList() {
        showLoading();
        ICallback callback = new ICallback() {
            @Override
            public void onError(@NonNull Throwable e) {
                // The empty state is shown only for the first page, so a failed load-more keeps
                // the rows already shown.
                super.onError(e);
                hideLoading();
                if (page == 1) {
                    showEmpty(multipleStatusView);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(@NonNull String response) {
                hideLoading();
                Gson gson = new Gson();
                // The raw response string is parsed into TimeSearchTeacher; when the parse gives
                // null or carries no data, the empty state is shown whatever the page.
                TimeSearchTeacher timeSearchTeacher = gson.fromJson(response, TimeSearchTeacher.class);
                if (timeSearchTeacher == null || timeSearchTeacher.getData() == null) {
                    showEmpty(multipleStatusView);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                List<Teacher> mTeacherList = timeSearchTeacher.getData().getList();
                // Fewer than 20 rows means the last page; exactly 20 leaves load-more on, and the
                // next call may return nothing. Page 3 returning 7 rows sets mNoMore, and the next
                // load-more only stops the indicator.
                mNoMore = mTeacherList.size() < 20;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // An empty first page shows the empty state and leaves page at 1; a later page is
                // appended and advances page even when empty.
                if (page == 1) {
                    if (mTeacherList.isEmpty()) {
                        showEmpty(multipleStatusView);
                    } else {
                        showContent(multipleStatusView);
                        mNewsAdapter.refresh(mTeacherList);
                        page++;
                    }
                } else {
                    mNewsAdapter.loadMore(mTeacherList);
                    page++;
                }

            }
        };
        // Page, gender and lesson time are written on each call, overwriting their previous values
        // in the shared map.
        params.put("page", page);
        params.put("gender_id", searchData.getGender_ids());
        params.put("lesson_time_id", curriculum.getLesson_time_id());
        // The search is sent only in fixed mode.
        if(isFix){
            ApiSite.INSTANCE.searchTeacherFix(params, callback);
        }
    }

    private void showTeacherItemView(SmartViewHolder holder, Teacher teacher) {
        if (drawable == null) {
            // Loaded on first use, then reused for every later row.
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
        }
        // Undoes the GONE and INVISIBLE states that onBindBroccoli set on this recycled row.
        holder.visible(R.id.love_view, View.VISIBLE);
        holder.visible(R.id.rating_bar, View.VISIBLE);
        holder.text(R.id.tv_teacher_name, teacher.getName());
        // Points get a "pts" suffix, so 120 is shown as 120pts.
        holder.text(R.id.tv_teacher_points, teacher.getPoints() + "pts");
        holder.text(R.id.tv_bookmrak_total, String.valueOf(teacher.getCollections()));
        ImageLoader.get().loadImage((ImageView) holder.findView(R.id.teacher_image), teacher.getImage(), drawable,
                DiskCacheStrategyEnum.AUTOMATIC, null);
        float rating = teacher.getRating();
        RatingBar ratingView = (RatingBar) holder.findViewById(R.id.rating_bar);
        ratingView.setRating(rating);
        // The photo opens the teacher's details, while the button and the whole card both start
        // the date lookup.
        holder.click(R.id.teacher_image, v -> openTeacherDetail(v, teacher));
        holder.click(R.id.s_button, v -> openReserveFragment(v, teacher));
        holder.click(R.id.card_view, v -> openReserveFragment(v, teacher));
    }

    /**
     * Stores the teacher first so the date dialog's button books this one; only fixed mode fetches
     * dates. SingleClick (XAOP) ignores fast repeated taps.
     */
    @SingleClick
    private void openReserveFragment(View view, Teacher teacher) {
        chooesTeacher = teacher;
        if (isFix) {
            getCanReserveDate(teacher);
            MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-FixedTeacher-SearchResult-OPEN");
        }
    }

    /**
     * @description 打开教师详情页面
     */
    @SingleClick
    private void openTeacherDetail(View view, Teacher teacher) {
        // The teacher is passed as JSON under the detail page's own key.
        openNewPage(TeacherDetailFragmentPage.class, TeacherDetailFragmentPage.PARAMS_KEY, JsonUtil.toJson(teacher));
    }

    /**
     * @description 展示选择时间弹窗
     */
    private void showSelectFixTimeDialog() {
        // A new dialog each time, preselected with the current week index and start time.
        selectFixTimeDialog = null;
        selectFixTimeDialog = new SelectFixTimeDialog();
        selectFixTimeDialog.setWeekAndTime(chooesWeek, chooesTime);
        selectFixTimeDialog.setCurriculum(curriculum);
        selectFixTimeDialog.setOnCommonCallBackListener(dataMap -> {
            if (dataMap == null) return;
            SelectFixTimeBean fixTimePara = (SelectFixTimeBean) dataMap.get("fixTime");
            if (fixTimePara == null) return;
            // The weekday comes back as text and is parsed to the int index used in the request;
            // non-numeric text throws NumberFormatException.
            chooesWeek = Integer.parseInt(fixTimePara.getWeekday());
            chooesTime = fixTimePara.getTime();
            titleBar.setTitle(fixTimePara.getSelectTimeString());
            searchData.setFixWeekIndex(chooesWeek);
            searchData.setWeek(DateUtil.getWeek(getContext(), chooesWeek));
            params.put("day_of_week", chooesWeek);
            // The range is rebuilt with the same end-hour rule as initData, so the search covers
            // the whole lesson length.
            String endTime = DateUtil.getEndHour(fixTimePara.getTime(), searchData.getCurriculum_lesson_time_id() + "");
            String fromTime = fixTimePara.getTime();
            params.put("time_from_to", fromTime + "-" + endTime);
            // Updating searchData keeps the date lookup and ReserveData on the newly chosen slot.
            searchData.setTime(fixTimePara.getTime());
            showContent(multipleStatusView);
            refreshLayout.autoRefresh();
        });
        selectFixTimeDialog.showDialog(getActivity());
    }

    /**
     * @description 获取该教师能固定预约的日期
     */
    private void getCanReserveDate(Teacher teacher) {
        showLoading();
        TipCallBack<List<String>> callback = new TipCallBack<List<String>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(List<String> response) {
                hideLoading();
                // The returned date strings become the dialog buttons.
                showDialog(response);
            }
        };
        HttpParams httpParams = new HttpParams();
        Teacher.IdBean idBean = teacher.getIdBeanUse();
        // The bean decides which id key and value name this teacher in the request.
        httpParams.put(idBean.getKey(), idBean.getValue());
        // Start time, curriculum code and weekday come from searchData, so the dates match the
        // slot being searched.
        httpParams.put("time_from", searchData.getTime());
        httpParams.put("curriculum_code", searchData.getCurriculum_code());
        httpParams.put("day_of_week", searchData.getFixWeekIndex());
        // Kept in the base class's disposable field.
        disposable = Api.getTeacherScheduleFixingDates(callback, httpParams);
    }

    /**
     * Finishes the host activity with no transition animation, then clears the reference so a
     * second call does nothing.
     */
    public static void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter and the static activity reference when the view is destroyed.
        mNewsAdapter = null;
        activity = null;
    }

}
