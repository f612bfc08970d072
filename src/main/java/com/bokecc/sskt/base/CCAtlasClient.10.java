package com.bokecc.sskt.base;
import android.content.Context;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCLogoutRequest;
import com.bokecc.sskt.base.common.network.CCReportRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.im.http.ResultCallback;
import com.bokecc.sskt.base.im.listener.CCLitterBoardEventListener;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.SocketUrlSelector;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCClearRoomListener;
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

import exception.ChatSendException;
import live.request.StreamRemoveRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * 互动直播-客户端
 */
public final class CCAtlasClient {
    /**
     * Static, so every client instance reports the same frame rate.
     */
    private static int defaultFrameRate = 50;

    public OnNotifyStreamListener mClientObserver;
    private BaseLiveManager liveManager;
    private CCInteractBean interactBean;
    private BarleyManager barleyManager;

    private Context context;

    private String accountId2;

    private boolean cameraFlag = false;

    private final int presetValue;
    private int role;
    private int interactState;
    /**
     * Volatile so a stream type written through setStreamType on one thread is seen by readers on
     * another.
     */
    private volatile int streamType;
    private int audioBitrate;
    private int classType;
    private String networkType;
    private boolean mIsPlayModel;
    private boolean audioMode;
    private boolean isSetUpTeacher;
    private int bitrateValue;

    private CopyOnWriteArrayList<CCStream> cachedStreams;
    private OnInterWramMediaListener interWramMediaListener;
    private boolean doubleTeacherFlag;

    private long joinStartTime;
    private OnRecivePublishError publishErrorListener;
    private boolean drawEnabled;

    /**
     * Static setters return the value just assigned so they can be used inside expressions.
     */
    public static int setStreamType(CCAtlasClient client, int type) {
        return client.streamType = type;
    }

    public static int setInteractState(CCAtlasClient client, int state) {
        client.interactState = state;
        return state;
    }

    public static int setRole(CCAtlasClient client, int role) {
        client.role = role;
        return role;
    }

    //回调监听

    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private CCInteractListener interactListener;//互动操作监听
    //操作文档监听
    private OnOperationDocListener operationDocListener;

    private OnDoubleTeacherListener doubleTeacherListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;

    private OnSendHammerListener sendHammerListener;

    private OnUserControlListener userControlListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnBrainStomListener brainStormListener;
    //服务器状态监听
    private OnServerListener serverListener;
    //进出房间提示音 监听
    private CCJoinUserInOutSoundListener joinSoundListener;

    private OnRtmpSyncListener rtmpSyncListener;

    private OnClassPreStatusListener classPreStatusListener;

    private CCRoomUserSettingListener roomUserSettingListener;

    private CCLiveEventCallBack liveEventCallBack;
    private CCRoomRemindListener roomRemindListener;

    private CCChatSocketListener chatSocketListener;
    private CCLiveSocketListener liveSocketListener;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCSocketListener socketListener;
    private CCPPTTriggerListener pptTriggerListener;
    private CCDomSocketListener domSocketListener;
    private CCSWitchOperateSettingListener switchOperateListener;
    private CCUserControlListener userControlSocketListener;
    private CCSwitchLayoutListener switchLayoutListener;
    private CCQuestionEventListener questionEventListener;
    private CCGroupEventListener groupEventListener;
    private CCRoomClosetListener roomClosetListener;
    private CCRoomRemindListener roomRemindSocketListener;
    private CCClearRoomListener clearRoomListener;
    private CCAudRemoveListener audRemoveListener;
    private CCReenterListener reenterListener;

    /**
     * Delegates to loadRoomGroups with the given role.
     */
    public static void applyRole(CCAtlasClient client, int role) {
        client.loadRoomGroups(role);
    }

    /**
     * Stores the flag into cameraFlag; the name does not match the field it sets.
     */
    public static boolean setMuted(CCAtlasClient client, boolean cameraFlag) {
        client.cameraFlag = cameraFlag;
        return cameraFlag;
    }

    /**
     * Reverses notifyStatusUpdate: template-8 streams are reported as removed and the doc view
     * goes to the client's own room. The draw and set-up-teacher flags are sent as true, and only
     * when they are set.
     */
    private void disconnectSocket() {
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
            barleyManager.refresh();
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
        IMManager.getInstance().addMessageListener(new ResultCallback() {
            @Override
            public void onResponse(final Object obj) {
                runInSession(CCAtlasClient.this, new Runnable() {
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
                                    runInSession(CCAtlasClient.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getCoursewareListener(CCAtlasClient.this) != null) {
                                                // Only isclean == 2 requests a clean load; a missing
                                                // field reads as 0 and means no clean.
                                                boolean isClean = cleanFlag == 2;
                                                getCoursewareListener(CCAtlasClient.this).loadCourseware(courseId, nonce, isClean);
                                            }
                                        }
                                    });
                                } else {
                                    if (type.equals("wheel")) {
                                        // This branch calls the listener directly, not through
                                        // runInSession, and checks no nulls. A missing "wheel"
                                        // object or listener throws into the catch below.
                                        JSONObject objWheel = jsObj.optJSONObject("wheel");
                                        // A missing window_page arrives as NaN, the optDouble
                                        // default.
                                        double window_page = objWheel.optDouble("window_page");
                                        getCoursewareListener(CCAtlasClient.this).receiveWheel(window_page);
                                    } else {
                                        // Built on the IM callback path before posting, so the
                                        // listener only receives an already parsed item.
                                        final CCCoursewareInfo info = new CCCoursewareInfo(type, jsObj);
                                        runInSession(CCAtlasClient.this, new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getCoursewareListener(CCAtlasClient.this) != null) {
                                                    getCoursewareListener(CCAtlasClient.this).receiveCoursewareItem(info);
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
                if (getIMServerListener(CCAtlasClient.this) != null)
                    getIMServerListener(CCAtlasClient.this).onIMConnect();
                CCYktLogManager.imLog(200, "", "", s);
            }

            @Override
            public void onDisconnect(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onDisconnect" + (getIMServerListener(CCAtlasClient.this) != null));
                if (getIMServerListener(CCAtlasClient.this) != null)
                    getIMServerListener(CCAtlasClient.this).onIMDisconnect();
                CCYktLogManager.imLog(401, "", "", s);
            }

            @Override
            public void onReconnect(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (getIMServerListener(CCAtlasClient.this) != null)
                    getIMServerListener(CCAtlasClient.this).onIMReconnect();
                CCYktLogManager.imLog(201, "", "", s);
            }

            @Override
            public void onReconnecting(String s) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (getIMServerListener(CCAtlasClient.this) != null)
                    getIMServerListener(CCAtlasClient.this).onIMReconnecting();
                CCYktLogManager.imLog(402, "", "", s);
            }
        });
        IMManager.getInstance().setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDiceStart(CCDiceInfo info) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onDiceStart(info);
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo info) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onDiceResult(info);
                }
            }

            @Override
            public void onDraw(final String json) {
                runInSession(CCAtlasClient.this, new Runnable() {
                    @Override
                    public void run() {
                        if (getPracticeListener(CCAtlasClient.this) != null) {
                            getPracticeListener(CCAtlasClient.this).onDraw(json);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String json) {
                runInSession(CCAtlasClient.this, new Runnable() {
                    @Override
                    public void run() {
                        if (getPracticeListener(CCAtlasClient.this) != null) {
                            getPracticeListener(CCAtlasClient.this).pageChange(json);
                        }
                    }
                });
            }

        });
        IMManager.getInstance().setLitterBoardListener(new CCLitterBoardEventListener() {
            @Override
            public void publishLitterBoardEvent(String id, String url, String title) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onWhiteBoardPublish(id, url, title);
                }
            }

            @Override
            public void collectLitterBoardEvent(String id) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onWhiteBoardCollection(id);
                }
            }

            @Override
            public void closeWhiteBoardEvent(String id) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onWhiteBoardClose(id);
                }
            }

            @Override
            public void openLitterBoardEvent(String id, int activityid) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onWhiteBoardActivityId(id, activityid);
                }
            }

            @Override
            public void reopenWhiteBoardEvent(String id) {
                if (getInteractListener(CCAtlasClient.this) != null) {
                    getInteractListener(CCAtlasClient.this).onReopenBoard(id);
                }
            }
        });
        IMManager.getInstance().setReenterListener(new CCReenterListener() {
            @Override
            public void reenter(String pushStream) {
                if (getReenterListener(CCAtlasClient.this) != null) {
                    getReenterListener(CCAtlasClient.this).reenter(pushStream);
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
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateListener);
        CCSocketManager.getInstance().setUserControlSocketListener(userControlSocketListener);
        CCSocketManager.getInstance().setQuestionEventListener(questionEventListener);
        CCSocketManager.getInstance().setGroupEventListener(groupEventListener);
        CCSocketManager.getInstance().setSwitchLayoutListener(switchLayoutListener);
        CCSocketManager.getInstance().setCcRoomClosetListener(roomClosetListener);
        CCSocketManager.getInstance().setCCRoomRemindListener(roomRemindSocketListener);
        CCSocketManager.getInstance().setClearRoomListener(clearRoomListener);
        CCSocketManager.getInstance().setCcAudRemoveListener(audRemoveListener);
        CCSocketManager.getInstance().setCcReenterListener(reenterListener);
    }

    public static int setBitrateValue(CCAtlasClient client, int bitrateValue) {
        return client.bitrateValue = bitrateValue;
    }

    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;

    // 心跳日志计数
    private int heartLogCounter;
    private long heartbeatCount;
    private HashMap attrsMap;
    private OnClassStatusListener classStatusListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;

    private CCAudienceUserListener audienceUserListener;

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
                if (getRefreshTimer(CCAtlasClient.this) != null) {
                    CCSocketManager.getInstance().getRoomCount();
                    if (getInteractListener(CCAtlasClient.this) != null) {
                        if (getCountClassOverInfo(CCAtlasClient.this) != null) {
                            if (getCountClassOverInfo(CCAtlasClient.this).isClassover_time_open()) {
                                // Reminder window: classover_time is in minutes, so 5 becomes
                                // 300000 ms. The tip fires on every 3 s tick while the remaining
                                // time is above 0 and at most that window, not just once.
                                long prior = getCountClassOverInfo(CCAtlasClient.this).getClassover_time() * 60 * 1000;
                                // Remaining time until the scheduled end, measured against Tools'
                                // clock rather than the system clock directly.
                                long delay = getCountClassOverInfo(CCAtlasClient.this).getEnd_time() - Tools.getCurrentTimeMillis();
                                if (delay <= prior && delay > 0) {
                                    getInteractListener(CCAtlasClient.this).classOverTip(getCountClassOverInfo(CCAtlasClient.this));
                                }
                            }
                        }
                    }
                    // 每 20 次心跳上报一次心跳日志
                    if (incrementHeartLogCounter(CCAtlasClient.this) >= 20) {

                        {
                            boolean isPuslish = false;
                            CCStreamQuality quality;
                            setHeartLogCounter(CCAtlasClient.this, 1);

                            // Role 0 is reported as publishing with the preferred stream quality;
                            // every other role reports the secondary quality and isPuslish false.
                            if (getRole() == 0) {
                                isPuslish = true;
                                quality = getPreferredStreamQuality(CCAtlasClient.this);
                            } else {
                                quality = getSecondaryStreamQuality(CCAtlasClient.this);
                            }

                            CCYktLogManager.heartLog(getAndIncrementHeartbeatCount(CCAtlasClient.this), getInteractBean(CCAtlasClient.this) != null ? getInteractBean
                                    (CCAtlasClient.this).getLiveTime() : "", isPuslish, quality, getRoomMediaKey(CCAtlasClient.this));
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
}
