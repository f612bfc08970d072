package com.bokecc.sskt.base;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCAuditListRequest;
import com.bokecc.sskt.base.common.network.CCCancelHelpRequest;
import com.bokecc.sskt.base.common.network.CCChatHistoryRequest;
import com.bokecc.sskt.base.common.network.CCDispatchRequest;
import com.bokecc.sskt.base.common.network.CCExitGroupRequest;
import com.bokecc.sskt.base.common.network.CCGetAllQuestionListRequest;
import com.bokecc.sskt.base.common.network.CCGroupInfosRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomFailedLogUploadRequest;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatCallBack;
import live.request.AssistDownRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client facade for a class room. It holds the current role and local media flags, and hands calls
 * on to the live, barley, socket, MQTT and HTTP request layers. Role 0 and 4 are treated as host
 * and assistant in the permission checks below.
 */
public final class CCAtlasClient {
    private Context context;
    private String accountId, roomId, accountId2;
    private ApiService apiClient;
    private BaseLiveManager liveManager;
    private BarleyManager barleyManager;
    private volatile RoomContext roomContext;
    private CCInteractBean interactBean;
    private HashMap attrsMap;
    private boolean channelJoined = false;
    // 当前角色
    private int role;
    // 默认角色
    private int defaultRole;
    // 角色变更结果回调
    private CCAtlasCallBack roleCallBack;
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CopyOnWriteArrayList<CCStream> removedStreams;
    private OnTeacherGoListener teacherGoListener;
    // 操作文档状态监听器
    private OnOperationDocListener operationDocListener;
    //用户状态监听器
    private OnUserRoomStatus userRoomStatusListener;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    // 被禁言的用户id
    private ArrayList<String> gagList;
    private CopyOnWriteArrayList<CCSubScriptionBean> subScriptions;
    private int currentIndex;
    private boolean cameraFlag;
    // 本地音视频开关状态标记
    private boolean audioToggled, ignoreSelfVideo, audioMuted;

    public void assistantUpdateSpeakStatus(String roomId, String userId, String targetId, String speakStatus, final CCAtlasCallBack<Void> callBack) {
        apiClient.updateSpeakStatus(roomId, userId, targetId, speakStatus, new EasyCallback() {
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
                CCAtlasClient.setCityListSet(CCAtlasClient.this, result);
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
            barleyManager.changeMainStreamInSigleTemplate(userId, callBack);
        }
    }

    public void certainHandup(String userId, CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.certainHandup(userId, callBack);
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
        IMManager.getInstance().release();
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
            barleyManager.release();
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
                if (CCAtlasClient.getImHttpClient(CCAtlasClient.this) != null) {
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
                callBack.onSuccess(CCAtlasClient.queryGroupList(CCAtlasClient.this, result));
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
                    callBack.onSuccess(CCAtlasClient.queryGroupList(CCAtlasClient.this, groupListInfo));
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
}
