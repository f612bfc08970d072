package com.bokecc.sskt.base;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.callback.OnVideoStatusListener;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCGetRoomConfigRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomInfoRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.mqtt.fresh.FreshMqttManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import exception.SdkNotInitException;
import live.request.StreamAddedRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CCAtlasClient {
    /**
     * Static, so every client instance sends this frame rate in its heartbeat.
     */
    private static int defaultFrameRate = 50;
    /**
     * Static lists are shared by all instances and emptied by any instance's disconnect.
     */
    private static ArrayList<String> cachedUserIds = new ArrayList<>();
    private static ArrayList<String> cachedIds = new ArrayList<>();
    private CCChatListener chatListener;
    private String previewDocument;
    private OnAnswerNamedListener answerNamedListener;
    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private String mediaId;
    private CCInteractListener interactListener;
    private CCAudienceUserListener audienceUserListener;
    private CustomCallback customCallback;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private Timer heartbeatTimer;
    private CCDomSyncBackupListener domSyncBackupListener;
    private TimerTask heartbeatTask;
    private NamedInfo namedInfo;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnVideoStatusListener videoStatusListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private CCAtlasCallBack roleCallBack;
    private OnUserCountUpdateListener userCountUpdateListener;
    private CCRoomRemindListener roomRemindListener;
    private int defaultRole;
    private OnClassStatusListener classStatusListener;
    private CCClearRoomListener clearRoomListener;
    private OnClassPreStatusListener classPreStatusListener;
    private CCPracticeListener practiceListener;
    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRecivePublishError publishErrorListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private OnServerListener serverListener;
    private boolean autoStartClass;
    public OnNotifyStreamListener mClientObserver;
    private CCInteractBean interactBean;
    private OnVideoControlListener videoControlListener;
    private String liveMode;
    private OnLockListener lockListener;
    private BaseLiveManager liveManager;
    private OnFollowUpdateListener followUpdateListener;
    private CCStreamQuality streamQuality2;
    private OnInterWramMediaListener interWramMediaListener;
    private String roomId;
    private OnInterludeMediaListener interludeMediaListener;
    private int role;
    private OnMediaSyncListener mediaSyncListener;
    /**
     * volatile, so a null set during disconnect is seen by callbacks on other threads.
     */
    private volatile RoomContext roomContext;
    private boolean pageChangeSwitch;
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
    private boolean doubleTeacherFlag;
    private boolean audioToggled;
    private boolean ignoreSelfVideo;
    private int classType;
    private int audioBitrate;
    private ArrayList<String> gagList;
    private String accountId;
    private int fontSize;
    /**
     * Both maps are final and only ever cleared, never replaced.
     */
    private final HashMap<Object, SurfaceView> renderViews;
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks;
    private boolean audioMode;
    private boolean joinInProgress;
    private ArrayList<String> blockedUserIds;
    private OnPPTTriggerListener pptTriggerListener2;
    private long lastActionTime;
    private int currentPageIndex;
    private boolean isChatRecovering;
    private Map<String, CCUser> userMap;
    private boolean isRoomOpened;
    private boolean isSocketConnected;
    private Context context;
    private ApiService apiClient;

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

    /**
     * Does nothing before a join has set interactBean. Any exception from the socket layer is
     * handled here and never thrown to the caller.
     */
    public void sendLine(int pageIndex, String docId, int thickness, String color, int width, int height,
            String docName, float scale, ArrayList<LinePoint> points, String lineId) {
        try {
            if (interactBean != null) {
                CCSocketManager.getInstance()
                        .line(pageIndex, interactBean.getUserName(), interactBean.getUserId(), docId, thickness, color,
                        width, height, docName, scale, points, lineId, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> callback) {
        switchCamera();
    }

    /**
     * These static setters return the value they store, so an inner class can assign a field and
     * use the value in one expression.
     */
    public static boolean setPageChangeSwitch(CCAtlasClient client, boolean pageChangeSwitch) {
        client.pageChangeSwitch = pageChangeSwitch;
        return pageChangeSwitch;
    }

    public static int setCurrentPageIndex(CCAtlasClient client, int currentPageIndex) {
        client.currentPageIndex = currentPageIndex;
        return currentPageIndex;
    }

    public static String setLiveMode(CCAtlasClient client, String liveMode) {
        client.liveMode = liveMode;
        return liveMode;
    }

    public static String setMediaId(CCAtlasClient client, String mediaId) {
        client.mediaId = mediaId;
        return mediaId;
    }

    public static String setAccountId(CCAtlasClient client, String accountId) {
        client.accountId = accountId;
        return accountId;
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

    public static String accessRoleName(CCAtlasClient client, int role) {
        return client.getRoleName(role);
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
        pptTriggerListener2 = null;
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
        IMManager.getInstance().release();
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

    public static NamedInfo setNamedInfo(CCAtlasClient client, NamedInfo namedInfo) {
        client.namedInfo = namedInfo;
        return namedInfo;
    }

    public static boolean setAutoStartClass(CCAtlasClient client, boolean autoStartClass) {
        client.autoStartClass = autoStartClass;
        return autoStartClass;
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
        new CCGetRoomConfigRequest(this.roomId, new CCRequestCallback<CCRoomConfig>() {
            @Override
            public void onSuccess(CCRoomConfig ccRoomConfig) {
                CCAtlasClient.setJoinInProgress(CCAtlasClient.this, false);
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
                    CCAtlasClient.joinWithConfig(client, context, sessionId, appId, areaCode,
                            CCAtlasClient.roomIdOf(client), callback, isUpdateRtmpLayout, ccRoomConfig);
                    CCAtlasClient.setCountClassOverInfo(CCAtlasClient.this, ccRoomConfig.getCcCountClassOverInfo());
                    CCAtlasClient.setTranslate(CCAtlasClient.this, ccRoomConfig.isTranslate());
                    CCAtlasClient.setPreviewDocument(CCAtlasClient.this, ccRoomConfig.getPreview_document());
                    CCAtlasClient.setPageChangeSwitch(CCAtlasClient.this, ccRoomConfig.isPage_change_switch());
                    CCAtlasClient.setNamedInfo(CCAtlasClient.this, ccRoomConfig.getNamedInfo());
                    CCAtlasClient.setFontSize(CCAtlasClient.this, ccRoomConfig.getFont_size());
                    CCAtlasClient.setDocExtParam(CCAtlasClient.this, ccRoomConfig.getDoc_ext_param());
                    CCAtlasClient.setAutoStartClass(CCAtlasClient.this, ccRoomConfig.isAutoStartClass());
                    CCAtlasClient.setClassAiSummary(CCAtlasClient.this, ccRoomConfig.isClass_ai_summary());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CCAtlasClient.setJoinInProgress(CCAtlasClient.this, false);
                callback.onFailure(code, msg);
                // -1 is logged in the slot other join failure logs fill. The "room/config:" prefix
                // marks that the failure came from the config request rather than a later step.
                CCYktLogManager.joinFailLog(appId, sessionId, -1, code, "room/config:" + msg, System.currentTimeMillis());
            }
        });
    }

    public static CCAtlasCallBack setJoinCallback(CCAtlasClient client, CCAtlasCallBack callback) {
        client.joinCallback = callback;
        return callback;
    }

    public static CCStreamQuality setStreamQuality(CCAtlasClient client, CCStreamQuality streamQuality) {
        client.streamQuality2 = streamQuality;
        return streamQuality;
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
            stopClass(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null) {
                        // The teacher-leaving flag is true only once stopClass has succeeded; a
                        // stopClass failure sets it back to false and passes the error code on
                        // unchanged.
                        CCAtlasClient.setTeacherLeaving(CCAtlasClient.this, true);
                        CCAtlasClient.this.unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (callback != null) {
                        CCAtlasClient.setTeacherLeaving(CCAtlasClient.this, false);
                        callback.onFailure(errorCode, msg);
                    }
                }
            });
        } else if (callback != null) {
            unLocalPublish(callback);
        }
    }

    public static int setFontSize(CCAtlasClient client, int fontSize) {
        client.fontSize = fontSize;
        return fontSize;
    }

    public static void accessDealVideo(CCAtlasClient client, UserSettingResult userSettingResult, boolean isRealOnOpen) {
        client.dealVideo(userSettingResult, isRealOnOpen);
    }

    /**
     * renderView is ignored. A new view is created from the stored context with mode 2.
     */
    @Deprecated
    public SurfaceView setSubRender(SurfaceView renderView, CCStream stream) {
        return setSubRender(context, stream, 2);
    }

    public static String setPreviewDocument(CCAtlasClient client, String previewDocument) {
        client.previewDocument = previewDocument;
        return previewDocument;
    }

    public static void accessHandleMessage(CCAtlasClient client, String first, String second) {
        client.handleMessage(first, second);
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
                    CCAtlasClient.accessReportError(CCAtlasClient.this, 1004, t.getMessage(), callback);
                }
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                CCAtlasCallBack back = callback;
                if (back != null) {
                    CCAtlasClient.accessPostSuccess(CCAtlasClient.this, back, null);
                    // In mode 1 the publish status is reported with the user's aid, and in mode 2
                    // with the Zego stream id. The resolution is re-applied only in mode 1.
                    if (CCAtlasClient.interactModeOf(CCAtlasClient.this) == 1) {
                        String targetUserId = userId;
                        // The match uses contains, so any target id that includes the local user
                        // id counts as the local user.
                        if (targetUserId != null && targetUserId.contains(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId())) {
                            CCAtlasClient client = CCAtlasClient.this;
                            client.setResolution(CCAtlasClient.resolutionOf(client));
                            CCAtlasClient.apiClientOf(CCAtlasClient.this)
                                    .updatePublishStatus(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getRoom().getRoomId(),
                                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId(),
                                    String.valueOf(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getAid()),
                                    CCAtlasClient.roleOf(CCAtlasClient.this), CCAtlasClient.qos(), System.currentTimeMillis(),
                                    null);
                            if (CCAtlasClient.switchSpeakListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.switchSpeakListenerOf(CCAtlasClient.this).OnSwitchSpeakOff();
                            }
                        }
                    } else if (CCAtlasClient.interactModeOf(CCAtlasClient.this) == 2) {
                        String targetUserId = userId;
                        if (targetUserId != null && targetUserId.contains(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId())) {
                            CCAtlasClient.apiClientOf(CCAtlasClient.this)
                                    .updatePublishStatus(CCAtlasClient.interactBeanOf(CCAtlasClient.this).getRoom().getRoomId(),
                                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId(),
                                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).getZegoStreamId(),
                                    CCAtlasClient.roleOf(CCAtlasClient.this), CCAtlasClient.qos(), System.currentTimeMillis(),
                                    null);
                            if (CCAtlasClient.switchSpeakListenerOf(CCAtlasClient.this) != null) {
                                CCAtlasClient.switchSpeakListenerOf(CCAtlasClient.this).OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        CCAtlasClient.this.unLocalPublish(null);
                    }
                }
            }
        });
    }

    public static void accessSwitchRole(CCAtlasClient client, int role, CCAtlasCallBack callback) {
        client.switchRole(role, callback);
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

    public static CCGroupListInfo accessFillGroupUserList(CCAtlasClient client, CCGroupListInfo ccGroupListInfo) {
        return client.fillGroupUserList(ccGroupListInfo);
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

    public static void accessReportError(CCAtlasClient client, int errorCode, String msg, CCAtlasCallBack callback) {
        client.reportError(errorCode, msg, callback);
    }
}
