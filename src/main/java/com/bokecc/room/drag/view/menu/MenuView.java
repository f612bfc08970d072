/*
 * Menu with a roster button, a chat button with an unread badge, and the user-list and chat panels
 * they open. The two panels exclude each other: opening either one hides the other and closes the
 * presenter's settings and status views, and the presenter's menu-open callback hides both.
 * initPanels must run before the chat panel is used, since it attaches the activity and listeners
 * and binds the RoomControl. Incoming chat messages raise an unread counter while the chat panel
 * is hidden, and opening chat resets it.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.room.drag.view.userlist.UserListView;
import com.bokecc.sskt.base.bean.Count;

/**
 * 聊天、用户列表菜单视图
 */
public class MenuView extends RelativeLayout {

    /**
     * Counts above this show as an ellipsis instead of a number.
     */
    public static final int MAX_UNREAD_COUNT = 999;
    public final String tag = "MenuView";
    public ImageView rosterButton;                                                     // 用户列表按钮
    public UserListView userListView;                                                  // 用户列表
    public ImageView chatButton;                                                       // 聊天按钮
    public TextView chatTipView;
    public ChatView chatView;                                                          // 聊天视图
    /**
     * Unread messages since chat was last opened; reset when chat opens or when a counted message
     * arrives with chat visible.
     */
    public int unreadCount;                                                            // 未读消息数
    /**
     * Set by setMode and passed to toggleRoster whenever the roster is toggled, whether by the
     * button or by the presenter's menu-close callback.
     */
    public boolean showMute;
    /**
     * Set in initPanels. A teacher gets no chat hint, and the flag is passed to the chat panel's
     * setShowMute each time chat opens.
     */
    public boolean teacher;
    public RoomMenuToolPresenter presenter;

    /**
     * 视图重置
     */
    public void resetViews() {
        // Returns both panels to hidden with their plain icons, then closes the presenter's
        // settings and status.
        rosterButton.setImageResource(R.drawable.menu_roster_selector);
        userListView.setVisibility(View.GONE);
        chatButton.setImageResource(R.drawable.menu_chat_selector);
        chatView.setVisibility(View.GONE);
        presenter.hideSettings();
        syncPresenter();
    }

    public final void syncPresenter() {
        presenter.hideStatus();
    }

    /**
     * 隐藏用户列表
     */
    public void hideUserList() {
        // Leaves the chat panel as it is; only showRosterPanel hides chat.
        rosterButton.setImageResource(R.drawable.menu_roster_selector);
        userListView.setVisibility(View.GONE);

    }

    public void presenterStart() {
        presenter.enableAllSwitches();
    }

    public void presenterStop() {
        presenter.refreshClassTime();
    }

    public void presenterPause() {
        presenter.startHandUpCountdown();
    }

    public void presenterShowA() {
        presenter.hideMicEnable();
    }

    public void presenterShowB() {
        presenter.hideCameraLayout();
    }

    public void stopRoomAudio() {
        presenter.reset();
        userListView.setRoomAudioState(false);
    }

    public void setCameraStatus(boolean CameraStatus) {
        presenter.setCameraChecked(CameraStatus);
    }

    public void resetUserListSelection() {
        if (userListView != null) {
            userListView.stopAudienceRefresh();
        }
    }

    public void clearChatAndUsers() {
        if (chatView != null) {
            chatView.loadHistory();
        }
        if (userListView != null) {
            userListView.refreshMuteButton();
        }
    }

    public void hideChatPanel() {
        if (chatView != null) {
            chatView.removeKeyboardListener();
        }
        presenter.release();
    }

    public void clearChatMessages() {
        if (chatView != null) {
            chatView.resetPrivateChat();
        }
    }

    public void clearUserList() {
        if (userListView != null) {
            userListView.resetTalkerList();
        }
    }

    public MenuView(Context context) {
        super(context);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public Context context;

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_layout, this, true);
        //实例化Presenter
        presenter = new RoomMenuToolPresenter(context, this, false, new RoomMenuToolPresenter.MenuListener() {

            @Override
            public void onMenuOpened() {
                rosterButton.setImageResource(R.drawable.menu_roster_selector);
                userListView.setVisibility(GONE);
                chatButton.setImageResource(R.drawable.menu_chat_selector);
                chatView.setVisibility(GONE);
            }

            @Override
            public void onMenuClosed() {
                // Toggles the roster, so a closed roster opens and an open one closes.
                toggleRoster(showMute);
            }

            @Override
            public void onTimeChanged(String classTimeText) {
            }
        });
        // 用户列表部分
        rosterButton = (ImageView) findViewById(R.id.menu_roster_iv);
        rosterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRoster(showMute);
            }
        });

        // 聊天按钮
        chatButton = (ImageView) findViewById(R.id.menu_chat_iv);
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening chat clears the badge and count, highlights the chat icon, hides the
                // roster and closes the presenter's settings and status. Closing only restores the
                // icon and hides the panel.
                if (chatView.getVisibility() == GONE) {
                    chatTipView.setVisibility(GONE);
                    unreadCount = 0;
                    chatTipView.setText(String.valueOf(unreadCount));
                    chatButton.setImageResource(R.mipmap.menu_chat_h);
                    chatView.setVisibility(View.VISIBLE);
                    chatView.setShowMute(teacher);
                    rosterButton.setImageResource(R.drawable.menu_roster_selector);
                    userListView.setVisibility(GONE);
                    presenter.hideSettings();
                    syncPresenter();
                } else {
                    chatButton.setImageResource(R.drawable.menu_chat_selector);
                    chatView.setVisibility(GONE);
                }
            }
        });
        // Looked up after the click listeners are set; the listeners read these fields only at
        // click time.
        chatTipView = (TextView) findViewById(R.id.menu_chat_tip);
        userListView = (UserListView) findViewById(R.id.menu_user_list_view);
        chatView = (ChatView) findViewById(R.id.menu_chat_view);

    }

    /**
     * 初始化聊天、用户列表面板
     */
    public void initPanels(Activity activity, boolean isTeacher, RoomControl control,
                           ToggleListener toggleListener, ActionChecker actionChecker, ChatView.ChatInputListener
                                   chatInputListener, ChatView.UserSelectListener selectListener) {
        this.teacher = isTeacher;
        presenter.bindCallback(isTeacher, control);
        if (teacher) {
            chatView.setChatHint(null);
        }
        chatView.attach(activity, toggleListener, chatInputListener, selectListener);
        userListView.setListener(actionChecker);
    }

    /**
     * 设置聊天是否可用
     */
    public void setChatEnabled(boolean chatEnable) {
        if (chatView != null) {
            chatView.updateInputState(chatEnable);
        }
    }

    public void setUserListEnabled(final boolean userListEnabled) {
        if (userListView != null) {
            userListView.updateMuteAllState(userListEnabled);
        }
    }

    public void setPresenterFlag(final boolean isFullScreen) {
        presenter.setLianmaiOn(isFullScreen);
    }

    /**
     * 显示/隐藏用户列表
     *
     * @return show 是否显示
     */
    public boolean toggleRoster(boolean showMute) {
        // Returns true when the roster ends up shown and false when it was hidden.
        if (userListView.getVisibility() == GONE) {
            showRosterPanel(showMute);
            return true;
        } else {
            hideUserList();
            return false;
        }
    }

    /**
     * 显示用户列表
     */
    public final void showRosterPanel(boolean show) {
        // Applies the same exclusion as opening chat: it highlights the roster icon, hides chat
        // and closes the presenter's settings and status, and showUserList receives the mute flag.
        rosterButton.setImageResource(R.mipmap.menu_roster_h);
        userListView.showUserList(show);
        chatButton.setImageResource(R.drawable.menu_chat_selector);
        chatView.setVisibility(GONE);
        presenter.hideSettings();
        syncPresenter();
    }

    public void presenterInit() {
        presenter.showStatus();
    }

    public void setMode(final boolean signal, final boolean classMode) {
        // showMute is stored even when the presenter is null.
        this.showMute = signal;
        if (presenter != null) {
            presenter.setClassMode(signal, classMode);
        }
    }

    public void setStopLiveEnable(boolean isRecording) {
        presenter.setStopLiveEnabled(isRecording);
    }

    /**
     * 添加聊天消息
     */
    public void addChatEntity(ChatEntity entity) {
        // 更新消息通知
        if (entity.getType() != 2) {
            updateChatTip();
        }
        if (chatView != null) {
            if (chatView.getVisibility() == GONE && entity.getType() != 2) {
                chatTipView.setVisibility(VISIBLE);
            }
            chatView.appendMessage(entity);
        }
    }

    /**
     * 更新聊天未读提示
     */
    public final void updateChatTip() {
        // Example: at 999 unread, a new message makes 1000, which is over the limit, so the badge
        // shows the ellipsis; counting continues past the limit.
        if (chatView.getVisibility() == GONE) {
            unreadCount++;
            if (unreadCount <= MAX_UNREAD_COUNT) {
                chatTipView.setText(String.valueOf(unreadCount));
            } else {
                chatTipView.setText("...");
            }
        } else {
            // With chat open the count goes back to 0; badge visibility is not changed here.
            unreadCount = 0;
            chatTipView.setText(String.valueOf(unreadCount));
        }
    }

    public void setClassType(int classType) {
        // Only class type 1 hides the top user area, and no path in this class shows it again.
        if (classType == 1) {
            findViewById(R.id.menu_top_user_ll).setVisibility(GONE);
        }
    }

    public void setChatListener(ChatView.OperationListener chatListener) {
        if (chatView != null) {
            chatView.setOperationListener(chatListener);
        }
    }


    /**
     * The presenter, the user list and the chat panel each get the room type, each behind its own
     * null check.
     */
    public void setRoomType(int roomType) {
        if (presenter != null) {
            presenter.setRoomType(roomType);
        }
        if (userListView != null) {
            userListView.setRoomType(roomType);
        }
        if (chatView != null) {
            chatView.setRoomType(roomType);
        }
    }

    /**
     * 重置用户列表
     */
    public void resetUserList() {
        if (userListView != null) {
            userListView.setTalkersRefreshing();
        }
    }

    public void updateUser(String userId) {
        if (userListView != null) {
            userListView.filterTalkers(userId);
        }
    }

    public void updateUserState(String userId, boolean open) {
        if (userListView != null) {
            userListView.filterTalkersAndFlag(userId, open);
        }
    }

    /**
     * 更新用户列表旁听数量
     */
    public void setAuditorNumNum(int mAuditorNum) {
        if (userListView != null) {
            userListView.setAuditorNumNum(mAuditorNum);
        }
    }


    public void setCycleLiveStats(boolean fromWeb) {
        if (userListView != null) {
            userListView.setCycleLiveStats(fromWeb);
        }

    }

    public void setChangeChatTextSize(int type) {
        chatView.setChangeTextSize(type);
    }

    /**
     * 设置互斥(点击) 状态
     */
    public void setMicClickStatus(boolean micClickStatus) {
        presenter.setMicLocked(micClickStatus);
    }

    /**
     * 设置麦克风状态
     */
    public void setMicStatus(boolean micStatus) {
        presenter.setMicChecked(micStatus);
    }

    /**
     * 设置直播状态
     */
    public void setRoomMode(int roomMode) {
        presenter.setLiveState(roomMode);
    }

    public void setUserListRole(int role) {
        userListView.setRole(role);
    }


    /**
     * 更新频道人数
     */
    public void updateCount(Count count) {
        if (userListView != null) {
            userListView.updateAudienceCount(count);
        }
    }

    public void setPresenterMode(final boolean connectOn) {
        presenter.setHandUpVisible(connectOn);
    }

    /**
     * 设置状态栏网络状态
     */
    public void setPresenterStatus(int loss, int delay, int video) {
        // Passes loss, delay and video to setNetworkStatus in that order, as received.
        presenter.setNetworkStatus(loss, delay, video);
    }

    public void setInspectView(boolean isSpectator) {
        if (presenter != null) {
            presenter.setExitState(isSpectator);
        }
    }

    public void setStatusBar(boolean isShow) {
        presenter.setStatusVisible(isShow);
    }
}
