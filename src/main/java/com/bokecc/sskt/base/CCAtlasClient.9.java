package com.bokecc.sskt.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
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
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCAnswerCardRequest;
import com.bokecc.sskt.base.common.network.CCLoginRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomRequest;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.bean.CCStream;

import live.request.LiveStartRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class CCAtlasClient {

    private Context context;
    private String accountId;
    private String accountId2;
    private String currentUserId;
    private String cachedRoomKey;

    private int role;
    /**
     * Volatile so that a write on one thread is seen by reads on others, such as the request
     * callbacks below.
     */
    private volatile int settingSeq;

    private boolean audioLevelEnabled;
    private boolean autoSpeakEnabled = false;
    private boolean channelJoined = false; /**true是否成功加入房间**/
    private boolean isInitialized = false;
    private boolean closedFlag;
    private boolean drawEnabled;
    private boolean docEnabled;
    private boolean isLowBandwidth;
    private boolean isSocketConnected;
    private boolean autoRecover;
    private boolean isChatRecovering;
    private boolean screenCapturing;
    private boolean doubleTeacherFlag;
    private boolean isRoomOpened;
    private boolean joinInProgress;
    private boolean roomDataRequesting;


    private BaseLiveManager liveManager;
    public OnNotifyStreamListener mClientObserver;

    private CCJoinUserInOutSoundListener joinSoundListener;
    private CCLiveEventCallBack liveEventCallBack;
    private CCRoomUserSettingListener roomUserSettingListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnUserCountUpdateListener  userCountUpdateListener;
    /**老师下课监听*/
    private OnTeacherDownListener teacherDownListener;
    /**老师上课监听*/
    private OnTeacherGoListener teacherGoListener;
    private OnMediaListener mediaListener;
    private OnUserControlListener userControlListener;
    private OnOperationDocListener operationDocListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnRollCallListener rollCallListener;
    private OnQuestionEventListener questionEventListener2;
    private OnSendHammerListener sendHammerListener;
    private OnExitRoomListener exitRoomListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private CCRoomRemindListener roomRemindListener;
    private OnServerListener serverListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnClassStatusListener classStatusListener;
    private OnClassPreStatusListener classPreStatusListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRecivePublishError publishErrorListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnInterWramMediaListener interWramMediaListener;

    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private ConcurrentHashMap<String, String> streamIdMap;
    //所有远端流
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;

    private int bitrate;
    private int currentResolution;

    private CCInteractBean interactBean;

    private CCAtlasCallBack<CCInteractBean> joinCallback;
    private CCAtlasCallBack roleCallBack;

    private boolean lowStreamEnabled;
    /**
     * -1 means no role change is pending.
     */
    private int pendingRole;
    /**
     * Keyed by stream id, filled by SubscribeStream.
     */
    private final HashMap<Object, SurfaceView> renderViews;
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks;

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

    public static OnRollCallListener getRollCallListener(CCAtlasClient client) {
        return client.rollCallListener;
    }


    /**
     * These static setters return the value they store, so a call can be used inside an
     * expression.
     */
    public static boolean setRoomOpened(CCAtlasClient client, boolean v) { client.isRoomOpened = v; return v; }

    public static boolean setSocketConnected(CCAtlasClient client, boolean v) { client.isSocketConnected = v; return v; }

    public static boolean setChatRecovering(CCAtlasClient client, boolean v) { client.isChatRecovering = v; return v; }

    public static boolean setRoomDataRequesting(CCAtlasClient client, boolean v) { client.roomDataRequesting = v; return v; }
    public static boolean setAudioLevelEnabled(CCAtlasClient client, boolean v) { client.audioLevelEnabled = v; return v; }


    public static OnSendHammerListener getSendHammerListener(CCAtlasClient client) {
        return client.sendHammerListener;
    }



    public static boolean setDoubleTeacherFlag(CCAtlasClient client, boolean v) {
        client.doubleTeacherFlag = v;
        return v;
    }

    public static boolean setJoinInProgress(CCAtlasClient client, boolean v) { client.joinInProgress = v; return v; }

    public static boolean setAutoSpeakEnabled(CCAtlasClient client, boolean v) { client.autoSpeakEnabled = v; return v; }

    public static boolean setChannelJoined(CCAtlasClient client, boolean v) { client.channelJoined = v; return v; }

    public static boolean setInitialized(CCAtlasClient client, boolean v) { client.isInitialized = v; return v; }

    public static boolean setScreenCapturing(CCAtlasClient client, boolean v) { client.screenCapturing = v; return v; }

    public static void applyClassStart(CCAtlasClient client, boolean v) { client.onClassStart(v); }

    public static boolean setDrawEnabled(CCAtlasClient client, boolean v) { client.drawEnabled = v; return v; }

    public static boolean setClosedFlag(CCAtlasClient client, boolean v) { client.closedFlag = v; return v; }

    public static boolean setDocEnabled(CCAtlasClient client, boolean v) { client.docEnabled = v; return v; }

    public static boolean setLowBandwidth(CCAtlasClient client, boolean v) { client.isLowBandwidth = v; return v; }

    public static boolean setAutoRecover(CCAtlasClient client, boolean v) { client.autoRecover = v; return v; }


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
                            ", loacal mSettingSeq:" + getSettingSeq(CCAtlasClient.this)+ "," +
                            "  data usersSeq:"+ dataUsersSeq+", loacal mUsersSeq:" + getUsersSeq(CCAtlasClient.this));
                    // Server data is applied only when either sequence number is ahead of the
                    // local one, and then both local numbers take the server values. Example:
                    // local usersSeq 5 and settingSeq 3 against server 6 and 3 applies the data
                    // and stores 6 and 3. Server 5 and 3 is only logged.
                    if (dataUsersSeq > getUsersSeq(CCAtlasClient.this) || dataSettingSeq > getSettingSeq(CCAtlasClient.this)) {
                        setUsersSeq(CCAtlasClient.this, dataUsersSeq);
                        setSettingSeq(CCAtlasClient.this, dataSettingSeq);
                        String roomData = jsonObject.toString();
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess"+"  result"+ roomData);
                        updateRoomConfig(CCAtlasClient.this, roomData, true);
                    }else {
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient",e);
                }
                // This runs after the try/catch, so a parse or update exception still clears the
                // in-flight flag. Without it every later call would return early.
                setRoomDataRequesting(CCAtlasClient.this, false);
            }

            @Override
            public void onFailure(int code, String msg) {
                setRoomDataRequesting(CCAtlasClient.this, false);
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
                getStreamList(CCAtlasClient.this).clear();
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
            postSuccess(callBack,remoteStream);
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
                        setAccountId(CCAtlasClient.this,token);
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
                        setAccountId(CCAtlasClient.this,token);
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
                getInteractBeanOf(CCAtlasClient.this).setLiveId((String) data);
                getInteractBeanOf(CCAtlasClient.this).setLiveStatus(1);
                callback.onSuccess(null);
                CCYktLogManager.streamStartLiveLog( getInteractBeanOf(CCAtlasClient.this).getRoom().getRoomId(),
                        getRoomKey(CCAtlasClient.this),type,currentTimeMillis);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
                CCYktLogManager.streamStartLiveFailLog(getLogRoomId(CCAtlasClient.this),getRoomKey(CCAtlasClient.this),type,code,msg,currentTimeMillis);
            }
        });
    }

    public static OnAnswerNamedListener getAnswerNamedListener(CCAtlasClient client) {
        return client.answerNamedListener;
    }

    public static String setCachedRoomKey(CCAtlasClient client, String v) {
        client.cachedRoomKey = v;
        return v;
    }

    public static int setSettingSeq(CCAtlasClient client, int v) {
        client.settingSeq = v;
        return v;
    }
}
