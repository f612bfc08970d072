/*
 * Base activity for a live classroom. onCreate checks that the SDK is initialised and reads the
 * intent extras, then sets window flags. Unless a network proxy is detected, it goes on to
 * register audio, settings and connectivity watchers, attach dozens of room callbacks to the
 * shared CCAtlasClient singleton, build the subclass UI, join the room and start a user-count
 * poll. Nearly every room callback becomes a MyEBEvent with an integer code and payload, sent
 * through postEvent, which logs it and hands it to the subclass's onEvent on the UI thread.
 * Subclasses supply the UI, the reaction to a joined room, leaving, closing and event handling,
 * while onDestroy undoes the watchers, the timer and the listener fields.
 */
package com.bokecc.room.drag.view.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bokecc.ccdocview.manager.PreLoadDpManager;
import com.bokecc.common.http.dns.HttpDnsHelper;
import com.bokecc.common.utils.NetWorkStateReceiver;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.CCSaasRoomInteractSDK;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.UserSettingChangeRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.manager.DocAreaSizeManager;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnExitRoomListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGroupEventListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.SocketDetectManager;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCColletionIssueListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.sskt.base.push.listener.CCSwitchLayoutListener;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CCRoomActivity extends BaseActivity2 {

    public static int roomFlag = 1;
    /**
     * Read by the user-count timer on its background thread. Once it is true, the next tick
     * cancels the timer instead of polling. This class only reads it.
     */
    public boolean isRoomClosed = false;
    public AudioManager audioManager;
    /**
     * Created in registerSettingsObserver. It is still null in onDestroy when onCreate returned
     * early on a detected proxy, and onDestroy then skips unregistering.
     */
    public SettingsObserver settingsObserver;
    /**
     * Assigned from the CCAtlasClient singleton in initAtlasClient. registerRoomListeners, the
     * permission upload and every timer tick dereference it, so it must be set before any of them
     * runs.
     */
    public CCAtlasClient atlasClient;
    public String pendingRoomName = null;
    public boolean enableDocSync = true;
    /**
     * Updated directly by teacherGoListener on the SDK's callback thread, not through postEvent,
     * so subclasses see a change only by reading this field.
     */
    public boolean isTeacherOnline = true; //默认老师是在线的
    public String userAccount;
    public String roomId;
    public String sessionId;
    public String mainRoomId;//小组直播用
    public String mainSessionId;//小组直播用
    public String areaCode;
    public String playUrl;//app端直播地址
    public int keyLayoutMode;
    public boolean showAudienceButton;//是否显示观众按钮
    public byte[] bleLicense;
    /**
     * Intent extra keys read by readIntentExtras; a launcher must use these exact strings. The
     * group extras main_roomid, main_sessionId and group_name are read under literal keys that
     * have no constant here.
     */
    public static final String app_playurl = "app_playurl";
    public static final String RoomIdKey = "RoomIdKey";
    public static final String ShowAudienceBtn = "ShowAudienceBtn";//是否显示观众列表
    public static final String DocAreaMode = "DocAreaMode";//文档区显示模式
    public static final String UserAccountKey = "UserAccountKey";
    public static final String AreaCodeKey = "AreaCodeKey";
    public static final String SeesionidKey = "SeesionidKey";
    public static final String KeyLayoutMode = "KeyLayoutMode";
    public static final String BleLicenseKey = "CCBleLicense";
    public static final String isGroupStart = "is_group_start";
    public static final String isGroupExit = "is_group_exit";

    /**
     * Obtained in onCreate and nulled at the start of onDestroy; the join success callback checks
     * it for null so a result delivered after destruction skips its broadcast.
     */
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Actions sent through localBroadcastManager to in-process receivers. This class sends JOIN
     * after a successful join, with the isLiveStart extra, and LEAVE when the leave dialog is
     * confirmed.
     */
    public static final String ACTION_START_LIVE = "start_live_action";
    public static final String ACTION_LEAVE_LIVE = "leave_live_action";
    public static final String ACTION_END_LIVE = "end_live_action";
    public static final String ACTION_JOIN_LIVE = "join_live_action";
    public static final String APP_PACKAGE = "com.bokecc.ccsskt.example";
    public static final String isLiveStart = "is_live_start"; // 直播是否开始

    /**
     * Both come from intent extras and default to false when the extras are absent.
     */
    public boolean isGroupStarted, isGroupExited;
    public String groupName;

    public NetWorkStateReceiver mNetWorkStateReceiver;//监听网络状态的广播接收者
    /**
     * Milliseconds from just before the join request to its success callback, measured with
     * SystemClock.uptimeMillis so deep-sleep time is not counted; stays 0 until a join succeeds.
     */
    public long joinDurationMs;

    @Override
    public void onCreate(Bundle savedInstanceState) throws  RuntimeException{
        // The SDK check runs first so a missing init throws before any state is touched, and
        // extras are read before anything uses roomId, the layout mode or the group fields.
        checkSdkInit();
        readIntentExtras();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

		//增加屏幕常驻
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before any content view is installed, so this runs
        // ahead of super.onCreate. A layout mode extra of exactly 5 keeps the title bar and a
        // non-fullscreen window; an absent extra reads as 0 and gets fullscreen.
        if(getIntent().getIntExtra(KeyLayoutMode, 0) != 5) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);


        // On a detected proxy, setup stops here: no watchers, listeners, UI, join or timer. The
        // null checks in onDestroy and cancelTimer cover this partial state.
        if(isProxyDetected()){
            return;
        }

        // Order matters: registerRoomListeners dereferences the atlasClient set by
        // initAtlasClient. Listeners are also attached before initUi and joinRoom, so callbacks
        // fired during the join already reach postEvent.
        initAudioManager();
        registerSettingsObserver();
        registerNetworkReceiver();
        initAtlasClient();
        registerRoomListeners();
        initUi();

        PreLoadDpManager.getInstance().stopPreLoad();

        joinRoom();
        // Polling starts as soon as the join request is sent, not when it succeeds, so the first
        // getUserCount at 500 ms can come before the join result.
        startUserCountTimer();

    }

    /**
     * Fails fast when the SDK singleton holds no context; the RuntimeException propagates out of
     * onCreate before the activity is set up.
     */
    public final void checkSdkInit()throws  RuntimeException{
        if(CCSaasRoomInteractSDK.getInstance().getContext() == null){
            Tools.loge(tag,"CCSaasRoomInteractSDK.getInstance().getContext() == null");
            throw new RuntimeException("进入房间前调用CCSaasRoomInteractSDK.getInstance().init(ApplicationContext application);初始化 CCSaasRoomInteractSDK!");
         }
    }

    /**
     * Copies launch extras into fields: absent string extras become null, ints 0 and booleans
     * false. DocAreaMode is pushed into the DocAreaSizeManager singleton only when present, so an
     * absent key leaves any earlier setting in place. showAudienceButton keeps its false default
     * when its key is absent.
     */
    public final void readIntentExtras(){
        Intent intent = getIntent();
        roomId = intent.getStringExtra(RoomIdKey);
        userAccount = intent.getStringExtra(UserAccountKey);
        areaCode = intent.getStringExtra(AreaCodeKey);
        sessionId = intent.getStringExtra(SeesionidKey);
        keyLayoutMode = intent.getIntExtra(KeyLayoutMode, 0);
        playUrl = intent.getStringExtra(app_playurl);
        bleLicense = intent.getByteArrayExtra(BleLicenseKey);
        isGroupStarted = intent.getBooleanExtra(isGroupStart, false);
        mainRoomId = intent.getStringExtra("main_roomid");
        mainSessionId = intent.getStringExtra("main_sessionId");
        groupName = intent.getStringExtra("group_name");
        isGroupExited = intent.getBooleanExtra(isGroupExit, false);
        if(intent.hasExtra(DocAreaMode)){
            DocAreaSizeManager.getInstance().setDocArea(intent.getIntExtra(DocAreaMode, 0));
        }
        if(intent.hasExtra(ShowAudienceBtn)){
            showAudienceButton = intent.getBooleanExtra(ShowAudienceBtn, false);
        }

    }

    /**
     * Fetches AUDIO_SERVICE once; repeated calls keep the existing instance.
     */
    public final void initAudioManager(){
        if(audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Called from onCreate after the room listeners are attached and before joinRoom starts the
     * join.
     */
    public abstract void initUi();

    /**
     * Non-final so a subclass can change how the client is obtained; the field must be non-null
     * before registerRoomListeners runs.
     */
    public void initAtlasClient() {
        atlasClient = CCAtlasClient.getInstance();
    }

    /**
     * Room-server connection callbacks. State changes are shown as toasts; a failed reconnect also
     * posts 4120, and a fresh connect starts heartbeat detection and posts 4150. Both disconnect
     * callbacks do nothing.
     */
    public OnServerListener serverListener = new OnServerListener() {
        @Override
        public void onDisconnect() {

        }

        @Override
        public void onDisconnect(int reason) {

        }

        @Override
        public void onReconnectFailed() {
            toast(getString(R.string.cc_class_network_disconnected));
            postEvent(new MyEBEvent(4120));

        }

        @Override
        public void onReconnect() {
            toast(getString(R.string.cc_class_network_connected));
        }

        @Override
        public void onReconnecting() {
            toast(getString(R.string.cc_class_network_connecting));
        }


        @Override
        public void onConnect() {
            //开启心跳检测
            SocketDetectManager.getInstance().startDetect();
            // Heartbeat detection started here is stopped in onDestroy, which calls stop
            // unconditionally.
            postEvent(new MyEBEvent(4150));
        }

    };

    public OnOperationDocListener docOperationListener = new OnOperationDocListener() {
        @Override
        public void onSetTeacherStatus(String userid, boolean authDraw) {
            // Only the local user's status is forwarded. TextUtils.equals treats two nulls as
            // equal, so a null userid also passes when the local pusher id is null.
            if(!TextUtils.equals(userid, CCAtlasClient.getInstance().getUserIdInPusher())){
                return;
            }
            postEvent(new MyEBEvent(4229, userid, authDraw));
        }

        @Override
        public void onAuth(String userid, boolean authDraw) {
            Tools.log("userid :" + userid + " , authDraw:" + authDraw);
            postEvent(new MyEBEvent(4228, userid, authDraw));
        }

        @Override
        public void onPPTTigger(String userid, boolean authDraw) {
            postEvent(new MyEBEvent(4230, userid, authDraw));
        }
    };

    /**
     * Chat-channel connection changes are only toasted; no event is posted, so onEvent never sees
     * them.
     */
    public IMServerListener imServerListener = new IMServerListener() {
        @Override
        public void onIMDisconnect() {
            toast(getString(R.string.cc_class_network_im_disconnected));
        }

        @Override
        public void onIMReconnect() {
            toast(getString(R.string.cc_class_network_im_connected));
        }

        @Override
        public void onIMReconnecting() {
            toast(getString(R.string.cc_class_network_im_connecting));
        }

        @Override
        public void onIMConnect() {
        }
    };


    //聊天相关
    public CCChatListener chatListener = new CCChatListener() {
        @Override
        public void onChatGagAll(boolean gagAll) {
            postEvent(new MyEBEvent(4100, gagAll));
        }

        @Override
        public void onChatGagOne(String userId, boolean gagAll) {
            postEvent(new MyEBEvent(4099, userId, gagAll));
        }

        @Override
        public void onError(String msg) {
            postEvent(new MyEBEvent(1, msg));
        }

        // Flattens an incoming chat into a ChatEntity before posting 4096. from is dereferenced
        // without a check, so the SDK must supply a sender, while to is stored as given. The
        // in/out value is copied only for type 2 messages; other types keep the entity's default.
        @Override
        public void onReceived(CCUser from, CCUser to, ChatMsg chatMsg, boolean isPublic) {
            chatMsg.getFilterChat();
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType(chatMsg.getType());
            chatEntity.setUserId(from.getUserId());
            chatEntity.setUserName(from.getUserName());
            chatEntity.setMsg(chatMsg.getMsg());
            chatEntity.setTime(chatMsg.getTime());
            chatEntity.setSelf(isPublic);
            chatEntity.setUserRole(from.getUserRole());
            chatEntity.setToUser(to);
            if (chatMsg.getType() == 2) {
                chatEntity.setInOut(chatMsg.getInOut());
            }
            postEvent(new MyEBEvent(4096, chatEntity, isPublic));
        }

    };

    //控制相关
    public CCInteractListener interactListener = new CCInteractListener() {

        // Each implemented interaction callback posts its own code with its arguments in the same
        // order. The roll-call, vote, timer, reward and brainstorm methods further down are empty
        // and post nothing.
        @Override
        public void onRushAnswer(CCRushAnswerInfo ccRushAnswerInfo) {
            postEvent(new MyEBEvent(4372, ccRushAnswerInfo));
        }

        @Override
        public void raiseHands(String userId) {
            postEvent(new MyEBEvent(4209, userId));
        }

        @Override
        public void practice(int t, String tip, int errorCount) {
            postEvent(new MyEBEvent(4232, t, tip, errorCount));
        }

        @Override
        public void practiceSub(String userId, String text) {
            postEvent(new MyEBEvent(4233, userId, text));
        }

        @Override
        public void roomGroup(int group) {
            postEvent(new MyEBEvent(4240, group));
        }

        @Override
        public void speakRotate(int speakRotate) {
            postEvent(new MyEBEvent(4243, speakRotate));
        }

        @Override
        public void updateUserData() {
            postEvent(new MyEBEvent(4210));
        }

        @Override
        public void classOverTip(CCCountClassOverInfo info) {
            postEvent(new MyEBEvent(4247, info));
        }

        @Override
        public void onDiceStart(CCDiceInfo ccDiceInfo) {
            postEvent(new MyEBEvent(4245, ccDiceInfo));
        }

        @Override
        public void onDiceResult(CCDiceInfo ccDiceInfo) {
            postEvent(new MyEBEvent(4246,ccDiceInfo));
        }

        @Override
        public void onAllowAudio(boolean isAllow) {
            postEvent(new MyEBEvent(4244, isAllow));
        }

        @Override
        public void onWhiteBoardActivityId(String activityId, int status) {
            postEvent(new MyEBEvent(4373, activityId, status));
        }

        @Override
        public void onWhiteBoardCollection(String activityId) {
            postEvent(new MyEBEvent(4374, activityId));
        }

        @Override
        public void onWhiteBoardPublish(String activityId, String name, String desc) {
            postEvent(new MyEBEvent(4375, activityId, name, desc));
        }

        @Override
        public void onReopenBoard(String activityId) {
            postEvent(new MyEBEvent(4377, activityId));
        }

        @Override
        public void onWhiteBoardClose(String activityId) {
            postEvent(new MyEBEvent(4376, activityId));
        }

        @Override
        public void onGroupRequetHelp(CCGroupInviteAssistBean bean) {
            postEvent(new MyEBEvent(4391, bean));
        }





        @Override
        public void StartRollCallListener(NamedInfo namedInfo) {

        }

        @Override
        public void AnswerRollCallListener(String userId) {

        }

        @Override
        public void RollCallListListener(NamedResult namedResult) {

        }

        @Override
        public void startanswerlistener(Vote vote) {

        }

        @Override
        public void stopanswerlister(String voteId) {

        }

        @Override
        public void answerresultlistener(VoteResult voteResult) {

        }

        @Override
        public void roomtimerlistener(long[] futureTime) {

        }

        @Override
        public void flower(SendReward sendReward) {

        }

        @Override
        public void cup(SendReward sendReward) {

        }

        @Override
        public void sendVote(Ballot ballot) {

        }

        @Override
        public void endVote(BallotResult result) {

        }

        @Override
        public void sendBrainstom(BrainStom brainStom) {

        }

        @Override
        public void endBrainstom(String voteId) {

        }

    };

    //观众列表相关
    public CCAudienceUserListener audienceUserListener = new CCAudienceUserListener(){
        //用户列表中的用户发生改变时会调用
        @Override
        public void audienceUserChange() {
            postEvent(new MyEBEvent(4354));
        }

        @Override
        public void changeToTalk() {
            postEvent(new MyEBEvent(4352));
        }

        @Override
        public void changeToAuLow() {
            postEvent(new MyEBEvent(4353));

        }

        //返回在线用户数和在线观众数
        @Override
        public void audienceUserNumber(Count count) {
            postEvent(new MyEBEvent(4355, count));
        }
    };

    /**
     * Posts 4097 with the total and anchor counts. postEvent skips logging this code, which the
     * three-second user-count poll can make frequent.
     */
    public OnUserCountUpdateListener userCountListener = new OnUserCountUpdateListener() {

        @Override
        public void onUpdate(int count, int anchorCount) {
            postEvent(new MyEBEvent(4097 , count, anchorCount));
        }

    };

    /**
     * Each media change is posted with the user id first, followed by the state flags or the angle
     * string.
     */
    public OnMediaListener mediaListener = new OnMediaListener() {
        @Override
        public void onVideo(String userId, boolean isOpen, boolean isNotify) {
            postEvent(new MyEBEvent(4134, userId, isOpen, isNotify));
        }

        @Override
        public void onAudio(String userId, boolean isOpen, boolean isNotify) {
            postEvent(new MyEBEvent(4133, userId, isOpen, isNotify));
        }

        @Override
        public void onScreenShare(String userId, boolean isShare) {
            postEvent(new MyEBEvent(4227, userId, isShare));
        }

        @Override
        public void onCameraAngle(String userId, String angle) {
            postEvent(new MyEBEvent(4226, userId, angle));
        }
    };

    //房间模式
    public OnMediaModeUpdateListener mediaModeListener = new OnMediaModeUpdateListener() {

        @Override
        public void onUpdate(int mediaMode) {
            postEvent(new MyEBEvent(4105, mediaMode));
        }
    };

    //流以及上下麦相关的回调
    public OnNotifyStreamListener notifyStreamListener = new OnNotifyStreamListener() {

        @Override
        public void onRouteOptimizationError(String error) {
            postEvent(new MyEBEvent(4201,error));
        }

        // Passing null first keeps the quality object in the same payload position that
        // onPlayQuality fills, just without a user id.
        @Override
        public void onPublishQuality(CCStreamQuality streamQuality) {
            postEvent(new MyEBEvent(4469,null,streamQuality));
        }

        @Override
        public void onPlayQuality(String userId, CCStreamQuality streamQuality) {
            postEvent(new MyEBEvent(4212,userId,streamQuality));
        }

        // These sound-level callbacks and the two quality callbacks above can fire continuously,
        // which is why postEvent leaves their codes 4241, 4242, 4469 and 4212 out of the log.
        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevels) {
            postEvent(new MyEBEvent(4241,null,soundLevels));
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevel) {
            postEvent(new MyEBEvent(4242,null,soundLevel));
        }

        @Override
        public void onStudentDownMai() {
            postEvent(new MyEBEvent(4208));
        }

        @Override
        public void onStartRouteOptimization() {
            postEvent(new MyEBEvent(4197));
        }

        @Override
        public void onStopRouteOptimization() {
            postEvent(new MyEBEvent(4198));
        }

        @Override
        public void onReloadPreview() {
            postEvent(new MyEBEvent(4200));
        }

        // The try-to-connect, init-success, init-fail, publish-success and reconnect callbacks are
        // empty. Among the server callbacks only disconnect (4231), publish failure with its error
        // code (4392) and connected (4404) are forwarded.
        @Override
        public void onTryToConnection() {
        }

        @Override
        public void onServerDisconnected() {
            postEvent(new MyEBEvent(4231));
        }

        @Override
        public void onServerInitSuccess() {
        }

        @Override
        public void onServerInitFail() {
        }

        @Override
        public void onServerPublishSuc() {
        }

        @Override
        public void onServerPublishFail(int errorCode) {
            postEvent(new MyEBEvent(4392, errorCode));
        }

        @Override
        public void onServerReconnect() {
        }

        @Override
        public void onServerConnected() {
            postEvent(new MyEBEvent(4404));
        }

        @Override
        public void onStreamError() {
            postEvent(new MyEBEvent(4116));
        }


        @Override
        public void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream) {
            postEvent(new MyEBEvent(4114, subscribeRemoteStream));
        }


        @Override
        public void onStreamRemoved(SubscribeRemoteStream stream) {
            postEvent(new MyEBEvent(4115, stream));
        }
    };

    public OnReceiveNamedListener receiveNamedListener = new OnReceiveNamedListener() {
        @Override
        public void onReceived(int mode) {
            postEvent(new MyEBEvent(4117, mode));
        }
    };

    public OnStartNamedListener startNamedListener = new OnStartNamedListener() {
        @Override
        public void onStartNamedResult(boolean isSuccess, ArrayList<String> nameList) {
            postEvent(new MyEBEvent(4118, isSuccess, nameList));
        }
    };

    public OnAnswerNamedListener answerNamedListener = new OnAnswerNamedListener() {
        @Override
        public void onAnswered(String userId, ArrayList<String> nameList) {
            postEvent(new MyEBEvent(4119, userId, nameList));
        }

    };

    public OnClassStatusListener classStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            postEvent(new MyEBEvent(4129));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4130));
        }
    };

    public OnClassPreStatusListener classPreStatusListener = new OnClassPreStatusListener() {
        @Override
        public void onPreStart(boolean isLive) {
            postEvent(new MyEBEvent(4361, isLive));
        }

        @Override
        public void onPreStop(boolean isLive) {
            postEvent(new MyEBEvent(4368, isLive));
        }
    };


    public OnFollowUpdateListener followUpdateListener = new OnFollowUpdateListener() {
        @Override
        public void onFollow(String userId) {
            postEvent(new MyEBEvent(4131, userId));
        }
    };

    public OnTemplateTypeUpdateListener templateTypeListener = new OnTemplateTypeUpdateListener() {
        @Override
        public void onTemplateUpdate(int templateType) {
            postEvent(new MyEBEvent(4132, templateType));
        }
    };

    public OnTeacherDownListener teacherDownListener = new OnTeacherDownListener() {
        @Override
        public void onTeacherDown() {
            postEvent(new MyEBEvent(4135));
        }
    };

    /**
     * Sets state instead of posting: the write happens on whatever thread the SDK calls from, and
     * no event tells the subclass about it.
     */
    public OnTeacherGoListener teacherGoListener = new OnTeacherGoListener() {
        @Override
        public void OnTeacherGo(boolean isOnline) {
            isTeacherOnline = isOnline;
        }
    };

    public OnRoomTimerListener roomTimerListener = new OnRoomTimerListener() {
        @Override
        public void onTimer(long defaultTimer, long currentTimer) {
            postEvent(new MyEBEvent(4136, defaultTimer, currentTimer));
        }

        @Override
        public void onStop() {
            postEvent(new MyEBEvent(4137));
        }
    };

    public OnRollCallListener rollCallListener = new OnRollCallListener() {
        @Override
        public void onStart(Vote vote) {
            postEvent(new MyEBEvent(4144, vote));
        }

        @Override
        public void onStop(String rollCallPublishId) {
            postEvent(new MyEBEvent(4145, rollCallPublishId));
        }

        @Override
        public void onResult(VoteResult voteResult) {
            postEvent(new MyEBEvent(4146, voteResult));
        }
    };

    public OnLockListener lockListener = new OnLockListener() {
        @Override
        public void onLock(String lockId, boolean isLock) {
            postEvent(new MyEBEvent(4149, lockId, isLock));
        }
    };


    public OnRecivePublishError publishErrorListener = new OnRecivePublishError() {
        @Override
        public void onError(String code, String error) {
            postEvent(new MyEBEvent(4151, code, error));
        }
    };

    public OnInterludeMediaListener interludeMediaListener = new OnInterludeMediaListener() {
        @Override
        public void onInterlude(JSONObject jsonObject) {
            postEvent(new MyEBEvent(4152, jsonObject));
        }
    };

    public OnVideoControlListener videoControlListener = new OnVideoControlListener() {
        @Override
        public void OnVideoControl(String videoUrl, String videoId) {
            postEvent(new MyEBEvent(4165, videoUrl, videoId));
        }
    };

    public OnInterWramMediaListener interWramMediaListener = new OnInterWramMediaListener() {
        @Override
        public void onInterWram(Object object) {
            postEvent(new MyEBEvent(4166, object));
        }
    };

    public OnBrainStomListener brainStomListener = new OnBrainStomListener() {
        @Override
        public void onStop(String rollCallPublishId) {
            postEvent(new MyEBEvent(4169, rollCallPublishId));
        }

        @Override
        public void onStart(BrainStom brainStom) {
            postEvent(new MyEBEvent(4168, brainStom));
        }
    };

    /**
     * The ballot stop callback is empty, so only start (4176) and result (4177) reach onEvent.
     */
    public OnBallotListener ballotListener = new OnBallotListener() {
        @Override
        public void onStop(String ballotId) {
        }

        @Override
        public void onStart(Ballot ballot) {
            postEvent(new MyEBEvent(4176, ballot));
        }

        @Override
        public void onResult(BallotResult result) {
            postEvent(new MyEBEvent(4177, result));
        }
    };

    /**
     * A single cup posts 4178 and the plural callback posts 4211, each with its SendReward.
     */
    public OnSendCupListener sendCupListener = new OnSendCupListener() {
        @Override
        public void onSendCup(SendReward sendReward) {
            postEvent(new MyEBEvent(4178, sendReward));
        }

        @Override
        public void onSendCups(SendReward mSendReward) {
            postEvent(new MyEBEvent(4211, mSendReward));
        }
    };

    public OnSendFlowerListener sendFlowerListener = new OnSendFlowerListener() {

        @Override
        public void onSendFlower(SendReward sendReward) {
            postEvent(new MyEBEvent(4179, sendReward));
        }
    };

    public OnStreamStatsListener streamStatsListener = new OnStreamStatsListener() {
        @Override
        public void OnStreamStats(CCPublicStream stream) {

            postEvent(new MyEBEvent(4180, stream));
        }
    };

    public OnAtlasServerListener atlasServerListener = new OnAtlasServerListener() {
        @Override
        public void onAtlasServerDisconnected() {
            postEvent(new MyEBEvent(4181));
        }
    };

    public OnPublishStreamErrListener publishStreamErrListener = new OnPublishStreamErrListener() {
        @Override
        public void publishStreamErr(String error) {

            postEvent(new MyEBEvent(4182, error));
        }
    };

    public OnDoubleTeacherListener doubleTeacherListener = new OnDoubleTeacherListener() {
        @Override
        public void isDoubleTeacher(boolean isDoubleTeacher) {

            postEvent(new MyEBEvent(4184, isDoubleTeacher));
        }
    };

    public OnDoubleTeacherIsDrawListener doubleTeacherDrawListener = new OnDoubleTeacherIsDrawListener() {
        @Override
        public void DoubleTeacherIsDraw(boolean isDraw) {
            postEvent(new MyEBEvent(4185, isDraw));
        }

        @Override
        public void DoubleTeacherIsSetUpTeacher(boolean isSetUp) {
            postEvent(new MyEBEvent(4192, isSetUp));
        }
    };


    public OnTalkerAudioStatusListener talkerAudioStatusListener = new OnTalkerAudioStatusListener() {
        @Override
        public void OnTalkerAudioStatus(int index) {
            postEvent(new MyEBEvent(4193, index));
        }
    };

    public OnAllowSubscribeListener allowSubscribeListener = new OnAllowSubscribeListener() {
        @Override
        public void onAllowSubscribe(int value) {
            postEvent(new MyEBEvent(4197, value));
        }
    };

    public OnSwitchSpeak switchSpeakListener = new OnSwitchSpeak() {
        @Override
        public void OnSwitchSpeakOn() {
            postEvent(new MyEBEvent(4194));
        }

        @Override
        public void OnSwitchSpeakOff() {
            postEvent(new MyEBEvent(4195));
        }

    };

    public OnMediaSyncListener mediaSyncListener = new OnMediaSyncListener() {
        @Override
        public void OnMediaSync(JSONObject jsonObject) {
            postEvent(new MyEBEvent(4196, jsonObject));
        }
    };

    public OnDomSyncListener domSyncListener = new OnDomSyncListener() {
        @Override
        public void onOnDomSync(String jsonData) {
            // Logs the delivering thread; postEvent then moves the handling onto the UI thread.
            Tools.logw(tag, "onDomSyncListener onOnDomSync " + Thread.currentThread());
            postEvent(new MyEBEvent(4215, jsonData));
        }
    };

    public CCDomSyncBackupListener domSyncBackupListener = new CCDomSyncBackupListener() {
        @Override
        public void onDocDomOperationSync(JSONArray array) {
            postEvent(new MyEBEvent(4213, array));
        }
    };

    public OnPPTTriggerListener pptTriggerListener = new OnPPTTriggerListener() {
        @Override
        public void onPPTTrigger(String jsonData) {
            postEvent(new MyEBEvent(4224, jsonData));
        }
    };

    public OnSwitchOperateListener switchOperateListener = new OnSwitchOperateListener() {
        @Override
        public void onSwitchOperate(String userId) {
            postEvent(new MyEBEvent(4225, userId));
        }
    };

    public OnUserControlListener userControlListener = new OnUserControlListener() {
        @Override
        public void onRefreshPPt(PPTRefreshInfo info) {
            postEvent(new MyEBEvent(4356, info));
        }

        @Override
        public void onRefreshRoom(PPTRefreshInfo info) {
            postEvent(new MyEBEvent(4393, info));
        }
    };


    //授权事件
    public CCRoomUserSettingListener roomUserSettingListener = new CCRoomUserSettingListener() {
        // Only grants are forwarded: with isDraw false nothing is posted. By contrast,
        // docOperationListener.onAuth posts both values.
        @Override
        public void isAllowDraw(String uid, boolean isDraw) {
            Tools.log("userid :" + uid + " , authDraw:" + isDraw);
            if (isDraw) {
                postEvent(new MyEBEvent(4248, uid, isDraw));
            }
        }
    };


    public CCJoinUserInOutSoundListener joinInOutSoundListener = new CCJoinUserInOutSoundListener() {
        @Override
        public void isShowInOutSound(boolean isShowInOutSound) {
            postEvent(new MyEBEvent(4249, isShowInOutSound));
        }
    };

    public OnNotifyMaiStatusLisnter notifyMaiStatusListener = new OnNotifyMaiStatusLisnter() {
        @Override
        public void onInvite() {
            postEvent(new MyEBEvent(4121));
        }

        @Override
        public void onCancel() {
            postEvent(new MyEBEvent(4128));
        }

        @Override
        public void onKickOut() {
            postEvent(new MyEBEvent(4102));
        }

        /**
         * 踢学生下麦
         */
        @Override
        public void onForceOut() {
            postEvent(new MyEBEvent(4183));
        }

        @Override
        public void onUpMai(int mediaMode) {
            postEvent(new MyEBEvent(4103, mediaMode));
        }

        @Override
        public void onDownMai() {
            postEvent(new MyEBEvent(4104));
        }

        @Override
        public void onBarLeyMode(int mediaMode) {
            postEvent(new MyEBEvent(4112, mediaMode));
        }

        @Override
        public void onHandupStatus(String userId, boolean hasHandup) {
            postEvent(new MyEBEvent(4148, userId, hasHandup));
        }

        // A cancelled hand-up posts nothing; hand-raise state reaches onEvent only through
        // onHandupStatus (4148).
        @Override
        public void OnCancelHandUp(String userId, String target) {

        }

        @Override
        public void onUpdateBarLeyStatus(ArrayList<CCUser> userList) {
            postEvent(new MyEBEvent(4101, userList));
        }

        @Override
        public void onUpdateUserList(ArrayList<CCUser> userList) {
            postEvent(new MyEBEvent(4098, userList));
        }

        @Override
        public void isAllStudentIdel(boolean isAllStudentIdel) {
            postEvent(new MyEBEvent(4369, isAllStudentIdel));
        }

        @Override
        public void onTeacherMaiStatus(int talkerAudioStatus, CCUser mTeacherUser) {
            postEvent(new MyEBEvent(4370, talkerAudioStatus, mTeacherUser));
        }

        @Override
        public void onAddPlaceHolderView(Object object) {
            // The SDK hands over an Object that is cast to CCUser. Any other type throws
            // ClassCastException here on the callback thread, before postEvent is reached; null
            // passes the cast.
            postEvent(new MyEBEvent(4216, (CCUser)object));
        }

        @Override
        public void onRemovePlaceHolderView(Object object) {
            postEvent(new MyEBEvent(4217, (CCUser)object));
        }
    };

    /**
     * Users joining produce no event; only exits post 4357 with the user's room status.
     */
    public OnUserRoomStatus onUserRoomStatus = new OnUserRoomStatus() {
        @Override
        public void OnJoinRoomUser(CCUserRoomStatus mCcUserRoomStatus) {
        }

        @Override
        public void OnExitRoomUser(CCUserRoomStatus mCcUserRoomStatus) {
            postEvent(new MyEBEvent(4357, mCcUserRoomStatus));
        }
    };

    /**
     * Group start posts the CCGroupBean (4358). The stop, create, add, changed-users, remove and
     * close callbacks carry the group type as their first payload value.
     */
    public OnGroupEventListener onGroupEventListener = new OnGroupEventListener() {
        @Override
        public void onstart(CCGroupBean mCCGroupBean) {
            postEvent(new MyEBEvent(4358, mCCGroupBean));
        }

        @Override
        public void onStop(int groupType) {
            postEvent(new MyEBEvent(4359, groupType));
        }

        @Override
        public void onGroupCreate(int grouptype, int type, String name) {
            postEvent(new MyEBEvent(4360, grouptype, type, name));
        }

        @Override
        public void onGroupAdd(int grouptype, int type) {
            postEvent(new MyEBEvent(4388, grouptype, type));
        }

        @Override
        public void onGroupChangedUsers(int grouptype, ArrayList<GroupUserChangeInfo> groupUserChangeInfoList) {
            postEvent(new MyEBEvent(4387, grouptype, groupUserChangeInfoList));
        }

        @Override
        public void onGroupUserRemove(int grouptype, int type, String userId) {
            postEvent(new MyEBEvent(4389, grouptype, type, userId));
        }

        @Override
        public void onGroupClose(int grouptype) {
            postEvent(new MyEBEvent(4390, grouptype));
        }
    };



    /**
     * Layout switches, main-video selection and pre-start notices post 4384, 4385 and 4386
     * respectively.
     */
    public CCSwitchLayoutListener switchLayoutListener = new CCSwitchLayoutListener() {
        @Override
        public void onSwitchLayout(int layout) {
            postEvent(new MyEBEvent(4384, layout));
        }

        @Override
        public void onSetMainVideo(SetMain setMain) {
            postEvent(new MyEBEvent(4385, setMain));
        }

        @Override
        public void onPreStartLive(boolean isLive, String info) {
            postEvent(new MyEBEvent(4386, isLive, info));

        }
    };


    /***
     * 问题收集
     */

    public CCColletionIssueListener onCollectionIssueListenr = new CCColletionIssueListener() {
        @Override
        public void onCollectionIssue() {
            postEvent(new MyEBEvent(4371));
        }
    };



    /**
     * Posts 4400, the same code ccClearRoomListener posts, so onEvent cannot tell a room exit from
     * a room clear by code alone.
     */
    public OnExitRoomListener onExitRoomListener = new OnExitRoomListener(){

        @Override
        public void exit() {
            postEvent(new MyEBEvent(4400));
        }
    };

    public CCRoomRemindListener ccRoomRemindListener = new CCRoomRemindListener() {
        @Override
        public void onRemind(String status, String info) {
            postEvent(new MyEBEvent(4401, status, info));
        }
    };

    public  CCClearRoomListener ccClearRoomListener = new CCClearRoomListener() {

        @Override
        public void onCLear() {
            postEvent(new MyEBEvent(4400));
        }
    };

    public CCAudRemoveListener ccAudRemoveListener = new CCAudRemoveListener() {
        @Override
        public void remove(String users) {
            postEvent(new MyEBEvent(4402, users));
        }
    };

    public CCReenterListener ccReenterListener = new CCReenterListener() {
        @Override
        public void reenter(String users) {
            postEvent(new MyEBEvent(4403, users));
        }
    };


    //注册一些房间内的监听
    public final void registerRoomListeners() {
        // Passes the current value of each listener field to the client. A subclass that swaps a
        // field must do it before this runs, because later reassignment is not re-sent. It must
        // also run before clearListeners, after which the listed fields are null.
        Tools.log("TAG", "initRoomListener");
        atlasClient.setOnServerListener(serverListener);
        atlasClient.setOnIMServerListener(imServerListener);
        atlasClient.setInteractListener(interactListener);
        atlasClient.setAudienceUserListener(audienceUserListener);
        atlasClient.setCCChatListener(chatListener);
        atlasClient.setOnOperationDocListener(docOperationListener);
        atlasClient.setOnNotifyMaiStatusLisnter(notifyMaiStatusListener);
        atlasClient.setOnUserCountUpdateListener(userCountListener);
        atlasClient.setOnMediaListener(mediaListener);
        atlasClient.setOnMediaModeUpdateListener(mediaModeListener);
        atlasClient.setOnNotifyStreamListener(notifyStreamListener);
        atlasClient.setOnReceiveNamedListener(receiveNamedListener);
        atlasClient.setOnStartNamedListener(startNamedListener);
        atlasClient.setOnAnswerNamedListener(answerNamedListener);
        atlasClient.setOnClassStatusListener(classStatusListener);
        atlasClient.setOnClassPreStatusListener(classPreStatusListener);
        atlasClient.setOnFollowUpdateListener(followUpdateListener);
        atlasClient.setOnTemplateTypeUpdateListener(templateTypeListener);
        atlasClient.setOnTeacherDownListener(teacherDownListener);
        atlasClient.setOnRoomTimerListener(roomTimerListener);
        atlasClient.setOnRollCallListener(rollCallListener);
        atlasClient.setOnLockListener(lockListener);
        atlasClient.setOnRecivePublishError(publishErrorListener);
        atlasClient.setOnInterludeMediaListener(interludeMediaListener);
        atlasClient.setOnVideoControlListener(videoControlListener);
        atlasClient.setOnInterWramMediaListener(interWramMediaListener);
        atlasClient.setOnBrainStomListener(brainStomListener);
        atlasClient.setOnBallotListener(ballotListener);
        atlasClient.setOnSendCupListener(sendCupListener);
        atlasClient.setOnSendFlowerListener(sendFlowerListener);
        atlasClient.setOnStreamStatsListener(streamStatsListener);
        atlasClient.setOnAtlasServerListener(atlasServerListener);
        atlasClient.setOnPublishStreamErrListener(publishStreamErrListener);
        atlasClient.setOnTalkerAudioStatusListener(talkerAudioStatusListener);
        atlasClient.setOnAllowSubscribeListener(allowSubscribeListener);
        atlasClient.setOnSwitchSpeak(switchSpeakListener);
        atlasClient.setOnTeacherGoListener(teacherGoListener);
        atlasClient.setOnMediaSyncListener(mediaSyncListener);
        atlasClient.setOnDomSyncListener(domSyncListener);
        atlasClient.setCCDomSyncBackupListener(domSyncBackupListener);
        atlasClient.setOnPPTTriggerListener(pptTriggerListener);
        atlasClient.setOnSwitchOperateListener(switchOperateListener);
        atlasClient.setOnUserControlListener(userControlListener);
        atlasClient.setCCRoomUserSettingListener(roomUserSettingListener);
        atlasClient.setCCJoinUserListener(joinInOutSoundListener);
        atlasClient.setOnUserRoomStatus(onUserRoomStatus);
        atlasClient.setSwitchLayoutListener(switchLayoutListener);
        atlasClient.setOnGroupEventListener(onGroupEventListener);
        atlasClient.setCollectionIssueListener(onCollectionIssueListenr);
        atlasClient.setOnExitRoomListener(onExitRoomListener);

        atlasClient.setRoomRemindListener(ccRoomRemindListener);
        atlasClient.setClearRoomListener(ccClearRoomListener);
        atlasClient.setAudRemoveListener(ccAudRemoveListener);
        atlasClient.setReenterListener(ccReenterListener);



    }

    public void joinRoom() {
        try {
            // The try/catch covers only exceptions thrown while starting the join; failures
            // reported later arrive through onFailure.
            showLoading();
            // Captured before the request so joinDurationMs covers the whole round trip to the
            // success callback.
            long currentTime = SystemClock.uptimeMillis();

            // roomId, sessionId, userAccount and areaCode come straight from the intent and may be
            // null if their extras were missing.
            CCAtlasClient.getInstance().join(roomId, sessionId, userAccount, areaCode, new CCAtlasCallBack<CCInteractBean>() {
                @Override
                public void onSuccess(CCInteractBean ccInteractBean) {
                    // Only live status 1 counts as started; any other value sends isLiveStart
                    // false in the join broadcast.
                    boolean isLiveStart = (ccInteractBean.getLiveStatus() == 1);
                    Intent intent = new Intent(ACTION_JOIN_LIVE);
                    intent.putExtra(CCRoomActivity.isLiveStart, isLiveStart);
                    if (localBroadcastManager != null) {
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    joinDurationMs = SystemClock.uptimeMillis() - currentTime;

                    // onRoomJoined runs while the loading indicator is still showing and before
                    // the version check and permission upload.
                    onRoomJoined();
                    dismissLoading();

                    //判断版本更新情况
                    CCVersionInfo versionInfo = ccInteractBean.getVersionInfo();
                    // With version check 2, the update dialog appears after the room is already
                    // joined. Its button returns the server's CCVersionInfo with result code 2 and
                    // closes the room, which lets the caller tell this path from the join-failure
                    // path, which uses code 1.
                    if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                        UpdateDialog dialogFragment = new UpdateDialog();
                        String title = Tools.getString(R.string.cc_saas_update);
                        dialogFragment.setArguments(dialogFragment.createArguments(title,
                                versionInfo.getUpdateDesc(),
                                true, true));
                        dialogFragment.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(2, intent);
                                closeRoom();
                            }
                        });
                        dialogFragment.showDialog((CCRoomActivity) activity);
                    }

                    //上传设备权限
                    checkAndUploadDeviceStatusActivityPermission();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    dismissLoading();

                    // Error 8004 gets a dialog instead of a toast. Its button builds a
                    // CCVersionInfo with versionCheck 1 and the server message, returns it with
                    // result code 1 and closes the room. Returning here keeps the activity open
                    // until the button is pressed.
                    if (errorCode == 8004) {
                        final UpdateDialog dialogFragment = new UpdateDialog();
                        String title = Tools.getString(R.string.cc_saas_update);
                        dialogFragment.setArguments(dialogFragment.createArguments(title,
                                errorMsg,
                                false, false));
                        dialogFragment.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                CCVersionInfo versionInfo = new CCVersionInfo();
                                versionInfo.setVersionCheck(1);
                                versionInfo.setUpdateDesc(errorMsg);
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(1, intent);
                                closeRoom();
                            }
                        });

                        dialogFragment.showDialog((CCRoomActivity) activity);
                        return;
                    }

                    RoomUtils.showToast(errorMsg);
                    // finish without setResult leaves the caller's result at RESULT_CANCELED (0),
                    // distinct from the codes 1 and 2 used by the update dialogs.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Invoked on the join success path after the JOIN broadcast and before dismissLoading.
     */
    public abstract void onRoomJoined();

    public abstract void onRoomReady();

    @Override
    public void onDestroy() {
        Tools.log(tag, "onDestroy()");
        // Runs even when onCreate returned early on a proxy; pairs with startDetect in
        // serverListener.onConnect.
        SocketDetectManager.getInstance().stop();
        // Nulled first so a join result arriving after destruction skips its broadcast.
        localBroadcastManager = null;
        // One try covers all cleanup. If an early step throws, for example unregistering a
        // receiver that is no longer registered, the later steps in the block are skipped, but
        // super.onDestroy still runs.
        try {
            if (mNetWorkStateReceiver != null) {
                mNetWorkStateReceiver.clearListener();
                unregisterReceiver(mNetWorkStateReceiver);
            }

            if (settingsObserver != null) {
                unregisterSettingsObserver();
            }

            cancelTimer();
            clearListeners();
        } catch (Exception e) {
            Tools.handleException(e);
        }
        super.onDestroy();
    }

    /**
     * Synchronized because it is called from the UI thread (onDestroy, a timer restart) and from
     * the timer thread (a tick that sees isRoomClosed). Checking timer alone relies on timer and
     * timerTask being assigned and cleared together. java.util.Timer allows cancelling from inside
     * a running task, and that tick is then the last.
     */
    public final synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Nulls the listed listener fields in place. Calling registerRoomListeners after this would
     * pass null for each of them.
     */
    public final void clearListeners() {
        serverListener = null;
        imServerListener = null;
        interactListener = null;
        audienceUserListener = null;
        chatListener = null;
        docOperationListener = null;
        userCountListener = null;
        mediaListener = null;
        mediaModeListener = null;
        notifyStreamListener = null;
        receiveNamedListener = null;
        startNamedListener = null;
        answerNamedListener = null;
        classStatusListener = null;
        followUpdateListener = null;
        templateTypeListener = null;
        teacherDownListener = null;
        roomTimerListener = null;
        rollCallListener = null;
        lockListener = null;

        publishErrorListener = null;
        interludeMediaListener = null;
        videoControlListener = null;

        interWramMediaListener = null;
        brainStomListener = null;
        ballotListener = null;
        sendCupListener = null;
        sendFlowerListener = null;
        streamStatsListener = null;
        atlasServerListener = null;
        publishStreamErrListener = null;
        talkerAudioStatusListener = null;

        switchSpeakListener = null;
        teacherGoListener = null;
        mediaSyncListener = null;
        domSyncListener = null;
        domSyncBackupListener = null;

        pptTriggerListener = null;
        switchOperateListener = null;
    }



    /**
     * Owned by startUserCountTimer and cancelTimer; the two are non-null together or null
     * together.
     */
    public Timer timer;
    public TimerTask timerTask;


    /***
     * 权限校验和上传
     */

     public void checkAndUploadDeviceStatusActivityPermission(){
        // The camera and microphone results drive both the error uploads and the device_status
        // value.
        final int CAMERA = checkSelfPermission(Manifest.permission.CAMERA);
        final  int MICROPHONE = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        boolean audioState = true;
        boolean cameraState = true;

         // Each denial uploads its own error event before the status string is sent.
         if (CAMERA == PackageManager.PERMISSION_DENIED) {
             cameraState = false;
             atlasClient.errorEventUpload(0,130,Tools.getString(R.string.cc_pan_no_camera),"");
         }

         if (MICROPHONE == PackageManager.PERMISSION_DENIED) {
             audioState = false;
             atlasClient.errorEventUpload(0,131,Tools.getString(R.string.cc_pan_no_voice),"");
         }

         // The status value is one camera digit followed by two audio digits. Camera granted with
         // microphone denied gives 1 + 00 = 100; both granted gives 111; both denied gives 000.
         String audioString = (!audioState?"00":"11");
         String cameraString = (!cameraState?"0":"1");
         // Both callbacks are empty, so a failed status upload is neither retried nor reported.
         new UserSettingChangeRequest(roomId, atlasClient.getUserIdInPusher(), atlasClient.getRole(), "device_status", cameraString+audioString, new CCRequestCallback<String>() {
             @Override
             public void onSuccess(String result) {

             }

             @Override
             public void onFailure(int errorCode, String msg) {

             }
         });
         }


    /**
     * 判断网络是否被劫持
     */
    public final boolean isProxyDetected() {
        // A true result stops onCreate before any registration. The dialog's single button
        // finishes the activity, and its left and right callbacks do nothing.
        if(HttpDnsHelper.getInstance().detectIfProxyExist(this)){
            CustomTextViewDialog mCustomTextViewDialog = new CustomTextViewDialog(this);
            mCustomTextViewDialog.setMessage(com.example.ccdoclibrary.R.string.cc_doc_network_error_ssl);
            mCustomTextViewDialog.setBtn("确认", new  CustomTextViewDialog.CustomClickListener(){
                @Override
                public void onOneBtnClickListener() {
                    finish();
                }

                @Override
                public void onLeftClickListener() {

                }

                @Override
                public void onRightClickListener() {

                }
            });
            return true;
        }
       return false;
    }
    /********
     * 网络状态监听
     */
    public final void registerNetworkReceiver() {
        // Reuses an existing receiver if one was already created, but the registration below
        // always runs.
        if (null == mNetWorkStateReceiver)
            mNetWorkStateReceiver = new NetWorkStateReceiver();
       IntentFilter netIntentFilter = new IntentFilter();
        //添加接收网络连接状态改变的Action
        netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播接收网络状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the overload with flags registers the receiver as not exported,
            // so broadcasts from other apps do not reach it.
            registerReceiver(mNetWorkStateReceiver, netIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(mNetWorkStateReceiver, netIntentFilter );
        }
        // The disconnect-timeout callback moves to the UI thread because it shows a dialog. An
        // exception while showing it is passed to Tools.handleException instead of propagating.
        mNetWorkStateReceiver.setOnTimerConnectoListener(new NetWorkStateReceiver.OnTimerConnectoListener() {
            @Override
            public void onTimerDisConnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showExitDialog(Tools.getString(R.string.cc_saas_no_net));
                        } catch (Exception e) {
                            Tools.handleException(e);
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs, then defers to the base class; no key is consumed here.
        Tools.log("onKeyDown", "======" + "interCutVideo" + "==" + false);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only defers to the base class: extras of the new intent are not read, since
        // readIntentExtras runs only from onCreate.
        super.onNewIntent(intent);
    }

    /**
     * Polls the user count on a java.util.Timer background thread. The first tick comes 500 ms
     * after scheduling and then one every 3000 ms (0.5 s, 3.5 s, 6.5 s, ...). A repeat call
     * cancels the old timer first so only one poll runs.
     */
    public void startUserCountTimer() {
        if (timer != null && timerTask != null) {
            cancelTimer();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A tick already dispatched when cancelTimer cleared the fields stops here instead
                // of polling.
                if (timer == null) {
                    return;
                }
                // Once isRoomClosed is set, the next tick cancels the timer from inside itself
                // instead of polling.
                if (!isRoomClosed)
                    atlasClient.getUserCount();
                else
                    cancelTimer();
            }
        };
        timer.schedule(timerTask, 500, 3000);
    }

    /**
     * Called by both update dialogs in joinRoom, right after setResult.
     */
    public abstract void closeRoom();

    /**
     * Called when the leave dialog or the exit dialog is confirmed.
     */
    public abstract void leaveRoom();


    /**
     * Two-button confirm dialog. Confirm broadcasts ACTION_LEAVE_LIVE, calls leaveRoom, then logs
     * the exit; cancel does nothing.
     */
    public void showLeaveDialog(String title) {
        CommonDialog dialogFragment = new CommonDialog();
        dialogFragment.setArguments(dialogFragment.createDefaultBundle(title));
        dialogFragment.setListener(new CommonDialog.OnButtonClickListener(){

            @Override
            public void onConfirm() {
                Tools.log("用户点击确认按钮");
                Intent intent = new Intent(ACTION_LEAVE_LIVE);
                localBroadcastManager.sendBroadcast(intent);
                leaveRoom();
                CCYktLogManager.userLeftLog();
            }

            @Override
            public void onCancel() {
            }
        });
        dialogFragment.showInActivity(this);
    }

    /**
     * Single-button dialog, shown by the network receiver's disconnect timeout. Unlike
     * showLeaveDialog, it sends no ACTION_LEAVE_LIVE broadcast before leaveRoom.
     */
    public void showExitDialog(String mass){
        Tools.log(tag, "单按钮退出直播间 " + mass);
        CommonDialog dialogFragment = new CommonDialog();
        dialogFragment.setArguments(dialogFragment.createOneButtonBundle(mass,getResources().getString(R.string.cc_dialog_confirm), false));
        dialogFragment.setOneButtonListener(new CommonDialog.OnOneButtonListener(){
            @Override
            public void onConfirm() {
                Tools.log("用户点击确定按钮");
                leaveRoom();
                CCYktLogManager.userLeftLog();
            }
        });
        dialogFragment.showInActivity(this);
    }

    /**
     * Observes all of Settings.System, including descendant URIs, on the application context's
     * resolver. The Handler is created on the thread running onCreate, the main thread, so
     * onChange and onSettingsChanged run there. SettingsObserver is an inner class holding this
     * activity, so the unregister in onDestroy is what releases that reference.
     */
    public final void registerSettingsObserver() {
        settingsObserver = new SettingsObserver(this, new Handler());
        this.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
    }

    public final void unregisterSettingsObserver() {
        // Must be passed the same observer instance that was registered; onDestroy calls this only
        // when settingsObserver is non-null.
        this.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }
    /**
     * Empty hook for subclasses. It is called on the main thread for every Settings.System change,
     * whatever setting changed.
     */
    public void onSettingsChanged(boolean selfChange) {
    }

    public class SettingsObserver extends ContentObserver {
        public Context context;

        public SettingsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        /**
         * Keeps ContentObserver's default of false, so notifications caused by this observer
         * itself are not delivered to it.
         */
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onSettingsChanged(selfChange);
        }
    }

    // frequent stream/count events are not logged
    public final void postEvent(MyEBEvent event){
        // The five codes left out of the log are the ones posted by userCountListener.onUpdate and
        // by the publish-quality, play-quality, sound-level and capture-sound-level callbacks.
        // Every other code is logged in hex (4134 as 0x1026) along with the posting thread.
        if (event.what!=4097&&event.what!=4469&&event.what!=4212&&event.what!=4241&&event.what!=4242){
             Tools.log("handleEvent", Tools.intToHex(event.what)+ " " + Thread.currentThread());
        }
        // runOnUiThread runs the handler at once when already on the main thread and queues it
        // otherwise. onEvent therefore always runs on the main thread, but may run before
        // postEvent returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onEvent(event);
            }
        });


    }

    /**
     * Receives every event from postEvent on the main thread and dispatches on event.what. Code
     * 4400 is shared by the exit and room-clear listeners.
     */
    public abstract void onEvent(MyEBEvent event);
}
