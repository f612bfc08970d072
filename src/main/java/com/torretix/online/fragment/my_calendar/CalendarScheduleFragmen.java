/*
 * Shows a month calendar of the user's lessons, with the selected day's lessons listed beneath it
 * and an alternate timeline of the whole month. Selecting a day redraws from the per-month caches
 * mapAll and canceledMapAll when that month is cached, and otherwise requests the month from the
 * server. Each response is split into normal and canceled lessons, cached under its year-month
 * key, marked on the calendar as per-day counts, and then rendered for the selected date. The day
 * list is a VirtualLayout stack of delegate adapters whose inner views are captured into fields
 * only when bound, so most refresh methods first check those fields for null. A lesson-cancel
 * event empties both caches and reloads.
 */
package com.torretix.online.fragment.my_calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.adapter.AdapterLessonListTimeLine;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiCalendar;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.LessonCalendarList;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.fragment.main.history.CancelLessonFragmentPage;
import com.torretix.online.fragment.main.history.CancelLessonFragmentPageNew;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.DateUtil;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.JsonUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "myCalendarSchedule")
public class CalendarScheduleFragmen extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.ll_no_lesson)
    LinearLayout mLLNoLesson;

    @BindView(R.id.rv_lesson_list_time_line)
    RecyclerView mRvLessonListTimeLine;

    @BindView(R.id.tv_month)
    TextView tvMonth;

    @BindView(R.id.ll_calendar_group)
    LinearLayout mLLGroup;

    @BindView(R.id.rl_no_calendar_group)
    RelativeLayout mRlGroup;



    //列表的时间线
    AdapterLessonListTimeLine adapterLessonListTimeLine;


    /**
     * Date label in the header row; it is assigned only when the add-lesson bar is bound, so it
     * stays null until the list first lays out.
     */
    TextView chooesDay;

    /**
     * Adapter for the selected day's lessons. showLessonView creates it once, on the first bind of
     * the list row, and showLessonCalendarList refreshes it.
     */
    SimpleDelegateAdapter mNewsAdapter;
    /**
     * Nested list inside the bound list row. Like the other views captured in onBindViewHolder, it
     * is replaced on each bind and is null before the first bind.
     */
    RecyclerView myRecyclerView;
    /**
     * Placeholder row for a day with nothing to list. It is not in delegateAdapter at start; only
     * showNoLessonView and showLessonCalendarList add or remove it.
     */
    SingleDelegateAdapter noLessonAdapter;
    DelegateAdapter delegateAdapter;

    /**
     * These two title actions replace each other when tapped, so exactly one of them is in the
     * title bar at a time.
     */
    TitleBar.ImageAction imageActionCalendar;
    TitleBar.ImageAction imageActionNoCalendar;

    int iconStyle = 0;

    // 组装最大的 某月的数据
    List<LessonCalendarList> lessonList = new ArrayList<>();

    // 预约取消课程 (选中的日期)
    List<Lesson> selectedCanceledLessons = new ArrayList<>();

    // 所有课程(某个月)
    Map<String, Map<String, List<Lesson>>> mapAll = new HashMap<>();

    // 已经预约取消课程(某个月)
    Map<String, Map<String, List<Lesson>>> canceledMapAll = new HashMap<>();

    // 已预约取消课程列表
    View canceledLessonSection;
    View normalLessonContainer;
    TextView canceledLessonCount;


    /**
     * True once a successful response has cached the month, keyed like "2024-03" for year 2024,
     * month 3. %4d pads years under 1000 with spaces, so every lookup key must be built with this
     * same format to match.
     */
    private Boolean canShowLessonCalendarList(int year, int month) {
        String yearMonth = String.format(Locale.ROOT, "%4d-%02d", year, month);
        Map<String, List<Lesson>> list = mapAll.get(yearMonth);
        return ((list != null) ? true : false);
    }

    // 调用接口填充list
    private void getLessonCalendarListForApi(int year, int month) {

        // Resets the loading indicator before showing it again; both callback branches hide it.
        hideLoading();
        showLoading();

        TipCallBack callback = new TipCallBack<ApiCalendar>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiCalendar response) {
                // 获取当前结果
                hideLoading();
                // The cache key comes from the month the server reports, not the requested one.
                // The list then redraws for whatever date is selected now, which may differ from
                // the requested month.
                int response_year = response.getCurrent().getYear();
                int response_month = response.getCurrent().getMonth();
                Map<String, List<Lesson>> response_lesson_map = response.getLessonForDay();

                Map<String, List<Lesson>> response_lesson_map_uncancelled = new HashMap<>();
                Map<String, List<Lesson>> response_lesson_map_canceled = new HashMap<>();

                // 后台返回的正常课和取消的课程混在一起了，需要分开以便显示
                splitCanceledLessons(response_lesson_map, response_lesson_map_uncancelled, response_lesson_map_canceled);

                // 标记日历上每天的课程数
                showCalendarSubtitle(response_lesson_map_uncancelled);

                // 存储到map
                String key = String.format(Locale.ROOT, "%4d-%02d", response_year, response_month);
                // Both maps are written together, so every cached month also has a canceled map,
                // possibly empty. showCanceledLessonList uses that to tell an unfetched month
                // (null) apart from a day without cancellations.
                mapAll.put(key, response_lesson_map_uncancelled);
                canceledMapAll.put(key, response_lesson_map_canceled);

                // 刷新选中日期的列表
                CalendarView calendar = calendarView;
                Calendar calendarValue = calendar.getSelectedCalendar();
                showLessonCalendarList(calendarValue.getYear(), calendarValue.getMonth(), calendarValue.getDay());
            }

        };

        HttpParams params = new HttpParams();
        // The request names a date in the month with the day fixed at 18 and no zero padding; year
        // 2024, month 3 gives "2024-3-18".
        String apiDate = String.format(Locale.ROOT, "%d-%d-18", year, month);
        params.put("today", apiDate);
        params.put("include_canceled", 1); // 返回的数据包括预约取消的数据

        // Key passed to Api.getLessonCalendar for this month, e.g. "2024_3".
        String key = year + "_" + month;

        // Disposing the pending request leaves only the latest callback able to run, so an earlier
        // month's response cannot overwrite the caches after a later request starts.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Api.getLessonCalendar(callback, params, key);
    }

    /**
     * Builds a calendar mark from a date key by splitting on hyphens, so "2024-03-05" gives year
     * 2024, month 3, day 5. A key without three numeric parts throws.
     */
    private Calendar getSchemeCalendar(String dateString, int color, String text) {
        Calendar calendar = new Calendar();
        String[] yearMonthDay = dateString.split("-");

        calendar.setYear(Integer.parseInt(yearMonthDay[0]));
        calendar.setMonth(Integer.parseInt(yearMonthDay[1]));
        calendar.setDay(Integer.parseInt(yearMonthDay[2]));
        calendar.setSchemeColor(color);
        calendar.setScheme(text);

        return calendar;
    }

    /**
     * Registers the select and month listeners, starts the fetch for the current month and fills
     * the header texts. A lesson-cancel event runs it again, which replaces the listeners.
     */
    private void initCalendar() {
        // 监听日历点击
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                try {
                    showChooesDay(calendar); // 显示选中的日期
                    // A cached month redraws at once. Otherwise the canceled section is cleared
                    // for the day, because the month is not yet in canceledMapAll, and the fetch's
                    // onSuccess draws the list.
                    if(canShowLessonCalendarList(calendar.getYear(), calendar.getMonth()) == true) {
                        // 刷新列表本身
                        showLessonCalendarList(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    } else {
                        // 调用接口显示数据
                        showCanceledLessonList(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                        getLessonCalendarListForApi(calendar.getYear(), calendar.getMonth());
                    }

                    // Rebuilds the month timeline and calendar marks from the cache. For an
                    // uncached month listAll is null, so initLessonTimeLineData returns early and
                    // the fetch fills both later.
                    String yearMonth = String.format(Locale.ROOT, "%4d-%02d", calendar.getYear(), calendar.getMonth());
                    Map<String, List<Lesson>> listAll = mapAll.get(yearMonth);
                    // 当点击某天的时候刷新(初始化)HomeLessonListTimeLineAll
                    initLessonTimeLineData(listAll);
                    // 刷新日历的副标题(获取当前月信息)
                    showCalendarSubtitle(listAll);
                }
                catch (Exception e) {
                }
            }
        });

        // 监听换月
        calendarView.setOnMonthChangeListener((year, month) -> {
            // Label format is "year - month", e.g. "2024 - 3".
            tvMonth.setText(year+" - "+month);
        });

        // 获取当前月信息
        getLessonCalendarListForApi(calendarView.getCurYear(), calendarView.getCurMonth());
        // 获取当前日期
        if(chooesDay != null){
            // chooesDay is set only after the list row binds, so on first start this is skipped
            // and the header's bind fills the label instead.
            showChooesDay(calendarView.getSelectedCalendar());
        }


        Calendar calendar = calendarView.getSelectedCalendar();
        tvMonth.setText(calendar.getYear() + " - " + calendar.getMonth());

        // 当CalendarData中没值时的显示文案
        showNoLessonView();
    }

    /**
     * The timeline adapter is created here but attached to the list only in
     * initLessonTimeLineData, and only when there is at least one dated entry.
     */
    private void initLessonListTimeLine(){

        adapterLessonListTimeLine = new AdapterLessonListTimeLine(this);

        LinearLayoutManager mY=new LinearLayoutManager(getContext());
        mY.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLessonListTimeLine.setLayoutManager(mY);

    }

    /**
     * Rebuilds lessonList from a date-keyed map in date order. A null map leaves the timeline
     * unchanged, while an empty map shows the no-lesson panel.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initLessonTimeLineData(Map<String, List<Lesson>> response_lesson_map){
        if(response_lesson_map == null) return;

        lessonList.clear();

        List<Map.Entry<String, List<Lesson>>> entryList = new ArrayList<>(response_lesson_map.entrySet());
        // 定义比较器
        Comparator<Map.Entry<String, List<Lesson>>> comparator = (entry1, entry2) -> {
            try {
                // Keys are parsed as yyyy-MM-dd. If either key fails to parse, the comparison
                // returns 0, so that pair keeps no defined order.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date1 = dateFormat.parse(entry1.getKey());
                Date date2 = dateFormat.parse(entry2.getKey());
                return date1.compareTo(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        };
        entryList.sort(comparator);

        for (Map.Entry<String, List<Lesson>> entry : entryList) {
            LessonCalendarList calendarList = new LessonCalendarList();
            String date = entry.getKey();
            // Keeps only the text after the last hyphen, so "2024-03-05" becomes the day label
            // "05".
            String lastSubstring = date.substring(date.lastIndexOf("-") + 1);
            calendarList.setDay(lastSubstring);
            calendarList.setList(entry.getValue());
            lessonList.add(calendarList);
        }

        if(lessonList.isEmpty()){
            mLLNoLesson.setVisibility(View.VISIBLE);
            mRvLessonListTimeLine.setVisibility(View.GONE);
        }else{
            mLLNoLesson.setVisibility(View.GONE);
            mRvLessonListTimeLine.setVisibility(View.VISIBLE);
            // The adapter is set again after setList so the list redraws with the new entries.
            adapterLessonListTimeLine.setList(lessonList);
            // 刷新对应的数据
            mRvLessonListTimeLine.setAdapter(adapterLessonListTimeLine);
        }

    }

    /**
     * Builds the day list as a vertical stack of delegate adapters: the header bar, then the row
     * holding the lesson list and the canceled section.
     */
    private void initRecycleList(){

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 may keep up to 20 recycled views in this pool.
        viewPool.setMaxRecycledViews(0, 20);

        // Header row. It captures the date label, and its add button closes this activity with no
        // transition and switches MainActivity to page 1.
        SingleDelegateAdapter addLessonTool = new SingleDelegateAdapter(R.layout.adapter_item_calendar_add_bar) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                chooesDay = (TextView) holder.findView(R.id.chooes_day);
                holder.click(R.id.add_lesson, v -> {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    MainActivity.getInstance().onPageChange(1);
                });
            }
        };

        SingleDelegateAdapter calendar_recyclerview = new SingleDelegateAdapter(R.layout.adapter_item_calendar_recyclerview) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                // Each bind replaces the stored views, so later refreshes always act on the views
                // currently on screen.
                myRecyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
                normalLessonContainer = holder.findView(R.id.normal_lesson_container);
                canceledLessonSection = holder.findView(R.id.canceled_lesson_section);
                canceledLessonCount = (TextView)holder.findView(R.id.canceled_lesson_count);
                // The first bind creates the lesson adapter and fills the date label that
                // initCalendar may have skipped.
                if(mNewsAdapter == null){
                    showLessonView();
                    if(calendarView != null) {
                        Calendar calendarValue = calendarView.getSelectedCalendar();
                        showChooesDay(calendarValue);
                    }
                }

                // 点击预约取消课程查询
                holder.click(R.id.canceled_lesson_summary, v -> {
                    // show all canceled lessons.
                    openCanceledLessonList();
                });

                // Reapplies the canceled section to the freshly bound views, because earlier calls
                // returned before touching it while canceledLessonSection was null.
                if(calendarView != null){
                    Calendar calendarValue = calendarView.getSelectedCalendar();
                    showCanceledLessonList(calendarValue.getYear(), calendarValue.getMonth(), calendarValue.getDay());
                }
            }
        };



        // The no-lesson row offers the same add-lesson navigation as the header.
        noLessonAdapter = new SingleDelegateAdapter(R.layout.adapter_item_calendar_nolesson) {

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.click(R.id.add_lesson, v -> {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                    MainActivity.getInstance().onPageChange(1);
                });
            }
        };

        // Only the header and the list row are added here; the no-lesson row joins later through
        // showNoLessonView.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(addLessonTool);
        delegateAdapter.addAdapter(calendar_recyclerview);


        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Splits each day's lessons by isCancel into two output maps under the same date key. For
     * example, a day with three lessons, one canceled, yields a list of two and a list of one.
     */
    private void splitCanceledLessons(Map<String, List<Lesson>> originList,
                                      Map<String, List<Lesson>> uncanceledList,
                                      Map<String, List<Lesson>> canceledList) {
        for(Map.Entry<String, List<Lesson>> item : originList.entrySet()) {
            List<Lesson> uncanceledLessons = new ArrayList<>();
            List<Lesson> canceledLessons = new ArrayList<>();

            for(Lesson l : item.getValue()) {
                if(l.isCancel() == true) {
                    canceledLessons.add(l);
                } else {
                    uncanceledLessons.add(l);
                }
            }

            // Empty lists are not stored. A day with only canceled lessons therefore has no key in
            // uncanceledList and gets no count mark on the calendar.
            if(uncanceledLessons.isEmpty() == false) {
                uncanceledList.put(item.getKey(), uncanceledLessons);
            }

            if(canceledLessons.isEmpty() == false) {
                canceledList.put(item.getKey(), canceledLessons);
            }
        }
    }

    private void openCanceledLessonList() {
        // Tapping the summary does nothing when the selected day has no canceled lessons.
        if(selectedCanceledLessons.isEmpty() == true) {
            return;
        }

        // The selected day's canceled lessons are passed as one JSON string under
        // "canceled_lessons"; the site flag picks which page opens.
        String params = JsonUtil.toJson(selectedCanceledLessons);
        if(AppConfig.INSTANCE.isCnSiteApp() == true) {
            openNewPage(CancelLessonFragmentPageNew.class, "canceled_lessons", params);
        } else {
            openNewPage(CancelLessonFragmentPage.class, "canceled_lessons", params);
        }
    }

    /**
     * Sets selectedCanceledLessons for the date before any view check, because showNoLessonView
     * reads it even when the views are not bound.
     */
    private void showCanceledLessonList(int year, int month, int day) {
        String currentYearMonth = String.format(Locale.ROOT, "%4d-%02d", year, month);
        String currentTime = String.format(Locale.ROOT, "%4d-%02d-%02d", year, month, day);
        Map<String, List<Lesson>> currentLessons = canceledMapAll.get(currentYearMonth);

        if(currentLessons == null) {
            selectedCanceledLessons = new ArrayList<>();
        } else {
            // The day's list is copied, so the selection does not share a list with the cache.
            selectedCanceledLessons = new ArrayList<>(currentLessons.getOrDefault(currentTime, new ArrayList<>()));
        }

        if(canceledLessonSection == null) {
            return;
        }

        if(selectedCanceledLessons.isEmpty() == true) {
            canceledLessonSection.setVisibility(View.GONE);
            return;
        }

        canceledLessonSection.setVisibility(View.VISIBLE);
        // The section shows the number of canceled lessons through a formatted string resource,
        // e.g. 2 for a day with two cancellations.
        canceledLessonCount.setText(getString(R.string.calendar_canceled_lesson_count, selectedCanceledLessons.size()));
    }

    /**
     * Shows the selected day's lessons from the cache, or the empty state for an uncached month or
     * an empty day.
     */
    private void showLessonCalendarList(int year, int month, int day) {
        String yearMonth = String.format(Locale.ROOT, "%4d-%02d", year, month);
        Map<String, List<Lesson>> list = mapAll.get(yearMonth);

        // show canceled lessons.
        showCanceledLessonList(year, month, day);

        // The canceled list was refreshed just above, so showNoLessonView sees the current day's
        // cancellations when deciding on the placeholder.
        if(list == null) {
            showNoLessonView();
            return;
        }
        String currentTime = String.format(Locale.ROOT, "%4d-%02d-%02d", year, month, day);
        List<Lesson> currentLessons = list.get(currentTime);

        // The month timeline is rebuilt even when the selected day itself is empty.
        initLessonTimeLineData(list);

        if(currentLessons == null || currentLessons.size() < 1) {
            showNoLessonView();
            return;
        }

        // 刷新列表本身
        if(myRecyclerView != null){
            myRecyclerView.setVisibility(View.VISIBLE);
        }
        if(normalLessonContainer != null) {
            normalLessonContainer.setVisibility(View.VISIBLE);
        }
        // mNewsAdapter exists only after the list row's first bind. Removing the no-lesson row and
        // then notifying redraws the whole stack.
        mNewsAdapter.refresh(currentLessons);
        delegateAdapter.removeAdapter(noLessonAdapter);
        delegateAdapter.notifyDataSetChanged();

    }



    /**
     * Draws the theme's list divider under every item except the last and reserves that height
     * below each of those items.
     */
    public static class LastItemDividerDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private final Drawable divider;

        private final Rect bounds = new Rect();

        public LastItemDividerDecoration(Context context) {
            TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
            divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With three items, positions 0 and 1 get a bottom offset of the divider's height and
            // position 2 gets none; a view with no adapter position also gets none.
            if (divider != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (divider == null || parent.getLayoutManager() == null) {
                return;
            }
            c.save();
            final int left;
            final int right;
            // When the list clips to its padding, dividers span only the padded width and are
            // clipped to the padded area; otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int last = state.getItemCount() - 1;
            for (int i = 0; i < parent.getChildCount(); ++i) {
                final View child = parent.getChildAt(i);
                final int position = parent.getChildAdapterPosition(child);
                // Uses the same rule as getItemOffsets, so a divider is drawn exactly where space
                // was reserved.
                if (position != RecyclerView.NO_POSITION && position < last) {
                    parent.getDecoratedBoundsWithMargins(child, this.bounds);
                    // Adding the child's translation makes the divider follow the item while the
                    // animator moves it.
                    final int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
            c.restore();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * Hides the lesson list and shows the placeholder row only when the day has no canceled
     * lessons either, so the canceled summary is not joined by a "no lesson" message.
     */
    private void showNoLessonView() {
        if(myRecyclerView != null){
            myRecyclerView.setVisibility(View.GONE);
        }
        if(normalLessonContainer != null) {
            normalLessonContainer.setVisibility(View.GONE);
        }
        // Removing first keeps the placeholder from being added twice when this runs repeatedly.
        delegateAdapter.removeAdapter(noLessonAdapter);
        // 没有取消课程时才显示无课程提示
        if(selectedCanceledLessons.isEmpty() == true) {
            delegateAdapter.addAdapter(noLessonAdapter);
        }
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Configures the nested list once, with a vertical layout, the last-item divider and the
     * default animator, and attaches the lesson adapter. The list starts hidden until
     * showLessonCalendarList has lessons to show.
     */
    private void showLessonView() {
        myRecyclerView.setVisibility(View.GONE);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(myRecyclerView.getContext()));
        myRecyclerView.addItemDecoration(
                new LastItemDividerDecoration(myRecyclerView.getContext()));
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mNewsAdapter = new SimpleDelegateAdapter<Lesson>(R.layout.adapter_calendar_lesson_item, new LinearLayoutHelper()) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position, Lesson lesson) {
                if (lesson != null) {
                    // The index shown is one-based, so the first lesson reads "1".
                    holder.text(R.id.lesson_index, ""+(position+1));
                    holder.text(R.id.lesson_time, lesson.getTime_from());
                    holder.text(R.id.tv_curriculum_name, lesson.getCurriculum().getName());
                    holder.text(R.id.tv_teacher_name, lesson.getTeacher().getName());
                    holder.image(R.id.teacher_image, lesson.getTeacher().getImage());

                    // Status checks run in order: completed or no-assessment, then canceled, then
                    // status 1, then status 5. Other status values set no status text or color
                    // here.
                    if(lesson.isCompleted() == true || lesson.isNoAssessment() == true) {
                        holder.text(R.id.lesson_status, getString(R.string.VT_LearnRecord_Complete));
                        holder.textColorId(R.id.lesson_status, R.color.lesson_finished);
                        holder.textColorId(R.id.lesson_time, R.color.lesson_finished);
                    } else if (lesson.isCancel() == true) {
                        holder.text(R.id.lesson_status, getString(R.string.VT_LearnRecord_Cancel));
                        holder.textColorId(R.id.lesson_status, R.color.lesson_cancel);
                        holder.textColorId(R.id.lesson_time, R.color.lesson_cancel);
                    } else if (lesson.getStatus_id() == 1) {
                        holder.text(R.id.lesson_status, R.string.not_start);
                        holder.textColorId(R.id.lesson_status, R.color.lesson_not_start);
                        holder.textColorId(R.id.lesson_time, R.color.lesson_not_start);
                    } else if(lesson.getStatus_id() == 5) {
                        holder.text(R.id.lesson_status, R.string.VT_ClassDetail_Others);
                        holder.textColorId(R.id.lesson_status, R.color.lesson_not_start);
                        holder.textColorId(R.id.lesson_time, R.color.lesson_not_start);
                    }

                    // Opens the lesson's detail page with the lesson serialized to JSON under
                    // LessonDetailFragment.PARAMS_KEY.
                    holder.click(R.id.card_view, v -> {
                        openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
                    });

                }
            }
        };

        myRecyclerView.setAdapter(mNewsAdapter);
    }

    /**
     * Marks each date in the map with its lesson count. Marks are keyed by the calendar's string
     * form and applied through setSchemeDate.
     */
    private void showCalendarSubtitle(Map<String, List<Lesson>> currentCalendarValue){

        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (String key : currentCalendarValue.keySet()) {
            com.haibin.calendarview.Calendar calendar =
                    getSchemeCalendar(key, 0xffe69138, String.valueOf(currentCalendarValue.get(key).size()));
            map.put(calendar.toString(), calendar);
            // 添加标记这一个日子有几个课程
            calendarView.setSchemeDate(map);
        }
    }

    /**
     * Writes the weekday and date, e.g. "<weekday>, 2024-03-05". Any exception, such as the one
     * thrown while chooesDay is still unbound, is caught and the label is left as it was.
     */
    private void showChooesDay(Calendar calendar) {
        if(calendar == null) return;
        try {
            int calendarYear = calendar.getYear();
            int calendarMonth = calendar.getMonth();
            int calendarDay = calendar.getDay();

            String date = String.format(Locale.ROOT, "%4d-%02d-%02d", calendarYear, calendarMonth, calendarDay);

            // The library's weekday index is shifted by one before DateUtil turns it into text.
            String week = DateUtil.getWeekStr(getContext(), calendar.getWeek()+1);
            chooesDay.setText( week+ ", " +date);

        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_schedule;
    }

    /**
     * Grey title with a toggle that switches between the calendar group and the other group by
     * swapping visibility.
     */
    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();

        titleBar.setTitle(R.string.VT_Home_Schedule);

        //显示日历
        imageActionCalendar = new TitleBar.ImageAction(R.drawable.lesson_list_calendar) {
            @Override
            public void performAction(View view) {
                mLLGroup.setVisibility(View.GONE);
                mRlGroup.setVisibility(View.VISIBLE);
                titleBar.removeAction(imageActionCalendar);
                titleBar.addAction(imageActionNoCalendar);
            }
        };
        //显示全部课程
        imageActionNoCalendar = new TitleBar.ImageAction(R.drawable.lesson_list_no_calendar) {
            @Override
            public void performAction(View view) {
                mLLGroup.setVisibility(View.VISIBLE);
                mRlGroup.setVisibility(View.GONE);
                titleBar.removeAction(imageActionNoCalendar);
                titleBar.addAction(imageActionCalendar);
            }
        };
        titleBar.addAction(imageActionCalendar);

        return titleBar;
    }

    /**
     * initRecycleList must run before initCalendar, because initCalendar ends in showNoLessonView,
     * which uses delegateAdapter and noLessonAdapter.
     */
    @Override
    public void initViews() {

        initRecycleList();

        //时间日历组件内的列表
        initLessonListTimeLine();

        // 日历初始化
        initCalendar();

        showCustomerService();


    }

    /**
     * The month buttons move the calendar one month back or forward. The add button closes this
     * activity with no transition and switches MainActivity to page 1.
     */
    @SingleClick
    @OnClick({ R.id.pre_month, R.id.next_month ,R.id.add_lesson})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_month:
                calendarView.scrollToPre(false);
                break;
            case R.id.next_month:
                calendarView.scrollToNext(false);
                break;
            case R.id.add_lesson:
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                MainActivity.getInstance().onPageChange(1);
                break;
        }
    }

    /**
     * Cancels any pending month request so its callback does not run after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null){
            disposable.dispose();
        }
    }

    /**
     * A lesson cancellation clears the cached months and reruns initCalendar, which registers the
     * listeners again. The selected month is then refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(EventBusBean<String> event) {
        if(event.isLessonCancel()){
            mapAll.clear();
            canceledMapAll.clear();
            initCalendar();
            // getLessonCalendarListForApi disposes the current-month request that initCalendar
            // just started, so only this fetch for the selected month completes.
            Calendar selected = calendarView.getSelectedCalendar();
            getLessonCalendarListForApi(selected.getYear(), selected.getMonth());
        }
    }

    /**
     * Wires the floating customer-service button to the same navigation as the add-lesson buttons.
     */
    public void showCustomerService() {
        ImageView fabCustomerService = (ImageView) findViewById(R.id.fab_customer_service);
        fabCustomerService.setOnClickListener(view -> {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            MainActivity.getInstance().onPageChange(1);
        });
    }

}
