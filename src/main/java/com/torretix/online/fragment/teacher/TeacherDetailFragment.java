/*
 * Shows one teacher's profile page: name, points, photo, rating, an optional video link, a
 * bookmark toggle and two tabbed child pages, plus buttons that open a reservation dialog or a
 * fixed-schedule dialog. The teacher arrives as JSON in the fragment arguments, and initViews
 * parses it, builds the tab pager, fills the header and starts a detail request. When that request
 * succeeds, the fetched teacher replaces the parsed one, is pushed into both child pages, and
 * initViews runs again so that the bookmark state, which is drawn only after this load, appears.
 * Bookmark taps change the local count first, then call the server and adjust the student's cached
 * follow total. A curriculum picked elsewhere returns through onFragmentResult to whichever
 * schedule dialog was opened.
 */
package com.torretix.online.fragment.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiTeacherDetail;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.SiteConfig;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.schedule.teacher.ChooesCurriculum;
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule;
import com.torretix.online.fragment.schedule.teacher.DialogTeacherScheduleFix;
import com.torretix.online.master.MasterSiteConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Page(name = "老师详情")
public class TeacherDetailFragment extends BaseFragment {

    /**
     * Argument key under which the caller passes the teacher as a JSON string; initTeacher reads
     * it back with Gson.
     */
    public static String PARAMS_KEY = "TEACHER";
    /**
     * Starts as the teacher parsed from the arguments and is replaced by the teacher returned from
     * the detail request; it is null before the arguments are read and again after onDestroyView.
     */
    private Teacher teacher = null;

    /**
     * Whether the student has bookmarked this teacher; it comes from the detail response
     * (isbookmarked == 1) and is flipped locally on each bookmark tap.
     */
    private boolean isBookmark = false;

    /**
     * Set only after the detail request succeeds; until then showBookmarkView draws nothing, so
     * the icon and count never show data from the arguments alone.
     */
    private boolean teacherDetailLoadOver = false;
    /**
     * Created once in initNoViewPagerTabSegment; once it is non-null, later calls to that method
     * return early.
     */
    private TeacherDetailOtherFragment teacherDetailOtherFragment = null;
    private TeacherDetailReviewListFragment teacherDetailReviewListFragment = null;

    /**
     * 当前的站点信息
     */
    public SiteConfig siteConfig = null;

    @BindView(R.id.teacher_video)
    public XUILinearLayout teacherVideo;

    @BindView(R.id.teacher_image)
    public RadiusImageView teacherImage;

    @BindView(R.id.tv_teacher_name)
    public TextView tvTeacherName;

    @BindView(R.id.tv_teacher_points)
    public TextView tvTeacherPoints;

    @BindView(R.id.im_bookmark)
    public XUIAlphaImageButton imBookmark;

    @BindView(R.id.bookmark_tip)
    public TextView bookmarkTip;

    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.tv_rating_num)
    public TextView tvRatingNum;


    @BindView(R.id.tabSegment1)
    public TabSegment tabSegment1;


    @BindView(R.id.contentViewPager)
    public ViewPager contentViewPager;

    @BindView(R.id.v_bookmark)
    public LinearLayout vBookmark;

    /**
     * Uses the base class's grey title bar and gives it a localized title.
     */
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();

        titleBar.setTitle(R.string.VT_TeacherDetail_Title);
        return titleBar;
    }

    /**
     * 获取站点信息
     *
     * @return SiteConfig
     */
    private SiteConfig getSiteConfitgForStudent() {
        // Cached after the first lookup; onDestroyView resets it to null, so a new view looks it
        // up again.
        if (siteConfig != null) return siteConfig;

        // Picks the config that matches the logged-in student's site id from the loaded site
        // configs.
        int siteId = SettingUtils.getStudent().getSite_id();
        siteConfig = MasterSiteConfig.getSiteConfig(LoadConfigData.siteConfigs, siteId);
        return siteConfig;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    private String[] getPageNames() {
        // Builds the two tab labels in pager order; when detail data exists the second label gets
        // the review count appended, so reviews_total 5 yields the comment label followed by
        // "(5)".
        return new String[]{getString(R.string.VT_TeacherDetail_Tip), getString(R.string.VT_TeacherDetail_Comment) + (teacher.getDetail() != null ? String.format("(%s)", teacher.getDetail().getReviews_total()) : "")};
    }

    @Override
    public void initViews() {
        // Runs when the framework creates the view and again from the detail request's success
        // callback; on the second run teacher is already set, so initTeacher is skipped and only
        // the header is redrawn with the fetched data.
        activity = getActivity();
        teacherDetailFragment = this;
        if (teacher == null) initTeacher();
        if (teacher != null) {
            initTeacherView(teacher);
            initOnClick();
        }

        // When the student's language check passes, the reserve button gets a fixed Chinese label
        // in place of its default text.
        if (SettingUtils.getStudent().isZhForLang()) {
            reserveButton.setText("去约课");
        }

        getSiteConfitgForStudent();
        // The fixed-schedule button is shown only when both the site's fixing flag and this
        // teacher's fixed_ok flag equal the string "1"; any other value, including null, hides it.
        if ("1".equals(siteConfig.getFixing().getAvailable()) && "1".equals(teacher.getFixed_ok())) {
            fixButtonView.setVisibility(View.VISIBLE);
        } else {
            fixButtonView.setVisibility(View.GONE);
        }
    }

    private void initOnClick() {

    }

    /**
     * @return 判断是否可以点击开课
     */
    private boolean showFtlDialog() {
        // Shows a dialog and returns false when the student still needs to reserve an FTL lesson
        // or already has one (has_ftl_lesson == 1); it returns true only when neither holds.
        if (SettingUtils.getStudent().needReserveFtl()) {
            SettingUtils.showFTLDialog(getContext());
            return false;
        } else if (SettingUtils.getStudent().getHas_ftl_lesson() == 1) {
            SettingUtils.showFTLDialogHasFtl(getContext());
            return false;
        }
        return true;
    }

    /**
     * 加载老师信息
     */
    private void initTeacher() {
        // If there are no arguments or no JSON entry, teacher stays null and initViews skips the
        // header.
        Bundle arguments = getArguments();
        if (arguments == null) return;

        String str = arguments.getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (str != null) {
            teacher = gson.fromJson(str, Teacher.class);
            // The tab pages must exist before loadData starts, because the request's success
            // callback calls setTeacher on both child fragments.
            initNoViewPagerTabSegment();
            loadData(teacher);
        }
    }

    @SuppressLint("DefaultLocale")
    private void initTeacherView(Teacher teacherInfo) {
        tvTeacherName.setText(teacherInfo.getName());
        // Points are formatted as an integer with a "pts" suffix, so 120 becomes "120pts".
        tvTeacherPoints.setText(String.format("%dpts", teacherInfo.getPoints()));
        Drawable mPlaceHolderWithBorder = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
        ImageLoader.get().loadImage(teacherImage, teacherInfo.getImage_file(), mPlaceHolderWithBorder, DiskCacheStrategyEnum.AUTOMATIC, null);
        // The same rating string feeds both the star bar and the number label; it must parse as a
        // float, or parseFloat throws.
        ratingBar.setRating(Float.parseFloat(teacherInfo.getRating()));
        tvRatingNum.setText(teacherInfo.getRating());

        //如果且有视频,才显示
        if (teacher.getDetail() != null && teacher.getDetail().getMovie_url() != null && !teacher.getDetail().getMovie_url().equals("")) {
            teacherVideo.setVisibility(View.VISIBLE);
        }

        //审核账号不显示视频
        if ("reviewer1@mail.example".equals(SettingUtils.getStudent().getEmail()) || "reviewer2@mail.example".equals(SettingUtils.getStudent().getEmail())) {
            // Runs after the video check, so for the two listed accounts the video row is hidden
            // even when a video exists.
            teacherVideo.setVisibility(View.GONE);
        }

        //显示收藏
        showBookmarkView();
    }

    /**
     * 显示收藏数据
     */
    private void showBookmarkView() {
        // Returns at once until the detail request has succeeded, so the icon, the count and the
        // tab setup call below all wait for that load.
        if(!teacherDetailLoadOver)return;

        // Counts below 10 get a space on each side: 7 gives " 7 ", while 12 gives "12".
        String bookmarkTipNum = teacher.getBookmarked()<10?" "+teacher.getBookmarked()+" ":""+teacher.getBookmarked()+"";

        imBookmark.setVisibility(View.VISIBLE);
        bookmarkTip.setVisibility(View.VISIBLE);
        if (isBookmark) {
            imBookmark.setBackgroundResource(R.mipmap.detail_collect2);
            // When bookmarked, the label shows the count; otherwise it shows a fixed collect label
            // instead of a number.
            bookmarkTip.setText(""+bookmarkTipNum);
        } else {
            imBookmark.setBackgroundResource(R.mipmap.detail_no_collect2);
            bookmarkTip.setText(R.string.VT_TeacherList_Collect);
        }

        // Usually does nothing, because the tabs were already built from initTeacher and that
        // method returns early once the first child page exists.
        initNoViewPagerTabSegment();
    }

    private void initNoViewPagerTabSegment() {
        // Prevents building the pager twice, which would create duplicate child fragments and
        // tabs.
        if(teacherDetailOtherFragment!=null)return;

        list = new ArrayList<>();
        // Clears existing tabs before the loop below adds labels, so the tab count stays equal to
        // the page count.
        tabSegment1.reset();
        if(teacherDetailOtherFragment==null)list.add(teacherDetailOtherFragment = new TeacherDetailOtherFragment(teacher));
        if(teacherDetailReviewListFragment==null)list.add(teacherDetailReviewListFragment = new TeacherDetailReviewListFragment(teacher));

        adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        contentViewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while switching tabs, so neither page is recreated.
        contentViewPager.setOffscreenPageLimit(2);
        contentViewPager.setCurrentItem(0, false);

        TabSegment.Tab sampleItem;
        for (String name : getPageNames()) {
            sampleItem = new TabSegment.Tab(name);
            tabSegment1.addTab(sampleItem);
        }
        // Passing false makes the tab segment keep the tabs added above instead of taking titles
        // from the adapter.
        tabSegment1.setupWithViewPager(contentViewPager, false);
        tabSegment1.setMode(TabSegment.MODE_FIXED);
        tabSegment1.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSegment1.hideSignCountView(index);
                // Reviews load on demand: each time the second tab is selected, it receives the
                // current teacher and its initLoadData is called.
                if (index == 1) {
                    teacherDetailReviewListFragment.setTeacher(teacher);
                    teacherDetailReviewListFragment.initLoadData();
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                tabSegment1.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * Raw list of the two child pages in tab order, shared with the adapter; onDestroyView clears
     * it.
     */
    public List list = null;
    public ViewPagerAdapter adapter = null;

    /**
     * Serves child pages from the list by position, and its count is the list size, which is two
     * here.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> list;

        public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    private void loadData(Teacher teacherInfo) {
        TipCallBack<ApiTeacherDetail> callBack = new TipCallBack<ApiTeacherDetail>(){
            @Override
            public void onSuccess(ApiTeacherDetail res) {
                // The flags and teacher must be set before initViews is called, so that
                // showBookmarkView, reached from there, passes its loaded check and uses the
                // fetched counts.
                isBookmark = res.getIsbookmarked()==1?true:false;
                teacherDetailLoadOver = true;
                teacher = res.getTeacher();

                // Both child pages were created in initTeacher before this request started, so
                // these references are already set.
                teacherDetailOtherFragment.setTeacher(teacher);
                teacherDetailReviewListFragment.setTeacher(teacher);

                initViews();
            }
        };

        // The request is kept so onDestroyView can dispose it before the callback touches views.
        teacherFindDisposable = Api.getTeacherfind(callBack, teacherInfo.getId());
    }


    /**
     * Kept so that onDestroy and onDestroyView can dispose the pending detail request.
     */
    private Disposable teacherFindDisposable;

    private Disposable addBookmarkDisposable;
    private Disposable removeBookmarkDisposable;

    /**
     * Set true when a bookmark tap starts; set back to false by both remove callbacks and by the
     * add error path.
     */
    private boolean httpBookmark = false;
    private void addBookmark(Teacher teacherInfo) {
        TipCallBack<JsonObject> callBack = new TipCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject res) {
                Student student = SettingUtils.getStudent();
                // The follow total is stored as a string, so it is parsed, increased by one and
                // clamped: "3" becomes 4, while a stored "-2" becomes -1 and is then clamped to 0.
                int total = Integer.parseInt(student.getTotal_follow()) + 1;
                total = total<1?0:total;
                updateStudetFollowTotal(total);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                httpBookmark = false;
                // Undoes the local add from bookmarkAction only if the state is still bookmarked,
                // by lowering the count and redrawing.
                if (teacher != null && isBookmark) {
                    isBookmark = false;
                    teacher.setBookmarked(teacher.getBookmarked() - 1);
                    showBookmarkView();
                }
            }
        };

        HttpParams params = new HttpParams();
        // The teacher id is sent as an Integer under teacher_id.
        params.put("teacher_id", Integer.valueOf(teacherInfo.getId()));
        addBookmarkDisposable = Api.addBookmark(callBack, params);
    }

    private void removeBookmark(Teacher teacherInfo) {
        TipCallBack<JsonObject> callBack = new TipCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject res) throws Throwable {
                httpBookmark = false;
                Student student = SettingUtils.getStudent();

                /**
                 * 防止出现负数
                 */
                int total = Integer.parseInt(student.getTotal_follow()) - 1;
                // Clamps at zero: "0" minus one gives -1, which is stored as 0, and "1" gives 0.
                total = total<1?0:total;
                updateStudetFollowTotal(total);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                httpBookmark = false;
            }
        };

        HttpParams params = new HttpParams();
        params.put("teacher_id", Integer.valueOf(teacherInfo.getId()));
        removeBookmarkDisposable = Api.removeBookmark(callBack, params);
    }

    /**
     * Writes the new total into the student object. When a login record exists, it also saves that
     * record with this student and drops the cached student lookup, so the next fetch sees the
     * change.
     */
    private void updateStudetFollowTotal(int total) {
        Student student = SettingUtils.getStudent();
        student.setTotal_follow(total+"");
        ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
        if(loginStudent!=null){
            loginStudent.setStudent(student);
            SettingUtils.setLoginStudent(loginStudent);

            /**
             * 清除学生信息缓存
             */
            Api.reomveFindStudentCache();
        }
    }

    @BindView(R.id.reserve_button)
    public XUIAlphaButton reserveButton;

    @BindView(R.id.fix_button)
    public XUIAlphaButton fixButton;

    @BindView(R.id.reserve_button_view)
    public XUILinearLayout reserveButtonView;

    @BindView(R.id.fix_button_view)
    public XUILinearLayout fixButtonView;

    /**
     * SingleClick drops repeated quick taps; every listed id is routed to the switch below.
     */
    @SingleClick
    @OnClick(
            value = {
                    R.id.teacher_video,
                    R.id.im_bookmark,
                    R.id.v_bookmark,
                    R.id.reserve_button,
                    R.id.fix_button,
            }
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fix_button:

                // Opening one schedule dialog nulls the other field, so onFragmentResult delivers
                // the chosen curriculum to the dialog opened last.
                teacherScheduleFix = new DialogTeacherScheduleFix(getContext(), this, teacher);
                teacherScheduleFix.show();

                teacherSchedule = null;
                break;
            case R.id.reserve_button:

                teacherSchedule = new DialogTeacherSchedule(getContext(), this, teacher);
                teacherSchedule.show();

                teacherScheduleFix = null;
                break;

            case R.id.teacher_video:

                // Expects detail and its movie url to be present; the row is made visible only
                // when they are.
                String url = teacher.getDetail().getMovie_url();
                Utils.goWeb(getContext(), url);
                break;

            // Both the bookmark icon and the row around it toggle the bookmark.
            case R.id.v_bookmark:
            case R.id.im_bookmark:
                bookmarkAction();
                break;
            default:
                break;
        }
    }

    private void bookmarkAction() {
        // Each branch first flips the flag, adjusts the local count and redraws, and only then
        // sends the request; a failed add is rolled back in addBookmark's error handler, while a
        // failed removal keeps the local change.
        httpBookmark = true;
        if (isBookmark) {
            /**
             * 先在本地更新收藏数
             */
            isBookmark = false;
            teacher.setBookmarked(teacher.getBookmarked() - 1);
            showBookmarkView();

            removeBookmark(teacher);
            XToastUtils.toast(getString(R.string.VT_LearnRecord_CancelCollect));
        } else {
            /**
             * 先在本地更新收藏数
             */
            isBookmark = true;
            teacher.setBookmarked(teacher.getBookmarked() + 1);
            showBookmarkView();


            addBookmark(teacher);
            XToastUtils.toast(getString(R.string.VT_LearnRecord_CollectSuccess));
        }
    }

    public static TeacherDetailFragment getInstance(){
        return null;
    }

    @Override
    public void onDestroy() {
        // Disposes the detail request, clears the self-reference and finishes the host activity,
        // so leaving this page also closes its activity.
        if (teacherFindDisposable != null) teacherFindDisposable.dispose();
        teacherDetailFragment = null;
        getActivity().finish();
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        try {
            // Only results from the curriculum chooser are handled, and the chosen curriculum
            // arrives as JSON in the "Curriculum" extra.
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                String str = data.getStringExtra("Curriculum");
                Gson gson = new Gson();

                if (str != null) {
                    Curriculum newchooes = gson.fromJson(str, Curriculum.class);

                    Dialog dialog;
                    // changeCurriculum returns the dialog, and that dialog is shown again if it is
                    // no longer showing.
                    if (teacherSchedule != null) {
                        dialog = teacherSchedule.changeCurriculum(newchooes);
                        if (!dialog.isShowing()) teacherSchedule.show();
                    } else if (teacherScheduleFix != null) {
                        dialog = teacherScheduleFix.changeCurriculum(newchooes);
                        if (!dialog.isShowing()) teacherScheduleFix.show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * After a button click at most one of these is non-null; closeDialog closes and clears
     * whichever one is set.
     */
    public DialogTeacherSchedule teacherSchedule = null;
    public DialogTeacherScheduleFix teacherScheduleFix = null;

    public void closeDialog() {
        if (teacherSchedule != null) {
            teacherSchedule.close();
            teacherSchedule = null;
        }

        if (teacherScheduleFix != null) {
            teacherScheduleFix.close();
            teacherScheduleFix = null;
        }
    }
    /**
     * Host activity captured in initViews; closeActivity uses it and onDestroyView clears it.
     */
    public Activity activity = null;

    /**
     * When getInstance yields an instance that holds an activity, finishes that activity with no
     * transition animation and drops the reference.
     */
    public static void closeActivity(){
        TeacherDetailFragment t = TeacherDetailFragment.getInstance();
        if(t!=null&&t.activity!=null){
            t.activity.finish();
            t.activity.overridePendingTransition(0,0);
            t.activity = null;
        }
    }
    /**
     * Self-reference set in initViews and cleared in onDestroy.
     */
    public TeacherDetailFragment teacherDetailFragment = null;

    @Override
    public void onDestroyView() {
        // Closes any open dialog and drops the child pages, the cached config and the view
        // references; an exception at any step is printed, and the clears after it are skipped.
        try {
            if (teacherFindDisposable != null) teacherFindDisposable.dispose();
            super.onDestroyView();
            closeDialog();
            activity = null;
            list.clear();
            if (teacher != null) teacher = null;
            if (teacherDetailOtherFragment != null) teacherDetailOtherFragment = null;
            if (teacherDetailReviewListFragment != null) teacherDetailReviewListFragment = null;

            mMiniLoadingDialog = null;
            mMiniLoadingDialog2 = null;
            siteConfig = null;

            mUnbinder = null;
            mRootView = null;
            contentViewPager = null;
            tabSegment1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
