package com.bokecc.sskt.base;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.OnClassPreStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.IMManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for a room. Stream control goes through liveManager, chat and signalling go through
 * CCSocketManager, and drawing and page sync go through IMManager as a JSON envelope plus a JSON
 * payload.
 */
public final class CCAtlasClient {
    private ApiService apiClient;
    private String accountId;
    private volatile RoomContext roomContext;
    private List<EasyCall> pendingCalls;
    private BaseLiveManager liveManager;
    public OnNotifyStreamListener mClientObserver;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;//所有远端流
    private final HashMap<Object, SurfaceView> renderViews;
    private boolean localAudioEnabled;
    private boolean audioMode;
    private int currentStepIndex;
    private OnUserControlListener userControlListener;
    private CCJoinUserInOutSoundListener joinSoundListener;
    private CCInteractBean interactBean;
    private OnClassPreStatusListener classPreStatusListener;
    private int role;
    private CCAtlasCallBack roleCallBack;
    private BarleyManager barleyManager;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private CCChatListener chatListener;

    /**
     * Sends one drawn stroke as an IM envelope holding routing and recipients, plus a socket
     * payload holding the stroke. Failures outside the inner catches go to Tools.handleException,
     * and nothing is sent.
     */
    public void sendLineToIM(CCSendDrawBean ccSendDrawBean) {
        try {
            Tools.log("CCAtlasClient", "sendLineToIM=");
            JSONObject messageObj = new JSONObject();
            // Envelope fields are filled only when interactBean is set.
            if (interactBean != null) {
                messageObj.put("msgId", this.buildStreamId());
                messageObj.put("functionCode", "class-bluetooth-draw");
                messageObj.put("liveId", interactBean.getLiveId());
                messageObj.put("localTime", ToolsTemp.getLocalTimeISO8601());
                messageObj.put("broadcast", ccSendDrawBean.isBroadcast());
                ArrayList<String> toUserIdList = ccSendDrawBean.getToUserIdList();
                JSONArray toUserIdListArray = new JSONArray();
                // A null or empty recipient list still sends an empty "toUserIdList" array, so the
                // field is always present.
                if (toUserIdList != null && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArray.put(toUserId);
                    }
                }
                messageObj.put("toUserIdList", toUserIdListArray);
                messageObj.put("eventName", "bluetooth_draw");
            }

            JSONObject strokeObj = new JSONObject();
            strokeObj.put("action", "bluetooth_draw");
            strokeObj.put("fromUserId", interactBean.getUserId());
            strokeObj.put("ownerUserId", ccSendDrawBean.getOwnerUserId());
            strokeObj.put("ownerUserName", interactBean.getUserName());
            strokeObj.put("role", describeRole(role));
            String time = interactBean.getLiveTime();
            // A null or blank liveTime just leaves "time" out of the stroke.
            if (time != null) {
                try {
                    if (time.trim().length() != 0) {
                        // Elapsed whole seconds since liveTime, read as epoch milliseconds. For
                        // example, 1,000,060,500 minus 1,000,000,000 is 60,500 ms, which is sent
                        // as 60. A non-numeric value throws NumberFormatException, which the inner
                        // catch does not take, so the outer catch ends the call and nothing is
                        // sent.
                        long currentLimit = System.currentTimeMillis() - Long.valueOf(time);
                        strokeObj.put("time", currentLimit / 1000l);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject valueObj = new JSONObject();
            JSONObject drawObj = new JSONObject();
            JSONArray drawPointsArray = new JSONArray();

            drawObj.put("alpha", 1);
            drawObj.put("color", ccSendDrawBean.getColor());
            drawObj.put("viewername", interactBean.getUserName());
            drawObj.put("viewerid", interactBean.getUserId());
            drawObj.put("drawid", ccSendDrawBean.getDrawId());
            drawObj.put("docid", ccSendDrawBean.getDocId());
            // A null point list or a failing point is handled here. The stroke is still sent with
            // the points gathered so far, which may be none.
            try {
                List<LinePoint> points = ccSendDrawBean.getPoints();
                //画点信息数组
                for (LinePoint p : points) {
                    JSONObject oj = new JSONObject();
                    oj.put("x", p.x);
                    oj.put("y", p.y);
                    drawPointsArray.put(oj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawObj.put("draw", drawPointsArray);
            drawObj.put("height", ccSendDrawBean.getHeight());
            drawObj.put("name", ccSendDrawBean.getFileName());
            drawObj.put("page", ccSendDrawBean.getPage());
            drawObj.put("thickness", ccSendDrawBean.getThickness());
            drawObj.put("type", 2);
            drawObj.put("width", ccSendDrawBean.getWidth());
            // fileName and page appear both in value and inside value.data.
            valueObj.put("fileName", ccSendDrawBean.getFileName());
            valueObj.put("page", ccSendDrawBean.getPage());
            valueObj.put("data", drawObj);
            strokeObj.put("value", valueObj);
            String socketMsg = strokeObj.toString();
            String imMsg = messageObj.toString();
            // The IM envelope goes first and the socket payload second.
            IMManager.getInstance().sendGeneralMessage(imMsg, socketMsg);
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * A failed permission check drops the message. The reason reaches the chat listener only if
     * one is set; otherwise it is just printed.
     */
    public void sendMsg(String msgContent) {
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(msgContent);
        } catch (ChatPermission.ChatSendException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Sends a page change in the same two-part form as a stroke: IM envelope first, socket payload
     * second.
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        try {
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject messageObj = new JSONObject();
            // One id is made per call and used both as the envelope msgId and as value.msgid, so
            // the two halves of a page change carry the same id.
            String msgId = this.buildStreamId();
            if (interactBean != null) {
                messageObj.put("msgId", msgId);
                messageObj.put("functionCode", "class-bluetooth-page-change");
                messageObj.put("liveId", interactBean.getLiveId());
                messageObj.put("localTime", ToolsTemp.getLocalTimeISO8601());
                messageObj.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> toUserIdList = pageChangeBean.getToUserIdList();
                JSONArray toUserIdListArray = new JSONArray();
                // A null or empty recipient list still sends an empty array.
                if (toUserIdList != null && toUserIdList.size() > 0) {
                    for (String toUserId : toUserIdList) {
                        toUserIdListArray.put(toUserId);
                    }
                }
                messageObj.put("toUserIdList", toUserIdListArray);
                messageObj.put("eventName", "bluetooth_page_change");
            }
            JSONObject strokeObj = new JSONObject();
            try {
                strokeObj.put("action", "bluetooth_page_change");
                JSONObject valueObj = new JSONObject();
                valueObj.put("docid", pageChangeBean.getDocId());
                valueObj.put("fileName", pageChangeBean.getFileName());
                valueObj.put("totalPage", pageChangeBean.getTotalPage());
                valueObj.put("liveid", interactBean.getLiveId());
                valueObj.put("url", pageChangeBean.getUrl());
                valueObj.put("useSDK", pageChangeBean.isUseSDK());
                valueObj.put("mode", pageChangeBean.getMode());
                valueObj.put("page", pageChangeBean.getPage());
                valueObj.put("width", pageChangeBean.getWidth());
                valueObj.put("height", pageChangeBean.getHeight());
                valueObj.put("msgid", msgId);
                strokeObj.put("value", valueObj);
                // liveTime is parsed last, after value is already set. A null or non-numeric
                // liveTime throws here, the inner catch handles it, and the page change is still
                // sent without "time".
                long currentLimit = System.currentTimeMillis() - Long.valueOf(interactBean.getLiveTime());
                strokeObj.put("time", currentLimit / 1000l);
            } catch (Exception e) {
                Tools.handleException(e);
            }
            String socketMsg = strokeObj.toString();
            String imMsg = messageObj.toString();
            IMManager.getInstance().sendGeneralMessage(imMsg, socketMsg);
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    /**
     * Same permission handling as sendMsg.
     */
    public void sendPic(String picId) {
        try {
            Tools.log("CCAtlasClient", "sendPic");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(transformPicMsg(picId));
        } catch (ChatPermission.ChatSendException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    /**
     * user must not be null. Only permission and JSON failures are caught and passed to the chat
     * listener.
     */
    public void sendPrivateMsg(String msgContent, CCUser user) {
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            String userRole = describeRole(getRole());
            CCSocketManager.getInstance().socketPrivateSendMsg(msgContent, userRole, getUserIdInPusher(), getUserName(), user.getUserName(), user.getUserId());
        } catch (ChatPermission.ChatSendException | JSONException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPrivatePic(String picId, CCUser user) {
        try {
            Tools.log("CCAtlasClient", "sendPrivatePic");
            checkChatPermission();
            CCAtlasClient instance = CCAtlasClient.getInstance();
            CCSocketManager.getInstance().socketPrivateSendMsg(transformPicMsg(picId), describeRole(getRole()), instance.getUserIdInPusher(), instance.getUserName(), user.getUserName(), user.getUserId());
        } catch (ChatPermission.ChatSendException | JSONException e) {
            e.printStackTrace();
            if (this.chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPublishMessage(JSONObject msg) {
        CCSocketManager.getInstance().sendPublishMessage(msg);
    }

    public void sendQuestion(String questionId, String time, String userName) {
        CCSocketManager.getInstance().sendQuestion(questionId, time, userName);
    }

    public void sendQuestionAnswer(String answer, String answerId, int mSelectedAnswer, String questionId, String optionId, String userName) {
        CCSocketManager.getInstance().sendQuestionAnswer(answer, answerId, mSelectedAnswer, questionId, optionId, userName);
    }

    public void sendQuestionPublic(String questionId) {
        CCSocketManager.getInstance().sendQuestionPublic(questionId);
    }

    public void sendVideoOperator(double oldOffsetX, double oldOffsetY, double xOffset, double yOffset, int ccChartType, String operatorID, String docId, String docName, int docPageNum, String type, String actionType, String fromuserid, String drawid) {
        try {
            // Nothing is sent without an interactBean. Exceptions are handled here rather than
            // thrown.
            if (interactBean != null) {
                CCSocketManager.getInstance().videoOperator(oldOffsetX, oldOffsetY, xOffset, yOffset, ccChartType, operatorID, docId, docName, docPageNum, type, actionType, fromuserid, drawid);
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    public void sendVoteSelected(String voteId, String answer, boolean isMandatory, ArrayList<Integer> finalList) {
        sendVoteSelected(voteId, answer, isMandatory, finalList, true);
    }

    public boolean setAppOrientation(boolean isPotrait) {
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPotrait);
        if (liveManager != null) {
            // Portrait maps to 0 and landscape to 1. A false return means there is no live
            // manager, so nothing changed.
            if (isPotrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    public void setCCChatListener(CCChatListener chatListener) {
        Tools.log("CCAtlasClient", "setCCChatListener");
        this.chatListener = chatListener;
    }

    public boolean setCameraType(boolean frontCamera) {
        if (liveManager != null) {
            // Returns false when there is no live manager; otherwise it returns the manager's own
            // result.
            return this.liveManager.setCameraType(frontCamera);
        }
        return false;
    }

    public boolean setLianmaiMode(int mode, CCChatCallBack<Void> callback) {
        // Rejected in a live room and for any role other than 0 or 4. The callback, if given, gets
        // the reason, and the setting is never sent.
        if (isRoomLive()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }

        if (role != 0 && role != 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }
        Map<String, Object> setting = new ConcurrentHashMap<>();
        // Mode 0 sends classtype "2", mode 1 sends "1", and any other value sends "3".
        setting.put("classtype", mode == 0 ? "2" : mode == 1 ? "1" : "3");
        sendChatRequest(setting, callback);
        return true;
    }

    public boolean setLocalVideoMirror(boolean mirror) {
        Tools.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + mirror);
        // A false return means there is no live manager and the mirror setting was not applied.
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;
    }

    public void setLocalVideoOrientation(int rotation, int orientation) {
        Tools.log("CCAtlasClient", "1-5/setLocalVideoOrientation?rotation=" + rotation + "&orientation=" + orientation);
        // Only rotation reaches the live manager; orientation is only logged.
        if (liveManager != null) {
            liveManager.setAppOrientation(rotation);
        }
    }

    public boolean setMediaMode(int mode, CCChatCallBack<Void> callback) {
        // Same gate as setLianmaiMode: no live room, and only roles 0 and 4.
        if (isRoomLive()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }
        if (role != 0 && role != 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }
        Map<String, Object> setting = new ConcurrentHashMap<>();
        // Any non-zero mode is sent as "1".
        setting.put("video_mode", mode == 0 ? "2" : "1");//老师摄像头开启或关闭（2表示关闭，1表示开启显示老师摄像头）
        sendChatRequest(setting, callback);
        return true;
    }

    @Deprecated
    public void setMirror(SurfaceView renderView, boolean mirror) throws StreamException {
        setLocalVideoMirror(mirror);
    }

    public void setOnNotifyStreamListener(OnNotifyStreamListener listener) {
        // A null listener is rejected, so mClientObserver keeps its previous value.
        ObjectHelper.requireNonNull(listener, "observer == null");
        mClientObserver = listener;
    }

    @Deprecated
    public void setRegion(String stramId, final CCAtlasCallBack<Void> callBack) {
        // Only the first stream with a matching id is replaced. The call is kept in pendingCalls,
        // and a failure is reported with code 1001.
        for (SubscribeRemoteStream remoteStream : mSubableRemoteStreams) {
            if (remoteStream.getRemoteStream().getStreamId().equals(stramId)) {
                EasyCall replaceStreamsCall = apiClient.replaceStream(
                        interactBean.getRoom().getRoomId(),
                        accountId,
                        remoteStream.getRemoteStream().getStreamId(),
                        role,
                        new EasyCallback() {
                            @Override
                            public void onFailure(EasyCall call, Throwable t) {
                                reportError(1001,
                                        t.getMessage(), callBack);
                            }

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                callbackWith(callBack, null);
                            }
                        });
                pendingCalls.add(replaceStreamsCall);
                break;
            }
        }

    }

    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    public void setRole(int nextRole, CCAtlasCallBack callBack) {
        // A null callback is rejected before any check.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/setRole?role=" + nextRole + "&mRole=" + role);
        final int anInt = Integer.valueOf(nextRole);
        final int stepIndex = role;
        // Both the requested role and the current one must be 7, 8 or 9, otherwise code 101 is
        // reported. Asking for the current role succeeds at once without sending anything.
        if (anInt != 7 && anInt != 8 && anInt != 9) {
            callBack.onFailure(
                    101,
                    Tools.getString(R.string.cc_change_role_fail));
            return;
        }

        if (stepIndex != 7 && stepIndex != 8 && stepIndex != 9) {
            callBack.onFailure(
                    101,
                    Tools.getString(R.string.cc_change_role_fail));
            return;
        }
        if (anInt == stepIndex) {
            callBack.onSuccess(Tools.getString(R.string.cc_change_role_no_same));
            return;
        }
        // From here the callback is held in roleCallBack and the requested role in
        // currentStepIndex. This method does not call the callback after sending the change
        // request.
        roleCallBack = callBack;
        currentStepIndex = anInt;
        CCSocketManager.getInstance().sendChangeRole(describeRole(role), describeRole(anInt));
    }

    @Deprecated
    public boolean setSpeakMode(int mode, CCBarLeyCallBack<Void> callback) {
        return barleyManager != null ? barleyManager.setSpeakMode(mode, callback) : false;
    }

    public SurfaceView setSubRender(Context context, CCStream stream, int renderMode) {
        return setSubRender(context, stream, renderMode, false);
    }

    public View setSubRender2(Context context, CCStream stream, int renderMode, boolean mirror) {
        Tools.log("CCAtlasClient", "1-6/setSubRender2?streamId"
                + (stream != null ? stream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkSdkInit();
        // Returns null without an interactBean, or when there is no live manager. A null stream
        // means the local preview; anything else means a remote stream.
        if (interactBean == null) return null;

        View renderView = null;
        if (stream == null) {
            if (liveManager != null) {
                renderView = liveManager.startPreview2(context, renderMode);
            }
        } else {
            if (liveManager != null) {
                renderView = liveManager.setupRemoteVideo2(context, stream, renderMode, mirror);
            }
        }
        muteStream(stream);
        return renderView;
    }

    public void setSubStreamAudio(boolean value) {
        // Without a room context nothing changes, not even local audio.
        if (roomContext == null) return;
        if (value) {
            // Streams whose getUserInfo() is 0 are never muted or unmuted here.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
                    }
                }
            }
            // Reset before the scan, so local audio ends disabled unless the scan below turns it
            // on.
            localAudioEnabled = false;
            List<CCUser> users = roomContext.getOnLineUsers();
            for (CCUser user : users) {
                //如果自己不允许说话则取消静音
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) {
                        if (liveManager != null) {
                            liveManager.enableLocalAudio(true);
                            localAudioEnabled = true;
                        }
                    }
                }
            }
            if (!localAudioEnabled) {
                if (liveManager != null) {
                    liveManager.enableLocalAudio(false);
                }
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), false);
                    }
                }
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }

        }
    }

    /**
     * 设置订阅远端流
     */
    @Deprecated
    public void setSubscribeRemoteStreams() {
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
    }

    @Deprecated
    public void setTalkerAudio(int talkId) {
        if (interactBean == null) {
            return;
        }
        // The result of the update is ignored on both success and failure.
        apiClient.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), talkId, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {

            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

            }
        });

    }

    public void setVideoMirrorMode(int mirrorMode) {
        Tools.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mirrorMode);
        if (liveManager != null) {
            liveManager.setVideoMirrorMode(mirrorMode);
        }
    }

    public View setViewCorner(View localRender, int scalingType) {
        if (liveManager != null) {
            liveManager.setViewCorner(localRender, scalingType);
        }
        // Always returns null, whether or not a live manager exists.
        return null;
    }

    public void setVolume(int volume) {
        if (liveManager != null) {
            liveManager.setVolume(volume);
        }
    }

    public void socketHandleEventData(String msgJson) {
        // Event data is passed on only in a live room and is dropped otherwise.
        if (isRoomLive())
            CCSocketManager.getInstance().socketHandleEventData(msgJson);

    }

    public void startLive(int role, CCAtlasCallBack<Void> callBack) {
        startLive(role, null, callBack);
    }

    public boolean startNamed(long time) {
        // Only roles 0 and 4 may call startNamed; other roles get false and nothing is sent.
        if (role != 0 && role != 4) {
            return false;
        }
        return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), time);
    }

    public void startPlay(View localRender, String line, boolean puaseLoad, CCStreamPlayerCallback adapter) {
        if (liveManager != null) {
            liveManager.startPlay(localRender, line, puaseLoad, adapter);
        }
    }

    public SurfaceView startPreview(Context localRender, int scalingType) {
        Tools.log("CCAtlasClient", "1-5/startPreview?renderMode=" + scalingType);
        // In audio mode no preview is created and null is returned.
        if (audioMode) return null;
        if (this.liveManager != null) {
            SurfaceView localRenderView = liveManager.startPreview(localRender, scalingType);
            // The preview view is kept under the boxed Integer key 0. The map takes Object keys,
            // so a lookup with 0L or any other type will not find it.
            this.renderViews.put(0, localRenderView);
            // Roles 1 and 3 start with the room's current permissions applied. Local video is
            // turned off when the media mode is 0, and local audio is turned off when not everyone
            // may speak. Each change is also set locally and announced over the socket.
            if (role == 1 || role == 3) {
                if (getMediaMode() == 0) {//老师音视频开关
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    // The second argument is 1 for video here and 0 for audio below.
                    setLocalMediaStatus(false,1);

                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    setLocalMediaStatus(false,0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return localRenderView;
        }
        return null;
    }

}
