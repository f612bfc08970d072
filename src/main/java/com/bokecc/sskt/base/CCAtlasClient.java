package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.sskt.base.barley.BarleyInteractListener;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnExitRoomListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGroupEventListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.callback.OnVideoStatusListener;
import com.bokecc.sskt.base.common.network.CCMicroEventReportRequest;
import com.bokecc.sskt.base.common.network.CCQueryGroupRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.im.http.RequestCallback2;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.mqtt.fresh.MqttEventListener;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCColletionIssueListener;
import com.bokecc.sskt.base.push.listener.CCDomSocketListener;
import com.bokecc.sskt.base.push.listener.CCGroupEventListener;
import com.bokecc.sskt.base.push.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.push.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.push.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.push.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.push.listener.CCQuestionEventListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomClosetListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.sskt.base.push.listener.CCSWitchOperateSettingListener;
import com.bokecc.sskt.base.push.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCSwitchLayoutListener;
import com.bokecc.sskt.base.push.listener.CCUserControlListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * SDK 客户端类
 */
public final class CCAtlasClient {

    // region ====== 常量 ======
    public static final int ASSISTANT = 4;
    public static final int AUDITOR = 2;
    public static final int AUHIGH = 9;
    public static final int AULOW = 7;
    public static final int AUMIDDLE = 8;
    /**
     * Each bitrate level pairs with the Resolution_ constant of the same suffix: 240 with 200, 480
     * with 300, 720 with 750, and 1080 with 2000. Moving from 720 to 1080 raises the bitrate by
     * more than two and a half times (750 to 2000).
     */
    public static final int Bitrate_Level1080 = 2000;
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    private static final String TAG = "CCAtlasClient";
    /**
     * Each private message code's name carries its own value, so renumbering one also means
     * renaming it. The values 3 and 5 are not used.
     */
    private static final int MSG_CODE_4 = 4;
    private static final int MSG_CODE_1 = 1;
    private static final int MSG_CODE_2 = 2;
    public static final int INSPECTOR = 3;
    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";
    private static final int MSG_CODE_6 = 6;
    private static final int MSG_CODE_7 = 7;
    private static final int MSG_CODE_8 = 8;
    /**
     * The mode codes are 0, 1 and 3; there is no mode 2 in this set.
     */
    public static final int LIANMAI_MODE_AUTO = 3;
    public static final int LIANMAI_MODE_FREE = 0;
    public static final int LIANMAI_MODE_NAMED = 1;
    /**
     * These are six distinct status codes from 0 to 5. They are listed alphabetically, not in
     * numeric order, so go by the values, not the position. For example, IN_MAI is 1 and UP_MAI is
     * 2.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    /**
     * This field is static and not final. A change here is seen by every CCAtlasClient in the
     * process, not only the one that made it.
     */
    private static int defaultFrameRate = 50;
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;
    public static final int MOBILE = 1;
    /**
     * These error codes are grouped by tens: 110 and 111 for UP_MAI errors, 130 and 131 for
     * rejected permissions, 141 and 142 for the local stream, 151 for publishing, and 161 and 162
     * for updating the UP_MAI result.
     */
    public static final int OL_CREATE_LOCAL_STREAM_CODE = 141;
    public static final int OL_LOCAL_STREAM_ALREADY_CODE = 142;
    public static final int OL_LOCAL_STREAM_PUBLISH_ERROR_CODE = 151;
    public static final int OL_MIC_PERMISSION_REJECT_CODE = 131;
    public static final int OL_UPDATE_UP_MAI_RESULT_ERROR_CODE = 161;
    public static final int OL_UPDATE_UP_MAI_RESULT_UNKNOW_ERROR_CODE = 162;
    public static final int OL_UP_MAI_BUSINESS_REJECT_ERROR_CODE = 111;
    public static final int OL_UP_MAI_ERROR_CODE = 110;
    public static final int OL_VIDEO_PERMISSION_REJECT_CODE = 130;
    public static final int PC = 0;
    /**
     * The platform codes start at 1; none of them is 0.
     */
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_PUSHER = 3;
    /**
     * The role codes PRESENTER 0, TALKER 1, AUDITOR 2, INSPECTOR 3 and ASSISTANT 4 (declared
     * above) share one int range with no gaps.
     */
    public static final int PRESENTER = 0;
    /**
     * The rotate codes run 0 to 2 with no gaps: CLOSE 0, OPEN 1 and MODIFY 2.
     */
    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_MODIFY = 2;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int Resolution_1080P = 1080;
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final int TALKER = 1;
    /**
     * The template codes are distinct powers of two (1, 2, 4, 16), so each holds a single bit and
     * several can be combined or tested with bitwise operators. The bit value 8 is left
     * unassigned.
     */
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_SPEAK = 1;
    public static final int TEMPLATE_TILE = 4;
    /**
     * FORCE and GENERAL are 1 and 2; 0 is not one of these flags.
     */
    public static final int UPDATE_FORCE_FLAG = 1;
    public static final int UPDATE_GENERAL_FLAG = 2;
    public static final int android_2 = 2;
    public static final int iOS = 3;
    public static final int whiteboardTypeMultipage = 3;
    /**
     * These lists are static, so they belong to the class rather than to one client. Their
     * contents outlive any single client and are shared by all instances.
     */
    private static ArrayList<String> cachedUserIds = new ArrayList<>();
    private static ArrayList<String> cachedIds = new ArrayList<>();
    // endregion

    // region ====== 字段 ======
    private CCColletionIssueListener colletionIssueListener;
    private CCChatListener chatListener;
    private OnStartNamedListener startNamedListener;
    private String sessionId;
    private CCMicroEventReportRequest microEventReportRequest;
    private OnReceiveNamedListener receiveNamedListener;
    private CCQueryGroupRequest queryGroupRequest;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private OnBrainStomListener brainStormListener;
    private String roomId;
    private OnBallotListener ballotListener;
    private String userId;
    private OnSendCupListener sendCupListener;
    private String userName;
    private OnSendFlowerListener sendFlowerListener;
    private CCInteractListener interactListener;
    private OnSendHammerListener sendHammerListener;
    private CCAudienceUserListener audienceUserListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnUserHand userHandListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CustomCallback customCallback;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private Timer timer;
    private CCDomSyncBackupListener domSyncBackupListener;
    private TimerTask timerTask;
    private IMServerListener imServerListener;
    private NamedInfo namedInfo;
    private OnQuestionEventListener questionEventListener;
    private OnOperationDocListener operationDocListener;
    private OnGroupEventListener groupEventListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnVideoStatusListener videoStatusListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnExitRoomListener exitRoomListener;
    private CCAtlasCallBack roleCallBack;
    private OnUserCountUpdateListener userCountUpdateListener;
    private CCRoomRemindListener roomRemindListener;
    /**
     * volatile makes each write visible to other threads at once. A read followed by a write is
     * still two steps, though, so this modifier alone does not make an update atomic.
     */
    private volatile int roomStatus;
    private int settingSeq;
    private OnClassStatusListener classStatusListener;
    private CCClearRoomListener clearRoomListener;
    private volatile int liveStatus;
    private CCOnCoursewareListener coursewareListener;
    private OnClassPreStatusListener classPreStatusListener;
    private CCAudRemoveListener audRemoveListener;
    private CCPracticeListener practiceListener;
    private OnMediaListener mediaListener;
    private CCReenterListener reenterListener;
    private OnTeacherGoListener teacherGoListener;
    private CCCountClassOverInfo countClassOverInfo;
    private OnTeacherDownListener teacherDownListener;
    private JSONObject customJson;
    private OnRecivePublishError publishErrorListener;
    private CCRoomUserSettingListener roomUserSettingListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private String liveId;
    private OnServerListener serverListener;
    private boolean audioMode;
    public OnNotifyStreamListener mClientObserver;
    private CCLiveEventCallBack liveEventCallBack;
    private boolean cameraEnabled;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private CCCityListSet cityListSet;
    private OnUserControlListener userControlListener;
    private CCInteractBean interactBean;
    private OnVideoControlListener videoControlListener;
    private String mediaId;
    private OnLockListener lockListener;
    private BaseLiveManager liveManager;
    private CCStreamQuality streamQuality;
    private OnFollowUpdateListener followUpdateListener;
    private BarleyManager barleyManager;
    private CCStreamQuality secondaryStreamQuality;
    private OnInterWramMediaListener interWramMediaListener;
    private String accountId;
    private OnInterludeMediaListener interludeMediaListener;
    private int classRole;
    private OnMediaSyncListener mediaSyncListener;
    /**
     * Because the reference is volatile, a thread reading it sees the most recently assigned
     * RoomContext. The state inside that object gets no such guarantee from the modifier.
     */
    private volatile RoomContext roomContext;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnAllowSubscribeListener allowSubscribeListener;
    private OnSwitchSpeak switchSpeakListener;
    private CCSwitchLayoutListener switchLayoutListener;
    private OnSwitchOperateListener switchOperateListener = null;
    private boolean hasJoinedRoom = false;
    private boolean isPublishing = false;
    private boolean isRecording = false;
    private final int statePreparing;
    private final int stateLiving;
    private final int stateEnded;
    private int namedType;
    private HashMap attrsMap;
    private HashMap ackMap;
    private boolean autoRecover;
    private boolean ignoreSelfVideo;
    /**
     * Every write to a CopyOnWriteArrayList copies the backing array. Iterators work on a snapshot
     * and never throw ConcurrentModificationException. This suits lists that are read far more
     * often than they change.
     */
    private CopyOnWriteArrayList<CCStream> cachedStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private CopyOnWriteArrayList<CCStream> addedStreams;
    /**
     * ConcurrentHashMap rejects null keys and null values, so a missing stream id cannot be stored
     * here as null.
     */
    private ConcurrentHashMap<String, String> streamIdMap;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    @Deprecated
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams;
    @Deprecated
    private boolean legacyFlag;
    private boolean screenCapturing;
    private boolean doubleTeacherFlag;
    private boolean autoSpeakEnabled;
    private boolean isRoomOpened;
    private String publishStreamId;
    private int resolution;
    private int bitrate;
    private int frameRate;
    private List<EasyCall> easyCalls;
    private ArrayList<String> handUpUsers;
    private boolean isSocketConnected;
    private boolean isLowBandwidth;
    private boolean isDelayRunning;
    private String currentUserAccount;
    private ArrayList<String> blockedUserIds;
    private int currentPageIndex;
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions;
    /**
     * The map reference is final, but entries can still be added and removed. That includes
     * changes by anyone holding the map returned from getRenderViews.
     */
    private final HashMap<Object, SurfaceView> renderViews;
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks;
    private boolean isAutoAddMic;
    private boolean roomDataRequesting;
    private boolean gagFlag;
    private boolean publishError;
    private CCStreamCallback streamCallback;
    private MqttManager mqttManager;
    private CCChatSocketListener chatSocketListener;
    private CCLiveSocketListener liveSocketListener;
    private String token;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCSocketListener socketListener;
    private ArrayList<String> gagList;
    private CCPPTTriggerListener pptTriggerSocketListener;
    private CCDomSocketListener domSocketListener;
    private CCSWitchOperateSettingListener switchOperateSettingListener;
    private CCUserControlListener userControlSocketListener;
    private CCSwitchLayoutListener switchLayoutSocketListener;
    private CCQuestionEventListener questionEventSocketListener;
    private CCGroupEventListener groupEventSocketListener;
    private CCRoomClosetListener roomClosetListener;
    private CCRoomRemindListener roomRemindSocketListener;
    private CCClearRoomListener clearRoomSocketListener;
    private CCAudRemoveListener audRemoveSocketListener;
    private CCReenterListener reenterSocketListener;
    private boolean localAudioEnabled;
    private boolean volumeActive;
    private CCQuestionCallBack questionCallBack;
    private OnDomSyncListener domSyncListener;
    private OnPPTTriggerListener pptTriggerListener;
    private boolean timerActive;
    private final int retryDelay;
    private final int pollInterval;
    private long sequence;
    private int requestCount;
    private int retryCount;
    private RequestCallback2 requestCallback;
    private MqttEventListener mqttEventListener;
    private final int barleyTimeout;
    private final int joinTimeout;
    private final int reconnectLimit;
    private final int requestTimeout;
    private boolean docEnabled;
    private Map<String, CCUser> userMap;
    private boolean drawEnabled;
    private boolean isClassOver;
    private BarleyInteractListener barleyInteractListener;
    private boolean mqttAndIMClosed;
    ArrayList<CCUser> onlineUsers;
    private volatile boolean liveTimeAdjusted;
    /**
     * Only the list references are volatile. Swapping in a new ArrayList is seen by other threads,
     * but adding to or removing from the current list gets no visibility guarantee from this
     * modifier.
     */
    private volatile ArrayList<CCUser> lastOnlineUsers;
    private volatile ArrayList<CCUser> latestOnlineUsers;
    private boolean languageChanged;
    private boolean deleteAll;
    private boolean abortFlag;
    private long startCodeTime;
    private final int reportInterval;
    private final int reportDelay;
    private int eventCode;
    private Context context;
    private Handler handler;
    private ClientEventDispatcher eventDispatcher;
    // endregion

    // region ====== 构造方法 ======
    public CCAtlasClient(Context context, InstanceHolder holder) {
        // Hands all setup to the one-argument constructor. That constructor must assign every
        // final field here (statePreparing, retryDelay, renderViews and the rest), since Java
        // rejects a constructor that leaves one unset. Field initializers such as hasJoinedRoom =
        // false also run there, not in this one.
        this(context);
    }
    // endregion

    // region ====== 内部访问方法 ======
    public static CCSwitchLayoutListener getSwitchLayoutListener(CCAtlasClient client) {
        // Static accessors like this one let other classes reach private state. They return the
        // field itself, never a copy, so a collection obtained through them is the one the client
        // keeps using, and any change made to it is a change to the client.
        return client.switchLayoutListener;
    }

    public static void callCleanUp(CCAtlasClient client) {
        // Gives callers outside the class a way to run the private cleanUp. callSyncState,
        // callRefreshState and callResetState do the same for their methods.
        client.cleanUp();
    }

    public static OnQuestionEventListener getQuestionEventListener(CCAtlasClient client) {
        return client.questionEventListener;
    }

    public static CCLiveEventCallBack getLiveEventCallBack(CCAtlasClient client) {
        return client.liveEventCallBack;
    }

    public static OnGroupEventListener getGroupEventListener(CCAtlasClient client) {
        return client.groupEventListener;
    }

    public static CCStreamQuality getStreamQuality(CCAtlasClient client) {
        return client.streamQuality;
    }

    public static OnExitRoomListener getExitRoomListener(CCAtlasClient client) {
        return client.exitRoomListener;
    }

    public static String getAccountId(CCAtlasClient client) {
        return client.accountId;
    }

    public static CCRoomRemindListener getRoomRemindListener(CCAtlasClient client) {
        return client.roomRemindListener;
    }

    public static String getToken(CCAtlasClient client) {
        return client.token;
    }

    public static CCClearRoomListener getClearRoomListener(CCAtlasClient client) {
        return client.clearRoomListener;
    }

    public static CCStreamQuality getSecondaryStreamQuality(CCAtlasClient client) {
        return client.secondaryStreamQuality;
    }

    public static CCAudRemoveListener getAudRemoveListener(CCAtlasClient client) {
        return client.audRemoveListener;
    }

    /**
     * The raw return type drops the CCStream element type, so callers must cast each element they
     * read.
     */
    public static CopyOnWriteArrayList getAddedStreams(CCAtlasClient client) {
        return client.addedStreams;
    }

    public static CCReenterListener getReenterListener(CCAtlasClient client) {
        return client.reenterListener;
    }

    public static CopyOnWriteArrayList getRemovedStreams(CCAtlasClient client) {
        return client.removedStreams;
    }

    public static HashMap getRenderViews(CCAtlasClient client) {
        return client.renderViews;
    }

    public static void callSyncState(CCAtlasClient client) {
        client.syncState();
    }

    public static String getUserName(CCAtlasClient client) {
        return client.userName;
    }

    public static OnDocSyncMessageListener getDocSyncMessageListener(CCAtlasClient client) {
        return client.docSyncMessageListener;
    }

    public static boolean isTimerActive(CCAtlasClient client) {
        return client.timerActive;
    }

    public static OnInterludeMediaListener getInterludeMediaListener(CCAtlasClient client) {
        return client.interludeMediaListener;
    }

    public static Timer getTimer(CCAtlasClient client) {
        return client.timer;
    }

    public static CCDomSyncBackupListener getDomSyncBackupListener(CCAtlasClient client) {
        return client.domSyncBackupListener;
    }

    /** 先加一再返回新值 */
    public static int incrementRequestCount(CCAtlasClient client) {
        // With requestCount at 0, the caller gets 1. Callers therefore never see the stored
        // starting value itself, only values above it.
        return ++client.requestCount;
    }

    public static CCOnCoursewareListener getCoursewareListener(CCAtlasClient client) {
        return client.coursewareListener;
    }

    /** 返回当前值后再加一 */
    public static long nextSequence(CCAtlasClient client) {
        // With sequence at 5, the caller gets 5 and the field is left at 6. The first number
        // handed out is whatever sequence held, which is 0 for a long field nothing has assigned.
        return client.sequence++;
    }

    public static CCChatListener getChatListener(CCAtlasClient client) {
        return client.chatListener;
    }

    public static RequestCallback2 getRequestCallback(CCAtlasClient client) {
        return client.requestCallback;
    }

    public static OnClassPreStatusListener getClassPreStatusListener(CCAtlasClient client) {
        return client.classPreStatusListener;
    }

    public static void callRefreshState(CCAtlasClient client) {
        client.refreshState();
    }

    public static OnClassStatusListener getClassStatusListener(CCAtlasClient client) {
        return client.classStatusListener;
    }

    public static IMServerListener getImServerListener(CCAtlasClient client) {
        return client.imServerListener;
    }

    public static CopyOnWriteArrayList getSubScriptions(CCAtlasClient client) {
        return client.subScriptions;
    }

    public static CCPracticeListener getPracticeListener(CCAtlasClient client) {
        return client.practiceListener;
    }

    public static RoomContext getRoomContext(CCAtlasClient client) {
        return client.roomContext;
    }

    /**
     * This is returned without type arguments, but the map underneath is keyed by String with
     * CCUser values.
     */
    public static Map getUserMap(CCAtlasClient client) {
        return client.userMap;
    }

    public static OnMediaListener getMediaListener(CCAtlasClient client) {
        return client.mediaListener;
    }

    public static int getResolution(CCAtlasClient client) {
        return client.resolution;
    }

    public static HashMap getAttrsMap(CCAtlasClient client) {
        return client.attrsMap;
    }

    public static int getBitrate(CCAtlasClient client) {
        return client.bitrate;
    }

    public static CCCountClassOverInfo getCountClassOverInfo(CCAtlasClient client) {
        return client.countClassOverInfo;
    }

    public static int getFrameRate(CCAtlasClient client) {
        return client.frameRate;
    }

    public static void callResetState(CCAtlasClient client) {
        client.resetState();
    }

    public static ClientEventDispatcher getEventDispatcher(CCAtlasClient client) {
        return client.eventDispatcher;
    }
    // endregion
}
