package com.bokecc.room.drag.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.manager.DocAreaSizeManager;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.drawboard.ble.EncodedConfig;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.service.CCMediaProjectService;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.data.BleDevice;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {
    public CCBoardViewGroup boardViewGroup;
    public MenuView menuView;
    public DocMenuView docMenuView;
    public DocHistoryCallback docLoadCallback;
    public ConcurrentHashMap<String, String> domHistoryMap = null;
    public VideoStreamView localVideoView;
    public MenuLeftView menuLeftView;
    public CCPipView pipView;
    public LinearLayout bottomLayout;
    public boolean pipActive;
    public SimpleChatView simpleChatView;
    public CCFeedBackView feedBackView;
    public LitterBoardDrawView drawView;
    public View contentView;
    public int roomMode = 0;
    public int boardWidth2;
    public int boardHeight2;
    public int boardViewWidth;
    public int boardViewHeight;
    public double aspectRatio;
    public CCTopView topView;
    public CCBoardChatView boardChatView;
    public CommonDialog lowBatteryTipDialog;
    public CCSmartPenDialog smartPenDialog;
    public CCLowBatteryDialog lowBatteryDialog;
    public TextView countTextView;
    public Intent mediaProjectIntent;
    public ServiceConnection mediaProjectConnection;
    public boolean blePenRequested;
    public View autoHideView;
    public BleDevice bleDevice; // 蓝牙设备
    public BleGattCallback bleGattCallback;
    public BlePenStreamCallback blePenStreamCallback;
    public ConcurrentHashMap<String, Integer> pendingUserMap = new ConcurrentHashMap<>();
    public DocHistoryListener docCallback;
    public int connectState;
    public boolean isReadyToPublish;
    public boolean drawAuthorized;
    public boolean isSmartPenShowing;
    public int penBattery;
    public boolean audioEnabled;
    public int boardTopMargin;
    public int leftMargin;
    public int userRole;
    public int pageIndex;
    public CCUser currentUser;
    public Handler uiHandler;
    public boolean autoHidePending;
    public Runnable autoHideRunnable;

    /**
     * Splits the screen between the board and a side column of document-sized video tiles. Worked
     * example with a 1920x1080 screen, 38dp = 80px, divider 12px and doc area size 0.2: height
     * 1000, docSize 200, boardWidth2 = 266 + 12 = 278, boardHeight2 = 424. In mode 1 the width
     * would be 1777, but only 1920 - 278 = 1642 remains, so the result is width 1642, height 923,
     * leftMargin 0 and boardTopMargin 38.
     */
    public void calculateVideoLayout() {
        int screenWidthSize = DensityUtil.getWidth(this);
        // The local variable shadows the field on purpose. The field is written here and again
        // only if the width has to be clamped.
        int boardViewHeight = DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38.0F);
        int screenDivider = Tools.dipToPixel(4.0F);
        int docSize = (int) (boardViewHeight * DocAreaSizeManager.getInstance().getDocAreaSize());
        // Integer arithmetic: multiplying before dividing keeps precision, so 200 * 4 / 3 gives
        // 266.
        boardWidth2 = docSize * 4 / 3 + screenDivider;
        boardHeight2 = (docSize + screenDivider) * 2;
        this.boardViewHeight = boardViewHeight;
        // Only modes 1 and 6 (16:9) and modes 2, 3 and 7 (4:3) set a width. Any other mode keeps
        // the previous boardViewWidth and aspectRatio.
        switch (keyLayoutMode) {
            case 1:
            case 6:
                this.boardViewWidth = boardViewHeight * 16 / 9;
                aspectRatio = 16d / 9;
                break;
            case 2:
            case 3:
            case 7:
                this.boardViewWidth = boardViewHeight * 4 / 3;
                aspectRatio = 4d / 3;
                break;
        }

        // From here on, screenWidthSize is the width left over beside the side column. Both the
        // clamp and the centring use it.
        screenWidthSize -= boardWidth2;
        // If the board is too wide, its width is pinned to the space left and the height is
        // recomputed from the same aspect ratio, so the board is never stretched.
        if (boardViewWidth > screenWidthSize) {
            this.boardViewWidth = screenWidthSize;
            switch (keyLayoutMode) {
                case 1:
                case 6:
                    boardViewHeight = screenWidthSize * 9 / 16;
                    this.boardViewHeight = boardViewHeight;
                    break;
                case 2:
                case 3:
                case 7:
                    boardViewHeight = screenWidthSize * 3 / 4;
                    this.boardViewHeight = boardViewHeight;
                    break;
            }
        }

        // This stays 0 when the width was clamped. It is positive only when the board is narrower
        // than the space left.
        leftMargin = (screenWidthSize - boardViewWidth) / 2;
        /** 白板上下居中时的顶部边距 */
        boardTopMargin = (DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38.0F) - boardViewHeight) / 2;
        // The board can be taller than the area only if the height was not corrected, for example
        // in an unlisted mode. Clamping to 0 keeps it from rising above the top.
        if (boardTopMargin < 0) {
            boardTopMargin = 0;
        }
    }

    public final void stopWhenInBackground() {
        // This acts only after a pen connection was requested in this session and the room does
        // not allow switching to the background.
        if (blePenRequested && !atlasClient.getInteractBean().isSwitch_background()) {
            initRoomUi();
        }
    }

    public void connectBlePen() {
        // A new connection is set up when no device is stored or o0 rejects the stored one.
        // Otherwise status "1" is reported straight away.
        if (bleDevice == null || !BlePenStreamManager.P().o0(bleDevice)) {
            BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter means the device has no Bluetooth at all. The method returns before
            // blePenRequested is set.
            if (blueAdapter == null) {
                Tools.showToast(R.string.cc_pan_check_device, true);
                return;
            }
            blePenRequested = true;
            if (!blueAdapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.cc_saas_please_open_blue), Toast.LENGTH_LONG).show();
                Intent simple_action_request_enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Scanning waits until the user has answered the enable request. That answer comes
                // back with request code 13.
                startActivityForResult(simple_action_request_enable, 13);
            } else {
                DocViewHelper.scanBlePenWithPermissionCheck(this);
            }
        } else {
            atlasClient.sendBluetoothStatus("1");
        }
    }

    /**
     * 设置文档回调
     *
     * @param callback
     */
    public final void setDocPageListener(DocHistoryCallback callback) {
        this.docLoadCallback = callback;
    }

    /**
     * The parameter controls full-screen permission. Multimedia permission is always (true, false)
     * here, against (false, false) in setBoardLocked.
     */
    public final void setBoardInteractive(boolean zoom) {
        if (boardViewGroup != null) {
            boardViewGroup.setFullScreenAllowed(zoom);
        }
        if (boardViewGroup != null) {
            boardViewGroup.setMultiMediaPermission(true, false);
        }
    }

    public final void setBoardLocked(boolean zoom) {
        if (boardViewGroup != null) {
            boardViewGroup.setZoomAllowed(zoom);
        }
        if (boardViewGroup != null) {
            boardViewGroup.setMultiMediaPermission(false, false);
        }
    }

    @Override
    public void closeRoom() {
        finish();
    }

    @Override
    public void onRoomJoined() {
        //SDK连接之后调用
        drawView.initWhiteBoard(userAccount, roomId);

        adjustLayout();

        if (roomMode == 1) {
            feedBackView.refreshInteractData(false);
            menuLeftView.refreshFeedbackState();
        } else {
            feedBackView.refresh();
        }
        boardChatView.bindActivity(this);

        // Only role 1 gets smart-pen setup. Every other role just logs.
        if (userRole == 1) {
            CCPracticeInfo practiceInfo = atlasClient.getInteractBean().getPracticeInfo();
            int mode = practiceInfo.getRoomPracticingStatus();
            int status = practiceInfo.getStatus();
            // Only this fixed package name loads the license from EncodedConfig. Any other app
            // keeps the current bleLicense, and a null value skips all pen setup.
            if (TextUtils.equals(activity.getPackageName(), "com.bokecc.ccsskt.example")) {
                bleLicense = EncodedConfig.getData();
            }

            if (bleLicense == null) {
                Tools.logw(tag, "bleLicenseKey is null");
            } else {
                Tools.log(tag, "have ble permission");
                initBlePen(bleLicense);
                if (mode == 1) {
                    isSmartPenShowing = true;
                    // The start time is shifted by the time spent joining plus one second. For
                    // example, 10000 + 2500 + 1000 gives 13500.
                    long startTime = practiceInfo.getStartTime() + joinDurationMs + 1000L;
                    // After it is read, the cached start time is zeroed so it is used only once.
                    practiceInfo.setStartTime(0);//清空时间缓存
                    boardViewGroup.handlePracticeResult(mode, practiceInfo.getTeacherSubUserId(), startTime, true);
                    boardViewGroup.setPracticeState(status);
                    // Status 0 means practice has ended, so a pen dialog still on screen is
                    // closed.
                    if (status == 0 && smartPenDialog.isDialogShowing()) {
                        smartPenDialog.dismissDialog();
                    }
                }
            }
        } else {
            Tools.logw(tag, "No Bluetooth device access for mRole:" + userRole);
        }

        // 设置默认字体大小 10 13 16
        int defaultFont = CCAtlasClient.getInstance().getFontSize();
        // The server default is applied only while the user has no saved size (-1). A size the
        // user chose always wins.
        if (defaultFont != -1 && SharedPreferencesUtils.getInt(this, "chatTextSize", -1) == -1) {
            // Server values 1 and 2 map to 13 and 16. Any other value except -1 gives 10.
            int textSize = 10;
            switch (defaultFont) {
                case 1:
                    textSize = 13;
                    break;
                case 2:
                    textSize = 16;
                    break;
            }
            // The size is saved before it is applied, so the -1 check fails on later joins.
            SharedPreferencesUtils.saveInt(this, "chatTextSize", textSize);
            applyChatTextSize(textSize);
        }

        //允许反馈时绑定屏幕投屏的服务
        CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
        // The projection service is bound only when the room allows feedback.
        if (interactBean != null && interactBean.isAllow_feedback()) {
            mediaProjectIntent = new Intent(BaseDragRoomActivity.this, CCMediaProjectService.class);
            mediaProjectConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (service != null && ((CCMediaProjectService.LocalBinder) service).getService() != null) {
                        ((CCMediaProjectService.LocalBinder) service).getService().setProjectionCallback(new CCMediaProjectService.ProjectionCallback() {
                            @Override
                            public void onMediaProjectionReady(MediaProjection mediaProjection) {
                                if (mediaProjection != null) {
                                    feedBackView.captureScreen(mediaProjection, BaseDragRoomActivity.this);
                                }
                                // The service is started with flag -1 even when no projection
                                // arrived. Every callback therefore ends with this request.
                                Intent closeIntent = new Intent(BaseDragRoomActivity.this, CCMediaProjectService.class);
                                closeIntent.putExtra("flag", -1);
                                BaseDragRoomActivity.this.startService(closeIntent);
                            }
                        });
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            bindService(mediaProjectIntent, mediaProjectConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Deprecated
    public void onStreamSubscribed(SubscribeRemoteStream subscribeRemoteStream) throws StreamException {
    }

    /**
     * 监听电池变化
     *
     * @param battery 电池当前电量
     */
    public final void onBatteryLevelChanged(int battery) {
        try {
            // The tip appears only at exactly 5, only while the pen panel is showing and only when
            // lowBatteryDialog exists. Other levels never show it.
            if (isSmartPenShowing && null != lowBatteryDialog && battery == 5) {
                // The tip dialog is created once and reused. It is not shown again while it is
                // already on screen.
                if (lowBatteryTipDialog == null) {
                    lowBatteryTipDialog = new CommonDialog();
                    lowBatteryTipDialog.setArguments(lowBatteryTipDialog.createOneButtonBundle(getString(R.string.cc_pen_low_battery), Tools.getString(com.bokecc.sskt.base.R.string.certain), true));
                }
                if (!(lowBatteryTipDialog.getDialog() != null && lowBatteryTipDialog.getDialog().isShowing())) {
                    lowBatteryTipDialog.showInActivity(this);
                }
            }
            if (isSmartPenShowing) {
                // The battery value is passed on to the board every time the pen panel is showing.
                boardViewGroup.setPracticeIndex(battery);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 从dom的历史记录中移除已经建立订阅关系的流
     *
     * @param streamId
     */
    public void removeStreamMapping(String streamId) {
        // Either holder may not exist yet. Each is cleared only if present.
        if (domHistoryMap != null)
            domHistoryMap.remove(streamId);
        if (topView != null)
            topView.removeDomHistory(streamId);
    }

    public void onVideoPiped(final DomVideoBean data) {
        // State 2 is recorded before any early return, so the map tracks the request even when
        // nothing moves.
        pendingUserMap.put(getDomUserKey(data), 2);
        // A message about the local user's uid moves the local view. Any other uid is resolved
        // through its stream id.
        if (null != localVideoView.getStream() && data.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            // If the view is already at location 1, the message is ignored so a repeated message
            // does not redo the layout.
            if (localVideoView.getLocalVideoLocation() == 1)
                return;
            localVideoView.setLocalVideoLocation(1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(1, localVideoView);
            topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            boardViewGroup.setVideoStreamRect(localVideoView, 1, 0, 0, 0, 0);
        } else {
            SubscribeRemoteStream stream = (SubscribeRemoteStream) topView.getAllSubscribeRemoteStream().get(data.getValue().getData().getProperty().getStreamId());
            // For an unknown stream, the history entry is kept so reconnectStream can replay it
            // once the stream is subscribed.
            if (stream == null) {
                return;
            }
            boardViewGroup.setRemoteStreamRect(stream, 1, 0, 0, 0, 0);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByStream(1, stream);
            topView.updateStreamPermission(stream.getUserId(), stream.getStreamId(), true, 10);
            removeStreamMapping(data.getValue().getData().getProperty().getStreamId());
        }
    }

    public void onAuthPptChanged(String userId, boolean isPPtAuth) {
        boolean isAuth = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
        // Modes 0 and 1 behave the same. Any other room mode ignores the change but still
        // refreshes the user list.
        if (roomMode == 1) {
            if (isAuth) {
                if (null != boardViewGroup) {
                    // setPPTTrigger is called only on a real change, so repeated messages do not
                    // trigger it again.
                    if (isPPtAuth != isReadyToPublish) {
                        isReadyToPublish = isPPtAuth;
                        boardViewGroup.setPPTTrigger(isPPtAuth);
                    }
                }
            }
        } else if (roomMode == 0) {
            if (isAuth) {
                if (null != boardViewGroup) {
                    if (isPPtAuth != isReadyToPublish) {
                        isReadyToPublish = isPPtAuth;
                        boardViewGroup.setPPTTrigger(isPPtAuth);
                    }
                }
            }
        }
        if (null != menuView) {
            menuView.resetUserList();
        }
    }

    // 连麦状态监听
    public void onMaiStatusChanged(final int status) {
        // The state is changed on the UI thread, because it is read there and it shows a toast.
        // Value 3 is the only one that gives feedback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectState = status;
                if (connectState == 3) {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_mai_suc));
                }
            }
        });
    }

    public final void connectBle(BleDevice bleDevice) {
        // I() is called before each new connection attempt. A device that o0 accepts is only
        // logged.
        if (!BlePenStreamManager.P().o0(bleDevice)) {
            BlePenStreamManager.P().I();
            startBleConnection(bleDevice);
        } else {
            Tools.logw("QQ", "蓝牙设备 已经连接");
        }
    }

    public final void applyVideoPosition(DomVideoBean data) {
        // State 1 marks a positioned video. This method passes the message position in the order
        // top, left, width, height, while onVideoPiped passes type 1 and zeros.
        pendingUserMap.put(getDomUserKey(data), 1);
        if (null != localVideoView.getStream() && data.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            if (localVideoView.getLocalVideoLocation() == 1)
                return;
            localVideoView.setLocalVideoLocation(1);
            topView.setPipUpdate(false);
            topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            boardViewGroup.setVideoStreamRect(localVideoView, 0,
                    data.getValue().getData().getPosition().getTop(),
                    data.getValue().getData().getPosition().getLeft(),
                    data.getValue().getData().getPosition().getWidth(),
                    data.getValue().getData().getPosition().getHeight());
        } else {
            SubscribeRemoteStream stream = (SubscribeRemoteStream) topView.getAllSubscribeRemoteStream().get(data.getValue().getData().getProperty().getStreamId());
            if (stream == null) {
                return;
            }
            boardViewGroup.setRemoteStreamRect(stream, 0,
                    data.getValue().getData().getPosition().getTop(),
                    data.getValue().getData().getPosition().getLeft(),
                    data.getValue().getData().getPosition().getWidth(),
                    data.getValue().getData().getPosition().getHeight());
            topView.setPipUpdate(false);
            topView.updateLocalLocationByStream(1, stream);
            topView.updateStreamPermission(stream.getUserId(), stream.getStreamId(), true, 10);
            removeStreamMapping(data.getValue().getData().getProperty().getStreamId());
        }
    }

    /**
     * 作答状态变更
     *
     * @param status 0 为结束作答，1表示在作答
     */
    public final void onPenModeChanged(int status) {
        // Only status 1 counts as practising. Any other value hides the pen state.
        isSmartPenShowing = status == 1;
        // An empty user id and start time 0 are passed because this change carries neither.
        boardViewGroup.handlePracticeResult(status, "", 0, false);
        if (status == 0 && null != smartPenDialog) {
            smartPenDialog.onPracticeStopped();
        }
    }

    public void toggleOverlay(boolean isVisible) {
        if (isVisible) {
            autoHidePending = false;
            autoHideView.setVisibility(View.VISIBLE);
            // The view is hidden again by autoHideRunnable after 1000 ms.
            uiHandler.postDelayed(autoHideRunnable, 1000L);
        } else {
            unpublishAndHandsDown();
        }
    }

    /**
     * 更改聊天字体大小
     *
     * @param size
     */
    public final void applyChatTextSize(int size) {
        if (simpleChatView != null) {
            simpleChatView.setChatViewTextSize(size);
        }
        if (menuView != null) {
            menuView.setChangeChatTextSize(size);
        }
        if (boardChatView != null) {
            boardChatView.setChangeTextSize(size);
        }
    }

    public void onVideoStopped(final DomVideoBean data) {
        // State 5 marks a stopped video. It is recorded before the lookups, which may return
        // early.
        pendingUserMap.put(getDomUserKey(data), 5);
        if (roomMode == 1) {
            boardViewGroup.onRefreshBoard();
        }
        if (null != localVideoView.getStream() && data.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            localVideoView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamLayer(localVideoView, 1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(0, localVideoView);
            // The local user keeps stream permission only if the same uid is still shown in the
            // picture-in-picture view.
            if (pipActive && data.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
        } else {
            VideoStreamView view = null;
            for (VideoStreamView videoView : boardViewGroup.getVideoStreamViews()) {
                // Views with no remote stream are skipped. The first view whose stream id matches
                // is used.
                if (videoView.getStream().getRemoteStream() != null && data.getValue().getData().getProperty().getStreamId().equals(videoView.getStream().getRemoteStream().getStreamId())) {
                    view = videoView;
                    break;
                }
            }
            // A stop for a stream that has no board view changes nothing else.
            if (view == null)
                return;
            boardViewGroup.setVideoStreamLayer(view.getStream(), 1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(0, view);
            // An empty id is sent when the view has no stream.
            String streamId = "";
            if (view.getStream() != null)
                streamId = view.getStream().getStreamId();
            if (pipActive && data.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.updateStreamPermission(view.getUserId(), streamId, true, 10);
            } else {
                topView.updateStreamPermission(view.getUserId(), streamId, false, 10);
            }
        }
    }

    public void onTeacherPermissionChanged(String userId, boolean isTeacherAuth) {
        try {
            // The flag is saved before the views are updated, so it is stored even if a later step
            // throws.
            SPUtil.getIntsance().put("setTeacherPermission", isTeacherAuth);
            topView.setUserPermission(userId, isTeacherAuth, false, 4);
            boardViewGroup.setViewClickable(isTeacherAuth);
            if (null != docMenuView)
                docMenuView.setAuthTeacher(isTeacherAuth);
            if (null != boardViewGroup)
                boardViewGroup.setAuthTeacher(isTeacherAuth);
            if (menuView != null)
                menuView.resetUserList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initBlePen(byte[] bleLicenseKey) {
        boolean initSuc = BlePenStreamManager.P().n0(activity, bleLicenseKey);
        Tools.logw(tag, "ble pen init start status:" + initSuc);
        // The pen callbacks are installed only after n0 succeeds. A failure only shows a toast.
        if (initSuc) {
            BlePenStreamManager.P().L(false);
            this.initBleCallbacks();
        } else {
            Tools.showToast(R.string.cc_pan_init_fail, true);
        }
    }

    public void reconnectStream(String streamId) {
        // Only ids with a stored DOM message are replayed, with null and 0 as the other arguments.
        if (null == domHistoryMap.get(streamId))
            return;
        syncDomMessage(domHistoryMap.get(streamId), null, 0);
    }

    public void startBleConnection(BleDevice bleDevice) {
        // The device is stored before the connection starts, so connectBlePen can find it later.
        this.bleDevice = bleDevice;
        BlePenStreamManager.P().J(bleDevice, bleGattCallback, blePenStreamCallback);
    }

    public void onDrawAuthChanged(String userId, boolean isAuthDraw) {
        try {
            boolean isAuth = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
            if (roomMode == 1) {
                if (isAuth) {
                    if (null != boardViewGroup) {
                        // The board is updated only when the draw permission really changes, and
                        // only in room modes 0 and 1.
                        if (isAuthDraw != drawAuthorized) {
                            drawAuthorized = isAuthDraw;
                            boardViewGroup.setAuthDraw(isAuthDraw);
                        }
                    }
                }
            } else if (roomMode == 0) {
                if (isAuth) {
                    if (null != boardViewGroup) {
                        if (isAuthDraw != drawAuthorized) {
                            drawAuthorized = isAuthDraw;
                            boardViewGroup.setAuthDraw(drawAuthorized);
                        }
                    }
                }
            }
            if (null != menuView)
                menuView.resetUserList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback is stored in docLoadCallback by setDocPageListener. DocHistoryListener has the
     * same methods and is kept in docCallback.
     */
    public interface DocHistoryCallback {
        void onComplete();

        void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> docPageList);
    }

    public interface DocHistoryListener {
        void onComplete();

        void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> docPageList);
    }

}
