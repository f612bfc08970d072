package com.bokecc.sskt.base;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyInteractListener;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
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
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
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
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.callback.OnVideoStatusListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCDomSynRequest;
import com.bokecc.sskt.base.common.network.CCInsertMediaRequest;
import com.bokecc.sskt.base.common.network.CCKeyRewardRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCColletionIssueListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.sskt.base.push.listener.CCSwitchLayoutListener;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Final client for one classroom session, reached through getInstance(). The static accessors at
 * the bottom take the client explicitly and hand out its private listeners, flags and live
 * collections, so whatever they return is shared state, not a snapshot.
 */
public final class CCAtlasClient {
    private static final String TAG = "CCAtlasClient";
    private int role;                                  //角色
    private String roomId;                        //房间号
    private String accountId;
    private boolean audioMode = false;

    private ArrayList<String> handUpUsers;
    private ArrayList<String> blockedUserIds;
    /**
     * Static, so every CCAtlasClient shares this one list. getCachedIds returns it directly, so
     * callers mutate the shared copy.
     */
    private static ArrayList<String> cachedIds;
    private ConcurrentHashMap<String, String> streamIdMap;
    static {
        // Filled in the static initialiser so the list exists before any instance or getCachedIds
        // call.
        cachedIds = new ArrayList<String>();
    }


    private Handler mMainHandler;
    private final HashMap<Object, SurfaceView> renderViews;
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks;
    private BaseLiveManager liveManager;

    private CCColletionIssueListener collectionIssueListener;
    /**
     * Volatile because the room context, status and display state are written and read from
     * different threads; each read sees the latest write, but a pair of reads is not atomic.
     */
    private volatile RoomContext roomContext;
    private volatile int roomStatus;
    private volatile int displayState;
    private boolean mqttAndIMClosed;
    private JSONObject customJson;
    private com.bokecc.sskt.base.mqtt.MqttEventListener mqttClient;
    private CopyOnWriteArrayList<CCStream> subscribedStreams;                //stream list
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions;

    private CCInteractListener interactListener;
    private OnUserControlListener userControlListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnGroupEventListener groupEventListener2;
    private OnQuestionEventListener questionEventListener2;
    private CCAudienceUserListener audienceUserListener;

    private OnFollowUpdateListener followUpdateListener;
    private OnSwitchOperateListener switchOperateListener2 = null;
    private OnSwitchSpeak switchSpeakListener;
    private OnAllowSubscribeListener allowSubscribeListener;
    private CCStreamCallback streamCallback;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnTeacherDownListener teacherDownListener;
    private OnTeacherGoListener teacherGoListener;
    private OnSendCupListener sendCupListener;
    private OnMediaListener mediaListener;
    private OnBallotListener ballotListener;
    private OnExitRoomListener exitRoomListener;
    private OnRecivePublishError publishErrorListener;
    private OnPublishMessageListener publishMessageListener;

    private OnRtmpSyncListener rtmpSyncListener;
    private OnUserHand userHandListener;
    private CCReenterListener reenterListener2;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnOperationDocListener operationDocListener;
    private OnClassPreStatusListener classPreStatusListener;
    private OnClassStatusListener classStatusListener;
    private CCSwitchLayoutListener switchLayoutListener2;
    private OnPPTTriggerListener pptTriggerListener2;
    private OnReceiveNamedListener receiveNamedListener;
    private OnStartNamedListener startNamedListener;
    private NamedInfo namedInfo;
    private CCAudRemoveListener audRemoveListener2;
    private OnDomSyncListener domSyncListener;
    private OnMediaSyncListener mediaSyncListener;
    private CCClearRoomListener clearRoomListener2;

    private CCRoomRemindListener roomRemindListener;
    private CCCountClassOverInfo classOverInfo;
    private OnInterludeMediaListener interludeMediaListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnBrainStomListener brainStormListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnRoomTimerListener roomTimerListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private CCRoomUserSettingListener roomUserSettingListener;
    private OnServerListener serverListener;
    private IMServerListener imServerListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private CustomCallback customCallback;
    private OnVideoStatusListener videoStatusListener;
    private CCLiveEventCallBack liveEventCallBack;

    private boolean autoSpeakEnabled = false;
    private int defaultLayout;
    private boolean channelJoined = false;
    private boolean isInitialized = false;
    private String accountId2;
    private CCInteractBean interactBean;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private String currentMediaId;


    private boolean topFlag;
    private boolean bottomFlag;
    private boolean doubleTeacherFlag;
    private HashMap ackMap;
    private HashMap attrsMap;
    private int currentIndex;
    private boolean docEnabled;
    private String lastLiveMode;
    private boolean audioEnabled;
    private boolean audioMuted;

    private boolean drawEnabled;
    private boolean clearUserCache;
    private boolean cameraFlag;
    private boolean closedFlag;
    private CCCityListSet cityListSet;

    /**
     * Static and mutable, and it is the value getMaxSubscribeCount returns, so a change here
     * changes that result for every caller.
     */
    private static int defaultFrameRate = 50;
    private final int barleyTimeout;

    private List<EasyCall> pendingCalls;
    private final int pollInterval;
    private final int retryDelay;
    private Context context;

    private BarleyManager barleyManager;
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

    public static OnUserCountUpdateListener getUserCountUpdateListener(CCAtlasClient client) {
        return client.userCountUpdateListener;
    }

    /**
     * Returns the live list, so callers see and cause later changes.
     */
    public static List getPendingCalls(CCAtlasClient client) {
        return client.pendingCalls;
    }

    public static OnUserHand getUserHandListener(CCAtlasClient client) {
        return client.userHandListener;
    }

    public static void invokeDeprecatedHook(CCAtlasClient client) {
        client.deprecatedHook();
    }

    public static OnNotifyMaiStatusLisnter getNotifyMaiStatusListener(CCAtlasClient client) {
        return client.notifyMaiStatusListener;
    }

    /**
     * roomStatus is volatile, so this read sees the latest value written by any thread.
     */
    public static int getRoomStatus(CCAtlasClient client) {
        return client.roomStatus;
    }

    public static boolean isDocEnabled(CCAtlasClient client) {
        return client.docEnabled;
    }

    /**
     * Returns the live CopyOnWriteArrayList; iterating it is safe while it is modified, but each
     * write copies the whole array.
     */
    public static CopyOnWriteArrayList getSubscribedStreams(CCAtlasClient client) {
        return client.subscribedStreams;
    }

    public static OnOperationDocListener getOperationDocListener(CCAtlasClient client) {
        return client.operationDocListener;
    }

    public static OnSwitchSpeak getSwitchSpeakListener(CCAtlasClient client) {
        return client.switchSpeakListener;
    }

    public static boolean isAudioEnabled(CCAtlasClient client) {
        return client.audioEnabled;
    }

    public static OnBrainStomListener getBrainStormListener(CCAtlasClient client) {
        return client.brainStormListener;
    }

    /**
     * displayState is volatile, so this read is current across threads.
     */
    public static int getDisplayState(CCAtlasClient client) {
        return client.displayState;
    }

    public static String getLastLiveMode(CCAtlasClient client) {
        return client.lastLiveMode;
    }

    public static OnBallotListener getBallotListener(CCAtlasClient client) {
        return client.ballotListener;
    }

    public static CCInteractBean getInteractBean(CCAtlasClient client) {
        return client.interactBean;
    }

    public static OnLockListener getLockListener(CCAtlasClient client) {
        return client.lockListener;
    }

    public static OnSendCupListener getSendCupListener(CCAtlasClient client) {
        return client.sendCupListener;
    }

    public static int getDefaultLayout(CCAtlasClient client) {
        return client.defaultLayout;
    }

    public static OnRecivePublishError getPublishErrorListener(CCAtlasClient client) {
        return client.publishErrorListener;
    }

    /**
     * Raw HashMap returned directly; it has no synchronisation of its own, so callers on other
     * threads must coordinate access.
     */
    public static HashMap getAttrsMap(CCAtlasClient client) {
        return client.attrsMap;
    }

    public static int getRole(CCAtlasClient client) {
        return client.role;
    }

    public static OnTeacherDownListener getTeacherDownListener(CCAtlasClient client) {
        return client.teacherDownListener;
    }

    public static OnSendFlowerListener getSendFlowerListener(CCAtlasClient client) {
        return client.sendFlowerListener;
    }

    public static BaseLiveManager getLiveManager(CCAtlasClient client) {
        return client.liveManager;
    }

    public static OnFollowUpdateListener getFollowUpdateListener(CCAtlasClient client) {
        return client.followUpdateListener;
    }

    public static boolean isClearUserCache(CCAtlasClient client) {
        return client.clearUserCache;
    }

    public static OnTalkerAudioStatusListener getTalkerAudioStatusListener(CCAtlasClient client) {
        return client.talkerAudioStatusListener;
    }

    public static OnMediaSyncListener getMediaSyncListener(CCAtlasClient client) {
        return client.mediaSyncListener;
    }

    public static CCStreamCallback getStreamCallback(CCAtlasClient client) {
        return client.streamCallback;
    }

    public static OnAllowSubscribeListener getAllowSubscribeListener(CCAtlasClient client) {
        return client.allowSubscribeListener;
    }

    public static OnInterWramMediaListener getInterWramMediaListener(CCAtlasClient client) {
        return client.interWramMediaListener;
    }

    public static BarleyManager getBarleyManager(CCAtlasClient client) {
        return client.barleyManager;
    }

    public static OnVideoControlListener getVideoControlListener(CCAtlasClient client) {
        return client.videoControlListener;
    }

    public static NamedInfo getNamedInfo(CCAtlasClient client) {
        return client.namedInfo;
    }

    public static BarleyInteractListener getBarleyActionHandler(CCAtlasClient client) {
        return client.barleyActionHandler;
    }

    /**
     * Lets callbacks trigger the private stopPublishing on the given client.
     */
    public static void invokeStopPublishing(CCAtlasClient client) {
        client.stopPublishing();
    }

    public static OnPublishMessageListener getPublishMessageListener(CCAtlasClient client) {
        return client.publishMessageListener;
    }

    public static String getAccountId2(CCAtlasClient client) {
        return client.accountId2;
    }

    public static CCAudienceUserListener getAudienceUserListener(CCAtlasClient client) {
        return client.audienceUserListener;
    }

    public static OnRtmpSyncListener getRtmpSyncListener(CCAtlasClient client) {
        return client.rtmpSyncListener;
    }

    public static String invokeBuildUserInfo(CCAtlasClient client) {
        return client.buildUserInfo();
    }

    public static CCColletionIssueListener getCollectionIssueListener(CCAtlasClient client) {
        return client.collectionIssueListener;
    }

    public static CustomCallback getCustomCallback(CCAtlasClient client) {
        return client.customCallback;
    }

    /**
     * Lets callbacks trigger the private clearSubscriptions on the given client.
     */
    public static void invokeClearSubscriptions(CCAtlasClient client) {
        client.clearSubscriptions();
    }

    public static OnRoomTimerListener getRoomTimerListener(CCAtlasClient client) {
        return client.roomTimerListener;
    }

    public static void invokeSyncStreams(CCAtlasClient client) {
        client.syncStreams();
    }

    public static String getCurrentMediaId(CCAtlasClient client) {
        return client.currentMediaId;
    }

    public static OnReceiveNamedListener getReceiveNamedListener(CCAtlasClient client) {
        return client.receiveNamedListener;
    }

    public static void invokeSyncRoomState(CCAtlasClient client) {
        client.syncRoomState();
    }

    public static boolean isAudioMode(CCAtlasClient client) {
        return client.audioMode;
    }

    /**
     * Returns the live list held by the client, not a copy.
     */
    public static ArrayList getHandUpUsers(CCAtlasClient client) {
        return client.handUpUsers;
    }

    /**
     * Returns the client's ConcurrentHashMap itself; it accepts concurrent updates but rejects
     * null keys and values.
     */
    public static ConcurrentHashMap getStreamIdMap(CCAtlasClient client) {
        return client.streamIdMap;
    }

    public static com.bokecc.sskt.base.mqtt.MqttEventListener getMqttClient(CCAtlasClient client) {
        return client.mqttClient;
    }

    public static OnStartNamedListener getStartNamedListener(CCAtlasClient client) {
        return client.startNamedListener;
    }

    public static OnRoomBroadcastListener getRoomBroadcastListener(CCAtlasClient client) {
        return client.roomBroadcastListener;
    }

    public static String getAccountIdOf(CCAtlasClient client) {
        return client.accountId;
    }

    public static void invokeReleaseLive(CCAtlasClient client) {
        client.releaseLive();
    }

    public static OnDoubleTeacherListener getDoubleTeacherListener(CCAtlasClient client) {
        return client.doubleTeacherListener;
    }

    public static CCAtlasCallBack getJoinCallback(CCAtlasClient client) {
        return client.joinCallback;
    }

    public static boolean isDoubleTeacherFlag(CCAtlasClient client) {
        return client.doubleTeacherFlag;
    }

    public static OnServerListener getServerListener(CCAtlasClient client) {
        return client.serverListener;
    }

    /**
     * Lets callbacks trigger the private resetState on the given client.
     */
    public static void invokeResetState(CCAtlasClient client) {
        client.resetState();
    }

    public static OnPPTTriggerListener getPptTriggerListener(CCAtlasClient client) {
        return client.pptTriggerListener2;
    }

    /**
     * Lets callbacks trigger the private reconnect on the given client.
     */
    public static void invokeReconnect(CCAtlasClient client) {
        client.reconnect();
    }

    /**
     * Returns the live list held by the client, not a copy.
     */
    public static ArrayList getBlockedUserIds(CCAtlasClient client) {
        return client.blockedUserIds;
    }

    public static CCInteractListener getInteractListener(CCAtlasClient client) {
        return client.interactListener;
    }

    public static OnDomSyncListener getDomSyncListener(CCAtlasClient client) {
        return client.domSyncListener;
    }

    /**
     * Lets callbacks trigger the private rejoinRoom on the given client.
     */
    public static void invokeRejoinRoom(CCAtlasClient client) {
        client.rejoinRoom();
    }

    public static OnSwitchOperateListener getSwitchOperateListener(CCAtlasClient client) {
        return client.switchOperateListener2;
    }

    public static boolean isAutoStartClass(CCAtlasClient client) {
        return client.autoStartClass;
    }

    public static OnUserControlListener getUserControlListener(CCAtlasClient client) {
        return client.userControlListener;
    }

    public static boolean isInitialized(CCAtlasClient client) {
        return client.isInitialized;
    }
}
