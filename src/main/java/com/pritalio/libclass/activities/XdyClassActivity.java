/*
 * Hosts a classroom web page in a bridged WebView and drives a real-time audio/video engine for
 * it, placing each participant's video on native cards laid over the page. The page calls public
 * methods such as joinChannel, layoutUserView, setMemberList, onUpDownStage, onDynamicSubscriber
 * and the mute handlers, and the activity answers through native2Js with numeric codes and JSON
 * payloads. Most engine callbacks are wrapped in runOnUiThread before they touch views or the
 * shared maps. viewList holds the card slots built by layoutUserView, memberMap holds the page's
 * member list, rtcModelMap holds mute flags reported by the engine, and stageCells holds who is on
 * stage. Slots must be laid out before pushStream can place anyone, and reset destroys them, so
 * the layout has to be sent again after it.
 */
package com.pritalio.libclass.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.RtcType;
import com.pritalio.libclass.R;
import com.pritalio.libclass.XdyClassEngine;
import com.pritalio.libclass.XdyX5WebView;
import com.pritalio.libclass.fragment.WebViewDialogFragment;
import com.pritalio.libclass.model.MemberModel;
import com.pritalio.libclass.model.PlayerView;
import com.pritalio.libclass.model.RtcModel;
import com.pritalio.libclass.model.UserCell;
import com.pritalio.libclass.model.ViewCell;
import com.pritalio.libclass.rtc.XDYRTCStatsManager;
import com.pritalio.libclass.ui.XdyVideoGridContainer;
import com.pritalio.libclass.utils.HeightProvider;
import com.pritalio.libclass.utils.NetWorkUtils;
import com.pritalio.libclass.utils.UserStateManager;
import com.pritalio.libclass.utils.VolumeChangeObserver;
import com.pritalio.libclass.utils.XDYFileUtils;
import com.pritalio.libclass.utils.XdyNetworkManager;
import com.pritalio.libclass.view.XdyCardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Receives volume changes from VolumeChangeObserver and engine events as the registered
 * IEngineEventHandler; the handler is registered at the end of joinChannel and removed in
 * handelWebLeaveChannel.
 */
public class XdyClassActivity extends BaseActivity implements VolumeChangeObserver.VolumeChangeListener, IEngineEventHandler {

	private static final String TAG = XdyClassActivity.class.getSimpleName();

	private static final int businessId = 0;

    private XdyNetworkManager netWorkChangReceiver;

	/**
	 * Stays -1 until joinChannel stores the uid the page joined with. Callbacks compare incoming
	 * uids against it to tell the local user's stream from remote ones.
	 */
	public int selfUid = -1;
	private TextView   logViewer;
	private TextView   btnLog;

	/**
	 * At most one of these two is set for each chooser opening. Each is set back to null after it
	 * is answered, so a later picker result cannot reach an old callback.
	 */
	private ValueCallback mUploadCallBack;          // Android L (API 21) 以下
	private ValueCallback mUploadCallBackAboveL;    // Android L (API 21) 及以上

	private ViewGroup permissionDescription;

	private VolumeChangeObserver mVolumeChangeObserver;

	/**
	 * checkPermission replaces this array with the set that suits the running SDK level before it
	 * checks anything.
	 */
	private String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	private XdyX5WebView mWebView;

	private static final int NORMAL_FLAG = 0;
	private static final int BBK_FLAG = 1;

	/**
	 * Only PERMISSION_CAMERA_RECORD_AUDIO is acted on in onRequestPermissionsResult. Results for
	 * PERMISSION_REQ_CODE pass through with no handling in this class.
	 */
	private static final int PERMISSION_REQ_CODE = 16;
	private static final int PERMISSION_CAMERA_RECORD_AUDIO = 88;
	private Runnable mRunnable;
	private Handler mHandler;
	/**
	 * True from onCreate until the first page load triggered by onNetWorkStatus or loadWebViewUrl,
	 * so the home page is loaded only once on first connectivity.
	 */
	private boolean mIsFirst;
	/**
	 * Blocks a second joinChannel while set. It is cleared when joining fails, when the page
	 * leaves the channel, or when the network drops while joined.
	 */
	private boolean mJoinChanneled;
	private String mHomeUrl;
	private String mSubChannelId;

	/**
	 * Set in joinChannel to params followed by channelId. It is used as the stream id when slots
	 * are filled or released, so cancelStream compares against this combined value.
	 */
	private String  mChannelId;                                 // 房间ID，唯一标志

	/**
	 * Card slots created once by layoutUserView. Each slot's role string (host, normal, showstage,
	 * zoom, screenshare, invisible) decides which code paths may use it.
	 */
	private List<PlayerView> viewList = new ArrayList<>();
	private PlayerView mediaPlayerView;

	/**
	 * Cell ids hidden by the page through onShowFloatBox; pushOnPlayerView keeps a newly filled
	 * slot invisible when its vid is in this list.
	 */
	private List< String > hidenViewList=new ArrayList<>();

	/**
	 * Keyed by uid and rebuilt in full by setMemberList. A null entry means the page has not yet
	 * sent that user, and the first-decoded callbacks then defer placing the stream.
	 */
	private ConcurrentHashMap<Integer, MemberModel> memberMap = new ConcurrentHashMap<Integer, MemberModel>();
	// 记录Rtc的mute状态
	private ConcurrentHashMap<Integer, RtcModel> rtcModelMap = new ConcurrentHashMap<Integer, RtcModel>();
	/**
	 * While true, first-audio events from one of the two fixed screen-share uids are ignored;
	 * onMediaType sets it from the page's file type.
	 */
	private boolean isMp3 = true;
	/**
	 * Guard for handelWebLeaveChannel so the leave sequence runs once; layoutUserView sets it back
	 * to false.
	 */
	boolean isOut = false;

	AudioManager audioManager;

	/**
	 * 添加或更新RtcModel
	 * @param uid 用户ID
	 * @param audioMute 1-静音，0-有声
	 * @param videoMute 1-不推视频，0-推视频
	 */
	private RtcModel addRtcModel(int uid, int audioMute, int videoMute) {
		// Creates or updates the entry for uid; a negative flag leaves that field untouched.
		// Example: an existing model with video 1, called with (uid, 0, -1), ends with audio 0 and
		// video still 1. The model is changed in place, so replace only stores the same object
		// again.
		RtcModel model = rtcModelMap.get(uid);
		if (model != null) {
			if (audioMute >= 0) {
				model.setAudioMute(audioMute);
			}
			if (videoMute >= 0) {
				model.setVideoMute(videoMute);
			}
			rtcModelMap.replace(uid, model);
		} else {
			model = new RtcModel();
			if (audioMute >= 0) {
				model.setAudioMute(audioMute);
			}
			if (videoMute >= 0) {
				model.setVideoMute(videoMute);
			}
			rtcModelMap.put(uid, model);
		}
		return model;
	}

	/**
	 * Gates logMessage so text reaches the on-screen log only after openDebugView(1).
	 */
	boolean debugOpened=false;

	private ViewGroup parentContent;
	private ImageView ivClose;
	private ViewGroup mViewInput;
	private TextView tvInput;
	private int mSoftKeyHeight = 0;
	/**
	 * Latest soft keyboard height from HeightProvider; onInputContent shows the input box only
	 * when this is at least 5.
	 */
	private int mSoftInputHeight = 0;

	private ImageButton reloadButton;
	/**
	 * Set false only after a host lookup failure; when the network comes back, onNetWorkStatus
	 * reloads the home page and sets it true again.
	 */
	private boolean webviewState = true;
	/**
	 * True until the first onPageStarted. While it stays true, every network change shows the
	 * reload button.
	 */
	private boolean isinitwebview = true;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    private boolean isRegistered = false;

	/**
	 * Set by pushStream for the local user and cleared by cancelStream; onStart restarts the
	 * camera only while the local user is publishing.
	 */
	private boolean isSelfPushStream = false;

	private XdyVideoGridContainer mXdyVideoGridContainer;

	// 权限检查方法
	private void checkPermission() {
		// From API 33 the broad storage permissions give way to per-media read permissions, so the
		// list is chosen by SDK level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PERMISSIONS = new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
		} else {
			PERMISSIONS = new String[] {
					android.Manifest.permission.READ_MEDIA_AUDIO,
					android.Manifest.permission.READ_MEDIA_IMAGES,
					android.Manifest.permission.READ_MEDIA_VIDEO
			};
		}

		// Stops at the first missing permission; the whole list is then requested, not just the
		// missing entries.
		boolean allGranted = true;
		for (String permission : PERMISSIONS) {
			if (!permissionGranted(permission)) {
				allGranted = false;
				break;
			}
		}

		// 请求未授权的权限
		if (!allGranted) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
		}else {
			permissionDescription.setVisibility(View.VISIBLE);
		}

	}

	private boolean permissionGranted(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private void toastBasePermissions() {
		Toast.makeText(this, R.string.need_base_permissions, Toast.LENGTH_LONG).show();
	}

	private void toastNeedPermissions() {
		Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
	}

	private ViewGroup mViewParent;

	/**
	 * Replaced by onUpDownStage. pushStream and onDynamicSubscriber check it by nodeId to decide
	 * whether a newly placed card should go straight onto a stage slot.
	 */
	List<UserCell> stageCells = new ArrayList<UserCell>();
	List<CardView> showStageViewList = new ArrayList<>();

	private WebViewDialogFragment webViewDialogFragment;

    /**
     * Last layout the page sent for each uid, keyed by the uid as a string. It is replayed when
     * that user's card is moved onto a stage slot, and cleared on leave.
     */
    private HashMap<String, Object> goUpLayoutMap = new HashMap<>();

	/**
	 * Loads every navigation inside the same WebView, writes progress to the debug log, and tracks
	 * the flags that onNetWorkStatus uses to decide on reloads.
	 */
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			logViewer.append("\nfinished=>url:" + url);
			// A finished page means loading worked, so the reload button is hidden and any pending
			// delayed reload from startDelayTask is cancelled.
			if (reloadButton.getVisibility() == View.VISIBLE) {
				reloadButton.setVisibility(View.INVISIBLE);
			}
			stopDelayTask();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			logViewer.append("\nonPageStarted=>url:" + url);
			isinitwebview = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			logViewer.append("\nError=>url:" + errorCode);
			logViewer.append("\nError=>url:" + failingUrl);
			// Only a DNS failure marks the page for reload when connectivity returns; other errors
			// leave webviewState as it is.
			if (errorCode== WebViewClient.ERROR_HOST_LOOKUP){
				webviewState=false;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the url here keeps every link inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			logViewer.append("\n成功=>url:" + url);
			return true;
		}
	};

	/**
	 * Returns the first slot in viewList order whose userId matches. Empty slots carry userId 0,
	 * so a lookup for 0 returns the first free slot.
	 */
	public PlayerView getPlayerViewByUid(int uid){
		for (PlayerView v: viewList) {
			if (v!=null && v.getUserId() == uid){
				return v;
			}
		}
		return null;
	}

    /**
     * Hands out the live list, not a copy, so callers see and affect the same slots this activity
     * uses.
     */
    public List<PlayerView> getViewList() {
        return viewList;
    }

    @Override
	public void onVolumeChanged(int volume) {

	}

	/**
	 * Reports the engine error code to the page as a 3003 message on the UI thread; nothing is
	 * sent if the WebView is already gone.
	 */
	@Override
	public void onError(TipInfo error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject data=new JSONObject();
				data.put("uid", selfUid);
				data.put("code", error.getCode());
				data.put("message", "rtcEngine onError error!");
				if (mWebView != null) {
					mWebView.native2Js("3003", 0, "RTC错误", data);
				}
				Log.d(TAG, "onError error:" + error);
			}
		});
	}

	@Override
	public void onWarning(TipInfo warn) {
		Log.d(TAG, "onWarning: " + warn);
	}

    /**
     * Finds this process's name by matching its pid among the running processes; returns null when
     * context is null or no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

	/**
	 * Mutes both local streams if the engine exists; does nothing otherwise.
	 */
	private void initPlayerState() {
		if (rtcEngine() != null) {
			rtcEngine().muteLocalVideoStream(true);
			rtcEngine().muteLocalAudioStream(true);
		}
	}

	/**
	 * Since API 28 a WebView data directory cannot be shared between processes, so a secondary
	 * process gets a suffix named after itself. The WebView is then created, given its clients,
	 * and added full size to mViewParent.
	 */
	private void initWebView(String homeUrl) {
		mHomeUrl = homeUrl;

		// init webview
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = getProcessName(this);
			if (!this.getPackageName().equals(processName)) {//判断不等于默认进程名称
				WebView.setDataDirectorySuffix(processName);
			}
		}
		mWebView = new XdyX5WebView(this, null);

		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public void onPermissionRequest(final PermissionRequest request) {
				Uri origin = request.getOrigin();
				if (origin != null && mHomeUrl != null && TextUtils.equals(origin.getHost(), Uri.parse(mHomeUrl).getHost())) {
					request.grant(request.getResources());
				} else {
					request.deny();
				}
			}

			//The undocumented magic method override
			//Eclipse will swear at you if you try to put @Override here
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadCallBack = uploadMsg;
				xdyStartActivityForResult();
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>filePathCallback, FileChooserParams fileChooserParams) {
				mUploadCallBackAboveL = filePathCallback;
				xdyStartActivityForResult();
				return true;
			}

		});
		mWebView.setWebViewClient(webViewClient);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Creates the cookie sync singleton before use and pushes the current cookies to storage.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

	}

	/**
	 * Opens a system chooser for openable images with request code 0, which is the code
	 * onActivityResult checks for.
	 */
	private void xdyStartActivityForResult() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, getBaseContext().getResources().getString(R.string.select_image)),
				0);
	}

	/**
	 * Dismisses the dialog of the last fragment opened by showAdvisoryWindow, if it is still
	 * showing.
	 */
	private void exitWebViewDialog() {
		if (webViewDialogFragment != null) {
			Dialog dialog = webViewDialogFragment.getDialog();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Engine init, window feature, soft-input mode and the secure flag come before super.onCreate
	 * and setContentView, since window features must be requested before content is set. Then
	 * views are bound, screen size is recorded, the start URL is worked out, and the WebView is
	 * built with it.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		XdyClassEngine.getInstance().init(getApplicationContext());
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mVolumeChangeObserver = new VolumeChangeObserver(this);
		mVolumeChangeObserver.setVolumeChangeListener(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		mHandler = new Handler(Looper.getMainLooper());
		// 开启防截屏/录屏
		if(XdyClassEngine.getInstance().getScreenShotsState()){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		}
		// 网络统计
		XDYRTCStatsManager.getInstance().initLocalManager();
		XDYRTCStatsManager.getInstance().resetLocalManager();

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
		isShowStatusBar(false);
		try {
			// Build.VERSION.SDK is a string, so it is parsed here; any parse failure is swallowed
			// and hardware acceleration is then left as the theme sets it.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception ex) {
		}

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        reloadButton = (ImageButton) this.findViewById(R.id.reloadButton);
        reloadButton.setVisibility(View.INVISIBLE);
        mViewParent = (ViewGroup) this.findViewById(R.id.webView1);
		logViewer = (TextView) this.findViewById(R.id.log_viewer);
		btnLog = (TextView) this.findViewById(R.id.log_btn_switch);
		logViewer.setVisibility(View.INVISIBLE);
		logViewer.setMaxLines(41);
		btnLog.setVisibility(View.INVISIBLE);
		mViewInput = (ViewGroup) this.findViewById(R.id.input_box);
		permissionDescription = (ViewGroup) this.findViewById(R.id.permission_description);

		tvInput=findViewById(R.id.et_content);
		ivClose=findViewById(R.id.iv_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewInput.setVisibility(View.INVISIBLE);
			}

		});
		mViewInput.setVisibility(View.INVISIBLE);
		permissionDescription.setVisibility(View.INVISIBLE);


		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();

		Point point = new Point();
		display.getSize(point);
		// The longer screen side is stored as max width and the shorter as max height, whatever
		// the orientation. Example: a 1080x2340 display gives width 2340 and height 1080, and all
		// page layout percentages are later scaled against 2340.
		int maxWith = point.x > point.y ? point.x : point.y;
		setMaxWidth(maxWith);
		int maxHeight = point.x < point.y ? point.x : point.y;
		setMaxHeight(maxHeight);

		// The debug log takes a third of the long side and the short side less 150 pixels.
		logViewer.setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth() / 3, getMaxHeight() - 150));
		logViewer.append("\nonCreate");

		// 获取根视图，用户获取键盘显示高度的回调
		parentContent = (ViewGroup) findViewById(android.R.id.content);
		// Follows keyboard height changes. Heights from 51 to 999 move the input box up by that
		// many pixels; any change, including the keyboard closing, hides the box if it is showing.
		new HeightProvider(this).init().setHeightListener(new HeightProvider.HeightListener() {
			@Override
			public void onHeightChanged(int height) {
				mSoftInputHeight = height;
				Log.d(TAG, "键盘高度:" + height);
                // 此处阈值不能写0，可能键盘弹出时，高度不是0
                if (height > 50 && height < 1000) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewInput.getLayoutParams();
                    layoutParams.bottomMargin = height;
                    mViewInput.setLayoutParams(layoutParams);
                }
				if (mViewInput.getVisibility() == View.VISIBLE){
					mViewInput.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Clears slots and maps before the WebView exists, so the page always starts against empty
		// state.
		initData();

		mIsFirst = true;
		mHomeUrl = "https://pclive.example/classroom/";

		String url;
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if(uri != null) {
            // 完整的url信息
		    reset();
			url                    = uri.getQueryParameter("url");
            url                    = uri.getQuery() != null && uri.getQuery().length() > 4 ? uri.getQuery().substring(4) : mHomeUrl;
            // Only an address on the classroom's own site becomes the bridged page; any other opens the home page.
            Uri home = Uri.parse(mHomeUrl);
            if (!url.startsWith(home.getScheme() + "://" + home.getHost() + "/")) {
                url = mHomeUrl;
            }
            Log.d(TAG, "url:" + url);
            mHomeUrl = url;
            logViewer.append("\nurl:" + url);
		}

		// An explicit class_url extra takes the place of the address found above; an empty or
		// missing extra keeps it.
		String classUrl = getIntent().getStringExtra("class_url");
		if(classUrl == null || classUrl.isEmpty()) {
			classUrl = mHomeUrl;
		}

		if(classUrl.contains("?")){
			classUrl = classUrl + "&mobileWeb=true&appVersion=" + getResources().getString(R.string.native_version);
		}else{
			classUrl = classUrl + "?mobileWeb=true&appVersion=" + getResources().getString(R.string.native_version);
		}

		if(classUrl.contains("showLoading=true")) {
			this.showBBKLoading(true);
		}else {
			this.showBBKLoading(false);
		}

		// initWebView stores classUrl into mHomeUrl, so later reloads and the reload button use
		// the address with the mobile flags already appended.
		initWebView(classUrl);

		// Marks a URI launch; js2Native("quit") then opens the address in the page's message with
		// an external viewer.
		if(uri != null) {
			mWebView.isExplorer = true;
		} else {
			mWebView.isExplorer = false;
		}

		mXdyVideoGridContainer = (XdyVideoGridContainer) this.findViewById(R.id.live_video_grid_layout2);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.loadUrl(mHomeUrl);
			}
		});
	}

	/**
	 * Returns every slot to idle and moves each card back to its own layout params, but keeps the
	 * cards in the container, unlike reset, which destroys them.
	 */
	private void clearViews(){

		showStageViewList.clear();

		for (PlayerView playerView : viewList) {
			if (playerView != null) {
				playerView.setPlaying(false);
				Log.d(TAG, "clearViews playerView.setPlaying(false) uid:"+playerView.getUserId());
				playerView.setUserId(0);
				playerView.setViewState(0, 0);
				playerView.setUpUserId(0);
				playerView.getCardView().setRadius(playerView.getRadius());
				mXdyVideoGridContainer.updateViewLayout(playerView.getCardView(), playerView.getLayoutParams());
			}
		}
	}

    @Override
    public void onDestroy() {
        if(mWebView != null){
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
		// 退出频道
		XrtcEngine rtcEngine = rtcEngine();
		if (rtcEngine != null) {
			rtcEngine().muteLocalVideoStream(true);
			rtcEngine().muteLocalAudioStream(true);

			// 关闭本地渲染
			PlayerView playerView = getPlayerViewByUid(selfUid);
			if(playerView != null) {
				rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(selfUid));
			}
			rtcEngine.leaveChannel();
			//接入方需要主动调用的
			rtcEngine.destroy();
		}
		reset();
        super.onDestroy();
    }

	@Override
	public void onStart() {
		super.onStart();
		// Turning local video off and back on restarts capture after the activity returns to the
		// foreground; the page is told video is live only when re-enabling returns 0.
		if (rtcEngine() != null && mJoinChanneled && isSelfPushStream) {
			rtcEngine().enableLocalVideo(false);
			if (rtcEngine().enableLocalVideo(true) == 0) {
				handleWebMuteVideo(selfUid, false);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onResume() {
        // The volume receiver and keep-screen-on flag are paired with onPause, so both are active
        // only while the activity is in the foreground.
        mVolumeChangeObserver.registerReceiver();
		super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onPause() {
        mVolumeChangeObserver.unregisterReceiver();
		super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Sends the task to the background instead of finishing, so the class and the call keep
	 * running.
	 */
	@Override
	public void onBackPressed() {
		this.moveTaskToBack(true);
	}

	/**
	 * Toggles the debug log and swaps the button text between its show and hide labels.
	 */
	public void onBtnLogClicked(View view) {
		if (logViewer.getVisibility() == View.VISIBLE) {
			logViewer.setVisibility(View.INVISIBLE);
			btnLog.setText(R.string.show_log);
		} else {
			logViewer.setVisibility(View.VISIBLE);
			btnLog.setText(R.string.hide_log);
		}
	}


	/**
	 * 全屏设置，隐藏状态栏
	 *
	 * @param isShow
	 */
	private void isShowStatusBar(boolean isShow) {
		if (isShow) {
			Window window = getWindow();
			View decorView = window.getDecorView();
			//表示让应用的主体内容占用系统状态栏的空间
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			//底部导航栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.setNavigationBarColor(Color.BLACK);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(visibility);
		}else {
			Window window = getWindow();
			View decorView = window.getDecorView();
			//表示让应用的主体内容占用 Status Bar 的空间
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 设置显示为全屏模式
			int visibility = View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(visibility);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 0) {
			Uri uri;
			if (intent == null || resultCode != RESULT_OK) {
				uri = null;
			} else {
				uri = intent.getData();
			}

			if (uri != null) {

				XDYFileUtils.getFilePathByUri(this, uri);
				if (mUploadCallBackAboveL != null) {
					Uri [] results = new Uri[]{uri};
					mUploadCallBackAboveL.onReceiveValue(results);
					mUploadCallBackAboveL = null;
					return;
				}

			}
			clearUploadMessage();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(Intent intent) {
		if (intent != null) {
			String dataString = intent.getDataString();
			ClipData clipData = intent.getClipData();
			if (clipData != null) {
				Uri[] results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}
			if (dataString != null) {
				Uri.parse(dataString);
			}
		}
	}

	/**
	 * Answers each pending chooser callback with null and clears it; the page's file input needs
	 * an answer before it can open the chooser again.
	 */
	private void clearUploadMessage() {
		if (mUploadCallBackAboveL != null) {
			mUploadCallBackAboveL.onReceiveValue(null);
			mUploadCallBackAboveL = null;
		}
		if (mUploadCallBack != null) {
			mUploadCallBack.onReceiveValue(null);
			mUploadCallBack = null;
		}
	}

	/**
	 * on true mutes the remote user's audio locally and on false unmutes it; either way a log
	 * entry naming the action is sent to the page.
	 */
	private void onVolumeClick(int uid, boolean on) {

		// 静音远端音频
		XrtcEngine rtcEngine = rtcEngine();
		if(rtcEngine != null) {
			rtcEngine().muteRemoteAudioStream(UserParam.create(uid), on);
		}
		String[] stateLog = {""};
		if(on){
			stateLog[0] = "点击音量按钮->关闭";
		}else{
			stateLog[0] = "点击音量按钮->开启";
		}
		JSONObject jsonData = new JSONObject();
		jsonData.put("name", stateLog[0]);
		jsonData.put("type", "nativeLog");
		HashMap<String, Object> map=  new HashMap<>();
		map.put("uid", uid);
		jsonData.put("dataValue", map);
		if(mWebView != null){
			mWebView.native2Js("3003", 0, "移动端log日志", jsonData);
		}
	}

	/**
	 * Collects the uids shown in zoom slots and passes the new set to onZoomVideo. Example: zoom
	 * slots hold 7 and 9; turning on 12 passes [7, 9, 12], turning on 7 returns at once, and
	 * turning off 9 passes [7].
	 */
	private void onZoomClick(int uid, boolean on) {

		if (on) {
			List<Integer> list = new ArrayList<Integer>();
			for (PlayerView playerView : viewList) {
				if (playerView.getUserRole().equals("zoom")) {
					if (playerView.getUpUserId() > 0) {
						if (playerView.getUpUserId() == uid) {
							return;
						} else {
							list.add(playerView.getUpUserId());
						}
					}
				}
			}

			list.add(uid);

			onZoomVideo(list);

		} else {
			List<Integer> list = new ArrayList<Integer>();
			for (PlayerView playerView : viewList) {
				if (playerView.getUserRole().equals("zoom")) {
					if (playerView.getUpUserId() > 0) {
						if (playerView.getUpUserId() != uid) {
							list.add(playerView.getUpUserId());
						}
					}
				}
			}

			onZoomVideo(list);
		}
	}

	/**
	 * Runs two passes over the zoom slots. First, a zoom slot whose user is no longer listed is
	 * freed and that user's card goes back to its own position and radius. Then each listed uid
	 * that is not yet zoomed has its normal or host card moved onto a free zoom slot's layout.
	 */
	public void onZoomVideo(List<Integer> uidList) {

		// 需要取消显示的
		List<PlayerView> list = new ArrayList<PlayerView>();
		for (PlayerView playerView : viewList) {
			if (playerView.getUserRole().equals("zoom")) {
				if (playerView.getUpUserId() > 0) {
					list.add(playerView);
				}
			}
		}

		// A zoom slot is kept when any entry in uidList equals its upUserId; otherwise its source
		// card, found among normal and host slots, is restored.
		for (PlayerView playerView : list) {
			boolean isContain = false;
			for (int uid : uidList) {
				if (uid == playerView.getUpUserId()) {
					isContain = true;
				}
			}

			if (!isContain) {
				PlayerView srcView = null;
				for (PlayerView item : viewList) {
					if (item.getUserRole().equals("normal") || item.getUserRole().equals("host")) {
						if (item.getUserId() == playerView.getUpUserId()) {
							srcView = item;
						}
					}
				}

				if (srcView != null) {
					srcView.getCardView().setRadius(srcView.getRadius());
					mXdyVideoGridContainer.updateViewLayout(srcView.getCardView(), srcView.getLayoutParams());
				}
				if(playerView != null) {
					playerView.setUpUserId(0);
				}
			}
		}

		for (int uid : uidList) {
			boolean isContain = false;
			for (PlayerView playerView : viewList) {
				if (playerView.getUserRole().equals("zoom")) {
					if (playerView.getUpUserId() == uid) {
						isContain = true;
					}
				}
			}

			if (!isContain) {

				PlayerView srcView = null;
				PlayerView dstView = null;
				// The loop does not stop early, so the last matching source and the last free zoom
				// slot in viewList order are the ones used.
				for (PlayerView item : viewList) {
					if (item.getUserRole().equals("normal") || item.getUserRole().equals("host")) {
						if (item.getUserId() == uid) {
							srcView = item;
						}
					}

					if (item.getUserRole().equals("zoom")) {
						if (item.getUpUserId() == 0) {
							dstView = item;
						}
					}
				}

				if (srcView != null && dstView != null) {
					srcView.getCardView().setRadius(dstView.getRadius());
					// The card is brought to the front before resizing so the enlarged view draws
					// over its neighbours.
					mXdyVideoGridContainer.bringChildToFront(srcView.getCardView());
					mXdyVideoGridContainer.updateViewLayout(srcView.getCardView(), dstView.getLayoutParams());
					dstView.setUpUserId(srcView.getUserId());
				}
			}
		}
	}

	/**
	 * Leaves only uid zoomed: every other zoom slot is released and its card restored. A uid of 0
	 * or less releases all zooms and zooms nobody.
	 */
	public void onZoomSingleVideo(int uid) {
		// 需要取消显示的
		List<PlayerView> list = new ArrayList<PlayerView>();
		for (PlayerView playerView : viewList) {
			if (playerView.getUserRole().equals("zoom")) {
				if (playerView.getUpUserId() > 0) {
					list.add(playerView);
				}
			}
		}

		for (PlayerView playerView : list) {
			if (uid == playerView.getUpUserId()) {
				continue;
			}

			PlayerView srcView = null;
			for (PlayerView item : viewList) {
				if (item.getUserRole().equals("normal") || item.getUserRole().equals("host")) {
					if (item.getUserId() == playerView.getUpUserId()) {
						srcView = item;
					}
				}
			}

			if (srcView != null) {
				srcView.getCardView().setRadius(srcView.getRadius());
				mXdyVideoGridContainer.updateViewLayout(srcView.getCardView(), srcView.getLayoutParams());
			}
			playerView.setUpUserId(0);
		}

		if (uid > 0) {
			boolean isContain = false;
			for (PlayerView playerView : viewList) {
				if (playerView.getUserRole().equals("zoom")) {
					if (playerView.getUpUserId() == uid) {
						isContain = true;
					}
				}
			}

			if (!isContain) {

				PlayerView srcView = null;
				PlayerView dstView = null;
				for (PlayerView item : viewList) {
					if (item.getUserRole().equals("normal") || item.getUserRole().equals("host")) {
						if (item.getUserId() == uid) {
							srcView = item;
						}
					}

					if (item.getUserRole().equals("zoom")) {
						if (item.getUpUserId() == 0) {
							dstView = item;
						}
					}
				}

				if (srcView != null && dstView != null) {
					srcView.getCardView().setRadius(dstView.getRadius());
					mXdyVideoGridContainer.bringChildToFront(srcView.getCardView());
					mXdyVideoGridContainer.updateViewLayout(srcView.getCardView(), dstView.getLayoutParams());
					dstView.setUpUserId(srcView.getUserId());
				}
			}
		}
	}

	// 配置Viewlayout
	public void layoutUserView(List<ViewCell> cells){
		if(viewList.size() > 0){
			return;
		}
		try {
			// 清除视频
			for (PlayerView playerView : viewList) {
				if (playerView != null) {
					playerView.destroy();
				}
			}
			viewList.clear();
			isOut = false;
			boolean openDrag = false;
			boolean openZoomControl = false;

			int docX = 0;
			int docY = 0;
			int docW = 0;
			int docH = 0;

			int viewH = 0;
			int viewW = 0;

			// Every size, offset and radius is a percentage of max width, heights and tops
			// included. Example: with max width 2340, a cell with width 25 and height 14 gives
			// ceil(585.0)=585 by ceil(327.6)=328 pixels.
			for (ViewCell cell : cells) {
				double maxWidh = getMaxWidth();

				int width = (int) Math.ceil(cell.width * maxWidh * 0.01);
				int height = (int) Math.ceil(cell.height * maxWidh * 0.01);
				int left = (int) Math.ceil(cell.left * maxWidh * 0.01);
				int top = (int) Math.ceil(cell.top * maxWidh * 0.01);
				int radius = (int) Math.ceil(cell.radius * maxWidh * 0.01);

				// The screenshare rectangle and the showstage size and switches are carried
				// forward, so only cards created after those cells in the list receive them;
				// earlier cards keep zeros and false.
				if (cell.userRole != null && cell.userRole.equals("screenshare")) {
					docX = left;
					docY = top;
					docW = width;
					docH = height;
				}

				if (cell.userRole != null && cell.userRole.equals("showstage")) {
					viewW = width;
					viewH = height;
					openDrag = cell.openDrag;
					openZoomControl = cell.openZoomControl;
				}

				XdyCardView cardView = new XdyCardView(getBaseContext());
				// A view id is needed for layout in the relative container; the card's hash code
				// is used as that id.
				cardView.setId(cardView.hashCode());
				cardView.setRadius(radius);
				cardView.setVisibility(View.GONE);
				cardView.docX = docX;
				cardView.docY = docY;
				cardView.docW = docW;
				cardView.docH = docH;
				cardView.viewH = viewH;
				cardView.viewW = viewW;
				cardView.isOpenZoomControl = openZoomControl;
				cardView.isOpenDrag = openDrag;

				PlayerView playerView = new PlayerView();
				playerView.setCardView(cardView);
				// Slots for showstage, invisible and zoom get no video view of their own, since
				// they only lend their position to other users' cards. Other roles get a video
				// view and start invisible until a stream is placed.
				if(cell.userRole!=null){
					// 配置默认显示项
					if((!cell.userRole.equals("showstage")) && (!cell.userRole.equals("invisible")) && (!cell.userRole.equals("zoom"))){
                        playerView.createVideoView(getBaseContext(),0,"");
                        playerView.getCardView().setVisibility(View.INVISIBLE);
                    }
				}
				playerView.setWebVolumeState(cell.volumeBtn);
				playerView.setWebZoomState(cell.zoomBtn);
				playerView.setUserRole(cell.userRole);
				playerView.setPlaying(false);
				playerView.setUserId(0);
				playerView.setUpUserId(0);
				playerView.setRadius(radius);
				playerView.zoomBtnHidden(cell.zoomBtn);
				playerView.soundBtnHidden(cell.volumeBtn);

				// vid is the id the page uses when it lists cells to hide in onShowFloatBox.
				playerView.vid=cell.id;										// 等同于cell ID
				playerView.videoAudioBtnBool = cell.videoAudioBtn==1;   // videoAudioBtn		是否显示仅音频按钮
				playerView.videoMuteBtnBool = cell.videoMuteBtn==1;    //videoMuteBtn		是否显示视频开关按钮
				playerView.audioMuteBtnBool = cell.audioMuteBtn==1;    //audioMuteBtn		是否显示音频开关按钮

				viewList.add(playerView);
				// The screenshare slot is remembered and always gets volume state 1, so
				// pushOnPlayerView shows its sound button for remote streams.
				if (cell.userRole != null && cell.userRole.equals("screenshare")) {
					mediaPlayerView = playerView;
					playerView.setWebVolumeState(1);
				}

				// The params are also stored on the slot so zoom, stage and cancel paths can move
				// the card back to this home position.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
				layoutParams.topMargin = top;
				layoutParams.leftMargin = left;
				layoutParams.alignWithParent = true;

				mXdyVideoGridContainer.addView(cardView, layoutParams);
				playerView.setLayoutParams(layoutParams);

				// Button callbacks on a card route to the activity. The unpublish button always
				// cancels the local user's own stream, whatever uid the card holds.
				playerView.setTouchCallBack(new PlayerView.touchCallBack() {
					@Override
					public void cardViewCallBack(View view, int uid) {
						//cardView当前view显示在最前面
						((XdyCardView)view).bringToFront();
					}

                        @Override
                    public void soundCallBack(boolean on, int uid) {
                        onVolumeClick(uid, on);
                    }

                        @Override
                    public void zoomCallBack(boolean on, int uid) {
                        onZoomClick(uid, on);
                    }

                        @Override
                    public void unpulishCallBack(int uid) {
                        // 取消推流
                        cancelStream(selfUid, mChannelId);
                    }

                    @Override
                    public void videoMuteCallBack(boolean on, int uid) {
                        handleWebMuteVideo( uid,  on);
                    }
                    @Override
                    public void audioMuteCallBack(boolean on, int uid) {
                        handleWebMuteAudio( uid,  on);
                    }

				});

				Log.d(TAG, "layoutUserView add playerView uid:0 userRole:"+cell.userRole);
			}

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing while already joined. Before joining, a saved earlier session with a different
	 * uid leads to a 2051 message asking the page to clean up the old uid. The combined channel id
	 * and uid are stored, the engine join is made, and the outcome is recorded; a failed join is
	 * logged to the page. The event handler is registered whether or not the join succeeded.
	 */
	public void joinChannel(final String channelId, final int uid, final String appId, final String token, final String userName, final String userRole, final String extra, final String params, final String apiUrl, final boolean isWeb) {
		if(mJoinChanneled){
			return;
		}
		// 网络重连检测：检查是否需要清理旧轨道
		UserStateManager userStateManager = UserStateManager.getInstance();
		// The saved state comes from onNetWorkStatus when the network dropped mid-class;
		// updateCurrentUid records the new uid so the cleanup message is not sent twice.
		if (userStateManager.wasInChannel() && userStateManager.hasOldUid()) {
			int oldUid = userStateManager.getOldUid();
			Log.d(TAG, "网络重连检测: 发现旧uid=" + oldUid + ", 新uid=" + uid + ", 准备通知服务器清理旧轨道");

			// 通过WebView通知JS层服务器清理旧轨道
			JSONObject cleanupData = new JSONObject();
			cleanupData.put("oldUid", oldUid);
			cleanupData.put("newUid", uid);
			cleanupData.put("channelId", channelId);
			cleanupData.put("action", "cleanupOldUid");
			if (mWebView != null) {
				mWebView.native2Js("2051", 0, "网络重连清理旧uid", cleanupData);
				Log.d(TAG, "网络重连: 已通知WebView清理旧uid=" + oldUid);
			}
			// 清理后更新UserStateManager,避免重复清理
			userStateManager.updateCurrentUid(uid);
		}
		selfUid = uid;
		// Example: params "p_" and channelId "42" give "p_42", which becomes the stream id every
		// slot stores.
		mChannelId = params + channelId;
		int code = XdyClassEngine.getInstance().joinChannel(this,  channelId,  uid,  appId,  token,  userName,  userRole,  extra,  params,  apiUrl,  isWeb);
		if (code == 0) {
			mJoinChanneled = true;

			// 加入成功后清理旧用户状态
			if (userStateManager.hasOldUid()) {
				userStateManager.clearOldState();
			}

		}
		else{
			mJoinChanneled = false;
		}

		if(!mJoinChanneled){
			JSONObject data = new JSONObject();
			data.put("joinChannel", channelId);
			data.put("joinChanneled", mJoinChanneled);
			uploadLog(uid, data);
		}

		registerRtcEventHandler(this);
	}

	public void setStreamMusicVolume() {
	}

	/**
	 * Keeps the sub-channel id and joins it through the engine with the signaling key; extra is
	 * not passed on.
	 */
	public void joinSubChannel(final String channelId, final int uid, final String extra, final String signalingKey) {
		mSubChannelId = channelId;
		XdyClassEngine.getInstance().joinSubChannel(channelId, uid,signalingKey);

	}

	/**
	 * Reloads the home page and assumes it healthy again, so a later network restore does not
	 * reload a second time.
	 */
	public void loadWebViewUrl() {
		logViewer.append("\nloadWebViewUrl=>");
		mWebView.loadUrl(mHomeUrl);
		webviewState=true;
		mIsFirst = false;
	}

    public void showWifiSetting() {
        NetWorkUtils.startWifiSetting(getBaseContext());
    }

    public void reportNetworkState(boolean isNetworkAvailable){
		JSONObject jsonData = new JSONObject();
		jsonData.put("online", isNetworkAvailable);
		if(mWebView != null) {
			mWebView.native2Js("2050", 0, "网络状态", jsonData);
		}
	}

	/**
	 * Cancels any pending reload first so only one is ever queued, then reloads the home page 1500
	 * ms later on the main looper.
	 */
	public void startDelayTask() {
		stopDelayTask();
		logViewer.append("\nstartDelayTask=>");
		mRunnable = new Runnable() {
			@Override
			public void run() {
				loadWebViewUrl();
			}
		};
		mHandler.postDelayed(mRunnable, 1500);
	}

	public void stopDelayTask() {
		if(mHandler!=null){
			if(mRunnable!=null){
				mHandler.removeCallbacks(mRunnable);
			}

		}
	}

	public void registerRtcEventHandler(IEngineEventHandler handler) {
		XdyClassEngine.getInstance().registerEventHandler(handler);
	}

	public void removeRtcEventHandler(IEngineEventHandler handler) {
		XdyClassEngine.getInstance().removeEventHandler(handler);
	}

	/**
	 * Runs once until layoutUserView clears isOut. It clears hidden cells and saved stage layouts;
	 * if an engine exists, it mutes, detaches the local render, leaves, destroys the engine and
	 * tells the page with 2004. It then resets all slots and maps, clears statistics, unregisters
	 * this handler and closes any advisory dialog.
	 */
	public void handelWebLeaveChannel(){
		if(isOut)
		{
			return;
		}
		isOut = true;
		hidenViewList = new ArrayList<>();
		goUpLayoutMap.clear();
		XrtcEngine rtcEngine = rtcEngine();
		if(rtcEngine != null) {
			rtcEngine.muteLocalVideoStream(true);
			rtcEngine.muteLocalAudioStream(true);

			// 关闭本地渲染
			PlayerView playerView = getPlayerViewByUid(selfUid);
			if(playerView != null) {
				rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(selfUid));
			}
			rtcEngine.leaveChannel();
			//接入方需要主动调用的
			rtcEngine.destroy();
			mJoinChanneled = false;
			// For one engine type, an engine log file, if present, is sent as a multipart form
			// upload named after channel and uid. The call is queued asynchronously with a 10 s
			// connect and 15 s read timeout; any failure is only logged or swallowed, so leaving
			// never waits on it.
			if (XrtcEngine.getRtcType() == RtcType.Agora) {
				try {
					File file = new File("/storage/emulated/0/com.example.classroom/log/agora-rtc.log");
					if (file.exists()) {
						RequestBody fileBody = RequestBody.create(MediaType.get("application/octet-stream"), file);
						String fileName = mChannelId + "_" + selfUid + "_android.log";
						MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
								.addFormDataPart("avatar", fileName, fileBody)
								.build();
						Request request = new Request.Builder().url("http://log3.example/uploadLog")
								.post(multipartBody)
								.build();
						OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS)
								.readTimeout(15L, TimeUnit.SECONDS)
								.build();
						client.newCall(request).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								Log.d(TAG, "uploadMultiFile() e=" + e);
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								Log.d(TAG, "uploadMultiFile() response=" + response.body().string());
							}
						});
					}
				} catch (Exception ex) {

				}
			}
			JSONObject jsonData = new JSONObject();
			jsonData.put("uid", selfUid);
			jsonData.put("action", "退出课堂");
			if (mWebView != null) {
				mWebView.native2Js("2004", 0, "本地退出频道", jsonData);
			}
		}

		reset();
		XDYRTCStatsManager.getInstance().resetLocalManager();
		XDYRTCStatsManager.getInstance().resetRemoteManager();

		removeRtcEventHandler(this);

		exitWebViewDialog();
	}

	/**
	 * Updates the audio button on every slot showing uid. For the local user, it also sets the
	 * engine's audio mute; when muting, it first unmutes local video and tells the page with 2006.
	 * The page then gets 2007 with status 1 when the engine was missing or the mute call returned
	 * a negative result, for example a null engine leaves mute at -1.
	 */
	public void   handleWebMuteAudio(int uid, boolean on){
		MemberModel memberModel = memberMap.get(uid);
		PlayerView playerViewSelf = null;
		for (PlayerView item : viewList){
			if(item!=null && item.getUserId() == uid) {
				playerViewSelf = item;
				if (memberModel != null) {
					memberModel.setVideoMuted(false);//打开摄像头
				}
				playerViewSelf.setVideoMuted(false);
				playerViewSelf.getAudioMuteBtn().setSelected(on);
			}
		}
		if(uid == selfUid && playerViewSelf!=null){
			XrtcEngine rtcEngine = rtcEngine();
			int mute = -1;
			if(rtcEngine != null) {
				if(on) {
					rtcEngine.muteLocalVideoStream(false);
					JSONObject jsonData = new JSONObject();
					jsonData.put("uid", uid);
					jsonData.put("mute", false);
					if (mWebView != null) {
						mWebView.native2Js("2006", 0, "推流开关音频", jsonData);
					}
					mute = rtcEngine.muteLocalAudioStream(true);
				} else {
					mute = rtcEngine.muteLocalAudioStream(false);
				}
			}

			JSONObject jsonData = new JSONObject();
			jsonData.put("uid", uid);
			jsonData.put("mute", on);
			if(mWebView != null) {
				mWebView.native2Js("2007", mute < 0 ? 1 : 0, "推流开关音频", jsonData);
			}
		}
		if(memberModel != null){
			memberModel.setAudioMuted(on);
		}
		if(playerViewSelf != null){
			playerViewSelf.setAudioMuted(on);
			// Audio-only display follows whether the slot's video is currently muted.
			playerViewSelf.setOnlySound(playerViewSelf.isVideoMuted());
		}
	}

	/**
	 * Mirrors handleWebMuteAudio for video. Muting local video first unmutes local audio and
	 * reports that with 2007; the result is reported with 2006 and status 1 when the engine was
	 * missing or the call failed. The slot then shows the audio-only view exactly when video is
	 * muted.
	 */
	public void   handleWebMuteVideo(int uid, boolean on){
        MemberModel memberModel = memberMap.get(uid);
        PlayerView playerViewSelf = null;
        for (PlayerView item : viewList) {
            if(item!=null && item.getUserId() == uid) {
                playerViewSelf = item;
                playerViewSelf.setAudioMuted(false);
				if (memberModel != null) {
					memberModel.setAudioMuted(false);//打开麦克风
				}
				playerViewSelf.getVideoMuteBtn().setSelected(on);
            }
        }
        if(uid == selfUid){
			XrtcEngine rtcEngine = rtcEngine();
            int mute = -1;
            if (rtcEngine != null) {
                if (on) {
                    rtcEngine.muteLocalAudioStream(false);
					JSONObject jsonData = new JSONObject();
					jsonData.put("uid", uid);
					jsonData.put("mute", false);
					if (mWebView != null) {
						mWebView.native2Js("2007", 0, "推流开关音频", jsonData);
					}
                    mute = rtcEngine.muteLocalVideoStream(true);
                } else {
                    mute = rtcEngine.muteLocalVideoStream(false);
                }
            }

			JSONObject jsonData = new JSONObject();
			jsonData.put("uid", uid);
			jsonData.put("mute", on);
			if (mWebView != null) {
				mWebView.native2Js("2006", mute < 0 ? 1 : 0, "推流开关视频", jsonData);
			}
        }
		if (memberModel != null) {
			memberModel.setVideoMuted(on);
		}
        if (playerViewSelf != null) {
            playerViewSelf.setVideoMuted(on);
            playerViewSelf.setOnlySound(on);
        }
	}

	/**
	 * The stats manager returns null when there is nothing to forward; otherwise local and remote
	 * maps go to the page separately on the UI thread.
	 */
	@Override
	public void onAudioStats(@Nullable final LocalAudioStats localAudioStats, @Nullable final RemoteAudioStats remoteAudioStatses) {
		if (localAudioStats != null) {
			HashMap<String, Object> localStats = XDYRTCStatsManager.getInstance().setLocalStats(selfUid, localAudioStats, "audioStats");
			if (localStats != null) {
				sendLocalState(localStats);
			}
		}

		if (remoteAudioStatses != null) {
			HashMap<String, Object> remoteStats = XDYRTCStatsManager.getInstance().setRemoteStats(remoteAudioStatses, "audioStats");
			if (remoteStats != null) {
				sendRemoteState(remoteStats);
			}
		}
	}

	@Override
	public void onVideoStats(@Nullable final LocalVideoStats localVideoStats, @Nullable final RemoteVideoStats remoteVideoStats) {
		if (localVideoStats != null) {
			HashMap<String, Object> localStats = XDYRTCStatsManager.getInstance().setLocalStats(selfUid, localVideoStats, "videoStats");
			if (localStats != null) {
				sendLocalState(localStats);
			}
		}

		if (remoteVideoStats != null) {
			HashMap<String, Object> remoteStats = XDYRTCStatsManager.getInstance().setRemoteStats(remoteVideoStats, "videoStats");
			if (remoteStats != null) {
				sendRemoteState(remoteStats);
			}
		}
	}

	/**
	 * Wraps the stats map under "data" and sends it as 3001 from the UI thread, since native2Js
	 * touches the WebView.
	 */
	public void sendLocalState(HashMap map) {
		JSONObject data = new JSONObject();
		data.put("data", map);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebView != null) {
					mWebView.native2Js("3001", 0, "推流视频数据", data);
				}
			}
		});
	}

	public void sendRemoteState(HashMap map) {
		JSONObject data = new JSONObject();
		data.put("data", map);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebView != null) {
					mWebView.native2Js("3002", 0, "远端视频数据", data);
				}
			}
		});
	}

	@Override
	public void onUserJoined(final UserParam.UUID uuid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logViewer.append("onUserJoined=>" + uuid.getUid() + "\n");
				Log.d(TAG, "onUserJoined uid:" + uuid.getUid());

				int uid = uuid.getUid();

				// 重置MemberModel状态,但不删除,等待接收1002消息
				MemberModel memberModel = memberMap.get(uid);
				if (memberModel != null) {
					Log.d(TAG, "onUserJoined: uid=" + uid + " 重置memberModel状态");
					memberModel.setAudioMuted(false);
					memberModel.setVideoMuted(false);
				}

				rtcModelMap.remove(uid);
			}
		});
	}

	@Override
	public void onJoinChannelSuccess(final String channel, final UserParam.UUID uuid) {

        runOnUiThread(new Runnable() {

            @Override

			public void run() {
				logViewer.append("onJoinChannelSuccess=>" + channel + "\n");

				if(mWebView != null) {
					mWebView.setJoinChanneled(true);
				}

				int volumeValue = getSharedPreferences("sp_volumeValue", Context.MODE_PRIVATE)
						.getInt("volumeValue", 101);
				if(volumeValue == 0) {
					volumeValue = 100;
				}
				rtcEngine().setEnableSpeakerphone(true);
				int volume = rtcEngine().adjustPlaybackVolume(volumeValue);
				if(volumeValue > 100 && volume == 0) {
					JSONObject data = new JSONObject();
					data.put("uid", selfUid);
					if(mWebView != null) {
						mWebView.native2Js("2020", volume, "开启声音增益", data);
					}
				}

				JSONObject jsonData = new JSONObject();
				jsonData.put("uid", selfUid);
				jsonData.put("rtcType", XrtcEngine.getRtcType());
				if(mWebView != null){
					mWebView.native2Js("2003", 0, "加入频道", jsonData);
				}
			}
		});
	}

	@Override
	public void onLeaveChannel() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MemberModel memberModel = memberMap.get(selfUid);
				if (memberModel != null) {
					memberModel.setAudioMuted(true);
					memberModel.setVideoMuted(true);
				}
				cancelStream(selfUid, mChannelId);
				clearViews();
				if (mWebView != null) {
					mWebView.setJoinChanneled(false);
				}

				JSONObject jsonData = new JSONObject();

				jsonData.put("uid", selfUid);
				if (mWebView != null) {
					mWebView.native2Js("3003", 0, "本地已退出频道", jsonData);
				}
				reset();
			}
		});
	}

	@Override
	public void onUserMuteAudio(final UserParam.UUID uuid, final boolean muted) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int uid = uuid.getUid();	//用户ID
				boolean mute = muted;		//远端用户是否关闭麦克风
				Log.d(TAG, "onUserMuteAudio uid:" + uid + " muted:" + mute);

				if(uid == selfUid || uid == 2020051200)  {
					return;
				}

				MemberModel model = memberMap.get(uid);
				if (model != null) {
					model.setAudioMuted(mute);
				}

				// 更新RtcModel的静音状态
				updateRtcModel(uid, mute ? 1 : 0, -1);
			}
		});

	}

	@Override
	public void onUserMuteVideo(final UserParam.UUID uuid, final boolean muted) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int uid = uuid.getUid();
				boolean mute = muted;

				Log.d(TAG, "onUserMuteVideo uid:" + uid + " muted:" + mute);

				if(uid == selfUid || uid == 2020051200)  {
					return;
				}

				MemberModel model = memberMap.get(uid);
				if (model != null) {
					model.setVideoMuted(mute);
				}

				// 更新RtcModel的视频状态(会自动更新PlayerView UI)
				updateRtcModel(uid, -1, mute ? 1 : 0);
			}
		});

	}

	@Override
	public void onFirstRemoteVideoDecoded(UserParam.UUID uuid) {
		xdyOnFirstRemoteVideoDecoded(uuid.getUid(), mChannelId);
	}

	/**
	 * Places a remote video stream once its first frame decodes. The two fixed uids go to the
	 * screenshare slot in FIT mode. If the page has not yet sent the member, only the engine model
	 * is recorded as live and setMemberList places the stream later; otherwise the stream is
	 * pushed with video shown unless the member is marked video-muted.
	 */
	private void xdyOnFirstRemoteVideoDecoded(final int uid, final String streamId) {
		runOnUiThread(new Runnable() {

			// 首帧渲染会走此回调
			@Override
			public void run() {
			 Log.d(TAG, "onFirstRemoteVideoDecoded uid:" + uid);

			JSONObject jsonData = new JSONObject();
			jsonData.put("onFirstRemoteVideoDecoded", mChannelId);
			uploadLog(uid,jsonData);

			// Rtmp 使用默认uid 代表屏幕共享模式
			if(uid == 2019052200 || uid == 2020051200){
				for (PlayerView playerView: viewList) {
					if (playerView.getUserRole().equals("screenshare")) {
						pushOnPlayerView(playerView, uid, "ScreenShare", true, true, false, RenderMode.FIT, streamId);
						break;
					}
				}
				return;
			}

			if(uid == selfUid ) {
				return;
			}

				RtcModel model = rtcModelMap.get(uid);
			MemberModel memberModel = memberMap.get(uid);

			Log.d(TAG, "onFirstRemoteVideoDecoded: uid=" + uid + ", model=" + (model != null ? "存在" : "null") + ", memberModel=" + (memberModel != null ? "存在" : "null"));

			// 如果memberModel还未就绪,只创建RtcModel,不调用pushStream
			if(memberModel == null) {
					Log.d(TAG, "onFirstRemoteVideoDecoded: uid=" + uid + " memberModel为null，只创建RtcModel，等待1002消息");
				if(model == null) {
					addRtcModel(uid, 0, 0);  // audioMute=0, videoMute=0
					Log.d(TAG, "onFirstRemoteVideoDecoded: uid=" + uid + " 创建RtcModel(audio=0, video=0)");
                    } else {
					model.setVideoMute(0);
					model.setAudioMute(0);
					Log.d(TAG, "onFirstRemoteVideoDecoded: uid=" + uid + " 更新RtcModel(audio=0, video=0)");
				}
				return;  // 等待1002消息就位后再处理
                }

			// memberModel已就绪,继续处理
				Log.d(TAG, "onFirstRemoteVideoDecoded: uid=" + uid + " memberModel已就绪，开始处理");
				// Both flags are set to 0 first, so this branch always pushes with video on.
				if(model != null) {
					try {
						model.setVideoMute(0);
						model.setAudioMute(0);	//打开麦克风

						pushStream(uid, model.getVideoMute() == 0, true, false, streamId);
					} catch (Exception ex) {
					}

				} else {
					// 创建 新RtcModel
					RtcModel addModel = addRtcModel(uid, 0, 0);

				if(memberModel.isVideoMuted()){
					addModel.setVideoMute(1);
				}

				if(addModel != null) {
					pushStream(uid, addModel.getVideoMute() == 0, true, false, streamId);
				}

				}
			}
		});
	}

	@Override
	public void onFirstRemoteAudioDecoded(UserParam.UUID uuid) {
		xdyOnFirstRemoteAudioDecoded(uuid.getUid(), mChannelId);
	}

	/**
	 * Audio counterpart of the video handler. A new model records video as muted (1), so a user
	 * first heard and not yet seen is placed as audio only until video decodes.
	 */
	private void xdyOnFirstRemoteAudioDecoded(final int uid, final String streamId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onFirstRemoteAudioDecoded uid:" + uid);
			JSONObject jsonData = new JSONObject();
			jsonData.put("onFirstRemoteAudioDecoded", mChannelId);
			uploadLog(uid,jsonData);

				// Audio from this fixed uid is ignored while the current media file is an mp3.
				if(uid == 2020051200 && isMp3) {
					return ;
				}

				// Rtmp 使用默认uid 代表屏幕共享模式
				if(uid == 2019052200 || uid == 2020051200){
					for (PlayerView playerView: viewList) {
						if (playerView.getUserRole().equals("screenshare")) {
							playerView.setChannelId(streamId);
							pushOnPlayerView(playerView, uid, "ScreenShare",false,true, false, RenderMode.FIT, streamId);
							break;
						}
					}
				return;
			}

				if(uid == selfUid) {
					return;
				}

				RtcModel model = rtcModelMap.get(uid);
			MemberModel memberModel = memberMap.get(uid);

			Log.d(TAG, "onFirstRemoteAudioDecoded: uid=" + uid + ", model=" + (model != null ? "存在" : "null") + ", memberModel=" + (memberModel != null ? "存在" : "null"));

			// 如果memberModel还未就绪,只创建RtcModel,不调用pushStream
			if(memberModel == null) {
				Log.d(TAG, "onFirstRemoteAudioDecoded: uid=" + uid + " memberModel为null，只创建RtcModel，等待1002消息");
				if(model == null) {
					addRtcModel(uid, 0, 1);  // audioMute=0, videoMute=1
					Log.d(TAG, "onFirstRemoteAudioDecoded: uid=" + uid + " 创建RtcModel(audio=0, video=1)");
				} else {
					model.setAudioMute(0);
					Log.d(TAG, "onFirstRemoteAudioDecoded: uid=" + uid + " 更新RtcModel(audio=0)");
				}
				return;  // 等待1002消息就位后再处理
		    }

			Log.d(TAG, "onFirstRemoteAudioDecoded: uid=" + uid + " memberModel已就绪，开始处理");
			if(model != null) {
				try {
					model.setAudioMute(0);  //打开麦克风
					// Audio is marked live, but video keeps whatever the model already holds.
					pushStream(uid, model.getVideoMute() == 0, true, false, streamId);
				} catch (Exception ex) {
				}

				} else {
					// 创建 新RtcModel
					RtcModel addModel = addRtcModel(uid, 0, 1);	//打开麦克风
				if(memberModel.isVideoMuted()){
					addModel.setVideoMute(1);
				}
				if(addModel != null) {
					pushStream(uid, addModel.getVideoMute() == 0, true, false, streamId);
				}
			}
            }
        });
    }

	@Override
	public void onUserOffline(final UserParam.UUID uuid, final int reason) {
		xdyOnUserOffline(uuid.getUid(), reason, mChannelId);
		Log.d(TAG, "onUserOffline uid:" + mChannelId);
	}



    /**
     * Finds a slot for uid and starts its video. For the local user, camera and microphone must
     * already be granted, and the engine switches to the publishing role. Under dynamic subscribe,
     * remote users outside the subscribed list are released and muted. Host members take the first
     * host slot, normal members a free normal slot, and an invisible local user only toggles
     * audio. A user listed on stage is then moved onto a free stage slot. Returns the slot used,
     * or null when none was filled.
     */
    public PlayerView pushStream(final int uid, final boolean video, final boolean audio, final boolean self, final String channelId)
    {
		Log.d(TAG, "pushStream uid:" + uid + " video:" + video + " audio:" + audio);

		JSONObject jsonData = new JSONObject();
		jsonData.put("pushStream", "原生准备推流");
		jsonData.put("uid", uid);
		jsonData.put("video", video);
		jsonData.put("audio", audio);
		jsonData.put("channle", channelId);
		uploadLog(uid,jsonData);

		// 检查权限
		if(uid == selfUid ){
			// When permission is missing, a request is made and null is returned;
			// onRequestPermissionsResult calls pushStream again once both are granted.
			if(!hasNecessaryPermission()) {
				JSONObject jsonData2 = new JSONObject();
				jsonData2.put("权限检查", "必要权限授权失败");
				uploadLog(uid,jsonData2);
				return null;
			}

			isSelfPushStream = true;

			XrtcEngine rtcEngine = rtcEngine();
			if(rtcEngine != null) {
				int switchRole = rtcEngine.switchRole(RoleType.ANCHOR);
				if (switchRole != 0) {
					JSONObject jsonData3 = new JSONObject();
					jsonData3.put("切换角色", "切换角色失败");
					uploadLog(uid,jsonData3);
				}
			}
		}

		if(uid > 0 && uid != selfUid ){
			if(!idsDynamicSubscriber.contains(uid) && XdyClassEngine.getInstance().isVideoDynamicSubscribe()){
				//这里是大班课（主要用做流控）
				cancelStream(uid,"");
				if(rtcEngine() != null) {
					rtcEngine().muteRemoteAudioStream(UserParam.create(uid),true);
					rtcEngine().muteRemoteVideoStream(UserParam.create(uid),true);
				}
			}
		}

		MemberModel model = memberMap.get(uid);
		//获取远端用户的角色 用户名称
        String name = "";
        // An assistant is written back into the member model as host, so it uses the host slot
        // here and in later lookups.
        if(model != null && model.getUserRole() != null) {
            if(model.getUserRole() != null) {
                if(model.getUserRole().equals("assistant")){
                    model.setUserRole("host");
                }
            }
        }
        // A user the page has not listed yet is treated as normal with an empty name.
        String userRole = "normal";
		if(model != null) {
			name = model.getUserName();
			userRole = model.getUserRole();
		}

		PlayerView playerViewSelf = null;

		// 查找RtcModel
		RtcModel rtcModel = rtcModelMap.get(uid);

		Log.d(TAG, "pushStream: uid=" + uid + ", userRole=" + userRole + ", memberModel=" + (model != null ? "存在" : "null"));

		if (userRole.equals("host")) {
			Log.d(TAG, "pushStream: uid=" + uid + " 查找host PlayerView");
			for (PlayerView item : viewList) {
                    if(item != null && item.getUserRole().equals("host")) {
					Log.d(TAG, "pushStream: 找到host PlayerView, vid=" + item.vid + ", isPlaying=" + item.isPlaying() + ", userId=" + item.getUserId());
					playerViewSelf = item;
					pushOnPlayerView(playerViewSelf, uid, name, video, audio, uid == selfUid, RenderMode.HIDDEN,channelId);
					break;
				}
			}
		} else if (userRole.equals("normal")) {
			boolean isPlayingUid = false;
			for (PlayerView item : viewList) {
				if (item.isPlaying() && item.getUserId() == uid) {
					playerViewSelf = item;
					isPlayingUid = true;
				}
			}

			// A free slot is a normal slot that is not playing and has userId 0, or one already
			// assigned to this uid. Example: slot A plays uid 5 and slot B is idle with userId 0,
			// so uid 8 takes B.
			if(!isPlayingUid) {
				//找一个空位给他
				for (PlayerView item : viewList) {
                        if(item != null && item.getUserRole().equals("normal")) {
                        	if(!item.isPlaying() || item.getUserId() == uid) {
								if(item.getUserId() == 0 || item.getUserId() == uid) {
									playerViewSelf = item;
									break;
							}
							}
						}
					}

				if (playerViewSelf != null ) {
					// 动态订阅 / 学生在讲台 / 老师
					if(!XdyClassEngine.getInstance().isVideoDynamicSubscribe() || uid == selfUid){
						pushOnPlayerView(playerViewSelf, uid, name, video, audio, uid == selfUid, RenderMode.HIDDEN,channelId);
					} else {
						if (idsDynamicSubscriber.contains(uid)) {
							pushOnPlayerView(playerViewSelf, uid, name, video, audio, uid == selfUid, RenderMode.HIDDEN,channelId);
						} else {
							// 在讲台上的学生推流
							boolean flag = false;
							for (UserCell cell : stageCells) {
								if (cell.nodeId == uid) {
									flag = true;
								}
							}
							if (flag) {
								// 在讲台上的学生
								pushOnPlayerView(playerViewSelf, uid, name, video, audio, uid == selfUid, RenderMode.HIDDEN,channelId);
							} else {
								playerViewSelf = null;
							}
						}
					}
				}
			} else if (playerViewSelf != null) {
				pushOnPlayerView(playerViewSelf, uid, name, video, audio, uid == selfUid, RenderMode.HIDDEN,channelId);
			}
			} else if(userRole.equals("invisible") && uid == selfUid) {
				// 隐身用户，仅推流音频给别人听，不创建PlayerView
				XrtcEngine rtcEngine = rtcEngine();
				if (rtcEngine != null) {
					rtcEngine.muteLocalAudioStream(!audio);
				}
			}

        if (playerViewSelf != null) {

            boolean flag = false;

            for (UserCell cell : stageCells) {
                if (cell.nodeId == uid) {
                    flag = true;
                }
            }

            // 在讲台上的学生应该上讲台
			if (flag) {
				boolean isContain = false;
				for (PlayerView item : viewList) {
                    if (item.getUserRole().equals("showstage")) {
                        if (item.getUpUserId() == uid) {
                            isContain = true;
                        }
                    }
                }

				// 如果不在讲台上需要上讲台
				if(!isContain) {
					PlayerView dstView = null;
					for (PlayerView item : viewList) {
                        if (item.getUserRole().equals("showstage")) {
                            if (item.getUpUserId() == 0) {
                                dstView = item;
                                break;
                            }
                        }
                    }

					if (dstView != null) {
						playerViewSelf.getCardView().setRadius(dstView.getRadius());
                            playerViewSelf.getCardView().setIsUp(true);
                            mXdyVideoGridContainer.updateViewLayout(playerViewSelf.getCardView(), dstView.getLayoutParams());
                        dstView.setUpUserId(playerViewSelf.getUserId());
						// 应用之前保存的布局信息
						JSONObject updateLayout = (JSONObject) goUpLayoutMap.get(String.valueOf(playerViewSelf.getUserId()));
						if (updateLayout != null) {
							onGoUpLayoutUpdate(updateLayout);
						}
					}
				}
                }

                // Checked again after placement: a remote user outside the subscribed list is
                // released and both remote streams are muted.
                if (uid > 0 && uid != selfUid) {
                    if(!idsDynamicSubscriber.contains(uid) && XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {
                        //这里是大班课（主要用做流控）
                        cancelStream(uid, "");
                        if (rtcEngine() != null) {
                            rtcEngine().muteRemoteAudioStream(UserParam.create(uid), true);
                            rtcEngine().muteRemoteVideoStream(UserParam.create(uid), true);
                        }
                    }
                }

                if(uid == selfUid) { playerViewSelf.setSelf(true); }
            }
            return playerViewSelf;
        }

	/**
	 * Checks camera and microphone and requests only those missing. The explanation panel appears
	 * only the first time this is ever needed, since a preference records that it was shown.
	 * Returns false whenever a request was made.
	 */
	private boolean hasNecessaryPermission() {
		String[] permissions = {
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO
		};

		List<String> needRequest = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission)
					!= PackageManager.PERMISSION_GRANTED) {
				needRequest.add(permission);
			}
		}

		if (!needRequest.isEmpty()) {
			ActivityCompat.requestPermissions(
					this,
					needRequest.toArray(new String[0]),
					PERMISSION_CAMERA_RECORD_AUDIO
			);

            // 展示权限声明视图
            if (isFirstTime(this )) {
                permissionDescription.setVisibility(View.VISIBLE);
                markAsDone(this);
			}
			return false;
		}
		return true;
	}

	private static final String PREFS_NAME = "FirstTimePrefs";
	private static final String KEY_FIRST_LAUNCH = "first_launch";

	/**
	 * Reads a flag that defaults to true, so it is true until markAsDone has run once for this
	 * app's data.
	 */
	public static boolean isFirstTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE
		);
		return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
	}

	public static void markAsDone(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE
		);
		prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == PERMISSION_CAMERA_RECORD_AUDIO) {
			boolean allGranted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}

			if (allGranted) {
				//刷新一下
				rtcEngine().enableLocalAudio(false);
				rtcEngine().enableLocalAudio(true);
				rtcEngine().enableLocalVideo(false);
				rtcEngine().enableLocalVideo(true);
				pushStream(selfUid, true, true, false, mChannelId);
				permissionDescription.setVisibility(View.INVISIBLE);
			} else {
				permissionDescription.setVisibility(View.INVISIBLE);
				showFinalWarningDialog();
			}
		}
	}

	private void handlePermissionDenied() {
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CAMERA)) {
			showFinalWarningDialog();
		}
	}

	/**
	 * Not cancelable, so the user must choose between opening the app's settings page and
	 * dismissing.
	 */
	private void showFinalWarningDialog() {
		new AlertDialog.Builder(this)
				.setTitle("权限申请")
				.setMessage("请在系统设置中开启相机权限")
				.setPositiveButton("去设置", (d, w) -> openAppSettings())
				.setNegativeButton("取消", (d, w) -> d.dismiss())
				.setCancelable(false)
				.show();
	}

	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * Fills a slot that is idle or already holds uid and returns true; any other slot is left
	 * alone and false is returned. The slot's user and name change only when it is not already
	 * playing or has no video view, so an active render is not torn down. A successful setupVideo
	 * shows the card. The rest sets mute flags, local engine mutes with a 2005 report, the
	 * audio-only look, name and sound-button visibility, and hidden state.
	 */
	public boolean pushOnPlayerView(PlayerView playerViewSelf, int uid, String name, boolean video, boolean audio, boolean self, RenderMode mode, final String streamId) {
		if (playerViewSelf != null && (!playerViewSelf.isPlaying() || playerViewSelf.getUserId() == uid)) {
			playerViewSelf.setOnlySound(true);
			boolean wasPlaying = playerViewSelf.isPlaying();
			int prevUserId = playerViewSelf.getUserId();
			Log.d(TAG, "pushOnPlayerView: uid=" + uid + ", vid=" + playerViewSelf.vid + ", wasPlaying=" + wasPlaying + ", prevUserId=" + prevUserId);

			// 只在PlayerView还未播放时才设置用户信息,避免卸载正在使用的VideoParentView
			if (!playerViewSelf.isPlaying() || playerViewSelf.getVideoParentView() == null) {
				playerViewSelf.setUserId(uid);
				playerViewSelf.getNameView().setText(name);
				Log.d(TAG, "pushOnPlayerView: uid=" + uid + " 设置userId和userName");
			} else {
				// PlayerView已在播放,跳过setUserId避免卸载视频
				Log.d(TAG, "pushOnPlayerView: uid=" + uid + " PlayerView已在播放，跳过setUserId");
			}

			int ret = setupVideo(playerViewSelf.getVideoParentView(), uid, self, mode, streamId);
			Log.d(TAG, "pushOnPlayerView: uid=" + uid + " setupVideo结果=" + ret);
			if (ret >= 0) {
				playerViewSelf.setSetupVideo(true);
				playerViewSelf.setPlaying(true);
				playerViewSelf.getCardView().setVisibility(View.VISIBLE);
				playerViewSelf.setPlaying(true);
				}
			playerViewSelf.setVideoMuted(!video);
			playerViewSelf.setAudioMuted(!audio);
			playerViewSelf.setChannelId(streamId);

			// For the local stream, the engine is muted to match the requested flags, and the
			// audio-only view shows exactly when audio is on and video is off. The page gets 2005
			// with status 1 if setupVideo returned a negative value.
			if (self) {
				XrtcEngine rtcEngine = rtcEngine();
				if (rtcEngine != null ) {
					rtcEngine.muteLocalVideoStream(!video);
					rtcEngine.muteLocalAudioStream(!audio);
				}
				if (!video && audio) {
					playerViewSelf.setOnlySound(true);
				} else {
					playerViewSelf.setOnlySound(false);
				}

				JSONObject jsonData = new JSONObject();
				jsonData.put("uid", uid);
				jsonData.put("video", video);
				jsonData.put("audio", audio);
				jsonData.put("setupVideo", ret);
				if (mWebView != null) {
					mWebView.native2Js("2005", ret < 0 ? 1 : 0, "推流开音视频", jsonData);
				}
			}

			// For remote users the engine-side model decides the audio-only view when it exists.
			// Example: video 1 and audio 0 gives audio-only, and every other combination shows
			// video.
			if(uid != selfUid){
				RtcModel rtcModel = rtcModelMap.get(uid);	//底层通知用户推流
				if(rtcModel != null){
					int videoMute = rtcModel.getVideoMute() == 1 ? 1 : 0;		//底层通知用户视频状态
					int audioMute = rtcModel.getAudioMute() == 1 ? 1 : 0;		//底层通知用户音频状态
					if (videoMute!= 0 && audioMute == 0) {
						playerViewSelf.setOnlySound(true);
					} else {
						playerViewSelf.setOnlySound(false);
					}
				}
			}

			// The fixed screen-share uids never show a name label or the audio-only view.
			if(uid == 2019052200 || uid == 2020051200){
				playerViewSelf.nameView.setVisibility(View.INVISIBLE);
				playerViewSelf.setOnlySound(false);
			} else {
			playerViewSelf.nameView.setVisibility(View.VISIBLE);
			}

			// With volume state 1, only remote streams get a sound button; the local user's own
			// card hides it.
			if(playerViewSelf.getWebVolumeState() == 1){
				if(playerViewSelf.getUserId() == selfUid){
					playerViewSelf.getCardView().getSoundBtn().setVisibility(View.GONE);
				}else {
					playerViewSelf.getCardView().getSoundBtn().setVisibility(View.VISIBLE);
				}
			}

			if(hidenViewList.contains(playerViewSelf.vid)){
				playerViewSelf.getCardView().setVisibility(View.INVISIBLE);
				}
			return true;
		}
			return false;
	}

	/**
	 * Stops showing uid. For the local user it returns to the audience role, mutes, detaches the
	 * local render and tells the page with 2008; for others it detaches the remote render. Slots
	 * holding uid are then reset, and zoom or stage slots pointing at uid are freed. Finally the
	 * engine-side model, if any, is marked fully muted.
	 */
	public void cancelStream(final int uid, String streamId) {
		Log.d(TAG, "cancelStream uid:" + uid);
		if(uid == selfUid ){
			XrtcEngine rtcEngine = rtcEngine();
			if(rtcEngine != null) {
				rtcEngine.switchRole(RoleType.AUDIENCE);
			}
			isSelfPushStream = false;
		}

		PlayerView playerView = getPlayerViewByUid(uid);

		if(uid == selfUid){
			XrtcEngine rtcEngine = rtcEngine();
			if(rtcEngine != null) {
					rtcEngine.muteLocalAudioStream(true);
					rtcEngine.muteLocalVideoStream(true);
					if(playerView != null) {
					rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(uid));
				}
				}
			JSONObject data = new JSONObject();
			data.put("uid", uid);
			if(mWebView != null) {
				mWebView.native2Js("2008", 1, "取消推流", data);
			}
		} else {

			if (rtcEngine() != null && playerView!= null) {
				rtcEngine().setRemoteVideo(playerView.getVideoParentView(), false,RenderMode.HIDDEN, new UserParam(uid));
			}
		}

		for (PlayerView item : viewList) {
			if (item != null && item.getUserId() == uid) {

				// channelId为空直接清空，不是空必须相同才可以清空
				if(!item.getChannelId().isEmpty()) {
					if(streamId.isEmpty()) {
						return;
					}

					if(!streamId.equals(item.getChannelId())) {
						return;
					}
				}
				Log.d(TAG, "cancelStream playerView.setPlaying(false) uid:" + uid);
				item.setPlaying(false);
				item.setViewState(0, 0);
				item.setUserId(0);
				item.setUpUserId(0);
				item.setSetupVideo(false);//清空
				item.getCardView().setRadius(item.getRadius());
				item.getSoundBtn().setSelected(false);
				item.getZoomBtn().setSelected(false);
				item.getVideoMuteBtn().setSelected(false);
				item.getAudioMuteBtn().setSelected(false);

				// Restores the card to its own home layout and hides it until another stream takes
				// the slot.
				item.getCardView().setLayoutParams(item.getLayoutParams());
				item.getCardView().setVisibility(View.INVISIBLE);
				item.setSelf(false);
				continue;
			}

			if (item != null && item.getUpUserId() == uid) {
				item.setUpUserId(0);
			}
		}

		RtcModel rtcModel = rtcModelMap.get(uid);
		if (rtcModel != null) {
			rtcModel.setAudioMute(1);
			rtcModel.setVideoMute(1);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(
						AudioManager.STREAM_VOICE_CALL,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				audioManager.adjustStreamVolume(
						AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(
						AudioManager.STREAM_VOICE_CALL,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				audioManager.adjustStreamVolume(
						AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);

				return true;

			case KeyEvent.KEYCODE_BACK:

                JSONObject data = new JSONObject();
                data.put("keyCode", 204);
                if (mWebView != null) {
					mWebView.native2Js("2051", 0, "键盘操作", data);
                }
                return true;
			default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ignores the local user. For a remote user it marks the member muted, hides and idles its
	 * slot, drops its engine model so a rejoin starts fresh, tells the page with 2004, and then
	 * runs cancelStream.
	 */
	public void xdyOnUserOffline(final int uid, final int reason, final String streamId){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "onUserOffline uid:" + uid + " reason:" + reason);

				if (uid == selfUid ) {
					return;
				}

				MemberModel memberModel = memberMap.get(uid);
				if (memberModel != null) {
					memberModel.setAudioMuted(true);
					memberModel.setVideoMuted(true);
				}

				// 立即清除PlayerView资源
				PlayerView playerView = getPlayerViewByUid(uid);
				if (playerView != null) {
					Log.d(TAG, "onUserOffline: uid=" + uid + " 立即清除PlayerView资源");
					playerView.setOnlySound(false);  // 重置音频模式
					playerView.getCardView().setVisibility(View.INVISIBLE);  // 隐藏视图

					playerView.setPlaying(false);
					playerView.setUserId(0);  // 重置playing状态,确保重新加入时能正常创建PlayerView
					playerView.setSetupVideo(false);  // 标记未setupVideo
				}

				// 清除rtcModelMap中的旧数据,避免重新加入时复用旧状态
				rtcModelMap.remove(uid);
				Log.d(TAG, "onUserOffline: uid=" + uid + " 清除rtcModelMap");

				JSONObject jsonData = new JSONObject();
				jsonData.put("uid", uid);
				if (mWebView != null) {
					mWebView.native2Js("2004", 0, "远端退出频道", jsonData);
				}

				cancelStream(uid, streamId);
			}
		});
	}

	/**
	 * Like addRtcModel, this creates or updates the engine-side flags (-1 means keep), then
	 * updates each card showing this remote uid. Both muted hides the card, video muted with audio
	 * live shows the audio-only view, and any other combination shows video. Example: (uid, -1, 1)
	 * on a model with audio 0 leaves audio 0 and video 1, so the card switches to audio-only.
	 */
	private void updateRtcModel(int uid, int audioMute, int videoMute) {
		// 添加或更新移动端状态模型
			RtcModel rtcModel = rtcModelMap.get(uid);
			if(rtcModel != null) {
				if (audioMute >= 0) {
					rtcModel.setAudioMute(audioMute);
				}

				if (videoMute >= 0) {
					rtcModel.setVideoMute(videoMute);
				}

				rtcModelMap.replace(uid, rtcModel);
			} else {
				rtcModel = new RtcModel();

				if (audioMute >= 0) {
					rtcModel.setAudioMute(audioMute);
				}

				if (videoMute >= 0) {
					rtcModel.setVideoMute(videoMute);
				}

				rtcModelMap.put(uid, rtcModel);
			}

			for (PlayerView pv : viewList) {
			if (pv != null) {
					if (pv.getUserId() == uid && uid != selfUid) {
					// 统一处理音视频mute状态的dom显示
					RtcModel model = rtcModelMap.get(uid);

					if (model != null) {
							boolean videoMute2 = model.getVideoMute() == 1 ? true : false;	//视频关闭
							boolean audioMute2 = model.getAudioMute() == 1 ? true : false;	//语音关闭

							if(videoMute2 && audioMute2) {
								pv.setOnlySound(false);
								pv.getCardView().setVisibility(View.INVISIBLE);
								Log.d(TAG, "updateRtcModel: uid=" + uid + " 音视频都关闭，隐藏视图");

							} else if (videoMute2 && !audioMute2) {
								pv.setOnlySound(true);
								pv.getCardView().setVisibility(View.VISIBLE);
								Log.d(TAG, "updateRtcModel: uid=" + uid + " 仅音频，显示麦克风");
							} else {
								pv.setOnlySound(false);
								pv.getCardView().setVisibility(View.VISIBLE);
								Log.d(TAG, "updateRtcModel: uid=" + uid + " 有视频，正常显示");
							}
						} else {
							boolean videoMute2 = videoMute == 1;
							boolean audioMute2 = audioMute == 1;

							if(videoMute2 && audioMute2) {
								pv.setOnlySound(false);
								pv.getCardView().setVisibility(View.INVISIBLE);
							} else if (videoMute2 && !audioMute2) {
								pv.setOnlySound(true);
								pv.getCardView().setVisibility(View.VISIBLE);
							} else {
								pv.setOnlySound(false);
								pv.getCardView().setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
	}

	/**
	 * Replaces the member map with the page's list and refreshes names on cards that are playing.
	 * A user whose stream was recorded by a first-decoded callback before the page listed them,
	 * and who has no slot yet, is placed now with the recorded flags, but only once the page
	 * reports the channel joined.
	 */
	public void setMemberList(List<MemberModel> modelList){
		Log.d(TAG, "setMemberList: 收到用户列表, size=" + modelList.size());

		memberMap.clear();
		for (MemberModel model : modelList) {
			memberMap.put(model.getUid(), model);

			// 更新已存在PlayerView的用户名
			PlayerView playerView = getPlayerViewByUid(model.getUid());
			if(playerView != null && playerView.isPlaying()) {
				playerView.getNameView().setText(model.getUserName());
			}

			// 检查rtcModelMap中是否有该用户的流数据,但PlayerView尚未创建
			RtcModel rtcModel = rtcModelMap.get(model.getUid());
			if(rtcModel != null && mWebView != null && mWebView.isJoinChanneled()) {
				boolean hasPlayer = false;
				for (PlayerView pv : viewList) {
					if(pv != null && pv.getUserId() == model.getUid()) {
						hasPlayer = true;
						break;
					}
				}

				if(!hasPlayer) {
					Log.d(TAG, "setMemberList: uid=" + model.getUid() + " 检测到rtcModel但无PlayerView，现在调用pushStream");
					pushStream(model.getUid(), rtcModel.getVideoMute() == 0, rtcModel.getAudioMute() == 0, false, mChannelId);
				}
			}
		}
	}

	/**
	 * Keeps the fragment so exitWebViewDialog can close it when leaving the class.
	 */
	public void showAdvisoryWindow(JSONObject jsonObject){
		DialogFragment newDialogFragment = WebViewDialogFragment.newInstance(jsonObject.toJSONString());
		webViewDialogFragment= (WebViewDialogFragment) newDialogFragment;
		newDialogFragment.show(getFragmentManager(), "WebViewDialogFragment");
	}

	/**
	 * A non-empty list hides playing cards whose vid appears in it, leaving other cards as they
	 * are; an empty list shows every playing card again. The list is also kept for
	 * pushOnPlayerView.
	 */
	public void onShowFloatBox(JSONObject jsonObject){
        hidenViewList= (List<String>)jsonObject.get("list");
        if(hidenViewList.size()>0){
            for (PlayerView playerView:viewList){
                if (playerView.isPlaying() && hidenViewList.contains(playerView.vid)){
                    playerView.getCardView().setVisibility(View.INVISIBLE);
                }
            }

        }else {
            for (PlayerView playerView:viewList){
                if (playerView.isPlaying()){
                    playerView.getCardView().setVisibility(View.VISIBLE);
                }
            }
        }


	}

	/**
	 * Only 1 shows the log and its button and turns on logMessage; any other value hides them.
	 */
	public void openDebugView(int value){
		if(value==1) {
			btnLog.setVisibility(View.VISIBLE);
			logViewer.setVisibility(View.VISIBLE);
			debugOpened=true;
		}else{
			btnLog.setVisibility(View.INVISIBLE);
			logViewer.setVisibility(View.INVISIBLE);
			debugOpened=false;
		}
	}

	public void hideLoadingView() {
		showBBKLoading(false);
	}

	/**
	 * Uids the page wants to receive while dynamic subscribe is on; replaced whole by
	 * onDynamicSubscriber.
	 */
	List<Integer> idsDynamicSubscriber = new ArrayList<>();

	/**
	 * Stores the subscribed list; the rest runs only under dynamic subscribe. Remote host and
	 * normal cards for users outside the list are released and their streams muted. Each wanted
	 * remote user without a card, whose member entry has camera or microphone open, takes the
	 * first idle slot with the same role. The slot gets remote video and both streams unmuted, and
	 * the user goes onto a free stage slot if listed on stage.
	 */
	public void onDynamicSubscriber(List<Integer> idsDynamicSubscriber){
		this.idsDynamicSubscriber = idsDynamicSubscriber;
		if(XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {
			// 把范围外的用户刷掉
			for (PlayerView playerView : viewList) {
				if (playerView != null) {
					if (!playerView.getUserRole().equals("normal") && !playerView.getUserRole().equals("host")) {
						continue;
					}

					int uid = playerView.getUserId();
					if (uid > 0) {
						if (uid != selfUid) {
							if (!this.idsDynamicSubscriber.contains(uid)) {
								cancelStream(uid, mChannelId);
								if (rtcEngine() != null) {
									rtcEngine().muteRemoteAudioStream(UserParam.create(uid), true);
									rtcEngine().muteRemoteVideoStream(UserParam.create(uid), true);
								}
							}
						}
					}
				}
			}

			// 找出想要的用户并且放上去
			for (int uid : idsDynamicSubscriber) {
				if (uid == selfUid) {
					continue;
				}

				PlayerView foundPlayerView = null;
				for (PlayerView item : viewList) {
					if (item == null) {
						continue;
					}

					if (item.getUserId() == uid) {
						foundPlayerView = item;
						break;
					}
				}

				MemberModel model = memberMap.get(uid);
				RtcModel rtcModel = rtcModelMap.get(uid);

				// 准备找个位置
				if (foundPlayerView == null && model != null) {

					// Users with neither camera nor microphone open (both values 0 or less) are
					// skipped, so no slot is used for someone silent and unseen.
					if (model.getOpenCamera() <= 0 && model.getOpenMicrophones() <= 0) {
						continue;
					}

					for (PlayerView item : viewList) {
						if (item.isPlaying()) {
							continue;
						}

						if (item.getUserRole().equals(model.getUserRole())) {
							// userId is written only when the render setup succeeds; a failed
							// setup still sets the name, mute flags and channel id on the slot.
							if(item.getVideoParentView() != null) {
								int mode  = setupVideo(item.getVideoParentView(), model.getUid(), model.getUid() == selfUid, RenderMode.HIDDEN,mChannelId);
								if(mode>=0) {
									item.setSetupVideo(true);
									item.setPlaying(true);
									item.getCardView().setVisibility(View.VISIBLE);
									item.setPlaying(true);
									item.setUserId(uid);
								}
							}

							item.setVideoMuted(model.getOpenCamera() <= 0);
							item.setAudioMuted(model.getOpenMicrophones() <= 0);
							item.getNameView().setText(model.getUserName());

							item.setChannelId(mChannelId);
							rtcEngine().muteRemoteAudioStream(UserParam.create(uid), false);
							rtcEngine().muteRemoteVideoStream(UserParam.create(uid), false);
							item.setOnlySound(model.getOpenCamera() <= 0);

							// 在讲台上的用户放到舞台上
							boolean isInStage = false;
							for (UserCell cell : stageCells) {
								if (cell.nodeId == uid) {
									isInStage = true;
								}
							}

							if (isInStage) {
								// 是否在已经上了讲台
								boolean isContain = false;
								for (PlayerView stageItem : viewList) {
									if (stageItem.getUserRole().equals("showstage")) {
										if (stageItem.getUpUserId() == uid) {
											isContain = true;
										}
									}
								}

								if (!isContain) {
									PlayerView dstView = null;
									for (PlayerView stageItem : viewList) {
										if (stageItem.getUserRole().equals("showstage")) {
											if (stageItem.getUpUserId() == 0) {
												dstView = stageItem;
												break;
											}
										}
									}

									if (dstView != null) {
										item.getCardView().setRadius(dstView.getRadius());
										item.getCardView().setIsUp(true);
										mXdyVideoGridContainer.updateViewLayout(item.getCardView(), dstView.getLayoutParams());
										dstView.setUpUserId(item.getUserId());
										break;
									}
								}
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Attaches the engine's local or remote render to view and returns the engine's result; the
	 * initial -2 is always replaced, and channelId is only logged.
	 */
	public int setupVideo(FrameLayout view, int uid, boolean local, RenderMode mode, String channelId){
		Log.d(TAG, "setupVideo: " + uid + ", channel: " + channelId);

		int ret = -2;
		if(local) {
			  ret = rtcEngine().setLocalVideo(view, true, mode, new UserParam(uid));
		} else {
			 ret = rtcEngine().setRemoteVideo(view, true, mode, new UserParam(uid));
		}

		return ret;
	}

	/**
	 * "refresh" clears all slots and maps. "quit" first opens the url field of the message's JSON
	 * in an external viewer when the activity was launched from a URI, swallowing parse or launch
	 * failures, then resets. "join" is only logged.
	 */
	public void js2Native(String name, String msg){
		if ("refresh".equals(name)) {
			this.reset();

		}else if("quit".equals(name)){
			if (mWebView.isExplorer){
				try {
					JSONObject jsonObject= JSON.parseObject(msg);
					Log.d(TAG, "浏览器启动"+jsonObject);
					Uri uri = Uri.parse(jsonObject.getString("url"));
					Intent intentHome = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intentHome);
					mWebView.isExplorer=false;
				} catch (Exception e) {
				}
			}
			this.reset();
		} else if("join".equals(name)){
			logViewer.append("\njoin=>"+name);

		}
	}

	public XrtcEngine rtcEngine() {
		return XdyClassEngine.getInstance().getRtcEngine();
	}

	/**
	 * Switches camera only when the local member is known and not video-muted. An exception is
	 * reported as 3003, and the finally block always sends 2015 with the page's label and status 1
	 * when the result stayed negative.
	 */
	public void onSwitchCamera(String name, String data){
		MemberModel model = memberMap.get(selfUid);
		if(model != null && !model.isVideoMuted()) {
			int mirror = -1;
			try {
				mirror = rtcEngine().switchCamera();
			} catch (Exception e) {
				JSONObject jsonData = new JSONObject();
				jsonData.put("uid", selfUid);
				jsonData.put("code", -1);
				jsonData.put("message", "rtcEngine switchCamera error!");
				if (mWebView != null) {
					mWebView.native2Js("3003", 0, "RTC错误", jsonData);
				}
			} finally {
				JSONObject jsonData = new JSONObject();
				jsonData.put("label", data);
				if (mWebView != null) {
					mWebView.native2Js("2015", mirror < 0 ? 1 : 0, "切换摄像头", jsonData);
				}
			}
		}

	}

	private void showBBKLoading(boolean bool){
	}

	/**
	 * Destroys every slot, removes all cards, and empties the member, engine and stage data. isOut
	 * is not touched here.
	 */
	public void reset(){
		if(viewList!=null) {
			for (PlayerView item : viewList) {
				if (item != null) {
					item.destroy();
				}
			}
			viewList.clear();
		}

		if (mXdyVideoGridContainer!=null) {
			mXdyVideoGridContainer.removeAllViews();
		}

		if(memberMap != null) {
			memberMap.clear();
		}


		if (rtcModelMap!=null) {
			rtcModelMap.clear();
		}

		stageCells.clear();

	}

	public void logMessage(String msg) {

		if(debugOpened) {
			logViewer.append(msg + "\n");
		}
	}

	/**
	 * Adds the uid to the caller's JSON object itself before sending it to the page as 3003.
	 */
	public void uploadLog(int uid,JSONObject jsonData){

		jsonData.put("uid",uid);
		if(mWebView != null){
			mWebView.native2Js("3003", 0, "Android端log日志", jsonData);
		}
	}

	@Override
	public void onConnStateChange(ConnStateType connStateType) {
		if (connStateType == ConnStateType.DISCONNECTED) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonData = new JSONObject();
					jsonData.put("message", "rtcEngine onError error!");
					if (mWebView != null) {
						mWebView.native2Js("3003", 0, "RTC断线", jsonData);
					}
				}
			});
		}
	}
	@Override
	public void onNetWorkStatus(boolean isNetworkAvailable) {
		if (isNetworkAvailable && mIsFirst) {
			mWebView.loadUrl(mHomeUrl);
			mIsFirst = false;
		}

		logViewer.append("\nwifi=>"+ isNetworkAvailable +" mIsFirst=>"+ mIsFirst);

		if (!isNetworkAvailable) {
			Log.d(TAG, "网络断开: mJoinChanneled=" + mJoinChanneled + ", selfUid=" + selfUid);
			if(mJoinChanneled) {
				// 保存用户状态到UserStateManager,供网络重连时判断使用
				MemberModel model = memberMap.get(selfUid);
				String userName = (model != null) ? model.getUserName() : "";
				String userRole = (model != null) ? model.getUserRole() : "";

				UserStateManager userStateManager = UserStateManager.getInstance();
				// The saved uid lets the next joinChannel see that an earlier session existed and
				// ask the page to clean it up.
				userStateManager.saveUserState(selfUid, mChannelId, userName, userRole, true);

				// 网络断开时清理音视频资源
				XrtcEngine rtcEngine = rtcEngine();
				if(rtcEngine != null) {
					try {
						// 1. 停止本地视频和音频
						rtcEngine.muteLocalVideoStream(true);
						rtcEngine.muteLocalAudioStream(true);

						// 2. 关闭本地渲染
						PlayerView playerView = getPlayerViewByUid(selfUid);
						if(playerView != null) {
							rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(selfUid));
						}

						// 3. 离开频道
						rtcEngine.leaveChannel();

						// 4. 销毁引擎
						rtcEngine.destroy();
					} catch (Exception ex) {

					}
				}

				// UI层状态更新
				clearViews();

				mJoinChanneled = false;
				if (mWebView != null) {
					mWebView.setJoinChanneled(false);
				}
			}
			reloadButton.setVisibility(View.INVISIBLE);
			startDelayTask();
		} else {
			Log.d(TAG, "网络恢复: mJoinChanneled=" + mJoinChanneled + ", webviewState=" + webviewState);

		if (reloadButton.getVisibility() == View.VISIBLE) {
			reloadButton.setVisibility(View.INVISIBLE);
		}

		if(!webviewState)
		{
			mWebView.loadUrl(mHomeUrl);
			webviewState=true;
		}
		}
		if (isinitwebview){
            reloadButton.setVisibility(View.VISIBLE);
        }

		reportNetworkState(isNetworkAvailable);

	}

	/**
	 * The box shows only when the keyboard is up (height at least 5) and msg is non-empty; an
	 * empty msg clears and hides it. A non-empty placeholder is shown as a toast.
	 */
	public void onInputContent(String msg,String placehold){
        // 根据软键盘是否显示调整输入框位置
        if (mSoftInputHeight < 5) {
            mViewInput.setVisibility(View.INVISIBLE);
        } else {
            mViewInput.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(msg)){
            tvInput.setText(msg);
        }else {
            mViewInput.setVisibility(View.INVISIBLE);
            tvInput.setText("");
        }
        if (!TextUtils.isEmpty(placehold)){
            Toast.makeText(XdyClassActivity.this,placehold,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any file type other than "mp3", including a missing one, turns isMp3 off.
     */
    public void onMediaType(JSONObject jsonObject){
        String fileType= jsonObject.getString("fileType");
        if (fileType != null && fileType.equals("mp3")){
            isMp3 = true;
        } else{
            isMp3 = false;
        }
    }

	/**
	 * Values above 100 are applied as given and anything else applies 101; the engine's result
	 * goes to the page as 2020. Example: 150 reports gain on, 80 reports gain off. The raw value
	 * is saved for onJoinChannelSuccess to reapply.
	 */
	public void onPlayBackVolume(JSONObject jsonObject) {
		int value = jsonObject.getIntValue("value");
		JSONObject jsonData = new JSONObject();
		jsonData.put("uid", selfUid);
		if (value > 100) {
			int volume = rtcEngine().adjustPlaybackVolume(value);
			if (mWebView != null) {
				mWebView.native2Js("2020", volume, "开启声音增益", jsonData);
			}
		} else {
			int volume = rtcEngine().adjustPlaybackVolume(101);
			if (mWebView != null) {
				mWebView.native2Js("2020", volume, "关闭声音增益", jsonData);
			}
		}
		SharedPreferences.Editor editor = getSharedPreferences("sp_volumeValue", Context.MODE_PRIVATE).edit();
		editor.putInt("volumeValue", value);
		editor.apply();
	}

    /**
     * Replaces the stage list. Each listed user not yet on stage has a normal or host card, not
     * already up, moved onto the first free stage slot, with any saved layout replayed. Then every
     * slot whose user is not listed is taken down, reset to its home layout, and unlinked from
     * stage slots. Idle slots carry userId 0 and are reset in that pass too.
     */
    public void onUpDownStage(List<UserCell> list){

		stageCells = list;
		List<Integer> idList = new ArrayList<Integer>();
		for (UserCell cell : stageCells) {
			idList.add(cell.nodeId);
			boolean isContain = false;
			for (PlayerView item : viewList) {
				if (item.getUserRole().equals("showstage")) {
					if (item.getUpUserId() == cell.nodeId) {
						isContain = true;
					}
				}
			}
			if (isContain) {
				continue;
			}
			PlayerView srcView = null;
			PlayerView dstView = null;
			for (PlayerView item : viewList) {
				if (item.getUserRole().equals("normal") || item.getUserRole().equals("host")) {
					if (item.getUserId() == cell.nodeId) {
						srcView = item;
					}
				}
			}
			for (PlayerView item : viewList) {
				if (item.getUserRole().equals("showstage")) {
					if (item.getUpUserId() == 0) {
						dstView = item;
						break;
					}
				}
			}
			if (srcView != null && dstView != null) {
				if (!srcView.getCardView().getIsUp()) {
					srcView.getCardView().setRadius(dstView.getRadius());
					srcView.getCardView().setIsUp(true);
					mXdyVideoGridContainer.updateViewLayout(srcView.getCardView(), dstView.getLayoutParams());
					dstView.setUpUserId(srcView.getUserId());
					// 应用之前保存的布局信息
					JSONObject updateLayout = (JSONObject) goUpLayoutMap.get(String.valueOf(srcView.getUserId()));
					if (updateLayout != null) {
						onGoUpLayoutUpdate(updateLayout);
					}
				}
            } else if(srcView == null && dstView != null) {
                XdyClassEngine.getInstance().isVideoDynamicSubscribe();
            }
        }

        List<PlayerView> showstageViews = new ArrayList<PlayerView>();
		for (PlayerView item : viewList) {
			if (item.getUserRole().equals("showstage")) {
				showstageViews.add(item);
			}
		}

		// 去除不应该存在的
		for (PlayerView item : viewList) {

            if (!idList.contains(item.getUserId()) && item.getCardView().isUp){
                item.getCardView().setIsUp(false);
            }

			if (!idList.contains(item.getUserId())) {
				item.getCardView().resetView();
				mXdyVideoGridContainer.updateViewLayout(item.getCardView(), item.getLayoutParams());
				for (PlayerView item2 : showstageViews) {
					if (item2.getUpUserId() == item.getUserId()) {
						item2.setUpUserId(0);
					}
				}
			}
		}
	}

	/**
	 * Saves the layout under the uid string so it can be replayed when the user goes on stage,
	 * then converts the percentages with max width and applies them to the first card showing that
	 * uid. Example: max width 2340 with left 10 gives ceil(234.0)=234 pixels. With no matching
	 * card the layout is only stored.
	 */
	public void onGoUpLayoutUpdate(JSONObject jsonObject) {
		if(jsonObject == null) {
			return;
		}

		// 保存到集合
		goUpLayoutMap.put(jsonObject.getString("uid"), jsonObject);

		double maxWidh = getMaxWidth();
		JSONObject layout = jsonObject.getJSONObject("layout");
		int uid = jsonObject.getIntValue("uid");
		int width = (int) Math.ceil(layout.getIntValue("width") * maxWidh * 0.01);
		int height = (int) Math.ceil(layout.getIntValue("height") * maxWidh * 0.01);
		int left = (int) Math.ceil(layout.getIntValue("left") * maxWidh * 0.01);
		int top = (int) Math.ceil(layout.getIntValue("top") * maxWidh * 0.01);
		
		for (PlayerView playerView : viewList) {

			if(playerView.getUserId() != uid){
				continue;
			}

            RelativeLayout.LayoutParams CardView = new RelativeLayout.LayoutParams(width, height);
            CardView.topMargin = top;
            CardView.leftMargin = left;
            mXdyVideoGridContainer.updateViewLayout(playerView.getCardView(), CardView);
			break;

		}
	}

	/**
	 * Destroys any slots and clears member, engine and stage data so onCreate starts from empty
	 * state.
	 */
	private void initData(){
		if(viewList!=null) {
			for (PlayerView item : viewList) {
				if (item != null) {
					item.destroy();
				}
			}
			viewList.clear();
		}

		memberMap.clear();
		rtcModelMap.clear();
		stageCells.clear();
	}
}
