/*
 * A FrameLayout that runs a small drawing board with three areas: a header, a drawing surface in
 * the middle and a tool bar at the bottom. The header holds a commit button and either a countdown
 * or the name of a published user. Each drawing message from CCLitterBoardWareView is wrapped in a
 * BoardItem and queued in pendingList. A main-looper handler uploads the queue with
 * LitterBoardUploadRequest, and a submit waits until the queue is empty before it sends
 * WhiteboardSubmitRequest. Every request carries whiteBoardToken, so initWhiteBoard must succeed
 * before the open, reopen and publish modes can load or send anything.
 */
package com.bokecc.room.drag.view.drawboard.LitterBoard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.ComponentTokenRequest;
import com.bokecc.room.drag.common.network.LitterBoardSelfHistoryRequest;
import com.bokecc.room.drag.common.network.LitterBoardUploadRequest;
import com.bokecc.room.drag.common.network.WhiteboardSubmitRequest;
import com.bokecc.room.drag.common.network.WhiteboardUserInfosRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.view.drawboard.CCLitterBoardWareView;
import com.bokecc.room.drag.view.menu.DocMenuCallback;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class LitterBoardDrawView extends FrameLayout {

    private static final String TAG = "LitterBoardDrawView";

    /**
     * Set only when requestToken succeeds. Until then every upload, submit and history request is
     * built with null.
     */
    private String whiteBoardToken;

    /**
     * Called at most once: requestToken fires it on the first successful token and then clears it,
     * so later token requests notify nobody.
     */
    private InitSuccessListener initSuccessListener;

    private CCLitterBoardWareView wareView;

    private LitterBoardBottomToolsView bottomToolsView;
    private FrameLayout headerLayout;
    private FrameLayout whiteBoardLayout;
    private FrameLayout bottomLayout;
    /**
     * Confirm-submit container. The header commit button shows it. Cancel and close hide it, and
     * so do a successful submit and the open, reopen and publish calls.
     */
    private FrameLayout commitDialog;
    private View dialogCommitButton, dialogCancelButton, dialogCloseButton;

    private View commitButton, publicLayout, timeLayout,timeClockLayout;
    private TextView publicNameText;
    private TextView timeText;

    // 当前活动ID
    private String activityId;

    // 待发送
    private List<BoardItem> pendingList = new ArrayList<>();
    // 发送中
    private List<BoardItem> submittingList = new ArrayList<>();
    // 待发送完成后提交
    private boolean submitAfterSend;

    /**
     * Seconds left on the board timer. openWhiteBoard sets it and each MSG_COUNTDOWN tick
     * subtracts one.
     */
    private int countdown;

    private AlbumClickListener albumClickListener;

    private static final int MSG_SEND_PENDING = 4100;
    private static final int MSG_COUNTDOWN = MSG_SEND_PENDING + 1;
    /**
     * Bound to the main looper, so both message kinds, the flush of pendingList and the countdown
     * tick, run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A flush with an empty queue does nothing, so extra MSG_SEND_PENDING messages cost
            // nothing.
            if (msg.what == MSG_SEND_PENDING && pendingList.size() != 0) {
                // 发送白板操作
                final List<BoardItem> sending = new ArrayList<>(pendingList);
                // BoardItem keeps Object equality, so this drops only the very items already in
                // flight and none of them is uploaded twice.
                sending.removeAll(submittingList);
                // Every queued item already has a request running. The running request's callback
                // finishes the work, and it also re-checks submitAfterSend.
                if (sending.isEmpty()) {
                    return;
                }
                // Uploads a snapshot of the pending items not already being sent. Strokes added
                // while the request runs stay in pendingList and go out with the next send.
                submittingList.addAll(sending);
                new LitterBoardUploadRequest(activityId, sending, whiteBoardToken, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String info) {
                        // BoardItem does not override equals, so this removes exactly the
                        // snapshotted objects by identity. If the request fails, nothing is
                        // removed from pendingList and the same items are sent again on the next
                        // MSG_SEND_PENDING.
                        pendingList.removeAll(sending);
                        submittingList.removeAll(sending);
                        if (submitAfterSend) {
                            submitWhiteBoard();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Taking the items out of submittingList while they stay in pendingList is
                        // what makes them eligible for the next flush.
                        submittingList.removeAll(sending);
                        // A failed upload cancels a submit that was waiting, so the user must
                        // press commit again.
                        if (submitAfterSend) {
                            submitAfterSend = false;
                            Tools.showToast("提交失败");
                        }
                    }
                });
            } else if (msg.what == MSG_COUNTDOWN) {
                // The first tick runs at once when openWhiteBoard is called, so the starting value
                // never shows. With endTime 90 the first text is "01:29".
                countdown--;
                timeText.setText(formatTime(Long.valueOf(countdown)));
                // The colour is orange while more than 60 seconds remain and red from 60 down. For
                // example, 61 shows orange and 60 shows red.
                if(countdown>60)
                {
                    timeClockLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"),9));
                }
                else
                {
                    timeClockLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"),9));
                }
                // Each tick schedules only the next one, so removing MSG_COUNTDOWN stops the
                // chain. An endTime of 0 or less gives -1 on the first tick, which formatTime
                // shows as "00:00", and the board hides at once.
                if (countdown > 0) {
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    // On timeout the board is cleared and hidden without a submit. pendingList is
                    // left as it is.
                    wareView.clearAll(false);
                    setVisibility(GONE);
                }
            }
        }
    };

    /**
     * All three constructors build the same view tree through initLayout.
     */
    public LitterBoardDrawView(Context context) {
        super(context);
        initLayout(context);
    }

    public LitterBoardDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LitterBoardDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    /**
     * Releases the drawing surface as well whenever the child views are detached.
     */
    @Override
    public void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        if (wareView != null) {
            wareView.release();
        }
    }

    /**
     * Drops queued flushes and countdown ticks. Requests already sent still reach their callbacks.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Replacing the bottom content takes the default bottomToolsView out of the layout, but the
     * field still points at it and reset() is still called on it.
     */
    public void setBottom(View bottom) {
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottom);
    }

    public void setHeader(View header) {
        headerLayout.removeAllViews();
        headerLayout.addView(header);
    }

    public void setWhiteBoardArea(View whiteBoard) {
        whiteBoardLayout.removeAllViews();
        whiteBoardLayout.addView(whiteBoard);
    }

    /**
     * Runs after initLayout has looked up the four containers, because each step adds its views
     * into one of them.
     */
    private void initViews(Context context) {
        initWareView(context);
        initHeader(context);
        initBottomTools(context);
        initCommitDialog(context);
    }

    private void initCommitDialog(Context context) {
        // When a root is given, inflate attaches the layout to commitDialog and returns
        // commitDialog. The btn_commit lookup therefore finds the dialog's button and not the
        // header button of the same id.
        View rootView = inflate(context, R.layout.layout_white_board_commit_dialog, commitDialog);
        dialogCommitButton = rootView.findViewById(R.id.btn_commit);
        dialogCommitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit may be deferred until all queued strokes are uploaded.
                submitWhiteBoard();
            }
        });
        dialogCancelButton = rootView.findViewById(R.id.btn_cancel);
        dialogCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialog.setVisibility(GONE);
            }
        });
        dialogCloseButton = rootView.findViewById(R.id.close_btn);
        dialogCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialog.setVisibility(GONE);
            }
        });
    }

    private void initHeader(Context context) {
        // Inflated with no parent and then added to headerLayout by hand.
        View headView = View.inflate(context, R.layout.cc_white_board_head_view, null);
        commitButton = headView.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialog.setVisibility(VISIBLE);
            }
        });
        publicNameText = (TextView) headView.findViewById(R.id.tv_public_name);
        timeText = (TextView) headView.findViewById(R.id.tv_time);
        publicLayout = headView.findViewById(R.id.ll_public);
        timeLayout = headView.findViewById(R.id.ll_time);
        timeClockLayout = headView.findViewById(R.id.ll_time_clock);
        headerLayout.addView(headView);
    }

    private void initLayout(Context context) {
        // Inflates the container layout directly into this view, so the findViewById calls below
        // search its children.
        inflate(context, R.layout.cc_view_litter_board, this);
        headerLayout = (FrameLayout) findViewById(R.id.header);
        whiteBoardLayout = (FrameLayout) findViewById(R.id.white_board);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom);
        commitDialog = (FrameLayout) findViewById(R.id.commit_dialog);
        initViews(context);
    }

    private void initWareView(Context context) {
        // The surface starts touchable and drawable with the same default colour that
        // resetPaintTools restores.
        wareView = new CCLitterBoardWareView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wareView.setLayoutParams(params);
        wareView.setTouchEnabled(true);
        wareView.setAllowDraw(true);
        whiteBoardLayout.addView(wareView);
        wareView.setColor("#FFC107");
        wareView.setSendMessageListener(new CCLitterBoardWareView.MessageListener() {
            @Override
            public void onMessage(String message, CCCoursewareInfo courseware) {
                // Removing any unprocessed flush before posting a new one means a burst of strokes
                // leads to fewer redundant flushes.
                handler.removeMessages(MSG_SEND_PENDING);
                BoardItem boardItem = new BoardItem(message, courseware);
                pendingList.add(boardItem);
                handler.sendEmptyMessage(MSG_SEND_PENDING);
            }
        });
    }

    private void initBottomTools(Context context) {
        bottomToolsView = new LitterBoardBottomToolsView(context);
        bottomLayout.addView(bottomToolsView);
        // The DocMenuCallback methods are mapped onto board settings: onAlpha sets the stroke
        // width, onSize selects a tool, onMode sets the text size and onDocName sets the colour.
        bottomToolsView.setListeners(new DocMenuCallback() {
                                   @Override
                                   public void onAlpha(final float Alpha) {
                                       wareView.setStrokeWidth(Alpha);
                                   }

                                   @Override
                                   public void onSize(int size) {
                                       // Tool code 3 deletes the selection and code 9 asks the
                                       // album listener to act. In both cases the code still
                                       // becomes the current paint tool.
                                       if (size == 3) {
                                           wareView.deleteSelected();
                                       } else if (size == 9) {
                                           if (albumClickListener != null) {
                                               albumClickListener.onAlbumClick();
                                           }
                                       }
                                       wareView.setCurrentPaintTool(size);
                                   }

                                   @Override
                                   public void onMode(int mode) {
                                       wareView.setTextSize(mode);
                                   }

                                   @Override
                                   public void onDocName(String docName) {
                                       wareView.setColor(docName);
                                   }

                                   // Ignored here. onShow and onHide below only log.
                                   @Override
                                   public void onAuth(boolean auth) {
                                   }

                                   @Override
                                   public void onShow() {
                                       Tools.log(TAG, "openResourceLib");
                                   }

                                   @Override
                                   public void onHide() {
                                       Tools.log(TAG, "openImageToCoursewareView");
                                   }
                               }, new LitterBoardBottomToolsView.ToolSelectListener() {
                                   @Override
                                   public void onToolSelected(int tool) {
                                       // Same tool handling as onSize, for selections made through
                                       // the tool bar's own listener.
                                       if (tool == 3) {
                                           wareView.deleteSelected();
                                       } else if (tool == 9) {
                                           if (albumClickListener != null) {
                                               albumClickListener.onAlbumClick();
                                           }
                                       }
                                       wareView.setCurrentPaintTool(tool);
                                   }
                               }
        );
    }

    private void requestToken(String accountId, String roomId) {
        new ComponentTokenRequest(accountId, roomId, new CCRequestCallback() {
            @Override
            public void onFailure(int i, String errorMsg) {
                Tools.loge(TAG, "requestWhiteBoardToken errorMsg = " + errorMsg);
                RoomUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                // The response is taken as the token string, and the success listener is then
                // consumed.
                whiteBoardToken = (String) response;
                Tools.log(TAG, "requestWhiteBoardToken Success!");
                if (initSuccessListener != null) {
                    initSuccessListener.onInitSuccess();
                    initSuccessListener = null;
                }
            }
        });
    }

    private void submitWhiteBoard() {
        // Requests run in parallel, so while strokes are pending the submit waits: each successful
        // upload calls this again, and the submit goes out once pendingList is empty.
        handler.sendEmptyMessage(MSG_SEND_PENDING);
        submitAfterSend = pendingList.size() != 0;
        if (submitAfterSend) {
            return;
        }
        new WhiteboardSubmitRequest(activityId, whiteBoardToken, new CCRequestCallback() {
            @Override
            public void onFailure(int i, String s) {
                // On failure the board stays open, the countdown keeps running and the user can
                // retry.
                Tools.showToast("提交失败");
            }

            @Override
            public void onSuccess(Object response) {
                // On success the board is cleared and hidden and the dialog is closed.
                wareView.clearAll(false);
                setVisibility(GONE);
                // After a successful submit, this stops the countdown. A queued flush still runs.
                handler.removeMessages(MSG_COUNTDOWN);
                commitDialog.setVisibility(GONE);
            }
        });
    }

    /**
     * An empty or null userId loads the caller's own history. Otherwise it loads that user's
     * history for display.
     */
    private void loadHistory(String activityId, String userId) {
        if (TextUtils.isEmpty(userId)) {
            // 获取自己的历史课件数据
            new LitterBoardSelfHistoryRequest(activityId, whiteBoardToken, new VisibilityCallback() {
                @Override
                public void onVisibilityResult(final boolean isEmptyActivityId) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty activity result hides the board; anything else shows it.
                            if (isEmptyActivityId) {
                                setVisibility(GONE);
                            } else {
                                setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> response) {
                    wareView.setHistory(response);
                }

                @Override
                public void onFailure(int i, String s) {
                    Tools.log(TAG, "getHistory/CCLitterBoardDrawSelfHistoryRequest? 获取小白板历史数据失败");
                    Tools.showToast("获取小白板历史数据失败");
                }
            });
        } else {
            // 获取他人的历史课件数据
            new WhiteboardUserInfosRequest(activityId, userId, whiteBoardToken, new CCRequestCallback<List<CCCoursewareInfo>>() {
                @Override
                public void onSuccess(List<CCCoursewareInfo> response) {
                    // Another user's history replaces what is drawn. The own-history branch does
                    // not clear, because its callers have already cleared through resetPaintTools.
                    wareView.clearAll(false);
                    wareView.setHistory(response);
                }

                @Override
                public void onFailure(int i, String s) {
                    Tools.log(TAG, "getHistory/CCLitterBoardDrawSelfHistoryRequest? 获取小白板历史数据失败" + userId);
                    Tools.showToast("获取小白板历史数据失败");
                }
            });
        }
    }

    /**
     * Restores drawing and touch, which publishUserWhiteBoard turns off, clears the surface and
     * resets colour, tool 1 and text size 10.
     */
    private void resetPaintTools() {
        if (wareView != null) {
            wareView.setAllowDraw(true);
            wareView.setTouchEnabled(true);
            wareView.clearAll(false);
            wareView.setColor("#FFC107");
            wareView.setCurrentPaintTool(1);
            wareView.setTextSize(10);
        }
    }

    /**
     * 重新打开白板
     */
    public void reopenWhiteBoard(String activityId) {
        Tools.log(TAG, "reopenLitterWhiteBoard/activityId & " + activityId);
        commitDialog.setVisibility(GONE);
        this.activityId = activityId;
        // Hidden at first. The own-history visibility callback decides whether the board appears.
        // No new countdown is started, and the timer row is hidden.
        setVisibility(GONE);
        timeLayout.setVisibility(GONE);
        commitButton.setVisibility(VISIBLE);
        publicLayout.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        resetPaintTools();
        bottomToolsView.reset();
        loadHistory(this.activityId, null);
    }

    /**
     * 初始化小白板的接口调用
     */
    public void initWhiteBoard(String accountId, String roomId) {
        Tools.log(TAG, "initWhiteBoard/accountId = " + accountId + "& roomId = " + roomId);
        // Must run before the other entry points, because they need the token this obtains.
        requestToken(accountId, roomId);
    }

    /**
     * 收起白板
     */
    public void collectionWhiteBoard(String activityId) {
        // The activityId argument is only logged. This clears both queues, hides the board and
        // removes every handler message, including the countdown, but leaves the paint tools as
        // they are.
        Tools.log(TAG, "collectionWhiteBoard/activityId & " + activityId);
        if (wareView != null) {
            wareView.clearAll(false);
        }
        pendingList.clear();
        submittingList.clear();
        setVisibility(GONE);
        handler.removeCallbacksAndMessages(null);
    }

    public void applyRemoteDraw(String message, int first, int second) {
        // Hands the message and both ints straight to the drawing surface.
        wareView.addImage(message, first, second);
    }

    /**
     * 开启白板
     */
    public void openWhiteBoard(String activityId, int endTime) {
        Tools.log(TAG, "openLitterWhiteBoard/activityId & " + activityId);
        resetPaintTools();
        bottomToolsView.reset();
        commitDialog.setVisibility(GONE);
        // endTime is taken as a number of seconds, since formatTime splits it by 3600 and 60.
        // Visibility is not set here but left to the history callback.
        countdown = endTime;
        this.activityId = activityId;
        timeLayout.setVisibility(VISIBLE);
        commitButton.setVisibility(VISIBLE);
        publicLayout.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        // Any earlier countdown is removed first, so only one tick chain runs.
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_COUNTDOWN);
        loadHistory(this.activityId, null);
    }

    /**
     * 公布指定用户的白板
     */
    public void publishUserWhiteBoard(String activityId, String userId, String userName) {
        Tools.log(TAG, "publishUserWhiteBoard/activityId = " + activityId + "& userName = " + userName);
        // Shows the chosen user's board read-only: no timer, no commit button, no tools, and
        // drawing and touch turned off. The board is made visible at once, before the history
        // arrives.
        wareView.clearAll(false);
        commitDialog.setVisibility(GONE);
        this.activityId = activityId;
        setVisibility(VISIBLE);
        // An empty userId here falls into the own-history branch of loadHistory.
        loadHistory(activityId, userId);
        timeLayout.setVisibility(GONE);
        commitButton.setVisibility(GONE);
        publicLayout.setVisibility(VISIBLE);
        publicNameText.setText(userName);
        wareView.setAllowDraw(false);
        wareView.setTouchEnabled(false);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 小白板主动关闭
     */
    public void closeWhiteBoard(String activityId) {
        // The activityId argument is only logged, and the stored activityId is kept.
        Tools.log(TAG, "closeWhiteBoard/activityId & " + activityId);
        wareView.clearAll(false);
        setVisibility(GONE);
        // Unsent strokes are dropped. The countdown is stopped too.
        handler.removeMessages(MSG_COUNTDOWN);
        pendingList.clear();
        submittingList.clear();
        resetPaintTools();
        bottomToolsView.reset();
    }

    /**
     * 重置并释放白板
     */
    public void clearBoard() {
        // Resets the tools before releasing the surface, and then empties both queues.
        resetPaintTools();
        if (bottomToolsView != null) {
            bottomToolsView.reset();
        }
        if (wareView != null) {
            wareView.release();
        }
        if (submittingList != null) {
            submittingList.clear();
        }
        if (pendingList != null) {
            pendingList.clear();
        }
    }

    /**
     * 获取当前活动ID
     *
     * @return activityId
     */
    public String getActivityId() {
        // The id from the last open, reopen or publish call. Collect, close and clear leave it
        // unchanged.
        return activityId;
    }

    /**
     * 设置小白板DrawView的初始化成功监听
     */
    public void setLitterBoardDrawViewInitSuccessListener(InitSuccessListener initSuccessListener) {
        // The listener is dropped after it fires once on a successful token request.
        this.initSuccessListener = initSuccessListener;
    }

    public void setOnClickAlbumListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    /**
     * A result of true hides the board, and false shows it.
     */
    public interface VisibilityCallback {
        /**
         * 是否需要隐藏 LitterBoardDrawView
         */
        void onVisibilityResult(boolean isEmptyActivityId);
    }

    public interface AlbumClickListener {
        void onAlbumClick();
    }

    public interface InitSuccessListener {
        /**
         * 初始化成功
         */
        void onInitSuccess();
    }

    /**
     * Pairs one drawing message with its courseware for upload. Equality is by identity, which the
     * queue bookkeeping relies on.
     */
    public static class BoardItem {

        private String content;
        private CCCoursewareInfo courseware;

        public BoardItem(String content, CCCoursewareInfo courseware) {
            this.content = content;
            this.courseware = courseware;
        }

        public CCCoursewareInfo getCourseware() {
            return courseware;
        }

        public String getContent() {
            return content;
        }
    }

    private String formatTime(Long mss) {
        // Null or negative input shows "00:00".
        if (mss == null || mss < 0) {
            return "00:00";
        }
        // The hour field appears only when the value is at least 3600. For example, 3725 gives
        // "01:02:05" and 89 gives "01:29".
        long hours = mss / 3600;
        long minutes = (mss % 3600) / 60;
        long seconds = mss % 60;

        String timeStr = "";
        if (hours > 0) {
            // Only values under 10 get a zero added, so 36000 shows "10:00:00".
            timeStr += hours < 10 ? "0" + hours : hours;
            timeStr += ":";
        }

        timeStr += minutes < 10 ? "0" + minutes : minutes;
        timeStr += ":";
        timeStr += seconds < 10 ? "0" + seconds : seconds;

        return timeStr;
    }

}
