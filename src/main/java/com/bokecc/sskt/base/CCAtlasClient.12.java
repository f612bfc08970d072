package com.bokecc.sskt.base;
import android.content.Context;
import android.os.Handler;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCGroupInfosRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.bean.CCStreamQuality;

import live.request.SwitchStopRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room client holding the session state for one classroom. The static helpers that take a client
 * pass straight to an instance method or field, and each static setter returns the value it
 * stored.
 */
public final class CCAtlasClient {
    private CCInteractBean interactBean;
    private CCStreamQuality streamQuality;
    private com.bokecc.sskt.base.barley.BarleyManager barleyManager;
    private BaseLiveManager liveManager;
    private CCCityListSet cityListSet;
    public OnNotifyStreamListener mClientObserver;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private CCRoomRemindListener roomRemindListener;
    private OnClassStatusListener classStatusListener;
    private CCInteractListener interactListener;
    private int role;
    private HashMap attrsMap;
    private Handler mainHandler;
    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnBallotListener ballotListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendCupListener sendCupListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private CCCountClassOverInfo classOverInfo;
    private JSONObject customJson;
    private volatile RoomContext roomContext;
    private boolean isInitialized = false;
    private String accountId;
    private ApiService apiClient;
    private boolean isLocalDrawing;
    ArrayList<CCUser> onlineUsers;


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

    public static String formatTime(CCAtlasClient client, long time) {
        return client.toTimeText(time);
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
                CCAtlasClient.getSurfaceViews(CCAtlasClient.this).clear();
                CCSocketManager.getInstance().sendSwitchPlatform(platform, CCAtlasClient.getRoomKey(CCAtlasClient.this),
                        CCAtlasClient.getInteractBeanOf(CCAtlasClient.this).getRoom().getRoomId(), userId);
                join(CCAtlasClient.getCurrentInteractKey(CCAtlasClient.this), CCAtlasClient.getRoomKey(CCAtlasClient.this),
                        CCAtlasClient.getCurrentUserName(CCAtlasClient.this), false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean interactBean) {
                        // Waits 1000 ms after the rejoin succeeds before reloading the preview.
                        // The Timer callback runs on the Timer's own thread, so the work is handed
                        // to runInSession instead of running there.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                CCAtlasClient.runInSession(CCAtlasClient.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // Only a pending join needs the stream back. It requests
                                        // role 1, enables audio, publishes, and enables video only
                                        // after the publish succeeds. Otherwise the switch simply
                                        // ends.
                                        if (CCAtlasClient.isPendingJoin(CCAtlasClient.this)) {
                                            CCAtlasClient.requestRoleChange(CCAtlasClient.this, 1, new CCAtlasCallBack<Void>() {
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

    public static CCInteractBean setInteractBean(CCAtlasClient client, CCInteractBean interactBean) {
        client.interactBean = interactBean;
        return interactBean;
    }

    public static CCCityListSet setCityListSet(CCAtlasClient client, CCCityListSet cityListSet) {
        client.cityListSet = cityListSet;
        return cityListSet;
    }

    public static BaseLiveManager setLiveManager(CCAtlasClient client, BaseLiveManager liveManager) {
        client.liveManager = liveManager;
        return liveManager;
    }

    public static com.bokecc.sskt.base.barley.BarleyManager setBarleyManager(CCAtlasClient client,
            com.bokecc.sskt.base.barley.BarleyManager barleyManager) {
        client.barleyManager = barleyManager;
        return barleyManager;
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

    public static void notifyRoomEvent(CCAtlasClient client, String socketId, String source) {
        client.handleRoomEvent(socketId, source);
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
                    CCAtlasClient.getSubscriberMap(CCAtlasClient.this).clear();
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
                            String key = (String) info.getUserIds().get(j);
                            CCAtlasClient.getSubscriberMap(CCAtlasClient.this).put(key, user);
                        }
                    }
                    // Remote audio is muted once the map has been rebuilt.
                    CCAtlasClient.setRemoteAudioMuted(CCAtlasClient.this, true);
                    if (CCAtlasClient.getInteractListener(CCAtlasClient.this) != null) {
                        // The listener receives the type passed in, not the type from the
                        // response.
                        CCAtlasClient.getInteractListener(CCAtlasClient.this).roomGroup(groupdType);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        }

    }

    public static CCStreamQuality setStreamQuality(CCAtlasClient client, CCStreamQuality streamQuality) {
        client.streamQuality = streamQuality;
        return streamQuality;
    }


    public static void onVolumeChanged(CCAtlasClient client, float volume) {
        client.updateVolume(volume);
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

    public static void joinRoom(CCAtlasClient client, Context context, String token, String roomId, String userId,
                                String userName, CCAtlasCallBack callback, boolean isHideSelfView,
                                CCRoomConfig config) {
        client.startJoin(context, token, roomId, userId, userName, callback, isHideSelfView, config);
    }

    public static void runInSession(CCAtlasClient client, Runnable task) {
        client.runTask(task);
    }

    public static RoomContext setRoomContext(CCAtlasClient client, RoomContext roomContext) {
        client.roomContext = roomContext;
        return roomContext;
    }

    public static CCCountClassOverInfo setClassOverInfo(CCAtlasClient client, CCCountClassOverInfo classOverInfo) {
        client.classOverInfo = classOverInfo;
        return classOverInfo;
    }

    public static void handleRoomUpdate(CCAtlasClient client, String data, boolean isFromSocket) throws JSONException {
        client.updateRoom(data, isFromSocket);
    }

    public static void dealAudio(CCAtlasClient client, UserSettingResult infoBean, boolean isFirst) {
        client.applyUserSetting(infoBean, isFirst);
    }

    public static JSONObject setCustomJson(CCAtlasClient client, JSONObject customJson) {
        client.customJson = customJson;
        return customJson;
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
}
