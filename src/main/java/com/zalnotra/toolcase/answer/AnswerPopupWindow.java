/*
 * Singleton controller for the answer (quiz) popup shown over an Android activity. initPopupWindow
 * inflates one layout holding a publish view and a statistics view. Those two views share
 * answerList. The popup is placed top-start on a root view, and the position is remembered in
 * lastOffsetX/lastOffsetY. setStartData and setEndData pick which view is visible from the user's
 * role and the incoming JSON. Minimizing hides the popup but keeps its objects, while dismiss
 * drops them so the next show re-inflates. setActivity must be called before initPopupWindow or
 * showPopupWindow, because inflation, sizing and resources all read mActivity.
 */
package com.zalnotra.toolcase.answer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.Constant;
import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.interfaces.ShowingPopupWindowInterface;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.toolcase.toolsmenu.SmallToolsEnum;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerPopupWindow implements View.OnClickListener, View.OnTouchListener, AnswerStatisticsView.StatisticsListener, MovePopupwindowTouchListener.onMoveListener {

    private Activity mActivity;
    private PopupWindow popupWindow;
    PublishAnswerView publishAnswerView;
    AnswerStatisticsView answerStatisticsView;
    private ImageView close, ivMinimize;
    public View contentView;
    /**
     * The same list object is handed to both child views in initPopupWindow and again to the
     * publish view in setStartData, so each sees the other's changes.
     */
    private List<AnswerBean> answerList = new ArrayList<AnswerBean>();
    private int answerCount = 0;
    private TextView answer_title, tv_judgment, tv_selected, answer_student_title;
    private LinearLayout llyt_type;
    private View mRootView;
    /**
     * Last drag offsets reported through onMove. Zero on both axes means no drag has been
     * recorded, and setVisibility then skips replaying them.
     */
    private int offsetX, offsetY;
    private MovePopupwindowTouchListener movePopupwindowTouchListener;
    /**
     * Coordinates last passed to movePopupWindow. setVisibility(VISIBLE) replays them when either
     * one is nonzero.
     */
    private double moveX, movieY;
    private String quesID;
    /**
     * Set by showPopupWindow and cleared by dismiss. setVisibility(VISIBLE) re-shows only while
     * this is true, so restoring from minimize cannot bring back a dismissed popup.
     */
    private boolean isShow = false;
    private boolean isHaiping;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AnswerPopupWindow instance;
    private ShowingPopupWindowInterface showingPopupWindowInterface;
    /**
     * Correct options from the start data. Students get only their count (for the publish view);
     * other roles pass the array to the statistics view.
     */
    JSONArray rightOptions;
    /**
     * True for a true/false (JudgeQuestion) question, false for a choice question. It is mirrored
     * into the static flags of both child views.
     */
    private boolean isSelectedType = false;
    /**
     * Integer.MIN_VALUE is a sentinel meaning no position has been applied yet, so
     * calculatePopupPosition computes a default instead of reusing the last one.
     */
    private int lastOffsetX = Integer.MIN_VALUE;
    private int lastOffsetY = Integer.MIN_VALUE;

    /**
     * Throws if an instance already exists. getInstance calls this only while instance is null.
     */
    private AnswerPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Moves the popup if it is already showing; the -1 width and height tell PopupWindow.update to
     * keep the current size. Otherwise it shows the popup at the root view with top-start gravity.
     * Records the offsets so later calculations reuse them. Does nothing without a popup or root
     * view.
     */
    private void applyPopupWindowPosition(int xOffset, int yOffset) {
        if (popupWindow == null || mRootView == null || mRootView.getRootView() == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.update(xOffset, yOffset, -1, -1);
        } else {
            popupWindow.showAtLocation(mRootView.getRootView(), Gravity.TOP | Gravity.START, xOffset, yOffset);
        }
        lastOffsetX = xOffset;
        lastOffsetY = yOffset;
    }

    /**
     * Returns {x, y}. X is reused from the last applied position if there is one. Y is reused
     * unless forceDefaultY is set; repositionPopupWindow forces it, showPopupWindow does not. On
     * the first call with no popup, content or root view, it returns {0, 0}.
     */
    private int[] calculatePopupPosition(View anchorView, boolean forceDefaultY) {
        int xOffset;
        if (lastOffsetX == Integer.MIN_VALUE) {
            if (popupWindow == null || popupWindow.getContentView() == null || anchorView.getRootView() == null) {
                return new int[]{0, 0};
            }
            // The content width comes from contentView.measure(0, 0) in initPopupWindow. With
            // rootWidth 1920 and contentWidth 600, x = (1920 - 600) / 2 - 600 = 60, which is one
            // content width left of centre.
            int rootWidth = anchorView.getRootView().getWidth();
            int contentWidth = popupWindow.getContentView().getMeasuredWidth();
            xOffset = (rootWidth - contentWidth) / 2 - contentWidth;
        } else {
            xOffset = lastOffsetX;
        }

        int yOffset;
        if (!forceDefaultY && lastOffsetY != Integer.MIN_VALUE) {
            yOffset = lastOffsetY;
        } else if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            if (ToolCaseMgr.getInstance() != null && ToolCaseMgr.getInstance().rel_wb_container != null) {
                yOffset = ToolCaseMgr.getInstance().rel_wb_container.getTop() + Constant.toolBarHeight;
            } else {
                yOffset = Constant.toolBarHeight;
            }
        } else {
            yOffset = ToolCaseMgr.getInstance().rel_wb_container.getTop() + Constant.toolBarHeight;
        }
        return new int[]{xOffset, yOffset};
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static AnswerPopupWindow getInstance() {
        if (instance == null) {
            synchronized (AnswerPopupWindow.class) {
                if (instance == null) {
                    instance = new AnswerPopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * StatisticsListener callback; no action is taken here.
     */
    @Override
    public void endAnswerCallBack() {

    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Stores the question type and sets up the header. Students, spectators and auditors see a
     * fixed title naming the type, with the type picker hidden. Other roles see the picker. The
     * active tab is then drawn at 16sp in the darker colour and the other at 14sp in the faded
     * colour.
     */
    private void selectedType(boolean isJudgeQuestion) {
        isSelectedType = isJudgeQuestion;
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            answer_title.setVisibility(View.VISIBLE);
            llyt_type.setVisibility(View.GONE);
            if (isSelectedType) {
                answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
            } else {
                answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
            }
        } else {
            answer_title.setVisibility(View.GONE);
            llyt_type.setVisibility(View.VISIBLE);
        }
        if (isJudgeQuestion) {
            tv_judgment.setTextColor(mActivity.getResources().getColor(R.color.color_99232325));
            tv_judgment.setTextSize(16);
            tv_selected.setTextColor(mActivity.getResources().getColor(R.color.color_232325_p30));
            tv_selected.setTextSize(14);
        } else {
            tv_selected.setTextColor(mActivity.getResources().getColor(R.color.color_99232325));
            tv_selected.setTextSize(16);
            tv_judgment.setTextColor(mActivity.getResources().getColor(R.color.color_232325_p30));
            tv_judgment.setTextSize(14);
        }
    }

    /**
     * Resets both child views and returns to the publish view. dismiss calls this before closing
     * the popup.
     */
    public void clear() {
        publishAnswerView.clear();
        answerStatisticsView.clear();

        publishAnswerView.setVisibility(View.VISIBLE);
        answerStatisticsView.setVisibility(View.GONE);
    }

    /**
     * 关闭答题器菜单
     */
    public void closeAnswerPopup() {
        // The local popup closes first, whatever the class state. Room messages are touched only
        // after class has begun.
        dismiss();

        if (!RoomSession.isClassBegin)
            return;

        // Only the teacher deletes the room's "Question_<serial>" message and its "PublishResult"
        // message, addressed through getToExauditor.
        if (TKUserUtil.mySelf_isTeacher()) {
            String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
            /**
             * 删除过程数据
             */
            TKRoomManager.getInstance().delMsg("Question", "Question_" + serial, RoomPubMsgToIdUtil.getInstance().getToExauditor(), new HashMap<String, Object>());
            /**
             * 删除结果
             */
            TKRoomManager.getInstance().delMsg("PublishResult", "PublishResult", RoomPubMsgToIdUtil.getInstance().getToExauditor(), "");
        }
    }

    /**
     * Besides closing the window, this drops the popup, content view and touch listener. The next
     * showPopupWindow therefore sees contentView as null and re-inflates. The static type flags
     * and the minimize-bar entry are also reset.
     */
    public void dismiss() {
        isShow = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            clear();
            popupWindow.dismiss();
        }
        PublishAnswerView.isSelectedType = false;
        AnswerStatisticsView.isSelectedType = false;

        movePopupwindowTouchListener = null;
        contentView = null;
        popupWindow = null;
        MinimizeToolsPopupWindow.getInstance().removeMinimizeTool(
                ToolsMinimizeType.answer);

    }

    /**
     * Builds the popup first if needed, so a restore can work after dismiss. Minimizing goes
     * through setVisibility(GONE), which closes the window but keeps its objects, and then
     * registers the tool with the minimize bar. Restoring relies on setVisibility(VISIBLE), which
     * shows nothing unless isShow is true and mRootView is set.
     */
    public void doMinimizeEvent(boolean minimize) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        if (minimize) {
            setVisibility(View.GONE);
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(
                    mActivity,
                    ToolsMinimizeType.answer,
                    null,
                    true
            );
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取 所选的选项
     *
     * @return
     */
    public Map<String, Integer> getMyOption() {
        if (publishAnswerView != null) {
            return publishAnswerView.getActions();
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Inflates the content and wires the child views, click listeners and drag handling onto a
     * PopupWindow, reusing an existing popup object if there is one. It does not show the window;
     * showPopupWindow does that.
     */
    public void initPopupWindow() {

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.tk_layout_tools_answer_pad, null);

        publishAnswerView = (PublishAnswerView) contentView.findViewById(R.id.publish_answer_view);
        answerStatisticsView = (AnswerStatisticsView) contentView.findViewById(R.id.answer_statistics_view);
        answer_title = (TextView) contentView.findViewById(R.id.answer_title);
        answer_student_title = (TextView) contentView.findViewById(R.id.answer_student_title);
        llyt_type = (LinearLayout) contentView.findViewById(R.id.llyt_type);
        tv_selected = (TextView) contentView.findViewById(R.id.tv_selected);
        tv_judgment = (TextView) contentView.findViewById(R.id.tv_judgment);
        tv_selected.setOnClickListener(this);
        tv_judgment.setOnClickListener(this);
        publishAnswerView.setAnswerList(answerList);
        answerStatisticsView.setAnswerList(answerList);

        close = (ImageView) contentView.findViewById(R.id.tools_img_close);
        close.setOnClickListener(this);
        ivMinimize = contentView.findViewById(R.id.tk_iv_minimize);
        // The minimize button stays in its layout state for patrol/parent users. For everyone else
        // it is shown, but its click is ignored during playback.
        if (!TKUserUtil.mySelf_isPatrolAndParent()) {
            ivMinimize.setVisibility(View.VISIBLE);
            ivMinimize.setOnClickListener(v -> {
                if (!TKUserUtil.mySelf_isPlayback()) {
                    doMinimizeEvent(true);
                }
            });
        }
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isParent() ||
                TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            answer_title.setVisibility(View.VISIBLE);
        } else {
            // Roles other than student, parent, spectator and auditor start on the choice type
            // with 4 options ready to publish.
            answer_title.setVisibility(View.GONE);
            llyt_type.setVisibility(View.VISIBLE);
            selectedType(false);
            if (publishAnswerView != null) {
                publishAnswerView.initData(false, 4,isSelectedType);
                publishAnswerView.refreshView();
            }

        }

        // measure(0, 0) gives the measured width and height that calculatePopupPosition and the
        // offset arithmetic in setVisibility read before layout.
        contentView.measure(0, 0);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        }
        // Widens the popup as options are added, only while the activity is alive and the popup is
        // showing. Up to 4 options the width is 519/1024 of the screen. Each extra option adds
        // 300/1024/4 of the screen, using integer division. On a 1024px screen, 6 options give 519
        // + 75 * 2 = 669px.
        publishAnswerView.setPoPuPWindowUpdate(new PublishAnswerView.PoPuPWindowUpdate() {
            @Override
            public void update(int size) {
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    if (size <= 4) {
                        popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, WindowManager.LayoutParams.WRAP_CONTENT);
                    } else {
                        popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024 + ScreenScale.getScreenWidth(mActivity) * 300 / 1024 / 4 * (size - 4), WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        });
        popupWindow.setContentView(contentView);
        // A background drawable is set (here transparent) before touch and focus settings are
        // applied.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // On Android Q and later, setTouchModal(false) lets touches outside the popup reach the
        // window behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setTouchModal(false);
        }
        // In playback the popup never takes focus; setFocus can change this later.
        if (TKUserUtil.mySelf_isPlayback()){
            popupWindow.setFocusable(false);
        }else {
            popupWindow.setFocusable(true);
        }
        contentView.setTag(1);
        // Created once per popup lifetime. dismiss nulls it, so a rebuilt popup gets a listener
        // bound to the new PopupWindow. onMove feeds drag offsets back into offsetX/offsetY.
        if (movePopupwindowTouchListener == null) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, mActivity);
            movePopupwindowTouchListener.setOnMoveListener(this);
            movePopupwindowTouchListener.setType(1);
        }

        contentView.setOnTouchListener(movePopupwindowTouchListener);

        // Runs on every close, including the one from setVisibility(GONE) during minimize, and
        // resets the answer tool in the tools menu.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToolsPopupWindow.getInstance().setSmallToolReset(SmallToolsEnum.answer);
            }
        });
    }

    /**
     * False when the popup has not been built or was dropped by dismiss.
     */
    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Stores the anchor and coordinates so setVisibility(VISIBLE) can replay the move after a
     * re-show.
     */
    public void movePopupWindow(View view, double x, double y, boolean haiPing) {
        mRootView = view;
        this.moveX = x;
        this.movieY = y;
        this.isHaiping = haiPing;
        PopupWindowTools.movePopupWindow(popupWindow, view, x, y, haiPing);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored during playback, so the close button and type tabs are inert there.
        if (TKUserUtil.mySelf_isPlayback()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tools_img_close) {
            closeAnswerPopup();
        } else if (id == R.id.tv_selected) {
            //多选    单选
            selectedType(false);
            if (publishAnswerView != null) {
                publishAnswerView.initData(false, 4, isSelectedType);
                // A choice question starts with 4 options. The grid shows at most 5 columns, fewer
                // when answerList is shorter.
                publishAnswerView.gridView.setNumColumns(Math.min(answerList.size(), 5));
                publishAnswerView.refreshView();
                publishAnswerView.setDefaultDesc();
            }
        } else if (id == R.id.tv_judgment) {
            //判断    投票
            selectedType(true);
            if (publishAnswerView != null) {
                // A true/false question uses 2 options in a 4-column grid that takes the remaining
                // row width through weight 1.
                publishAnswerView.initData(false, 2, isSelectedType);
                publishAnswerView.gridView.setNumColumns(4);
                publishAnswerView.gridView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                publishAnswerView.refreshView();
                publishAnswerView.setDefaultDesc();
            }
        }
    }

    /**
     * 有学生进入
     *
     * @param user
     * @param inOut true为进入
     */
    public void onUserJoin(RoomUser user, boolean inOut) {
        if (answerStatisticsView != null)
            answerStatisticsView.updateNoAnswerList(user, inOut);
    }

    //公布答案之后的操作
    public void publishResultOperation(boolean isCorrect) {
        if (answerStatisticsView != null) {
            answerStatisticsView.publishResultOperation(isCorrect);
        }

    }

    /**
     * Puts a showing popup back at the default vertical position while keeping its last x. For
     * students, spectators and auditors it first refreshes the drag bounds to the screen size.
     */
    public void repositionPopupWindow() {
        if (popupWindow == null || mRootView == null || !popupWindow.isShowing()) {
            return;
        }
        if ((TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors())) {
            int width = mActivity.getWindow().getDecorView().getWidth();
            int height = mActivity.getWindow().getDecorView().getHeight();
            DisplayMetrics dpMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dpMetrics);
            int w_screen = dpMetrics.widthPixels;
            int h_screen = dpMetrics.heightPixels;
            // Takes the larger of the decor size and the real display size. In landscape the
            // height is raised to the width: 2400x1080 becomes 2400x2400.
            int widthPixels = Math.max(width, w_screen);
            int heightPixels = Math.max(height, h_screen);
            if (widthPixels > heightPixels) {
                heightPixels = Math.max(heightPixels, widthPixels);
            }
            movePopupwindowTouchListener.setViewWithScreenSize(widthPixels, heightPixels);
        }
        // Posted so the position is computed after pending layout. The popup and root are checked
        // again because dismiss may run before the post executes.
        mRootView.post(() -> {
            if (popupWindow == null || mRootView == null) {
                return;
            }
            int[] location = calculatePopupPosition(mRootView, true);
            applyPopupWindowPosition(location[0], location[1]);
        });
    }

    /**
     * JSON or cast errors from the statistics view propagate to the caller; setEndData catches
     * both.
     */
    public void setEndAnswerUi(JSONObject data, boolean correctAnswer) throws ClassCastException, JSONException {
        answerStatisticsView.answerEnd(data, correctAnswer);
        publishAnswerView.setVisibility(View.GONE);
        answerStatisticsView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the end-of-question state. A showing popup is first narrowed back to the base width,
     * even when data is null. The question id goes to both views. With showResult and a result
     * array, the publish options are rebuilt to the array's length. Then the statistics view is
     * shown.
     */
    public void setEndData(JSONObject data, boolean showResult) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        JSONObject object = data;
        if (object == null) {
            return;
        }
        try {
            JSONObject state = object.optJSONObject("state");
            JSONArray arr = state.optJSONArray("result");
            String quesID = object.getString("quesID"); //题目ID
            this.quesID = quesID;

            // Returns only after quesID has been stored on this object, so the id survives even
            // when the views are not built.
            if (publishAnswerView == null || answerStatisticsView == null) {
                return;
            }
            answerStatisticsView.setQuestionId(quesID);
            publishAnswerView.setQuestionId(this.quesID);

            if (state.has("questionType")) {
                if (showResult) {
                    if (arr != null) {
                        publishAnswerView.initData(true, arr.length(), isSelectedType);
                    }
                }
                String questionType = state.getString("questionType"); // 题目类别
                // With a questionType in the state, it sets the static flags of both views and the
                // title; the isSelectedType field is left unchanged. Without one, the branch below
                // reuses the current isSelectedType.
                PublishAnswerView.isSelectedType = questionType.equals("JudgeQuestion");
                AnswerStatisticsView.isSelectedType = questionType.equals("JudgeQuestion");
                if (questionType.equals("JudgeQuestion")) {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                } else {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                }

            } else {
                if (showResult) {
                    if (arr != null) {
                        publishAnswerView.initData(true, arr.length(), isSelectedType);
                    }
                }
                PublishAnswerView.isSelectedType = isSelectedType;
                AnswerStatisticsView.isSelectedType = isSelectedType;
                if (isSelectedType) {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                } else {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                }
            }
            setEndAnswerUi(object, showResult);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the popup to exist; it is null before initPopupWindow and after dismiss.
     */
    public void setFocus(boolean boo) {
        if (boo) {
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setFocusable(false);
        }

    }

    public void setLastMyAnswer(StringBuffer sb) {
        answerStatisticsView.setLastAnswer(sb);
    }

    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow playBackSeekPopupWindow) {
        answerStatisticsView.setPlayBackSeekPopupWindow(playBackSeekPopupWindow);
    }

    /**
     * Null data returns early. The count goes only to a built statistics view, and JSON errors are
     * logged.
     */
    public void setQuestionCount(JSONObject data) {
        try {
            JSONObject object = data;
            if (object == null) {
                return;
            }
            if (answerStatisticsView != null) {
                answerStatisticsView.setQuestionCount(object, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a started question. quesID, options, state.questionType and rightOptions are
     * required. questionDesc defaults to an empty string. Students, spectators and auditors get
     * the publish view to answer in; other roles get the statistics view with counts, correct
     * options and a timer.
     */
    public void setStartData(JSONObject data, long starttime, boolean initData) {
        JSONObject object = data;
        if (object == null || answerStatisticsView == null || publishAnswerView == null) {
            return;
        }
        try {
            String quesID = object.getString("quesID"); //题目ID
            this.quesID = quesID;

            answerStatisticsView.setQuestionId(quesID);
            publishAnswerView.setQuestionId(quesID);

            JSONArray options = object.getJSONArray("options");
            JSONObject state = object.optJSONObject("state");
            String questionType = state.getString("questionType"); // 题目类别
            String quesDesc = "";
            if (state.has("questionDesc")) {
                quesDesc = state.getString("questionDesc"); // 文字描述
            }
            rightOptions = object.getJSONArray("rightOptions"); // 正确答案
            // The answering side clears and hides the statistics view and shows the publish view.
            // That view receives the option count, the number of correct options and the shared
            // answer list, and its answering starts with initData.
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                isSelectedType = questionType.equals("JudgeQuestion");
                publishAnswerView.setquestionDescState(quesDesc);
                selectedType(isSelectedType);
                if (options.length() > 0) {
                    if (publishAnswerView != null) {
                        publishAnswerView.initData(true, options.length(), isSelectedType);
                    }
                }
                answerStatisticsView.setVisibility(View.GONE);
                answerStatisticsView.clear();
                publishAnswerView.setRightAnswerSize(rightOptions.length());
                publishAnswerView.setVisibility(View.VISIBLE);
                publishAnswerView.setAnswerList(answerList);
                publishAnswerView.studentStartAnswer(initData);
            } else {
                // The non-answering side resizes only when the popup is both showing and attached,
                // then shows a fixed title instead of the type picker.
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow != null && popupWindow.isAttachedInDecor()) {
                        popupWindow.update(ScreenScale.getScreenWidth(mActivity) * 519 / 1024, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                answer_title.setVisibility(View.VISIBLE);
                llyt_type.setVisibility(View.GONE);
                isSelectedType = questionType.equals("JudgeQuestion");
                PublishAnswerView.isSelectedType = isSelectedType;
                AnswerStatisticsView.isSelectedType = isSelectedType;
                if (isSelectedType) {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_true_or_false));
                } else {
                    answer_title.setText(mActivity.getResources().getString(R.string.tk_choice));
                }

                publishAnswerView.setVisibility(View.GONE);
                answerStatisticsView.setVisibility(View.VISIBLE);
                answerStatisticsView.setAnswerCount(options.length());
                answerStatisticsView.setRightOptions(rightOptions);
                answerStatisticsView.answerCount();
                answerStatisticsView.initAnswerNumber();
                answerStatisticsView.getNoAnswerList();
                answerStatisticsView.setUserNumber();
                if (!(TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator())) {
                    answerStatisticsView.startTime(starttime);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if parsing above failed. With initData it asks the statistics view for
        // per-option details or only the counts, depending on isRequestDetail.
        if (initData) {
            if (answerStatisticsView.isRequestDetail()) {
                answerStatisticsView.getDetailsData(object.optJSONArray("options"));
            } else {
                answerStatisticsView.getCount();
            }
        }
    }

    public void setStuCommit(JSONObject data) {
        answerStatisticsView.setStuCommit(data);
    }

    /**
     * GONE closes the window, which fires the dismiss listener, but keeps the popup object for a
     * later restore. VISIBLE re-shows only when a root view is known and isShow is true. update()
     * runs in every case where the popup exists.
     */
    public void setVisibility(int visibility) {
        if (popupWindow != null) {
            if (visibility == View.GONE) {
                popupWindow.dismiss();
            } else if (visibility == View.VISIBLE) {

                if (mRootView != null && isShow) {
                    showPopupWindow(mRootView);
                    if ((moveX != 0 || movieY != 0)) {
                        // Stored positions are shifted by half the free screen space before
                        // replay. With a 1920 screen, 600 content and x 800, the replayed x is 800
                        // - 660 = 140.
                        movePopupWindow(mRootView, moveX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2,
                                movieY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2, isHaiping);
                    }
                    if ((offsetX != 0 || offsetY != 0)) {
                        PopupWindowTools.movePopupWindow(popupWindow,  offsetX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2,
                                offsetY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2);
                    }
                }
            }
            popupWindow.update();
        }

    }

    /**
     * Marks the popup as wanted and inflates it if needed. It does nothing more (just a log) when
     * it is already showing or minimized. Non-teachers lose the close button. Students, spectators
     * and auditors anchor to the activity's decor view; others anchor to v.
     */
    public void showPopupWindow(View v) {
        isShow = true;
        if (contentView == null) {
            initPopupWindow();
        }
        if (!popupWindow.isShowing() && !MinimizeToolsPopupWindow.getInstance().isMinimize(ToolsMinimizeType.answer)) {
            if (!TKUserUtil.mySelf_isTeacher()) {
                close.setVisibility(View.GONE);
            }
            if (showingPopupWindowInterface != null) {
                showingPopupWindowInterface.popupWindowShowing(1);
            }

            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                this.mRootView = this.mActivity.getWindow().getDecorView();
            } else {
                this.mRootView = v;
            }
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                int width = mActivity.getWindow().getDecorView().getWidth();
                int height = mActivity.getWindow().getDecorView().getHeight();
                DisplayMetrics dpMetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dpMetrics);
                int w_screen = dpMetrics.widthPixels;
                int h_screen = dpMetrics.heightPixels;
                int widthPixels = Math.max(width, w_screen);
                int heightPixels = Math.max(height, h_screen);
                if (widthPixels > heightPixels) {
                    heightPixels = Math.max(heightPixels, widthPixels);
                }
                movePopupwindowTouchListener.setViewWithScreenSize(widthPixels, heightPixels);
            } else {
                View view = v.getRootView();
                movePopupwindowTouchListener.setView(view);
            }
            // Same layout test as the hide branch below. Because setVisibility(GONE) there runs
            // before the posted placement, this flag stops the posted code from showing the popup
            // again. isShow stays true, so a later VISIBLE can still show it.
            final boolean hideOnShow = RoomInfo.getInstance().getRoomType() == 0
                    ? LayoutPopupWindow.getInstance().layoutState == 3
                    : (RoomInfo.getInstance().getRoomType() != 4 && RoomInfo.getInstance().getRoomType() != 7
                    && (LayoutPopupWindow.getInstance().layoutState == 2 || LayoutPopupWindow.getInstance().layoutState == 3));
            if (mRootView.getRootView() != null && mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed() && mActivity.getWindow() != null) {
                // Logs offsets shifted by half the free screen space, or 0 when no drag has been
                // recorded on that axis.
                TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI  showAtLocation   X:" +
                        (offsetX == 0 ? 0 : (offsetX - (ScreenScale.getScreenWidth(mActivity) - popupWindow.getContentView().getMeasuredWidth()) / 2))
                        + "    ---Y:" + (offsetY == 0 ? 0 : (offsetY - (ScreenScale.getScreenHeight(mActivity) - popupWindow.getContentView().getMeasuredHeight()) / 2)));
                // Positioning is posted so it runs after layout. The first show reuses the saved
                // y. 300ms later, answering roles get their drag bounds refreshed from the screen
                // size once more.
                mRootView.post(() -> {
                    if (popupWindow == null || mRootView == null || hideOnShow) {
                        return;
                    }
                    int[] location = calculatePopupPosition(mRootView, false);
                    applyPopupWindowPosition(location[0], location[1]);
                    mRootView.postDelayed(() -> {
                        if (popupWindow != null && popupWindow.isShowing()
                                && (TKUserUtil.mySelf_isStudent()
                                || TKUserUtil.mySelf_isSpectator()
                                || TKUserUtil.mySelf_isAuditors())) {
                            int width = mActivity.getWindow().getDecorView().getWidth();
                            int height = mActivity.getWindow().getDecorView().getHeight();
                            DisplayMetrics dpMetrics = new DisplayMetrics();
                            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dpMetrics);
                            int w_screen = dpMetrics.widthPixels;
                            int h_screen = dpMetrics.heightPixels;
                            int widthPixels = Math.max(width, w_screen);
                            int heightPixels = Math.max(height, h_screen);
                            if (widthPixels > heightPixels) {
                                heightPixels = Math.max(heightPixels, widthPixels);
                            }
                            movePopupwindowTouchListener.setViewWithScreenSize(widthPixels, heightPixels);
                        }
                    }, 300);
                });
            }
            // Room type 0 hides the popup in layout state 3. Other room types, except 4 and 7,
            // hide it in layout states 2 and 3.
            if (RoomInfo.getInstance().getRoomType() == 0) {
                if (LayoutPopupWindow.getInstance().layoutState == 3) {
                    TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE1");
                    instance.setVisibility(View.GONE);
                }
            } else if (RoomInfo.getInstance().getRoomType() != 4 && RoomInfo.getInstance().getRoomType() != 7) {
                if (LayoutPopupWindow.getInstance().layoutState == 2 || LayoutPopupWindow.getInstance().layoutState == 3) {
                    TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE2");
                    instance.setVisibility(View.GONE);
                }
            }
        } else {
            TKLog.uploadLog("[EDU_FLOW]TOOLS_DATIQI GONE");
        }
    }

    /**
     * 切换大小班时调用
     */
    public void upDateBigRoom() {
        if (answerStatisticsView != null) {
            answerStatisticsView.upDateBigRoom();
        }
    }

    /**
     * Only clears the static reference, so the next getInstance builds a fresh object. This
     * object's popup and fields are left as they are.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Must be set before inflating or showing, since layout inflation, screen sizes and resources
     * all read it.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Drag callback; stores the offsets for setVisibility to replay after a restore.
     */
    @Override
    public void onMove(int xOffset, int yOffset) {
        offsetX = xOffset;
        offsetY = yOffset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch event it receives.
        return true;
    }

    public void setShowingPopupWindowInterface(ShowingPopupWindowInterface showingPopupWindowInterface) {
        this.showingPopupWindowInterface = showingPopupWindowInterface;
    }
}
