/*
 * Shows a quick-answer round in three stages. A number counts down, then a clickable button jumps
 * to a random spot every second, and finally a success or failure panel appears. One main-thread
 * Handler drives the stages through four message codes: COUNT_DOWN, SHOW_RUSH, MOVE_RUSH and HIDE.
 * Each public entry point works by queueing or cancelling those messages: startRush begins the
 * countdown, stopRush skips straight to the button, and showRusher cancels everything and shows
 * who won. A tap sends a request whose reply picks the result panel, and the count, round id and
 * winner id are shared fields that these calls overwrite in turn.
 */
package com.bokecc.room.drag.view.interact;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRushAnswerRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONObject;

public class CCRushAnswerView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "CCRushAnswerView";
    public static final int DEFAULT_COUNT = 10;
    public static final int MSG_COUNT_DOWN = 1;
    public static final int MSG_SHOW_RUSH = 2;
    public static final int MSG_MOVE_RUSH = 3;
    public static final int MSG_HIDE = 4;
    private View countLayout;
    private View resultLayout;
    private View rushLayout;
    private Handler handler;
    /**
     * Seconds left in the countdown; startRush sets it and each MSG_COUNT_DOWN lowers it by one.
     */
    private int count = 10;
    private Random random = new Random();
    private String rushId;
    private String rusherId;
    private TextView countText;
    private TextView rushNameText;
    private View successView;
    private View failedView;
    private View rushIcon;
    private View rushTextView;
    /**
     * Start value of the countdown, used to refill count when the countdown ends or when a winner
     * is shown.
     */
    private int initialCount = 0;
    private View failedTipView;

    /**
     * Minimum left and top margin in pixels for the moving button; randomizeRushPosition also
     * subtracts it from each random value before clamping.
     */
    public static final int EDGE_MARGIN = Tools.dipToPixel(100);


    public CCRushAnswerView(Context context) {
        super(context);
        initViews(context);
    }

    public CCRushAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCRushAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_rush_answer_view, this);
        countLayout = findViewById(R.id.cc_rush_answer_count_layout);
        rushLayout = findViewById(R.id.cc_rush_answer_layout);
        resultLayout = findViewById(R.id.cc_rush_answer_result_layout);

        rushNameText = (TextView) findViewById(R.id.rush_name);
        rushIcon = findViewById(R.id.iv_rush);
        rushTextView = findViewById(R.id.tv_rush);
        failedTipView = findViewById(R.id.rush_failed_tip);

        successView = findViewById(R.id.rush_success);
        failedView = findViewById(R.id.rush_failed);
        // The handler already runs on the main looper, yet each message is re-posted through
        // runOnUiThread, so the Context given to the constructor must be an Activity or the cast
        // throws.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With times 3, startRush shows 3 and the first tick arrives at once,
                        // showing 2; 1 and 0 follow a second apart, and the tick after 0 resets
                        // count and queues MSG_SHOW_RUSH, so the button appears about three
                        // seconds after the start.
                        if (msg.what == MSG_COUNT_DOWN) {
                            if (count > 0) {
                                count--;
                                countText.setText(String.valueOf(count));
                                sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                            } else {
                                removeMessages(MSG_COUNT_DOWN);
                                count = initialCount;
                                sendEmptyMessage(MSG_SHOW_RUSH);
                            }
                        } else if (msg.what == MSG_SHOW_RUSH) {
                            removeMessages(MSG_SHOW_RUSH);
                            countLayout.setVisibility(View.GONE);
                            rushLayout.setVisibility(View.VISIBLE);
                            sendEmptyMessage(MSG_MOVE_RUSH);
                        } else if (msg.what == MSG_MOVE_RUSH) {
                            // Removing pending moves first means a second MSG_SHOW_RUSH does not
                            // start a second move loop alongside the first.
                            removeMessages(MSG_MOVE_RUSH);
                            //随机生成坐标
                            randomizeRushPosition();
                            //1秒钟后更新坐标
                            sendEmptyMessageDelayed(MSG_MOVE_RUSH, 1000);
                            // Every move tick queues another MSG_HIDE 25 seconds ahead without
                            // removing earlier ones, so the one queued at the first move hides the
                            // layouts 25 seconds later unless showRusher clears the queue first.
                            sendEmptyMessageDelayed(MSG_HIDE, 25 * 1000);
                        } else if (msg.what == MSG_HIDE) {
                                // Hides the button and the result panel but leaves the countdown
                                // layout as it is.
                                rushLayout.setVisibility(View.GONE);
                                resultLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        // The whole layout and both of its child views take clicks, and onClick accepts any of the
        // three ids.
        rushLayout.setOnClickListener(this);
        rushIcon.setOnClickListener(this);
        rushTextView.setOnClickListener(this);

        countText = (TextView) findViewById(R.id.tv_count);
    }

    /**
     * A times value of 0 skips the visible countdown: the first tick finds count not above 0 and
     * goes straight to the button.
     */
    public void startRush(String id, int times) {
        this.rushId = id;
        this.initialCount = times;
        this.count = times;
        countLayout.setVisibility(View.VISIBLE);
        rushLayout.setVisibility(View.GONE);
        countText.setText(String.valueOf(this.count));
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }


    private void randomizeRushPosition() {
        // The longer screen side is treated as width and the shorter as height, whatever the
        // orientation.
        int screenWidth = Math.max(Tools.getScreenHeight(), Tools.getScreenWidth());
        int screenHeight = Math.min(Tools.getScreenHeight(), Tools.getScreenWidth());
        // With EDGE_MARGIN of 300 px and a 1920 x 1080 screen, y is drawn from -300..779 and x
        // from -300..1619, then raised to at least 300, so the top-left corner stays 300 px from
        // the top and left and at least 301 px from the bottom and right.
        int random_y = random.nextInt(screenHeight) - EDGE_MARGIN;
        int random_x = random.nextInt(screenWidth) - EDGE_MARGIN;
        if (random_y < EDGE_MARGIN) {
            random_y = EDGE_MARGIN;
        }
        if (random_x < EDGE_MARGIN) {
            random_x = EDGE_MARGIN;
        }
        // The cast requires rushLayout's parent to be a FrameLayout, whose params carry leftMargin
        // and topMargin.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) rushLayout.getLayoutParams();
        layoutParams.leftMargin = random_x;
        layoutParams.topMargin = random_y;
        rushLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every queued stage message so no tick touches the views after this view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_rush ||
                v.getId() == R.id.tv_rush ||
                v.getId() == R.id.cc_rush_answer_layout) {
            // Each tap sends a request with the round id, room id and live id; a failure reply is
            // ignored and the button keeps moving.
            new CCRushAnswerRequest(this.rushId, CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(), new CCRequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // Stops only the move loop; an already queued MSG_HIDE still fires later.
                        handler.removeMessages(MSG_MOVE_RUSH);//移除定位消息
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // A reply whose data equals 1 counts as success; a missing or other value
                        // gives the failure panel, and a reply that is not JSON is only logged.
                        int data = jsonObject.optInt("data");
                        showRushResult(data == 1, false);
                    } catch (Exception e) {
                        Tools.log(TAG, Arrays.toString(e.getStackTrace()));
                    }

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }


    /**
     * Cancels the countdown and shows the button at once.
     */
    public void stopRush(String rushId) {
        this.rushId = rushId;
        handler.removeMessages(MSG_COUNT_DOWN);
        handler.sendEmptyMessage(MSG_SHOW_RUSH);
    }

    public void showRusher(String rushId, String userId) {
        this.rushId = rushId;
        this.rusherId = userId;
        // Clears every queued message, including the move loop and any MSG_HIDE from the button
        // stage, before the result is shown.
        handler.removeCallbacksAndMessages(null);
        countLayout.setVisibility(View.GONE);
        rushLayout.setVisibility(View.GONE);
        count = initialCount;
        ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList(); //保存的用户列表
        // If the user list is null, no result panel is set up, but the MSG_HIDE below still hides
        // the layouts after three seconds.
        if (userList != null) {
            if (!TextUtils.isEmpty(userId)) {
                for (CCUser user : userList) {
                    if (user.getUserId().equals(this.rusherId)) {
                        rushNameText.setText(String.format(getContext().getString(R.string.cc_rush_answer_people), user.getUserName()));
                    }
                    //如果抢答者是自己就显示成功
                    if (this.rusherId.equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        showRushResult(true, false);
                        Tools.showToast(getContext().getString(R.string.cc_rush_answer_success_tip));
                    } else {//显示其他的抢答者信息
                        showRushResult(false, false);
                    }
                    break;
                }//无人抢答
            } else {
                // An empty userId means nobody answered: isEmpty true hides the failed tip while
                // the failure panel is shown.
                rushNameText.setText(R.string.cc_rush_answer_no_rusher);
                showRushResult(false, true);
            }
        }
        //3秒钟后消失
        handler.sendEmptyMessageDelayed(MSG_HIDE, 3 * 1000);
    }

    /**
     * Switches to the result panel; isEmpty matters only when isSuccess is false.
     */
    public void showRushResult(boolean isSuccess, boolean isEmpty) {
        countLayout.setVisibility(View.GONE);
        rushLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        //抢答成功
        if (isSuccess) {
            successView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
            //抢答失败
        } else {
            if (isEmpty) {
                failedTipView.setVisibility(View.GONE);
            } else {
                failedTipView.setVisibility(View.VISIBLE);
            }
            failedView.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
            // On failure the winner's name is looked up again by rusherId and written to
            // rushNameText, so the text follows the last showRusher call.
            ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
            for (CCUser user : userList) {
                if (user.getUserId().equals(this.rusherId)) {
                    rushNameText.setText(String.format(getContext().getString(R.string.cc_rush_answer_people), user.getUserName()));
                }
            }
        }
    }
}
