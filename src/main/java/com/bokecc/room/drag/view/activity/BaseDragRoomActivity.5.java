package com.bokecc.room.drag.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.GroupPromptDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.CCRushAnswerView;
import com.bokecc.room.drag.view.interact.InteractController;
import com.bokecc.room.drag.view.interact.RequestHelpView;
import com.bokecc.room.drag.view.interact.RollDiceView;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.menu.DocMenuCallback;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.menu.RoomControl;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.video.adapter.TopVideoAdapter;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.data.BleDevice;
import java.util.ArrayList;

import org.json.JSONArray;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {

    public RelativeLayout contentLayout;

    public CCBoardViewGroup boardViewGroup;
    public CCPipView pipView;
    public ImageView groupButton;
    public ImageView groupLoadingAnim;
    public MenuView menuView;
    public DocMenuView docMenuView;
    public CCBoardChatView boardChatView;
    public ImageView backgroundImageView;
    public CCRoomGroupView roomGroupView;
    public SimpleChatView simpleChatView;
    public MenuLeftView menuLeftView;
    public CCSelectGroupView selectGroupView;
    public CCRushAnswerView rushAnswerView;
    public CCSmartPenDialog smartPenDialog;
    public CCLowBatteryDialog lowBatteryDialog;

    public GroupPromptDialog groupDialog;
    public GroupPromptDialog.GroupPromptListener groupDialogCallback;
    public CCGroupBean currentGroup;
    public InteractController boardZoomHelper;

    // aspect ratio
    public double aspectRatio;
    public int boardWidth;
    public int boardHeight;
    public int boardLeftOffset;


    // drag data
    public CCTopView topView;
    public int leftMargin;
    public int boardTopMargin;
    public int boardWidth2;
    public int boardViewHeight;
    public int boardViewWidth;
    public int userRole;
    public int topVideoHeight;
    public int roomMode = 0;
    public boolean micOn = false;
    public boolean cameraOn = false;
    public boolean autoPlay = true;

    public LinearLayout bottomLayout; // 引导弹框
    public LinearLayout groupLoadingRoot;
    public TextView groupLoadingText;
    public TextView countTextView;
    public TextView groupGuideButton;
    public ImageView groupAnimImg1;
    public ImageView groupAnimImg2;

    public CountdownTicker handsUpHelper;
    public CLassRemindGroupView classRemindView;
    public View timeDesView;
    public View groupTitleLayout;
    public TextView groupTitleTimeText;
    public View autoHideView;
    public View exitGroupRoot;
    public View contentView;
    public View pipLayout;
    public TextView liveStatusText;
    public CupView cupView;
    public boolean frontCamera = true;
    public CCFeedBackView feedBackView;
    public ActionChecker userListListener;
    public ChatView.ChatInputListener chatListener2;
    public ChatView.UserSelectListener chatMessageListener;
    public RollDiceView rollDiceView;
    public LitterBoardDrawView drawView;
    public RequestHelpView requestHelpView;
    public SoundPool soundPool;

    @Override
    public void initUi() {
        // roomMode, userRole and keyLayoutMode are read throughout this method, so they must be
        // set before initUi runs. With the default roomMode of 0, the 1vn layout is chosen.
        contentLayout = (RelativeLayout) findViewById(R.id.cc_room_root_layout);

        feedBackView = (CCFeedBackView) findViewById(R.id.feedback_view);
        feedBackView.setFeedbackViewListener(new CCFeedBackView.FeedBackViewListener() {
            @Override
            public void onPermissionRequired() {
                DocViewHelper.requestFeedbackPermission(BaseDragRoomActivity.this);
            }

            @Override
            public void onStartActivity(Intent intent) {
                // The result comes back through onActivityResult with request code 112, so the
                // handler must check for that same number.
                BaseDragRoomActivity.this.startActivityForResult(intent, 112);
            }
        });

        requestHelpView = (RequestHelpView) findViewById(R.id.requestHelpView);

        selectGroupView = (CCSelectGroupView) findViewById(R.id.select_group_view);
        groupTitleLayout = findViewById(R.id.ll_group_title);
        contentView = findViewById(R.id.ll_group_title_time);
        groupTitleTimeText = (TextView) findViewById(R.id.tv_group_title_time);
        classRemindView = (CLassRemindGroupView) findViewById(R.id.cc_remind_view);

        classRemindView.setClickCloseListener(new CLassRemindGroupView.CloseListener() {
            @Override
            public void close() {
                // Closing the remind view restarts the countdown ticker. handsUpHelper is assigned
                // a few lines below, which works because this field is read only when close()
                // fires.
                handsUpHelper.setRunning(true);
            }
        });
        timeDesView = findViewById(R.id.time_des);
        handsUpHelper = new CountdownTicker();

        drawView = (LitterBoardDrawView) findViewById(R.id.litter_white_board);

        Tools.log("litterBoardDrawView", "mAccountId = " + userAccount + ",is_main = " + isGroupStart + ",mRoomid = " + roomId);

        drawView.setOnClickAlbumListener(new LitterBoardDrawView.AlbumClickListener() {
            @Override
            public void onAlbumClick() {
                DocViewHelper.requestAlbumPermission(BaseDragRoomActivity.this);
            }
        });

        FrameLayout boardPanel = (FrameLayout) findViewById(R.id.cc_activity_room_board_fl);
        // The chosen layout has to be added to boardPanel before any findViewById call that looks
        // for views inside it. Until it is attached, those lookups cannot reach them.
        if (roomMode == 1) {
            // 添加1v1的布局
            View view = getLayoutInflater().inflate(R.layout.cc_activity_room_1v1_layout, null);
            boardPanel.addView(view);
        } else {
            // 添加1vn的布局
            View view = getLayoutInflater().inflate(R.layout.cc_activity_room_1vn_layout, null);
            boardPanel.addView(view);
        }


        rushAnswerView = (CCRushAnswerView) findViewById(R.id.rush_answer);
        topView = (CCTopView) findViewById(R.id.cc_activity_room_top_video_view);
        topView.setRoomType(keyLayoutMode);
        topView.setupWithMode(keyLayoutMode, new TopVideoAdapter.ActionListener() {
            @Override
            public void onRequestMai() {
                requestMai();
            }

            @Override
            public void onCancelMai() {
            }
        });

        pipView = (CCPipView) findViewById(R.id.cc_activity_room_pip_view);
        // InteractController receives roomMode at construction time, so a later change to roomMode
        // does not reach it.
        boardZoomHelper = new InteractController(this, roomMode);

        backgroundImageView = ((ImageView) findViewById(R.id.backgroundImage));

        pipLayout = findViewById(R.id.student_room_status_tip);
        liveStatusText = (TextView) findViewById(R.id.student_room_status_tip_tv);
        if (keyLayoutMode == 4) {
            liveStatusText.setText(Tools.getString(R.string.no_meeting_tip));
        }

        cupView = (CupView) findViewById(R.id.room_cup_view);
        rollDiceView = (RollDiceView) findViewById(R.id.roll_dice_view);

        boardChatView = (CCBoardChatView) findViewById(R.id.boardChatView);
        boardChatView.setRoomType(keyLayoutMode);
        // In 1v1 chat goes through simpleChatView, which is set up below; the board chat is only
        // shown in 1vn.
        if (roomMode == 1) {
            boardChatView.setVisibility(View.GONE);
        } else {
            boardChatView.setVisibility(View.VISIBLE);
        }

        boardViewGroup = (CCBoardViewGroup) findViewById(R.id.cc_activity_room_board_view);
        RoomUtils.setViewRoundCorner(boardViewGroup, 5);
        boardViewGroup.setOnZoomClickListener(new CCBoardViewGroup.OnZoomClickListener() {
            // Inside this callback, boardWidth and boardHeight are the arguments, which shadow the
            // fields of the same name. boardWidth2 and the margin fields are still the activity's
            // fields.
            @Override
            public void onZoomClick(boolean toggle, int boardWidth, int boardHeight) {
                BaseDragRoomActivity.setAudioEnabled(BaseDragRoomActivity.this, toggle);
                if (toggle) { // 全屏显示白板
                    // simpleChatView is assigned only when roomMode == 1, so it is null in 1vn and
                    // this check is required.
                    if (simpleChatView != null && simpleChatView.getVisibility() == View.VISIBLE) {
                        simpleChatView.setVisibility(View.GONE);
                    }
                    // The vote panel starts 4dp to the right of the board. For example, boardWidth
                    // 800 px at density 2 gives a margin of 808 px.
                    int margin = boardWidth + Tools.dipToPixel(4.0F);
                    boardZoomHelper.setVoteMargins(margin, boardWidth, boardHeight);
                    boardViewGroup.setLayoutSize(boardViewWidth, boardViewHeight);
                    LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) boardViewGroup.getLayoutParams());
                    lp.leftMargin = leftMargin;
                    lp.topMargin = boardTopMargin;
                    boardViewGroup.setLayoutParams(lp);
                } else { // 恢复缩小
                    if (simpleChatView != null && simpleChatView.getVisibility() == View.GONE) {
                        simpleChatView.setVisibility(View.VISIBLE);
                    }
                    // When not full screen in 1v1, the board sits 38dp lower than in full screen.
                    if (roomMode == 1) {
                        boardZoomHelper.setVoteMargins(leftMargin, leftMargin + boardWidth2, Tools.dipToPixel(4.0F));
                        boardViewGroup.setLayoutSize(boardViewWidth, boardViewHeight);
                        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) boardViewGroup.getLayoutParams());
                        lp.leftMargin = leftMargin;
                        lp.topMargin = boardTopMargin + DensityUtil.dp2px(contextOf(BaseDragRoomActivity.this), 38.0F);
                        boardViewGroup.setLayoutParams(lp);
                    } else {
                        // In 1vn only the vote margins are reset here; the board's size and layout
                        // params keep their current values.
                        boardZoomHelper.setVoteMargins(getVoteMargin(BaseDragRoomActivity.this),
                                getVoteMargin(BaseDragRoomActivity.this), topView.getTopVideoHeight());
                    }
                }
            }
        });
        boardViewGroup.setStreamViewRoomType(keyLayoutMode);

        final RoomControl roomControl = new RoomControl() {

            @Override
            public long getCurrentTime() {
                // Returns 0 when the room is not live, or when the reported live time cannot be
                // parsed as a long. The exception is only printed.
                long liveTime = 0;
                try {
                    if (clientForLiveState(BaseDragRoomActivity.this).isRoomLive()) {
                        liveTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return liveTime;
            }

            @Override
            public void startLive() {
                Tools.log(getLogTag(BaseDragRoomActivity.this), "主动点击刷新按钮");
                refreshRoom(BaseDragRoomActivity.this);
            }

            @Override
            public boolean isMicEnabled() {
                return cameraOn;
            }

            @Override
            public boolean isCameraEnabled() {
                return menuView.toggleRoster(false);
            }

            @Override
            public void stopLive() {
                initPresenter();
            }

            @Override
            public boolean isRecording() {
                return autoPlay;
            }

            @Override
            public void pauseLive() {
                menuView.hideUserList();
            }

            @Override
            public boolean isLive() {
                return micOn;
            }

            @Override
            public void onSettings() {
                feedBackView.onCutClick(BaseDragRoomActivity.this);
            }

            @Override
            public void openFeedback() {
                feedBackView.toggleCustomView();
            }

            @Override
            public String getRoomId() {
                // When there is no room yet, an empty string is returned instead of null.
                Room r = CCAtlasClient.getInstance().getRoom();
                if (r != null) {
                    return r.getRoomId();
                }
                return "";
            }

            @Override
            public void clearSession() {
                clearRoomSession();
            }

            @Override
            public String getUserName() {
                Room r = CCAtlasClient.getInstance().getRoom();
                if (r != null) {
                    return r.getRoomName();
                }
                return "";
            }

            @Override
            public boolean isInteractEnabled() {
                return frontCamera;
            }

            @Override
            public void setStatusBar(boolean toggle) {
                // The micOn flag is updated together with the audio state, and each change is
                // logged.
                if (toggle) {
                    clientForEnableAudio(BaseDragRoomActivity.this).enableAudio(true);
                    micOn = true;
                    CCYktLogManager.openMicPhoneLog();
                } else {
                    clientForDisableAudio(BaseDragRoomActivity.this).disableAudio(true);
                    micOn = false;
                    CCYktLogManager.closeMicPhoneLog();
                }
            }

            @Override
            public void setMicEnabled(boolean toggle) {
                clientForMirror(BaseDragRoomActivity.this).setLocalVideoMirror(toggle);
                autoPlay = toggle;
            }

            @Override
            public void setInspect(boolean toggle) {
                // The rear camera is never mirrored. Switching back to the front camera restores
                // the mirror setting stored in autoPlay. The mirror is set before the switch
                // happens.
                if (!toggle) {
                    // 切后置摄像头
                    clientForMirrorOff(BaseDragRoomActivity.this).setLocalVideoMirror(false);
                } else {
                    // 切前置摄像头
                    clientForMirrorOn(BaseDragRoomActivity.this).setLocalVideoMirror(autoPlay);
                }
                clientForSwitchCamera(BaseDragRoomActivity.this).switchCamera();
                frontCamera = toggle;
            }

            @Override
            public void setCameraEnabled(boolean toggle) {
                if (toggle) {
                    clientForEnableVideo(BaseDragRoomActivity.this).enableVideo(true);
                    cameraOn = true;
                    CCYktLogManager.openCameraLog();
                } else {
                    clientForDisableVideo(BaseDragRoomActivity.this).disableVideo(true);
                    cameraOn = false;
                    CCYktLogManager.closeCameraLog();
                }
            }

            @Override
            public void setAudioEnabled(final boolean toggle) {
                // Every showLoading here is paired with a dismissLoading on both the success and
                // the failure path, so the loading view cannot be left open.
                showLoading();
                if (toggle) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            dismissLoading();
                            // The presenter flag changes only on success. On failure it keeps its
                            // old value and the message is shown as a toast.
                            if (menuView != null) {
                                menuView.setPresenterFlag(!toggle);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissLoading();
                            RoomUtils.showToast(msg);
                        }
                    });
                } else {
                    CCAtlasClient.getInstance().handsup(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            dismissLoading();
                            if (menuView != null) {
                                menuView.setPresenterFlag(!toggle);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissLoading();
                            RoomUtils.showToast(msg);
                        }
                    });
                }
            }
        };

        final ChatView.OperationListener operationListener = new ChatView.OperationListener() {

            @Override
            public void onImageClicked() {
                // Marks the activity as waiting for a result before the image viewer or picker
                // opens.
                BaseDragRoomActivity.setWaitingForResult(BaseDragRoomActivity.this, true);
            }

            @Override
            public void onImagePickRequested() {
                BaseDragRoomActivity.setWaitingForResult(BaseDragRoomActivity.this, true);
            }
        };

        DocMenuCallback docMenuCallback = boardViewGroup.getDocMenuListener();
        // Roles 0 and 4 get teacher rights on the board and in the menus.
        boardViewGroup.setAuthTeacher(userRole == 0 || userRole == 4);
        menuView = (MenuView) findViewById(R.id.menu_view_rl);
        menuView.setVisibility(View.VISIBLE);
        menuView.setRoomType(keyLayoutMode);
        menuView.setUserListRole(userRole);
        // userListListener, chatListener2 and chatMessageListener are passed as they are at this
        // moment. They must be assigned before initUi, otherwise null is handed on.
        menuView.initPanels(activity, userRole == 0 || userRole == 4, roomControl, new DocMenuVisibilityListenerImpl(),
                userListListener, chatListener2, chatMessageListener);
        menuView.setChatListener(operationListener);

        // menuLeftView and simpleChatView are assigned only in 1v1 and stay null otherwise.
        if (roomMode == 1) {
            menuLeftView = (MenuLeftView) findViewById(R.id.menu_view_left_1V1);
            menuLeftView.setRoomControl(userRole == 0 || userRole == 4, roomControl);
            menuLeftView.setMicClickStatus(true);
            menuLeftView.setRoomType(keyLayoutMode);
            ChatView mChatView = (ChatView) findViewById(R.id.menu_chat_view);
            mChatView.setCloseEnable(true);
            simpleChatView = (SimpleChatView) findViewById(R.id.simple_chat_view);
            simpleChatView.setChatView(mChatView);
            simpleChatView.setVisibility(View.VISIBLE);
            simpleChatView.setChatListener(operationListener);
            menuLeftView.setVisibility(View.VISIBLE);
            menuView.setClassType(roomMode);
        }

        docMenuView = (DocMenuView) findViewById(R.id.menu_view_left);
        docMenuView.setVisibility(View.VISIBLE);
        docMenuView.init(activity, userRole == 0 || userRole == 4, roomMode, docMenuCallback);
        docMenuView.setListener(new DocMenuView.DocListener() {

            @Override
            public void onVisibilityChanged(boolean toggle) {

            }

            @Override
            public void onClose() {
                BaseDragRoomActivity.setDocMenuClosed(BaseDragRoomActivity.this, true);
            }

            @Override
            public void onOpen() {
                BaseDragRoomActivity.setDocMenuOpened(BaseDragRoomActivity.this, true);
            }

            @Override
            public void onDocSelected(DocListBean bean) {
                // Documents of type 3 are opened directly by id; any other type only updates the
                // multimedia permission. In both cases the list becomes editable afterwards.
                if (bean.getType() != 3) {
                    if (boardViewGroup != null) {
                        boardViewGroup.setMultiMediaPermission(true, false);
                    }
                } else {
                    if (boardViewGroup != null) {
                        boardViewGroup.selectDoc(null, bean.getId(), null, true);
                    }
                }
                docMenuView.setDocListEditable(true);
            }
        });

        // The smart pen dialogs exist only for role 1; for other roles smartPenDialog and
        // lowBatteryDialog stay null.
        if (userRole == 1) {
            smartPenDialog = (CCSmartPenDialog) findViewById(R.id.smart_pen_view);
            lowBatteryDialog = (CCLowBatteryDialog) findViewById(R.id.smart_pen_low_battery_view);
            smartPenDialog.setListener(new CCSmartPenDialog.DialogListener() {
                @Override
                public void onConnect(BleDevice device) {
                    // An exception from this call is logged and does not block the connection
                    // attempt that follows.
                    if (isScanning(BaseDragRoomActivity.this)) {
                        try {
                            BlePenStreamManager.P().I(); // 停止扫描, 连接设备
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                    connectPenDevice(BaseDragRoomActivity.this, device);
                }

                @Override
                public void onDisconnect() {
                    SPUtil.getIntsance().put("cc_ble_device_connect", "bleStr"); // 移除连接
                    BlePenStreamManager.P().K(getConnectedPen(BaseDragRoomActivity.this)); // 主动断开连接
                }

                @Override
                public void onClose() {
                    if (isScanning(BaseDragRoomActivity.this)) {
                        // The scanning flag is cleared before the call, so it stays cleared even
                        // if the call throws.
                        setScanning(BaseDragRoomActivity.this, false);
                        try {
                            BlePenStreamManager.P().I(); // 停止扫描
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }

                @Override
                public void onStartScan() {
                    connectBlePen();
                }

                @Override
                public void onStopScan() {
                    if (isScanning(BaseDragRoomActivity.this)) {
                        setScanning(BaseDragRoomActivity.this, false);
                        try {
                            BlePenStreamManager.P().I(); // 停止扫描
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }
            });
        }

        groupButton = (ImageView) findViewById(R.id.cc_group_button);
        groupButton.setVisibility(View.GONE);
        groupLoadingRoot = (LinearLayout) findViewById(R.id.group_loading_root);
        groupLoadingRoot.setVisibility(View.GONE);
        groupLoadingText = (TextView) findViewById(R.id.group_loading_text);
        countTextView = (TextView) findViewById(R.id.group_title);
        groupLoadingAnim = (ImageView) findViewById(R.id.group_loading_anim);

        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when checkGroup is 1 and a group user is present. Any
                // dialog already showing is dismissed first, so at most one is shown at a time.
                if (currentGroup != null && currentGroup.getCheckGroup() == 1 && currentGroup.getCcGroupUser() != null) { //需要提示用户分组
                    if (groupDialog != null && groupDialog.isShowing()) {
                        groupDialog.dismiss();
                    }
                    groupDialog = null;
                    groupDialog = new GroupPromptDialog(BaseDragRoomActivity.this, currentGroup.getGroupName(), groupDialogCallback);
                    groupDialog.show();
                }
            }
        });

        // 提示引导栏
        bottomLayout = (LinearLayout) findViewById(R.id.cc_group_remind);
        groupGuideButton = (TextView) findViewById(R.id.cc_group_guide_button);
        groupGuideButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));
        groupGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the stored value is already there when the
                // guide bar hides.
                SharedPreferences sp = getSharedPreferences("com_bokecc_saas_roomui_sp", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("group_guide", false);
                editor.commit();
                bottomLayout.setVisibility(View.GONE);
            }
        });

        groupAnimImg1 = (ImageView) findViewById(R.id.group_anim_img1);
        groupAnimImg2 = (ImageView) findViewById(R.id.group_anim_img2);

        exitGroupRoot = findViewById(R.id.cc_dialog_exit_group_root);
        autoHideView = findViewById(R.id.cc_dialog_enter_group_root);
    }

    @Override
    public void onRoomReady() {
        // View data is released before finish(), while the views are still attached.
        releaseViewData();
        finish();
    }

    @OnPermissionDenied
    public void onAudioPermissionDenied() {
        Tools.showToast("请授权麦克风权权限");
        // The feedback view is told about the denial so it can reset its own state.
        feedBackView.denyPermission();
    }

    /**
     * 布局白板（非全屏 ）
     */
    public final void layoutBoard() {
        // Works out the board size when not in full screen. Example: screen height 1080, top video
        // 200, and 20dp at density 3 (60 px) give boardHeight = 820. With aspectRatio 16/9,
        // boardWidth = 1457. On a 2340-wide screen, boardLeftOffset = (2340 - 1457) / 2 = 441.
        topVideoHeight = topView.getTopVideoHeight();
        int screenHeight = DensityUtil.getRealHeight(this).y;
        Tools.log(tag, "screenHeight:" + screenHeight + ", topMargin:" + topVideoHeight);
        int dp = 0;
        // Only screens 1080 px or taller reserve the extra 20dp below the board.
        if (DensityUtil.getRealHeight(this).y >= 1080) {
            dp = DensityUtil.dp2px(this, 20.0F);
        }
        boardHeight = screenHeight - topVideoHeight - dp;
        // aspectRatio must be set before this runs; a value of 0 gives a board of zero width.
        boardWidth = (int) (aspectRatio * boardHeight);
        int playwidth = DensityUtil.getWidth(this);
        // If the height-based width overflows the screen, width becomes the limit instead.
        // Example: a 1200-wide screen clamps the width to 1200, and the height becomes 1200 /
        // (16/9) = 675.
        if (boardWidth > playwidth) {
            boardWidth = playwidth;
            boardHeight = (int) (boardWidth / aspectRatio);
        }
        boardLeftOffset = (playwidth - boardWidth) / 2;

    }

    public interface DocHistoryListener {
        void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> docPageList);

        void onComplete();
    }

    public interface DocHistoryCallback {
        void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> docPageList);

        void onComplete();
    }

    /**
     * The doc menu always takes the opposite visibility of the toggled panel: shown when the panel
     * hides, hidden when it shows.
     */
    public class DocMenuVisibilityListenerImpl implements ToggleListener {

        @Override
        public void onToggle(boolean isShow) {
            if (docMenuView != null) {
                docMenuView.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        }

    }
}
