/*
 * Runs the student side of a multi-person video meeting room on top of BaseRoomActivity. It joins
 * the room through the CCAtlasClient singleton, restores group, board, dice, chat and media state
 * from the returned interact bean, and then reacts to room events that arrive through onEvent as
 * integer codes. Getting on the mic is a chain of runtime permission steps driven by the
 * PermissionsDispatcher helper SaasMeetingStudentRoomPermissions: storage, then camera, then
 * microphone. That chain ends in handleMaiPermissionResult, which either raises a hand or
 * publishes the local stream. Shared fields such as mediaRole, allowSubscribe, autoUpMic and the
 * inherited leaving flag decide which branch each of these flows takes.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.GroupRemoveRequest;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.ExitGroupDialog;
import com.bokecc.room.drag.view.dialog.GroupPromptDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.RollCallCallback;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCInteractiveInfo;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.bean.WhiteBoardInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.BottomMenuDialog;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**********************************
 * 多人视频互动房间
 ***********************************/
@RuntimePermissions
public class SaasMeetingStudentRoomActivity extends BaseRoomActivity {
    /**
     * Set to true by one room event just before onRoomJoined is run again. onRoomJoined reads it
     * in lianmai mode 3 and schedules the delayed auto-mic step only while it is still false, so
     * rejoining the live session does not queue a second delayed run.
     */
    public boolean hasJoinedLive;
    /**
     * Holds the Timer that delays publishLocalStream by 3000 ms for role 0 after joining. Any
     * earlier timer is cancelled before it is replaced. onDestroy cancels it so the queued task is
     * discarded.
     */
    public Timer joinTimer;
    /**
     * Cancelled and cleared in onDestroy whenever it is set. It sits next to joinTimer and is torn
     * down with it.
     */
    public TimerTask joinTimerTask;
    /**
     * Starts from the interact bean's assist-camera flag on join. It is overwritten by the JSON
     * settings event, and that handler writes it back into the bean and applies it to the "-10"
     * suffixed stream views.
     */
    public boolean assistCameraOn = true;
    /**
     * Taken from the interact bean on join and replaced by a room event. In layout mode 3, a value
     * of 0 makes updateStreamPlayback, playSubscribedStreams and pauseSubscribedStreams gate
     * remote playback on the local user's lianmai status.
     */
    public int allowSubscribe = 1;
    /**
     * Decides where the permission chain goes. handleMaiPermissionResult calls requestHandsUp when
     * it is true and publishLocalStream when it is false. The storage-permission callbacks go on
     * to the camera request only when it is true. It is set by the storage dialog when auto up-mic
     * was asked for, and cleared by the up-mic event.
     */
    public boolean autoUpMic = false;
    public int pendingAction = 0;
    /**
     * Captured from the local user's lianmai status (3 counts as on the mic) just before that
     * event steps the user down. A later event reads it to raise the hand again only if the user
     * had been on the mic.
     */
    public boolean isOnMic = false;
    /**
     * Cleared the first time the media menu is built in lianmai mode 3. The down-mic item is left
     * out of that menu in mode 3 whatever this flag holds.
     */
    public boolean showDownMai = true;
    /**
     * Read by several flows to choose a branch. Value 0 leads requestStorageAndAutoUp to the
     * storage dialog, 2 to the media menu, and anything else to the cancel dialog. Values 2 and 3
     * make hideStatusAndBoard unpublish, and 3 makes leaveRoom unpublish before leaving.
     */
    public int mediaRole = 0;

    /**
     * Compares checkSelfPermission against PERMISSION_DENIED. Any other result counts as not
     * denied.
     */
    private boolean isCameraPermissionDenied() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            return true;
        }

        return false;
    }

    /**
     * Reports denied only when write and read storage are both denied. For example, read granted
     * with write denied gives false here.
     */
    private boolean isStoragePermissionDenied() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return true;
        }

        return false;
    }

    private boolean isAudioPermissionDenied() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            return true;
        }

        return false;
    }

    /**
     * Reuses onBackPressed, so the same group-exit or room-exit dialog choice applies to a
     * programmatic exit.
     */
    @Override
    public void exitRoom() {
        onBackPressed();
    }

    /**
     * The superclass step runs on every call, but the rest runs once per class start, guarded by
     * classStarted, which hideStatusAndBoard clears. In lianmai mode 3 with a non-zero role, the
     * auto-mic flow starts and remote playback is recomputed. Otherwise the permission chain
     * starts at the camera step, skipping storage. Draw permission is then pushed to both the
     * activity and the board from the user's setting.
     */
    @Override
    public void showMeetingView() {
        super.showMeetingView();
        Tools.log(logTag, "startClass:");
        if (classStarted) {
            return;
        }
        classStarted = true;
        studentRoomStatusTip.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        // Both conditions are needed: lianmai mode 3 on the interact bean and a role other than 0
        // from the singleton. If either fails, the manual camera request is used instead.
        if((atlasClient.getInteractBean()!=null && atlasClient.getInteractBean().getLianmaiMode()==3) && CCAtlasClient.getInstance().getRole() != 0){
            autoUpMic();

            updateStreamPlayback();

        }
        else {
            SaasMeetingStudentRoomPermissions.requestCamera(this);
        }

        // Runs only when the bean, its user setting and the local pusher id are all present. This
        // avoids handing an empty user id to the board.
        if (atlasClient.getInteractBean()!=null&&atlasClient.getInteractBean().getUserSetting()!=null&&!TextUtils.isEmpty(atlasClient.getUserIdInPusher())){
            setDrawPermission(atlasClient.getUserIdInPusher(),atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            boardViewGroup.updateDrawPermission(atlasClient.getUserIdInPusher(),atlasClient.getInteractBean().getUserSetting().isAllowDraw(),false);
        }

        // The meeting background is applied after the mic and draw setup, on every first start of
        // a class.
        setMeetingBackground();
    }

    /**
     * Leaves the room only when isMeetingFlag is set. Otherwise the call has no effect.
     */
    @Override
    public void exitRoomCheck() {
        if (isMeetingFlag){
            leaveRoom();
        }
    }

    /**
     * Works only in layout mode 3 and matches remote streams to users through nested loops, so
     * each call costs users × streams comparisons. With allowSubscribe 0, a local user not on the
     * mic (status ≠ 3) gets every matched remote stream paused. A local user on the mic gets the
     * streams of other on-mic users with audio allowed played. With any other allowSubscribe
     * value, the own-status check is skipped and on-mic peers with audio allowed are played.
     */
    private void updateStreamPlayback() {
        if (keyLayoutMode != 3) {
            return;
        }

        // Both the user list and the remote stream list must exist before any loop runs. If either
        // is null, playback is left as it is.
        if (allowSubscribe == 0) {
            if (atlasClient.getUserList() != null
                    && atlasClient.mAllRemoteStreams != null) {
                // The local user's own lianmai status picks pausing or playing. Status 3 is the
                // only value that leads to playback in this branch.
                if (atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() != 3) {
                    for (CCUser user : atlasClient.getUserList()) {
                        for (CCStream stream : atlasClient.mAllRemoteStreams) {
                            if (stream.getStreamId().equals(user.getStreamId())) {
                                atlasClient.pauseAudio(stream);
                                atlasClient.pauseVideo(stream);
                            }
                        }
                    }
                } else {
                    // 上麦则恢复 发布音频 的人的stream
                    for (CCUser user : atlasClient.getUserList()) {
                        for (CCStream stream : atlasClient.mAllRemoteStreams) {
                            if (stream.getStreamId().equals(user.getStreamId())) {
                                // Skips the local user's own stream and any peer not at lianmai
                                // status 3. Among the rest, only users whose setting allows audio
                                // get both video and audio resumed.
                                if (user.getLianmaiStatus() == 3 && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                                    if (user.getUserSetting().isAllowAudio()) {
                                        atlasClient.playVideo(stream);
                                        atlasClient.playAudio(stream);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (atlasClient.getUserList() != null
                    && atlasClient.mAllRemoteStreams != null) {
                for (CCUser user : atlasClient.getUserList()) {
                    for (CCStream stream : atlasClient.mAllRemoteStreams) {
                        if(user.getLianmaiStatus()==3 && !user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                            if (user.getUserSetting().isAllowAudio()) {
                                atlasClient.playAudio(stream);
                                atlasClient.playVideo(stream);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing in this room, so DOM video events have no effect here.
     */
    @Override
    public void handleDomVideo(DomVideoBean bean) {

    }

    /**
     * Does not prompt the user. For each of camera and microphone that is currently denied, it
     * uploads an error event (codes 130 and 131) with a localized message. Both can be sent in one
     * call.
     */
    private void checkDevicePermissions()
    {
        if (isCameraPermissionDenied())
        {
            atlasClient.errorEventUpload(0,130,Tools.getString(R.string.cc_pan_no_camera),"");
        }

        if (isAudioPermissionDenied())
        {
            atlasClient.errorEventUpload(0,131,Tools.getString(R.string.cc_pan_no_voice),"");
        }
    }

    /**
     * Every path into this method is the end of the permission chain, reached when the audio
     * permission is granted, denied or marked never-ask. The wheat_condition then sets what is
     * required: 0 needs camera and microphone, 1 needs camera, 2 needs microphone. A missing
     * requirement sends lianmai status "0" for the user's stream. For example, condition 1 with
     * camera granted and audio denied falls through to the last branch and still goes on the mic.
     */
    private void handleMaiPermissionResult() {
        checkAndUploadDeviceStatusActivityPermission();
        boolean cameraPermissionDenied = isCameraPermissionDenied();
        boolean audioPermissionDenied = isAudioPermissionDenied();
        boolean storagePermissionDenied = isStoragePermissionDenied();
        Tools.log(logTag, "isCameraPermissionDenied = " + cameraPermissionDenied + ",isAudioPermissionDenied = " + audioPermissionDenied + ",isStoragePermissionDenied = " + storagePermissionDenied + ",isAutoUpMicPermission = " + autoUpMic);
        // Each flag is logged as 1 for granted and 0 for denied, in camera, audio, storage order.
        CCYktLogManager.onPermissionLog(cameraPermissionDenied ? 0 : 1, audioPermissionDenied ? 0 : 1, storagePermissionDenied ? 0 : 1);
        // With condition 0, both toasts can appear when both permissions are missing, but the
        // status request is sent only once.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0 && (cameraPermissionDenied || audioPermissionDenied)) {
            if (cameraPermissionDenied) {
                Tools.showToast("相机权限被拒绝，无法上麦");
            }
            if (audioPermissionDenied) {
                Tools.showToast("麦克风权限被拒绝，无法上麦");
            }
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        }
        //视频上麦 无摄像头权限
        else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 && cameraPermissionDenied) {
            Tools.showToast("视频上麦模式，相机权限被拒绝，无法上麦");
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        }
        //音频上麦 无麦克风权限
        else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 && audioPermissionDenied) {
            Tools.showToast("音频上麦模式，麦克风权限被拒绝，无法上麦");
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        } else {
            // autoUpMic chooses between raising a hand, which leaves the teacher side to decide,
            // and publishing the local stream straight away.
            if (autoUpMic) {
                requestHandsUp();
            } else {
                publishLocalStream();
            }
        }
    }

    /**
     * After the camera is granted, the chain goes on to the microphone. The rationale dialog is
     * shown first, and only tapping agree requests RECORD_AUDIO.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onMaiCameraPermitted()
    {
        Tools.log("Lianmai", "doRequestMaiCamera");
        PermissionDialogUtils.showPermissionDialog(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic),
                new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomPermissions.requestAudio(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * The microphone result ends the chain, so the decision is made from the live permission
     * state, not from which callback fired.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onMaiAudioPermitted()
    {
        Tools.log("Lianmai", "doRequestMaiAudio");
        handleMaiPermissionResult();
    }

    /**
     * Moves on to the camera step only in auto up-mic mode. Otherwise the storage grant ends the
     * flow here.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onMaiStoragePermitted()
    {
        Tools.log("Lianmai", "doRequestMaiStorage");
        if (autoUpMic) {
            PermissionDialogUtils.showPermissionDialog(this,
                    new String[]{Manifest.permission.CAMERA}, Tools.getString(R.string.permission_camera),
                    new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasMeetingStudentRoomPermissions.requestCamera(SaasMeetingStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * A camera denial does not stop the chain. The microphone is still asked for, and
     * handleMaiPermissionResult decides later whether the missing camera blocks going on the mic.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied()
    {
        Tools.log("Lianmai", "doRequestCameraDenid");
        PermissionDialogUtils.showPermissionDialog(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic),
                new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomPermissions.requestAudio(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * Handled the same way as a grant. handleMaiPermissionResult rechecks the real permission
     * state.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionDenied()
    {
        Tools.log("Lianmai", "doRequestAudioDenid");
        handleMaiPermissionResult();
    }

    /**
     * Behaves the same as the storage grant, so a storage denial still lets auto up-mic go on to
     * the camera step.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied()
    {
        Tools.log("Lianmai", "doRequestStorageDenid");
        if (autoUpMic) {
            PermissionDialogUtils.showPermissionDialog(this,
                    new String[]{Manifest.permission.CAMERA}, Tools.getString(R.string.permission_camera),
                    new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasMeetingStudentRoomPermissions.requestCamera(SaasMeetingStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Mirrors the denied case: the microphone step still follows, so the chain reaches its end
     * even when the camera can no longer be requested.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAsk()
    {
        Tools.log("Lianmai", "doRequestCameraNeverAsk");
        PermissionDialogUtils.showPermissionDialog(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic),
                new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasMeetingStudentRoomPermissions.requestAudio(SaasMeetingStudentRoomActivity.this);
                    }
                });
    }

    /**
     * Ends the chain like the grant and denial callbacks. The permission state is read again
     * inside.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionNeverAsk()
    {
        Tools.log("Lianmai", "doRequestAudioNeverAsk");
        handleMaiPermissionResult();
    }

    /**
     * Unlike the granted and denied storage callbacks, the camera rationale dialog is always shown
     * here. The autoUpMic check happens only when agree is tapped, so outside auto mode the dialog
     * does nothing.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAsk()
    {
        Tools.log("Lianmai", "doRequestStorageNeverAsk");
        PermissionDialogUtils.showPermissionDialog(this,
                new String[]{Manifest.permission.CAMERA}, Tools.getString(R.string.permission_camera),
                new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        if (autoUpMic) {
                            SaasMeetingStudentRoomPermissions.requestCamera(SaasMeetingStudentRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * Returns quietly when the singleton has no interact bean. On success the queue position is
     * reset to -1 and the mic status becomes 1. On failure the server's message is shown as a
     * toast and the status is left unchanged.
     */
    private void requestHandsUp() {
        Tools.log("Lianmai", "Modify startLianmai");
        if (CCAtlasClient.getInstance().getInteractBean() == null) {
            Tools.log("Lianmai", "Modify startLianmai?InteractBean=null");
            return;
        }

        CCAtlasClient.getInstance().handsup(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                linePosition = -1;
                setMicStatus(1);
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    /**
     * A loading indicator covers the request, and both callbacks dismiss it. On success the mic
     * status drops to 0.
     */
    private void cancelHandsUp() {
        showLoading();
        CCAtlasClient.getInstance().handsUpCancel(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoading();
                setMicStatus(0);
            }

            @Override
            public void onFailure(String err) {
                dismissLoading();
                RoomUtils.showToast(err);
            }
        });
    }

    /**
     * The unpublish happens only after the role change succeeds. A failed role change is ignored,
     * and the local stream stays published. In room type 0 the local view's stream is cleared
     * after unpublishing. The video views are refreshed whether the unpublish succeeds or fails.
     */
    private void switchToDefaultRole() {
        CCAtlasClient.getInstance().changeToDefaultRole(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                localVideoView.setShowPlaceHolder(false);
                atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void t) {
                        if (roomType==0) localVideoView.setStream(null);

                        refreshVideoViews();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        RoomUtils.showToast(errMsg);
                        refreshVideoViews();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    /**
     * On a successful role change, the mic flow starts with auto up-mic requested. With mediaRole
     * 0 this sets autoUpMic once the storage dialog is agreed. A failure only shows a toast.
     */
    private void switchToTalker() {
        CCAtlasClient.getInstance().changeToTalker(new CCAtlasCallBack() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast(R.string.cc_change_role_fail, false);
            }

            @Override
            public void onSuccess(Object o) {
                requestStorageAndAutoUp(true);
            }
        });
    }

    /**
     * Runs when the class ends. It clears classStarted so the next showMeetingView can start the
     * class again, then hides and resets the dice, board, documents, status, interaction and
     * picture-in-picture views. When mediaRole is 2 or 3, the local stream is also unpublished,
     * and both callbacks dismiss the loading indicator.
     */
    @Override
    public void hideStatusAndBoard() {
        super.hideStatusAndBoard();
        Tools.log(logTag, "endClass:");
        RoomUtils.showToast(getString(R.string.cc_live_end_hint));
        classStarted = false;
        rollDiceView.setVisibility(View.GONE);
        // The board is first made inactive and hidden here and cleared further down. Both steps
        // are guarded because the view may be absent.
        if (boardViewGroup != null) {
            boardViewGroup.setBoardActive(false);
            boardViewGroup.setVisibility(View.GONE);
        }
        if (docMenuView != null) {
            docMenuView.reset();
            docMenuView.hideDocList();
            docMenuView.clearDocs();
        }
        if (boardViewGroup != null) {
            boardViewGroup.clearBoard();
        }
        if(meetingStatusView!=null){
            meetingStatusView.resetStatus();
        }
        interactView.reset();
        if ( pipView!=null){
            pipView.reset();
        }

        studentRoomStatusTip.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        // Only these two media roles unpublish on class end. Other roles have no local stream to
        // tear down on this path.
        if (mediaRole == 3 || mediaRole == 2) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void t) {
                    dismissLoading();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    dismissLoading();
                    RoomUtils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * During group work, any open exit dialog is dismissed and replaced, so only one
     * ExitGroupDialog is on screen. Outside groups, layout mode 4 uses the meeting exit text and
     * every other mode uses the room exit text.
     */
    @Override
    public void onBackPressed() {
        if (isGroupStart) {
            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog = null;
            }
            exitDialog = new ExitGroupDialog(this, exitDialogListener);
            exitDialog.show();
        } else {
            if (keyLayoutMode != 4) {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_room));
            } else {
                showExitDialog(Tools.getString(R.string.cc_saas_exit_meeting));
            }
        }
    }

    /**
     * Cancels the delayed-publish task and its timer after the superclass teardown. This keeps a
     * pending publishLocalStream from reaching a destroyed activity. Both fields are nulled so a
     * second call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinTimerTask != null) {
            joinTimerTask.cancel();
            joinTimerTask = null;
        }

        if (joinTimer != null) {
            joinTimer.cancel();
            joinTimer = null;
        }
    }

    /**
     * Forwards the result to the PermissionsDispatcher helper. It routes the result to the
     * matching permitted, denied or never-ask method above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaasMeetingStudentRoomPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Synchronized so overlapping triggers, such as the join timer and the permission chain,
     * publish one at a time. It builds a SubscribeRemoteStream for the local user from the
     * interact bean, binds it to the local view, configures orientation, camera, resolution and
     * mirroring, starts the preview and publishes. Success sets mic status 3 and applies the
     * room's media and audio rules. Failure removes the local view and uploads error 151. Any
     * exception is turned into a toast and a log entry.
     */
    public synchronized void publishLocalStream() {
        try {
            // Without an interact bean there are no user settings to copy, so nothing is
            // published.
            if (atlasClient.getInteractBean() == null) {
                return;
            }

            // When the whole room allows audio, the user's own audio and video flags are forced to
            // true before they are copied into the stream description.
            if (atlasClient.getInteractBean().isAllAllowAudio()) {
                atlasClient.getInteractBean().getUserSetting().setAllowAudio(true);
                atlasClient.getInteractBean().getUserSetting().setAllowVideo(true);
            }
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setUserName(atlasClient.getInteractBean().getUserName());
            subscribeRemoteStream.setUserId(atlasClient.getUserIdInPusher());
            subscribeRemoteStream.setUserRole(userRole);
            subscribeRemoteStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            subscribeRemoteStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            subscribeRemoteStream.setLock(atlasClient.getInteractBean().isLock());
            subscribeRemoteStream.setAllowDraw(atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            subscribeRemoteStream.setSetupTeacher(atlasClient.getInteractBean().getUserSetting().isSetupTeacher());
            localVideoView.setStream(subscribeRemoteStream);
            localVideoView.setRole(1);
            // Room type 1 marks the local view with type 0. Other room types keep the view's
            // current type.
            if (roomType == 1) {
                localVideoView.setType(0);
            }
            localVideoView.setJoinTime(CCAtlasClient.getInstance().getUserJoinTime(CCAtlasClient.getInstance().getUserIdInPusher()));
            // 视频设置内容
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int orientation = this.getResources().getConfiguration().orientation;


            // Prefers the default display's rotation. If the window manager or display is missing,
            // it falls back to the boolean form, with modeFlag 0 passed as true.
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay!=null){
                    atlasClient.setAppOrientation(defaultDisplay.getRotation());
                }else {
                    atlasClient.setAppOrientation(CCRoomActivity.modeFlag == 0);
                }

            }else {
                atlasClient.setAppOrientation(CCRoomActivity.modeFlag == 0);
            }

            atlasClient.setCameraType(frontCamera);
            // The resolution stored under "student_resolution" is used when present. Otherwise the
            // client's default applies.
            atlasClient.setResolution(SPUtil.getIntsance().getInt("student_resolution",atlasClient.getDefaultResolution()),false);
            View preView = atlasClient.startPreview2(activity, 1);
            localVideoView.setTexture(preView);
            localVideoView.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
            localVideoView.setUserName(CCAtlasClient.getInstance().getInteractBean().getUserName());
            localVideoView.setLocalVideoLocation(0);
            meetingVideoManager.setLocalVideoView(localVideoView);
            // Mirroring is applied only for the front camera and is always off for the back
            // camera.
            if (frontCamera) {
                atlasClient.setLocalVideoMirror(localVideoMirror);
            } else {
                atlasClient.setLocalVideoMirror(false);
            }
            // Dual-stream mode is turned on before publishing, so the setting is in place when the
            // stream goes out.
            atlasClient.enableDualStreamMode(true);
            atlasClient.publish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void t) {
                    setMicStatus(3);
                    // Media mode 0 calls disableVideo(false) and mode 1 calls enableVideo(true),
                    // and both mark camera and mic as enabled. Any other mode leaves the flags as
                    // they were.
                    if (atlasClient.getInteractBean().getMediaMode() == 0) {
                        atlasClient.disableVideo(false);
                        cameraEnabled = true;
                        micEnabled = true;
                    } else if (atlasClient.getInteractBean().getMediaMode() == 1) {
                        atlasClient.enableVideo(true);
                        cameraEnabled = true;
                        micEnabled = true;
                    }
                    // Runs after the media-mode step, so a room that does not allow everyone's
                    // audio always ends with the local audio muted and micEnabled false.
                    if (!atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.disableAudio(true);
                        micEnabled = false;
                        cameraEnabled = true;
                    }
                    if(atlasClient.getInteractBean()!=null){
                        if(atlasClient.getInteractBean().getLianmaiMode()==3){
                            // In lianmai mode 3, a raised hand is lowered once the stream is live.
                            // The request sends !handUpFlag, so true sends false, and the flag
                            // flips only after the server confirms. A failure leaves the flag set.
                            if(handUpFlag){
                                CCAtlasClient.getInstance().studenthandup(!handUpFlag, new CCBarLeyCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        handUpFlag=!handUpFlag;
                                    }

                                    @Override
                                    public void onFailure(String err) {

                                    }
                                });

                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String reason) {
                    // The view removal and toast are posted with runOnUiThread. The error upload
                    // below runs directly on the callback's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingVideoManager != null && localVideoView != null) {
                                meetingVideoManager.removeVideoView(localVideoView);
                            }
                            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error)+ reason);
                        }
                    });
                    atlasClient.errorEventUpload(0,151,reason, Tools.getString(R.string.cc_saas_pull_stream_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error)+e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * Screen-share streams go to the board. Streams flagged hasImprove in room type 1 are dropped.
     * Insert-cut audio or video goes to the board's inter-cut player. Every other stream is a
     * camera stream added to the meeting video manager. In room type 0, a hasImprove stream gets
     * "-10" appended to its user id, so "u1" becomes "u1-10", which is the key the assist-camera
     * event updates. Its video flag follows the room's assist-camera setting.
     */
    private void handleStreamAdd(MyEBEvent ccInteractEvent) {
        try {
            Tools.log(logTag, "handleStreamAdd");
            SubscribeRemoteStream subscribeRemoteStream = ((SubscribeRemoteStream) ccInteractEvent.obj);
            if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                if (boardViewGroup != null) {
                    boardViewGroup.addScreenStream(subscribeRemoteStream);
                }
            } else if (!subscribeRemoteStream.getRemoteStream().getHasImprove() || roomType != 1) {
                if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                    if (boardViewGroup != null) {
                        boardViewGroup.addInterCutMedia(subscribeRemoteStream, true);
                    }
                } else {
                    if (subscribeRemoteStream.getRemoteStream().getHasImprove() && roomType == 0) {
                        subscribeRemoteStream.setUserName(subscribeRemoteStream.getUserName());
                        subscribeRemoteStream.setUserId(subscribeRemoteStream.getUserId() + "-10");
                        subscribeRemoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }
                    // A role 0 stream's id is remembered, and the network-quality event only
                    // updates the status bar for that stream id.
                    if (subscribeRemoteStream.getUserRole() == 0) {
                        teacherStreamId = subscribeRemoteStream.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + subscribeRemoteStream.getUserId() + ":" + subscribeRemoteStream.getUserName() + ":" + subscribeRemoteStream.getUserRole() + ":" + subscribeRemoteStream.getStreamId());
                    // The manager is expected to come from setMeetingBackground, which is called
                    // first when the manager is missing, before the stream is added.
                    if (meetingVideoManager == null) {
                        setMeetingBackground();
                    }
                    meetingVideoManager.addStreamView(subscribeRemoteStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监测自动上麦权限
     */
    public final void autoUpMic() {
        if (CCAtlasClient.getInstance().getRole() != 0) {
            boolean roomAutoUpMic = atlasClient.isRoomAutoUpMic();
            Tools.log(logTag, "autoUpMic " + roomAutoUpMic);
            requestStorageAndAutoUp(roomAutoUpMic);
        }
    }

    /**
     * Branches on a snapshot of mediaRole. Role 0 starts the permission chain at storage, and
     * agreeing with isAutoUpMicPermission true also sets autoUpMic. Role 2 opens the media menu.
     * Any other role is offered a cancel dialog, with hand-raise wording in lianmai mode 1 and mic
     * wording otherwise. Exceptions are only printed.
     */
    private void requestStorageAndAutoUp(boolean isAutoUpMicPermission) {
        try {
            int mediaRole = this.mediaRole;
            if (mediaRole == 0) {
                PermissionDialogUtils.showPermissionDialog(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        "'云互动'想访问你的存储权限，如果拒绝，您将无法在云互动中拍照，读取手机文件", new PermissionDialogAgreeListenter() {
                            @Override
                            public void onClickAgree() {
                                if (isAutoUpMicPermission) {
                                    autoUpMic = true;
                                    SaasMeetingStudentRoomPermissions.requestStorage(SaasMeetingStudentRoomActivity.this);
                                } else {
                                    SaasMeetingStudentRoomPermissions.requestStorage(SaasMeetingStudentRoomActivity.this);
                                }
                            }
                        });
            } else {
                if (mediaRole == 2) {
                    // Item order is fixed because showMenuDialog acts on position: 0 switch
                    // camera, 1 camera toggle, 2 mic toggle, 3 step down from the mic. The toggle
                    // labels follow the current allow-video and allow-audio settings.
                    List<String> menuItems = new ArrayList<>();
                    menuItems.add(Tools.getString(R.string.cc_saas_change_camera));
                    if (atlasClient.getInteractBean() != null
                            && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                        menuItems.add(Tools.getString(R.string.cc_saas_close_camera));
                    } else {
                        menuItems.add(Tools.getString(R.string.cc_saas_open_camera));
                    }

                    if (atlasClient.getInteractBean() != null
                            && atlasClient.getInteractBean().getUserSetting().isAllowAudio()) {
                        menuItems.add(Tools.getString(R.string.cc_saas_close_mic));
                    } else {
                        menuItems.add(Tools.getString(R.string.cc_saas_open_mic));
                    }
                    // In lianmai mode 3 the down-mic item is left out, so the menu has three
                    // entries and position 3 cannot be chosen.
                    if (atlasClient.getInteractBean()!=null&&atlasClient.getInteractBean().getLianmaiMode() == 3) {
                        if (showDownMai){
                            showDownMai=false;
                        }
                    } else {
                        menuItems.add(Tools.getString(R.string.cc_saas_down_mai));
                    }
                    showMenuDialog(menuItems);
                } else {
                    if (atlasClient.getInteractBean()!=null && atlasClient.getInteractBean().getLianmaiMode() == 1){
                        showCancelDialog(Tools.getString(R.string.cc_saas_cancel_hand));
                    }else{
                        showCancelDialog(Tools.getString(R.string.cc_saas_cancel_mai));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the right button acts, and it cancels the hand raise or mic request through
     * cancelHandsUp. The left and single buttons do nothing.
     */
    private void showCancelDialog(String hintStr) {
        CustomTextViewDialog customTextViewDialog = new CustomTextViewDialog(this);
        customTextViewDialog.setMessage(hintStr);
        customTextViewDialog.setBtn(R.string.cc_saas_cancel, R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onOneBtnClickListener() {

            }

            @Override
            public void onRightClickListener() {
                cancelHandsUp();
            }

            @Override
            public void onLeftClickListener() {

            }
        });
    }

    /**
     * Each position is checked against the current settings when tapped. Position 0 switches
     * camera only while video is allowed. Position 1 toggles video only in media mode 1, otherwise
     * it shows an audio-only toast. Position 2 asks the server to switch the user's audio first
     * and changes local audio only on success. Any other position steps down from the mic.
     */
    private void showMenuDialog(List<String> menuItems) {
        new BottomMenuDialog(this, menuItems, true).setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onClick(String item, int position) {
                if (position == 0) {
                    if (atlasClient.getInteractBean() != null
                            && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                        atlasClient.switchCamera();
                    } else {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_no_can_camera_close));
                    }
                } else if (position == 1) {
                    if (atlasClient.getMediaMode() == 1) {
                        if (atlasClient.getInteractBean() != null
                                && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                            atlasClient.disableVideo(true);
                            cameraEnabled = false;
                        } else {
                            atlasClient.enableVideo(true);
                            cameraEnabled = true;
                        }
                    } else {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_room_only_audio));
                    }
                } else if (position == 2) {
                    CCInteractBean interactBean = atlasClient.getInteractBean();
                    // Muting is tried first while the user's audio is allowed. Unmuting is allowed
                    // only when the room allows everyone's audio. Otherwise a mic-closed toast is
                    // shown.
                    if (interactBean != null && interactBean.getUserSetting().isAllowAudio()) {
                        atlasClient.mediaSwitchAudioUserid(false, interactBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                atlasClient.disableAudio(true);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                RoomUtils.showToast(errMsg);
                            }
                        });
                    } else if (atlasClient.getInteractBean() != null
                            && atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.mediaSwitchAudioUserid(true, interactBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                atlasClient.enableAudio(true);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                RoomUtils.showToast(errMsg);
                            }
                        });
                    } else {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_room_mic_close));
                    }
                } else {
                    downMai();
                }
            }
        });
    }

    /**
     * An empty user id means a room-wide chat change, and the local pusher id means a change for
     * this user. Both show a toast and update the chat status. An id for any other user is
     * ignored.
     */
    private void updateChatPermissionTip(String userId, boolean allow) {
        if (TextUtils.isEmpty(userId)) {
            RoomUtils.showToast(Tools.getString(allow
                    ? R.string.cc_saas_activity_close_disable_send_msg_meeting
                    : R.string.cc_saas_activity_open_disable_send_msg_meeting));
            meetingStatusView.updateChatStatus(allow);
        } else if (atlasClient.getUserIdInPusher().equals(userId)) {
            RoomUtils.showToast(Tools.getString(allow
                    ? R.string.cc_saas_activity_close_send_msg_meeting : R.string.cc_saas_activity_open_send_msg_meeting));
            meetingStatusView.updateChatStatus(allow);
        }
    }

    /**
     * All work after the superclass call applies only to room type 0. It sets up group selection
     * and the group countdown, restores the small whiteboard, chat, camera and insert-media state,
     * and applies live or not-live visibility. It then starts the role- or lianmai-mode-specific
     * mic flow and restores the interaction countdown and dice. A room event runs it again after
     * setting hasJoinedLive.
     */
    @Override
    public void onRoomJoined() {
        super.onRoomJoined();
        Tools.log("Modify initData");
        CCInteractBean interBean = atlasClient.getInteractBean();
        if (roomType == 0) {
            // The group selection view is shown only when the user is not already in a group, the
            // group type is 3, and the status is 1, 2 or 4.
            if (!isGroupStart && interBean.getGroupConfig() != null && interBean.getGroupConfig().getType() == 3) {
                if (interBean.getGroupConfig().getStatus() == 4 || interBean.getGroupConfig().getStatus() == 2 || interBean.getGroupConfig().getStatus() == 1) {
                    selectGroupView.show(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                    Tools.log(logTag, "interBean.getGroupConfig().getStatus() = " + interBean.getGroupConfig().getStatus());
                }
            }
            if (selectGroupView != null) {
                // Tapping join queries the current group. On success the selection view is hidden,
                // groupBean is stored and the exit-group dialog is shown. On failure the error is
                // only logged.
                selectGroupView.setJoinGroupListener(new CCSelectGroupView.JoinGroupListener() {
                    @Override
                    public void onJoinGroup() {
                        CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                            @Override
                            public void onSuccess(CCGroupBean ccGroupBean) {
                                selectGroupView.setVisibility(View.GONE);
                                groupBean = ccGroupBean;
                                showExitGroupDialog(true);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                Tools.log(logTag, "queryGroup error message = " + errMsg + " ,errCode = " + errCode);
                            }
                        });
                    }
                });
            }


            if (interBean.getGroupConfig() != null) {
                if (isGroupStart) {
                    // Inside a group, role 0 gets full media status plus teacher and draw
                    // permission on the board. Other roles get only the second media flag set.
                    if (CCAtlasClient.getInstance().getRole() == 0) {
                        meetingStatusView.setMediaStatus(true, true);
                        boardViewGroup.updateTeacherPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true, false);
                        setDrawPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                        boardViewGroup.updateDrawPermission(atlasClient.getUserIdInPusher(), true, false);
                        setTeacherPermission(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                    } else {
                        meetingStatusView.setMediaStatus(false, true);
                    }
                    meetingStatusView.setLiveStatusVisible(true);
                    meetingStatusView.setUserStatus(mainRoomId, CCAtlasClient.getInstance().getRoomId(), true, interBean.getGroupConfig().isChild_assist_switch());
                    groupTitleTimeView.setVisibility(View.VISIBLE);
                    // The countdown base is the time since the group started. For example, a start
                    // time 90,000 ms before now stores 90000, which is positive, so the remind
                    // helper runs with a 30 argument. A value of 0 or less hides the title,
                    // reminder and time views instead.
                    interBean.getGroupConfig().setCutdown_time(System.currentTimeMillis() - interBean.getStartTime());
                    if (interBean.getGroupConfig().getCutdown_time() > 0) {
                        meetingStatusView.setGroupTitleVisible(true);
                        // The time text goes to the group title and each tick to the remind view.
                        // A progress callback shows the reminder only while the helper is not
                        // running and switches the title to one background colour. Finishing sets
                        // the other colour.
                        remindHelper.start(interBean.getGroupConfig().getCutdown_time(), 30, new CountdownTicker.TickListener() {
                            @Override
                            public void onTimeText(String timeText) {
                                meetingStatusView.setGroupTitleTime(String.valueOf(timeText));
                            }

                            @Override
                            public void onTick(int second) {
                                remindView.updateRemind(second);
                            }

                            @Override
                            public void onProgress(int progress) {
                                if (!remindHelper.getRunning()) {
                                    remindView.showRemind(progress);
                                }
                                meetingStatusView.setGroupTitleBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                            }

                            @Override
                            public void onFinish() {
                                meetingStatusView.setGroupTitleBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                            }
                        });
                    } else {
                        meetingStatusView.setGroupTitleVisible(false);
                        remindView.hideRemind();
                        timeDesView.setVisibility(View.GONE);
                        groupTitleTimeView.setVisibility(View.GONE);
                    }
                } else {
                    meetingStatusView.setLiveStatusVisible(false);
                }
            }

            // Captured as final because it is read later, when the small board reports that it has
            // initialised.
            final WhiteBoardInfo whiteBoardInfo = interBean.getWhiteBoardInfo();

            if (litterBoardDrawView != null) {
                // Restoring the drawing waits for the board's init callback and applies only to
                // role 1. Status 2 resumes drawing with the bean's cut-down duration, 4 shows the
                // public drawing, 5 shows it finished, and other values leave it alone.
                litterBoardDrawView.setLitterBoardDrawViewInitSuccessListener(new LitterBoardDrawView.InitSuccessListener() {
                    @Override
                    public void onInitSuccess() {
                        if (CCAtlasClient.getInstance().getRole() == 1) {
                            if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 2) {
                                litterBoardDrawView.startDrawing(whiteBoardInfo.getActivity(), interBean.getWhiteBoardCutDownDuration());
                            } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 4) {
                                litterBoardDrawView.showPublicDrawing(whiteBoardInfo.getActivity(), whiteBoardInfo.getPublic_user_id(), whiteBoardInfo.getPublic_user_name());
                            } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 5) {
                                litterBoardDrawView.finishDrawing(whiteBoardInfo.getActivity());
                            }
                        }
                    }
                });
            }
            // A tip is raised only when chat is disallowed. Passing an empty user id takes the
            // room-wide path.
            if (!interBean.isAollowChat()) {
                updateChatPermissionTip("",interBean.isAollowChat());
            }
            if (interBean.getUserSetting() != null) {
                cameraEnabled = interBean.getUserSetting().isAllowVideo();
                micEnabled = interBean.getUserSetting().isAllowAudio();
                assistCameraOn = interBean.getAssistCamera();
                // The camera angle is stored under "CAMREA_ANGLE", the same key the assist-camera
                // settings event overwrites later.
                SPUtil.getIntsance().put("CAMREA_ANGLE", interBean.getCameraAngle());
            }
            if (keyLayoutMode == 2) {
                feedbackView.setVisibility(View.VISIBLE);
            }
            // A room that is not live hides the video area and loads the preview documents. A live
            // room shows the videos, the background and the history documents.
            if (!atlasClient.isRoomLive()) {
                classStarted = false;
                studentRoomStatusTip.setVisibility(View.VISIBLE);
                meetingVideoManager.setVisibility(View.INVISIBLE);
                loadPreviewDoc();
            } else {
                classStarted = true;
                meetingVideoManager.setVisibility(View.VISIBLE);
                studentRoomStatusTip.setVisibility(View.GONE);
                setMeetingBackground();
                meetingStatusView.checkLiveStatus();
                requestHistoryDocs();
                if (meetingStatusView != null) {
                    meetingStatusView.checkLiveStatus();
                }
            }
            meetingStatusView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());

            // Audio and video inserts are restored separately. org.json's optInt returns 0 for a
            // missing "insertMediaType", so a missing key counts as type 0. getString throws when
            // "filename" is missing, and the catch below then skips the rest of the restore. In
            // room type 0 each restored file is also added to the document menu under the id
            // "videokey".
            try {
                if (atlasClient.getInteractBean() != null) {
                    if (atlasClient.getInteractBean().hasMedia()) {
                        if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                            String filename = atlasClient.getInteractBean().getAudio().getString("filename");
                            boardViewGroup.showInsertMedia(false, atlasClient.getInteractBean().getAudio());
                            if (roomType == 0) {
                                DocListBean doc = new DocListBean();
                                doc.setId("videokey");
                                doc.setName(filename);
                                doc.setType(1);
                                docMenuView.addDocument(doc);
                            }
                        }
                        if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                            String filename = atlasClient.getInteractBean().getVideo().getString("filename");
                            boardViewGroup.showInsertMedia(true, atlasClient.getInteractBean().getVideo());
                            if (roomType == 0) {
                                DocListBean doc = new DocListBean();
                                doc.setId("videokey");
                                doc.setName(filename);
                                doc.setType(1);
                                docMenuView.addDocument(doc);
                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied before the mic flow below, because the delayed mode 3 step calls
            // updateStreamPlayback, which reads this value.
            allowSubscribe=interBean.getAllowSubscribe();
            try {
                Tools.log("Modify initData interBean.getLianmaiMode() =" + interBean.getLianmaiMode());
                // Role 0 publishes after 3000 ms on the UI thread, and any previous timer is
                // cancelled first. Lianmai modes 0, 1 and any unlisted mode show the storage
                // dialog. Mode 3 schedules autoUpMic and a playback update after 3000 ms, but only
                // while the room is live and hasJoinedLive is false. Clearing autoUpMicAllowed
                // also keeps the room event that would trigger autoUpMic from doing so.
                if (CCAtlasClient.getInstance().getRole() == 0) {
                    if (joinTimer != null) {
                        joinTimer.cancel();
                    }
                    joinTimer = new Timer();
                    joinTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // UI更改用此方法
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publishLocalStream();
                                }
                            });
                        }
                    }, 3000);
                } else if (interBean.getLianmaiMode() == 0) {
                    PermissionDialogUtils.showPermissionDialog(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                @Override
                                public void onClickAgree() {
                                    SaasMeetingStudentRoomPermissions.requestStorage(SaasMeetingStudentRoomActivity.this);
                                }
                            });
                } else if (interBean.getLianmaiMode() == 1) {
                    PermissionDialogUtils.showPermissionDialog(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                @Override
                                public void onClickAgree() {
                                    SaasMeetingStudentRoomPermissions.requestStorage(SaasMeetingStudentRoomActivity.this);
                                }
                            });
                }else if(interBean.getLianmaiMode()==3){
                    if (atlasClient.isRoomLive()&&!hasJoinedLive) {
                        autoUpMicAllowed=false;
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        autoUpMic();
                                        updateStreamPlayback();
                                    }
                                });
                            }
                        }, 3000);
                    }
                }else {
                    PermissionDialogUtils.showPermissionDialog(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            Tools.getString(R.string.permission_storage), new PermissionDialogAgreeListenter() {
                                @Override
                                public void onClickAgree() {
                                    SaasMeetingStudentRoomPermissions.requestStorage(SaasMeetingStudentRoomActivity.this);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (roomType == 0) {
                if (meetingStatusView != null) {
                    meetingStatusView.onRecordingStart();
                }
            }
            // A last time of -1 means no interaction countdown is running. Any other value
            // restarts the countdown with that value.
            if (atlasClient.getInteractBean().getLastTime() != -1) {
                interactView.startCountdown(atlasClient.getInteractBean().getLastTime());
            }
            // The dice view always receives the room and group ids. Dice status 1 shows it with
            // the activity id. Any other state still records the id when info exists, and hides
            // the view.
            CCInteractiveInfo mCCInteractiveInfo = interBean.getmCCInteractiveInfo();
            rollDiceView.setRoomId(atlasClient.getRoomId()).setGroupId(interBean.getmGroupId());
            if (mCCInteractiveInfo != null && mCCInteractiveInfo.getDice_activity_status() == 1) {
                rollDiceView.setActivityId(mCCInteractiveInfo.getDice_activity_id());
                rollDiceView.setVisibility(View.VISIBLE);
                new StringBuilder().append("interactiveInfo setActivityId = ").append(mCCInteractiveInfo.getDice_activity_id())
                        .append("interactiveInfo.getDice_activity_status() = ").append(mCCInteractiveInfo.getDice_activity_status());
            } else {
                if (mCCInteractiveInfo != null) {
                    rollDiceView.setActivityId(mCCInteractiveInfo.getDice_activity_id());
                }
                rollDiceView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * INVISIBLE hides the board but keeps its layout space, unlike GONE.
     */
    @Override
    public void resetBoardView() {
        super.resetBoardView();
        boardViewGroup.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRoomReady() {
        super.onRoomReady();
    }

    /**
     * Set after the superclass call, so this activity always runs with user role 1.
     * publishLocalStream copies that role into the local stream description.
     */
    @Override
    public void initRoomRole() {
        super.initRoomRole();
        userRole = 1;
    }

    /**
     * Always true, marking this activity as a meeting room.
     */
    @Override
    public boolean isMeetingRoom() {
        return true;
    }

    /**
     * Outside a group, a GroupRemoveRequest is created for the room and user, with callbacks that
     * do nothing. Setting leaving makes onEvent drop later events. With mediaRole 3 the stream is
     * unpublished first. Non-zero roles then lower the hand before leaving, and role 0 leaves
     * directly. Other media roles leave at once. A successful leave calls onRoomReady.
     */
    @Override
    public void leaveRoom() {
        if(!isGroupStart) {
            new GroupRemoveRequest(roomId,
                    atlasClient.getUserIdInPusher(),
                    new CCRequestCallback() {
                        @Override
                        public void onFailure(int i, String s) {

                        }

                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
        }
        showLoading();
        leaving = true;
        if (mediaRole == 3) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void t) {
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                dismissLoading();
                                atlasClient.leave(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void t) {
                                        dismissLoading();
                                        onRoomReady();
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        dismissLoading();
                                        RoomUtils.showToast(errMsg);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissLoading();
                                RoomUtils.showToast(msg);
                            }
                        });
                    } else {
                        atlasClient.leave(new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void t) {
                                dismissLoading();
                                onRoomReady();
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                dismissLoading();
                                RoomUtils.showToast(errMsg);
                            }
                        });
                    }
                    // Runs right after the hands-down or leave request is sent, not after it
                    // completes.
                    refreshVideoViews();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    RoomUtils.showToast(errMsg);
                    refreshVideoViews();
                }
            });
        } else {
            atlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void t) {
                    dismissLoading();
                    onRoomReady();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    dismissLoading();
                    RoomUtils.showToast(errMsg);
                }
            });
        }
        // The stored teacher-permission flag is cleared straight away, before any of the
        // asynchronous leave steps finish.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * Screen-share and insert-cut streams are removed from the board. For camera streams, the
     * stream id is checked against both manager maps and the board's view map, and removed from
     * each place that holds it. It then searches the board's video stream views for a matching
     * remote stream id and removes the first match with mode 1. It returns true when no board view
     * matched, and false after a removal, for other stream kinds, or when an exception was caught.
     */
    private boolean handleStreamRemove(MyEBEvent ccInteractEvent) {
        try {
            SubscribeRemoteStream subscribeRemoteStream = (SubscribeRemoteStream) ccInteractEvent.obj;
            if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                boardViewGroup.removeScreenStream(subscribeRemoteStream);
            } else {
                if (subscribeRemoteStream.getRemoteStream().isInterCutVideo() || subscribeRemoteStream.getRemoteStream().isInterCutAudio()) {
                    boardViewGroup.removeInterCutMedia(subscribeRemoteStream);
                } else {
                    ConcurrentHashMap allSubscribeRemoteStream = meetingVideoManager.getAllSubscribeRemoteStream();
                    ConcurrentHashMap<String, SubscribeRemoteStream> allSubscribeRemoteStream2 = meetingVideoManager.getAllSubscribeRemoteStream2();
                    ConcurrentHashMap streamVideoViews = boardViewGroup.getStreamVideoViews();
                    // Logs the size of the manager map and the board view map before removing.
                    Tools.log(logTag,"handleStreamRemove?streamConcurrentHashMap="+allSubscribeRemoteStream.size()+"&viewConcurrentHashMap="+streamVideoViews.size());
                    if (allSubscribeRemoteStream.containsKey(((SubscribeRemoteStream) ccInteractEvent.obj).getRemoteStream().getStreamId())) {
                        meetingVideoManager.removeStream(((SubscribeRemoteStream) ccInteractEvent.obj), true);
                    }
                    if (allSubscribeRemoteStream2.containsKey(((SubscribeRemoteStream) ccInteractEvent.obj).getRemoteStream().getStreamId())) {
                        meetingVideoManager.removeStream(((SubscribeRemoteStream) ccInteractEvent.obj), true);

                    }
                    if (streamVideoViews.containsKey(((SubscribeRemoteStream) ccInteractEvent.obj).getRemoteStream().getStreamId())) {
                        boardViewGroup.removeStreamView(((SubscribeRemoteStream) ccInteractEvent.obj),0);
                    }
                    VideoStreamView currTargetView = null;
                    // Views without a remote stream are skipped, so only bound views can match.
                    // The search stops at the first match.
                    for (VideoStreamView streamView : boardViewGroup.getVideoStreamViews()) {
                        if (streamView.getStream().getRemoteStream() != null &&
                                ((SubscribeRemoteStream) ccInteractEvent.obj).getRemoteStream().getStreamId().equals(streamView.getStream().getRemoteStream().getStreamId())) {
                            currTargetView = streamView;
                            break;
                        }
                    }
                    if (currTargetView == null) {
                        return true;
                    }
                    boardViewGroup.removeStreamView(currTargetView.getStream(),1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Once leaving is set, every event is logged and dropped, so nothing reacts to room traffic
     * during teardown. Otherwise the superclass handles the event first and the switch adds this
     * room's handling. The codes and their payload casts (obj, obj2, obj3) come from the room
     * client. Any exception, including a bad cast, ends in Tools.handleException, so one malformed
     * event does not affect later ones.
     */
    @Override
    public void onEvent(MyEBEvent ccInteractEvent) {
        if (leaving) {
            Tools.loge("onInteractEvent", "activity is finishing， event ：" + Tools.intToHex(ccInteractEvent.what));
            return;
        }

        super.onEvent(ccInteractEvent);

        try {
            switch (ccInteractEvent.what) {
                // obj carries the target user id and obj2 the allow flag. The empty-id and own-id
                // rules in updateChatPermissionTip decide whether anything shows.
                case 4099:
                    updateChatPermissionTip((String)ccInteractEvent.obj,(boolean)ccInteractEvent.obj2);
                    if (meetingStatusView!=null) meetingStatusView.onMeetingStart();
                    break;
                // Room-wide chat change, so an empty user id is passed together with the allow
                // flag from obj.
                case 4100:
                    updateChatPermissionTip("",(boolean)ccInteractEvent.obj);
                    if (meetingStatusView!=null) meetingStatusView.onMeetingStart();
                    break;
                // Uploads the missing device permissions first, then shows the camera rationale.
                // Agreeing clears autoUpMic, so the chain ends in publishLocalStream rather than a
                // hand raise. It also starts the camera request and resumes the subscribed
                // streams.
                case 4103:
                    Tools.log("INTERACT_EVENT_WHAT_UP_MAI");
                    checkDevicePermissions();
                    PermissionDialogUtils.showPermissionDialog(this,
                            new String[]{Manifest.permission.CAMERA}, Tools.getString(R.string.permission_camera),
                            new PermissionDialogAgreeListenter() {
                                @Override
                                public void onClickAgree() {
                                    autoUpMic = false;
                                    SaasMeetingStudentRoomPermissions.requestCamera(SaasMeetingStudentRoomActivity.this);
                                    playSubscribedStreams();
                                }
                            });
                    break;
                case 4104:
                    // A locked local stream is left published, and the event is consumed by
                    // returning. An unlocked one is unpublished and its subscribed streams are
                    // paused.
                    if (localVideoView != null && localVideoView.getStream() != null) {
                        if (localVideoView.getStream().isLock()) {
                            return;
                        }
                        unpublishStream();
                        pauseSubscribedStreams();
                    }
                    break;
                // Only mediaRole 3 reacts. An obj of 1 turns the camera on, and any other value
                // turns it off, with cameraEnabled kept in step.
                case 4105:
                    if (mediaRole == 3) {
                        if ((int) ccInteractEvent.obj == 1) {
                            atlasClient.enableVideo(true);
                            cameraEnabled = true;
                        } else {
                            atlasClient.disableVideo(true);
                            cameraEnabled = false;
                        }
                    }
                    break;
                case 4112:
                    // Status 3 sets mic status 3 only for mediaRole 3. Status 0 re-sorts the
                    // lianmai users when a refresh is pending. Every status other than 3 resets
                    // the mic status to the current mediaRole. All paths refresh the meeting
                    // status.
                    int lianmaiStatus = (int) ccInteractEvent.obj;
                    if (lianmaiStatus == 3) {
                        if (mediaRole == 3) {
                            setMicStatus(3);
                        }
                        if (meetingStatusView!=null)meetingStatusView.onMeetingStart();
                    } else {
                        if (lianmaiStatus==0&&needUserListRefresh){
                            sortLianmaiUsers(atlasClient.getUserList());
                        }
                        setMicStatus(mediaRole);
                        if (meetingStatusView!=null)meetingStatusView.onMeetingStart();
                    }
                    break;
                case 4114:
                    handleStreamAdd(ccInteractEvent);
                    break;
                case 4115:
                    handleStreamRemove(ccInteractEvent);
                    return;
                case 4117:
                    interactView.handleInviteResult((int) ccInteractEvent.obj);
                    break;
                case 4121:
                    Tools.log("INTERACT_EVENT_WHAT_INVITE");
                    interactView.showInvite(new RollCallCallback() {
                        @Override
                        public void onCallback() {
                        }
                    });
                    break;
                case 4128:
                    interactView.showQuestion();
                    break;
                // The countdown length comes from obj2 as a Long, unboxed with longValue.
                case 4136:
                    interactView.startCountdown(((Long) ccInteractEvent.obj2).longValue());
                    break;
                case 4137:
                    interactView.showAnswer();
                    break;
                case 4144:
                    interactView.showVote((Vote) ccInteractEvent.obj);
                    break;
                case 4145:
                    interactView.dismissVote();
                    interactView.dismissVoteResult();
                    break;
                case 4146:
                    interactView.showVoteResult((VoteResult) ccInteractEvent.obj);
                    break;
                // Hand-raise updates for other users are ignored. For the local user, obj2
                // replaces handUpFlag, which publishLocalStream later reads.
                case 4148:
                    if (!((String) ccInteractEvent.obj).equals(atlasClient.getUserIdInPusher())) {
                        return;
                    }
                    handUpFlag = (boolean) ccInteractEvent.obj2;
                    break;
                case 4150:
                    // Auto up-mic needs lianmai mode 3, a live room and autoUpMicAllowed. That
                    // last flag is cleared once onRoomJoined schedules its own delayed auto-mic
                    // run.
                    if (atlasClient.getInteractBean()!=null&&atlasClient.getInteractBean().getLianmaiMode() == 3&&atlasClient.isRoomLive()&&autoUpMicAllowed) {
                        autoUpMic();
                    }
                    break;
                case 4168:
                    interactView.showBrainStorm((BrainStom) ccInteractEvent.obj);
                    break;
                case 4169:
                    interactView.endBrainStorm();
                    break;
                case 4176:
                    interactView.showBallot((Ballot) ccInteractEvent.obj);
                    break;
                case 4177:
                    interactView.showBallotResult((BallotResult) ccInteractEvent.obj);
                    break;
                case 4181:
                    refreshVideoViews();
                    break;
                case 4193:
                    // Applies only to role 1 streams. An audioStatus of 0 pauses their audio, 1
                    // plays it, and any other value changes nothing.
                    int audioStatus = (int) ccInteractEvent.obj;
                    for (SubscribeRemoteStream timeGapStream : atlasClient.getSubscribeRemoteStreams()) {
                        if (timeGapStream.getUserRole() == 1 && audioStatus == 0) {
                            atlasClient.pauseAudio(timeGapStream.getRemoteStream(), null);
                        } else if (timeGapStream.getUserRole() == 1 && audioStatus == 1) {
                            atlasClient.playAudio(timeGapStream.getRemoteStream(), null);
                        }
                    }
                    break;
                case 4197:
                    // The new subscription value is stored before playback is recomputed, because
                    // updateStreamPlayback reads the field.
                    allowSubscribe = (int) ccInteractEvent.obj;
                    updateStreamPlayback();
                    break;
                case 4198:
                    // Raises the hand again only if the previous step-down event recorded that the
                    // user was on the mic.
                    if (isOnMic) {
                        requestHandsUp();
                    }
                    break;
                case 4200:
                    // Set before onRoomJoined runs so its lianmai mode 3 branch skips the delayed
                    // auto-mic scheduling.
                    hasJoinedLive=true;
                    onRoomJoined();
                    break;
                case 4208:
                    // The on-mic state is captured before stepping down, because downMai changes
                    // it. Non-zero roles step down, and every role unpublishes.
                    isOnMic = atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() == 3;
                    if (CCAtlasClient.getInstance().getRole() != 0) {
                        downMai();
                    }
                    unpublishStream();
                    break;
                case 4212:
                    String id = (String) ccInteractEvent.obj;
                    CCStreamQuality ccStreamQuality = (CCStreamQuality) ccInteractEvent.obj2;
                    // Only quality reports for the remembered teacherStreamId reach the status
                    // bar. Nothing happens when no such stream has been added.
                    if (!TextUtils.isEmpty(teacherStreamId) && teacherStreamId.equals(id)) {
                        try {
                            meetingStatusView.updateNetworkQuality(ccStreamQuality.getRxQuality(),
                                   ccStreamQuality.getRtt(),
                                   ccStreamQuality.getPktLostRate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4225:
                    // obj is a JSON string with "userId" and a "msg" object. An assistCamera value
                    // that is not zero turns it on. For example,
                    // {"userId":"u1","msg":{"assistCamera":0}} turns it off, updates the bean, and
                    // sets the manager entry "u1-10". The board view and layout are refreshed as
                    // well. A new camera angle is stored under the key used on join. A missing
                    // "msg" throws, and the outer catch handles it.
                    JSONObject jsonObject = new JSONObject((String) ccInteractEvent.obj);
                    String userId = jsonObject.optString("userId");
                    if (jsonObject.optJSONObject("msg").has("assistCamera")) {
                        assistCameraOn = jsonObject.optJSONObject("msg").optInt("assistCamera") != 0;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCameraOn);
                        meetingVideoManager.setStreamState(userId + "-10", assistCameraOn, 1);
                        if (boardViewGroup.getUserStreamView(userId) != null) {
                            boardViewGroup.getUserStreamView(userId).refresh();
                        }
                        if (boardViewGroup.containsUser(userId)) {
                            boardViewGroup.updateAssistCamera(userId, assistCameraOn, false, 1);
                        }
                        if (boardViewGroup != null) {
                            boardViewGroup.refreshLayout();
                        }
                    }
                    if (jsonObject.optJSONObject("msg").has("assistCameraAngle")) {
                        String cameraAngle = jsonObject.optJSONObject("msg").optString("assistCameraAngle");
                        SPUtil.getIntsance().put("CAMREA_ANGLE", cameraAngle);
                    }
                    break;
                case 4226:
                // Both codes share this handling, which applies only while the room is live and
                // info is present. Status 0 resets and hides the dice, and any other status shows
                // it. The activity id and dice model are then set in both cases.
                case 4245:
                    try {
                        CCDiceInfo info = (CCDiceInfo) ccInteractEvent.obj;
                        if (info!=null&&atlasClient.isRoomLive()){
                            if (info.getStatus() == 0){
                                rollDiceView.reset();
                                rollDiceView.setVisibility(View.GONE);
                            }else {
                                rollDiceView.setVisibility(View.VISIBLE);
                            }
                            rollDiceView.setActivityId(info.getActivityId()).setRollDiceModel(info.getType());
                            Tools.log(logTag,"diceInfo setActivityId = " +info.getActivityId()+
                                    "diceInfo.getType() == "+info.getType());
                        }
                    }catch (Exception e){
                        Tools.log(logTag,Arrays.toString(e.getStackTrace()));
                    }
                    break;
                case 4233:
                    try {
                        String groupId = (String) ccInteractEvent.obj;
                        String toJson = (String) ccInteractEvent.obj2;
                        boardViewGroup.syncData(groupId,toJson);
                    } catch (Exception e) {
                        Tools.handleException(logTag, e);
                    }
                    break;
                case 4246:
                    // Shows the rolled point from the payload. A null payload is skipped.
                    CCDiceInfo ccDiceInfo = (CCDiceInfo) ccInteractEvent.obj;
                    if (ccDiceInfo!=null){
                        rollDiceView.setDiceResult(ccDiceInfo.getDicePoint());
                        Tools.log(logTag, "info point = " + ccDiceInfo.getDicePoint());
                    }
                    break;
                case 4352:
                    switchToTalker();
                    break;
                case 4353:
                    switchToDefaultRole();
                    break;
                case 4354:
                    if (meetingStatusView != null) {
                        meetingStatusView.clearCount();
                    }
                    break;
                case 4355:
                    if (meetingStatusView != null) {
                        meetingStatusView.showCount((Count) ccInteractEvent.obj);
                    }
                    break;
                case 4360:
                    // obj2 is the position and obj the time. Only position 3 updates the group
                    // selection countdown.
                    int position = (int) ccInteractEvent.obj2;
                    int time = (int) ccInteractEvent.obj;
                    if (position == 3) {
                        selectGroupView.updateCountdown(time);
                    }
                    break;
                case 4371:
                    feedbackView.startFeedback();
                    break;
                case 4373:
                    // These small-board events apply only to role 1. obj carries the activity id,
                    // and the start event adds a duration in obj2.
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) ccInteractEvent.obj;
                        int duration = (int) ccInteractEvent.obj2;
                        litterBoardDrawView.startDrawing(activityId, duration);
                    }
                    break;
                case 4374:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) ccInteractEvent.obj;
                        litterBoardDrawView.closeDrawing(activityId);
                    }
                    break;
                case 4375:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) ccInteractEvent.obj;
                        String publicUserId = (String) ccInteractEvent.obj2;
                        String publicUserName = (String) ccInteractEvent.obj3;
                        litterBoardDrawView.showPublicDrawing(activityId, publicUserId, publicUserName);
                    }
                    break;
                case 4376:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) ccInteractEvent.obj;
                        litterBoardDrawView.openDrawing(activityId);
                    }
                    break;
                case 4377:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) ccInteractEvent.obj;
                        litterBoardDrawView.finishDrawing(activityId);
                    }
                    break;
                case 4386:
                    // The status view is updated before showMeetingView or hideStatusAndBoard
                    // runs.
                    boolean preStatus = (boolean) ccInteractEvent.obj;
                    meetingStatusView.setPreStatus(preStatus);
                    if (preStatus) {
                        showMeetingView();
                    } else {
                        hideStatusAndBoard();
                    }
                    break;
                case 4387:
                    ((Integer) ccInteractEvent.obj).intValue();
                    // Group users are passed on only when the list is non-null and non-empty.
                    ArrayList ccGroupUserList = (ArrayList) ccInteractEvent.obj2;
                    if (ccGroupUserList!=null&&ccGroupUserList.size()!=0){
                        selectGroupView.updateGroupUsers(ccGroupUserList);
                    }
                    break;
                case 4388:
                    int state = (int) ccInteractEvent.obj2;
                    selectGroupView.onCountdownEnd(state);
                    break;
                case 4389:
                    // obj2 is passed minus one, so a value of 1 selects index 0, along with the
                    // group room id from obj3.
                    int gruopId = (int) ccInteractEvent.obj2;
                    String groupRoomId = (String) ccInteractEvent.obj3;
                    selectGroupView.onGroupSelected(gruopId - 1, groupRoomId);
                    break;
                case 4390:
                    selectGroupView.setVisibility(View.GONE);
                    break;
                case 4391:
                    CCGroupInviteAssistBean groupInviteAssistBean = (CCGroupInviteAssistBean) ccInteractEvent.obj;
                    // An assist invite shows only when it targets the room the user is currently
                    // in. Other rooms and a null bean are only logged.
                    if (groupInviteAssistBean != null && groupInviteAssistBean.getRoomId().equals(CCAtlasClient.getInstance().getRoomId())) {
                        meetingStatusView.showAssistInvite(groupInviteAssistBean.getType(), groupInviteAssistBean.getUserId());
                    }else {
                        if (groupInviteAssistBean != null) {
                            Tools.log(logTag, "当前所在分组 = " + CCAtlasClient.getInstance().getRoomId() + "& 求助分组 = " + groupInviteAssistBean.getRoomId());
                        } else {
                            Tools.log(logTag, "当前分组bean == null");
                        }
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
     * Works only in layout mode 3 with allowSubscribe 0. It resumes video and audio for every
     * other user whose stream is matched and whose setting allows audio. Unlike
     * updateStreamPlayback, it ignores lianmai status.
     */
    private void playSubscribedStreams() {
        //把已经订阅的视频流和音频流都恢复播放
        if (keyLayoutMode == 3 && allowSubscribe == 0) {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId())) {
                        if (!user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                            if (user.getUserSetting().isAllowAudio()) {
                                atlasClient.playAudio(stream);
                                atlasClient.playVideo(stream);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Under the same mode and subscription gate as playSubscribedStreams, it pauses audio and
     * video for every user-matched stream without checking who owns it.
     */
    private void pauseSubscribedStreams() {
        //把已经订阅的视频流和音频流都暂停播放
        if (keyLayoutMode == 3 && allowSubscribe == 0) {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId())) {
                        atlasClient.pauseAudio(stream);
                        atlasClient.pauseVideo(stream);
                    }
                }
            }

        }
    }

    /**
     * During group entry, it shows an animated loading screen with the group name. Otherwise it
     * shows the main-room or default loading text. It then joins with the stored session details.
     * On success it announces the live state, records the join time, runs onRoomJoined, checks the
     * app version and, outside groups, the group state. On failure, error 8004 asks for an update,
     * and other errors return to the group dialog or finish the activity.
     */
    @Override
    public void joinRoom() {
        if (isGroupStart) {
            CCGlide.with(this).asGif().load(R.mipmap.group_join_loading).into(groupLoadingAnim);
            groupLoadingText.setText(String.format("正在加入%s...", groupName));
            groupLoadingRoot.setVisibility(View.VISIBLE);
            meetingStatusView.setGroupName(groupName);

        }
        try {
            if (!isGroupStart) {
                if (isGroupExit) {
                    showLoadingText(com.bokecc.sskt.base.R.string.enter_main_room);
                } else {
                    showLoading();
                }
            }
            // uptimeMillis is used as the start mark, so a start at 5000 and a success at 5800
            // records 800 ms in joinDurationMs.
            long startTime = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(roomId, sessionId, userAccount, areaCode, new CCAtlasCallBack<CCInteractBean>() {
                @Override
                public void onSuccess(CCInteractBean ccInteractBean) {
                    if (!isGroupStart) {
                        dismissLoading();
                    } else {
                        groupLoadingRoot.setVisibility(View.GONE);
                        // Group statuses 0 and 2 reopen the enter-group dialog and return before
                        // onRoomJoined, so none of the room state is set up for that join.
                        if (ccInteractBean.getGroupConfig() != null && (ccInteractBean.getGroupConfig().getStatus() == 0 || ccInteractBean.getGroupConfig().getStatus() == 2)) {
                            showEnterGroupDialog(true);
                            return;
                        }
                    }
                    Intent intent = new Intent("join_live_action");
                    intent.putExtra("is_live_start", ccInteractBean.getLiveStatus() == 1);
                    if (localBroadcastManager != null) localBroadcastManager.sendBroadcast(intent);
                    joinDurationMs = SystemClock.uptimeMillis() - startTime;
                    onRoomJoined();
                    CCVersionInfo ccVersionInfo = ccInteractBean.getVersionInfo();
                    // Version check 2 offers an update. Pressing the button returns result code 2
                    // with the version info and closes the room.
                    if (ccVersionInfo != null && ccVersionInfo.getVersionCheck() == 2) {
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setArguments(updateDialog.createArguments(Tools.getString(R.string.cc_saas_update), ccVersionInfo.getUpdateDesc(), true, true));
                        updateDialog.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", ccVersionInfo);
                                setResult(2, intent);
                                closeRoom();
                            }
                        });
                        updateDialog.showDialog((CCRoomActivity) activity);
                    }

                    checkAndUploadDeviceStatusActivityPermission();
                    // Outside a group, status 1 queries the user's group. When the query reports
                    // check group 1 with a user entry, the prompt dialog is shown, replacing and
                    // dismissing any earlier one, and the selection view is hidden. Otherwise the
                    // selection view is shown for type 3 with status 1, 2 or 4.
                    if (!isGroupStart && ccInteractBean.getGroupConfig() != null) {
                        Tools.log(logTag, "ccInteractBean.getGroupConfig().getStatus() = " + ccInteractBean.getGroupConfig().getStatus());
                        if (ccInteractBean.getGroupConfig().getStatus() == 1) {
                            CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                                @Override
                                public void onSuccess(CCGroupBean ccGroupBean) {
                                    groupBean = ccGroupBean;
                                    if (ccGroupBean != null) {
                                        if (ccGroupBean.getCheckGroup() == 1 && ccGroupBean.getCcGroupUser() != null) {
                                            if (groupDialog != null) {
                                                if (groupDialog.isShowing()) {
                                                    groupDialog.dismiss();
                                                }
                                            }
                                            groupDialog = null;
                                            groupDialog = new GroupPromptDialog(SaasMeetingStudentRoomActivity.this, ccGroupBean.getGroupName(), groupDialogListener);
                                            groupDialog.show();
                                            selectGroupView.setVisibility(View.GONE);
                                        } else {
                                            CCInteractBean interBean = CCAtlasClient.getInstance().getInteractBean();
                                            if (interBean.getGroupConfig() != null && interBean.getGroupConfig().getType() == 3) {
                                                if (interBean.getGroupConfig().getStatus() == 4 || interBean.getGroupConfig().getStatus() == 2 || interBean.getGroupConfig().getStatus() == 1) {
                                                    if (ccGroupBean.getCheckGroup() != 1) {
                                                        selectGroupView.show(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                                                    } else if (interBean.getGroupConfig().getType() == 3) {
                                                        selectGroupView.show(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                                                    }
                                                }
                                            }
                                        }
                                        Tools.log(logTag, "interBean ccQueryGroupBean.getCheckGroup() = " + ccGroupBean.getCheckGroup());
                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    Tools.log(logTag, "queryGroup error message = " + errMsg + " ,errCode = " + errCode);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (!isGroupStart) {
                        dismissLoading();
                    }
                    // Error 8004 shows an update dialog whose button returns result code 1 with
                    // version check 1 and the error text as its description, then closes the room.
                    if (errCode == 8004) {
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setArguments(updateDialog.createArguments(Tools.getString(R.string.cc_saas_update), errMsg, false, false));
                        updateDialog.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                CCVersionInfo ccVersionInfo = new CCVersionInfo();
                                ccVersionInfo.setVersionCheck(1);
                                ccVersionInfo.setUpdateDesc(errMsg);
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", ccVersionInfo);
                                setResult(1, intent);
                                closeRoom();

                            }
                        });
                        updateDialog.showDialog((CCRoomActivity) activity);

                    } else {
                        // Other errors are shown as a toast. In group mode the enter-group dialog
                        // reopens with false, and otherwise the activity finishes.
                        RoomUtils.showToast(errMsg);
                        if (isGroupStart) {
                            showEnterGroupDialog(false);
                        } else {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
