/*
 * Shows one teacher's profile, lets the student bookmark the teacher, open the reserve or
 * fixed-schedule booking dialogs, and keep a private remark with tags about the teacher. A teacher
 * parsed from the fragment arguments is drawn first; Api.getTeacherfind then returns the full
 * detail, which replaces it and runs initViews a second time with the bookmark state, remark
 * dialog and title action in place. Two child fragments, info and reviews, sit in a ViewPager
 * driven by a TabSegment and are rebuilt on each init while the same instances are reused.
 * Bookmark changes update the screen at once and are sent through a Handler; a failed request
 * rolls the change back.
 */
package com.torretix.online.fragment.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torretix.online.R;
import com.torretix.online.adapter.MyTagsAdapter;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiTeacherDetail;
import com.torretix.online.bean.TeacherRemarkAllTagBean;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.schedule.teacher.ChooesCurriculum;
import com.torretix.online.fragment.schedule.teacher.DialogTeacherSchedule;
import com.torretix.online.fragment.schedule.teacher.DialogTeacherScheduleFix;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.MyEventTracker;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Page(name = "老师详情")
public class TeacherDetailFragmentPage extends BaseFragment {
    @BindView(R.id.tabSegment1)
    TabSegment tabSegment1;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    @BindView(R.id.reserve_button_view)
    XUILinearLayout reserveButtonView;
    @BindView(R.id.reserve_button)
    XUIAlphaButton reserveButton;
    @BindView(R.id.fix_button_view)
    XUILinearLayout fixButtonView;
    @BindView(R.id.fix_button)
    XUIAlphaButton fixButton;
    @BindView(R.id.teacher_image)
    RadiusImageView teacherImage;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_points)
    TextView tvTeacherPoints;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rating_num)
    TextView tvRatingNum;
    @BindView(R.id.v_bookmark)
    RelativeLayout vBookmark;
    @BindView(R.id.im_bookmark)
    XUIAlphaImageButton imBookmark;
    @BindView(R.id.bookmark_tip)
    TextView bookmarkTip;
    @BindView(R.id.teacher_video)
    XUILinearLayout teacherVideo;

    /**
     * Handles of in-flight requests; onDestroy disposes only teacherFindDisposable.
     */
    private Disposable addBookmarkDisposable;
    private Disposable removeBookmarkDisposable;
    private Disposable teacherFindDisposable;
    TeacherDetailFragmentPage.ViewPagerAdapter adapter = null;

    private MyTagsAdapter mAdapter;
    private EditText editText;
    private RecyclerView rvTags;
    private TextView tvIcon, tvRvTitle;
    private Button btnSubmit;
    private LinearLayout llEdtGroup, llTextCount;
    FlexboxLayoutManager flexboxLayoutManager;
    /**
     * Tags that the saved preference selected; filled by the tag callback when a remark already
     * exists.
     */
    private List<TeacherRemarkAllTagBean.DataBean> resultList;
    private Teacher teacher = null;
    /**
     * Whether the student has bookmarked this teacher; set from the detail response and flipped
     * before each bookmark request is sent.
     */
    private boolean isBookmark = false;
    /**
     * Becomes true only once the detail response has arrived; until then the bookmark icon and
     * count are left as the layout has them.
     */
    private boolean teacherDetailLoadOver = false;
    private TeacherDetailOtherFragment teacherDetailOtherFragment = null;
    private TeacherDetailReviewListFragment teacherDetailReviewListFragment = null;
    SiteConfig siteConfig = null;
    private boolean httpBookmark = false;
    DialogTeacherSchedule teacherSchedule = null;
    DialogTeacherScheduleFix teacherScheduleFix = null;
    public Activity activity = null;
    /**
     * Argument key under which the caller passes the teacher as a JSON string.
     */
    public static String PARAMS_KEY = "TEACHER";
    TitleBar.ImageAction imageAction;
    public TeacherDetailFragmentPage teacherDetailFragment = null;

    Gson gson = new Gson();
    /**
     * Tag list after dropping type-1 tags; the remark dialog adapter is built over this list, and
     * submitRemark empties it before rebuilding the dialog.
     */
    private List<TeacherRemarkAllTagBean.DataBean> mTags = new ArrayList<>();
    /**
     * Current text of the remark box, kept in step by the dialog's text watcher and sent by
     * submitRemark.
     */
    private String remark = "";


    public static TeacherDetailFragmentPage getInstance() {


        return null;
    }


    @OnClick({R.id.teacher_video, R.id.im_bookmark, R.id.v_bookmark, R.id.reserve_button, R.id.fix_button})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the reserve dialog clears the fix dialog reference, so onFragmentResult
            // delivers a chosen curriculum only to the dialog opened last.
            case R.id.reserve_button: {

                teacherSchedule = new DialogTeacherSchedule(getContext(), this, teacher);
                teacherSchedule.show();
                teacherScheduleFix = null;

                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-Reserve");
            }
            break;
            // Mirror of the reserve case: the fix dialog becomes the only active booking dialog.
            case R.id.fix_button: {

                teacherScheduleFix = new DialogTeacherScheduleFix(getContext(), this, teacher);
                teacherScheduleFix.show();
                teacherSchedule = null;

                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-FIX");

            }
            break;
            case R.id.teacher_video: {
                // With no detail loaded there is no movie URL, so the tap does nothing and is not
                // tracked.
                if (teacher.getDetail() == null) {
                    return;
                }
                String uri = teacher.getDetail().getMovie_url();

                Utils.goWeb(getContext(), uri);

                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-Video");

            }
            break;
            // The icon and its surrounding area both toggle the bookmark.
            case R.id.im_bookmark:
            case R.id.v_bookmark:

                bookmarkAction();
                break;
        }
    }


    TitleBar titleBar;

    /**
     * Builds the grey title bar and prepares the edit action that opens the remark dialog; the
     * action is only added to the bar in loadData, after dialogNotes exists and the site allows
     * teacher preferences.
     */
    @Override
    public TitleBar initTitle() {
        titleBar = super.greyTitle();

        titleBar.setTitle(R.string.VT_TeacherDetail_Title);
        imageAction = new TitleBar.ImageAction(R.mipmap.teacher_detail_edit) {
            @Override
            public void performAction(View view) {
                dialogNotes.show();
            }
        };

        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // Runs twice: once on creation, when teacher is null and is parsed from the arguments, and
        // again from loadData's success with the full teacher, which skips initTeacher and redraws
        // the views.
        activity = getActivity();
        teacherDetailFragment = this;
        if (teacher == null) {
            initTeacher();
        }

        if (teacher != null) {
            initNoViewPagerTabSegment();
            initTeacherView(teacher);
            initOnClick();
        }

        // 对中文用户文案做修改
        if (SettingUtils.getStudent().isZhForLang()) {
            reserveButton.setText("去约课");
        }
        // Caches siteConfig for this page; if no config is found the method returns here and the
        // fix button keeps its layout visibility.
        getSiteConfigForStudent();
        // 判斷是否開放Fix租課按鈕
        boolean shouldShowFixButton = false;
        if (null == siteConfig) {
            return;
        } else {
            // The fix button appears only when the site's fixing flag and the teacher's fixed_ok
            // are both the string "1"; any other value, including null, hides it.
            if ("1".equals(siteConfig.getFixing().getAvailable()) && "1".equals(teacher.getFixed_ok())) {
                shouldShowFixButton = true;
            }
        }
        if (shouldShowFixButton) {
            fixButtonView.setVisibility(View.VISIBLE);
        } else {
            fixButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Memoised lookup: the first call picks the config matching the student's site_id from the
     * loaded site configs, later calls return the cached one until onDestroyView clears it.
     */
    private SiteConfig getSiteConfigForStudent() {
        // update site config
        if (siteConfig != null) {
            return siteConfig;
        }
        int siteId = SettingUtils.getStudent().getSite_id();
        siteConfig = Master.INSTANCE.getSiteConfig(LoadConfigData.INSTANCE.getSiteConfigs(), siteId);
        // for student
        return siteConfig;
    }

    /**
     * 初始化老师信息
     *
     * @param teacher
     */
    @SuppressLint("DefaultLocale")
    private void initTeacherView(Teacher teacher) {
        tvTeacherName.setText(teacher.getName());
        // Locale.ROOT keeps the digits ASCII whatever the device language; 250 points shows as
        // "250pts".
        String pointsString = String.format(
                Locale.ROOT,
                "%dpts",
                teacher.getPoints()
        );
        tvTeacherPoints.setText(pointsString);
        Drawable placeholder = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
        // The placeholder head image is shown until the teacher's image loads, and remains if it
        // fails.
        ImageLoader.get().loadImage(teacherImage, teacher.getImage(), placeholder, DiskCacheStrategyEnum.AUTOMATIC, null);
        ratingBar.setRating(teacher.getRating());
        tvRatingNum.setText(String.valueOf(teacher.getRating()));
        // The video entry shows only when the teacher has a movie, then is forced hidden for
        // test-email students.
        teacherVideo.setVisibility(this.teacher.hasMovie() ? View.VISIBLE : View.GONE);
        // hide teacher movie for test emails
        if (SettingUtils.getStudent().isTestEmail()) {
            teacherVideo.setVisibility(View.GONE);
        }
        showBookmarkView();
    }


    /**
     * Optimistic toggle: the local state and both counters change by one before the request goes
     * out, so the screen updates at once; a failed request undoes it through revertBookmark.
     * Example: not bookmarked with 10 collections becomes bookmarked with 11 and an add request is
     * queued.
     */
    private void bookmarkAction() {
        if (isBookmark) {
            isBookmark = false;
            teacher.setCollections(teacher.getCollections() - 1);
            teacher.setBookmarked(teacher.getBookmarked() - 1);
            removeBookmark();
        } else {
            isBookmark = true;
            teacher.setCollections(teacher.getCollections() + 1);
            teacher.setBookmarked(teacher.getBookmarked() + 1);
            addBookmark();
        }
        // Before the detail has loaded, only the model changes; the icon and count are drawn later
        // by showBookmarkView.
        if (teacherDetailLoadOver) {
            String collections = teacher.getBookmarkedNumToString();
            imBookmark.setVisibility(View.VISIBLE);
            bookmarkTip.setVisibility(View.VISIBLE);
            bookmarkTip.setText(collections);
            if (isBookmark) {
                imBookmark.setBackgroundResource(R.mipmap.detail_collect2);
            } else {
                imBookmark.setBackgroundResource(R.mipmap.detail_no_collect2);
            }
        }

    }

    /**
     * Sends the add-bookmark request; the bookmark area is made unclickable while the request runs
     * and made clickable again on success and on error.
     */
    Runnable mRunnableAdd = new Runnable() {
        @Override
        public void run() {
            TipCallBack<JsonObject> jsonObjectTipCallBack = new TipCallBack<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    // The student's follow total is kept as a string and bumped by one on success;
                    // results below 1 are clamped to 0.
                    int t = Integer.parseInt(SettingUtils.getStudent().getTotal_follow()) + 1;
                    if (t < 1) {
                        t = 0;
                    }
                    ToastUtils.showShortSafe(R.string.VT_LearnRecord_CollectSuccess);
                    updateStudetFollowTotal(t);
                    vBookmark.setClickable(true);
                }


                @Override
                public void onError(ApiException e) {
                    // Only undoes the local change if the user has not toggled again since; see
                    // revertBookmark.
                    revertBookmark(true);
                    vBookmark.setClickable(true);
                }
            };
            HttpParams params = new HttpParams();
            Teacher.IdBean idBeanUse = teacher.getIdBeanUse();
            params.put(idBeanUse.getKey(), idBeanUse.getValue());
            addBookmarkDisposable = Api.addBookmark(jsonObjectTipCallBack, params);
            vBookmark.setClickable(false);
        }
    };

    /**
     * Sends the remove-bookmark request, with the same click lock as the add runnable.
     */
    Runnable mRunnableRemove = new Runnable() {
        @Override
        public void run() {
            TipCallBack<JsonObject> jsonObjectTipCallBack = new TipCallBack<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    httpBookmark = false;
                    ToastUtils.showShortSafe(R.string.VT_LearnRecord_CancelCollect);
                    // One follow fewer, clamped so it never goes negative: "1" becomes 0 and "0"
                    // gives -1, which is clamped to 0.
                    int t = Integer.parseInt(SettingUtils.getStudent().getTotal_follow()) - 1;
                    if (t < 1) {
                        t = 0;
                    }
                    updateStudetFollowTotal(t);
                    vBookmark.setClickable(true);
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    httpBookmark = false;
                    revertBookmark(false);
                    vBookmark.setClickable(true);
                }

            };
            HttpParams params = new HttpParams();
            Teacher.IdBean idBeanUse = teacher.getIdBeanUse();
            params.put(idBeanUse.getKey(), idBeanUse.getValue());
            removeBookmarkDisposable = Api.removeBookmark(jsonObjectTipCallBack, params);
            vBookmark.setClickable(false);
        }
    };


    /**
     * Handler on the looper of the thread that builds the fragment; requests are posted to it so a
     * pending add or remove can still be cancelled by the next toggle.
     */
    Handler mHandler = new Handler();

    /**
     * Rolls back a failed add (added true) or remove (added false). It acts only if isBookmark
     * still holds the state that request set; if the user toggled again meanwhile, the newer state
     * is kept. Example: add fails while isBookmark is true, so delta is -1, isBookmark becomes
     * false and both counters drop by one.
     */
    private void revertBookmark(boolean added) {
        if (isBookmark != added || teacher == null) {
            return;
        }
        int delta = added ? -1 : 1;
        isBookmark = !added;
        teacher.setCollections(teacher.getCollections() + delta);
        teacher.setBookmarked(teacher.getBookmarked() + delta);
        if (teacherDetailLoadOver) {
            bookmarkTip.setText(teacher.getBookmarkedNumToString());
            imBookmark.setBackgroundResource(isBookmark ? R.mipmap.detail_collect2 : R.mipmap.detail_no_collect2);
        }
    }

    /**
     * Removing both runnables first means that of several taps before the looper runs, only the
     * last one's request is sent.
     */
    private void addBookmark() {
        mHandler.removeCallbacks(mRunnableRemove);
        mHandler.removeCallbacks(mRunnableAdd);
        mHandler.post(mRunnableAdd);
    }

    private void removeBookmark() {
        mHandler.removeCallbacks(mRunnableRemove);
        mHandler.removeCallbacks(mRunnableAdd);
        mHandler.post(mRunnableRemove);
    }

    /**
     * Writes the new follow total into the Student object returned by SettingUtils; when a login
     * record exists it is saved again and the cached find-student response is dropped, so later
     * reads see the new total.
     */
    private void updateStudetFollowTotal(int total_follow) {
        Student student = SettingUtils.getStudent();
        student.setTotal_follow("" + total_follow);
        ApiLoginStudent loginStudent = SettingUtils.getLoginStudent();
        if (loginStudent != null) {
            loginStudent.setStudent(student);
            SettingUtils.setLoginStudent(loginStudent);
            Api.reomveFindStudentCache();
        }
    }


    /**
     * Fetches the full teacher detail; on success it becomes the page's teacher and the page is
     * redrawn.
     */
    private void loadData(Teacher teacher) {
        teacherFindDisposable = Api.getTeacherfind(new TipCallBack<ApiTeacherDetail>() {

            @Override
            public void onSuccess(ApiTeacherDetail data) {
                // The server reports the bookmark as an int; only 1 counts as bookmarked.
                isBookmark = data.getIsbookmarked() == 1;
                teacherDetailLoadOver = true;
                Teacher newTeach = data.getTeacher();
                teacherPreference = data.getTeacher_preference();
                // The curriculum codes and collection count come from the teacher passed in the
                // arguments, not from the detail response.
                newTeach.setAvailableCurriculumCodes(TeacherDetailFragmentPage.this.teacher.getAvailableCurriculumCodes());
                newTeach.setCollections(TeacherDetailFragmentPage.this.teacher.getCollections());
                TeacherDetailFragmentPage.this.teacher = newTeach;
                // If the passed teacher had no curriculum codes, the codes from the detail
                // response's own field are used instead.
                if (TeacherDetailFragmentPage.this.teacher.getAvailableCurriculumCodes().isEmpty()) {
                    TeacherDetailFragmentPage.this.teacher.setAvailableCurriculumCodes(newTeach.getAvailable_curriculum_codes());
                }
                if (TeacherDetailFragmentPage.this.siteConfig != null && TeacherDetailFragmentPage.this.siteConfig.getStudent_teacher_preference() == 1) {
                    // 先移除再添加，避免重复添加
                    titleBar.removeAction(imageAction);
                    titleBar.addAction(imageAction);
                }

                initViews();

                // The child fragments were built with the old teacher object, so they are handed
                // the new one here.
                teacherDetailOtherFragment.setTeacher(TeacherDetailFragmentPage.this.teacher);
                teacherDetailReviewListFragment.setTeacher(TeacherDetailFragmentPage.this.teacher);
                // The remark dialog is built only now, because it depends on the loaded detail and
                // teacherPreference.
                showEditDialog();

            }

            @Override
            public void onError(ApiException errorMsg) {
                super.onError(errorMsg);

            }
        }, teacher);
    }

    /**
     * Receives the curriculum picked on the choose-curriculum page as a JSON extra and gives it to
     * whichever booking dialog is active, reserve first; changeCurriculum returns the dialog,
     * which is shown again if it was hidden. Any exception, such as a null data intent, is
     * swallowed.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        try {
            if (ChooesCurriculum.REQUEST_CODE == requestCode) {
                String curriculum_ = data.getStringExtra("Curriculum");
                Gson gson = new Gson();
                if (null != curriculum_) {
                    Curriculum curriculum = gson.fromJson(curriculum_, Curriculum.class);
                    if (teacherSchedule != null) {
                        if (!teacherSchedule.changeCurriculum(curriculum).isShowing()) {
                            teacherSchedule.show();
                        }
                    } else if (teacherScheduleFix != null) {
                        if (!teacherScheduleFix.changeCurriculum(curriculum).isShowing()) {
                            teacherScheduleFix.show();
                        }
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean message) {
        super.onMessageEvent(message);
        if (message.isFromCancelFix()) {
            fixButton.performClick();
        }
    }

    /**
     * Destroying this page also finishes its host activity.
     */
    @Override
    public void onDestroy() {
        if (null != teacherFindDisposable) {
            teacherFindDisposable.dispose();
        }
        teacherDetailFragment = null;
        getActivity().finish();
        super.onDestroy();
    }


    /**
     * Closes and forgets both booking dialogs; either may be absent.
     */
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

    @Override
    public void onStart() {
        super.onStart();

    }


    private void initOnClick() {
    }

    /**
     * Closes the booking dialogs and drops view and data references; the whole body is in a try so
     * a failure is printed instead of thrown.
     */
    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            if (teacherSchedule != null) {
                teacherSchedule.close();
                teacherSchedule = null;
            }
            if (teacherScheduleFix != null) {
                teacherScheduleFix.close();
                teacherScheduleFix = null;
            }
            activity = null;
            // Empties the pager list; siteConfig is also reset below, so the next initViews looks
            // the config up again.
            list.clear();
            if (teacher != null)
                teacher = null;
            if (teacherDetailOtherFragment != null)
                teacherDetailOtherFragment = null;
            if (teacherDetailReviewListFragment != null)
                teacherDetailReviewListFragment = null;

            mMiniLoadingDialog = null;
            mMiniLoadingDialog2 = null;
            siteConfig = null;
            mUnbinder = null;
            mRootView = null;
            contentViewPager = null;
            tabSegment1 = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The teacher JSON is read from the TEACHER key, falling back to a key named after the page
     * when that is empty; with no arguments or no data, teacher stays null and no request is made.
     */
    private void initTeacher() {

        BaseBundle bundle = getArguments();
        if (null != bundle) {
            String data = bundle.getString(PARAMS_KEY);
            if (TextUtils.isEmpty(data)) {
                data = bundle.getString(getPageName());
            }
            Gson gson = new Gson();

            if (data != null) {
                teacher = gson.fromJson(data, Teacher.class);
                loadData(teacher);
            }
        }
    }

    /**
     * Pager adapter over a fixed list of already created fragments; getItem returns those
     * instances and never makes new ones.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> list;


        public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    /**
     * Loads every remark tag from the server, bypassing the HTTP cache, and hands the raw JSON to
     * callBack.
     */
    private void getAllTeacherTags() {

        new XHttpUpdateHttpServiceImpl().asyncGet(MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(SettingUtils.getApiDomain() + Api.api_student_get_all_tag)).cacheMode(CacheMode.NO_CACHE).keepJson(true), callBack, true);

    }

    /**
     * Parses the tag list, drops tags of type 1, stores the rest in mTags and fills the adapter
     * according to whether a remark exists; an empty body or is_success other than 1 leaves the
     * dialog unchanged.
     */
    private IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
        @Override
        public void onSuccess(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            TeacherRemarkAllTagBean teacherTagBlacklistBeans = gson.fromJson(data, TeacherRemarkAllTagBean.class);

            if (1 != teacherTagBlacklistBeans.is_success) {
                return;
            }

            Iterator iterator = teacherTagBlacklistBeans.data.iterator();
            while (iterator.hasNext()) {
                TeacherRemarkAllTagBean.DataBean tagItem = (TeacherRemarkAllTagBean.DataBean) iterator.next();
                int type = tagItem.type;
                if (1 == type) {
                    iterator.remove();
                }
            }
            mTags.clear();
            mTags.addAll(teacherTagBlacklistBeans.data);

            // With no remark the student picks from every tag, so the selected-state markers are
            // hidden.
            if (isNoRemarked()) {
                mAdapter.setNeedShowState(false);
                mAdapter.setData(teacherTagBlacklistBeans.data);
            } else {

                // With a remark only the tags the student chose are shown, with their state.
                // Example: tags 3 and 8 remain after filtering and the preference holds 3 and 9,
                // so only tag 3 is listed.
                Set stu_selectedTag = teacherPreference.getTeacher_tag_ids() == null ? new HashSet<>() : new HashSet<>(teacherPreference.getTeacher_tag_ids());
                Set allTag = teacherTagBlacklistBeans.data.stream().map(TeacherRemarkAllTagBean.DataBean::getId).collect(Collectors.toSet());

                allTag = new HashSet<>(allTag);
                allTag.retainAll(stu_selectedTag);
                resultList = teacherTagBlacklistBeans.data.stream().filter(e -> stu_selectedTag.contains(e.getId())).collect(Collectors.toList());
                mAdapter.setNeedShowState(true);
                mAdapter.setData(resultList);
            }
        }

        @Override
        public void onError(Throwable t) {
        }

    };

    /**
     * True when there is no preference, or it has neither tag ids nor remark text. A preference
     * with an empty, non-null tag list counts as remarked.
     */
    private boolean isNoRemarked() {
        return teacherPreference == null || (teacherPreference.getTeacher_tag_ids() == null && TextUtils.isEmpty(teacherPreference.getRemark()));
    }

    /**
     * The remark dialog; it is replaced by a new instance on each showEditDialog call, and the
     * title bar action always shows the current one.
     */
    private Dialog dialogNotes;

    /**
     * The student's saved remark and tags for this teacher, from the detail response or the last
     * successful submit.
     */
    private ApiTeacherDetail.TeacherPreference teacherPreference = null;

    /**
     * Wires up the remark dialog: tag grid, remark box, close controls and the submit button,
     * whose label doubles as a view/edit mode flag.
     */
    private void initDialogView(View view) {
        mAdapter = new MyTagsAdapter(mTags);


        ImageView btnRemove = view.findViewById(R.id.btn_remove);
        btnSubmit = view.findViewById(R.id.btn_save);
        View outSide = view.findViewById(R.id.out_side);
        editText = view.findViewById(R.id.edt_message);
        llEdtGroup = view.findViewById(R.id.ll_edt_group);
        llTextCount = view.findViewById(R.id.ll_text_count);
        TextView tvCount = view.findViewById(R.id.tv_deadline_count);
        tvIcon = view.findViewById(R.id.tv_icon);
        tvRvTitle = view.findViewById(R.id.tv_rv_title);
        View layout_select = view.findViewById(R.id.layout_select);
        View line = view.findViewById(R.id.line);
        View ect_title = view.findViewById(R.id.ect_title);
        editText.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the character count against the 200 limit enforced by the filter below,
                // such as "37/200"; the text is also kept in remark for submitRemark.
                int length = charSequence.length() == 0 ? 0 : charSequence.length();
                remark = charSequence.toString();
                tvCount.setText(length + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});


        // The close icon and the area outside the sheet both dismiss the dialog when it is
        // showing.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNotes != null && dialogNotes.isShowing()) {
                    dialogNotes.dismiss();
                }
            }
        };
        btnRemove.setOnClickListener(l);
        outSide.setOnClickListener(l);

        rvTags = view.findViewById(R.id.rv_tags);
        flexboxLayoutManager = new FlexboxLayoutManager(view.getContext());
        // row direction, wrap, start-justified
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setJustifyContent(0);

        rvTags.setLayoutManager(flexboxLayoutManager);

        rvTags.setAdapter(mAdapter);

        // Teachers that cannot be blacklisted get a remark box only: the tag section is hidden and
        // no tags are fetched. An existing remark opens read-only either way.
        if (teacher.getDetail().getCan_be_blacklisted_by_student() == 0) {
            layout_select.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ect_title.setVisibility(View.GONE);
            if (!isNoRemarked()) {
                initRemarkedView();
                editText.setText(teacherPreference.getRemark());
            }
        } else {
            if (!isNoRemarked()) {
                initRemarkedView();
                editText.setText(teacherPreference.getRemark());
            }
            getAllTeacherTags();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a remark the button submits at once. With one, the first tap, while the
                // label reads "edit notes", switches to edit mode and pre-marks the tags saved
                // before; the next tap, under the new label, submits.
                if (isNoRemarked()) {
                    submitRemark();
                } else {
                    if (TextUtils.equals(getString(R.string.remark_edit_notes), btnSubmit.getText().toString())) {
                        initNoRemarkView();
                        for (int i = 0; i < mTags.size(); i++) {
                            TeacherRemarkAllTagBean.DataBean dataBean = mTags.get(i);
                            if (teacherPreference.getTeacher_tag_ids() != null && teacherPreference.getTeacher_tag_ids().contains(dataBean.id)) {
                                dataBean.isRemarked = true;
                            }
                        }
                        mAdapter.setData(mTags);
                    } else {
                        submitRemark();
                    }
                }
            }
        });

    }

    /**
     * Read-only look for a saved remark: grey button labelled for editing, tags and text disabled,
     * counter hidden.
     */
    private void initRemarkedView() {
        tvIcon.setVisibility(View.GONE);
        tvRvTitle.setText(R.string.remark_selected_tags);
        btnSubmit.setBackgroundResource(R.drawable.login_bt_bg_unenable_round);
        btnSubmit.setTextColor(Color.parseColor("#50575A"));
        btnSubmit.setText(R.string.remark_edit_notes);
        rvTags.setEnabled(false);
        editText.setEnabled(false);
        llEdtGroup.setBackgroundResource(R.drawable.bg_card_7dp_unable);
        llTextCount.setVisibility(View.INVISIBLE);
        editText.setBackgroundColor(Color.parseColor("#F2F3F6"));
    }

    /**
     * Editable look: white active button labelled for adding, tags and text enabled, counter
     * shown, selection markers hidden.
     */
    private void initNoRemarkView() {
        tvIcon.setVisibility(View.VISIBLE);
        tvRvTitle.setText(R.string.remark_select_tags);
        btnSubmit.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
        btnSubmit.setTextColor(Color.WHITE);
        btnSubmit.setText(R.string.add_remark);
        rvTags.setEnabled(true);
        editText.setEnabled(true);
        llEdtGroup.setBackgroundResource(R.drawable.bg_card_7dp);
        llTextCount.setVisibility(View.VISIBLE);

        editText.setBackgroundColor(Color.WHITE);
        mAdapter.setNeedShowState(false);
    }

    /**
     * Builds a new remark dialog as a bottom sheet spanning the screen width with a transparent
     * frame, then fills it through initDialogView.
     */
    private void showEditDialog() {
        dialogNotes = new Dialog(getContext());

        View view = getLayoutInflater().inflate(R.layout.edit_teacher_remarks_dialog, null, true);
        dialogNotes.setContentView(view);


        Window window = dialogNotes.getWindow();
        dialogNotes.setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        initDialogView(view);
    }

    List list = null;
    private TabSegment.OnTabSelectedListener tabSelectedListener;

    /**
     * Rebuilds the tab bar and pager from scratch, reusing the two child fragments when they
     * exist. It runs on each initViews and again from showBookmarkView once details load, so tab
     * titles pick up the review total.
     */
    private void initNoViewPagerTabSegment() {
        list = new ArrayList();
        tabSegment1.reset();
        if (teacherDetailOtherFragment != null) {
            list.add(teacherDetailOtherFragment);
        } else {
            list.add(teacherDetailOtherFragment = new TeacherDetailOtherFragment(teacher));
        }
        if (teacherDetailReviewListFragment == null) {
            list.add(teacherDetailReviewListFragment = new TeacherDetailReviewListFragment(teacher));
        } else {
            list.add(teacherDetailReviewListFragment);
        }
        adapter = new TeacherDetailFragmentPage.ViewPagerAdapter(getChildFragmentManager(), list);
        contentViewPager.setAdapter(adapter);

        // A limit of 2 keeps both pages alive when switching.
        contentViewPager.setOffscreenPageLimit(2);
        contentViewPager.setCurrentItem(0, false);
        for (String itemName : getPageNames()) {
            tabSegment1.addTab(new TabSegment.Tab(itemName));
        }

        tabSegment1.setupWithViewPager(contentViewPager, false);
        tabSegment1.setMode(TabSegment.MODE_FIXED);
        // The previous listener is removed so repeated rebuilds do not stack duplicate handlers.
        if (tabSelectedListener != null) {
            tabSegment1.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSegment1.addOnTabSelectedListener(tabSelectedListener = new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                tabSegment1.hideSignCountView(index);
                // Tab 1 is the reviews page; each selection gives it the current teacher and
                // starts its load.
                if (index == 1) {
                    teacherDetailReviewListFragment.setTeacher(teacher);
                    teacherDetailReviewListFragment.initLoadData();
                    MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchResult-TeacherList-TeacherDetail-Reviews");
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
     * Saves the student's remark and tags for this teacher; on success the dialog is rebuilt from
     * the returned preference.
     */
    private void submitRemark() {
        HttpParams params = new HttpParams();
        // The teacher is identified by its uid when present, else by its id; an existing
        // preference's id is sent too so it is updated.
        params.put("teacher_id", TextUtils.isEmpty(teacher.getTeacherUid()) ? teacher.getId() : teacher.getTeacherUid());
        params.put("remark", remark);
        if (!isNoRemarked()) {
            params.put("id", teacherPreference.getId());
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<Integer> selectTagIds = mAdapter.getSelectTagIds();

        // Teachers that can be blacklisted need at least one tag; the others need non-empty remark
        // text. Either failure shows a toast and sends nothing.
        if (selectTagIds.isEmpty() && teacher.getDetail().getCan_be_blacklisted_by_student() == 1) {
            ToastUtils.showLong(R.string.plz_select_tags);
            return;
        }
        if (teacher.getDetail().getCan_be_blacklisted_by_student() == 0 && TextUtils.isEmpty(remark)) {
            ToastUtils.showLong(R.string.plz_enter_teacher_note);
            return;
        }
        // Selected ids are joined with commas and no trailing comma: [3, 7, 12] gives "3,7,12".
        for (int i = 0; i < selectTagIds.size(); i++) {
            stringBuilder.append(String.valueOf(selectTagIds.get(i)));
            if (i < selectTagIds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        // 日本备注不能传 Tag
        if (!SettingUtils.getStudent().isJPSite()) {
            params.put("teacher_tag_ids", stringBuilder.toString());
        }
        showLoading();
        Api.addTeacherRemark(params, new TipCallBack<Object>() {
            @Override
            public void onSuccess(Object response) throws Throwable {
                hideLoading();
                if (null == response) {
                    return;
                }

                String s = gson.toJson(response);
                JSONObject jsonObject = new JSONObject(s);

                // The response is turned back into JSON and read as the new preference, so
                // isNoRemarked becomes false for the rebuilt dialog.
                teacherPreference = gson.fromJson(s, ApiTeacherDetail.TeacherPreference.class);
                if (teacherPreference != null) {
                    ToastUtils.showLong(R.string.VT_Mine_SaveSuccess);
                    dialogNotes.dismiss();
                }

                // Selections and tags are reset before showEditDialog builds a fresh dialog, which
                // loads the tags again when the teacher can be blacklisted.
                mAdapter.clearSelectTagIds();
                mTags.clear();
                showEditDialog();
            }

            @Override
            public void onError(ApiException errorMsg) {
                hideLoading();

                super.onError(errorMsg);
            }
        });
    }

    /**
     * The second tab title adds the review total in brackets when detail is loaded, such as the
     * comment label followed by "(12)"; without detail it is the bare label.
     */
    private String[] getPageNames() {
        String reviewsCount = "";
        if (teacher.getDetail() != null) {
            reviewsCount = String.format("(%s)", teacher.getDetail().getReviews_total());
        }

        String[] names = new String[]{getString(R.string.VT_TeacherDetail_Tip), getString(R.string.VT_TeacherDetail_Comment) + reviewsCount};
        return names;
    }

    /**
     * After details load, shows the bookmark icon filled or empty with the count, then rebuilds
     * the tabs for the loaded teacher; before that it does nothing.
     */
    private void showBookmarkView() {
        if (teacherDetailLoadOver) {
            String collections = teacher.getBookmarkedNumToString();
            imBookmark.setVisibility(View.VISIBLE);
            bookmarkTip.setVisibility(View.VISIBLE);
            bookmarkTip.setText(collections);
            if (isBookmark) {
                imBookmark.setBackgroundResource(R.mipmap.detail_collect2);
            } else {
                imBookmark.setBackgroundResource(R.mipmap.detail_no_collect2);
            }
            initNoViewPagerTabSegment();
        }
    }
}
