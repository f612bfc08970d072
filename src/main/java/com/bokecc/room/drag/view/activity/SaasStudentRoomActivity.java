/*
 * Runs the student side of a live classroom. joinRoom calls CCAtlasClient.join and, on success,
 * onRoomJoined rebuilds toolbars, group, board, chat, media and dice state from the returned
 * CCInteractBean. Going on mic walks PermissionsDispatcher callbacks from storage to camera to
 * audio and ends in checkLianmaiPermissions. That method raises a hand through startLianmai or
 * publishes directly through publishLocalStream, as the shared autoUpMicPermission flag selects.
 * Server pushes reach onEvent as numbered MyEBEvent codes and are routed to board, dialog, stream
 * and permission helpers. startAutoLianMai acts only after two separate events have set both
 * pushConnected and joinChannelSucceeded.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.GroupRemoveRequest;
import com.bokecc.room.drag.common.network.InteractiveTokenRequest;
import com.bokecc.room.drag.common.network.RollCallCheckRequest;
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
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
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
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SaasStudentRoomActivity extends BaseDragRoomActivity {

    public final String logTag = "SaasStudentRoomActivity";

    /**
     * Whether the assist camera may show video. Loaded from the interact bean in onRoomJoined and
     * replaced by event 4225, which also writes it back to the bean and into the permissions of
     * the "-10" stream tile.
     */
    public boolean assistCamera = true;
    /**
     * Subscription switch, copied from the interact bean and replaced by event 4197. Only the
     * value 0 changes behavior here. With keyLayoutMode 3 it makes pauseStreams, resumeStreams and
     * applyStreamPermissions pause remote streams unless this student's lianmai status is 3.
     */
    public int allowSubscribe = 1;
    /**
     * Decides where the permission chain ends: true leads checkLianmaiPermissions to startLianmai
     * (hands up), false leads it to publishLocalStream. It also gates the storage callbacks, which
     * move on to the camera request only while it is true. Set true by onVideoAreaUpMaiClick and
     * requestUpMai(true), and set false by event 4103. requestUpMai(false) leaves it as it was.
     */
    public boolean autoUpMicPermission = false;
    /**
     * Last teacher mic status from event 4370. handleStreamAdd passes it to topView again each
     * time a stream is added in roomMode 1, so tiles added later receive the value from the most
     * recent event.
     */
    public int teacherMicStatus = 0;
    /**
     * Snapshot taken by event 4208 of whether this student's lianmai status was 3 before being
     * taken off mic. Event 4198 calls startLianmai again only when this snapshot is true.
     */
    public boolean lianmaiActive = false;
    /**
     * Set by event 4150 and paired with joinChannelSucceeded. startAutoLianMai runs from both
     * events but proceeds only once both flags are true, so whichever event arrives second is the
     * one that triggers automatic mic.
     */
    public boolean pushConnected = false;
    /**
     * Set by event 4404; see pushConnected for how the two flags combine.
     */
    public boolean joinChannelSucceeded = false;
    /**
     * Cleared the first time requestUpMai builds the in-call menu while lianmai mode is 3.
     */
    public boolean firstMenuOpen = true;

    /**
     * Forwarding to the generated dispatcher is what turns the system's grant result into calls to
     * the annotated granted, denied and never-ask methods below. Without it the mic permission
     * chain would stop after the first system prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaasStudentRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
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
     * Logs a home-key press and leaves the room only when enableDocSync is set; otherwise the call
     * has no effect here.
     */
    @Override
    public void initRoomUi() {
        Tools.log(logTag, "clickHomeKey");
        if (enableDocSync) {
            leaveRoom();
        }
    }

    /**
     * Starts the hands-up path. Agreeing sets autoUpMicPermission, so the storage callback
     * continues to the camera and mic prompts and checkLianmaiPermissions ends in startLianmai
     * rather than a direct publish.
     */
    @Override
    public void onVideoAreaUpMaiClick() {
        Tools.log(logTag, "clickVideoAreaUpMai");
        PermissionDialogUtils.showPermissionDialog(this, storagePermissions, Tools.getString(R.string.permission_storage),
                new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        autoUpMicPermission = true;
                        requestStorageAccess();
                    }
                });
    }

    /**
     * 离开房间
     */
    @Override
    public void leaveRoom() {
        // The group removal request is sent only outside a group session. Both of its callbacks
        // are empty, so leaving neither waits for nor reacts to this request.
        if (!isGroupStarted) {
            new GroupRemoveRequest(roomId, atlasClient.getUserIdInPusher(), new CCRequestCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(int errCode, String errorMsg) {
                }
            });
        }
        // isFinishing is raised before any network call, so onEvent drops incoming events while
        // the asynchronous teardown below is still running.
        showLoading();
        isFinishing = true;
        // With connectState 3 the steps are nested: unpublish, then handsDown, then leave, each
        // started only from the previous step's success. If unpublish fails, a toast is shown and
        // neither handsDown nor leave is attempted. Any other state goes straight to leave.
        if (connectState == 3) {
            CCAtlasClient.getInstance().unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    CCAtlasClient.getInstance().handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            dismissLoading();
                            CCAtlasClient.getInstance().leave(new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    // 离开房间释放资源
                                    onRoomReady();
                                    dismissLoading();
                                }

                                @Override
                                public void onFailure(int errCode, String errorMsg) {
                                    dismissLoading();
                                    RoomUtils.showToast(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            dismissLoading();
                            RoomUtils.showToast(errorMsg);
                        }
                    });
                    // Runs as soon as handsDown has been requested, before its result arrives, so
                    // views refresh right after the unpublish succeeds.
                    refreshViews();
                }

                @Override
                public void onFailure(int errCode, String errorMsg) {
                    RoomUtils.showToast(errorMsg);
                    refreshViews();
                }
            });
        } else {
            CCAtlasClient.getInstance().leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    dismissLoading();
                    // 离开房间释放资源
                    onRoomReady();
                }

                @Override
                public void onFailure(int errCode, String errorMsg) {
                    dismissLoading();
                    RoomUtils.showToast(errorMsg);
                }
            });
        }
        // Runs synchronously, before any of the callbacks above, so the stored
        // setTeacherPermission flag is cleared whether or not the leave succeeds.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * 申请上麦
     */
    public final void requestUpMai(boolean autoUp) {
        // Picks the action by connectState. A value of 0 starts the storage, camera and mic
        // permission chain, 3 opens the in-call menu, and any other value offers to cancel a
        // pending request. Exceptions thrown while building these are printed and swallowed.
        try {
            if (connectState == 0) {
                PermissionDialogUtils.showPermissionDialog(this, storagePermissions, "'云互动'想访问你的存储权限，如果拒绝，您将无法在云互动中拍照，读取手机文件", new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        // Both branches request storage; autoUp only decides whether
                        // autoUpMicPermission is forced true. Passing false does not clear a true
                        // value left by an earlier call, so the chain may still end in a hand-up.
                        if (autoUp) {
                            autoUpMicPermission = true;
                            requestStorageAccess();
                        } else {
                            requestStorageAccess();
                        }
                    }
                });
            } else if (connectState == 3) {

                //通话中弹出
                final List<String> menus = new ArrayList<>();
                // Item order is a contract with showMenuDialog, which acts by position: 0 switches
                // camera, 1 toggles camera, 2 toggles mic and 3 is down mai. The labels of items 1
                // and 2 reflect the current allow flags, so the same position serves both opening
                // and closing.
                menus.add(Tools.getString(R.string.cc_saas_change_camera));
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                    menus.add(Tools.getString(R.string.cc_saas_close_camera));
                } else {
                    menus.add(Tools.getString(R.string.cc_saas_open_camera));
                }
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowAudio()) {
                    menus.add(Tools.getString(R.string.cc_saas_close_mic));
                } else {
                    menus.add(Tools.getString(R.string.cc_saas_open_mic));
                }
                // The down-mai item is left out when lianmai mode is 3, so that menu has only
                // three entries and position 3 cannot be chosen. With no interact bean the item is
                // still added.
                if (atlasClient.getInteractBean() == null || atlasClient.getInteractBean().getLianmaiMode() != 3) {
                    menus.add(Tools.getString(R.string.cc_saas_down_mai));
                } else {
                    if (firstMenuOpen) {

                        firstMenuOpen = false;
                    }
                }
                showMenuDialog(menus);
            } else {
                //申请上麦等待
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 1) {
                    showCancelDialog(Tools.getString(R.string.cc_saas_cancel_hand));
                } else {
                    showCancelDialog(Tools.getString(R.string.cc_saas_cancel_mai));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示弹窗
     */
    public final void showMenuDialog(List<String> menus) {
        // Acts on the tapped position rather than the label, so the positions must match the order
        // requestUpMai built. The camera and mic toggles take their direction from the user
        // setting's allow flags, not from cameraOn or micOn, so the allow flag decides whether a
        // tap opens or closes.
        new BottomMenuDialog(this, menus, true)
                .setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String content, int position) {
                        // Switching camera is refused with a toast when video is not allowed for
                        // this user.
                        if (position == 0) {
                            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                                atlasClient.switchCamera();
                            } else {
                                RoomUtils.showToast(Tools.getString(R.string.cc_saas_no_can_camera_close));
                            }
                        } else if (position == 1) {
                            // Only media mode 1 permits camera toggling; any other mode shows the
                            // cc_saas_room_only_audio toast. Each toggle updates cameraOn to match
                            // the new state.
                            if (atlasClient.getMediaMode() == 1) {
                                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting().isAllowVideo()) {
                                    atlasClient.disableVideo(true);
                                    cameraOn = false;
                                } else {
                                    atlasClient.enableVideo(true);
                                    cameraOn = true;
                                }
                            } else {
                                RoomUtils.showToast(Tools.getString(R.string.cc_saas_room_only_audio));
                            }

                        } else if (position == 2) {
                            // Closing the mic first tells the server through
                            // mediaSwitchAudioUserid with false. Local audio is disabled only
                            // after that succeeds; a failure leaves the mic open and shows the
                            // error.
                            CCInteractBean interactBean = atlasClient.getInteractBean();
                            if (interactBean != null && interactBean.getUserSetting().isAllowAudio()) {
                                atlasClient.mediaSwitchAudioUserid(false, interactBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                                    @Override
                                    public void onSuccess(String o) {
                                        atlasClient.disableAudio(true);
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        RoomUtils.showToast(errMsg);
                                    }
                                });

                            } else {
                                // Reopening needs the room-wide allow-audio flag. When it is off,
                                // no request is sent and a toast is shown instead; on success
                                // local audio is enabled.
                                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().isAllAllowAudio()) {
                                    atlasClient.mediaSwitchAudioUserid(true, interactBean.getUserId(), 1, new CCAtlasCallBack<String>() {
                                        @Override
                                        public void onSuccess(String o) {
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
                            }
                        } else {
                            // Any position past 2, which exists only in the four-item menu, lowers
                            // the hand through putHandsDown.
                            putHandsDown();
                        }
                    }
                });
    }

    /**
     * Builds a two-button confirmation with the given text. Only the right-hand affirm button
     * acts, calling cancelHandsUp; the left button and the single-button callback do nothing.
     */
    public final void showCancelDialog(String content) {
        CustomTextViewDialog dialog = new CustomTextViewDialog(this);
        dialog.setMessage(content);
        dialog.setBtn(R.string.cc_saas_cancel, R.string.cc_saas_affirm, new CustomTextViewDialog.CustomClickListener() {
            @Override
            public void onRightClickListener() {
                cancelHandsUp();
            }

            @Override
            public void onLeftClickListener() {
            }

            @Override
            public void onOneBtnClickListener() {
            }
        });
    }


    // 课堂正式开始
    @Override
    public void refreshView() {
        // super.refreshView runs on every call, but the classStarted guard makes the rest run once
        // per class, so a second call only logs. onStopCleanup clears the flag so the next start
        // repeats the setup.
        super.refreshView();
        Tools.log(logTag, "startClass:");
        if (classStarted) {
            return;
        }
        classStarted = true;
        pipLayout.setVisibility(View.GONE);
        backgroundImageView.setVisibility(View.VISIBLE);
        // This student's draw permission is pushed only when the user setting and the pusher user
        // id are both available. The activity and boardViewGroup receive the same allowDraw value.
        if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserSetting() != null && !TextUtils.isEmpty(atlasClient.getUserIdInPusher())) {
            onDrawAuthChanged(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw());
            boardViewGroup.onUserAuthDrawChanged(atlasClient.getUserIdInPusher(), atlasClient.getInteractBean().getUserSetting().isAllowDraw(), false);
        }
        initViews();
    }

    /**
     * 课堂结束
     */
    @Override
    public void onStopCleanup() {
        // Reverses refreshView. It clears classStarted, hides class-only views, resets
        // mode-specific menus, and shows the picture-in-picture layout again in place of the
        // background image.
        super.onStopCleanup();
        Tools.log(logTag, "endClass:");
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
        // roomMode 0 resets docMenuView and menuView, and roomMode 1 resets menuLeftView; any
        // other mode skips both resets.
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
        pipLayout.setVisibility(View.VISIBLE);
        backgroundImageView.setVisibility(View.GONE);

        // 根据麦状态下麦
        if (connectState == 3 || connectState == 2) {
            // Only unpublish runs here, with no handsDown or leave, so the student stays in the
            // room after class ends. Both outcomes dismiss any loading indicator.
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    dismissLoading();
                }

                @Override
                public void onFailure(int errCode, String errorMsg) {
                    dismissLoading();
                    RoomUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * activity 初始化
     */
    @Override
    public void initUi() {
        // Before class the picture-in-picture layout and the board are hidden, and the board's
        // begin-class view is turned on.
        super.initUi();
        pipLayout.setVisibility(View.GONE);
        boardViewGroup.setBeginClassVisible(true);
        boardViewGroup.setVisibility(View.GONE);
    }

    @Override
    public void initData2() {
        // userRole is set after super.initData2, so it overrides any value set there;
        // publishLocalStream copies it into the published stream.
        super.initData2();
        userRole = 1;
    }

    @Override
    public void releaseViewData() {
        Tools.log(logTag, "releaseViewData");
        super.releaseViewData();
    }

    @Override
    public void onExtraInit() {
        // Returns to a non-publishing state: the placeholder is hidden, the camera preview is
        // stopped and the presenter flag is cleared. Only roomMode 0 also detaches the local
        // stream from its view.
        localVideoView.setShowPlaceHolder(false);
        atlasClient.stopPreview();
        if (menuView != null) {
            menuView.setPresenterFlag(false);
        }
        if (roomMode == 0) {
            localVideoView.setStream(null);
        }
        refreshViews();
    }

    /**
     * 加入房间后，初始化数据
     */
    @Override
    public void onRoomJoined() {
        // Called after a successful join and again by event 4200. It reads the interact bean once
        // into a final local that the callbacks below capture, and dereferences it without a null
        // check.
        super.onRoomJoined();
        Tools.log(logTag, "initData()");
        final CCInteractBean interactBean = atlasClient.getInteractBean();
        if (roomMode == 0) {
            // Talker audio and video restrictions are shown through menuView in roomMode 0 and
            // through menuLeftView in any other mode. Only roomMode 0 sets hand-up visibility
            // here.
            if (interactBean.isDisabled_talker_audio()) {
                menuView.presenterShowA();
            }
            if (interactBean.isDisabled_talker_video()) {
                menuView.presenterShowB();
            }
            menuView.presenter.setHandUpVisible(interactBean.isAllow_hands());
        } else {
            if (interactBean.isDisabled_talker_audio()) {
                menuLeftView.presentFeedback();
            }
            if (interactBean.isDisabled_talker_video()) {
                menuLeftView.presentRefresh();
            }
        }
        // A rush answer still in status 1 at join time is started again with the bean's
        // getRushViewCutDownDuration.
        CCRushAnswerInfo rushAnswerInfo = interactBean.getRushAnswerInfo();
        if (rushAnswerInfo != null && rushAnswerInfo.getStatus() == 1) {
            rushAnswerView.startRush(rushAnswerInfo.getRushAnswerId(), interactBean.getRushViewCutDownDuration());
        }
        // The group picker appears only in the main room, for group config type 3 with status 1, 2
        // or 4. joinRoom's queryGroup callback can show it again after checking membership.
        if (!isGroupStarted && interactBean.getGroupConfig() != null && interactBean.getGroupConfig().getType() == 3
                && (interactBean.getGroupConfig().getStatus() == 4 || interactBean.getGroupConfig().getStatus() == 2
                || interactBean.getGroupConfig().getStatus() == 1)) {
            selectGroupView.show(interactBean.getGroupConfig().getStatus(), interactBean.getGroupConfig().getType());
            Tools.log(logTag, "interBean.getGroupConfig().getStatus() = " + interactBean.getGroupConfig().getStatus());
        }
        if (selectGroupView != null) {
            // Joining a group queries the server again, hides the picker and stores the result in
            // currentGroup before calling leaveGroup. Query failures are only logged.
            selectGroupView.setJoinGroupListener(new CCSelectGroupView.JoinGroupListener() {
                @Override
                public void onJoin() {
                    CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                        @Override
                        public void onSuccess(CCGroupBean ccQueryGroupBean) {
                            selectGroupView.setVisibility(View.GONE);
                            currentGroup = ccQueryGroupBean;
                            leaveGroup();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            Tools.log(logTag, "queryGroup error message = " + errMsg + " ,errCode = " + errCode);
                        }
                    });
                }
            });
        }
        // Inside a group session the help view and countdown header are shown. The cutdown time is
        // overwritten with the current time in ms minus getStartTime. A start 90000 ms ago gives
        // 90000, which is positive and starts the ticker with 30 as its second argument. A start
        // time at or after now gives zero or less and hides the timer instead.
        if (interactBean.getGroupConfig() != null && isGroupStarted) {
            requestHelpView.setVisibility(View.VISIBLE);
            requestHelpView.showRequestHelp(mainRoomId, CCAtlasClient.getInstance().getRoomId(), false, interactBean.getGroupConfig().isChild_assist_switch());
            contentView.setVisibility(View.VISIBLE);
            interactBean.getGroupConfig().setCutdown_time(System.currentTimeMillis() - interactBean.getStartTime());
            if (interactBean.getGroupConfig().getCutdown_time() > 0) {
                timeDesView.setVisibility(View.VISIBLE);
                handsUpHelper.start(interactBean.getGroupConfig().getCutdown_time(), 30, new CountdownTicker.TickListener() {
                    @Override
                    public void onTimeText(String time) {
                        groupTitleTimeText.setText(String.valueOf(time));
                    }

                    @Override
                    public void onTick(int value) {
                        classRemindView.updateCountDown(value);
                    }

                    @Override
                    public void onWarning(int value) {
                        // The countdown overlay is shown only while the ticker has not finished.
                        // The header background switches to one gradient color on onWarning and
                        // back to the other on onNormal.
                        if (!handsUpHelper.isFinished()) {
                            classRemindView.showCountDown(value);
                        }
                        contentView.setBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                    }

                    @Override
                    public void onNormal() {
                        contentView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                    }
                });
            } else {
                classRemindView.removeCountDown();
                timeDesView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            }
        }
        // Whiteboard state is restored only after the draw view reports it is initialised, and
        // only for role 1. Status 2 calls openWhiteBoard with the bean's countdown, 4 calls
        // publishUserWhiteBoard, 5 calls reopenWhiteBoard, and any other status does nothing.
        final WhiteBoardInfo whiteBoardInfo = interactBean.getWhiteBoardInfo();
        if (drawView != null) {
            drawView.setLitterBoardDrawViewInitSuccessListener(new LitterBoardDrawView.InitSuccessListener() {
                @Override
                public void onInitSuccess() {
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 2) {
                            drawView.openWhiteBoard(whiteBoardInfo.getActivity(), interactBean.getWhiteBoardCutDownDuration());
                        } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 4) {
                            drawView.publishUserWhiteBoard(whiteBoardInfo.getActivity(), whiteBoardInfo.getPublic_user_id(),
                                    whiteBoardInfo.getPublic_user_name());
                        } else if (whiteBoardInfo != null && whiteBoardInfo.getStatus() == 5) {
                            drawView.reopenWhiteBoard(whiteBoardInfo.getActivity());
                        }
                    }
                }
            });
        }
        // Only a room-wide ban is applied at join. The empty user id routes applyChatStatus to its
        // whole-room branch, which shows the toast and disables input.
        if (!interactBean.isAollowChat()) {
            applyChatStatus("", interactBean.isAollowChat());
        }
        // cameraOn and micOn are seeded from the server's allow flags before any publish, because
        // publishLocalStream's success callback turns audio and video off from these fields. The
        // camera angle is stored under the CAMREA_ANGLE key that event 4225 also writes.
        if (interactBean.getUserSetting() != null) {
            cameraOn = interactBean.getUserSetting().isAllowVideo();
            micOn = interactBean.getUserSetting().isAllowAudio();
            assistCamera = interactBean.getAssistCamera();
            SPUtil.getIntsance().put("CAMREA_ANGLE", interactBean.getCameraAngle());
        }
        topView.setTeacherClassStarted(atlasClient.isRoomLive());
        if (roomMode == 1) {
            feedBackView.setVisibility(View.VISIBLE);
        }
        // When the room is not live the student only previews locally, and in a group session the
        // begin-class view is hidden. When live, the board starts and applyStreamPermissions is
        // posted with a 1000 ms delay on a new Handler rather than run at once.
        if (!atlasClient.isRoomLive()) {
            classStarted = false;
            initViews();
            if (isGroupStarted) {
                boardViewGroup.setBeginClassVisible(false);
            }
            initLocalPreview();
        } else {
            classStarted = true;
            initViews();
            boardViewGroup.startClass();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyStreamPermissions();
                }
            }, 1000L);
            if (roomMode == 0) {
                if (menuView != null) {
                    menuView.presenterStop();
                }
            } else if (roomMode == 1) {
                if (menuLeftView != null) {
                    menuLeftView.presentDeviceC();
                }
            }
            // The roll-call dialog opens only when the bean asks for it and the server reports
            // this roll call unanswered. A failed check shows nothing.
            new RollCallCheckRequest(interactBean.getRollCallId(), new CCRequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean answered) {
                    if (interactBean.isShowCallNameDialog() && !answered) {
                        boardZoomHelper.showCallName(interactBean.getRollCallCutDownDuration());
                    }
                }

                @Override
                public void onFailure(int errCode, String errorMsg) {
                }
            });
        }
        if (roomMode == 1) {
            // In roomMode 1 the chat panel's top offset is 0 when keyLayoutMode is 3, otherwise
            // boardHeight2 + 38 dp + boardTopMargin, and its height is boardViewHeight -
            // boardHeight2. Example: boardHeight2 500, margin 20, on a density-3 screen where 38
            // dp is 114 px, gives a top of 634.
            menuLeftView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
            simpleChatView.setupChat(activity, leftMargin, boardWidth2,
                    keyLayoutMode == 3 ? 0 : boardHeight2 + DensityUtil.dp2px(activity, 38.0F) + boardTopMargin,
                    boardViewHeight - boardHeight2, new DocMenuVisibilityListenerImpl(), chatListener2, chatMessageListener);
            simpleChatView.setRoomType(keyLayoutMode);
            if (keyLayoutMode == 3) {
                simpleChatView.setSimpleChatTipString("给老师打个招呼吧~");
                menuLeftView.setInspectView(true);
            }
        } else if (roomMode == 0) {
            // Both modes set the mic button state from the room-wide allow-audio flag.
            menuView.setMicClickStatus(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
        }
        // Media inserted before the join is restored for insertMediaType 0. optInt returns 0 when
        // the key is absent, so a missing type counts as 0. getString throws if filename is
        // missing, and the catch then skips the rest, including the video part. roomMode 0 also
        // lists each item in the document menu under the id videokey.
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                if (atlasClient.getInteractBean().getAudio() != null
                        && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                    String fileName = atlasClient.getInteractBean().getAudio().getString("filename");
                    boardViewGroup.initInsertMediaVideo(false, atlasClient.getInteractBean().getAudio());
                    if (roomMode == 0) {
                        DocListBean bean = new DocListBean();
                        bean.setId("videokey");
                        bean.setName(fileName);
                        bean.setType(1);
                        docMenuView.addDocument(bean);
                    }
                }
                if (atlasClient.getInteractBean().getVideo() != null
                        && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                    String fileName = atlasClient.getInteractBean().getVideo().getString("filename");
                    boardViewGroup.initInsertMediaVideo(true, atlasClient.getInteractBean().getVideo());
                    if (roomMode == 0) {
                        DocListBean bean = new DocListBean();
                        bean.setId("videokey");
                        bean.setName(fileName);
                        bean.setType(1);
                        docMenuView.addDocument(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // allowSubscribe is read here, before the delayed applyStreamPermissions and any
        // startAutoLianMai call use it.
        allowSubscribe = interactBean.getAllowSubscribe();
        try {
            Tools.log("Modify initData interBean.getLianmaiMode() =" + interactBean.getLianmaiMode());
            // Lianmai modes 0 and 1, and any other value except 3, all show the same storage
            // prompt, which does not set autoUpMicPermission. Mode 3 skips it and relies on
            // startAutoLianMai once both connection events arrive.
            if (interactBean.getLianmaiMode() == 0) {
                PermissionDialogUtils.showPermissionDialog(this, storagePermissions, Tools.getString(R.string.permission_storage),
                        new PermissionDialogAgreeListenter() {
                            @Override
                            public void onClickAgree() {
                                requestStorageAccess();
                            }
                        });
            } else if (interactBean.getLianmaiMode() == 1) {
                PermissionDialogUtils.showPermissionDialog(this, storagePermissions, Tools.getString(R.string.permission_storage),
                        new PermissionDialogAgreeListenter() {
                            @Override
                            public void onClickAgree() {
                                requestStorageAccess();
                            }
                        });
            } else if (interactBean.getLianmaiMode() != 3) {
                PermissionDialogUtils.showPermissionDialog(this, storagePermissions, Tools.getString(R.string.permission_storage),
                        new PermissionDialogAgreeListenter() {
                            @Override
                            public void onClickAgree() {
                                requestStorageAccess();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (roomMode == 0) {
            if (menuView != null) {
                menuView.presenterStart();
            }
        }
        // A last time of -1 skips the timer; any other value is passed to showTimer.
        if (atlasClient.getInteractBean().getLastTime() != -1L) {
            boardZoomHelper.showTimer(atlasClient.getInteractBean().getLastTime());
        }
        CCInteractiveInfo interactiveInfo = interactBean.getmCCInteractiveInfo();
        // Room and group ids are set on the dice view in every case, and an activity id whenever
        // interactive info exists. The view is visible only for dice status 1.
        rollDiceView.setRoomId(atlasClient.getRoomId()).setGroupId(interactBean.getmGroupId());
        if (interactiveInfo != null && interactiveInfo.getDice_activity_status() == 1) {
            rollDiceView.setActivityId(interactiveInfo.getDice_activity_id());
            rollDiceView.setVisibility(View.VISIBLE);
            new StringBuilder().append("interactiveInfo setActivityId = ").append(interactiveInfo.getDice_activity_id())
                    .append("interactiveInfo.getDice_activity_status() = ").append(interactiveInfo.getDice_activity_status());
        } else {
            if (interactiveInfo != null) {
                rollDiceView.setActivityId(interactiveInfo.getDice_activity_id());
            }
            rollDiceView.setVisibility(View.GONE);
        }
        // The dice view receives its interaction token asynchronously through
        // requestInteractToken.
        requestInteractToken(CCAtlasClient.getInstance().getUserId(), CCAtlasClient.getInstance().getmSessionId());
    }

    //加入房间
    @Override
    public void joinRoom() {
        // Shows the loading UI, calls CCAtlasClient.join, and on success hands off to
        // onRoomJoined. Exceptions thrown synchronously before join returns are caught at the
        // bottom and shown as an exit dialog; exceptions inside the callbacks have their own
        // handlers.
        try {
            Tools.log(logTag, "join()");
            // A group session shows an animated loading panel and the group name instead of the
            // plain loading message. Outside groups, the message is different after a group has
            // been exited.
            if (isGroupStarted) {
                Tools.log(logTag, "join()?mGroupStart=true");
                CCGlide.with(this).asGif()
                        .load(R.drawable.cc_board_flippage_pre_selector)
                        .into(groupLoadingAnim);
                groupLoadingText.setText(String.format("正在加入%s...", groupName));
                groupLoadingRoot.setVisibility(View.VISIBLE);
                if (menuView != null) {
                    menuView.setMode(isGroupStarted, false);
                }
                groupTitleLayout.setVisibility(View.VISIBLE);
                countTextView.setText(String.format("当前所在分组：%s", groupName));
            } else {
                Tools.log(logTag, "join()?mGroupStart=false");
                if (isGroupExited) {
                    showLoadingMessage(com.bokecc.sskt.base.R.string.enter_main_room);
                } else {
                    showLoadingMessage(R.string.enter_room);
                }
            }
            Tools.log(logTag, "join()?step=1");
            // uptimeMillis does not follow wall-clock changes. A start at 10000 and a success at
            // 12300 record a joinDurationMs of 2300.
            final long startAt = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(getApplication(), roomId, sessionId, userAccount, areaCode,
                    new CCAtlasCallBack<CCInteractBean>() {
                        @Override
                        public void onSuccess(final CCInteractBean ccInteractBean) {
                            try {
                                Tools.log(logTag, "join?onSuccess");
                                // In a group session with group status 0 or 2, success only hides
                                // the loading panel and calls setControlsVisible(true). It returns
                                // before the broadcast, onRoomJoined and the version checks.
                                if (!isGroupStarted) {
                                    dismissLoading();
                                } else {
                                    groupLoadingRoot.setVisibility(View.GONE);
                                    if (ccInteractBean.getGroupConfig() != null && (ccInteractBean.getGroupConfig().getStatus() == 0 ||
                                            ccInteractBean.getGroupConfig().getStatus() == 2)) {
                                        setControlsVisible(true);
                                        return;
                                    }
                                }

                                // The live state goes out as the local broadcast join_live_action,
                                // with is_live_start true when liveStatus is 1. The broadcast is
                                // skipped when there is no localBroadcastManager.
                                Intent intent = new Intent("join_live_action");
                                intent.putExtra("is_live_start", ccInteractBean.getLiveStatus() == 1);
                                if (localBroadcastManager != null) {
                                    localBroadcastManager.sendBroadcast(intent);
                                }
                                Tools.log(logTag, "join?onSuccess?step=1");
                                joinDurationMs = SystemClock.uptimeMillis() - startAt;
                                // 加入房间后，初始化资源
                                onRoomJoined();
                                Tools.log(logTag, "join?onSuccess?step=2");

                                // versionCheck 2 shows an update dialog whose button returns
                                // result code 2 with the version info and closes the room. A join
                                // failure with code 8004 uses result code 1, so the caller can
                                // tell the two cases apart.
                                final CCVersionInfo versionInfo = ccInteractBean.getVersionInfo();
                                if (versionInfo != null) {
                                    if (versionInfo.getVersionCheck() == 2) {
                                        UpdateDialog dialog = new UpdateDialog();
                                        dialog.setArguments(dialog.createArguments(
                                                Tools.getString(R.string.cc_saas_update), versionInfo.getUpdateDesc(), true, true));
                                        dialog.setCallback(new UpdateDialog.UpdateCallback() {
                                            @Override
                                            public void onButtonClick() {
                                                Intent intent = new Intent();
                                                intent.putExtra("versionInfo", versionInfo);
                                                setResult(2, intent);
                                                closeRoom();
                                            }
                                        });
                                        dialog.showDialog((CCRoomActivity) activity);
                                    }
                                }
                                // Uploads the device permission status once per successful join,
                                // after onRoomJoined has run.
                                checkAndUploadDeviceStatusActivityPermission();
                                Tools.log(logTag, "join?onSuccess?step=3");
                                if (!isGroupStarted) {
                                    // In the main room with group status 1, membership is checked.
                                    // A student with checkGroup 1 and a group user gets the prompt
                                    // dialog, which replaces any open one, and the picker is
                                    // hidden. Otherwise the picker may be shown.
                                    if (ccInteractBean.getGroupConfig() != null) {
                                        Tools.log(logTag, "ccInteractBean.getGroupConfig().getStatus() = " + ccInteractBean.getGroupConfig().getStatus());
                                        if (ccInteractBean.getGroupConfig().getStatus() == 1) {
                                            /**
                                             * 查询分组信息，判断是否在分组中
                                             * */
                                            CCAtlasClient.getInstance().queryGroup(new CCAtlasCallBack<CCGroupBean>() {
                                                @Override
                                                public void onSuccess(CCGroupBean ccQueryGroupBean) {
                                                    currentGroup = ccQueryGroupBean;
                                                    if (ccQueryGroupBean != null) {
                                                        if (ccQueryGroupBean.getCheckGroup() == 1 && ccQueryGroupBean.getCcGroupUser() != null) {
                                                            if (groupDialog != null && groupDialog.isShowing()) {
                                                                groupDialog.dismiss();
                                                            }
                                                            groupDialog = null;
                                                            groupDialog = new GroupPromptDialog(SaasStudentRoomActivity.this, ccQueryGroupBean.getGroupName(), groupDialogCallback);
                                                            groupDialog.show();
                                                            selectGroupView.setVisibility(View.GONE);
                                                        } else {
                                                            CCInteractBean interBean = CCAtlasClient.getInstance().getInteractBean();
                                                            if (interBean.getGroupConfig() != null && interBean.getGroupConfig().getType() == 3) {
                                                                if (interBean.getGroupConfig().getStatus() == 4 ||
                                                                        interBean.getGroupConfig().getStatus() == 2 ||
                                                                        interBean.getGroupConfig().getStatus() == 1) {

                                                                    // Reached when checkGroup is not 1 or the group user
                                                                    // is null. The type is already known to be 3, so
                                                                    // either branch shows the picker.
                                                                    if (ccQueryGroupBean.getCheckGroup() != 1) {
                                                                        selectGroupView.show(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                                                                    } else if (interBean.getGroupConfig().getType() == 3) {
                                                                        selectGroupView.show(interBean.getGroupConfig().getStatus(), interBean.getGroupConfig().getType());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        Tools.log(logTag, "interBean ccQueryGroupBean.getCheckGroup() = " + ccQueryGroupBean.getCheckGroup());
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
                                Tools.log(logTag, "join?onSuccess?step=4");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Tools.handleException(e);
                                showExitDialog(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errCode, final String errMsg) {
                            try {
                                Tools.log(logTag, "join?onFailure?errCode=" + errCode + "&errMsg=" + errMsg);
                                // Code 8004 shows an update prompt with the server's message. Its
                                // button builds a CCVersionInfo with versionCheck 1, returns
                                // result code 1 and closes the room.
                                if (errCode == 8004) {
                                    UpdateDialog dialog = new UpdateDialog();
                                    dialog.setArguments(dialog.createArguments(
                                            Tools.getString(R.string.cc_saas_update), errMsg, false, false));
                                    dialog.setCallback(new UpdateDialog.UpdateCallback() {
                                        @Override
                                        public void onButtonClick() {
                                            CCVersionInfo versionInfo = new CCVersionInfo();
                                            versionInfo.setVersionCheck(1);
                                            versionInfo.setUpdateDesc(errMsg);
                                            Intent intent = new Intent();
                                            intent.putExtra("versionInfo", versionInfo);
                                            setResult(1, intent);
                                            closeRoom();
                                        }
                                    });
                                    dialog.showDialog((CCRoomActivity) activity);
                                } else {
                                    // A failed group join hides the controls instead of offering
                                    // to exit. Outside groups the error ends in an exit dialog.
                                    if (isGroupStarted) {//分组错误处理
                                        setControlsVisible(false);
                                    } else {
                                        dismissLoading();
                                        showExitDialog(errMsg);
                                    }
                                }
                            } catch (Exception e) {
                                dismissLoading();
                                e.printStackTrace();
                                Tools.handleException(e);
                                showExitDialog(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Synchronous failures, for example from the CCGlide load or the join call itself, log
            // the stack trace and show the generic enter-room error.
            dismissLoading();
            e.printStackTrace();

            Tools.log("SaasStudentRoomActivity", Arrays.toString(e.getStackTrace()));
            //如果在进入房间的过程中出现异常则显示异常弹窗
            showExitDialog(Tools.getString(R.string.enter_room_error));
        }
    }

    /**
     * Creates a fresh VideoStreamView for the pre-class preview. The view describes this student
     * as role 1 with the current allow and lock flags, and the camera preview is then started into
     * it.
     */
    private void initLocalPreview() {
        localVideoView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
            subscribeRemoteStream.setUserName(atlasClient.getInteractBean().getUserName());
            subscribeRemoteStream.setUserId(atlasClient.getUserIdInPusher());
            subscribeRemoteStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            subscribeRemoteStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            subscribeRemoteStream.setLock(atlasClient.getInteractBean().isLock());
            subscribeRemoteStream.setUserRole(1);
            localVideoView.setStream(subscribeRemoteStream);
        }
        startLocalPreview();
    }

    private void startLocalPreview() {
        try {
            // Orientation here uses the boolean overload with roomFlag, and resolution comes from
            // the teacher_resolution preference. publishLocalStream later uses the display
            // rotation and student_resolution instead. Failures show a toast and log a
            // local-stream failure rather than aborting the join.
            atlasClient.setAppOrientation(CCRoomActivity.roomFlag == 0);
            atlasClient.setResolution(SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution()), false);
            View preview = atlasClient.startPreview2(this, 1);
            atlasClient.setLocalVideoMirror(true);
            localVideoView.setTexture(preview);
            // Join time, name and id are read back from the stream set by initLocalPreview, so
            // that must run first.
            localVideoView.setJoinTime(atlasClient.getUserJoinTime(localVideoView.getStream().getUserId()));
            localVideoView.setUserName(localVideoView.getStream().getUserName());
            localVideoView.setUserId(localVideoView.getStream().getUserId());
            localVideoView.setRole(1);
            topView.addLocalView(localVideoView);
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast(e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * 发布本地流
     */
    public synchronized void publishLocalStream() {
        // Synchronized on the activity, so two calls cannot interleave their preview and publish
        // setup. With no interact bean it returns without publishing.
        try {
            if (atlasClient.getInteractBean() == null) {
                return;
            }
            // A room-wide allow-audio flag forces both audio and video on in the user setting
            // before they are copied into the stream below. With it off, the setting's current
            // values are used.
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
            if (roomMode == 1) {
                localVideoView.setType(0);
            }
            localVideoView.setJoinTime(CCAtlasClient.getInstance().getUserJoinTime(CCAtlasClient.getInstance().getUserIdInPusher()));
            // Prefers the display's current rotation. When no WindowManager or Display is
            // available, it falls back to the roomFlag boolean that startLocalPreview uses.
            WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int orientation = getResources().getConfiguration().orientation;
            if (w != null) {
                Display display = w.getDefaultDisplay();
                if (display != null) {
                    atlasClient.setAppOrientation(display.getRotation());
                } else {
                    atlasClient.setAppOrientation(CCRoomActivity.roomFlag == 0);
                }
            } else {
                atlasClient.setAppOrientation(CCRoomActivity.roomFlag == 0);
            }
            // Camera choice and mirroring both follow frontCamera; only the front camera is
            // mirrored.
            atlasClient.setCameraType(frontCamera);

            int preResoultion = SPUtil.getIntsance().getInt("student_resolution", atlasClient.getDefaultResolution());
            atlasClient.setResolution(preResoultion, false);

            View preview = atlasClient.startPreview2(activity, 1);
            localVideoView.setTexture(preview);
            localVideoView.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
            localVideoView.setUserName(CCAtlasClient.getInstance().getInteractBean().getUserName());
            localVideoView.setLocalVideoLocation(0);
            topView.addLocalView(localVideoView);
            if (frontCamera) {
                atlasClient.setLocalVideoMirror(true);
            } else {
                atlasClient.setLocalVideoMirror(false);
            }
            // After publish succeeds the local flags are enforced on the live stream. The mic goes
            // off when micOn is false; video goes off in media mode 0, which also clears cameraOn,
            // and follows cameraOn in mode 1. The mic goes off again when the room disallows
            // audio. Example: micOn true with isAllAllowAudio false ends with audio disabled and
            // micOn false.
            atlasClient.publish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Tools.log(logTag, "publish onSuccess *");
                    onMaiStatusChanged(3);
                    if (!micOn) {
                        atlasClient.disableAudio(true);
                    }
                    if (atlasClient.getInteractBean().getMediaMode() == 0) {
                        atlasClient.disableVideo(false);
                        cameraOn = false;
                    } else if (atlasClient.getInteractBean().getMediaMode() == 1) {
                        if (cameraOn) {
                            atlasClient.enableVideo(true);
                        } else {
                            atlasClient.disableVideo(true);
                        }
                    }

                    if (!atlasClient.getInteractBean().isAllAllowAudio()) {
                        atlasClient.disableAudio(true);
                        micOn = false;
                    }
                    // In lianmai mode 3 a raised hand is lowered once publishing succeeds. It
                    // sends !handUp, which is false here, and flips handUp only when the server
                    // confirms.
                    if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getLianmaiMode() == 3 && handUp) {
                        CCAtlasClient.getInstance().studenthandup(!handUp, new CCBarLeyCallBack<Void>() {

                            @Override
                            public void onSuccess(Void result) {
                                handUp = !handUp;
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errCode, final String errorMsg) {
                    Tools.log(logTag, "publish onFailure errCode:" + errCode + " errMsg:" + errorMsg);
                    // The failure path removes the local tile on the UI thread and shows the
                    // error, then uploads error event 151 with the same message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (topView != null && localVideoView != null) {
                                topView.removeLocalView(localVideoView);
                            }
                            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error) + errorMsg);
                        }
                    });
                    //错误事件上报
                    atlasClient.errorEventUpload(0, 151, errorMsg, Tools.getString(R.string.cc_saas_pull_stream_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_error) + e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * Proceeds only after both pushConnected and joinChannelSucceeded are set, and then only in a
     * live room with lianmai mode 3. The room's auto-up-mic setting becomes requestUpMai's autoUp
     * argument, and stream permissions are applied right after.
     */
    public final void startAutoLianMai() {
        new StringBuilder().append(pushConnected).append("  startAutoLianMai  ").append(joinChannelSucceeded);
        if (pushConnected && joinChannelSucceeded) {
            Tools.log(logTag, "开始上麦  " + atlasClient.isRoomLive() + "  " + atlasClient.getInteractBean().getLianmaiMode());
            if (atlasClient.isRoomLive() && atlasClient.getInteractBean().getLianmaiMode() == 3) {
                boolean roomAutoUpMic = atlasClient.isRoomAutoUpMic();
                Tools.log(logTag, "autoUpMic " + roomAutoUpMic);
                requestUpMai(roomAutoUpMic);
                applyStreamPermissions();
            }
        }
    }

    /**
     * Raises the hand. On success lianmaiRank resets to -1, the mic status moves to 2 and the
     * presenter flag is set. On failure the stream is taken down through unpublishStream2, the
     * error is shown and the flag is cleared. Without an interact bean it only logs.
     */
    public final void startLianmai() {
        Tools.log("Lianmai", "Modify startLianmai");
        if (CCAtlasClient.getInstance().getInteractBean() == null) {
            Tools.log("Lianmai", "Modify startLianmai?InteractBean=null");
            return;
        }
        CCAtlasClient.getInstance().handsup(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                lianmaiRank = -1;
                onMaiStatusChanged(2);
                if (menuView != null) {
                    menuView.setPresenterFlag(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                unpublishStream2();
                RoomUtils.showToast(errorMsg);
                if (menuView != null) {
                    menuView.setPresenterFlag(false);
                }
            }
        });
    }

    /**
     * 取消举手，变为初始状态
     */
    public final void cancelHandsUp() {
        // Shows loading until the cancel request answers. Success moves the mic status to 0;
        // failure keeps the current status and shows the error.
        showLoading();
        CCAtlasClient.getInstance().handsUpCancel(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                onMaiStatusChanged(0);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * In keyLayoutMode 3 with allowSubscribe 0, pauses audio and video of every remote stream
     * whose id matches a user in the user list, comparing each user with each stream. In other
     * layouts it does nothing.
     */
    public final void pauseStreams() {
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
     * Uses the same gate and matching as pauseStreams, but plays only streams of other users whose
     * setting allows audio. This student's own stream and audio-disallowed users are not played,
     * video included.
     */
    public final void resumeStreams() {
        if (keyLayoutMode == 3 && allowSubscribe == 0) {
            for (CCUser user : atlasClient.getUserList()) {
                for (CCStream stream : atlasClient.mAllRemoteStreams) {
                    if (stream.getStreamId().equals(user.getStreamId())
                            && !user.getUserId().equals(atlasClient.getUserIdInPusher()) && user.getUserSetting().isAllowAudio()) {
                        atlasClient.playAudio(stream);
                        atlasClient.playVideo(stream);
                    }
                }
            }
        }
    }

    /**
     * Acts in keyLayoutMode 3 only. With allowSubscribe 0, a student whose own lianmai status is
     * not 3 pauses every matched remote stream, while one at status 3 plays streams of other
     * status-3 users who allow audio. Any other allowSubscribe applies the play rule regardless of
     * own status. Example: allowSubscribe 0 and own status 2 pauses everything.
     */
    public final void applyStreamPermissions() {
        if (keyLayoutMode == 3) {
            if (allowSubscribe == 0) {
                if (atlasClient.getUserList() != null && atlasClient.mAllRemoteStreams != null) {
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
                        for (CCUser user : atlasClient.getUserList()) {
                            for (CCStream stream : atlasClient.mAllRemoteStreams) {
                                if (stream.getStreamId().equals(user.getStreamId()) && user.getLianmaiStatus() == 3
                                        && !user.getUserId().equals(atlasClient.getUserIdInPusher())
                                        && user.getUserSetting().isAllowAudio()) {
                                    atlasClient.playVideo(stream);
                                    atlasClient.playAudio(stream);
                                }
                            }
                        }
                    }
                }
            } else if (atlasClient.getUserList() != null && atlasClient.mAllRemoteStreams != null) {
                for (CCUser user : atlasClient.getUserList()) {
                    for (CCStream stream : atlasClient.mAllRemoteStreams) {
                        if (stream.getStreamId().equals(user.getStreamId()) && user.getLianmaiStatus() == 3
                                && !user.getUserId().equals(atlasClient.getUserIdInPusher())
                                && user.getUserSetting().isAllowAudio()) {
                            atlasClient.playAudio(stream);
                            atlasClient.playVideo(stream);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the server for the default role and, on success, unpublishes. Views refresh whether or
     * not the unpublish succeeds, and roomMode 0 also detaches the local stream. A failed role
     * change does nothing.
     */
    public final void switchToDefaultRole() {
        CCAtlasClient.getInstance().changeToDefaultRole(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object result) {
                localVideoView.setShowPlaceHolder(false);
                atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (roomMode == 0) {
                            localVideoView.setStream(null);
                        }
                        refreshViews();
                    }

                    @Override
                    public void onFailure(int errCode, String errorMsg) {
                        RoomUtils.showToast(errorMsg);
                        refreshViews();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
            }
        });
    }

    /**
     * Switches to talker and then calls requestUpMai(true), so autoUpMicPermission is set and the
     * outcome depends on connectState. A failed switch shows a toast.
     */
    public final void switchToTalker() {
        CCAtlasClient.getInstance().changeToTalker(new CCAtlasCallBack() {
            @Override
            public void onFailure(int errCode, String errorMsg) {
                Tools.showToast(Tools.getString(R.string.cc_change_role_fail), false);
            }

            @Override
            public void onSuccess(Object result) {
                requestUpMai(true);
            }
        });
    }

    /**
     * 上报缺少的相机、麦克风权限
     */
    public final void reportMissingPermissions() {
        // Uploads error event 130 for a denied camera and 131 for a denied microphone; granted
        // permissions send nothing.
        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
        int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (cameraPermission == PackageManager.PERMISSION_DENIED) {
            atlasClient.errorEventUpload(0, 130, Tools.getString(R.string.cc_pan_no_camera), "");
        }
        if (audioPermission == PackageManager.PERMISSION_DENIED) {
            atlasClient.errorEventUpload(0, 131, Tools.getString(R.string.cc_pan_no_voice), "");
        }
    }

    @Override
    public void onDomVideoMessage(DomVideoBean domVideoBean) {
    }

    /**
     * Inside a group the exit-group dialog is recreated each time, dismissing any previous one. In
     * the main room the leave dialog uses the meeting text when keyLayoutMode is 4 and the room
     * text otherwise.
     */
    @Override
    public void onBackPressed() {
        Tools.log(logTag, "onBackPressed()");
        if (isGroupStarted) {
            if (exitGroupDialog != null) {
                exitGroupDialog.dismiss();
                exitGroupDialog = null;
            }
            exitGroupDialog = new ExitGroupDialog(this, exitGroupCallback);
            exitGroupDialog.show();
        } else {
            if (keyLayoutMode != 4) {
                showLeaveDialog(Tools.getString(R.string.cc_saas_exit_room));
            } else {
                showLeaveDialog(Tools.getString(R.string.cc_saas_exit_meeting));
            }
        }
    }

    /**
     * Routes to onBackPressed, so it shows the same leave or exit-group dialog.
     */
    @Override
    public void initPresenter() {
        onBackPressed();
    }


    /**
     * Last step of the mic permission chain. getWheat_condition chooses what must be granted: 0
     * needs camera and mic, 1 needs camera, 2 needs mic, and any other value needs neither. On a
     * refusal, each missing permission gets a toast and lianmai status "0" is reported for this
     * student's stream id. Otherwise autoUpMicPermission picks startLianmai or publishLocalStream.
     * Example: condition 1 with only the mic denied passes and publishes.
     */
    public final void checkLianmaiPermissions() {
        checkAndUploadDeviceStatusActivityPermission();
        boolean isCameraPermissionDenied = isCameraPermissionDenied();
        boolean isAudioPermissionDenied = isAudioPermissionDenied();
        boolean isStoragePermissionDenied = isStoragePermissionDenied();
        Tools.log(logTag, "isCameraPermissionDenied = " + isCameraPermissionDenied + ",isAudioPermissionDenied = " + isAudioPermissionDenied + ",isStoragePermissionDenied = " + isStoragePermissionDenied + ",isAutoUpMicPermission = " + autoUpMicPermission);
        // Permission states are logged as 1 for granted and 0 for denied.
        CCYktLogManager.onPermissionLog(isCameraPermissionDenied ? 0 : 1, isAudioPermissionDenied ? 0 : 1, isStoragePermissionDenied ? 0 : 1);
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 0 && (isCameraPermissionDenied || isAudioPermissionDenied)) {
            if (isCameraPermissionDenied) {
                Tools.showToast("相机权限被拒绝，无法上麦");
            }
            if (isAudioPermissionDenied) {
                Tools.showToast("麦克风权限被拒绝，无法上麦");
            }
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 && isCameraPermissionDenied) {
            Tools.showToast("视频上麦模式，相机权限被拒绝，无法上麦");
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        } else if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 && isAudioPermissionDenied) {
            Tools.showToast("音频上麦模式，麦克风权限被拒绝，无法上麦");
            atlasClient.updateLianmaiStatusRequest(atlasClient.getInteractBean().getZegoStreamId(), "0");
        } else {
            if (autoUpMicPermission) {
                startLianmai();
            } else {
                publishLocalStream();
            }
        }
    }


    /**
     * Reached once RECORD_AUDIO is granted on the preview path started by onPreviewCameraGranted;
     * it starts the local preview.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onPreviewAudioGranted() {
        checkAndUploadDeviceStatusActivityPermission();
        startLocalPreview();
    }

    /**
     * Preview path: with the camera granted, it asks for the mic and, on agreement, runs the audio
     * check that leads to onPreviewAudioGranted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onPreviewCameraGranted() {
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO},
                Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasStudentRoomActivityPermissionsDispatcher.onPreviewAudioGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        checkAndUploadDeviceStatusActivityPermission();
                    }
                });
    }

    /**
     * PermissionsDispatcher matches this handler by the CAMERA permission, so a camera refusal on
     * either the preview or the mic path continues to the mic request of the mic path.
     * checkLianmaiPermissions later decides whether a missing camera blocks going on mic.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        Tools.log("Lianmai", "doRequestCameraDenid");
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                SaasStudentRoomActivityPermissionsDispatcher.onMaiAudioGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
            }
        });
    }

    /**
     * Same continuation as onCameraDenied, for when the camera prompt can no longer be shown.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        Tools.log("Lianmai", "doRequestCameraNeverAsk");
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                SaasStudentRoomActivityPermissionsDispatcher.onMaiAudioGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
            }
        });
    }

    /**
     * A refused mic still reaches checkLianmaiPermissions, which rejects only when the wheat
     * condition needs the mic; in condition 1 the student can still publish.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onAudioPermissionDenied() {
        Tools.log("Lianmai", "doRequestAudioDenid");
        checkLianmaiPermissions();
    }

    /**
     * Same as onAudioPermissionDenied, for when the mic prompt can no longer be shown.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onAudioNeverAskAgain() {
        Tools.log("Lianmai", "doRequestAudioNeverAsk");
        checkLianmaiPermissions();
    }

    /**
     * A refused storage permission continues to the camera prompt only on the hands-up path;
     * otherwise the chain ends here.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onMaiStorageDenied() {
        Tools.log("Lianmai", "doRequestStorageDenid");
        if (autoUpMicPermission) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Android 13 counterpart of onMaiStorageDenied, for the media read permissions that
     * requestStorageAccess chooses on that platform.
     */
    @OnPermissionDenied({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO})
    public void onMaiStorage2Denied() {
        Tools.log("Lianmai", "doRequestStorage2Denid");
        if (autoUpMicPermission) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Unlike the denied handler, the camera prompt is shown whatever autoUpMicPermission is, but
     * agreeing proceeds only when it is true.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        Tools.log("Lianmai", "doRequestStorageNeverAsk");
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        if (autoUpMicPermission) {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * Android 13 counterpart of onStorageNeverAskAgain, with the same prompt and the same gate on
     * agreement.
     */
    @OnNeverAskAgain({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO})
    public void onStorageNeverAskAgain2() {
        Tools.log("Lianmai", "doRequestStorageNeverAsk");
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        if (autoUpMicPermission) {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * Entry point of the mic permission chain. API 33 (TIRAMISU) and later ask for the three
     * READ_MEDIA permissions; earlier versions ask for external storage read and write.
     */
    public final void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SaasStudentRoomActivityPermissionsDispatcher.onMaiStorage2GrantedWithPermissionCheck(this);
        } else {
            SaasStudentRoomActivityPermissionsDispatcher.onMaiStorageGrantedWithPermissionCheck(this);
        }
    }

    /**
     * With storage granted, the chain continues to the camera prompt only when autoUpMicPermission
     * is true, so requests made with it false stop after storage.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onMaiStorageGranted() {
        Tools.log("Lianmai", "doRequestMaiStorage");
        if (autoUpMicPermission) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Android 13 counterpart of onMaiStorageGranted, with the same autoUpMicPermission gate.
     */
    @NeedsPermission({Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO})
    public void onMaiStorage2Granted() {
        Tools.log("Lianmai", "doRequestMaiStorage2");
        if (autoUpMicPermission) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA},
                    Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * Camera granted on the mic path: the mic is asked for next. Its result leads to
     * onMaiAudioGranted or onAudioPermissionDenied, and both end in checkLianmaiPermissions.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onMaiCameraGranted() {
        Tools.log("Lianmai", "doRequestMaiCamera");
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                SaasStudentRoomActivityPermissionsDispatcher.onMaiAudioGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
            }
        });
    }

    /**
     * Mic granted: the chain ends with the wheat-condition check.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onMaiAudioGranted() {
        Tools.log("Lianmai", "doRequestMaiAudio");
        checkLianmaiPermissions();
    }

    /**
     * Reports denied only when every storage permission of the platform's set is denied. On API 33
     * and later, images granted with audio and video denied still returns false.
     */
    public final boolean isStoragePermissionDenied() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13权限
            int imagesPermission = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            int audioPermission = checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO);
            int videoPermission = checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO);


            return imagesPermission == PackageManager.PERMISSION_DENIED && audioPermission == PackageManager.PERMISSION_DENIED && videoPermission == PackageManager.PERMISSION_DENIED;
        } else {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return writePermission == PackageManager.PERMISSION_DENIED && readPermission == PackageManager.PERMISSION_DENIED;
        }
    }

    private boolean isCameraPermissionDenied() {
        int permission = checkSelfPermission(Manifest.permission.CAMERA);
        return permission == PackageManager.PERMISSION_DENIED;
    }

    private boolean isAudioPermissionDenied() {
        int permission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public boolean isUserListActionAllowed() {
        return true;
    }

    /**
     * Fetches an interaction token for this user and session and hands it to the dice view. The
     * result is cast to String; a failure is logged and shown as a toast.
     */
    public final void requestInteractToken(String userId, String sessionId) {
        new InteractiveTokenRequest(userId, sessionId, new CCRequestCallback() {
            @Override
            public void onFailure(int errCode, String errorMsg) {
                Tools.loge(logTag, "iteractToken errorMsg = " + errorMsg);
                RoomUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                String token = (String) result;
                rollDiceView.setIteractToken(token);
                Tools.log(logTag, "iteractToken received");
            }
        });
    }

    /**
     * An empty userId means a room-wide change, and a userId equal to this student's pusher id
     * means a personal change; any other id is ignored. banned true disables chat input and false
     * enables it, through simpleChatView in roomMode 1 or menuView in roomMode 0. The toast text
     * differs when keyLayoutMode is 4.
     */
    public final void applyChatStatus(String userId, boolean banned) {
        if (TextUtils.isEmpty(userId)) {
            if (keyLayoutMode != 4) {
                RoomUtils.showToast(Tools.getString(banned
                        ? R.string.cc_saas_activity_close_disable_send_msg
                        : R.string.cc_saas_activity_open_disable_send_msg));
            } else {
                RoomUtils.showToast(Tools.getString(banned
                        ? R.string.cc_saas_activity_close_disable_send_msg_meeting
                        : R.string.cc_saas_activity_open_disable_send_msg_meeting));
            }
            if (roomMode == 1) {
                simpleChatView.updateInputState(!banned);
            } else if (roomMode == 0) {
                menuView.setChatEnabled(!banned);
            }
        } else if (atlasClient.getUserIdInPusher().equals(userId)) {
            if (keyLayoutMode != 4) {
                RoomUtils.showToast(Tools.getString(banned ? R.string.cc_saas_activity_close_send_msg
                        : R.string.cc_saas_activity_open_send_msg));
            } else {
                RoomUtils.showToast(Tools.getString(banned
                        ? R.string.cc_saas_activity_close_send_msg_meeting
                        : R.string.cc_saas_activity_open_send_msg_meeting));
            }
            if (roomMode == 1) {
                simpleChatView.updateInputState(!banned);
            } else if (roomMode == 0) {
                menuView.setChatEnabled(!banned);
            }
        }
    }

    @Override
    public void onEvent(final MyEBEvent event) {
        // Returns before super.onEvent once isFinishing is set, as leaveRoom does, so neither the
        // base class nor this switch acts on late events. Payload casts are unchecked. Any
        // exception, such as a mismatched payload type, goes to Tools.handleException instead of
        // propagating.
        if (isFinishing) {
            Tools.loge("onInteractEvent", "activity is finishing， event ：" + Tools.intToHex(event.what));
            return;
        }
        super.onEvent(event);
        try {
            switch (event.what) {
                // obj carries the affected user id, possibly empty, and obj2 the banned flag;
                // roomMode 0 also refreshes the user list.
                case 4099:
                    applyChatStatus((String) event.obj, (Boolean) event.obj2);
                    if (roomMode == 0) {
                        if (menuView != null) {
                            menuView.resetUserList();
                        }
                    }
                    break;
                // Room-wide form: obj is the banned flag, applied with an empty user id.
                case 4100:
                    applyChatStatus("", (Boolean) event.obj);
                    if (roomMode == 0) {
                        if (menuView != null) {
                            menuView.resetUserList();
                        }
                    }
                    break;
                // Reports missing camera and mic first, then asks for the camera. Agreeing clears
                // autoUpMicPermission, so the chain ends in publishLocalStream rather than a
                // hand-up. Remote streams are resumed immediately, not after publishing.
                case 4103:
                    Tools.log(logTag, "INTERACT_EVENT_WHAT_UP_MAI");
                    reportMissingPermissions();//上报权限问题
                    PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.CAMERA}, Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            autoUpMicPermission = false;
                            SaasStudentRoomActivityPermissionsDispatcher.onMaiCameraGrantedWithPermissionCheck(SaasStudentRoomActivity.this);
                            resumeStreams();
                        }
                    });
                    break;
                // Acts only when a local stream exists. If picture-in-picture is showing this
                // student, that view is removed first. A locked stream then returns from onEvent
                // without unpublishing; otherwise the stream is taken down and remote streams are
                // paused.
                case 4104:
                    VideoStreamView local = localVideoView;
                    if (local != null && local.getStream() != null) {
                        if (pipActive && CCAtlasClient.getInstance().getUserIdInPusher().equals(pipView.getPipVideoView().getUserId())) {
                            removeFromPip(pipView.getPipVideoView());
                        }
                        // 锁定时不允许下麦
                        if (localVideoView.getStream().isLock()) {
                            return;
                        }
                        unpublishStream2();
                        pauseStreams();
                    }
                    break;
                // The camera value in obj applies only when connectState is 3: 1 enables video,
                // any other value disables it, and cameraOn follows.
                case 4105:
                    if (connectState == 3) {
                        if ((Integer) event.obj == 1) {
                            atlasClient.enableVideo(true);
                            cameraOn = true;
                        } else {
                            atlasClient.disableVideo(true);
                            cameraOn = false;
                        }
                    }
                    break;
                // obj holds a status. Status 3 refreshes the mic state only when connectState is
                // already 3. Other statuses refresh with the current connectState, and status 0
                // while connectState is 1 re-sorts the lianmai user list first.
                case 4112:
                    int status = (Integer) event.obj;
                    if (status == 3) {
                        if (connectState == 3) {
                            onMaiStatusChanged(3);
                        }
                    } else {
                        if (status == 0 && connectState == 1) {
                            sortLianmaiUsers(atlasClient.getUserList());
                        }
                        onMaiStatusChanged(connectState);
                    }
                    //更新用户栏
                    if (roomMode == 0) {
                        if (menuView != null) {
                            menuView.resetUserList();
                        }
                    }
                    break;
                // The stream payload in obj goes to handleStreamAdd here and to handleStreamRemove
                // below; the return value of handleStreamRemove is not used.
                case 4114:
                    handleStreamAdd(event);
                    break;
                case 4115:
                    handleStreamRemove(event);
                    break;
                case 4117:
                    // obj is the roll-call countdown passed to showCallName.
                    boardZoomHelper.showCallName((Integer) event.obj);
                    break;
                case 4121:
                    Tools.log("INTERACT_EVENT_WHAT_INVITE");
                    boardZoomHelper.showTeacherInvite(new RollCallCallback() {
                        @Override
                        public void onCallback() {
                            if (menuView != null) {
                                menuView.setPresenterFlag(true);
                            }
                        }
                    });
                    break;
                case 4128:
                    boardZoomHelper.dismissInviteDialog();
                    break;
                case 4136:
                    // The timer value is read from obj2, not obj.
                    boardZoomHelper.showTimer((Long) event.obj2);
                    break;
                case 4137:
                    boardZoomHelper.resetTimer();
                    break;
                case 4144:
                    Vote vote = (Vote) event.obj;
                    boardZoomHelper.showVote(vote);
                    break;
                case 4145:
                    boardZoomHelper.hideVoteView();
                    boardZoomHelper.dismissVoteResultDialog();
                    break;
                case 4146:
                    VoteResult voteResult = (VoteResult) event.obj;
                    boardZoomHelper.showVoteResult(voteResult);
                    break;
                // Only this student's own hand state is tracked; publishLocalStream reads handUp
                // to decide whether to lower it.
                case 4148:
                    if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                        handUp = (Boolean) event.obj2;
                    }
                    break;
                case 4150:
                    // See pushConnected: this event may be the one that completes the pair
                    // startAutoLianMai needs.
                    Tools.log(logTag, "pushConnect");
                    pushConnected = true;
                    startAutoLianMai();
                    break;
                case 4168:
                    boardZoomHelper.showBrainStorm((BrainStom) event.obj);
                    break;
                case 4169:
                    boardZoomHelper.dismissBrainStormDialog();
                    break;
                case 4176:
                    Ballot ballot = (Ballot) event.obj;
                    boardZoomHelper.showBallot(ballot);
                    break;
                case 4177:
                    BallotResult ballotResult = (BallotResult) event.obj;
                    boardZoomHelper.showBallotResult(ballotResult);
                    break;
                case 4181:
                    refreshViews();
                    break;
                // Applies only to remote streams of user role 1: micFlag 0 pauses their audio, 1
                // plays it, and other values change nothing.
                case 4193:
                    int micFlag = (Integer) event.obj;
                    for (SubscribeRemoteStream stream : atlasClient.getSubscribeRemoteStreams()) {
                        if (stream.getUserRole() == 1) {
                            if (micFlag == 0) {
                                atlasClient.pauseAudio(stream.getRemoteStream(), null);
                            } else if (micFlag == 1) {
                                atlasClient.playAudio(stream.getRemoteStream(), null);
                            }
                        }
                    }
                    break;
                case 4197:
                    // obj replaces allowSubscribe, and stream permissions are applied again at
                    // once.
                    allowSubscribe = (Integer) event.obj;
                    applyStreamPermissions();
                    break;
                case 4198:
                    // Starts the hand-up again only when event 4208 recorded that this student was
                    // at lianmai status 3.
                    if (lianmaiActive) {
                        startLianmai();
                    }
                    break;
                case 4200:
                    onRoomJoined();
                    break;
                case 4208:
                    // The snapshot is read before putHandsDown and unpublishStream2 run.
                    lianmaiActive = atlasClient.getUser(atlasClient.getUserIdInPusher()).getLianmaiStatus() == 3;
                    putHandsDown();
                    unpublishStream2();
                    break;
                case 4212:
                    String streamId = (String) event.obj;
                    CCStreamQuality streamQuality = (CCStreamQuality) event.obj2;
                    // Quality updates are shown only for the stream that handleStreamAdd recorded
                    // as teacherStreamId. Receive quality, round-trip time and packet loss go to
                    // menuLeftView in roomMode 1 or menuView in roomMode 0.
                    if (!TextUtils.isEmpty(teacherStreamId) && teacherStreamId.equals(streamId)) {
                        if (roomMode == 1) {
                            if (menuLeftView != null) {
                                menuLeftView.setStatusCounts(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                            }
                        } else if (roomMode == 0) {
                            if (menuView != null) {
                                menuView.setPresenterStatus(streamQuality.getRxQuality(), streamQuality.getRtt(), streamQuality.getPktLostRate());
                            }
                        }
                    }
                    break;
                case 4225:
                    // obj is a JSON string with a userId and a msg object. A non-zero assistCamera
                    // counts as allowed. The value goes to the interact bean, to the "-10" tile id
                    // that handleStreamAdd builds for improve streams, and to the board, whose
                    // video view is reset before its mode changes.
                    String jsonMsg = (String) event.obj;
                    JSONObject object = new JSONObject(jsonMsg);
                    String id = object.optString("userId");
                    if (object.optJSONObject("msg").has("assistCamera")) {
                        assistCamera = object.optJSONObject("msg").optInt("assistCamera") != 0;
                        CCAtlasClient.getInstance().getInteractBean().setAssistCamera(assistCamera);
                        topView.setStreamPermission(id + "-10", assistCamera, 1);
                        if (boardViewGroup.getStreamVideoView(id) != null) {
                            //停止视频流
                            boardViewGroup.getStreamVideoView(id).reset();
                        }
                        if (boardViewGroup.hasVideoStream(id)) {
                            boardViewGroup.setVideoStreamMode(id, assistCamera, false, 1);
                        }
                    }
                    if (object.optJSONObject("msg").has("assistCameraAngle")) {
                        // The camera angle is stored under the same CAMREA_ANGLE key that
                        // onRoomJoined writes.
                        String assistCameraAngle = object.optJSONObject("msg").optString("assistCameraAngle");
                        SPUtil.getIntsance().put("CAMREA_ANGLE", assistCameraAngle);
                    }
                    break;
                case 4233:
                    // Has its own try block, so a bad payload is logged under logTag and the outer
                    // handler is not involved.
                    try {
                        String docKey = (String) event.obj;
                        String docValue = (String) event.obj2;
                        boardViewGroup.setPracticeAnswer(docValue, docKey);
                    } catch (Exception e) {
                        Tools.handleException(logTag, e);
                    }
                    break;
                case 4245:
                    CCDiceInfo diceInfo = (CCDiceInfo) event.obj;
                    // Dice events apply only while the room is live. Status 0 resets and hides the
                    // view, any other status shows it, and in both cases the activity id and roll
                    // model are updated.
                    if (diceInfo != null && atlasClient.isRoomLive()) {
                        if (diceInfo.getStatus() == 0) {
                            rollDiceView.reset();
                            rollDiceView.setVisibility(View.GONE);
                        } else {
                            rollDiceView.setVisibility(View.VISIBLE);
                        }
                        rollDiceView.setActivityId(diceInfo.getActivityId()).setRollDiceModel(diceInfo.getType());
                        Tools.log(logTag, "diceInfo setActivityId = " + diceInfo.getActivityId() + "diceInfo.getType() == " + diceInfo.getType());
                    }
                    break;
                case 4246:
                    CCDiceInfo info = (CCDiceInfo) event.obj;
                    if (info != null) {
                        rollDiceView.setDiceResult(info.getDicePoint());
                        Tools.log(logTag, "info point = " + info.getDicePoint());
                    }
                    break;
                // Role change requests; see switchToTalker and switchToDefaultRole for the
                // follow-up steps.
                case 4352:
                    switchToTalker();
                    break;
                case 4353:
                    switchToDefaultRole();
                    break;
                case 4354:
                    if (menuView != null) {
                        menuView.resetUserListSelection();
                    }
                    break;
                case 4355:
                    if (menuView != null) {
                        menuView.updateCount((Count) event.obj);
                    }
                    break;
                case 4360:
                    // obj holds the group status and obj2 the group type; only type 3 updates the
                    // picker.
                    int groupType = (Integer) event.obj2;
                    int groupStatus = (Integer) event.obj;
                    if (groupType == 3) {
                        selectGroupView.setStatus(groupStatus);
                    }
                    break;
                case 4369:
                    boolean isShowStudentIdle = (Boolean) event.obj;
                    Tools.log(logTag, "isShowStudentIdle = " + isShowStudentIdle);
                    if (roomMode == 1) {
                        topView.showStudentCanUpMai(isShowStudentIdle);
                    }
                    break;
                case 4370:
                    // The status is stored for later handleStreamAdd calls, which reuse it with a
                    // null user; only roomMode 1 updates the tile now.
                    teacherMicStatus = (Integer) event.obj;
                    CCUser teacherUser = (CCUser) event.obj2;
                    Tools.logd(logTag, "teacherMicStatus = " + teacherMicStatus);
                    if (roomMode == 1) {
                        topView.updateTeacherState(isTeacherOnline, teacherMicStatus, teacherUser);
                    }
                    break;
                case 4371:
                    feedBackView.showFeedBackLayout();
                    break;
                case 4372:
                    CCRushAnswerInfo rushInfo = (CCRushAnswerInfo) event.obj;
                    // Status 1 starts a rush with its duration; any other status calls showRusher
                    // with the rush user id.
                    if (rushInfo.getStatus() == 1) {
                        rushAnswerView.startRush(rushInfo.getRushAnswerId(), rushInfo.getDuration());
                    } else {
                        rushAnswerView.showRusher(rushInfo.getRushAnswerId(), rushInfo.getRushUserId());
                    }
                    break;
                case 4373:
                    // This and the next four whiteboard events act only for role 1, the same gate
                    // onRoomJoined uses when restoring board state.
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId = (String) event.obj;
                        int backgroundDuration = (Integer) event.obj2;
                        drawView.openWhiteBoard(activityId, backgroundDuration);
                    }
                    break;
                case 4374:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId1 = (String) event.obj;
                        drawView.collectionWhiteBoard(activityId1);
                    }
                    break;
                case 4375:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId2 = (String) event.obj;
                        String userId2 = (String) event.obj2;
                        String userName2 = (String) event.obj3;
                        drawView.publishUserWhiteBoard(activityId2, userId2, userName2);
                    }
                    break;
                case 4376:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId3 = (String) event.obj;
                        drawView.closeWhiteBoard(activityId3);
                    }
                    break;
                case 4377:
                    if (CCAtlasClient.getInstance().getRole() == 1) {
                        String activityId4 = (String) event.obj;
                        drawView.reopenWhiteBoard(activityId4);
                    }
                    break;
                case 4387:
                    ((Integer) event.obj).intValue();
                    // obj2 is the changed user list; an empty or missing list leaves the picker
                    // untouched.
                    ArrayList groupUsers = (ArrayList) event.obj2;
                    if (groupUsers != null && groupUsers.size() != 0) {
                        selectGroupView.applyUserChanges(groupUsers);
                    }
                    break;
                case 4388:
                    // obj2 holds the number of groups to add to the picker.
                    int addGroupCount = (Integer) event.obj2;
                    selectGroupView.addGroups(addGroupCount);
                    break;
                case 4389:
                    // The event's position is passed as position - 1, so position 3 removes the
                    // named user at index 2.
                    int position = (Integer) event.obj2;
                    String name = (String) event.obj3;
                    selectGroupView.removeUserFromGroup(position - 1, name);
                    break;
                case 4390:
                    selectGroupView.setVisibility(View.GONE);
                    break;
                case 4391:
                    CCGroupInviteAssistBean assistBean = (CCGroupInviteAssistBean) event.obj;
                    // Invite state is applied only when the invite's room id matches the room this
                    // client is in; other rooms and a null bean are only logged.
                    if (assistBean != null && assistBean.getRoomId().equals(CCAtlasClient.getInstance().getRoomId())) {
                        requestHelpView.setInviteState(assistBean.getType(), assistBean.getUserId());
                    } else if (assistBean != null) {
                        Tools.log(logTag, "当前所在分组 = " + CCAtlasClient.getInstance().getRoomId() + "& 求助分组 = " + assistBean.getRoomId());
                    } else {
                        Tools.log(logTag, "当前分组bean == null");
                    }
                    break;
                case 4404:
                    Tools.log(logTag, "joinChannelSuccess");
                    // Sets the second flag for startAutoLianMai; see pushConnected.
                    joinChannelSucceeded = true;
                    startAutoLianMai();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Routes an added stream. Screen streams go to the board, improve streams in roomMode 1 are
     * ignored, inter-cut audio or video plays on the board, and the rest become tiles in topView.
     * Any exception is printed and the stream is not shown.
     */
    private void handleStreamAdd(MyEBEvent event) {
        try {
            Tools.log(logTag, "handleStreamAdd");
            SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;
            if (stream.getRemoteStream().isScreenStream()) {
                if (boardViewGroup != null)
                    boardViewGroup.addRemoteStream(stream);
            } else {
                if (stream.getRemoteStream().getHasImprove() && roomMode == 1) {
                } else if (!stream.getRemoteStream().isInterCutVideo() && !stream.getRemoteStream().isInterCutAudio()) {
                    // In roomMode 0 an improve stream gets "-10" appended to its user id, so it
                    // takes a tile separate from the same user's main stream. Its video follows
                    // the interact bean's assist camera flag.
                    if (stream.getRemoteStream().getHasImprove() && roomMode == 0) {
                        stream.setUserName(stream.getUserName());
                        stream.setUserId(stream.getUserId() + "-10");
                        stream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                    }
                    // Role 0 marks the teacher; event 4212 filters quality updates by this stream
                    // id.
                    if (stream.getUserRole() == 0) {
                        teacherStreamId = stream.getStreamId();
                    }
                    Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + stream.getUserId() + ":" + stream.getUserName() + ":" + stream.getUserRole() + ":" + stream.getStreamId());
                    // topView is built on demand when a stream arrives before the views exist.
                    if (topView == null) {
                        initViews();
                    }
                    topView.addStreamView(stream);
                    if (roomMode == 1) {
                        Tools.logd(logTag, "handleStreamAdd teacherMicStatus" + teacherMicStatus);
                        topView.updateTeacherState(isTeacherOnline, teacherMicStatus, null);
                    }
                } else {
                    if (boardViewGroup != null)
                        boardViewGroup.showRemoteStream(stream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when no board video view matches the removed stream; every other path
     * returns false. Picture-in-picture is cleared first when it is showing this stream's user.
     */
    private boolean handleStreamRemove(MyEBEvent event) {
        try {
            SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;
            Tools.log(logTag, "handleStreamRemove?stream=" + (stream != null ? stream.getStreamId() : "null"));
            if (pipActive && stream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                removeFromPip(pipView.getPipVideoView());
            }
            if (stream.getRemoteStream().isScreenStream()) {
                boardViewGroup.addStreamView(stream);
            } else {
                if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {
                    boardViewGroup.addStreamView(stream);
                } else {
                    // For regular streams, the tile is removed from topView and the board layer
                    // reset only when the respective map holds the stream id. Then the first board
                    // video view with the same stream id is moved to layer 1.
                    ConcurrentHashMap streamConcurrentHashMap = topView.getAllSubscribeRemoteStream();
                    ConcurrentHashMap viewConcurrentHashMap = boardViewGroup.getStreamVideoViews();
                    Tools.log(logTag, "handleStreamRemove?streamConcurrentHashMap=" + streamConcurrentHashMap.size() + "&viewConcurrentHashMap=" + viewConcurrentHashMap.size());
                    if (streamConcurrentHashMap.containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                        topView.removeStreamView((SubscribeRemoteStream) event.obj, true);
                    }
                    if (viewConcurrentHashMap.containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                        boardViewGroup.setRemoteStreamLayer2((SubscribeRemoteStream) event.obj, 0);
                    }
                    VideoStreamView streamVedioView = null;
                    for (VideoStreamView videoStreamView : boardViewGroup.getVideoStreamViews()) {
                        if (videoStreamView.getStream().getRemoteStream() != null && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                            streamVedioView = videoStreamView;
                            break;
                        }
                    }
                    if (streamVedioView == null) return true;
                    boardViewGroup.setRemoteStreamLayer2(streamVedioView.getStream(), 1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
