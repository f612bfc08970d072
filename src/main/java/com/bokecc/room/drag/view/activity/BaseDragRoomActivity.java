package com.bokecc.room.drag.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.listener.HomeKeyReceiver;
import com.bokecc.room.drag.listener.ScreenStateMonitor;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.ChatTextSizeDialog;
import com.bokecc.room.drag.view.dialog.CCLowBatteryDialog;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.ExitGroupDialog;
import com.bokecc.room.drag.view.dialog.GroupPromptDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.interact.CCRushAnswerView;
import com.bokecc.room.drag.view.interact.InteractController;
import com.bokecc.room.drag.view.interact.RequestHelpView;
import com.bokecc.room.drag.view.interact.RollDiceView;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.multimedia.doc.DocPaintSuperView;
import com.bokecc.room.drag.view.userlist.ActionChecker;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.data.BleDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {
	public static final String BLE_DEVICE_CONNECT_ACTION = "cc_ble_device_connect";

	public static final String AUDIO_KEY = "audiokey";

	public static final String VIDEO_KEY = "videokey";

	public static final String VIDEO_DONE = "videoDone";

	public static final String SHARE_SCREEN_DONE = "shareScreenDone";

	public static final String INSET_DONE = "insetDone";

	public static final String BACK_TO_WHITE_BOARD = "backToWhiteBoard";

	public static final String TEACHER_RESOLUTION = "teacher_resolution";
	public static final String STUDENT_RESOLUTION = "student_resolution";

	/**
	 * 0x0D is request code 13 for the microphone permission.
	 */
	public static final int RECORD_AUDIO_REQUEST_CODE = 0x0D;
	public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";

	public boolean allowAudio = true;

	/**
	 * 0x6F and 0x70 are 111 and 112, the numbers the names carry.
	 */
	public static final int REQUEST_CODE_111 = 0x6F;
	public static final int REQUEST_CODE_112 = 0x70;

	public static final int FLAG_OFF = 0;
	public static final int FLAG_ON = 1;

	public boolean micOn = false;
	public boolean cameraOn = false;
	public boolean autoPlay = true;
	public boolean frontCamera = true;
	public int topVideoHeight;

	public RelativeLayout contentLayout;
	public CCBoardViewGroup boardViewGroup;// 白板
	public LitterBoardDrawView drawView;

	public ImageView backgroundImageView;

	public MenuView menuView;// 菜单
	public MenuLeftView menuLeftView;// 左侧菜单
	public DocMenuView docMenuView;// 文档菜单
	public CCSelectGroupView selectGroupView;// 选择分组选择框
	public CLassRemindGroupView classRemindView;
	public InteractController boardZoomHelper;
	public SimpleChatView simpleChatView;// 文字聊天

	public CCTopView topView;
	public CCPipView pipView;
	public TextView countTextView;
	public View pipLayout;

	public RequestHelpView requestHelpView;
	public CCFeedBackView feedBackView;
	public View exitGroupRoot;
	public ExitGroupDialog exitGroupDialog;

	public LinearLayout groupLoadingRoot;
	public LinearLayout groupGuideLayout;
	public TextView groupLoadingText, groupGuideButton;
	public RollDiceView rollDiceView;
	public CCRushAnswerView rushAnswerView;

	public CCSmartPenDialog smartPenDialog;
	public boolean isSmartPenShowing;
	public CCBoardChatView boardChatView;
	public CCRoomGroupView roomGroupView;
	public CupView cupView;

	public BleDevice bleDevice;
	public PenScanHandler bleScanCallback;
	public BleGattCallback bleGattCallback;
	public BlePenStreamCallback blePenStreamCallback;

	public String[] permissionsAll;
	public String[] storagePermissions;
	public boolean waitingForResult;
	public boolean blePenRequested;

	public GroupPromptDialog groupDialog;
	public CountdownTicker handsUpHelper;

	public int boardWidth, boardHeight;
	public int boardWidth2, boardHeight2;
	public int boardViewWidth, boardViewHeight, boardTopMargin, leftMargin;
	public int boardLeftOffset;

	public int userRole;

	public int penBattery;
	public CCLowBatteryDialog lowBatteryDialog;// 低电量弹窗
	public CommonDialog commonDialog;

	public int pageIndex = 0;
	public String docId;
	public DocHistoryCallback docLoadCallback;
	public DocHistoryListener docCallback;
	public ConcurrentHashMap<String, String> domHistoryMap = new ConcurrentHashMap<String, String>();

	public CCUser currentUser;
	public CCGroupBean currentGroup;

	public int connectState;
	public HashMap<String, Long> lastReceiveTimeMap = new HashMap<String, Long>();
	public TextView groupTitleTimeText;
	public TextView timeDesView;
	public View autoHideView;
	public View groupTitleLayout;

	public Intent mediaProjectIntent;
	public ServiceConnection mediaProjectConnection;

	public ImageView groupLoadingAnim, groupButton;

	public SoundPool soundPool;

	public CopyOnWriteArrayList<String> pendingStreamIds = new CopyOnWriteArrayList<String>();
	public ConcurrentHashMap<String, Integer> streamStateMap = new ConcurrentHashMap<String, Integer>();

	public final int modeA = 0;
	public final int modeB = 1;
	public final int modeC = 2;
	public final int modeD = 3;

	/**
	 * 16:9 matches the default size of 320 by 180 dp, since 320 / 180 = 1.78 = 16 / 9.
	 */
	public double aspectRatio = 16.0d / 9.0d;
	public int defaultWidth = Tools.dipToPixel(320.0F), defaultHeight = Tools.dipToPixel(180.0F);
	public boolean roomReady = false;
	public VideoStreamView localStreamView = new VideoStreamView();

	public boolean audioEnabled;
	public boolean videoEnabled;
	public boolean pipVisible = false;
	public boolean pipEnabled = false;
	public boolean exiting = false;
	public boolean layoutReady = true;

	public int pipState = 0;
	public boolean pipActive = false;

	public GroupPromptDialog.GroupPromptListener groupDialogCallback = new GroupPromptDialog.GroupPromptListener() {
		@Override
		public void onCancelled() {
			// Cancelling the group prompt refreshes the group state with false. Confirming only
			// reveals the group button and guide.
			refreshGroupState(false);
		}

		@Override
		public void onConfirmed() {
			groupButton.setVisibility(View.VISIBLE);
			// 首次进入分组时显示分组引导
			if (getSharedPreferences("com_bokecc_saas_roomui_sp", 0).getBoolean("group_guide", true)) {
				// The stored flag defaults to true, so the guide shows until false is saved under
				// "group_guide". This callback only reads it.
				groupGuideLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	public ExitGroupDialog.ExitGroupListener exitGroupCallback = new ExitGroupDialog.ExitGroupListener() {
		@Override
		public void onConfirm() {
			confirmExitGroup(false);
		}

		@Override
		public void onCancel() {
			Dialog dialog = exitGroupDialog;
			// The dialog may never have been created, so cancel does nothing then.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	public ImageView countdownImage;
	public ImageView countdownImage2;
	public View countdownLayout;
	public View countdownLayout2;

	public int countdownNumber = 2;
	public boolean resumeAfterCountdown = false;

	// 倒计时：每秒切换一次数字图片，结束后隐藏倒计时视图
	public Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run lowers the count before reading it, so 1 shows the "two" image and 0 shows
			// "one". Both cases repost this runnable one second later, and any value below zero
			// stops reposting. Changing the starting value changes how many images appear.
			decreaseCountdown(BaseDragRoomActivity.this);
			if (getCountdown(BaseDragRoomActivity.this) == 1) {
				if (getCountdownImage(BaseDragRoomActivity.this) != null) {
					getCountdownImage(BaseDragRoomActivity.this).setImageResource(R.mipmap.number_two);
				}
				if (countdownImage2 != null) {
					countdownImage2.setImageResource(R.mipmap.number_two);
				}
				uiHandler.postDelayed(getCountdownRunnable(BaseDragRoomActivity.this), 1000L);
			} else if (getCountdown(BaseDragRoomActivity.this) == 0) {
				if (getCountdownImage(BaseDragRoomActivity.this) != null) {
					getCountdownImage(BaseDragRoomActivity.this).setImageResource(R.mipmap.number_one);
				}
				if (countdownImage2 != null) {
					countdownImage2.setImageResource(R.mipmap.number_one);
				}
				uiHandler.postDelayed(getCountdownRunnable(BaseDragRoomActivity.this), 1000L);
			} else if (getCountdown(BaseDragRoomActivity.this) < 0) {
				// Reached once, when the count drops below zero. Both layouts are hidden before
				// either ending callback runs.
				countdownLayout.setVisibility(View.GONE);
				countdownLayout2.setVisibility(View.GONE);
				// resumeAfterCountdown picks the ending: true goes to finishCountdown with true,
				// otherwise onCountdownEnd runs.
				if (resumeAfterCountdown) {
					finishCountdown(BaseDragRoomActivity.this, true);
				} else {
					onCountdownEnd();
				}
			}
		}
	};

	/**
	 * Bound to the main looper, so the countdown steps posted through it run on the UI thread,
	 * where they can change views.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());
	public HomeKeyReceiver closeDialogReceiver = null;

	public HomeKeyReceiver.OnHomeKeyListener receiverListener = new HomeKeyReceiver.OnHomeKeyListener() {
		@Override
		public void onSwitchClick() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onSwitchClick");
			// The recent-apps key and the home key both stop work for the background. A long press
			// only logs.
			stopWhenInBackground();
		}

		@Override
		public void onLongClick() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onLongClick()");
		}

		@Override
		public void onClick() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onClick()");
			stopWhenInBackground();
		}
	};

	public ScreenStateMonitor eventListener;

	public ScreenStateMonitor.ScreenStateListener stateCallback = new ScreenStateMonitor.ScreenStateListener() {
		@Override
		public void onUserPresent() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onUserPresent()");
		}

		@Override
		public void onScreenOn() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOn()");
		}

		@Override
		public void onScreenOff() {
			Tools.log(TAG, ">>>>>>>>>>>>>>  onScreenOff()");
			// Only screen-off stops work. Screen-on and unlock just log, so nothing is restarted
			// from here.
			stopWhenInBackground();
		}
	};

	public ActionChecker userListListener = new ActionChecker() {
		@Override
		public boolean canProceed() {
			// User-list actions go ahead only when isUserListActionAllowed returns true.
			return isUserListActionAllowed();
		}
	};

	public ChatView.ChatInputListener chatListener2 = new ChatView.ChatInputListener() {
		public ChatTextSizeDialog textSizeDialog;

		@Override
		public void onInputClicked() {
			// The dialog and its listener are built on the first tap and reused afterwards. The
			// listener is attached only at creation.
			if (textSizeDialog == null) {
				textSizeDialog = new ChatTextSizeDialog();

				textSizeDialog.setListener(new ChatTextSizeDialog.TextSizeListener() {
					@Override
					public void onTextSizeSelected(int sizeType) {
						applyChatTextSize(BaseDragRoomActivity.this, sizeType);
					}
				});
			}
			// Shown under the tag "changeTextSizeDialog" each time the input is clicked.
			textSizeDialog.show(getSupportFragmentManager(), "changeTextSizeDialog");
		}

		@Override
		public void onChatToggled() {
			boardChatView.setBoardChatViewVisiable(BaseDragRoomActivity.this);
		}
	};

	public ChatView.UserSelectListener chatMessageListener = new ChatView.UserSelectListener() {
		@Override
		public void onUserSelected(CCUser user) {
			setCurrentUser(BaseDragRoomActivity.this, user);
		}
	};

	/**
	 * Same methods as DocHistoryCallback but a separate type. docCallback holds this one and
	 * docLoadCallback the other, so they are not interchangeable.
	 */
	public interface DocHistoryListener {
		void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> pageInfos);

		void onComplete();
	}

	public interface DocHistoryCallback {
		void onDocsLoaded(JSONArray array, ArrayList<DocPageInfo> pageInfos);

		void onComplete();
	}

	public BoardEventHandler boardCallback = new BoardEventHandler();

	public int pageIndex2 = -1;
	public boolean pipFlag = false;

	public DocPaintSuperView.DocIdListener docPaintListener = new DocPaintSuperView.DocIdListener() {

		@Override
		public void onDocId(final String targetId) {
			// The callback is registered before loadAllView runs, so document data delivered
			// during that call still finds it.
			setDocPageListener(BaseDragRoomActivity.this, new DocHistoryCallback() {
				@Override
				public void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> inSetPages) {
					try {
						// Every entry whose value.rid equals targetId is synced with mode 3,
						// whatever its type. Only videoDone entries are also cached in
						// domHistoryMap by rid, and a later entry with the same rid replaces the
						// earlier one.
						for (int i = 0; i < docs.length(); i++) {
							if (targetId.equals(docs.optJSONObject(i).optJSONObject("value").optString("rid"))) {
								if (VIDEO_DONE.equals(((JSONObject) docs.get(i)).optJSONObject("value").optString("type"))) {
									String rid = ((JSONObject) docs.get(i)).optJSONObject("value").optString("rid");
									domHistoryMap.put(rid, docs.getJSONObject(i).toString());
								}
								syncDomMessage(BaseDragRoomActivity.this, docs.getJSONObject(i).toString(), inSetPages, 3);
							}
						}

						// Role 0, and role 4 when the board exists, get teacher authority on the
						// board. Anyone else gets document permission only when the own user's
						// setting allows PPT.
						if (atlasClient.getRole() == 0 || (atlasClient.getRole() == 4 && boardViewGroup != null)) {
							boardViewGroup.onTeacherAuthChanged(atlasClient.getUserIdInPusher(), true, true);
						} else if (boardViewGroup != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()) != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting() != null
								&& atlasClient.getUser(atlasClient.getUserIdInPusher()).getUserSetting().isAllowPPT()) {
							boardViewGroup.applyDocPermission(true, true);
						}
						// targetId is locked on success, in the catch below and in onComplete, so
						// every path leaves this document locked.
						boardViewGroup.setDocLocked(targetId, true);
						// Clearing the callback after one delivery keeps later document loads from
						// running this block again.
						if (getDocPageCallback(BaseDragRoomActivity.this) != null) {
							assignDocPageCallback(BaseDragRoomActivity.this, null);
						}
					} catch (Exception e) {
						boardViewGroup.setDocLocked(targetId, true);
						new StringBuilder().append("getDocData failed ").append(e.getMessage());
					}
				}

				@Override
				public void onComplete() {
					boardViewGroup.setDocLocked(targetId, true);
				}
			});
			loadAllView();
		}
	};

	/**
	 * Empty by default. Subclasses may override it to add their own setup.
	 */
	public void onExtraInit() {
	}

	/**
	 * Empty by default. Subclasses may override it to add their own refresh work.
	 */
	public void onExtraRefresh() {
	}

}
