package com.bokecc.sskt.base;
import android.text.TextUtils;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.network.CCGroupSaveRequest;
import com.bokecc.sskt.base.common.network.CCMediaSwitchAudioRequest;
import com.bokecc.sskt.base.common.network.CCPptReportRequest;
import com.bokecc.sskt.base.common.network.CCQueryGroupRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCRequestHelpRequest;
import com.bokecc.sskt.base.common.network.CCSwitchAllowQuestionRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.im.http.RequestCallback2;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    /**
     * 是否已加入通道(群组或房间)
     */
    private boolean channelJoined = false;
    /**
     * 是否已发布
     */
    private boolean isInitialized = false;

    private CCQueryGroupRequest queryGroupRequest;

    private String accountId;
    private String accountId2;
    private String roomId;
    private int role;

    private OnRecivePublishError publishErrorListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnOperationDocListener operationDocListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnTeacherDownListener teacherDownListener;
    private OnTeacherGoListener teacherGoListener;

    private OnDocSyncMessageListener docSyncMessageListener;
    private OnClassPreStatusListener classPreStatusListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;

    private HashMap attrsMap;

    private CCInteractBean interactBean;// 上课用到的数据模型
    private BarleyManager barleyManager;
    private boolean audioEnabled;


    /**
     * Holds the calls started by the record methods.
     */
    private List<EasyCall> pendingCalls;
    private ApiService apiClient;

    private BaseLiveManager liveManager;


    /**
     * 媒体播放时长，无直播管理器时返回-1
     */
    public long mediaPlayerDuration() {
        long playerDuration = -1;
        if (liveManager != null) {
            playerDuration = liveManager.mediaPlayerDuration();
        }
        return playerDuration;
    }

    /**
     * @param isOpen   是否开启
     * @param userid   用户id
     * @param livetype 用户角色
     */
    @Deprecated
    public void mediaSwitchAudioUserid(boolean isOpen, String userid, int livetype, final CCAtlasCallBack<String> callBack) {
        String isStart1 = isOpen ? "true" : "false";
        String role1 = ParseUtil.parseRole(livetype);
        String role2 = describeRole(role);
        // isOpen is sent as the string "true" or "false". The first role is the target user's, and
        // the second is the caller's own.
        new CCMediaSwitchAudioRequest(getRoomId(), userid, interactBean.getLiveId(), true, isStart1, role1, role2, new CCRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callBack != null) {
                    // Every server failure is reported as 1004, and the original error code is
                    // dropped.
                    callBack.onFailure(1004, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(null);
            }
        });
    }

    /**
     * SDK用于流控制——1，按用户的禁音/禁视频状态控制播放
     */
    public void muteStream(final CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/muteStream?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        // The log line above already handles a null stream, so the early return must stay after
        // it.
        if (stream == null) {
            return;
        }
        // A user with no entry in the mute map gets both video and audio played. For a user with
        // an entry, video and audio are decided independently from its two flags.
        CCUser streamBean = getMuteUserMap(stream.getUserid());
        if (streamBean != null) {
            if (streamBean.isMuteVideo()) {
                pauseVideo(stream);
            } else {
                playVideo(stream);
            }
            if (streamBean.isMuteAudio()) {
                pauseAudio(stream);
            } else {
                playAudio(stream);
            }
        } else {
            playVideo(stream);
            playAudio(stream);
        }
    }

    /**
     * SDK用于流控制——3，禁止播放对方音频
     */
    public boolean pauseAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseAudio?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            // Passing false to muteRemoteAudioStream stops playback, and true, as in playAudio,
            // allows it.
            liveManager.muteRemoteAudioStream(stream, false);
        }
        // This returns true even when liveManager or stream is null, so the result does not say
        // whether anything was muted.
        return true;
    }

    /**
     * SDK用于流控制——暂停播放
     */
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pausePlay();
        }
    }

    /**
     * SDK用于流控制——5，禁止播放对方视频
     */
    public boolean pauseVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/pauseVideo?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteVideoStream(stream, false);
        }
        // Returns false whether or not the stream was paused.
        return false;
    }

    /**
     * SDK用于流控制——2，允许播放对方音频
     */
    public boolean playAudio(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playAudio?" + "streamId" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteAudioStream(stream, true);
        }
        return true;

    }

    /**
     * SDK用于流控制——4，允许播放对方视频
     */
    public boolean playVideo(CCStream stream) {
        Tools.log("CCAtlasClient", "1-6/playVideo?" + "streamId=" + (stream != null ? stream.getStreamId() : "null"));
        if (liveManager != null && stream != null) {
            liveManager.muteRemoteVideoStream(stream, true);
        }
        // Returns false whether or not the stream was played.
        return false;
    }

    /**
     * 上报课件信息
     */
    public void pptReport(String docId, String docName, String docUrl, int docIndex, int totalDocs, int pptIndex, String pptSlide, String createtime, String timestamp) {
        if (interactBean == null) {
            return;
        }
        // Reports are silently dropped when there is no interact data or when audioEnabled is
        // false. The request result is ignored either way.
        if (!audioEnabled) {
            return;
        }

        new CCPptReportRequest(accountId, roomId, interactBean.getLiveId(), interactBean.getUserId(), describeRole(role), interactBean.getUserName(), docId, docName, docUrl, docIndex, totalDocs, pptIndex, pptSlide, createtime, timestamp, new CCRequestCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    /**
     * 发布音视频
     */
    public synchronized void publish(CCAtlasCallBack<Void> callBack) {
        Tools.log("CCAtlasClient", "1-5/publish");
        // Publishing is idempotent. A second call after isInitialized is set reports success
        // straight away and does not join or publish again.
        if (isInitialized) {
            Tools.log("CCAtlasClient", "1-5/publish?isPublish=" + isInitialized);
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }

        // The room must be live before any channel work. Otherwise the call fails with 1008 and
        // liveManager is never touched.
        if (!isRoomLive()) {
            callBack.onFailure(1008, "Live does not start");
            return;
        }

        if (liveManager != null) {
            // Role 0 joins the channel and reports success at once. Other roles only start
            // publishing if channelJoined is already true, and fail with 1006 otherwise.
            if (role == 0) {
                liveManager.joinChannel();
                callBack.onSuccess(null);
            } else {
                if (channelJoined) {
                    liveManager.startPublish();
                    callBack.onSuccess(null);
                } else {
                    callBack.onFailure(1006, "joinChannelFail");
                }
            }
        } else {
            callBack.onFailure(1006, "joinChannel:streamManager=null!");
        }
    }

    /**
     * 请求分组
     *
     * @param back 请求后的回调
     */
    public void queryGroup(final CCAtlasCallBack<CCGroupBean> back) {
        if (interactBean == null) {
            back.onFailure(100001, "mInteractBean==null");
        } else {
            // A missing group config, or status 0, fails with 100001 without sending a request.
            if (interactBean.getGroupConfig() == null || interactBean.getGroupConfig().getStatus() == 0) {
                //未开始分组
                back.onFailure(100001, "Group not started");
            } else {
                // Each call replaces the stored request reference.
                queryGroupRequest = new CCQueryGroupRequest(roomId, new CCRequestCallback<CCGroupBean>() {
                    @Override
                    public void onSuccess(CCGroupBean data) {
                        if (back != null) {
                            back.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (CCAtlasClient.getImHttpClient(CCAtlasClient.this) != null) {
                            back.onFailure(errorCode, errorMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 停止录制
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the end-record request
        // is not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveTokenCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.endRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                CCAtlasClient.reportError(CCAtlasClient.this, 1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // The body is read but not parsed, so any response that arrives counts as success.
                response.string();
                CCAtlasClient.callbackWith(CCAtlasClient.this, back, null);
            }
        });

        // Each record request is kept in pendingCalls for as long as the client holds it.
        pendingCalls.add(pendingCall);
    }

    /**
     * 暂停录制
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the pause request is
        // not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveStateCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                CCAtlasClient.reportError(CCAtlasClient.this, 1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    // The parsed object is discarded. Parsing only checks that the body is JSON. A
                    // parse error is reported as 1004 instead of success.
                    ParseUtil.getJsonObj(jsonText);
                    CCAtlasClient.callbackWith(CCAtlasClient.this, back, null);
                } catch (Exception e) {
                    CCAtlasClient.reportError(CCAtlasClient.this, 1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 恢复录制
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> back) {
        EasyCall pendingCall = apiClient.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                CCAtlasClient.reportError(CCAtlasClient.this, 1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    ParseUtil.getJsonObj(jsonText);
                    CCAtlasClient.callbackWith(CCAtlasClient.this, back, null);
                } catch (Exception e) {
                    CCAtlasClient.reportError(CCAtlasClient.this, 1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 开始录制
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> back) {
        // With no live id yet, only getLiveStat is called for the room, and the start request is
        // not sent from here.
        if (interactBean.getLiveId() == null) {
            this.apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new LiveInfoCallback(this, back));
            return;
        }

        EasyCall pendingCall = apiClient.startRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable error) {
                CCAtlasClient.reportError(CCAtlasClient.this, 1004, error.getMessage(), back);
            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String jsonText = response.string();
                try {
                    ParseUtil.getJsonObj(jsonText);
                    CCAtlasClient.callbackWith(CCAtlasClient.this, back, null);
                } catch (Exception e) {
                    CCAtlasClient.reportError(CCAtlasClient.this, 1004, e.getMessage(), back);
                }
            }
        });
        pendingCalls.add(pendingCall);
    }

    /**
     * 拒绝老师的邀请操作
     */
    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (barleyManager != null) {
            barleyManager.refuseTeacherInvite(callBack);
        }
    }

    /**
     * 释放所有资源
     */
    @Deprecated
    public void releaseAll() {
        // Leaving comes before the socket is disconnected.
        leave(null);
        disconnectSocket();
    }

    public void requestGroupHelp(String liveId, String myUserId, String myUserName, CCRequestCallback back) {
        new CCRequestHelpRequest(liveId, myUserId, myUserName, back);
    }

    /**
     * SDK用于流控制——恢复播放
     */
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resumePlay();
        }
    }

    public View rotateView(View view, int rotate, int x0, int y0) {
        if (liveManager != null && view != null) {
            liveManager.rotateView(view, rotate, x0, y0);
        }
        // Always returns null. The rotation is applied to the given view.
        return null;
    }

    public void saveGroupInfo(final int type, final int status, List<CCGroupInfo> groupinfo, final CCAtlasCallBack<String> callBack) {
        new CCGroupSaveRequest(type, status, getRoomId(), this.accountId2, getUserIdInPusher(), accountId, interactBean.getLiveId(), groupinfo, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Status 0 unmutes remote audio, clears the subscriber map and notifies the
                // interact listener. Any other status only mutes remote audio. The caller gets an
                // empty string on success.
                if (status == 0) {
                    CCAtlasClient.setRemoteAudioMuted(CCAtlasClient.this, false);
                    CCAtlasClient.getSubscriberMap(CCAtlasClient.this).clear();
                    if (CCAtlasClient.getInteractListener(CCAtlasClient.this) != null) {
                        CCAtlasClient.getInteractListener(CCAtlasClient.this).roomGroup(status);
                    }
                } else {
                    CCAtlasClient.setRemoteAudioMuted(CCAtlasClient.this, true);
                }
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);

            }
        });
    }

    /**
     * 点播回退功能
     */
    public void seekToPlayer(long timestamp) {
        if (liveManager != null) {
            liveManager.seekToPlayer(timestamp);
        }
    }

    public void sendAllowQuestion(int status, final CCRequestCallback<Object> callBack) {
        new CCSwitchAllowQuestionRequest(accountId, roomId, status, callBack);
    }

    /**
     * 发送投票数据
     */
    public void sendBallotData(String graphId, ArrayList<Integer> content, String type) {
        // TextUtils.isEmpty treats null and "" alike, so both throw NullPointerException with a
        // localized message.
        if (TextUtils.isEmpty(graphId)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().sendBallotData(graphId, interactBean.getUserId(), content, interactBean.getUserName(), type, interactBean.getLiveTime());
    }

    /**
     * 发送蓝牙的状态
     */
    public void sendBluetoothStatus(String status) {
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }

    /**
     * 发送头脑风暴数据
     */
    public void sendBrainStomData(String graphId, String state, String data) {
        // Both graphId and state must be non-empty.
        if (TextUtils.isEmpty(graphId) || TextUtils.isEmpty(state)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().socketsendBrainStomData(graphId, interactBean.getUserId(), state, interactBean.getUserName(), data, interactBean.getLiveTime());
    }

    /**
     * 发送课件操作
     */
    public void sendDocOperator(String type) {
        // Any exception is passed to Tools.handleException, so the caller never sees a send
        // failure.
        try {
            CCSocketManager.getInstance().sendDocOperator(type);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 课件ppt触发
     */
    public void sendDocPPTTrigger(String url) {
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(url);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发送画图数据
     */
    public void sendDrawData(DrawBaseBean drawBaseBean) {
        try {
            // Without interact data, the drawing is silently not sent.
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(drawBaseBean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 橡皮擦
     */
    public void sendEraser(String graphId, int drawIndex, String attachId, int startX, int startY, String color, float weight, ArrayList<LinePoint> path, String type) {
        // Only JSONException is caught here. Other exceptions propagate to the caller.
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), graphId, drawIndex, attachId, startX, startY, color, weight, path, type, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendIMCoursewareItem(String recordid, CCCoursewareInfo ccCoursewareInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message_from", "class");
            jsonObject.put("action", "hdb_operate");
            String startTime = getInteractBean().getLiveTime();
            // The elapsed time is the current time in milliseconds minus liveTime parsed as a
            // long. For example, a liveTime of "1000" and a current time of 6000 give 5000. A
            // non-numeric liveTime throws NumberFormatException. The outer catch swallows it, and
            // then no message is sent.
            long time = Tools.getCurrentTimeMillis() - Long.parseLong(startTime);
            jsonObject.put("time", time);
            jsonObject.put("roomid", getRoomId());
            jsonObject.put("page", ccCoursewareInfo.getPage());
            // Whiteboard type 3 adds a "ver" field of 2 to the message.
            if (interactBean.getWhiteboardType() == 3) {
                jsonObject.put("ver", 2);
            }

            JSONObject value = new JSONObject();
            value.put("type", recordid);

            value.put("recordid", "recordid");
            value.put("viewerid", getUserIdInPusher());
            // The message id is liveId_userId_millis. For example, live "L1", user "U2" and 6000
            // give "L1_U2_6000".
            value.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            value.put("liveid", getInteractBean().getLiveId());
            // rid falls back to recordid when the path id is null or empty.
            value.put("rid", ccCoursewareInfo.getPathId() != null && ccCoursewareInfo.getPathId().length() != 0 ? ccCoursewareInfo.getPathId() : recordid);
            // The data payload depends on recordid: "delete" and "wheel" use their own objects,
            // and any other value uses the general one.
            if ("delete".equals(recordid)) {
                value.put("data", ccCoursewareInfo.getDeleteJsonObject());
            } else if ("wheel".equals(recordid)) {
                value.put("data", ccCoursewareInfo.getWheelJsonObject());
            } else {
                value.put("data", ccCoursewareInfo.getJsonObject());
            }
            jsonObject.put("value", value);
            IMManager.getInstance().sendMessage(jsonObject.toString(), new RequestCallback2() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.logw("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }

                @Override
                public void onSuccess(Object o) {
                    Tools.log(o.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送插播媒体
     */
    public void sendInsertMedia(String url) {
        try {
            CCSocketManager.getInstance().sendInsertMedia(url);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 画线，手动轨迹
     */
    public void sendLine(String type, int drawIndex, String absAttachId, int startX, int startY, String color, float weight, ArrayList<LinePoint> path, String time) {
        try {
            // Without interact data, the line is silently not sent.
            if (interactBean != null) {

                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), type, drawIndex, absAttachId, startX, startY, color, weight, path, time, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

}
