/*
 * Shows a summary screen for a finished lesson: the lesson, passed as JSON in the arguments, fills
 * the teacher, time and curriculum views, and a teacher review dialog is offered until a review is
 * posted. initViews first loads the lesson, then sets up the puzzle game card, which stays hidden
 * unless the student's site config allows the game and a server reply reports enough game
 * currency. A successful review comes back through the handler, which updates the lesson object,
 * redraws the views and tells other screens through the event bus and the main activity. The
 * static lastReviewLessonId is shared by all instances, so a lesson reviewed once does not prompt
 * again automatically.
 */
package com.torretix.online.fragment.lesson;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.TeacherReview;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.CustomDialog;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.request.MyGetRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 本小节课总结
 *
 */
@Page(name = "LessonFinishCommonFragment")
@SuppressLint("NonConstantResourceId")
public class LessonFinishCommonFragment extends BaseFragment  {

    @BindView(R.id.teacher_image)
    RadiusImageView teacherImage;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.time_from_to)
    TextView timeFromTo;
    @BindView(R.id.tv_curriculum_name)
    TextView tvCurriculumName;
    @BindView(R.id.review_view)
    XUILinearLayout vReviewBtView;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.puzzle_game)
    CardView puzzleGame;
    @BindView(R.id.go_puzzle_game)
    ButtonView goPuzzleGame;
    @BindView(R.id.show_puzzle_game_num)
    TextView showPuzzleGameNum;
    /**
     * Parsed from the PARAMS_KEY argument in initLesson; it stays null if the argument is absent
     * or empty, and both the handler and initLessonView read it afterwards.
     */
    private Lesson lesson;
    /**
     * Argument key under which the caller must put the lesson serialized as JSON with Gson.
     */
    public static String PARAMS_KEY = "lesson";

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_LeaveMsg_Title);
        // The empty title set here replaces the resource title from the line above, so the bar
        // shows no title text.
        titleBar.setTitle("");


        // Close icon with 10 px padding on each side that pops this page off the back stack.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.close_outline) {
            @Override
            public void performAction(View view) {
                popToBack();
            }

            @Override
            public int leftPadding() {
                return 10;
            }

            @Override
            public int rightPadding() {
                return 10;
            }
        });
        return titleBar;
    }


    /**
     * 获取拼图游戏信息
     */
    private void getGamePuzzleMessage() {
        // One callback serves both requests below, so each successful reply may show the card and
        // rewrite the count again.
        IUpdateHttpService.Callback call = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    if ("1".equals(result.getString("is_success"))) {
                        JSONObject data = new JSONObject(result.get("data").toString());
                        JSONObject item = new JSONObject(data.get("item").toString());
                        int gameCurrency = Integer.valueOf(item.get("gameCurrency").toString());
                        // Every 30 units of currency count as one puzzle play; for example 75
                        // gives 75 / 30 = 2 in integer division, so the text shows 2, while 29
                        // leaves the card hidden as initPuzzleGame set it.
                        if (gameCurrency >= 30) {
                            int puzzleGameNum = (int) Math.floor(gameCurrency / 30);
                            puzzleGame.setVisibility(View.VISIBLE);
                            showPuzzleGameNum.setText(String.format(getString(R.string.puzzle_game_num_text),puzzleGameNum));
                        }
                    } else {
                        getActivity().runOnUiThread(() -> {

                        });
                    }
                } catch (Exception e) {
                    // A missing key or a non-numeric gameCurrency ends up here and leaves the card
                    // hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        // The same URL is requested twice: once as a GET with no parameters and no cache, and once
        // as a POST whose JSON body carries the current student's uid.
        String url = SettingUtils.getApiDomain() + Api.api_student_get_game_puzzle_message_url;
        MyGetRequest keepJson = MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(url))
                .params(new HashMap<>())
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(600L)
                .keepJson(true);

        XHttpUpdateHttpServiceImpl xHttpUpdateHttpService = new XHttpUpdateHttpServiceImpl();
        xHttpUpdateHttpService.asyncGet(keepJson, call, true);

        xHttpUpdateHttpService = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> params = new HashMap<>();
        params.put("studentUid", SettingUtils.getStudent().getUid());
        xHttpUpdateHttpService.asyncPost(url, new Gson().toJson(params), null, call, true);
    }

    /**
     * Static, so it outlives this fragment: it holds, as a string, the id of the last lesson
     * reviewed here, and initLesson compares against it to skip the automatic review dialog.
     */
    static String lastReviewLessonId = "";
    /**
     * Filled lazily by getSiteConfitgForStudent.
     */
    SiteConfig siteConfig = null;

    /**
     * Returns the cached config, or else looks it up by the student's site id; a null lookup
     * result is not cached, so the next call looks it up again.
     */
    private SiteConfig getSiteConfitgForStudent(){
        if (siteConfig != null) {
            return siteConfig;
        }

        int site_id = SettingUtils.getStudent().getSite_id();
        siteConfig = Master.INSTANCE.getSiteConfig(LoadConfigData.INSTANCE.getSiteConfigs(), site_id);
        return siteConfig;

    }

    /**
     * Returns early, leaving lesson null and the views unfilled, when the arguments, the JSON
     * string or the parsed object is missing.
     */
    private void initLesson() {
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        String data = arguments.getString(PARAMS_KEY);
        Gson gson = new Gson();
        if (TextUtils.isEmpty(data)) {
            return;
        }

        lesson = gson.fromJson(data, Lesson.class);
        if (lesson == null) {
            return;
        }

        initLessonView();

        // Opens the review dialog automatically unless this lesson id matches the one last
        // reviewed in this process.
        if (!TextUtils.equals(lastReviewLessonId,String.valueOf(lesson.getId()))){
            CustomDialog.showDialogForTeacherReview(lesson, this, handler);
        }
    }

    /**
     * Receives the review dialog's result; only the REVIEW_OK status, with a TeacherReview in
     * message.obj, changes anything.
     */
    private final Handler handler = new Handler(message -> {
        try {
            BaseBundle data = message.getData();
            String s = data.getString("status");
            if (CustomDialog.REVIEW_OK.equals(s)) {
                lastReviewLessonId = String.valueOf(lesson.getId());
                TeacherReview teacherReview = (TeacherReview) message.obj;
                // A non-null created time is what makes initLessonView switch from the review
                // button to the rating bar.
                teacherReview.setId(200);
                teacherReview.setCreated_time("now");
                lesson.setCan_post_review(0);
                lesson.setTeacher_review(teacherReview);
                initLessonView();
                // Drops the stored detail for this lesson, then tells event bus subscribers and
                // the main lesson list to reload, so other screens show the new review.
                Api.removeLessonDetail(lesson.getId());
                EventBusExtKt.updateLessonReview(EventBus.getDefault(), teacherReview);
                MainActivity.getInstance().reloadMainLesson(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false marks the message as not consumed by this callback.
        return false;
    });

    /**
     * 初始化本节课信息
     */
    private void initLessonView() {
        // All view filling sits inside one try, so a missing teacher or curriculum stops the
        // remaining steps and the exception is only printed.
        try {
            timeFromTo.setText(lesson.getStart_time());
            tvTeacherName.setText(lesson.getTeacher().getName());
            tvCurriculumName.setText(lesson.getCurriculum().getName());
            Drawable placeholder = ContextCompat.getDrawable(getContext(), R.drawable.placeholder_head);
            ImageLoader.get().loadImage(teacherImage, lesson.getTeacher().getImage(), placeholder, DiskCacheStrategyEnum.AUTOMATIC, null);
            // A review counts as posted only if it has a created time; otherwise the review button
            // stays visible and reopens the dialog with the same handler.
            if (lesson.getTeacher_review() != null && lesson.getTeacher_review().getCreated_time() != null) {
                ratingBar.setRating(lesson.getTeacher_review().getRating_num());
                ratingBar.setVisibility(View.VISIBLE);
                vReviewBtView.setVisibility(View.GONE);
            } else {
                vReviewBtView.setOnClickListener(v -> {
                    CustomDialog.showDialogForTeacherReview(lesson, this, handler);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化拼图游戏
     */
    private void initPuzzleGame() {
        // Hidden first; only a successful puzzle message reply with at least 30 currency makes it
        // visible again.
        puzzleGame.setVisibility(View.GONE);
        SiteConfig siteConfitgForStudent = getSiteConfitgForStudent();
        if (siteConfitgForStudent == null) {
            return;
        }
        // The game is offered only when the site flag is the string "1"; the card and its button
        // both pass the same puzzle URL to Utils.goWeb.
        if (siteConfitgForStudent.getGame().getCan_play_puzzle_game().equals("1")) {
            //显示拼图游戏
            getGamePuzzleMessage();
            String url = SettingUtils.getDomain() + "/m/game/puzzle/";
            puzzleGame.setOnClickListener(v -> {
                Utils.goWeb(getContext(), url);
            });
            goPuzzleGame.setOnClickListener(v -> {
                Utils.goWeb(getContext(), url);
            });
        }
    }

    @Override
    public void initViews() {
        // Lesson views are filled before the puzzle card is set up, though the puzzle setup does
        // not read the lesson.
        initLesson();

        initPuzzleGame();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_finish_common;
    }


}
