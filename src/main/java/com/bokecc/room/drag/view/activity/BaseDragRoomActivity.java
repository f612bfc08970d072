/*
 * Runs the shared live-classroom screen that role-specific subclasses build on. It lays out a
 * whiteboard with a top video strip or a side video column, plus menus, chat, group-room flows,
 * picture-in-picture and a Bluetooth pen, and keeps them in step with room events. onCreate
 * registers screen and home-key listeners and picks the permission sets, initUi binds views and
 * wires their listeners, and onRoomJoined sizes the board through adjustLayout and sets up pen and
 * screen-capture support. Room events reach onEvent, which switches on event.what, while
 * whiteboard DOM messages pass through syncDomMessage and applyDomBean to syncDocVideo or the
 * video placement methods. These paths share domHistoryMap, pendingUserMap, lastReceiveTimeMap,
 * connectState, pipActive and isFinishing, and every leave path releases views, finishes this
 * activity and starts the next room activity.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.AndroidBug5497Workaround;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.LiveDocInfosRequest;
import com.bokecc.room.drag.common.network.UserControlRequest;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.common.utils.DeviceInfoUtils;
import com.bokecc.room.drag.common.utils.ImagePicker2;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.UserRequestTimeComparator;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.manager.DocAreaSizeManager;
import com.bokecc.room.drag.model.CCViewComparator;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.BoardController;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.ChatTextSizeDialog;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.ExitGroupDialog;
import com.bokecc.room.drag.view.dialog.GroupPromptDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.drawboard.ble.EncodedConfig;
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
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.service.CCMediaProjectService;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.video.adapter.TopVideoAdapter;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {
	/**
	 * The same text is the SPUtil key that the pen dialog's onDisconnect overwrites in initUi.
	 */
	public static final String BLE_DEVICE_CONNECT_ACTION = "cc_ble_device_connect";


	public static final String AUDIO_KEY = "audiokey";


	/**
	 * Its value equals the literal id that handleMenuMessage gives the video entry it adds to and
	 * deletes from the doc menu.
	 */
	public static final String VIDEO_KEY = "videokey";


	/**
	 * docPaintListener compares a doc's value.type with this to decide which docs go into
	 * domHistoryMap. loadAllView and the refresh listener in onEvent use the same text as a
	 * literal.
	 */
	public static final String VIDEO_DONE = "videoDone";


	/**
	 * SHARE_SCREEN_DONE and INSET_DONE carry the texts that applyDomBean compares against
	 * value.type and that are removed from domHistoryMap as keys.
	 */
	public static final String SHARE_SCREEN_DONE = "shareScreenDone";


	public static final String INSET_DONE = "insetDone";


	public static final String BACK_TO_WHITE_BOARD = "backToWhiteBoard";


	public static final String TEACHER_RESOLUTION = "teacher_resolution";

	public static final String STUDENT_RESOLUTION = "student_resolution";


	/**
	 * Hex 0x0D is decimal 13, the same number connectBlePen passes to startActivityForResult for
	 * the Bluetooth enable screen.
	 */
	public static final int RECORD_AUDIO_REQUEST_CODE = 0x0D;

	public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";


	/**
	 * Refreshed from the interact bean on every event 4133. For roles other than 0 and 4 it
	 * decides whether the mic button in menuView or menuLeftView can be clicked.
	 */
	public boolean allowAudio = true;


	/**
	 * 0x6F is 111 and 0x70 is 112. For 111, which clearBoard uses for location settings,
	 * onActivityResult only clears blePenRequested. For 112, the code the feedback file chooser is
	 * started with, it hands the result back to feedBackView.
	 */
	public static final int REQUEST_CODE_111 = 0x6F;

	public static final int REQUEST_CODE_112 = 0x70;


	public static final int FLAG_OFF = 0;

	public static final int FLAG_ON = 1;


	/**
	 * Local mic state. setStatusBar in roomControl sets it, and event 4133 copies it for the local
	 * user. leaveGroup and exitGroupToRoom clear it, and roomControl.isLive returns it.
	 */
	public boolean micOn = false;

	/**
	 * Local camera state from setCameraEnabled and event 4134. roomControl.isMicEnabled returns
	 * it, and a camera pick (request code 2) calls enableVideo(false) only while it is true.
	 */
	public boolean cameraOn = false;

	/**
	 * Holds the mirror flag that setMicEnabled last applied. setInspect reuses it as the mirror
	 * value when switching back to the front camera, and isRecording returns it.
	 */
	public boolean autoPlay = true;

	/**
	 * Written by setInspect after each camera switch and returned by isInteractEnabled.
	 */
	public boolean frontCamera = true;

	public int topVideoHeight;


	/**
	 * Root layout. In roomMode 0, adjustLayout sets equal top and bottom padding on it to centre a
	 * width-limited board vertically.
	 */
	public RelativeLayout contentLayout;

    // 白板视图的容器
	public CCBoardViewGroup boardViewGroup;

// 白板
	public LitterBoardDrawView drawView;


	/**
	 * Gets the room background colour and image in initViews, and is hidden while
	 * BoardEventHandler reports full screen.
	 */
	public ImageView backgroundImageView;


	public MenuView menuView;

// 菜单
	public MenuLeftView menuLeftView;

// 左侧菜单
	public DocMenuView docMenuView;

// 文档菜单
	public CCSelectGroupView selectGroupView;

// 选择分组选择框
	public CLassRemindGroupView classRemindView;

	/**
	 * Built in initUi with roomMode. Its vote margins are recomputed by adjustLayout, initViews
	 * and each zoom toggle, and dismissAll runs from onStopCleanup and releaseViewData.
	 */
	public InteractController boardZoomHelper;

 //上方视频布局
	public SimpleChatView simpleChatView;

// 文字聊天

	public CCTopView topView;

	/**
	 * Hosts the picture-in-picture window; showVideoInPip fills it and removeFromPip empties it.
	 */
	public CCPipView pipView;

	public TextView countTextView;

	public View pipLayout;


	public RequestHelpView requestHelpView;

	public CCFeedBackView feedBackView;

	public View exitGroupRoot;

	public ExitGroupDialog exitGroupDialog;

 // 引导弹框
	public LinearLayout groupLoadingRoot;

	public LinearLayout groupGuideLayout;

	public TextView groupLoadingText, groupGuideButton;

	public RollDiceView rollDiceView;

	public CCRushAnswerView rushAnswerView;


	/**
	 * Bound only when userRole is 1, so every other role leaves it null and each use checks it
	 * first.
	 */
	public CCSmartPenDialog smartPenDialog;

	/**
	 * True while pen practice runs. onPenModeChanged sets it from status 1, and onRoomJoined sets
	 * it when the room is already practising. Pen strokes, clock toasts, dialog battery updates
	 * and the low-battery tip are gated on it.
	 */
	public boolean isSmartPenShowing;

	public CCBoardChatView boardChatView;

	public CCRoomGroupView roomGroupView;

	public CupView cupView;


	/**
	 * The device being connected or last connected. startBleConnection stores it before connecting
	 * and onConnectSuccess stores it again; onDestroy and the dialog's onDisconnect disconnect it.
	 */
	public BleDevice bleDevice;

	/**
	 * Created on first use by startBlePenScan and dropped in onDestroy.
	 */
	public PenScanHandler bleScanCallback;

 // 蓝牙设备
	public BleGattCallback bleGattCallback;

	/**
	 * Built once by initBleCallbacks, together with bleGattCallback, only after initBlePen's
	 * license write succeeds. startBleConnection passes both to connect.
	 */
	public BlePenStreamCallback blePenStreamCallback;


	/**
	 * Filled by initPermissions from onCreate; the contents depend on the API level.
	 */
	public String[] permissionsAll;

	public String[] storagePermissions;

	/**
	 * Set when chat reports an image click or an image pick request, and when clearBoard opens
	 * location settings.
	 */
	public boolean waitingForResult;

	/**
	 * True while this activity waits on a screen it launched itself (camera, gallery, Bluetooth
	 * enable). onStop skips initRoomUi while it is set, and stopWhenInBackground calls initRoomUi
	 * only while it is set. onActivityResult, startBlePenScan and onBlePermissionDenied clear it
	 * again.
	 */
	public boolean blePenRequested;


	public GroupPromptDialog groupDialog;

	/**
	 * CountdownTicker made in initUi; closing the class reminder view sets it running again.
	 */
	public CountdownTicker handsUpHelper;


	/**
	 * Board size in roomMode 0, computed by layoutBoard from the screen height, the top strip
	 * height and aspectRatio.
	 */
	public int boardWidth, boardHeight;

	/**
	 * Size of the side video column in roomMode 1, computed by calculateVideoLayout; initViews
	 * sizes topView with it.
	 */
	public int boardWidth2, boardHeight2;

	/**
	 * Board size, horizontal margin and vertical centring margin for roomMode 1, all written by
	 * calculateVideoLayout.
	 */
	public int boardViewWidth, boardViewHeight, boardTopMargin, leftMargin;

	/**
	 * Left offset that centres the roomMode 0 board: (screen width - boardWidth) / 2, from
	 * layoutBoard.
	 */
	public int boardLeftOffset;


	/**
	 * Role code of the local user. Roles 0 and 4 get teacher authority in initUi, and role 1 gets
	 * the pen dialogs and the two-step unpublish. Role 3 sees no cup, and leaveRoom2 maps 0, 1, 3
	 * and 4 to their room activities.
	 */
	public int userRole;


	/**
	 * Last battery percent from onRemainBatteryAndMemory. onConnectSuccess reads it 500 ms after
	 * connecting and treats values below 20 as low.
	 */
	public int penBattery;

	/**
	 * Bound only for role 1; onBatteryLevelChanged shows the low battery tip only when this is
	 * non-null.
	 */
	public CCLowBatteryDialog lowBatteryDialog;

// 低电量弹窗
	public CommonDialog commonDialog;


	public int pageIndex = 0;

	/**
	 * Id of the preview document opened by showPreviewDoc. sendDocDoneMessage deletes that doc and
	 * clears this, so refreshView sends the delete at most once per opened preview. Event 4228
	 * checks it to restore PPT authority before the class is live.
	 */
	public String docId;

	// 课堂是否已开始、自己是否举手、老师的流id（各角色界面共用）
	public boolean classStarted;

	public boolean handUp;

	public String teacherStreamId;

	/**
	 * One-shot consumer of the next loadAllView result, set through setDocPageListener;
	 * docPaintListener installs one. loadAllView prefers docCallback when both slots are set.
	 */
	public DocHistoryCallback docLoadCallback;

	/**
	 * Second one-shot slot, set through setDocCallback by the refresh event 4356; that listener
	 * nulls the slot itself after running.
	 */
	public DocHistoryListener docCallback;

	/**
	 * Maps a rid to the raw JSON of a finished video doc. setSubStreamListener and reconnectStream
	 * look entries up by stream id and replay them as history. removeStreamMapping drops an entry
	 * once its stream is placed, and onDestroy and a finishing onStop clear the map.
	 */
	public ConcurrentHashMap<String, String> domHistoryMap = new ConcurrentHashMap<String, String>();


	/**
	 * Private chat target chosen in the chat user list; a null value makes a chat image public
	 * (request code 0).
	 */
	public CCUser currentUser;

 // 音频播放池
	public CCGroupBean currentGroup;


	/**
	 * Mic-link status, written only by onMaiStatusChanged on the UI thread and reset to 0 in
	 * exitRoom. Value 3 means streams are taken down before leaving for a group, and value 1 makes
	 * event 4101 rank the waiting users.
	 */
	public int connectState;

	/**
	 * Latest receive time per rid, as seen by syncDocVideo. docDone messages other than history
	 * (0) and refresh (3) are dropped unless they are newer.
	 */
	public HashMap<String, Long> lastReceiveTimeMap = new HashMap<String, Long>();

	public TextView groupTitleTimeText;

	public TextView timeDesView;

	public View autoHideView;

	public View groupTitleLayout;


	/**
	 * Intent for the screen capture service, created in onRoomJoined only when feedback is
	 * allowed. On API levels above P, onActivityResult forwards the capture grant through it, and
	 * onDestroy stops the service with it.
	 */
	public Intent mediaProjectIntent;

	/**
	 * Binding to that service. Its callback captures the screen once a projection is ready, and
	 * onDestroy unbinds it.
	 */
	public ServiceConnection mediaProjectConnection;


	public ImageView groupLoadingAnim, groupButton;

 // 广播事件-监听HomeKey
	public SoundPool soundPool;


	public CopyOnWriteArrayList<String> pendingStreamIds = new CopyOnWriteArrayList<String>();

	public ConcurrentHashMap<String, Integer> streamStateMap = new ConcurrentHashMap<String, Integer>();


	public final int modeA = 0;

	public final int modeB = 1;

	public final int modeC = 2;

	public final int modeD = 3;


	/**
	 * Board width over height. It defaults to 16:9, initData2 switches layout modes 1, 2, 6 and 7
	 * to 4:3, and calculateVideoLayout rewrites it again per layout mode.
	 */
	public double aspectRatio = 16.0d / 9.0d;

	/**
	 * A 320 by 180 dp default size, also 16:9, converted to pixels.
	 */
	public int defaultWidth = Tools.dipToPixel(320.0F), defaultHeight = Tools.dipToPixel(180.0F);

	/**
	 * Cleared by leaveRoom2 once the leave succeeds.
	 */
	public boolean roomReady = false;

	public VideoStreamView localStreamView = new VideoStreamView();


	/**
	 * Holds the toggle of the last board zoom click wired in initUi.
	 */
	public boolean audioEnabled;

	public boolean videoEnabled;

	public boolean pipVisible = false;

	public boolean pipEnabled = false;

	/**
	 * Set once the leave succeeds in exitGroupToRoom, before the group exit call.
	 */
	public boolean exiting = false;

	public boolean layoutReady = true;

	/**
	 * Where the PiP video came from: 1 for the board, 0 for the top strip. removeFromPip sets 1 or
	 * 0 for the local user and -1 for a remote one.
	 */
	public int pipState = 0;

	/**
	 * True while pipView shows a video. It is checked before replacing the PiP user, and when
	 * deciding whether a returned video keeps its PiP mark.
	 */
	public boolean pipActive = false;


	/**
	 * onLater reveals the group button. Until the guide button has stored group_guide as false, it
	 * also reveals the guide layout.
	 */
	public GroupPromptDialog.GroupPromptListener groupDialogCallback = new GroupPromptDialog.GroupPromptListener() {
		@Override
		public void onLater() {
			groupButton.setVisibility(View.VISIBLE);
			// 首次进入分组时显示分组引导
			if (getSharedPreferences("com_bokecc_saas_roomui_sp", 0).getBoolean("group_guide", true)) {
				groupGuideLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onJoinNow() {
			// Joining now leaves this room and opens the group's room. Later only reveals the
			// group button and guide, so the user can join from there.
			leaveGroup();
		}
	};


	/**
	 * Confirming leaves through exitRoom(false), which first takes published streams down when
	 * connectState is 3. Cancelling only dismisses the dialog.
	 */
	public ExitGroupDialog.ExitGroupListener exitGroupCallback = new ExitGroupDialog.ExitGroupListener() {
		@Override
		public void onConfirm() {
			exitRoom(false);
		}

		@Override
		public void onCancel() {
			Dialog dialog = exitGroupDialog;
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};


	public ImageView countdownImage;

	public ImageView countdownImage2;

	public View countdownLayout;

	public View countdownLayout2;


	/**
	 * Starts at 2 and is counted down by countdownRunnable.
	 */
	public int countdownNumber = 2;

	/**
	 * Picks how the countdown ends: true runs exitRoom(true), false runs leaveGroup.
	 */
	public boolean resumeAfterCountdown = false;


	// 倒计时：每秒切换一次数字图片，结束后隐藏倒计时视图
	public Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Starting from 2, the first run makes 1 and shows the two image, and the second makes
			// 0 and shows the one image; each of these reposts itself one second later. The third
			// run makes -1, hides both layouts and ends.
			countdownNumber--;
			if (countdownNumber == 1) {
				if (countdownImage != null) {
					countdownImage.setImageResource(R.mipmap.number_two);
				}
				if (countdownImage2 != null) {
					countdownImage2.setImageResource(R.mipmap.number_two);
				}
				uiHandler.postDelayed(countdownRunnable, 1000L);
			} else if (countdownNumber == 0) {
				if (countdownImage != null) {
					countdownImage.setImageResource(R.mipmap.number_one);
				}
				if (countdownImage2 != null) {
					countdownImage2.setImageResource(R.mipmap.number_one);
				}
				uiHandler.postDelayed(countdownRunnable, 1000L);
			} else if (countdownNumber < 0) {
				countdownLayout.setVisibility(View.GONE);
				countdownLayout2.setVisibility(View.GONE);
				// resumeAfterCountdown picks the ending: true goes to finishCountdown with true,
				// otherwise leaveGroup runs.
				if (resumeAfterCountdown) {
					// exitRoom(true) goes straight to exitGroupToRoom without taking streams down.
					exitRoom(true);
				} else {
					leaveGroup();
				}
			}
		}
	};


	/**
	 * Main-thread handler shared by countdownRunnable and autoHideRunnable; onDestroy removes the
	 * auto-hide task.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());

 // 长宽比
	public HomeKeyReceiver closeDialogReceiver = null;


	/**
	 * Home and recent-apps presses both go to stopWhenInBackground; the assist press only logs.
	 */
	public HomeKeyReceiver.OnHomeKeyListener receiverListener = new HomeKeyReceiver.OnHomeKeyListener() {
		@Override
		public void onRecentApps() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onSwitchClick");
			stopWhenInBackground();
		}

		@Override
		public void onAssist() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onLongClick()");
		}

		@Override
		public void onClick() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onClick()");
			stopWhenInBackground();
		}
	};


	/**
	 * Screen monitor created by registerListeners; onDestroy unregisters its receiver.
	 */
	public ScreenStateMonitor eventListener;


	/**
	 * Only screen-off acts, through stopWhenInBackground; the other two events only log.
	 */
	public ScreenStateMonitor.ScreenStateListener stateCallback = new ScreenStateMonitor.ScreenStateListener() {
		@Override
		public void onUserPresent() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onUserPresent()");
		}

		@Override
		public void onScreenOn() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onScreenOn()");
		}

		@Override
		public void onScreenOff() {
			Tools.log(tag, ">>>>>>>>>>>>>>  onScreenOff()");
			stopWhenInBackground();
		}
	};


	/**
	 * Lets the user list ask the subclass, through isUserListActionAllowed, whether an action may
	 * proceed.
	 */
	public ActionChecker userListListener = new ActionChecker() {
		@Override
		public boolean canProceed() {
			return isUserListActionAllowed();
		}
	};


	/**
	 * Creates one ChatTextSizeDialog on the first input click and reuses it after that. A chosen
	 * size goes to applyChatTextSize, which updates all three chat views. onDestroy nulls this
	 * listener.
	 */
	public ChatView.ChatInputListener chatListener2 = new ChatView.ChatInputListener() {
		public ChatTextSizeDialog textSizeDialog;

		@Override
		public void onInputClicked() {
			if (textSizeDialog == null) {
				textSizeDialog = new ChatTextSizeDialog();

				textSizeDialog.setListener(new ChatTextSizeDialog.TextSizeListener() {
					@Override
					public void onTextSizeSelected(int sizeType) {
						applyChatTextSize(sizeType);
					}
				});
			}
			textSizeDialog.show(getSupportFragmentManager(), "changeTextSizeDialog");
		}

		@Override
		public void onChatToggled() {
			boardChatView.setBoardChatViewVisiable(BaseDragRoomActivity.this);
		}
	};


	/**
	 * Stores the chosen user as the private target that onActivityResult uses for chat images.
	 */
	public ChatView.UserSelectListener chatMessageListener = new ChatView.UserSelectListener() {
		@Override
		public void onUserSelected(CCUser user) {
			currentUser = user;
		}
	};


	/**
	 * Result receiver for loadAllView. A listener of this type in docCallback wins over a
	 * DocHistoryCallback in docLoadCallback.
	 */
	public interface DocHistoryListener {
		void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> pageInfos);

		void onComplete();
	}

	/**
	 * Same shape as DocHistoryListener but stored in docLoadCallback, so the two one-shot slots
	 * can be set independently.
	 */
	public interface DocHistoryCallback {
		void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> pageInfos);

		void onComplete();
	}


	/**
	 * Handles board events; adjustLayout hands it to boardViewGroup.bindActivity.
	 */
	public BoardEventHandler boardCallback = new BoardEventHandler();


	public int pageIndex2 = -1;

	public boolean pipFlag = false;


	/**
	 * Runs when the board reports a changed doc id. It installs a one-shot DocHistoryCallback, and
	 * loadAllView then fetches history and hands it here instead of dispatching each doc.
	 */
	public DocPaintSuperView.DocIdListener docPaintListener = new DocPaintSuperView.DocIdListener() {

		@Override
		public void onDocIdChanged(final String targetId) {
			setDocPageListener(new DocHistoryCallback() {
				@Override
				public void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> inSetPages) {
					try {
						// Only docs whose rid equals targetId are replayed, with status 3, so
						// syncDomMessage stamps docDone beans with the current time. Finished
						// videos among them are remembered in domHistoryMap.
						for (int i = 0; i < docs.length(); i++) {
							if (targetId.equals(docs.optJSONObject(i).optJSONObject("value").optString("rid"))) {
								if (VIDEO_DONE.equals(((JSONObject) docs.get(i)).optJSONObject("value").optString("type"))) {
									String rid = ((JSONObject) docs.get(i)).optJSONObject("value").optString("rid");
									domHistoryMap.put(rid, docs.getJSONObject(i).toString());
								}
								syncDomMessage(docs.getJSONObject(i).toString(), inSetPages, 3);
							}
						}

						// Roles 0 and 4 get full teacher authority back. Other users get
						// multimedia doc authority only when their own user setting allows PPT.
						if (atlasClient.getRole() == 0 || (atlasClient.getRole() == 4 && boardViewGroup != null)) {
							boardViewGroup.onTeacherAuthChanged(atlasClient.getUserIdInPusher(), true, true);
						} else if (boardViewGroup != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()) != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting() != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting().isAllowPPT()) {
							boardViewGroup.applyDocAuthMultiMedia(true, true);
						}
						// Refresh for targetId is re-enabled whether or not a matching doc was
						// found.
						boardViewGroup.setDocRefreshEnable(targetId, true);
						// Clearing the slot makes the next loadAllView go back to dispatching docs
						// itself.
						if (docLoadCallback != null) {
							docLoadCallback = null;
						}
					} catch (Exception e) {
						// Refresh is re-enabled on failure too, so the target doc is not left
						// locked.
						boardViewGroup.setDocRefreshEnable(targetId, true);
						new StringBuilder().append("getDocData failed ").append(e.getMessage());
					}
				}

				@Override
				public void onComplete() {
					// onComplete comes from loadAllView's failure paths; it only unlocks the doc
					// refresh.
					boardViewGroup.setDocRefreshEnable(targetId, true);
				}
			});
			loadAllView();
		}
	};


	/**
	 * Hook run by event 4129 before refreshView; empty here.
	 */
	public void onExtraInit() {
	}


	public void onExtraRefresh() {
	}

    /**
     * True from onScanStarted until onScanFinished, or until the pen dialog is closed or told to
     * stop. The dialog listener stops the scan only while this is set.
     */
    public boolean penConnecting;

    /**
     * Status tip text. Layout mode 4 shows the no meeting text, and event 4130 sets the live ended
     * text.
     */
    public TextView liveStatusText;

    public TextView docSwitcher;

    public LinearLayout containerLayout;

    /**
     * Released in onDestroy when present.
     */
    public CountdownTicker countdownHelper;

    public ImageView groupAnimImg1;

    public View maskView;

    /**
     * Layout family. initData2 sets 1 for layout modes 1, 2, 3, 6 and 7 (side video column with
     * menuLeftView and simpleChatView) and 0 otherwise (top video strip). MODE_DOC and MODE_PEN
     * hold the same values, 0 and 1.
     */
    public int roomMode = MODE_DOC;

    public boolean enableChat = true;

    /**
     * A field with the same name as Activity.isFinishing(), set when a leave or exit starts. Once
     * it is true, onEvent drops every event and refreshViews skips its view changes.
     */
    public boolean isFinishing;

    public boolean enableDocSync;

    public int remainCount;

    /**
     * toggleOverlay clears it when it shows the enter overlay, and setControlsVisible sets it when
     * it shows the exit overlay; both do so before autoHideRunnable is posted.
     */
    public boolean autoHidePending;

    /**
     * Posted on uiHandler one second after an overlay is shown; onDestroy removes it.
     */
    public Runnable autoHideRunnable;


    /**
     * Builds both permission arrays once, from onCreate. From API 33 (TIRAMISU) the storage pair
     * is replaced by the three READ_MEDIA permissions, so permissionsAll holds five entries there
     * and four below.
     */
    public final void initPermissions() {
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
        // Layout modes 1, 2, 3, 6 and 7 give roomMode 1, all others 0. calculateVideoLayout later
        // sets the ratio again: 16:9 for modes 1 and 6, 4:3 for modes 2, 3 and 7.
        roomMode = keyLayoutMode == 1 || keyLayoutMode == 2 || keyLayoutMode == 3 || keyLayoutMode == 6 || keyLayoutMode == 7 ? 1 : 0;
        if (keyLayoutMode == 1 || keyLayoutMode == 2 || keyLayoutMode == 6 || keyLayoutMode == 7) {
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


    /**
     * Routes results by request code. 0, 1, 2, 4 and 5 are image picks, 13 is the Bluetooth enable
     * screen, 111 location settings, 3 the screen capture grant and 112 the feedback file chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || requestCode == 1 || requestCode == 2 || requestCode == 4 || requestCode == 5) {
            // 从相册选取图片返回
            blePenRequested = false;
            Tools.loge("QQ", "openSystemAlbum:true");
            // ImagePicker2 resolves the picked image to a path and pixel size and calls back; the
            // request code then chooses where the image goes.
            new ImagePicker2(this, requestCode, data, new ImagePicker2.ResultCallback() {
                @Override
                public void onImagePicked(String imagePath, int width, int height) {
                    switch (requestCode) {
                        case 0:
                            // Chat image (code 0). With roomMode 3 it goes privately to every user
                            // whose role is 0. Otherwise it goes privately to currentUser, or to
                            // everyone when no user is selected.
                            if (roomMode == 3) {
                                for (CCUser user : CCAtlasClient.getInstance().getUserList()) {
                                    if (user.getUserRole() == 0) {
                                        CCChatManager.getInstance().sendPrivatePic2(imagePath, user);
                                    }
                                }
                            } else if (currentUser == null) {
                                //发送图片消息
                                CCChatManager.getInstance().sendPic2(imagePath);
                            } else {
                                //发送私聊图片消息
                                CCChatManager.getInstance().sendPrivatePic2(imagePath, currentUser);
                            }
                            break;
                        // Camera capture from showPhotoMenu (code 2) turns video off when cameraOn
                        // is set, then falls through to the gallery case.
                        case 2:
                            if (cameraOn) {
                                CCAtlasClient.getInstance().enableVideo(false);
                            }
                            // 之后同样显示到白板上
                        case 1:
                            // Codes 1 and 2 size the board document to the picked image.
                            if (boardViewGroup != null) {
                                boardViewGroup.setDocSize(imagePath, width, height);
                            }
                            break;
                        // Codes 4 and 5 draw the image onto drawView; startCamera uses code 4.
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
            // Bluetooth enable screen from connectBlePen. On success the pen connection is tried
            // again, now with the adapter on.
            if (resultCode == RESULT_OK) {
                connectBlePen();
            } else {
                Tools.showToast(Tools.getString(R.string.cc_pan_no_permissions), false);
            }
        } else if (requestCode == 111) {
            // Return from the location settings opened by clearBoard.
            blePenRequested = false;
        } else if (requestCode == 3) {
            // 截屏授权返回
            if (resultCode == RESULT_OK) {
                // On API 28 and lower the projection is taken here directly; a null projection
                // stops with a toast.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    MediaProjectionManager mModuleMgr = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    MediaProjection mediaProjection = mModuleMgr.getMediaProjection(resultCode, data);
                    if (mediaProjection == null) {
                        Tools.showToast(getResources().getString(R.string.cc_saas_cut_view_failed_version_low));
                        Tools.log(tag, "onActivityResult?\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u622a\u5c4f\u5931\u8d25");
                        return;
                    }
                    feedBackView.captureScreen(mediaProjection, this);
                } else {
                    // Above API 28 the grant goes to the capture service as code, data and flag 0.
                    // Without the intent, which exists only when feedback is allowed, the grant is
                    // dropped.
                    if (mediaProjectIntent != null) {
                        mediaProjectIntent.putExtra("code", resultCode);
                        mediaProjectIntent.putExtra("data", data);
                        mediaProjectIntent.putExtra("flag", 0);
                        startForegroundService(mediaProjectIntent);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled capture grant is only logged.
                Tools.log(tag, "onActivityResult/REQUEST_FEEDBACK_CUTVIEW ? 用户取消");
            }
        } else if (requestCode == 112) {
            // 文件选择返回
            if (data != null && data.getData() != null) {
                // An empty array is delivered when nothing was chosen, so feedBackView gets an
                // answer in both cases.
                feedBackView.deliverFileChooserResult(new Uri[]{data.getData()});
            } else {
                //选择失败,结果返回null
                feedBackView.deliverFileChooserResult(new Uri[0]);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order here: superclass setup, lifecycle log, keyboard workaround, listeners, teacher
        // flag reset, permission arrays.
        Tools.log(tag, "onLifeRecycle onCreate");
        super.onCreate(savedInstanceState);
        CCYktLogManager.onLifeRecycleLog("onCreate");
        // The resize workaround is skipped only on a tablet that also has a navigation bar.
        if (!SoftKeyboardUtil.isPad(BaseDragRoomActivity.this)
                || !SoftKeyboardUtil.checkDeviceHasNavigationBar(BaseDragRoomActivity.this)) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        registerListeners();
        // The teacher permission flag starts false for each new activity.
        // onTeacherPermissionChanged sets it, and exitRoom and unpublishAndHandsDown reset it.
        SPUtil.getIntsance().put("setTeacherPermission", false);
        initPermissions();
    }


    @Override
    public void onDestroy() {
        Tools.log(getLocalClassName(), "onLifeRecycle onDestroy");
        CCYktLogManager.onLifeRecycleLog("onDestroy");
        try {
            // With background switching on, onStop never calls initRoomUi, so it is called here.
            if (atlasClient.getInteractBean().isSwitch_background()) {
                initRoomUi();
            }
            if (lastReceiveTimeMap != null) {
                lastReceiveTimeMap.clear();
            }
            // The pen is disconnected before the scan callback is dropped.
            if (bleDevice != null) {
                BlePenStreamManager.getInstance().disconnect(bleDevice);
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
            uiHandler.removeCallbacks(autoHideRunnable);

            if (cupView != null) {
                cupView.release();
            }

            if (eventListener != null) {
                eventListener.unregisterScreenReceiver();
            }
            // The receiver is unregistered before its listener is cleared.
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
                closeDialogReceiver.setListener(null);
            }
            // The service is unbound before it is stopped.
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
        // Results go to DocViewHelper.handlePermissionResult. requestFeedbackPermission,
        // requestAlbumPermission and scanBlePenWithPermissionCheck are called on the same helper.
        DocViewHelper.handlePermissionResult(this, requestCode, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        Tools.log(getLocalClassName(), "onLifeRecycle onResume");
        CCYktLogManager.onLifeRecycleLog("onResume");
        // Pairs with onStop: multimedia is hidden on resume and shown again on stop.
        if (boardViewGroup != null) {
            boardViewGroup.hideMultiMedia();
        }
    }


    /**
     * Only this two-argument overload is overridden; saving state through it also calls
     * initRoomUi.
     */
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
        // History is cleared only when the activity is really finishing, not on a plain stop.
        if (isFinishing()) {
            if (domHistoryMap != null) {
                domHistoryMap.clear();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.showMultiMedia();
        }
        // initRoomUi runs only when three things hold: the stop was not caused by a screen this
        // activity launched, the activity is not finishing, and background switching is off.
        if (!blePenRequested && !isFinishing() && !atlasClient.getInteractBean().isSwitch_background()) {
            initRoomUi();
        }
    }


    public void onPrepareLayout() {
    }


    /**
     * Both callbacks are built once and then reused, so repeated initBlePen calls keep the first
     * instances.
     */
    private void initBleCallbacks() {
        if (blePenStreamCallback == null) {
            blePenStreamCallback = new BlePenStreamCallback() {

                @Override
                public void onCoordDraw(CoordinateInfo coordinateInfo) {
                    // Strokes are drawn only while the room is live and practice is running.
                    if (!atlasClient.isRoomLive()) {
                        Tools.log(tag, "onCoordDraw class is already end");
                        return;
                    }
                    if (!isSmartPenShowing) {
                        Tools.log(tag, "onCoordDraw practice is already end");
                        return;
                    }
                    boardViewGroup.showCoordinate(coordinateInfo);
                }

                @Override
                public void onPenTimeOrPenOffTime(int operType, long timeValue) {
                    if (!isSmartPenShowing) return; //如果不是练习模式,直接返回
                    // operType 1 carries the pen clock. When it differs from the phone by more
                    // than 60000 ms the pen clock is reset: a pen 90 s behind is reset, one 30 s
                    // behind is not. The toast shows the pen time as it was reported.
                    if (operType == 1) { //重置点阵笔时间
                        long currentTimeMillis = System.currentTimeMillis();
                        if (Math.abs(timeValue - currentTimeMillis) > 60 * 1000) {
                            BlePenStreamManager.getInstance().sendSetRtc(currentTimeMillis);
                        }
                        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA)
                                .format(new Date(timeValue));
                        Toast.makeText(activity, dateString, Toast.LENGTH_SHORT).show();
                    } else if (operType == 2) {
                        Tools.log(tag, "onPenTimeOrPenOffTime: " + timeValue);
                        Toast.makeText(BaseDragRoomActivity.this, Tools.getString(R.string.cc_close_phone) + timeValue + " minute", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRemainBatteryAndMemory(int batteryPercent, int memPercent, int timeMs) {
                    // Stored first so the check 500 ms after connecting sees the latest value.
                    penBattery = batteryPercent;
                    Tools.log(tag, "batteryPercent: " + batteryPercent + "%, memoryPercent:" + memPercent);
                    if (smartPenDialog != null) {
                        // 练习模式时，更新电量数据
                        if (isSmartPenShowing) {
                            smartPenDialog.setBatteryAndMemory(batteryPercent, memPercent);
                        }
                    }
                    // The board gets the battery percent whether or not practice is running.
                    boardViewGroup.setPracticeMode(batteryPercent);
                }

                @Override
                public void onWarnActiveReport(int warnCode) {
                    Tools.log(tag, " onWarnActiveReport：" + warnCode + ",Thread:" + Thread.currentThread());
                    // Warn codes go into onBatteryLevelChanged as its battery argument; that
                    // method reacts to the value 5.
                    onBatteryLevelChanged(warnCode);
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
                    Tools.log(tag, bleDevice.getName() + ":onConnectFail");
                    if (smartPenDialog != null) {
                        // A connection failure puts the dialog in state 5.
                        smartPenDialog.setStateVisible(5, isSmartPenShowing);
                    }
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice) {
                    //蓝牙笔连接成功
                    atlasClient.sendBluetoothStatus("1");
                    // After status 1 is reported to the room, the dialog shows the device, the
                    // practice hint is hidden, and the device is stored for later disconnects.
                    if (smartPenDialog != null) {
                        smartPenDialog.showConnected(bleDevice);
                    }
                    boardViewGroup.hidePractice();
                    BaseDragRoomActivity.this.bleDevice = bleDevice;
                    if (isSmartPenShowing) {
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_connected));
                    }
                    Tools.log(tag, bleDevice.getName() + ":onConnectSuccess");
                    BlePenStreamManager.getInstance().sendVerifyMode();
                    // After 500 ms the status 5 is forwarded, but only while penBattery is
                    // below 20.
                    boardViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passing 5 reuses onBatteryLevelChanged's low-battery path.
                            if (penBattery < 20) {
                                onBatteryLevelChanged(5);
                            }
                        }
                    }, 500);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                    //蓝牙笔连接断开
                    if (!BaseDragRoomActivity.this.isFinishing())
                        Tools.showToast(Tools.getString(R.string.cc_ble_pen_disconnected));
                    // Status 0 is reported even while finishing; only the toast is skipped then.
                    atlasClient.sendBluetoothStatus("0");
                    if (smartPenDialog != null) {
                        smartPenDialog.removeDevice(bleDevice);
                        smartPenDialog.setStateVisible(1, isSmartPenShowing);
                    }
                    // The practice hint comes back once the pen is gone.
                    boardViewGroup.resumePractice();
                    Tools.log(tag, "isActiveDisConnected:" + isActiveDisConnected + "    onDisConnected: " + bleDevice.getName());
                }

                @Override
                public void onStartConnect() {
                    // Reads the activity's bleDevice field, which startBleConnection sets before
                    // connecting.
                    Tools.log(tag, "正在连接蓝牙点阵笔:" + bleDevice.getName());
                }
            };
        }
    }


    /**
     * Builds a docDone delete message for docId that spans the whole board (top 0, left 0, width
     * 1, height 1). It is applied locally with status 2 and no page list, so syncDocVideo takes
     * its operation branch and removes the doc from the board and the doc menu.
     */
    public void sendDocDoneMessage() {
        DomVideoBean domVideoBean = new DomVideoBean();
        domVideoBean.setAction("dom_operate_message");
        domVideoBean.setTime(6L);
        DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
        valueBean.setOperation("delete");
        valueBean.setType("docDone");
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

        // Roles other than 0 and 4 also lose the trigger and PPT authority that the preview
        // granted.
        if (userRole != 0 && userRole != 4) {
            boardViewGroup.setUserTrigger(CCAtlasClient.getInstance().getUserIdInPusher(), false);
            onAuthPptChanged(CCAtlasClient.getInstance().getUserIdInPusher(), false);
        }
        // Cleared so that refreshView does not send the delete again.
        docId = null;
    }


    /**
     * Used when the live ends outside a group (event 4130). It hides chat in roomMode 1, closes
     * interaction panels, pauses and ends practice, and resets the STREAM_TYPE_16 flag.
     */
    public void onStopCleanup() {
        //添加了处理键盘和聊天区域的逻辑
        if (roomMode == 1) {
            if (simpleChatView != null) {
                simpleChatView.hideChatPanel();
                // Waits 300 ms when the chat view is visible, 0 ms otherwise.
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
            boardZoomHelper.dismissAll();
        if (boardViewGroup != null) {
            boardViewGroup.pausePractice();
        }
        // Status 0 clears isSmartPenShowing and hides the pen dialog.
        onPenModeChanged(0);

        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }


    /**
     * Leaves the current room for the assigned group. isFinishing is set first, so onEvent ignores
     * events during the switch. When connectState is 3 the stream is unpublished and the hand
     * lowered before leaveGroup; otherwise leaveGroup runs at once.
     */
    public final void unpublishAndHandsDown() {
        CCAtlasClient.getInstance().setClearUserCache(false);
        if (!BaseDragRoomActivity.this.isFinishing()) {
            showLoading();
        }
        isFinishing = true;
        if (connectState == 3) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void bean) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            leaveGroup();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            RoomUtils.showToast(errorMsg);
                        }
                    });
                    // refreshViews runs right after handsDown is sent, without waiting for its
                    // result.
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
        // Runs at once, before any of the async steps above finish.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }


    /**
     * 退出分组课堂
     */
    public final void leaveGroup() {
        // On success, onRoomReady releases views and finishes this activity. The group room then
        // starts with the group's session and room ids, and with the main room ids for the way
        // back. A group user of role 0 opens the teacher room, role 1 the student group room.
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onRoomReady();
                dismissLoading();
                micOn = false;
                if (currentGroup != null && currentGroup.getCcGroupUser() != null) {
                    Intent intent = new Intent();
                    if (currentGroup.getCcGroupUser().getRole() == 0) {
                        intent.setClass(BaseDragRoomActivity.this, SaasTeacherRoomActivity.class);
                    } else if (currentGroup.getCcGroupUser().getRole() == 1) {
                        intent.setClass(BaseDragRoomActivity.this, SaasStudentGroupActivity.class);
                    }
                    intent.putExtra("SeesionidKey", currentGroup.getCcGroupUser().getSessionId());
                    intent.putExtra("RoomIdKey", currentGroup.getCcGroupUser().getRoomId());
                    intent.putExtra("UserAccountKey", userAccount);
                    intent.putExtra("AreaCodeKey", areaCode);
                    intent.putExtra("KeyLayoutMode", keyLayoutMode);
                    intent.putExtra("is_group_start", true);
                    intent.putExtra("main_roomid", mainRoomId);
                    intent.putExtra("main_sessionId", mainSessionId);
                    intent.putExtra("group_name", currentGroup.getGroupName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }


    /**
     * Two steps: leave this room, then exit the group. Only when both succeed are views released,
     * the student room reopened with the main session and room ids and marked as a group exit, and
     * this activity finished. A failure in either step shows its message.
     */
    public final void exitGroupToRoom() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                exiting = true;
                atlasClient.exitGroup(new CCAtlasCallBack<Object>() {
                    @Override
                    public void onFailure(int i, String errMsg) {
                        dismissLoading();
                        RoomUtils.showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // releaseViewData nulls topView before the new activity starts.
                        releaseViewData();
                        micOn = false;
                        isGroupExited = true;
                        dismissLoading();
                        Intent intent = new Intent();
                        intent.setClass(BaseDragRoomActivity.this, SaasStudentRoomActivity.class);
                        intent.putExtra("SeesionidKey", sessionId);
                        intent.putExtra("RoomIdKey", roomId);
                        intent.putExtra("UserAccountKey", userAccount);
                        intent.putExtra("AreaCodeKey", areaCode);
                        intent.putExtra("KeyLayoutMode", keyLayoutMode);
                        intent.putExtra("is_group_start", false);
                        intent.putExtra("is_group_exit", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int i, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }


    /**
     * Fetches room history and replays it: latest doc pages, docs, last operations and doc medias.
     * Docs go to docCallback, else to docLoadCallback, else are dispatched one by one with status
     * 0. Operations are then replayed, the stream listener installed and draw history reloaded.
     */
    public void loadAllView() {
        // 发起请求获取历史数据
        Tools.log(tag, "getAllView request history data");
        new LiveDocInfosRequest(atlasClient.getRoomId(), atlasClient.getUserId(), CCAtlasClient.getInstance().getInteractBean().getLiveId(), atlasClient.getAccountId(), new LiveDocInfosRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Tools.log(tag, "getAllView onSuccess" +result);
                JSONObject data;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    data = jsonObject.getJSONObject("data");
                    JSONArray docsArray = data.getJSONArray("docs");
                    JSONArray operationsArray = data.getJSONArray("last_operations");
                    String docLatestPages = data.optString("doc_latest_pages");
                    ArrayList<DocPageInfo> instructs;
                    // Without doc_latest_pages, instructs stays null, and syncDocVideo later takes
                    // its operation branch for each doc.
                    if (!TextUtils.isEmpty(docLatestPages)) {
                        JSONArray drawHisArr = new JSONArray(docLatestPages);
                        for (int i = 0; i < drawHisArr.length(); i++) {
                            JSONObject json = drawHisArr.optJSONObject(i);
                            // Each latest page entry also goes to the board's multimedia handler
                            // before the list is parsed.
                            boardViewGroup.handleMultiMediaJson(json);
                        }
                        instructs = new Gson().fromJson(docLatestPages, new TypeToken<List<DocPageInfo>>() {
                        }.getType());
                    } else {
                        instructs = null;
                    }
                    List<DomVideoBean> domVideoBeans = new Gson().fromJson(data.getString("docs"), new TypeToken<List<DomVideoBean>>() {
                    }.getType());
                    Collections.sort(domVideoBeans, new CCViewComparator());
                    // Doc medias are applied before any doc is dispatched.
                    syncDocMedias(data);
                    // 优先交给docHistoryListener，其次docHistoryCallback，都没有时逐条分发
                    if (docCallback != null) {
                        docCallback.onDocsLoaded(docsArray, instructs);
                    } else if (docLoadCallback != null) {
                        docLoadCallback.onDocsLoaded(docsArray, instructs);
                    } else {
                        // Status 0 marks history, so syncDocVideo skips its staleness check.
                        for (int i = 0; i < docsArray.length(); i++) {
                            // 记录已播放完的视频文档
                            if ("videoDone".equals(((JSONObject) docsArray.get(i)).optJSONObject("value").optString("type"))) {
                                String rid = ((JSONObject) docsArray.get(i)).optJSONObject("value").optString("rid");
                                domHistoryMap.put(rid, docsArray.getJSONObject(i).toString());
                            }
                            syncDomMessage(docsArray.getJSONObject(i).toString(), instructs, 0);
                        }
                    }
                    if (operationsArray.length() > 0) {
                        for (int i = 0; i < operationsArray.length(); i++) {
                            boardViewGroup.handleMultiMediaMessage(operationsArray.getJSONObject(i));
                        }
                    }
                    // From here on, a stream that subscribes with an id found in domHistoryMap has
                    // its stored JSON replayed.
                    setSubStreamListener();
                    if (topView != null) {
                        topView.setDomHistoryHashMap(domHistoryMap);
                    }
                    boardViewGroup.reloadDrawHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log(tag, "getAllView CCGetAllDialogRequest Exception" + Arrays.toString(e.getStackTrace()));
                    // On any parse failure the refresh lock is released, and whichever slot is set
                    // gets onComplete and is cleared; onFailure does the same.
                    boardViewGroup.setAllViewOnRefreshEnable(true);
                    if (docCallback != null) {
                        docCallback.onComplete();
                        docCallback = null;
                    }else if (docLoadCallback != null) {
                        docLoadCallback.onComplete();
                        setDocPageListener(null);
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log(tag, msg);
                boardViewGroup.setAllViewOnRefreshEnable(true);
                if (docCallback != null) {
                    docCallback.onComplete();
                    docCallback = null;
                }else if (docLoadCallback != null) {
                    docLoadCallback.onComplete();
                    setDocPageListener(null);
                }
            }
        });
    }


    /**
     * Lowers the hand behind a loading indicator; on success the menu presenter flag is cleared.
     */
    public void putHandsDown() {
        showLoading();
        CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (menuView != null)
                    menuView.setPresenterFlag(false);
                dismissLoading();
            }

            @Override
            public void onFailure(String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }


    /**
     * 弹出拍照/相册选择菜单
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void showPhotoMenu() {
        // Works only while the room is live. blePenRequested is set so that leaving for the camera
        // or gallery does not make onStop call initRoomUi. The camera uses request code 2 and the
        // gallery code 1.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
            return;
        }
        blePenRequested = true;
        List<String> menus = new ArrayList<>();
        menus.add(Tools.getString(R.string.cc_saas_take_photo));
        menus.add(Tools.getString(R.string.cc_saas_photo_album));
        new BottomMenuDialog(this, menus, true).setOnMenuItemClickListener((title, position) -> {
            if (position == 0) {
                // 打开摄像头，设置摄像头打开状态
                CCAtlasClient.getInstance().disableVideo(false);
                ImagePicker2.startCamera(BaseDragRoomActivity.this, 2);
            } else if (position == 1) {
                ImagePicker2.startGallery(BaseDragRoomActivity.this, 1);
            }
        });
    }


    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCamera() {
        // Opens the gallery with request code 4, so onActivityResult draws the picked image on
        // drawView; the room has to be live.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
            return;
        }

        blePenRequested = true;
        ImagePicker2.startGallery(this, 4);
    }


    /**
     * 注册一些监听器
     */
    public final void registerListeners() {
        // The home-key receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS. From API 26 it is
        // registered with the RECEIVER_NOT_EXPORTED flag.
        eventListener = new ScreenStateMonitor(this);
        eventListener.startMonitoring(stateCallback);

        // 注册homeKey监听
        closeDialogReceiver = new HomeKeyReceiver();
        closeDialogReceiver.setListener(receiverListener);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            registerReceiver(closeDialogReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(closeDialogReceiver, intentFilter);
        }
    }


    /**
     * Sizes the board and drawView for the current roomMode, then binds the board callbacks and
     * sets the whiteboard background colour.
     */
    public void adjustLayout() {
        if (roomMode == 1) {
            calculateVideoLayout();
            // The vote panel's bottom margin is the space below the board: screen height minus the
            // 38 dp bar, the board height and its top margin, plus 39 dp.
            boardZoomHelper.setVoteMargins(leftMargin, leftMargin + boardWidth2, DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38) - boardViewHeight - boardTopMargin + Tools.dipToPixel(39));
            // 重置白板尺寸和状态
            boardViewGroup.setupBoard(activity, userRole, true, boardViewWidth, boardViewHeight, aspectRatio, docPaintListener);
            RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
            newLayoutParams.width = boardViewWidth;
            newLayoutParams.height = boardViewHeight;
            newLayoutParams.leftMargin = leftMargin;
            // drawView sits over the board, 38 dp lower to clear the top bar.
            newLayoutParams.topMargin = boardTopMargin + DensityUtil.dp2px(activity, 38);

            drawView.setLayoutParams(newLayoutParams);

            int width = boardViewWidth;
            if (smartPenDialog != null) {
                smartPenDialog.setDialogSize(width, leftMargin);
            }
            if (lowBatteryDialog != null) {
                lowBatteryDialog.setDialogSize(width, leftMargin);
            }
        } else if (roomMode == 0) {
            // roomMode 0 fits the board under the top strip, reserving 20 dp when the real height
            // is 1080 or more. Example at 3x density with height 1080, strip 200 and width 1200:
            // the first fit is height 820 and width 1457. That is too wide, so width becomes 1200,
            // height 675 and padding (1080 - 200 - 675) / 2 = 102.
            int topMargin = topView.getTopVideoHeight();
            int screenHeight = DensityUtil.getRealHeight(this).y;
            Tools.log(tag, "screenHeight:" + screenHeight + ", topMargin:" + topMargin);

            // 屏幕高度不小于1080时额外预留20dp
            int heightReduntant = DensityUtil.getRealHeight(this).y >= 1080 ? DensityUtil.dp2px(this, 20) : 0;
            // 按照高度算，宽度超出屏幕时再按宽度算
            int backBoardHeight = screenHeight - topMargin - heightReduntant;
            int backBoardWidth = (int) (backBoardHeight * aspectRatio);
            int optimalWidth = DensityUtil.getWidth(this);
            int paddingTopAndBottom = 0;
            if (backBoardWidth > optimalWidth) {
                backBoardWidth = optimalWidth;
                backBoardHeight = (int) (backBoardWidth / aspectRatio);
                paddingTopAndBottom = (screenHeight - topMargin - backBoardHeight) / 2;
            }

            boardViewGroup.setupBoard(activity, userRole, false, backBoardWidth, backBoardHeight, aspectRatio, docPaintListener);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
            layoutParams.width = backBoardWidth;
            layoutParams.height = backBoardHeight;
            layoutParams.topMargin = topMargin;
            // The board is centred horizontally; the vertical padding is non-zero only when the
            // width limited the board.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            drawView.setLayoutParams(layoutParams);

            contentLayout.setPadding(0, paddingTopAndBottom, 0, paddingTopAndBottom);
        }

        // 设置白板事件回调
        boardViewGroup.bindActivity(activity, boardCallback);
        // 设置白板背景颜色
        boardViewGroup.setWhiteboardBgColor(CCAtlasClient.getInstance().getInteractBean().getWhiteboardBgColor());
    }


    /**
     * Sizes topView and boardViewGroup for the current roomMode, adds teacher and student
     * placeholders in roomMode 1, wires the PiP listeners and paints the room background. Any
     * exception is only printed.
     */
    public void initViews() {
        try {
            FrameLayout.LayoutParams lpTopView = null;
            if (roomMode == 1) {
                // In roomMode 1, topView is the right-hand column, boardWidth2 by boardHeight2,
                // inset by leftMargin. Layout mode 3 gives it zero height.
                if (topView != null && keyLayoutMode != 3) {
                    lpTopView = new FrameLayout.LayoutParams(boardWidth2, boardHeight2);
                    lpTopView.gravity = Gravity.RIGHT;
                    lpTopView.rightMargin = leftMargin;
                } else if (topView != null) {
                    lpTopView = new FrameLayout.LayoutParams(boardWidth2, 0);
                    lpTopView.gravity = Gravity.RIGHT;
                    lpTopView.rightMargin = leftMargin;
                }
                lpTopView.topMargin = DensityUtil.dp2px(activity, 34) + boardTopMargin;
                CCUser teacherUser = new CCUser();
                teacherUser.setUserRole(0);
                CCUser studentUser = new CCUser();
                studentUser.setUserRole(1);
                topView.addUserView(teacherUser);
                topView.addUserViewWithPlaceholder(studentUser, true);

                Tools.log(tag, "W_DOC:" + boardViewWidth + ", H_DOC:" + boardViewHeight);
                // The board size is computed here if calculateVideoLayout has not filled it yet.
                if (boardViewWidth == 0 || boardViewHeight == 0) {
                    calculateVideoLayout();
                }
                Tools.log(tag, "W_DOC:" + boardViewWidth + ", H_DOC:" + boardViewHeight);
                boardViewGroup.setLayoutSize(boardViewWidth, boardViewHeight);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boardViewGroup.getLayoutParams();
                lp.leftMargin = leftMargin;
                lp.topMargin = boardTopMargin + DensityUtil.dp2px(activity, 38);
                boardViewGroup.setLayoutParams(lp);
                boardViewGroup.setVisibility(View.VISIBLE);
            } else if (roomMode == 0) {
                // In roomMode 0, layoutBoard fills boardWidth, boardHeight and boardLeftOffset,
                // and topView spans the full width at its own strip height.
                layoutBoard();
                boardZoomHelper.setVoteMargins(boardLeftOffset, boardLeftOffset, DensityUtil.getRealHeight(this).y - boardHeight - topView.getTopVideoHeight() + Tools.dipToPixel(35));
                lpTopView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topView.getTopVideoHeight());
                lpTopView.gravity = Gravity.CENTER_HORIZONTAL;
                boardViewGroup.setLayoutSize(boardWidth, boardHeight);
                boardViewGroup.setVisibility(View.VISIBLE);
            }

            applyLayoutParams(topView, lpTopView);

            // Tapping a top video sends it to PiP; errors are only logged.
            topView.setOnPipTopVideoListerening((item, position) -> {
                try {
                    showVideoInPip(item);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            });
            // Restoring from PiP is wired only for roles other than 0 and 4.
            if (CCAtlasClient.getInstance().getRole() != 0 && 4 != CCAtlasClient.getInstance().getRole()) {
                pipView.setOnRestorePipListerening(item -> {
                    try {
                        removeFromPip(item);
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                });
            }
            CCInteractBean mInteractBean = CCAtlasClient.getInstance().getInteractBean();
            String roomBackGroundUrl = mInteractBean.getRoomBackgroundUrl();
            String roomBackGroundColor = mInteractBean.getRoomBackgroundColor();
            // The background is applied only when both the colour and the image URL are set. A
            // malformed colour throws and lands in the catch.
            if (!TextUtils.isEmpty(roomBackGroundColor) && !TextUtils.isEmpty(roomBackGroundUrl)) {
                backgroundImageView.setBackgroundColor(Color.parseColor(roomBackGroundColor));
                CCGlide.with(activity).load(roomBackGroundUrl).into(backgroundImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        // Shown when camera permission is denied with never ask again.
        Tools.showToast("相机权限被拒绝，并且不会再次询问", false);
    }


    /**
     * Takes the local stream down before restarting the room with leaveRoom2. Role 1 unpublishes
     * twice in sequence, then lowers the hand, then leaves; other roles call unLocalPublish and
     * then leave. A failed step shows its message and refreshes views without leaving.
     */
    public final void unpublishStream() {
        if (userRole == 1) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    leaveRoom2();
                                    refreshViews();
                                }

                                @Override
                                public void onFailure(String errMsg) {
                                    dismissLoading();
                                    RoomUtils.showToast(errMsg);
                                }
                            });
                            refreshViews();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            RoomUtils.showToast(msg);
                            refreshViews();
                        }
                    });
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    refreshViews();
                }
            });
        } else {
            atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    leaveRoom2();
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    refreshViews();
                }
            });
        }
    }

      //提示音
    public View contentView;

    public View coverView;

    /**
     * Same value as roomMode 0; BoardEventHandler compares roomMode with it.
     */
    public static final int MODE_DOC = 0;

    public VideoStreamView localVideoView;


    /**
     * 离开房间
     */
    public void leaveRoom2() {
        // Leaves the room. On success it finishes through onRoomReady and reopens the activity for
        // userRole with the current session, room and account ids, so the room starts again.
        CCAtlasClient.getInstance().setClearUserCache(false);
        isFinishing = true;
        CCAtlasClient.getInstance().leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void t) {
                isFinishing = true;
                roomReady = false;
                dismissLoading();
                onRoomReady();
                //房间退出后重新打开房间页面
                Intent intent = new Intent();
                if (userRole == 1) {
                    intent.setClass(getApplicationContext(), SaasStudentRoomActivity.class);
                } else if (userRole == 0) {
                    intent.setClass(getApplicationContext(), SaasTeacherRoomActivity.class);
                } else if (userRole == 3) {
                    intent.setClass(getApplicationContext(), SaasInspectorRoomActivity.class);
                } else if (userRole == 4) {
                    intent.setClass(getApplicationContext(), SaasAssistantRoomActivity.class);
                }
                intent.putExtra("SeesionidKey", CCAtlasClient.getInstance().getmSessionId());
                intent.putExtra("RoomIdKey", CCAtlasClient.getInstance().getRoomId());
                intent.putExtra("UserAccountKey", CCAtlasClient.getInstance().getAccountId());
                intent.putExtra("AreaCodeKey", areaCode);                    //Area code
                intent.putExtra("KeyLayoutMode", keyLayoutMode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseDragRoomActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.log(tag, "refreshRoomStatus leave onFailure errCode = " + errCode + "& errMsg = " + errMsg);
            }
        });
    }


    /**
     * Clears views without finishing. topView is emptied and set to null, so later code has to
     * handle a null topView. The menus, the doc menu and the board sources are cleared as well.
     */
    public void releaseViewData() {
        Tools.log(tag, "releaseViewDataNotFinish");
        isFinishing = true;
        if (topView != null) {
            topView.clearViews();
            topView = null;
        }
        if (boardZoomHelper != null) {
            boardZoomHelper.dismissAll();
        }
        if (roomMode == 1) {
            menuLeftView.presentDeviceC();
        } else if (roomMode == 0) {
            menuView.hideChatPanel();
        }
        if (docMenuView != null) {
            docMenuView.dismissAll();
        }
        if (boardViewGroup != null) {
            boardViewGroup.clearAllViewSource();
        }

        SPUtil.getIntsance().put("STREAM_TYPE_16", false);
    }


    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startBlePenScan() {
        // Runs once location permissions are granted; the scan handler is reused across scans.
        blePenRequested = false;
        if (bleScanCallback == null) {
            bleScanCallback = new PenScanHandler();
        }
        BlePenStreamManager.getInstance().startScan(bleScanCallback);
    }


    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onBlePermissionDenied() {
        // Clears the pending flag and tells the user the pen cannot be found without the
        // permission.
        blePenRequested = false;
        Tools.showToast(Tools.getString(R.string.cc_pan_no_permissions_no_find), false);
    }


    public void setSubStreamListener() {
        CCTopView.SubStreamStateListener listener = new CCTopView.SubStreamStateListener() {
            @Override
            public void onStreamSubscribed(SubscribeRemoteStream remoteStream) {
                // Only stream ids with stored JSON are replayed, as history with status 0.
                if (domHistoryMap.get(remoteStream.getRemoteStream().getStreamId()) == null)
                    return;

                if (domHistoryMap.containsKey(remoteStream.getRemoteStream().getStreamId())) {
                    String domString = domHistoryMap.get(remoteStream.getRemoteStream().getStreamId());
                    syncDomMessage(domString, null, 0);
                }
            }
        };
        topView.setOnSubStreamStateListener(listener);
    }


    public final void setDocCallback(DocHistoryListener listener) {
        this.docCallback = listener;
    }


    /**
     * Opens the preview document when getPreviewDocJson reports preview_document_open as 1. It
     * builds a page info and an enlarge docDone bean covering the whole board, applies it locally
     * as history, and grants the local user draw authority. It returns true only in that case; a
     * missing JSON or any exception returns false.
     */
    public boolean showPreviewDoc() {
        try {
            JSONObject previewDocBean = CCAtlasClient.getInstance().getPreviewDocJson();
            if(previewDocBean == null){
                return false;
            }
            int state = previewDocBean.optInt("preview_document_open");
            if(state == 1){
                String fileName = previewDocBean.optString("file_name");
                docId = previewDocBean.optString("doc_id");
                int totalPage = previewDocBean.optInt("total_page");
                String picDomain = previewDocBean.optString("pic_domain");
                String roomId = previewDocBean.optString("rooom_id");
                int mode = previewDocBean.optInt("mode");
                int docType = previewDocBean.optInt("doc_file_type");
                String url = "";
                // doc_file_type 6 builds the URL as pic_domain/image/rooom_id/doc_id/index.html,
                // type 5 reads doc_url, and other types read url.
                if(docType == 6){
                    //网页文档
                    url = picDomain + "/image/" + roomId + "/" + docId + "/index.html";
                } else if(docType == 5){
                    url = previewDocBean.optString("doc_url");
                } else {
                    //除网页文档 以外其他文档
                    url = previewDocBean.optString("url");
                }
                DocPageInfo docPageInfo = new DocPageInfo();
                docPageInfo.setDocid(docId);
                docPageInfo.setFileName(fileName);
                docPageInfo.setMode(mode);
                docPageInfo.setPage(0);
                docPageInfo.setPageTitle(fileName);
                docPageInfo.setTotalPage(totalPage);
                docPageInfo.setUrl(url);
                docPageInfo.setUseSDK(true);
                docPageInfo.setUserid("YOUR_ACCOUNT_ID");
                docPageInfo.setDocType(docType);

                DomVideoBean docDoneBean = new DomVideoBean();
                docDoneBean.setAction("dom_operate_message");
                docDoneBean.setTime(6L);
                DomVideoBean.ValueBean valueBean = new DomVideoBean.ValueBean();
                valueBean.setOperation("enlarge");
                valueBean.setType("docDone");
                valueBean.setRid(docId);
                valueBean.setMode(0);
                DomVideoBean.ValueBean.DataBean dataBean = new DomVideoBean.ValueBean.DataBean();
                dataBean.setDisplay(3);
                dataBean.setPptDisplay(0);
                DomVideoBean.ValueBean.DataBean.PositionBean position = new DomVideoBean.ValueBean.DataBean.PositionBean();
                position.setTop(0.0);
                position.setLeft(0.0);
                position.setWidth(1.0);
                position.setHeight(1.0);
                position.setzIndex(1);
                dataBean.setPosition(position);
                valueBean.setData(dataBean);
                docDoneBean.setValue(valueBean);
                ArrayList<DocPageInfo> docPageInfos = new ArrayList<>();
                docPageInfos.add(docPageInfo);
                String json = new Gson().toJson(docDoneBean);
                // Status 0 with a one-item page list lets syncDocVideo find the page by docId and
                // add the doc view. When no doc callbacks are pending, the doc is also added to
                // the doc menu.
                applyDomBean(json, docDoneBean, docPageInfos, 0);
                boardViewGroup.onUserAuthDrawChanged(CCAtlasClient.getInstance().getUserIdInPusher(), true, false);
                onDrawAuthChanged(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Runs when event 4129 arrives. It ends the presenter or left menu state, removes an open
     * preview doc, starts the class on the board, revokes local draw authority for roles other
     * than 0 and 4, and shows the chat in roomMode 1.
     */
    public void refreshView(){
        if(roomMode == 0){
            if(menuView != null){
                menuView.presenterStop();
            }
        } else if(roomMode == 1){
            if(menuLeftView != null){
                menuLeftView.presentDeviceB();
            }
        }
        if(docId != null){
            sendDocDoneMessage();
        }
        if(boardViewGroup != null){
            boardViewGroup.startClass();
        }

        if (userRole != 0 && userRole != 4) {
            onDrawAuthChanged(CCAtlasClient.getInstance().getUserIdInPusher(), false);
        }
        if (roomMode == 1) {
            if (simpleChatView != null) {
                simpleChatView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 播放提示音
     */
    public final void playStarSound() {
        try {
            // The first call creates the pool, loads the sound and plays sample id 1 once loading
            // completes; later calls play sample id 1 at once. onDestroy releases the pool.
            if (soundPool == null) {
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                soundPool.load(activity, R.raw.star, 100);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(1, 1, 1, 0, 0, 1);
                    }
                });
            } else {
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void startFeedBack() {
        // Runs after RECORD_AUDIO is granted and lets the feedback view continue.
        feedBackView.grantPendingPermission();
    }


    public void showDocMenu() {
        DocViewHelper.show(this);
    }


    /**
     * Hides the placeholder and unpublishes. On success it lowers the hand and, in roomMode 0,
     * clears the local view's stream; views are refreshed on success and on failure. Events 4116,
     * 4231 and 4392 use it.
     */
    public void unpublishStream2() {
        localVideoView.setShowPlaceHolder(false);
        atlasClient.unpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                putHandsDown();
                if (roomMode == 0) {
                    localVideoView.setStream(null);
                }
                refreshViews();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                RoomUtils.showToast(errMsg);
                refreshViews();
            }
        });
    }


    public void refreshViews() {
        // The mic-link state goes to 0 first. The view changes then run on the UI thread and are
        // skipped once isFinishing is set.
        onMaiStatusChanged(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing && topView != null && localVideoView != null) {
                    topView.removeLocalView(localVideoView);
                }

                if (!isFinishing && boardViewGroup != null) {
                    // Layer 0 and then layer 1 are set on the local view, in that order.
                    boardViewGroup.setVideoStreamLayer(localVideoView, 0);
                    boardViewGroup.setVideoStreamLayer(localVideoView, 1);
                }
            }
        });
    }


    public LinearLayout bottomLayout;

    public ImageView groupAnimImg2;


    /**
     * Binds views and listeners. The roomMode 1 or roomMode 0 layout is inflated into the board
     * panel, and the pen dialogs are bound only for role 1.
     */
    @Override
    public void initUi() {
        contentLayout = (RelativeLayout) findViewById(R.id.cc_room_root_layout);

        feedBackView = (CCFeedBackView) findViewById(R.id.feedback_view);
        feedBackView.setFeedbackViewListener(new CCFeedBackView.FeedBackViewListener() {
            @Override
            public void onPermissionRequired() {
                DocViewHelper.requestFeedbackPermission(BaseDragRoomActivity.this);
            }

            @Override
            public void onStartActivity(Intent intent) {
                // Request code 112 matches the file chooser branch in onActivityResult.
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
                // Closing the reminder sets the ticker running again.
                handsUpHelper.setRunning(true);
            }
        });
        timeDesView = findViewById(R.id.time_des);
        handsUpHelper = new CountdownTicker();

        drawView = (LitterBoardDrawView) findViewById(R.id.litter_white_board);

        Tools.log("litterBoardDrawView", "mAccountId = " + userAccount + ",is_main = " + isGroupStarted + ",mRoomid = " + roomId);

        drawView.setOnClickAlbumListener(new LitterBoardDrawView.AlbumClickListener() {
            @Override
            public void onAlbumClick() {
                DocViewHelper.requestAlbumPermission(BaseDragRoomActivity.this);
            }
        });

        FrameLayout boardPanel = (FrameLayout) findViewById(R.id.cc_activity_room_board_fl);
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
        // A mic request from the video area calls the onVideoAreaUpMaiClick hook.
        topView.setupWithMode(keyLayoutMode, new TopVideoAdapter.ActionListener() {
            @Override
            public void onRequestMai() {
                onVideoAreaUpMaiClick();
            }

            @Override
            public void onCancelMai() {
            }
        });

        pipView = (CCPipView) findViewById(R.id.cc_activity_room_pip_view);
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
        // The board chat is hidden in roomMode 1, where simpleChatView shows chat instead.
        if (roomMode == 1) {
            boardChatView.setVisibility(View.GONE);
        } else {
            boardChatView.setVisibility(View.VISIBLE);
        }

        boardViewGroup = (CCBoardViewGroup) findViewById(R.id.cc_activity_room_board_view);
        RoomUtils.setViewRoundCorner(boardViewGroup, 5);
        boardViewGroup.setOnZoomClickListener(new CCBoardViewGroup.OnZoomClickListener() {
            @Override
            public void onZoomClick(boolean toggle, int boardWidth, int boardHeight) {
                // toggle true enlarges the board: simpleChatView is hidden, and the board keeps
                // boardViewWidth by boardViewHeight at boardTopMargin without the 38 dp offset.
                // toggle false shows the chat again and, in roomMode 1, adds the 38 dp offset
                // back.
                audioEnabled = toggle;
                if (toggle) { // 全屏显示白板
                    if (simpleChatView != null && simpleChatView.getVisibility() == View.VISIBLE) {
                        simpleChatView.setVisibility(View.GONE);
                    }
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
                    if (roomMode == 1) {
                        boardZoomHelper.setVoteMargins(leftMargin, leftMargin + boardWidth2, Tools.dipToPixel(4.0F));
                        boardViewGroup.setLayoutSize(boardViewWidth, boardViewHeight);
                        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) boardViewGroup.getLayoutParams());
                        lp.leftMargin = leftMargin;
                        lp.topMargin = boardTopMargin + DensityUtil.dp2px(BaseDragRoomActivity.this, 38.0F);
                        boardViewGroup.setLayoutParams(lp);
                    } else {
                        boardZoomHelper.setVoteMargins(leftMargin,
                                leftMargin, topView.getTopVideoHeight());
                    }
                }
            }
        });
        boardViewGroup.setStreamViewRoomType(keyLayoutMode);

        // roomControl ties menu actions to the room client; each method below acts as its body
        // shows.
        final RoomControl roomControl = new RoomControl() {

            @Override
            public long getCurrentTime() {
                // Live time is 0 when the room is not live or the client's value is not a number.
                long liveTime = 0;
                try {
                    if (atlasClient.isRoomLive()) {
                        liveTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return liveTime;
            }

            @Override
            public void startLive() {
                // startLive restarts the room through leaveRoom2.
                Tools.log(tag, "主动点击刷新按钮");
                leaveRoom2();
            }

            @Override
            public boolean isMicEnabled() {
                // isMicEnabled returns cameraOn.
                return cameraOn;
            }

            @Override
            public boolean isCameraEnabled() {
                // isCameraEnabled returns what menuView.toggleRoster(false) returns.
                return menuView.toggleRoster(false);
            }

            @Override
            public void stopLive() {
                // stopLive calls the subclass's initPresenter.
                initPresenter();
            }

            @Override
            public boolean isRecording() {
                return autoPlay;
            }

            @Override
            public void pauseLive() {
                // pauseLive hides the user list.
                menuView.hideUserList();
            }

            @Override
            public boolean isLive() {
                return micOn;
            }

            @Override
            public void onSettings() {
                // onSettings starts the feedback screen capture.
                feedBackView.onCutClick(BaseDragRoomActivity.this);
            }

            @Override
            public void openFeedback() {
                feedBackView.toggleCustomView();
            }

            @Override
            public String getRoomId() {
                // The room id and room name come back empty when the client has no room.
                Room r = CCAtlasClient.getInstance().getRoom();
                if (r != null) {
                    return r.getRoomId();
                }
                return "";
            }

            @Override
            public void clearSession() {
                onPrepareLayout();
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
                // setStatusBar switches audio. true enables it and sets micOn, false disables it
                // and clears micOn, and each change is logged.
                if (toggle) {
                    atlasClient.enableAudio(true);
                    micOn = true;
                    CCYktLogManager.openMicPhoneLog();
                } else {
                    atlasClient.disableAudio(true);
                    micOn = false;
                    CCYktLogManager.closeMicPhoneLog();
                }
            }

            @Override
            public void setMicEnabled(boolean toggle) {
                // setMicEnabled sets the local mirror and remembers it in autoPlay.
                atlasClient.setLocalVideoMirror(toggle);
                autoPlay = toggle;
            }

            @Override
            public void setInspect(boolean toggle) {
                if (!toggle) {
                    // 切后置摄像头
                    atlasClient.setLocalVideoMirror(false);
                } else {
                    // 切前置摄像头
                    atlasClient.setLocalVideoMirror(autoPlay);
                }
                // The mirror is set before the switch: the back camera is never mirrored, and the
                // front one uses autoPlay.
                atlasClient.switchCamera();
                frontCamera = toggle;
            }

            @Override
            public void setCameraEnabled(boolean toggle) {
                if (toggle) {
                    // setCameraEnabled switches video and cameraOn together and logs each change.
                    atlasClient.enableVideo(true);
                    cameraOn = true;
                    CCYktLogManager.openCameraLog();
                } else {
                    atlasClient.disableVideo(true);
                    cameraOn = false;
                    CCYktLogManager.closeCameraLog();
                }
            }

            @Override
            public void setAudioEnabled(final boolean toggle) {
                showLoading();
                // toggle true lowers the hand and toggle false raises it. On success the menu
                // presenter flag becomes !toggle, so raising the hand sets it true.
                if (toggle) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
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
                // Both chat image actions only mark that a result is awaited.
                waitingForResult = true;
            }

            @Override
            public void onImagePickRequested() {
                waitingForResult = true;
            }
        };

        // The doc menu gets the board's own menu callback.
        DocMenuCallback docMenuCallback = boardViewGroup.getDocMenuListener();
        // Roles 0 and 4 get teacher authority on the board and in the menus.
        boardViewGroup.setAuthTeacher(userRole == 0 || userRole == 4);
        menuView = (MenuView) findViewById(R.id.menu_view_rl);
        menuView.setVisibility(View.VISIBLE);
        menuView.setRoomType(keyLayoutMode);
        menuView.setUserListRole(userRole);
        menuView.initPanels(activity, userRole == 0 || userRole == 4, roomControl, new DocMenuVisibilityListenerImpl(),
                userListListener, chatListener2, chatMessageListener);
        menuView.setChatListener(operationListener);

        // roomMode 1 adds the left menu and the simple chat wrapper around the chat view.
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
                // the doc menu keeps no open state here
            }

            @Override
            public void onOpen() {
                // the doc menu keeps no open state here
            }

            @Override
            public void onDocSelected(DocListBean bean) {
                // Type 3 entries, which syncDocVideo adds for docs, are selected on the board.
                // Other types, such as the type 1 video entry from handleMenuMessage, enable
                // multimedia doc authority.
                if (bean.getType() != 3) {
                    if (boardViewGroup != null) {
                        boardViewGroup.applyDocAuthMultiMedia(true, false);
                    }
                } else {
                    if (boardViewGroup != null) {
                        boardViewGroup.selectDocument(bean.getId());
                    }
                }
                docMenuView.setDocListEditable(true);
            }
        });

        if (userRole == 1) {
            smartPenDialog = (CCSmartPenDialog) findViewById(R.id.smart_pen_view);
            lowBatteryDialog = (CCLowBatteryDialog) findViewById(R.id.smart_pen_low_battery_view);
            smartPenDialog.setListener(new CCSmartPenDialog.DialogListener() {
                @Override
                public void onConnect(BleDevice device) {
                    // A running scan is stopped before connecting; errors from stopScan are only
                    // logged.
                    if (penConnecting) {
                        try {
                            BlePenStreamManager.getInstance().stopScan(); // 停止扫描, 连接设备
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                    connectBle(device);
                }

                @Override
                public void onDisconnect() {
                    // Overwrites the stored pen entry before the manual disconnect.
                    SPUtil.getIntsance().put("cc_ble_device_connect", "bleStr"); // 移除连接
                    BlePenStreamManager.getInstance().disconnect(bleDevice); // 主动断开连接
                }

                @Override
                public void onClose() {
                    if (penConnecting) {
                        penConnecting = false;
                        try {
                            BlePenStreamManager.getInstance().stopScan(); // 停止扫描
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                }

                @Override
                public void onStartScan() {
                    // Starting a scan goes through connectBlePen, which checks the adapter and
                    // permissions first.
                    connectBlePen();
                }

                @Override
                public void onStopScan() {
                    if (penConnecting) {
                        penConnecting = false;
                        try {
                            BlePenStreamManager.getInstance().stopScan(); // 停止扫描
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
                // The prompt shows only when getCheckGroup is 1 and a group user exists; any
                // dialog already showing is dismissed and replaced.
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
                // Storing group_guide as false stops onLater from showing the guide again; commit
                // writes synchronously.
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
        // Releases views, then finishes. leaveGroup and leaveRoom2 call this before starting the
        // next room.
        releaseViewData();
        finish();
    }


    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionDenied() {
        // A denied mic permission tells the feedback view to give up.
        Tools.showToast("请授权麦克风权权限");
        feedBackView.denyPermission();
    }


    /**
     * 布局白板（非全屏 ）
     */
    public final void layoutBoard() {
        // Same fit as roomMode 0 in adjustLayout, but stored in fields. Example: real height 1080,
        // strip 200, a 20 dp reserve of 60 px, width 1200 and 16:9 give height 820 and width 1457.
        // That is too wide, so width becomes 1200, height 675 and boardLeftOffset 0.
        topVideoHeight = topView.getTopVideoHeight();
        int screenHeight = DensityUtil.getRealHeight(this).y;
        Tools.log(tag, "screenHeight:" + screenHeight + ", topMargin:" + topVideoHeight);
        int dp = 0;
        if (DensityUtil.getRealHeight(this).y >= 1080) {
            dp = DensityUtil.dp2px(this, 20.0F);
        }
        boardHeight = screenHeight - topVideoHeight - dp;
        boardWidth = (int) (aspectRatio * boardHeight);
        int playwidth = DensityUtil.getWidth(this);
        if (boardWidth > playwidth) {
            boardWidth = playwidth;
            boardHeight = (int) (boardWidth / aspectRatio);
        }
        boardLeftOffset = (playwidth - boardWidth) / 2;

    }


    /**
     * Hides the doc menu while another menu panel is shown, and shows it again when that panel
     * hides.
     */
    public class DocMenuVisibilityListenerImpl implements ToggleListener {

        @Override
        public void onToggle(boolean isShow) {
            if (docMenuView != null) {
                docMenuView.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * Created once by onBatteryLevelChanged and then reused.
     */
    public CommonDialog lowBatteryTipDialog;

    /**
     * 记录用户视频所在的位置
     * thread safe collections
     */
    public ConcurrentHashMap<String, Integer> pendingUserMap = new ConcurrentHashMap<>();

    /**
     * Last PPT authority applied for the local user. onAuthPptChanged calls setPPTTrigger only
     * when the new value differs, and event 4228 resets this to false to force a reapply.
     */
    public boolean isReadyToPublish = false;

    /**
     * Last draw authority applied for the local user; onDrawAuthChanged calls setAuthDraw only on
     * a change.
     */
    public boolean drawAuthorized;


    /**
     * Computes the roomMode 1 layout. Usable height is the screen minus the 38 dp bar. The side
     * column is docSize*4/3 + 4 dp wide and (docSize + 4 dp)*2 tall, and the board width follows
     * the layout ratio, capped by the width left over. Example at 3x for 2400x1080, area size
     * 0.25, layout mode 2: height 966, docSize 241, column 333 by 506, board 1288 wide, leftMargin
     * (2067 - 1288)/2 = 389, boardTopMargin 0.
     */
    public void calculateVideoLayout() {
        int screenWidthSize = DensityUtil.getWidth(this);
        int boardViewHeight = DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38.0F);
        int screenDivider = Tools.dipToPixel(4.0F);
        int docSize = (int) (boardViewHeight * DocAreaSizeManager.getInstance().getDocAreaSize());
        boardWidth2 = docSize * 4 / 3 + screenDivider;
        boardHeight2 = (docSize + screenDivider) * 2;
        this.boardViewHeight = boardViewHeight;
        // Layout modes outside 1, 2, 3, 6 and 7 leave boardViewWidth and aspectRatio as they were.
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

        screenWidthSize -= boardWidth2;
        // When the board is wider than the space left, its width becomes that space and its height
        // follows the ratio.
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

        leftMargin = (screenWidthSize - boardViewWidth) / 2;
        /** 白板上下居中时的顶部边距 */
        boardTopMargin = (DensityUtil.getHeight(this) - DensityUtil.dp2px(activity, 38.0F) - boardViewHeight) / 2;
        // Clamped so that a board taller than the area starts at the top.
        if (boardTopMargin < 0) {
            boardTopMargin = 0;
        }
    }


    /**
     * Called on home, recent apps and screen off. It resets the UI only while a self-launched
     * screen is pending and background switching is off.
     */
    public final void stopWhenInBackground() {
        if (blePenRequested && !atlasClient.getInteractBean().isSwitch_background()) {
            initRoomUi();
        }
    }


    public void connectBlePen() {
        // A new connection is set up when no device is stored or isDeviceConnected rejects the stored one.
        // Otherwise status "1" is reported straight away.
        if (bleDevice == null || !BlePenStreamManager.getInstance().isDeviceConnected(bleDevice)) {
            // BluetoothAdapter.getDefaultAdapter returns null on a device without Bluetooth; then
            // only a toast shows.
            BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (blueAdapter == null) {
                Tools.showToast(Tools.getString(R.string.cc_pan_check_device), true);
                return;
            }
            // Set before leaving for the enable screen, so onStop does not reset the UI.
            blePenRequested = true;
            if (!blueAdapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.cc_saas_please_open_blue), Toast.LENGTH_LONG).show();
                Intent simple_action_request_enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(simple_action_request_enable, 13);
            } else {
                // With Bluetooth on, the location permission check runs and leads to
                // startBlePenScan.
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
        // Passing null clears the slot, as loadAllView's failure path does.
        this.docLoadCallback = callback;
    }


    /**
     * Allows or forbids full screen on the board, then calls applyDocAuthMultiMedia with true.
     */
    public final void setBoardInteractive(boolean zoom) {
        if (boardViewGroup != null) {
            boardViewGroup.setFullScreenAllowed(zoom);
        }
        if (boardViewGroup != null) {
            boardViewGroup.applyDocAuthMultiMedia(true, false);
        }
    }


    /**
     * Allows or forbids board zoom, then calls applyDocAuthMultiMedia with false.
     */
    public final void setBoardLocked(boolean zoom) {
        if (boardViewGroup != null) {
            boardViewGroup.setZoomAllowed(zoom);
        }
        if (boardViewGroup != null) {
            boardViewGroup.applyDocAuthMultiMedia(false, false);
        }
    }


    @Override
    public void closeRoom() {
        finish();
    }


    /**
     * Runs once the SDK has joined. The whiteboard is initialised before adjustLayout sizes
     * drawView. Feedback, board chat, pen setup for role 1, the default chat text size and the
     * capture service binding follow.
     */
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
        boardChatView.showChatView(this);

        if (userRole == 1) {
            CCPracticeInfo practiceInfo = atlasClient.getInteractBean().getPracticeInfo();
            int mode = practiceInfo.getRoomPracticingStatus();
            int status = practiceInfo.getStatus();
            // The pen license is read from EncodedConfig only when the app package matches one
            // fixed name. Otherwise the bleLicense value already held is used, and a null value
            // skips pen setup with a warning.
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
                    // When the room is already practising, the start time is shifted by
                    // joinDurationMs plus 1000 ms before the board resumes the practice. The
                    // stored time is then zeroed so it is not applied twice.
                    long startTime = practiceInfo.getStartTime() + joinDurationMs + 1000L;
                    practiceInfo.setStartTime(0);//清空时间缓存
                    boardViewGroup.handlePracticeResult(mode, practiceInfo.getTeacherSubUserId(), startTime, true);
                    boardViewGroup.setPracticeState(status);
                    if (status == 0 && smartPenDialog.isVisible()) {
                        smartPenDialog.hide();
                    }
                }
            }
        } else {
            Tools.logw(tag, "No Bluetooth device access for mRole:" + userRole);
        }

        // 设置默认字体大小 10 13 16
        int defaultFont = CCAtlasClient.getInstance().getFontSize();
        // Applied only when the room gives a font size and none was saved yet: 1 maps to 13, 2 to
        // 16, anything else to 10.
        if (defaultFont != -1 && SharedPreferencesUtils.getInt(this, "chatTextSize", -1) == -1) {
            int textSize = 10;
            switch (defaultFont) {
                case 1:
                    textSize = 13;
                    break;
                case 2:
                    textSize = 16;
                    break;
            }
            SharedPreferencesUtils.saveInt(this, "chatTextSize", textSize);
            applyChatTextSize(textSize);
        }

        //允许反馈时绑定屏幕投屏的服务
        CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
        // The capture service is bound only when feedback is allowed.
        if (interactBean != null && interactBean.isAllow_feedback()) {
            mediaProjectIntent = new Intent(BaseDragRoomActivity.this, CCMediaProjectService.class);
            mediaProjectConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder is cast to the service's LocalBinder, and the callback is set
                    // only when the service is present.
                    if (service != null && ((CCMediaProjectService.LocalBinder) service).getService() != null) {
                        ((CCMediaProjectService.LocalBinder) service).getService().setProjectionCallback(new CCMediaProjectService.ProjectionCallback() {
                            @Override
                            public void onMediaProjectionReady(MediaProjection mediaProjection) {
                                // After a capture, or with no projection, the service is sent flag
                                // -1 through startService.
                                if (mediaProjection != null) {
                                    feedBackView.captureScreen(mediaProjection, BaseDragRoomActivity.this);
                                }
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
        // Value 5 opens the low battery tip, only during practice with lowBatteryDialog bound, and
        // not again while it is showing. During practice every value also goes to
        // setPracticeMode2. Errors are only logged.
        try {
            if (isSmartPenShowing && null != lowBatteryDialog && battery == 5) {
                if (lowBatteryTipDialog == null) {
                    lowBatteryTipDialog = new CommonDialog();
                    lowBatteryTipDialog.setArguments(lowBatteryTipDialog.createOneButtonBundle(getString(R.string.cc_pen_low_battery), Tools.getString(com.bokecc.sskt.base.R.string.certain), true));
                }
                if (!(lowBatteryTipDialog.getDialog() != null && lowBatteryTipDialog.getDialog().isShowing())) {
                    lowBatteryTipDialog.showInActivity(this);
                }
            }
            if (isSmartPenShowing) {
                boardViewGroup.setPracticeMode2(battery);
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
        // Drops the replay entry for a stream both here and in topView, so a stream already placed
        // is not replayed again.
        if (domHistoryMap != null)
            domHistoryMap.remove(streamId);
        if (topView != null)
            topView.removeDomHistory(streamId);
    }


    /**
     * Handles a double click that moves a video to the board. It records 2 for the user in
     * pendingUserMap, moves the local view or the matching subscribed remote stream onto the board
     * with layer 1 and an empty rect, and updates topView.
     */
    public void onVideoPiped(final DomVideoBean data) {
        pendingUserMap.put(getDomUserKey(data), 2);
        // The local view is skipped when it is already on the board (location 1).
        if (null != localVideoView.getStream() && data.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            if (localVideoView.getLocalVideoLocation() == 1)
                return;
            localVideoView.setLocalVideoLocation(1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(1, localVideoView);
            topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            boardViewGroup.setVideoStreamRect(localVideoView, 1, 0, 0, 0, 0);
        } else {
            // A remote stream must already be subscribed in topView; otherwise nothing happens.
            SubscribeRemoteStream stream = topView.getAllSubscribeRemoteStream().get(data.getValue().getData().getProperty().getStreamId());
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


    /**
     * Applies PPT authority only when userId is the local user and roomMode is 0 or 1, and only on
     * a change; the menu user list is refreshed in every case.
     */
    public void onAuthPptChanged(String userId, boolean isPPtAuth) {
        boolean isAuth = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
        if (roomMode == 1) {
            if (isAuth) {
                if (null != boardViewGroup) {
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
        // Runs on the UI thread, so connectState is written there; value 3 shows the success
        // toast.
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
        // stopScan() is called before each new connection attempt. A device that isDeviceConnected accepts is only
        // logged.
        if (!BlePenStreamManager.getInstance().isDeviceConnected(bleDevice)) {
            // Scanning stops before a new connection starts.
            BlePenStreamManager.getInstance().stopScan();
            startBleConnection(bleDevice);
        } else {
            Tools.logw("QQ", "蓝牙设备 已经连接");
        }
    }


    /**
     * Handles a drag to the board. It records 1 in pendingUserMap, then places the local view or
     * the subscribed remote stream on layer 0 at the message's top, left, width and height.
     */
    public final void applyVideoPosition(DomVideoBean data) {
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
            SubscribeRemoteStream stream = topView.getAllSubscribeRemoteStream().get(data.getValue().getData().getProperty().getStreamId());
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
        // Practice status 1 starts practice and 0 ends it and hides the pen dialog; the board gets
        // the status with an empty id and time 0.
        isSmartPenShowing = status == 1;
        boardViewGroup.handlePracticeResult(status, "", 0, false);
        if (status == 0 && null != smartPenDialog) {
            smartPenDialog.hide();
        }
    }


    /**
     * true shows the enter overlay and posts the auto hide one second later; false leaves for the
     * group at once.
     */
    public void toggleOverlay(boolean isVisible) {
        if (isVisible) {
            autoHidePending = false;
            autoHideView.setVisibility(View.VISIBLE);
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
        // Updates each chat view that exists; any of them may be null.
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


    /**
     * Handles a double click back to the top strip. It records 5 in pendingUserMap, refreshes the
     * board in roomMode 1, then moves the local view or the board view with the matching stream id
     * back. A video still shown in PiP keeps permission true for flag 10.
     */
    public void onVideoStopped(final DomVideoBean data) {
        pendingUserMap.put(getDomUserKey(data), 5);
        if (roomMode == 1) {
            boardViewGroup.onRefreshBoard();
        }
        if (null != localVideoView.getStream() && data.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            localVideoView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamLayer(localVideoView, 1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(0, localVideoView);
            if (pipActive && data.getValue().getData().getProperty().getUid().equals(pipView.getPipVideoView().getUserId())) {
                topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, 10);
            } else {
                topView.setStreamPermission(CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
            }
        } else {
            VideoStreamView view = null;
            for (VideoStreamView videoView : boardViewGroup.getVideoStreamViews()) {
                if (videoView.getStream().getRemoteStream() != null && data.getValue().getData().getProperty().getStreamId().equals(videoView.getStream().getRemoteStream().getStreamId())) {
                    view = videoView;
                    break;
                }
            }
            if (view == null)
                return;
            boardViewGroup.setRemoteStreamLayer2(view.getStream(), 1);
            topView.setPipUpdate(false);
            topView.updateLocalLocationByView(0, view);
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
            // The flag is stored in SPUtil under setTeacherPermission; onCreate and the exit paths
            // reset it to false.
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
        // The license bytes are written first; the callbacks exist only after this returns true.
        boolean initSuc = BlePenStreamManager.getInstance().writeCharacteristicBleData(activity, bleLicenseKey);
        Tools.logw(tag, "ble pen init start status:" + initSuc);
        // The pen callbacks are installed only after writeCharacteristicBleData succeeds. A failure only shows a toast.
        if (initSuc) {
            BlePenStreamManager.getInstance().setScanning(false);
            this.initBleCallbacks();
        } else {
            Tools.showToast(Tools.getString(R.string.cc_pan_init_fail), true);
        }
    }


    public void reconnectStream(String streamId) {
        // Replays the stored JSON for a stream id as history; ids with nothing stored are ignored.
        if (null == domHistoryMap.get(streamId))
            return;
        syncDomMessage(domHistoryMap.get(streamId), null, 0);
    }


    public void startBleConnection(BleDevice bleDevice) {
        // Stored before connect, so the gatt callbacks and onStartConnect see this device.
        this.bleDevice = bleDevice;
        BlePenStreamManager.getInstance().connect(bleDevice, bleGattCallback, blePenStreamCallback);
    }


    /**
     * Draw authority counterpart of onAuthPptChanged: local user only, roomMode 0 or 1 only,
     * applied only on a change. Errors are printed.
     */
    public void onDrawAuthChanged(String userId, boolean isAuthDraw) {
        try {
            boolean isAuth = TextUtils.equals(userId, CCAtlasClient.getInstance().getUserIdInPusher());
            if (roomMode == 1) {
                if (isAuth) {
                    if (null != boardViewGroup) {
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
     * User ids added by event 4165 for status big and removed for any other status.
     */
    public CopyOnWriteArrayList<String> bigVideoUserIds = new CopyOnWriteArrayList<>();


    /**
     * Central room event switch. Codes 4097, 4469, 4212, 4241 and 4242 are not logged. Once
     * isFinishing is set every event is dropped, and any exception goes to Tools.handleException.
     */
    @Override
    public void onEvent(MyEBEvent event) {
        try {
            if (event.what != 4097)
                if (event.what != 4469)
                    if (event.what != 4212)
                        if (event.what != 4241)
                            if (event.what != 4242)
                                Tools.log("onInteractEvent", "" + Tools.intToHex(event.what));
            if (this.isFinishing) {
                Tools.loge("onInteractEvent", "activity is finishing");
                return;
            }
            String uid;
            boolean lhms;
            String uid1;
            boolean lhms1;
            switch (event.what) {
                case 1:
                    // Code 1 shows obj as a toast, then falls into 4097, which refreshes the user
                    // list and sets the audience count from obj2.
                    RoomUtils.showToast((String) event.obj);
                    // falls through to the audience count refresh
                case 4097:
                    if (this.topView != null) this.topView.refreshUserList();
                    if (this.menuView != null) this.menuView.setAuditorNumNum((Integer) event.obj2);
                    return;
                default:
                    break;
                case 4096:
                    if (this.roomMode == 0) {
                        // Chat entities go to the menu and board chat in roomMode 0, and to
                        // simpleChatView in roomMode 1.
                        this.menuView.addChatEntity((ChatEntity) event.obj);
                        this.boardChatView.appendMessage((ChatEntity) event.obj);
                    } else if (this.roomMode == 1) this.simpleChatView.appendMessage((ChatEntity) event.obj);
                    break;
                case 4098:
                    // 4098 refreshes device state or group info, the user lists and the no-group
                    // users, and clears board video streams.
                    if (this.roomMode == 1) {
                        if (this.menuLeftView != null) this.menuLeftView.presentDeviceD();
                    } else if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.topView != null) this.topView.refreshUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    if (this.selectGroupView != null) this.selectGroupView.refreshNoGroupUsers();
                    break;
                case 4101:
                    ArrayList users = (ArrayList) event.obj;
                    // Users are ranked only while connectState is 1.
                    if (this.connectState == 1) sortLianmaiUsers(users);
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    break;
                case 4102:
                    // 4102 marks the activity finishing and the room closed before leaving; the
                    // exit dialog appears whether the leave succeeds or fails.
                    this.isFinishing = true;
                    this.isRoomClosed = true;
                    CCYktLogManager.onKickOutLog();
                    showLoading();
                    this.atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            showExitDialog(Tools.getString(R.string.cc_saas_kick_out_room));
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            showExitDialog(Tools.getString(R.string.cc_saas_kick_out_room));
                        }
                    });
                    break;
                case 4103:
                    if (this.menuView != null) this.menuView.setPresenterFlag(true);
                    break;
                case 4104:
                    if (this.menuView != null) this.menuView.setPresenterFlag(false);
                    break;
                case 4116:
                    this.showExitDialog(Tools.getString(R.string.cc_stream_error));
                    this.unpublishStream2();
                    break;
                case 4120:
                    this.showExitDialog(Tools.getString(R.string.cc_saas_user_dead_line));
                    break;
                case 4129:
                    // 4129 runs the hook, sends start_live_action as a local broadcast, then calls
                    // refreshView.
                    this.onExtraInit();
                    Intent liveStartIntent = new Intent("start_live_action");
                    this.localBroadcastManager.sendBroadcast(liveStartIntent);
                    this.refreshView();
                    break;
                case 4130:
                    // 4130 closes the whiteboard and broadcasts end_live_action. Outside a group
                    // it also shows the ended text and cleans up.
                    Intent liveEndIntent = new Intent("end_live_action");
                    if (this.drawView != null)
                        this.drawView.closeWhiteBoard(this.drawView.getActivityId());
                    this.localBroadcastManager.sendBroadcast(liveEndIntent);
                    if (!this.isGroupStarted) {
                        this.liveStatusText.setText("直播已结束，感谢观看！");
                        this.onStopCleanup();
                    }
                    break;
                case 4133:
                    // 4133 passes the user id in obj and the flags obj2 and obj3 on with type 0;
                    // for the local user micOn takes obj2.
                    if (this.topView != null)
                        this.topView.setUserPermission((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    if (this.boardViewGroup != null && this.boardViewGroup.getStreamVideoView((String) event.obj) != null)
                        this.boardViewGroup.getStreamVideoView((String) event.obj).refreshStatus();
                    if (this.boardViewGroup != null && this.boardViewGroup.hasVideoStream((String) event.obj))
                        this.boardViewGroup.setVideoStreamMode((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    this.allowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    if (this.roomMode == 1) {
                        if (this.userRole != 0 && this.userRole != 4)
                            this.menuLeftView.setMicClickStatus(this.allowAudio);
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.micOn = (Boolean) event.obj2;
                            this.menuLeftView.setMicStatus(this.micOn);
                        }
                    } else if (this.roomMode == 0) {
                        if (this.userRole != 0 && this.userRole != 4)
                            this.menuView.setMicClickStatus(this.allowAudio);
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.micOn = (Boolean) event.obj2;
                            this.menuView.setMicStatus(this.micOn);
                        }
                    }
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    break;
                case 4134:
                    // 4134 is the camera counterpart, with type 1; for the local user cameraOn
                    // takes obj2.
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), ((Boolean) event.obj3).booleanValue(), 1);
                    if (this.boardViewGroup.getStreamVideoView((String) event.obj) != null) {
                        this.boardViewGroup.getStreamVideoView((String) event.obj).refreshStatus();
                    }
                    if (this.boardViewGroup.hasVideoStream((String) event.obj)) {
                        this.boardViewGroup.setVideoStreamMode((String) event.obj, ((Boolean) event.obj2).booleanValue(), ((Boolean) event.obj3).booleanValue(), 1);
                    }
                    if (this.roomMode == 1) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.cameraOn = ((Boolean) event.obj2).booleanValue();
                            this.menuLeftView.setCameraStatus(this.cameraOn);
                        }
                    } else if (this.roomMode == 0 && CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                        this.cameraOn = ((Boolean) event.obj2).booleanValue();
                        this.menuView.setCameraStatus(this.cameraOn);
                    }
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    break;
                case 4147:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), false, 2);
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4149:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), this.atlasClient.getUserIdInPusher().equals(event.obj), 3);
                    break;
                case 4152:
                    // 4152 passes the doc message to the board, then to handleMenuMessage.
                    this.boardViewGroup.handleDocMessage("", (JSONObject) event.obj);
                    this.handleMenuMessage((JSONObject) event.obj);
                    break;
                case 4153:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), false, 4);
                    this.boardViewGroup.setViewClickable((Boolean) event.obj2);
                    this.boardViewGroup.setViewClickable((Boolean) event.obj2);
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4165:
                    String userId = (String) event.obj;
                    String status = (String) event.obj2;
                    // 4165 keeps bigVideoUserIds in step with obj2.
                    if (status.equals("big")) this.bigVideoUserIds.add(userId);
                    else this.bigVideoUserIds.remove(userId);
                    break;
                case 4178:
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    // 4178 shows the cup with the sender name except for role 3; 4211 below does
                    // the same with an empty name.
                    SendReward sendBean = (SendReward) event.obj;
                    String senderName = sendBean.getUserName();
                    if (this.userRole != 3) cupView.showCup(senderName);
                    this.topView.setStreamPermission(sendBean.getUserId(), true, 7);
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    break;
                case 4182:
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_stop) + event.obj);
                    break;
                case 4183:
                    this.showLoading();
                    this.atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            showExitDialog(Tools.getString(R.string.cc_saas_force_out_room));
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            showExitDialog(Tools.getString(R.string.cc_saas_force_out_room));
                        }
                    });
                    break;
                case 4196:
                    // 4196 passes multimedia JSON straight to the board.
                    this.boardViewGroup.handleMultiMediaJson((JSONObject) event.obj);
                    break;
                case 4201:
                    this.showExitDialog(Tools.getString(R.string.cc_saas_line_optimize_fail));
                    break;
                case 4209:
                    if (this.menuView != null) this.menuView.updateUser((String) event.obj);
                    // In roomMode 0 the presenter pauses for roles 0 and 4.
                    if (this.roomMode == 0 && this.menuView != null && (this.userRole == 0 || this.userRole == 4))
                        this.menuView.presenterPause();
                    this.topView.setStreamPermission((String) event.obj, true, 8);
                    break;
                case 4210:
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4211:
                    if (this.menuView != null) this.menuView.resetUserList();
                    SendReward sendBean1 = (SendReward) event.obj;
                    if (this.userRole != 3) cupView.showCup("");
                    this.topView.setStreamPermission(sendBean1.getUserId(), true, 7);
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    break;
                case 4213:
                    this.handleH5Events((JSONArray) event.obj);
                    break;
                case 4215:
                    // Live DOM messages from 4215 use status 1, which also attaches the raw
                    // value.data object.
                    this.syncDomMessage((String) event.obj, null, 1);
                    break;
                case 4216:
                    CCUser userAdd = (CCUser) event.obj;
                    if (userAdd != null && this.topView != null) this.topView.addUserView(userAdd);
                    break;
                case 4217:
                    CCUser userLeave = (CCUser) event.obj;
                    if (userLeave != null && this.topView != null) this.topView.removeUserView(userLeave);
                    break;
                case 4224:
                    String subStreamId = (String) event.obj;
                    // 4224 updates the board doc for the stream id in obj.
                    this.boardViewGroup.updateDocFile(subStreamId);
                    break;
                case 4227:
                    if (this.roomMode == 0 && this.menuView != null)
                        this.menuView.updateUserState((String) event.obj, (Boolean) event.obj2);
                    break;
                case 4228:
                    try {
                        // 4228 changes draw authority. Before the room is live, with a preview doc
                        // open, PPT authority is reapplied after isReadyToPublish is reset.
                        uid = String.valueOf(event.obj);
                        lhms = (Boolean) event.obj2;
                        this.boardViewGroup.onUserAuthDrawChanged(uid, lhms, true);
                        this.onDrawAuthChanged(uid, lhms);
                        if (!CCAtlasClient.getInstance().isRoomLive() && !TextUtils.isEmpty(docId)) {
                            this.isReadyToPublish = false;
                            this.boardViewGroup.onUserTriggerChanged(CCAtlasClient.getInstance().getUserIdInPusher(), true, true);
                            this.onAuthPptChanged(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                        }
                    } catch (Exception e) {
                        Tools.handleException(this.tag, e);
                    }
                    break;
                case 4229:
                    uid1 = String.valueOf(event.obj);
                    lhms1 = (Boolean) event.obj2;
                    // 4229 changes teacher authority in the menus and on the board.
                    this.onTeacherPermissionChanged(uid1, lhms1);
                    this.boardViewGroup.onTeacherAuthChanged(uid1, lhms1, false);
                    break;
                case 4230:
                    uid = String.valueOf(event.obj);
                    boolean isPptAuth = (Boolean) event.obj2;
                    // 4230 changes PPT authority and the board trigger for that user.
                    this.onAuthPptChanged(uid, isPptAuth);
                    this.boardViewGroup.setUserTrigger(uid, isPptAuth);
                    break;
                case 4231:
                    this.showExitDialog(Tools.getString(R.string.cc_stream_disconnected));
                    this.unpublishStream2();
                    break;
                case 4232:
                    try {
                        if (this.userRole != 3) {
                            // Role 3 ignores practice changes. obj is the mode and obj3 the state,
                            // and state 0 during practice hides the pen dialog.
                            int penMode = (Integer) event.obj;
                            int penState = (Integer) event.obj3;
                            this.onPenModeChanged(penMode);
                            if (penMode == 1) {
                                this.boardViewGroup.setPracticeState(penState);
                                if (penState == 0 && this.smartPenDialog.isVisible()) this.smartPenDialog.hide();
                            }
                        }
                    } catch (Exception e) {
                        Tools.handleException(tag, e);
                    }
                    break;
                case 4240:
                    if (this.topView != null) this.topView.refreshUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.clearVideoStreams();
                    break;
                case 4241:
                    // Sound levels go to topView: a list for 4241, a single entry for 4242.
                    if (topView != null) topView.updateSoundLevels((List) event.obj2);
                    break;
                case 4242:
                    if (topView != null) topView.updateSoundLevel((CCStreamSoundLevelInfo) event.obj2);
                    break;
                case 4248:
                    try {
                        uid1 = String.valueOf(event.obj);
                        lhms1 = (Boolean) event.obj2;
                        // 4248 applies draw authority for obj with the board flag false, where
                        // 4228 passes true.
                        this.onDrawAuthChanged(uid1, lhms1);
                        this.boardViewGroup.onUserAuthDrawChanged(uid1, lhms1, false);
                    } catch (Exception e) {
                        Tools.handleException(this.tag, e);
                    }
                    break;
                case 4249:
                    // 4249 plays the star sound when obj is true.
                    if ((Boolean) event.obj) this.playStarSound();
                    break;
                case 4356:
                    PPTRefreshInfo pptRefreshInfo = (PPTRefreshInfo) event.obj;
                    // 4356 reloads docs only when the refresh targets the local user. A one-shot
                    // listener replays each doc with status 3 and reports result 1, while
                    // onComplete reports 0.
                    if (CCAtlasClient.getInstance().getUserIdInPusher().equals(pptRefreshInfo.getUserId())) {
                        this.setDocCallback(new DocHistoryListener() {
                            @Override
                            public void onDocsLoaded(JSONArray data, ArrayList<DocPageInfo> pages) {
                                try {
                                    for (int i = 0; i < data.length(); ++i) {
                                        if ("videoDone".equals(((JSONObject) data.get(i)).optJSONObject("value").optString("type"))) {
                                            String rid = ((JSONObject) data.get(i)).optJSONObject("value").optString("rid");
                                            BaseDragRoomActivity.this.domHistoryMap.put(rid, data.getJSONObject(i).toString());
                                        }
                                        syncDomMessage(data.getJSONObject(i).toString(), pages, 3);
                                    }
                                    // && binds tighter than ||, so the null check here applies to
                                    // role 4 only.
                                    if (atlasClient.getRole() == 0 || atlasClient.getRole() == 4 && BaseDragRoomActivity.this.boardViewGroup != null)
                                        BaseDragRoomActivity.this.boardViewGroup.onTeacherAuthChanged(atlasClient.getUserIdInPusher(), true, true);
                                    else if (BaseDragRoomActivity.this.boardViewGroup != null && atlasClient.getUser(atlasClient.getUserIdInPusher()) != null && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting() != null && atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting().isAllowPPT())
                                        BaseDragRoomActivity.this.boardViewGroup.applyDocAuthMultiMedia(true, true);
                                    reportPptRefresh(pptRefreshInfo, "refresh_doc_result", 1);
                                } catch (Exception e) {
                                    BaseDragRoomActivity.this.boardViewGroup.setAllViewOnRefreshEnable(true);
                                    docCallback = null;
                                    e.getMessage();
                                }

                                // The listener clears docCallback itself, so the next loadAllView
                                // falls back to the other paths.
                                docCallback = null;
                            }

                            @Override
                            public void onComplete() {
                                BaseDragRoomActivity.this.boardViewGroup.setAllViewOnRefreshEnable(true);
                                reportPptRefresh(pptRefreshInfo, "refresh_doc_result", 0);
                            }
                        });
                        this.loadAllView();
                    }
                    break;
                case 4357:
                    CCUserRoomStatus obj = (CCUserRoomStatus) event.obj;
                    if (obj != null && this.currentUser != null)
                        if (obj.getUserId().equals(this.currentUser.getUserId())) if (this.simpleChatView != null)
                            this.simpleChatView.resetPrivateChat();
                        else if (this.menuView != null) this.menuView.clearChatMessages();
                    break;
                case 4358:
                    // 4358 is for students only. It stores the group, shows the enter overlay when
                    // the group user has an id, and hides the select view when confirmation is
                    // needed.
                    if (this.userRole == 1) {
                        currentGroup = (CCGroupBean) event.obj;
                        if (currentGroup.getCcGroupUser() != null && !TextUtils.isEmpty(currentGroup.getCcGroupUser().getUserId()))
                            toggleOverlay(true);
                        this.selectGroupView.setStatus(1);
                        if (currentGroup.getCcGroupUser() == null || currentGroup.getCheckGroup() != 1) {
                        } else {
                            this.selectGroupView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 4359:
                    int checkGroup = (int) event.obj;
                    // 4359 hides the group entry points. Inside a group the exit overlay shows;
                    // otherwise group config type 3 reopens the select view.
                    groupButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    if (this.groupDialog != null) {
                        this.groupDialog.dismiss();
                        this.groupDialog = null;
                    }
                    this.selectGroupView.setStatus(0);
                    if (this.isGroupStarted) {
                        setControlsVisible(true);
                    } else {
                        if (CCAtlasClient.getInstance().getInteractBean().getGroupConfig().getType() == 3) {
                            this.selectGroupView.show(0, CCAtlasClient.getInstance().getInteractBean().getGroupConfig().getType());
                        }
                    }
                    break;
                case 4392:
                    int publishError = (Integer) event.obj;
                    // Each publish error shows its toast, and the stream is taken down in every
                    // case. 5012 and 5022 share one message, as do 5013 and 5023, and 5014 and
                    // 5024.
                    switch (publishError) {
                        case 5000:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_unknow));
                            break;
                        case 5012:
                        case 5022:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_busy));
                            break;
                        case 5013:
                        case 5023:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_capture));
                            break;
                        case 5014:
                        case 5024:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_encode));
                            break;
                        default:
                            break;
                    }
                    this.unpublishStream2();
                    break;
                case 4393:
                    PPTRefreshInfo pptRefreshInfo2 = (PPTRefreshInfo) event.obj;
                    // 4393 acts only in layout modes 1, 2, 3, 6 and 7 and only for the local user.
                    // It reports result 1 before unpublishStream restarts the room.
                    if (this.keyLayoutMode != 1 && this.keyLayoutMode != 2 && this.keyLayoutMode != 6 && this.keyLayoutMode != 7 && this.keyLayoutMode != 3)
                        return;
                    if (!CCAtlasClient.getInstance().getUserIdInPusher().equals(pptRefreshInfo2.getUserId())) return;
                    Tools.log(tag, "收到刷新直播间消息");
                    this.reportPptRefresh(pptRefreshInfo2, "refresh_result", 1);
                    this.unpublishStream();
                    break;
                case 4400:
                    Tools.log(tag, "执行退出直播间逻辑：mGroupStart->" + this.isGroupStarted);
                    // 4400 leaves the room unless a group is running.
                    if (!this.isGroupStarted) {
                        this.leaveRoom();
                        CCYktLogManager.userLeftLog();
                    }
                    break;
                case 4401:
                    String title = (String) event.obj;
                    String content = (String) event.obj2;
                    // 4401 adds a reminder with title obj and content obj2.
                    this.classRemindView.addRemind(title, content);
                    break;
                case 4403:
                    this.showExitDialog((String) event.obj);
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    
    /**
     * Applies the params and makes the view visible.
     */
    public void applyLayoutParams(View view, ViewGroup.MarginLayoutParams initLayoutParams) {
        view.setLayoutParams(initLayoutParams);
        view.setVisibility(View.VISIBLE);
    }

    
    
    /**
     * 将视频显示到画中画
     *
     * @param videoView
     */
    public void showVideoInPip(VideoStreamView videoView) {
    	
    	// Only role 1 moves videos into PiP, and only for named views. An existing PiP user is
    	// restored first unless it is the same user. The video then gets its PiP mark and is shown
    	// at 280 by 157 dp, taken from the board layer or the top strip, with pipState recording
    	// which.
    	if (CCAtlasClient.getInstance().getRole() != 1) {
            // 其它角色不响应
            return;
        }
        if (TextUtils.isEmpty(videoView.getUserName())) {
            // 用户名称不能为空
            return;
        }
        // 移除旧的窗口到画中画
        PipVideoView pipVideoView = pipView.getPipVideoView();
        if (pipVideoView == null) {
            pipActive = false;
        }

        // Tapping the user already in PiP does nothing, so restoring a window cannot pull it
        // straight back in.
        if (pipActive
        		&& videoView.getUserId() != null && videoView.getUserId().equals(pipVideoView.getUserId())) {
            // 已有人在画中画中显示,且是用户自己
            // 此时跳过，避免恢复窗口又拉去画中画
            return;
        }
        if (pipActive) {
            // 存在其它用户在画中画中
            // 先将这个用户恢复再将新的放到画中画中
            removeFromPip(pipView.getPipVideoView());
        }
        boardViewGroup.setVideoStreamLive(true, videoView.getUserId());
        // 设置显示画中画提示
        videoView.setShowPipTip(true);
        pipActive = true;

        if (localVideoView.getStream()!= null 
        		&&videoView.getUserId() != null && videoView.getUserId().equals(localVideoView.getStream().getUserId())) {
            // 得到自己的显示
            if (localVideoView.getLocalVideoLocation() == 1) {
                // 自己的窗口当前在white中
                boardViewGroup.setVideoStreamLayer(localVideoView, 2);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipState = 1;
            } else {
                // 自己的窗口在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipState = 0;
            }
            // 最后将自己的流显示到画中画
            pipView.showPipVideo(localVideoView, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        } else {
            // 远程用户得到远程流
            SubscribeRemoteStream subscribeRemoteStream = null;
            // A remote view without a stream clears pipActive and stops.
            if(videoView.getStream()== null){
            	pipActive = false;
            	return;
            }
            if (videoView.getLocalVideoLocation() == 1) {
                // 远程用户视频在白板中
                subscribeRemoteStream = boardViewGroup.getSubscribeRemoteStream(videoView.getStream().getUserId());
                pipState = 1;
            } else {
                // 远程用户视频在top中
                subscribeRemoteStream = topView.getAllSubscribeRemoteStream().get(videoView.getStream().getStreamId());
                pipState = 0;
            }
            if (subscribeRemoteStream == null){
            	
            	return;
            }
            
            if (pipState == 1) {
                // 视频在白板中
                boardViewGroup.setRemoteStreamLayer2(subscribeRemoteStream, 2);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), true, 12);
            } else {
                // 视频在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), true, 12);
            }
            pipView.showPipStream(subscribeRemoteStream, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        }
    }

    
    /**
     * 显示退出区域并延时执行自动隐藏，否则交给exitRoom处理
     *
     * @param visible true 显示 / false 隐藏
     */
    public void setControlsVisible(boolean visible) {
        // true shows the exit overlay and posts the auto hide; false goes to exitRoom(false).
        if(visible) {
            exitGroupRoot.setVisibility(View.VISIBLE);
            autoHidePending = true;
            uiHandler.postDelayed(autoHideRunnable, 1000);
        } else {
            exitRoom(visible);
        }
    }

    
    
    /**
     *  关闭画中画
     * @param videoView
     */
    public void removeFromPip(PipVideoView videoView) {
        // Takes a video out of PiP and returns it to where pendingUserMap says it was. Values 1, 2
        // and 4 mean the board. A missing entry fails the unboxing, the catch keeps the default 3,
        // and the video goes back to the top strip.
        if (videoView == null) {
            return;
        }
        boardViewGroup.setVideoStreamLive(false, videoView.getUserId());
        pipActive = false;
        int inMode = 3;
        try{
        	
        	// get returns null for an unknown user, and unboxing that null throws, which the catch
        	// turns into the default.
        	inMode = pendingUserMap.get(videoView.getUserId()); 
        	
        }catch(Exception e){
        	
        	Tools.log("默认是top");
        }
        
        if (localVideoView.getStream() != null && videoView.getUserId().equals(localVideoView.getStream().getUserId())) {

            // 得到自己的显示
            if (inMode == 1 || inMode == 2 || inMode == 4) {
                // 在白板中
                // 调用surface进行重新设置
                if(localVideoView.getTexture() == null){
                	 // Reuses the PiP view's surface when the local view has none.
                	 localVideoView.setTexture(videoView.getStreamVideoViewSurfaceView());
                }
               
                boardViewGroup.setVideoStreamRect(localVideoView, 2, 0, 0, 0 ,0);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                pipState = 1;
            } else {
                // 自己的窗口在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
                pipState = 0;
            }
            // 最后将自己的流从画中画移除
            pipView.stopPipVideo(localVideoView);
        } else {
            // 远程用户得到远程流
            SubscribeRemoteStream subscribeRemoteStream = pipView.getPipVideoView().getSubscribeRemoteStream();
            if (subscribeRemoteStream == null){
            	return;
            }
                
            // The PiP view is released before the stream is placed back.
            pipView.releasePipVideoView();

            if (inMode == 1 || inMode == 2 || inMode == 4) {
                // 视频在白板中
                boardViewGroup.setRemoteStreamRect(subscribeRemoteStream, 2, 0, 0, 0,0);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 12);
            } else {
                // 视频在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 12);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 10);
            }
            pipState = -1;
        }
    }

    
    
    /**
     * Reports a refresh result to the server; both callbacks ignore the answer.
     */
    public final void reportPptRefresh(PPTRefreshInfo pptRefreshInfo,String textInfo,int type){
    	
    	new UserControlRequest(pptRefreshInfo, atlasClient.getRoomId(), atlasClient.getmSessionId(), textInfo, atlasClient.getUserIdInPusher(), atlasClient.getUserName(), type, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    	
    }

 
    
    /**
     * 1-based position of the local user among waiting mic-link users, written by
     * sortLianmaiUsers.
     */
    public int lianmaiRank;

    
    /**
     * 连麦列表按照时间排序
     */
    public void sortLianmaiUsers(final ArrayList<CCUser> users) {
        // Keeps users with status 1 or 2, sorts them by request time and counts up to the local
        // user. Example: a local user in third place gives rank 3 and onMaiStatusChanged(2). If
        // the user is absent, the rank ends one past the list and the status is left alone.
        ArrayList<CCUser> lianmaiUsers = new ArrayList<CCUser>();

        for (CCUser user : users) {
            if (user.getLianmaiStatus() == 1 || user.getLianmaiStatus() == 2) {
                lianmaiUsers.add(user);
            }
        }
        Collections.sort(lianmaiUsers, new UserRequestTimeComparator());//根据时间排序
        lianmaiRank = 1;
        //找出自己，并根据排序显示出自己的位置
        for (CCUser user : lianmaiUsers) {
            if (user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                // 是自己的时候通知状态变化
                // 否则不是自己则加一
                onMaiStatusChanged(2);
                break;
            } else {
                lianmaiRank++;
            }
        }
    }

    
    
    /**
     *  处理直播的h5消息
     * @param jsonArray
     */
    public final void handleH5Events(JSONArray jsonArray) {
        // Null or empty arrays are ignored. Entries are dispatched in order until the first
        // h5EventDone entry, which goes to the board and ends the loop. Other entries go through
        // syncDomMessage with status 2, and a failing entry is logged without stopping the rest.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject value = jsonObject.optJSONObject("value");
                if (value != null && value.optString("type").equals("h5EventDone")) {
                    boardViewGroup.handleMultiMediaMessage(jsonObject);
                    return;
                } else {

                    syncDomMessage(jsonObject.toString(), null, 2);
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }
    }

    
    /**
     * Parses a DOM message and applies it. Callers pass 0 for history, 1 for live events, 2 for
     * local or H5 messages and 3 for refresh replays. Status 1 attaches the raw value.data object,
     * status 3 stamps a docDone bean with the current time, and every message re-enables refresh
     * for its rid.
     */
    public final void syncDomMessage(String data, ArrayList<DocPageInfo> docPageInfoList, int dataStatus) {
        Tools.log(tag, dataStatus + "   Dom同步" + data);
        DomVideoBean domBean = new Gson().fromJson(data, DomVideoBean.class);
        if (dataStatus == 1) {
            try {
                JSONObject jsonObject1 = new JSONObject(data);
                domBean.getValue().getData().setHandleData(jsonObject1.optJSONObject("value").optJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boardViewGroup.setDocRefreshEnable(domBean.getValue().getRid(), true);
        if (dataStatus == 3 && "docDone".equals(domBean.getValue().getType())) {
            domBean.getValue().setReceiveTime(System.currentTimeMillis());
        }
        applyDomBean(data, domBean, docPageInfoList, dataStatus);
    }

    
    /**
     * Ignores messages the local user sent. Two independent chains follow. value.type picks doc,
     * H5 and doc media handling. value.operation then picks video placement, or else the type
     * picks share screen or inset handling, or else the operation picks move, resize or vote move.
     */
    public final void applyDomBean(String data, DomVideoBean domBean, ArrayList<DocPageInfo> docPageInfoList, int dataStatus) {
        Tools.log(tag, "Dom同步 DomVideoBean" + data);
        if (domBean == null) {
            Tools.log(tag, "domBean==null");
            return;
        }
        try {
            DomVideoBean.ValueBean valueBean = domBean.getValue();

            if (TextUtils.equals(domBean.getMessage_from(), CCAtlasClient.getInstance().getUserIdInPusher())) {

                Tools.log(tag, "receive self send msg");
                // 过滤掉自己发送的消息
                return;
            }
            // With status 0 and a page list, every type 5 page gets the user id history.
            if (dataStatus == 0 && docPageInfoList != null) {//历史白板
                // Status 0 may come without a page list (a replayed stream, or history without
                // latest pages); then there are no history pages to mark.
                for (int i = 0; i < docPageInfoList.size(); i++) {
                    DocPageInfo docPageInfo = docPageInfoList.get(i);
                    if (docPageInfo.getDocType() == 5) {
                        docPageInfo.setUserid("history");
                    }
                }
            }
            Tools.log(tag, "domSync data  from dataStatus :" + dataStatus);
            if ("docDone".equals(valueBean.getType())) {
                syncDocVideo(domBean, data, docPageInfoList, dataStatus);
            } else if ("h5MediaDone".equals(valueBean.getType())) {
                boardViewGroup.handleH5Media(valueBean);
            } else if ("h5EventDone".equals(valueBean.getType())) {
                // H5 events sent by the local viewer are skipped a second time, by viewer id.
                if (!valueBean.getViewerid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                    // 过滤掉自己发送的消息
                    boardViewGroup.handleH5Media(valueBean);
                }
            } else if (TextUtils.equals(valueBean.getType(), "docMediaDone")) {
                JSONObject jsonObject = new JSONObject(data);
                DocMediaBean docMediaBean = parseDocMedia(jsonObject, false);
                boardViewGroup.showDocMedia(docMediaBean);
            }
            if (domBean.getValue().getOperation().equals("videoDragToDoc")) {//拖动到白板
                applyVideoPosition(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDragToDefault")) {//拖动到默认，top
                restoreVideoToDefault(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDoc")) {//双击到白板
                onVideoPiped(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDefault")) {//双击到默认，top
                onVideoStopped(domBean);
            } else if (domBean.getValue().getType().equals("shareScreenDone")) {//共享桌面到白板
                boardViewGroup.showDomVideo(domBean);
            } else if (domBean.getValue().getType().equals("insetDone")) {//插入窗口
                try {
                    if ("insetChangeBig".equals(domBean.getValue().getOperation()) || "insetChangeSmall".equals(domBean.getValue().getOperation()) || "insetMove".equals(domBean.getValue().getOperation()) || "insetChangeShow".equals(domBean.getValue().getOperation())) {

                        boardViewGroup.setDocRect(
                                domBean.getValue().getData().getPosition().getLeft(),
                                domBean.getValue().getData().getPosition().getTop(),
                                domBean.getValue().getData().getPosition().getWidth(),
                                domBean.getValue().getData().getPosition().getHeight());
                    } else if ("insetChangeHide".equals(domBean.getValue().getOperation())) {
                        boardViewGroup.refreshMultiMedia();
                    } else if ("add".equals(domBean.getValue().getOperation())) {

                        boardViewGroup.refreshDocView();
                    }
                    // In roomMode 1, any stored insetDone entry is dropped after an inset change.
                    if (roomMode == 1 && domHistoryMap.containsKey("insetDone")) {
                        domHistoryMap.remove("insetDone");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {
            	
            	if (domBean.getValue().getOperation().equals("videoMove")) {//移动视频窗口
            		
                    // A stream that is in topView but not yet on the board is placed like a drag;
                    // otherwise the existing board view is moved and raised.
                    if (topView.getAllSubscribeRemoteStream().containsKey(domBean.getValue().getData().getProperty().getStreamId()) &&  !boardViewGroup.getStreamVideoViews().containsKey(domBean.getValue().getData().getProperty().getStreamId())) {
                        // 流在top中而不在白板中
                        applyVideoPosition(domBean);
                    } else {
                        if (localVideoView.getStream() != null &&  domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
                            // localVideoView
                            boardViewGroup.getStreamVideoLocalView().applyLayout(
                                    domBean.getValue().getData().getPosition().getTop(),
                                    domBean.getValue().getData().getPosition().getLeft(),
                                    domBean.getValue().getData().getPosition().getWidth(),
                                    domBean.getValue().getData().getPosition().getHeight());
                            boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                        } else {
                        	StreamVideoView streamVideoView = null;
							// The stream id has to match a board view key; without a match nothing
							// moves.
							for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
								if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
									
									streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
								}
							}
							if(streamVideoView == null){
								return;
							}
                            streamVideoView.applyLayout(
                            		domBean.getValue().getData().getPosition().getTop(),
                            		domBean.getValue().getData().getPosition().getLeft(),
                            		domBean.getValue().getData().getPosition().getWidth(),
                            		domBean.getValue().getData().getPosition().getHeight());
                            
                            boardViewGroup.setHierarchy(streamVideoView);
                        }
                    }
                } else if (domBean.getValue().getOperation().equals("videoChangeSize")) {//改变视频窗口大小

                    if (localVideoView.getStream()!= null && domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
                        // localVideoView
                        boardViewGroup.getStreamVideoLocalView().applyLayout(
                                domBean.getValue().getData().getPosition().getTop(),
                                domBean.getValue().getData().getPosition().getLeft(),
                                domBean.getValue().getData().getPosition().getWidth(),
                                domBean.getValue().getData().getPosition().getHeight());
                        boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                    } else {
                    	StreamVideoView streamVideoView = null;
						for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
							if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
								
								streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
							}
						}
						if(streamVideoView == null){
							return;
						}
                        streamVideoView.applyLayout(
                        		domBean.getValue().getData().getPosition().getTop(),
                        		domBean.getValue().getData().getPosition().getLeft(),
                        		domBean.getValue().getData().getPosition().getWidth(),
                        		domBean.getValue().getData().getPosition().getHeight());
                        boardViewGroup.setHierarchy(streamVideoView);
                    }
                } else  if (domBean.getValue().getOperation().equals("voteMove")) {//移动投票
                    // Vote moves go to the onDomVideoMessage hook.
                    onDomVideoMessage(domBean);
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    
    /**
     * Handles a drag back to the top strip. It records 3 in pendingUserMap, refreshes the board in
     * roomMode 1, then moves the local view (layer 0) or the board's subscribed stream back. A
     * video still in PiP keeps permission true for flag 10.
     */
    public void restoreVideoToDefault(DomVideoBean domBean) {//重置到默认
        pendingUserMap.put(getDomUserKey(domBean), 3);
        if (roomMode == 1) {
            boardViewGroup.onRefreshBoard();
        }
        if (localVideoView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            localVideoView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamLayer(localVideoView, 0);
            // 画中画操作在影响top中的component
            topView.setPipUpdate(false);
            // 如果这个窗口是在画中画中显示
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(
                    pipView.getPipVideoView().getUserId())) {
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(),
                        true, 10);
            } else {
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(),
                        false, 10);
            }
        } else {
            SubscribeRemoteStream subscribeRemoteStream = null;
            for (String key : boardViewGroup.getSubscribeRemoteStreams().keySet()) {
                if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
                	
                	subscribeRemoteStream = boardViewGroup.getSubscribeRemoteStreams().get(key);
                }
            }
            
            if(subscribeRemoteStream == null){
            	return;
            }
            boardViewGroup.setRemoteStreamLayer2(subscribeRemoteStream, 0);
            // 画中画操作在影响top中的component
            topView.setPipUpdate(false);
            topView.updateLocalLocationByStream(
                    0, subscribeRemoteStream);
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(
                    pipView.getPipVideoView().getUserId())) {
                topView.updateStreamPermission(
                        subscribeRemoteStream.getUserId(),
                        subscribeRemoteStream.getStreamId(),
                        true, 10);
            } else {
                topView.updateStreamPermission(
                        subscribeRemoteStream.getUserId(),
                        subscribeRemoteStream.getStreamId(),
                        false, 10);
            }
        }
    }

    
    /**
     *  处理文档插入类型的白板互动消息
     * @param data
     */
    public final void syncDocMedias(JSONObject data) {
    	
    	// Builds a docId map of doc medias from history and hands it to the board. The first entry
    	// that parses to null aborts the whole batch, and a later entry with the same docId
    	// replaces an earlier one.
    	try {
            JSONArray jsonArray = data.optJSONArray("doc_medias");
            if (jsonArray == null || jsonArray.length() == 0) {
                Tools.log(tag, "have no docMedias");
                return;
            }
            HashMap<String, DocMediaBean> docMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                DocMediaBean docMediaBean = parseDocMedia(jsonArray.optJSONObject(i), true);
                if (docMediaBean != null) {
                    docMap.put(docMediaBean.getDocId(), docMediaBean);
                } else {
                    return;
                }
            }
            boardViewGroup.setMediaBeans(docMap);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    
    public final void handleMenuMessage(JSONObject jsonObject) {
        try {
            // A missing handler or msg throws JSONException, which is only printed. init adds a
            // type 1 entry with id videokey, named after msg.filename; close removes it.
            String string = jsonObject.getString("handler");
            switch (string) {
                case "init":
                    if (docMenuView != null) {
                        JSONObject msgObj = jsonObject.getJSONObject("msg");
                        String filename = msgObj.getString("filename");
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId("videokey");
                        docListBean.setName(filename);
                        docListBean.setType(1);
                        docMenuView.addDocument(docListBean);
                    }
                    break;
                case "close":
                    if (docMenuView != null) {
                        docMenuView.deleteDocument("videokey");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads value.docId, value.pageNum and the array value.value; a missing or empty array returns
     * null. For history the first element gets progress 0 before the array is serialised into
     * dpData, so the stored data carries that value.
     */
    public DocMediaBean parseDocMedia(JSONObject jsonObject, boolean isHistory) throws JSONException {
        JSONObject valueObject = jsonObject.optJSONObject("value");
        JSONArray jsonArray = valueObject.optJSONArray("value");
        if (jsonArray == null || jsonArray.length() == 0) {
            Tools.log(tag, "handleDocMedia jsonArray ==null");
            return null;
        }
        JSONObject jsonObject2 = jsonArray.optJSONObject(0);
        DocMediaBean docMediaBean = new DocMediaBean();
        if (isHistory) {
            jsonObject2.put("progress", 0);
        }
        docMediaBean.setDocId(valueObject.optString("docId"));
        docMediaBean.setPageNum(valueObject.optInt("pageNum"));
        docMediaBean.setDpData(jsonArray.toString());
        docMediaBean.setHandle(jsonObject2.optString("handle"));
        return docMediaBean;
    }

    

    @Deprecated
    public void subscribeRemoteStream(final SubscribeRemoteStream
                                              subscribeStream) throws StreamException {
    	
    	// Subscribes through the client and only logs the stream ids on success; a failure toasts
    	// its message.
    	atlasClient.SubscribeStream(subscribeStream.getRemoteStream(),
                2, new CCAtlasCallBack<CCStream>() {
                    @Override
                    public void onSuccess(CCStream ccStream) {
                        BaseDragRoomActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tools.log(tag,
                                        "SubscribeStream ：onSuccess getStreamId="
                                                + subscribeStream.getRemoteStream().getStreamId()
                                                + ", getUserid="
                                                + subscribeStream.getRemoteStream().getUserid()
                                                + ",getSubRenderId= "
                                                + subscribeStream.getRemoteStream().getSubRenderId());

                            }
                        });
                    }
                    
                    @Override
                    public void onFailure(int code, String msg) {
                        Tools.log(tag,
                                "SubscribeStream ：onFailure");
                        RoomUtils.showToast(msg);
                    }
                });
    }

    
    /**
     * Key for pendingUserMap: the uid, with -10 appended when rid contains -10-. Example: uid u1
     * gives u1-10 with such a rid, and u1 with any other rid or a null rid.
     */
    public final String getDomUserKey(DomVideoBean domBean) {
        String userid = domBean.getValue().getData().getProperty().getUid();
        if (domBean.getValue().getRid() == null) {
            return userid;
        }
        if (domBean.getValue().getRid().contains("-10-")) {
            userid = userid + "-10";
        }
        return userid;
    }


    @Deprecated
    public void syncShareScreen(DomVideoBean domBean, String data) {
        Tools.log(tag, "synDomShareVideo \n" + data);
        // Shows the shared screen and drops any shareScreenDone entry from domHistoryMap.
        boardViewGroup.showDomVideo(domBean);
        if (!TextUtils.isEmpty("shareScreenDone"))
            if (domHistoryMap.containsKey("shareScreenDone")) {
                domHistoryMap.remove("shareScreenDone");
            }
    }


    @Deprecated
    public void logInsetChange(DomVideoBean domBean, String data) {
        // Only logs hide and show; the insetDone history entry is removed afterwards in every
        // case.
        if ("insetChangeBig".equals(domBean.getValue().getOperation()) || "insetChangeSmall".equals(domBean.getValue().getOperation()) || "insetMove".equals(domBean.getValue().getOperation())) {
            // 改变大小和移动时不做处理
        } else if ("insetChangeHide".equals(domBean.getValue().getOperation())) {
            Tools.loge(tag, "insetChangeHide:  setSVVVisibility");
        } else if ("insetChangeShow".equals(domBean.getValue().getOperation())) {
            Tools.loge(tag, "insetChangeShow:  setSVVVisibility");
        }
        if (!TextUtils.isEmpty("insetDone"))
            if (domHistoryMap.containsKey("insetDone")) {
                domHistoryMap.remove("insetDone");
            }
    }

    /**
     * Same value as roomMode 1; BoardEventHandler compares roomMode with it.
     */
    public static final int MODE_PEN = 1;


    /**
     * Scan results feed smartPenDialog, and penConnecting tracks a running scan.
     */
    public class PenScanHandler extends BleScanCallback {
        @Override
        public void onScanStarted(boolean success) {
            Tools.log(tag, "onScanStarted:" + success);
            penConnecting = true;
            if (smartPenDialog != null) {
                smartPenDialog.startScan(success);
            }
        }

        @Override
        public void onLeScan(BleDevice device) {
            super.onLeScan(device);
        }

        @Override
        public void onScanning(BleDevice result) {
            Tools.log(tag, "onScanning:" + result.getName());
            if (smartPenDialog != null) {
                smartPenDialog.addDevice(result);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Tools.log(tag, "onScanFinished:" + scanResultList);
            // With no dialog, the result is only logged and penConnecting stays set.
            if (!(smartPenDialog != null)) {
                Tools.logw(tag, "手动关闭扫描结果窗口");
                return;
            }

            penConnecting = false;
            // Devices found put the dialog in state 3; none found shows a toast and state 1.
            if (scanResultList != null && !scanResultList.isEmpty()) {
                if (smartPenDialog != null) {
                    smartPenDialog.setStateVisible(3, isSmartPenShowing);
                }
            } else {
                if (smartPenDialog != null) {
                    Tools.showToast(Tools.getString(R.string.cc_pan_no_find), false);
                    smartPenDialog.setStateVisible(1, isSmartPenShowing);
                }
            }
        }
    }


    /**
     * Reacts to board events with view changes; each method acts as its body shows.
     */
    public class BoardEventHandler implements BoardController {
        @Override
        public void setBoardEnabled(boolean isFullScreen) {
            Tools.log(tag, "changeSize isFullScreen： " + isFullScreen);
            // Full screen hides the top strip, the background and the left menu, and both pen
            // dialogs are told the mode.
            if (isFullScreen) {
                // 隐藏
                topView.setVisibility(View.GONE);
                backgroundImageView.setVisibility(View.GONE);
                menuLeftView.setVisibility(View.GONE);
            } else {
                // 显示
                topView.setVisibility(View.VISIBLE);
                backgroundImageView.setVisibility(View.VISIBLE);
                menuLeftView.setVisibility(View.VISIBLE);
            }

            if (smartPenDialog != null) {
                smartPenDialog.setIsFullScreen(isFullScreen);
            }

            if (lowBatteryDialog != null) {
                lowBatteryDialog.setIsFullScreen(isFullScreen);
            }
        }

        @Override
        public void setScrollEnabled(boolean scroll) {
            // In roomMode 1 without practice, the simple chat hides while scrolling; in roomMode 0
            // the menu hides. The doc menu hides in both.
            if (roomMode == MODE_PEN && !isSmartPenShowing) {
                simpleChatView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            } else if (roomMode == MODE_DOC) {
                menuView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            }

            if (docMenuView != null) {
                docMenuView.setVisibility(scroll ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void zoomIn() {
            // zoomIn asks the pen for its info and puts the dialog in state 4.
            if (smartPenDialog != null) {
                BlePenStreamManager.getInstance().sendInfoQuery();
                smartPenDialog.setStateVisible(4, isSmartPenShowing);
            }
        }

        @Override
        public void zoomOut() {
            // zoomOut opens the doc menu through DocViewHelper.
            showDocMenu();
        }

        @Override
        public void setDocumentUrl(String docId) {
            // setDocumentUrl removes that doc from the menu.
            if (docMenuView != null) {
                docMenuView.deleteDocument(docId);
            }
        }

        @Override
        public void reloadDocument() {
            // reloadDocument calls the onDocLibOpen hook.
            onDocLibOpen();
        }

        @Override
        public void setDocList(DocListBean docList) {
            if (docMenuView != null) {
                docMenuView.addDocument(docList);
            }
        }

        @Override
        public void showDocument(String docId) {
            if (docMenuView != null) {
                docMenuView.selectDocument(docId);
            }
        }

        @Override
        public void showDocumentWithState(String uId, boolean status) {
            // PPT authority changes pass straight to onAuthPptChanged.
            onAuthPptChanged(uId, status);
        }

        @Override
        public void clearBoard() {
            // clearBoard needs location services on. Without them it opens location settings with
            // code 111; with them the pen dialog goes to state 1.
            if (!DeviceInfoUtils.isLocationEnabled(BaseDragRoomActivity.this)) {
                waitingForResult = true;
                Tools.showToast(Tools.getString(R.string.cc_pan_open_gps), false);
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intent, 111);
            } else {
                if (smartPenDialog != null) {
                    smartPenDialog.setStateVisible(1, isSmartPenShowing);
                }
            }
        }
    }


    /**
     * true goes straight to exitGroupToRoom. false first takes streams down when connectState is
     * 3: role 1 unpublishes twice and lowers the hand, other roles call unLocalPublish, and
     * exitGroupToRoom runs after the last step succeeds. isFinishing is set first, and the teacher
     * flag is reset before any callback returns.
     */
    public final void exitRoom(final boolean fromWelcome) {
        showLoading();
        CCAtlasClient.getInstance().setClearUserCache(false);
        isFinishing = true;
        if (fromWelcome) {
            exitGroupToRoom();
        } else {
            // Only when connectState is 3 are the publish steps taken down first. On that path,
            // exitGroupToRoom is called once the last take-down step succeeds.
            if (connectState == 3) {
                // 先取消发布再下麦
                if (userRole == 1) {
                    atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {
                                            connectState = 0;
                                            refreshViews();
                                            exitGroupToRoom();
                                        }

                                        @Override
                                        public void onFailure(String errMsg) {
                                            dismissLoading();
                                            RoomUtils.showToast(errMsg);
                                        }
                                    });
                                    refreshViews();
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    RoomUtils.showToast(errMsg);
                                    refreshViews();
                                }
                            });
                            // connectState is set to 0 here, right after the first unpublish and
                            // before the second one finishes.
                            connectState = 0;
                            refreshViews();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            RoomUtils.showToast(errMsg);
                            refreshViews();
                        }
                    });
                } else {
                    atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            connectState = 0;
                            refreshViews();
                            exitGroupToRoom();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            RoomUtils.showToast(errMsg);
                            refreshViews();
                        }
                    });
                }
            } else {
                exitGroupToRoom();
            }
        }
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }


    /**
     * Applies a docDone message. Messages other than history (0) and refresh (3) are dropped
     * unless newer than the stored time for their rid. Without pages, or for a delete, the
     * operation picks the board action. Otherwise the matching page adds the doc view, and when no
     * doc callback is pending the doc is also added to the doc menu.
     */
    public final void syncDocVideo(DomVideoBean domVideo, String docId, final ArrayList<DocPageInfo> pages, int type) {
        try {
            final DomVideoBean.ValueBean valuebean = domVideo.getValue();
            if (type != 0 && type != 3) {
                // 丢弃不晚于已记录接收时间的同步数据
                if (lastReceiveTimeMap.containsKey(valuebean.getRid())) {
                    Long lastReceiveTime = lastReceiveTimeMap.get(valuebean.getRid());
                    // A stored time of 0 never blocks. Example: with 1000 stored, an incoming 900
                    // or 1000 is dropped, while 1001 is applied and stored.
                    if (lastReceiveTime != null && lastReceiveTime != 0L && valuebean.getReceiveTime() <= lastReceiveTime) {
                        Tools.log(tag, "domSync docDone add not latest data");
                        return;
                    }
                }
                lastReceiveTimeMap.put(valuebean.getRid(), valuebean.getReceiveTime());
            }
            DocPageInfo docPageInfo = null;
            // 文档数据为空或为删除操作时，按操作类型处理
            if (pages == null || pages.isEmpty() || "delete".equals(valuebean.getOperation())) {
                String operation = valuebean.getOperation();
                if (TextUtils.equals(operation, "drag") || TextUtils.equals(operation, "zoom")) {
                    boardViewGroup.addVideoBean(valuebean);
                } else if (TextUtils.equals(operation, "zoomIn")) {
                    boardViewGroup.hideVideoBean(valuebean);
                } else if (TextUtils.equals(operation, "enlarge")) {
                    int enlarge = valuebean.getData().getPptDisplay();
                    boardViewGroup.openDocView(valuebean.getRid(), enlarge);
                } else if (TextUtils.equals(valuebean.getOperation(), "scroll")) {
                    boardViewGroup.updateVideoBean(valuebean);
                } else if (domVideo.getValue().getOperation().equals("zoom")) {
                    boardViewGroup.addVideoBean(valuebean);
                } else if (TextUtils.equals(operation, "delete")) {
                    boardViewGroup.removeDocument(valuebean.getRid());
                    docMenuView.deleteDocument(valuebean.getRid());
                } else if (TextUtils.equals(operation, "add")) {
                    // add looks for a page with this rid and falls back to the message's own
                    // property as page info.
                    DocPageInfo pageInfo = null;
                    if (null != pages && !pages.isEmpty()) {
                        for (DocPageInfo page : pages) {
                            if (TextUtils.equals(page.getDocid(), valuebean.getRid())) {
                                pageInfo = page;
                                break;
                            }
                        }
                    }
                    if (pageInfo == null) {
                        pageInfo = valuebean.getData().getProperty();
                    }
                    if (docMenuView != null) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId(valuebean.getRid());
                        docListBean.setName(pageInfo.getFileName());
                        docListBean.setType(3);
                        docMenuView.addDocument(docListBean);
                    }
                    boardViewGroup.addDocView(valuebean, pageInfo, false);
                } else if (TextUtils.equals("minimize", valuebean.getOperation())) {
                    boardViewGroup.showDocument(valuebean.getRid());
                } else if (TextUtils.equals("restore", valuebean.getOperation())) {
                    // restore passes the property's flag as the current doc.
                    String currentDoc = valuebean.getData().getProperty().getFlag();
                    boardViewGroup.showVideoBeanUrl(valuebean, valuebean.getRid(), currentDoc, false);
                } else if (TextUtils.equals("docZoomRatio", valuebean.getOperation())) {
                    boardViewGroup.showVideoBean(valuebean);
                }
            } else {
                for (DocPageInfo page : pages) {
                    if (TextUtils.equals(page.getDocid(), valuebean.getRid())) {
                        docPageInfo = page;
                        break;
                    }
                }
                // When pages are given but none matches this rid, the message is ignored.
                if (docPageInfo == null) {
                    return;
                }
                if (docCallback == null && docLoadCallback == null) {
                    // 自动添加
                    if (docMenuView != null) {
                        DocListBean docListBean = new DocListBean();
                        docListBean.setId(valuebean.getRid());
                        docListBean.setName(docPageInfo.getFileName());
                        docListBean.setType(3);
                        docMenuView.addDocument(docListBean);
                    }
                }
                // This path passes true where the add branch passes false.
                boardViewGroup.addDocView(valuebean, docPageInfo, true);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }


    /**
     * The full-screen setting switches board multimedia on or off.
     */
    @Override
    public void onSettingsChanged(boolean fullScreen) {
        if (boardViewGroup != null) {
            boardViewGroup.setMultiMediaEnabled(fullScreen);
        }
    }


    /**
     * A null argument array, null dialogs and dialogs not visible are skipped.
     */
    public void dismissDialogs(CommonDialog... dialogs) {
        if (dialogs == null) {
            return;
        }

        for (CommonDialog dialog : dialogs) {
            if (dialog != null && dialog.isVisible()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Rationale dialog for a permission request: allow proceeds, deny cancels, and the dialog
     * cannot be dismissed any other way.
     */
    public void showCameraRationale(@NonNull final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).setCancelable(false).setMessage("当前应用需要开启相机扫码和进行推流").show();
    }


    /**
     * Subclass reset of the room UI; onStop, stopWhenInBackground, onSaveInstanceState and
     * onDestroy call it.
     */
    public abstract void initRoomUi();


    /**
     * Answers userListListener's canProceed.
     */
    public abstract boolean isUserListActionAllowed();


    /**
     * roomControl.stopLive calls it.
     */
    public abstract void initPresenter();


    /**
     * Empty hook for the video area's mic request.
     */
    public void onVideoAreaUpMaiClick() {
    }


    /**
     * Empty hook for voteMove messages.
     */
    public void onDomVideoMessage(DomVideoBean domVideoBean) {
    }


    /**
     * Empty hook for the board's reloadDocument.
     */
    public void onDocLibOpen() {
    }
}
