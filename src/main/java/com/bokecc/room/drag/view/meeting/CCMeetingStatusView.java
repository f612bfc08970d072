/*
 * Builds a meeting-room status bar: it inflates its layout, wires clicks for choosing the view
 * mode, toggling a network-quality popup and leaving the room, and shows how long the room has
 * been live. The elapsed time comes from a start timestamp read from CCAtlasClient and is redrawn
 * once a second by a self-reposting Runnable on a Handler, with timerRunning as the shared on/off
 * flag. Most other public methods pass straight through to the embedded CCMeetingToolBarView. Mode
 * choices, exit requests and audience clicks go out through StatusChangeListener. onDestroy stops
 * the timer and drops the Handler, so it must be the last call.
 */
package com.bokecc.room.drag.view.meeting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.interact.RequestHelpInputView;
import com.bokecc.room.drag.view.interact.RequestHelpPresenter;
import com.bokecc.room.drag.view.menu.RoomControl;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Count;

import java.util.concurrent.TimeUnit;

public class CCMeetingStatusView extends FrameLayout implements View.OnClickListener {

  public View showArea;

  public View contentView;

  public TextView groupTitleText;
  public View groupTitleView;
  public View groupTitleTimeView;
  public View timeDesView;
  public TextView groupTitleTimeText;
  public TextView startTimeText;
  public ImageView roomStatusIcon;

  public TextView networkStatusText;
  public TextView packetLossText;
  public TextView delayText;
  public TextView networkText;
  public View networkStatusView;
  public PopupWindow networkPopup;
  public View selectModeView;
  public View roomTypeView;
  public RequestHelpInputView requestHelpInputView;
  public ImageView roomTypeIcon;
  public TextView roomTypeText;

  public ImageView mainVideoModeIcon;
  public ImageView sudokuModeIcon;
  public ImageView whiteBoardModeIcon;

  public View mainVideoOption;
  public View sudokuOption;
  public View whiteBoardOption;
  public ImageView exitRoomIcon;
  public TextView preStatusText;
  public CCMeetingToolBarView toolBarView;
  /**
   * Selected view mode: 1 is grid, 2 is speaker and any other value is treated as document view by
   * setSelectMeetingType.
   */
  public int meetingType = 1;
  /**
   * Live start time in epoch milliseconds, parsed from CCAtlasClient.getLiveTime(); a value of
   * zero or less means unknown, and then neither startTimer nor updateTimeText does anything.
   */
  public long liveStartTime;
  public StatusChangeListener statusChangeListener;
  public boolean preStatus;
  /**
   * Handler bound to the looper of the thread that built the view; it carries the one-second timer
   * ticks and is set to null in onDestroy.
   */
  public Handler handler = new Handler();
  public String groupName;
  /**
   * Shared with timerRunnable: it stops startTimer from posting a second chain, and clearing it
   * makes a pending tick return without reposting.
   */
  public boolean timerRunning = false;

  /**
   * Clears all three option icons first so only one stays highlighted, then sets the label, the
   * header icon and the selected icon; for example, type 2 shows the speaker-view label and icons.
   */
  private void setSelectMeetingType(int type) {
    clearSelectedModes();
    if (type == 1) {
      roomTypeText.setText("宫格视图");
      roomTypeIcon.setBackgroundResource(R.mipmap.icon_sudoku_mode);
      sudokuModeIcon.setBackgroundResource(R.mipmap.sudoku_mode_select);
    } else if (type == 2) {
      roomTypeText.setText("演讲者视图");
      roomTypeIcon.setBackgroundResource(R.mipmap.icon_main_video_mode);
      mainVideoModeIcon.setBackgroundResource(R.mipmap.main_video_select);
    } else {
      roomTypeText.setText("文档视图");
      roomTypeIcon.setBackgroundResource(R.mipmap.icon_white_board_mode);
      whiteBoardModeIcon.setBackgroundResource(R.mipmap.white_board_select);
    }
  }

  /**
   * Every constructor calls initViews, so all the layout fields and the network popup exist as
   * soon as construction returns.
   */
  public CCMeetingStatusView(Context context) {
    super(context);
    initViews(context);
  }

  public CCMeetingStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public CCMeetingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public CCMeetingStatusView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }

  /**
   * 关闭计时器
   */
  public final void stopTimer() {
    // The flag is cleared before removeCallbacks, so a tick that is already running returns at its
    // guard instead of posting again.
    if (timerRunning) {
      timerRunning = false;
      handler.removeCallbacks(timerRunnable);
    }
  }

  /**
   * 清空会议模式选择
   */
  public final void clearSelectedModes() {
    sudokuModeIcon.setBackgroundResource(R.mipmap.sudoku_mode_unselect);
    mainVideoModeIcon.setBackgroundResource(R.mipmap.main_video_unselect);
    whiteBoardModeIcon.setBackgroundResource(R.mipmap.white_board_unselect);
  }

  /**
   * 开始直播计时器
   */
  public final void startTimer() {
    // The first tick is posted 1000 ms later, so the text is only refreshed here when a timer is
    // already running or no start time is known. In that second case updateTimeText leaves the
    // text as it is.
    if (!timerRunning && liveStartTime > 0) {
      timerRunning = true;
      handler.postDelayed(timerRunnable, 1000);
    } else {
      updateTimeText();
    }
  }

  /**
   * 计时器Runnable
   */
  public Runnable timerRunnable = new Runnable() {
    // Each run redraws the text and reposts itself one second later; the chain ends at the first
    // run that finds timerRunning false.
    @Override public void run() {
      if (!timerRunning) {
        return;
      }
      updateTimeText();
      handler.postDelayed(this, 1000);
    }
  };

  /**
   * 更新直播时间文字
   */
  public final void updateTimeText() {
    // Builds hh:mm:ss from the gap between now and liveStartTime by taking whole units off each
    // larger field. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 =
    // 5 seconds, shown as "01:02:05". Hours do not wrap at 24.
    if (liveStartTime > 0) {
      long duration = Tools.getCurrentTimeMillis() - liveStartTime;
      String format = String.format("%02d:%02d:%02d",
          TimeUnit.MILLISECONDS.toHours(duration),
          TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
              TimeUnit.MILLISECONDS.toHours(duration)),
          TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
              TimeUnit.MILLISECONDS.toMinutes(duration)));
      startTimeText.setText(format);
    }
  }


  /**
   * The room-type button toggles the mode menu. Each mode option sets the icons, tells the
   * listener 1, 2 or 3 and closes the menu. The status icon opens or closes the network popup, and
   * the exit icon only notifies the listener.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.ll_room_type) {
      if (selectModeView.getVisibility() == View.VISIBLE) {
        selectModeView.setVisibility(View.GONE);
      } else {
        selectModeView.setVisibility(View.VISIBLE);
      }
    } else if (v.getId() == R.id.ll_sudoku) {
      setSelectMeetingType(1);
      if (statusChangeListener != null) {
        statusChangeListener.onMeetingTypeSelected(1);
      }
      selectModeView.setVisibility(View.GONE);
    } else if (v.getId() == R.id.ll_main_video) {
      setSelectMeetingType(2);
      if (statusChangeListener != null) {
        statusChangeListener.onMeetingTypeSelected(2);
      }
      selectModeView.setVisibility(View.GONE);
    } else if (v.getId() == R.id.ll_white_board) {
      setSelectMeetingType(3);
      if (statusChangeListener != null) {
        statusChangeListener.onMeetingTypeSelected(3);
      }
      selectModeView.setVisibility(View.GONE);
    } else if (v.getId() == R.id.iv_room_status) {
      if (networkPopup.isShowing()) {
        networkPopup.dismiss();
      } else {
        // Drops the popup below the status icon, moved 4 dp to the left and 14 dp down, with dp
        // converted to pixels.
        networkPopup.showAsDropDown(roomStatusIcon,
            -Tools.dipToPixel(4.0F), Tools.dipToPixel(14.0F));
      }
    } else if (v.getId() == R.id.iv_exit_room) {
      if (statusChangeListener != null) {
        statusChangeListener.onExitRoom();
      }
    }
  }

  /**
   * 检查直播当前状态
   */
  public void checkLiveStatus() {
    // Acts only when the room is live; it then sets the start time, starts the timer and enables
    // the toolbar. If getLiveTime is not numeric, parseLong throws and the catch leaves
    // liveStartTime, the timer and the controls unchanged.
    try {
      if (CCAtlasClient.getInstance().isRoomLive()) {
        String liveTime = CCAtlasClient.getInstance().getLiveTime();
        liveStartTime = Long.parseLong(liveTime);
        startTimer();
        toolBarView.enableControls();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置麦克风状态
   *
   * @param status 麦克风状态
   */
  public void setMicStatus(boolean status) {
    if (toolBarView != null) {
      toolBarView.setMicStatus(status);
    }
  }

  public void setMicClickStatus(boolean status) {
    if (toolBarView != null) {
      toolBarView.setMicClickStatus(status);
    }
  }

  /**
   * 设置菜单的人数信息
   *
   * @param auditorNum 人数
   */
  public void setAuditorNumNum(int auditorNum) {
    if (toolBarView != null) {
      toolBarView.setAuditorNumNum(auditorNum);
    }
  }

  /**
   * 设置用户列表角色
   *
   * @param role 角色
   */
  public void setUserListRole(int role) {
    if (toolBarView != null) {
      toolBarView.setUserListRole(role);
    }
  }

  public void setCycleLiveStats(boolean isStart) {
    if (toolBarView != null) {
      toolBarView.setCycleLiveStats(isStart);
    }
  }

  public void setNotice(String s) {
    if (toolBarView != null) {
      toolBarView.removeUser(s);
    }
  }

  public void setToolBarEnabled(boolean enabled) {
    if (toolBarView != null) {
      toolBarView.setUserListEnabled(enabled);
    }
  }

  public void updateToolBarState(boolean state) {
    if (toolBarView != null) {
      toolBarView.updateState(state);
    }
  }

  /**
   * netQuality 0 maps to excellent, 1 or 2 to good and 3 to poor, each with its own signal icon.
   * Any other value keeps the default excellent text and leaves the icon as it was. The popup then
   * shows the level, the round-trip time with an "ms" suffix and the loss rate as a plain number.
   */
  public void updateNetworkStatus(int netQuality, int rtt, int lossRate) {
    String level = Tools.getString(R.string.cc_saas_excellent);
    String networkStatus = Tools.getString(R.string.cc_saas_meeting_network_status);
    switch (netQuality) {
      case 0:
        level = Tools.getString(R.string.cc_saas_excellent);
        roomStatusIcon.setBackgroundResource(R.mipmap.icon_sign_excellent);
        break;
      case 1:
      case 2:
        level = Tools.getString(R.string.cc_saas_good);
        roomStatusIcon.setBackgroundResource(R.mipmap.icon_sign_good);
        break;
      case 3:
        level = Tools.getString(R.string.cc_saas_poor);
        roomStatusIcon.setBackgroundResource(R.mipmap.icon_sign_bad);
        break;
    }
    // The status resource is used as a format template, and the level text fills its placeholder.
    networkStatus = String.format(networkStatus, level);
    networkStatusText.setText(networkStatus);
    networkText.setText(level);
    delayText.setText(rtt + "ms");
    packetLossText.setText(String.valueOf(lossRate));
  }

  public void initToolBar(Activity activity, boolean isCommonUser, RoomControl roomControl,
      ToggleListener toggleListener, ActionChecker checkRight,
      ChatView.ChatInputListener listChatInput, ChatView.UserSelectListener userSelectListener) {
    if (toolBarView != null) {
      toolBarView.initToolBar(activity, isCommonUser, roomControl, toggleListener,
          checkRight, listChatInput, userSelectListener);
    }
  }

  public void addChatMessage(ChatEntity entity) {
    if (toolBarView != null) {
      toolBarView.addChatMessage(entity);
    }
  }

  public void updateUserCount(Count userCountCount) {
    if (toolBarView != null) {
      toolBarView.updateUserCount(userCountCount);
    }
  }

  public void onResume() {
    if (toolBarView != null) {
      toolBarView.onResume();
    }
  }

  public void onDestroy() {
    // stopTimer runs before handler is set to null because it calls removeCallbacks on that
    // handler.
    stopTimer();
    handler = null;
    networkPopup.dismiss();
    if (toolBarView != null) {
      toolBarView.onDestroy();
    }
  }

  public void onPause() {
    if (toolBarView != null) {
      toolBarView.onPause();
    }
  }

  /**
   * Inflates the status layout into this FrameLayout, looks up every child, connects the toolbar's
   * request-help and audience callbacks, registers this view as click listener for the mode,
   * status and exit controls, and finally builds the network popup.
   */
  public final void initViews(Context context) {
    contentView = View.inflate(context, R.layout.cc_view_meeting_status, null);
    addView(contentView);
    groupTitleView = contentView.findViewById(R.id.ll_group_title);
    groupTitleTimeView = contentView.findViewById(R.id.ll_group_title_time);
    timeDesView = contentView.findViewById(R.id.time_des);
    groupTitleTimeText = contentView.findViewById(R.id.tv_group_title_time);
    groupTitleText = contentView.findViewById(R.id.group_title);
    requestHelpInputView = contentView.findViewById(R.id.inputView);
    // The lambda reads toolBarView only when a request is submitted, so assigning that field a few
    // lines below is fine.
    requestHelpInputView.setOnRequestHelpCommitListener(content -> toolBarView.setRequestHelpContent(content));
    preStatusText = contentView.findViewById(R.id.tv_pre_status);
    startTimeText = contentView.findViewById(R.id.tv_start_time);
    toolBarView = contentView.findViewById(R.id.meeting_tool_bar);
    // Clicking request-help in the toolbar opens the input view. Starting a request shows the
    // hand-up hint, and button-text changes are passed back to the toolbar.
    toolBarView.setOnClickRequestHelpListener(new RequestHelpPresenter.RequestHelpCallback() {
      @Override public void onRequestClicked() {
        requestHelpInputView.setVisibility(View.VISIBLE);
      }

      @Override public void onRequestStarted() {
        toolBarView.showHandUpHint();
      }

      @Override public void onButtonTextChanged(String id) {
        toolBarView.setRequestHelpStatus(id);
      }
    });
    // An audience click in the toolbar reaches the outside only as onStatusChanged, and only when
    // a listener is set.
    toolBarView.setOnCLickToolBarListener(new CCMeetingToolBarView.AudienceClickListener() {
      @Override public void onAudienceClick() {
        if (statusChangeListener != null) {
          statusChangeListener.onStatusChanged();
        }
      }
    });
    showArea = contentView.findViewById(R.id.rl_show);
    selectModeView = contentView.findViewById(R.id.ll_select_mode);
    roomStatusIcon = contentView.findViewById(R.id.iv_room_status);
    roomTypeView = contentView.findViewById(R.id.ll_room_type);
    roomTypeView.setOnClickListener(this);
    roomTypeText = contentView.findViewById(R.id.tv_room_type);
    roomTypeIcon = contentView.findViewById(R.id.iv_room_type);
    exitRoomIcon = contentView.findViewById(R.id.iv_exit_room);
    mainVideoModeIcon = contentView.findViewById(R.id.iv_main_video_mode);
    sudokuModeIcon = contentView.findViewById(R.id.iv_sudoku_mode);
    whiteBoardModeIcon = contentView.findViewById(R.id.iv_white_board_mode);
    mainVideoOption = contentView.findViewById(R.id.ll_main_video);
    sudokuOption = contentView.findViewById(R.id.ll_sudoku);
    whiteBoardOption = contentView.findViewById(R.id.ll_white_board);
    sudokuOption.setOnClickListener(this);
    mainVideoOption.setOnClickListener(this);
    whiteBoardOption.setOnClickListener(this);
    roomStatusIcon.setOnClickListener(this);
    exitRoomIcon.setOnClickListener(this);
    initNetworkPopup();
  }

  /**
   * Stops the timer, then empties the time text and disables the toolbar. liveStartTime is kept,
   * so a later startTimer counts from the same start again.
   */
  public void reset() {
    stopTimer();
    updateTimeText();
    startTimeText.setText("");
    if (toolBarView != null) {
      toolBarView.disableControls();
    }
  }

  public void setGroupName(String groupName) {
    // The label text is a fixed Chinese prefix followed by the group name.
    groupTitleText.setText(String.format("当前所在分组：%s", groupName));
  }

  public void onMeetingStart() {
    if (toolBarView != null) {
      toolBarView.resetUserListState();
    }
  }

  public void onRecordingStart() {
    if (toolBarView != null) {
      toolBarView.refreshUserList();
    }
  }

  public void setUserInfo(String userName, String userId) {
    toolBarView.showRequestHelp(userName, userId);
  }

  public void setUserStatus(String toId, String toName, boolean isStart, boolean isOpenMic) {
    toolBarView.showRequestHelp(toId, toName, isStart, isOpenMic);
  }

  public void setSpeakerName(String speakerName, boolean isOpenCamera) {
    if (toolBarView != null) {
      toolBarView.updateUserState(speakerName, isOpenCamera);
    }
  }

  public void setToolBarState(boolean first, boolean second) {
    toolBarView.setState(first, second);
  }

  public void setGroupTitleTime(String time) {
    groupTitleTimeText.setText(time);
  }

  public void setGroupTitleBackground(Drawable drawable) {
    groupTitleTimeView.setBackground(drawable);
  }

  public void resetToolBar() {
    if (toolBarView != null) {
      toolBarView.resetPanels();
    }
  }

  /**
   * The popup's text views are created here and are kept in fields even while the popup is hidden,
   * so updateNetworkStatus can write to them at any time after construction.
   */
  public final void initNetworkPopup() {
    networkPopup = new PopupWindow(getContext());
    View networkPopupView = View.inflate(getContext(), R.layout.cc_layout_net_work_popupwindow, null);
    networkStatusView = networkPopupView.findViewById(R.id.ll_network_status);
    networkStatusText = networkPopupView.findViewById(R.id.tv_network_status);
    packetLossText = networkPopupView.findViewById(R.id.tv_packet_loss);
    delayText = networkPopupView.findViewById(R.id.tv_delay);
    networkText = networkPopupView.findViewById(R.id.tv_network);
    networkPopup.setContentView(networkPopupView);
  }

  /**
   * 切换会议形式
   */
  public void toggleMeetingPanel() {
    // Shows or hides the show area and tells the toolbar the opposite hidden state, so both always
    // change together.
    if (showArea.getVisibility() == VISIBLE) {
      showArea.setVisibility(GONE);
      toolBarView.setHideToolBar(true);
      Tools.log("onClickChangeMode open");
    } else {
      showArea.setVisibility(VISIBLE);
      toolBarView.setHideToolBar(false);
      Tools.log("onClickChangeMode close");
    }
  }

  /**
   * When visible, the group title and the toolbar's request-help are shown while the timer is
   * hidden. The pre-status label turns INVISIBLE there, so it still holds its space. When not
   * visible, the timer and pre-status come back and the group title is removed.
   */
  public void setLiveStatusVisible(boolean isVisible) {
    toolBarView.setRequestHelpVisible(isVisible);
    if (isVisible) {
      startTimeText.setVisibility(GONE);
      preStatusText.setVisibility(INVISIBLE);
      groupTitleView.setVisibility(VISIBLE);
    } else {
      preStatusText.setVisibility(VISIBLE);
      startTimeText.setVisibility(VISIBLE);
      groupTitleView.setVisibility(GONE);
    }
  }

  /**
   * Stores the flag and passes it to the toolbar. ON enables the toolbar controls and uses the
   * orange label background; OFF disables them and uses the translucent one.
   */
  public void setPreStatus(boolean preStatus) {
    this.preStatus = preStatus;
    toolBarView.setIsPreStatus(preStatus);
    if (preStatus) {
      toolBarView.enableControls();
      preStatusText.setText("准备模式ON");
      preStatusText.setBackground(
          getContext().getResources().getDrawable(R.drawable.cc_radius_4dp_bg_ff842f));
    } else {
      toolBarView.disableControls();
      preStatusText.setText("准备模式OFF");
      preStatusText.setBackground(
          getContext().getResources().getDrawable(R.drawable.cc_radius_4dp_bg_1cffffff));
    }
  }

  public void setCameraStatus(boolean executed) {
    toolBarView.setCameraStatus(executed);
  }

  public void setMicDisable(boolean disable) {
    toolBarView.setMicDisable(disable);
  }

  public void setCameraDisable(boolean disable) {
    toolBarView.setCameraDisable(disable);
  }

  /**
   * When the live session stops, the only step here is starting the toolbar's hand-up countdown.
   */
  public void onLiveStop() {
    if (toolBarView != null) {
      toolBarView.startHandUpCountdown();
    }
  }

  public void onRoomOpen() {
    if (toolBarView != null) {
      toolBarView.onRoomOpen();
    }
  }

  /**
   * The group time box and its description label are always shown or hidden together.
   */
  public void setGroupTitleVisible(boolean isVisable) {
    if (isVisable) {
      groupTitleTimeView.setVisibility(VISIBLE);
      timeDesView.setVisibility(VISIBLE);
    } else {
      groupTitleTimeView.setVisibility(GONE);
      timeDesView.setVisibility(GONE);
    }
  }

  public void setChatListener(ChatView.OperationListener listener) {
    if (toolBarView != null) {
      toolBarView.setChatListener(listener);
    }
  }

  /**
   * All three callbacks are optional, because every caller in this view checks for null first.
   * onMeetingTypeSelected receives the same 1, 2 or 3 codes that setSelectMeetingType uses.
   */
  public interface StatusChangeListener {
    void onStatusChanged();

    void onMeetingTypeSelected(int meetingType);

    void onExitRoom();
  }

  /**
   * Acts only when speaking is being opened and the interact bean's audience-speak setting equals
   * 1; a close event changes nothing here.
   */
  public void onAudienceSpeakChanged(boolean isOpen) {
    CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
    if (isOpen && interactBean.getAudienceSpeak() == 1) {
      toolBarView.showAudienceLayout();
    }
  }

  public void setOnStatusChangeListener(StatusChangeListener listener) {
    statusChangeListener = listener;
  }

  /**
   * Also fills the room-id label from CCAtlasClient through a format resource, then applies the
   * mode icons. Unlike a mode click in onClick, it does not notify the listener.
   */
  public void setMeetingType(int meetingType) {
    TextView tvRoomId = contentView.findViewById(R.id.tv_room_id);
    String roomId = String.format(getResources().getString(R.string.cc_saas_meeting_room_id),
        CCAtlasClient.getInstance().getRoomId());
    tvRoomId.setText(roomId);
    this.meetingType = meetingType;
    setSelectMeetingType(this.meetingType);
  }
}
