package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyInteractListener;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnExitRoomListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.im.http.RequestCallback2;
import com.bokecc.sskt.base.mqtt.MqttMessageListener;
import com.bokecc.sskt.base.mqtt.fresh.MqttEventListener;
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
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccchatlibrary.ChatMessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single client object for a room session. The private constructor builds every listener up front.
 * The stream engine, MQTT and socket layers call these listeners; each one updates the cached room
 * state and forwards the event to the matching app listener, or skips it when none is registered.
 */
public final class CCAtlasClient {
    private CCColletionIssueListener collectionIssueListener;
    private CCChatListener chatListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private OnBrainStomListener brainStomListener;
    private String pusherUrl;
    private String lastRoomKey;
    private String cachedRoomKey;
    private NamedInfo namedInfo;
    private OnQuestionEventListener questionEventListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnExitRoomListener exitRoomListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private CCRoomRemindListener roomRemindListener;
    /**
     * usersSeq and settingSeq hold the last applied server sequence numbers. They are volatile
     * because socket and MQTT callback threads read and write them.
     */
    private volatile int usersSeq;
    private OnClassStatusListener classStatusListener;
    private CCClearRoomListener clearRoomListener;
    private volatile int settingSeq;
    private OnClassPreStatusListener classPreStatusListener;
    private CCAudRemoveListener audRemoveListener;
    private OnMediaListener mediaListener;
    private CCReenterListener reenterListener;
    private OnTeacherGoListener teacherGoListener;
    private CCCountClassOverInfo countClassOverInfo;
    private OnTeacherDownListener teacherDownListener;
    private JSONObject roomData;
    private OnRecivePublishError publishErrorListener;
    private CCRoomUserSettingListener roomUserSettingListener;
    private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
    private String currentLiveId;
    private OnServerListener serverListener;
    private boolean isJoined;
    public OnNotifyStreamListener mClientObserver;
    private CCLiveEventCallBack liveEventCallBack;
    private boolean isLeaving;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private CCCityListSet cityListSet;
    private OnUserControlListener userControlListener;
    private OnVideoControlListener videoControlListener;
    private String lastStreamId;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnInterWramMediaListener interWramMediaListener;
    private String roleName;
    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnAllowSubscribeListener allowSubscribeListener;
    private OnSwitchSpeak switchSpeakListener;
    private CCSwitchLayoutListener switchLayoutListener;
    private boolean isInitialized = false;
    private final int defaultErrorCode;
    private final int retryDelay;
    private final int pollInterval;
    private int currentIndex;
    private HashMap attrsMap;
    private HashMap ackMap;
    private boolean fromOutCamera;
    private boolean fromOutMicphone;
    /**
     * These are copy-on-write lists because engine callbacks iterate them while other callbacks
     * append. Iteration then works on a snapshot instead of throwing
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private CopyOnWriteArrayList<CCStream> cachedStreams;
    private ConcurrentHashMap<String, String> streamIdMap;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    @Deprecated
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams;
    @Deprecated
    private boolean barLeyClass;
    private boolean autoRecover;
    private boolean isScreenCapturing;
    private boolean isAudioLevelEnabled;
    private boolean isLowBandwidth;
    private String networkType;
    private int videoWidth;
    private int audioBitrate;
    private int roomType;
    private List<EasyCall> pendingCalls;
    private ArrayList<String> handUpUsers;
    private boolean talkerFlag;
    private boolean exitFlag;
    private boolean doubleTeacherFlag;
    private String lastLiveMode;
    private ArrayList<String> gagList;
    private int defaultLayout;
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions;
    private final HashMap<Object, SurfaceView> renderViews;
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks;
    private boolean isFirst;
    private boolean isLocalDrawing;
    private boolean audioMode;
    private boolean isAIEnable;
    private CCStreamCallback streamCallback;
    private MqttMessageListener mqttListener;
    private CCChatSocketListener chatSocketListener;
    private CCLiveSocketListener liveSocketListener;
    private String lastSocketMessage;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCSocketListener socketListener;
    private ArrayList<String> pptMessageIds;
    private CCPPTTriggerListener pptTriggerSocketListener;
    private CCDomSocketListener domSocketListener;
    private CCSWitchOperateSettingListener switchOperateSettingListener;
    private CCUserControlListener userControlSocketListener;
    private CCSwitchLayoutListener switchLayoutSocketListener;
    private CCQuestionEventListener questionSocketListener;
    private CCGroupEventListener groupSocketListener;
    private CCRoomClosetListener roomCloseSocketListener;
    private CCRoomRemindListener roomRemindSocketListener;
    private CCClearRoomListener clearRoomSocketListener;
    private CCAudRemoveListener audRemoveSocketListener;
    private CCReenterListener reenterSocketListener;
    private boolean isChatConnected;
    private boolean isDocConnected;
    private CCQuestionCallBack questionCallBack;
    private OnDomSyncListener domSyncListener;
    private OnPPTTriggerListener pptTriggerListener;
    private boolean ignoreSelfVideo;
    private final int pageSize;
    private final int maxHandUpCount;
    private long lastActionTime;
    private int currentPageIndex;
    private int currentStepIndex;
    private RequestCallback2 coursewareIM;
    private MqttEventListener freshListener;
    private final int stateStopped;
    private final int statePreparing;
    private final int stateLiving;
    private final int stateEnded;
    private boolean audioEnabled;
    private Map<String, CCUser> userCache;
    private boolean docEnabled;
    private boolean drawEnabled;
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
                CCAtlasClient.handleCaptureSoundLevel(CCAtlasClient.this, info.getSoundLevel());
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
                CCAtlasClient.setStreamInitialized(CCAtlasClient.this, false);
                Tools.log("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + errorCode);
                CCYktLogManager.streamInitFailLog(errorCode);
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerInitFail();
                }
            }

            @Override
            public void onInitSuccess() {
                CCAtlasClient.setStreamInitialized(CCAtlasClient.this, true);
                Tools.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
                CCYktLogManager.streamInitLog();
                // The channel is joined here only when the class is already live (status 1) and
                // the local role is 1, 3, 4 or 7. Role 0 is not in this list. With no interact
                // bean, nothing is joined.
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                        && CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveStatus() == 1
                        && (CCAtlasClient.roleOf(CCAtlasClient.this) == 1 || CCAtlasClient.roleOf(CCAtlasClient.this) == 3
                        || CCAtlasClient.roleOf(CCAtlasClient.this) == 7 || CCAtlasClient.roleOf(CCAtlasClient.this) == 4)) {
                    CCAtlasClient.streamManagerOf(CCAtlasClient.this).joinChannel();
                }
            }

            @Override
            public void onJoinChannelSuccess() {
                CCAtlasClient.setChannelJoined(CCAtlasClient.this, true);
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
                CCYktLogManager.streamJoinLog();
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerConnected();
                }
                // Role 0 starts publishing as soon as the channel is joined. The mute-on-join
                // check runs after startPublish, so audio is turned off on the stream that was
                // just started.
                if (CCAtlasClient.roleOf(CCAtlasClient.this) == 0) {
                    CCAtlasClient.streamManagerOf(CCAtlasClient.this).startPublish();
                    if (CCAtlasClient.isMuteOnJoin(CCAtlasClient.this)) {
                        CCAtlasClient.this.disableAudio(false);
                    }
                }
            }

            @Override
            public void onJoinFailure(int errorCode) {
                CCAtlasClient.setChannelJoined(CCAtlasClient.this, false);
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + errorCode);
                CCYktLogManager.streamJoinFailLog(errorCode, 400);
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onStreamError();
                }
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> map) {
                if (CCAtlasClient.liveEventCallBackOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.liveEventCallBackOf(CCAtlasClient.this).onLiveEvent(event, map);
                }
            }

            @Override
            public void onPlayQuality(String streamId, CCStreamQuality quality) {
                CCAtlasClient client = CCAtlasClient.this;
                if (client.mClientObserver != null && client.isRoomLive()) {
                    CCAtlasClient.this.mClientObserver.onPlayQuality(streamId, quality);
                }
                if (streamId != null && CCAtlasClient.trackedStreamIdOf(CCAtlasClient.this) != null
                        && streamId.equals(CCAtlasClient.trackedStreamIdOf(CCAtlasClient.this))) {
                    CCAtlasClient.handlePlayQuality(CCAtlasClient.this, quality);
                }
            }

            @Override
            public void onPublishFailure(String streamId, int code, String errorMsg) {
                Tools.log("CCAtlasClient", "liveManagerListener/onPublishFailure?code=" + code + ",errorMsg=" + errorMsg);
                // Code -1001 only clears the publish permission flag and returns. For this code
                // the published flag, the lianmai status report, the observer and the failure log
                // are all skipped.
                if (code == -1001) {
                    CCAtlasClient.setPublishPermitted(CCAtlasClient.this, false);
                    return;
                }
                // For any other code, the published flag is cleared and the server is told status
                // 0 for this stream before the observer hears of the failure.
                CCAtlasClient.setPublished(CCAtlasClient.this, false);
                CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "0");
                OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                if (mClientObserver != null) {
                    mClientObserver.onServerPublishFail(code);
                }
                CCYktLogManager.streamPublishFailLog(CCAtlasClient.publishLogTagOf(CCAtlasClient.this), streamId, code, errorMsg);
            }

            @Override
            public void onPublishQuality(CCStreamQuality quality) {
                CCAtlasClient client = CCAtlasClient.this;
                if (client.mClientObserver != null && client.isRoomLive()) {
                    CCAtlasClient.this.mClientObserver.onPublishQuality(quality);
                }
                CCAtlasClient.handlePublishQuality(CCAtlasClient.this, quality);
            }

            @Override
            public void onPublishSuccess(String streamId) {
                try {
                    CCAtlasClient.setPublished(CCAtlasClient.this, true);
                    Tools.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
                    // Stream ids containing -2- or -3- neither become the interact bean's stream
                    // id nor report lianmai status 1; every other id does both. Example: an id
                    // shaped like a-1-b is reported, and a-2-b is not. A null id throws here, and
                    // the catch skips the remaining steps while the published flag is already set.
                    if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                        if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.interactBeanOf(CCAtlasClient.this).setZegoStreamId(streamId);
                        }
                        CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "1");
                    }
                    CCAtlasClient.onPublishSucceeded(CCAtlasClient.this);
                    OnNotifyStreamListener mClientObserver = CCAtlasClient.this.mClientObserver;
                    if (mClientObserver != null) {
                        mClientObserver.onServerPublishSuc();
                    }
                    CCYktLogManager.streamPublishLog(CCAtlasClient.publishLogTagOf(CCAtlasClient.this), streamId);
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
                                    stream.getUserid(), streamId, CCAtlasClient.roleNameOf(CCAtlasClient.this, stream.getRole()), errCode,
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
                                    stream.getUserid(), streamId, CCAtlasClient.roleNameOf(CCAtlasClient.this, stream.getRole()));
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
                            .append(CCAtlasClient.roleOf(CCAtlasClient.this)).toString());
                    // Roles 8 and 9 keep no remote streams: nothing is added to the lists or
                    // handed to the barley manager.
                    if (CCAtlasClient.roleOf(CCAtlasClient.this) == 8 || CCAtlasClient.roleOf(CCAtlasClient.this) == 9) {
                        return;
                    }
                    // The stream is added to both lists before the barley manager call. If that
                    // call throws (it reads the interact bean), the stream stays listed while the
                    // join-fail log is written.
                    CCAtlasClient.this.mAllRemoteStreams.add(stream);
                    CCAtlasClient.joinedStreamsOf(CCAtlasClient.this).add(stream);
                    if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.barleyManagerOf(CCAtlasClient.this)
                                .addRemoteStream(stream, CCAtlasClient.interactBeanOf(CCAtlasClient.this).getPresenter_stream_sub());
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
                        .append(CCAtlasClient.roleOf(CCAtlasClient.this)).toString());
                // Roles 8 and 9 ignore offline events, as they ignore joins. The stream is
                // appended to the offline list, and mAllRemoteStreams is not changed here.
                if (CCAtlasClient.roleOf(CCAtlasClient.this) != 8 && CCAtlasClient.roleOf(CCAtlasClient.this) != 9) {
                    CCAtlasClient.offlineStreamsOf(CCAtlasClient.this).add(stream);
                    if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.barleyManagerOf(CCAtlasClient.this).removeRemoteStream(stream);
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
                if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.barleyManagerOf(CCAtlasClient.this).onServerTime(time);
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
                if (newUsersSeq <= CCAtlasClient.usersSeqOf(CCAtlasClient.this) && newSettingSeq <= CCAtlasClient.settingSeqOf(CCAtlasClient.this)) {
                    Tools.log("CCAtlasClient", "onClassSyncMessage  not latest data");
                } else {
                    Tools.log("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.refreshRoomData(CCAtlasClient.this);
                }
            }

            @Override
            public void onDocDomOperationSync(JSONArray array) {
                // filterLatestDomOperation returns null for data already seen. Only newer
                // operations reach the listener, delivered through runOnMainThread as the
                // JSONArray they arrived as.
                Object latest = CCAtlasClient.filterLatestDomOperation(array);
                if (latest != null) {
                    CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                        @Override
                        public void run() {
                            Tools.log("CCAtlasClient", "onDocDomOperationSync mqtt message data is latest");
                            if (CCAtlasClient.domOperationListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.domOperationListenerOf(CCAtlasClient.this).onDocDomOperationSync((JSONArray) latest);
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
                if (CCAtlasClient.interludeMediaListenerOf(CCAtlasClient.this) != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.interludeMediaListenerOf(CCAtlasClient.this).onInterlude(object);
                }
            }

            @Override
            public void onDocSyncMessage(JSONObject object) {
                if (CCAtlasClient.docSyncMessageListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.docSyncMessageListenerOf(CCAtlasClient.this).OnDocSyncMessageReceived(object);
                }
            }

            @Override
            public void onDocSyncMessage(JSONArray array) {
                if (CCAtlasClient.docSyncMessageListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.docSyncMessageListenerOf(CCAtlasClient.this).OnDocSyncMessageReceived(array);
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
                CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                    @Override
                    public void run() {
                        if (CCAtlasClient.coursewareListenerOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.coursewareListenerOf(CCAtlasClient.this).receiveCoursewareItem(info);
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
                    if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.chatListenerOf(CCAtlasClient.this)
                                .onReceived(cp.getFrom(), cp.getmToUser(), cp.getMsg(),
                                cp.getFrom().getUserId().equals(CCAtlasClient.this.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.chatListenerOf(CCAtlasClient.this).onError(e.getMessage());
                    }
                }
            }

            @Override
            public void chatmessagelistener(String message) {
                try {
                    if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                        ChatPublic cp;
                        // Messages containing [img_https are parsed as image messages, and
                        // everything else as text. Nothing is parsed when no chat listener is
                        // registered.
                        if (message.contains("[img_https")) {
                            cp = ChatMessageParser.parseImageMessage(message);
                        } else {
                            cp = ChatMessageParser.parseTextMessage(message);
                        }
                        CCAtlasClient.chatListenerOf(CCAtlasClient.this)
                                .onReceived(cp.getFrom(), cp.getmToUser(), cp.getMsg(),
                                cp.getFrom().getUserId().equals(CCAtlasClient.this.getInteractBean().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.chatListenerOf(CCAtlasClient.this).onError(e.getMessage());
                    }
                }
            }
        };
        liveSocketListener = new CCLiveSocketListener() {
            @Override
            public void KickOutListener(String message) {
                if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.barleyManagerOf(CCAtlasClient.this).kickOut(message);
                }
            }

            @Override
            public void OnTalkerAudioStatus(int status) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setTalkerOpenAudio(status);
                }
                if (CCAtlasClient.talkerAudioStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.talkerAudioStatusListenerOf(CCAtlasClient.this).OnTalkerAudioStatus(status);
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
                                + CCAtlasClient.usersSeqOf(CCAtlasClient.this) + ", settingSeq:" + newSettingSeq + ", mSettingSeq:"
                                + CCAtlasClient.settingSeqOf(CCAtlasClient.this));
                        // Equal numbers count as stale here, unlike speakContextListener, which
                        // accepts an equal usersSeq. Example: with local values 7 and 2, an
                        // incoming 7 and 2 is dropped, while 7 and 3 is applied.
                        if (newUsersSeq <= CCAtlasClient.usersSeqOf(CCAtlasClient.this)
                                && newSettingSeq <= CCAtlasClient.settingSeqOf(CCAtlasClient.this)) {
                            Tools.log("CCAtlasClient", "RoomContextListener data not latest");
                            return;
                        }
                        // The local counters are advanced before parsing. If parseRoomContext then
                        // throws, later messages with the same numbers are still treated as stale.
                        CCAtlasClient.setUsersSeq(CCAtlasClient.this, newUsersSeq);
                        CCAtlasClient.setSettingSeq(CCAtlasClient.this, newSettingSeq);
                    }
                    CCAtlasClient.parseRoomContext(CCAtlasClient.this, message, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void audienceUserChange() {
                if (CCAtlasClient.userInOutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userInOutListenerOf(CCAtlasClient.this).audienceUserChange();
                }
            }

            @Override
            public void audienceUserNumber(Count count) {
                if (CCAtlasClient.userInOutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userInOutListenerOf(CCAtlasClient.this).audienceUserNumber(count);
                }
            }

            @Override
            public void changeToAuLow() {
                if (CCAtlasClient.userInOutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userInOutListenerOf(CCAtlasClient.this).changeToAuLow();
                }
            }

            @Override
            public void changeToTalk() {
                if (CCAtlasClient.userInOutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userInOutListenerOf(CCAtlasClient.this).changeToTalk();
                }
            }

            @Override
            public void devicefaillistener(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (CCAtlasClient.deviceFailListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.deviceFailListenerOf(CCAtlasClient.this)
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
                    if (CCAtlasClient.lockListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.lockListenerOf(CCAtlasClient.this).onLock(userId, lock);
                    }
                    // The interact bean and room context must exist here. The lock is applied to
                    // the local bean only when the message names the local user, and to every
                    // online user with that id.
                    if (CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId().equals(userId)) {
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLock(lock);
                    }
                    for (CCUser user : CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers()) {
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
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setAllAllowAudio(allow);
                }
                // For roles other than 0 and 4, the room-wide audio permission is applied to the
                // local microphone at once. The audio-switching flag is raised only for the length
                // of that call, and the interact listener is not notified on this path. Roles 0
                // and 4 get only the callback and the log.
                if (CCAtlasClient.roleOf(CCAtlasClient.this) != 0 && CCAtlasClient.roleOf(CCAtlasClient.this) != 4) {
                    CCAtlasClient.setAudioSwitching(CCAtlasClient.this, true);
                    if (CCAtlasClient.interactBeanOf(CCAtlasClient.this).isAllAllowAudio()) {
                        CCAtlasClient.this.enableAudio(true);
                    } else {
                        CCAtlasClient.this.disableAudio(true);
                    }
                    CCAtlasClient.setAudioSwitching(CCAtlasClient.this, false);
                    return;
                }
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).onAllowAudio(allow);
                    CCYktLogManager.onOpenAllMuteLog(allow);
                }
            }

            @Override
            public void onAllowKickOut() {
                if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.barleyManagerOf(CCAtlasClient.this).allowKickOut();
                }
            }

            @Override
            public void onCollectionIssue() {
                if (CCAtlasClient.collectionIssueListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.collectionIssueListenerOf(CCAtlasClient.this).onCollectionIssue();
                }
            }

            @Override
            public void onDownMaiStudySelf(int allowSubscribe) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setAllowSubscribe(allowSubscribe);
                }
                if (CCAtlasClient.allowSubscribeListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.allowSubscribeListenerOf(CCAtlasClient.this).onAllowSubscribe(allowSubscribe);
                }
            }

            @Override
            public void onFollow(String followId) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setFollowId(followId);
                }
                if (CCAtlasClient.followUpdateListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.followUpdateListenerOf(CCAtlasClient.this).onFollow(followId);
                }
            }

            @Override
            public void onGag(boolean allowChat) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setAollowChat(allowChat);
                }
                if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.chatListenerOf(CCAtlasClient.this).onChatGagAll(allowChat);
                }
            }

            @Override
            public void onTalkerSwitchPlatform() {
                CCAtlasClient.handleTalkerSwitchPlatform(CCAtlasClient.this);
            }

            @Override
            public void onTeacherSwitchPlatform(String first, String second) {
                CCAtlasClient.handleTeacherSwitchPlatform(CCAtlasClient.this, first, second);
            }

            @Override
            public void onUpdate(int mode) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setMediaMode(mode);
                }
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onBarLeyMode(mode);
                }
            }

            @Override
            public void onUpdateLianmaiMode(int mode) {
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLianmaiMode(mode);
                }
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onBarLeyMode(mode);
                }
            }

            @Override
            public void roomusercountlistener(Count count) {
                if (CCAtlasClient.userCountUpdateListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userCountUpdateListenerOf(CCAtlasClient.this).onUpdate(count.getClassCount(), count.getAudienceCount());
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
                                + CCAtlasClient.usersSeqOf(CCAtlasClient.this));
                        if (newUsersSeq < CCAtlasClient.usersSeqOf(CCAtlasClient.this)) {
                            Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        CCAtlasClient.setUsersSeq(CCAtlasClient.this, newUsersSeq);
                    }
                    // Nothing is parsed until a room context with a user list exists, but a newer
                    // usersSeq from this message has already been stored by then.
                    if (CCAtlasClient.roomContextOf(CCAtlasClient.this) == null
                            || CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() == null) {
                        return;
                    }
                    ArrayList<CCUser> list = ParseUtil.parseOnLineUsers(message,
                            CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers());
                    CCAtlasClient.roomContextOf(CCAtlasClient.this).setOnLineUsers(list);
                    if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.barleyManagerOf(CCAtlasClient.this).updateSpeakContext(message);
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
                        if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                                && CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLianmaiMode() == 1
                                && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                && CCAtlasClient.handUpListenerOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.handUpListenerOf(CCAtlasClient.this).UserHand(user);
                        }
                        // With several role 4 users, the last one iterated decides the presenter
                        // mai status.
                        if (user.getUserRole() == 4) {
                            if (user.getLianmaiStatus() == 0) {
                                CCAtlasClient.setPresenterMaiStatus(CCAtlasClient.this, 0);
                                idleStates.add(Boolean.TRUE);
                            } else {
                                CCAtlasClient.setPresenterMaiStatus(CCAtlasClient.this, 1);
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
                    if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                        // All-idle is reported only if at least one role 1 or role 4 user was seen
                        // and none is busy. Example: statuses 0 and 0 give true, 0 and 1 give
                        // false, and a list with no such users gives false.
                        if (idleStates.size() != 0 && !idleStates.contains(Boolean.FALSE)) {
                            CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).isAllStudentIdel(true);
                        } else {
                            CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).isAllStudentIdel(false);
                        }
                        CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onTeacherMaiStatus(teacherMaiStatus, teacher);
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
                    if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                            && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null) {
                        if (object.has("usersSeq")) {
                            int newUsersSeq = object.optInt("usersSeq");
                            Tools.log("CCAtlasClient",
                                    "speakContextListener : data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:"
                                    + CCAtlasClient.usersSeqOf(CCAtlasClient.this));
                            if (newUsersSeq < CCAtlasClient.usersSeqOf(CCAtlasClient.this)) {
                                Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                                return;
                            }
                            CCAtlasClient.setUsersSeq(CCAtlasClient.this, newUsersSeq);
                        }
                        ArrayList<CCUser> onLineUsers = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers();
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
                        CCAtlasClient.roomContextOf(CCAtlasClient.this).setOnLineUsers(onLineUsers);
                        if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.barleyManagerOf(CCAtlasClient.this).updateUserList(onLineUsers);
                        }
                        // Unlike speakContextListener, this path reports no all-idle state and no
                        // teacher status.
                        for (CCUser user : onLineUsers) {
                            if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                                    && CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLianmaiMode() == 1
                                    && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                    && CCAtlasClient.handUpListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.handUpListenerOf(CCAtlasClient.this).UserHand(user);
                            }
                            if (user.getUserRole() == 4) {
                                if (user.getLianmaiStatus() == 0) {
                                    CCAtlasClient.setPresenterMaiStatus(CCAtlasClient.this, 0);
                                    continue;
                                }
                                CCAtlasClient.setPresenterMaiStatus(CCAtlasClient.this, 1);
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
                    int liveStatus = CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveStatus();
                    boolean livingMode = true;
                    if (liveStatus == 1) {
                        if (TextUtils.isEmpty(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveTime())
                                || " ".equals(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveTime())) {
                            CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    Tools.log("CCAtlasClient", "startlivelistener ->" + message);
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject object = new JSONObject(message);
                        int mode = object.optInt("livingMode");
                        String liveId = object.optString("liveId");
                        if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveId(liveId);
                        }
                        if (mode != 1) {
                            livingMode = false;
                        }
                    } else {
                        livingMode = false;
                    }
                    CCAtlasClient.startLive(CCAtlasClient.this, livingMode);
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
                    if (CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveStatus() == 0) {
                        return;
                    }
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveStatus(0);
                    CCAtlasClient.setLiveSwitch(CCAtlasClient.this, false);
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
                    if (CCAtlasClient.classPreStatusListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.classPreStatusListenerOf(CCAtlasClient.this).onPreStop(livingMode);
                    }
                    // The media channel is left before the stop callback, so listeners see a
                    // client that is no longer in the channel.
                    CCAtlasClient.streamManagerOf(CCAtlasClient.this).leaveChannel();
                    CCAtlasClient.setChannelJoined(CCAtlasClient.this, false);
                    if (CCAtlasClient.classStatusListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.classStatusListenerOf(CCAtlasClient.this).onStop();
                        CCAtlasClient.barleyManagerOf(CCAtlasClient.this).onLiveStop();
                    }
                    CCYktLogManager.onLiveEndLog();
                    // Subscriptions and per-user audio and video permissions go back to their
                    // defaults, and the live time becomes the string 0.
                    CCAtlasClient.subscriptionsOf(CCAtlasClient.this).clear();
                    if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserSetting().setAllowAudio(true);
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserSetting().setAllowVideo(true);
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveTime("0");
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveStatus(0);
                    }
                    // Without a room user list the handler returns here. On that path the cup
                    // counts and resetAfterLiveStop are not reached.
                    if (CCAtlasClient.roomContextOf(CCAtlasClient.this) == null
                            || CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() == null) {
                        return;
                    }
                    for (CCUser user : CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers()) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        // Only the local user's entry re-enables local video and audio on the
                        // engine and reports both as on to the media listener.
                        if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                                && user.getUserId().equals(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId())) {
                            if (CCAtlasClient.streamManagerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.streamManagerOf(CCAtlasClient.this).enableLocalVideo(true);
                                CCAtlasClient.streamManagerOf(CCAtlasClient.this).enableLocalAudio(true);
                            }
                            if (CCAtlasClient.mediaListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.mediaListenerOf(CCAtlasClient.this).onAudio(user.getUserId(), true, true);
                            }
                            if (CCAtlasClient.mediaListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.mediaListenerOf(CCAtlasClient.this).onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    if (CCAtlasClient.cupCountsOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.cupCountsOf(CCAtlasClient.this).clear();
                    }
                    CCAtlasClient.resetAfterLiveStop(CCAtlasClient.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("stoplistener:" + e.getMessage());
                }
            }

            @Override
            public void teatcherdownlistener() {
                if (CCAtlasClient.teacherDownListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.teacherDownListenerOf(CCAtlasClient.this).onTeacherDown();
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
                            + CCAtlasClient.settingSeqOf(CCAtlasClient.this));
                    // Strict comparison: a message with the current settingSeq is treated as
                    // already applied. Example: with local 4, an incoming 4 is dropped, and an
                    // incoming 5 is applied and becomes the new local value.
                    if (settingSeq.intValue() <= CCAtlasClient.settingSeqOf(CCAtlasClient.this)) {
                        Tools.log("CCAtlasClient", "usersettinglistener data not latest");
                        return;
                    }
                    CCAtlasClient.setSettingSeq(CCAtlasClient.this, settingSeq.intValue());
                    if (CCAtlasClient.barleyManagerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.barleyManagerOf(CCAtlasClient.this).updateUserSetting(result);
                    }
                    // Finds the first online user with the message's user id and replaces that
                    // user's whole setting object. If no user matches, the labeled break leaves
                    // the list untouched.
                    findUser: {
                        if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                                && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null) {
                            Iterator<CCUser> iterator = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers().iterator();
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
                    if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                            && CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId().equals(result.getUserId())) {
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).setUserSetting(result.getUserSetting());
                    }
                    // A null changed value makes the string switch throw, and the catch below
                    // swallows it after the settings were already stored. Unknown values reach
                    // default, so only the stored settings change.
                    switch (result.getChanged()) {
                        case "reset":
                            // reset reapplies both audio and video with the flag true. The
                            // single-setting cases below pass false.
                            CCAtlasClient.applyAudioSetting(CCAtlasClient.this, result, true);
                            CCAtlasClient.applyVideoSetting(CCAtlasClient.this, result, true);
                            break;
                        case "hand_up":
                            if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this)
                                        .onHandupStatus(result.getUserId(), result.getUserSetting().isHandUp());
                            }
                            break;
                        case "allow_chat":
                            if (CCAtlasClient.chatListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.chatListenerOf(CCAtlasClient.this)
                                        .onChatGagOne(result.getUserId(), result.getUserSetting().isAllowChat());
                            }
                            if (result.getUserSetting().isAllowChat()) {
                                CCYktLogManager.onAllowChatLog();
                                break;
                            }
                            CCYktLogManager.onBanChatLog();
                            break;
                        case "allow_video":
                            CCAtlasClient.applyVideoSetting(CCAtlasClient.this, result, false);
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCYktLogManager.onOpenCameraLog(result.getUserSetting().isAllowVideo());
                            }
                            break;
                        case "allow_audio":
                            CCAtlasClient.applyAudioSetting(CCAtlasClient.this, result, false);
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCYktLogManager.onOpenMicPhoneLog(result.getUserSetting().isAllowAudio());
                            }
                            break;
                        case "allow_draw":
                            // The local draw flag is touched only for the local user. The doc
                            // listener hears about every user unless the client is exiting.
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCAtlasClient.setAllowDraw(CCAtlasClient.this, result.getUserSetting().isAllowDraw());
                                if (CCAtlasClient.isAllowDrawOf(CCAtlasClient.this)) {
                                    CCYktLogManager.onAuthDrawLog();
                                } else {
                                    CCYktLogManager.onCancelAuthDrawLog();
                                }
                            }
                            if (CCAtlasClient.docAuthListenerOf(CCAtlasClient.this) != null && !CCAtlasClient.isExitingOf(CCAtlasClient.this)) {
                                CCAtlasClient.docAuthListenerOf(CCAtlasClient.this)
                                        .onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                            }
                            break;
                        case "device_status":
                            // device_status is acted on only for the local user. The listener is
                            // called only when a permission is granted, so a revoke arriving this
                            // way updates the local flags without any callback.
                            if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                CCAtlasClient.setAllowDraw(CCAtlasClient.this, result.getUserSetting().isAllowDraw());
                                CCAtlasClient.setAllowPPT(CCAtlasClient.this, result.getUserSetting().isAllowPPT());
                                if (CCAtlasClient.isAllowDrawOf(CCAtlasClient.this) && CCAtlasClient.docAuthListenerOf(CCAtlasClient.this) != null
                                        && !CCAtlasClient.isExitingOf(CCAtlasClient.this)) {
                                    CCAtlasClient.docAuthListenerOf(CCAtlasClient.this)
                                            .onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                                }
                                if (CCAtlasClient.isAllowPPTOf(CCAtlasClient.this) && CCAtlasClient.docAuthListenerOf(CCAtlasClient.this) != null
                                        && !CCAtlasClient.isExitingOf(CCAtlasClient.this)) {
                                    CCAtlasClient.docAuthListenerOf(CCAtlasClient.this)
                                            .onPPTTigger(result.getUserId(), result.getUserSetting().isAllowPPT());
                                }
                            }
                            break;
                        case "allow_assistant":
                            {
                                CCAtlasClient.setSetupTeacher(CCAtlasClient.this, result.getUserSetting().isSetupTeacher());
                                if (CCAtlasClient.docAuthListenerOf(CCAtlasClient.this) != null
                                        && !CCAtlasClient.isExitingOf(CCAtlasClient.this)) {
                                    CCAtlasClient.docAuthListenerOf(CCAtlasClient.this)
                                            .onSetTeacherStatus(result.getUserId(),
                                            result.getUserSetting().isSetupTeacher());
                                }
                                break;
                            }
                        case "allow_trigger":
                            {
                                CCAtlasClient.setAllowPPT(CCAtlasClient.this, result.getUserSetting().isAllowPPT());
                                if (result.getUserId().equals(CCAtlasClient.this.getUserIdInPusher())) {
                                    if (CCAtlasClient.isAllowPPTOf(CCAtlasClient.this)) {
                                        CCYktLogManager.onAuthPPTLog();
                                    } else {
                                        CCYktLogManager.onCancelAuthPPTLog();
                                    }
                                }
                                if (CCAtlasClient.docAuthListenerOf(CCAtlasClient.this) != null
                                        && !CCAtlasClient.isExitingOf(CCAtlasClient.this)) {
                                    // The listener receives the locally stored flag that was just
                                    // copied from this message.
                                    CCAtlasClient.docAuthListenerOf(CCAtlasClient.this)
                                            .onPPTTigger(result.getUserId(), CCAtlasClient.isAllowPPTOf(CCAtlasClient.this));
                                }
                                break;
                            }
                        case "allow_share":
                            {
                                boolean allowShare = result.getUserSetting().isAllowShare();
                                if (CCAtlasClient.mediaListenerOf(CCAtlasClient.this) != null) {
                                    CCAtlasClient.mediaListenerOf(CCAtlasClient.this).onScreenShare(result.getUserId(), allowShare);
                                }
                                break;
                            }
                        case "camera_angle":
                            {
                                CCAtlasClient.setCameraAngle(CCAtlasClient.this, result.getUserSetting().getCameraAngle());
                                if (CCAtlasClient.mediaListenerOf(CCAtlasClient.this) != null) {
                                    CCAtlasClient.mediaListenerOf(CCAtlasClient.this)
                                            .onCameraAngle(result.getUserId(), CCAtlasClient.cameraAngleOf(CCAtlasClient.this));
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
                if (CCAtlasClient.videoControlListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.videoControlListenerOf(CCAtlasClient.this).OnVideoControl(userId, scale);
                }
            }
        };
        lastSocketMessage = "";
        interactSocketListener = new CCInteractSocketListener() {
            @Override
            public void AnswerRollCallListener(String userId) {
                // Roles 7, 8 and 9 ignore answers. Each user is reported once per roll call, and
                // the listener gets the answered set before this user is added to it.
                if (CCAtlasClient.roleOf(CCAtlasClient.this) != 7 && CCAtlasClient.roleOf(CCAtlasClient.this) != 8
                        && CCAtlasClient.roleOf(CCAtlasClient.this) != 9
                        && !CCAtlasClient.answeredUserIdsOf(CCAtlasClient.this).contains(userId)) {
                    if (CCAtlasClient.answerNamedListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.answerNamedListenerOf(CCAtlasClient.this).onAnswered(userId, CCAtlasClient.answeredUserIdsOf(CCAtlasClient.this));
                    }
                    CCAtlasClient.answeredUserIdsOf(CCAtlasClient.this).add(userId);
                }
            }

            @Override
            public void RollCallListListener(NamedResult result) {
                if (CCAtlasClient.roleOf(CCAtlasClient.this) != 7 && CCAtlasClient.roleOf(CCAtlasClient.this) != 8
                        && CCAtlasClient.roleOf(CCAtlasClient.this) != 9) {
                    // A new roll call result clears the answered set. Only roles 0 and 4 receive
                    // the start result.
                    CCAtlasClient.answeredUserIdsOf(CCAtlasClient.this).clear();
                    if ((CCAtlasClient.roleOf(CCAtlasClient.this) == 0
                            || CCAtlasClient.roleOf(CCAtlasClient.this) == 4) && CCAtlasClient.startNamedListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.startNamedListenerOf(CCAtlasClient.this).onStartNamedResult(result.isAllow(), result.getNamedids());
                    }
                }
            }

            @Override
            public void StartRollCallListener(NamedInfo info) {
                // The info is stored before the listener runs, so the listener reads its duration
                // from the stored copy.
                CCAtlasClient.setNamedInfo(CCAtlasClient.this, info);
                if (CCAtlasClient.receiveNamedListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.receiveNamedListenerOf(CCAtlasClient.this).onReceived(CCAtlasClient.namedInfoOf(CCAtlasClient.this).getDuration());
                }
            }

            @Override
            public void answerresultlistener(VoteResult result) {
                if (CCAtlasClient.voteListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.voteListenerOf(CCAtlasClient.this).onResult(result);
                }
            }

            @Override
            public void cup(SendReward reward) {
                // The per-user cup counter rises on every reward, even when the room is not live
                // or the user is offline. Example: a count of 2 becomes 3. Only the UI flags and
                // the listener depend on the user being online in a live room.
                int cupNum = CCAtlasClient.this.getCupNum(reward.getUserId()) + 1;
                CCAtlasClient.cupCountsOf(CCAtlasClient.this).put(reward.getUserId(), cupNum);
                if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                        && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers().iterator();
                    CCUser user;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        user = iterator.next();
                    } while (!user.getUserId().equals(reward.getUserId()));
                    user.setSendCup(true);
                    user.setCupIndex(0);
                    if (CCAtlasClient.cupListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.cupListenerOf(CCAtlasClient.this).onSendCup(reward);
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
                    CCAtlasClient.cupCountsOf(CCAtlasClient.this).put(reward.getUserId(), cupNum);
                    if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                            && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null
                            && CCAtlasClient.this.isRoomLive()) {
                        Iterator<CCUser> iterator = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers().iterator();
                        CCUser user;
                        do {
                            if (!iterator.hasNext()) {
                                continue rewards;
                            }
                            user = iterator.next();
                        } while (!user.getUserId().equals(reward.getUserId()));
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (CCAtlasClient.cupListenerOf(CCAtlasClient.this) != null) {
                            CCAtlasClient.cupListenerOf(CCAtlasClient.this).onSendCups(reward);
                        }
                    }
                }
            }

            @Override
            public void endBrainstom(String message) {
                if (CCAtlasClient.brainStomListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.brainStomListenerOf(CCAtlasClient.this).onStop(message);
                }
            }

            @Override
            public void endVote(BallotResult result) {
                if (CCAtlasClient.ballotListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.ballotListenerOf(CCAtlasClient.this).onResult(result);
                }
            }

            @Override
            public void flower(SendReward reward) {
                int flowerNum = CCAtlasClient.this.getFlowerNum(reward.getUserId()) + 1;
                CCAtlasClient.flowerCountsOf(CCAtlasClient.this).put(reward.getUserId(), flowerNum);
                if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                        && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers().iterator();
                    CCUser user;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        user = iterator.next();
                    } while (user.getUserRole() != 0 || !user.getUserId().equals(reward.getUserId()));
                    user.setSendFlower(true);
                    user.setFlowerIndex(0);
                    if (CCAtlasClient.flowerListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.flowerListenerOf(CCAtlasClient.this).onSendFlower(reward);
                    }
                }
            }

            @Override
            public void hammer(SendReward reward) {
                // Hammers keep no counter. The listener fires only if the target is online in a
                // live room.
                if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null
                        && CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    Iterator<CCUser> iterator = CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                    } while (!iterator.next().getUserId().equals(reward.getUserId()));
                    if (CCAtlasClient.hammerListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.hammerListenerOf(CCAtlasClient.this).onSendHammer(reward);
                    }
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo info) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).onDiceResult(info);
                }
            }

            @Override
            public void onDiceStart(CCDiceInfo info) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).onDiceStart(info);
                }
            }

            @Override
            public void practice(int type, String practiceId, int status) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).practice(type, practiceId, status);
                }
            }

            @Override
            public void practiceSub(String practiceId, String data) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).practiceSub(practiceId, data);
                }
            }

            @Override
            public void raiseHands(String userId) {
                // The room context must exist. Only the first matching user is marked, with the
                // current time stored as the hand-up time.
                for (CCUser user : CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers()) {
                    if (!user.getUserId().equals(userId)) {
                        continue;
                    }
                    user.setHandup(true);
                    user.setHandUpTime(Tools.getCurrentTimeMillis());
                    if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.interactListenerOf(CCAtlasClient.this).raiseHands(userId);
                    }
                    break;
                }
            }

            @Override
            public void roomtimerlistener(long[] times) {
                if (CCAtlasClient.roomTimerListenerOf(CCAtlasClient.this) != null) {
                    // times must hold at least two values. A negative second value means the timer
                    // stopped; otherwise both values are passed on.
                    if (times[1] < 0L) {
                        CCAtlasClient.roomTimerListenerOf(CCAtlasClient.this).onStop();
                    } else {
                        CCAtlasClient.roomTimerListenerOf(CCAtlasClient.this).onTimer(times[0], times[1]);
                    }
                }
            }

            @Override
            public void sendBrainstom(BrainStom stom) {
                if (CCAtlasClient.brainStomListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.brainStomListenerOf(CCAtlasClient.this).onStart(stom);
                }
            }

            @Override
            public void sendVote(Ballot ballot) {
                if (CCAtlasClient.ballotListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.ballotListenerOf(CCAtlasClient.this).onStart(ballot);
                }
            }

            @Override
            public void startanswerlistener(Vote vote) {
                if (CCAtlasClient.voteListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.voteListenerOf(CCAtlasClient.this).onStart(vote);
                }
            }

            @Override
            public void stopanswerlister(String message) {
                if (CCAtlasClient.voteListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.voteListenerOf(CCAtlasClient.this).onStop(message);
                }
            }
        };
        otherSocketListener = new CCOtherSocketListener() {
            @Override
            public void audioSync(JSONObject object) {
                if (CCAtlasClient.mediaSyncListenerOf(CCAtlasClient.this) != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.mediaSyncListenerOf(CCAtlasClient.this).OnMediaSync(object);
                }
            }

            @Override
            public void avMedia(JSONObject object) {
                if (CCAtlasClient.interludeMediaListenerOf(CCAtlasClient.this) != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.interludeMediaListenerOf(CCAtlasClient.this).onInterlude(object);
                }
            }

            @Override
            public void changeRole() {
                CCAtlasClient.handleChangeRole(CCAtlasClient.this);
            }

            @Override
            public void information(CCCustomBean bean) {
                if (CCAtlasClient.roomContextOf(CCAtlasClient.this) != null) {
                    for (CCUser user : CCAtlasClient.roomContextOf(CCAtlasClient.this).getOnLineUsers()) {
                        if (user.getUserId().equals(bean.getUserId())) {
                            user.setCustom(bean.getCustom());
                            if (CCAtlasClient.customStatusListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.customStatusListenerOf(CCAtlasClient.this).customStatusUpdated(bean);
                            }
                        }
                    }
                }
            }

            @Override
            public void mediaSync(JSONObject object) {
                if (CCAtlasClient.mediaSyncListenerOf(CCAtlasClient.this) != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.mediaSyncListenerOf(CCAtlasClient.this).OnMediaSync(object);
                }
            }

            @Override
            public void onGroupRequetHelp(CCGroupInviteAssistBean bean) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).onGroupRequetHelp(bean);
                }
            }

            @Override
            public void onRushAnswerListener(CCRushAnswerInfo info) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).onRushAnswer(info);
                }
            }

            @Override
            public void publishMessage(JSONObject object) {
                if (CCAtlasClient.publishMessageListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.publishMessageListenerOf(CCAtlasClient.this).onPublishMessage(object);
                }
            }

            @Override
            public void publishStreamEvent(String key, String value) {
                if (value != null && key != null) {
                    // The first value stored for a key is kept and later ones are ignored. A null
                    // key or value is dropped.
                    CCAtlasClient.publishStreamEventsOf(CCAtlasClient.this).putIfAbsent(key, value);
                }
            }

            @Override
            public void roomGroup(int group) {
                CCAtlasClient.setRoomGroup(CCAtlasClient.this, group);
            }

            @Override
            public void roombroadcastlistener(String content) {
                if (CCAtlasClient.roomBroadcastListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.roomBroadcastListenerOf(CCAtlasClient.this).onReceiveContent(content);
                }
            }

            @Override
            public void rtmp_sync(boolean sync) {
                if (CCAtlasClient.rtmpSyncListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.rtmpSyncListenerOf(CCAtlasClient.this).onRtmpSync(sync);
                }
            }

            @Override
            public void speakRotate(int rotate) {
                if (CCAtlasClient.interactListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactListenerOf(CCAtlasClient.this).speakRotate(rotate);
                }
            }

            @Override
            public void switchOff() {
                // The live switch flag is set before the handler runs, so the handler already sees
                // the new state.
                CCAtlasClient.setLiveSwitch(CCAtlasClient.this, false);
                CCAtlasClient.handleSwitchOff(CCAtlasClient.this);
            }

            @Override
            public void switchOn() {
                CCAtlasClient.setLiveSwitch(CCAtlasClient.this, true);
                CCAtlasClient.handleSwitchOn(CCAtlasClient.this);
            }

            @Override
            public void warmClose(String message) {
                if (CCAtlasClient.interWramMediaListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interWramMediaListenerOf(CCAtlasClient.this).onInterWram(message);
                }
            }

            @Override
            public void warmOpen(String message) {
                if (CCAtlasClient.interWramMediaListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interWramMediaListenerOf(CCAtlasClient.this).onInterWram(message);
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
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null
                        && CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveStatus() != 1) {
                    Tools.log("join\u65f6\u6ca1\u6709\u5f00\u64ad\uff0cpusher\u94fe\u63a5\u540e\u83b7\u53d6\u83b7\u53d6\u76f4\u64ad\u72b6\u6001");
                    CCAtlasClient.this.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                        @Override
                        public void onSuccess(CCStartBean bean) {
                            if (CCAtlasClient.roleOf(CCAtlasClient.this) != 0 && bean.getStart()) {
                                Tools.log("\u5f00\u8bfe\u72b6\u6001\uff0c\u5f00\u59cb\u76f4\u64ad");
                                CCAtlasClient.startLive(CCAtlasClient.this, false);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {}
                    });
                }
                // The join callback fires at most once. It is read again on the main thread
                // because it may have been cleared in the meantime. It is set to null after use,
                // so a later reconnect's onConnect does not report the join a second time.
                if (CCAtlasClient.joinCallbackOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                        @Override
                        public void run() {
                            if (CCAtlasClient.joinCallbackOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.joinCallbackOf(CCAtlasClient.this).onSuccess(CCAtlasClient.interactBeanOf(CCAtlasClient.this));
                                CCAtlasClient.setJoinCallback(CCAtlasClient.this, (CCAtlasCallBack) null);
                            }
                        }
                    });
                }
                if (CCAtlasClient.serverListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onConnect();
                }
                // Each socket event writes a pusher log with its own code: 200 here, 400 on
                // disconnect, 201 on reconnect, 401 when reconnecting failed and 402 while
                // reconnecting. The URL is logged as an empty string when no interact bean is set.
                CCYktLogManager.pusherLog(200, CCAtlasClient.pusherLogTagOf(CCAtlasClient.this),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this) == null ? "" : SocketUrlSelector.getInstance().getUrl(), message);
            }

            @Override
            public void onDisconnect(String message) {
                if (CCAtlasClient.serverListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onDisconnect();
                }
                CCYktLogManager.pusherLog(400, CCAtlasClient.pusherLogTagOf(CCAtlasClient.this),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this) == null ? "" : SocketUrlSelector.getInstance().getUrl(), message);
            }

            @Override
            public void onReconnect(String message) {
                if (CCAtlasClient.serverListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onReconnect();
                }
                CCYktLogManager.pusherLog(201, CCAtlasClient.pusherLogTagOf(CCAtlasClient.this),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this) == null ? "" : SocketUrlSelector.getInstance().getUrl(), message);
            }

            @Override
            public void onReconnectFailed(String message) {
                // The URL selector is released before any listener runs. Listeners see
                // onDisconnect(3) before onReconnectFailed.
                SocketUrlSelector.getInstance().release();
                if (CCAtlasClient.serverListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onDisconnect(3);
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onReconnectFailed();
                }
                // A join still waiting for the first connection fails with code 8003. The callback
                // is then cleared, so a later onConnect skips it.
                if (CCAtlasClient.joinCallbackOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                        @Override
                        public void run() {
                            CCAtlasClient.joinCallbackOf(CCAtlasClient.this)
                                    .onFailure(8003, Tools.getString(R.string.cc_join_error_socket));
                            CCAtlasClient.setJoinCallback(CCAtlasClient.this, (CCAtlasCallBack) null);
                        }
                    });
                }
                CCYktLogManager.pusherLog(401, CCAtlasClient.pusherLogTagOf(CCAtlasClient.this),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this) == null ? "" : SocketUrlSelector.getInstance().getUrl(), message);
            }

            @Override
            public void onReconnecting(String message) {
                if (CCAtlasClient.serverListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.serverListenerOf(CCAtlasClient.this).onReconnecting();
                }
                CCYktLogManager.pusherLog(402, CCAtlasClient.pusherLogTagOf(CCAtlasClient.this),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this) == null ? "" : SocketUrlSelector.getInstance().getUrl(), message);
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
                    if (!TextUtils.isEmpty(msgId) && CCAtlasClient.pptMessageIdsOf(CCAtlasClient.this).contains(msgId)) {
                        return;
                    }
                    CCAtlasClient.pptMessageIdsOf(CCAtlasClient.this).add(msgId);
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
                    if (!TextUtils.isEmpty(msgId) && CCAtlasClient.pptMessageIdsOf(CCAtlasClient.this).contains(msgId)) {
                        return;
                    }
                    CCAtlasClient.pptMessageIdsOf(CCAtlasClient.this).add(msgId);
                    String docId = jsonObject.optString("docid");
                    String fileName = jsonObject.optString("fileName");
                    int page = jsonObject.optInt("page");
                    int mode = jsonObject.optInt("mode") == 2 ? 2 : 1;
                    int step = jsonObject.optInt("step");
                    String roomId = jsonObject.optString("roomId");
                    String reportRoomId = TextUtils.isEmpty(roomId) ? "" : roomId;
                    CCAtlasClient.setPptRoomId(CCAtlasClient.this, reportRoomId);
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
                    if (CCAtlasClient.pptTriggerListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.pptTriggerListenerOf(CCAtlasClient.this).onPPTTrigger(message);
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
                    if (CCAtlasClient.domSyncListenerOf(CCAtlasClient.this) != null) {
                        Tools.logw("CCAtlasClient", "CCDomSocketListener onOnDomSync ");
                        CCAtlasClient.domSyncListenerOf(CCAtlasClient.this).onOnDomSync(message);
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
                    if (CCAtlasClient.switchOperateListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.switchOperateListenerOf(CCAtlasClient.this).onSwitchOperate(message);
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
                if (CCAtlasClient.userControlListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userControlListenerOf(CCAtlasClient.this).onRefreshPPt(info);
                }
            }

            @Override
            public void refreshRoom(PPTRefreshInfo info) {
                if (CCAtlasClient.userControlListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.userControlListenerOf(CCAtlasClient.this).onRefreshRoom(info);
                }
            }
        };
        switchLayoutSocketListener = new CCSwitchLayoutListener() {
            @Override
            public void onPreStartLive(boolean start, String message) {
                if (CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this).onPreStartLive(start, message);
                }
            }

            @Override
            public void onSetMainVideo(SetMain main) {
                if (CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this).onSetMainVideo(main);
                }
            }

            @Override
            public void onSwitchLayout(int layout) {
                if (CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.switchLayoutListenerOf(CCAtlasClient.this).onSwitchLayout(layout);
                }
            }
        };
        questionSocketListener = new CCQuestionEventListener() {
            @Override
            public void receiveAllowQuestion(boolean allow) {
                if (CCAtlasClient.questionEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.questionEventListenerOf(CCAtlasClient.this).onReceiveAllowQuestion(allow);
                }
            }

            @Override
            public void receiverQuestionAnswerBean(CCQuestionAnswerBean bean) {
                if (CCAtlasClient.questionEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.questionEventListenerOf(CCAtlasClient.this).onReceiverAnswerQuestion(bean);
                }
            }

            @Override
            public void receiverQuestionAskBean(CCQuestionBean bean) {
                if (CCAtlasClient.questionEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.questionEventListenerOf(CCAtlasClient.this).onReceviceAskQuestion(bean);
                }
            }

            @Override
            public void reciverQuestionPublish(String message) {
                if (CCAtlasClient.questionEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.questionEventListenerOf(CCAtlasClient.this).onReceiverPublisQuestion(message);
                }
            }
        };
        groupSocketListener = new CCGroupEventListener() {
            @Override
            public void onGroupAdd(int groupId, int count) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onGroupAdd(groupId, count);
                }
            }

            @Override
            public void onGroupChangedUsers(int groupId, ArrayList<GroupUserChangeInfo> list) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onGroupChangedUsers(groupId, list);
                }
            }

            @Override
            public void onGroupClose(int groupId) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onGroupClose(groupId);
                }
            }

            @Override
            public void onGroupCreate(int groupId, int count, String name) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onGroupCreate(groupId, count, name);
                }
            }

            @Override
            public void onGroupUserRemove(int groupId, int count, String userId) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onGroupUserRemove(groupId, count, userId);
                }
            }

            @Override
            public void onStop(int groupId) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onStop(groupId);
                }
            }

            @Override
            public void onstart(CCGroupBean bean) {
                if (CCAtlasClient.groupEventListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.groupEventListenerOf(CCAtlasClient.this).onstart(bean);
                }
            }
        };
        roomCloseSocketListener = new CCRoomClosetListener() {
            @Override
            public void onClose() {
                if (CCAtlasClient.exitRoomListenerOf(CCAtlasClient.this) != null) {
                    Tools.log("CCAtlasClient", "\u623f\u95f4\u5173\u95ed\u5173\u95ed\u76f4\u64ad\u95f4");
                    CCAtlasClient.exitRoomListenerOf(CCAtlasClient.this).exit();
                }
            }
        };
        roomRemindSocketListener = new CCRoomRemindListener() {
            @Override
            public void onRemind(String type, String message) {
                if (CCAtlasClient.roomRemindListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.roomRemindListenerOf(CCAtlasClient.this).onRemind(type, message);
                }
            }
        };
        clearRoomSocketListener = new CCClearRoomListener() {
            @Override
            public void onCLear() {
                if (CCAtlasClient.clearRoomListenerOf(CCAtlasClient.this) != null) {
                    Tools.log("CCAtlasClient", "\u6e05\u7a7a\u76f4\u64ad\u95f4");
                    CCAtlasClient.clearRoomListenerOf(CCAtlasClient.this).onCLear();
                }
            }
        };
        audRemoveSocketListener = new CCAudRemoveListener() {
            @Override
            public void remove(String userId) {
                // Only a removal aimed at the local user is forwarded, and the interact bean must
                // be set.
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId().equals(userId)) {
                    Tools.log("CCAtlasClient", "\u79fb\u5165\u89c2\u4f17");
                    if (CCAtlasClient.audRemoveListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.audRemoveListenerOf(CCAtlasClient.this).remove(userId);
                    }
                }
            }
        };
        reenterSocketListener = new CCReenterListener() {
            @Override
            public void reenter(String message) {
                if (CCAtlasClient.reenterListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.reenterListenerOf(CCAtlasClient.this).reenter(message);
                }
            }
        };
        isChatConnected = false;
        isDocConnected = false;
        questionCallBack = null;
        domSyncListener = null;
        pptTriggerListener = null;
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
                CCAtlasClient.interactBeanOf(CCAtlasClient.this).setmGroupId((String) result);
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
                            CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (CCAtlasClient.coursewareListenerOf(CCAtlasClient.this) != null) {
                                        boolean clear = isClean == 2;
                                        CCAtlasClient.coursewareListenerOf(CCAtlasClient.this).loadCourseware(courseId, nonce, clear);
                                    }
                                }
                            });
                        } else {
                            CCCoursewareInfo info = new CCCoursewareInfo(type, data);
                            CCAtlasClient.runOnMainThread(CCAtlasClient.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (CCAtlasClient.coursewareListenerOf(CCAtlasClient.this) != null) {
                                        CCAtlasClient.coursewareListenerOf(CCAtlasClient.this).receiveCoursewareItem(info);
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
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).OnCancelHandUp(userId, userName);
                }
            }

            @Override
            public void onAddPlaceHolderView(CCUser user) {
                Tools.log("CCAtlasClient", "2-7/onAddPlaceHolderView");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onAddPlaceHolderView(user);
                }
            }

            @Override
            public void onRemovePlaceHolderView(CCUser user) {
                Tools.log("CCAtlasClient", "2-7/onRemovePlaceHolderView");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onRemovePlaceHolderView(user);
                }
            }

            @Override
            public CCInteractBean getInteractBean() {
                return CCAtlasClient.this.getInteractBean();
            }

            @Override
            public void onKickOut() {
                Tools.log("CCAtlasClient", "2-7/kickOut");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onKickOut();
                }
            }

            @Override
            public int getRole() {
                return CCAtlasClient.this.getRole();
            }

            @Override
            public boolean isRoomLive() {
                return CCAtlasClient.this.isRoomLive();
            }

            @Override
            public void onCancel() {
                Tools.log("CCAtlasClient", "2-7/onCancel");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onCancel();
                }
            }

            @Override
            public void onDownMai() {
                Tools.log("CCAtlasClient", "2-7/onDownMai");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onDownMai();
                }
            }

            @Override
            public void onInvite() {
                Tools.log("CCAtlasClient", "2-7/onInvite");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onInvite();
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
                            CCAtlasClient.roleNameOf(CCAtlasClient.this, stream.getUserRole()), "");
                }
            }

            @Override
            public void onUpMai(int oldStatus) {
                Tools.log("CCAtlasClient", "2-7/onUpMai?oldStatus=" + oldStatus);
                // When the class is live, the event goes to the mai status listener. Otherwise the
                // live status is fetched and live is started on a successful reply, and the up-mai
                // event itself is not forwarded.
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this).getLiveStatus() == 1) {
                    if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                        CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onUpMai(oldStatus);
                    }
                } else {
                    CCAtlasClient.this.getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                        @Override
                        public void onSuccess(CCStartBean bean) {
                            CCAtlasClient.startLive(CCAtlasClient.this, false);
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {}
                    });
                }
            }

            @Override
            public void onUpdateBarLeyStatus(ArrayList<CCUser> list) {
                Tools.log("CCAtlasClient", "2-7/onUpdateBarLeyStatus");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onUpdateBarLeyStatus(list);
                }
            }

            @Override
            public void onUpdateUserList(ArrayList<CCUser> list) {
                Tools.log("CCAtlasClient", "2-7/onUpdateUserList");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onUpdateUserList(list);
                }
            }

            @Override
            public String getUserIdInPusher() {
                return CCAtlasClient.this.getUserIdInPusher();
            }

            @Override
            public void onForceOut() {
                Tools.log("CCAtlasClient", "2-7/forceOut");
                if (CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.maiStatusListenerOf(CCAtlasClient.this).onForceOut();
                }
            }

            @Override
            public void errorEventUpload(int code, int type, String event, String message) {
                CCAtlasClient.this.errorEventUpload(code, type, event, message);
            }

            @Override
            public void leave(CCAtlasCallBack<Void> callBack) {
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
}
