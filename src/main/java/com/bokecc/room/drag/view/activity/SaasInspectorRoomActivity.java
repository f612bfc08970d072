/*
 * Runs a room for a user who only observes, switching between a pip layout while no class runs and
 * the class views while one does. onRoomJoined reads the interaction settings and live state, and
 * refreshView and onStopCleanup flip classStarted as the class starts and ends. onEvent dispatches
 * event-bus messages by numeric code, largely to handleStreamEvent and removeRemoteStream, which
 * place remote streams in topView or boardViewGroup. roomMode picks which menus are driven:
 * menuView and docMenuView in mode 0, menuLeftView in mode 1. After leaveRoom sets isFinishing,
 * onEvent drops every further event.
 */
package com.bokecc.room.drag.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStreamQuality;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旁听
 */
public class SaasInspectorRoomActivity extends BaseDragRoomActivity {
    /**
     * Starts true and is replaced by the interaction settings in onRoomJoined or by an
     * assistCamera update in onEvent; handleStreamEvent reads the interaction bean's copy instead
     * of this field.
     */
    public boolean assistCameraOn = true;

    @Override
    public void initRoomUi() {
        // In this activity the room-UI step leaves the room through leaveRoom.
        leaveRoom();
    }

    /**
     * Runs when the class ends. It resets classStarted so refreshView can start the class again,
     * hides the class views, and shows the pip layout in place of the background.
     */
    @Override
    public void onStopCleanup() {
        super.onStopCleanup();
        Tools.log(tag, "endClass:");
        RoomUtils.showToast(getString(R.string.cc_live_end_hint));
        classStarted = false;
        if (topView != null) {
            topView.clearViews();
            topView.setVisibility(View.GONE);
        }
        rollDiceView.setVisibility(View.GONE);
        if (boardViewGroup != null) {
            boardViewGroup.stopClass(false);
            boardViewGroup.setVisibility(View.GONE);
        }
        // Mode 0 resets the document and main menus; mode 1 only calls presentMic on the left
        // menu.
        if (roomMode == 0) {
            if (docMenuView != null) {
                docMenuView.revokeAuthTeacher();
                docMenuView.dismissAll();
                docMenuView.hideDocList();
            }
            if (menuView != null) {
                menuView.stopRoomAudio();
            }
        } else if (roomMode == 1) {
            if (menuLeftView != null) {
                menuLeftView.presentMic();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.resetDocTools();
        }
        boardZoomHelper.dismissAll();
        if (pipView != null) {
            pipView.stopPipView();
        }
        // Reverses refreshView: the pip layout comes back and the background image is hidden.
        pipLayout.setVisibility(View.VISIBLE);
        backgroundImageView.setVisibility(View.GONE);

        // Only connect states 2 and 3 unpublish; loading is dismissed whichever way the call ends,
        // and a failure also shows its message.
        if (connectState == 3 || connectState == 2) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void result) {
                    dismissLoading();
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoading();
                    RoomUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    public void initPresenter() {
        // Presenter setup is replaced by the back action, which opens the leave dialog.
        onBackPressed();
    }

    /**
     * The classStarted guard makes a repeated start event only log.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        Tools.log(tag, "startClass:");
        if (classStarted) {
            return;
        }
        classStarted = true;
        // Swaps the pip layout for the background image and builds the class views; onStopCleanup
        // undoes the swap.
        pipLayout.setVisibility(View.GONE);
        backgroundImageView.setVisibility(View.VISIBLE);
        initViews();
    }

    @Override
    public void onDomVideoMessage(DomVideoBean domVideoBean) {
    }

    @Override
    public void leaveRoom() {
        // isFinishing goes true before any callback returns, so onEvent drops events for the rest
        // of the leave, even if leaving then fails.
        showLoading();
        isFinishing = true;
        // In connect state 3 the stream is unpublished and hands are lowered before leaving, and
        // onRoomReady runs only after leave succeeds; any other state leaves directly.
        if (connectState == 3) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {

                @Override
                public void onSuccess(Void result) {
                    atlasClient.handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            dismissLoading();
                            atlasClient.leave(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    dismissLoading();
                                    onRoomReady();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    dismissLoading();
                                    RoomUtils.showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissLoading();
                            RoomUtils.showToast(msg);
                        }
                    });
                    // This refresh runs as soon as unpublish succeeds, without waiting for
                    // handsDown or leave to answer.
                    refreshViews();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // When unpublish fails the chain stops here: no handsDown or leave is
                    // attempted.
                    RoomUtils.showToast(msg);
                    refreshViews();
                }
            });
        } else {
            atlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    dismissLoading();
                    onRoomReady();
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoading();
                    RoomUtils.showToast(msg);
                }
            });
        }
        // The stored teacher-permission flag is cleared at once, whatever the asynchronous calls
        // later report.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    @Override
    public void onRoomJoined() {
        super.onRoomJoined();
        // When the interaction bean or its user settings are missing, cameraOn, micOn and
        // assistCameraOn keep their earlier values.
        CCInteractBean bean = atlasClient.getInteractBean();
        if (bean != null && bean.getUserSetting() != null) {
            cameraOn = bean.getUserSetting().isAllowVideo();
            micOn = bean.getUserSetting().isAllowAudio();
            assistCameraOn = bean.getAssistCamera();
            //摄像头角度，缓存到本地
            SPUtil.getIntsance().put("CAMREA_ANGLE", bean.getCameraAngle());
        }
        // Not live keeps pip visible and waits for refreshView. Live sets classStarted here, so a
        // later refreshView returns early, then starts the board and loads views.
        if (!atlasClient.isRoomLive()) {
            classStarted = false;
            pipLayout.setVisibility(View.VISIBLE);
        } else {
            classStarted = true;
            pipLayout.setVisibility(View.GONE);
            initViews();
            boardViewGroup.startClass();
            loadAllView();
            if (roomMode == 0) {
                if (menuView != null) {
                    menuView.presenterStop();
                }
            } else if (roomMode == 1) {
                if (menuLeftView != null) {
                    menuLeftView.presentDeviceC();
                }
            }
        }
        // Mic click state follows the room-wide audio permission; only mode 1 sets up the simple
        // chat, sized from board metrics with 38 dp added to boardHeight2.
        if (roomMode == 1) {
            menuLeftView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            simpleChatView.setupChat(activity, leftMargin, boardWidth2, boardHeight2 + DensityUtil.dp2px(activity, 38.0F), boardViewHeight - boardHeight2, new DocMenuVisibilityListenerImpl(), chatListener2, chatMessageListener);// 初始化聊天组件
        } else if (roomMode == 0) {
            menuView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
        }
        if (roomMode == 0) {
            if (menuView != null) {
                menuView.clearChatAndUsers();
            }
        }
        //插入音视频
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                // optInt yields 0 when insertMediaType is absent, so a missing key counts as type
                // 0. getString throws when filename is missing, and the catch below then also
                // skips the input and inspect-view settings after it.
                if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                    String audioFileName = atlasClient.getInteractBean().getAudio().getString("filename");
                    JSONObject jsonObject = atlasClient.getInteractBean().getAudio();
                    boardViewGroup.initInsertMediaVideo(false, jsonObject);
                    // Only mode 0 lists the inserted media in the document menu, under the id
                    // videokey with type 1.
                    if (roomMode == 0) {
                        DocListBean bean1 = new DocListBean();
                        bean1.setId("videokey");
                        bean1.setName(audioFileName);
                        bean1.setType(1);
                        docMenuView.addDocument(bean1);
                    }
                }
                if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                    String videoFileName = atlasClient.getInteractBean().getVideo().getString("filename");
                    JSONObject jsonObject = atlasClient.getInteractBean().getVideo();
                    boardViewGroup.initInsertMediaVideo(true, jsonObject);
                    if (roomMode == 0) {
                        DocListBean bean1 = new DocListBean();
                        bean1.setId("videokey");
                        bean1.setName(videoFileName);
                        bean1.setType(1);
                        docMenuView.addDocument(bean1);
                    }
                }
            }

            // Chat input is turned off and both menus are put in inspect mode, so chat stays
            // disabled for this user.
            if (simpleChatView != null) {
                simpleChatView.updateInputState(false);
            }
            if (menuView != null) {
                menuView.setInspectView(true);
                menuView.setChatEnabled(false);
            }
            if (this.menuLeftView != null) {
                menuLeftView.setInspectView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isUserListActionAllowed() {
        return true;
    }

    @Override
    public void initUi() {
        super.initUi();
        boardViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // initData2 sets keyLayoutMode to 3, so unless it changes elsewhere back shows the
        // exit-room text; only mode 4 shows the exit-meeting text.
        if (keyLayoutMode != 4) {
            showLeaveDialog(Tools.getString(R.string.cc_saas_exit_room));
        } else {
            showLeaveDialog(Tools.getString(R.string.cc_saas_exit_meeting));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRoomReady() {
        super.onRoomReady();
    }

    @Override
    public void initData2() {
        super.initData2();
        // Assigned after super.initData2, so this value wins over anything the base call sets.
        keyLayoutMode = 3;
    }

    @Override
    public void onEvent(MyEBEvent event) {
        // Once leaveRoom has set isFinishing, events are logged with their code in hex and dropped
        // before the base class sees them.
        if (isFinishing) {
            Tools.loge("onInteractEvent", "activity is finishing，" + "" + " event ：" + Tools.intToHex(event.what));
            return;
        }
        super.onEvent(event);
        // Casts of event.obj and the JSON parsing below can throw on unexpected payloads; the
        // catch passes such exceptions to Tools.handleException and the event is abandoned.
        try {
            switch (event.what) {
                case 4198:
                    onRoomJoined();
                    break;
                case 4112:
                    int userMaiStatus = (int) event.obj;
                    // Status 3 calls onMaiStatusChanged only while connect state is also 3.
                    if (userMaiStatus == 3) {
                        if (connectState == 3) {
                            onMaiStatusChanged(3);
                        }
                        if (roomMode == 0) {
                            if (menuView != null) {
                                menuView.resetUserList();
                            }
                        }
                    } else {
                        // Status 0 in connect state 1 first re-sorts the user list through
                        // sortLianmaiUsers.
                        if (userMaiStatus == 0 && connectState == 1) {
                            ArrayList<CCUser> userList = atlasClient.getUserList();
                            sortLianmaiUsers(userList);
                        }
                        onMaiStatusChanged(connectState);//别的状态 主动刷新一下麦序状态
                        if (roomMode == 0) {
                            if (menuView != null) {
                                menuView.resetUserList();
                            }
                        }
                    }
                    break;
                case 4105://音视频模式改变
                    // Only while connect state is 3: payload 1 enables video, any other value
                    // disables it, and cameraOn records the result.
                    if (connectState == 3) {
                        if ((int) event.obj == 1) {
                            atlasClient.enableVideo(true);
                            cameraOn = true;
                        } else {
                            atlasClient.disableVideo(true);
                            cameraOn = false;
                        }
                    }
                    break;
                case 4114:
                    handleStreamEvent(event);
                    break;
                case 4115:
                    removeRemoteStream(event);
                    break;
                case 4181:
                    refreshViews();
                    break;
                case 4370:
                    int teacherMicStatus = (int) event.obj;
                    CCUser teacher = (CCUser) event.obj2;
                    Tools.logd(tag, "teacherMicStatus = " + teacherMicStatus);
                    // Teacher mic updates reach topView only in mode 1; mode 0 ignores them.
                    if (roomMode == 1) {
                        topView.updateTeacherState(isTeacherOnline, teacherMicStatus, teacher);
                    }
                    break;
                case 4212:
                    String streamId = (String) event.obj;
                    CCStreamQuality quality = (CCStreamQuality) event.obj2;
                    // Quality is shown only for the teacher's stream, whose id handleStreamEvent
                    // records from a role-0 subscription; while teacherStreamId is null or empty
                    // every quality event is skipped.
                    if (!TextUtils.isEmpty(teacherStreamId) && teacherStreamId.equals(streamId)) {
                        if (roomMode == 1) {
                            if (menuLeftView != null) {
                                menuLeftView.setStatusCounts(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                            }
                        } else if (roomMode == 0) {
                            if (menuView != null) {
                                menuView.setPresenterStatus(quality.getRxQuality(), quality.getRtt(), quality.getPktLostRate());
                            }
                        }
                    }
                    break;
                case 4226:
                case 4354:
                    if (menuView != null) {
                        menuView.resetUserList();
                    }
                    break;
                case 4355:
                    if (menuView != null) {
                        menuView.updateCount((Count) event.obj);
                    }
                    break;
                case 4193:
                    int open = (int) event.obj;
                    // Payload 0 pauses and 1 plays the audio of every subscribed stream whose user
                    // role is 1; other values change nothing.
                    for (SubscribeRemoteStream streamBean : atlasClient.getSubscribeRemoteStreams()) {
                        if (streamBean.getUserRole() == 1 && open == 0) {
                            atlasClient.pauseAudio(streamBean.getRemoteStream(), null);
                        } else if (streamBean.getUserRole() == 1 && open == 1) {
                            atlasClient.playAudio(streamBean.getRemoteStream(), null);
                        }
                    }
                    break;
                case 4225://用户互动设置 改变 回调
                    String source = (String) event.obj;
                    JSONObject json = new JSONObject(source);
                    String userId = json.optString("userId");
                    // optJSONObject returns null when msg is missing, so has() then throws and the
                    // outer catch handles it.
                    if (json.optJSONObject("msg").has("assistCamera")) {
                        // assistCamera 0 means off; any other number, for example 2, turns it on.
                        assistCameraOn = json.optJSONObject("msg").optInt("assistCamera") == 0 ? false : true;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCameraOn);
                        // The -10 suffix matches the id handleStreamEvent gives getHasImprove
                        // streams in mode 0, so the permission reaches that camera's view.
                        topView.setStreamPermission(userId + "-10", assistCameraOn, 1);
                        if (boardViewGroup.getStreamVideoView(userId) != null) {
                            boardViewGroup.getStreamVideoView(userId).refreshStatus();
                        }

                        if (boardViewGroup.hasVideoStream(userId)) {
                            boardViewGroup.setVideoStreamMode(userId, assistCameraOn, false, 1);
                        }
                    }
                    if (json.optJSONObject("msg").has("assistCameraAngle")) {
                        // Stored under the same key onRoomJoined writes, so the latest value wins.
                        String cameraAngle = json.optJSONObject("msg").optString("assistCameraAngle");
                        //摄像头角度，缓存到本地
                        SPUtil.getIntsance().put("CAMREA_ANGLE", cameraAngle);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Screen shares go to boardViewGroup.addRemoteStream. Other streams flagged by getHasImprove
     * get no view in mode 1; otherwise inserted video or audio goes to showRemoteStream and any
     * other stream to topView. Example: a getHasImprove stream from user u1 in mode 0 becomes
     * u1-10, takes allowVideo from the assistCamera setting, and joins topView. A role-0 stream
     * also records teacherStreamId. Errors are only printed.
     */
    public final void handleStreamEvent(MyEBEvent event) {
        try {
            SubscribeRemoteStream bean = (SubscribeRemoteStream) event.obj;
            if (bean.getRemoteStream().isScreenStream()) {
                if (null != boardViewGroup) {
                    boardViewGroup.addRemoteStream(bean);
                }
            } else if (!bean.getRemoteStream().getHasImprove() || roomMode != 1) {
                if (bean.getRemoteStream().isInterCutVideo() || bean.getRemoteStream().isInterCutAudio()) {
                    if (null != boardViewGroup) {
                        boardViewGroup.showRemoteStream(bean);
                    }
                } else {
                    if (bean.getRemoteStream().getHasImprove() && roomMode == 0) {
                        bean.setUserName(bean.getUserName());
                        bean.setUserId(bean.getUserId() + "-10");
                        bean.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }
                    if (bean.getUserRole() == 0) {
                        teacherStreamId = bean.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + bean.getUserId() + ":" + bean.getUserName() + ":" + bean.getUserRole() + ":" + bean.getStreamId());
                    // topView is created on demand if a stream arrives before initViews has run.
                    if (topView == null) {
                        initViews();
                    }
                    topView.addStreamView(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the stream was a screen share or no board video view still carries that
     * stream id. Returns false for inserted media, for a board view that was found, or on an
     * exception.
     */
    public final boolean removeRemoteStream(MyEBEvent event) {
        try {
            SubscribeRemoteStream srs = (SubscribeRemoteStream) event.obj;
            // If the pip shows the departing user it is taken out of pip first, before the
            // stream-type branches.
            if (pipActive && srs.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                removeFromPip(pipView.getPipVideoView());
            }

            if (srs.getRemoteStream().isScreenStream()) {
                try {
                    // Unsubscribe failures are only printed; the finally still hands the stream to
                    // boardViewGroup.addStreamView.
                    atlasClient.unSubscribeStream(srs.getRemoteStream(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    boardViewGroup.addStreamView(srs);
                }
                return true;
            } else if (srs.getRemoteStream().isInterCutVideo() || srs.getRemoteStream().isInterCutAudio()) {
                boardViewGroup.addStreamView(srs);
                return false;
            } else {
                // Each container that tracks this stream id is updated: topView drops the view,
                // and a board entry gets layer value 0.
                if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {//topView包含
                    topView.removeStreamView((SubscribeRemoteStream) event.obj, true);
                }
                if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                    boardViewGroup.setRemoteStreamLayer2((SubscribeRemoteStream) event.obj, 0);
                }
                VideoStreamView bean = null;
                // Linear search over the board's video views for a matching remote stream id;
                // views without a remote stream are skipped, and a match has its own stream set to
                // layer value 1.
                for (VideoStreamView view : boardViewGroup.getVideoStreamViews()) {
                    if (view.getStream().getRemoteStream() != null) {
                        if (((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(view.getStream().getRemoteStream().getStreamId())) {
                            bean = view;
                            break;
                        }
                    }
                }
                if (bean == null) {
                    return true;
                } else {
                    boardViewGroup.setRemoteStreamLayer2(bean.getStream(), 1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
