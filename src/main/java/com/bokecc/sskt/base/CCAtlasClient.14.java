package com.bokecc.sskt.base;

import android.os.Handler;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.network.CCMicroEventReportRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.mqtt.fresh.MqttTokenInfo;
import com.bokecc.sskt.base.mqtt.fresh.MqttTokenRequest;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.example.ccchatlibrary.CCChatCallBack;

import chat.SpeakModeRequest;
import live.request.SwitchStartRequest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private static final String LOG_TAG = "CCAtlasClient";
    private static final String HTTP_RESULT_OK = "OK";
    private static final String CC_HTTP_LOG = "CCApi.log";
    private static final int CC_ERROR_CODE_SYSTEM = 1004;
    private static ArrayList<String> cachedUserIds = new ArrayList<>(); //监测  消息重复

    private List<EasyCall> pendingCalls;

    // 缓存当前用户信息
    private CCInteractBean interactBean;
    private String accountId;
    private String pendingSocketPayload;

    private volatile RoomContext roomContext;
    private volatile ArrayList<CCUser> lastOnlineUsers;
    private volatile ArrayList<CCUser> latestOnlineUsers;
    // 连麦相关参数
    private BaseLiveManager liveManager;

    // 屏蔽会议 自己命令 状态
    private boolean ignoreSelfVideo;
    private boolean audioToggled;

    // 音量变化相关变量定义
    private long joinStartTime;
    private boolean volumeActive;

    private int role;
    private String roomId;

    private CCMicroEventReportRequest microEventReportRequest;

    private OnUserHand userHandListener;// 用户举手
    private OnRecivePublishError publishErrorListener;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnTeacherGoListener teacherGoListener;
    private CCQuestionCallBack questionCallBack;
    private OnOperationDocListener operationDocListener;// 文档监听
    private OnClassStatusListener classStatusListener;// 课堂状态数据监听
    private OnMediaListener mediaListener; //全体音视频监听
    private CCRoomUserSettingListener roomUserSettingListener;// 用户音视频权限监听
    private OnDocSyncMessageListener docSyncMessageListener; // 同步文档消息
    private OnUserRoomStatus userRoomStatusListener;//离开教室
    private CCRoomRemindListener roomRemindListener;// 房间提醒监听
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;// 双师监听
    private boolean audioLevelEnabled;
    private BarleyManager barleyManager;
    // 当前的RoomContext时间是否已经被本地的liveTime修正过
    private volatile boolean liveTimeAdjusted;
    private boolean autoRecover;
    private ApiService apiClient;
    private Handler mainHandler;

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
        apiClient.postRoomAction(action,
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
                if (CCAtlasClient.interactBeanOf(CCAtlasClient.this) != null) {
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveId((String) response);
                    CCAtlasClient.interactBeanOf(CCAtlasClient.this).setLiveStatus(1);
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
                IMManager.getInstance().sendToRoom(response.getImToken(),
                        CCAtlasClient.interactBeanOf(CCAtlasClient.this).getUserId(),
                        "", "", "class-hdb", "hdb_operate", new JSONArray(),
                        CCAtlasClient.getImHttpClient(CCAtlasClient.this));
                // The room status is refreshed only after the token has arrived and the message
                // has been sent. A token failure is only logged.
                CCAtlasClient.refreshRoomStatusInternal(CCAtlasClient.this);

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

        EasyCall call = apiClient.createToken(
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
}
