package com.torretix.online.fragment.main.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.main.classroom.UtilClassroom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter;
import com.torretix.online.bean.ApiBannerList;
import com.torretix.online.bean.ApiListLesson;
import com.torretix.online.bean.DefaultQuickEntryItem;
import com.torretix.online.bean.model.Banner;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.QuickEntryItem;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.utils.Classroom;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the student's avatar and name, the message entry, the banners, the quick entries, the
 * trial lesson (FTL) prompt and the upcoming lessons, from which a lesson's detail page opens and
 * its classroom is entered.
 */
@Page(name = "首页 HomeFragment", anim = CoreAnim.none)
public class HomeFragment extends BaseFragment {

    /**
     * One shared instance for the home tab. HomeSpecialFragment stores itself here too, so callers
     * of getInstance reach whichever home page MainActivity shows.
     */
    @SuppressLint("StaticFieldLeak")
    protected static HomeFragment homeFragment;

    /**
     * The lesson lists are refreshed this often while the home tab is shown, so the enter-classroom
     * state follows the clock.
     */
    private static final long REFRESH_LESSON_STATE_TIME = 60 * 1000L;

    /**
     * Cache key type for Api.getMainLesson.
     */
    private static final String LESSON_TYPE = "home";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.user_img)
    RadiusImageView userImg;
    @BindView(R.id.nikename)
    TextView nikename;
    @BindView(R.id.topbar)
    LinearLayout topbar;
    @BindView(R.id.home_icon_message)
    ImageView homeIconMessage;
    @BindView(R.id.webMainLayout)
    RelativeLayout webMainLayout;

    protected DelegateAdapter delegateAdapter;
    private SingleDelegateAdapter bannerAdapter;
    private SimpleDelegateAdapter<QuickEntryItem> quickEntryAdapter;
    private SingleDelegateAdapter ftlAdapter;
    private SingleDelegateAdapter noLessonAdapter;
    private SimpleDelegateAdapter<Lesson> lessonAdapter;

    private final List<Banner> bannerList = new ArrayList<>();
    private List<QuickEntryItem> quickEntryList = new ArrayList<>();
    private final List<Lesson> lessonList = new ArrayList<>();

    /**
     * The lesson the student last left the classroom of. LessonDetailFragment clears it once it has
     * been handled there.
     */
    private int lastLogoutClassroom = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshLessonState = new Runnable() {
        @Override
        public void run() {
            if (lessonAdapter != null) {
                lessonAdapter.notifyDataSetChanged();
            }
            handler.postDelayed(this, REFRESH_LESSON_STATE_TIME);
        }
    };

    public static HomeFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    @Override
    public TitleBar initTitle() {
        // The home page draws its own top bar, so no title bar is added.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        initStudent();
        initList();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        loadData(false);
    }

    /**
     * Avatar and name of the logged-in student in the top bar.
     */
    public void initStudent() {
        Student student = SettingUtils.getStudent();
        if (student == null || userImg == null) {
            return;
        }
        nikename.setText(student.getName());
        Glide.with(this).load(student.getImage_file()).placeholder(R.drawable.student_icon).into(userImg);
    }

    private void initList() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);

        bannerAdapter = new SingleDelegateAdapter(R.layout.include_head_view_banner) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                bindBanner((MySimpleImageBanner) holder.itemView);
            }
        };

        // 五列的快捷入口
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setPadding(0, 16, 0, 0);
        gridLayoutHelper.setHGap(5);
        gridLayoutHelper.setVGap(5);
        gridLayoutHelper.setAutoExpand(false);
        quickEntryAdapter = new SimpleDelegateAdapter<QuickEntryItem>(R.layout.adapter_common_grid_item, gridLayoutHelper) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position, QuickEntryItem model) {
                if (model == null) {
                    return;
                }
                holder.image(R.id.riv_item, model.getIcon());
                holder.text(R.id.tv_sub_title, model.getItem_name());
                holder.click(R.id.ll_container, v -> openQuickEntry(v, model));
            }
        };

        ftlAdapter = new SingleDelegateAdapter(R.layout.adapter_home_ftl_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.click(R.id.bt_ftl_reserve, v -> openFTL());
            }
        };

        noLessonAdapter = new SingleDelegateAdapter(R.layout.adapter_home_no_lesson_item) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                holder.click(R.id.bt_reserve, v -> openReservePage());
            }
        };

        lessonAdapter = new SimpleDelegateAdapter<Lesson>(R.layout.adapter_home_lesson_item, new LinearLayoutHelper()) {
            @Override
            public void bindData(@NonNull RecyclerViewHolder holder, int position, Lesson lesson) {
                if (lesson == null) {
                    return;
                }
                holder.text(R.id.lesson_time, lesson.getStart_end_time());
                holder.text(R.id.tv_curriculum_name, lesson.getCurriculum().getName());
                holder.text(R.id.tv_teacher_name, lesson.getTeacher().getName());
                holder.image(R.id.teacher_image, lesson.getTeacher().getImage());
                holder.text(R.id.tv_lesson_status, lesson.getEnterClassroomStatusStringRes());
                // The enter button shows from shortly before the start until the end, and at any
                // time before the end for a trial lesson.
                boolean canEnter = false;
                try {
                    int code = lesson.showEnterClassroom();
                    canEnter = code == 2 || code == 8 || lesson.canShowFtlLessonEnterClassroom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.visible(R.id.bt_enter_classroom, canEnter ? View.VISIBLE : View.GONE);
                holder.click(R.id.bt_enter_classroom, v -> openClassroom(v, lesson));
                holder.click(R.id.card_view, v -> openLessonDetail(lesson));
            }
        };

        recyclerView.setAdapter(delegateAdapter);
        showList();
    }

    /**
     * Rebuilds the section list: banner and quick entries when there are any, the trial-lesson
     * prompt while the student still needs one, then the lessons or the no-lesson row.
     */
    protected void showList() {
        if (delegateAdapter == null) {
            return;
        }
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        if (!bannerList.isEmpty()) {
            adapters.add(bannerAdapter);
        }
        if (!quickEntryList.isEmpty()) {
            adapters.add(quickEntryAdapter);
        }
        Student student = SettingUtils.getStudent();
        if (student != null && student.needReserveFtl()) {
            adapters.add(ftlAdapter);
        }
        if (lessonList.isEmpty()) {
            adapters.add(noLessonAdapter);
        } else {
            adapters.add(lessonAdapter);
        }
        delegateAdapter.setAdapters(adapters);
        quickEntryAdapter.refresh(quickEntryList);
        lessonAdapter.refresh(lessonList);
        delegateAdapter.notifyDataSetChanged();
    }

    private void bindBanner(MySimpleImageBanner banner) {
        List<BannerItem> data = new ArrayList<>();
        for (Banner b : bannerList) {
            BannerItem item = new BannerItem();
            item.imgUrl = b.getImage_file();
            item.title = " ";
            data.add(item);
        }
        // Position indexes bannerList, so data is built in the same order.
        banner.setOnItemClickListener((view, item, position) -> openBanner(bannerList.get(position)));
        banner.setSource(data).startScroll();
    }

    /**
     * A banner opens its link in the web page.
     */
    protected void openBanner(Banner banner) {
        Utils.goWeb(getContext(), banner.getUrl());
    }

    /**
     * Loads the banners, the quick entries and the lessons. On the first load the cached copies
     * are shown first; a pull to refresh goes to the server only.
     */
    private void loadData(boolean fromRefresh) {
        if (!fromRefresh) {
            Api.getOldBanner(bannerCallBack());
            Api.getOldQuickEntry(quickEntryCallBack());
        }
        Api.getBanner(bannerCallBack());
        Api.getQuickEntry(quickEntryCallBack());
        loadLesson(fromRefresh);
    }

    private void loadLesson(boolean noCache) {
        TipCallBack<ApiListLesson> callBack = new TipCallBack<ApiListLesson>() {
            @Override
            public void onSuccess(ApiListLesson response) {
                finishRefresh();
                setLessons(response);
            }

            @Override
            public void onError(ApiException e) {
                finishRefresh();
            }
        };
        if (noCache) {
            Api.getLesson(callBack, ApiParams.getHomeLesson());
        } else {
            Api.getMainLesson(callBack, ApiParams.getHomeLesson(), LESSON_TYPE);
        }
    }

    private void setLessons(ApiListLesson response) {
        lessonList.clear();
        if (response != null && response.hasLesson()) {
            lessonList.addAll(response.getList());
        }
        showList();
    }

    private TipCallBack<ApiBannerList> bannerCallBack() {
        return new TipCallBack<ApiBannerList>() {
            @Override
            public void onSuccess(ApiBannerList response) {
                bannerList.clear();
                if (response != null && response.getBanners() != null && response.getBanners().getTop() != null) {
                    bannerList.addAll(response.getBanners().getTop());
                }
                showList();
            }

            @Override
            public void onError(ApiException e) {
            }
        };
    }

    private TipCallBack<List<QuickEntryItem>> quickEntryCallBack() {
        return new TipCallBack<List<QuickEntryItem>>() {
            @Override
            public void onSuccess(List<QuickEntryItem> response) {
                // Without entries from the server the default entries are shown.
                if (response == null || response.isEmpty()) {
                    quickEntryList = DefaultQuickEntryItem.getList(SettingUtils.getDomain());
                } else {
                    quickEntryList = response;
                }
                showList();
            }

            @Override
            public void onError(ApiException e) {
            }
        };
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @SingleClick
    private void openQuickEntry(View v, QuickEntryItem item) {
        if (item.getItem_name() == null) {
            return;
        }
        String type = item.getType();
        // native entries act only on the name show_all, h5 entries open h5_url with the item name
        // as title, and other types do nothing.
        if ("native".equals(type)) {
            if ("show_all".equals(item.getName())) {
                openAllQuickEntry();
            }
        } else if ("h5".equals(type)) {
            Utils.goWeb(getContext(), item.getH5_url(), item.getItem_name());
        }
    }

    /**
     * Opens the grid of all quick entries with the entries shown here, less show_all itself.
     */
    private void openAllQuickEntry() {
        List<QuickEntryItem> list = new ArrayList<>(quickEntryList);
        Iterator<QuickEntryItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            if ("show_all".equals(iterator.next().getName())) {
                iterator.remove();
            }
        }
        openNewPage(AllQuickEntryFragment.class, AllQuickEntryFragment.PARAMS_KEY, new Gson().toJson(list));
    }

    private void openLessonDetail(Lesson lesson) {
        openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(lesson));
    }

    /**
     * 开启教室
     */
    @SingleClick
    private void openClassroom(View view, Lesson lesson) {
        // Skype students and students without classroom access get a toast. Only classroom users
        // enter.
        Student student = SettingUtils.getStudent();
        if (student == null) {
            return;
        }
        if (student.isSkype()) {
            XToastUtils.toast(getString(R.string.VT_Home_UseSkype));
            return;
        }
        if (!student.isUseClassroom()) {
            XToastUtils.toast(getString(R.string.VT_Home_NoUseClassroom));
            return;
        }
        Classroom.enterClassroom(lesson, this);
    }

    /**
     * Goes to the lessons tab to book a lesson.
     */
    private void openReservePage() {
        EventBus.getDefault().post(new EventBusBean<Integer>(1, EventBusBean.CHANGE_HOME_TAB));
    }

    /**
     * Opens the trial-lesson (FTL) booking while the student still needs one; otherwise says that
     * the trial lesson is already booked or done.
     */
    public void openFTL() {
        if (getContext() == null) {
            return;
        }
        Student student = SettingUtils.getStudent();
        if (student != null && student.needReserveFtl()) {
            Utils.goWeb(getContext(), SettingUtils.getDomain() + "ftl/", getString(R.string.VT_Home_FTLReserve));
        } else {
            SettingUtils.showFTLDialogHasFtl(getContext());
        }
    }

    @SingleClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_icon_message) {
            openNewPage("MessageFragment");
        } else if (id == R.id.user_img || id == R.id.nikename) {
            // The avatar and the name lead to the my tab.
            EventBus.getDefault().post(new EventBusBean<Integer>(3, EventBusBean.CHANGE_HOME_TAB));
        }
    }

    /**
     * Called by MainActivity when the home tab is selected.
     */
    public void start() {
        handler.removeCallbacks(refreshLessonState);
        handler.postDelayed(refreshLessonState, REFRESH_LESSON_STATE_TIME);
        initStudent();
    }

    /**
     * Called by MainActivity when another tab is selected.
     */
    public void stop() {
        handler.removeCallbacks(refreshLessonState);
    }

    /**
     * Drops the lesson with this id from the list, e.g. after it was cancelled.
     */
    public void hideLessonItem(int lessonId) {
        Iterator<Lesson> iterator = lessonList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == lessonId) {
                iterator.remove();
            }
        }
        showList();
    }

    /**
     * Loads the lessons again; with isRevert the cached list is passed over and the server asked
     * directly.
     */
    public void reloadLesson(boolean isRevert) {
        if (getContext() == null) {
            return;
        }
        loadLesson(isRevert);
    }

    public void clearLastLogoutClassroom() {
        lastLogoutClassroom = 0;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event.isLessonReserve() || event.isLessonCancel() || event.isLessonUpdate()
                || event.isLessonReviewOk()
                || EventBusBean.RECEIVE_PUSH_CANCEL.equals(event.getType())
                || EventBusBean.RECEIVE_PUSH_START.equals(event.getType())) {
            reloadLesson(true);
        } else if (event.isFindStudent() || EventBusBean.UPDATE_STUDENT.equals(event.getType())) {
            initStudent();
            showList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MainActivity forwards the microphone and camera result here under code 3, asked for
        // when entering a classroom.
        if (requestCode == 3) {
            UtilClassroom.getInstance().openClassroom();
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
        if (homeFragment == this) {
            homeFragment = null;
        }
    }
}
