/*
 * Drives a room's menu toolbar: a hand-up button with countdowns, a settings panel of four toggle
 * switches, a room status panel with a running class timer, and stop, exit, refresh and lianmai
 * buttons. The constructor finds and wires every view, and bindCallback supplies the RoomControl
 * that most actions forward to and most switch values are read from. Two Handlers share state: the
 * hand-up countdown uses handUpCountdown and handUpPending, and the class timer uses timerRunning
 * and classStartTime. reset returns everything to its idle look, and release cancels pending work
 * and drops the listener and callback.
 */
package com.bokecc.room.drag.view.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RaiseHandRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.view.widget.CCClickControlSwitch;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.concurrent.TimeUnit;

public class RoomMenuToolPresenter implements View.OnClickListener {
    private static final String TAG = "RoomMenuToolPresenter";
    private int roomType;
    private boolean inClass;
    private boolean exitState;//是否是退出模式
    private boolean teacherMode;
    private boolean settingEnabled = true;
    private MenuListener listener;
    private boolean isFrontCamera = true;

    private boolean handUpPending = false;//举手状态，true进入倒计时
    private int handUpCountdown = 0;
    /**
     * The limit is shared by both countdowns and is used to reload handUpCountdown; handleHandUp
     * writes the matching starting text "20" literally.
     */
    private final int MAX_HAND_UP_SECONDS = 20;
    private final long TICK_INTERVAL_MS = 1000;
    private final int MSG_COUNTDOWN = 1;
    private final int MSG_RESET = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so all
     * countdown UI updates run there. Two message kinds arrive: MSG_COUNTDOWN from
     * startHandUpCountdown, and MSG_RESET sent by countdownRunnable after it decrements the
     * counter.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Shows the counter, then decrements it and reschedules while it is still >= 0.
            // Starting from 20, the ticks show 20, 19 … 1; on the next tick "0" is written and the
            // counter drops to -1, and in that same pass the text is cleared and the idle
            // background restored. The button therefore goes blank about 20 seconds after the
            // first tick.
            if (message.what == MSG_COUNTDOWN) {
                // 按钮上显示倒计时，计数结束后恢复按钮
                handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handup_bg : R.mipmap.menu_handup_bg);
                handUpButton.setText(String.valueOf(handUpCountdown));
                handUpCountdown--;
                if (handUpCountdown >= 0) {
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, TICK_INTERVAL_MS);
                } else {
                    handUpButton.setText("");
                    handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
                }
                return;
            }

            // Reached only for MSG_RESET. countdownRunnable has already decremented, so after
            // handleHandUp starts at 20 the first text shown is 19. When the counter falls below
            // 1, it is reloaded to 20, the pending flag is cleared, and the runnable is not
            // reposted, which ends the loop.
            if (handUpPending) {
                // 举手倒计时中，计数到0时恢复按钮
                handUpButton.setText(handUpCountdown + "");
                if (handUpCountdown < 1) {
                    handUpCountdown = MAX_HAND_UP_SECONDS;
                    handUpPending = false;
                    countdownHandler.removeCallbacks(countdownRunnable);
                    handUpButton.setText("");
                    handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
                } else {
                    countdownHandler.postDelayed(countdownRunnable, 1000);
                }
            } else {
                // 未在倒计时中，计数到0时重新发送举手请求
                if (handUpCountdown < 1) {
                    // With no countdown pending, this branch reposts the runnable every time, and
                    // each time the counter runs out it resends the hand-up request, so the loop
                    // keeps going until reset or release removes the runnable.
                    handUpCountdown = MAX_HAND_UP_SECONDS;
                    sendHandUpRequest(false);
                }
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
            // Only the MSG_RESET path reaches this call, because the MSG_COUNTDOWN branch returns
            // early.
            super.handleMessage(message);
        }
    };
    /**
     * Decrements before it sends the message, so the handler always sees a value one lower than
     * the previous tick.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            handUpCountdown--;
            countdownHandler.sendEmptyMessage(MSG_RESET);
        }
    };
    /**
     * Holds the most recent request so release can cancel it; the request's own callbacks set it
     * back to null when it finishes.
     */
    private RaiseHandRequest handUpRequest = null;

    /**
     * Field initialisers declared further down, such as timerHandler and timerRunnable, run before
     * this body, so they already exist here. userListImage is looked up only in left mode and
     * stays null otherwise, which is why later code checks it.
     */
    public RoomMenuToolPresenter(Context context, View rootView, boolean isLeftMode, MenuListener listener) {
        this.context = context;
        this.listener = listener;
        this.isLeftMode = isLeftMode;

        handUpButton = rootView.findViewById(R.id.menu_handup_iv);
        refreshView = rootView.findViewById(R.id.refresh);
        refreshView.setOnClickListener(this);
        closeImage = rootView.findViewById(R.id.menu_close_iv);
        closeImage.setOnClickListener(this);
        // ACTION_DOWN reaches handleHandUp only while the room is live, but ACTION_UP always does;
        // when the room is not live, the up event is the one that shows the "not started" toast.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CCAtlasClient.getInstance().isRoomLive()) {
                        handleHandUp(true);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleHandUp(false);
                }
                // Consuming every event means a click listener on this button never fires until
                // bindCallback removes this touch listener in teacher mode.
                return true;
            }
        });
        settingImage = rootView.findViewById(R.id.menu_setting_iv);
        settingImage.setOnClickListener(this);
        menuImage = rootView.findViewById(R.id.menu_iv);
        menuImage.setOnClickListener(this);
        menuImage.setImageResource(isLeftMode ? R.drawable.left_menu_selector : R.drawable.menu_info_selector);
        settingImage.setImageResource(isLeftMode ? R.drawable.left_menu_setting_selector : R.drawable.menu_setting_selector);
        if (isLeftMode) {
            userListImage = rootView.findViewById(R.id.menu_user_list_iv);
            userListImage.setOnClickListener(this);
        }
        settingLayout = rootView.findViewById(R.id.menu_setting_ll);
        statusLayout = rootView.findViewById(R.id.menu_status_ll);
        cameraSwitch = rootView.findViewById(R.id.menu_switch_camera);
        // Each switch gets its own two-label track drawable, and every listener below calls
        // setFirstSelected with the new checked state so the label stays in step with the switch.
        cameraTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        cameraSwitch.setTrackDrawable(cameraTrack);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tools.log(TAG, "menu_switch_camera onCheckedChanged :" + isChecked + ", buttonView.isPressed()=" + buttonView.isPressed());
                // setChecked calls from code, such as setCameraChecked or the settings refresh,
                // also trigger this listener; the isPressed check makes only a finger press reach
                // callback.setCameraEnabled and change the layout.
                if (!buttonView.isPressed()){
                    return;
                }
                Tools.log(TAG, "menu_switch_camera  isPressed  onCheckedChanged  :" + isChecked);
                cameraTrack.setFirstSelected(isChecked);
                if (callback != null) {
                    callback.setCameraEnabled(isChecked);
                }
                // Turning the camera off hides both the orientation and mirror rows. Turning it on
                // always shows the orientation row, but shows the mirror row only when
                // isFrontCamera is set.
                if (!isChecked) {
                    orientationLayout.setVisibility(View.GONE);
                    mirrorLayout.setVisibility(View.GONE);
                } else {
                    orientationLayout.setVisibility(View.VISIBLE);
                    if (isFrontCamera) {
                        mirrorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        orientationLayout = rootView.findViewById(R.id.menu_switch_orientation_ll);
        orientationSwitch = rootView.findViewById(R.id.menu_switch_orientation);
        orientationTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_back), Tools.getString(R.string.cc_saas_font));
        orientationSwitch.setTrackDrawable(orientationTrack);
        cameraLayout = rootView.findViewById(R.id.menu_switch_camera_ll);
        micEnableLayout = rootView.findViewById(R.id.menu_switch_mic_enable_ll);
        // Unlike the camera switch, this listener has no isPressed check, so setChecked from
        // enableAllSwitches also updates isFrontCamera, shows or hides the mirror row, and calls
        // callback.setInspect.
        orientationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orientationTrack.setFirstSelected(isChecked);
                isFrontCamera = isChecked;
                Tools.log(TAG, "menu_switch_orientation  camera isFrontCamera :" + isFrontCamera);
                mirrorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (callback != null) {
                    callback.setInspect(isFrontCamera);
                }
            }
        });
        mirrorLayout = rootView.findViewById(R.id.menu_switch_mirror_ll);
        mirrorSwitch = rootView.findViewById(R.id.menu_switch_mirror);
        mirrorTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        mirrorSwitch.setTrackDrawable(mirrorTrack);
        // Forwards the new state to callback.setMicEnabled. There is no isPressed check, so
        // programmatic setChecked calls reach the callback too.
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mirrorTrack.setFirstSelected(isChecked);
                if (callback != null) {
                    callback.setMicEnabled(isChecked);
                }
            }
        });
        micSwitch = rootView.findViewById(R.id.menu_switch_mic);
        micTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        micSwitch.setTrackDrawable(micTrack);
        // Forwards the new state to callback.setStatusBar; programmatic changes reach the callback
        // as well.
        micSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                micTrack.setFirstSelected(isChecked);
                if (callback != null) {
                    callback.setStatusBar(isChecked);
                }
            }
        });
        cameraSwitch.setCanTouch(true);
        orientationSwitch.setCanTouch(true);
        mirrorSwitch.setCanTouch(true);
        micSwitch.setCanTouch(true);
        exitButton = rootView.findViewById(R.id.menu_exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.stopLive();
                }
            }
        });
        classNameView = rootView.findViewById(R.id.menu_status_classname);
        classIdView = rootView.findViewById(R.id.menu_status_classid);
        classIdCopyImage = rootView.findViewById(R.id.menu_status_classid_copy);
        classIdCopyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is not null-checked here, so this click works only after bindCallback;
                // copying the id also closes the status panel.
                Tools.copyToClipboard(callback.getRoomId());
                hideStatus();
            }
        });
        classTimeView = rootView.findViewById(R.id.menu_status_class_time);
        delayView = rootView.findViewById(R.id.menu_status_delay);
        lossView = rootView.findViewById(R.id.menu_status_loss);
        networkView = rootView.findViewById(R.id.menu_status_network);
        stopLiveButton = rootView.findViewById(R.id.cc_stop_live);
        stopLiveButton.setOnClickListener(this);
        // 部分布局中没有连麦按钮
        lianmaiButton = rootView.findViewById(R.id.menu_lianmai_iv);
        if (lianmaiButton != null) {
            lianmaiButton.setOnClickListener(this);
        }
    }


    /**
     * The no-argument Handler uses the constructing thread's Looper, so the class timer ticks run
     * on that thread.
     */
    private Handler timerHandler = new Handler();
    private boolean timerRunning = false;
    /**
     * Reschedules itself every second only while timerRunning is true; stopTimer clears the flag
     * and removes the pending post, which breaks the chain.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (timerRunning) {
                updateClassTimeText();
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * A value of 0 or less means no start time, so updateClassTimeText shows the "no class" or "no
     * meeting" text.
     */
    private long classStartTime;
    private boolean isLianmaiOn;

    private Context context;
    private RoomControl callback;

    private View refreshView;
    private ImageView closeImage;
    private Button handUpButton;
    private ImageView settingImage;
    private ImageView menuImage;
    private ImageView userListImage;
    private LinearLayout settingLayout;
    private LinearLayout statusLayout;
    private CCClickControlSwitch cameraSwitch;
    private TwoLabelDrawable cameraTrack;
    private LinearLayout orientationLayout;
    private CCClickControlSwitch orientationSwitch;
    private TwoLabelDrawable orientationTrack;
    private LinearLayout cameraLayout;
    private LinearLayout micEnableLayout;
    private LinearLayout mirrorLayout;
    private CCClickControlSwitch mirrorSwitch;
    private TwoLabelDrawable mirrorTrack;
    private CCClickControlSwitch micSwitch;
    private TwoLabelDrawable micTrack;
    private Button exitButton;
    private TextView classNameView;
    private TextView classIdView;
    private ImageView classIdCopyImage;
    private TextView classTimeView;
    private TextView delayView;
    private TextView lossView;
    private TextView networkView;
    private Button stopLiveButton;
    private Button lianmaiButton;

    private boolean isLeftMode;//是否是直播间左侧工具栏

    public RoomControl getCallback() {
        return callback;
    }

    /**
     * Dispatches by view id. Any exception thrown in a branch is printed and passed to
     * Tools.handleException instead of propagating out of the click.
     */
    @Override
    public void onClick(View v) {
        try {
            int i = v.getId();
            if (i == R.id.menu_setting_iv) {
                // In exit mode the settings icon, which setExitState has replaced with an exit
                // icon, stops the live session instead of opening the panel.
                if (exitState) {
                    if (callback != null) {
                        callback.stopLive();
                    }
                } else {
                    if (!settingEnabled) {
                        // 设置不可用时不响应
                        return;
                    }
                    // Before the panel opens or closes, the switches are loaded from the callback:
                    // camera from isMicEnabled, mirror from isRecording, and mic from isLive.
                    // setChecked notifies a listener only when the state actually changes, so the
                    // mirror and mic listeners may call back into the callback here, while the
                    // camera listener ignores the change because it was not pressed.
                    if (callback != null) {
                        boolean isMicOn = callback.isMicEnabled();
                        cameraSwitch.setChecked(isMicOn);
                        cameraTrack.setFirstSelected(isMicOn);

                        if (!isMicOn) {
                            orientationLayout.setVisibility(View.GONE);
                            mirrorLayout.setVisibility(View.GONE);
                        } else {
                            orientationLayout.setVisibility(View.VISIBLE);
                            mirrorLayout.setVisibility(isFrontCamera ? View.VISIBLE : View.GONE);
                        }

                        boolean isRecording = callback.isRecording();
                        mirrorSwitch.setChecked(isRecording);
                        mirrorTrack.setFirstSelected(isRecording);
                        boolean isLiveOn = callback.isLive();
                        micSwitch.setChecked(isLiveOn);
                        micTrack.setFirstSelected(isLiveOn);
                    }
                    // Toggles the panel. Opening it notifies the listener and closes the status
                    // panel and the user-list selection so only one panel shows at a time; closing
                    // it does not call onMenuClosed.
                    if (settingLayout.getVisibility() == View.GONE) {
                        settingImage.setSelected(true);
                        settingLayout.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onMenuOpened();
                        }
                        hideStatus();
                        resetUserList();
                    } else {
                        settingImage.setSelected(false);
                        settingLayout.setVisibility(View.GONE);
                    }
                }
            } else if (i == R.id.menu_iv) {
                showStatus();
            } else if (i == R.id.cc_stop_live) {
                if (callback != null) {
                    callback.clearSession();
                }
            } else if (i == R.id.menu_close_iv) {
                callback.stopLive();
            } else if (i == R.id.menu_lianmai_iv) {
                // Passes the flag last stored by setLianmaiOn unchanged; this presenter does not
                // flip it, so the new state must come back through setLianmaiOn.
                callback.setAudioEnabled(isLianmaiOn);
            } else if (i == R.id.refresh) {
                callback.startLive();
            } else if (i == R.id.menu_user_list_iv) {
                // The user-list icon is selected only when callback.isCameraEnabled returns true,
                // and only then are the other two panels closed.
                if (callback.isCameraEnabled()) {
                    userListImage.setSelected(true);
                    hideSettingPanel();
                    hideStatus();
                } else {
                    userListImage.setSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.handleException(e);
        }
    }

    public void hideMicEnable() {
        micEnableLayout.setVisibility(View.GONE);
    }

    public void hideCameraLayout() {
        cameraLayout.setVisibility(View.GONE);
    }

    /**
     * Clears both countdown message kinds and any pending runnable post so no later tick can
     * redraw the button, then blanks the timer by zeroing the start time and turns every switch
     * on.
     */
    public void reset() {
        // Both countdowns are stopped here and the hand-up pending flag is cleared.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        countdownHandler.removeMessages(MSG_RESET);
        countdownHandler.removeCallbacks(countdownRunnable);
        handUpPending = false;
        handUpButton.setText("");
        handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handp_selector : R.mipmap.menu_handup);
        stopTimer();
        classStartTime = 0;
        updateClassTimeText();
        enableAllSwitches();
    }

    /**
     * The runnables are set to null and both handlers drop all their callbacks and messages (a
     * null token matches everything), so no queued tick runs after this. listener and callback are
     * also nulled, so calls after release that use callback without a null check will throw.
     */
    public void release() {
        if (handUpRequest != null) {
            handUpRequest.cancleRequest();
        }
        countdownRunnable = null;
        timerRunnable = null;
        countdownHandler.removeCallbacksAndMessages(null);
        listener = null;
        callback = null;
        timerHandler.removeCallbacksAndMessages(null);
        handUpRequest = null;
    }

    /**
     * Camera and mic go through their setters. The orientation and mirror switches are set
     * directly, so their listeners fire if the state changes and can call setInspect and
     * setMicEnabled on the callback.
     */
    public void enableAllSwitches() {
        setMicChecked(true);
        setCameraChecked(true);
        orientationSwitch.setChecked(true);
        orientationTrack.setFirstSelected(true);
        mirrorSwitch.setChecked(true);
        mirrorTrack.setFirstSelected(true);
    }

    public void hideSettings() {
        settingImage.setSelected(false);
        settingLayout.setVisibility(View.GONE);
    }

    /**
     * Takes callback.getCurrentTime as the class start time and starts the timer; if the timer is
     * already running, this only redraws the text.
     */
    public void refreshClassTime() {
        classStartTime = callback.getCurrentTime();
        startTimer();
    }

    // ---------------------------------------------------------
    // 计时
    private void startTimer() {
        // A start time of 0 or less, or a timer that is already running, leads only to a one-off
        // redraw, so repeated calls never queue a second chain of ticks.
        if (timerRunning || classStartTime <= 0) {
            // 计时已经开启或尚未开始，只刷新显示
            updateClassTimeText();
            return;
        }
        timerRunning = true;
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        // In left mode this returns at once, so the timer keeps ticking after the status panel is
        // hidden there.
        if (isLeftMode || !timerRunning) {
            return;
        }
        timerRunning = false;
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Clears any earlier MSG_COUNTDOWN chain so ticks don't double up. The message is only queued,
     * so when this runs on the handler's thread the reload to 20 that follows is in place before
     * the first tick reads it.
     */
    public void startHandUpCountdown() {
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        handUpCountdown = MAX_HAND_UP_SECONDS;
    }

    /**
     * Reads the allowed video and audio from CCAtlasClient's current user setting and changes a
     * switch only when it differs. Neither setter calls back into RoomControl.
     */
    public void syncUserSetting() {
        UserSetting userSetting = CCAtlasClient.getInstance().getInteractBean().getUserSetting();
        if (cameraSwitch.isChecked() != userSetting.isAllowVideo()) {
            setCameraChecked(userSetting.isAllowVideo());
        }
        if (micSwitch.isChecked() != userSetting.isAllowAudio()) {
            setMicChecked(userSetting.isAllowAudio());
        }
    }

    /**
     * Splits the elapsed milliseconds into fields. For example, 3,725,000 ms gives hour 1, minute
     * 62 and second 3725; subtracting 60 and 3720 leaves "01:02:05". At 125,000 ms the hour is 0,
     * so only "02:05" is shown.
     */
    public void updateClassTimeText() {
        String result = "";
        if (classStartTime > 0) {
            long nowTime = Tools.getCurrentTimeMillis();
            long during = nowTime - classStartTime;
            long hour = TimeUnit.MILLISECONDS.toHours(during);
            long minute = TimeUnit.MILLISECONDS.toMinutes(during);
            long second = TimeUnit.MILLISECONDS.toSeconds(during);
            String time;
            if (hour == 0) {
                time = String.format("%02d:%02d", minute - TimeUnit.HOURS.toMinutes(hour),
                        second - TimeUnit.MINUTES.toSeconds(minute));
            } else {
                time = String.format("%02d:%02d:%02d", hour, minute - TimeUnit.HOURS.toMinutes(hour),
                        second - TimeUnit.MINUTES.toSeconds(minute));
            }
            // Room type 4 uses the in-meeting label; every other type uses the in-class label. The
            // same split picks the empty-state text below.
            if (this.roomType != 4) {
                result = context.getResources().getString(R.string.cc_saas_view_in_class) + "：" + time;
                classTimeView.setText(result);
            } else {
                result = context.getResources().getString(R.string.cc_saas_view_in_meeting) + "：" + time;
                classTimeView.setText(result);
            }
        } else {
            if (this.roomType != 4) {
                result = context.getResources().getString(R.string.cc_saas_view_no_class);
                classTimeView.setText(result);
            } else {
                result = context.getResources().getString(R.string.cc_saas_view_no_meeting);
                classTimeView.setText(result);
            }
        }
        // The listener gets the same string that was put on the view, including the empty-state
        // text.
        if (listener != null) {
            listener.onTimeChanged(result);
        }
    }

    // ---------------------------------------------------------

    /**
     * 隐藏状态栏
     */
    public void hideStatus() {
        // Also stops the class timer (except in left mode, see stopTimer), so a hidden panel does
        // not keep redrawing.
        menuImage.setSelected(false);
        statusLayout.setVisibility(View.GONE);
        stopTimer();
    }

    /**
     * Only left mode has this icon; deselecting it also calls callback.pauseLive, and callback is
     * not null-checked here.
     */
    private void resetUserList() {
        if (userListImage != null) {
            userListImage.setSelected(false);
            callback.pauseLive();
        }
    }

    /**
     * The left-mode exit icon overrides the one set just before it. The close icon is hidden
     * whenever the presenter is not in class, whichever way exitState is set, and it is never
     * shown again here.
     */
    public void setExitState(boolean exitState) {
        this.exitState = exitState;
        if (exitState) {
            settingImage.setImageResource(R.mipmap.icon_tool_exit);
            if (isLeftMode) {
                settingImage.setImageResource(R.mipmap.icon_tool_exit_left);
            }
            handUpButton.setVisibility(View.GONE);
        } else {
            handUpButton.setVisibility(View.VISIBLE);
        }
        if (!inClass) {
            closeImage.setVisibility(View.GONE);
        }
    }

    /**
     * When disabled, settings clicks return before the panel is touched; the icon's selected state
     * follows the flag directly.
     */
    public void setSettingEnabled(boolean enabled) {
        this.settingEnabled = enabled;
        settingImage.setSelected(enabled);
    }

    public void setMicChecked(boolean isOpen) {
        micSwitch.setChecked(isOpen);
        micTrack.setFirstSelected(isOpen);
    }

    /**
     * On a click it only shows the settings hint toast; it keeps no state of its own.
     */
    private class SettingHintClickListener implements CCClickControlSwitch.ClickListener {
        @Override
        public void onClick() {
            RoomUtils.showToast(Tools.getString(R.string.cc_setting_hint));
        }
    }

    private void hideSettingPanel() {
        settingImage.setSelected(false);
        settingLayout.setVisibility(View.GONE);
    }

    /**
     * The flag is stored even when the layout has no lianmai button, so later clicks, if the
     * button exists, still send the right value.
     */
    public void setLianmaiOn(boolean isLianmaiOn) {
        this.isLianmaiOn = isLianmaiOn;
        if (lianmaiButton == null) {
            return;
        }
        if (isLianmaiOn) {
            lianmaiButton.setBackgroundResource(R.drawable.menu_lianmai_selector2);
        } else {
            lianmaiButton.setBackgroundResource(R.drawable.menu_lianmai_selector);
        }
    }

    /**
     * Always closes the settings panel first. In class, the exit and stop buttons are hidden and
     * lianmai is shown unless hideLianMai is set; out of class, the reverse.
     */
    public void setClassMode(boolean mode, boolean hideLianMai) {
        settingLayout.setVisibility(View.GONE);
        inClass = mode;
        settingImage.setSelected(false);
        if (mode) {
            if (!hideLianMai && lianmaiButton != null) {
                lianmaiButton.setVisibility(View.VISIBLE);
            }
            exitButton.setVisibility(View.GONE);
            stopLiveButton.setVisibility(View.GONE);
        } else {
            exitButton.setVisibility(View.VISIBLE);
            stopLiveButton.setVisibility(View.VISIBLE);
            if (lianmaiButton != null) {
                lianmaiButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Because the camera listener ignores changes that were not pressed, this updates only the
     * switch and the rows below it and never calls callback.setCameraEnabled.
     */
    public void setCameraChecked(boolean isOpen) {
        cameraSwitch.setChecked(isOpen);
        // The camera track label follows the camera switch state, as in the settings refresh in
        // onClick.
        cameraTrack.setFirstSelected(isOpen);
        Tools.log(TAG, "setCameraStatus  :" + isOpen + "，isFrontCamera " + isFrontCamera);
        if (!isOpen) {
            orientationLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
        } else {
            orientationLayout.setVisibility(View.VISIBLE);
            if (isFrontCamera) {
                mirrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置状态栏是否展示
     *
     * @param status true 展示
     */
    public void setStatusVisible(boolean status) {
        // showStatus toggles the panel, so it is called only when the current visibility differs
        // from the requested one; calling it while the panel is visible hides it.
        if (status) {
            if (statusLayout.getVisibility() == View.GONE) {
                this.showStatus();
            }
        } else {
            if (statusLayout.getVisibility() != View.GONE) {
                this.showStatus();
            }
        }
    }

    /**
     * Types 4 and 5 switch the stop and exit labels to meeting wording, but the labels are never
     * set back for other types. The refresh button shows only for types 1, 2, 3, 6 and 7.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        // 会议房间需要特殊配置
        if (roomType == 4 || roomType == 5) {
            stopLiveButton.setText(Tools.getString(R.string.cc_end_meeting));
            exitButton.setText(Tools.getString(R.string.cc_exit_meeting));
        }
        if (roomType == 1 || roomType == 3 || roomType == 2 || roomType == 6 || roomType == 7) {
            // 只有这些房间类型显示刷新按钮
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the mic switch's touch listener. With lock false, every touch is consumed
     * so the switch cannot toggle, and lifting the finger shows the muted-by-teacher toast. With
     * lock true, the touch passes through to the switch.
     */
    public void setMicLocked(final boolean lock) {
        micSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!lock) {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_teacher_mute_mic_hint));
                    }
                }
                return !lock;
            }
        });
    }

    /**
     * Always makes the button visible, even when disabling it, so a greyed-out stop button is
     * shown rather than hidden.
     */
    public void setStopLiveEnabled(boolean enabled) {
        stopLiveButton.setVisibility(View.VISIBLE);
        stopLiveButton.setEnabled(enabled);
    }

    /**
     * onMenuOpened fires when either panel opens, onMenuClosed only from the teacher-mode hand-up
     * click, and onTimeChanged on every timer redraw.
     */
    public interface MenuListener {
        void onMenuOpened();

        void onMenuClosed();

        void onTimeChanged(String time);
    }

    public void setHandUpVisible(boolean visible) {
        if (handUpButton != null) {
            handUpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must run before callback-dependent clicks are used. In teacher mode the hand-up touch
     * listener is removed, so touches fall through to the new click listener, which only reports
     * onMenuClosed; nothing is undone when teacherMode is false.
     */
    public void bindCallback(boolean teacherMode, RoomControl callback) {
        this.teacherMode = teacherMode;
        this.callback = callback;
        if (teacherMode) {
            handUpButton.setOnTouchListener(null);
            handUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMenuClosed();
                    }
                }
            });
            if (userListImage != null) {
                userListImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示房间信息状态栏
     */
    public void showStatus() {
        // Each call reloads the name, room id and start time from the callback before toggling, so
        // reopening the panel shows fresh data. Opening it closes the settings panel and the
        // user-list selection.
        if (callback != null) {
            // 显示状态栏上一些需要更新的数据
            classNameView.setText(callback.getUserName());
            classIdView.setText(Tools.getString(R.string.cc_saas_menu_roomid) + callback.getRoomId());
            classStartTime = callback.getCurrentTime();
            startTimer();
        }
        if (statusLayout.getVisibility() == View.GONE) {
            statusLayout.setVisibility(View.VISIBLE);
            menuImage.setSelected(true);
            if (listener != null) {
                listener.onMenuOpened();
            }
            hideSettingPanel();
            resetUserList();
        } else {
            hideStatus();
        }
    }

    /**
     * 处理手动按下和手动抬起举手按钮的逻辑
     */
    private void handleHandUp(boolean isDown) {
        // Checks live state again, because ACTION_UP arrives here without the touch listener's
        // check.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if (roomType != 4) {
                RoomUtils.showToast(context.getResources().getString(R.string.cc_live_not_start_handup_hind));
            } else {
                RoomUtils.showToast(context.getResources().getString(R.string.cc_live_not_start_handup_hind_meeting));
            }
            return;
        }

        // Nothing happens while a countdown is pending. A press shows the pressed image and sends
        // a request without setting the flag, so the release that follows starts the 20-second
        // countdown and sends a second request.
        if (handUpPending == false) {
            handUpCountdown = MAX_HAND_UP_SECONDS;
            if (isDown == true) {
                // 按下状态
                handUpPending = false;
                handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handp_selectored : R.mipmap.menu_handup_h);
                sendHandUpRequest(true);
            } else {
                // 抬起状态，开始倒计时
                handUpPending = true;
                handUpButton.setBackgroundResource(isLeftMode ? R.mipmap.left_menu_handup_bg : R.mipmap.menu_handup_bg);
                handUpButton.setText("20");
                countdownHandler.postDelayed(countdownRunnable, TICK_INTERVAL_MS);
                sendHandUpRequest(true);
            }
        }
    }

    /**
     * 透传所有Network数据，本类只更新UI
     */
    public void setNetworkStatus(int networkStatus, int networkDelay, int networkLoss) {
        // Values outside 0 to 3 keep the default "excellent" text. Delay and loss are shown as
        // given, with ms and % suffixes.
        String resultNetworkStatus = Tools.getString(R.string.cc_saas_excellent);
        switch (networkStatus) {
            case 0:
                resultNetworkStatus = Tools.getString(R.string.cc_saas_excellent);
                break;
            case 1:
                resultNetworkStatus = Tools.getString(R.string.cc_saas_good);
                break;
            case 2:
                resultNetworkStatus = Tools.getString(R.string.cc_saas_medium);
                break;
            case 3:
                resultNetworkStatus = Tools.getString(R.string.cc_saas_poor);
                break;
        }
        networkView.setText(Tools.getString(R.string.cc_saas_network) + "：" + resultNetworkStatus);
        delayView.setText(Tools.getString(R.string.cc_saas_delay) + "：" + networkDelay + "ms");
        lossView.setText(Tools.getString(R.string.cc_saas_packet_loss) + "：" + networkLoss + "%");
    }

    /**
     * Only state 1 gets the end-live label; any other value sets the meeting stop and exit labels.
     */
    public void setLiveState(int state) {
        if (state == 1) {
            stopLiveButton.setText(Tools.getString(R.string.cc_end_live));
        } else {
            stopLiveButton.setText(Tools.getString(R.string.cc_end_live_meeting));
            exitButton.setText(Tools.getString(R.string.cc_exit_meeting));
        }
    }

    /**
     * 向服务器发送举手请求
     */
    private void sendHandUpRequest(boolean isHandUp) {
        // Builds a RaiseHandRequest from CCAtlasClient's user id, name, room id and live id, and
        // stores it over any earlier one, so release can cancel only the latest. The isHandUp
        // argument is not passed on, and both outcomes just clear the stored reference.
        handUpRequest = new RaiseHandRequest(CCAtlasClient.getInstance().getUserIdInPusher(), CCAtlasClient.getInstance().getUserName(),
                CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(),
                new CCRequestCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        handUpRequest = null;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Tools.log(response.toString());
                        handUpRequest = null;
                    }
                });
    }
}
