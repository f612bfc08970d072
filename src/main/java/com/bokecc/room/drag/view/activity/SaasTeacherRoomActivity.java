/*
 * Drives the teacher side of a live classroom through the CCAtlasClient singleton: it joins the
 * room, builds the local camera preview after runtime permission prompts, and starts, publishes,
 * unpublishes and stops the broadcast. A successful join flows into onRoomJoined, which sets up
 * menus, any group countdown, the local stream view and media that was already playing. The camera
 * prompt that onRoomJoined schedules leads to startCameraPreview, which calls startLive when
 * pendingStart is set. startLive publishes on success, onStopCleanup ends with unpublishStream3,
 * and isPublishing tracks that cycle. Room events arrive in onEvent as numeric codes and go to the
 * top video strip, the board, the menus or the floating chat window, while roomMode picks menuView
 * (0) or menuLeftView (1) throughout.
 */
package com.bokecc.room.drag.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.CountdownTicker;
import com.bokecc.room.drag.common.utils.PermissionDialogUtils;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.PermissionDialogAgreeListenter;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.ExitGroupDialog;
import com.bokecc.room.drag.view.dialog.UpdateDialog;
import com.bokecc.room.drag.view.fragment.DocLibraryFragment;
import com.bokecc.room.drag.view.interact.CCClassEndTipView;
import com.bokecc.room.drag.view.interact.CycleLiveView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.widget.FloatingMsgWindow;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStreamQuality;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation makes PermissionsDispatcher generate
 * SaasTeacherRoomActivityPermissionsDispatcher. Its WithPermissionCheck methods call the
 * NeedsPermission method once the permission is granted and route refusals to the matching
 * OnPermissionDenied and OnNeverAskAgain methods below.
 */
@RuntimePermissions
public class SaasTeacherRoomActivity extends BaseDragRoomActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when the table-message button opens the system
     * overlay permission screen.
     */
    public static final int OVERLAY_REQUEST_CODE = 123; // 可以是任何整数
    /**
     * Set after joining when the layout mode is 6 or 7 and auto-start is on. startCameraPreview
     * clears it and calls startLive(false), so an automatic start waits until the local preview
     * exists.
     */
    public boolean pendingStart = false;
    /**
     * Whether the teacher has switched table messages on. The switch toggles it and the floating
     * window's close callback clears it. onPause and onResume show or dismiss chatFloatView only
     * while it is true.
     */
    public boolean tableMsgVisible = false;
    /**
     * Read only by onRequestPermissionsResult to decide on the generic denial toast; each actual
     * request passes its own permission array to the dispatcher or dialog.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Created lazily in onBackPressed and then reused, so its listener and text are bound only
     * once.
     */
    public CommonDialog exitRoomDialog;
    public CommonDialog stopLiveDialog;
    public CommonDialog goOnLiveDialog;
    public View startLiveButton;
    /**
     * True from the moment startLive is called until that call fails or unpublishStream3 runs;
     * refreshView checks it so it does not publish a second time.
     */
    public boolean isPublishing = false;
    public LinearLayout tableMsgLayout;
    public ImageButton tableMsgSwitch;
    public FloatingMsgWindow chatFloatView;
    public DocLibraryFragment docLibFragment;

    public CycleLiveView cycleLiveView;
    public CCClassEndTipView classEndTipView;

    /**
     * Asks the server to stop the broadcast. Only the failure path is handled here: it hides the
     * loading indicator shown above and toasts the error code and message. onSuccess does nothing
     * in this method.
     */
    public void stopLive() {
        showLoading();
        atlasClient.stopLive(new CCAtlasCallBack<Void>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }

            @Override
            public void onSuccess(Void unused) {
            }
        });
    }

    /**
     * Builds the local preview and puts it in the top strip. localVideoView must already hold a
     * stream, set by initLocalStreamView, because its user id, name and join time are read from
     * it. Any exception is toasted and logged as a local-stream failure, and pendingStart stays as
     * it was when the throw came before it was read.
     */
    public void startCameraPreview() {
        try {
            // Passes true when roomFlag is 0 and false for any other value.
            atlasClient.setAppOrientation(CCRoomActivity.roomFlag == 0);
            // The last saved teacher_resolution preference wins; without one the client's default
            // resolution is used, and it is applied before startPreview2 creates the view.
            int lastResolution = SPUtil.getIntsance().getInt("teacher_resolution",
                    atlasClient.getDefaultResolution());
            atlasClient.setResolution(lastResolution, false);
            View localView = atlasClient.startPreview2(this, 1);
            atlasClient.setLocalVideoMirror(true);
            localVideoView.setTexture(localView);
            localVideoView.setJoinTime(atlasClient.getUserJoinTime(localVideoView.getStream().getUserId()));
            localVideoView.setUserName(localVideoView.getStream().getUserName());
            localVideoView.setUserId(localVideoView.getStream().getUserId());
            localVideoView.setRole(0);
            topView.addLocalView(localVideoView);
            // Cleared before startLive so a later preview restart, such as the one event 4194
            // triggers, does not start the live again.
            if (pendingStart) {
                pendingStart = false;
                startLive(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            RoomUtils.showToast(e.getMessage());
            CCYktLogManager.createLocalStreamFailedLog(e.getMessage());
        }
    }

    /**
     * Runs once the camera is granted: device status is reported first, then the preview starts.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onCameraPermitted() {
        checkAndUploadDeviceStatusActivityPermission();
        startCameraPreview();
    }

    /**
     * With the camera refused, the preview still starts when getWheat_condition() is 1, or when it
     * is 2 and the microphone is already granted. Because && binds tighter than ||, the microphone
     * check applies only to the value 2; any other case does nothing.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 ||
                !hasNoMicPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2) {
            startCameraPreview();
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        super.showCameraRationale(request);
    }

    /**
     * With the camera refused for good, the microphone explanation dialog is offered when
     * getWheat_condition() is 2, or when it is 1 and checkSelfPermission reports the camera as not
     * denied. Otherwise a toast points the user to the system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                (!hasNoCameraPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1)) {
            PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    // Agreeing re-enters the dispatcher, which requests RECORD_AUDIO and calls
                    // onMicPermitted if it is granted.
                    SaasTeacherRoomActivityPermissionsDispatcher
                            .onMicPermittedWithPermissionCheck(SaasTeacherRoomActivity.this);
                }
            });
        } else {
            Toast.makeText(this, "相机权限被拒绝并不再提示，请至设置页面开启相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dispatcher calls this only once RECORD_AUDIO is granted. It still shows the explanation
     * dialog, and the device status upload happens only after the user taps agree.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onMicPermitted() {
        PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
            @Override
            public void onClickAgree() {
                // Runs once the microphone is granted (the dispatcher only calls this method then),
                // so it reports the device status and does not ask through the dispatcher again.
                checkAndUploadDeviceStatusActivityPermission();
            }
        });
    }

    /**
     * True only when the check returns PERMISSION_DENIED, so a granted permission yields false;
     * hasNoCameraPermission below works the same way for the camera.
     */
    private boolean hasNoMicPermission() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_DENIED;
    }

    private boolean hasNoCameraPermission() {
        return checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED;
    }

    /**
     * With the microphone refused for good, the preview still starts when getWheat_condition() is
     * 1, or when it is 2 and the microphone reads as not denied; any other value only shows the
     * settings toast.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onMicNeverAskAgain() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1 ||
                (!hasNoMicPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2)) {
            startCameraPreview();
        } else {
            Toast.makeText(this, "麦克风权限被拒绝并不再提示，请至设置页面开启麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a refusal that is not permanent, the microphone dialog is shown again when
     * getWheat_condition() is 2, or when it is 1 and the camera is granted. For other values
     * nothing happens, so the refusal passes without any message.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onMicDenied() {
        if (CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 2 ||
                !hasNoCameraPermission() && CCAtlasClient.getInstance().getInteractBean().getWheat_condition() == 1) {
            PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Tools.getString(R.string.permission_mic), new PermissionDialogAgreeListenter() {
                @Override
                public void onClickAgree() {
                    SaasTeacherRoomActivityPermissionsDispatcher.onMicPermittedWithPermissionCheck(SaasTeacherRoomActivity.this);
                }
            });
        }
    }

    /**
     * Last step of every exit path in this class. It calls closeRoom only on success; on failure
     * it hides the loading indicator and shows the error, and the activity stays open.
     */
    private void requestLeaveRoom() {
        atlasClient.leave(new CCAtlasCallBack<Void>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(tag, "leave room  onFailure ,errCode:" + errCode + ",errMsg:" + errMsg);
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(Void result) {
                Tools.log(tag, "leave room onSuccess:");
                dismissLoading();
                closeRoom();
            }

        });
    }

    /**
     * Callbacks from the document library fragment. Each handler hides the fragment first, so the
     * board is in view whatever happens next.
     */
    public DocLibraryFragment.DocLibraryListener docLibListener = new DocLibraryFragment.DocLibraryListener() {
        @Override
        public void onDocClick(DocLibDocBean doc, int pos) {
            hideDocLibFragment();
            // 判断是否重复打开
            boolean result = handleDocDuplicate(doc.getId());
            // handleDocDuplicate returns true both when the document is already open (it is
            // selected instead) and when the open-document limit is reached, so in either case
            // nothing new is shown.
            if (result) return;
            boardViewGroup.showDocLibDoc(doc);
        }

        @Override
        public void onVideoClick(DocLibVideoBean video, int pos) {
            hideDocLibFragment();
            // Media can only be played during a live session. keyLayoutMode 4 gets the meeting
            // wording and every other mode gets the class wording.
            if(!CCAtlasClient.getInstance().isRoomLive()){
                if (keyLayoutMode != 4) {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_class_start_tip));
                } else {
                    RoomUtils.showToast(activity.getResources().getString(R.string.cc_meeting_start_tip));
                }
                return;
            }

            // 判断是否重复打开
            boolean result = handleDocDuplicate(video.getId());
            if (result) return;

            // 重置文档列表
            docMenuView.resetDocList();

            // The playable URL is fetched asynchronously by id and media type. A mediaType of 1 is
            // passed to showInterMedia as true, and every other type as false.
            atlasClient.getMediaVideoUrl(video.getId(), video.getMediaType(), new CCAtlasCallBack<String>() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.showToast(errMsg + "(" + errCode + ")", false);
                }

                @Override
                public void onSuccess(String videoUrl) {
                    // A success that carries a null URL is treated like an error and shown as an
                    // empty-URL toast.
                    if(videoUrl!=null){
                        boardViewGroup.showInterMedia(video.getId(), videoUrl, video.getTitle(),
                                video.getMediaType() == 1, true);
                    }else {
                        Tools.showToast(Tools.getString(R.string.cc_play_url_is_empty), false);
                    }
                }
            });
        }

        @Override
        public void onClose() {
            hideDocLibFragment();
        }
    };

    /**
     * Unpublishes the local stream and restores the pre-live UI. isPublishing is cleared before
     * the request, so refreshView may publish again even if this call fails. On success the start
     * button comes back, the stop-live entry is disabled outside groups, and the cycle-live state,
     * board sources and local preview are cleared.
     */
    private void unpublishStream3() {
        isPublishing = false;
        atlasClient.unPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast(Tools.getString(R.string.cc_stop_live_fail) + "errCode：" + errCode + "， errMsg：" + errMsg);
            }

            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                startLiveButton.setVisibility(View.VISIBLE);
                if (!isGroupStarted) {
                    switch (roomMode) {
                        case 0:
                            menuView.setStopLiveEnable(false);
                            break;
                        case 1:
                            menuLeftView.setStopLiveEnable(false);
                            break;
                    }
                }
                Tools.showToast(Tools.getString(R.string.cc_saas_live_stop), false);
                if (menuView != null) {
                    menuView.setCycleLiveStats(false);
                }
                if (cycleLiveView != null) {
                    cycleLiveView.closeLive();
                }
                if (boardViewGroup != null) {
                    boardViewGroup.clearAllViewSource();
                }
                if (topView != null) {
                    topView.removeLocalView(localVideoView);
                    // After 200 ms the microphone permission flow runs again through the
                    // dispatcher, ending in onMicPermitted or one of the microphone refusal
                    // handlers.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SaasTeacherRoomActivityPermissionsDispatcher.onMicPermittedWithPermissionCheck(SaasTeacherRoomActivity.this);
                        }
                    }, 200);
                }
                Tools.loge(tag, "unpublish ：success");
            }
        });
    }

    /**
     * Runs after the base cleanup and tears down the teacher side in order: the audio of the
     * active menu (roomMode 0 stops room audio, 1 calls presentMic), then open documents and board
     * tools, then the publish through unpublishStream3. Any roomMode other than 0 or 1 skips the
     * menu step.
     */
    @Override
    public void onStopCleanup() {
        super.onStopCleanup();
        switch (roomMode) {
            case 0:
                if (menuView != null) {
                    menuView.stopRoomAudio();
                }
                break;
            case 1:
                if (menuLeftView != null) {
                    menuLeftView.presentMic();
                }
                break;
        }

        if (docMenuView != null) {
            docMenuView.dismissAll();
        }

        if (boardViewGroup != null) {
            boardViewGroup.resetDocTools();
        }
        if (boardViewGroup != null) {
            boardViewGroup.clearAllViewSource();
        }
        unpublishStream3();
    }

    @Override
    public void onDocLibOpen() {
        openDocLib();
    }

    /**
     * Blocks user-list actions while the cycle-live popup is showing and shows its end
     * confirmation instead. Returns true otherwise, including when cycleLiveView has not been
     * bound yet.
     */
    @Override
    public boolean isUserListActionAllowed() {
        if (cycleLiveView != null && cycleLiveView.isPopVisible()) {
            cycleLiveView.showEndConfirm();
            return false;
        }

        return true;
    }

    /**
     * Delegates to onBackPressed, so it shows whichever exit prompt fits the current group and
     * live state.
     */
    @Override
    public void initPresenter() {
        onBackPressed();
    }

    /**
     * After the base refresh it publishes as a resume, keeping open documents, only when no
     * publish is under way. It then clears the board and opens the preview document 3000 ms later.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        if (!isPublishing) {
            publishStream(true);
        }
        if(boardViewGroup!=null){
            boardViewGroup.clearAllViewSource();
        }

        // 展示预览文档
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openPreviewDocument();
            }
        },3000);
    }

    /**
     * Wires the table-message panel. The layout must already be inflated, because the views looked
     * up here are used without a null check; loadAllView calls it after its other views.
     */
    public final void initTableMsgViews() {
        tableMsgLayout = findViewById(R.id.cc_table_msg_ll);
        tableMsgSwitch = findViewById(R.id.cc_table_msg_switch);
        tableMsgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the flag and the icon; the flag takes effect when the panel's button
                // is pressed.
                if (tableMsgVisible) {
                    tableMsgVisible = false;
                } else {
                    tableMsgVisible = true;
                }
                setTableMsgIcon(tableMsgVisible);
            }
        });

        findViewById(R.id.cc_table_msg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button always hides the panel. A floating window is created only
                // while the switch is on, replacing any earlier instance, and its close callback
                // turns the stored flag off.
                tableMsgLayout.setVisibility(View.GONE);
                if (tableMsgVisible) {
                    chatFloatView = new FloatingMsgWindow(SaasTeacherRoomActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tableMsgVisible = false;
                        }
                    });
                    // Without overlay permission the system settings screen opens. The window
                    // itself is shown later, from onPause.
                    if (!canDrawOverlays(SaasTeacherRoomActivity.this)) {
                        requestOverlayPermission(SaasTeacherRoomActivity.this, OVERLAY_REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * 打开主房间自动打开预览文档
     */
    public final void openPreviewDocument() {
        // Nothing opens when there is no preview JSON or when preview_document_open is not 1.
        // optInt returns 0 for a missing key, so an absent flag also counts as off.
        JSONObject previewDocJson = CCAtlasClient.getInstance().getPreviewDocJson();
        if(previewDocJson==null){
            return;
        }

        int documentOpen = previewDocJson.optInt("preview_document_open");
        if(documentOpen!=1){
            return;
        }
        int doc_file_type = previewDocJson.optInt("doc_file_type");
        String doc_url;
        // Type 5 documents take their address from doc_url and all others from url. For example
        // doc_file_type 5 reads doc_url, while type 0, which is also the value when the key is
        // missing, reads url.
        if(5==doc_file_type){
            doc_url = previewDocJson.optString("doc_url");
        }else {
            doc_url = previewDocJson.optString("url");
        }
        String doc_name = previewDocJson.optString("file_name");
        String doc_id = previewDocJson.optString("doc_id");
        int total_page = previewDocJson.optInt("total_page");
        String pic_domain = previewDocJson.optString("pic_domain");
        // The key rooom_id is read exactly as spelled; optString gives an empty string when it is
        // absent.
        String rooom_id = previewDocJson.optString("rooom_id");
        int mode = previewDocJson.optInt("mode");
        int use_sdk = previewDocJson.optInt("use_sdk");

        DocLibDocBean previewDocBean = new DocLibDocBean();
        previewDocBean.setMode(mode);
        previewDocBean.setId(doc_id);
        previewDocBean.setPageSize(total_page);
        previewDocBean.setPicDomain(pic_domain);
        previewDocBean.setName(doc_name);
        previewDocBean.setRoomId(rooom_id);
        previewDocBean.setUseSDK(use_sdk);
        previewDocBean.setDocType(doc_file_type);
        previewDocBean.setDocUrl(doc_url);

        // boardViewGroup must be initialised here, since it is used without a null check.
        boardViewGroup.showDocLibDoc(previewDocBean);
    }

    private void clearDocLib() {
        if (docLibFragment != null) {
            docLibFragment = null;
        }
    }

    /**
     * Hides the library fragment if one was ever created. The transaction is begun in every case
     * but committed only when there is a fragment to hide.
     */
    private void hideDocLibFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            transaction.hide(docLibFragment).commit();
        }
    }

    /**
     * Reuses one fragment across openings. An existing fragment that is not attached is added into
     * fl_doc_lib, and an attached one is only shown. A new fragment is created for mainRoomId
     * while a group is running, otherwise for roomId, and it gets docLibListener.
     */
    private void openDocLib() {
        Tools.logd(tag, "open resource lib");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (docLibFragment != null) {
            if (!docLibFragment.isAdded()) {
                transaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
            } else {
                transaction.show(docLibFragment).commit();
            }
        } else {
            docLibFragment = new DocLibraryFragment(isGroupStarted ? mainRoomId : roomId);
            docLibFragment.setListener(docLibListener);
            transaction.add(R.id.fl_doc_lib, docLibFragment).show(docLibFragment).commit();
        }
    }

    /**
     * Handles three cases. Inside a group, a new ExitGroupDialog replaces any open one. When the
     * room is live, the cached exitRoomDialog is shown: confirm leaves the room, unpublishing
     * first, and cancel runs initRoomUi. Otherwise a plain leave dialog is shown, with
     * keyLayoutMode 4 picking the meeting text.
     */
    @Override
    public void onBackPressed() {
        if (isGroupStarted) {
            if (exitGroupDialog != null) {
                exitGroupDialog.dismiss();
                exitGroupDialog = null;
            }
            exitGroupDialog = new ExitGroupDialog(this, exitGroupCallback);
            exitGroupDialog.show();
        } else {
            if (atlasClient.isRoomLive()) {
                // Built only once, so the content text chosen from keyLayoutMode at that moment is
                // kept for every later press.
                if (exitRoomDialog == null) {
                    exitRoomDialog = new CommonDialog();
                    String content = keyLayoutMode != 4 ? Tools.getString(R.string.cc_saas_living_exit_room) : Tools.getString(R.string.cc_saas_living_exit_meeting);
                    String left = Tools.getString(R.string.cc_saas_only_exit_room);
                    String right = Tools.getString(R.string.cc_saas_exit_stop_live);
                    exitRoomDialog.setArguments(exitRoomDialog.createBundle(content, left, right, true, 2));
                    exitRoomDialog.setListener(new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            leaveRoom();
                            CCYktLogManager.userLeftLog();
                        }

                        @Override
                        public void onCancel() {
                            initRoomUi();
                            CCYktLogManager.userLeftLog();

                        }
                    });
                }
                exitRoomDialog.showInActivity(this);
            } else {
                if (keyLayoutMode != 4) {
                    showLeaveDialog(Tools.getString(R.string.cc_saas_exit_room));
                } else {
                    showLeaveDialog(Tools.getString(R.string.cc_saas_exit_meeting));
                }
            }
        }
    }

    private void showNoTeacherDialog() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setArguments(commonDialog.createOneButtonBundle(Tools.getString(R.string.cc_saas_no_1v1_teacher),
                Tools.getString(R.string.cc_saas_affirm), false));
        commonDialog.setOneButtonListener(new CommonDialog.OnOneButtonListener() {
            @Override
            public void onConfirm() {
                leaveRoom();
            }
        });
        commonDialog.showInActivity(this);
    }

    /**
     * Only the start-live button is handled. It starts a fresh session, which clears documents in
     * publishStream.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc_start_live_btn) {
            startLive(false);
        }
    }

    /**
     * Starts the live session and publishes on success. isPublishing is set before the
     * asynchronous call so refreshView does not publish at the same time, and it is reset only on
     * failure. resumeLive is passed to publishStream unchanged.
     */
    private void startLive(boolean resumeLive) {
        showLoading();
        isPublishing = true;
        atlasClient.startLive(1, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                publishStream(resumeLive);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                isPublishing = false;
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Prepares the UI for broadcasting and publishes the local stream. With resumeLive false, the
     * document menu and board sources are cleared as for a new session; with true they are kept.
     * Board tools are reset in both cases. The start button is hidden and, outside groups, the
     * stop-live entry of the current menu is enabled before publish is requested.
     */
    private void publishStream(boolean resumeLive) {
        if (roomMode == 0) {
            if (menuView != null) {
                menuView.setStatusBar(true);
            }
        }
        if (!resumeLive) {
            if (docMenuView != null) {
                docMenuView.dismissAll();
            }
        }
        if (boardViewGroup != null) {
            boardViewGroup.resetDocTools();
        }
        if (!resumeLive) {
            // A fresh start (resumeLive false) requires boardViewGroup to be set, since it is used
            // here without a check.
            boardViewGroup.clearAllViewSource();
        }
        startLiveButton.setVisibility(View.GONE);
        // connectState is set to 3 before the publish result is known.
        connectState = 3;
        if (!isGroupStarted) {
            switch (roomMode) {
                case 0:
                    menuView.setStopLiveEnable(true);
                    break;
                case 1:
                    menuLeftView.setStopLiveEnable(true);
                    break;
            }
        }
        showLoading();
        atlasClient.publish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                Tools.log(tag, "thread:" + Thread.currentThread() + ", onSuccess: [ "
                        + atlasClient.getLocalStreamId() + " ]");
                dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                RoomUtils.showToast(errMsg);
            }
        });
    }

    /**
     * When the screen capture status is -3 and table messages are on, the floating chat window is
     * shown as the activity goes to the background; onResume dismisses it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (CCAtlasClient.getInstance().getScreenCaptureStatue() == -3 && tableMsgVisible) {
            if (chatFloatView != null) {
                chatFloatView.show();
            }
        }
    }

    /**
     * Shows a generic toast for some refusals, then hands the result to the generated dispatcher.
     * Without that delegation none of the permission callbacks above would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The toast appears only when PermissionUtils reports a rationale is due for the
        // PERMISSIONS set and verifyPermissions finds that not every result is PERMISSION_GRANTED.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSIONS) && !PermissionUtils.verifyPermissions(grantResults)) {
            Toast.makeText(this, "权限被拒绝，请至设置页面授予权限！", Toast.LENGTH_SHORT).show();
        }

        // NOTE: delegate the permission handling to generated method
        SaasTeacherRoomActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tableMsgVisible) {
            if (chatFloatView != null) {
                chatFloatView.dismiss();
            }
        }
    }

    /**
     * Used when the teacher arrives in a room that is already live. Inside a group the live
     * resumes at once. Otherwise a two-button dialog, built once and reused, lets the teacher
     * resume with startLive(true), keeping documents, or stop the live.
     */
    public final void interceptShowGoOnLive() {
        if (isGroupStarted) {
            startLive(true);
        } else {
            if (goOnLiveDialog == null) {
                goOnLiveDialog = new CommonDialog();
                goOnLiveDialog.setArguments(goOnLiveDialog.createTwoButtonBundle(Tools.getString(R.string.cc_saas_go_on_live),
                        Tools.getString(R.string.cc_saas_stop), Tools.getString(R.string.cc_saas_go_on)));
                goOnLiveDialog.setListener(new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        startLive(true);
                    }

                    @Override
                    public void onCancel() {
                        stopLive();
                    }
                });
            }
            goOnLiveDialog.showInActivity(this);
        }
    }

    /**
     * Shows the panel and syncs the switch icon with the stored flag, which the floating window's
     * close callback may have changed.
     */
    public final void showTableMessage() {
        tableMsgLayout.setVisibility(View.VISIBLE);
        setTableMsgIcon(tableMsgVisible);
    }

    public final void setTableMsgIcon(boolean visible) {
        if (visible) {
            tableMsgSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            tableMsgSwitch.setImageResource(R.mipmap.switch_off);
        }
    }

    /**
     * Runs after a successful join, except for group rooms whose status is 0 or 2. It sets menu
     * modes and button text, configures any group countdown, builds views and the local stream,
     * and branches on whether the room is already live. It then restores playing audio or video
     * and sets up chat.
     */
    @Override
    public void onRoomJoined() {
        super.onRoomJoined();
        int room_mode = CCAtlasClient.getInstance().getInteractBean().getRoom_mode();
        // roomMode chooses which menu receives the value, while room_mode from the join data is
        // the value passed on.
        if (roomMode == 1) {
            menuLeftView.setRoomMode(room_mode);
        } else {
            menuView.setRoomMode(room_mode);
        }

        // Join-data room_mode 1 uses the cc_start_live text; any other value uses the meeting
        // text.
        if (CCAtlasClient.getInstance().getInteractBean().getRoom_mode() == 1){
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_live));
        } else {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_live_meeting));
        }
        // Both devices are marked on before any permission prompt runs.
        cameraOn = true;
        micOn = true;

        // 初始化分组列表
        if (isGroupStarted) {
            requestHelpView.setVisibility(View.VISIBLE);
            requestHelpView.showRequestHelp(mainRoomId,
                    CCAtlasClient.getInstance().getRoomId(),
                    false,
                    CCAtlasClient.getInstance().getInteractBean().getGroupConfig().isChild_assist_switch());
            CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
            contentView.setVisibility(View.VISIBLE);
            // 设置倒计时
            if (interactBean != null && interactBean.getGroupConfig() != null) {
                if (interactBean.getGroupConfig().getCutdown_time() > 0) {
                    timeDesView.setVisibility(View.VISIBLE);

                    // The listener feeds the group title text, the per-second remind view and the
                    // content background colour, which onProgress and onFinish each set to a
                    // different colour. The remind view's countdown is drawn only while
                    // handsUpHelper reports that it is not running.
                    handsUpHelper.start(interactBean.getGroupConfig().getCutdown_time(), 30, new CountdownTicker.TickListener() {

                        @Override
                        public void onTimeText(String text) {
                            groupTitleTimeText.setText(String.valueOf(text));
                        }

                        @Override
                        public void onTick(int secondsLeft) {
                            classRemindView.updateCountDown(secondsLeft);
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (!handsUpHelper.getRunning()) {
                                classRemindView.showCountDown(progress);
                            }
                            contentView.setBackground(Tools.getGradientDrawable(Color.parseColor("#F55757"), 9));
                        }

                        @Override
                        public void onFinish() {
                            contentView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 9));
                        }
                    });
                } else {
                    // 如果没有倒计时
                    classRemindView.removeCountDown();
                    timeDesView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                }
            }
        }
        initViews();
        onTeacherPermissionChanged(atlasClient.getUserIdInPusher(), true);
        // Schedules the camera prompt that leads, once granted, to startCameraPreview.
        initLocalStreamView();

        // Already live: the start button is hidden, all views load, the board enters class mode,
        // the teacher is asked whether to resume, remote streams are subscribed, and the active
        // menu shows the live status bar.
        if (atlasClient.isRoomLive()) {
            startLiveButton.setVisibility(View.GONE);
            Tools.log(tag, "已经开播。。。");
            classStarted = true;
            loadAllView();
            boardViewGroup.startClass();
            interceptShowGoOnLive();
            atlasClient.setSubscribeRemoteStreams();
            switch (roomMode) {
                case 0:
                    menuView.setStatusBar(true);
                    menuView.presenterStop();
                    break;
                case 1:
                    menuLeftView.setStatusBar(true);
                    menuLeftView.presentDeviceC();
                    break;
            }
        } else {
            // 展示预览状态文档
            showPreviewDoc();

            // Not live: outside groups the stop-live entry stays disabled until a publish enables
            // it.
            if (!isGroupStarted) {
                switch (roomMode) {
                    case 0:
                        menuView.setStopLiveEnable(false);
                        break;
                    case 1:
                        menuLeftView.setStopLiveEnable(false);
                        break;
                }
            }
        }

        // Restores media that was playing when the teacher joined; status must be the string "1".
        // getString throws on a missing key, and since one try wraps both blocks, a failure in the
        // audio part also skips the video part.
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().hasMedia()) {
                if (atlasClient.getInteractBean().getAudio() != null) {
                    JSONObject audio = atlasClient.getInteractBean().getAudio();
                    if (audio.getString("status").equals("1")) {
                    String filePath = atlasClient.getInteractBean().getAudio().getString("src");
                    String title = atlasClient.getInteractBean().getAudio().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getAudio().getString("mediaid");
                    boardViewGroup.showInterMedia(mediaId, filePath, title, false,
                            true);
                    }
                }

                if (atlasClient.getInteractBean().getVideo() != null) {
                    JSONObject video = atlasClient.getInteractBean().getVideo();
                    if (video.getString("status").equals("1")) {
                    String filePath = atlasClient.getInteractBean().getVideo().getString("src");
                    String title = atlasClient.getInteractBean().getVideo().getString("filename");
                    String mediaId = atlasClient.getInteractBean().getVideo().getString("mediaid");
                    boardViewGroup.showInterMedia(mediaId, filePath, title, true,
                            true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For roomMode 1 the chat sits below the board. Its top is 0 in layout mode 3, otherwise
        // boardHeight2 + 38 dp + boardTopMargin, and its height is boardViewHeight - boardHeight2.
        // For example boardHeight2 600, a density of 2 (76 px) and a margin of 20 give a top of
        // 696.
        if (roomMode == 1) {
            // 初始化聊天
            simpleChatView.setupChat(activity,
                    leftMargin,
                    boardWidth2,
                    keyLayoutMode == 3 ? 0 : (boardHeight2 + DensityUtil.dp2px(activity, 38.0F) + boardTopMargin),
                    boardViewHeight - boardHeight2,
                    new DocMenuVisibilityListenerImpl(),
                    chatListener2,
                    chatMessageListener);
            simpleChatView.setRoomType(keyLayoutMode);
        }
        if (menuView != null) {
            menuView.clearChatAndUsers();
        }
        feedBackView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh local stream view on each call, filled from the join data with role 0.
     * startCameraPreview reads this stream, so it needs getInteractBean() to be present here. The
     * camera explanation dialog is posted 1000 ms later, and agreeing goes through the dispatcher
     * to onCameraPermitted.
     */
    private void initLocalStreamView() {
        localVideoView = new VideoStreamView();
        if (atlasClient.getInteractBean() != null) {
            SubscribeRemoteStream localStream = new SubscribeRemoteStream();
            localStream.setUserName(atlasClient.getInteractBean().getUserName());
            localStream.setUserId(atlasClient.getUserIdInPusher());
            localStream.setAllowAudio(atlasClient.getInteractBean().getUserSetting().isAllowAudio());
            localStream.setAllowVideo(atlasClient.getInteractBean().getUserSetting().isAllowVideo());
            localStream.setLock(atlasClient.getInteractBean().isLock());
            localStream.setUserRole(0);
            localVideoView.setStream(localStream);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasTeacherRoomActivityPermissionsDispatcher.onCameraPermittedWithPermissionCheck(SaasTeacherRoomActivity.this);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Adds teacher controls to the base view loading: the start button, the document menu's tool
     * callbacks, the cycle-live view with its remaining-time query, the group view, the class-end
     * tip and the table-message panel.
     */
    @Override
    public void loadAllView() {
        super.loadAllView();
        pipLayout.setVisibility(View.GONE);
        startLiveButton = findViewById(R.id.cc_start_live_btn);
        if (keyLayoutMode == 4) {
            ((TextView) startLiveButton).setText(Tools.getString(R.string.cc_start_meeting));
        }
        // Inside a group the start button keeps whatever visibility the layout gave it.
        if (!isGroupStarted) {
            startLiveButton.setVisibility(View.VISIBLE);
        }
        startLiveButton.setOnClickListener(this);
        startLiveButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 21));

        docMenuView.setToolsSelectListener(new DocMenuView.ToolsSelectListener() {
            @Override
            public void onToolA() {
                // Grouping is refused while the cycle-live view is visible.
                if (cycleLiveView.getVisibility() == View.VISIBLE) {
                    Tools.showToast(Tools.getString(R.string.cc_group_no_start), false);
                } else {
                    roomGroupView.showGroupView();
                }
            }

            @Override
            public void onToolB() {
                // Roll call needs a live room; otherwise a toast asks the teacher to start the
                // live first.
                if(! atlasClient.isRoomLive()){
                    Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live));
                    return;
                }
                boardZoomHelper.showRollCallDialog();
            }

            @Override
            public void onToolC() {
                cycleLiveView.showPanel();
            }

            @Override
            public void onToolD() {
                showDocMenu();
            }

            @Override
            public void onToolE() {
                // startScreenCapture reports problems as negative codes: -1 shows the class-start
                // tip and -2 a screen-share tip. Other values show nothing here.
                int statue = CCAtlasClient.getInstance().startScreenCapture();
                if (statue == -1) {
                    Tools.showToast(Tools.getString(R.string.cc_class_start_tip), true);
                } else if (statue == -2) {
                    Tools.showToast(Tools.getString(R.string.cc_screen_share_tip2), true);
                }
            }

            @Override
            public void onToolF() {
                showTableMessage();
            }
        });

        cycleLiveView = findViewById(R.id.cycle_live_view);
        // Loading is shown when a cycle-live request starts and is hidden here only on failure.
        // The started and stopped callbacks update the menu's cycle-live state.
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
        cycleLiveView.fetchRemainingTime();

        roomGroupView = findViewById(R.id.cc_room_group_view);
        roomGroupView.setRoomActivity(this);

        classEndTipView = findViewById(R.id.cc_room_class_end_tip_view);
        initTableMsgViews();
    }

    /**
     * Joins with the stored room, session, account and area. Inside a group, a loading overlay
     * with the group name is shown instead of the generic indicator, and the matching one is
     * hidden on failure or success. The whole call sits in a try, so a synchronous exception is
     * only printed.
     */
    @Override
    public void joinRoom() {
        try {
            if (isGroupStarted) { //分组分组显示加入窗口
                menuView.setMode(isGroupStarted, true);

                CCGlide.with(this).asGif().load(R.mipmap.group_join_loading).into(groupLoadingAnim);
                groupLoadingText.setText(String.format("正在加入%s...", groupName));
                groupLoadingRoot.setVisibility(View.VISIBLE);
                groupTitleLayout.setVisibility(View.VISIBLE);
                countTextView.setText(String.format("当前所在分组：%s", groupName));
            } else {
                showLoading();
            }

            // uptimeMillis is used for the join duration so changes to the wall clock do not
            // affect it.
            final long startTime = SystemClock.uptimeMillis();
            CCAtlasClient.getInstance().join(roomId, sessionId, userAccount, areaCode, new CCAtlasCallBack<CCInteractBean>() {
                @Override
                public void onFailure(int errNumber, final String errMsg) {
                    if (isGroupStarted) { //分组分组显示加入窗口
                        groupLoadingRoot.setVisibility(View.GONE);
                    } else {
                        dismissLoading();
                    }

                    // Error 8004 opens an update dialog. Its button sets result code 1 with a
                    // CCVersionInfo whose check is 1 and whose description is the error message,
                    // then exits. Any other error is toasted and the activity finishes.
                    if (errNumber == 8004) {
                        // 弹出强制升级窗口
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setArguments(updateDialog.createArguments(Tools.getString(R.string.cc_saas_update), errMsg, false, false));
                        updateDialog.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                // 去强制升级
                                CCVersionInfo versionInfo = new CCVersionInfo();
                                versionInfo.setVersionCheck(1);
                                versionInfo.setUpdateDesc(errMsg);
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(1, intent);
                                exitRoom(false);
                            }
                        });
                        updateDialog.showDialog((CCRoomActivity) activity);
                    } else {
                        RoomUtils.showToast(errMsg);
                        finish();
                    }
                }

                @Override
                public void onSuccess(final CCInteractBean interactBean) {
                    if (isGroupStarted) {  //分组分组显示加入窗口
                        groupLoadingRoot.setVisibility(View.GONE);

                        // A group whose status is 0 or 2 only gets its controls shown before the
                        // method returns, so onRoomJoined, the version check, the device status
                        // upload and auto-start are all skipped.
                        if (interactBean.getGroupConfig() != null && (interactBean.getGroupConfig().getStatus() == 0 ||
                                interactBean.getGroupConfig().getStatus() == 2)) {
                            setControlsVisible(true);
                            return;
                        }
                    } else {
                        dismissLoading();
                    }
                    // Broadcasts the live state locally, true when getLiveStatus() is 1, but only
                    // if a LocalBroadcastManager is available.
                    Intent intent = new Intent("join_live_action");
                    intent.putExtra("is_live_start", interactBean.getLiveStatus() == 1);
                    if (localBroadcastManager != null) {
                        localBroadcastManager.sendBroadcast(intent);
                    }

                    // For example, a join started at uptime 10000 ms and finished at 10850 ms
                    // records 850.
                    joinDurationMs = (SystemClock.uptimeMillis() - startTime);

                    onRoomJoined();
                    // 版本检测
                    CCVersionInfo versionInfo = interactBean.getVersionInfo();
                    // A version check of 2 offers an update after joining. Its button sets result
                    // code 2 with the received version info and exits.
                    if (versionInfo != null && versionInfo.getVersionCheck() == 2) {
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.setArguments(updateDialog.createArguments(Tools.getString(R.string.cc_saas_update), versionInfo.getUpdateDesc(), true, true));
                        updateDialog.setCallback(new UpdateDialog.UpdateCallback() {
                            @Override
                            public void onButtonClick() {
                                // 去升级
                                Intent intent = new Intent();
                                intent.putExtra("versionInfo", versionInfo);
                                setResult(2, intent);
                                exitRoom(false);
                            }
                        });
                        updateDialog.showDialog((CCRoomActivity) activity);
                    }
                    // 无论房间是否是直播中都要检查设备权限信息
                    checkAndUploadDeviceStatusActivityPermission();
                    // 如果自动开始标志为true，设置标志开始直播
                    if ((SaasTeacherRoomActivity.this.keyLayoutMode == 7
                            || SaasTeacherRoomActivity.this.keyLayoutMode == 6)
                            && CCAtlasClient.getInstance().isAutoStartClass()) {
                        // Auto-start applies only to layout modes 6 and 7, and startCameraPreview
                        // consumes the flag.
                        pendingStart = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeRoom() {
        // The go-on-live dialog is dismissed before the base class closes the room.
        dismissDialogs(new CommonDialog[]{goOnLiveDialog});
        super.closeRoom();
    }

    /**
     * Asks for confirmation before stopping the live. The dialog is created once; confirm calls
     * stopLive and cancel does nothing.
     */
    @Override
    public void onPrepareLayout() {
        if (stopLiveDialog == null) {
            stopLiveDialog = new CommonDialog();
            stopLiveDialog.setArguments(stopLiveDialog.createDefaultBundle(Tools.getString(R.string.cc_saas_is_stop_live)));
            stopLiveDialog.setListener(new CommonDialog.OnButtonClickListener() {
                @Override
                public void onConfirm() {
                    stopLive();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        stopLiveDialog.showInActivity(SaasTeacherRoomActivity.this);
    }

    /**
     * Handles room events after the base class. Each case casts event.obj or obj2 to the type it
     * expects for that code, so the payload must match. Only the two stream cases catch their own
     * exceptions, and codes not listed here are left to the base.
     */
    @Override
    public void onEvent(MyEBEvent event) {
        super.onEvent(event);
        switch (event.what) {
            // 聊天消息
            case 4096:
                // Chat messages are copied to the floating window only if one has been created.
                if (chatFloatView != null) {
                    chatFloatView.showMessage((ChatEntity) event.obj);
                }
                break;
            case 4099:
                if (menuView != null) {
                    menuView.resetUserList();
                }
                break;
            //收到订阅流
            case 4114:
                try {
                    SubscribeRemoteStream remoteStream = (SubscribeRemoteStream) event.obj;
                    // A new stream is routed as follows: screen shares go to the board, streams
                    // flagged getHasImprove are dropped in roomMode 1, inserted audio or video
                    // goes to the board, and all others join the top strip.
                    if (remoteStream.getRemoteStream().isScreenStream()) {
                        boardViewGroup.addStreamView(remoteStream);
                    } else if (!remoteStream.getRemoteStream().getHasImprove() || roomMode != 1) {
                        if (remoteStream.getRemoteStream().isInterCutVideo() || remoteStream.getRemoteStream().isInterCutAudio()) {
                            if (boardViewGroup != null) {
                                boardViewGroup.showRemoteStream(remoteStream);
                            }
                        } else {
                            // In roomMode 0 such a stream gets -10 appended to its user id, so its
                            // id differs from the plain one, and its video flag follows
                            // getAssistCamera().
                            if (remoteStream.getRemoteStream().getHasImprove() && roomMode == 0) {
                                remoteStream.setUserName(remoteStream.getUserName());
                                remoteStream.setUserId(remoteStream.getUserId() + "-10");
                                remoteStream.setAllowVideo(CCAtlasClient.getInstance().getInteractBean().getAssistCamera());
                            }
                            // The stream id of a role-0 stream is stored in pendingRoomName.
                            if (remoteStream.getUserRole() == 0) {
                                pendingRoomName = remoteStream.getStreamId();
                            }
                            Tools.log("ADDVIDEOVIEW", "1.onInteractEvent:" + remoteStream.getUserId() + ":" + remoteStream.getUserName() + ":" + remoteStream.getUserRole() + ":" + remoteStream.getStreamId());
                            // topView is built on demand if the event arrives before the views
                            // exist.
                            if (topView == null) {
                                initViews();
                            }
                            topView.addStreamView(remoteStream);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //收到取消订阅流
            case 4115:
                try {
                    final SubscribeRemoteStream remoteStream = (SubscribeRemoteStream) event.obj;
                    // A stream shown in picture-in-picture is taken out of it first.
                    if (pipActive && remoteStream.getUserId().equals(pipView.getPipVideoView().getUserId())) {
                        removeFromPip(pipView.getPipVideoView());
                    }
                    if (remoteStream.getRemoteStream().isScreenStream()) {
                        // For screen shares an unsubscribe error is only printed, and the board is
                        // updated in finally, so the board receives the stream either way.
                        try {
                            atlasClient.unSubscribeStream(remoteStream.getRemoteStream(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            boardViewGroup.addStreamView(remoteStream);
                        }
                    } else {
                        if (remoteStream.getRemoteStream().isInterCutVideo() || remoteStream.getRemoteStream().isInterCutAudio()) {
                            boardViewGroup.addStreamView(remoteStream);
                        } else {
                            // A regular stream is removed from the top strip if listed there, and
                            // its board window goes to layer 0 if it has one. A board video view
                            // whose stream id matches is then set to layer 1.
                            if (topView.getAllSubscribeRemoteStream().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                //如果被取消的流是mediaviews里的视频窗口
                                topView.removeStreamView(((SubscribeRemoteStream) event.obj), true);
                            }
                            if (boardViewGroup.getStreamVideoViews().containsKey(((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId())) {
                                //如果被取消的流是mediaviews里的视频窗口
                                boardViewGroup.setRemoteStreamLayer2(((SubscribeRemoteStream) event.obj), 0);
                            }
                            VideoStreamView docIndexView = null;
                            for (VideoStreamView videoStreamView : boardViewGroup.getVideoStreamViews()) {
                                if (videoStreamView.getStream().getRemoteStream() != null && ((SubscribeRemoteStream) event.obj).getRemoteStream().getStreamId().equals(videoStreamView.getStream().getRemoteStream().getStreamId())) {
                                    docIndexView = videoStreamView;
                                    break;
                                }
                            }
                            if (docIndexView != null) {
                                boardViewGroup.setRemoteStreamLayer2(docIndexView.getStream(), 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4117:
                // The payload is the countdown value as an Integer.
                boardZoomHelper.showCountdown((Integer) event.obj);
                break;
            case 4118:
                boardZoomHelper.onEvent(event);
                break;
            case 4119:
                boardZoomHelper.dismissCountdownDialog();
                break;
            case 4135:
                showExitDialog(Tools.getString(R.string.cc_saas_stream_remove));
                break;
            case 4148:
                // Hand-up state changes only when the event's user id equals the teacher's own
                // pusher id.
                if (((String) event.obj).equals(atlasClient.getUserIdInPusher())) {
                    handUp = (Boolean) event.obj2;
                }
                break;
            case 4151:
                RoomUtils.showToast(event.obj2 + Tools.getString(R.string.cc_saas_mic_error));
                break;
            case 4162:
                Tools.logw(tag, "学生翻页了");
                break;
            // The speak-on code starts the preview again and the speak-off code removes the local
            // view; topView must exist for the off case.
            case 4194:
                Tools.log(tag, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_ON: ");
                startCameraPreview();
                break;
            case 4195:
                Tools.log(tag, "INTERACT_EVENT_WHAT_SWITCH_SPEAK_OFF: ");
                topView.removeLocalView(localVideoView);
                break;
            // Removes the local view and moves the active menu into its device state. roomMode
            // values other than 0 and 1 leave the menus unchanged.
            case 4197:
                if (topView != null) {
                    topView.removeLocalView(localVideoView);
                }
                if (roomMode == 1) {
                    menuLeftView.presentDeviceB();
                } else if (roomMode == 0) {
                    menuView.presenterStart();
                }
                break;
            case 4198:
            case 4201:
                dismissLoading();
                break;
            // Runs the camera permission flow again, the same flow initLocalStreamView starts
            // after joining.
            case 4200:
                PermissionDialogUtils.showPermissionDialog(SaasTeacherRoomActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Tools.getString(R.string.permission_camera), new PermissionDialogAgreeListenter() {
                    @Override
                    public void onClickAgree() {
                        SaasTeacherRoomActivityPermissionsDispatcher.onCameraPermittedWithPermissionCheck(SaasTeacherRoomActivity.this);
                    }
                });
                break;
            // 直播状态
            case 4243:
                // Payload 1 refreshes the cycle-live remaining time and marks it on in the menu;
                // any other value closes it and marks it off.
                if (((Integer) event.obj) == 1) {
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
            case 4244:
                if (menuView != null) {
                    menuView.setUserListEnabled((Boolean) event.obj);
                }
                break;
            case 4247:
                classEndTipView.show((CCCountClassOverInfo) event.obj);
                break;
            case 4391:
                CCGroupInviteAssistBean inviteBean = (CCGroupInviteAssistBean) event.obj;
                // An invite is applied only when it targets the room the client is in now. Invites
                // for other rooms and a null bean are only logged.
                if (inviteBean != null && inviteBean.getRoomId().equals(CCAtlasClient.getInstance().getRoomId())) {
                    requestHelpView.setInviteState(inviteBean.getType(), inviteBean.getUserId());
                } else if (inviteBean != null) {
                    Tools.log(tag, "当前所在分组 = " + CCAtlasClient.getInstance().getRoomId() + "& 求助分组 = " + inviteBean.getRoomId());
                } else {
                    Tools.log(tag, "当前分组bean == null");
                }
                break;
            case 4469:
                // Quality arrives in obj2. Receive quality, round-trip time and packet loss go to
                // the menu that matches roomMode, and receive quality also goes to the floating
                // window.
                CCStreamQuality streamQuality = (CCStreamQuality) event.obj2;
                if (streamQuality != null) {
                    if (roomMode == 1) {
                        if (menuLeftView != null) {
                            menuLeftView.setStatusCounts(streamQuality.getRxQuality(),
                                    streamQuality.getRtt(),
                                    streamQuality.getPktLostRate());
                        }
                    } else if (roomMode == 0) {
                        if (menuView != null) {
                            menuView.setPresenterStatus(streamQuality.getRxQuality(),
                                    streamQuality.getRtt(),
                                    streamQuality.getPktLostRate());
                        }
                    }

                    if (chatFloatView != null) {
                        chatFloatView.updateNetwork(streamQuality.getRxQuality());
                    }
                }
                break;
        }
    }

    /**
     * Unpublishes when live and then leaves the room whether unpublish succeeded or failed;
     * otherwise it leaves directly. The setTeacherPermission preference is reset to false at once,
     * before the asynchronous leave finishes.
     */
    @Override
    public void leaveRoom() {
        showLoading();
        if (atlasClient.isRoomLive()) {
            atlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    Tools.log(tag, "errCode:" + errCode + ", errMsg:" + errMsg);
                    RoomUtils.showToast(errMsg);
                    requestLeaveRoom();
                }

                @Override
                public void onSuccess(Void result) {
                    requestLeaveRoom();
                }
            });
        } else {
            requestLeaveRoom();
        }

        SPUtil.getIntsance().put("setTeacherPermission", false);
    }

    /**
     * userRole is set to 0 after the base initialisation, so it overrides any value the base set.
     */
    @Override
    public void initData2() {
        super.initData2();
        userRole = 0;
    }

    @Override
    public void initRoomUi() {
        Tools.loge(tag, "======clickHomeKey===");

        // Only in this mode is anything done. If unLocalPublish fails, the room stays joined and
        // the error is shown.
        if (enableDocSync) {
            // 取消旁路，取消上麦
            atlasClient.unLocalPublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    RoomUtils.showToast(errMsg);
                }

                @Override
                public void onSuccess(Void result) {
                    // Success continues into the normal leave, which closes the room.
                    requestLeaveRoom();
                }
            });
        }
    }

    /**
     * 检查是否需要授权
     */
    public boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists from API level 23.
        return Settings.canDrawOverlays(context);
    }

    /**
     * 跳转设置授权
     */
    public void requestOverlayPermission(Activity activity, int requestCode) {
        // Opens the system overlay permission screen for this package; the outcome comes back with
        // requestCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Decides whether a library item should be kept from opening. An id already in the document
     * menu is selected and true is returned. Otherwise true is also returned, after a one-button
     * dialog, when 5 or more documents are open. For example, with 4 open documents a new id
     * returns false and opens, while with 5 it is refused.
     */
    private boolean handleDocDuplicate(String id) {
        DocListBean documentById = docMenuView.getDocument(id);
        if (documentById != null) {
            Tools.log(tag, "doc  is exist： " + id);

            docMenuView.notifyDocumentSelected(documentById);
            return true;
        } else {
            int count = docMenuView.getDocListCount();
            if (count >= 5) {
                Tools.log(tag, "doc num is： " + count);
                CommonDialog commonDialog = new CommonDialog();
                commonDialog.setArguments(commonDialog.createOneButtonBundle(getString(R.string.cc_doc_max_count_hint), Tools.getString(R.string.cc_saas_affirm), false));
                commonDialog.showInActivity(this);
                return true;
            }
            return false;
        }
    }
}
