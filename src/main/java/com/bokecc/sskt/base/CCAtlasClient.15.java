package com.bokecc.sskt.base;
import android.view.SurfaceView;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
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
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnVideoStatusListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
import com.bokecc.sskt.base.push.listener.CCColletionIssueListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Holds one client's room state and one listener slot for each event kind. Setters only store a
 * reference, so a later call replaces the earlier listener and passing null clears that slot.
 */
public final class CCAtlasClient {

    @Deprecated
    private boolean barLeyClass;
    private String accountId;
    private String sessionId;
    /**
     * Volatile, so a room context assigned on one thread is seen by readers on any other thread
     * without extra locking.
     */
    private volatile RoomContext roomContext;

    /**
     * 当前用户的角色
     */
    private int role;

    private int speakStatus;
    private boolean screenCapturing;
    private boolean audioMode;

    private ApiService apiClient;

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    /**
     * A plain HashMap with no synchronization; getSurfaceViewList hands out this same map, so
     * callers share and can change it.
     */
    private final HashMap<Object, SurfaceView> renderViews;

    private boolean autoStartClass;

    private String docExtParam;

    private int fontSize;
    private boolean clearUserCache;
    private boolean translate;
    private int huoDePlatform;
    private JSONObject customJson;
    private NamedInfo namedInfo;

    //房间管理监听
    private OnExitRoomListener exitRoomListener;
    private OnGroupEventListener groupEventListener;
    private OnLockListener lockListener;
    private CCAudRemoveListener audRemoveListener;
    private CCRoomRemindListener roomRemindListener;

    //文档监听
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnOperationDocListener operationDocListener;
    //视频监听
    private OnVideoStatusListener videoStatusListener;
    private OnMediaListener mediaListener;
    //状态监听
    private OnClassStatusListener classStatusListener;
    private OnClassPreStatusListener classPreStatusListener;
    private OnDomSyncListener domSyncListener;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnAnswerNamedListener answerNamedListener;
    private CCRoomUserSettingListener roomUserSettingListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnInterludeMediaListener interludeMediaListener;
    private CCLiveEventCallBack liveEventCallBack;
    //房间设置监听
    private OnAllowSubscribeListener allowSubscribeListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnPublishMessageListener publishMessageListener;

    private IMServerListener imServerListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private CCInteractListener interactListener;
    private CCAudienceUserListener audienceUserListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private CCClearRoomListener clearRoomListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private CCColletionIssueListener collectionIssueListener;
    private CCOnCoursewareListener coursewareListener;
    private boolean muteAllVideo;
    private boolean openRoomGroup;
    private boolean muteAllAudio;
    private boolean mqttAndIMClosed;
    private String lastPPtDocRoomId;
    private CCInteractBean interactBean;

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
                        if (getMediaPlatform(CCAtlasClient.this) == 1) {
                            setResolution(getVideoResolution(CCAtlasClient.this));
                            // The request is stamped with the current time in milliseconds. Its
                            // null callback means success or failure of the add is never observed.
                            getApiClient(CCAtlasClient.this).addStream(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), String.valueOf(getInteractBean(CCAtlasClient.this).getAid()),
                                    getStreamMode(CCAtlasClient.this), getClientType(), getBitrateValue(CCAtlasClient.this), System.currentTimeMillis(), null);
                            // Speak status "1" is sent after the add, and OnSwitchSpeakOn fires
                            // only if that update succeeds. A failed update is dropped silently.
                            assistantUpdateSpeakStatus(getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), "1",
                                    String.valueOf(getInteractBean(CCAtlasClient.this).getAid()), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                                getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else if (getMediaPlatform(CCAtlasClient.this) == 2) {
                            getApiClient(CCAtlasClient.this).addStream(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getZegoStreamId(),
                                    getStreamMode(CCAtlasClient.this), getClientType(), getBitrateValue(CCAtlasClient.this), System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), "1",
                                    getInteractBean(CCAtlasClient.this).getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                                getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOn();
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
                        if (getMediaPlatform(CCAtlasClient.this) == 1) {
                            setResolution(getVideoResolution(CCAtlasClient.this));
                            getApiClient(CCAtlasClient.this).addStream(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), String.valueOf(getInteractBean(CCAtlasClient.this).getAid()),
                                    getStreamMode(CCAtlasClient.this), getClientType(), getBitrateValue(CCAtlasClient.this), System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), "1",
                                    String.valueOf(getInteractBean(CCAtlasClient.this).getAid()), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                                getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOn();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {

                                        }
                                    });
                        } else if (getMediaPlatform(CCAtlasClient.this) == 2) {
                            getApiClient(CCAtlasClient.this).addStream(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getZegoStreamId(),
                                    getStreamMode(CCAtlasClient.this), getClientType(), getBitrateValue(CCAtlasClient.this), System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), "1",
                                    getInteractBean(CCAtlasClient.this).getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                                getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOn();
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
                            callbackWith(CCAtlasClient.this, callBack, null);
                            if (getMediaPlatform(CCAtlasClient.this) == 1) {
                                // The resolution is set before removal on platform 1, matching the
                                // order used when the stream is added.
                                setResolution(getVideoResolution(CCAtlasClient.this));
                                // The stream removed is named by this client's own room, user and
                                // aid, not by assistantId.
                                getApiClient(CCAtlasClient.this).removeStream2(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), String.valueOf(getInteractBean(CCAtlasClient.this).getAid()),
                                        getStreamMode(CCAtlasClient.this), getClientType(), System.currentTimeMillis(), null);
                                if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                    getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOff();
                                }
                            } else if (getMediaPlatform(CCAtlasClient.this) == 2) {
                                getApiClient(CCAtlasClient.this).removeStream2(getInteractBean(CCAtlasClient.this).getRoom().getRoomId(), getInteractBean(CCAtlasClient.this).getUserId(), getInteractBean(CCAtlasClient.this).getZegoStreamId(),
                                        getStreamMode(CCAtlasClient.this), getClientType(), System.currentTimeMillis(), null);
                                if (getSwitchSpeakListener(CCAtlasClient.this) != null) {
                                    getSwitchSpeakListener(CCAtlasClient.this).OnSwitchSpeakOff();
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
                            reportError(CCAtlasClient.this, 1004, t.getMessage(), callBack);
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

    public void setCollectionIssueListener(final CCColletionIssueListener colletionIssueListener) {
        this.collectionIssueListener = colletionIssueListener;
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
    }
}
