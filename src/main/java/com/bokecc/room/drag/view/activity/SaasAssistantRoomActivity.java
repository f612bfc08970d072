/*
 * Runs an assistant-side live room screen on top of BaseDragRoomActivity: it joins the room,
 * builds a local video stream, chains runtime microphone and camera permission requests into a
 * local preview, and starts or stops live publishing through the shared atlasClient. Room events
 * reach onEvent, which switches on the event code to route remote streams between topView and
 * boardViewGroup, update the menus and set publishPending. The flags publishPending and
 * liveStarted are shared across callbacks; publishPending, set by event 4103, decides whether
 * startLocalPreview goes on to publishStream. A document library fragment is created on first open
 * and shown or hidden in fl_doc_lib, and leaving the room ends in leaveRoom3.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.fragment.DocLibraryFragment;
import com.bokecc.room.drag.view.interact.CCClassEndTipView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStreamQuality;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SaasAssistantRoomActivity extends BaseDragRoomActivity implements View.OnClickListener {

    /**
     * Looked up in initUi, so it must be set before stopPublish succeeds or setLiveUiState and
     * onRoomJoined run; it is shown while not live and hidden (GONE) once live.
     */
    public View startLiveButton;
    /**
     * Set true by event 4103 and false by 4104; startLocalPreview reads it to decide whether to
     * publish, event 4208 to unpublish, and event 4200 to show the camera dialog.
     */
    public boolean publishPending = false;
    /**
     * Set true by startLive before the server answers and false by stopPublish before its
     * unpublish call, so it tracks the requested state rather than the confirmed one.
     */
    public boolean liveStarted = false;
    public CommonDialog stopLiveDialog;
    /**
     * Built on the first onPrepareLayout call and reused for later calls.
     */
    public CommonDialog endLiveConfirmDialog;
    public CommonDialog tipDialog;
    public CycleLiveView cycleLiveView;
    public CCClassEndTipView classEndTipView;
    /**
     * Created on the first openDocLib call; clearDocLibFragment only drops this reference.
     */
    public DocLibraryFragment docLibFragment;

    /**
     * Every callback hides the library first, so it closes even when the choice is then rejected.
     */
    public DocLibraryFragment.DocLibraryListener docLibListener = new DocLibraryFragment.DocLibraryListener() {
        @Override
        public void onClose() {
            hideDocLibFragment();
        }

        @Override
        public void onDocClick(DocLibDocBean doc, int pos) {
            hideDocLibFragment();
            // Returns true either when the document is already open, in which case it is selected
            // instead, or when the document cap is reached.
            if (isDocAddBlocked(doc.getId())) {
                return;
            }
            boardViewGroup.showDocLibDoc(doc);
        }

        @Override
        public void onVideoClick(DocLibVideoBean media, int pos) {
            hideDocLibFragment();
            // Media can only be inserted into a live room; keyLayoutMode 4 picks the meeting
            // wording of the toast, any other value the class wording.
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                if (keyLayoutMode != 4) {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_class_start_tip));
                } else {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_meeting_start_tip));
                }
                return;
            }
            if (isDocAddBlocked(media.getId())) {
                return;
            }
            // Runs only after both checks pass, and before the play URL is fetched asynchronously.
            docMenuView.resetDocList();
            atlasClient.getMediaVideoUrl(media.getId(), media.getMediaType(), new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // A null URL is reported with a toast and nothing is shown on the board.
                    if (response == null) {
                        Tools.showToast("播放地址为空！");
                        return;
                    }
                    // The fourth argument is true only for mediaType 1 and false for any other
                    // value.
                    boardViewGroup.showInterMedia(media.getId(), response, media.getTitle(), media.getMediaType() == 1, true);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.showToast("获取播放地址错误(" + errorMsg + ")");
                }
            });
        }
    };

    /**
     * Ends the local publish and then leaves the room; leaveRoom3 runs on both success and
     * failure, so a failed unpublish still leaves the room after its error toast.
     */
    @Override
    public void initRoomUi() {
        Tools.loge(tag, "======clickHomeKey===");
        atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                leaveRoom3();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(tag, "errCode:" + errorCode + ", errMsg:" + errorMsg);
                RoomUtils.showToast(errorMsg);
                leaveRoom3();
            }
        });
    }

    /**
     * liveStarted is cleared before the async call, so it stays false even if unpublishing fails;
     * only the success path restores the start button, turns cycle live off and clears the board.
     */
    public final void stopPublish() {
        liveStarted = false;
        atlasClient.unPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                startLiveButton.setVisibility(View.VISIBLE);
                // Only roomMode 0 has its stop-live entry disabled; the toast and the cleanup
                // below run in every mode.
                if (roomMode == 0 ){
                    menuView.setStopLiveEnable(false);
                }
                RoomUtils.showToast("已结束直播");
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
                if (cycleLiveView != null) {
                    cycleLiveView.closeLive();
                }
                if (boardViewGroup != null) {
                    boardViewGroup.clearAllViewSource();
                }
                Tools.loge(tag, "unpublish ：" + "success");
            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                Tools.showToast("结束推流失败：errCode：" + errorCode + "， errMsg：" + errorMsg);
            }
        });
    }

    /**
     * Runs mode-specific teardown (roomMode 0 stops room audio and closes doc menus, roomMode 1
     * calls presentMic on the left menu), then resets the board, then stops publishing.
     */
    @Override
    public void onStopCleanup() {
        super.onStopCleanup();
        if (roomMode == 0) {
            if (menuView != null) {
                menuView.stopRoomAudio();
            }
            if(docMenuView != null) {
                docMenuView.dismissAll();
            }

        }else if (roomMode == 1) {
           if(menuLeftView != null) {
               menuLeftView.presentMic();
           }
        }
        if (boardViewGroup != null) {
            boardViewGroup.resetDocTools();
        }
        if(boardViewGroup != null){
            boardViewGroup.clearAllViewSource();
        }
        // Called last, after the local UI cleanup; its success callback clears the board again.
        stopPublish();
    }

    @Override
    public void onDocLibOpen() {
        openDocLib();
    }

    /**
     * Hides the cycle live panel if it is showing; returns whether leaving may go on.
     */
    @Override
    public boolean isUserListActionAllowed() {
        // cycleLiveView is null until initUi runs, and in that case the action is allowed.
        if (cycleLiveView != null && cycleLiveView.isPopVisible()) {
            cycleLiveView.showEndConfirm();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delegates to onBackPressed, which leaves the room through leaveRoom.
     */
    @Override
    public void initPresenter() {
        onBackPressed();
    }

    /**
     * After the base refresh and a board clear, a room not marked live gets setLiveUiState(true):
     * the doc and board resets are skipped, but the start button is hidden and connectState is set
     * to 3.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        if (boardViewGroup != null) {
            boardViewGroup.clearAllViewSource();
        }
        if (!liveStarted) {
            setLiveUiState(true);
        }
        if (topView != null) {
            // Takes the local preview out of the top strip; startLocalPreview adds it back.
            topView.removeLocalView(localVideoView);
        }
    }

    /**
     * A transaction is begun even when the fragment is null, but it is then never committed.
     */
    public final void hideDocLibFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            transaction.hide(docLibFragment).commit();
        }
    }

    /**
     * Builds a fresh local VideoStreamView; startLocalPreview later reads this stream's user id
     * and name, and the stream is attached only when interact data is present.
     */
    public final void initVideoStream() {
        localVideoView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream localStream = new SubscribeRemoteStream();
            localStream.setUserName(atlasClient.getInteractBean().getUserName());
            localStream.setUserId(atlasClient.getUserIdInPusher());
            localStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            localStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            localStream.setLock(atlasClient.getInteractBean().isLock());
            // The local stream and, in startLocalPreview, the view both use role 4, the same value
            // initData2 assigns to userRole.
            localStream.setUserRole(4);
            localVideoView.setStream(localStream);
        }
        // Only when the room is not live yet, the mic permission flow is started 1000 ms later;
        // the Handler posts on the looper of the thread that created it.
        if (!atlasClient.isRoomLive()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SaasAssistantRoomActivityPermissionsDispatcher.requestMicPermissionWithPermissionCheck(SaasAssistantRoomActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * True only for PERMISSION_DENIED; the denial handlers use it to check whether audio is in
     * fact granted.
     */
    public final boolean lacksAudioPermission() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
    }

    public final boolean lacksCameraPermission() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * On success the loading indicator is dismissed and onRoomReady runs; on failure there is only
     * a toast and the user stays in the room.
     */
    public final void leaveRoom3() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                Tools.log(tag, "leave room onSuccess:");
                dismissLoading();
                onRoomReady();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(tag, "leave room  onFailure ,errCode:" + errorCode + ",errMsg:" + errorMsg);
                dismissLoading();
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Shows loading until the publish answers; on success audio is disabled when micOn is false,
     * so the published stream matches the mic state.
     */
    public void publishStream() {
        showLoading();
        atlasClient.publish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                Tools.log(tag, "thread:" + Thread.currentThread() + ", onSuccess: [ " + atlasClient.getLocalStreamId() + " ]");
                if (!micOn) {
                    atlasClient.disableAudio(true);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Does not call super, so the back key never finishes the activity directly; it leaves through
     * leaveRoom.
     */
    @Override
    public void onBackPressed() {
        leaveRoom();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the start-live button is handled; passing false makes setLiveUiState reset the doc
        // list and board once live.
        if (id == R.id.cc_start_live_btn) {
            startLive(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what makes the annotated grant and
        // denial methods run.
        SaasAssistantRoomActivityPermissionsDispatcher.onRequestPermissionsResult(SaasAssistantRoomActivity.this, requestCode, grantResults);
    }

    /**
     * Three cases: no fragment yet, so create it, attach the listener and add it; fragment exists
     * but is not added, so add it; already added, so just show it. The listener is attached only
     * at creation.
     */
    public final void openDocLib() {
        Tools.logd(tag, "open resource lib");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                transaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                transaction.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibraryFragment();
            docLibFragment.setListener(docLibListener);
            transaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    /**
     * One-button dialog whose confirm leaves the room; onRoomJoined shows it in roomMode 1, where
     * the assistant screen is not supported.
     */
    public final void showUnsupported1v1Dialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(dialog.createOneButtonBundle("暂不支持 1v1 助教端", "确定", false));
        dialog.setOneButtonListener(new CommonDialog.OnOneButtonListener() {
            @Override
            public void onConfirm() {
                leaveRoom();
            }
        });
        dialog.showInActivity(this);
    }

    /**
     * Sets orientation, then resolution, then starts the preview, so the preview is created with
     * both settings applied; resolution comes from the saved "teacher_resolution" value or the
     * client default.
     */
    public final void startLocalPreview() {
        try {
            // true when CCRoomActivity.roomFlag is 0, false for any other value.
            atlasClient.setAppOrientation(CCRoomActivity.roomFlag == 0);
            int resolution = SPUtil.getIntsance().getInt("teacher_resolution", atlasClient.getDefaultResolution());
            atlasClient.setResolution(resolution, false);
            View videoView = atlasClient.startPreview2(this, 1);
            localVideoView.setTexture(videoView);
            localVideoView.setJoinTime(atlasClient.getUserJoinTime(localVideoView.getStream().getUserId()));
            localVideoView.setUserName(localVideoView.getStream().getUserName());
            localVideoView.setUserId(localVideoView.getStream().getUserId());
            localVideoView.setRole(4);
            // The top view is read into a local variable and null-checked before the local preview
            // is added.
            CCTopView refTopView = topView;
            if (refTopView != null) {
                refTopView.addLocalView(localVideoView);
            }
            // Publishing only starts after the preview view is attached, and only if event 4103
            // set publishPending.
            if (publishPending){
                publishStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    @Override
    public void onRoomReady() {
        // stopLiveDialog is dismissed before the base handling runs; leaveRoom3 reaches here after
        // a successful leave.
        dismissDialogs(stopLiveDialog);
        super.onRoomReady();
    }

    /**
     * The dispatcher runs this only with CAMERA granted, but event 4194 and the mic denial
     * handlers call it directly without that check.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void startPreview() {
        startLocalPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startSpeakPreview() {
        startPreview();
        checkAndUploadDeviceStatusActivityPermission();
    }

    /**
     * Even with the mic denied, the preview starts when wheat_condition is 1, or when it is 2 and
     * audio is not actually denied; for example condition 2 with audio denied does nothing.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onMicPermissionDenied() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 || (!lacksAudioPermission()
                && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onMicPermissionNeverAsk() {
        // Same rule as onMicPermissionDenied; when it fails, the user is told to enable the
        // microphone in system settings, since the system will no longer ask.
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 || (!lacksAudioPermission()
                && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startPreview();
        } else {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs after RECORD_AUDIO is granted; it shows the app's own mic dialog, and agreeing moves on
     * to the camera check, forming the chain mic, then camera, then startLocalPreview.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestMicPermission() {
        PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                SaasAssistantRoomActivityPermissionsDispatcher.startPreviewWithPermissionCheck(SaasAssistantRoomActivity.this);
                checkAndUploadDeviceStatusActivityPermission();
            }
        });
    }

    /**
     * The rule here is the reverse of the mic handler: go on when wheat_condition is 2, or when it
     * is 1 and the camera is not actually denied. For example condition 1 with the camera denied
     * does nothing; otherwise agreeing retries the camera check.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied2() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 || (!lacksCameraPermission()
                && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    SaasAssistantRoomActivityPermissionsDispatcher.startPreviewWithPermissionCheck(SaasAssistantRoomActivity.this);
                }
            });
        }
    }

    /**
     * Same rule as onCameraPermissionDenied2, with a settings hint toast when it fails.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAsk() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 || (!lacksCameraPermission()
                && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            PermissionDialogUtils.showPermissionDialog(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    SaasAssistantRoomActivityPermissionsDispatcher.startPreviewWithPermissionCheck(SaasAssistantRoomActivity.this);
                }
            });
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an end-live confirmation; confirm calls stopLiveRoom and cancel only closes the
     * dialog.
     */
    @Override
    public void onPrepareLayout() {
        if (endLiveConfirmDialog == null) {
            endLiveConfirmDialog = new CommonDialog();
            endLiveConfirmDialog.setArguments(endLiveConfirmDialog.createDefaultBundle("是否结束直播？"));
            endLiveConfirmDialog.setListener(new CommonDialog.OnButtonClickListener() {
                @Override
                public void onConfirm() {
                    stopLiveRoom();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        endLiveConfirmDialog.showInActivity(SaasAssistantRoomActivity.this);
    }

    /**
     * On success only the loading indicator is dismissed; no UI state is changed here.
     */
    public void stopLiveRoom() {
        showLoading();
        atlasClient.stopLive(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                dismissLoading();
            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                dismissLoading();
                Tools.showToast("结束直播失败：errCode：" + errorCode + "， errMsg：" + errorMsg);
            }
        });
    }

    /**
     * The base class handles the event first; unknown codes fall through. Payload casts assume the
     * type each code carries, and a wrong type throws, which is caught only in the 4114 and 4115
     * branches.
     */
    @Override
    public void onEvent(MyEBEvent event) {
        super.onEvent(event);
        switch (event.what) {
            case 4135:
                showExitDialog("老师流异常remove");
                break;
            case 4148:
                // handUp is updated only when the event's user id in obj is this client's own
                // pusher id.
                if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                    handUp = (Boolean) event.obj2;
                }
                break;
            case 4151:
                RoomUtils.showToast(event.obj2 + " 连麦设备不可用，上麦失败");
                break;
            case 4162:
                Tools.logw(tag, "学生翻页了");
                break;
            case 4197:
                // Removes the local preview, then calls the presenter method of the menu for the
                // current mode.
                topView.removeLocalView(localVideoView);
                if (roomMode == 1) {
                    menuLeftView.presentDeviceB();
                } else if (roomMode == 0) {
                    menuView.presenterStart();
                }
                break;
            case 4208:
                // Unpublishes only if a publish was requested; both outcomes are ignored.
                if (publishPending) {
                    atlasClient.unPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void response) {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {

                        }
                    });
                }
                break;
            case 4200:
                dismissLoading();
                // Asks for the camera again only while a publish is pending; agreeing runs
                // startSpeakPreview under the camera check.
                if (publishPending){
                    PermissionDialogUtils.showPermissionDialog(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                        @Override
                        public void onClickAgree() {
                            SaasAssistantRoomActivityPermissionsDispatcher.startSpeakPreviewWithPermissionCheck(SaasAssistantRoomActivity.this);
                        }
                    });
                }
                break;
            case 4103:
                // Set before the mic request, so the chain requestMicPermission, startPreview,
                // startLocalPreview ends in publishStream.
                publishPending = true;
                SaasAssistantRoomActivityPermissionsDispatcher.requestMicPermissionWithPermissionCheck(SaasAssistantRoomActivity.this);
                break;
            case 4104:
                // Clears the pending flag, then takes the user's own video out of
                // picture-in-picture if it is shown there.
                publishPending = false;
                if (localVideoView != null && localVideoView.getStream() != null) {
                    if (pipActive && CCAtlasClient.getInstance().getUserIdInPusher().equals(pipView.getPipVideoView().getUserId())) {
                        removeFromPip(pipView.getPipVideoView());
                    }
                    // A locked stream makes onEvent return at once, so it stays published.
                    if (localVideoView.getStream().isLock()) {
                        return;
                    }
                    atlasClient.unPublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void response) {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {

                        }
                    });
                }
                break;
            case 4194:
                Tools.log(tag, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                // Starts the preview directly, without the dispatcher's camera check.
                startPreview();
                break;
            case 4195:
                Tools.log(tag, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeLocalView(localVideoView);
                break;
            case 4114:
                try {
                    // Routing: screen streams go to the board; a stream with getHasImprove() in
                    // roomMode 1 is dropped; inter-cut audio or video is shown on the board;
                    // everything else goes to the top strip.
                    SubscribeRemoteStream stream2 = (SubscribeRemoteStream) event.obj;
                    if (stream2.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addRemoteStream(stream2);
                    } else if (!stream2.getRemoteStream().getHasImprove() || roomMode != 1) {
                        if (stream2.getRemoteStream().isInterCutVideo() || stream2.getRemoteStream().isInterCutAudio()) {
                            if (boardViewGroup != null) {
                                boardViewGroup.showRemoteStream(stream2);
                            }
                        } else {
                            // In roomMode 0 such a stream gets "-10" appended to its user id, so
                            // "u1" becomes "u1-10", and its video follows the room's assist-camera
                            // setting.
                            if (stream2.getRemoteStream().getHasImprove() && roomMode == 0) {
                                stream2.setUserName(stream2.getUserName());
                                stream2.setUserId(stream2.getUserId() + "-10");
                                stream2.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                            }
                            if (stream2.getUserRole() == 0) {
                                // A role 0 stream has its stream id stored as teacherStreamId.
                                teacherStreamId = stream2.getStreamId();
                            }

                            Tools.log("ADDVIDEOVIEW", "1." + "onInteractEvent:" + stream2.getUserId() + ":" + stream2.getUserName() + ":" + stream2.getUserRole() + ":" + stream2.getStreamId());
                            // If the top view has not been built yet, initViews is called first.
                            if (topView == null) {
                                initViews();
                            }
                            topView.addStreamView(stream2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4115:
                try {
                    SubscribeRemoteStream stream = (SubscribeRemoteStream) event.obj;
                    // A stream shown in picture-in-picture is taken out of it first.
                    if (pipActive && stream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                        removeFromPip(pipView.getPipVideoView());
                    }
                    boolean isScreen = stream.getRemoteStream().isScreenStream();
                    if (isScreen) {
                        // An unsubscribe error is only printed; the finally block still adds the
                        // view to the board.
                        try {
                            atlasClient.unSubscribeStream(stream.getRemoteStream(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            boardViewGroup.addStreamView(stream);
                        }
                    } else {
                        if (stream.getRemoteStream().isInterCutVideo() || stream.getRemoteStream().isInterCutAudio()) {
                            boardViewGroup.addStreamView(stream);
                        } else {
                            // For a camera stream, it is removed from the top strip and, if the
                            // board has it, set to layer 0, then its matching board view is set to
                            // layer 1; all lookups are by remote stream id.
                            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                topView.removeStreamView((SubscribeRemoteStream) event.obj, true);
                            }
                            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                boardViewGroup.setRemoteStreamLayer2((SubscribeRemoteStream) event.obj, 0);
                            }
                            VideoStreamView videoStreamView = null;
                            for (VideoStreamView vv : boardViewGroup.getVideoStreamViews()) {
                                // Views without a remote stream are skipped, and the first match
                                // wins.
                                if (vv.getStream().getRemoteStream() != null && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(vv.getStream().getRemoteStream().getStreamId())) {
                                    videoStreamView = vv;
                                    break;
                                }
                            }
                            if (videoStreamView != null) {
                                boardViewGroup.setRemoteStreamLayer2(videoStreamView.getStream(), 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4244:
                if (menuView != null) {
                    menuView.setUserListEnabled((Boolean) event.obj);
                }
                break;
            case 4118:
                boardZoomHelper.onEvent(event);
                break;
            case 4119:
                boardZoomHelper.dismissCountdownDialog();
                break;
            case 4247:
                classEndTipView.show((CCCountClassOverInfo) event.obj);
                break;
            case 4469:
                // A null quality is ignored; otherwise rx quality, rtt and packet loss go to the
                // menu of the current mode.
                CCStreamQuality cCStreamQuality = (CCStreamQuality) event.obj2;
                if (cCStreamQuality != null) {
                    if (roomMode == 1) {
                        if (menuLeftView != null) {
                            menuLeftView.setStatusCounts(cCStreamQuality.getRxQuality(), cCStreamQuality.getRtt(), cCStreamQuality.getPktLostRate());
                        }
                    } else if (roomMode == 0) {
                        if (menuView != null) {
                            menuView.setPresenterStatus(cCStreamQuality.getRxQuality(), cCStreamQuality.getRtt(), cCStreamQuality.getPktLostRate());
                        }
                    }
                }
                break;
            case 4243:
                // A value of 1 refreshes the remaining time and marks cycle live on; any other
                // value closes it and marks it off.
                if ((Integer) event.obj == 1) {
                    if (cycleLiveView != null) {
                        cycleLiveView.fetchRemainingTime();
                    }

                    if (menuView != null) {
                        menuView.setCycleLiveStats(true);
                    }
                } else {
                    if (cycleLiveView != null) {
                        cycleLiveView.closeLive();
                    }

                    if (menuView != null) {
                        menuView.setCycleLiveStats(false);
                    }
                }
                break;
            case 4201:
                dismissLoading();
                break;
            case 4099:
                if (menuView != null) {
                    menuView.resetUserList();
                }
                break;
        }
    }

    /**
     * liveStarted is set before the server answers and is left true if starting fails; on success
     * setLiveUiState(keepScreenData) runs.
     */
    public final void startLive(boolean keepScreenData) {
        showLoading();
        liveStarted = true;
        atlasClient.startLive(1, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                dismissLoading();
                setLiveUiState(keepScreenData);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                RoomUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * With keepScreenData false, the doc list (roomMode 0), doc tools and board content are reset;
     * in both cases the status bar is set (roomMode 0), the start button is hidden and stop-live
     * is enabled in roomMode 0. refreshView passes true, so it keeps the board.
     */
    public final void setLiveUiState(boolean keepScreenData) {
        if (roomMode == 0) {
            if (!keepScreenData) {
                if (docMenuView != null) {
                    docMenuView.dismissAll();
                }
            }

            if (menuView != null) {
                menuView.setStatusBar(true);
            }
        }
        if (!keepScreenData) {
            if (boardViewGroup != null) {
                boardViewGroup.resetDocTools();
            }
        }
        if(!keepScreenData){
            boardViewGroup.clearAllViewSource();
        }
        startLiveButton.setVisibility(View.GONE);
        connectState = 3;
        if (roomMode == 0) {
            menuView.setStopLiveEnable(true);
        }
    }

    @Override
    public void onRoomJoined() {
        // In roomMode 1 (1v1) it only sets the menu mode, hides the start button and shows the
        // unsupported dialog; other modes build views, the local stream and the live state.
        super.onRoomJoined();
        if (roomMode == 1) {// 1v1
            menuLeftView.setRoomMode(CCAtlasClient.getInstance().getInteractBean().getRoom_mode());
        } else {
            menuView.setRoomMode(CCAtlasClient.getInstance().getInteractBean().getRoom_mode());
        }
        // Both are set on join; publishStream reads micOn to decide whether to disable audio.
        cameraOn = true;
        micOn = true;
        if (roomMode == 1) {// 1v1
            startLiveButton.setVisibility(View.GONE);
            showUnsupported1v1Dialog();
        }else{
            initViews();
            onTeacherPermissionChanged(atlasClient.getUserIdInPusher(),true);
            initVideoStream();
            // If the room is already live on join, the class is marked started, the views are
            // loaded, the board starts and remote streams are subscribed, matching what a started
            // live would show.
            if(atlasClient.isRoomLive()){
                startLiveButton.setVisibility(View.GONE);
                Tools.log(tag, "已经开播。。。");
                classStarted = true;
                loadAllView();
                boardViewGroup.startClass();
                atlasClient.setSubscribeRemoteStreams();
                if (roomMode == 0) {
                    menuView.setStatusBar(true);
                    menuView.presenterStop();
                } else if (roomMode == 1) {
                    menuLeftView.setStatusBar(true);
                    menuLeftView.presentDeviceC();
                }
                menuView.setStopLiveEnable(true);
            }else{
                // When not live yet, stop-live is disabled in roomMode 0, and startLive later
                // enables it.
                if (roomMode == 0) {
                    menuView.setStopLiveEnable(false);
                }
            }
            // Restores inserted audio and then video whose insertMediaType is 0; in roomMode 0
            // each also gets a doc list entry of type 1 with id "videokey". Any exception ends the
            // restore and is only printed.
            try {
                if(atlasClient.getInteractBean()!=null) {
                    if (atlasClient.getInteractBean().hasMedia()) {
                        if (atlasClient.getInteractBean().getAudio() != null && atlasClient.getInteractBean().getAudio().optInt("insertMediaType") == 0) {
                            String fileName = atlasClient.getInteractBean().getAudio().getString("filename");
                            boardViewGroup.initInsertMediaVideo(false, atlasClient.getInteractBean().getAudio());
                            if(roomMode == 0){
                                DocListBean doc = new DocListBean();
                                doc.setId("videokey");
                                doc.setName(fileName);
                                doc.setType(1);
                                docMenuView.addDocument(doc);
                            }
                        }
                        if (atlasClient.getInteractBean().getVideo() != null && atlasClient.getInteractBean().getVideo().optInt("insertMediaType") == 0) {
                            String fileName = atlasClient.getInteractBean().getVideo().getString("filename");
                            boardViewGroup.initInsertMediaVideo(true, atlasClient.getInteractBean().getVideo());
                            if(roomMode == 0){
                                DocListBean doc = new DocListBean();
                                doc.setId("videokey");
                                doc.setName(fileName);
                                doc.setType(1);
                                docMenuView.addDocument(doc);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (menuView != null) {
            // Runs in every mode, including the 1v1 path.
            menuView.clearChatAndUsers();
        }
    }

    /**
     * 加载view
     */
    @Override
    public void initUi() {
        super.initUi();
        // The picture-in-picture layout starts hidden, and the start button is shown with an
        // orange gradient background.
        pipLayout.setVisibility(View.GONE);
        startLiveButton = findViewById(R.id.cc_start_live_btn);
        startLiveButton.setVisibility(View.VISIBLE);
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));
        // Doc tool actions are registered only in roomMode 0.
        if (roomMode == 0) {
            docMenuView.setToolsSelectListener(new DocMenuView.ToolsSelectListener() {
                @Override
                public void onToolA() {
                    // Grouping is refused while the cycle live view is visible.
                    if (cycleLiveView.getVisibility() == View.VISIBLE) {
                        Tools.showToast("循环连麦中不支持使用分组！");
                    } else {
                        roomGroupView.showGroupView();
                    }
                }

                @Override
                public void onToolB() {
                    //点名
                    if(!atlasClient.isRoomLive()) {
                        // Roll call needs a live room.
                        Tools.showToast("请先开启直播后再发起点名！");
                        return;
                    }
                    boardZoomHelper.showRollCallDialog();
                }

                @Override
                public void onToolC() {
                    //循环连麦
                    cycleLiveView.showPanel();
                }

                @Override
                public void onToolD() {
                    showDocMenu();
                }

                @Override
                public void onToolE() {
                    // A result of -1 or -2 shows its own tip; any other result shows nothing.
                    int result = CCAtlasClient.getInstance().startScreenCapture();
                    if (result == -1) {
                        Tools.showToast(Tools.getString(R.string.cc_class_start_tip), true);
                    } else if (result == -2) {
                        Tools.showToast(Tools.getString(R.string.cc_screen_share_tip2), true);
                    }
                }

                @Override
                public void onToolF() {
                    // This tool only shows a tip message.
                    Tools.showToast(Tools.getString(R.string.cc_table_msg_tip2), true);
                }
            });
        }

        cycleLiveView = findViewById(R.id.cycle_live_view);
        // Loading is shown when a cycle request starts and dismissed only in onRequestFailed here;
        // start and stop only toggle the menu state.
        cycleLiveView.bindActivity(this, new CycleLiveView.CycleLiveListener() {
            @Override
            public void onRequestStart() {
                showLoading();
            }

            @Override
            public void onCycleStarted() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(true);
                }
            }

            @Override
            public void onCycleStopped() {
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
            }

            @Override
            public void onRequestFailed() {
                dismissLoading();
            }
        });
        // Called right after binding, so the view starts with the current remaining time.
        cycleLiveView.fetchRemainingTime();
        roomGroupView = findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);
        classEndTipView = findViewById(R.id.cc_room_class_end_tip_view);

    }

    @Override
    public void initData2() {
        super.initData2();
        // Set after super, so it overrides whatever the base class assigned.
        userRole = 4;
    }

    @Override
    public void leaveRoom() {
        // When live, the local stream is unpublished first; leaveRoom3 runs on both outcomes, and
        // when not live it runs at once.
        showLoading();
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void response) {
                    dismissLoading();
                    leaveRoom3();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Tools.log(tag, "errCode:" + errorCode + ", errMsg:" + errorMsg);
                    RoomUtils.showToast(errorMsg);
                    leaveRoom3();
                }
            });
        } else {
            leaveRoom3();
        }
        // Reset right away, without waiting for the async leave to finish.
        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * Only roomMode 0 checks anything; other modes always return false. The duplicate check comes
     * first, so reopening an open document works even at the cap.
     */
    public final boolean isDocAddBlocked(String docId) {
        if (roomMode == 0) {
            DocListBean existDoc = docMenuView.getDocument(docId);
            if (existDoc != null) {
                Tools.log(tag, "doc  is exist： " + docId);
                docMenuView.notifyDocumentSelected(existDoc);
                return true;
            }

            // The cap is 5: with 5 documents open a new id gets the max-count dialog, and with 4
            // it is allowed.
            if (docMenuView.getDocListCount() >= 5) {
                Tools.log(tag, "doc num is： " + docMenuView.getDocListCount());
                CommonDialog dialog = new CommonDialog();
                dialog.setArguments(dialog.createOneButtonBundle(getString(R.string.cc_doc_max_count_hint), "确定", false));
                dialog.showInActivity(this);
                return true;
            }
        }
        return false;
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationale(PermissionRequest request) {
        // The PermissionRequest is passed on so the rationale UI can proceed with or cancel the
        // camera request.
        showCameraRationale(request);
    }

    /**
     * Only the reference is dropped and the fragment is not removed from the manager, so the next
     * openDocLib creates and adds a new one.
     */
    public final void clearDocLibFragment() {
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }
}
