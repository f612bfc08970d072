package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.SoundPool;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.AndroidBug5497Workaround;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.common.utils.ImagePicker2;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.base.BaseActivity2;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.InteractController;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.google.gson.Gson;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {

    public static final String INSET_DONE = "insetDone";
    public String[] permissionsAll;
    public String[] storagePermissions;
    public String docId;
    public BlePenStreamCallback blePenStreamCallback;
    public BleGattCallback bleGattCallback;
    public BleDevice bleDevice;
    public ScreenStateMonitor eventListener;
    public InteractController boardZoomHelper;
    public boolean blePenRequested;
    public boolean penConnecting;
    // 白板视图的容器
    public CCBoardViewGroup boardViewGroup;
    public TextView liveStatusText;
    public CupView cupView;
    public DocHistoryCallback docLoadCallback;
    public int userRole;
    public SimpleChatView simpleChatView;
    public CCBoardChatView boardChatView;
    public PenScanHandler bleScanCallback;
    public TextView docSwitcher;
    public SoundPool soundPool;
    public LinearLayout containerLayout;
    public CountdownTicker countdownHelper;
    public CCFeedBackView feedBackView;
    public LitterBoardDrawView drawView;
    public ImageView groupAnimImg1;
    public View maskView;
    public Intent mediaProjectIntent;
    public ServiceConnection mediaProjectConnection;
    public int roomMode = 0;
    public boolean cameraOn = false;
    public boolean enableChat = true;
    public HashMap<String, Long> lastReceiveTimeMap = new HashMap<>();
    public ConcurrentHashMap<String, String> domHistoryMap;
    public double aspectRatio;
    public boolean isFinishing;
    public int connectState;
    public boolean enableDocSync;
    public int remainCount;
    public boolean autoHidePending;
    public Runnable autoHideRunnable;
    public Handler uiHandler;
    public HomeKeyReceiver closeDialogReceiver;
    public ChatView.ChatInputListener chatListener2;

    /**
     * Callback for loading document history: onDocsLoaded carries the documents and their page
     * list, and onComplete marks the end.
     */
    public interface DocHistoryCallback {
        void onComplete();

        void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> imgPathList);
    }

    public final void initPermissions() {
        // From Android 13 the broad storage permissions are replaced by the per-media READ_MEDIA
        // permissions. storagePermissions is always the storage subset of permissionsAll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsAll = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        } else {
            permissionsAll = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
    }

    @Override
    public void initData2() {
        // Layout modes 1, 2, 3, 6 and 7 use room mode 1; all others use 0.
        roomMode = keyLayoutMode == 1 || keyLayoutMode == 2 || keyLayoutMode == 3 || keyLayoutMode == 6 || keyLayoutMode == 7 ? 1 : 0;
        if (keyLayoutMode == 1 || keyLayoutMode == 2 || keyLayoutMode == 6 || keyLayoutMode == 7) {
            // Written as 4.0 / 3 so the division is in floating point: 1.333…, where 4 / 3 would
            // give 1. Layout mode 3 keeps the default ratio.
            aspectRatio = 4.0 / 3;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_activity_room_layout;
    }

    @Deprecated
    public void onRemoteStreamSubscribed(SubscribeRemoteStream stream) throws StreamException {
    }

    public void onDomVideoChanged(DomVideoBean bean) {
    }

    public void onExtraInit() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0, 1, 2, 4 and 5 all come back from the image picker; the switch below
        // routes the picked image by the same code.
        if (requestCode == 0 || requestCode == 1 || requestCode == 2 || requestCode == 4 || requestCode == 5) {
            // 从相册选取图片返回
            blePenRequested = false;
            Tools.loge("QQ", "openSystemAlbum:true");
            new ImagePicker2(this, requestCode, data, new ImagePicker2.ResultCallback() {
                @Override
                public void onImagePicked(String imagePath, int width, int height) {
                    switch (requestCode) {
                        case 0:
                            // In room mode 3 the image goes privately to every user whose role is
                            // 0, not to one chat target.
                            if (getRoomMode(BaseDragRoomActivity.this) == 3) {
                                for (CCUser user : CCAtlasClient.getInstance().getUserList()) {
                                    if (user.getUserRole() == 0) {
                                        CCChatManager.c().h(imagePath, user);
                                    }
                                }
                            } else if (getChatTargetUser(BaseDragRoomActivity.this) == null) {
                                //发送图片消息
                                CCChatManager.c().f(imagePath);
                            } else {
                                //发送私聊图片消息
                                CCChatManager.c().h(imagePath, getChatTargetUser(BaseDragRoomActivity.this));
                            }
                            break;
                        // No break above this case: picking with code 2 first turns local video
                        // off when the camera is on, then falls through to case 1 so the image is
                        // still sized onto the board.
                        case 2:
                            if (cameraOn) {
                                CCAtlasClient.getInstance().enableVideo(false);
                            }
                            // 之后同样显示到白板上
                        case 1:
                            if (boardViewGroup != null) {
                                boardViewGroup.setDocSize(imagePath, width, height);
                            }
                            break;
                        case 4:
                        case 5:
                            if (drawView != null) {
                                drawView.applyRemoteDraw(imagePath, width, height);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (requestCode == 13) {
            // 蓝牙开关权限
            blePenRequested = false;
            // The pen connect is tried only if Bluetooth was actually enabled; otherwise the user
            // is told permission is missing.
            if (resultCode == RESULT_OK) {
                connectBlePen();
            } else {
                Tools.showToast(R.string.cc_pan_no_permissions, false);
            }
        } else if (requestCode == 111) {
            blePenRequested = false;
        } else if (requestCode == 3) {
            // 截屏授权返回
            if (resultCode == RESULT_OK) {
                // Up to Android 9 the projection is taken here from the grant; from Android 10 on,
                // media projection has to run inside a foreground service, so the grant is handed
                // to that service instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    MediaProjectionManager mModuleMgr = (MediaProjectionManager) getSystemService("media_projection");
                    MediaProjection mediaProjection = mModuleMgr.getMediaProjection(resultCode, data);
                    // A null projection ends handling here with a toast; no capture is tried.
                    if (mediaProjection == null) {
                        Tools.showToast(getResources().getString(R.string.cc_saas_cut_view_failed_version_low));
                        Tools.log(tag, "onActivityResult?\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u622a\u5c4f\u5931\u8d25");
                        return;
                    }
                    feedBackView.captureScreen(mediaProjection, this);
                } else {
                    // If no service intent was prepared, the granted screen capture is dropped
                    // without any message.
                    if (mediaProjectIntent != null) {
                        // These extra keys and the flag value 0 must match what the service reads.
                        mediaProjectIntent.putExtra("code", resultCode);
                        mediaProjectIntent.putExtra("data", data);
                        mediaProjectIntent.putExtra("flag", 0);
                        startForegroundService(mediaProjectIntent);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Tools.log(tag, "onActivityResult/REQUEST_FEEDBACK_CUTVIEW ? 用户取消");
            }
        } else if (requestCode == 112) {
            // 文件选择返回
            if (data != null && data.getData() != null) {
                feedBackView.deliverFileChooserResult(new Uri[]{data.getData()});
            } else {
                //选择失败,结果返回null
                feedBackView.deliverFileChooserResult(new Uri[0]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(tag, "onLifeRecycle onCreate");
        super.onCreate(savedInstanceState);
        CCYktLogManager.onLifeRecycleLog("onCreate");
        // The keyboard-resize workaround is skipped only on a pad that also has a navigation bar.
        if (!SoftKeyboardUtil.isPad(BaseDragRoomActivity.this)
                || !SoftKeyboardUtil.checkDeviceHasNavigationBar(BaseDragRoomActivity.this)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        registerListeners();
        // The teacher-permission flag starts false in every new room and is reset again when
        // leaving.
        SPUtil.getIntsance().put("setTeacherPermission", false);
        initPermissions();
    }

    @Override
    public void onDestroy() {
        Tools.log(getLocalClassName(), "onLifeRecycle onDestroy");
        CCYktLogManager.onLifeRecycleLog("onDestroy");
        // Each teardown step runs in order inside one try, so the first step that throws skips
        // every later step, while super.onDestroy still runs.
        try {
            // The complement of the onStop check: with background switching on, the UI reset is
            // left until destruction.
            if (atlasClient.getInteractBean().isSwitch_background()) {
                initRoomUi();
            }
            if (lastReceiveTimeMap != null) {
                lastReceiveTimeMap.clear();
            }
            if (bleDevice != null) {
                BlePenStreamManager.P().K(bleDevice);
            }
            bleScanCallback = null;
            if (boardViewGroup != null) {
                boardViewGroup.clearAllViewSource();
            }
            if (domHistoryMap != null) {
                domHistoryMap.clear();
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            if (drawView != null) {
                drawView.clearBoard();
            }
            if (countdownHelper != null) {
                countdownHelper.release();
            }
            if (chatListener2 != null) {
                chatListener2 = null;
            }
            // uiHandler is not null-checked; if it is null, the catch ends teardown before the
            // cup, monitor, receiver and service steps.
            uiHandler.removeCallbacks(autoHideRunnable);

            if (cupView != null) {
                cupView.release();
            }

            if (eventListener != null) {
                eventListener.stopMonitor();
            }
            if (closeDialogReceiver != null) {
                // Unregister first, then drop the listener so a late broadcast has nothing to call
                // back into.
                unregisterReceiver(closeDialogReceiver);
                closeDialogReceiver.setListener(null);
            }
            // A service that is both bound and started only ends once it is unbound and stopped,
            // so both calls are needed.
            if (mediaProjectConnection != null) {
                unbindService(mediaProjectConnection);
            }
            if (mediaProjectIntent != null) {
                stopService(mediaProjectIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.handleException(tag, e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Tools.log(getLocalClassName(), "onLifeRecycle onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tools.log(getLocalClassName(), "onLifeRecycle onPause");
        CCYktLogManager.onLifeRecycleLog("onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DocViewHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tools.log(getLocalClassName(), "onLifeRecycle onResume");
        CCYktLogManager.onLifeRecycleLog("onResume");
        if (boardViewGroup != null) {
            // Paired with showMultiMedia in onStop: media views are shown while the activity is
            // stopped and hidden again on return.
            boardViewGroup.hideMultiMedia();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        initRoomUi();
    }

    @Override
    public void onStart() {
        Tools.log(getLocalClassName(), "onLifeRecycle onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Tools.log(getLocalClassName(), "onLifeRecycle onStop");
        CCYktLogManager.onLifeRecycleLog("onStop");
        // Document history is only cleared when the stop is part of finishing.
        if (isFinishing()) {
            if (domHistoryMap != null) {
                domHistoryMap.clear();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.showMultiMedia();
        }
        // Resets the room UI when the activity leaves the screen, unless a picker or Bluetooth
        // screen launched from here is open, the activity is finishing, or background switching is
        // on.
        if (!blePenRequested && !isFinishing() && !atlasClient.getInteractBean().isSwitch_background()) {
            initRoomUi();
        }
    }

    public void onPrepareLayout() {
    }

    public static String getLogTag(BaseDragRoomActivity activity) {
        return activity.tag;
    }

    public static BaseActivity2 getBoardContext(BaseDragRoomActivity activity) {
        return activity.activityContext;
    }

    private void initBleCallbacks() {
        // Both callbacks are created once and reused on later calls.
        if (blePenStreamCallback == null) {
            blePenStreamCallback = new BlePenStreamCallback() {

                @Override
                public void onCoordDraw(CoordinateInfo coordinateInfo) {
                    // Pen coordinates are dropped once the class is no longer live or practice has
                    // ended.
                    if (!getRoomAtlasClient(BaseDragRoomActivity.this).isRoomLive()) {
                        Tools.log(getDrawLogTag(BaseDragRoomActivity.this), "onCoordDraw class is already end");
                        return;
                    }
                    if (!isPracticeActive(BaseDragRoomActivity.this)) {
                        Tools.log(getPracticeLogTag(BaseDragRoomActivity.this), "onCoordDraw practice is already end");
                        return;
                    }
                    boardViewGroup.showCoordinate(coordinateInfo);
                }

                @Override
                public void onPenTimeOrPenOffTime(int operType, long timeValue) {
                    if (!isPracticeActive(BaseDragRoomActivity.this)) return; //如果不是练习模式,直接返回
                    if (operType == 1) { //重置点阵笔时间
                        long currentTimeMillis = System.currentTimeMillis();
                        // Only when the pen's time is more than 60 * 1000 = 60000 ms off the
                        // device clock is the current time passed on; smaller drift is left alone.
                        if (Math.abs(timeValue - currentTimeMillis) > 60 * 1000) {
                            BlePenStreamManager.P().u0(currentTimeMillis);
                        }
                        // The toast shows the time reported by the pen, not the corrected one.
                        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA)
                                .format(new Date(timeValue));
                        Toast.makeText(getBoardContext(BaseDragRoomActivity.this), dateString, Toast.LENGTH_SHORT).show();
                    } else if (operType == 2) {
                        Tools.log(getPenTimeLogTag(BaseDragRoomActivity.this), "onPenTimeOrPenOffTime: " + timeValue);
                        // For type 2 the value is shown as a count of minutes.
                        Toast.makeText(getActivityContext(BaseDragRoomActivity.this), Tools.getString(R.string.cc_close_phone) + timeValue + " minute", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRemainBatteryAndMemory(int batteryPercent, int memPercent, int timeMs) {
                    setPenBattery(BaseDragRoomActivity.this, batteryPercent);
                    Tools.log(getBatteryLogTag(BaseDragRoomActivity.this), "batteryPercent: " + batteryPercent + "%, memoryPercent:" + memPercent);
                    if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                        // 练习模式时，更新电量数据
                        if (isPracticeActive(BaseDragRoomActivity.this)) {
                            getSmartPenDialog(BaseDragRoomActivity.this).updateBattery(batteryPercent, memPercent);
                        }
                    }
                    boardViewGroup.setPracticeMode(batteryPercent);
                }

                @Override
                public void onWarnActiveReport(int warnCode) {
                    Tools.log(getWarnLogTag(BaseDragRoomActivity.this), " onWarnActiveReport：" + warnCode + ",Thread:" + Thread.currentThread());
                    forwardVideoStatus(BaseDragRoomActivity.this, warnCode);
                }

                @Override
                public void onNewSession(String userId, String device, String session) {
                }
            };
        }
        if (bleGattCallback == null) {
            bleGattCallback = new BleGattCallback() {
                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    Tools.log(getConnectFailLogTag(BaseDragRoomActivity.this), getPenDevice(BaseDragRoomActivity.this).t() + ":onConnectFail");
                    if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                        getSmartPenDialog(BaseDragRoomActivity.this).updateState(5, isPracticeActive(BaseDragRoomActivity.this));
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice) {
                    //蓝牙笔连接成功
                    getConnectAtlasClient(BaseDragRoomActivity.this).sendBluetoothStatus("1");
                    if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                        getSmartPenDialog(BaseDragRoomActivity.this).onPenConnected(bleDevice);
                    }
                    boardViewGroup.hidePractice();
                    BaseDragRoomActivity.setBleDevice(BaseDragRoomActivity.this, bleDevice);
                    if (isPracticeActive(BaseDragRoomActivity.this)) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_connected));
                    }
                    Tools.log(getConnectSuccessLogTag(BaseDragRoomActivity.this), getPenDevice(BaseDragRoomActivity.this).t() + ":onConnectSuccess");
                    BlePenStreamManager.P().v0();
                    // After 500 ms the status 5 is forwarded, but only while the retry count is
                    // below 20.
                    boardViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getRetryCount(BaseDragRoomActivity.this) < 20) {
                                forwardVideoStatus(BaseDragRoomActivity.this, 5);
                            }
                        }
                    }, 500);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                    //蓝牙笔连接断开
                    if (!BaseDragRoomActivity.this.isFinishing())
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_disconnected));
                    getDisconnectAtlasClient(BaseDragRoomActivity.this).sendBluetoothStatus("0");
                    if (getSmartPenDialog(BaseDragRoomActivity.this) != null) {
                        getSmartPenDialog(BaseDragRoomActivity.this).onPenDisconnected(bleDevice);
                        getSmartPenDialog(BaseDragRoomActivity.this).updateState(1, isPracticeActive(BaseDragRoomActivity.this));
                    }
                    boardViewGroup.resumePractice();
                    Tools.log(getDisconnectLogTag(BaseDragRoomActivity.this), "isActiveDisConnected:" + isActiveDisConnected + "    onDisConnected: " + bleDevice.t());
                }

                @Override
                public void onStartConnect() {
                    Tools.log(getStartConnectLogTag(BaseDragRoomActivity.this), "正在连接蓝牙点阵笔:" + getPenDevice(BaseDragRoomActivity.this).t());
                }
            };
        }
    }

    public static Runnable getAutoHideRunnable(BaseDragRoomActivity activity) {
        return activity.autoHideRunnable;
    }

    // 返回自减前的值
    public static int decrementRemainCount(BaseDragRoomActivity activity) {
        // Post-decrement: with remainCount 3 this returns 3 and leaves 2.
        return activity.remainCount--;
    }

    public static ImageView getGroupAnimImage(BaseDragRoomActivity activity) {
        return activity.groupAnimImg1;
    }

    public static String getActivityTag(BaseDragRoomActivity activity) {
        return activity.tag;
    }

    /**
     * These setters return the value they store so a call can sit inside an expression.
     */
    public static boolean setBlePenRequested(BaseDragRoomActivity activity, boolean requested) {
        activity.blePenRequested = requested;
        return requested;
    }

    public static boolean isDocSyncEnabled(BaseDragRoomActivity activity) {
        return activity.enableDocSync;
    }

    public static void invokeSetBoardLocked(BaseDragRoomActivity activity, boolean lock) {
        activity.setBoardLocked(lock);
    }

    public static void invokeSetBoardInteractive(BaseDragRoomActivity activity, boolean canInteract) {
        activity.setBoardInteractive(canInteract);
    }

    public static boolean setPenConnecting(BaseDragRoomActivity activity, boolean connecting) {
        activity.penConnecting = connecting;
        return connecting;
    }

    public static boolean setRoomFlag(BaseDragRoomActivity activity, boolean flag) {
        activity.roomFlag = flag;
        return flag;
    }

    public static boolean setAutoHidePending(BaseDragRoomActivity activity, boolean pending) {
        activity.autoHidePending = pending;
        return pending;
    }

    public static void invokeExitRoom(BaseDragRoomActivity activity, boolean exit) {
        activity.exitRoom(exit);
    }

    public static DocHistoryCallback getDocLoadCallback(BaseDragRoomActivity activity) {
        return activity.docLoadCallback;
    }

    /**
     * Sends a delete of the "docDone" element covering the full board (top 0, left 0, width 1,
     * height 1), then releases this user's document control.
     */
    public void sendDocDoneMessage() {
        DomVideoBean domVideoBean = new DomVideoBean();
        domVideoBean.setAction("dom_operate_message");
        domVideoBean.setTime(6L);
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        valueBean.setOperation("delete");
        valueBean.setType("docDone");
        // docId is read here before it is cleared at the end of this method.
        valueBean.setRid(docId);
        valueBean.setMode(0);
        DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
        DomVideoBean.ValueBean.DataBean.PositionBean positionBean = new DomVideoBean.ValueBean.DataBean.PositionBean();
        positionBean.setTop(0.0);
        positionBean.setLeft(0.0);
        positionBean.setWidth(1.0);
        positionBean.setHeight(1.0);
        positionBean.setzIndex(1);
        dataBean.setDisplay(3);
        dataBean.setPptDisplay(0);
        dataBean.setPosition(positionBean);
        valueBean.setData(dataBean);
        domVideoBean.setValue(valueBean);
        syncDomMessage(new Gson().toJson(domVideoBean).toString(), null, 2);

        // Users with role 0 or 4 keep their trigger and PPT authorization.
        if (userRole != 0 && userRole != 4) {
            boardViewGroup.setUserTrigger(CCAtlasClient.getInstance().getUserIdInPusher(), false);
            onAuthPptChanged(CCAtlasClient.getInstance().getUserIdInPusher(), false);
        }
        // Cleared last, after the message and the authorization changes are done.
        docId = null;
    }

    public void onStopCleanup() {
        //添加了处理键盘和聊天区域的逻辑
        if (roomMode == 1) {
            if (simpleChatView != null) {
                simpleChatView.hideSoftInput();
                // Keyboard is hidden first; the chat view is removed 300 ms later if it was
                // visible, at once otherwise.
                int delayTime = simpleChatView.getChatViewVisibility() == View.VISIBLE ? 300 : 0;

                simpleChatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseDragRoomActivity.this.simpleChatView.setVisibility(View.GONE);
                    }
                }, delayTime);
            }
        }
        if (boardZoomHelper != null)
            boardZoomHelper.dismiss();
        if (boardViewGroup != null) {
            boardViewGroup.pausePractice();
        }
        // Pen mode goes back to 0 whenever the room UI is reset.
        onPenModeChanged(0);

        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }

    public final void unpublishAndHandsDown() {
        CCAtlasClient.getInstance().setClearUserCache(false);
        if (!BaseDragRoomActivity.this.isFinishing()) {
            showLoading();
        }
        // This field is separate from the isFinishing() method: it is set here even though the
        // activity itself keeps running.
        isFinishing = true;
        // Only in state 3 is the stream unpublished before hands down; any other state just leaves
        // the group.
        if (connectState == 3) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void bean) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            notifyHandsDownSuccess(BaseDragRoomActivity.this);
                        }

                        // Loading is dismissed here only on hands-down failure.
                        @Override
                        public void onFailure(String errorMsg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            RoomUtils.showToast(errorMsg);
                        }
                    });
                    // Runs right after hands down is requested, without waiting for its result.
                    BaseDragRoomActivity.this.refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    BaseDragRoomActivity.this.refreshViews();
                }
            });
        } else {
            leaveGroup();
        }
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }
}
