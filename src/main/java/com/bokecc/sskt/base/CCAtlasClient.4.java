package com.bokecc.sskt.base;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.CCGetWarmVideoRequest;
import com.bokecc.sskt.base.common.network.CCQueryGroupRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRoomInfoRequest;
import com.bokecc.sskt.base.common.network.CCRoomMsgRequest;
import com.bokecc.sskt.base.common.network.CCRoomPlayUrlRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.ali.CCAliPlayer;
import com.bokecc.stream.ali.CCBasePlayer;
import com.bokecc.stream.ali.CCIjkPlayer;
import com.bokecc.stream.ali.CCPlayerListener;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import live.request.LiveStatRequest;
import upload.PicTokenRequest;
import upload.UploadImageUrlRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {

    private Context context;

    private CCQueryGroupRequest queryGroupRequest;
    // sdk配置项数据
    private CCInteractBean interactBean;
    private long joinStartTime;

    //角色
    private int role;
    private Map<String, CCUser> userMap;
    //连麦管理
    private com.bokecc.sskt.base.barley.BarleyManager barleyManager;
    private int currentIndex;
    private ArrayList<String> gagList;
    private ArrayList<String> blockedUserIds;
    private HashMap attrsMap;
    private HashMap ackMap;
    // 保证线程安全   用户列表
    private volatile RoomContext roomContext;
    /**
     * A copy-on-write list lets readers iterate without locking while streams are added or removed
     * elsewhere.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private boolean screenCapturing;
    private BaseLiveManager liveManager;
    private boolean clearUserCache;
    private OnClassStatusListener classStatusListener;
    private OnOperationDocListener operationDocListener;
    private OnMediaListener mediaListener;
    private OnClassPreStatusListener classPreStatusListener;
    private OnTeacherDownListener teacherDownListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnVideoControlListener videoControlListener;
    private CCRoomRemindListener roomRemindListener;

    private ApiService apiClient;

    private String roomId;
    private String accountId;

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
                    callbackWith(callBack, playUrl);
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
        apiClient.rewardLive2(roomId, reward, new EasyCallback() {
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
            barleyManager.handsUpCancel(callBack);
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
                barleyManager.release();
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

}
