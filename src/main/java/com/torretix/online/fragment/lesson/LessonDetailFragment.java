/*
 * Shows one lesson to a student and runs the actions around it: cancel, leave request, entering
 * the classroom, the teacher-review dialog, bookmarking the teacher, exercises, chat history and
 * recorded playback. The lesson arrives as JSON under PARAMS_KEY. onResume starts loadData and
 * draws that copy at once, and the detail reply later replaces the lesson field and sets
 * newLessonFalg, which unlocks most action buttons. initLessonView and moreLessonView redraw
 * everything from the lesson field and run again after every change: detail reply, posted review,
 * filed leave, cancel, or an EventBus lesson update. For an upcoming lesson a one-second executor
 * posts to handlerTime, and each tick reruns showView until onDestroyView stops it and disposes
 * pending requests.
 */
package com.torretix.online.fragment.lesson;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.main.classroom.UtilClassroom;
import com.torretix.online.R;
import com.torretix.online.activity.CCPlayBackActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiCanCancel;
import com.torretix.online.bean.ApiLessonDetail;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiPlaybackList;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.bean.model.TeacherReview;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.ApiUtils;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.NoTipCallBack;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.lesson.widget.MyBasePhotoFragment;
import com.torretix.online.fragment.lesson.widget.MyPreviewActivity;
import com.torretix.online.fragment.main.history.HistoryFragmentPage;
import com.torretix.online.fragment.main.history.NoteDetailFragment;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveAIFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.fragment.main.lesson.dialog.BottomListDialog;
import com.torretix.online.fragment.teacher.ImageViewInfo;
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.Classroom;
import com.torretix.online.utils.CustomDialog;
import com.torretix.online.utils.RuleTipUtils;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.chat.ChatDialog;
import com.torretix.online.widget.chat.MessageList;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.security.EncodeUtils;

import io.reactivex.disposables.Disposable;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one mutable lesson in the lesson field. Most click lambdas read that field when they fire,
 * not when they were set up, so replacing it in loadData or leaveLessonSure changes what later
 * taps act on. The exceptions are lambdas in initLessonView that capture its parameter.
 */
@Page(name = "LessonDetailFragment")
@SuppressLint("NonConstantResourceId")
public class LessonDetailFragment extends BaseFragment {

    /**
     * Argument key under which callers put the lesson as a JSON string. initLesson parses it with
     * Gson. If the key is missing, lesson stays null, and onResume then skips loading and only
     * hides the preview row.
     */
    static public String PARAMS_KEY = "LESSON";
    /**
     * Provider values are compared by equals with ApiPlaybackList.getClassroomProvider. The two
     * talk constants share one playback path in playPlaybackEntry, which appends serial,
     * recordpath, recordtitle and playback_classroom_type query parameters to the playpath.
     */
    private final static String PROVIDER_TALK_V1 = "http://global.talk-cloud.net";
    private final static String PROVIDER_TALK_V2 = "http://global.talk-cloud-v2.net";
    /**
     * playPlaybackEntry passes entries for this provider to playback with their playpath
     * unchanged.
     */
    private final static String PROVIDER_XUEDIANYUN = "saas.xuedianyun.com";
    /**
     * The only provider whose playback items may lack a playpath, as long as they carry a
     * fullViewReplayUrl; isValidPlaybackResult, buildCachedPlaybackEntries and playPlaybackEntry
     * all apply this exception.
     */
    private final static String PROVIDER_HUODE = "www.bokecc.com";
    /**
     * Views below are bound by Butterknife from fragment_lesson_detail and are usable only while
     * the view exists. fetchPlayback's callbacks check isAdded and getView before touching them
     * for that reason.
     */
    @BindView(R.id.ll_lesson_detail)
    LinearLayout mLLLessonDescribe;
    @BindView(R.id.bt_cancel)
    ButtonView btCancel;
    @BindView(R.id.bt_leave)
    ButtonView btLeave;
    @BindView(R.id.bt_showchat)
    ButtonView btShowchat;
    @BindView(R.id.bt_supervise)
    ButtonView btSupervise;
    @BindView(R.id.bt_packplay)
    ButtonView btPackplay;
    @BindView(R.id.bt_exam)
    ButtonView btExam;
    @BindView(R.id.bt_review)
    ButtonView bt_review;
    @BindView(R.id.v_time)
    XUILinearLayout vTime;
    @BindView(R.id.v_review)
    LinearLayout vReview;
    @BindView(R.id.teacher_image)
    RadiusImageView teacherImage;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_reverse_time)
    TextView tvReverseTime;
    @BindView(R.id.tv_lesson_time)
    TextView tvLessonTime;
    @BindView(R.id.tv_lesson_request)
    TextView tvLessonRequest;
    @BindView(R.id.tv_lesson_points)
    TextView tvLessonPoints;
    @BindView(R.id.tv_lesson_status)
    TextView tvLessonStatus;
    @BindView(R.id.tv_curriculum_image)
    RadiusImageView tvCurriculumImage;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_progress)
    TextView tvCurriculumProgress;
    @BindView(R.id.tv_change_curriculum)
    TextView tvChangeCurriculum;
    @BindView(R.id.bookmark_tip)
    TextView bookmarkTip;
    @BindView(R.id.v_bookmark)
    RelativeLayout vBookmark;
    @BindView(R.id.moments_banner)
    SimpleImageBanner momentsBanner;
    @BindView(R.id.time_tip)
    TextView tvTime;
    @BindView(R.id.review_txt)
    TextView reviewTxt;
    @BindView(R.id.review)
    TextView review;
    @BindView(R.id.class_detail_graystar)
    ImageView classDetailGraystar;
    @BindView(R.id.assessment_txt)
    TextView assessmentTxt;
    @BindView(R.id.assessment_top_line)
    View vAssessmentTopLine;
    @BindView(R.id.review_top_line)
    View vReviewTopLine;
    @BindView(R.id.v_review_bt_view)
    XUILinearLayout vReviewBtView;
    @BindView(R.id.v_assessment)
    LinearLayout vAssessment;
    @BindView(R.id.v_moments)
    View vMoments;
    @BindView(R.id.hpv_english)
    HorizontalProgressView hpvEnglish;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.note_group)
    LinearLayout noteGroup;
    @BindView(R.id.tv_change_request)
    TextView tvChangeRequest;
    @BindView(R.id.cancel_view)
    View cancelView;
    @BindView(R.id.bt_go_note)
    ButtonView goNote;
    @BindView(R.id.bt_go_preview)
    XUIAlphaButton goPreview;
    @BindView(R.id.go_preview_view)
    LinearLayout goPreviewView;
    @BindView(R.id.lesson_detail)
    LinearLayout mLlLessonDetail;
    @BindView(R.id.tv_ai_lesson_time)
    TextView mTvAILessonTime;
    @BindView(R.id.tv_ai_lesson_status)
    TextView mTvStatus;
    @BindView(R.id.ll_ai_lesson_describe)
    LinearLayout mLLAILessonDescribe;
    @BindView(R.id.lesson_mov)
    XUILinearLayout mLLVideo;
    @BindView(R.id.teacher_stations_view)
    LinearLayout teacher_stations_view;
    @BindView(R.id.tv_teacher_stations)
    TextView tv_teacher_stations;

    @BindView(R.id.playback_container)
    View playbackContainer;
    @BindView(R.id.playback_loading)
    ProgressBar playbackLoading;
    @BindView(R.id.navheader)
    LinearLayout navHeader;

    /**
     * Share links for the moments banner, one per moment image in banner order, so a banner
     * position indexes this list; filled by showMomentsBanner.
     */
    List<String> crmShareUrls = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    static Context context2;
    /**
     * Page counts from the detail reply; moreLessonView shows them as "study/total" and as the
     * progress bar value.
     */
    private int curriculumStudyPage = 0;
    private int curriculumTotalPage = 0;
    /**
     * Current lesson, null only when no argument was given. loadData and leaveLessonSure replace
     * it wholesale; refreshLessonUI, cancelLessonOK and the review handler change it in place.
     */
    private Lesson lesson = null;
    /**
     * Set by the first detail reply. Until then showBookmarkView draws nothing and bookmarkAction
     * leaves the icon untouched.
     */
    private boolean teacherDetailLoadOver = false;
    /**
     * Handles of in-flight requests, disposed in onDestroyView so their callbacks do not run after
     * the view is gone. cancelDisposable holds whichever of the can-cancel or cancel requests was
     * started last.
     */
    private Disposable getLessonDisposable;
    private Disposable cancelDisposable;
    private Disposable playbackDisposable;
    /**
     * Single-thread ticker for showView. startCountTime replaces it. Every initLessonView that
     * gets past its teacher and view checks shuts it down, and so does onDestroyView, so at most
     * one ticker runs.
     */
    private ScheduledThreadPoolExecutor scheduled;
    /**
     * Receives the outcome of CustomDialog's teacher-review dialog. On REVIEW_OK the TeacherReview
     * in message.obj is stored on the lesson and posting is switched off. The header is redrawn,
     * Api.removeLessonDetail gets the lesson id, and the history page and main lesson list are
     * notified. Any exception, such as from a missing bundle value, is logged and swallowed.
     */
    private final Handler handler = new Handler(message -> {
        try {
            BaseBundle b = message.getData();
            TeacherReview re = (TeacherReview) message.obj;
            if (CustomDialog.REVIEW_OK.equals(b.getString("status"))) {
                // initLessonView shows the read-only review block only for a review with a
                // non-null created time, so this placeholder value is what makes the new review
                // appear.
                re.setCreated_time("now");
                lesson.setTeacher_review(re);
                lesson.setCan_post_review(0);
                initLessonView(lesson);
                Api.removeLessonDetail(lesson.getId());
                HistoryFragmentPage.getInstance().reviewOK(re);
                MainActivity.getInstance().reloadMainLesson(true);
            } else if (CustomDialog.REVIEW_FAIL.equals(message.obj)) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    });
    /**
     * Read in onResume from Api.hasLessonCache before loadData starts. When it is false, the
     * detail reply hides the playback row first, and moreLessonView shows it again only if
     * playback is allowed. The reply resets it to false.
     */
    boolean hasLessonCache = false;
    /**
     * Recomputed on each initLessonView from the student's site id; it is true only for site ids
     * 700 and 701.
     */
    boolean showTeacherStations = false;
    Context context = null;
    /**
     * Main-thread target of the ticker in startCountTime. The message content is ignored, and
     * every message reruns showView, which re-reads the lesson's time strings.
     */
    private final Handler handlerTime = new Handler(message -> {
        showView();
        return false;
    });
    /**
     * Becomes true only when a detail reply arrives and is never cleared. Moments, cancel, leave,
     * change-request and change-curriculum controls all require it, so the argument JSON alone
     * never shows them.
     */
    private boolean newLessonFalg = false;
    /**
     * Bookmark state shown to the user. bookmarkAction flips it at once, before the request is
     * answered, and revertBookmark restores it if the request fails.
     */
    private boolean isBookmark = false;
    /**
     * isFetchingPlayback blocks repeat taps while a list request runs. playbackLoadedFromApi stops
     * updatePlaybackState from replacing a fetched list with entries rebuilt from the lesson.
     * playbackForbidden, set by error 703, keeps the playback row hidden until the next detail
     * reply clears it.
     */
    private boolean isFetchingPlayback = false;
    private boolean playbackLoadedFromApi = false;
    private boolean playbackForbidden = false;
    /**
     * Sends the add-bookmark request for mTeacher, which bookmarkAction has just set. On failure
     * revertBookmark(true) undoes the optimistic change; on success the student's follow count
     * goes up.
     */
    Runnable mRunnableAdd = new Runnable() {
        @Override
        public void run() {
            TipCallBack callback = new TipCallBack<JsonObject>() {

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    revertBookmark(true);
                    vBookmark.setClickable(true);
                }

                @Override
                public void onSuccess(JsonObject result) {
                    // The student's follow count is stored as a string and must parse as an
                    // integer. The new total is that value plus one, with anything below 1 stored
                    // as 0: "4" gives 5.
                    int total = Integer.parseInt(SettingUtils.getStudent().getTotal_follow()) + 1;
                    if (total < 1) {
                        total = 0;
                    }
                    ToastUtils.showShortSafe(R.string.VT_LearnRecord_CollectSuccess);
                    updateStudetFollowTotal(total);
                    vBookmark.setClickable(true);
                }
            };
            HttpParams memParams = new HttpParams();
            // Teacher.IdBean supplies both the parameter name and its value, so the teacher object
            // decides which id field the request carries.
            Teacher.IdBean bean = mTeacher.getIdBeanUse();
            memParams.put(bean.getKey(), bean.getValue());
            Api.addBookmark(callback, memParams);
            // The bookmark view stays unclickable until one of the callbacks re-enables it, so no
            // second toggle starts while this request is in flight.
            vBookmark.setClickable(false);
        }
    };
    Runnable mRunnableRemove = new Runnable() {
        @Override
        public void run() {
            TipCallBack callback = new TipCallBack<JsonObject>() {

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    revertBookmark(false);
                    vBookmark.setClickable(true);
                }

                @Override
                public void onSuccess(JsonObject result) {
                    ToastUtils.showShortSafe(R.string.VT_LearnRecord_CancelCollect);
                    //更新用户收藏数量
                    int total = Integer.parseInt(SettingUtils.getStudent().getTotal_follow()) - 1;
                    // Decrementing "0" gives -1, which is stored as 0; "3" gives 2.
                    if (total < 1) {
                        total = 0;
                    }
                    updateStudetFollowTotal(total);
                    vBookmark.setClickable(true);
                }
            };
            HttpParams memParams = new HttpParams();
            Teacher.IdBean bean = mTeacher.getIdBeanUse();
            memParams.put(bean.getKey(), bean.getValue());
            Api.removeBookmark(callback, memParams);
            vBookmark.setClickable(false);
        }
    };
    Handler mHandler = new Handler();
    Teacher mTeacher;

    /**
     * Undoes bookmarkAction's optimistic change after a failed request; added is the action that
     * failed. The guard returns when isBookmark no longer equals added, meaning the user has
     * toggled again since, so a late failure does not undo the newer toggle. For a failed add,
     * delta is -1, isBookmark becomes false and both counts drop by one.
     */
    private void revertBookmark(boolean added) {
        if (isBookmark != added || mTeacher == null) {
            return;
        }
        int delta = added ? -1 : 1;
        isBookmark = !added;
        mTeacher.setCollections(mTeacher.getCollections() + delta);
        mTeacher.setBookmarked(mTeacher.getBookmarked() + delta);
        bookmarkTip.setText(mTeacher.getBookmarkedNumToString());
        if (teacherDetailLoadOver) {
            // The icon is drawn only after the detail reply, the same rule bookmarkAction and
            // showBookmarkView follow.
            imBookmark.setBackgroundResource(isBookmark ? R.mipmap.detail_collect2 : R.mipmap.detail_no_collect2);
        }
    }

    /**
     * Bottom list of review pages. openSearchSelectDialog creates it on first use and reuses it
     * later.
     */
    BottomListDialog dialog;
    /**
     * Enter-classroom label, resolved once by showView and reused on every tick.
     */
    String enter_classrom;
    /**
     * Playback choices in display order, filled by buildCachedPlaybackEntries or by fetchPlayback.
     * A picker position from showContextMenuDialogPlayBack indexes straight into it.
     */
    private final List<PlaybackEntry> playbackEntries = new ArrayList<>();
    BroadcastReceiver broadcastReceiver = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_detail;
    }

    /*
     * 初始化标题
     */
    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_ClassDetail_Title);
        return titleBar;
    }


    @Override
    public void initViews() {
        // Reset before parsing, so a value given to SettingLastLogoutClassroom before the views
        // were built is dropped; only a call made after initViews reaches onResume.
        lastLogoutClassroom = 0;
        context = getContext();
        initLesson();
        context = getContext();
        registerReceiver();
    }

    public boolean isAIGC() {
        // True once initAIGCPreview has stored a requirement uid, which happens only after that
        // request succeeds with at least one item. Until then the change-curriculum check and the
        // describe-row link treat the lesson as a normal one.
        return !TextUtils.isEmpty(mRequirementUid);
    }

    /*
     * 初始化lesson数据
     */
    private void initLesson() {

        // getArguments must be non-null. The bookmark flag comes from the argument's teacher so
        // the icon has a state before the detail reply replaces it.
        String lt = getArguments().getString(PARAMS_KEY);
        String action = getArguments().getString("action");
        Gson gson = new Gson();
        if (lt != null) {
            this.lesson = gson.fromJson(lt, Lesson.class);
            isBookmark = this.lesson.getTeacher().is_bookmarked() == 1;
            initAIGCPreview();
            // With action "GoReview" the review dialog opens from a single 500 ms timer whose only
            // work is in onFinish. The dialog receives whatever the lesson field holds when the
            // timer fires.
            if ("GoReview".equals(action)) {
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        Lesson x = lesson;
                        CustomDialog.showDialogForTeacherReview(x, LessonDetailFragment.this, handler);
                    }
                }.start();
            }
        }
    }

    String mRequirementUid;
    String mTypeOfWriting;

    /**
     * AIGC 获取数据
     */
    private void initAIGCPreview() {
        // Requests the AI preview for this lesson with typeId "1". If a successful reply has a
        // non-empty data.list, the first item sets mRequirementUid and mTypeOfWriting and switches
        // the header to the AI layout. An empty list leaves the normal layout. A missing field in
        // that item raises JSONException, which is rethrown unchecked. Runs from initLesson and
        // again after every detail reply.
        Map map = new HashMap();
        map.put("lessonId", String.valueOf(this.lesson.getId()));
        map.put("typeId", "1");
        ApiSite.INSTANCE.previewAILesson(map, new ICallback() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                if (isSuccess(response)) {
                    try {
                        // The reply shape read here is {"data":{"list":[...]}}; only index 0 of
                        // the list is used.
                        JSONArray list = new JSONObject(response).getJSONObject("data").getJSONArray("list");
                        int size = list.length();

                        if (size == 0) {
                            return;
                        }

                        JSONObject val = list.getJSONObject(0);

                        LessonDetailFragment.this.mRequirementUid = val.getString("requirementUid");
                        LessonDetailFragment.this.mTypeOfWriting = val.getString("typeOfWriting");

                        initAILessonDetailView(val.getString("qqeLessonStatusLabel"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Hides the curriculum controls and the normal describe row, then shows the AI row. Only the
     * labels "reserve" and "finished" set text, time, color and background. Any other label keeps
     * the old status text, applies color 0 (fully transparent) and background resource 0 (no
     * background), and empties the time.
     */
    private void initAILessonDetailView(String qqeLessonStatusLabel) {
        this.tvChangeCurriculum.setVisibility(View.GONE);
        this.hpvEnglish.setVisibility(View.INVISIBLE);
        this.mLLLessonDescribe.setVisibility(View.GONE);
        this.mLLAILessonDescribe.setVisibility(View.VISIBLE);

        int titleColor = 0;
        int titleId = 0;
        int titleBackground = 0;
        String time = "";

        switch (qqeLessonStatusLabel) {
            case "reserve":
                // Reserved lessons show the reservation time; finished lessons show date plus time
                // range, the same format as the normal header's lesson time.
                time = lesson.getReserved_time();
                titleColor = this.context.getColor(R.color.ai_item_state_reserved);
                titleId = R.string.VT_AI_HAS_RESERVED;
                titleBackground = R.drawable.ai_lesson_state_reserved_bg;
                break;
            case "finished":
                time = String.format("%s %s", lesson.getStart_date(), lesson.getTimeFromTo());
                titleColor = this.context.getColor(R.color.ai_tab_normal_color);
                titleId = R.string.VT_AI_HAS_FINISHED;
                titleBackground = R.drawable.ai_lesson_state_bg;
                break;
        }

        if (titleId != 0) {
            this.mTvStatus.setText(titleId);
        }
        this.mTvStatus.setTextColor(titleColor);
        this.mTvStatus.setBackgroundResource(titleBackground);
        this.mTvAILessonTime.setText(time);
        this.mTvAILessonTime.setTextColor(titleColor);
    }

    /**
     * Redraws the header and action buttons. It reads some values from the parameter and others
     * (points, finish state, exam, preview, video) from the lesson field. It returns early when
     * there is no teacher or the views are not bound. Several controls, such as change-request,
     * moments, assessment and video, are only ever made visible here, never hidden. The call ends
     * by either setting a final status text or starting the one-second ticker.
     */
    @SuppressLint("DefaultLocale")
    private void initLessonView(Lesson lesson) {

        if (lesson.getTeacher() == null) {
            return;
        }
        if (this.tvTeacherName == null) {
            return;
        }
        if (lesson.getTeacher() != null) {
            this.tvTeacherName.setText(lesson.getTeacher().getName());
        }
        // Site ids 700 and 701 show the teacher stations row; the flag is recomputed on every
        // call.
        if (SettingUtils.getStudent().getSite_id() == 700 || SettingUtils.getStudent().getSite_id() == 701) {
            showTeacherStations = true;
        } else {
            showTeacherStations = false;
        }
        if (this.lesson != null) {
            String pointStr = this.lesson.getPoints();

            // Points come from the lesson field as text, with the number before the first "p". For
            // "30pts" the substring is "30" and the label becomes "30pts". A prefix of "null" is
            // skipped.
            if (!TextUtils.isEmpty(pointStr) && !TextUtils.isEmpty(pointStr)) {
                String point = pointStr.substring(0, pointStr.indexOf("p"));

                if (!TextUtils.isEmpty(point) && !TextUtils.equals("null", point)) {
                    int pointValue = Integer.parseInt(point);
                    this.tvLessonPoints.setText(String.format(Locale.ROOT, "%dpts", pointValue));
                }
            }
        }

        this.tvReverseTime.setText(lesson.getReserved_time());
        this.tvLessonTime.setText(String.format("%s %s", lesson.getStart_date(), lesson.getTimeFromTo()));
        this.tvLessonRequest.setText(lesson.getRequestAndTagToString());
        this.tvCurriculumName.setText(lesson.getCurriculum().getName());

        Drawable placeholder_image = ContextCompat.getDrawable(getContext(), R.drawable.class_image);

        ImageLoader.get().loadImage(this.tvCurriculumImage, lesson.getCurriculum().getImage_file(), placeholder_image, DiskCacheStrategyEnum.AUTOMATIC, null);

        Drawable placeholder_image2 = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);

        ImageLoader.get().loadImage(this.teacherImage, lesson.getTeacher().getImage(), placeholder_image2, DiskCacheStrategyEnum.AUTOMATIC, null);
        // Captures the parameter lesson, so the teacher page receives the teacher as it was at
        // this redraw.
        this.teacherImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPage(TeacherDetailFragmentPage.class, TeacherDetailFragmentPage.PARAMS_KEY, JsonUtil.toJson(lesson.getTeacher()));
            }
        });
        List<String> Teacher_stations_name = lesson.getTeacher().getTeacher_stations_name();
        if (showTeacherStations) {
            teacher_stations_view.setVisibility(View.VISIBLE);
            StringBuilder teacher_stations_namev = new StringBuilder();

            // Only the first station name is shown. When there are two or more, an HTML "more"
            // span is appended and tapping the row lists every name in showListPopup. For
            // ["A","B"] the row reads "A  more".
            if (null != Teacher_stations_name && Teacher_stations_name.size() > 0) {
                teacher_stations_namev.append(Teacher_stations_name.get(0));
                if (Teacher_stations_name.size() > 1) {
                    teacher_stations_namev.append("  " + "<span style=\"color:#2BBDF3\">" + "more" + "</span>");

                    teacher_stations_view.setOnClickListener(v -> {
                        showListPopup(Teacher_stations_name);

                    });
                }

                tv_teacher_stations.setText(Html.fromHtml(teacher_stations_namev.toString()));
            }

        } else {
            teacher_stations_view.setVisibility(View.GONE);
        }


        // Stops any running ticker before the branches below decide whether a new one starts;
        // status 9, finished and incomplete lessons leave it stopped.
        if (null != scheduled) {
            scheduled.shutdownNow();
        }


        // Status 9 is the value cancelLessonOK assigns. Such a lesson gets one showView pass for
        // its status text, loses the review button and skips everything below.
        if (lesson.getStatus_id() == 9) {
            showView();
            vReviewBtView.setVisibility(View.GONE);
            return;
        } else if (lesson.getTeacher_review() != null && null != lesson.getTeacher_review().getCreated_time()) {
            vReview.setVisibility(View.VISIBLE);

            String comment = lesson.getTeacher_review().getComment();
            if (comment.length() > 0) {

                this.reviewTxt.setText(comment);
            } else {
                this.reviewTxt.setText(R.string.VT_TeacherDetail_Self_NoWordComment);
            }
            this.ratingBar.setRating(lesson.getTeacher_review().getRating_num());
            this.vReview.setVisibility(View.VISIBLE);
            this.vReviewTopLine.setVisibility(View.VISIBLE);
            this.vReviewBtView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_main_page_bg_color));
            this.classDetailGraystar.setImageResource(R.drawable.class_detail_graystar);
            this.review.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_700));
            this.review.setText(R.string.VT_LearnRecord_Comment);
            this.vReviewBtView.setClickable(false);
        }
        // While a review can still be posted, the button turns yellow and opens the review dialog,
        // except on school sites where it stays hidden. This runs after the read-only block, so
        // its styling wins if both apply.
        if (lesson.getCan_post_review() == 1) {
            int visibility = AppConfig.INSTANCE.isSCHOOLSite() ? View.GONE : View.VISIBLE;
            this.vReviewBtView.setVisibility(visibility);
            this.vReviewBtView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.class_detail_yellow_btn));
            this.classDetailGraystar.setImageResource(R.drawable.class_detail_star);
            this.review.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            this.review.setText(R.string.VT_LearnRecord_GoToComment);
            this.vReviewBtView.setClickable(true);
            this.vReviewBtView.setOnClickListener(v -> goReView(v, lesson));
        }

        // finsh() gates the post-lesson extras: moments (also requiring a detail reply),
        // assessment with the note button on JP sites, the exercise button and the review-pages
        // button.
        if (this.lesson.finsh()) {
            if (this.lesson.hasMoment() && newLessonFalg) {
                this.vMoments.setVisibility(View.VISIBLE);
                this.showMomentsBanner();
            }

            if (this.lesson.canShowAssessment()) {
                this.vAssessment.setVisibility(View.VISIBLE);
                this.vAssessmentTopLine.setVisibility(View.VISIBLE);
                if (SettingUtils.getStudent().isJPSite()) {
                    this.noteGroup.setVisibility(View.VISIBLE);
                    this.goNote.setOnClickListener(v -> goNoteForLesson(this.lesson));
                }
                if (SettingUtils.getStudent().isTestEmail()) {
                    this.btShowchat.setVisibility(View.GONE);
                }
            }

            if (this.lesson.hasExam()) {
                // With exactly one exercise page, fully done, that page's small result icon is
                // placed at the button's start. setCompoundDrawablesWithIntrinsicBounds replaces
                // the bounds set just before with the drawable's intrinsic size.
                if (this.lesson.getExercise_data().getExercise_page_count() == 1
                        && this.lesson.getExercise_data().getDone_all_exercise() == 1) {
                    int icon = this.lesson.getExercise_data().getExercise_pages().get(0).getDone_exercise().getSmallIcon();
                    if (icon != 0) {
                        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
                        drawable.setBounds(5, 5, 5, 5);
                        this.btExam.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }

                this.btExam.setVisibility(View.VISIBLE);
            } else {
                this.btExam.setVisibility(View.GONE);
            }

            if (this.lesson.can_lesson_wx_review == 1) {
                this.bt_review.setVisibility(View.VISIBLE);
            }

        }

        // Cancel needs the time rule, a detail reply, a lesson that is not
        // reserved_by_fixed_and_paid_by_pending, and can_cancel "1". It hides the leave button.
        // getCan_cancel must be non-null once the first two checks pass.
        if (lesson.canCancelForTime() && newLessonFalg) {
            if(!lesson.reserved_by_fixed_and_paid_by_pending() && lesson.getCan_cancel().equals("1")) {
                this.btCancel.setVisibility(View.VISIBLE);
                this.cancelView.setVisibility(View.VISIBLE);
                this.btLeave.setVisibility(View.GONE);
                this.btCancel.setOnClickListener(v -> this.cancelLessonSureDialog(this.lesson));
            }
        }

        // Leave is offered only for site ids 102, 101, 604, 113, 600 and 700, and because it runs
        // after the cancel block it replaces cancel when both apply. When has_lesson_leave is "1"
        // the button is greyed, disabled and loses its listener.
        if (lesson.canStudentLeave() && newLessonFalg) {
            if (SettingUtils.getStudent().getSite_id() == 102 || SettingUtils.getStudent().getSite_id() == 101
                    || SettingUtils.getStudent().getSite_id() == 604 || SettingUtils.getStudent().getSite_id() == 113
                    || SettingUtils.getStudent().getSite_id() == 600 || SettingUtils.getStudent().getSite_id() == 700) {
                this.btLeave.setVisibility(View.VISIBLE);
                this.btCancel.setVisibility(View.GONE);
                this.cancelView.setVisibility(View.VISIBLE);
                if (lesson.getHas_lesson_leave().equals("1")) {
                    this.btLeave.setEnabled(false);
                    this.btLeave.setOnClickListener(null);

                    this.btLeave.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_300));
                    this.btLeave.setStrokeColorAndWidth(DensityUtils.dp2px(1), ContextCompat.getColor(getContext(), R.color.grey_300));
                } else {
                    this.btLeave.setOnClickListener(v -> this.leaveLessonSureDialog(this.lesson));
                }
            }
        }
        // showEnterClassroom values 0, 1 and 8 allow changing the request. Changing the curriculum
        // also needs a non-FTL curriculum, no AI requirement uid and can_switch_curriculum 1.
        if ((lesson.showEnterClassroom() == 0 || 1 == lesson.showEnterClassroom() || 8 == lesson.showEnterClassroom()) && newLessonFalg) {
            this.tvChangeRequest.setVisibility(View.VISIBLE);
            if (lesson.getCurriculum().is_ftl() != 1 && !isAIGC() && this.lesson.getCan_switch_curriculum() == 1) {
                this.tvChangeCurriculum.setVisibility(View.VISIBLE);
            }
        }

        // FTL lessons get a direct showView pass, in addition to any ticker started below.
        if (lesson.getCurriculum().is_ftl() == 1) {
            showView();
        }
        // A result other than 1 with a non-zero incomplete reason hides the review and cancel
        // controls and shows statusStringForCancelOrIncomplete, with no ticker. Otherwise a
        // finished lesson gets its final status text, and an upcoming one starts the ticker that
        // keeps calling showView.
        if ((lesson.getResult_id() != 1 && lesson.getIncomplete_reason_id() != 0)) {
            this.review.setText(R.string.VT_ClassDetail_Others);
            this.vReviewBtView.setVisibility(View.GONE);
            this.btCancel.setVisibility(View.GONE);
            this.cancelView.setVisibility(View.GONE);
            tvLessonStatus.setText(this.lesson.statusStringForCancelOrIncomplete());
        } else {
            if (this.lesson.finsh()) {
                tvLessonStatus.setText(this.lesson.getEnterClassroomStatusStringRes());
            } else {
                startCountTime();
            }
        }
        // The preview row depends only on canPreviewLessonDetail; showView hides it again once the
        // 4-minute window or FTL enter state applies.
        if (this.lesson.canPreviewLessonDetail()) {
            this.goPreviewView.setVisibility(View.VISIBLE);
            goPreview.setOnClickListener(v -> goPreviewForLesson(v, this.lesson));
        } else {
            this.goPreviewView.setVisibility(View.GONE);
        }
        // The video row appears only when the teacher has a movie URL and opens it with
        // Utils.goWeb; nothing here hides it.
        if (!TextUtils.isEmpty(this.lesson.getTeacher().getMovie_url())) {
            this.mLLVideo.setVisibility(View.VISIBLE);
            this.mLLVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.goWeb(getContext(), LessonDetailFragment.this.lesson.getTeacher().getMovie_url(), "");
                }
            });
        }
    }

    /**
     * Fills the parts that come from the detail reply: the FTL report link, curriculum progress,
     * assessment text for statuses 2 to 5, and the playback row. loadData and refreshLessonUI call
     * it right after initLessonView.
     */
    @SuppressLint("DefaultLocale")
    private void moreLessonView(Lesson lesson) {
        if (lesson.hasFtlReport()) {
            findViewById(R.id.ftl_report).setVisibility(View.VISIBLE);
            findViewById(R.id.ftl_report).setOnClickListener(v -> openFTLReport(v));
        }
        // This is derived from loadData's page counts; for example, 3 of 12 pages gives 25.0.
        // Before loadData both counts are 0, and the progress is then 0.
        float percentage = curriculumTotalPage != 0 ? 100 * ((float) curriculumStudyPage / (float) curriculumTotalPage) : 0f;
        this.tvCurriculumProgress.setText(String.format(Locale.ROOT, "%d/%d", curriculumStudyPage, curriculumTotalPage));
        this.hpvEnglish.setProgress(percentage);
        // getAssessment must be non-null for these statuses; a null or empty message shows the
        // literal "No Assessment".
        if (lesson.getStatus_id() == 2 || lesson.getStatus_id() == 3 || lesson.getStatus_id() == 4
                || lesson.getStatus_id() == 5) {
            if (lesson.getAssessment().getMessage() != null && lesson.getAssessment().getMessage().length() >= 1) {
                this.assessmentTxt.setText(lesson.getAssessment().getMessage());
            } else {
                this.assessmentTxt.setText("No Assessment");
            }
        }

        updatePlaybackState(lesson);
    }

    @SingleClick
    public void goReView(View v, Lesson l) {
        CustomDialog.showDialogForTeacherReview(l, this, handler);
    }

    @SingleClick
    private void goNoteForLesson(Lesson lesson) {
        Gson gson = new Gson();

        openPage(NoteDetailFragment.class, "lesson_key", gson.toJson(lesson));
    }

    @SingleClick
    private void goPreviewForLesson(View v, Lesson lesson) {

        // The preview URL comes from ApiKT for this lesson id and opens with Utils.goWeb.
        String url = ApiKT.INSTANCE.getPreViewForLessonUrl(lesson.getId());

        Utils.goWeb(getContext(), url, "");
    }

    @SingleClick
    private void openFTLReport(View v) {
        // Uses the configured FTL report URL when it is non-empty; otherwise ApiUtils fetches one
        // and opens it in the callback. The configured value must not be null.
        String url = AppConfig.INSTANCE.getFtlReportLessonUrl();
        if (!url.isEmpty()) {
            Utils.goWeb(v.getContext(), url);
        } else {
            ApiUtils.INSTANCE.getFtlReportUrl(s -> {
                Utils.goWeb(v.getContext(), s);
            });
        }
    }

    private void startCountTime() {
        // Replaces any earlier ticker with a fresh single-thread executor. It sends message 11 at
        // once and then one second after each send finishes. The executor thread never touches
        // views; handlerTime moves the work to the main thread.
        if (null != scheduled) {
            scheduled.shutdownNow();
        }
        scheduled = new ScheduledThreadPoolExecutor(1);
        scheduled.scheduleWithFixedDelay(() -> {
            handlerTime.sendEmptyMessage(11);
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void showView() {
        // Runs on every tick, so it must stay idempotent. Exceptions are logged and swallowed: a
        // failing tick leaves the views as they were and the next one tries again.
        if (enter_classrom == null) {
            enter_classrom = getString(R.string.VT_ClassDetail_EnterClass);
        }
        try {
            // Repeats initLessonView's leave rule with the same site ids. When the rule does not
            // apply, the leave button is hidden on every tick.
            if (lesson.canStudentLeave() && newLessonFalg && (SettingUtils.getStudent().getSite_id() == 102
                    || SettingUtils.getStudent().getSite_id() == 101 || SettingUtils.getStudent().getSite_id() == 604
                    || SettingUtils.getStudent().getSite_id() == 113 || SettingUtils.getStudent().getSite_id() == 600
                    || SettingUtils.getStudent().getSite_id() == 700)) {
                this.btLeave.setVisibility(View.VISIBLE);
                this.btCancel.setVisibility(View.GONE);
                this.cancelView.setVisibility(View.VISIBLE);
                if (lesson.getHas_lesson_leave().equals("1")) {
                    this.btLeave.setEnabled(false);
                    this.btLeave.setOnClickListener(null);
                    this.btLeave.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_300));
                    this.btLeave.setStrokeColorAndWidth(DensityUtils.dp2px(1), ContextCompat.getColor(getContext(), R.color.grey_300));
                } else {
                    this.btLeave.setOnClickListener(v -> this.leaveLessonSureDialog(lesson));
                }
            } else {
                this.btLeave.setVisibility(View.GONE);
            }
            // Both strings are tested only by length. When both are empty and the FTL enter state
            // is off, only the time row is hidden and the button keeps initLessonView's drawing.
            // Otherwise the 15-minute text shows the time row with a dimmed yellow button. The
            // 4-minute text or FTL state switches to the bright button, hides preview and may show
            // supervise.
            String before4Mins = lesson.showTimeBefor4Mins();
            String before15Mins = lesson.showTimeBefor15Mins();
            if (before4Mins.length() <= 0 && before15Mins.length() <= 0 && !lesson.canShowFtlLessonEnterClassroom()) {
                if (this.vTime != null) {
                    this.vTime.setVisibility(View.GONE);
                }
            } else {
                if (before15Mins.length() > 0) {
                    this.vTime.setVisibility(View.VISIBLE);
                    this.tvTime.setText(before15Mins);
                    this.vReviewBtView.setBackground(ResUtils.getDrawable(R.drawable.class_detail_dis_yellow_btn));
                }
                if (before4Mins.length() > 0 || lesson.canShowFtlLessonEnterClassroom()) {
                    this.vReviewBtView.setBackground(ResUtils.getDrawable(R.drawable.class_detail_yellow_btn));
                    this.goPreviewView.setVisibility(View.GONE);
                    // Supervise appears only for classroom users with a non-empty patrol URL.
                    // Students without classroom use have it hidden; a classroom user without a
                    // URL keeps its previous visibility.
                    if (null != SettingUtils.getStudent() && SettingUtils.getStudent().isUseClassroom()) {
                        if (lesson.getPatrol_classroom_url() != null && lesson.getPatrol_classroom_url().length() > 0) {
                            this.btSupervise.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.btSupervise.setVisibility(View.GONE);
                    }
                }
                if (lesson.getStatus_id() == 9) {
                    this.vTime.setVisibility(View.GONE);
                    this.btSupervise.setVisibility(View.GONE);
                }
                // Turns the review button into the enter-classroom button with a play icon, white
                // label and tag "enter_classroom". Its click passes the lesson field, read at
                // click time, to openClassroom.
                this.classDetailGraystar.setImageResource(R.drawable.class_detail_play);
                this.review.setTextColor(ResUtils.getColor(R.color.white));
                this.review.setTag("enter_classroom");
                this.review.setText(enter_classrom);
                this.vReviewBtView.setVisibility(View.VISIBLE);
                this.vReviewBtView.setOnClickListener(null);
                this.vReviewBtView.setOnClickListener(v -> openClassroom(v, lesson));
            }
            // The status text is refreshed on every tick, so it follows the lesson's time state
            // without a reload.
            tvLessonStatus.setText(lesson.getEnterClassroomStatusStringRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SingleClick
    private void openPlayback(View v) {
        // Ignores taps while a list request runs. Entries already known, from the lesson or an
        // earlier fetch, open without a request; only an empty list triggers fetchPlayback.
        if (isFetchingPlayback || this.lesson == null) {
            return;
        }
        if (!playbackEntries.isEmpty()) {
            openAvailablePlayback();
            return;
        }
        fetchPlayback();
    }

    private void fetchPlayback() {
        // A valid reply replaces all entries, marks them as loaded from the API so later
        // moreLessonView calls keep them, and opens them. Code 700 calls AppConfig.studentExit.
        // Code 703 also hides the playback row until the next detail reply. Every error other than
        // 700 shows the fetch-failed toast.
        setPlaybackLoading(true);
        playbackDisposable = ApiKT.getPlaybackList(lesson.getId(), new NoTipCallBack<ApiPlaybackList>() {
            @Override
            public void onSuccess(ApiPlaybackList data) {
                // The page may have left the screen while waiting; the checks keep the bound views
                // below from being touched after onDestroyView.
                if (!isAdded() || getView() == null) {
                    return;
                }
                if (isValidPlaybackResult(data) == false) {
                    setPlaybackLoading(false);
                    showPlaybackFetchError();
                    return;
                }
                playbackEntries.clear();
                for (ApiPlaybackList.PlaybackItem item : data.getPlaybackList()) {
                    playbackEntries.add(new PlaybackEntry(data.getClassroomProvider(), item));
                }
                playbackLoadedFromApi = true;
                Api.removeLessonDetail(lesson.getId());
                setPlaybackLoading(false);
                openAvailablePlayback();
            }

            @Override
            public void onError(ApiException e) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                setPlaybackLoading(false);
                if (e.getCode() == 700) {
                    AppConfig.INSTANCE.studentExit(LessonDetailFragment.this);
                } else {
                    if (e.getCode() == 703) {
                        playbackForbidden = true;
                        playbackContainer.setVisibility(View.GONE);
                    }
                    showPlaybackFetchError();
                }
            }
        });
    }

    private void updatePlaybackState(Lesson lesson) {
        // Shows the playback row only when can_playback is "1" and no 703 has been received.
        // Unless the entries came from the API, they are rebuilt from the lesson's stored play
        // paths. setPlaybackLoading(false) then labels the button VT_LessonRecord_Get_PlayBack
        // when none were found and VT_LessonRecord_PlayBack otherwise.
        if (playbackForbidden || !"1".equals(lesson.getCan_playback())) {
            this.playbackContainer.setVisibility(View.GONE);
            return;
        }
        if (!playbackLoadedFromApi) {
            buildCachedPlaybackEntries(lesson);
        }
        this.playbackContainer.setVisibility(View.VISIBLE);
        setPlaybackLoading(false);
    }

    private void refreshLessonUI(Lesson lesson) {
        // Merges only the curriculum and request fields from the updated lesson; everything else
        // on the lesson field, including status and teacher, is kept before both parts are
        // redrawn.
        this.lesson.setCurriculum(lesson.getCurriculum());
        this.lesson.setRequest_category_ids(lesson.getRequest_category_ids());
        this.lesson.setRequest(lesson.getRequest());
        initLessonView(this.lesson);
        moreLessonView(this.lesson);
    }

    /**
     * 收藏
     */
    private void bookmarkAction() {
        // Toggles the bookmark before the server answers. It flips isBookmark, moves the teacher's
        // collections and bookmarked counts by one, redraws the count and queues the request. For
        // a teacher with 10 bookmarks, adding shows 11 at once, and a failed request brings it
        // back to 10 through revertBookmark. mTeacher is taken from the lesson here, so the
        // runnables and revertBookmark act on this teacher object.
        this.mTeacher = this.lesson.getTeacher();
        if (isBookmark) {
            isBookmark = false;
            this.mTeacher.setCollections(this.mTeacher.getCollections() - 1);
            this.mTeacher.setBookmarked(this.mTeacher.getBookmarked() - 1);

            this.removeBookmark();
        } else {
            isBookmark = true;
            this.mTeacher.setCollections(this.mTeacher.getCollections() + 1);
            this.mTeacher.setBookmarked(this.mTeacher.getBookmarked() + 1);

            this.addBookmark();
        }
        String num = this.mTeacher.getBookmarkedNumToString();
        this.bookmarkTip.setText(num);

        if (this.teacherDetailLoadOver) {
            this.imBookmark.setVisibility(View.VISIBLE);
            if (this.bookmarkTip.getVisibility() != View.VISIBLE) {
                this.bookmarkTip.setVisibility(View.VISIBLE);
            }
            if (isBookmark) {
                this.imBookmark.setBackgroundResource(R.mipmap.detail_collect2);
            } else {
                this.imBookmark.setBackgroundResource(R.mipmap.detail_no_collect2);
            }
        }
    }

    @BindView(R.id.iv_bookmark)
    ImageView imBookmark;

    /**
     * 显示收藏
     */
    private void showBookmarkView() {
        // Draws the count and icon from the lesson's teacher and isBookmark, but only after the
        // first detail reply. On the first onResume it therefore does nothing; loadData calls it
        // again once data exists.
        if (this.teacherDetailLoadOver) {
            String num = this.lesson.getTeacher().getBookmarkedNumToString();
            if (this.bookmarkTip.getVisibility() != View.VISIBLE) {
                this.bookmarkTip.setVisibility(View.VISIBLE);
            }
            this.bookmarkTip.setText(num);
            if (this.isBookmark) {
                this.imBookmark.setBackgroundResource(R.mipmap.detail_collect2);
            } else {
                this.imBookmark.setBackgroundResource(R.mipmap.detail_no_collect2);
            }
        }
    }

    /**
     * 更新用户收藏数量
     *
     * @param total
     */
    private void updateStudetFollowTotal(int total) {
        // Stores the new count on the student returned by SettingUtils.getStudent. When a login
        // record exists, it saves that record with this student and calls
        // Api.reomveFindStudentCache; without one, only the student object is changed.
        Student s = SettingUtils.getStudent();
        s.setTotal_follow(total + "");
        ApiLoginStudent apiLoginStudent = SettingUtils.getLoginStudent();
        if (null != apiLoginStudent) {
            apiLoginStudent.setStudent(s);
            SettingUtils.setLoginStudent(apiLoginStudent);
            Api.reomveFindStudentCache();
        }
    }

    /**
     * 添加收藏
     */
    private void addBookmark() {
        // Clearing both runnables before posting means only the last toggle queued on mHandler is
        // sent, and an add and a remove never both run from one queue.
        mHandler.removeCallbacks(mRunnableRemove);
        mHandler.removeCallbacks(mRunnableAdd);
        mHandler.post(mRunnableAdd);
    }

    /**
     * 移除收藏
     */
    private void removeBookmark() {
        mHandler.removeCallbacks(mRunnableRemove);
        mHandler.removeCallbacks(mRunnableAdd);
        mHandler.post(mRunnableRemove);
    }

    private void loadData(Lesson lesson) {
        // Requests the detail with assessment. On success the reply's lesson replaces the field,
        // page counts and bookmark flag are taken from it and the playback flags are reset. It
        // then redraws the header, the extra views, the AI preview and the bookmark view, in that
        // order. Exceptions inside are logged and swallowed, leaving what was already drawn.
        HttpParams memParams = new HttpParams();
        memParams.put("id", lesson.getId());
        memParams.put("with_assessment", "1");
        getLessonDisposable = Api.getLessonDetail(new TipCallBack<ApiLessonDetail>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ApiLessonDetail res) {
                try {
                    // When onResume found no stored detail for this lesson, the playback row is
                    // hidden first; moreLessonView shows it again if playback is allowed.
                    if (!hasLessonCache) {
                        playbackContainer.setVisibility(View.GONE);
                    }
                    teacherDetailLoadOver = true;
                    hasLessonCache = false;
                    newLessonFalg = true;

                    isBookmark = res.getLesson().getTeacher().is_bookmarked() == 1;
                    curriculumStudyPage = res.getCurriculum_study_page();
                    curriculumTotalPage = res.getCurriculum_total_page();
                    LessonDetailFragment.this.lesson = res.getLesson();
                    // Reset before the redraw so updatePlaybackState rebuilds the entries from the
                    // new lesson and an earlier 703 no longer hides the row.
                    playbackLoadedFromApi = false;
                    playbackForbidden = false;

                    initLessonView(LessonDetailFragment.this.lesson);
                    moreLessonView(LessonDetailFragment.this.lesson);
                    initAIGCPreview();
                    // getActivity is used unchecked, so the fragment must still be attached when
                    // the reply arrives; otherwise the surrounding try logs the failure.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBookmarkView();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, memParams, lesson.getId());
    }

    /*
     * 开启教室
     */
    @SingleClick
    private void openClassroom(View view, Lesson lesson) {
        // Students with isSkype set, and students without classroom use, get a toast and nothing
        // else. Everyone else enters through Classroom.enterClassroom with the lesson and this
        // fragment.
        if (SettingUtils.getStudent().isSkype()) {
            XToastUtils.toast(getString(R.string.VT_Home_UseSkype));
            return;
        }
        if (null != SettingUtils.getStudent() && !SettingUtils.getStudent().isUseClassroom()) {
            XToastUtils.toast(getString(R.string.VT_Home_NoUseClassroom));
            return;
        }

        if (SettingUtils.getStudent().isUseClassroom()) {
            Classroom.enterClassroom(lesson, this);
        }
    }

    @SingleClick
    private void openPatrolClassroom(View v, String patrol_classroom_url) {
        Classroom.enterClassroom(patrol_classroom_url, getContext());
    }

    private void openAvailablePlayback() {
        // Callers reach this only with at least one entry. A single entry plays at once. Several
        // are listed as the playback title plus a 1-based number, so three entries get suffixes 1,
        // 2 and 3, and the chosen position indexes straight back into playbackEntries.
        if (playbackEntries.size() == 1) {
            playPlaybackEntry(playbackEntries.get(0));
            return;
        }
        String[] items = new String[playbackEntries.size()];
        for (int i = 0; i < playbackEntries.size(); i++) {
            items[i] = getString(R.string.VT_LessonRecord_PlayBack_Title) + (i + 1);
        }
        showContextMenuDialogPlayBack(items);
    }

    private void showPlaybackFetchError() {
        XToastUtils.toast(R.string.VT_LessonRecord_Get_PlayBack_Failed);
    }

    private void setPlaybackLoading(boolean loading) {
        // Keeps the flag, spinner and button in step. While loading the button is disabled and
        // blank; afterwards its label depends on whether any entries exist.
        isFetchingPlayback = loading;
        playbackLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        btPackplay.setEnabled(!loading);
        btPackplay.setText(loading ? "" : getString(
                playbackEntries.isEmpty() ? R.string.VT_LessonRecord_Get_PlayBack
                        : R.string.VT_LessonRecord_PlayBack));
    }

    private boolean isValidPlaybackResult(ApiPlaybackList data) {
        // A reply is usable only if it is non-null, reports a non-zero count, has a non-empty list
        // and names a known provider. Every item must be non-null and have a playpath, except that
        // for PROVIDER_HUODE a fullViewReplayUrl may stand in. One bad item rejects the whole
        // list.
        if (data == null || data.getPlaybackCount() == 0 || data.getPlaybackList().isEmpty()
                || !isSupportedPlaybackProvider(data.getClassroomProvider())) {
            return false;
        }
        for (ApiPlaybackList.PlaybackItem item : data.getPlaybackList()) {
            if (item == null) {
                return false;
            }
            if (TextUtils.isEmpty(item.getPlaypath())
                    && (!PROVIDER_HUODE.equals(data.getClassroomProvider())
                    || TextUtils.isEmpty(item.getFullViewReplayUrl()))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSupportedPlaybackProvider(String provider) {
        return PROVIDER_TALK_V1.equals(provider)
                || PROVIDER_TALK_V2.equals(provider)
                || PROVIDER_XUEDIANYUN.equals(provider)
                || PROVIDER_HUODE.equals(provider);
    }

    private void buildCachedPlaybackEntries(Lesson lesson) {
        // Rebuilds the entries from the lesson's three stored play-path lists, always in the same
        // order: talk items, then PROVIDER_XUEDIANYUN, then PROVIDER_HUODE. Items without a
        // playpath are skipped, except in the last list, where either playpath or
        // fullViewReplayUrl is enough. Talk items are tagged PROVIDER_TALK_V1, which plays the
        // same way as V2.
        playbackEntries.clear();
        if (lesson.getTalk_playpath() != null) {
            for (Lesson.TalkPlaypathBean bean : lesson.getTalk_playpath()) {
                if (bean == null || TextUtils.isEmpty(bean.getPlaypath())) {
                    continue;
                }
                ApiPlaybackList.PlaybackItem item = new ApiPlaybackList.PlaybackItem();
                item.setPlaypath(bean.getPlaypath());
                item.setSerial(bean.getSerial());
                item.setRecordpath(bean.getRecordpath());
                item.setRecordtitle(bean.getRecordtitle());
                playbackEntries.add(new PlaybackEntry(PROVIDER_TALK_V1, item));
            }
        }
        if (lesson.getXdy_playpath() != null) {
            for (Lesson.XdyPlaypathBean bean : lesson.getXdy_playpath()) {
                if (bean == null || TextUtils.isEmpty(bean.getPlaypath())) {
                    continue;
                }
                ApiPlaybackList.PlaybackItem item = new ApiPlaybackList.PlaybackItem();
                item.setPlaypath(bean.getPlaypath());
                playbackEntries.add(new PlaybackEntry(PROVIDER_XUEDIANYUN, item));
            }
        }
        if (lesson.getHuode_playpath() != null) {
            for (Lesson.HuodePlaypath bean : lesson.getHuode_playpath()) {
                if (bean == null
                        || (TextUtils.isEmpty(bean.playpath) && TextUtils.isEmpty(bean.fullViewReplayUrl))) {
                    continue;
                }
                ApiPlaybackList.PlaybackItem item = new ApiPlaybackList.PlaybackItem();
                item.setPlaypath(bean.playpath);
                item.setFullViewReplayUrl(bean.fullViewReplayUrl);
                playbackEntries.add(new PlaybackEntry(PROVIDER_HUODE, item));
            }
        }
    }

    private void playPlaybackEntry(PlaybackEntry entry) {
        // Opens an entry according to its provider. For the two talk constants the query
        // parameters are added with Uri.Builder, which encodes them. For PROVIDER_HUODE a
        // non-empty playpath wins over fullViewReplayUrl and CCPlayBackActivity opens directly. An
        // unknown provider only shows the failure toast.
        ApiPlaybackList.PlaybackItem item = entry.item;
        if (PROVIDER_TALK_V1.equals(entry.provider) || PROVIDER_TALK_V2.equals(entry.provider)) {
            playback(Uri.parse(item.getPlaypath()).buildUpon()
                    .appendQueryParameter("serial", item.getSerial())
                    .appendQueryParameter("recordpath", item.getRecordpath())
                    .appendQueryParameter("recordtitle", item.getRecordtitle())
                    .appendQueryParameter("playback_classroom_type", "1")
                    .build().toString());
        } else if (PROVIDER_XUEDIANYUN.equals(entry.provider)) {
            playback(item.getPlaypath());
        } else if (PROVIDER_HUODE.equals(entry.provider)) {
            String playbackUrl = TextUtils.isEmpty(item.getPlaypath()) ? item.getFullViewReplayUrl() : item.getPlaypath();
            ActivityUtils.startActivity(CCPlayBackActivity.class, "playback_url", playbackUrl);
        } else {
            showPlaybackFetchError();
        }
    }

    /**
     * 播放录像
     */
    private void playback(String url) {
        // URLs containing the fixed flashback substring open CCPlayBackActivity; all others go to
        // UtilClassroom.enterClassroom.
        if (url.contains("class.csslcloud.net/flashback")) {
            ActivityUtils.startActivity(CCPlayBackActivity.class, "playback_url", url);
        } else {
            UtilClassroom.getInstance().enterClassroom(url);
        }
    }

    private void showChatDialog(JSONArray chatList, String cdn_url) {
        // MessageList builds the chat messages from the JSON array, the teacher's name and the CDN
        // base for media; ChatDialog then shows them.
        MessageList messageList = new MessageList(getContext(), "", lesson.getTeacher().getName(), chatList, cdn_url);
        List<com.github.bassaer.chatmessageview.model.Message> messages = messageList.getMessages();
        View view = View.inflate(getContext(), R.layout.dialog_chat_messenge_list, null);

        Dialog dialog = new ChatDialog(getActivity(), view, messages, 3, R.style.chatDialog);
        Window win = dialog.getWindow();
        // Full width and full height, anchored to the bottom.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 获取聊天消息
     */
    private void getChatMessageList() {
        // Fetches the chat in cache-first mode with a cache time of 86400. The key joins the API
        // URL, the student id, "_l_" and the lesson id; student 42 and lesson 7 give base +
        // "42_l_7". The chat is shown only when is_success is "1" and data holds a "chat" array;
        // every other outcome toasts the no-chat message.
        showLoading();
        String baseUrl = SettingUtils.getApiDomain() + Api.api_student_get_chat_url;
        String key = baseUrl + SettingUtils.getStudent().getId() + "_l_" + lesson.getId();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onError(Throwable t) {
                XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                hideLoading();
                // Every failure path, including an empty chat, calls MyXHttp.removeCache with the same key.
                MyXHttp.removeCache(key);
            }

            @Override
            public void onSuccess(String res) {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(res);
                    if ("1".equals(jsonObject.getString("is_success"))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("chat")) {
                            JSONArray chatList = jsonObject.getJSONArray("chat");
                            String talkDomain = "http://doccdn.talk-cloud.net/";
                            // Precedence for the CDN base: "talk_domain" over "tlak_domain" over
                            // the built-in default. With both keys present, the second lookup
                            // overwrites the first.
                            String talk_domain = jsonObject.has("tlak_domain") ? jsonObject.getString("tlak_domain") : talkDomain;
                            talk_domain = jsonObject.has("talk_domain") ? jsonObject.getString("talk_domain") : talk_domain;
                            showChatDialog(chatList, talk_domain);
                        } else {
                            XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                            MyXHttp.removeCache(key);
                        }
                    } else {
                        XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                        MyXHttp.removeCache(key);
                    }
                } catch (Exception e) {
                    XToastUtils.toast(getString(R.string.VT_ClassDetail_No_Chat_Data));
                    e.printStackTrace();
                    MyXHttp.removeCache(key);
                }
            }
        };
        XHttpUpdateHttpServiceImpl mUpdateHttpService = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> map = new HashMap<>();
        map.put("id", lesson.getId());
        mUpdateHttpService.asyncGet(MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(baseUrl)).params(map).cacheKey(key)
                .cacheMode(CacheMode.FIRST_CACHE).cacheTime(86400L).keepJson(true), callback, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBase(EventBusBean<Lesson> msg) {

        if (msg.isLessonUpdate()) {
            Lesson lesson = msg.getBean();
            if (lesson != null && lesson.getId() == this.lesson.getId()) {
                this.refreshLessonUI(lesson);
                if (lesson.canPreviewLessonDetail()) {
                    this.goPreviewView.setVisibility(View.VISIBLE);
                    goPreview.setOnClickListener(v -> goPreviewForLesson(v, lesson));
                } else {
                    this.goPreviewView.setVisibility(View.GONE);
                }

            }
        }
    }


    @Override
    public void onResume() {
        // Every resume redraws the bookmark view, records whether stored detail exists, starts a
        // fresh detail request and redraws at once from the current lesson. After that, if the
        // classroom just left is this lesson and it can be reviewed, the review dialog opens. The
        // id is reset to 0 in every case.
        super.onResume();

        if (null != this.lesson) {
            this.showBookmarkView();
            this.hasLessonCache = Api.hasLessonCache(this.lesson.getId());
            this.loadData(lesson);
            this.initLessonView(lesson);
            if (lesson.getStatus_id() == 9) {
                this.goPreviewView.setVisibility(View.GONE);
            }

        } else {
            this.goPreviewView.setVisibility(View.GONE);
        }
        HomeFragment.getInstance().clearLastLogoutClassroom();
        // lesson.getId is reached only when an id was set, so a null lesson with the id still 0
        // does not fail here.
        if (lastLogoutClassroom != 0 && lesson.getId() == lastLogoutClassroom) {
            if (lesson.canReviewForTeacher()) {
                lastLogoutClassroom = 0;
                CustomDialog.showDialogForTeacherReview(lesson, this, handler);
                HomeFragment.getInstance().clearLastLogoutClassroom();
            }
        }
        lastLogoutClassroom = 0;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker and disposes every pending request so no callback redraws views after
        // the view is gone.
        super.onDestroyView();
        if (null != scheduled) {
            scheduled.shutdownNow();
        }
        if (null != getLessonDisposable) {
            getLessonDisposable.dispose();
        }
        if (null != cancelDisposable) {
            cancelDisposable.dispose();
        }
        if (null != playbackDisposable) {
            playbackDisposable.dispose();
        }

        unregisterReceiver();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 3 is handled; it calls UtilClassroom.openClassroom.
        if (requestCode == 3) {
            UtilClassroom.getInstance().openClassroom();
        }

    }

    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }

    public static Context dialog() {
        return context2;
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Id of the lesson whose classroom was just left, set by SettingLastLogoutClassroom and read
     * once by onResume; 0 means none.
     */
    int lastLogoutClassroom = 0;

    public void SettingLastLogoutClassroom(int lastId) {
        lastLogoutClassroom = lastId;
    }

    @SingleClick
    @OnClick({R.id.bt_cancel, R.id.bt_leave, R.id.bt_supervise, R.id.bt_showchat, R.id.bt_packplay,
            R.id.v_bookmark, R.id.tv_change_curriculum, R.id.tv_change_request, R.id.bt_exam,
            R.id.ll_lesson_detail, R.id.bt_review})
    public void onViewClicked(View view) {
        // One Butterknife handler for the bound controls. The describe row reacts only for AI
        // lessons and opens the AIGC courseware page built from the site config's domain,
        // mTypeOfWriting and mRequirementUid. The other ids go to their matching actions.
        switch (view.getId()) {
            case R.id.ll_lesson_detail:
                if (!this.isAIGC()) return;
                String url = AppConfig.INSTANCE.getSiteConfig().getAigc_domain() + "#/aigc/lead_in_" + mTypeOfWriting + "?studentRequirementUid=" + mRequirementUid + "&role=2&type=director&viewCourseware=1&lessonUid";
                Utils.goWeb(getContext(), url);
                break;
            case R.id.bt_supervise:
                if (null != SettingUtils.getStudent() && SettingUtils.getStudent().isUseClassroom()) {
                    this.openPatrolClassroom(view, lesson.getPatrol_classroom_url());
                }
                break;
            case R.id.bt_showchat:
                getChatMessageList();
                break;
            case R.id.tv_change_curriculum:
                // Both pages receive the current lesson as JSON through openPage.
                this.openPage(ChangeCurriculumForLessonFragmentPage.class, JsonUtil.toJson(this.lesson));
                break;
            case R.id.tv_change_request:
                this.openPage(LessonRequestFragmentPage.class, JsonUtil.toJson(this.lesson));
                break;
            case R.id.v_bookmark:
                this.bookmarkAction();
                break;
            case R.id.bt_packplay:
                this.openPlayback(view);
                break;
            case R.id.bt_exam:
                this.openExam();
                break;
            case R.id.bt_review:
                // Opens the pages list only when the lesson, its lesson_wx_review and that
                // object's pages are all present.
                if (lesson != null && lesson.lesson_wx_review != null && lesson.lesson_wx_review.pages != null) {
                    openSearchSelectDialog(lesson.lesson_wx_review.pages);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page list saved by openExam for the multi-page picker. The picker's click reads this field,
     * not its own parameter, so it must be set before the dialog opens.
     */
    List<Lesson.ExerciseDataBean.ExercisePagesBean> exercise_pages;

    private void openExam() {
        // One page opens directly, more than one shows a picker, and zero does nothing.
        Lesson.ExerciseDataBean exercise_data = lesson.getExercise_data();
        int exercise_page_count = exercise_data.getExercise_page_count();
        if (exercise_page_count == 1) {
            Lesson.ExerciseDataBean.ExercisePagesBean exercise_pages = exercise_data.getExercise_pages().get(0);
            int page = exercise_pages.getPage();
            openPageExam(exercise_pages);
        } else if (exercise_page_count > 1) {
            exercise_pages = exercise_data.getExercise_pages();
            showContextMenuDialogExam(exercise_pages);
        }

    }

    private void openPageExam(Lesson.ExerciseDataBean.ExercisePagesBean exercise_pages) {
        // A page without a done exercise opens the exercise by lesson id and page number; for page
        // 2 the URL ends with "&page=2". A page with a done exercise opens the answer view by
        // exercise id instead.
        int page = exercise_pages.getPage();
        String url = SettingUtils.getDomain() + "/curriculum/exercise/?lesson_id=" + lesson.getId() + "&page=" + page;
        Lesson.ExerciseDataBean.ExercisePagesBean.DoneExerciseBean done_exercise = exercise_pages.getDone_exercise();

        if (exercise_pages.getDone_exercise() != null) {
            url = SettingUtils.getDomain() + "/curriculum/answer/?exercise_id=" + done_exercise.getId();
        }

        Utils.goWeb(getContext(), url);
    }

    private void showMomentsBanner() {
        // Builds one banner item, one preview image and one share URL per moment, all in the same
        // order, so a banner position indexes all three. Each share URL is the CRM moment URL with
        // app=1, the student id, and the URL-encoded image address as img_url. Tapping an item
        // opens MyPreviewActivity at that position and hands it the share list.
        String url;
        if (!lesson.hasMoment()) {
            return;
        }

        url = lesson.getCrm_moment_url() + "?app=1&student_id=" + SettingUtils.getStudent().getId() + "&img_url=";

        Drawable placeholder_image = ContextCompat.getDrawable(getContext(), R.drawable.home_banner_place);

        List<Lesson.MomentBean> moments = lesson.getMoments();
        findViewById(R.id.banner_bar).setAlpha(0.5f);

        List<BannerItem> bannerItems = new ArrayList<>();
        List<ImageViewInfo> listImageInfo = new ArrayList<>();
        BannerItem bannerItem;

        for (Lesson.MomentBean moment : moments) {
            listImageInfo.add(new ImageViewInfo(moment.getImage_file()));

            bannerItem = new BannerItem();
            bannerItem.setImgUrl(moment.getImage_file());
            bannerItem.setTitle("");
            bannerItems.add(bannerItem);

            String crmUrl = EncodeUtils.urlEncode(moment.getImage_file());

            crmShareUrls.add(url + crmUrl);
        }

        momentsBanner.setPlaceHolderDrawable(placeholder_image);
        momentsBanner.enableCache(true);
        momentsBanner.setSource(bannerItems);

        momentsBanner.setOnItemClickListener((view, item, position) -> {

            PreviewBuilder.from(getActivity())
                    .setImgs(listImageInfo)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDuration(0)
                    .setType(PreviewBuilder.IndicatorType.Number)
                    .setUserFragment(MyBasePhotoFragment.class)
                    .to(MyPreviewActivity.class)
                    .start();
            MyPreviewActivity.setShareUrl(crmShareUrls);
        }).setIsOnePageLoop(false).startScroll();

    }

    private void showContextMenuDialogExam(List<Lesson.ExerciseDataBean.ExercisePagesBean> exercise_pages) {
        // Labels each page with the exercise title plus a 1-based number, adding the done-exercise
        // icon when one exists. A tap dismisses the dialog and opens the tapped index from the
        // exercise_pages field.
        List<MaterialSimpleListItem> items = new ArrayList<>();

        int index = 1;
        for (Lesson.ExerciseDataBean.ExercisePagesBean exercise_page : exercise_pages) {
            Lesson.ExerciseDataBean.ExercisePagesBean.DoneExerciseBean done_exercise = exercise_page.getDone_exercise();

            int icon = 0;
            if (done_exercise != null) {
                icon = done_exercise.getIcon();
            }

            MaterialSimpleListItem.Builder builder = new MaterialSimpleListItem.Builder(getContext())
                    .content(getString(R.string.VT_LessonRecord_Exercise) + index)
                    .iconPaddingDp(2);

            if (icon != 0) {
                builder.icon(icon);
            }

            items.add(builder.build());

            index++;
        }

        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);

        adapter.setOnItemClickListener((dialog, index1, item) -> {
            dialog.dismiss();
            openPageExam(this.exercise_pages.get(index1));
        });

        new MaterialDialog.Builder(getContext())
                .title(R.string.VT_LessonRecord_Exercise_SelectTip)
                .adapter(adapter, null)
                .show();
    }


    private void openSearchSelectDialog(List<Lesson.Page> pages) {
        // A reused dialog keeps the pages it was created with; the pages passed in are used only
        // when a new dialog is built.
        if (null != this.dialog && !this.dialog.isShowing()) {
            this.dialog.show();
        } else {
            this.dialog = new BottomListDialog(getContext());
            this.dialog.setData(pages);
            this.dialog.show();
        }
    }

    private void openMomentShare(View view) {
        // The banner's current ViewPager item indexes crmShareUrls.
        int currentItem = momentsBanner.getViewPager().getCurrentItem();
        Utils.goWeb(getContext(), crmShareUrls.get(currentItem));
    }

    private void showListPopup(List<String> list) {
        // Shows every station name, one per line.
        String content = String.join("\n", list);
        new MaterialDialog.Builder(getContext())
                .title("Teacher Stations")
                .content(content)
                .positiveText(R.string.QQEsure)
                .show();
    }

    private void showContextMenuDialogPlayBack(String[] items) {
        // The picked position indexes playbackEntries directly, so the list must not change while
        // the dialog is open.
        new MaterialDialog.Builder(getContext())
                .title(R.string.VT_LessonRecord_PlayBack)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    dialog.dismiss();
                    playPlaybackEntry(playbackEntries.get(position));
                })
                .show();
    }

    /**
     * 取消课程对话框
     *
     * @param canCancel
     * @param cancelLesson
     */
    private void showCancelDialog(ApiCanCancel canCancel, Lesson cancelLesson) {
        // An empty message falls back to the default confirm text. Type "ticket" shows the message
        // as it is, and any other type appends the percent: message "Fee" with percent 50 gives
        // "Fee(50%)". Confirming calls goCancellesson, and the tip link opens the cancel rules.
        Lesson l = cancelLesson;
        String message;
        if ("".equals(canCancel.getMessage())) {
            message = getString(R.string.VT_TeacherDetail_ConfirmCancel);
        } else {
            if ("ticket".equals(canCancel.getType())) {
                message = canCancel.getMessage();
            } else {
                message = canCancel.getMessage() + "(" + canCancel.getPercent() + "%)";
            }
        }
        int color = ContextCompat.getColor(getContext(), R.color.grey_400);
        MaterialDialog dg = new MaterialDialog.Builder(getContext())
                .customView(R.layout.md_layout_dialog_basic2, false)
                .positiveText(R.string.QQ_Sure_cancel)
                .negativeText(R.string.QQ_Cancel_cancel)
                .negativeColor(color)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    goCancellesson(l);
                }).show();

        // md_content and tip are looked up on the dialog returned by show(), when its custom
        // layout exists.
        TextView mdContent = (TextView) dg.findViewById(R.id.md_content);
        mdContent.setText(message);
        AutoFitTextView autoFitTextView = (AutoFitTextView) dg.findViewById((R.id.tip));
        autoFitTextView.setVisibility(View.VISIBLE);
        autoFitTextView.setOnClickListener((v) -> RuleTipUtils.showCancelRuleDialog(v));
    }

    private void leaveLessonSureDialog(Lesson lessonObj) {
        //输入
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        TextView tvMessage = view.findViewById(R.id.leave_tip_message3);
        if (TextUtils.isEmpty(tvMessage.getText().toString())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.VT_Lesson_Leave_label) + ":")
                .customView(view, true)
                .positiveText(R.string.VT_Order_Confirm)
                .negativeText(R.string.QQ_Cancel_cancel)
                .onNegative((dialog, o) -> {
                    KeyboardUtils.hideSoftInput((EditText) view.findViewById(R.id.et_request));
                    //取消
                    dialog.dismiss();
                }).onPositive((dialog, o) -> {
                    EditText content = view.findViewById(R.id.et_request);
                    KeyboardUtils.hideSoftInput(content);
                    dialog.dismiss();
                    leaveLessonSure(lessonObj, content.getText().toString());
                }).dismissListener((di) -> {
                    di.dismiss();
                }).cancelListener((di) -> {
                    di.dismiss();
                }).show();
        CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showKeyboard(context);
            }
        };
        countDownTimer.start();

    }

    private void leaveLessonSure(Lesson l, String reason) {
        // Posts the lesson id and reason. When is_success is "1", the lesson is marked as having a
        // leave, becomes the current lesson and is redrawn, which greys the leave button through
        // initLessonView. Otherwise the server's error text is toasted. Network errors go to
        // Sentry with the message and URL.
        String url = SettingUtils.getApiDomain() + Api.api_student_lesson_leave_report_url;
        HashMap params = new HashMap<>();
        params.put("id", "" + l.getId());
        params.put("reason", "" + reason);
        Api.httpServicePost(url, new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if ("1".equals(jsonObject.getString("is_success"))) {
                        l.setHas_lesson_leave("1");
                        btLeave.setEnabled(false);
                        lesson = l;
                        initLessonView(l);
                        XToastUtils.toast(getString(R.string.VT_Lesson_Leave_ok_top));
                    } else {
                        XToastUtils.toast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                Sentry.captureMessage("SA Network Error :" + t.getMessage() + "-->" + url);
            }
        }, params);
    }

    private void cancelLessonSureDialog(Lesson l) {
        // First step of cancelling: asks the server whether, and at what cost, the lesson can be
        // cancelled, with a loading indicator, then shows the reply in showCancelDialog. Only
        // confirming that dialog sends the cancel itself.
        HttpParams memParams = new HttpParams();
        memParams.put("id", l.getId());
        TipCallBack callback = new TipCallBack<ApiCanCancel>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onSuccess(ApiCanCancel res) {
                hideLoading();
                showCancelDialog(res, l);
            }
        };
        showLoading();
        cancelDisposable = Api.getLessoCanCancel(callback, memParams);
    }

    private void goCancellesson(Lesson l) {
        // Sends the cancel to the FTL or the normal endpoint, chosen by curriculum. On success the
        // lesson is added to the removed list of the AI reserve page or the normal reserve page,
        // hidden on the main page and its calendar reminder removed. A "lesson_cancel" event is
        // posted, the lesson is marked cancelled and the page closes.
        HttpParams memParams = new HttpParams();
        memParams.put("id", l.getId());

        TipCallBack callback = new TipCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                hideLoading();

                // A reply reported as error code 1 with message "ok" is treated as a successful
                // cancel, but only cancelLessonOK runs; the list, calendar and event steps of
                // onSuccess are skipped.
                if (e.getCode() == 1 && "ok".equals(e.getMessage())) {
                    cancelLessonOK();
                } else if (e.getCode() <= 5011){
                    int code = e.getCode();
                }
            }

            @Override
            public void onSuccess(String res) {

                SiteConfig siteConfig = AppConfig.INSTANCE.getSiteConfig();
                // The AI reserve page is chosen when the site config lists AIGC curricula and the
                // student is not a test email.
                if (siteConfig != null && !siteConfig.getAIGCCurriculum().isEmpty() && !SettingUtils.getStudent().isTestEmail()) {
                    NormalReserveAIFragment.addremoveLessonList(l);
                } else {
                    NormalReserveFragment.addremoveLessonList(l);
                }

                MainActivity.getInstance().hideMainPageLessonItem(l.getId());
                UtilCalendarProvider.INSTANCE.removeCalendarRemind(getContext(), l);
                EventBus.getDefault().post(new EventBusBean<>("lesson_cancel"));
                cancelLessonOK();
                hideLoading();
                popToBack();
            }
        };

        if (l.getCurriculum().is_ftl() == 1) {
            cancelDisposable = Api.getLessonCancelFtl(callback, memParams);
        } else {
            cancelDisposable = Api.getLessonCancel(callback, memParams);
        }
        // showLoading runs after the request has started; both callbacks hide it.
        showLoading();
    }

    private void cancelLessonOK() {
        // Marks the lesson cancelled locally, with no review posting and status 9, then redraws,
        // which takes initLessonView's status 9 path.
        XToastUtils.toast(R.string.VT_ChangeLesson_CancelSuccess);
        lesson.setCan_post_review(0);
        lesson.setStatus_id(9);
        initLessonView(lesson);
    }

    public void requestWritePermissions() {

        // Requests all-files access with XXPermissions; once granted, it opens the AIGC courseware
        // page.
        XXPermissions.with(getContext())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        String url = AppConfig.INSTANCE.getSiteConfig().getAigc_domain() + "#/aigc/lead_in_" + mTypeOfWriting + "?studentRequirementUid=" + mRequirementUid + "&role=2&type=director&viewCourseware=1&lessonUid";
                        Utils.goWeb(getContext(), url);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // XXPermissions.startPermissionActivity is called only when the permission was denied for good.
                        if (never) {
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        }
                    }
                });
    }

    private void initPermissionDialog() {
        // Explains the write permission. The negative button still opens the courseware page
        // without it; the positive button starts the permission request.
        new MaterialDialog.Builder(context)
                .buttonsGravity(GravityEnum.CENTER)
                .title(context.getString(R.string.QQ_Tips))
                .titleGravity(GravityEnum.CENTER)
                .content(context.getString(R.string.write_permission))
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.VT_Notice_Setting_Go_Setting)
                .negativeText(R.string.QQ_Cancel_cancel)
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    String url = AppConfig.INSTANCE.getSiteConfig().getAigc_domain() + "#/aigc/lead_in_" + mTypeOfWriting + "?studentRequirementUid=" + mRequirementUid + "&role=2&type=director&viewCourseware=1&lessonUid";
                    Utils.goWeb(getContext(), url);
                })
                .onPositive((dialog, which) -> {
                    requestWritePermissions();
                }).show();
    }

    /**
     * Pairs a playback item with the provider constant that decides how playPlaybackEntry opens
     * it; the constructor is private, so only this fragment builds entries.
     */
    public static class PlaybackEntry {
        private final String provider;
        private final ApiPlaybackList.PlaybackItem item;

        private PlaybackEntry(String provider, ApiPlaybackList.PlaybackItem item) {
            this.provider = provider;
            this.item = item;
        }
    }

}
