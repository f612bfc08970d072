package com.bokecc.sskt.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import chat.SpeakModeRequest;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyInteractListener;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCLowStream;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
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
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnExitRoomListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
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
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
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
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.callback.OnVideoStatusListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCAgoraTokenRequest;
import com.bokecc.sskt.base.common.network.CCAnswerCardRequest;
import com.bokecc.sskt.base.common.network.CCAuditListRequest;
import com.bokecc.sskt.base.common.network.CCCancelHelpRequest;
import com.bokecc.sskt.base.common.network.CCChatHistoryRequest;
import com.bokecc.sskt.base.common.network.CCDispatchRequest;
import com.bokecc.sskt.base.common.network.CCDomSynRequest;
import com.bokecc.sskt.base.common.network.CCExitGroupRequest;
import com.bokecc.sskt.base.common.network.CCGetAllQuestionListRequest;
import com.bokecc.sskt.base.common.network.CCGetRoomConfigRequest;
import com.bokecc.sskt.base.common.network.CCGetWarmVideoRequest;
import com.bokecc.sskt.base.common.network.CCGroupInfosRequest;
import com.bokecc.sskt.base.common.network.CCGroupSaveRequest;
import com.bokecc.sskt.base.common.network.CCInsertMediaRequest;
import com.bokecc.sskt.base.common.network.CCJoinRequest;
import com.bokecc.sskt.base.common.network.CCKeyRewardRequest;
import com.bokecc.sskt.base.common.network.CCLoginRequest;
import com.bokecc.sskt.base.common.network.CCLogoutRequest;
import com.bokecc.sskt.base.common.network.CCMediaSwitchAudioRequest;
import com.bokecc.sskt.base.common.network.CCMicroEventReportRequest;
import com.bokecc.sskt.base.common.network.CCPptReportRequest;
import com.bokecc.sskt.base.common.network.CCQueryGroupRequest;
import com.bokecc.sskt.base.common.network.CCReportRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRequestHelpRequest;
import com.bokecc.sskt.base.common.network.CCRoomFailedLogUploadRequest;
import com.bokecc.sskt.base.common.network.CCRoomInfoRequest;
import com.bokecc.sskt.base.common.network.CCRoomMsgRequest;
import com.bokecc.sskt.base.common.network.CCRoomPlayUrlRequest;
import com.bokecc.sskt.base.common.network.CCRoomRequest;
import com.bokecc.sskt.base.common.network.CCSignInRequest;
import com.bokecc.sskt.base.common.network.CCSwitchAllowQuestionRequest;
import com.bokecc.sskt.base.common.network.CCUpdateCustomStatusRequest;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.im.http.RequestCallback2;
import com.bokecc.sskt.base.im.http.RequestCallback;
import com.bokecc.sskt.base.im.http.ResponseCallback;
import com.bokecc.sskt.base.im.listener.CCLitterBoardEventListener;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.mqtt.MqttMessageListener;
import com.bokecc.sskt.base.mqtt.fresh.FreshMqttManager;
import com.bokecc.sskt.base.mqtt.fresh.MqttEventListener;
import com.bokecc.sskt.base.mqtt.fresh.MqttTokenInfo;
import com.bokecc.sskt.base.mqtt.fresh.MqttTokenRequest;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.SocketUrlSelector;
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
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.ali.CCAliPlayer;
import com.bokecc.stream.ali.CCBasePlayer;
import com.bokecc.stream.ali.CCIjkPlayer;
import com.bokecc.stream.ali.CCPlayerListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.ChatMessageParser;
import exception.ChatSendException;
import exception.SdkNotInitException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import live.request.AssistDownRequest;
import live.request.InteractResultRequest;
import live.request.LiveStartRequest;
import live.request.LiveStatRequest;
import live.request.LiveStopRequest;
import live.request.PreSpeakRequest;
import live.request.StreamAddedRequest;
import live.request.StreamRemoveRequest;
import live.request.SwitchStartRequest;
import live.request.SwitchStopRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import upload.PicTokenRequest;
import upload.UploadImageUrlRequest;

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
    private ArrayList<String> blockedUserIds = new ArrayList<>();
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
    private int barleyTimeout;
    private int joinTimeout;
    private int reconnectLimit;
    private int requestTimeout;
    private boolean docEnabled;
    private Map<String, CCUser> userMap = new HashMap<>();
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
    private int reportInterval;
    private int reportDelay;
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
    /**
     * The raw return type drops the CCStream element type, so callers must cast each element they
     * read.
     */
    public static CopyOnWriteArrayList getAddedStreams(CCAtlasClient client) {
        return client.addedStreams;
    }

    public static CopyOnWriteArrayList getRemovedStreams(CCAtlasClient client) {
        return client.removedStreams;
    }

    public static RoomContext getRoomContext(CCAtlasClient client) {
        return client.roomContext;
    }
    private int role;


    private Handler mMainHandler;

    private CCColletionIssueListener collectionIssueListener;
    private volatile int displayState;
    private com.bokecc.sskt.base.mqtt.MqttEventListener mqttClient;
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CCCountClassOverInfo classOverInfo;
    private int defaultLayout;
    private boolean channelJoined = false;
    private boolean isInitialized = false;
    private String accountId2;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String currentMediaId;


    private boolean topFlag;
    private boolean bottomFlag;
    private int currentIndex;
    private String lastLiveMode;
    private boolean audioEnabled;
    private boolean audioMuted;
    private boolean clearUserCache;
    private boolean cameraFlag;
    private boolean closedFlag;

    private List<EasyCall> pendingCalls;
    private BarleyInteractListener barleyActionHandler;
    private String lastRoomKey;
    private boolean autoStartClass;
    private AtlasClientHelper clientHelper;

    /** Lazily created singleton holder. */
    public static class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first initialised, which happens on the first
         * getInstance() call. The JVM's class-initialisation lock makes this creation happen once
         * even under concurrent first calls. CCInteractSDK must already hold a context at that
         * moment, because it is read only here and never refreshed.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext(), null);

        private InstanceHolder() {}

        public static CCAtlasClient get2(){
            return instance;
        }
    }

    public static CCAtlasClient getInstance() {
        return InstanceHolder.get2();
    }

    /**
     * The socket message is sent before the HTTP request and is never rolled back, so other
     * clients may see the sync even when callBack later gets onFailure. All three null checks run
     * before either send.
     */
    public synchronized void DomSynEvent(String userId, String targetId, int objId, int frameIndex, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(userId, "userId == null");
        ObjectHelper.requireNonNull(targetId, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        CCSocketManager.getInstance().sendVideoToDoc(userId, targetId, objId, frameIndex);
        new CCDomSynRequest(userId, targetId, objId, frameIndex, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject obj) {
                // The server's JSON is dropped; callers always get a fixed localised success
                // string.
                callBack.onSuccess(Tools.getString(R.string.cc_dom_sync_suc));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    public synchronized void SubscribeStream(CCStream cCStream, int streamType, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        SubscribeStream(cCStream, streamType, callBack, false);
    }

    public synchronized void SubscribeStream2(Context context, CCStream cCStream, int streamType, boolean useMainStream, final CCAtlasCallBack<CCStream> subscribeListener) throws StreamException {
        SubscribeStream2(context, cCStream, streamType, useMainStream, false, subscribeListener);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(CCAtlasCallBack<Void> callBack) {
        if (!isRoomLive()) {
            return;
        }
        unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void obj) {
                // callBack may be null here; the other entry points in this class require a
                // non-null callback.
                if(callBack != null){
                    callBack.onSuccess(null);
                }
                Tools.log(TAG, "---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log(TAG, "---->onFailure: StreamExceptionUnpublish");
            }
        });
    }

    /**
     * Only roles 0 and 4 may do this; 0 is what getRoleInt gives for "presenter". Returns false
     * without sending anything for any other role, an empty or null userId, or when no online-user
     * list is available.
     */
    public boolean AuthTeacherToTalker(boolean flag, String userId) {
        if (role != 0 && role != 4) {
            return false;
        }
        if (TextUtils.isEmpty(userId)){
            return false;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null){
            // A user missing from the online list is sent as "audience"; a matching userId
            // switches it to "talker". The loop does not stop at the first match, but any match
            // gives the same result.
            String talker = "audience";
            for (CCUser ccUser : roomContext.getOnLineUsers()){
                if (ccUser.getUserId().equals(userId)){
                    talker = "talker";
                }
            }
            // The result is whatever the socket manager reports for the send, not a server
            // confirmation.
            return CCSocketManager.getInstance().SetupTeacher(flag, userId, talker);
        }
        return false;
    }

    /**
     * Only roles 0 and 4 may change chat permission. An empty account or room id fails with the
     * same no-permission message as a wrong role, and nothing is sent.
     */
    public void allowChat(boolean z, CCChatCallBack<Void> callBack) {
        if (role == 0 || role == 4) {
            if (TextUtils.isEmpty(getAccountId()) || TextUtils.isEmpty(getRoomId())) {
                // A null callBack turns every failure into a silent return.
                if (callBack == null) {
                    return;
                } else {
                    callBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
                    return;
                }
            } else {
                // ConcurrentHashMap rejects null keys and values; the flag is sent as the string
                // "true" or "false", so it is never null.
                Map<String, Object> jsonMap = new ConcurrentHashMap<>();
                jsonMap.put("allow_chat", String.valueOf(z));

                //发起请求
                sendChatRequest(jsonMap, callBack);
            }
        } else if (callBack != null) {
            callBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
        }
    }

    /**
     * Unlike allowChat, this makes no role or id check before sending; "allow_speak" is always
     * sent as the string "false".
     */
    public void allKickDownMai(CCChatCallBack<Void> callBack) {
        Map<String, Object> jsonMap = new ConcurrentHashMap<>();
        jsonMap.put("allow_speak", String.valueOf(false));

        sendChatRequest(jsonMap, callBack);
    }

    /**
     * A no-op while barleyManager is null, and then callBack is never invoked either way.
     */
    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.acceptTeacherInvite(callBack);
        }
    }

    /**
     * Only sharId, fileName and acId are checked up front; userId may be null. The numeric
     * arguments are passed through unchanged.
     */
    public synchronized void InsertMediaRequest(String sharId, String userId, int mediaType, long offset, int curPage, String fileName, long duration, String acId, int vWidth, int vHeight, final CCAtlasCallBack<String> insertLstener) {
        ObjectHelper.requireNonNull(sharId, "roomid == null");
        ObjectHelper.requireNonNull(fileName, "filename == null");
        ObjectHelper.requireNonNull(acId, "mediaid == null");
        new CCInsertMediaRequest(sharId, userId, mediaType, offset, curPage, fileName, duration, acId, vWidth, vHeight, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // As with DomSynEvent, the response body is dropped and a fixed localised string
                // is reported.
                insertLstener.onSuccess(Tools.getString(R.string.cc_inter_video_title));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                insertLstener.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Both ids must be non-null before the request is built; the roomId argument is used rather
     * than the client's own roomId field.
     */
    public synchronized void OneKeyReward(String userId, String roomId, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(userId, "sendUserId == null");
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new CCKeyRewardRequest(userId, roomId, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Success reports a fixed localised string, not the server's response.
                callBack.onSuccess(Tools.getString(R.string.cc_award_suc));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Maps a role name to its numeric code, for example "presenter" to 0 and "aum" to 8. Any other
     * name gives -1, and a null key throws NullPointerException because switching on a null String
     * does. No name here yields 2, 4, 5 or 6, even though role 4 is checked elsewhere in this
     * class.
     */
    public static int getRoleInt(String key) {
        switch (key) {
            case "presenter":
                return 0;
            case "talker":
                return 1;
            case "inspector":
                return 3;
            case "auh":
                return 9;
            case "aul":
                return 7;
            case "aum":
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Returns the static defaultFrameRate field, so the value is shared by all instances.
     */
    public static int getMaxSubscribeCount(){
        return defaultFrameRate;
    }

    /**
     * Raw list type; callers get the live static list with no copy and no locking.
     */
    public static ArrayList getCachedIds() {
        return cachedIds;
    }

    /**
     * Empty body; invokeDeprecatedHook therefore has no effect.
     */
    @Deprecated
    private void deprecatedHook() {}

    // Static accessors used by the callbacks of this client.

    /**
     * Returns the live list, so callers see and cause later changes.
     */
    public static List getPendingCalls(CCAtlasClient client) {
        return client.pendingCalls;
    }

    public static void invokeDeprecatedHook(CCAtlasClient client) {
        client.deprecatedHook();
    }

    /**
     * Returns the live CopyOnWriteArrayList; iterating it is safe while it is modified, but each
     * write copies the whole array.
     */
    public static CopyOnWriteArrayList getSubscribedStreams(CCAtlasClient client) {
        return client.subscribedStreams;
    }

    public static CCInteractBean getInteractBean(CCAtlasClient client) {
        return client.interactBean;
    }

    public static int getRole(CCAtlasClient client) {
        return client.role;
    }
    private ApiService apiClient;
    // 默认角色
    private int defaultRole;
    private boolean audioToggled;

    public void assistantUpdateSpeakStatus(String roomId, String userId, String targetId, String speakStatus, final CCAtlasCallBack<Void> callBack) {
        apiClient.getCallbackInfo(roomId, userId, targetId, speakStatus, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Failures are ignored, and a null callback is allowed.
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
            }
        });
    }

    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> callBack) {
        // The callback is required here because both outcomes call it without a null check.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new CCChatHistoryRequest(accountId, getRoomId(), accountId2, new CCRequestCallback<ChatMsgHistory>() {
            @Override
            public void onSuccess(ChatMsgHistory result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    public void getAllQuestionListData(CCRequestCallback<ArrayList<CCQuestionBean>> value){
        new CCGetAllQuestionListRequest(accountId, roomId, accountId2, value);
    }

    public synchronized void getAuditList(CCRequestCallback<JSONObject> callBack) {
        new CCAuditListRequest(getRoomId(), callBack);
    }

    public synchronized void downMaiForTeacher(String userId, final CCAtlasCallBack<Void> callBack) {
        new AssistDownRequest(getRoomId(), userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    public synchronized void dispatch(String userId, final CCAtlasCallBack<CCCityListSet> callBack) {
        // The log runs before the null check, so a null userId is logged and then rejected.
        Tools.log("CCAtlasClient", "1-2/dispatch?userid=" + userId);
        ObjectHelper.requireNonNull(userId, "userid == null");
        new CCDispatchRequest(userId, new CCRequestCallback<CCCityListSet>() {
            @Override
            public void onSuccess(CCCityListSet result) {
                // The city list is stored before the caller's callback runs, so the callback
                // already sees it.
                cityListSet = result;
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    public void gagAll(CCChatCallBack<Void> callBack) {
        allowChat(false, callBack);
    }

    public void cancelGagAll(CCChatCallBack<Void> callBack) {
        allowChat(true, callBack);
    }

    //Api管理接口--扩展
    public void changeRoomAudioState(boolean allow_audio, final CCChatCallBack<Void> callBack) {
        Map<String, Object> maps = new ConcurrentHashMap<>();
        // The flag is sent as the string "true" or "false".
        maps.put("allow_audio", String.valueOf(allow_audio));
        sendChatRequest(maps, callBack);
    }

    public void changeRoomStudentBitrate(int talkerSize, final CCChatCallBack<Void> callBack) {
        // Bitrate changes are refused in live rooms and for any role other than 0 or 4. The
        // callback is optional on these failure paths.
        if (isRoomLive()) {
            if (callBack != null)
                callBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            return;
        }

        if (role != 0 && role != 4) {
            if (callBack != null)
                callBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            return;
        }

        Map<String, Object> maps = new ConcurrentHashMap<>();
        // The server receives the number as a string.
        maps.put("talker_bitrate", String.valueOf(talkerSize));
        sendChatRequest(maps, callBack);
    }

    public void changeRoomTeacherBitrate(int teacherBitrateSize, final CCChatCallBack<Void> callBack) {
        if (isRoomLive()) {
            if (callBack != null)
                callBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            return;
        }

        if (getRole() != 0 && getRole() != 4) {
            if (callBack != null)
                callBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            return;
        }

        Map<String, Object> maps = new ConcurrentHashMap<>();
        maps.put("publisher_bitrate", String.valueOf(teacherBitrateSize));
        sendChatRequest(maps, callBack);
    }

    public boolean gagOne(boolean allow, String userId) {
        if (role != 0 && role != 4) {
            return false;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            // A user found in the online list is sent as "talker", anyone else as "audience".
            String usertype = "audience";
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(userId)) {
                    usertype = "talker";
                }
            }
            // 禁言			true 成功； false 失败
            boolean rs = CCSocketManager.getInstance().gagOne(!allow, userId, usertype);
            // gagList is changed only when the socket send reports success. With no room context
            // or online list, nothing is sent and the result is false.
            if (rs) {
                if (allow) {
                    gagList.add(userId);
                } else {
                    gagList.remove(userId);
                }
            }
            return rs;
        }
        return false;
    }

    public void disableVideo(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        // ignoreSelfVideo is set by both enable and disable, marking that local video was switched
        // by hand.
        ignoreSelfVideo = true;
        // The broadcast goes out only when interactBean is set. Without it, only the local track
        // changes.
        if (isDoBroadcast) {
            if (interactBean != null) {
                setLocalMediaStatus(false, 1);
                CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
            }
        }
    }

    @Deprecated
    public void enableVideoNotUpdate(boolean isDoBroadcast) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast) {
            setLocalMediaStatus(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    public void enableVideo(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        ignoreSelfVideo = true;
        if (isDoBroadcast) {
            if (interactBean != null) {
                setLocalMediaStatus(true, 1);
                CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
            }
        }
    }

    public void disableAudio(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        // audioToggled marks a manual change, and audioMuted records the resulting state.
        audioToggled = true;
        audioMuted = true;
        // Like the video methods, the status broadcast is skipped when interactBean is null.
        if (isDoBroadcast) {
            if (interactBean != null) {
                setLocalMediaStatus(false, 0);
                CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
            }
        }
    }

    public void enableAudio(boolean isDoBroadcast) {
        Tools.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        audioToggled = true;
        audioMuted = false;
        if (isDoBroadcast) {
            if (interactBean != null) {
                setLocalMediaStatus(true, 0);
                CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
            }
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean isDoBroadcast) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioToggled = true;
        if (isDoBroadcast) {
            setLocalMediaStatus(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
    }

    @Deprecated
    public void dealUserSync(long timeStamp) {
        JSONObject mJSONObject = new JSONObject();
        JSONObject mdataObject;
        try {
            mdataObject = new JSONObject();
            // Message shape: time is send time in ms, type is list_sync, and data holds the user
            // id and the caller's timestamp. It is published on the room id topic.
            mJSONObject.put("time", System.currentTimeMillis());
            mJSONObject.put("type", "list_sync");
            mdataObject.put("userid", getInteractBean().getUserId());
            mdataObject.put("timestamp", timeStamp);
            mJSONObject.put("data", mdataObject);
            if (interactBean != null)
                MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), mJSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dealDocSync(String userid, String pageData, long timestamp) {
        JSONObject mJSONObject = new JSONObject();
        JSONObject mdataObject;
        try {
            mdataObject = new JSONObject();
            mJSONObject.put("time", System.currentTimeMillis());
            // Same envelope as list_sync, with pageData added to data.
            mJSONObject.put("type", "doc_sync");
            mdataObject.put("userid", userid);
            mdataObject.put("timestamp", timestamp);
            mdataObject.put("pageData", pageData);
            mJSONObject.put("data", mdataObject);
            MqttManager.getInstance().publish(interactBean.getRoom().getRoomId(), mJSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getInsertMediaType() {
        boolean mediaType = true;
        if (interactBean.getInsertMediaType() == 1) {
            // With insert media type 1, only indexes 1, 6, 7 and 8 give true. Every other insert
            // type always gives true.
            if (currentIndex == 1 || currentIndex == 6 || currentIndex == 7 || currentIndex == 8) {
                mediaType = true;
            } else {
                mediaType = false;
            }
        } else {
            return mediaType = true;
        }
        return mediaType;
    }

    @Deprecated
    public void createLocalStream(Context context, int currentIndex, boolean video) throws StreamException {
        createLocalStream(currentIndex);
    }

    @Deprecated
    public void closeLocalCameraStream() {
        closeLocalCamera();
    }

    public void closePlayer() {
        if (liveManager != null) {
            liveManager.closePlayer();
        }
    }

    public void changeMainStreamInSigleTemplate(String userId, final CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.changeMainStreamInSingleTemplate(userId, callBack);
        }
    }

    public void certainHandup(String userId, CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.certainHandUp(userId, callBack);
        }
    }

    public void cancelInviteUserSpeak(String targetUserId, CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.cancelInviteUserSpeak(targetUserId, callBack);
        }
    }

    public void cancelGroupHelp(String rNum, String userID, CCRequestCallback cbBack) {
        new CCCancelHelpRequest(rNum, userID, cbBack);
    }

    @Deprecated
    public void changeDomainRelease() {
        // All stream lists, the room context, the interact bean and the gag list are reset.
        // Afterwards, calls that need roomContext, such as gagOne, return false until the room is
        // set up again.
        mNotifyRemoteStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        roomContext = null;
        interactBean = null;
        gagList.clear();
        CCSocketManager.getInstance().release();
        IMManager.getInstance().disconnect();
    }

    public synchronized void changeToDefaultRole(final CCAtlasCallBack callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToDefaultRole?mRole=" + role + "&defalutRole=" + defaultRole);
        // Only a user currently in role 1 can go back; anything else fails with code 101.
        if (role != 1) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_no_talker));
            return;
        }
        // Drops any callback still waiting from changeToTalker, so a late role reply cannot
        // complete it.
        roleCallBack = null;
        CCSocketManager.getInstance().sendChangeRole(describeRole(role), describeRole(defaultRole));
        // The role is switched before the checks below, so the barley check tests the new role
        // rather than the talker role.
        role = defaultRole;
        // Default roles 8 and 9 leave the media channel, and channelJoined is reset to match.
        if (liveManager != null && (defaultRole == 8 || defaultRole == 9)) {
            liveManager.leaveChannel();
            channelJoined = false;
        }

        if (barleyManager != null && (role == 8 || role == 9)) {
            barleyManager.destroy();
        }

        if (operationDocListener != null && interactBean != null) {
            operationDocListener.onAuth(interactBean.getUserId(), false);
        }
        if (operationDocListener != null && interactBean != null) {
            operationDocListener.onPPTTigger(interactBean.getUserId(), false);
        }

        if (callBack != null) {
            callBack.onSuccess("");
        }
    }

    public synchronized void changeToTalker(final CCAtlasCallBack callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToTalker?mRole=" + role);
        if (role == 1) {
            callBack.onSuccess("");
            return;
        }
        // Only roles 7, 8 and 9 may ask to become a talker (role 1). Role 1 itself succeeds at
        // once without sending anything.
        if (role != 7 && role != 8 && role != 9) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
            return;
        }
        // The callback is only kept here; this path never calls it. The result arrives later
        // through the role-change reply.
        roleCallBack = callBack;
        CCSocketManager.getInstance().sendChangeRole(describeRole(role), describeRole(1));
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView surfaceView) throws StreamException {
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView surfaceView) throws StreamException {
        stopPreview();
    }

    public boolean ccSendFlowerData() {
        boolean isSuccess = false;
        if (!isRoomLive()) {
            return isSuccess;
        }
        // Flowers can only be sent live and from role 1.
        if (role != 1) {
            return isSuccess;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            String userid = null;
            String username = null;
            // The last online user with role 0 wins. If none is found, null id and name are still
            // passed to the socket send.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserRole() == 0) {
                    userid = user.getUserId();
                    username = user.getUserName();
                }
            }
            isSuccess = CCSocketManager.getInstance().sendFlowerData(userid, username, interactBean.getUserId());
        }
        return isSuccess;
    }

    public boolean ccSendCupData(final String userId, String rewards) {
        boolean isSuccess = false;
        if (!isRoomLive()) {
            return isSuccess;
        }
        // Cups can only be sent live, by role 0 or 4, and to a non-empty user id.
        if (role != 0 && role != 4) {
            return isSuccess;
        }
        if (TextUtils.isEmpty(userId)) {
            return isSuccess;
        }
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            isSuccess = CCSocketManager.getInstance().sendCupData(userId, rewards, interactBean.getUserId());
        }
        return isSuccess;
    }

    public void errorEventUpload(int faultType, int faultDegree, String remindInfo, String faultScene) {
        // A null or empty remindInfo is uploaded as an empty string.
        String safeRemindInfo = TextUtils.isEmpty(remindInfo) ? "" : remindInfo;
        new CCRoomFailedLogUploadRequest(getUserId(), getRoomId(), faultType, faultDegree, safeRemindInfo, faultScene);
    }

    public void exitGroup(final CCAtlasCallBack<Object> callBack) {
        new CCExitGroupRequest(roomId, new CCRequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success tolerates a null callback.
                if (callBack != null)
                    callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (coursewareIM != null) {
                    callBack.onFailure(code, msg);
                }
            }
        });
    }

    public void clear(String timeTag, int cc_clearTextMsg, String clearData, String clear) {
        try {
            // Nothing is sent when interactBean is null. Any exception from the send is caught and
            // printed.
            if (interactBean != null)
                CCSocketManager.getInstance().clear(interactBean.getUserId(), timeTag, cc_clearTextMsg, clearData, clear, interactBean.getLiveTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void enableDualStreamMode(boolean enabled) {
        // Dual stream mode is applied only while cameraFlag is set; otherwise the call does
        // nothing.
        if (cameraFlag) {
            if (liveManager != null) {
                liveManager.enableDualStreamMode(enabled);
            }
        }
    }

    public String getDomainUrl() {
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    public String getBaseUrl() {
        return NetConfig.BASE_URL;
    }

    @Deprecated
    public void getConnectionSubStats(CCStream stream, final CCAtlasCallBack<ConnectionStatsWrapper> callBack) {
        if (subScriptions.size() > 0) {
            for (int i = 0; i < subScriptions.size(); i++) {
                subScriptions.get(i).getStream().getStreamId().equals(stream.getStreamId());
            }
        }
    }

    public int getCupNum(String userId) {
        // attrsMap values must be Integer; a missing key counts as 0.
        Object count = attrsMap.get(userId);
        if (count != null) {
            return (Integer) count;
        }
        return 0;
    }

    public int getFlowerNum(String userId) {
        Object count = attrsMap.get(userId);
        if (count != null) {
            return (Integer) count;
        }
        return 0;
    }

    public int getDefaultResolution() {
        Tools.log("CCAtlasClient", "1-5/getDefaultResolution");
        // Used when interactBean is null.
        int resolution = 240;
        if (interactBean != null) {
            resolution = interactBean.getDefault_resolution();
            // 非标准分辨率时取就近的支持值
            if (resolution != 240 && resolution != 480 && resolution != 720 && resolution != 1080) {
                return resolution > 720 ? 720 : 240;
            }
        }
        return resolution;
    }

    public void getGroupInfo(final CCAtlasCallBack<CCGroupListInfo> callBack) {
        new CCGroupInfosRequest(getRoomId(), accountId, new CCRequestCallback<CCGroupListInfo>() {
            @Override
            public void onSuccess(CCGroupListInfo result) {
                callBack.onSuccess(fillGroupUserList(result));
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 2006 is reported as success with a single default group named 1, so callers
                // always get a group list.
                if (code == 2006) {
                    // 无分组信息时使用默认分组
                    CCGroupListInfo groupListInfo = new CCGroupListInfo();
                    CCGroupInfo groupInfo = new CCGroupInfo();
                    groupInfo.setGroupName(1);
                    groupListInfo.getGroups().add(groupInfo);
                    callBack.onSuccess(fillGroupUserList(groupListInfo));
                } else {
                    callBack.onFailure(code, msg);
                }
            }
        });
    }

    public String getH5PptRole() {
        // Role 1 and any unlisted role map to "user".
        switch (getRole()) {
            case 0:
                return "host";
            case 2:
                return "audience";
            case 3:
                return "monitor";
            case 4:
                return "assistant";
            default:
                return "user";
        }
    }
    private long joinStartTime;

    public CCInteractBean getInteractBean() {
        checkSdkInit();
        // Never returns null: before a bean exists, a fresh empty CCInteractBean is returned each
        // time and is not stored in the field.
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    public String getIntercutAudioUrl() {
        // Null unless the bean exists and flags audio media; otherwise this is the "src" field of
        // the audio object.
        if (interactBean != null && interactBean.getHasAudioMedia()) {
            return interactBean.getAudio().optString("src");
        }
        return null;
    }

    public String getIntercutVideoUrl() {
        if (interactBean != null && interactBean.getHasVideoMedia()) {
            return interactBean.getVideo().optString("src");
        }
        return null;
    }

    public String getLastPPtMsgId() {
        // Returns the last entry of blockedUserIds, or an empty string when the list is empty, so
        // callers never get null here.
        return blockedUserIds.size() == 0 ? "" : blockedUserIds.get(blockedUserIds.size() - 1);
    }

    /**
     * 查询直播状态，并更新liveId
     *
     * @param callBack
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callBack) {
        Tools.log("CCAtlasClient", "1-5/getLiveStatus");
        if (null == interactBean) {
            callBack.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        // The request is keyed by the room id, so getRoom() must be non-null once the bean exists.
        new LiveStatRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean model) {
                // The bean is re-checked because it can be cleared while the request is in flight.
                // The live id is stored before the caller's onSuccess, so the callback already
                // sees the new value.
                if (null != interactBean) {
                    interactBean.setLiveId(model.getLiveId());
                }
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    /**
     * 获取直播开始时间
     *
     * @return
     */
    public String getLiveTime() {
        // Without a bean, this falls back to the current time in milliseconds as a decimal string,
        // not a stored start time.
        if (interactBean == null) {
            CCInteractBean bean = new CCInteractBean();
            bean.setLiveTime("" + System.currentTimeMillis());
            return bean.getLiveTime();
        }

        return interactBean.getLiveTime();
    }

    public int getMediaMode() {
        checkSdkInit();
        // Defaults to media mode 1 when no bean exists.
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * 获取视频地址
     *
     * @param videoId
     * @param mediaType
     * @param callBack
     */
    public void getMediaVideoUrl(final String videoId, final int mediaType,
        final CCAtlasCallBack<String> callBack) {
        Tools.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + videoId + "&mediaType=" + mediaType);
        if (interactBean == null) {
            callBack.onFailure(9002, "mInteractBean==null");
            return;
        }

        new CCGetWarmVideoRequest(accountId, videoId, mediaType, new CCRequestCallback<String>() {

            @Override
            public void onSuccess(String playUrl) {
                callBack.onSuccess(playUrl);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    /**
     * 获取用户禁言状态
     *
     * @param userId
     * @return
     */
    public CCUser getMuteUserMap(String userId) {
        // Null when the map is missing, empty or has no entry for userId.
        if (null != userMap && userMap.size() > 0) {
            return userMap.get(userId);
        }
        return null;
    }

    /**
     * 获取上传图片token
     */
    public void getPicUploadToken(final CCAtlasCallBack<PicToken> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        // The token is requested with the bean's user id and getRoomId(), so the bean must be
        // loaded first.
        new PicTokenRequest(interactBean.getUserId(), getRoomId(), new CCRequestCallback<PicToken>() {
            @Override
            public void onSuccess(PicToken model) {
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    /**
     * 获取视频播放地址
     */
    @Deprecated
    public void getPlayerVideoUrl(String playerVideoId, final CCAtlasCallBack<String> callBack) {
        apiClient.getVideoPlayUrl(accountId, playerVideoId, new EasyCallback() {
            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                Tools.log("CCAtlasClient", "onFailure: " + throwable.getMessage());
            }

            @Override
            public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
                String jsonResponse = easyResponse.string();
                try {
                    JSONObject data = ParseUtil.getJsonObj(jsonResponse).getJSONObject("data");
                    // A JSON null for app_playurl gives the callback a null URL. A failed request
                    // is only logged and a parse error only printed; in both cases callBack is not
                    // called.
                    String playUrl = data.isNull("app_playurl") ? null : data.getString
                            ("app_playurl");
                    postSuccess(callBack, playUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Deprecated
    public void getRegion(CCStream stream, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(stream, "stream == null");
    }

    /**
     * 获取可用的分辨率列表
     *
     * @return
     */
    public int[] getResolution() {
        Tools.log("CCAtlasClient", "1-5/getResolution");
        if (null == interactBean) {
            // Returns every resolution up to and including the room default. For example, a
            // default of 720 gives {240, 480, 720}. With no bean, or a default outside these four
            // values, all four are returned.
            return new int[] { 240, 480, 720, 1080};
        }
        int zoom = interactBean.getDefault_resolution();
        if (zoom == 240) {
            return new int[] { 240};
        } else if (zoom == 480) {
            return new int[] { 240, 480};
        } else if (zoom == 720) {
            return new int[] { 240, 480, 720};
        } else if (zoom == 1080) {
            return new int[] { 240, 480, 720, 1080};
        }
        return new int[] { 240, 480, 720, 1080};
    }

    //获取打赏历史记录
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callBack) {
        // A room id is required because getLiveStatus builds its request from it.
        if (null == interactBean || null == interactBean.getRoom() || null == interactBean.getRoom().getRoomId()) {
            callBack.onFailure(9001, "data error");
            return;
        }
        // The live status is fetched first so the bean's live id is refreshed before
        // RewardStartCallback runs.
        getLiveStatus(new RewardStartCallback(this, callBack));
    }

    public Room getRoom() {
        // 初始化检查
        checkSdkInit();
        if (interactBean != null) {
            return interactBean.getRoom();
        }
        return null;
    }

    public String getRoomId() {
        checkSdkInit();
        // The bean's room wins over the roomId field; with neither, an empty string is returned
        // instead of null.
        if (interactBean != null) {
            return interactBean.getRoom().getRoomId();
        }
        return roomId == null ? "" : roomId;
    }

    /**
     * 获取房间信息
     *
     * @param roomId
     * @param callBack
     */
    public synchronized void getRoomInfo(final String roomId, final CCAtlasCallBack<CCRoomInfo> callBack) {
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new CCRoomInfoRequest(roomId, new CCRequestCallback<CCRoomInfo>() {
            @Override
            public void onSuccess(CCRoomInfo model) {
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    @Deprecated
    public synchronized void getRoomMsg(final String roomId, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new CCRoomMsgRequest(roomId, new CCRequestCallback<String>() {

            @Override
            public void onSuccess(String model) {
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    /**
     * 获取直播流(rtmp/rts)地址
     *
     * @param callBack 返回json数据
     */
    public void getRoomPlayUrl(final CCAtlasCallBack callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/getRoomPlayUrl");
        // 根据角色选择拉流协议
        String playMode;
        // Role 8 pulls over rts and role 9 over rtmp. Any other role fails at once with code 101
        // and sends no request.
        if (role == 8) {
            playMode = "rts";
        } else if (role == 9) {
            playMode = "rtmp";
        } else {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_no_rtmp));
            return;
        }
        new CCRoomPlayUrlRequest(accountId, roomId, playMode, new CCRequestCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject model) {
                callBack.onSuccess(model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    @Deprecated
    public void getRoomReward(String roomId, String reward, final CCAtlasCallBack<String> callBack) {
        apiClient.rewardLive(roomId, reward, new EasyCallback() {
            @Override
            public void onFailure(EasyCall easyCall, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailure(1004, throwable.getMessage());
                }
            }

            @Override
            public void onResponse(EasyCall easyCall, EasyResponse easyResponse) {
                String json = easyResponse.string();
                try {
                    // The body is parsed only to check that it is JSON. The raw string is what
                    // reaches onSuccess, and a non-JSON body becomes failure 1004.
                    new JSONObject(json);
                    callBack.onSuccess(json);
                } catch (JSONException e) {
                    callBack.onFailure(1004, Tools.getString(R.string.cc_error_back_data));
                    e.printStackTrace();
                }
            }
        });

    }

    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        if (null == roomContext) {
            return null;
        }
        return this.roomContext.getOnLineUsers();
    }

    /**
     * 获取屏幕共享开始状态码
     *
     * @return 0 表示可以开始屏幕共享，负值为错误码
     */
    public int getScreenCaptureStatue() {
        // Checks run in this order and the first failure wins: -1 not live, -2 currentIndex is not
        // 1, -3 already capturing. With no bean, the live check is skipped.
        if (interactBean != null && interactBean.getLiveStatus() != 1) {
            return -1;
        }
        if (currentIndex != 1) {
            return -2;
        }
        if (screenCapturing) {
            return -3;
        }
        return 0;
    }

    /**
     * 获取老师姓名
     *
     * @return
     */
    public String getTeacherName() {
        this.checkSdkInit();
        ArrayList<CCUser> userList = getUserList();
        if (userList == null) {
            return null;
        }
        for (CCUser ccUser : userList) {
            // The first online user with role 0 is treated as the teacher.
            if (ccUser.getUserRole() == 0) {
                return ccUser.getUserName();
            }
        }
        return null;
    }

    /**
     * 获取上传图片的url
     */
    public void getUpLoadImageUrl(String imageId, long fileLength, final CCAtlasCallBack<String> callBack) {
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new UploadImageUrlRequest(accountId, getRoomId(), imageId, fileLength, new CCRequestCallback() {
            @Override
            public void onSuccess(Object model) {
                // The request result is cast to String, so the request must deliver a String
                // model.
                callBack.onSuccess((String) model);
            }

            @Override
            public void onFailure(int responseCode, String errorMsg) {
                callBack.onFailure(responseCode, errorMsg);
            }
        });
    }

    public CCUser getUser(String userId) {
        this.checkSdkInit();
        if (null != getUserList()) {
            for (CCUser model : getUserList()) {
                // userId must not be null whenever the user list is non-empty.
                if (userId.equals(model.getUserId())) {
                    return model;
                }
            }
        }
        return null;
    }

    @Deprecated
    public void getUserCount() {
        this.checkSdkInit();
    }

    public String getUserIdInPusher() {
        if (null != interactBean) {
            return interactBean.getUserId();
        }
        return "";
    }

    public String getUserJoinTime(String authorizeId) {
        String jsontime = null;
        if (null == roomContext) {
            return null;
        }
        // All users are scanned, so if several share the id, the last match's join time is
        // returned. Null when there is no room context or no match.
        for (CCUser model : roomContext.getOnLineUsers()) {
            if (model.getUserId().equals(authorizeId)) {
                jsontime = model.getJoinTime();
            }
        }
        return jsontime;
    }

    public ArrayList<CCUser> getUserList() {
        this.checkSdkInit();
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    public String getUserName(String streamId) {
        this.checkSdkInit();
        ObjectHelper.requireNonNull(streamId, "streamId cannot be null");
        ArrayList<CCUser> userList = getUserList();
        if (null != userList) {
            for (int i = 0; i < userList.size(); i++) {
                CCUser ccUser = userList.get(i);
                // When currentIndex is 1, a user matches if their UID ends with streamId.
                // Otherwise a user matches if streamId starts with their user id; for example,
                // streamId "u12-cam" matches user id "u12". The first match in list order wins.
                if (currentIndex == 1) {
                    String devicekey = ccUser.getUID();
                    if (!TextUtils.isEmpty(devicekey) && devicekey.endsWith(streamId))
                        return ccUser.getUserName();
                } else {
                    String userName = ccUser.getUserId();
                    if (!TextUtils.isEmpty(userName) && streamId.startsWith(userName))
                        return ccUser.getUserName();
                }
            }
        }
        // Empty string, not null, when nothing matches.
        return "";
    }

    @Deprecated
    public String getVideoZoom() {
        checkSdkInit();
        if (interactBean == null) {
            return accountId;
        }
        String videZoom = interactBean.getVideZoom();
        if (roomContext == null) {
            return null;
        }
        if (roomContext.getOnLineUsers() == null) {
            return null;
        }
        // An empty zoom value means no stream is zoomed. Otherwise the zoomed stream id is mapped
        // back to its owner's user id.
        if (Objects.equals(videZoom, "")) {
            return null;
        }

        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getStreamId().equals(videZoom)) {
                return user.getUserId();
            }
        }

        return null;
    }

    /**
     * 获取暖场视频地址
     *
     * @param callBack
     */
    public void getWarmVideoUrl(final CCAtlasCallBack callBack) {
        Tools.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        if (interactBean == null) {
            callBack.onFailure(9002, "mInteractBean==null");
            return;
        }

        new CCGetWarmVideoRequest(accountId, interactBean.getVideoId(),
                interactBean.getMediaType(), new CCRequestCallback() {

                    @Override
                    public void onSuccess(Object model) {
                        callBack.onSuccess(model);
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMsg) {
                        callBack.onFailure(responseCode, errorMsg);
                    }
                });
    }

    /**
     * 取消某个连麦
     *
     * @param back
     */
    public void handsDown(CCBarLeyCallBack<Void> back) {
        if (this.barleyManager != null) {
            barleyManager.handsDown(back);
        } else if (back != null) {
            back.onSuccess(null);
        }
    }

    /**
     * 取消举手
     */
    public void handsUpCancel(CCBarLeyCallBack<Void> callBack) {
        if (this.barleyManager != null) {
            barleyManager.cancelHandsUp(callBack);
        }
    }

    /**
     * 举手
     */
    public void handsup(CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.handsUp(callBack);
        }
    }

    /**
     * 初始化播放器
     *
     * @return
     * @throws Exception
     */
    public CCBasePlayer initPlayer(CCPlayerListener listener) throws Exception {
        ObjectHelper.requireNonNull(listener, "playerListener == null");
        ObjectHelper.requireNonNull(listener, "playerListener == null");
        // Role 8 gets the Ali player and role 9 the Ijk player, matching the rts/rtmp choice in
        // getRoomPlayUrl; every other role throws.
        if ((role == 8 || role == 9)) {
            if (role == 8) {
                return new CCAliPlayer(context, listener);
            } else if (role == 9) {
                return new CCIjkPlayer(context, listener);
            } else {
                return new CCIjkPlayer(context, listener);
            }
        } else {
            throw new Exception("role is exception");
        }
    }

    /**
     * 邀请某个用户连麦
     *
     * @param userId 用户id
     * @param back   成功或失败回调
     */
    public void inviteUserSpeak(String userId, CCBarLeyCallBack<Void> back) {
        if (barleyManager != null) {
            barleyManager.inviteUserSpeak(userId, back);
        }
    }

    /**
     * 判断某个听课者是否被禁言
     *
     * @param authorizeId
     * @return
     */
    @Deprecated
    public boolean isAuditorGag(String authorizeId) {
        return gagList.contains(authorizeId);
    }

    public boolean isBigRoom() {
        // A room counts as big only when getBig_room() is 2.
        return interactBean != null && interactBean.getBig_room() == 2;
    }

    /**
     * 自己是否被禁言
     *
     * @return
     */
    public boolean isGag() {
        Tools.log("CCAtlasClient", "isGag");
        // Roles 0 and 4 are never gagged. getInteractBean() never returns null, so this does not
        // throw before joining.
        return getRole() != 0 && getRole() != 4 && !getInteractBean().getUserSetting()
            .isAllowChat();
    }

    /**
     * 是否课程自动连麦标志，true为自动连麦；false为手动
     *
     * @return
     */
    public boolean isRoomAutoUpMic() {
        // Only roles 0, 4, 1 and 2 read the room's auto-mic flag; every other role always gets
        // false.
        if (role == 0 || role == 4 || role == 1
            || role == 2) {
            if (interactBean != null) {
                return interactBean.isRoomAutoUpMic();
            }
        }
        return false;
    }

    /**
     * 房间内是否被禁言
     *
     * @return
     */
    public boolean isRoomGag() {
        Tools.log("CCAtlasClient", "isRoomGag");
        return !getInteractBean().isAollowChat();
    }

    /**
     * 获取直播状态
     *
     * @return
     */
    public boolean isRoomLive() {
        if (this.interactBean != null && this.interactBean.getLiveStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是否订阅当前视频流
     *
     * @param stream
     * @return
     */
    public boolean isSubscribeStream(CCStream stream) {
        Tools.log("CCAtlasClient",
                "1-6/isSubscribeStream?remoteStreamId" + (stream != null ? stream.getStreamId() : "null"));
        for (int i = 0; i < subscribedStreams.size(); i++) {
            if (subscribedStreams.get(i).getStreamId() == stream.getStreamId()) {
                // 当前流已被订阅
                return true;
            }
        }
        return false;
    }

    /**
     * 使用当前context加入房间
     */
    @Deprecated
    public synchronized void join(String pushUserId, String userRole, String userName, String userAvatarPath,
        CCAtlasCallBack<CCInteractBean> callBack) {
        // Reuses the context already held by this client rather than taking a new one.
        join(context, pushUserId, userRole, userName, userAvatarPath, false, callBack);
    }

    /**
     * 踢人:只有是老师或班主任时才能踢出用户
     *
     * @param authorizeId
     */
    public boolean kickUserFromRoom(String authorizeId) {
        // Only roles 0 and 4 may kick. For other roles, false is returned and nothing is sent over
        // the socket.
        if (getRole() == 0 || getRole() == 4) {
            return CCSocketManager.getInstance().kickOut(authorizeId);
        } else {
            return false;
        }
    }

    /**
     * 剔除某个连麦学生
     *
     * @param userId   用户id
     * @param callBack 成功或失败的回调
     */
    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.kickUserFromSpeak(userId, callBack);
        }
    }

    /**
     * 退出直播间并释放相关资源
     */
    public synchronized void leave(CCAtlasCallBack<Void> callBack) {
        // Teardown order: cancel the group query, stop local publishing, log out only when
        // clearUserCache is set, close the player, destroy the live manager, stop the timer, clear
        // cached data, release the barley manager, report the log with callBack, and disconnect
        // the socket last. An exception in any step is only printed, and every step after it is
        // skipped.
        try {
            Tools.log("CCAtlasClient", "1-7/leave");

            screenCapturing = false;
            if (null != queryGroupRequest) {
                queryGroupRequest.cancleRequest();
                // The field is nulled so a second leave() does not cancel the same request again.
                queryGroupRequest = null;
            }

            //取消本地发布
            unLocalPublish(null);

            if (clearUserCache) {
                sendLogoutRequest();
            }

            closePlayer();

            if (liveManager != null) {
                // 释放推流资源
                liveManager.destroy();
                // Nulled after destroy so mediaPlayerCurrentPosition() returns -1 instead of using
                // a destroyed manager.
                liveManager = null;
            }
            stopTimer();
            //清空数据
            if (null != ackMap) {
                ackMap.clear();
            }
            if (null != attrsMap) {
                attrsMap.clear();
            }
            resetUserMap();
            if (barleyManager != null) {
                barleyManager.destroy();
                // Nulled after release so the hand-raise and mic methods fall back to their
                // no-manager paths.
                barleyManager = null;
            }

            reportLog(callBack);

            disconnectSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void login(String userId, String userToken, int role, String nikeName,
        String avatar, CCAtlasCallBack<String> callBack) {
        // Delegates with an empty string for the extra login argument.
        login(userId, userToken, role, nikeName, avatar, "", callBack);
    }

    /**
     * 获取媒体当前播放位置
     *
     * @return 无直播管理器时返回-1
     */
    public long mediaPlayerCurrentPosition() {
        if (liveManager != null) {
            return liveManager.mediaPlayerCurrentPosition();
        }
        return -1;
    }


    /**
     * 媒体播放时长，无直播管理器时返回-1
     */
    public long mediaPlayerDuration() {
        long playerDuration = -1;
        if (liveManager != null) {
            playerDuration = liveManager.mediaPlayerDuration();
        }
        return playerDuration;
    }

    /**
     * @param isOpen   是否开启
     * @param userid   用户id
     * @param livetype 用户角色
     */
    @Deprecated
    public void mediaSwitchAudioUserid(boolean isOpen, String userid, int livetype, final CCAtlasCallBack<String> callBack) {
        String isStart1 = isOpen ? "true" : "false";
        String role1 = ParseUtil.parseRole(livetype);
        String role2 = describeRole(role);
        // isOpen is sent as the string "true" or "false". The first role is the target user's, and
        // the second is the caller's own.
        new CCMediaSwitchAudioRequest(getRoomId(), userid, interactBean.getLiveId(), true, isStart1, role1, role2, new CCRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callBack != null) {
                    // Every server failure is reported as 1004, and the original error code is
                    // dropped.
                    callBack.onFailure(1004, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }
        });
    }

    /**
     * SDK用于流控制——1，按用户的禁音/禁视频状态控制播放
     */
    public void muteStream(final CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/muteStream?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        // The log line above already handles a null stream, so the early return must stay after
        // it.
        if (stream == null) {
            return;
        }
        // A user with no entry in the mute map gets both video and audio played. For a user with
        // an entry, video and audio are decided independently from its two flags.
        CCUser streamBean = getMuteUserMap(stream.getUserid());
        if (streamBean != null) {
            if (streamBean.isMuteVideo()) {
                pauseVideo(stream);
            } else {
                playVideo(stream);
            }
            if (streamBean.isMuteAudio()) {
                pauseAudio(stream);
            } else {
                playAudio(stream);
            }
        } else {
            playVideo(stream);
            playAudio(stream);
        }
    }

    /**
     * SDK用于流控制——3，禁止播放对方音频
     */
    public boolean pauseAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseAudio?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            // Passing false to muteRemoteAudioStream stops playback, and true, as in playAudio,
            // allows it.
            liveManager.muteRemoteAudioStream(stream, false);
        }
        // This returns true even when liveManager or stream is null, so the result does not say
        // whether anything was muted.
        return true;
    }

    /**
     * SDK用于流控制——暂停播放
     */
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pausePlay();
        }
    }

    /**
     * SDK用于流控制——5，禁止播放对方视频
     */
    public boolean pauseVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseVideo?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteVideoStream(stream, false);
        }
        // Returns false whether or not the stream was paused.
        return false;
    }

    /**
     * SDK用于流控制——2，允许播放对方音频
     */
    public boolean playAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playAudio?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteAudioStream(stream, true);
        }
        return true;

    }

    /**
     * SDK用于流控制——4，允许播放对方视频
     */
    public boolean playVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playVideo?" + "streamId=" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteVideoStream(stream, true);
        }
        // Returns false whether or not the stream was played.
        return false;
    }

    /**
     * 上报课件信息
     */
    public void pptReport(String docId, String docName, String docUrl, int docIndex, int totalDocs, int pptIndex, String pptSlide, String createtime, String timestamp) {
        if (interactBean == null) {
            return;
        }
        // Reports are silently dropped when there is no interact data or when audioEnabled is
        // false. The request result is ignored either way.
        if (!audioEnabled) {
            return;
        }

        new CCPptReportRequest(accountId, roomId, interactBean.getLiveId(), interactBean.getUserId(), describeRole(role), interactBean.getUserName(), docId, docName, docUrl, docIndex, totalDocs, pptIndex, pptSlide, createtime, timestamp, new CCRequestCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    /**
     * 发布音视频
     */
    public synchronized void publish(CCAtlasCallBack<Void> callBack) {
        Tools.log("CCAtlasClient", "1-5/publish");
        // Publishing is idempotent. A second call after isInitialized is set reports success
        // straight away and does not join or publish again.
        if (isInitialized) {
            Tools.log("CCAtlasClient", "1-5/publish?isPublish=" + isInitialized);
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }

        // The room must be live before any channel work. Otherwise the call fails with 1008 and
        // liveManager is never touched.
        if (!isRoomLive()) {
            callBack.onFailure(1008, "Live does not start");
            return;
        }

        if (liveManager != null) {
            // Role 0 joins the channel and reports success at once. Other roles only start
            // publishing if channelJoined is already true, and fail with 1006 otherwise.
            if (role == 0) {
                liveManager.joinChannel();
                callBack.onSuccess(null);
            } else {
                if (channelJoined) {
                    liveManager.startPublish();
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure(1006, "joinChannelFail");
                }
            }
        } else {
            callBack.onFailure(1006, "joinChannel:streamManager=null!");
        }
    }

    /**
     * 请求分组
     *
     * @param back 请求后的回调
     */
    public void queryGroup(final CCAtlasCallBack<CCGroupBean> back) {
        if (interactBean == null) {
            back.onFailure(100001, "mInteractBean==null");
        } else {
            // A missing group config, or status 0, fails with 100001 without sending a request.
            if (interactBean.getGroupConfig() == null || interactBean.getGroupConfig().getStatus() == 0) {
                //未开始分组
                back.onFailure(100001, "Group not started");
            } else {
                // Each call replaces the stored request reference.
                queryGroupRequest = new CCQueryGroupRequest(roomId, new CCRequestCallback<CCGroupBean>() {
                    @Override
                    public void onSuccess(CCGroupBean data) {
                        if (back != null) {
                            back.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (coursewareIM != null) {
                            back.onFailure(errorCode, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 停止录制
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the end-record request
        // is not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveTokenCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.endRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                postFailure(1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // The body is read but not parsed, so any response that arrives counts as success.
                response.string();
                postSuccess(back, null);
            }
        });

        // Each record request is kept in pendingCalls for as long as the client holds it.
        pendingCalls.add(pendingCall);
    }

    /**
     * 暂停录制
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the pause request is
        // not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveStateCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                postFailure(1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    // The parsed object is discarded. Parsing only checks that the body is JSON. A
                    // parse error is reported as 1004 instead of success.
                    ParseUtil.getJsonObj(jsonText);
                    postSuccess(back, null);
                } catch (Exception e) {
                    postFailure(1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 恢复录制
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> back) {
        EasyCall pendingCall = apiClient.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                postFailure(1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    ParseUtil.getJsonObj(jsonText);
                    postSuccess(back, null);
                } catch (Exception e) {
                    postFailure(1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 开始录制
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the start request is
        // not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveInfoCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.startRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                postFailure(1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    ParseUtil.getJsonObj(jsonText);
                    postSuccess(back, null);
                } catch (Exception e) {
                    postFailure(1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 拒绝老师的邀请操作
     */
    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.refuseTeacherInvite(callBack);
        }
    }

    /**
     * 释放所有资源
     */
    @Deprecated
    public void releaseAll() {
        // Leaving comes before the socket is disconnected.
        leave(null);
        disconnectSocket();
    }

    public void requestGroupHelp(String liveId, String myUserId, String myUserName, CCRequestCallback back) {
        new CCRequestHelpRequest(liveId, myUserId, myUserName, back);
    }

    /**
     * SDK用于流控制——恢复播放
     */
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resumePlay();
        }
    }

    public View rotateView(View view, int rotate, int x0, int y0) {
        if (liveManager != null && view != null) {
            liveManager.rotateView(view, rotate, x0, y0);
        }
        // Always returns null. The rotation is applied to the given view.
        return null;
    }

    public void saveGroupInfo(final int type, final int status, List<CCGroupInfo> groupinfo, final CCAtlasCallBack<String> callBack) {
        new CCGroupSaveRequest(type, status, getRoomId(), this.accountId2, getUserIdInPusher(), accountId, interactBean.getLiveId(), groupinfo, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Status 0 unmutes remote audio, clears the subscriber map and notifies the
                // interact listener. Any other status only mutes remote audio. The caller gets an
                // empty string on success.
                if (status == 0) {
                    remoteAudioMuted = false;
                    CCAtlasClient.this.userMap.clear();
                    if (interactListener != null) {
                        interactListener.roomGroup(status);
                    }
                } else {
                    remoteAudioMuted = true;
                }
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);

            }
        });
    }

    /**
     * 点播回退功能
     */
    public void seekToPlayer(long timestamp) {
        if (liveManager != null) {
            liveManager.seekToPlayer(timestamp);
        }
    }

    public void sendAllowQuestion(int status, final CCRequestCallback<Object> callBack) {
        new CCSwitchAllowQuestionRequest(accountId, roomId, status, callBack);
    }

    /**
     * 发送投票数据
     */
    public void sendBallotData(String graphId, ArrayList<Integer> content, String type) {
        // TextUtils.isEmpty treats null and "" alike, so both throw NullPointerException with a
        // localized message.
        if (TextUtils.isEmpty(graphId)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().sendBallotData(graphId, interactBean.getUserId(), content, interactBean.getUserName(), type, interactBean.getLiveTime());
    }

    /**
     * 发送蓝牙的状态
     */
    public void sendBluetoothStatus(String status) {
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }

    /**
     * 发送头脑风暴数据
     */
    public void sendBrainStomData(String graphId, String state, String data) {
        // Both graphId and state must be non-empty.
        if (TextUtils.isEmpty(graphId) || TextUtils.isEmpty(state)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().socketsendBrainStomData(graphId, interactBean.getUserId(), state, interactBean.getUserName(), data, interactBean.getLiveTime());
    }

    /**
     * 发送课件操作
     */
    public void sendDocOperator(String type) {
        // Any exception is passed to Tools.handleException, so the caller never sees a send
        // failure.
        try {
            CCSocketManager.getInstance().sendDocOperator(type);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 课件ppt触发
     */
    public void sendDocPPTTrigger(String url) {
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(url);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发送画图数据
     */
    public void sendDrawData(DrawBaseBean drawBaseBean) {
        try {
            // Without interact data, the drawing is silently not sent.
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(drawBaseBean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 橡皮擦
     */
    public void sendEraser(String fileName, int page, String docId, int width, int height, String color, float thickness, ArrayList<LinePoint> points, String drawId) {
        // Only JSONException is caught here. Other exceptions propagate to the caller.
        try {
            // type 10: the eraser's track
            CCSocketManager.getInstance().line(10, interactBean.getUserName(), interactBean.getUserId(), fileName, page, docId, width, height, color, thickness, points, drawId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendIMCoursewareItem(String recordid, CCCoursewareInfo ccCoursewareInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message_from", "class");
            jsonObject.put("action", "hdb_operate");
            String startTime = getInteractBean().getLiveTime();
            // The elapsed time is the current time in milliseconds minus liveTime parsed as a
            // long. For example, a liveTime of "1000" and a current time of 6000 give 5000. A
            // non-numeric liveTime throws NumberFormatException. The outer catch swallows it, and
            // then no message is sent.
            long time = Tools.getCurrentTimeMillis() - Long.parseLong(startTime);
            jsonObject.put("time", time);
            jsonObject.put("roomid", getRoomId());
            jsonObject.put("page", ccCoursewareInfo.getPage());
            // Whiteboard type 3 adds a "ver" field of 2 to the message.
            if (interactBean.getWhiteboardType() == 3) {
                jsonObject.put("ver", 2);
            }

            JSONObject value = new JSONObject();
            value.put("type", recordid);

            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            // The message id is liveId_userId_millis. For example, live "L1", user "U2" and 6000
            // give "L1_U2_6000".
            value.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            value.put("liveid", getInteractBean().getLiveId());
            // rid falls back to recordid when the path id is null or empty.
            value.put("rid", ccCoursewareInfo.getPathId() != null && ccCoursewareInfo.getPathId().length() != 0 ? ccCoursewareInfo.getPathId() : recordid);
            // The data payload depends on recordid: "delete" and "wheel" use their own objects,
            // and any other value uses the general one.
            if ("delete".equals(recordid)) {
                value.put("data", ccCoursewareInfo.getDeleteJsonObject());
            } else if ("wheel".equals(recordid)) {
                value.put("data", ccCoursewareInfo.getWheelJsonObject());
            } else {
                value.put("data", ccCoursewareInfo.getJsonObject());
            }
            jsonObject.put("value", value);
            IMManager.getInstance().sendMessage(jsonObject.toString(), new RequestCallback() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.logw("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }

                @Override
                public void onSuccess(Object o) {
                    Tools.log(o.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送插播媒体
     */
    public void sendInsertMedia(String url) {
        try {
            CCSocketManager.getInstance().sendInsertMedia(url);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 画线，手动轨迹
     */
    public void sendLine(String fileName, int page, String docId, int width, int height, String color, float thickness, ArrayList<LinePoint> points, String drawId) {
        // the pen's part of a stroke sent while it is still drawn (type 2: a line)
        sendLine(2, fileName, page, docId, width, height, color, thickness, points, drawId);
    }

    /** One stroke of tool {@code pusherType} (the draw event's type) on page {@code page} of document {@code docId}. */
    public void sendLine(int pusherType, String fileName, int page, String docId, int width, int height, String color,
            float thickness, ArrayList<LinePoint> points, String drawId) {
        try {
            // Without interact data, the line is silently not sent.
            if (interactBean != null) {

                CCSocketManager.getInstance().line(pusherType, interactBean.getUserName(), interactBean.getUserId(), fileName, page, docId, width, height, color, thickness, points, drawId, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    private int currentStepIndex;

    /**
     * Sends one drawn stroke as an IM envelope holding routing and recipients, plus a socket
     * payload holding the stroke. Failures outside the inner catches go to Tools.handleException,
     * and nothing is sent.
     */
    public void sendLineToIM(CCSendDrawBean ccSendDrawBean) {
        try {
            Tools.log("CCAtlasClient", "sendLineToIM=");
            JSONObject messageObj = new JSONObject();
            // Envelope fields are filled only when interactBean is set.
            if (interactBean != null) {
                messageObj.put("msgId", this.buildStreamId());
                messageObj.put("functionCode", "class-bluetooth-draw");
                messageObj.put("liveId", interactBean.getLiveId());
                messageObj.put("localTime", ToolsTemp.getLocalTimeISO8601());
                messageObj.put("broadcast", ccSendDrawBean.isBroadcast());
                ArrayList<String> toUserIdList = ccSendDrawBean.getToUserIdList();
                JSONArray toUserIdListArray = new JSONArray();
                // A null or empty recipient list still sends an empty "toUserIdList" array, so the
                // field is always present.
                if (toUserIdList != null && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArray.put(toUserId);
                    }
                }
                messageObj.put("toUserIdList", toUserIdListArray);
                messageObj.put("eventName", "bluetooth_draw");
            }

            JSONObject strokeObj = new JSONObject();
            strokeObj.put("action", "bluetooth_draw");
            strokeObj.put("fromUserId", interactBean.getUserId());
            strokeObj.put("ownerUserId", ccSendDrawBean.getOwnerUserId());
            strokeObj.put("ownerUserName", interactBean.getUserName());
            strokeObj.put("role", describeRole(role));
            String time = interactBean.getLiveTime();
            // A null or blank liveTime just leaves "time" out of the stroke.
            if (time != null) {
                try {
                    if (time.trim().length() != 0) {
                        // Elapsed whole seconds since liveTime, read as epoch milliseconds. For
                        // example, 1,000,060,500 minus 1,000,000,000 is 60,500 ms, which is sent
                        // as 60. A non-numeric value throws NumberFormatException, which the inner
                        // catch does not take, so the outer catch ends the call and nothing is
                        // sent.
                        long currentLimit = System.currentTimeMillis() - Long.valueOf(time);
                        strokeObj.put("time", currentLimit / 1000l);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject valueObj = new JSONObject();
            JSONObject drawObj = new JSONObject();
            JSONArray drawPointsArray = new JSONArray();

            drawObj.put("alpha", 1);
            drawObj.put("color", ccSendDrawBean.getColor());
            drawObj.put("viewername", interactBean.getUserName());
            drawObj.put("viewerid", interactBean.getUserId());
            drawObj.put("drawid", ccSendDrawBean.getDrawId());
            drawObj.put("docid", ccSendDrawBean.getDocId());
            // A null point list or a failing point is handled here. The stroke is still sent with
            // the points gathered so far, which may be none.
            try {
                List<LinePoint> points = ccSendDrawBean.getPoints();
                //画点信息数组
                for (LinePoint p : points) {
                    JSONObject oj = new JSONObject();
                    oj.put("x", p.x);
                    oj.put("y", p.y);
                    drawPointsArray.put(oj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawObj.put("draw", drawPointsArray);
            drawObj.put("height", ccSendDrawBean.getHeight());
            drawObj.put("name", ccSendDrawBean.getFileName());
            drawObj.put("page", ccSendDrawBean.getPage());
            drawObj.put("thickness", ccSendDrawBean.getThickness());
            drawObj.put("type", 2);
            drawObj.put("width", ccSendDrawBean.getWidth());
            // fileName and page appear both in value and inside value.data.
            valueObj.put("fileName", ccSendDrawBean.getFileName());
            valueObj.put("page", ccSendDrawBean.getPage());
            valueObj.put("data", drawObj);
            strokeObj.put("value", valueObj);
            String socketMsg = strokeObj.toString();
            String imMsg = messageObj.toString();
            // The IM envelope goes first and the socket payload second.
            IMManager.getInstance().sendGeneralMessage(imMsg, socketMsg);
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * A failed permission check drops the message. The reason reaches the chat listener only if
     * one is set; otherwise it is just printed.
     */
    public void sendMsg(String msgContent) {
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(msgContent);
        } catch (ChatSendException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Sends a page change in the same two-part form as a stroke: IM envelope first, socket payload
     * second.
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        try {
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject messageObj = new JSONObject();
            // One id is made per call and used both as the envelope msgId and as value.msgid, so
            // the two halves of a page change carry the same id.
            String msgId = this.buildStreamId();
            if (interactBean != null) {
                messageObj.put("msgId", msgId);
                messageObj.put("functionCode", "class-bluetooth-page-change");
                messageObj.put("liveId", interactBean.getLiveId());
                messageObj.put("localTime", ToolsTemp.getLocalTimeISO8601());
                messageObj.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> toUserIdList = pageChangeBean.getToUserIdList();
                JSONArray toUserIdListArray = new JSONArray();
                // A null or empty recipient list still sends an empty array.
                if (toUserIdList != null && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArray.put(toUserId);
                    }
                }
                messageObj.put("toUserIdList", toUserIdListArray);
                messageObj.put("eventName", "bluetooth_page_change");
            }
            JSONObject strokeObj = new JSONObject();
            try {
                strokeObj.put("action", "bluetooth_page_change");
                JSONObject valueObj = new JSONObject();
                valueObj.put("docid", pageChangeBean.getDocId());
                valueObj.put("fileName", pageChangeBean.getFileName());
                valueObj.put("totalPage", pageChangeBean.getTotalPage());
                valueObj.put("liveid", interactBean.getLiveId());
                valueObj.put("url", pageChangeBean.getUrl());
                valueObj.put("useSDK", pageChangeBean.isUseSDK());
                valueObj.put("mode", pageChangeBean.getMode());
                valueObj.put("page", pageChangeBean.getPage());
                valueObj.put("width", pageChangeBean.getWidth());
                valueObj.put("height", pageChangeBean.getHeight());
                valueObj.put("msgid", msgId);
                strokeObj.put("value", valueObj);
                // liveTime is parsed last, after value is already set. A null or non-numeric
                // liveTime throws here, the inner catch handles it, and the page change is still
                // sent without "time".
                long currentLimit = System.currentTimeMillis() - Long.valueOf(interactBean.getLiveTime());
                strokeObj.put("time", currentLimit / 1000l);
            } catch (Exception e) {
                Tools.handleException(e);
            }
            String socketMsg = strokeObj.toString();
            String imMsg = messageObj.toString();
            IMManager.getInstance().sendGeneralMessage(imMsg, socketMsg);
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * Same permission handling as sendMsg.
     */
    public void sendPic(String picId) {
        try {
            Tools.log("CCAtlasClient", "sendPic");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(transformPicMsg(picId));
        } catch (ChatSendException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * user must not be null. Only permission and JSON failures are caught and passed to the chat
     * listener.
     */
    public void sendPrivateMsg(String msgContent, CCUser user) {
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            String userRole = describeRole(getRole());
            CCSocketManager.getInstance().socketPrivateSendMsg(msgContent, userRole, getUserIdInPusher(), getUserName(), user.getUserName(), user.getUserId());
        } catch (ChatSendException | JSONException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPrivatePic(String picId, CCUser user) {
        try {
            Tools.log("CCAtlasClient", "sendPrivatePic");
            checkChatPermission();
            CCAtlasClient instance = CCAtlasClient.getInstance();
            CCSocketManager.getInstance().socketPrivateSendMsg(transformPicMsg(picId), describeRole(getRole()), instance.getUserIdInPusher(), instance.getUserName(), user.getUserName(), user.getUserId());
        } catch (ChatSendException | JSONException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPublishMessage(JSONObject msg) {
        CCSocketManager.getInstance().sendPublishMessage(msg);
    }

    public void sendQuestion(String questionId, String time, String userName) {
        CCSocketManager.getInstance().sendQuestion(questionId, time, userName);
    }

    public void sendQuestionAnswer(String answer, String answerId, int mSelectedAnswer, String questionId, String optionId, String userName) {
        CCSocketManager.getInstance().sendQuestionAnswer(answer, answerId, mSelectedAnswer, questionId, optionId, userName);
    }

    public void sendQuestionPublic(String questionId) {
        CCSocketManager.getInstance().sendQuestionPublic(questionId);
    }

    public void sendVideoOperator(double oldOffsetX, double oldOffsetY, double xOffset, double yOffset, int ccChartType, String operatorID, String docId, String docName, int docPageNum, String type, String actionType, String fromuserid, String drawid) {
        try {
            // Nothing is sent without an interactBean. Exceptions are handled here rather than
            // thrown.
            if (interactBean != null) {
                CCSocketManager.getInstance().videoOperator(oldOffsetX, oldOffsetY, xOffset, yOffset, ccChartType, operatorID, docId, docName, docPageNum, type, actionType, fromuserid, drawid);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    public void sendVoteSelected(String voteId, String answer, boolean isMandatory, ArrayList<Integer> finalList) {
        sendVoteSelected(voteId, answer, isMandatory, finalList, true);
    }

    public boolean setAppOrientation(boolean isPotrait) {
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPotrait);
        if (liveManager != null) {
            // Portrait maps to 0 and landscape to 1. A false return means there is no live
            // manager, so nothing changed.
            if (isPotrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    public void setCCChatListener(CCChatListener chatListener) {
        Tools.log("CCAtlasClient", "setCCChatListener");
        this.chatListener = chatListener;
    }

    public boolean setCameraType(boolean frontCamera) {
        if (liveManager != null) {
            // Returns false when there is no live manager; otherwise it returns the manager's own
            // result.
            return this.liveManager.setCameraType(frontCamera);
        }
        return false;
    }

    public boolean setLianmaiMode(int mode, CCChatCallBack<Void> callback) {
        // Rejected in a live room and for any role other than 0 or 4. The callback, if given, gets
        // the reason, and the setting is never sent.
        if (isRoomLive()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }

        if (role != 0 && role != 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }
        Map<String, Object> setting = new ConcurrentHashMap<>();
        // Mode 0 sends classtype "2", mode 1 sends "1", and any other value sends "3".
        setting.put("classtype", mode == 0 ? "2" : mode == 1 ? "1" : "3");
        sendChatRequest(setting, callback);
        return true;
    }

    public boolean setLocalVideoMirror(boolean mirror) {
        Tools.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + mirror);
        // A false return means there is no live manager and the mirror setting was not applied.
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;
    }

    public void setLocalVideoOrientation(int rotation, int orientation) {
        Tools.log("CCAtlasClient", "1-5/setLocalVideoOrientation?rotation=" + rotation + "&orientation=" + orientation);
        // Only rotation reaches the live manager; orientation is only logged.
        if (liveManager != null) {
            liveManager.setAppOrientation(rotation);
        }
    }

    public boolean setMediaMode(int mode, CCChatCallBack<Void> callback) {
        // Same gate as setLianmaiMode: no live room, and only roles 0 and 4.
        if (isRoomLive()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }
        if (role != 0 && role != 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }
        Map<String, Object> setting = new ConcurrentHashMap<>();
        // Any non-zero mode is sent as "1".
        setting.put("video_mode", mode == 0 ? "2" : "1");//老师摄像头开启或关闭（2表示关闭，1表示开启显示老师摄像头）
        sendChatRequest(setting, callback);
        return true;
    }

    @Deprecated
    public void setMirror(SurfaceView renderView, boolean mirror) throws StreamException {
        setLocalVideoMirror(mirror);
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener listener) {
        // A null listener is rejected, so mClientObserver keeps its previous value.
        ObjectHelper.requireNonNull(listener, "observer == null");
        mClientObserver = listener;
    }

    @Deprecated
    public void setRegion(String stramId, final CCAtlasCallBack<Void> callBack) {
        // Only the first stream with a matching id is replaced. The call is kept in pendingCalls,
        // and a failure is reported with code 1001.
        for (SubscribeRemoteStream remoteStream : mSubableRemoteStreams) {
            if (remoteStream.getRemoteStream().getStreamId().equals(stramId)) {
                EasyCall replaceStreamsCall = apiClient.replaceStream(
                        interactBean.getRoom().getRoomId(),
                        accountId,
                        remoteStream.getRemoteStream().getStreamId(),
                        role,
                        new EasyCallback() {
                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                postFailure(1001,
                                        t.getMessage(), callBack);
                            }

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                postSuccess(callBack, null);
                            }
                        });
                pendingCalls.add(replaceStreamsCall);
                break;
            }
        }

    }

    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    public void setRole(int nextRole, CCAtlasCallBack callBack) {
        // A null callback is rejected before any check.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/setRole?role=" + nextRole + "&mRole=" + role);
        final int anInt = Integer.valueOf(nextRole);
        final int stepIndex = role;
        // Both the requested role and the current one must be 7, 8 or 9, otherwise code 101 is
        // reported. Asking for the current role succeeds at once without sending anything.
        if (anInt != 7 && anInt != 8 && anInt != 9) {
            callBack.onFailure(
                    101,
                    Tools.getString(R.string.cc_change_role_fail));
            return;
        }

        if (stepIndex != 7 && stepIndex != 8 && stepIndex != 9) {
            callBack.onFailure(
                    101,
                    Tools.getString(R.string.cc_change_role_fail));
            return;
        }
        if (anInt == stepIndex) {
            callBack.onSuccess(Tools.getString(R.string.cc_change_role_no_same));
            return;
        }
        // From here the callback is held in roleCallBack and the requested role in
        // currentStepIndex. This method does not call the callback after sending the change
        // request.
        roleCallBack = callBack;
        currentStepIndex = anInt;
        CCSocketManager.getInstance().sendChangeRole(describeRole(role), describeRole(anInt));
    }

    @Deprecated
    public boolean setSpeakMode(int mode, CCBarLeyCallBack<Void> callback) {
        return barleyManager != null ? barleyManager.setSpeakMode(mode, callback) : false;
    }

    public SurfaceView setSubRender(Context context, CCStream stream, int renderMode) {
        return setSubRender(context, stream, renderMode, false);
    }

    public View setSubRender2(Context context, CCStream stream, int renderMode, boolean mirror) {
        Tools.log("CCAtlasClient", "1-6/setSubRender2?streamId"
                + (stream != null ? stream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkSdkInit();
        // Returns null without an interactBean, or when there is no live manager. A null stream
        // means the local preview; anything else means a remote stream.
        if (interactBean == null) return null;

        View renderView = null;
        if (stream == null) {
            if (liveManager != null) {
                renderView = liveManager.startPreview2(context, renderMode);
            }
        } else {
            if (liveManager != null) {
                renderView = liveManager.setupRemoteVideo2(context, stream, renderMode, mirror);
            }
        }
        muteStream(stream);
        return renderView;
    }

    public void setSubStreamAudio(boolean value) {
        // Without a room context nothing changes, not even local audio.
        if (roomContext == null) return;
        if (value) {
            // Streams whose getUserInfo() is 0 are never muted or unmuted here.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
                    }
                }
            }
            // Reset before the scan, so local audio ends disabled unless the scan below turns it
            // on.
            localAudioEnabled = false;
            List<CCUser> users = roomContext.getOnLineUsers();
            for (CCUser user : users) {
                //如果自己不允许说话则取消静音
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) {
                        if (liveManager != null) {
                            liveManager.enableLocalAudio(true);
                            localAudioEnabled = true;
                        }
                    }
                }
            }
            if (!localAudioEnabled) {
                if (liveManager != null) {
                    liveManager.enableLocalAudio(false);
                }
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), false);
                    }
                }
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }

        }
    }

    /**
     * 设置订阅远端流
     */
    @Deprecated
    public void setSubscribeRemoteStreams() {
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
    }

    @Deprecated
    public void setTalkerAudio(int talkId) {
        if (interactBean == null) {
            return;
        }
        // The result of the update is ignored on both success and failure.
        apiClient.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), talkId, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {

            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

            }
        });

    }

    public void setVideoMirrorMode(int mirrorMode) {
        Tools.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mirrorMode);
        if (liveManager != null) {
            liveManager.setVideoMirrorMode(mirrorMode);
        }
    }

    public View setViewCorner(View localRender, int scalingType) {
        if (liveManager != null) {
            liveManager.setViewCorner(localRender, scalingType);
        }
        // Always returns null, whether or not a live manager exists.
        return null;
    }

    public void setVolume(int volume) {
        if (liveManager != null) {
            liveManager.setVolume(volume);
        }
    }

    public void socketHandleEventData(String msgJson) {
        // Event data is passed on only in a live room and is dropped otherwise.
        if (isRoomLive())
            CCSocketManager.getInstance().socketHandleEventData(msgJson);

    }

    public void startLive(int role, CCAtlasCallBack<Void> callBack) {
        startLive(role, null, callBack);
    }

    public boolean startNamed(long time) {
        // Only roles 0 and 4 may call startNamed; other roles get false and nothing is sent.
        if (role != 0 && role != 4) {
            return false;
        }
        return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), time);
    }

    public void startPlay(View localRender, String line, boolean puaseLoad, CCStreamPlayerCallback adapter) {
        if (liveManager != null) {
            liveManager.startPlay(localRender, line, puaseLoad, adapter);
        }
    }

    public SurfaceView startPreview(Context localRender, int scalingType) {
        Tools.log("CCAtlasClient", "1-5/startPreview?renderMode=" + scalingType);
        // In audio mode no preview is created and null is returned.
        if (audioMode) return null;
        if (this.liveManager != null) {
            SurfaceView localRenderView = liveManager.startPreview(localRender, scalingType);
            // The preview view is kept under the boxed Integer key 0. The map takes Object keys,
            // so a lookup with 0L or any other type will not find it.
            this.renderViews.put(0, localRenderView);
            // Roles 1 and 3 start with the room's current permissions applied. Local video is
            // turned off when the media mode is 0, and local audio is turned off when not everyone
            // may speak. Each change is also set locally and announced over the socket.
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {//老师音视频开关
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    // The second argument is 1 for video here and 0 for audio below.
                    setLocalMediaStatus(false,1);

                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    setLocalMediaStatus(false,0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return localRenderView;
        }
        return null;
    }

	private int classType;
	private int audioBitrate;

	/**
	 * 开始预览流，即不推送本地流到服务器
	 * 通过 renderMode 参数来设置本地预览视频的渲染模式。
	 * @param context Context
	 * @param renderMode 视频适配模式
	 * @return 本地预览视图
	 */
	public View startPreview2(Context context, int renderMode) {
		Tools.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
		// In audio mode no preview is created and null is returned, so callers must handle a null
		// view.
		if (audioMode) {
			return null;
		}
		View localView = null;
		if (liveManager != null) {
			localView = liveManager.startPreview2(context, renderMode);
			// For roles 1 and 3 the preview is started first and then trimmed to the room
			// settings. Each track is disabled in the engine, then the local status is updated,
			// then the change is announced over the socket.
			if ((role == 1 || role == 3)) {
				if (getMediaMode() == 0) {
					if (liveManager != null) {
						// 关闭视频流
						liveManager.enableLocalVideo(false);
					}
					setLocalMediaStatus(false, 1);
					// interactBean is dereferenced without a check, so this branch requires it to
					// be set.
					CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
				}
				if (!interactBean.isAllAllowAudio()) {
					if (liveManager != null) {
						// 关闭音频推流
						liveManager.enableLocalAudio(false);
					}
					setLocalMediaStatus(false, 0);
					CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
				}
			}
		}
		return localView;
	}

	/**
	 * 开启桌面共享
	 * @return 开启桌面共享结果
	 */
	public int startScreenCapture() {
		// Return codes: -1 live status is not 1, -2 currentIndex is not 1, -3 a running capture
		// was stopped instead, 0 the token request was sent. A 0 does not mean capture has
		// started; that happens later in onSuccess.
		if (interactBean.getLiveStatus() != 1) {
			// 直播未开始
			return -1;
		}
		if (currentIndex != 1) {
			return -2;
		}
		if (screenCapturing) {
			stopScreenCapture();
			return -3;
		}

		// The flag is set before the token request returns, so a second call made while the
		// request is pending takes the -3 branch and stops the capture.
		screenCapturing = true;
		// The screen share joins under its own id, the room aid plus one (aid 1000 gives "1001").
		// The same string is used for the token request and for startScreenCapture so both refer
		// to the same id.
		String aidText = String.valueOf(interactBean.getAid() + 1);
		new CCAgoraTokenRequest(accountId, roomId, aidText, interactBean.getAgoAppId(), new CCRequestCallback<Object>() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				Tools.showToast("开启共享失败（" + errorMsg + "）");
				lowStreamEnabled = false;
			}

			@Override
			public void onSuccess(Object result) {
				if (liveManager != null) {
					liveManager.startScreenCapture((String) result, aidText);
				}
			}
		});

		return 0;
	}

	/**
	 * 停止直播
	 * @param callBack 回调
	 */
	public void stopLive(final CCAtlasCallBack<Void> callBack) {
		Tools.log("CCAtlasClient", "1-5/stopLive");
		// callBack must be non-null. Without an interactBean, 1009 is reported and no request is
		// sent.
		if (interactBean == null) {
			callBack.onFailure(1009, "ERR_NO_InteractBean");
			return;
		}
		new LiveStopRequest(interactBean.getRoom().getRoomId(), accountId, new CCRequestCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callBack.onFailure(errorCode, errorMsg);
				CCYktLogManager.stopLiveLog(false);
			}

			@Override
			public void onSuccess(Object result) {
				// Live status is set to 0 before capture is stopped and pending streams are
				// cleared, so callBack.onSuccess already sees the room as not live.
				interactBean.setLiveStatus(0);
				stopScreenCapture();
				CCAtlasClient.clearPendingStreams(CCAtlasClient.this);
				callBack.onSuccess(null);
				CCYktLogManager.stopLiveLog(true);
			}
		});
	}

	/**
	 * 停止所有的播放流
	 */
	public void stopPlay() {
		if (liveManager != null) {
			liveManager.stopPlay();
		}
	}

	/**
	 * 停止预览
	 */
	public void stopPreview() {
		Tools.log("CCAtlasClient", "1-5/stopPreview");
		if (liveManager != null) {
			liveManager.stopPreview();
		}
	}

	/**
	 * 停止桌面共享
	 */
	public void stopScreenCapture() {
		if (liveManager != null) {
			liveManager.stopScreenCapture();
		}
		screenCapturing = false;
	}

	/**
	 * 流媒体服务器重连
	 */
	@Deprecated
	public void streamServerReConnect(final CCAtlasCallBack<String> callBack) {
		// When currentIndex is 1, "otherLive" is reported as success and no refresh is scheduled.
		if (currentIndex == 1) {
			postSuccess(callBack, "otherLive");
			return;
		}
		if (mAllRemoteStreams != null) {
			cachedStreams.clear();
		}
		// The refresh runs after 100 ms on a new Timer thread, so callBack is reached from that
		// task rather than from the caller's thread.
		Timer timer = new Timer();
		timer.schedule(new RoomRefreshTask(this, callBack), 100L);
	}

	/**
	 * 学生点名
	 */
	public boolean studentNamed() {
		Tools.log("CCAtlasClient", "studentNamed");
		// Only role 1 with a pending roll call and a non-empty user id and name can answer. The
		// result is whether the socket message was sent.
		if (role == 1 && namedInfo != null) {
			if (interactBean != null && !TextUtils.isEmpty(interactBean.getUserId())
					&& !TextUtils.isEmpty(interactBean.getUserName())) {
				return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
			}
		}
		return false;
	}

	/**
	 * 学生进行签到
	 */
	public boolean studentSign(final CCAtlasCallBack<String> callBack) {
		Tools.log("CCAtlasClient", "studentSign");
		// The return value is always false. The sign-in result is reported only through callBack,
		// which may be null.
		if (namedInfo != null && !TextUtils.isEmpty(interactBean.getLiveId())) {
			new CCSignInRequest(getRoomId(), interactBean.getLiveId(), namedInfo.getRollcallId(), new CCRequestCallback() {
				@Override
				public void onFailure(int errorCode, String errorMsg) {
					if (callBack != null) {
						callBack.onFailure(errorCode, errorMsg);
					}
				}

				@Override
				public void onSuccess(Object result) {
					if (callBack != null) {
						// Success delivers an empty string, not server data.
						callBack.onSuccess("");
					}
				}
			});
		}
		return false;
	}

	/**
	 * 学生申请举手上麦
	 * flag：true-举手 false-取消举手
	 */
	public void studenthandup(boolean flag, CCBarLeyCallBack<Void> callBack) {
		if (barleyManager != null){
			barleyManager.studentHandsUp(flag, callBack);
		}
	}

	/**
	 * 订阅远端流，通过 renderMode 和 mirror 字段设置远端视频流的显示效果
	 * @param context Context
	 * @param remoteStream 远端流
	 * @param renderMode 视频适配模式
	 * @param mirror 是否镜像
	 * @return 远端视图，订阅失败时为 null
	 */
	public synchronized View subscribeRemoteStream(Context context, CCStream remoteStream, int renderMode, boolean mirror) throws StreamException {
		Tools.log("CCAtlasClient", "1-6/SubscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
		if (interactBean == null) {
			throw new StreamException("InteractBean is null");
		}
		if (remoteStream == null) {
			throw new StreamException("remoteStream is null");
		}
		// A stream already subscribed or already removed is rejected with an exception instead of
		// being set up twice. Matching uses CCStream equality.
		if (subscribedStreams.contains(remoteStream)) {
			throw new StreamException("Can not subscribe to a stream that has been subscribed");
		}
		if (removedStreams.contains(remoteStream)) {
			throw new StreamException("Can not subscribe to a stream that has been removed");
		}
		muteStream(remoteStream);
		View remoteView = null;
		remoteView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);
		// A failed setup returns null without throwing, so callers must check the view.
		if (remoteView != null) {	//订阅成功
			Tools.log("CCAtlasClient", "subscribe:success!");
			remoteStream.setView(remoteView);
		} else {
			Tools.log("CCAtlasClient", "subscribe:fail!");
		}
		return remoteView;
	}

	/**
	 * 授权某个学生能否进行画笔涂鸦
	 * @return true 此事件请求成功
	 */
	public boolean switchAuthUserDraw(boolean isTiggerAllDraw, String userId){
		if (!(role == 0 || role == 4)) {
			return false;
		}
		if (TextUtils.isEmpty(userId)) {
			return false;
		}
		// The target counts as "talker" if its id is among the online users, otherwise as
		// "audience". Without a room context or user list nothing is sent and false is returned.
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			String userType = "audience";
			for (CCUser user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(userId)) {
					userType = "talker";
				}
			}
			return CCSocketManager.getInstance().switchAuthDraw(isTiggerAllDraw, userId, userType);
		}
		return false;
	}

	/**
	 * 切换前后置摄像头
	 * @return 切换结果
	 */
	public boolean switchCamera() {
		Tools.log("CCAtlasClient", "1-5/switchCamera");
		if (liveManager != null) {
			return liveManager.switchCamera();
		}
		return false;
	}

	/**
	 * 直播开始后推流
	 */
	@Deprecated
	public void switchOnPublish(CCAtlasCallBack<Void> callBack) {
		getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess(CCStartBean ccStartBean) {
				try {
					// Only roles 0 and 4 publish here, and only once the room reports it has
					// started. The resolution is set from classType before the stream is added.
					if (ccStartBean.getStart() && (role == 0 || role == 4)) {
						int classType = CCAtlasClient.this.classType;
						setResolution(classType);
						apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, CCAtlasClient.this.audioBitrate, resolution, System.currentTimeMillis(), null);
						assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
							@Override
							public void onFailure(int errorCode, String errorMsg) {
							}

							@Override
							public void onSuccess(Void aVoid) {
								if (callBack != null) {
									callBack.onSuccess(null);
								}
							}
						});
						screenCapturing = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 切换连线状态
	 */
	@Deprecated
	public void switchSpeak() {
		// Acts only on the local user's own entry. With lianmai status 3 the user stops speaking
		// and every other online user of the opposite role (0 or 4) is unpublished. Otherwise
		// speaking is granted.
		if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
			for (final CCUser speaker : roomContext.getOnLineUsers()) {
				if (speaker.getUserId().equals(interactBean.getUserId())) {
					if (speaker.getUserRole() == 0) {
						if (speaker.getLianmaiStatus() == 3) {
							stopSpeaking(speaker.getUserId(), new CCAtlasCallBack<Void>() {
								@Override
								public void onFailure(int errorCode, String errorMsg) {
								}

								@Override
								public void onSuccess(Void aVoid) {
									for (CCUser user : roomContext.getOnLineUsers()) {
										if (!user.getUserId().equals(speaker.getUserId()) && user.getUserRole() == 4) {
											requestRoomAction(user.getUserId(), (CCAtlasCallBack) null);
										}
									}
								}
							});
						} else {
							grantSpeakToOnlineUsers(speaker);
						}
					} else if (speaker.getUserRole() == 4) {
						if (speaker.getLianmaiStatus() == 3) {
							stopSpeak(speaker.getUserId(), new CCAtlasCallBack<Void>() {
								@Override
								public void onFailure(int errorCode, String errorMsg) {
								}

								@Override
								public void onSuccess(Void aVoid) {
									for (CCUser user : roomContext.getOnLineUsers()) {
										if (!user.getUserId().equals(speaker.getUserId()) && user.getUserRole() == 0) {
											requestRoomAction(user.getUserId(), (CCAtlasCallBack) null);
										}
									}
								}
							});
						} else {
							grantSpeakToOnlineUsers(speaker);
						}
					}
				}
			}
		}
	}

	/**
	 * 停止登台
	 */
	@Deprecated
	public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> callBack) {
		setResolution(classType);
		// The flag is cleared before the remove request, and success is posted at once without
		// waiting for the server.
		isInitialized = false;
		apiClient.removeStream2(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), audioBitrate, defaultFrameRate, System.currentTimeMillis(), null);
		postSuccess(callBack, null);
	}

	public String teacherFollowUserID() {
		if (interactBean != null) {
			return interactBean.getFollowId();
		} else {
			return "";
		}
	}


	/**
	 * 对某个用户发送 tiggerOne 消息
	 * @return true 此事件请求成功
	 */
	public boolean tiggerOne(boolean isCancel, String userId) {
		if (!(role == 0 || role == 4)) {
			return false;
		}
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			String userType = "audience";
			for (CCUser user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(userId)) {
					userType = "talker";
				}
			}
			if (CCSocketManager.getInstance().tiggerOne(!isCancel, userId, userType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 开启连麦端音频
	 * @param isAllowAudio - 开启或者关闭音频
	 * @return 消息发送成功与否的状态
	 */
	public boolean toggleAudio(boolean isAllowAudio, String userId) {
		if (!(role == 0 || role == 4)) {
			return false;
		}
		return CCSocketManager.getInstance().sockettoggleAudio(isAllowAudio, userId);
	}

	/**
	 * 开关视频流
	 * @return 返回值为boolean  消息是否发送成功
	 */
	public boolean toggleVideo(boolean isAllowVideo, String userId) {
		// Role 0 may always toggle video. Role 4 may toggle only when the media mode is not 0.
		if (!(role == 0) && !(role == 4 && getMediaMode() != 0)) {
			return false;
		}
		return CCSocketManager.getInstance().sockettoggleVideo(isAllowVideo, userId);
	}

	public String transformPicMsg(String picId) {
		// A picture id of "42" becomes "[img_42]".
		String resultStr = "[img_" + picId + "]";
		return resultStr;
	}

	/**
	 * (停止推流)
	 */
	@Deprecated
	public synchronized void unLocalPublish(CCAtlasCallBack<Void> callBack) {
		unPublish(callBack);
	}

	/**
	 * 停止推流
	 */
	public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
		Tools.log("CCAtlasClient", "1-5/unPublish");
		// The preview is always stopped. Publishing is stopped and room status sent only if a
		// publish was initialized, and clearing the flag keeps a second call from sending the
		// status again. Success is always posted.
		if (liveManager != null) {
			liveManager.stopPreview();
			if (isInitialized) {
				liveManager.stopPublish();
			}
		}
		if (isInitialized) {
			sendRoomStatus();
		}
		isInitialized = false;
		postSuccess(callBack, null);
	}
	/**
	 * 解除远端订阅
	 * @param remoteStream - 远端流
	 */
	public synchronized void unSubscribeStream(CCStream remoteStream, CCAtlasCallBack<Void> callBack) throws StreamException {
		Tools.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
		// Without an interactBean this returns silently and callBack is never called.
		if (interactBean == null) {
			return;
		}
		if (remoteStream == null) {
			throw new StreamException("remoteStream is null");
		}

		// Both remote tracks are set back to unmuted before the remote video is stopped and the
		// stream leaves the subscribed list.
		liveManager.muteRemoteAudioStream(remoteStream, false);
		liveManager.muteRemoteVideoStream(remoteStream, false);
		liveManager.stopRemoteVideo(remoteStream);
		subscribedStreams.remove(remoteStream);
		postSuccess(callBack, null);
		Tools.log("CCAtlasClient", "unSubscribeStream:success!");
	}

	/**
	 * 发送撤销消息
	 */
	public void undo(String dataType, int expir, String pramData, String tag) {
		try {
			CCSocketManager.getInstance().undo(interactBean.getUserId(), dataType, expir, pramData, tag, interactBean.getLiveTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止直播并且停止推流
	 * @param callBack 回调
	 */
	@Deprecated
	public synchronized void unpublish(final CCAtlasCallBack<Void> callBack) {
		// With a null callBack nothing is done at all, not even the local unpublish. For role 0 in
		// a live room the live is stopped first, and the local unpublish runs only if that
		// succeeds.
		if (role == 0) {
			if (!isRoomLive()) {
				if (callBack != null) {
					unLocalPublish(callBack);
				}
			} else {
				stopLive(new CCAtlasCallBack<Void>() {
					@Override
					public void onFailure(int errorCode, String errorMsg) {
						if (callBack != null) {
							screenCapturing = false;
							callBack.onFailure(errorCode, errorMsg);
						}
					}

					@Override
					public void onSuccess(Void aVoid) {
						if (callBack != null) {
							screenCapturing = true;
							unLocalPublish(callBack);
						}
					}
				});
			}
		} else {
			if (callBack != null) {
				unLocalPublish(callBack);
			}
		}
	}

	/**
	 * 请求上麦
	 */
	public synchronized void upMaiForTeacher(String requestUserId, final CCAtlasCallBack<Void> callback) {
		new PreSpeakRequest(getRoomId(), requestUserId, new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				callback.onSuccess(null);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 设置自定义状态
	 */
	public void updateCustomStatus(int customStatus, String statusValue, final CCAtlasCallBack<String> callBack) {
		ObjectHelper.requireNonNull(callBack, "callBack == null");
		if (interactBean == null) {
			// A missing interactBean is reported as 1004 and no request is sent.
			callBack.onFailure(1004, "mInteractBean == null");
			return;
		}
		new CCUpdateCustomStatusRequest(statusValue, interactBean.getRoom().getRoomId(), customStatus,
				new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				callBack.onSuccess(null);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callBack.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 上报连麦结果
	 * @param streamId  streamid
	 * @param publishResult 连麦结果 成功/失败原因
	 */
	public void updateLianmaiStatusRequest(String streamId, String publishResult) {
		Tools.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamId + "&publishResult=" + publishResult);
		if (interactBean == null) {
			return;
		}
		// Captured before the request so the logged mic result covers the full request time.
		final long startTime = System.currentTimeMillis();
		new InteractResultRequest(role, interactBean.getRoom().getRoomId(), interactBean.getLiveId(),
				interactBean.getUserId(), streamId, publishResult, new CCRequestCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// 11111 goes to the observer only when auto speak is enabled. The field is copied
				// into a local first so a listener cleared concurrently cannot cause a null call.
				if (autoSpeakEnabled) {
					OnNotifyStreamListener observer = mClientObserver;
					if (observer != null) {
						observer.onServerPublishFail(11111);
					}
				}
				if (interactBean == null) {
					return;
				}
				if (interactBean.getRoom() == null) {
					return;
				}
				// Failures are logged with code 400 and the server message, successes with 200 and
				// an empty message.
				CCYktLogManager.updateMicResult(interactBean.getRoom().getRoomId(),
						interactBean.getUserId(), interactBean.getAid(),
						400, errorMsg, startTime);
			}

			@Override
			public void onSuccess(Object result) {
				if (interactBean != null) {
					CCYktLogManager.updateMicResult(interactBean.getRoom().getRoomId(),
							interactBean.getUserId(),
							interactBean.getAid(),
							200, "", startTime);
				}
			}
		});
	}
    private OnBrainStomListener brainStomListener;
    private String pusherUrl;
    private String cachedRoomKey;
    /**
     * usersSeq and settingSeq hold the last applied server sequence numbers. They are volatile
     * because socket and MQTT callback threads read and write them.
     */
    private volatile int usersSeq;
    private JSONObject roomData;
    private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
    private String currentLiveId;
    private boolean isJoined;
    private boolean isLeaving;
    private String lastStreamId;
    private String roleName;
    private final int defaultErrorCode;
    private boolean fromOutCamera;
    private boolean fromOutMicphone;
    @Deprecated
    private boolean barLeyClass;
    private boolean isScreenCapturing;
    private boolean isAudioLevelEnabled;
    private String networkType;
    private int videoWidth;
    private int roomType;
    private boolean talkerFlag;
    private boolean exitFlag;
    private boolean isFirst;
    private boolean isLocalDrawing;
    private boolean isAIEnable;
    private MqttMessageListener mqttListener;
    private String lastSocketMessage;
    private ArrayList<String> pptMessageIds;
    private CCQuestionEventListener questionSocketListener;
    private CCGroupEventListener groupSocketListener;
    private CCRoomClosetListener roomCloseSocketListener;
    private boolean isChatConnected;
    private boolean isDocConnected;
    private final int pageSize;
    private final int maxHandUpCount;
    private long lastActionTime;
    private RequestCallback2 coursewareIM;
    private MqttEventListener freshListener;
    private final int stateStopped;
    private Map<String, CCUser> userCache;
    private BarleyInteractListener barleyListener;

    private CCAtlasClient(Context context) {
        defaultErrorCode = 101;
        retryDelay = 1;
        pollInterval = 2;
        currentIndex = 4;
        attrsMap = new HashMap<>();
        ackMap = new HashMap<>();
        fromOutCamera = false;
        fromOutMicphone = false;
        subscribedStreams = new CopyOnWriteArrayList<>();
        removedStreams = new CopyOnWriteArrayList<>();
        cachedStreams = new CopyOnWriteArrayList<>();
        streamIdMap = new ConcurrentHashMap<>();
        mAllRemoteStreams = new CopyOnWriteArrayList<>();
        mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
        mSubableRemoteStreams = new CopyOnWriteArrayList<>();
        subRemoteStreams = new ConcurrentHashMap<>();
        barLeyClass = false;
        autoRecover = false;
        isScreenCapturing = false;
        isAudioLevelEnabled = false;
        isLowBandwidth = false;
        networkType = "640x480";
        videoWidth = 240;
        audioBitrate = 250;
        roomType = 240;
        pendingCalls = new ArrayList<>();
        handUpUsers = new ArrayList<>();
        talkerFlag = false;
        exitFlag = false;
        doubleTeacherFlag = false;
        lastLiveMode = "0";
        gagList = new ArrayList<>();
        defaultLayout = -1;
        subScriptions = new CopyOnWriteArrayList<>();
        renderViews = new HashMap<>();
        pendingCallbacks = new HashMap<>();
        isFirst = true;
        isLocalDrawing = false;
        audioMode = false;
        isAIEnable = false;
        streamCallback = new CCStreamCallback() {
            @Override
            public void changeRoleFail(int errorCode) {
                Tools.log("CCAtlasClient", "liveManagerListener/changeRoleFail?errorCode=" + errorCode);
                CCYktLogManager.streamJoinFailLog(errorCode, 401);
            }

            @Override
            public void changeRoleSuccess() {
                Tools.log("CCAtlasClient", "liveManagerListener/changeRoleSuccess");
            }

            @Override
            public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info) {
                // The observer is a public field that other threads may replace or clear. Each
                // callback therefore reads it once into a local and uses only that copy; checking
                // and then calling the field itself could hit null between the two reads.
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onCaptureSoundLevelUpdate(info);
                }
                captureSoundLevel = info.getSoundLevel();
            }

            @Override
            public void onDisconnect() {
                Tools.log("CCAtlasClient", "liveManagerListener/onDisconnect");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerDisconnected();
                }
                CCYktLogManager.streamSocketLog(401);
            }

            @Override
            public void onInitFailure(int errorCode) {
                streamInitialized = false;
                Tools.log("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + errorCode);
                CCYktLogManager.streamInitFailLog(errorCode);
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerInitFail();
                }
            }

            @Override
            public void onInitSuccess() {
                streamInitialized = true;
                Tools.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
                CCYktLogManager.streamInitLog();
                // The channel is joined here only when the class is already live (status 1) and
                // the local role is 1, 3, 4 or 7. Role 0 is not in this list. With no interact
                // bean, nothing is joined.
                if (interactBean != null
                        && interactBean.getLiveStatus() == 1
                        && (role == 1 || role == 3
                        || role == 7 || role == 4)) {
                    liveManager.joinChannel();
                }
            }

            @Override
            public void onJoinChannelSuccess() {
                channelJoined = true;
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
                CCYktLogManager.streamJoinLog();
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerConnected();
                }
                // Role 0 starts publishing as soon as the channel is joined. The mute-on-join
                // check runs after startPublish, so audio is turned off on the stream that was
                // just started.
                if (role == 0) {
                    liveManager.startPublish();
                    if (muteAllAudio) {
                        CCAtlasClient.this.disableAudio(false);
                    }
                }
            }

            @Override
            public void onJoinFailure(int errorCode) {
                channelJoined = false;
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + errorCode);
                CCYktLogManager.streamJoinFailLog(errorCode, 400);
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onStreamError();
                }
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> map) {
                if (liveEventCallBack != null) {
                    liveEventCallBack.onLiveEvent(event, map);
                }
            }

            @Override
            public void onPlayQuality(String streamId, CCStreamQuality quality) {
                CCAtlasClient client = CCAtlasClient.this;
                if (client.mClientObserver != null && client.isRoomLive()) {
                    CCAtlasClient.this.mClientObserver.onPlayQuality(streamId, quality);
                }
                if (streamId != null && trackedStreamId != null
                        && streamId.equals(trackedStreamId)) {
                    playQuality = quality;
                }
            }

            @Override
            public void onPublishFailure(String streamId, int code, String errorMsg) {
                Tools.log("CCAtlasClient", "liveManagerListener/onPublishFailure?code=" + code + ",errorMsg=" + errorMsg);
                // Code -1001 only clears the publish permission flag and returns. For this code
                // the published flag, the lianmai status report, the observer and the failure log
                // are all skipped.
                if (code == -1001) {
                    publishPermitted = false;
                    return;
                }
                // For any other code, the published flag is cleared and the server is told status
                // 0 for this stream before the observer hears of the failure.
                published = false;
                CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "0");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerPublishFail(code);
                }
                CCYktLogManager.streamPublishFailLog(publishLogTag, streamId, code, errorMsg);
            }

            @Override
            public void onPublishQuality(CCStreamQuality quality) {
                CCAtlasClient client = CCAtlasClient.this;
                if (client.mClientObserver != null && client.isRoomLive()) {
                    CCAtlasClient.this.mClientObserver.onPublishQuality(quality);
                }
                publishQuality = quality;
            }

            @Override
            public void onPublishSuccess(String streamId) {
                try {
                    published = true;
                    Tools.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
                    // Stream ids containing -2- or -3- neither become the interact bean's stream
                    // id nor report lianmai status 1; every other id does both. Example: an id
                    // shaped like a-1-b is reported, and a-2-b is not. A null id throws here, and
                    // the catch skips the remaining steps while the published flag is already set.
                    if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                        if (interactBean != null) {
                            interactBean.setZegoStreamId(streamId);
                        }
                        CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "1");
                    }
                    CCAtlasClient.onPublishSucceeded(CCAtlasClient.this);
                    OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                    if (mClientObserver != null) {
                        mClientObserver.onServerPublishSuc();
                    }
                    CCYktLogManager.streamPublishLog(publishLogTag, streamId);
                } catch (Exception e) {
                    Tools.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?fail&streamId=" + streamId);
                    e.printStackTrace();
                    Tools.handleException(e);
                }
            }

            @Override
            public void onReconnect() {
                Tools.log("CCAtlasClient", "liveManagerListener/onReconnect");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerConnected();
                }
                CCYktLogManager.streamSocketLog(201);
            }

            @Override
            public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) {
                try {
                    Tools.log("CCAtlasClient",
                            "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId + "&errCode=" + errCode + "&errorMsg="
                            + errorMsg);
                    // The type code passed to the log is checked in this order: 1 for intercut
                    // audio, 2 for intercut video, 3 for screen, 0 otherwise. The loop does not
                    // stop at the first match, so a stream id listed twice is logged twice.
                    for (CCStream stream : CCAtlasClient.this.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(streamId)) {
                            CCYktLogManager.streamRemoteFailLog(stream.isInterCutAudio() ? 1
                                    : stream.isInterCutVideo() ? 2 : stream.isScreenStream() ? 3 : 0,
                                    stream.getUserid(), streamId, describeRole(stream.getRole()), errCode,
                                    errorMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRemoteStreamSuccess(String streamId) {
                try {
                    Tools.log("CCAtlasClient", "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamId);
                    for (CCStream stream : CCAtlasClient.this.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(streamId)) {
                            CCYktLogManager.streamRemoteLog(stream.isInterCutAudio() ? 1
                                    : stream.isInterCutVideo() ? 2 : stream.isScreenStream() ? 3 : 0,
                                    stream.getUserid(), streamId, describeRole(stream.getRole()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> list) {
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onSoundLevelUpdate(list);
                }
            }

            @Override
            public void onTryToConnection() {
                Tools.log("CCAtlasClient", "liveManagerListener/onTryToConnection");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onTryToConnection();
                }
            }

            @Override
            public void onUserJoined(CCStream stream) {
                try {
                    Tools.log("CCAtlasClient",
                            new StringBuilder().append("liveManagerListener/onUserJoined?stream=")
                            .append(stream != null ? stream.getStreamId() : "null").append("&MyRole=")
                            .append(role).toString());
                    // Roles 8 and 9 keep no remote streams: nothing is added to the lists or
                    // handed to the barley manager.
                    if (role == 8 || role == 9) {
                        return;
                    }
                    // The stream is added to both lists before the barley manager call. If that
                    // call throws (it reads the interact bean), the stream stays listed while the
                    // join-fail log is written.
                    CCAtlasClient.this.mAllRemoteStreams.add(stream);
                    joinedStreams.add(stream);
                    if (barleyManager != null) {
                        barleyManager
                                .addStream(stream, interactBean.getPresenter_stream_sub());
                    }
                    Tools.log("CCAtlasClient", "liveManagerListener/onUserJoined?success");
                    CCYktLogManager.streamUserJoinLog(stream);
                } catch (Exception e) {
                    Tools.log("CCAtlasClient", "liveManagerListener/onUserJoined?fail=" + e.getMessage());
                    e.printStackTrace();
                    Tools.handleException(e);
                    CCYktLogManager.streamUserJoinFailLog(stream);
                }
            }

            @Override
            public void onUserOffline(CCStream stream, boolean offline) {
                Tools.log("CCAtlasClient",
                        new StringBuilder().append("liveManagerListener/onUserOffline?stream=")
                        .append(stream != null ? stream.getStreamId() : "null").append("&MyRole=")
                        .append(role).toString());
                // Roles 8 and 9 ignore offline events, as they ignore joins. The stream is
                // appended to the offline list, and mAllRemoteStreams is not changed here.
                if (role != 8 && role != 9) {
                    offlineStreams.add(stream);
                    if (barleyManager != null) {
                        barleyManager.onRemoteStreamComing(stream);
                    }
                    // handleUserOffline runs only when the engine flags the user as offline, not
                    // for every stream that goes away.
                    if (offline) {
                        CCAtlasClient.handleUserOffline(CCAtlasClient.this);
                    }
                    CCYktLogManager.streamUserOfflineLog(stream);
                }
            }

            // The remaining engine callbacks are not used by this client and stay empty.
            @Override
            public void onCameraOpen(int width, int height) {}

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}

            @Override
            public void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId) {}

            @Override
            public void onWebrtcSendSdp(String type, String sdp, String streamId) {}
        };
        mqttListener = new MqttMessageListener() {
            @Override
            public void onServerTime(long time) {
                if (barleyManager != null) {
                    barleyManager.onDelay(time);
                }
            }

            // Room sync pushed over MQTT. The message only acts as a trigger: when either sequence
            // number is ahead of the local one, the whole room is fetched again over HTTP. This
            // handler does not store the new numbers itself. A null message is ignored.
            @Override
            public void onClassSyncMessage(JSONObject object) {
                if (object == null) {
                    return;
                }
                // optInt yields 0 for a missing field, so while both local counters are 0 or
                // above, a message carrying neither field never triggers a reload. Example: with
                // local usersSeq 5 and settingSeq 3, a message with 5 and 4 reloads because
                // settingSeq moved, while a message with 5 and 3 is dropped.
                int newUsersSeq = object.optInt("usersSeq");
                int newSettingSeq = object.optInt("settingSeq");
                // Only reload the room when the message carries newer sequence numbers.
                if (newUsersSeq <= usersSeq && newSettingSeq <= settingSeq) {
                    Tools.log("CCAtlasClient", "onClassSyncMessage  not latest data");
                } else {
                    Tools.log("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.this.requestAllRoomData();
                }
            }

            @Override
            public void onDocDomOperationSync(JSONArray array) {
                // filterLatestDomOperation returns null for data already seen. Only newer
                // operations reach the listener, delivered through runOnMainThread as the
                // JSONArray they arrived as.
                Object latest = CCAtlasClient.filterLatestDomOperation(array);
                if (latest != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Tools.log("CCAtlasClient", "onDocDomOperationSync mqtt message data is latest");
                            if (domSyncBackupListener != null) {
                                domSyncBackupListener.onDocDomOperationSync((JSONArray) latest);
                            }
                        }
                    });
                } else {
                    Tools.logw("CCAtlasClient", "onDocDomOperationSync same data");
                }
            }

            @Override
            public void onInterlude(JSONObject object) {
                // Interlude, media sync and audio sync events are not forwarded when the local
                // role is 0.
                if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    interludeMediaListener.onInterlude(object);
                }
            }

            @Override
            public void onDocSyncMessage(JSONObject object) {
                if (docSyncMessageListener != null) {
                    docSyncMessageListener.OnDocSyncMessageReceived(object);
                }
            }

            @Override
            public void onDocSyncMessage(JSONArray array) {
                if (docSyncMessageListener != null) {
                    docSyncMessageListener.OnDocSyncMessageReceived(array);
                }
            }

            @Override
            public void onCourseware(String type, JSONObject object) {
                Tools.log("CCAtlasClient", "onCourseware?type=" + type + "&data=" + object);
                if (object != null) {
                    // Drawing events whose pathId starts with the local pusher user id are the
                    // local user's own strokes coming back, and they are dropped. A null object or
                    // an empty pathId is still forwarded.
                    String pathId = object.optString("pathId");
                    // Skip drawings made by the current user.
                    if (!TextUtils.isEmpty(pathId) && pathId.startsWith(CCAtlasClient.this.getUserIdInPusher())) {
                        Tools.log("CCAtlasClient", "current user draw");
                        return;
                    }
                }
                CCCoursewareInfo info = new CCCoursewareInfo(type, object);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (coursewareListener != null) {
                            coursewareListener.receiveCoursewareItem(info);
                        }
                    }
                });
            }
        };
        chatSocketListener = new CCChatSocketListener() {
            @Override
            public void chatimagelistener(String message) {
                try {
                    // The self flag compares the sender's id with the interact bean's user id.
                    // Only JSONException is turned into onError; any other exception leaves the
                    // handler.
                    ChatPublic cp = ChatMessageParser.parseImageChat(message);
                    if (chatListener != null) {
                        chatListener
                                .onReceived(cp.getFrom(), cp.getmToUser(), cp.getMsg(),
                                cp.getFrom().getUserId().equals(CCAtlasClient.this.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (chatListener != null) {
                        chatListener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void chatmessagelistener(String message) {
                try {
                    if (chatListener != null) {
                        ChatPublic cp;
                        // Messages containing [img_https are parsed as image messages, and
                        // everything else as text. Nothing is parsed when no chat listener is
                        // registered.
                        if (message.contains("[img_https")) {
                            cp = ChatMessageParser.parseImageMessage(message);
                        } else {
                            cp = ChatMessageParser.parseTextMessage(message);
                        }
                        chatListener
                                .onReceived(cp.getFrom(), cp.getmToUser(), cp.getMsg(),
                                cp.getFrom().getUserId().equals(CCAtlasClient.this.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (chatListener != null) {
                        chatListener.onError(e.getMessage());
                    }
                }
            }
        };
        liveSocketListener = new CCLiveSocketListener() {
            @Override
            public void KickOutListener(String message) {
                if (barleyManager != null) {
                    barleyManager.handleBarleyMessage(message);
                }
            }

            @Override
            public void OnTalkerAudioStatus(int status) {
                if (interactBean != null) {
                    interactBean.setTalkerOpenAudio(status);
                }
                if (talkerAudioStatusListener != null) {
                    talkerAudioStatusListener.OnTalkerAudioStatus(status);
                }
            }

            // Full room context from the socket. The sequence gate applies only when the message
            // has both usersSeq and settingSeq. A message missing either one is always parsed.
            @Override
            public void RoomContextListener(String message) {
                try {
                    Tools.log("CCAtlasClient", "RoomContextListener ");
                    JSONObject object = new JSONObject(message);
                    if (object.has("usersSeq") && object.has("settingSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        int newSettingSeq = object.optInt("settingSeq");
                        Tools.log("CCAtlasClient",
                                "RoomContextListener usersSeq:" + newUsersSeq + ", mUsersSeq:"
                                + usersSeq + ", settingSeq:" + newSettingSeq + ", mSettingSeq:"
                                + settingSeq);
                        // Equal numbers count as stale here, unlike speakContextListener, which
                        // accepts an equal usersSeq. Example: with local values 7 and 2, an
                        // incoming 7 and 2 is dropped, while 7 and 3 is applied.
                        if (newUsersSeq <= usersSeq
                                && newSettingSeq <= settingSeq) {
                            Tools.log("CCAtlasClient", "RoomContextListener data not latest");
                            return;
                        }
                        // The local counters are advanced before parsing. If parseRoomContext then
                        // throws, later messages with the same numbers are still treated as stale.
                        usersSeq = newUsersSeq;
                        settingSeq = newSettingSeq;
                    }
                    handleRoomUpdate(message, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void audienceUserChange() {
                if (audienceUserListener != null) {
                    audienceUserListener.audienceUserChange();
                }
            }

            @Override
            public void audienceUserNumber(Count count) {
                if (audienceUserListener != null) {
                    audienceUserListener.audienceUserNumber(count);
                }
            }

            @Override
            public void changeToAuLow() {
                if (audienceUserListener != null) {
                    audienceUserListener.changeToAuLow();
                }
            }

            @Override
            public void changeToTalk() {
                if (audienceUserListener != null) {
                    audienceUserListener.changeToTalk();
                }
            }

            @Override
            public void devicefaillistener(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (publishErrorListener != null) {
                        publishErrorListener
                                .onError(object.getString("userid"), object.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void locklistener(String message) {
                try {
                    JSONObject object = ParseUtil.parseLockData(message);
                    String userId = object.getString("id");
                    boolean lock = object.getBoolean("lock");
                    if (lockListener != null) {
                        lockListener.onLock(userId, lock);
                    }
                    // The interact bean and room context must exist here. The lock is applied to
                    // the local bean only when the message names the local user, and to every
                    // online user with that id.
                    if (interactBean.getUserId().equals(userId)) {
                        interactBean.setLock(lock);
                    }
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(userId)) {
                            user.setLock(lock);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAllowAudio(boolean allow) {
                if (interactBean != null) {
                    interactBean.setAllAllowAudio(allow);
                }
                // For roles other than 0 and 4, the room-wide audio permission is applied to the
                // local microphone at once. The audio-switching flag is raised only for the length
                // of that call, and the interact listener is not notified on this path. Roles 0
                // and 4 get only the callback and the log.
                if (role != 0 && role != 4) {
                    audioSwitching = true;
                    if (interactBean.isAllAllowAudio()) {
                        CCAtlasClient.this.enableAudio(true);
                    } else {
                        CCAtlasClient.this.disableAudio(true);
                    }
                    audioSwitching = false;
                    return;
                }
                if (interactListener != null) {
                    interactListener.onAllowAudio(allow);
                    CCYktLogManager.onOpenAllMuteLog(allow);
                }
            }

            @Override
            public void onAllowKickOut() {
                if (barleyManager != null) {
                    barleyManager.onIdle();
                }
            }

            @Override
            public void onCollectionIssue() {
                if (collectionIssueListener != null) {
                    collectionIssueListener.onCollectionIssue();
                }
            }

            @Override
            public void onDownMaiStudySelf(int allowSubscribe) {
                if (interactBean != null) {
                    interactBean.setAllowSubscribe(allowSubscribe);
                }
                if (allowSubscribeListener != null) {
                    allowSubscribeListener.onAllowSubscribe(allowSubscribe);
                }
            }

            @Override
            public void onFollow(String followId) {
                if (interactBean != null) {
                    interactBean.setFollowId(followId);
                }
                if (followUpdateListener != null) {
                    followUpdateListener.onFollow(followId);
                }
            }

            @Override
            public void onGag(boolean allowChat) {
                if (interactBean != null) {
                    interactBean.setAollowChat(allowChat);
                }
                if (chatListener != null) {
                    chatListener.onChatGagAll(allowChat);
                }
            }

            @Override
            public void onTalkerSwitchPlatform() {
                CCAtlasClient.this.switchPlatform();
            }

            @Override
            public void onTeacherSwitchPlatform(String first, String second) {
                CCAtlasClient.this.switchPlatform(first, second);
            }

            @Override
            public void onUpdate(int mode) {
                if (interactBean != null) {
                    interactBean.setMediaMode(mode);
                }
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onBarLeyMode(mode);
                }
            }

            @Override
            public void onUpdateLianmaiMode(int mode) {
                if (interactBean != null) {
                    interactBean.setLianmaiMode(mode);
                }
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onBarLeyMode(mode);
                }
            }

            @Override
            public void roomusercountlistener(Count count) {
                if (userCountUpdateListener != null) {
                    userCountUpdateListener.onUpdate(count.getClassCount(), count.getAudienceCount());
                }
            }

            // Online user list update. Only usersSeq is checked, with a strict less-than, so a
            // message repeating the current sequence number is applied again. A message without
            // usersSeq skips the check entirely.
            @Override
            public void speakContextListener(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (object.has("usersSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        Tools.log("CCAtlasClient",
                                "speakContextListener : data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:"
                                + usersSeq);
                        if (newUsersSeq < usersSeq) {
                            Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        usersSeq = newUsersSeq;
                    }
                    // Nothing is parsed until a room context with a user list exists, but a newer
                    // usersSeq from this message has already been stored by then.
                    if (roomContext == null
                            || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    ArrayList<CCUser> list = ParseUtil.parseOnLineUsers(message,
                            roomContext.getOnLineUsers());
                    roomContext.setOnLineUsers(list);
                    if (barleyManager != null) {
                        barleyManager.handleSpeakContext(message);
                    }
                    // Holds one entry per role 4 and role 1 user: TRUE when that user's lianmai
                    // status is 0, FALSE otherwise. Users of other roles add nothing.
                    ArrayList idleStates = new ArrayList<>();
                    Iterator<CCUser> iterator = list.iterator();
                    CCUser teacher = null;
                    int teacherMaiStatus = 0;
                    while (iterator.hasNext()) {
                        CCUser user = iterator.next();
                        // A hand-up is reported only in lianmai mode 1, and only for a change from
                        // status 0 to 1. A user who was already at 1 in the previous list is not
                        // reported again.
                        if (interactBean != null
                                && interactBean.getLianmaiMode() == 1
                                && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                && userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                        // With several role 4 users, the last one iterated decides the presenter
                        // mai status.
                        if (user.getUserRole() == 4) {
                            if (user.getLianmaiStatus() == 0) {
                                presenterMaiStatus = 0;
                                idleStates.add(Boolean.TRUE);
                            } else {
                                presenterMaiStatus = 1;
                                idleStates.add(Boolean.FALSE);
                            }
                        }
                        // The last role 0 user in the list wins. If there is none, the listener
                        // gets status 0 and a null user.
                        if (user.getUserRole() == 0) {
                            teacherMaiStatus = user.getLianmaiStatus();
                            teacher = user;
                        }
                        if (user.getUserRole() == 1) {
                            if (user.getLianmaiStatus() == 0) {
                                idleStates.add(Boolean.TRUE);
                                continue;
                            }
                            idleStates.add(Boolean.FALSE);
                        }
                    }
                    if (notifyMaiStatusListener != null) {
                        // All-idle is reported only if at least one role 1 or role 4 user was seen
                        // and none is busy. Example: statuses 0 and 0 give true, 0 and 1 give
                        // false, and a list with no such users gives false.
                        if (idleStates.size() != 0 && !idleStates.contains(Boolean.FALSE)) {
                            notifyMaiStatusListener.isAllStudentIdel(true);
                        } else {
                            notifyMaiStatusListener.isAllStudentIdel(false);
                        }
                        notifyMaiStatusListener.onTeacherMaiStatus(teacherMaiStatus, teacher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException(e);
                }
            }

            // Single-user lianmai update. The usersSeq rule is the same as in
            // speakContextListener, but the check runs only once a room user list exists. Without
            // one, the message is discarded and usersSeq is left as it was.
            @Override
            public void speakUserContextListener(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (roomContext != null
                            && roomContext.getOnLineUsers() != null) {
                        if (object.has("usersSeq")) {
                            int newUsersSeq = object.optInt("usersSeq");
                            Tools.log("CCAtlasClient",
                                    "speakContextListener : data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:"
                                    + usersSeq);
                            if (newUsersSeq < usersSeq) {
                                Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                                return;
                            }
                            usersSeq = newUsersSeq;
                        }
                        ArrayList<CCUser> onLineUsers = roomContext.getOnLineUsers();
                        // The message must carry a data object. status has to be an integer
                        // string: a missing field gives an empty string, parseInt throws, and the
                        // outer catch ends the handler.
                        JSONObject data = object.optJSONObject("data");
                        String userId = data.optString("id");
                        String status = data.optString("status");
                        String streamId = data.optString("streamId");
                        for (int index = 0; index < onLineUsers.size(); index++) {
                            CCUser user = onLineUsers.get(index);
                            if (user != null) {
                                Tools.log("CCAtlasClient",
                                        "speakContextListener?userId=" + user.getUserId() + "&uId=" + userId);
                                // Only the first user with the matching id is changed. The
                                // previous status moves to LianmaiStatusPre so the hand-up check
                                // below can see a change from 0 to 1.
                                if (user.getUserId().equals(userId)) {
                                    user.setLianmaiStatusPre(user.getLianmaiStatus());
                                    user.setLianmaiStatus(Integer.parseInt(status));
                                    user.setStreamId(streamId);
                                    break;
                                }
                            }
                        }
                        // The same list instance is set back, so the barley manager and the loop
                        // below see the updated user.
                        roomContext.setOnLineUsers(onLineUsers);
                        if (barleyManager != null) {
                            barleyManager.handleSpeakUserContext(onLineUsers);
                        }
                        // Unlike speakContextListener, this path reports no all-idle state and no
                        // teacher status.
                        for (CCUser user : onLineUsers) {
                            if (interactBean != null
                                    && interactBean.getLianmaiMode() == 1
                                    && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                    && userHandListener != null) {
                                userHandListener.UserHand(user);
                            }
                            if (user.getUserRole() == 4) {
                                if (user.getLianmaiStatus() == 0) {
                                    presenterMaiStatus = 0;
                                    continue;
                                }
                                presenterMaiStatus = 1;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }

            @Override
            public void startlivelistener(String message) {
                try {
                    // If the class is already live (status 1), this only fills in a missing live
                    // time, either empty or a single space, with the current time in milliseconds,
                    // and does not start again. Otherwise livingMode is true only when the
                    // message's livingMode field is 1. An empty message or any other value passes
                    // false.
                    int liveStatus = interactBean.getLiveStatus();
                    boolean livingMode = true;
                    if (liveStatus == 1) {
                        if (TextUtils.isEmpty(interactBean.getLiveTime())
                                || " ".equals(interactBean.getLiveTime())) {
                            interactBean.setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    Tools.log("CCAtlasClient", "startlivelistener ->" + message);
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object = new JSONObject(message);
                        int mode = object.optInt("livingMode");
                        String liveId = object.optString("liveId");
                        if (interactBean != null) {
                            interactBean.setLiveId(liveId);
                        }
                        if (mode != 1) {
                            livingMode = false;
                        }
                    } else {
                        livingMode = false;
                    }
                    onClassStart(livingMode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("CCAtlasClient", "startlivelistener:" + e.getMessage());
                }
            }

            @Override
            public void stoplistener(String message) {
                try {
                    // When the class is already stopped (status 0), duplicate stop messages do
                    // nothing. The status and live switch are cleared first, so a second stop
                    // arriving during teardown also returns here.
                    if (interactBean.getLiveStatus() == 0) {
                        return;
                    }
                    interactBean.setLiveStatus(0);
                    liveSwitch = false;
                    Tools.log("CCAtlasClient", "startlivelistener ->" + message);
                    boolean livingMode;
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object = new JSONObject(message);
                        int mode = object.optInt("livingMode");
                        object.optString("liveId");
                        if (mode == 1) {
                            livingMode = true;
                        } else {
                            livingMode = false;
                        }
                    } else {
                        livingMode = false;
                    }
                    if (classPreStatusListener != null) {
                        classPreStatusListener.onPreStop(livingMode);
                    }
                    // The media channel is left before the stop callback, so listeners see a
                    // client that is no longer in the channel.
                    liveManager.leaveChannel();
                    channelJoined = false;
                    if (classStatusListener != null) {
                        classStatusListener.onStop();
                        barleyManager.handleLocalDownMai();
                    }
                    CCYktLogManager.onLiveEndLog();
                    // Subscriptions and per-user audio and video permissions go back to their
                    // defaults, and the live time becomes the string 0.
                    subScriptions.clear();
                    if (interactBean != null) {
                        interactBean.getUserSetting().setAllowAudio(true);
                        interactBean.getUserSetting().setAllowVideo(true);
                        interactBean.setLiveTime("0");
                        interactBean.setLiveStatus(0);
                    }
                    // Without a room user list the handler returns here. On that path the cup
                    // counts and resetAfterLiveStop are not reached.
                    if (roomContext == null
                            || roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        // Only the local user's entry re-enables local video and audio on the
                        // engine and reports both as on to the media listener.
                        if (interactBean != null
                                && user.getUserId().equals(interactBean.getUserId())) {
                            if (liveManager != null) {
                                liveManager.enableLocalVideo(true);
                                liveManager.enableLocalAudio(true);
                            }
                            if (mediaListener != null) {
                                mediaListener.onAudio(user.getUserId(), true, true);
                            }
                            if (mediaListener != null) {
                                mediaListener.onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    if (attrsMap != null) {
                        attrsMap.clear();
                    }
                    CCAtlasClient.resetAfterLiveStop(CCAtlasClient.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("stoplistener:" + e.getMessage());
                }
            }

            @Override
            public void teatcherdownlistener() {
                if (teacherDownListener != null) {
                    teacherDownListener.onTeacherDown();
                }
            }

            // Per-user setting change. Two filters apply in order: a msgid seen before is dropped,
            // then settingSeq must be strictly greater than the local value.
            @Override
            public void usersettinglistener(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    // Drop messages that were already handled.
                    if (object.has("msgid")) {
                        String msgId = object.optString("msgid");
                        // The id set comes from a static accessor, so a msgid counts as handled
                        // for every instance in the process. The id is recorded before the
                        // sequence check, so a stale message still marks its id as handled.
                        if (CCAtlasClient.handledMessageIds().contains(msgId)) {
                            return;
                        }
                        CCAtlasClient.handledMessageIds().add(msgId);
                    }
                    UserSettingResult result = ParseUtil.parseUserSetting(object);
                    Integer settingSeq = result.getSettingSeq();
                    Tools.log("CCAtlasClient",
                            "usersettinglistener : data settingSeq:" + settingSeq + ", loacal mSettingSeq:"
                            + CCAtlasClient.this.settingSeq);
                    // Strict comparison: a message with the current settingSeq is treated as
                    // already applied. Example: with local 4, an incoming 4 is dropped, and an
                    // incoming 5 is applied and becomes the new local value.
                    if (settingSeq.intValue() <= CCAtlasClient.this.settingSeq) {
                        Tools.log("CCAtlasClient", "usersettinglistener data not latest");
                        return;
                    }
                    CCAtlasClient.this.settingSeq = settingSeq.intValue();
                    if (barleyManager != null) {
                        barleyManager.updateUserSetting(result);
                    }
                    // Finds the first online user with the message's user id and replaces that
                    // user's whole setting object. If no user matches, the labeled break leaves
                    // the list untouched.
                    findUser: {
                        if (roomContext != null
                                && roomContext.getOnLineUsers() != null) {
                            Iterator<CCUser> iterator = roomContext.getOnLineUsers().iterator();
                            CCUser user;
                            do {
                                if (!iterator.hasNext()) {
                                    break findUser;
                                }
                                user = iterator.next();
                            } while (!user.getUserId().equals(result.getUserId()));
                            user.setUserSetting(result.getUserSetting());
                        }
                    }
                    // The local interact bean gets the same setting object when the message is
                    // about the local user.
                    if (interactBean != null
                            && interactBean.getUserId().equals(result.getUserId())) {
                        interactBean.setUserSetting(result.getUserSetting());
                    }
                    // A null changed value makes the string switch throw, and the catch below
                    // swallows it after the settings were already stored. Unknown values reach
                    // default, so only the stored settings change.
                    switch (result.getChanged()) {
                        case "reset":
                            // reset reapplies both audio and video with the flag true. The
                            // single-setting cases below pass false.
                            applyAudioSetting(result, true);
                            dealVideo(result, true);
                            break;
                        case "hand_up":
                            if (notifyMaiStatusListener != null) {
                                notifyMaiStatusListener
                                        .onHandupStatus(result.getUserId(), result.getUserSetting().isHandUp());
                            }
                            break;
                        case "allow_chat":
                            if (chatListener != null) {
                                chatListener
                                        .onChatGagOne(result.getUserId(), result.getUserSetting().isAllowChat());
                            }
                            if (result.getUserSetting().isAllowChat()) {
                                CCYktLogManager.onAllowChatLog();
                                break;
                            }
                            CCYktLogManager.onBanChatLog();
                            break;
                        case "allow_video":
                            dealVideo(result, false);
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCYktLogManager.onOpenCameraLog(result.getUserSetting().isAllowVideo());
                            }
                            break;
                        case "allow_audio":
                            applyAudioSetting(result, false);
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCYktLogManager.onOpenMicPhoneLog(result.getUserSetting().isAllowAudio());
                            }
                            break;
                        case "allow_draw":
                            // The local draw flag is touched only for the local user. The doc
                            // listener hears about every user unless the client is exiting.
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                allowDraw = result.getUserSetting().isAllowDraw();
                                if (allowDraw) {
                                    CCYktLogManager.onAuthDrawLog();
                                } else {
                                    CCYktLogManager.onCancelAuthDrawLog();
                                }
                            }
                            if (operationDocListener != null && !exitFlag) {
                                operationDocListener
                                        .onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                            }
                            break;
                        case "device_status":
                            // device_status is acted on only for the local user. The listener is
                            // called only when a permission is granted, so a revoke arriving this
                            // way updates the local flags without any callback.
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                allowDraw = result.getUserSetting().isAllowDraw();
                                allowPPT = result.getUserSetting().isAllowPPT();
                                if (allowDraw && operationDocListener != null
                                        && !exitFlag) {
                                    operationDocListener
                                            .onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                                }
                                if (allowPPT && operationDocListener != null
                                        && !exitFlag) {
                                    operationDocListener
                                            .onPPTTigger(result.getUserId(), result.getUserSetting().isAllowPPT());
                                }
                            }
                            break;
                        case "allow_assistant":
                            {
                                isSetUpTeacher = result.getUserSetting().isSetupTeacher();
                                if (operationDocListener != null
                                        && !exitFlag) {
                                    operationDocListener
                                            .onSetTeacherStatus(result.getUserId(),
                                            result.getUserSetting().isSetupTeacher());
                                }
                                break;
                            }
                        case "allow_trigger":
                            {
                                allowPPT = result.getUserSetting().isAllowPPT();
                                if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                    if (allowPPT) {
                                        CCYktLogManager.onAuthPPTLog();
                                    } else {
                                        CCYktLogManager.onCancelAuthPPTLog();
                                    }
                                }
                                if (operationDocListener != null
                                        && !exitFlag) {
                                    // The listener receives the locally stored flag that was just
                                    // copied from this message.
                                    operationDocListener
                                            .onPPTTigger(result.getUserId(), allowPPT);
                                }
                                break;
                            }
                        case "allow_share":
                            {
                                boolean allowShare = result.getUserSetting().isAllowShare();
                                if (mediaListener != null) {
                                    mediaListener.onScreenShare(result.getUserId(), allowShare);
                                }
                                break;
                            }
                        case "camera_angle":
                            {
                                cameraAngle = result.getUserSetting().getCameraAngle();
                                if (mediaListener != null) {
                                    mediaListener
                                            .onCameraAngle(result.getUserId(), cameraAngle);
                                }
                                break;
                            }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }

            @Override
            public void videoScale(String userId, String scale) {
                if (videoControlListener != null) {
                    videoControlListener.OnVideoControl(userId, scale);
                }
            }
        };
        lastSocketMessage = "";
        interactSocketListener = new CCInteractSocketListener() {
            @Override
            public void AnswerRollCallListener(String userId) {
                // Roles 7, 8 and 9 ignore answers. Each user is reported once per roll call, and
                // the listener gets the answered set before this user is added to it.
                if (role != 7 && role != 8
                        && role != 9
                        && !answeredUserIds.contains(userId)) {
                    if (answerNamedListener != null) {
                        answerNamedListener.onAnswered(userId, answeredUserIds);
                    }
                    answeredUserIds.add(userId);
                }
            }

            @Override
            public void RollCallListListener(NamedResult result) {
                if (role != 7 && role != 8
                        && role != 9) {
                    // A new roll call result clears the answered set. Only roles 0 and 4 receive
                    // the start result.
                    answeredUserIds.clear();
                    if ((role == 0
                            || role == 4) && startNamedListener != null) {
                        startNamedListener.onStartNamedResult(result.isAllow(), result.getNamedids());
                    }
                }
            }

            @Override
            public void StartRollCallListener(NamedInfo info) {
                // The info is stored before the listener runs, so the listener reads its duration
                // from the stored copy.
                namedInfo = info;
                if (receiveNamedListener != null) {
                    receiveNamedListener.onReceived(namedInfo.getDuration());
                }
            }

            @Override
            public void answerresultlistener(VoteResult result) {
                if (rollCallListener != null) {
                    rollCallListener.onResult(result);
                }
            }

            @Override
            public void cup(SendReward reward) {
                // The per-user cup counter rises on every reward, even when the room is not live
                // or the user is offline. Example: a count of 2 becomes 3. Only the UI flags and
                // the listener depend on the user being online in a live room.
                int cupNum = CCAtlasClient.this.getCupNum(reward.getUserId()) + 1;
                attrsMap.put(reward.getUserId(), cupNum);
                if (roomContext != null
                        && roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = roomContext.getOnLineUsers().iterator();
                    CCUser user;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        user = iterator.next();
                    } while (!user.getUserId().equals(reward.getUserId()));
                    user.setSendCup(true);
                    user.setCupIndex(0);
                    if (sendCupListener != null) {
                        sendCupListener.onSendCup(reward);
                    }
                }
            }

            @Override
            public void cups(List<SendReward> list) {
                // The same rule as for a single cup applies to each reward in turn. A reward whose
                // user is not online moves on to the next reward through the labeled continue.
                rewards: for (int index = 0; index < list.size(); index++) {
                    SendReward reward = list.get(index);
                    int cupNum = CCAtlasClient.this.getCupNum(reward.getUserId()) + 1;
                    attrsMap.put(reward.getUserId(), cupNum);
                    if (roomContext != null
                            && roomContext.getOnLineUsers() != null
                            && CCAtlasClient.this.isRoomLive()) {
                        Iterator<CCUser> iterator = roomContext.getOnLineUsers().iterator();
                        CCUser user;
                        do {
                            if (!iterator.hasNext()) {
                                continue rewards;
                            }
                            user = iterator.next();
                        } while (!user.getUserId().equals(reward.getUserId()));
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (sendCupListener != null) {
                            sendCupListener.onSendCups(reward);
                        }
                    }
                }
            }

            @Override
            public void endBrainstom(String message) {
                if (brainStormListener != null) {
                    brainStormListener.onStop(message);
                }
            }

            @Override
            public void endVote(BallotResult result) {
                if (ballotListener != null) {
                    ballotListener.onResult(result);
                }
            }

            @Override
            public void flower(SendReward reward) {
                int flowerNum = CCAtlasClient.this.getFlowerNum(reward.getUserId()) + 1;
                attrsMap.put(reward.getUserId(), flowerNum);
                if (roomContext != null
                        && roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = roomContext.getOnLineUsers().iterator();
                    CCUser user;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        user = iterator.next();
                    } while (user.getUserRole() != 0 || !user.getUserId().equals(reward.getUserId()));
                    user.setSendFlower(true);
                    user.setFlowerIndex(0);
                    if (sendFlowerListener != null) {
                        sendFlowerListener.onSendFlower(reward);
                    }
                }
            }

            @Override
            public void hammer(SendReward reward) {
                // Hammers keep no counter. The listener fires only if the target is online in a
                // live room.
                if (roomContext != null
                        && roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = roomContext.getOnLineUsers().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                    } while (!iterator.next().getUserId().equals(reward.getUserId()));
                    if (sendHammerListener != null) {
                        sendHammerListener.onSendHammer(reward);
                    }
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo info) {
                if (interactListener != null) {
                    interactListener.onDiceResult(info);
                }
            }

            @Override
            public void onDiceStart(CCDiceInfo info) {
                if (interactListener != null) {
                    interactListener.onDiceStart(info);
                }
            }

            @Override
            public void practice(int type, String practiceId, int status) {
                if (interactListener != null) {
                    interactListener.practice(type, practiceId, status);
                }
            }

            @Override
            public void practiceSub(String practiceId, String data) {
                if (interactListener != null) {
                    interactListener.practiceSub(practiceId, data);
                }
            }

            @Override
            public void raiseHands(String userId) {
                // The room context must exist. Only the first matching user is marked, with the
                // current time stored as the hand-up time.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (!user.getUserId().equals(userId)) {
                        continue;
                    }
                    user.setHandup(true);
                    user.setHandUpTime(Tools.getCurrentTimeMillis());
                    if (interactListener != null) {
                        interactListener.raiseHands(userId);
                    }
                    break;
                }
            }

            @Override
            public void roomtimerlistener(long[] times) {
                if (roomTimerListener != null) {
                    // times must hold at least two values. A negative second value means the timer
                    // stopped; otherwise both values are passed on.
                    if (times[1] < 0L) {
                        roomTimerListener.onStop();
                    } else {
                        roomTimerListener.onTimer(times[0], times[1]);
                    }
                }
            }

            @Override
            public void sendBrainstom(BrainStom stom) {
                if (brainStormListener != null) {
                    brainStormListener.onStart(stom);
                }
            }

            @Override
            public void sendVote(Ballot ballot) {
                if (ballotListener != null) {
                    ballotListener.onStart(ballot);
                }
            }

            @Override
            public void startanswerlistener(Vote vote) {
                if (rollCallListener != null) {
                    rollCallListener.onStart(vote);
                }
            }

            @Override
            public void stopanswerlister(String message) {
                if (rollCallListener != null) {
                    rollCallListener.onStop(message);
                }
            }
        };
        otherSocketListener = new CCOtherSocketListener() {
            @Override
            public void audioSync(JSONObject object) {
                if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    mediaSyncListener.OnMediaSync(object);
                }
            }

            @Override
            public void avMedia(JSONObject object) {
                if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    interludeMediaListener.onInterlude(object);
                }
            }

            @Override
            public void changeRole() {
                requestAllRoomData();
            }

            @Override
            public void information(CCCustomBean bean) {
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(bean.getUserId())) {
                            user.setCustom(bean.getCustom());
                            if (customCallback != null) {
                                customCallback.customStatusUpdated(bean);
                            }
                        }
                    }
                }
            }

            @Override
            public void mediaSync(JSONObject object) {
                if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    mediaSyncListener.OnMediaSync(object);
                }
            }

            @Override
            public void onGroupRequetHelp(CCGroupInviteAssistBean bean) {
                if (interactListener != null) {
                    interactListener.onGroupRequetHelp(bean);
                }
            }

            @Override
            public void onRushAnswerListener(CCRushAnswerInfo info) {
                if (interactListener != null) {
                    interactListener.onRushAnswer(info);
                }
            }

            @Override
            public void publishMessage(JSONObject object) {
                if (publishMessageListener != null) {
                    publishMessageListener.onPublishMessage(object);
                }
            }

            @Override
            public void publishStreamEvent(String key, String value) {
                if (value != null && key != null) {
                    // The first value stored for a key is kept and later ones are ignored. A null
                    // key or value is dropped.
                    publishStreamEvents.putIfAbsent(key, value);
                }
            }

            @Override
            public void roomGroup(int group) {
                roomGroup = group;
            }

            @Override
            public void roombroadcastlistener(String content) {
                if (roomBroadcastListener != null) {
                    roomBroadcastListener.onReceiveContent(content);
                }
            }

            @Override
            public void rtmp_sync(boolean sync) {
                if (rtmpSyncListener != null) {
                    rtmpSyncListener.onRtmpSync(sync);
                }
            }

            @Override
            public void speakRotate(int rotate) {
                if (interactListener != null) {
                    interactListener.speakRotate(rotate);
                }
            }

            @Override
            public void switchOff() {
                // The live switch flag is set before the handler runs, so the handler already sees
                // the new state.
                liveSwitch = false;
                CCAtlasClient.handleSwitchOff(CCAtlasClient.this);
            }

            @Override
            public void switchOn() {
                liveSwitch = true;
                CCAtlasClient.handleSwitchOn(CCAtlasClient.this);
            }

            @Override
            public void warmClose(String message) {
                if (interWramMediaListener != null) {
                    interWramMediaListener.onInterWram(message);
                }
            }

            @Override
            public void warmOpen(String message) {
                if (interWramMediaListener != null) {
                    interWramMediaListener.onInterWram(message);
                }
            }

            @Override
            public void AnnouncementListener(String message) {}
        };
        socketListener = new CCSocketListener() {
            @Override
            public void onConnect(String message) {
                // When the room was not live at join time, the live status is fetched once the
                // socket connects. Live is started only for roles other than 0, and only if the
                // reply reports the class as started.
                if (interactBean != null
                        && interactBean.getLiveStatus() != 1) {
                    Tools.log("join\u65f6\u6ca1\u6709\u5f00\u64ad\uff0cpusher\u94fe\u63a5\u540e\u83b7\u53d6\u83b7\u53d6\u76f4\u64ad\u72b6\u6001");
                    CCAtlasClient.this.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                        @Override
                        public void onSuccess(CCStartBean bean) {
                            if (role != 0 && bean.getStart()) {
                                Tools.log("\u5f00\u8bfe\u72b6\u6001\uff0c\u5f00\u59cb\u76f4\u64ad");
                                onClassStart(false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {}
                    });
                }
                // The join callback fires at most once. It is read again on the main thread
                // because it may have been cleared in the meantime. It is set to null after use,
                // so a later reconnect's onConnect does not report the join a second time.
                if (joinCallback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (joinCallback != null) {
                                joinCallback.onSuccess(interactBean);
                                joinCallback = (CCAtlasCallBack) null;
                            }
                        }
                    });
                }
                if (serverListener != null) {
                    serverListener.onConnect();
                }
                // Each socket event writes a pusher log with its own code: 200 here, 400 on
                // disconnect, 201 on reconnect, 401 when reconnecting failed and 402 while
                // reconnecting. The URL is logged as an empty string when no interact bean is set.
                CCYktLogManager.pusherLog(200, pusherLogTag,
                        interactBean == null ? "" : SocketUrlSelector.getInstance().getCurrentUrl(), message);
            }

            @Override
            public void onDisconnect(String message) {
                if (serverListener != null) {
                    serverListener.onDisconnect();
                }
                CCYktLogManager.pusherLog(400, pusherLogTag,
                        interactBean == null ? "" : SocketUrlSelector.getInstance().getCurrentUrl(), message);
            }

            @Override
            public void onReconnect(String message) {
                if (serverListener != null) {
                    serverListener.onReconnect();
                }
                CCYktLogManager.pusherLog(201, pusherLogTag,
                        interactBean == null ? "" : SocketUrlSelector.getInstance().getCurrentUrl(), message);
            }

            @Override
            public void onReconnectFailed(String message) {
                // The URL selector is released before any listener runs. Listeners see
                // onDisconnect(3) before onReconnectFailed.
                SocketUrlSelector.getInstance().onTimeout();
                if (serverListener != null) {
                    serverListener.onDisconnect(3);
                    serverListener.onReconnectFailed();
                }
                // A join still waiting for the first connection fails with code 8003. The callback
                // is then cleared, so a later onConnect skips it.
                if (joinCallback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            joinCallback
                                    .onFailure(8003, Tools.getString(R.string.cc_join_error_socket));
                            joinCallback = (CCAtlasCallBack) null;
                        }
                    });
                }
                CCYktLogManager.pusherLog(401, pusherLogTag,
                        interactBean == null ? "" : SocketUrlSelector.getInstance().getCurrentUrl(), message);
            }

            @Override
            public void onReconnecting(String message) {
                if (serverListener != null) {
                    serverListener.onReconnecting();
                }
                CCYktLogManager.pusherLog(402, pusherLogTag,
                        interactBean == null ? "" : SocketUrlSelector.getInstance().getCurrentUrl(), message);
            }
        };
        pptMessageIds = new ArrayList<>();
        pptTriggerSocketListener = new CCPPTTriggerListener() {
            @Override
            public void PPtAnimationListener(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message).getJSONObject("value");
                    String msgId = jsonObject.optString("msgid");
                    // PPT messages without msgid are dropped, and a msgid already in pptMessageIds
                    // is not reported again. This listener only ever adds ids to that list.
                    if (msgId == null || msgId.length() == 0) {
                        return;
                    }
                    if (!TextUtils.isEmpty(msgId) && pptMessageIds.contains(msgId)) {
                        return;
                    }
                    pptMessageIds.add(msgId);
                    String docId = jsonObject.optString("docid");
                    String fileName = jsonObject.optString("fileName");
                    int page = jsonObject.optInt("page");
                    int step = jsonObject.optInt("step");
                    String roomId = jsonObject.optString("roomId");
                    String reportRoomId = TextUtils.isEmpty(roomId) ? "" : roomId;
                    // Animation steps are reported with mode 2 and code 212. Page changes below
                    // use mode 2 only when the message says 2, otherwise 1, and code 211. Only
                    // page changes store the room id.
                    CCAtlasClient.getInstance().pptReport(msgId, docId, fileName, page, 2, step, reportRoomId, "212", "");
                    CCYktLogManager.receiveAnimationChangeLog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void PageChangeListener(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message).getJSONObject("value");
                    String msgId = jsonObject.optString("msgid");
                    if (msgId == null || msgId.length() == 0) {
                        return;
                    }
                    if (!TextUtils.isEmpty(msgId) && pptMessageIds.contains(msgId)) {
                        return;
                    }
                    pptMessageIds.add(msgId);
                    String docId = jsonObject.optString("docid");
                    String fileName = jsonObject.optString("fileName");
                    int page = jsonObject.optInt("page");
                    int mode = jsonObject.optInt("mode") == 2 ? 2 : 1;
                    int step = jsonObject.optInt("step");
                    String roomId = jsonObject.optString("roomId");
                    String reportRoomId = TextUtils.isEmpty(roomId) ? "" : roomId;
                    pptRoomId = reportRoomId;
                    CCAtlasClient.this.pptReport(msgId, docId, fileName, page, mode, step, reportRoomId, "211", "");
                    CCYktLogManager.receivePageChangeLog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCCPPTTriggerListener(String message) {
                try {
                    // Triggers sent by the local viewer are ignored. A message lacking value or
                    // viewerid throws and is only logged.
                    if (new JSONObject(message).getJSONObject("value").getString("viewerid")
                            .equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        return;
                    }
                    if (pptTriggerListener != null) {
                        pptTriggerListener.onPPTTrigger(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("PPT trigger data is error!");
                }
            }
        };
        domSocketListener = new CCDomSocketListener() {
            @Override
            public void onDomOperateMessage(String message) {
                Tools.logw("CCAtlasClient", "CCDomSocketListener onDomOperateMessage ");
                Object latest;
                try {
                    // A message that fails to parse is treated like a duplicate and is not
                    // forwarded. The listener receives the original string, not the filtered
                    // result.
                    latest = CCAtlasClient.filterLatestDomMessage(new JSONObject(message));
                } catch (JSONException e) {
                    e.printStackTrace();
                    latest = null;
                }
                if (latest != null) {
                    if (domSyncListener != null) {
                        Tools.logw("CCAtlasClient", "CCDomSocketListener onOnDomSync ");
                        domSyncListener.onOnDomSync(message);
                    }
                } else {
                    Tools.logw("CCAtlasClient", "CCDomSocketListener same data");
                }
            }
        };
        switchOperateSettingListener = new CCSWitchOperateSettingListener() {
            @Override
            public void onSWitchOperateSetting(String message) {
                try {
                    if (switchOperateListener != null) {
                        switchOperateListener.onSwitchOperate(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("PPT trigger data is error!");
                }
            }
        };
        userControlSocketListener = new CCUserControlListener() {
            @Override
            public void refreshPPT(PPTRefreshInfo info) {
                if (userControlListener != null) {
                    userControlListener.onRefreshPPt(info);
                }
            }

            @Override
            public void refreshRoom(PPTRefreshInfo info) {
                if (userControlListener != null) {
                    userControlListener.onRefreshRoom(info);
                }
            }
        };
        switchLayoutSocketListener = new CCSwitchLayoutListener() {
            @Override
            public void onPreStartLive(boolean start, String message) {
                if (switchLayoutListener != null) {
                    switchLayoutListener.onPreStartLive(start, message);
                }
            }

            @Override
            public void onSetMainVideo(SetMain main) {
                if (switchLayoutListener != null) {
                    switchLayoutListener.onSetMainVideo(main);
                }
            }

            @Override
            public void onSwitchLayout(int layout) {
                if (switchLayoutListener != null) {
                    switchLayoutListener.onSwitchLayout(layout);
                }
            }
        };
        questionSocketListener = new CCQuestionEventListener() {
            @Override
            public void receiveAllowQuestion(boolean allow) {
                if (questionEventListener != null) {
                    questionEventListener.onReceiveAllowQuestion(allow);
                }
            }

            @Override
            public void receiverQuestionAnswerBean(CCQuestionAnswerBean bean) {
                if (questionEventListener != null) {
                    questionEventListener.onReceiverAnswerQuestion(bean);
                }
            }

            @Override
            public void receiverQuestionAskBean(CCQuestionBean bean) {
                if (questionEventListener != null) {
                    questionEventListener.onReceviceAskQuestion(bean);
                }
            }

            @Override
            public void reciverQuestionPublish(String message) {
                if (questionEventListener != null) {
                    questionEventListener.onReceiverPublisQuestion(message);
                }
            }
        };
        groupSocketListener = new CCGroupEventListener() {
            @Override
            public void onGroupAdd(int groupId, int count) {
                if (groupEventListener != null) {
                    groupEventListener.onGroupAdd(groupId, count);
                }
            }

            @Override
            public void onGroupChangedUsers(int groupId, ArrayList<GroupUserChangeInfo> list) {
                if (groupEventListener != null) {
                    groupEventListener.onGroupChangedUsers(groupId, list);
                }
            }

            @Override
            public void onGroupClose(int groupId) {
                if (groupEventListener != null) {
                    groupEventListener.onGroupClose(groupId);
                }
            }

            @Override
            public void onGroupCreate(int groupId, int count, String name) {
                if (groupEventListener != null) {
                    groupEventListener.onGroupCreate(groupId, count, name);
                }
            }

            @Override
            public void onGroupUserRemove(int groupId, int count, String userId) {
                if (groupEventListener != null) {
                    groupEventListener.onGroupUserRemove(groupId, count, userId);
                }
            }

            @Override
            public void onStop(int groupId) {
                if (groupEventListener != null) {
                    groupEventListener.onStop(groupId);
                }
            }

            @Override
            public void onstart(CCGroupBean bean) {
                if (groupEventListener != null) {
                    groupEventListener.onstart(bean);
                }
            }
        };
        roomCloseSocketListener = new CCRoomClosetListener() {
            @Override
            public void onClose() {
                if (exitRoomListener != null) {
                    Tools.log("CCAtlasClient", "\u623f\u95f4\u5173\u95ed\u5173\u95ed\u76f4\u64ad\u95f4");
                    exitRoomListener.exit();
                }
            }
        };
        roomRemindSocketListener = new CCRoomRemindListener() {
            @Override
            public void onRemind(String type, String message) {
                if (roomRemindListener != null) {
                    roomRemindListener.onRemind(type, message);
                }
            }
        };
        clearRoomSocketListener = new CCClearRoomListener() {
            @Override
            public void onCLear() {
                if (clearRoomListener != null) {
                    Tools.log("CCAtlasClient", "\u6e05\u7a7a\u76f4\u64ad\u95f4");
                    clearRoomListener.onCLear();
                }
            }
        };
        audRemoveSocketListener = new CCAudRemoveListener() {
            @Override
            public void remove(String userId) {
                // Only a removal aimed at the local user is forwarded, and the interact bean must
                // be set.
                if (interactBean.getUserId().equals(userId)) {
                    Tools.log("CCAtlasClient", "\u79fb\u5165\u89c2\u4f17");
                    if (audRemoveListener != null) {
                        audRemoveListener.remove(userId);
                    }
                }
            }
        };
        reenterSocketListener = new CCReenterListener() {
            @Override
            public void reenter(String message) {
                if (reenterListener != null) {
                    reenterListener.reenter(message);
                }
            }
        };
        isChatConnected = false;
        isDocConnected = false;
        questionCallBack = null;
        domSyncListener = null;
        ignoreSelfVideo = false;
        pageSize = 3000;
        maxHandUpCount = 20;
        lastActionTime = 1L;
        currentPageIndex = 1;
        currentStepIndex = -1;
        coursewareIM = new RequestCallback2() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onFailure");
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String and stored as the group id on the interact bean.
                interactBean.setmGroupId((String) result);
                Tools.log("CCAtlasClient", "CCCoursewareIM:onSuccess");
            }
        };
        // Errors are ignored. Each message is read from its value object, and every resulting
        // callback runs through runOnMainThread.
        freshListener = new MqttEventListener() {
            @Override
            public void onError(int code, String message) {}

            @Override
            public void onMessage(String message) {
                try {
                    JSONObject object = new JSONObject(message).optJSONObject("value");
                    if (object != null) {
                        String type = object.optString("type");
                        JSONObject data = object.optJSONObject("data");
                        // A detail message asks for a courseware load, and clear is true only when
                        // isclean is 2. courseid, nonce and isclean come from the value object,
                        // not from data. Any other type, including a missing one, becomes a
                        // courseware item built from data, which may be null.
                        if (type.equals("detail")) {
                            String courseId = object.optString("courseid");
                            String nonce = object.optString("nonce");
                            int isClean = object.optInt("isclean");
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        boolean clear = isClean == 2;
                                        coursewareListener.loadCourseware(courseId, nonce, clear);
                                    }
                                }
                            });
                        } else {
                            CCCoursewareInfo info = new CCCoursewareInfo(type, data);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (coursewareListener != null) {
                                        coursewareListener.receiveCoursewareItem(info);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        stateStopped = 0;
        statePreparing = 1;
        stateLiving = 1;
        stateEnded = 2;
        audioEnabled = false;
        userCache = new HashMap<>();
        docEnabled = false;
        drawEnabled = false;
        // Bridge handed to the barley manager. It reads role, live state and user id back from
        // this client and forwards mai events to the mai status listener.
        barleyListener = new BarleyInteractListener() {
            @Override
            public void OnCancelHandUp(String userId, String userName) {
                Tools.log("CCAtlasClient", "2-7/OnCancelHandUp?userId=" + userId + "&userName=" + userName);
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.OnCancelHandUp(userId, userName);
                }
            }

            @Override
            public void addUser(CCUser user) {
                Tools.log("CCAtlasClient", "2-7/onAddPlaceHolderView");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onAddPlaceHolderView(user);
                }
            }

            @Override
            public void removeUser(CCUser user) {
                Tools.log("CCAtlasClient", "2-7/onRemovePlaceHolderView");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onRemovePlaceHolderView(user);
                }
            }

            @Override
            public CCInteractBean getInteractBean() {
                return CCAtlasClient.this.getInteractBean();
            }

            @Override
            public void clearUsers() {
                Tools.log("CCAtlasClient", "2-7/kickOut");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onKickOut();
                }
            }

            @Override
            public int getUpMaiIndex() {
                return CCAtlasClient.this.getRole();
            }

            @Override
            public boolean isOnMai() {
                return CCAtlasClient.this.isRoomLive();
            }

            @Override
            public void onCancel() {
                Tools.log("CCAtlasClient", "2-7/onCancel");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onCancel();
                }
            }

            @Override
            public void onDownMai() {
                Tools.log("CCAtlasClient", "2-7/onDownMai");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onDownMai();
                }
            }

            @Override
            public void onInvite() {
                Tools.log("CCAtlasClient", "2-7/onInvite");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onInvite();
                }
            }

            @Override
            public void onStreamAllowSub(SubscribeRemoteStream stream) {
                Tools.log("CCAtlasClient", "2-7/onStreamAllowSub");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onStreamAllowSub(stream);
                }
                // Screen streams and intercut media streams each write their own log. Other
                // streams are forwarded without a log.
                if (stream.getRemoteStream().isScreenStream()) {
                    CCYktLogManager.onScreenStreamLog(stream.getRemoteStream().getStreamId());
                } else if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {
                    CCYktLogManager.onOpenMediaLog(stream.getRemoteStream().getStreamId());
                }
            }

            @Override
            public void onStreamRemoved(SubscribeRemoteStream stream) {
                try {
                    // The stream id is used only for the log and stays empty when the stream or
                    // its remote stream is null. Unsubscribe errors are swallowed, so the observer
                    // step still runs.
                    String streamId = "";
                    if (stream != null) {
                        CCStream remoteStream = stream.getRemoteStream();
                        if (remoteStream != null) {
                            streamId = remoteStream.getStreamId();
                        }
                    }
                    Tools.log("CCAtlasClient", "2-7/onStreamRemoved?streamId=" + streamId);
                    if (stream != null) {
                        CCAtlasClient.this.unSubscribeStream(stream.getRemoteStream(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onStreamRemoved(stream);
                    CCStream remoteStream = stream.getRemoteStream();
                    int streamType;
                    if (remoteStream != null) {
                        if (remoteStream.isInterCutAudio()) {
                            streamType = 1;
                        } else if (remoteStream.isInterCutVideo()) {
                            streamType = 2;
                        } else if (remoteStream.isScreenStream()) {
                            streamType = 3;
                        } else {
                            streamType = 0;
                        }
                    } else {
                        streamType = 0;
                    }
                    CCYktLogManager.unstreamRemoteLog(true, streamType, stream.getUserName(), stream.getStreamId(),
                            describeRole(stream.getUserRole()), "");
                }
            }

            @Override
            public void onUpMai(int oldStatus) {
                Tools.log("CCAtlasClient", "2-7/onUpMai?oldStatus=" + oldStatus);
                // When the class is live, the event goes to the mai status listener. Otherwise the
                // live status is fetched and live is started on a successful reply, and the up-mai
                // event itself is not forwarded.
                if (interactBean.getLiveStatus() == 1) {
                    if (notifyMaiStatusListener != null) {
                        notifyMaiStatusListener.onUpMai(oldStatus);
                    }
                } else {
                    CCAtlasClient.this.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                        @Override
                        public void onSuccess(CCStartBean bean) {
                            onClassStart(false);
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {}
                    });
                }
            }

            @Override
            public void onUpdateBarLeyStatus(ArrayList<CCUser> list) {
                Tools.log("CCAtlasClient", "2-7/onUpdateBarLeyStatus");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onUpdateBarLeyStatus(list);
                }
            }

            @Override
            public void onUpdateUserList(ArrayList<CCUser> list) {
                Tools.log("CCAtlasClient", "2-7/onUpdateUserList");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onUpdateUserList(list);
                }
            }

            @Override
            public String getUserId() {
                return CCAtlasClient.this.getUserIdInPusher();
            }

            @Override
            public void startInteract() {
                Tools.log("CCAtlasClient", "2-7/forceOut");
                if (notifyMaiStatusListener != null) {
                    notifyMaiStatusListener.onForceOut();
                }
            }

            @Override
            public void sendHandUp(int code, int type, String event, String message) {
                CCAtlasClient.this.errorEventUpload(code, type, event, message);
            }

            @Override
            public void applyInteract(CCAtlasCallBack<Void> callBack) {
                CCAtlasClient.this.leave(callBack);
            }
        };
        isReleased = false;
        releaseCallback = null;
        isJoining = false;
        joinParams = null;
        joinResult = null;
        isReconnecting = false;
        isRejoining = false;
        isStopping = false;
        lastSyncTime = 0L;
        syncIntervalSeconds = 30;
        syncDelayMillis = 6000;
        syncRetryCount = 0;
        // Only this block uses the context. It sits in a try, so a failure here still leaves a
        // constructed object with every listener in place, though the context-dependent fields may
        // stay unset.
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiService = ApiService.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String currentUserId;

    private boolean audioLevelEnabled;
    private boolean isChatRecovering;
    private boolean joinInProgress;
    private int currentResolution;

    private boolean lowStreamEnabled;
    /**
     * -1 means no role change is pending.
     */
    private int pendingRole;

    private String describeRole(int r) {
        switch (r) {
            // Role codes 5 and 6, and any code above 9, map to an empty string.
            case 0: return "presenter";
            case 1: return "talker";
            case 2: return "auditor";
            case 3: return "inspector";
            case 4: return "assistant";
            case 7: return "aul";
            case 8: return "aum";
            case 9: return "auh";
            default: return "";
        }
    }

    private synchronized void requestAllRoomData() {
        // Only one room-data request is in flight at a time. Overlapping calls return at once
        // rather than queuing, and only the request callbacks clear the flag.
        if(roomDataRequesting){
            return;
        }
        roomDataRequesting = true;
        new CCRoomRequest(getRoomId(), new CCRequestCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int dataUsersSeq = jsonObject.optInt("usersSeq");
                    int dataSettingSeq = jsonObject.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "requestAllRoomData onSuccess: data settingSeq:"+ dataSettingSeq +
                            ", loacal mSettingSeq:" + settingSeq+ "," +
                            "  data usersSeq:"+ dataUsersSeq+", loacal mUsersSeq:" + usersSeq);
                    // Server data is applied only when either sequence number is ahead of the
                    // local one, and then both local numbers take the server values. Example:
                    // local usersSeq 5 and settingSeq 3 against server 6 and 3 applies the data
                    // and stores 6 and 3. Server 5 and 3 is only logged.
                    if (dataUsersSeq > usersSeq || dataSettingSeq > settingSeq) {
                        usersSeq = dataUsersSeq;
                        settingSeq = dataSettingSeq;
                        String roomData = jsonObject.toString();
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess"+"  result"+ roomData);
                        handleRoomUpdate(roomData, true);
                    }else {
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient",e);
                }
                // This runs after the try/catch, so a parse or update exception still clears the
                // in-flight flag. Without it every later call would return early.
                roomDataRequesting = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                roomDataRequesting = false;
                Tools.log("CCAtlasClient", "requestAllRoomData onFailure"+"  errorMsg:"+ msg);
            }
        });
    }
    /**
     * 角色切换成功后更新本地角色，并加入或离开频道
     */
    private void applyRoleChange(){
        Tools.log("CCAtlasClient","1-11/setRoleSuc?changeRole="+this.pendingRole);
        int mNewChangeRole = this.pendingRole;
        // -1 marks no pending change, so calling this again after a change has been applied does
        // nothing.
        if(mNewChangeRole == -1){
            return;
        }
        role = mNewChangeRole;
        this.pendingRole = -1;//重置成没状态
        // Only role 7 joins the channel. Every other role leaves it, and the joined flag is
        // cleared to match.
        if(role == 7){
            liveManager.joinChannel();
        }else{
            liveManager.leaveChannel();
            channelJoined = false;
        }
        // The callback fires after the channel call has been made, with an empty string as its
        // value.
        if(roleCallBack!=null) roleCallBack.onSuccess("");
    }

    /**
     * 学生下麦后重新加入房间以切换线路
     */
    private void switchPlatform(){
        // Role 0 never switches lines.
        if(role == 0){
            return;
        }
        // A failure in the observer is caught so that the rejoin below still happens.
        try{
            mClientObserver.onStudentDownMai();
        }catch (Exception e){
            e.printStackTrace();
        }
        CCYktLogManager.studentSwitchPlatform();
        Tools.log("CCAtlasClient", "talkerSwitchPlatform");
        join(accountId2, accountId, currentUserId, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean o) {
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                // Remote stream lists are cleared only after the rejoin succeeds. On failure they
                // are kept.
                mAllRemoteStreams.clear();
                CCAtlasClient.this.subscribedStreams.clear();
                if(mClientObserver!=null){
                    mClientObserver.onStopRouteOptimization();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:"+msg);
                if(mClientObserver!=null){
                    mClientObserver.onRouteOptimizationError(msg);
                }
            }
        });
    }

    /**
     * 订阅远端视频流，成功后通过回调返回该流
     *
     * @param remoteStream 要订阅的远端流
     * @param renderMode 渲染模式
     */
    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode, CCAtlasCallBack<CCStream> callBack,boolean mirror
           ) throws StreamException {
        Tools.log("CCAtlasClient","1-6/SubscribeStream?renderMode="+renderMode+"&mirror="+mirror);
        if(this.interactBean==null) {
            throw new StreamException("InteractBean is null");
        }else if(remoteStream==null){
            throw new StreamException("remoteStream is null");
        }
        // The subscribed and removed checks use the list's contains, so they follow CCStream
        // equality.
        if(subscribedStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }else if(removedStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        // Audio and video are muted before the render view is set up, so the stream starts silent
        // and hidden.
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, mirror);
        // A null view means the subscription failed. Nothing is recorded and the callback is never
        // called, neither for success nor for failure.
        if(surfaceView!=null) {
            // The view and the callback are keyed by stream id, while subscribedStreams holds the
            // stream object that the duplicate check above tests.
            renderViews.put(remoteStream.getStreamId(),surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            subscribedStreams.add(remoteStream);
            pendingCallbacks.put(remoteStream.getStreamId(), callBack);
            // at once: the share screen's window resizes its video right after subscribing
            if (callBack != null) callBack.onSuccess(remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        }else{
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }
    /**
     * 订阅远端视频流，可选择订阅小流
     *
     * @param context 上下文内容
     * @param remoteStream 要订阅的远端流
     * @param renderMode1 渲染模式
     * @param isSubscribeLowStream 是否订阅小流
     */
    public synchronized void SubscribeStream2(Context context, CCStream remoteStream, int renderMode1, boolean mirror, boolean isSubscribeLowStream, CCAtlasCallBack<CCStream> callBack
    ) throws StreamException {
        Tools.log("CCAtlasClient","1-6/SubscribeStream2?renderMode="+renderMode1+"&mirror="+mirror+"&isLowStream="+lowStreamEnabled+"&isSubscribeLowStream="+isSubscribeLowStream);
        if(this.interactBean==null) {
            throw new StreamException("InteractBean is null");
        } else if(remoteStream==null){
            throw new StreamException("remoteStream is null");
        }
        if(subscribedStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }else if(removedStreams.contains(remoteStream)){
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        muteStream(remoteStream);
        // The stream choice is sent only when low streams are enabled. 1 asks for the low stream
        // and 0 for the normal one.
        if(lowStreamEnabled) {
            Tools.log("CCAtlasClient","setRemoteVideoStream?uid="+remoteStream.getUserid()+"&isSubscribeLowStream="+isSubscribeLowStream);
            liveManager.setRemoteVideoStream(remoteStream.getUserid(), isSubscribeLowStream ? 1 : 0);
        }
        // This uses the context argument, not the stored field. Unlike SubscribeStream, the stream
        // isn't added to subscribedStreams, renderViews or pendingCallbacks here.
        View surfaceView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode1, mirror);
        if(surfaceView!=null) {
            remoteStream.setView(surfaceView);
            postSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        }else{
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    @Deprecated
    public void createLocalStream(int roleType) {
        try {
            if (interactBean == null){
                return;
            }
            // Only roles 1 and 3 are changed. For them, roleType 0 turns the local video off, and
            // the room's all-allow-audio setting decides the audio.
            if ((role == 1)||(role == 3)){
                if (roleType == 0) {
                    if(liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    setLocalMediaStatus(false, 1);
                    // The local engine, the local status and the socket are all updated. Within
                    // this method, 1 goes with the video change and 0 with the audio one.
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()){
                    if(liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    setLocalMediaStatus(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overload that passes false for the extra flag of the full join.
     */
    public synchronized void join(Application application,String loginToken, String accountId, String roomKey, String nickName, CCAtlasCallBack<CCInteractBean> callBack) {
        join(application,loginToken, accountId, roomKey, nickName,false, callBack);
    }

    public synchronized void login(String roomId, String userId, int userRole, String nickName,String password, String customInfo, CCAtlasCallBack<String> callback) {
        // The password is masked in the log. The other fields are logged as given.
        Tools.log("CCAtlasClient","1-2/login?roomId="+roomId+"&userId="+userId+"&role="+userRole+"&nickname="+nickName+"&password=***"+"&custominfo="+customInfo);
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userId, "userid == null");
        ObjectHelper.requireNonNull(nickName, "nickname == null");
        /*获取城市列表*/
        dispatch(userId, new CCAtlasCallBack<CCCityListSet>() {
            @Override
            public void onSuccess(CCCityListSet ccCityListSet) {
                new CCLoginRequest(roomId, userId, userRole, nickName,password,customInfo, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // The caller hears of success before the token is stored as the account
                        // id, so code in the callback that reads the account id still sees the
                        // earlier value.
                        callback.onSuccess(token);
                        accountId = token;
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }

                });

            }

            @Override
            public void onFailure(int errorCode, String messsage) {
                new CCLoginRequest(roomId, userId, userRole, nickName,password,customInfo, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        callback.onSuccess(token);
                        accountId = token;
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }

                });
            }
        });
    }
    public void sendVoteSelected(String questionId, String selected_time, boolean isMulti, ArrayList<Integer> mCurrentSelectedList, boolean byCloudClass) {
        // Null or empty input is reported as a NullPointerException, not an
        // IllegalArgumentException.
        if (TextUtils.isEmpty(questionId)
                || TextUtils.isEmpty(selected_time)
                || mCurrentSelectedList == null
                || mCurrentSelectedList.size() == 0) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        } else {
            if (isMulti && mCurrentSelectedList.size() != 1) {
                throw new IllegalArgumentException(Tools.getString(R.string.cc_error_no_multi_answer));
            } else {
                // Both callbacks are empty, so the result of the answer-card request is ignored.
                if (byCloudClass) { //通过答题卡请求发送
                    new CCAnswerCardRequest(questionId, getRoomId(), interactBean.getLiveId(),
                            mCurrentSelectedList, new CCRequestCallback() {
                        @Override
                        public void onSuccess(Object object) {
                        }
                        @Override
                        public void onFailure(int code, String message) {
                        }
                    });
                } else { //通过socket发送
                    CCSocketManager.getInstance().socketsendVoteSelected(questionId, selected_time,
                            interactBean.getUserName(), isMulti, mCurrentSelectedList);
                }

            }
        }
    }

    /*分辨率设置*/
    public void setResolution(int record_type, boolean isPortrait) {
        Tools.log("CCAtlasClient","1-5/setResolution?resolution="+record_type+"&isVideoRenderPortrait="+isPortrait);
        int lowType;
        // Any value other than 240, 480, 720 or 1080 is replaced by the default resolution before
        // capping.
        if (!(record_type == 240
                || record_type == 480
                || record_type == 720
                || record_type == 1080)) {
            record_type = getDefaultResolution();
        }
        /*获取配置的默认分辨率*/
        try {
            // The requested value is capped at the configured default. Example: request 1080 with
            // default 720 gives 720 and a bitrate of 800, while request 480 with default 720 keeps
            // 480 and gives 500. Any other default leaves the request as is.
            int default_resolution = interactBean.getDefault_resolution();
            if (default_resolution == 1080) {
                if (record_type > 1080) {
                    lowType = 1080;
                } else
                    lowType = record_type;
            } else if (default_resolution == 720) {
                if (record_type > 720) {
                    lowType = 720;
                } else
                    lowType = record_type;
            } else if (default_resolution == 480) {
                if (record_type > 480) {
                    lowType = 480;
                } else
                    lowType = record_type;
            } else if (default_resolution == 240) {
                if (record_type > 240) {
                    lowType = 240;
                } else
                    lowType = record_type;
            } else {
                lowType = record_type;
            }
        } catch (Exception e) {
            lowType = record_type;
            e.printStackTrace();
        }
        currentResolution = lowType;
        if (lowType <= 240) {
            bitrate = 250;
        } else if (lowType <= 480) {
            bitrate = 500;
        } else if (lowType <= 720) {
            bitrate = 800;
        } else {
            bitrate = 2000;
        }
        // Resolution and bitrate are stored even when there is no live manager.
        if(liveManager!=null)
            liveManager.setResolution(lowType, isPortrait);
    }

    public SurfaceView setSubRender(Context context, CCStream remoteStream, int renderMode, boolean mirror) {
        Tools.log("CCAtlasClient","1-6/setSubRender?streamId"+(remoteStream!=null?remoteStream.getStreamId():"null")+"&renderMode="+renderMode+"&mirror="+mirror);
        checkSdkInit();
        if(this.interactBean==null) {
            return null;
        }
        // A null stream returns the local preview instead of a remote view.
        if(remoteStream==null){
            if(liveManager!=null){
                return liveManager.startPreview(context, renderMode);
            }
        }else{
            if(liveManager!=null){
                return liveManager.setupRemoteVideo(context, remoteStream, renderMode, mirror);
            }
        }
        // This is reached only when there is no live manager, and null is then returned.
        muteStream(remoteStream);
        return null;
    }

    public void startLive(int type,String callbackUrl, CCAtlasCallBack<Void> callback) {
        Tools.log("CCAtlasClient","1-5/startLive?isRecord="+type+"&callbackData="+callbackUrl);
        if (interactBean == null) {
            // Fails with 1009 while there is no room data yet.
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        // The time is taken before the request, so both log calls report time measured from the
        // start of the request.
        final long currentTimeMillis = System.currentTimeMillis();
        new LiveStartRequest(interactBean.getRoom().getRoomId(), accountId, type, callbackUrl, new CCRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The live id and status 1 are stored before the caller's callback runs, so the
                // callback already sees the started live.
                interactBean.setLiveId((String) data);
                interactBean.setLiveStatus(1);
                callback.onSuccess(null);
                CCYktLogManager.streamStartLiveLog( interactBean.getRoom().getRoomId(),
                        lastRoomKey,type,currentTimeMillis);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
                CCYktLogManager.streamStartLiveFailLog(CCAtlasClient.this.roomId,lastRoomKey,type,code,msg,currentTimeMillis);
            }
        });
    }

    private int presetValue;
    private int interactState;
    /**
     * Volatile so a stream type written through setStreamType on one thread is seen by readers on
     * another.
     */
    private volatile int streamType;
    private boolean mIsPlayModel;
    private boolean isSetUpTeacher;
    private int bitrateValue;

    /**
     * Reverses notifyStatusUpdate: template-8 streams are reported as removed and the doc view
     * goes to the client's own room. The draw and set-up-teacher flags are sent as true, and only
     * when they are set.
     */
    private void notifyStatusRevert() {
        List<SubscribeRemoteStream> subscribeRemoteStreams = getSubscribeRemoteStreams();
        for (SubscribeRemoteStream subscribeRemoteStream : subscribeRemoteStreams) {
            if (mClientObserver != null) {
                // Only streams whose remote template is 8 are touched; all other subscribed
                // streams are left as they are.
                if (subscribeRemoteStream.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamRemoved(subscribeRemoteStream);
                }
            }
        }
        if (interactBean != null && doubleTeacherDocListener != null) {
            // Needs both the bean and the listener; the room id comes from the bean's room, so a
            // bean without a room would throw here.
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }
        if (doubleTeacherDrawListener != null) {
            if (drawEnabled) {
                doubleTeacherDrawListener.DoubleTeacherIsDraw(drawEnabled);
            }
            if (isSetUpTeacher) {
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(isSetUpTeacher);
            }
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherFlag);
        }
    }

    /**
     * Mirror of disconnectSocket: resubscribes template-8 streams, moves the doc view to the tech
     * room instead of the own room, and sends false for the draw and set-up-teacher flags, plus a
     * barley refresh.
     */
    private void notifyStatusUpdate() {
        List<SubscribeRemoteStream> subscribeRemoteStreams = getSubscribeRemoteStreams();
        for (SubscribeRemoteStream subscribeRemoteStream : subscribeRemoteStreams) {
            if (mClientObserver != null) {//重新订阅流
                if (subscribeRemoteStream.getRemoteStream().getTemplate() == 8) {
                    mClientObserver.onStreamAllowSub(subscribeRemoteStream);
                }
            }
        }
        // A null tech room id skips the doc switch entirely; the stream and flag notifications
        // below still run.
        if (interactBean != null && interactBean.getTechRoomId() != null) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }
        if (doubleTeacherDrawListener != null) {
            if (drawEnabled) {
                // Only reached when drawEnabled is true, so the listener always receives false
                // here.
                doubleTeacherDrawListener.DoubleTeacherIsDraw(!drawEnabled);
            }
            if (isSetUpTeacher) {
                // Only reached when isSetUpTeacher is true, so the listener always receives false
                // here.
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(!isSetUpTeacher);
            }
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacherFlag);
        }
        if (barleyManager != null) {
            barleyManager.onIdle();
        }
    }

    private String buildStreamId() {
        if (interactBean == null) {
            return null;
        }
        // Format is liveId_userId_currentMillis, e.g. "L1_u2_" followed by the epoch milliseconds.
        // The millisecond suffix makes repeated ids from the same user differ. Null when there is
        // no bean.
        return interactBean.getLiveId() + "_" + getUserIdInPusher() + "_" + System.currentTimeMillis();
    }

    private String buildPushUrl() {
        if (interactBean == null) {
            return null;
        }
        // The host comes from whichever socket URL the selector currently holds, so push and
        // socket traffic target the same server.
        String serverIp = SocketUrlSelector.getInstance().getCurrentUrl();
        // The split literal joins into the single parameter clientType=ANDROID. The session id is
        // appended unencoded, so it must already be URL-safe.
        return serverIp + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId() + "&platform=2&terminal=1&clientType" +
                "=ANDROID&clientVersion=6.43.0";
    }

    private void registerImListeners() {
        IMManager.getInstance().addMessageListener(new ResponseCallback() {
            @Override
            public void onResponse(final Object obj) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty or malformed payload makes a JSONObject constructor throw;
                            // the catch below swallows it and the message is dropped.
                            JSONObject jo1 = new JSONObject(obj.toString());
                            String json = jo1.optString("data");
                            Tools.log("CCAtlasClient", "CCCoursewareIM:" + json + "\n");
                            if (json == null)
                                return;
                            JSONObject dataJSObject = new JSONObject(json);
                            JSONObject objects = dataJSObject.optJSONObject("value");
                            if (objects != null) {
                                String type = objects.optString("type");
                                JSONObject jsObj = objects.optJSONObject("data");
                                // "detail" starts a courseware load; "wheel" is a scroll position;
                                // every other type is wrapped as a CCCoursewareInfo item.
                                if (type.equals("detail")) {//load
                                    final String courseId = objects.optString("courseid");
                                    final String nonce = objects.optString("nonce");
                                    final int cleanFlag = objects.optInt("isclean");//2:清理
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                // Only isclean == 2 requests a clean load; a missing
                                                // field reads as 0 and means no clean.
                                                boolean isClean = cleanFlag == 2;
                                                coursewareListener.loadCourseware(courseId, nonce, isClean);
                                            }
                                        }
                                    });
                                } else {
                                    if (type.equals("wheel")) {
                                        // This branch calls the listener directly, not through
                                        // post, and checks no nulls. A missing "wheel"
                                        // object or listener throws into the catch below.
                                        JSONObject objWheel = jsObj.optJSONObject("wheel");
                                        // A missing window_page arrives as NaN, the optDouble
                                        // default.
                                        double window_page = objWheel.optDouble("window_page");
                                        coursewareListener.receiveWheel(window_page);
                                    } else {
                                        // Built on the IM callback path before posting, so the
                                        // listener only receives an already parsed item.
                                        final CCCoursewareInfo info = new CCCoursewareInfo(type, jsObj);
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (coursewareListener != null) {
                                                    coursewareListener.receiveCoursewareItem(info);
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        );
        // IM connection state is forwarded only when a server listener is set; the log entry is
        // written either way.
        IMManager.getInstance().setSocketListener(new com.bokecc.sskt.base.im.listener.CCSocketListener() {
            @Override
            public void onConnect(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (imServerListener != null)
                    imServerListener.onIMConnect();
                CCYktLogManager.imLog(200, "", "", s);
            }

            @Override
            public void onDisconnect(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onDisconnect" + (imServerListener != null));
                if (imServerListener != null)
                    imServerListener.onIMDisconnect();
                CCYktLogManager.imLog(401, "", "", s);
            }

            @Override
            public void onReconnect(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (imServerListener != null)
                    imServerListener.onIMReconnect();
                CCYktLogManager.imLog(201, "", "", s);
            }

            @Override
            public void onReconnecting(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (imServerListener != null)
                    imServerListener.onIMReconnecting();
                CCYktLogManager.imLog(402, "", "", s);
            }
        });
        IMManager.getInstance().setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDiceStart(CCDiceInfo info) {
                if (interactListener != null) {
                    interactListener.onDiceStart(info);
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo info) {
                if (interactListener != null) {
                    interactListener.onDiceResult(info);
                }
            }

            @Override
            public void onDraw(final String json) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(json);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String json) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(json);
                        }
                    }
                });
            }

        });
        IMManager.getInstance().setLitterBoardListener(new CCLitterBoardEventListener() {
            @Override
            public void publishLitterBoardEvent(String id, String url, String title) {
                if (interactListener != null) {
                    interactListener.onWhiteBoardPublish(id, url, title);
                }
            }

            @Override
            public void collectLitterBoardEvent(String id) {
                if (interactListener != null) {
                    interactListener.onWhiteBoardCollection(id);
                }
            }

            @Override
            public void closeWhiteBoardEvent(String id) {
                if (interactListener != null) {
                    interactListener.onWhiteBoardClose(id);
                }
            }

            @Override
            public void openLitterBoardEvent(String id, int activityid) {
                if (interactListener != null) {
                    interactListener.onWhiteBoardActivityId(id, activityid);
                }
            }

            @Override
            public void reopenWhiteBoardEvent(String id) {
                if (interactListener != null) {
                    interactListener.onReopenBoard(id);
                }
            }
        });
        IMManager.getInstance().setReenterListener(new CCReenterListener() {
            @Override
            public void reenter(String pushStream) {
                if (reenterListener != null) {
                    reenterListener.reenter(pushStream);
                }
            }
        });
    }

    /**
     * Copies this client's current socket listener fields into the CCSocketManager singleton. A
     * field that is still null is passed through as is, and any later client doing the same
     * overwrites these.
     */
    private void cleanupSession() {
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(socketListener);
        CCSocketManager.getInstance().setOtherSocketListener(otherSocketListener);
        CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerSocketListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateSettingListener);
        CCSocketManager.getInstance().setUserControlSocketListener(userControlSocketListener);
        CCSocketManager.getInstance().setQuestionEventListener(questionSocketListener);
        CCSocketManager.getInstance().setGroupEventListener(groupSocketListener);
        CCSocketManager.getInstance().setSwitchLayoutListener(switchLayoutSocketListener);
        CCSocketManager.getInstance().setCcRoomClosetListener(roomCloseSocketListener);
        CCSocketManager.getInstance().setCCRoomRemindListener(roomRemindSocketListener);
        CCSocketManager.getInstance().setClearRoomListener(clearRoomSocketListener);
        CCSocketManager.getInstance().setCcAudRemoveListener(audRemoveSocketListener);
        CCSocketManager.getInstance().setCcReenterListener(reenterSocketListener);
    }

    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;

    // 心跳日志计数
    private int heartLogCounter;
    private long heartbeatCount;

    /**
     * Only role 1 is checked; every other role passes even when the room or the user is muted.
     */
    private void checkChatPermission() throws ChatSendException {
        if (getRole() == 1) {
            // Either a room-wide gag or a per-user gag blocks sending.
            if (isRoomGag() || isGag()) {
                throw new ChatSendException(Tools.getString(R.string.cc_chat_error_tip));
            }
        }
    }

    //退出直播间时通知服务器
    private void sendLogoutRequest() {
        Tools.log("CCAtlasClient", "logOut");
        new CCLogoutRequest(accountId2, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(int code, String reason) {
            }
        });
    }

    private void resetRoom() {
        // Both counters restart at 1, so each fresh room begins its heartbeat sequence and its
        // 20-tick log cycle from the start.
        heartbeatCount = 1;
        heartLogCounter = 1;
        heartbeatTimer = new Timer();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                // Every tick is a no-op until a refresh timer is present, so the room count,
                // class-over tip and heartbeat log all depend on it.
                if (timer != null) {
                    CCSocketManager.getInstance().getRoomCount();
                    if (interactListener != null) {
                        if (countClassOverInfo != null) {
                            if (countClassOverInfo.isClassover_time_open()) {
                                // Reminder window: classover_time is in minutes, so 5 becomes
                                // 300000 ms. The tip fires on every 3 s tick while the remaining
                                // time is above 0 and at most that window, not just once.
                                long prior = countClassOverInfo.getClassover_time() * 60 * 1000;
                                // Remaining time until the scheduled end, measured against Tools'
                                // clock rather than the system clock directly.
                                long delay = countClassOverInfo.getEnd_time() - Tools.getCurrentTimeMillis();
                                if (delay <= prior && delay > 0) {
                                    interactListener.classOverTip(countClassOverInfo);
                                }
                            }
                        }
                    }
                    // 每 20 次心跳上报一次心跳日志
                    if (++CCAtlasClient.this.heartLogCounter >= 20) {

                        {
                            boolean isPuslish = false;
                            CCStreamQuality quality;
                            CCAtlasClient.this.heartLogCounter = 1;

                            // Role 0 is reported as publishing with the preferred stream quality;
                            // every other role reports the secondary quality and isPuslish false.
                            if (getRole() == 0) {
                                isPuslish = true;
                                quality = streamQuality;
                            } else {
                                quality = secondaryStreamQuality;
                            }

                            CCYktLogManager.heartLog(CCAtlasClient.this.heartbeatCount++, interactBean != null ? interactBean.getLiveTime() : "", isPuslish, quality, SocketUrlSelector.getInstance().getCurrentUrl());
                        }


                    }
                }
            }
        };
        // First tick after 1 s, then every 3 s. With the 20-tick threshold below, the heartbeat
        // log goes out about once a minute.
        heartbeatTimer.schedule(heartbeatTask, 1000, 3000);
    }

    /**
     * Without a bean nothing is sent. With a bean, liveManager must already exist because its
     * stream id is read unguarded.
     */
    private void sendRoomStatus() {
        if (interactBean == null) {
            return;
        }
        new StreamRemoveRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), audioBitrate,
                defaultFrameRate, classType, audioMode);
    }

    @Deprecated
    private void sendPresenterReport() {
        // No null guard: interactBean and its room must be set before calling.
        new CCReportRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getLiveId(), interactBean.getIsp(), networkType,
                "" + interactBean.getPresenterBitrate(), SysUtils.getSystemInfo(), SocketUrlSelector.getInstance().getCurrentUrl(), true, SysUtils.checkAudioPermission
                (context), SysUtils.getVerName(context), describeRole(role));
    }
    private JSONObject previewDocument;
    private String liveMode;
    private boolean pageChangeSwitch;
    private int fontSize;

    /**
     * Uses the context stored on this instance, not one passed by the caller.
     */
    @Deprecated
    public synchronized void join(String roomId, String sessionId, String appId, String areaCode,
            boolean isUpdateRtmpLayout, CCAtlasCallBack<CCInteractBean> callback) {
        join(context, roomId, sessionId, appId, areaCode, isUpdateRtmpLayout, callback);
    }

    /**
     * The callback is ignored and never invoked; the same holds for the other deprecated pause,
     * play and switchCamera wrappers.
     */
    @Deprecated
    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> callback) {
        pauseAudio(stream);
    }

    @Deprecated
    public void pauseVideo(CCStream stream, CCAtlasCallBack<Void> callback) {
        pauseVideo(stream);
    }

    @Deprecated
    public void playAudio(CCStream stream, CCAtlasCallBack<Void> callback) {
        playAudio(stream);
    }

    @Deprecated
    public void playVideo(CCStream stream, CCAtlasCallBack<Void> callback) {
        playVideo(stream);
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> callback) {
        switchCamera();
    }

    /**
     * The exception is thrown and caught on the spot, so it never reaches the caller. A missing
     * SDK instance only prints a stack trace, and the caller carries on.
     */
    private void checkSdkInit() {
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new SdkNotInitException(
                        Tools.getString(R.string.cc_error_no_init));
            } catch (SdkNotInitException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The connection flags are reset only when userMap exists. With a null map they keep their
     * current values.
     */
    private void resetUserMap() {
        Map<String, CCUser> users = userMap;
        if (users != null) {
            users.clear();
            isChatRecovering = false;
            isRoomOpened = false;
            isSocketConnected = false;
        }
    }

    /**
     * Besides this instance's state, this clears the static cachedUserIds and cachedIds, which
     * every CCAtlasClient shares. The socket, MQTT and IM singletons are released after the
     * listeners are dropped.
     */
    private void disconnectSocket() {
        Tools.log("CCAtlasClient", "1-7/disconnectSocket");
        renderViews.clear();
        pendingCallbacks.clear();
        gagList.clear();
        mNotifyRemoteStreams.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        subRemoteStreams.clear();
        mAllRemoteStreams.clear();
        cachedStreams.clear();
        cachedUserIds.clear();
        cachedIds.clear();
        mClientObserver = null;
        // After this, interactBean is null, so sendLine, sendHeartbeat and stopLocalPublish become
        // no-ops until the next join sets it again.
        roomContext = null;
        interactBean = null;
        domSyncBackupListener = null;
        customCallback = null;
        doubleTeacherFlag = false;
        mediaSyncListener = null;
        teacherGoListener = null;
        interactListener = null;
        audienceUserListener = null;
        ballotListener = null;
        answerNamedListener = null;
        joinCallback = null;
        practiceListener = null;
        brainStormListener = null;
        classStatusListener = null;
        pptTriggerListener = null;
        followUpdateListener = null;
        interWramMediaListener = null;
        interludeMediaListener = null;
        chatListener = null;
        blockedUserIds.clear();
        lockListener = null;
        mediaListener = null;
        joinSoundListener = null;
        audioToggled = false;
        ignoreSelfVideo = false;
        CCSocketManager.getInstance().release();
        MqttManager.getInstance().release();
        FreshMqttManager.getInstance().release();
        IMManager.getInstance().disconnect();
    }

    /**
     * The request is sent without a null check on callback. Both outcomes are forwarded unchanged.
     */
    public synchronized void getRoomInfo(int classCode, final CCAtlasCallBack<CCRoomInfo> callback) {
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?classCode=" + classCode);
        ObjectHelper.requireNonNull(classCode, "classCode == null");
        new CCRoomInfoRequest(classCode, new CCRequestCallback<CCRoomInfo>() {
            @Override
            public void onSuccess(CCRoomInfo ccRoomInfo) {
                callback.onSuccess(ccRoomInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    //加入房间
    public synchronized void join(Application application, String roomId, String sessionId, String appId,
            String areaCode, CCAtlasCallBack<CCInteractBean> callback, boolean audioMode) {
        this.audioMode = audioMode;
        join(application, roomId, sessionId, appId, areaCode, false, callback);
    }

    /**
     * Returns false and does nothing when no live manager exists yet.
     */
    public boolean setAppOrientation(int screenRotation) {
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + screenRotation);
        if (liveManager != null) {
            liveManager.setAppOrientation(screenRotation);
            return true;
        }
        return false;
    }

    /**
     * Only builds the request object, using the shared defaultFrameRate and the current audioMode.
     * liveManager must be non-null whenever interactBean is.
     */
    private void sendHeartbeat() {
        if (interactBean == null) {
            return;
        }
        new StreamAddedRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(),
                interactBean.getLiveId(), audioBitrate, defaultFrameRate, classType, audioMode);
    }

    /**
     * heartbeatTask is cancelled without its own null check. Whenever heartbeatTimer is set,
     * heartbeatTask must be set too.
     */
    private void stopTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
            heartbeatTask.cancel();
            heartbeatTask = null;
            lastActionTime = 1;
        }
    }

    /**
     * Without a pending roleCallBack this does nothing, and role stays as it was.
     */
    private void changeToTalkerSuccess() {
        Tools.log("CCAtlasClient", "1-11/changeToTalkerSuc?mRole=" + role);
        if (roleCallBack == null) {
            return;
        }
        // For roles 8 and 9 the channel is joined here, before role is overwritten. The old role
        // is kept in defaultRole and the callback fires once, then is cleared.
        if (liveManager != null && (role == 8 || role == 9)) {
            liveManager.joinChannel();
        }
        int lastRole = role;
        defaultRole = lastRole;
        role = 1;
        if (roleCallBack != null) {
            roleCallBack.onSuccess("");
            roleCallBack = null;
        }
    }

    /**
     * A second call while a config request is pending fails at once with 8005 and leaves the first
     * join running. joinInProgress is cleared in both outcomes of the request, so a failed or
     * finished join allows another attempt.
     */
    public synchronized void join(final Context context, String roomId, String sessionId, String appId, String areaCode, boolean isUpdateRtmpLayout, final CCAtlasCallBack<CCInteractBean> callback) {
        Tools.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId + "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(appId, "accountId == null");
        // Not thread-safe on its own; the guard relies on the method being synchronized.
        if (joinInProgress) {
            callback.onFailure(8005, Tools.getString(R.string.cc_join_fail_repeat));
            return;
        }
        joinInProgress = true;
        this.roomId = roomId;
        this.sessionId = sessionId;
        new CCGetRoomConfigRequest(this.roomId, new CCRequestCallback<CCRoomConfig>() {
            @Override
            public void onSuccess(CCRoomConfig ccRoomConfig) {
                joinInProgress = false;
                if (ccRoomConfig != null) {
                    CCVersionInfo versionInfo = ccRoomConfig.getVersionInfo();
                    int checkResult = versionInfo
                            .getVersionCheck();
                    // A version check result of 1 stops the join with 8004 and the server's update
                    // description as the message; no other value blocks it.
                    if (checkResult == 1) {
                        callback.onFailure(8004, versionInfo.getUpdateDesc());
                        return;
                    }
                    CCAtlasClient client = CCAtlasClient.this;
                    // joinWithConfig starts before the fields below are stored, so any of them it
                    // reads synchronously still hold the previous join's values (or defaults on a
                    // first join).
                    client.join(context, sessionId, appId, areaCode, client.roomId, callback, isUpdateRtmpLayout, ccRoomConfig);
                    classOverInfo = ccRoomConfig.getCcCountClassOverInfo();
                    translate = ccRoomConfig.isTranslate();
                    previewDocument = ccRoomConfig.getPreview_document();
                    pageChangeSwitch = ccRoomConfig.isPage_change_switch();
                    namedInfo = ccRoomConfig.getNamedInfo();
                    fontSize = ccRoomConfig.getFont_size();
                    docExtParam = ccRoomConfig.getDoc_ext_param();
                    autoStartClass = ccRoomConfig.isAutoStartClass();
                    classAiSummary = ccRoomConfig.isClass_ai_summary();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                joinInProgress = false;
                callback.onFailure(code, msg);
                // -1 is logged in the slot other join failure logs fill. The "room/config:" prefix
                // marks that the failure came from the config request rather than a later step.
                CCYktLogManager.joinFailLog(appId, sessionId, -1, code, "room/config:" + msg, System.currentTimeMillis());
            }
        });
    }

    /**
     * With role 0 the class is stopped before the local stream is unpublished. A null callback
     * still stops the class but skips unpublishing. For other roles a null callback means nothing
     * is done.
     */
    private void stopLocalPublish(final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            return;
        }
        if (role == 0) {
            stopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null) {
                        // The teacher-leaving flag is true only once stopClass has succeeded; a
                        // stopClass failure sets it back to false and passes the error code on
                        // unchanged.
                        teacherLeaving = true;
                        CCAtlasClient.this.unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (callback != null) {
                        teacherLeaving = false;
                        callback.onFailure(errorCode, msg);
                    }
                }
            });
        } else if (callback != null) {
            unLocalPublish(callback);
        }
    }

    /**
     * renderView is ignored. A new view is created from the stored context with mode 2.
     */
    @Deprecated
    public SurfaceView setSubRender(SurfaceView renderView, CCStream stream) {
        return setSubRender(context, stream, 2);
    }

    /**
     * A null userId targets the local user. Only the mode-specific branches below check whether
     * the target is the local user; the final branch unpublishes locally for any target.
     */
    @Deprecated
    private void stopSpeaking(final String userId, final CCAtlasCallBack<Void> callback) {
        apiClient.presenterDown(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null) {
                    // Transport failures reach the caller as error code 1004 with the throwable's
                    // message.
                    postFailure(1004, t.getMessage(), callback);
                }
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                CCAtlasCallBack back = callback;
                if (back != null) {
                    postSuccess(back, null);
                    // In mode 1 the publish status is reported with the user's aid, and in mode 2
                    // with the Zego stream id. The resolution is re-applied only in mode 1.
                    if (interactMode == 1) {
                        String targetUserId = userId;
                        // The match uses contains, so any target id that includes the local user
                        // id counts as the local user.
                        if (targetUserId != null && targetUserId.contains(interactBean.getUserId())) {
                            CCAtlasClient client = CCAtlasClient.this;
                            client.setResolution(client.resolution);
                            apiClient
                                    .removeStream2(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()),
                                    role, resolution, System.currentTimeMillis(),
                                    null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else if (interactMode == 2) {
                        String targetUserId = userId;
                        if (targetUserId != null && targetUserId.contains(interactBean.getUserId())) {
                            apiClient
                                    .removeStream2(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    interactBean.getZegoStreamId(),
                                    role, resolution, System.currentTimeMillis(),
                                    null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        CCAtlasClient.this.unLocalPublish(null);
                    }
                }
            }
        });
    }

    /**
     * Requires interactBean and liveManager to be set. liveTime is the current epoch milliseconds
     * as a string, for example "1700000000000".
     */
    private void onClassStart(boolean preStartClass) {
        interactBean.setLiveTime(System.currentTimeMillis() + "");
        interactBean.setLiveStatus(1);
        int currentRole = role;
        // Roles 0, 8 and 9 do not join the channel on class start; every other role does.
        if (currentRole != 0 && currentRole != 8 && currentRole != 9) {
            liveManager.joinChannel();
        }
        if (classStatusListener != null) {
            classStatusListener.onStart();
        }
        if (classPreStatusListener != null) {
            classPreStatusListener.onPreStart(preStartClass);
        }
        CCYktLogManager.onLiveStartLog();
    }

    public static void accessPostSuccess(CCAtlasClient client, CCAtlasCallBack callback, Object result) {
        client.postSuccess(callback, result);
    }

    /**
     * Reuses roomId from the last join call. Before any join it is null and is rejected by the
     * non-null check.
     */
    @Deprecated
    public void join(String sessionId, String appId, String areaCode, boolean isUpdateRtmpLayout, CCAtlasCallBack<CCInteractBean> callback) {
        join(roomId, sessionId, appId, areaCode, isUpdateRtmpLayout, callback);
    }
    private Handler mainHandler;


    /**
     * Returns an empty string rather than null before an interactBean has been set.
     */
    public String getUserName() {
        return this.interactBean != null ? interactBean.getUserName() : "";
    }

    /**
     * The videoStream flag is ignored; this always goes through publish(callback).
     */
    @Deprecated
    public synchronized void publish(boolean videoStream, final CCAtlasCallBack<Void> callback) {
        publish(callback);
    }

    public static void sendRoomCommand(CCAtlasClient client, String message, int type, String userId,
                                       CCAtlasCallBack callback) {
        client.createToken(message, type, userId, callback);
    }

    public static void unpublishStream(CCAtlasClient client, String streamId, CCAtlasCallBack callback) {
        client.requestRoomAction(streamId, callback);
    }

    /**
     * 切换平台
     *
     * @param platform 目标平台
     */
    private void switchPlatform(final String platform, final String userId) {
        // Only role 0 may switch platform. Any other role returns at once, and the observer gets
        // no start, stop or error event.
        if (role != 0) {
            return;
        }
        Tools.log("CCAtlasClient", "teacherSwitchPlatform:" + "start");
        if (mClientObserver != null) {
            mClientObserver.onStartRouteOptimization();
        }
        CCYktLogManager.teacherSwitchPlatform();
        // Records whether the client was initialized before teardown begins, since the steps below
        // stop the preview and rejoin the room.
        isLocalDrawing = isInitialized;
        // Order of the switch: stop the local stream, stop the preview, clear the surface views,
        // send the switch over the socket, then rejoin with the same interact key, room key and
        // user name. Every branch ends in either onStopRouteOptimization or
        // onRouteOptimizationError, so an observer can pair either one with the earlier
        // onStartRouteOptimization.
        stopLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                stopPreview();
                renderViews.clear();
                CCSocketManager.getInstance().sendSwitchPlatform(platform, lastRoomKey,
                        interactBean.getRoom().getRoomId(), userId);
                join(CCAtlasClient.this.accountId2, lastRoomKey,
                        CCAtlasClient.this.userName, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean interactBean) {
                        // Waits 1000 ms after the rejoin succeeds before reloading the preview.
                        // The Timer callback runs on the Timer's own thread, so the work is handed
                        // to post instead of running there.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // Only a pending join needs the stream back. It requests
                                        // role 1, enables audio, publishes, and enables video only
                                        // after the publish succeeds. Otherwise the switch simply
                                        // ends.
                                        if (isLocalDrawing) {
                                            setRole(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void v) {
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            enableVideo(true);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, final String message) {
                                                            Tools.log("CCAtlasClient", "onChangePlatform: publish:" + message);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(message);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, final String message) {
                                                    Tools.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + message);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(message);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000L);
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        Tools.log("CCAtlasClient", "onChangePlatform: join:" + message);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                Tools.log("CCAtlasClient", "onChangePlatform: unpublish:" + message);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(message);
                }
            }
        });
    }

    /**
     * 停止直播
     */
    private void stopLiveForSwitch(final CCAtlasCallBack<Void> callback) {
        // Needs interactBean with a room and a non-null callback. The callback is invoked before
        // the log line, and a success is reported with null.
        new SwitchStopRequest(interactBean.getRoom().getRoomId(), accountId,
                new CCRequestCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                        Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + msg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        callback.onSuccess(null);
                        Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + object);

                    }
                });
    }

    /**
     * 加载分组信息
     */
    private void loadRoomGroups(final int groupdType) {
        // Type 0 resets the user map and notifies the listener synchronously, with no request. Any
        // other type fetches the groups first, and the listener hears nothing until the fetch
        // succeeds.
        if (groupdType == 0) {
            resetUserMap();
            if (null != interactListener) {
                interactListener.roomGroup(groupdType);
            }
        } else {
            new CCGroupInfosRequest(getRoomId(), accountId, new CCRequestCallback<CCGroupListInfo>() {
                @Override
                public void onSuccess(CCGroupListInfo ccGroupListInfo) {
                    // The subscriber map is cleared only on success. A failed request leaves the
                    // previous map and mute state as they were.
                    CCAtlasClient.this.userMap.clear();
                    int mGroupType = ccGroupListInfo.getGroupdType();
                    List<CCGroupInfo> groupInfos = ccGroupListInfo.getGroups();
                    // Index of the group holding the local pusher's user id, or -1 if none does.
                    // If the id appears in several groups, the last one wins.
                    int inPlayer = -1;
                    String userId = getUserIdInPusher();
                    for (int i = 0; i < groupInfos.size(); i++) {
                        CCGroupInfo info = groupInfos.get(i);
                        for (int j = 0; j < info.getUserIds().size(); j++) {
                            if (info.getUserIds().get(j).equals(userId)) {
                                inPlayer = i;
                            }
                        }
                    }
                    // A local user placed in a group has audio muted, and video too only when the
                    // group type is 2. A user in no group is fully unmuted.
                    if (inPlayer != -1) {
                        CCAtlasClient.setLocalAudioMuted(CCAtlasClient.this, true);
                        if (mGroupType == 2) {
                            CCAtlasClient.setLocalVideoMuted(CCAtlasClient.this, true);
                        } else {
                            CCAtlasClient.setLocalVideoMuted(CCAtlasClient.this, false);
                        }
                    } else {
                        CCAtlasClient.setLocalAudioMuted(CCAtlasClient.this, false);
                        CCAtlasClient.setLocalVideoMuted(CCAtlasClient.this, false);
                    }
                    // Every listed user id gets a fresh entry. Members of the local user's group
                    // are unmuted. Everyone else has audio muted, and video muted only for type 2.
                    // Example: groups A=[u1, me] and B=[u2] with type 2 give u1 unmuted and u2
                    // audio and video muted.
                    for (int i = 0; i < groupInfos.size(); i++) {
                        CCGroupInfo info = groupInfos.get(i);
                        for (int j = 0; j < info.getUserIds().size(); j++) {
                            CCUser user = new CCUser();
                            // The display name is the group name followed by the
                            // cc_group_name_icon string.
                            user.setGroupName(info.getGroupName() + Tools.getString(R.string.cc_group_name_icon));
                            if (inPlayer != -1 && inPlayer == i) {
                                user.setMuteVideo(false);
                                user.setMuteAudio(false);
                            } else {
                                user.setMuteAudio(true);
                                if (mGroupType == 2) {
                                    user.setMuteVideo(true);
                                } else {
                                    user.setMuteVideo(false);
                                }
                            }
                            String key = info.getUserIds().get(j);
                            CCAtlasClient.this.userMap.put(key, user);
                        }
                    }
                    // Remote audio is muted once the map has been rebuilt.
                    remoteAudioMuted = true;
                    if (interactListener != null) {
                        // The listener receives the type passed in, not the type from the
                        // response.
                        interactListener.roomGroup(groupdType);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        }

    }


    public static Object copyObject(Object obj) {
        return filterDuplicateMessages(obj);
    }

    /**
     * Acts only on online entries whose userId matches. A positive custom value is sent through
     * updateCustomStatus whatever the lianmai status.
     */
    private void updateUserStatusOnDisconnect(final CCUser user) {
        if (onlineUsers != null) {
            for (CCUser entry : onlineUsers) {
                if (entry.getUserId().equals(user.getUserId())) {
                    if (entry.getCustom() > 0) {
                        updateCustomStatus(entry.getCustom(), user.getUserId(), new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onFailure" + message);
                            }
                        });
                    }
                    // Status 3 skips the speak patch, but the custom update above has already been
                    // sent.
                    if (entry.getLianmaiStatus() == 3) {
                        continue;
                    }
                    // Statuses 1, 2 and 4 are patched with the room id, interactBean's user id and
                    // the entry's status.
                    if (entry.getLianmaiStatus() == 1 || entry.getLianmaiStatus() == 2 || entry.getLianmaiStatus() == 4) {
                        apiClient.patchSpeak(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                entry.getLianmaiStatus(), null, new EasyCallback() {
                                    @Override
                                    public void onResponse(EasyCall call, EasyResponse response) {
                                        // Any response, not only a successful one, drops the
                                        // online list, so later calls return without doing
                                        // anything until the list is set again.
                                        onlineUsers = null;
                                    }

                                    @Override
                                    public void onFailure(EasyCall call, Throwable e) {
                                    }
                                });
                    }
                }
            }
        }
    }

    public static RoomContext setRoomContext(CCAtlasClient client, RoomContext roomContext) {
        client.roomContext = roomContext;
        return roomContext;
    }

    /**
     * A null area falls back to the city list's own area code. Without a city list nothing
     * changes.
     */
    private void updateBaseUrlByArea(String area) {
        if (cityListSet != null) {
            if (area == null) {
                area = cityListSet.getareacode();
            }
            ArrayList<CCCityInteractBean> list = cityListSet.getLiveListSet();
            for (int i = 0; i < list.size(); i++) {
                CCCityInteractBean info = list.get(i);
                if (info.getdataareacode().equals(area)) {
                    // The first entry whose area code matches rewrites the static BASE_URL that
                    // every later request uses. If nothing matches, the URL is left unchanged.
                    NetConfig.BASE_URL = "https://" + info.getDomain();
                    break;
                }

            }
        }
    }

    /**
     * Reports at most one newcomer per call: the first online user not found in users, which is
     * compared with contains. Nothing happens when users is null or empty.
     */
    private void notifyUserInOutSound(ArrayList<CCUser> users) {
        if (roomContext != null && roomContext.getOnLineUsers() != null &&
                users != null && users.size() > 0) {
            int userCount = 0;
            CCUser mUser = null;
            for (CCUser user : roomContext.getOnLineUsers()) {
                // Counts only users visited before the loop stops, newcomer included. Example:
                // online [role 0, role 2, new role 2] gives userCount 2.
                if (user.getUserRole() != 0 && user.getUserRole() != 4 && user.getUserRole() != 0) {
                    userCount++;
                }
                if (!users.contains(user)) {//只关心进房
                    mUser = user;
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus ccUserRoomStatus = new CCUserRoomStatus();
                        ccUserRoomStatus.setUserId(user.getUserId());
                        ccUserRoomStatus.setUserName(user.getUserName());
                        userRoomStatusListener.OnJoinRoomUser(ccUserRoomStatus);
                    }
                    break;
                }
            }
            if (joinSoundListener != null) {
                // For local roles 0 and 4, the sound plays when in_out_sound is non-zero and
                // either fewer than 6 were counted and the newcomer's role is not 0, 3 or 4, or
                // the newcomer is role 4 with assistant_stealth 0.
                if (getRole() == 0 || getRole() == 4) {
                    if (mUser != null && getInteractBean() != null && getInteractBean().getIn_out_sound() != 0
                            && (userCount < 6 && mUser.getUserRole() != 0 && mUser.getUserRole() != 3 && mUser.getUserRole() != 4
                            || mUser.getUserRole() == 4 && getInstance().getInteractBean().getAssistant_stealth() == 0)) {
                        joinSoundListener.isShowInOutSound(true);
                    } else {
                        joinSoundListener.isShowInOutSound(false);
                    }
                } else if (getRole() == 0 || getRole() == 4 || getRole() == 3 || getInteractBean() == null || getInteractBean().getIn_out_sound() == 0) {
                    joinSoundListener.isShowInOutSound(false);
                } else if (mUser != null && (mUser.getUserRole() == 4 && getInstance().getInteractBean().getAssistant_stealth() == 0 || mUser.getUserRole() == 0)) {
                    joinSoundListener.isShowInOutSound(true);
                } else {
                    joinSoundListener.isShowInOutSound(false);
                }
            }
        }
    }
    private String joinRoomId;
    private OnDoubleTeacherDocListener onDoubleTeacherDocListener;
    private CCRoomRemindListener ccRoomRemindListener;
    private OnClassStatusListener onClassStatusListener;
    private OnClassPreStatusListener onClassPreStatusListener;
    private OnMediaListener onMediaListener;
    private OnTeacherGoListener onTeacherGoListener;
    private OnTeacherDownListener onTeacherDownListener;
    //接收发布发生的错误
    private OnRecivePublishError onRecivePublishError;
    private CCRoomUserSettingListener ccRoomUserSettingListener;
    private boolean isAutoSpeak = false;
    private boolean isJoin = false;
    private boolean mCCIsFinished = false;
    private HashMap dataMap;
    private HashMap cacheMap;
    private boolean sJoinInProgress;
    private long timestamp;

    /**
     * 加入房间
     *
     * @param context
     * @param roomId
     * @param aid
     * @param userId
     * @param token
     * @param back
     * @param b         是否更新旁路推流布局
     * @param sPlatform 房间配置
     */
    private void join(Context context, String roomId, String aid, String userId,
                      String token, final CCAtlasCallBack<CCInteractBean> back, boolean b, CCRoomConfig sPlatform) {
        // The start time is taken before the request, so both success and failure logs measure
        // from the moment join was called.
        long joinStartTime = System.currentTimeMillis();
        // the last room (if one is still joined) is released before this join, not after its answer (that
        // dropped this one); a first join keeps the listeners the room set up before it
        if (interactBean != null) releaseAll();
        // Each call overwrites the callback and ids held in fields, so only the most recent join's
        // values remain.
        joinCallback = back;
        joinRoomId = roomId;
        accountId = aid;
        currentUserId = userId;
        updateBaseUrlByArea(userId);
        // Join is marked as in progress and not joined before the request goes out.
        sJoinInProgress = true;
        isJoin = false;

        new CCJoinRequest(accountId, joinRoomId, currentUserId, token, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // These resets happen first on success, and isStart is also reset on the failure
                // path.
                isStart = false;
                index = 0;
                ping = 0;
                interactBean = (CCInteractBean) object;

                // The chat server from the join response becomes the socket's current URL before
                // the socket manager is initialised further down.
                SocketUrlSelector.getInstance().selectUrl(interactBean.getChartServer());

                // Room configuration values are copied onto the join response bean. sPlatform must
                // not be null, or this callback throws on its first use.
                interactBean.setPrivate_chat(sPlatform.isPrivate_chat());
                interactBean.setQuestion_answer(sPlatform.isQuestion_answer());
                interactBean.setSwitch_background(sPlatform.isSwitch_background());
                interactBean.setPracticeInfo(sPlatform.getPracticeInfo());
                interactBean.setVersionInfo(sPlatform.getVersionInfo());
                interactBean.setRoomBackgroundUrl(sPlatform.getBackground_url());
                interactBean.setRoomBackgroundColor(sPlatform.getBackground_color());
                //设置镜像
                interactBean.setRoomMirror(sPlatform.isMirror());
                //设置辅助摄像头
                interactBean.setAssistCamera(sPlatform.getAssistCamera());
                //画中画权限
                interactBean.setPipPermison(sPlatform.getPipPermission());
                interactBean.setRoomAutoUpMic(sPlatform.isAutoUpMic());
                //分组教室: 白板类型
                interactBean.setWhiteboardType(sPlatform.getWhiteboardType());
                //分组教室: 白板翻页
                interactBean.setWhiteboardPage(sPlatform.getWhiteboard_page());
                //分组教室: 摄像头镜头
                interactBean.setCameraAngle(sPlatform.getCameraAngle());
                interactBean.setmCCInteractiveInfo(sPlatform.getcCInteractiveInfo());
                interactBean.setWheat_condition(sPlatform.getWheat_condition());
                interactBean.setGroupConfig(sPlatform.getGroupConfig());
                //分组教室: 设置主讲
                interactBean.setSetMain(sPlatform.getSetMain());
                //分组教室: 讨论房布局样式
                interactBean.setPage_layout(sPlatform.getPage_layout());
                interactBean.setStartLive(sPlatform.isStartLive());
                interactBean.setDp_renderer_timeout(sPlatform.isDp_renderer_timeout());
                interactBean.setRushAnswerInfo(sPlatform.getRushAnswerInfo());
                //抢答倒计时时长
                interactBean.setRushViewCutDownDuration(sPlatform.getRushViewDuration());
                interactBean.setWhiteBoardInfo(sPlatform.getWhiteBoardInfo());
                //板书倒计时
                interactBean.setWhiteBoardCutDownDuration(sPlatform.getWhiteBoardCutDownDuration());
                interactBean.setDisabled_talker_audio(sPlatform.isDisabled_talker_audio());
                interactBean.setDisabled_talker_video(sPlatform.isDisabled_talker_video());
                interactBean.setRoom_mode(sPlatform.getRoom_mode());
                interactBean.setShowCallNameDialog(sPlatform.isShowCallNameDialog());
                interactBean.setRollCallCutDownDuration(sPlatform.getRollCallCutDownDuration());//点名配置新增倒计时
                interactBean.setRollCallId(namedInfo.getRollcallId());//设置最新一次点名id
                interactBean.setAllow_page_switch(sPlatform.isAllow_page_switch());
                interactBean.setAllow_hands(sPlatform.isAllow_hands());
                interactBean.setAllow_feedback(sPlatform.isAllow_feedback());
                interactBean.setCustomFeedBackInfo(sPlatform.getCustomFeedBackInfo());
                interactBean.setSimple_mode(sPlatform.isSimple_mode());
                interactBean.setDocArea(sPlatform.getDoc_area());
                interactBean.setLive_end_clear_room_switch(sPlatform.getLive_end_clear_room_switch());
                interactBean.setWhiteboardBgColor(sPlatform.getWhiteBoardBgColor());
                interactBean.setAudienceSpeak(sPlatform.getAudienceSpeak());
                interactBean.setDocZoomSwitch(sPlatform.getDocZoomSwitch());

                //判断加入房间返回的参数来决定进入房间后使用哪个推流参数
                //① 声网参数 ② 即构参数 ③ trtc参数
                currentIndex = interactBean.getPlatform();
                Tools.log("CCAtlasClient", "1-2/join?huoDePlatform=" + currentIndex);

                // The server role string maps to a numeric role code, which is later passed to the
                // stream SDK. An unknown role fails with 8002 and returns before any stream
                // manager is touched. A null role string throws from the switch itself.
                switch (interactBean.getUserRole()) {
                    case "talker":
                        role = 1;
                        break;
                    case "presenter":
                        role = 0;
                        break;
                    case "assistant":
                        role = 4;
                        break;
                    case "aul":
                        role = 7;
                        break;
                    case "auh":
                        role = 9;
                        break;
                    case "aum":
                        role = 8;
                        break;
                    case "inspector":
                        role = 3;
                        break;
                    default:
                        //未找到相对应的身份角色
                        back.onFailure(8002, Tools.getString(R.string.cc_join_error_role));
                        Tools.log("CCAtlasClient", 8002 + Tools.getString(R.string.cc_join_error_role));
                        CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8002, Tools.getString(R.string.cc_join_error_role), joinStartTime);
                        return;
                }
                //静默身份处理，助教为0，其余取房间配置
                interactBean.setAssistant_stealth(role == 4 ? 0 : sPlatform.getAssistant_stealth());
                //进出声音控制
                interactBean.setIn_out_sound(sPlatform.getIn_out_sound());

                Tools.log("CCAtlasClient", "1-2/join?step=2");

                // Everything from parsing the low stream width to initialising the SDK shares one
                // catch. Any exception there ends the join with 8006 and stops before sockets,
                // MQTT or logging are set up.
                try {
                    //小流宽度与最大分辨率不一致时置位
                    CCLowStream lowStream = sPlatform.getLowStream();
                    if (null != lowStream) {
                        String width = lowStream.getWidth();
                        // A non-numeric width makes parseInt throw, which the catch below reports
                        // as join failure 8006. For example, width "320" against a max_resolution
                        // of 720 sets isMute; isMute is only ever set to true here and never
                        // cleared.
                        if (null != width && Integer.parseInt(width) != interactBean.getMax_resolution()) {
                            isMute = true;
                        }
                    }

                    // The previous stream manager is destroyed before a new one is assigned, so a
                    // repeated join does not leave two SDK instances alive.
                    if (liveManager != null) {
                        liveManager.destroy();
                    }

                    if (currentIndex == 1) {
                        //声网获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(role);
                        ccStreamInfo.setPlatform(interactBean.getPlatform());//platform
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setFluency_clarity(sPlatform.getFluency_clarity());
                        ccStreamInfo.setAudioMode(audioMode);

                        CCStreamAInfo CCStreamAInfo = new CCStreamAInfo();
                        //声网
                        CCStreamAInfo.setAgoraAppId(interactBean.getAgoAppId());
                        CCStreamAInfo.setAgoraUid(interactBean.getAid());
                        CCStreamAInfo.setAgoraToken(interactBean.getAgoToken());
                        //声网混Layout推公共cdn
                        CCStreamAInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                        CCStreamAInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                        // Only the Agora branch uses b, which controls whether the bypass push
                        // layout is updated.
                        CCStreamAInfo.setUpdateRtmpLayout(b);
                        //声网注入配置信息
                        ccStreamInfo.setAgoraInfo(CCStreamAInfo);
                        //声网初始化
                        liveManager = new AgoraLiveManager(context, ccStreamInfo, streamCallback);
                    } else if (currentIndex == 2) {
                        //即构获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(role);
                        ccStreamInfo.setPlatform(interactBean.getPlatform());
                        ccStreamInfo.setUserId(interactBean.getUserId());
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setAudioMode(audioMode);
                        CCStreamZInfo ccStreamZInfo = new CCStreamZInfo();
                        //即构
                        ccStreamZInfo.setZegoAppId(interactBean.getmZegoAppId());
                        ccStreamZInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                        ccStreamZInfo.setZegoToken(interactBean.getmZegoToken());
                        //推流key
                        ccStreamZInfo.setZegoStreamId(interactBean.getZegoStreamId());
                        //即构注入配置信息
                        ccStreamInfo.setZegoInfo(ccStreamZInfo);
                        //即构初始化
                        liveManager = new ZegoLiveManager(context, ccStreamInfo, streamCallback);
                    } else if (currentIndex == 6 || currentIndex == 7 || currentIndex == 8) {
                        //trtc获取配置信息
                        CCStreamInfo ccStreamInfo = new CCStreamInfo();
                        ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                        ccStreamInfo.setRole(role);
                        // TRTC takes its own user id from the response rather than getUserId, and
                        // unlike the other two branches it does not set the platform.
                        ccStreamInfo.setUserId(interactBean.getTrtc_user_id());
                        ccStreamInfo.setAudio_quality_music(sPlatform.isSound_quality());
                        ccStreamInfo.setAudioMode(audioMode);
                        CCStreamTInfo ccStreamTInfo = new CCStreamTInfo();
                        ccStreamTInfo.setSdkAppId(interactBean.getTrtc_appid());
                        // The user sig from the join response is what goes into this field.
                        ccStreamTInfo.setSecretkey(interactBean.getTrtc_user_sig());

                        //trtc注入配置信息
                        ccStreamInfo.setTrtcInfo(ccStreamTInfo);
                        //trtc初始化
                        liveManager = new TrtcLiveManager(context, ccStreamInfo, sPlatform.getStream_separate(), streamCallback, new CCTrtcLiveCallback() {
                            @Override
                            public String getLiveid() {
                                // This reads the interactBean field each time it is called, not
                                // when the manager is built. After a later join it returns that
                                // join's live id.
                                return interactBean.getLiveId();
                            }
                        });
                    } else {
                        //没有找到相应的推流方式
                        back.onFailure(8001, Tools.getString(R.string.cc_join_error_platform));
                        Tools.log("CCAtlasClient", 8001 + Tools.getString(R.string.cc_join_error_platform));
                        CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8001, Tools.getString(R.string.cc_join_error_platform), joinStartTime);
                        return;
                    }
                    Tools.log("CCAtlasClient", "1-2/join?step=3");
                    // init runs only after the manager is fully configured. It is inside the try,
                    // so an exception from init is also reported as 8006.
                    liveManager.init();
                } catch (Exception e) {
                    e.printStackTrace();
                    //直播配置信息加载错误
                    String msg = e.getMessage();
                    back.onFailure(8006, Tools.getString(R.string.cc_join_error_stream));
                    Tools.log("CCAtlasClient", 8006 + Tools.getString(R.string.cc_join_error_stream) + "&" + msg);
                    CCYktLogManager.joinFailLog(aid, roomId, interactBean.getAid(), 8006, Tools.getString(R.string.cc_join_error_stream) + "&" + msg, joinStartTime);
                    return;
                }

                Tools.log("CCAtlasClient", "1-2/join?step=4");
                //杠把：先销毁旧实例再重新创建
                if (barleyManager != null) {
                    barleyManager.destroy();
                    barleyManager = null;
                }
                barleyManager = new BarleyManager(barleyListener);
                Tools.log("CCAtlasClient", "1-2/join?step=5");

                // These steps run in this order: the media key is taken, the listeners go to the socket manager,
                // then the socket is initialised with the last room key, and only then does MQTT
                // connect.
                settingSeq = getRoomMediaKey();
                cleanupSession();
                CCSocketManager.getInstance().init(getLastRoomKey());
                // When skipMqttConnect is set, both the MQTT connection and the room event
                // notification are skipped.
                if (!skipMqttConnect) {
                    MqttManager.getInstance().createConnect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), mqttClient);
                    requestMqttToken(getRoomId(), getRoomKey());
                }
                Tools.log("CCAtlasClient", "1-2/join?step=8");
                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                // A switch value of exactly 1 means double teacher. The same test drives both the
                // listener and the subscribe flag.
                isDoubleSubscribe = interactBean.getDoubleTechSwitch() == 1;
                Tools.log("CCAtlasClient", "1-2/join?step=9");
                //初始化设置打点基本信息
                CCYktLogManager.setBaseInfo(aid, interactBean.getUserRole(), interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), userId);
                //打点聊天服务器加入房间
                CCYktLogManager.joinLog(aid, roomId, interactBean.getAid(), joinStartTime);
                Tools.log("CCAtlasClient", "1-2/join?step=10");
                //        set sdk JOINROOM base info to CCCrashManager
                CCYktLogManager.setCCCrashManagerInfo(interactBean.getRoom().getRoomId(), aid, interactBean.getUserRole(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), userId);
                Tools.log("CCAtlasClient", "1-2/join?step=11");

                // Publishing is stopped and reconnect state reset on every successful join,
                // including a repeated one.
                stopPublish();
                resetReconnectState();

                //获取奖励历史记录后更新用户数据
                getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
                    @Override
                    public void onSuccess(ArrayList<CCUser> ccUsers) {
                        if (interactListener != null) {
                            interactListener.updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });

                //分组状态
                int group_status = sPlatform.getGroup_status();
                // A group status of exactly 1 applies role 1. Other values leave the role
                // unchanged.
                if (group_status == 1) {
                    loadRoomGroups(1);
                }
                //大房间
                if (interactBean != null && interactBean.getBig_room() == 2) {
                    unlockClient();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // No response bean exists on failure, so -1 is logged in place of the response
                // aid.
                isStart = false;
                back.onFailure(code, msg);
                CCYktLogManager.joinFailLog(aid, roomId, -1, code, msg, joinStartTime);
            }
        });
    }
    private static final String LOG_TAG = "CCAtlasClient";
    private static final String HTTP_RESULT_OK = "OK";
    private static final String CC_HTTP_LOG = "CCApi.log";
    private static final int CC_ERROR_CODE_SYSTEM = 1004;
    private String pendingSocketPayload;

    /**
     * 解析后台返回教室信息
     */
    private void handleRoomUpdate(String result, boolean logDebug) throws JSONException {
        // The room timestamp is used to correct liveTime only once per client; liveTimeAdjusted is
        // set even if the correction throws, so a non-numeric liveTime is never retried. Example:
        // now 10500, room timestamp 10000, liveTime "2000" becomes "2500".
        if (interactBean != null && interactBean.getLiveTime() != null && !liveTimeAdjusted) {
            long roomTimestamp = ParseUtil.parseTimestamp(result);
            long diffTime = System.currentTimeMillis() - roomTimestamp;
            try {
                // 根据推流时间和房间状态时间的差距来修正liveTime
                interactBean.setLiveTime(String.valueOf(Long.valueOf(interactBean.getLiveTime()) + diffTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            liveTimeAdjusted = true;
        }

        if (questionCallBack != null) {
            boolean isAllowQuestion = ParseUtil.parseAllowQuestion(result);
            questionCallBack.isAllowAskQuestion(isAllowQuestion);
        }

        // This local shadows the field. It holds the previous room context's list and must be read
        // before parseRoomContext replaces roomContext. It is used only to detect users who
        // entered.
        ArrayList<CCUser> lastOnlineUsers = null;
        if (roomContext != null) {
            lastOnlineUsers = roomContext.getOnLineUsers();
        }

        // The field keeps the list seen on the previous call and is used only to detect users who
        // left.
        if (this.latestOnlineUsers != null) {
            this.lastOnlineUsers = latestOnlineUsers;
        }
        // The existing context is passed in, so parsing builds on the previous state instead of
        // starting fresh.
        roomContext = ParseUtil.parseRoomContext(result, roomContext, interactBean);
        UserSetting setting = getInteractBean().getUserSetting();
        if (setting != null) {
            if (liveManager != null) {
                liveManager.enableLocalAudio(setting.isAllowAudio());
                liveManager.enableLocalVideo(setting.isAllowVideo());
            }
        }

        // Entries are detected only when the online count grows, and exits only when it shrinks.
        // If one user leaves and another joins in the same update, the count stays equal and
        // nothing is reported.
        if (lastOnlineUsers != null && roomContext != null) {
            if (roomContext.getOnLineUsers().size() > lastOnlineUsers.size()) {
                notifyEnteredUsers(lastOnlineUsers);
            }
        }
        if (this.lastOnlineUsers != null && roomContext != null) {
            if (roomContext.getOnLineUsers().size() < this.lastOnlineUsers.size()) {
                notifyExitedUsers(this.lastOnlineUsers);
            }
        }

        if (roomContext != null) {
            this.latestOnlineUsers = roomContext.getOnLineUsers();
        }
        int lianMaistatus = 0;
        boolean isTeacher = true;
        CCUser curTeacher = null;
        ArrayList<Boolean> studentMaiList = new ArrayList<>();
        // roomContext is dereferenced here without a null check, so parseRoomContext must return a
        // context.
        for (CCUser curser : roomContext.getOnLineUsers()) {
            if (interactBean != null && curser.getUserId().equals(interactBean.getUserId())) {
                // The switch uses this client's own role, not the role of the matched user.
                switch (this.role) {
                    case 0:
                    case 1:
                        syncSelfUser(curser);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        changeToTalkerSuccess();
                        break;
                }

                // 教师权限控制
                if (isRoomLive() && curser.getUserSetting() != null) {
                    if (roomUserSettingListener != null) {
                        roomUserSettingListener.isAllowDraw(curser.getUserId(), curser.getUserSetting().isAllowDraw());
                    }
                }

            }

            //教师连麦状态
            if (curser.getUserRole() == 0) {
                pendingSocketPayload = curser.getStreamId();
                lianMaistatus = curser.getLianmaiStatus();
                isTeacher = false;
                curTeacher = curser;
            }
            //学生麦序列表
            if (curser.getUserRole() == 1) {
                if (curser.getLianmaiStatus() == 0) {
                    studentMaiList.add(true);
                } else {
                    studentMaiList.add(false);
                }
            }
        }
        // 监听老师的麦序是否可以连麦
        if (notifyMaiStatusListener != null) {
            // An empty student list counts as not idle. Example: statuses [0,0] give true, [0,2]
            // give false, and [] gives false.
            if (studentMaiList.size() == 0 || studentMaiList.contains(false)) {
                notifyMaiStatusListener.isAllStudentIdel(false);
            } else {
                notifyMaiStatusListener.isAllStudentIdel(true);
            }
            notifyMaiStatusListener.onTeacherMaiStatus(lianMaistatus, curTeacher);
        }
        if (teacherGoListener != null) {
            //老师下线
            teacherGoListener.OnTeacherGo(isTeacher);
        }
        if (barleyManager != null) {
            barleyManager.handleRoomContext(result);
        }
    }

    /**
     * 缓存 msgid 进行检验，实现去重
     */
    private static synchronized Object filterDuplicateMessages(Object object) {
        // 处理不重复的消息，返回JSONObject, 重复的返回null
        Object result = null;
        // For an object, the method returns null when its msgid was seen before. For an array, it
        // returns null when every entry was filtered out or the array was empty. Any other type
        // also returns null. Messages without a msgid always pass. Each entry must contain a
        // "value" object.
        if (object instanceof JSONObject) {
            JSONObject messageJO = (JSONObject) object;
            JSONObject valueJO = messageJO.optJSONObject("value");
            if (valueJO.has("msgid")) {
                String userId = valueJO.optString("msgid");
                if (cachedUserIds.contains(userId)) {
                    return null;
                }
                cachedUserIds.add(userId);
                result = object;
            } else {
                result = object;
            }
        } else if (object instanceof JSONArray) {
            JSONArray JA = (JSONArray) object;
            JSONArray newJA = new JSONArray();
            for (int i = 0; i < JA.length(); i++) {
                JSONObject messageJO = JA.optJSONObject(i);
                JSONObject valueJO = messageJO.optJSONObject("value");
                // Ids are cached as the loop runs, so a msgid repeated inside the same array is
                // also dropped after its first occurrence.
                if (valueJO.has("msgid")) {
                    String userId = valueJO.optString("msgid");
                    if (cachedUserIds.contains(userId)) {
                        continue;
                    }
                    cachedUserIds.add(userId);
                    newJA.put(messageJO);
                } else {
                    newJA.put(messageJO);
                }
            }
            if (newJA.length() != 0) {
                result = newJA;
            }
        }
        return result;
    }

    private void dealVideo(UserSettingResult userSettingResult, boolean isSelf) {
        if (interactBean != null && interactBean.getUserId() != null
                && (interactBean.getUserId().equals(userSettingResult.getUserId()))) {

            // This flag is one-shot. It swallows exactly the next update for this user and resets
            // itself, and the return also skips the mediaListener notification for that update.
            if (this.ignoreSelfVideo) {
                Tools.log(LOG_TAG, "dealVideo :" + "isSelfVideo");
                ignoreSelfVideo = false;
                return;
            }
            if (liveManager != null) {
                if (userSettingResult.getUserSetting().isAllowVideo()) {
                    liveManager.enableLocalVideo(true);
                } else {
                    liveManager.enableLocalVideo(false);
                }
            }
        }

        if (mediaListener != null) {
            mediaListener.onVideo(userSettingResult.getUserId(),
                    userSettingResult.getUserSetting().isAllowVideo(), isSelf);
        }
    }

    @Deprecated
    private void requestRoomAction(final String action, final CCAtlasCallBack<Void> callBack) {
        // Results reach the callback on the main handler. onResponse reports success without
        // reading the response body.
        apiClient.breakStream(action,
                interactBean.getRoom().getRoomId(), new EasyCallback() {
                    @Override
                    public void onFailure(EasyCall enqueuedCall, Throwable e) {
                        if (callBack != null) {
                            postFailure(CC_ERROR_CODE_SYSTEM, e.getMessage(),
                                    callBack);
                        }
                    }

                    @Override
                    public void onResponse(EasyCall enqueuedCall, EasyResponse response) {
                        if (callBack != null) {
                            postSuccess(callBack, null);
                        }
                    }
                });
    }

    /**
     * Users are matched by userId only. Every user in the list must have a non-null userId.
     */
    private boolean containsUser(ArrayList<CCUser> lastOnlineUsers, CCUser user) {
        boolean contains = false;
        for (CCUser u : lastOnlineUsers) {
            if (u.getUserId().equals(user.getUserId())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * 日志上传
     */
    private void reportLog(final CCAtlasCallBack<Void> callBack) {
        String roomId = getRoomId();
        String userId = getUserIdInPusher();
        if (roomId == null || roomId.length() == 0) {
            Tools.log("reportLog?roomId == null");
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }
        if (userId == null || userId.length() == 0) {
            Tools.log("reportLog?userid == null");
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }
        // The upload key has the form roomId_userId, for example "r1_u2".
        String paramString = roomId + "_" + userId;
        CCClassLogManager.getInstance().reportLogInfo(paramString, new CCLogRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Tools.log("reportLog?response");
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Tools.log("reportLog?errorCode=" + i + "&errorMsg=" + s);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * Unlike postSuccess and postFailure, this callback runs on the request's own callback thread
     * and must not be null. On success, the response is taken as the live id and liveStatus is set
     * to 1.
     */
    private void switchPlatform(int i, final CCAtlasCallBack<Void> callback) {
        new SwitchStartRequest(interactBean.getRoom().getRoomId(), accountId, i, new CCRequestCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                Tools.log(LOG_TAG, "switchPlatformToStopLive: " + errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                if (interactBean != null) {
                    interactBean.setLiveId((String) response);
                    interactBean.setLiveStatus(1);
                }
                Tools.log(LOG_TAG, "startLive: " + response.toString());
                callback.onSuccess(null);
            }
        });
    }

    private void requestMqttToken(String roomId, String userKey) {
        new MqttTokenRequest(roomId, userKey, new CCRequestCallback<MqttTokenInfo>() {
            @Override
            public void onSuccess(MqttTokenInfo response) {
                IMManager.getInstance().login(response.getImToken(),
                        interactBean.getUserId(),
                        "", "", "class-hdb", "hdb_operate", new JSONArray(),
                        coursewareIM);
                // The room status is refreshed only after the token has arrived and the message
                // has been sent. A token failure is only logged.
                requestAllRoomData();

            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.log(LOG_TAG, "CCGetMqttTokenRequest onFailure:" + msg + ",errorCode:" + code);
            }
        });
    }

    /**
     * Each user is removed from the map when first placed, so a user listed in several groups
     * lands only in the first. Whoever is left becomes the ungrouped list, and that list can
     * include roles 0 and 4 even though they are excluded from totalUser. Example: users A, B, C
     * and groups [A,X], [A,B] give {A}, {B}, and ungrouped {C}.
     */
    private CCGroupListInfo fillGroupUserList(final CCGroupListInfo groupList) {
        ArrayList<CCUser> userList = getUserList();
        Map<String, CCUser> userIdAndUsers = new HashMap<>();
        for (int i = 0; i < userList.size(); i++) {
            CCUser user = userList.get(i);
            userIdAndUsers.put(user.getUserId(), user);
        }
        int totalUser = 0;
        for (int i = 0; i < userList.size(); i++) {
            CCUser user = userList.get(i);
            if (user.getUserRole() != 0
                    && user.getUserRole() != 4) {
                totalUser++;
            }
        }
        groupList.setTotalUser(totalUser);
        for (int i = 0; i < groupList.getGroups().size(); i++) {
            CCGroupInfo group = groupList.getGroups().get(i);
            List<CCUser> users = new ArrayList<>();
            for (int j = 0; j < group.getUserIds().size(); j++) {
                String userId = group.getUserIds().get(j);
                CCUser user = userIdAndUsers.get(userId);
                if (user != null) {
                    users.add(user);
                    userIdAndUsers.remove(userId);
                }
            }
            group.setUserList(users);
        }
        Collection<CCUser> users = userIdAndUsers.values();
        groupList.setUserList(new ArrayList<>(users));
        return groupList;
    }

    /**
     * The callback runs on mainHandler's thread. A null callback is ignored.
     */
    private <T> void postSuccess(final CCAtlasCallBack<T> callback, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    private <T> void postFailure(final int errorCode, final String errorMsg, final CCAtlasCallBack<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * mediaType 0 means audio, and any other value means video. The isSelf argument is
     * !autoRecover.
     */
    private void setLocalMediaStatus(boolean status, int mediaType) {
        try {
            /**
             * 本地状态同步
             */
            if (mediaType == 0) {
                interactBean.getUserSetting().setAllowAudio(status);
                if (mediaListener != null) {
                    mediaListener.onAudio(interactBean.getUserId(), status, !autoRecover);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(status);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), status, !autoRecover);
                }
            }

            /**
             * 直播间用户状态统一,直播间内的很多逻辑需要依赖 roomContext的状态
             */
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(interactBean.getUserId())) {
                        if (mediaType == 0) {
                            ccUser.getUserSetting().setAllowAudio(status);
                        } else {
                            ccUser.getUserSetting().setAllowVideo(status);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    private void notifyExitedUsers(ArrayList<CCUser> exitedUsers) {

        if (roomContext != null && roomContext.getOnLineUsers() != null
                && exitedUsers != null && exitedUsers.size() > 0) {
            ArrayList<CCUser> onlineUsers = roomContext.getOnLineUsers();
            // check if the exited users in on-line list
            for (CCUser exitedUser : exitedUsers) {
                if (!containsUser(onlineUsers, exitedUser)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus ccUserRoomStatus = new CCUserRoomStatus();
                        ccUserRoomStatus.setUserId(exitedUser.getUserId());
                        ccUserRoomStatus.setUserName(exitedUser.getUserName());
                        userRoomStatusListener.OnExitRoomUser(ccUserRoomStatus);
                    }

                    break;
                }
            }
        }
    }

    /**
     * This method mirrors dealVideo, with audioToggled as its one-shot skip flag. Any exception
     * here, including one from a missing interactBean, is logged rather than thrown.
     */
    private void dealAudio(UserSettingResult userSettingResult, boolean isSelf) {
        try {

            // 处理自己的发言权限
            if (interactBean.getUserId().equals(userSettingResult.getUserId())) {
                if (audioToggled) {
                    Tools.log(LOG_TAG, "dealAudio :" + "isSelfAudio");
                    audioToggled = false;
                    return;
                }

                if (liveManager != null) {
                    if (userSettingResult.getUserSetting().isAllowAudio()) {
                        liveManager.enableLocalAudio(true);
                    } else {
                        liveManager.enableLocalAudio(false);
                    }
                }
            }

            // 处理通知
            if (mediaListener != null) {
                mediaListener.onAudio(userSettingResult.getUserId(),
                        userSettingResult.getUserSetting().isAllowAudio(), isSelf);
            }

        } catch (Exception e) {
            Tools.handleException(LOG_TAG, e);
        }
    }

    /**
     * A report is sent only on a state change. A level above 30 starts talking immediately, and
     * each loud sample restarts the timer. Talking stops only at the first quiet sample more than
     * 6000 ms after the last loud one. Example: loud at 0 and quiet from 1000 means the stop is
     * reported at the first sample after 6000.
     */
    private void onVolumeChanged(float currentVolume) {
        // 是否进房上报禁用
        if(!audioLevelEnabled){
            return;
        }
        if (currentVolume > 30) {
            joinStartTime = Tools.getCurrentTimeMillis();
            if (!volumeActive) {
                volumeActive = true;
                reportMicroEvent(true);
            }
        } else {
            if (volumeActive) {
                long currentTime = Tools.getCurrentTimeMillis();
                if (currentTime - joinStartTime > 6000) {
                    volumeActive = false;
                    joinStartTime = 0;
                    reportMicroEvent(false);
                }
            }
        }
    }

    /**
     * 上报 micro event
     *
     * @param bEnter 是否开始
     */
    private void reportMicroEvent(boolean bEnter) {
        Tools.loge("microEventReport", "microEventReport?isStart=" + bEnter);
        // Any request still in flight is cancelled so that only the latest transition is pending.
        if(microEventReportRequest != null){
            microEventReportRequest.onRequestCancel();
            microEventReportRequest = null;
        }
        // liveTime must hold a numeric millisecond value, or parseLong throws.
        long liveTime = System.currentTimeMillis() - Long.parseLong(getInstance().
                getLiveTime());
        String currentRole = describeRole(role);

         microEventReportRequest = new CCMicroEventReportRequest(accountId,
                roomId, interactBean.getLiveId(), interactBean.getUserId(), currentRole, interactBean.getUserName(),
                bEnter, liveTime, new CCRequestCallback() {
            // Request results are ignored.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Object response) {
            }
        });

    }

    private void sendChatRequest(Map<String, Object> params, final CCChatCallBack<Void> callBack) {
        // The caller's map is modified. Existing "userid" and "live_roomid" values are
        // overwritten.
        params.put("userid", getAccountId());
        params.put("live_roomid", getRoomId());
        new SpeakModeRequest(params, new CCRequestCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    @Deprecated
    private void createToken(String  userRole, int roomContextRole, String  chatData, final CCAtlasCallBack<String> callback) {

        ObjectHelper.requireNonNull(userRole, "region == null");

        EasyCall call = apiClient.createAtlasToken(
                interactBean.getRoom().getRoomId(), accountId, userRole, roomContextRole, chatData, new EasyCallback() {
                    @Override
                    public void onFailure(EasyCall enqueuedCall, Throwable e) {
                        CollectCrashToFile.getInstance().writeTxtToFile(CC_HTTP_LOG,
                                "[" + formatTime(System.currentTimeMillis()) + "]: createToken: " + e.getMessage());
                        postFailure(CC_ERROR_CODE_SYSTEM, e.getMessage(), callback);
                    }

                    @Override
                    public void onResponse(EasyCall enqueuedCall, EasyResponse response) {

                        String result = response.string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String res = jsonObject.getString("result");
                            // A non-OK result posts a failure, but execution continues and the
                            // response is still logged. A malformed body only prints the
                            // JSONException.
                            if (!res.equals(HTTP_RESULT_OK)) {
                                postFailure(CC_ERROR_CODE_SYSTEM, Tools.getString(R.string.cc_error_get_token), callback);
                            }
                            CollectCrashToFile.getInstance().writeTxtToFile(CC_HTTP_LOG,
                                    "[" + formatTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        // The call is kept in pendingCalls after it has been enqueued.
        pendingCalls.add(call);
    }

    private int speakStatus;

    private String docExtParam;
    private boolean translate;
    private int huoDePlatform;
    private boolean muteAllVideo;
    private boolean openRoomGroup;
    private boolean muteAllAudio;
    private String lastPPtDocRoomId;

    /**
     * 结束其他在线老师和助教的发言，随后由自己推流
     *
     * @param student
     */
    @Deprecated
    private void grantSpeakToOnlineUsers(final CCUser student) {
        // For each online user other than the given student, a stop call is sent, and each stop
        // that succeeds re-registers this client's own stream. With two speakers to stop,
        // addStream and the status update therefore run twice.
        for (CCUser users : roomContext.getOnLineUsers()) {
            // Every online user must have a non-null id, because equals is called on it.
            if (users.getUserId().equals(student.getUserId())) {
                continue;
            }
            // Only roles 0 and 4 are stopped, each through a different call. Users with any other
            // role are left as they are.
            if (users.getUserRole() == 0) {
                stopSpeaking(users.getUserId(), new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Platform 1 uses the aid, turned into a string, as the stream id.
                        // Platform 2 uses the Zego stream id. Any other value falls back to
                        // publish.
                        if (CCAtlasClient.this.huoDePlatform == 1) {
                            setResolution(resolution);
                            // The request is stamped with the current time in milliseconds. Its
                            // null callback means success or failure of the add is never observed.
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()),
                                    bitrate, CCAtlasClient.this.audioBitrate, resolution, System.currentTimeMillis(), null);
                            // Speak status "1" is sent after the add, and OnSwitchSpeakOn fires
                            // only if that update succeeds. A failed update is dropped silently.
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1",
                                    String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else if (CCAtlasClient.this.huoDePlatform == 2) {
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(),
                                    bitrate, CCAtlasClient.this.audioBitrate, resolution, System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1",
                                    interactBean.getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else {
                            publish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void success) {
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                }
                            });
                        }
                    }

                    // If the stop fails, that user keeps speaking and this client does not
                    // publish. Nothing is retried or reported.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            } else if (users.getUserRole() == 4) {
                stopSpeak(users.getUserId(), new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (CCAtlasClient.this.huoDePlatform == 1) {
                            setResolution(resolution);
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()),
                                    bitrate, CCAtlasClient.this.audioBitrate, resolution, System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1",
                                    String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else if (CCAtlasClient.this.huoDePlatform == 2) {
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(),
                                    bitrate, CCAtlasClient.this.audioBitrate, resolution, System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1",
                                    interactBean.getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (switchSpeakListener != null) {
                                                switchSpeakListener.OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else {
                            publish(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void success) {
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }

        }
    }
    /**
     * 结束发言
     *
     * @param assistantId
     * @param callBack
     */
    @Deprecated
    private void stopSpeak(String assistantId, CCAtlasCallBack<Void> callBack) {
        // Ends a user's speaking; a null assistantId targets this client's own user id. A failed
        // request is reported with code 1004.
        apiClient.getAssistDown(assistantId == null ? interactBean.getUserId() : assistantId,
                interactBean.getRoom().getRoomId(),
                new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // All follow-up work, stream removal included, runs only when callBack is
                        // non-null. A null callBack leaves just the server request.
                        if (callBack != null) {
                            // The caller hears of success before the stream removal below is sent,
                            // so its onSuccess cannot count on the removal having happened.
                            postSuccess(callBack, null);
                            if (CCAtlasClient.this.huoDePlatform == 1) {
                                // The resolution is set before removal on platform 1, matching the
                                // order used when the stream is added.
                                setResolution(resolution);
                                // The stream removed is named by this client's own room, user and
                                // aid, not by assistantId.
                                apiClient.removeStream2(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()),
                                        bitrate, CCAtlasClient.this.audioBitrate, System.currentTimeMillis(), null);
                                if (switchSpeakListener != null) {
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else if (CCAtlasClient.this.huoDePlatform == 2) {
                                apiClient.removeStream2(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(),
                                        bitrate, CCAtlasClient.this.audioBitrate, System.currentTimeMillis(), null);
                                if (switchSpeakListener != null) {
                                    switchSpeakListener.OnSwitchSpeakOff();
                                }
                            } else {
                                // Other platforms unpublish locally instead, and no switch-speak
                                // listener is notified on this path.
                                unLocalPublish(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (callBack != null) {
                            // The throwable's message becomes the error text; a throwable with no
                            // message gives null.
                            postFailure(1004, t.getMessage(), callBack);
                        }
                    }
                });
    }


    @Deprecated
    private String formatTime(long date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern keeps only 24-hour time in the device's default time zone. For example,
        // 3,723,000 ms after local midnight gives "01:02:03".
        final SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm:ss");
        return outFormat.format(new Date(date));
    }

    /**
     * Does nothing, and the callback is never invoked.
     */
    @Deprecated
    public void reportLogInfo(String stringId, String text, CCLogRequestCallback<String> callback) {
    }


    /**
     * Returns the same value as getAccountId.
     */
    @Deprecated
    public String getUserId() {
        return accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean getScreenCaptureState() {
        return screenCapturing;
    }

    @Deprecated
    public int getSpeakStatus() {
        return speakStatus;
    }

    public String getDocExtParam() {
        return docExtParam;
    }

    /**
     * A no-op: callBack is never called, so a caller waiting on it gets no result.
     */
    @Deprecated
    public void changeServerDomain(String domainNum, String userName, String roomId, final CCAtlasCallBack<Void> callBack) {
    }

    /**
     * Only records the flag; nothing in this class reads it.
     */
    public void closeMqttAndIM(boolean closed) {
        mqttAndIMClosed = closed;
    }

    /**
     * 获取上一次PPt文档的房间id
     *
     * @return
     */
    public String getLastPPtDocRoomId() {
        return lastPPtDocRoomId;
    }

    /**
     * 获取当前的sessionId
     */
    public String getmSessionId() {
        return sessionId;
    }

    /**
     * Always returns an empty string.
     */
    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public void muteLocalStream() {

    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    /**
     * Always returns 0.
     */
    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }

    /**
     * The listener is discarded and will never be called.
     */
    @Deprecated
    public void setOnGetVoiceVolumeListener(final OnGetVoiceVolumeListener volumeListener) {
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean getTranslate() {
        return translate;
    }

    @Deprecated
    public int getHuoDePlatform() {
        return huoDePlatform;
    }

    public boolean getMuteAllVideo() {
        return muteAllVideo;
    }

    public boolean getMuteAllAudio() {
        return muteAllAudio;
    }

    public boolean getOpenRoomGroup() {
        return openRoomGroup;
    }

    /**
     * Despite the name, this sets the flag and returns nothing.
     */
    @Deprecated
    public void isBarLeyClass(boolean barLeyClass) {
        this.barLeyClass = barLeyClass;
    }

    /**
     * The listener is discarded.
     */
    @Deprecated
    public void setOnDocViewListener(final OnDocViewListener listener) {

    }

    public boolean isAutoStartClass() {
        return autoStartClass;
    }

    /**
     * Returns the stored customJson object itself, so changes made by the caller affect this
     * client.
     */
    public JSONObject getPreviewDocJson() {
        return customJson;
    }

    /**
     * 设置音频模式
     *
     * @param audioMode
     */
    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

    /**
     * 获取当前用户的角色
     *
     * @return 当前用户的角色
     */
    public int getRole() {
        return role;
    }

    public void setClearUserCache(boolean clearUserCache) {
        this.clearUserCache = clearUserCache;
    }

    /**
     * Replaces any earlier interact listener; passing null clears it.
     */
    public void setInteractListener(final CCInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    public void setCCDomSyncBackupListener(final CCDomSyncBackupListener domSyncBackupListener) {
        this.domSyncBackupListener = domSyncBackupListener;
    }

    public void setCollectionIssueListener(final CCColletionIssueListener collectionIssueListener) {
        this.collectionIssueListener = collectionIssueListener;
    }

    /**
     * Returns the live list, not a copy. Being copy-on-write, it can be iterated while another
     * thread modifies it.
     */
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    public NamedInfo getRollCallInfo() {
        return namedInfo;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return renderViews;
    }

    /**
     * Clears only the doc-sync and double-teacher doc listeners. The operation-doc listener stays
     * set.
     */
    @Deprecated
    public void releaseDocListener() {
        docSyncMessageListener = null;
        doubleTeacherDocListener = null;
    }

    public void setCoursewareListener(final CCOnCoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }

    /**
     * Always returns null.
     */
    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    /**
     * Does nothing with the given view.
     */
    @Deprecated
    public void initSurfaceContext(SurfaceView remoteSurfaceView) {

    }

    /**
     * 设置课程开关的监听
     *
     * @param classPreStatusListener
     */
    public void setOnClassPreStatusListener(OnClassPreStatusListener classPreStatusListener) {
        this.classPreStatusListener = classPreStatusListener;
    }

    /**
     * 设置直播流允许播放的监听
     *
     * @param allowSubscribeListener
     */
    public void setOnAllowSubscribeListener(OnAllowSubscribeListener allowSubscribeListener) {
        this.allowSubscribeListener = allowSubscribeListener;
    }

    /**
     * 设置dom同步监听
     *
     * @param domSyncListener
     */
    public void setOnDomSyncListener(OnDomSyncListener domSyncListener) {
        this.domSyncListener = domSyncListener;
    }

    /**
     * 设置直播服务器监听
     *
     * @param onAtlasServerListener
     */
    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener onAtlasServerListener) {
    }

    /**
     * 设置双老师状态监听
     *
     * @param doubleTeacherDrawListener
     */
    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener doubleTeacherDrawListener) {
        this.doubleTeacherDrawListener = doubleTeacherDrawListener;
    }

    /**
     * 设置双老师的监听
     *
     * @param doubleTeacherListener
     */
    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener doubleTeacherListener) {
        this.doubleTeacherListener = doubleTeacherListener;
    }


    /**
     * 设置文档同步信令监听
     *
     * @param docSyncMessageListener
     */
    public void setDocSyncMessageListener(OnDocSyncMessageListener docSyncMessageListener) {
        this.docSyncMessageListener = docSyncMessageListener;
    }

    /**
     * 设置文档同步双老师监听
     *
     * @param doubleTeacherDocListener
     */
    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener doubleTeacherDocListener) {
        this.doubleTeacherDocListener = doubleTeacherDocListener;
    }


    /**
     * 设置房间个人相关监听
     *
     * @param roomUserSettingListener
     */
    public void setCCRoomUserSettingListener(CCRoomUserSettingListener roomUserSettingListener) {
        this.roomUserSettingListener = roomUserSettingListener;
    }


    /**
     * 设置课程状态监听
     *
     * @param classStatusListener
     */
    public void setOnClassStatusListener(OnClassStatusListener classStatusListener) {
        this.classStatusListener = classStatusListener;
    }

    /**
     * 设置房间退出管理监听
     *
     * @param exitRoomListener
     */
    public void setOnExitRoomListener(OnExitRoomListener exitRoomListener) {
        this.exitRoomListener = exitRoomListener;
    }

    /**
     * 设置锁定监听
     *
     * @param lockListener
     */
    public void setOnLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * 设置播放音视频的监听
     *
     * @param mediaListener
     */
    public void setOnMediaListener(OnMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * 设置文档操作监听
     *
     * @param listener
     */
    public void setOnOperationDocListener(OnOperationDocListener listener) {
        this.operationDocListener = listener;
    }

    /**
     * 设置头脑风暴监听
     *
     * @param brainStormListener
     */
    public void setOnBrainStomListener(OnBrainStomListener brainStormListener) {
        this.brainStormListener = brainStormListener;
    }

    /**
     * 设置投票监听
     *
     * @param ballotListener
     */
    public void setOnBallotListener(OnBallotListener ballotListener) {
        this.ballotListener = ballotListener;
    }

    /**
     * 设置上下麦监听
     *
     * @param notifyMaiStatusListener
     */
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter notifyMaiStatusListener) {
        this.notifyMaiStatusListener = notifyMaiStatusListener;
    }


    /**
     * 设置点名监听
     *
     * @param answerNamedListener
     */
    public void setOnAnswerNamedListener(OnAnswerNamedListener answerNamedListener) {
        this.answerNamedListener = answerNamedListener;
    }

    /**
     * 设置播放音视频同步送显
     *
     * @param mediaSyncListener
     */
    public void setOnMediaSyncListener(OnMediaSyncListener mediaSyncListener) {
        this.mediaSyncListener = mediaSyncListener;
    }


    /**
     * 媒体控制信令
     *
     * @param interWramMediaListener
     */
    public void setOnInterWramMediaListener(OnInterWramMediaListener interWramMediaListener) {
        this.interWramMediaListener = interWramMediaListener;
    }

    /**
     * 设置跟随更新监听
     */
    public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
        this.followUpdateListener = followUpdateListener;
    }


    /**
     * 新视频控制信令
     *
     * @param interludeMediaListener
     */
    public void setOnInterludeMediaListener(OnInterludeMediaListener interludeMediaListener) {
        this.interludeMediaListener = interludeMediaListener;
    }


    /**
     * 设置课堂内课程变更的监听信息
     *
     * @param imServerListener 课堂内监听
     */
    public void setOnIMServerListener(IMServerListener imServerListener) {
        this.imServerListener = imServerListener;
    }


    /**
     * 设置分组事件监听
     *
     * @param groupEventListener
     */
    public void setOnGroupEventListener(OnGroupEventListener groupEventListener) {
        this.groupEventListener = groupEventListener;
    }

    /**
     * 设置旁听用户移除监听
     *
     * @param audRemoveListener
     */
    public void setAudRemoveListener(CCAudRemoveListener audRemoveListener) {
        this.audRemoveListener = audRemoveListener;
    }

    /**
     * 设置媒体模式切换的监听
     *
     * @param mediaModeUpdateListener 模式切换的监听
     */
    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener mediaModeUpdateListener) {
    }

    /**
     * 设置清除房间信息监听
     *
     * @param clearRoomListener 清除房间信息
     */
    public void setClearRoomListener(CCClearRoomListener clearRoomListener) {
        this.clearRoomListener = clearRoomListener;
    }

    public void setAudienceUserListener(final CCAudienceUserListener audienceUserListener) {
        this.audienceUserListener = audienceUserListener;
    }

    public void setCCJoinUserListener(final CCJoinUserInOutSoundListener joinSoundListener) {
        this.joinSoundListener = joinSoundListener;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack ccLiveEventCallBack){
        this.liveEventCallBack = ccLiveEventCallBack;
    } // ppt触发监听

    /**
     * ppt触发监听
     *
     * @param listener 监听器
     */
    public void setOnPPTTriggerListener(OnPPTTriggerListener listener) {
        this.pptTriggerListener = listener;
    }

    /**
     * 发布消息监听
     *
     * @param listener 监听器
     */
    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        this.publishMessageListener = listener;
    }

    /**
     * 监听流成功状态
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) {
    }

    /**
     * 监听房间抢麦事件
     *
     * @param listener 监听器
     */
    public void setOnReceiveNamedListener(OnReceiveNamedListener listener) {
        this.receiveNamedListener = listener;
    }

    /**
     * 监听发布流状态
     *
     * @param listener 监听器
     */
    public void setOnRecivePublishError(OnRecivePublishError listener) {
        this.publishErrorListener = listener;
    }

    /**
     * 出题监听(答题卡)
     *
     * @param listener 监听器
     */
    public void setOnReciveQuestionEventListener(OnQuestionEventListener listener) {
        this.questionEventListener = listener;
    }

    /**
     * 监听房间点名事件
     *
     * @param listener 监听器
     */
    public void setOnRollCallListener(OnRollCallListener listener) {
        this.rollCallListener = listener;
    }

    /**
     * 监听房间计时事件
     *
     * @param listener 监听器
     */
    public void setOnRoomTimerListener(OnRoomTimerListener listener) {
        this.roomTimerListener = listener;
    }

    /**
     * RTMP旁路
     *
     * @param listener 监听器
     */
    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        this.rtmpSyncListener = listener;
    }

    /**
     * 发送杯子
     *
     * @param listener
     */
    public void setOnSendCupListener(OnSendCupListener listener) {
        this.sendCupListener = listener;
    }

    /**
     * 发送鲜花
     *
     * @param listener
     */
    public void setOnSendFlowerListener(OnSendFlowerListener listener) {
        this.sendFlowerListener = listener;
    }

    /**
     * 发送锤子
     *
     * @param listener
     */
    public void setOnSendHammerListener(OnSendHammerListener listener) {
        this.sendHammerListener = listener;
    }

    /**
     * 服务器切换提示
     *
     * @param listener
     */
    public void setOnServerListener(OnServerListener listener) {
        this.serverListener = listener;
    }

    /**
     * 监听房间开始抢麦事件
     *
     * @param listener 监听器
     */
    public void setOnStartNamedListener(OnStartNamedListener listener) {
        this.startNamedListener = listener;
    }

    /**
     * 监听当前房间网络波动
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) {
    }

    /**
     * 监听当前房间网络波动
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) {
    }

    /**
     * 权限操作监听
     *
     * @param listener
     */
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        this.switchOperateListener = listener;
    }

    /**
     * 切换发言老师监听
     *
     * @param listener
     */
    public void setOnSwitchSpeak(OnSwitchSpeak listener) {
        this.switchSpeakListener = listener;
    }

    /**
     * 主播音视频开关监听
     *
     * @param listener
     */
    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        this.talkerAudioStatusListener = listener;
    }

    /**
     * 监听老师下台事件
     *
     * @param listener 监听器
     */
    public void setOnTeacherDownListener(OnTeacherDownListener listener) {
        this.teacherDownListener = listener;
    }

    /**
     * 监听老师上台事件
     *
     * @param listener 监听器
     */
    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        this.teacherGoListener = listener;
    }

    /**
     * 监听房间模板变化事件
     *
     * @param listener 监听器
     */
    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
    }

    /**
     * 监听被禁言踢出回调
     *
     * @param listener 监听器
     */
    public void setOnUserControlListener(OnUserControlListener listener) {
        this.userControlListener = listener;
    }

    /**
     * 监听房间人数更新接口
     *
     * @param listener 监听器
     */
    public void setOnUserCountUpdateListener(OnUserCountUpdateListener listener) {
        this.userCountUpdateListener = listener;
    }

    /**
     * 用户举手操作
     *
     * @param listener
     */
    public void setOnUserHand(OnUserHand listener) {
        this.userHandListener = listener;
    }

    /**
     * 用户进入房间广播状态
     *
     * @param listener
     */
    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus listener) {
        // Deprecated, but unlike the empty deprecated setters this one still stores the listener,
        // so the reference is kept and replaced like any other slot.
        this.userRoomStatusListener = listener;
    }

    /**
     * 视频相关设置
     *
     * @param listener
     */
    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.videoControlListener = listener;
    }

    /**
     * 视频窗口填充模式
     *
     * @param fill
     */
    @Deprecated
    public void setPlayViewModeFit(boolean fill) {

    }

    /**
     * 随堂练习
     *
     * @param listener
     */
    public void setPracticeListener(CCPracticeListener listener) {
        this.practiceListener = listener;
    }

    /**
     * Fills the single question callback slot; a later call replaces it and null clears it.
     */
    public void setQuestionListener(CCQuestionCallBack callback) {
        this.questionCallBack = callback;
    }

    /**
     * Fills the single reenter listener slot; a later call replaces it and null clears it.
     */
    public void setReenterListener(CCReenterListener listener) {
        this.reenterListener = listener;
    }

    /**
     * 房间广播监听
     *
     * @param listener
     */
    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener listener) {
        // Deprecated like setOnUserRoomStatus, yet the listener is still stored rather than
        // ignored.
        this.roomBroadcastListener = listener;
    }

    /**
     * 房间提醒监听
     *
     * @param listener
     */
    public void setRoomRemindListener(CCRoomRemindListener listener) {
        this.roomRemindListener = listener;
    }

    /**
     * 设置服务器地址
     */
    @Deprecated
    public void setServiceDomain() {

    }

    /**
     * 切换布局监听
     *
     * @param listener
     */
    public void setSwitchLayoutListener(CCSwitchLayoutListener listener) {
        this.switchLayoutListener = listener;
    }

    /**
     * 设置超时
     *
     * @param connectTimeout
     * @param writeTimeout
     * @param connectionTimeout
     */
    @Deprecated
    public void setTimeOut(int connectTimeout, int writeTimeout, int connectionTimeout) {

    }

    /**
     * 状态监听
     *
     * @param callback
     */
    public void setUpdateCustomStatus(CustomCallback callback) {
        this.customCallback = callback;
    }

    /**
     * 解除推流失败禁止重新发布
     */
    @Deprecated
    public void unMuteLocalStream() {

    }
    private ArrayList<String> answeredUserIds = new ArrayList<>();
    private String cameraAngle;
    private int interactMode;
    private boolean allowDraw;
    private boolean allowPPT;
    private CopyOnWriteArrayList<CCStream> joinedStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> offlineStreams = new CopyOnWriteArrayList<>();
    private int publishLogTag;
    private ConcurrentHashMap<String, String> publishStreamEvents = new ConcurrentHashMap<>();
    private String pusherLogTag = "";
    private String trackedStreamId;

    // region ====== accessors used by the inner callbacks ======
    static ApiService apiClientOf(CCAtlasClient client) {
        return client.apiClient;
    }

    static HashMap<String, Integer> cupCountsOf(CCAtlasClient client) {
        return client.attrsMap;
    }

    static HashMap<String, Integer> flowerCountsOf(CCAtlasClient client) {
        return client.attrsMap;
    }

    // endregion

    // region ====== members the merged pieces call ======
    private int presenterMaiStatus;
    private boolean audioSwitching;
    private boolean liveSwitch;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean remoteAudioMuted;
    private boolean publishPermitted = true;
    private boolean published;
    private boolean streamInitialized;
    private boolean teacherLeaving;
    private boolean classAiSummary;
    private int roomGroup;
    private String pptRoomId;
    private float captureSoundLevel;
    private CCStreamQuality playQuality;
    private CCStreamQuality publishQuality;
    private boolean isStart;
    private int index;
    private int ping;
    private boolean isMute;
    private boolean skipMqttConnect;
    private boolean isDoubleSubscribe;
    private boolean isReleased;
    private CCAtlasCallBack releaseCallback;
    private boolean isJoining;
    private Object joinParams;
    private Object joinResult;
    private boolean isReconnecting;
    private boolean isRejoining;
    private boolean isStopping;
    private long lastSyncTime;
    private int syncIntervalSeconds;
    private int syncDelayMillis;
    private int syncRetryCount;
    private ApiService apiService;
    /** msgids of user-setting messages already applied, so a repeated message is dropped. */
    private static final ArrayList<String> HANDLED_MESSAGE_IDS = new ArrayList<>();

    static ArrayList<String> handledMessageIds() {
        return HANDLED_MESSAGE_IDS;
    }

    static void reportError(CCAtlasClient client, int errorCode, String msg, CCAtlasCallBack callback) {
        client.postFailure(errorCode, msg, callback);
    }

    static void setLocalAudioMuted(CCAtlasClient client, boolean muted) {
        client.localAudioMuted = muted;
        if (client.liveManager != null) {
            client.liveManager.enableLocalAudio(!muted);
        }
    }

    static void setLocalVideoMuted(CCAtlasClient client, boolean muted) {
        client.localVideoMuted = muted;
        if (client.liveManager != null) {
            client.liveManager.enableLocalVideo(!muted);
        }
    }

    private String getRoomKey() {
        return lastRoomKey;
    }

    private String getLastRoomKey() {
        return lastRoomKey;
    }

    private int getRoomMediaKey() {
        return settingSeq;
    }

    static void onPublishSucceeded(CCAtlasClient client) {
        client.published = true;
        client.isPublishing = true;
    }

    static void clearPendingStreams(CCAtlasClient client) {
        client.cachedStreams.clear();
        client.addedStreams.clear();
    }

    static void handleUserOffline(CCAtlasClient client) {
        if (client.serverListener != null) {
            client.serverListener.onDisconnect(1);
        }
    }

    static void handleSwitchOff(CCAtlasClient client) {
        if (client.liveManager != null) {
            client.liveManager.enableLocalVideo(false);
            client.liveManager.enableLocalAudio(false);
        }
    }

    static void handleSwitchOn(CCAtlasClient client) {
        if (client.liveManager != null) {
            client.liveManager.enableLocalVideo(!client.localVideoMuted);
            client.liveManager.enableLocalAudio(!client.localAudioMuted);
        }
    }

    static void resetAfterLiveStop(CCAtlasClient client) {
        client.published = false;
        client.isPublishing = false;
        client.handUpUsers.clear();
    }

    /** Keeps only the newest message of a batch of DOM operations (the last element). */
    static Object filterLatestDomOperation(JSONArray array) {
        return array == null || array.length() == 0 ? null : array.opt(array.length() - 1);
    }

    static Object filterLatestDomMessage(JSONObject message) {
        JSONArray array = message.optJSONArray("value");
        return array != null ? filterLatestDomOperation(array) : message;
    }

    /** Applies an audio setting of the local user: the engine's local audio follows it. */
    private void applyAudioSetting(UserSettingResult result, boolean isFirst) {
        if (result == null || result.getUserSetting() == null) {
            return;
        }
        boolean allow = result.getUserSetting().isAllowAudio();
        if (liveManager != null) {
            liveManager.enableLocalAudio(allow);
        }
        setLocalMediaStatus(allow, 0);
    }

    private void closeLocalCamera() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        cameraEnabled = false;
    }

    private void stopPublish() {
        if (isInitialized && isPublishing) {
            unpublish(null);
        }
    }

    private void resetReconnectState() {
        isReconnecting = false;
        isRejoining = false;
        syncRetryCount = 0;
    }

    /** A big room keeps its user list closed until the client is joined; this opens it. */
    private void unlockClient() {
        isRoomOpened = true;
    }

    private void syncSelfUser(CCUser user) {
        if (userMap != null && interactBean != null && user != null && user.getUserId().equals(interactBean.getUserId())) {
            userMap.put(user.getUserId(), user);
        }
    }

    private void notifyEnteredUsers(ArrayList<CCUser> users) {
        if (users == null) {
            return;
        }
        for (CCUser user : users) {
            userMap.put(user.getUserId(), user);
        }
    }
    // endregion
}
