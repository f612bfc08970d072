/*
 * Implements the meeting room's bottom toolbar, a FrameLayout that inflates one layout and wires
 * buttons for chat, members, hand-raise, camera, mic and a settings panel with four on/off
 * switches. The host first calls setupChat to supply the RoomControl callback, the teacher flag
 * and the chat listeners, and then forwards room events (chat messages, user state, counts, mute
 * and help state) through the public methods. Switch changes are pushed out to RoomControl, and
 * the setting click reads RoomControl state back into the switches. A main-thread Handler drives
 * two hand-raise countdowns that share the countdown field and isHandingUp flag. The host must
 * call onResume, onPause and onDestroy, and onDestroy clears every pending countdown tick.
 */
package com.bokecc.room.drag.view.meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RaiseHandRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.interact.RequestHelpPresenter;
import com.bokecc.room.drag.view.menu.RoomControl;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.room.drag.view.menu.TwoLabelDrawable;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.room.drag.view.userlist.UserListView;
import com.bokecc.room.drag.view.widget.CCClickControlSwitch;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 会议的toolBar的类
 */
public class CCMeetingToolBarView extends FrameLayout
        implements View.OnClickListener{

    /**
     * Log tag passed to Tools.log by the switch listeners and setCameraStatus.
     */
    private static final String TAG= "CCMeetingToolBarView";
    private View rootView;

    // 辅助申请布局
    private View requestHelpLayout;
    // 辅助功能提示
    private TextView tipText;
    private TextView requestHelpText;
    //请求辅助
    private RequestHelpPresenter requestHelpView;
    // 隐藏麦克风的按钮
    private View hideMicButton;

    //未读消息提示
    private static final int MAX_UNREAD_COUNT = 999;
    /**
     * Messages received while the chat panel is hidden; reset to zero whenever the panel is shown
     * or a message arrives while it is open.
     */
    private int unreadCount = 0;
    //是否是前置
    private boolean isFrontCamera= true;

    private TextView chatTipText;
    private UserListView userListView;
    private ChatView chatView;
    //按住举手
    private boolean isHandingUp= false;
    private TextView handUpText;
    //倒计时
    private int countdown = 0;
    /**
     * One countdown tick: both hand-raise countdowns reschedule themselves at this interval.
     */
    private final long TICK_INTERVAL_MS = 1 * 1000L;
    /**
     * Number of ticks a hand-raise countdown runs before it resets, so 20 ticks of one second
     * each.
     */
    private final int HAND_UP_TIMEOUT = 20;
    /**
     * How long, in milliseconds, tipText stays visible after setRequestHelpVisible or
     * showHandUpHint shows it.
     */
    private static final int HINT_DURATION_MS = 3000;
    /**
     * Message that drives the countdown started by startHandUpCountdown; handled entirely in its
     * own branch, which returns before super.handleMessage.
     */
    private final int MSG_COUNTDOWN = 1;
    /**
     * Message sent by countdownRunnable after each decrement; every message other than
     * MSG_COUNTDOWN takes the second branch of handleMessage.
     */
    private final int MSG_DECREMENT = 2;

    private View settingLayout;

    private CCClickControlSwitch cameraSwitch;
    private CCClickControlSwitch orientationSwitch;
    private CCClickControlSwitch mirrorSwitch;
    private CCClickControlSwitch micSwitch;

    private View orientationLayout;
    private View mirrorLayout;

    private View exitButton;

    private TwoLabelDrawable cameraTrack;
    private TwoLabelDrawable orientationTrack;
    private TwoLabelDrawable mirrorTrack;
    private TwoLabelDrawable micTrack;

    private View toolBarLayout;
    private View floatArrow;
    private View unfloatArrow;
    private View chatLayout;
    private View memberLayout;
    private View handUpLayout;
    private View cameraButton;
    private View micButton;
    private View micEnableLayout;
    private View cameraSwitchLayout;
    private ImageView settingIcon;
    private ImageView cameraIcon;
    private ImageView micIcon;
    private ImageView memberIcon;
    private ImageView chatIcon;

    private LinearLayout audienceLayout;

    // 直播是否已开始
    private boolean isPreStatus;
    /**
     * Callback for closing the other panels; only the built-in instance below is used, and it runs
     * when the settings panel opens.
     */
    public interface MenuResetListener {
        void resetMenu();

        void onDismiss();
    }

    private RoomControl toolBarCallback;
    /**
     * Hides the member list and chat panels and restores their unselected icons, so that only the
     * settings panel stays open.
     */
    private MenuResetListener menuResetListener = new MenuResetListener() {
        @Override
        public void resetMenu() {
            memberIcon.setImageResource(R.drawable.meeting_tools_member);
            userListView.setVisibility(GONE);
            chatIcon.setImageResource(R.drawable.meeting_tools_chat);
            chatView.setVisibility(GONE);
        }

        @Override
        public void onDismiss() {

        }
    };
    /**
     * Runs on the thread that built the view, so every tick can update handUpText directly; all
     * scheduling is cancelled in onDestroy.
     */
    @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Countdown from startHandUpCountdown: each tick shows the current value, then
                // decrements it. Starting at 20, the ticks show 20 down to 1, and the 21st tick
                // sets "0", drops the value to -1 and restores the idle icon in the same pass.
                if (msg.what == MSG_COUNTDOWN) {
                    handUpText.setBackgroundResource(R.mipmap.left_menu_handup_bg);
                    handUpText.setText(String.valueOf(countdown));
                    // The value is decremented after it is displayed, so the rescheduling test
                    // below sees the next value.
                    countdown--;
                    if (countdown >= 0) {
                        sendEmptyMessageDelayed(MSG_COUNTDOWN, TICK_INTERVAL_MS);
                    } else {
                        handUpText.setText("");
                        handUpText.setBackgroundResource(R.mipmap.icon_meeting_hand_up);
                    }
                    return;
                } else {
                    // Countdown started when a press is released: countdownRunnable has already
                    // decremented the value, so a start of 20 shows 19 after one second and resets
                    // when it reaches 0, twenty ticks later.
                    if (isHandingUp) {
                        handUpText.setText(countdown + "");
                        // At zero the countdown ends: the value is reset for the next press, the
                        // flag is cleared and any pending tick of either kind is removed.
                        if (countdown < 1) {
                            countdown = HAND_UP_TIMEOUT;
                            isHandingUp= false;
                            handler.removeCallbacks(countdownRunnable);
                            handler.removeMessages(MSG_COUNTDOWN);
                            handUpText.setText("");
                            handUpText.setBackgroundResource(R.mipmap.icon_meeting_hand_up);
                        } else {
                            handler.postDelayed(countdownRunnable, TICK_INTERVAL_MS);
                        }
                    } else {
                        // Without isHandingUp the runnable keeps ticking; each time the value
                        // falls below 1 it is reset to 20 and sendHandUpRequest(false) is called.
                        if (countdown < 1) {
                            countdown = HAND_UP_TIMEOUT;
                            sendHandUpRequest(false);
                        }
                        // Reschedules unconditionally, so this loop ends only through
                        // removeCallbacks or onDestroy.
                        handler.postDelayed(countdownRunnable, TICK_INTERVAL_MS);
                    }
                }
                super.handleMessage(msg);
            }
        };

    /**
     * Decrements the shared countdown before posting MSG_DECREMENT, so handleMessage always sees
     * the value that is already decremented.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            handler.sendEmptyMessage(MSG_DECREMENT);
        }
    };

    /**
     * Holds the most recent RaiseHandRequest; both callbacks set it back to null once the request
     * completes.
     */
    private RaiseHandRequest handUpRequest = null;
    // 判断当前是否在讨论模式
    private boolean isDiscussing = false;
    // 是否处于分组模式
    private boolean isGroupMode = false;
    // 设置讨论模式和分组模式，讨论模式下隐藏举手布局
    public void setHandUpMode(boolean isDiscussing, boolean isGroupMode) {
        // isGroupMode is passed on later when the member list opens, and isDiscussing controls the
        // member list's bottom area.
        this.isDiscussing = isDiscussing;
        this.isGroupMode = isGroupMode;
        // Only the discussion case changes the layout: the hand-up button is hidden and tipText is
        // shown with a 40 dp left margin. Passing false later leaves the layout as it is.
        if (isDiscussing) {
            handUpLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) tipText.getLayoutParams();
            params.leftMargin = Tools.dipToPixel(40);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public CCMeetingToolBarView(Context context){
        super(context);
        initViews(context);
    }

    public CCMeetingToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCMeetingToolBarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout, looks up every view, attaches the click and touch listeners, and builds
     * the settings switches last through initSwitches.
     */
    private void initViews(final Context context){

        // Inflated with no parent and then added as the only child, so rootView is the single
        // direct child of this FrameLayout.
        rootView = inflate(context, R.layout.cc_view_meeting_tool_bar,null);
        addView(rootView);

        requestHelpLayout = rootView.findViewById(R.id.ll_request_help);
        tipText =  rootView.findViewById(R.id.tip);
        requestHelpText = rootView.findViewById(R.id.tv_request_help);
        requestHelpView = new RequestHelpPresenter(context, requestHelpLayout);
        hideMicButton = rootView.findViewById(R.id.iv_meeting_hide_mic);

        // 聊天布局及样式
        chatLayout = rootView.findViewById(R.id.ll_chat);
        chatIcon = rootView.findViewById(R.id.iv_chat);
        // 成员布局及样式
        memberLayout = rootView.findViewById(R.id.ll_member);
        memberIcon = rootView.findViewById(R.id.iv_member);
        // 举手布局及样式
        handUpLayout = rootView.findViewById(R.id.ll_handup);
        handUpText = rootView.findViewById(R.id.iv_hand_up);
        // 摄像头布局及样式
        cameraButton = rootView.findViewById(R.id.ll_camera);
        cameraIcon = rootView.findViewById(R.id.iv_camera);
        // 麦克风布局及样式
        micButton = rootView.findViewById(R.id.ll_mic);
        micIcon = rootView.findViewById(R.id.iv_mic);
        // 围观数按钮
        audienceLayout = rootView.findViewById(R.id.ll_audience);
        audienceLayout.setOnClickListener(this);

        cameraButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        hideMicButton.setOnClickListener(this);

        userListView = rootView.findViewById(R.id.menu_user_list_view);
        chatView =rootView.findViewById(R.id.menu_chat_view);
        chatView.setRoomType(4);
        chatView.setBottomMargin(Tools.dipToPixel(60));
        // Hides the whole toolbar while the soft keyboard is up. toolBarLayout is assigned a few
        // lines below, but this callback only runs later, after construction.
        chatView.setKeyboardShowListener(new ChatView.KeyboardShowListener() {
            @Override
            public void onKeyboardChanged(boolean isShowing) {
                if (isShowing) {
                    toolBarLayout.setVisibility(GONE);
                } else {
                    toolBarLayout.setVisibility(VISIBLE);
                }
            }
        });
        chatTipText = rootView.findViewById(R.id.menu_chat_tip);
        toolBarLayout = rootView.findViewById(R.id.ll_tool_bar);
        floatArrow = rootView.findViewById(R.id.iv_fload_arrow);
        unfloatArrow = rootView.findViewById(R.id.iv_unfload_arrow);
        floatArrow.setOnClickListener(this);
        unfloatArrow.setOnClickListener(this);
        // The group-mode flag is read when clicked, so the latest value from setHandUpMode is
        // used.
        memberLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMemberList(isGroupMode);
            }
        });
        // Opens chat exclusively: showing it clears the unread badge and count and hides the
        // member list and settings panel, while a second click just hides chat. settingLayout and
        // isTeacher are set by initSwitches and setupChat before any click can arrive.
        chatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView.getVisibility() == GONE) {
                    chatTipText.setVisibility(GONE);
                    unreadCount = 0;
                    chatTipText.setText(String.valueOf(unreadCount));
                    chatIcon.setImageResource(R.mipmap.icon_meeting_chat_select);
                    chatView.setVisibility(VISIBLE);
                    chatView.setShowMute(isTeacher);
                    memberIcon.setImageResource(R.drawable.meeting_tools_member);
                    userListView.setVisibility(GONE);
                    settingLayout.setVisibility(GONE);
                } else {
                    chatIcon.setImageResource(R.drawable.meeting_tools_chat);
                    chatView.setVisibility(GONE);
                }
            }
        });
        // Press and hold: a press starts a hand-raise only while the room is live, and a release
        // always calls toggleHandUp, which shows a toast instead when the room is not live.
        handUpLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && CCAtlasClient.getInstance().isRoomLive()) {
                    toggleHandUp(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleHandUp(false);
                }
                // Returns true to consume the whole gesture; without it the view would not receive
                // ACTION_UP after ACTION_DOWN.
                return true;
            }
        });
        rootView.findViewById(R.id.ll_setting).setOnClickListener(this);
        settingIcon =  rootView.findViewById(R.id.iv_setting);
        userListView.setRoomType(4);
        // Runs last because it assigns settingLayout and the switch rows that the listeners above
        // use.
        initSwitches(context, rootView);
    }
    public void setUserListRole(int role){
        userListView.setRole(role);
    }

    /**
     * Counts the message as unread (only while the chat panel is hidden), shows the badge, and
     * appends the message to the chat view.
     */
    public void addChatMessage(ChatEntity info) {
        updateChatUnread();
        if (chatView != null) {
            if (chatView.getVisibility() == GONE) {
                chatTipText.setVisibility(VISIBLE);
            }
            chatView.appendMessage(info);
        }
    }

    public void updateUserState(String userId, boolean isSpeaking) {
        if (userListView != null) {
            userListView.filterTalkersAndFlag(userId, isSpeaking);
        }
    }
    public void removeUser(String userId) {
        if (userListView != null) {
            userListView.filterTalkers(userId);
        }
    }

    public void updateUserCount(Count allCount) {
        if (userListView != null) {
            userListView.updateAudienceCount(allCount);
        }
    }

    /**
     * Must be called before toolbar actions reach the room: it stores the RoomControl callback
     * used by every switch and the teacher flag read when chat opens. A teacher's chat input has
     * its hint set to null.
     */
    public void setupChat(Activity context, boolean isTeacher,RoomControl roomControl,ToggleListener listener, ActionChecker checker
            , ChatView.ChatInputListener chatInputListener, ChatView.UserSelectListener userSelectListener) {
        this.toolBarCallback = roomControl;
        this.isTeacher = isTeacher;

        if(isTeacher) {
            chatView.setChatHint(null);
        }

        chatView.setup(context,listener,chatInputListener,userSelectListener);
        userListView.setListener(checker);
    }
    /**
     * Passes when the room is live, or when isPreStatus is set by onResume or setIsPreStatus;
     * otherwise it shows a toast and the caller stops handling the click.
     */
    private boolean checkRoomStarted() {
        if (!CCAtlasClient.getInstance().isRoomLive()&&!isPreStatus) {
            Tools.showToast(Tools.getString(R.string.cc_meeting_is_no_start));
            return false;
        }
        return true;
    }
    public void setAuditorNumNum(int count) {
        if (userListView != null) {
            userListView.setAuditorNumNum(count);
        }
    }
    public void setChatListener(ChatView.OperationListener listener) {
        if (chatView != null) {
            chatView.setOperationListener(listener);
        }
    }
    /**
     * Replaces the mic switch's touch handling each time it is called.
     */
    public void setMicClickStatus(final boolean isVisiblity) {
        micSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!isVisiblity) {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_teacher_mute_mic_hint));
                    }
                }
                // Returning true consumes the touch, so while isVisiblity is false the switch
                // never toggles and each release only shows the mute toast. Returning false leaves
                // normal handling in place.
                return !isVisiblity;
            }
        });
    }

    public void setRequestHelpStatus(String status) {
        requestHelpText.setText(status);
    }

    public void setOnClickRequestHelpListener(RequestHelpPresenter.RequestHelpCallback listener) {
        requestHelpView.setCallback(listener);
    }

    public void setRequestHelpContent(String userId) {
        requestHelpView.requestHelp(userId);
    }

    public void updateRequestHelpState(String id, String name, boolean enable, boolean show) {
        requestHelpView.updateRequestState(id, name, enable, show);
    }

    public void updateRequestHelpInfo(String id, String name) {
        requestHelpView.updateRequestInfo(id, name);
    }
    // 控制辅助提示是否显示
    public void setRequestHelpVisible(boolean showNotice) {
        // The notice text is shown for HINT_DURATION_MS and then hidden by a delayed post on this
        // view, while the request layout itself stays visible until this method is called with
        // false.
        if (showNotice){
            tipText.setText("发起请求协助，邀请主持加入小组讨论");
            tipText.setVisibility(View.VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipText.setVisibility(View.GONE);
                }
            }, HINT_DURATION_MS);
        }
        requestHelpLayout.setVisibility(showNotice ? View.VISIBLE : View.GONE);
    }
    /**
     * Same visibility changes as the fold and unfold arrows in onClick: a hidden toolbar leaves
     * only the unfold arrow and the large mic button on screen.
     */
    public void setHideToolBar(boolean isHide){
        this.hideMicButton.setVisibility(isHide ? View.VISIBLE : View.GONE);
        this.unfloatArrow.setVisibility(isHide ? VISIBLE : GONE);
        this.toolBarLayout.setVisibility(isHide ? GONE : VISIBLE);
    }
    /**
     * Reloads chat history and the mute button, and takes isPreStatus again from the live flag of
     * the current interact bean, so checkRoomStarted uses fresh state after each resume.
     */
    public void onResume(){
        if(chatView != null){
            chatView.loadHistory();
        }
        if(userListView != null){
            userListView.refreshMuteButton();
        }
        isPreStatus = CCAtlasClient.getInstance().getInteractBean().isStartLive();
    }
    public void onPause(){
        if(null != chatView){
            chatView.resetPrivateChat();
        }
    }
    /**
     * Removes every pending message and runnable on the handler, so no countdown tick updates
     * views after destruction, and drops the listener and callback references.
     */
    public void onDestroy(){
        if(chatView != null){
            chatView.removeKeyboardListener();
        }
        countdownRunnable = null;
        handler.removeCallbacksAndMessages(null);
        menuResetListener = null;
        toolBarCallback = null;
        handUpRequest = null;
    }

    private boolean isTeacher;
    /**
     * Builds the four settings switches. Each switch keeps its TwoLabelDrawable track in step with
     * its checked state and reports changes to toolBarCallback when one is set. All four share one
     * ClickHintListener.
     */
    private void initSwitches(final Context context, View rootView) {

        settingLayout = rootView.findViewById(R.id.menu_setting_ll);
        // One instance is shared by all four switches; its onClick only shows the settings hint
        // toast.
        ClickHintListener hintListener = new ClickHintListener();
        /*
        * 摄像头
        * */
        cameraSwitch =  rootView.findViewById(R.id.menu_switch_camera);
        cameraTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        cameraSwitch.setTrackDrawable(cameraTrack);
        // Fires on user toggles and also on setChecked calls that change the value, such as
        // setCameraStatus, resetDefaultStates and the setting click, so those calls also reach
        // toolBarCallback.
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tools.log(TAG, "menu_switch_camera onCheckedChanged :" + isChecked + ", buttonView.isPressed()=" + buttonView.isPressed());
                Tools.log(TAG, "menu_switch_camera  isPressed  onCheckedChanged  :" + isChecked);
                cameraTrack.setFirstSelected(isChecked);
                if (toolBarCallback != null) {
                    toolBarCallback.setCameraEnabled(isChecked);
                }
                // With the camera off, the orientation and mirror rows are hidden. When it is on
                // again, the mirror row returns only if the front camera is selected.
                if (!isChecked) {
                    orientationLayout.setVisibility(GONE);
                    mirrorLayout.setVisibility(GONE);
                    cameraIcon.setBackgroundResource(R.mipmap.icon_meeting_camera_unuserful);
                } else {
                    orientationLayout.setVisibility(VISIBLE);
                    cameraIcon.setBackgroundResource(R.mipmap.icon_meeting_camera_normal);
                    if (isFrontCamera) {
                        mirrorLayout.setVisibility(VISIBLE);
                    }
                }
            }
        });

        /*
        * 镜头翻转
        * */
        orientationLayout = rootView.findViewById(R.id.menu_switch_orientation_ll);
        orientationSwitch = rootView.findViewById(R.id.menu_switch_orientation);
        orientationTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_back), Tools.getString(R.string.cc_saas_font));
        orientationSwitch.setTrackDrawable(orientationTrack);

        cameraSwitchLayout = rootView.findViewById(R.id.menu_switch_camera_ll);
        micEnableLayout = rootView.findViewById(R.id.menu_switch_mic_enable_ll);

        // Checked means the front camera; the mirror row is shown only for it, and the choice is
        // stored in isFrontCamera for the camera switch and setCameraStatus.
        orientationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orientationTrack.setFirstSelected(isChecked);
                isFrontCamera = isChecked;

                Tools.log(TAG, "menu_switch_orientation  camera isFrontCamera :" + isFrontCamera);
                mirrorLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (toolBarCallback != null) {
                    toolBarCallback.setInspect(isFrontCamera);
                }
            }
        });

        /*
         * 镜像
         * */
        mirrorLayout = rootView.findViewById(R.id.menu_switch_mirror_ll);
        mirrorSwitch = rootView.findViewById(R.id.menu_switch_mirror);
        mirrorTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        mirrorSwitch.setTrackDrawable(mirrorTrack);
        mirrorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mirrorTrack.setFirstSelected(isChecked);
                if (toolBarCallback != null) {
                    toolBarCallback.setMicEnabled(isChecked);
                }
            }
        });

        /*
         * 麦克风
         * */
        micSwitch = rootView.findViewById(R.id.menu_switch_mic);
        micTrack = new TwoLabelDrawable(context, Tools.getString(R.string.cc_saas_off), Tools.getString(R.string.cc_saas_on));
        micSwitch.setTrackDrawable(micTrack);
        // Besides the track and callback, the switch swaps the small toolbar mic icon and the
        // large floating mic button between their normal and unusable images.
        micSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                micTrack.setFirstSelected(isChecked);
                if (toolBarCallback != null) {
                    toolBarCallback.setStatusBar(isChecked);
                }
                if(isChecked){
                    micIcon.setBackgroundResource(R.mipmap.icon_meeting_mic_normal);
                    hideMicButton.setBackgroundResource(R.mipmap.icon_meeting_mic_big_normal);
                }else{
                    micIcon.setBackgroundResource(R.mipmap.icon_meeting_mic_unuserful);
                    hideMicButton.setBackgroundResource(R.mipmap.icon_meeting_mic_big_unuserful);
                }
            }
        });

        /*
         * 控制选项的触摸监听
         * */
        cameraSwitch.setOnClickListener(hintListener);
        // These click listeners are CCClickControlSwitch.ClickListener instances; each one only
        // shows the settings hint toast.
        orientationSwitch.setOnClickListener(hintListener);
        mirrorSwitch.setOnClickListener(hintListener);
        micSwitch.setOnClickListener(hintListener);

        exitButton = rootView.findViewById(R.id.menu_exit_btn);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(toolBarCallback != null){
                    toolBarCallback.stopLive();
                }
            }
        });

    }
    /**
     * The badge counts up while chat is hidden and shows "..." once the count exceeds
     * MAX_UNREAD_COUNT. For example, the 999th message shows "999" and the 1000th shows "...".
     * With chat open, the count resets to 0.
     */
    public void updateChatUnread() {
        if (chatView.getVisibility() == GONE) {
            unreadCount++;
            if (unreadCount > MAX_UNREAD_COUNT) {
                chatTipText.setText("...");
            } else {
                chatTipText.setText(String.valueOf(unreadCount));
            }
        } else {
            unreadCount = 0;
            chatTipText.setText(String.valueOf(unreadCount));
        }
    }
    /**
     * Opening goes through showMemberPanel, which also closes chat and settings; closing only
     * hides the list and restores the icon.
     */
    private void toggleMemberList(boolean isGroupMode) {
        if (userListView.getVisibility() == GONE) {
            showMemberPanel(isGroupMode);
        } else {
            memberIcon.setImageResource(R.drawable.meeting_tools_member);
            userListView.setVisibility(GONE);
        }
    }

    public void setChatVisible(boolean isStatus) {
        if (chatView != null) {
            chatView.updateInputState(isStatus);
        }
    }
    /**
     * 静音操作
     *
     */
    public void setUserListEnabled(boolean enabled) {
        if (userListView != null) {
            userListView.updateMuteAllState(enabled);
        }
    }
    public void clearUserList() {
        if (userListView!= null) {
            userListView.resetTalkerList();
        }
    }


    /**
     * Opens the member list exclusively. isDiscussing decides whether the list's bottom area is
     * shown, and the chat and settings panels are closed.
     */
    private void showMemberPanel(boolean isGroupMode) {
        memberIcon.setImageResource(R.mipmap.icon_meeting_member_select);
        userListView.setBottomVisible(isDiscussing);
        userListView.showUserList(isGroupMode);
        chatIcon.setImageResource(R.drawable.meeting_tools_chat);
        chatView.setVisibility(GONE);
        settingIcon.setSelected(false);
        settingLayout.setVisibility(GONE);
    }

    /**
     * Entry point for the hand-up touch. It does nothing but show a toast when the room is not
     * live, and it ignores new presses while a released-press countdown is running.
     */
    private void toggleHandUp(boolean isTouch) {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            RoomUtils.showToast(this.getContext().getResources().getString(R.string.cc_meeting_not_start_handup_hind));
            return;
        }
        // isHandingUp stays false on press, so the later release also gets past this check and
        // starts the countdown.
        if (!isHandingUp) {
            countdown = HAND_UP_TIMEOUT;
            // Press: shows the selected background and calls sendHandUpRequest without starting
            // any tick.
            if (isTouch) {
                isHandingUp = false;
                handUpText.setBackgroundResource(R.mipmap.left_menu_handp_selectored);
                sendHandUpRequest(true);
            } else {
                // Release: sets the flag, shows 20, and starts the countdownRunnable loop that the
                // MSG_DECREMENT branch of handleMessage ends after twenty one-second ticks.
                isHandingUp = true;
                handUpText.setBackgroundResource(R.mipmap.left_menu_handup_bg);
                handUpText.setText(countdown+"");
                handler.postDelayed(countdownRunnable, TICK_INTERVAL_MS);
                sendHandUpRequest(true);
            }
        }
    }

    /**
     * Restarts the MSG_COUNTDOWN display: pending ticks are removed, so two loops never run at
     * once.
     */
    public void startHandUpCountdown(){
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_COUNTDOWN);
        // Set after sending but before the message is handled, because sendEmptyMessage only
        // queues it; when called on the handler's thread, the first tick shows 20.
        countdown = HAND_UP_TIMEOUT;
    }

    /**
     * Builds a RaiseHandRequest from the client's user id, user name, room id and live id, and
     * keeps it in handUpRequest until either callback clears it.
     */
    private void sendHandUpRequest(boolean toHandUp) {
        handUpRequest = new RaiseHandRequest(CCAtlasClient.getInstance().getUserIdInPusher(),
                CCAtlasClient.getInstance().getUserName(), CCAtlasClient.getInstance().getRoomId(),
                CCAtlasClient.getInstance().getInteractBean().getLiveId(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                Tools.log(result.toString());
                handUpRequest = null;
            }

            @Override
            public void onFailure(int i, String error) {
                handUpRequest = null;
            }
        });
    }
    // 重置成员列表和聊天面板的状态
    public void resetPanels() {
        // Same effect as the built-in MenuResetListener.resetMenu: closes the member list and chat
        // panels and restores their icons.
        memberIcon.setImageResource(R.drawable.meeting_tools_member);
        userListView.setVisibility(GONE);
        chatIcon.setImageResource(R.drawable.meeting_tools_chat);
        chatView.setVisibility(GONE);
    }
    /**
     * Shows a short hint in tipText and hides it again after HINT_DURATION_MS.
     */
    public void showHandUpHint() {
        tipText.setText("再次点击可以取消请求");
        tipText.setVisibility(View.VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tipText.setVisibility(View.GONE);
            }
        }, HINT_DURATION_MS);
    }
    public void showAudienceLayout() {
        audienceLayout.setVisibility(VISIBLE);
    }
    public void refreshUserList(){
        if (userListView != null) {
            userListView.stopAudienceRefresh();
        }
    }
    public void setCycleLiveStats(boolean liveStatus){
        if(userListView != null){
            userListView.setCycleLiveStats(liveStatus);
        }
    }
    /**
     * Turns all four switches on. Each setChecked that changes a value also runs that switch's
     * change listener, so toolBarCallback is notified as well.
     */
    public void resetDefaultStates(){
        setMicStatus(true);
        setCameraStatus(true);
        orientationSwitch.setChecked(true);
        orientationTrack.setFirstSelected(true);
        mirrorSwitch.setChecked(true);
        mirrorTrack.setFirstSelected(true);
    }
    public void resetUserListState(){
        if(userListView != null){
            userListView.setTalkersRefreshing();
        }
    }
    /**
     * Passes true to setCanTouch on all four settings switches; disableControls reverses this.
     */
    public void enableControls() {
        cameraSwitch.setCanTouch(true);
        orientationSwitch.setCanTouch(true);
        mirrorSwitch.setCanTouch(true);
        micSwitch.setCanTouch(true);
    }

    /**
     * Passes false to setCanTouch on the four switches, sets the room audio state to false on the
     * user list, then resets every switch to on.
     */
    public void disableControls() {
        cameraSwitch.setCanTouch(false);
        orientationSwitch.setCanTouch(false);
        mirrorSwitch.setCanTouch(false);
        micSwitch.setCanTouch(false);
        userListView.setRoomAudioState(false);
        resetDefaultStates();
    }

    /**
     * Syncs the camera switch and its dependent rows from outside. The mirror row is only ever
     * shown here, never hidden, when the camera is on, so it keeps its current state for the back
     * camera.
     */
    public void setCameraStatus(boolean isCameraOpen) {
        // Runs the camera switch's change listener only when the value actually changes.
        cameraSwitch.setChecked(isCameraOpen);
        cameraTrack.setFirstSelected(isCameraOpen);
        Tools.log(TAG, "setCameraStatus  :" + isCameraOpen + "，isFrontCamera " + isFrontCamera);
        if (!isCameraOpen) {
            orientationLayout.setVisibility(GONE);
            mirrorLayout.setVisibility(GONE);
        } else {
            orientationLayout.setVisibility(VISIBLE);
            if (isFrontCamera) {
                mirrorLayout.setVisibility(VISIBLE);
            }
        }
    }
    public void setCameraDisable(boolean b) {
        if(b){
            cameraIcon.setBackgroundResource(R.mipmap.icon_meeting_camera_break_down);
        }else {
            cameraIcon.setBackgroundResource(R.mipmap.icon_meeting_camera_normal);

        }
    }
    public void setMicDisable(boolean b) {
        if(b){
            micIcon.setBackgroundResource(R.mipmap.icon_meeting_mic_big_break_down);
            hideMicButton.setBackgroundResource(R.mipmap.icon_meeting_mic_big_break_down);
        }else {
            micIcon.setBackgroundResource(R.mipmap.icon_meeting_mic_big_normal);
            hideMicButton.setBackgroundResource(R.mipmap.icon_meeting_mic_big_normal);
        }
    }
    /**
     * Shared click listener for the settings switches; its only effect is the settings hint toast.
     */
    private class ClickHintListener implements CCClickControlSwitch.ClickListener {
        @Override
        public void onClick() {
            RoomUtils.showToast(Tools.getString(R.string.cc_setting_hint));
        }
    }

    /**
     * Sets the mic switch and its track label; a changed value also runs the mic change listener.
     */
    public void setMicStatus(boolean isMicOpen) {
        micSwitch.setChecked(isMicOpen);
        micTrack.setFirstSelected(isMicOpen);
    }

    /**
     * Lets the host mark the room as started for checkRoomStarted before the live flag is set;
     * onResume overwrites it.
     */
    public void setIsPreStatus(boolean isPreStatus) {
        this.isPreStatus = isPreStatus;
    }

    private AudienceClickListener toolBarListener;
    public interface AudienceClickListener {
        void onAudienceClick();
    }
    public void setOnCLickToolBarListener(AudienceClickListener listener) {
        this.toolBarListener = listener;
    }
    /**
     * Handles the fold arrows, the camera and mic buttons, the settings button and the audience
     * count. The arrow checks run first, in a separate if chain, and they do not exclude the later
     * branches.
     */
    @Override
    public void onClick(View v) {
        // Folding hides the toolbar and leaves the unfold arrow and the large mic button;
        // unfolding does the reverse, as setHideToolBar does.
        if(v.getId() == R.id.iv_fload_arrow){
            toolBarLayout.setVisibility(GONE);
            unfloatArrow.setVisibility(VISIBLE);
            hideMicButton.setVisibility(VISIBLE);
        }else if(v.getId() == R.id.iv_unfload_arrow){
            toolBarLayout.setVisibility(VISIBLE);
            unfloatArrow.setVisibility(GONE);
            hideMicButton.setVisibility(GONE);
        }

        // Camera and mic buttons flip their settings switch, which runs the switch's change
        // listener. This only happens once checkRoomStarted passes.
        if(v.getId() == R.id.ll_camera){
            if (!checkRoomStarted()) {
                return;
            }
            checkRoomStarted();
            cameraSwitch.setChecked(!cameraSwitch.isChecked());
        }else if(v.getId() == R.id.ll_mic || v.getId() == R.id.iv_meeting_hide_mic){
            if (!checkRoomStarted()) {
                return;
            }
            micSwitch.setChecked(!micSwitch.isChecked());
        }
        else if(v.getId() == R.id.ll_setting){
            if (!checkRoomStarted()) {
                return;
            }
            // Before the panel is toggled, the camera, mirror and mic switches are refreshed from
            // toolBarCallback state, and the camera rows are set to match.
            if (toolBarCallback != null) {
                boolean isMicEnabled = toolBarCallback.isMicEnabled();
                cameraSwitch.setChecked(isMicEnabled);
                cameraTrack.setFirstSelected(isMicEnabled);
                if (!isMicEnabled) {
                    orientationLayout.setVisibility(GONE);
                    mirrorLayout.setVisibility(GONE);
                } else {
                    orientationLayout.setVisibility(VISIBLE);
                    mirrorLayout.setVisibility(isFrontCamera ? VISIBLE : GONE);
                }
                boolean isRecordEnabled = toolBarCallback.isRecording();
                mirrorSwitch.setChecked(isRecordEnabled);
                mirrorTrack.setFirstSelected(isRecordEnabled);
                boolean isMicEnable = toolBarCallback.isLive();
                micSwitch.setChecked(isMicEnable);
                micTrack.setFirstSelected(isMicEnable);
            }
            // Opening the settings panel closes the member and chat panels through
            // menuResetListener; a second click closes it.
            if (settingLayout.getVisibility() == GONE) {
                settingIcon.setSelected(true);
                settingLayout.setVisibility(VISIBLE);
                //回调关闭其它面板
                if (menuResetListener != null) {
                    //自动关闭其它面板
                    menuResetListener.resetMenu();
                }
                settingIcon.setSelected(true);
            } else {
                settingIcon.setSelected(false);
                settingLayout.setVisibility(GONE);
            }
        }else if(v.getId() == R.id.ll_audience){
            if(toolBarListener != null){
                toolBarListener.onAudienceClick();
            }
        }

    }

}
