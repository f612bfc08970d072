/*
 * Runs the large-class room screen on top of LargeClassRoomActivity and adds a LargeClassLiveView
 * that plays the room's live stream to users who watch rather than publish. Room callbacks decide
 * when that view is shown, hidden, and told to resume, pause, stop or release. These callbacks are
 * join, user property changes, and remote publish and delete messages. onLiveState maps each
 * playback state onto the view, and every use of the view checks it for null first. The chat view
 * moves between the live view and the control layout as the current user goes on or off stage.
 * While the isPhotoClick flag is set, the pause in onStop and the create or hide logic in onResume
 * are skipped.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.plusfunction.TKPluginsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.LargeClassLiveView;
import com.zalnotra.utils.ActivityManagerUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.zalnotra.viewutils.UploadPhotoPopupWindowUtils;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

/**
 * 大班
 */
public class LiveClassActivity extends LargeClassRoomActivity {

    /**
     * In this class it is assigned only in onResume, for the watching roles. It stays null for
     * other roles, so each use below checks it first.
     */
    public LargeClassLiveView largeClassLiveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass builds the room first. The licence setup below runs only when both the
        // URL and the key are non-empty, and TextUtils.isEmpty also treats null as empty.
        super.onCreate(savedInstanceState);

        String txLicenceURL = FunctionSetManage.getInstance().getTxLicenceUrl();
        String txLicenceKey = FunctionSetManage.getInstance().getTxLicenceKey();
        if (!TextUtils.isEmpty(txLicenceURL) && !TextUtils.isEmpty(txLicenceKey)) {
            // 设置 licence 回调
            TXLiveBase.setListener(new TXLiveBaseListener() {
                @Override
                public void onLicenceLoaded(int result, String reason) {
                    TKLog.uploadLog("[EDU_FLOW]onLicenceLoaded: result:" + result + ", reason:" + reason);
                }
            });

            // 设置腾讯云的 licence
            TXLiveBase.getInstance().setLicence(this, txLicenceURL, txLicenceKey);
        }
    }

    @Override
    public void onMessageReceived(RoomUser fromUser, JSONObject message) {
        super.onMessageReceived(fromUser, message);
    }

    @Override
    public void onUserVideoStatus(String userId, int isVideoDisable, String doOperator) {
        super.onUserVideoStatus(userId, isVideoDisable, doOperator);

    }

    @Override
    public void initData() {
        super.initData();

        // Only teachers keep the room refresh button and the network line indicator.
        if (!TKUserUtil.mySelf_isTeacher()) {
            titleBarView.ivRefreshRoom.setVisibility(View.GONE);
            titleBarView.llyt_net_line.setVisibility(View.GONE);
        }

        // The settings popup is a single shared instance, so this listener replaces any earlier
        // one. It unchecks the settings checkbox on dismiss and applies the user's own camera
        // toggle.
        SettingPopupWindow.getInstance().setOnDisMissListener(new SettingPopupWindow.OnDisMissListener() {
            @Override
            public void onDisMiss() {
                if (titleBarView.cb_setting.getVisibility() == View.VISIBLE) {
                    titleBarView.cb_setting.setChecked(false);
                }
            }

            @Override
            public void openMyVideo(boolean isOpen) {
                // Students change their own tile in the video list. Other roles act only when the
                // room layout is 13 and the live view exists.
                if (TKUserUtil.mySelf_isStudent()) {
                    for (BaseVideoItem baseVideoItem : videoItems) {
                        VideoItemToMany videoItem = (VideoItemToMany) baseVideoItem;
                        // Stops at the first tile whose peer id matches the current user, and
                        // changes nothing if none matches. The cast assumes every entry is a
                        // VideoItemToMany.
                        if (videoItem.getPeerid().equals(TKUserUtil.mySelf().getPeerId())) {
                            // With isOpen true the local rendering is stopped and the
                            // disabled-camera image is shown. With false the image is hidden and
                            // the video is played into sf_video with balanced aspect scaling.
                            if (isOpen) {
                                TKRoomManager.getInstance().unPlayVideo(videoItem.getPeerid());
                                videoItem.sf_video.setVisibility(View.GONE);
                                videoItem.img_video_back.setVisibility(View.VISIBLE);
                                videoItem.img_video_back.setImageResource(R.drawable.tk_icon_disable_camera);
                            } else {
                                videoItem.img_video_back.setVisibility(View.GONE);
                                videoItem.img_video_back.setImageResource(R.drawable.tk_icon_camera_close);
                                TKRoomManager.getInstance().playVideo(videoItem.getPeerid(), videoItem.sf_video,
                                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                                videoItem.sf_video.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                } else {
                    if (RoomInfo.getInstance().getRoomlayout() == 13 && largeClassLiveView != null) {
                        largeClassLiveView.openMyVideo(isOpen);
                    }
                }
            }
        });
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> tkProperty, String fromId) {
        super.onUserPropertyChanged(roomUser, tkProperty, fromId);

        // Reacts only when the change includes publishstate. State 0 is handled only for the
        // current user, while states 1 to 3 are handled for any user.
        if (tkProperty.containsKey("publishstate")) {
            // Publish state 0 for the current user tears down the on-stage UI and any shared
            // content, then returns the user to watching the live stream.
            if (roomUser.getPublishState() == 0) {
                if (roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                    hidePopupWindow(false, false);
                    mRootHolder.rel_control_layout.setBackground(null);
                    UploadPhotoPopupWindowUtils.getInstance().setDismiss();
                    titleBarView.cb_choose_photo.setVisibility(View.GONE);
                    // Each tile goes through doUnPlay before the list is cleared, because clear()
                    // alone would drop the items without unplaying them.
                    for (int i = 0; i < videoItems.size(); i++) {
                        doUnPlay(videoItems.get(i));
                    }
                    setChatLayoutParams();
                    videoItems.clear();
                    do1vsnStudentVideoLayout();
                    // At most one shared surface is torn down, checked in the order screen, file,
                    // then media. Its stream is unplayed before its fragment is removed.
                    if (mRootHolder.fl_share_screen.getVisibility() == View.VISIBLE) {
                        if (null != screenFragment) {
                            TKRoomManager.getInstance().unPlayScreen(screenFragment.getPeerIdScreen());
                            removeScreenFragment();
                        } else if (null != videofragment) {
                            TKRoomManager.getInstance().unPlayFile(videofragment.getPeerIdScreen());
                            removeVideoFragment();
                        } else if (null != movieFragment) {
                            TKRoomManager.getInstance().unPlayMedia(movieFragment.getMediaId());
                            removeMovieFragment();
                        }
                        mRootHolder.fl_share_screen.setVisibility(View.GONE);
                    }
                    OnetoManyLayoutUtil.hideView(mRootHolder, mScreenValueWidth, hid - TKBaseActivity.toolBarHeight);
                    if (!RoomControler.isHideNetworkAndRefresh() && !TKUserUtil.mySelf_isTeacher()) {
                        titleBarView.llyt_net_line.setVisibility(View.GONE);
                        titleBarView.ivRefreshRoom.setVisibility(View.GONE);
                    }
                    titleBarView.cb_choose_photo.setVisibility(View.GONE);
                    stopShareScreen();
                    RoomSession.isShareScreen = false;
                    if (ToolCaseMgr.getInstance().lotteryVideoView != null) {
                        ToolCaseMgr.getInstance().lotteryVideoView.setVisibility(View.GONE);
                    }
                    ToolCaseMgr.getInstance().cleanData(true);
                    // The role is set to 98 locally and also sent to all users through
                    // changeUserProperty, so local role checks and other clients see the same
                    // value.
                    TKUserUtil.mySelf().setRole(98);
                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "role", 98);
                    // The playback list shows unless the setting hides it or the room layout is
                    // 13.
                    if (!FunctionSetManage.getInstance().isHideLiveBigRoomPlayBackButton() && RoomInfo.getInstance().getRoomlayout() != 13) {
                        titleBarView.playBackList.setVisibility(View.VISIBLE);
                    }
                    if (FunctionSetManage.getInstance().isOpenUmengShare()) {
                        if (TKPluginsManager.getInstance().getShareApi().isShowShareButton(this)) {
                            titleBarView.share.setVisibility(View.VISIBLE);
                        }
                    }
                    if (isZoom) {
                        setWhiteBoardNarrow(false);
                    }

                    // Shows the live view again. Playback is resumed only while
                    // RoomSession.isClassBegin is set.
                    onLargeClassLiveView(true);

                    if (RoomSession.isClassBegin) {
                        onLiveState(LargeClassLiveView.LiveState.resume);
                    }

                    // Hands the chat view to the live view, the reverse of onStageMyself, which
                    // moves it into the control layout.
                    setImView(mRootHolder.tkChatView);
                }
            } else if (roomUser.getPublishState() == 1 || roomUser.getPublishState() == 2 || roomUser.getPublishState() == 3) {
                // States 1, 2 and 3 all count here. Users who are neither teachers nor parents get
                // the network line and refresh controls back unless the room hides them.
                if (!RoomControler.isHideNetworkAndRefresh() && !TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isParent()) {
                    titleBarView.llyt_net_line.setVisibility(View.VISIBLE);
                    titleBarView.ivRefreshRoom.setVisibility(View.VISIBLE);
                }
                showStudentShareScreenUI();

                // Only the current user's own stage change stops the stream. Another user going on
                // stage leaves playback running.
                if (roomUser.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
                    // 自己上台，停止直播播放
                    onLiveState(LargeClassLiveView.LiveState.stop);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // isLive is true for spectators, patrol-and-parent users and auditors, and for any role
        // when the room uses an external RTMP source.
        boolean isLive = TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAuditors() || RoomInfo.getInstance().isRtmpExternalSource();
        if (isPhotoClick || isLive) {
            // While isPhotoClick is set nothing here runs, so the live view is neither created,
            // resumed nor hidden.
            if (!isPhotoClick) {
                if (largeClassLiveView == null) {
                    // The view is built once, on the first qualifying resume, and later resumes
                    // reuse it.
                    largeClassLiveView = new LargeClassLiveView(this);
                    largeClassLiveView.setActivity(this, RoomInfo.getInstance().getRoomlayout(), TKBaseActivity.heightStatusBar, TKBaseActivity.isHaiping);
                    // Index childCount - 3 places it under the last three children in drawing
                    // order. With 10 children it goes to index 7, and the children then at 8, 9
                    // and 10 stay on top. The layout params read next are the defaults the parent
                    // attached during addView and are changed in place.
                    mRootHolder.tk_rel_parent.addView(largeClassLiveView, mRootHolder.tk_rel_parent.getChildCount() - 3);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) largeClassLiveView.getLayoutParams();
                    // Sets a top margin of 10 scaled by screen width and places the view below the
                    // title bar.
                    layoutParams.topMargin = ScreenScale.getScaleValueByWidth(this, 10);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
                    largeClassLiveView.setImView(mRootHolder.tkChatView);
                } else {
                    // By operator precedence this reads (visible and class begun and spectator or
                    // auditor) or external RTMP source. An external-source room therefore resumes
                    // even when the view is hidden.
                    if (largeClassLiveView.getVisibility() == View.VISIBLE && RoomSession.isClassBegin && (TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors())
                            || RoomInfo.getInstance().isRtmpExternalSource()) {
                        onLiveState(LargeClassLiveView.LiveState.resume);
                    }
                }
            }
        } else {
            // Roles that do not watch the stream hide an existing live view.
            if (!isPhotoClick && largeClassLiveView != null) {
                largeClassLiveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTime() {
        super.showTime();
        if (largeClassLiveView != null) {
            largeClassLiveView.updateTime();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback pauses each time the activity stops, except while isPhotoClick is set.
        if (!isPhotoClick) {
            onLiveState(LargeClassLiveView.LiveState.pause);
        }
    }

    @Override
    public void onRemotePubMsg(String id, String key, long type, Object message, boolean isInList, String fromId) {
        super.onRemotePubMsg(id, key, type, message, isInList, fromId);
        // Only ClassBegin and pauseLive are handled here, and other keys reach only the
        // superclass. Deleting the same keys in onRemoteDelMsg reverses each action.
        switch (key) {
            case "ClassBegin":
                liveStartClass();
                break;
            case "pauseLive":
                if (null != largeClassLiveView) {
                    largeClassLiveView.showPause(true);
                }
                break;
        }

    }

    @Override
    public void onRemoteDelMsg(String id, String key, Object message, boolean isInList, long type, String fromId) {
        super.onRemoteDelMsg(id, key, message, isInList, type, fromId);
        switch (key) {
            case "ClassBegin":
                liveStopClass();
                break;
            case "pauseLive":
                if (null != largeClassLiveView) {
                    largeClassLiveView.showPause(false);
                }
                break;
        }
    }

    /**
     * 上课
     */
    public void liveStartClass() {
        // When class begins, patrol-and-parent users leave the live view. Layout state 0 or 1
        // shows the regular views, the live view is hidden and paused, and the chat view is
        // detached before re-adding, since a view can have only one parent.
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            if (mLayoutState == 0 || mLayoutState == 1) {
                OnetoManyLayoutUtil.showView(mRootHolder);
            }
            onLargeClassLiveView(false);
            ViewGroup parent = (ViewGroup) mRootHolder.tkChatView.getParent();
            if (parent != null) {
                parent.removeView(mRootHolder.tkChatView);
            }
            mRootHolder.rel_control_layout.addView(mRootHolder.tkChatView);
            if (isDevicePad) {
                setUpStageChatQaView(mRootHolder.rel_control_layout, mRootHolder.tkChatView);
            }
        }

        // Playback starts only if the live view is visible and this activity is the current one. A
        // ClassBegin that arrives while another screen is in front does not start the stream here.
        if (largeClassLiveView != null && largeClassLiveView.getVisibility() == View.VISIBLE && ActivityManagerUtil.getInstance().getCurrentActivityName(this).equals(LiveClassActivity.class.getName())) {
            largeClassLiveView.setOnClickClassBegin(true);
            largeClassLiveView.onPlayLive(RoomInfo.getInstance().getLiveRtmp(), true);
            largeClassLiveView.onClassOver(false);
            // External RTMP rooms start with loading shown and the live view state off. Other
            // rooms start with loading hidden and the state on.
            if (RoomInfo.getInstance().isRtmpExternalSource()) {
                largeClassLiveView.isVideoLoading(true);
                largeClassLiveView.onLiveViewState(false);
            } else {
                largeClassLiveView.isVideoLoading(false);
                largeClassLiveView.onLiveViewState(true);
            }
        }
    }

    /**
     * 下课
     */
    public void liveStopClass() {
        // A hidden live view is shown, given the chat view, and released before
        // acceptSignalingClassOver runs. A visible one only switches to its class-over state, and
        // a null view does nothing.
        if (largeClassLiveView != null && largeClassLiveView.getVisibility() != View.VISIBLE) {
            largeClassLiveView.setVisibility(View.VISIBLE);
            largeClassLiveView.setImView(mRootHolder.tkChatView);
            // 上课的视频正在讲视频停掉
            onLiveState(LargeClassLiveView.LiveState.release);
            largeClassLiveView.onLiveViewState(false);
            largeClassLiveView.onStatus(false);
            acceptSignalingClassOver();
        } else if (largeClassLiveView != null && largeClassLiveView.getVisibility() == View.VISIBLE) {
            largeClassLiveView.onLiveViewState(false);
            largeClassLiveView.onClassOver(true);
        }
    }

    @Override
    public void onStageMyself() {
        super.onStageMyself();
        onLargeClassLiveView(false);
        // Detaches the chat view from its current parent before re-adding it elsewhere.
        ViewParent parent = mRootHolder.tkChatView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mRootHolder.tkChatView);
        }
        // Phones put the chat view straight into the control layout. Pads delegate placement to
        // the live view and do nothing when it is null.
        if (!isDevicePad) {
            safeAddView(mRootHolder.rel_control_layout, mRootHolder.tkChatView);
        } else {
            if (largeClassLiveView != null) {
                largeClassLiveView.setUpStageChatQaView(mRootHolder.rel_control_layout, mRootHolder.tkChatView);
            }
        }
    }

    @Override
    public void onRoomJoin() {
        // Students and spectators who join with a publish state above 0, outside a saved-state
        // rejoin, announce themselves on stage again.
        if ((TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) && !isNeedSaveState) {
            if (TKUserUtil.mySelf().getPublishState() > 0) {
                SendingSignalling.getInstance().operateOnStage(this, true);
            }
        }
        // In a saved-state rejoin with saved role 2, the stored publish state and role go out in
        // one property change to the exauditor target. The flag is cleared, and the method returns
        // after the superclass join, skipping the live view steps below.
        if (saveRole == 2 && isNeedSaveState) {
            mRootHolder.re_loading.setVisibility(View.GONE);
            isJoinRoom = false;
            isFirstLost = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("publishstate", savePublishState);
            map.put("role", saveRole);
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToExauditor(), map);
            isNeedSaveState = false;
            super.onRoomJoin();
            return;

        } else if (((TKUserUtil.mySelf_isPatrolAndParent() && !RoomSession.isClassBegin) || (!TKUserUtil.mySelf_isPatrolAndParent()
                && (TKUserUtil.mySelf_isSpectator() || (TKUserUtil.mySelf().getPublishState() == 0)))) && largeClassLiveView != null) {
            largeClassLiveView.setVisibility(View.VISIBLE);
            largeClassLiveView.onRoomJoin();
            largeClassLiveView.setImView(mRootHolder.tkChatView);
        } else {
            if (isDevicePad) {
                setUpStageChatQaView(mRootHolder.rel_control_layout, mRootHolder.tkChatView);
            }
        }

        // When class is already running as spectators or auditors join, playback starts at once
        // with false as the second argument, whereas liveStartClass passes true.
        if (largeClassLiveView != null && RoomSession.isClassBegin && (TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors())) {
            largeClassLiveView.onPlayLive(RoomInfo.getInstance().getLiveRtmp(), false);
        }

        // The superclass join runs after the live view setup above, and the chat layout is applied
        // after it.
        super.onRoomJoin();
        setChatLayoutParams();
        // Watching roles hide the regular layout, and auditors also lose the hand-up control.
        if (TKUserUtil.mySelf_isSpectator() || (TKUserUtil.mySelf_isPatrolAndParent() && !RoomSession.isClassBegin)
                || TKUserUtil.mySelf_isAuditors()) {
            OnetoManyLayoutUtil.hideView(mRootHolder, mScreenValueWidth, hid - TKBaseActivity.toolBarHeight);
            if (TKUserUtil.mySelf_isAuditors()) {
                titleBarView.rl_hand_up.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Maps each LiveState to one call on the live view. With a null view every state is a no-op.
     */
    public void onLiveState(LargeClassLiveView.LiveState liveState) {
        if (largeClassLiveView == null) {
            return;
        }
        switch (liveState) {
            case release:
                largeClassLiveView.onRelease();
                break;
            case resume:
                largeClassLiveView.onResumeLive();
                break;
            case stop:
                largeClassLiveView.stopPlay();
                break;
            case pause:
                largeClassLiveView.onPauseLive();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickExitActivity() {
        super.onClickExitActivity();
        // Releases the stream after the superclass exit handling.
        onLiveState(LargeClassLiveView.LiveState.release);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        // On connection loss, students and spectators hide the network line and refresh button.
        // titleBarView is null-checked here.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            if (titleBarView != null) {
                titleBarView.llyt_net_line.setVisibility(View.GONE);
                titleBarView.ivRefreshRoom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding also pauses playback, but showing does not resume it. Callers resume through
     * onLiveState when needed.
     */
    public void onLargeClassLiveView(boolean isOpen) {
        if (largeClassLiveView != null) {
            largeClassLiveView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            if (!isOpen) {
                onLiveState(LargeClassLiveView.LiveState.pause);
            }
        }

    }

    public void setImView(RelativeLayout tkChatView) {
        if (largeClassLiveView != null) {
            largeClassLiveView.setImView(tkChatView);
        }
    }

    public void setUpStageChatQaView(RelativeLayout tkChatView, RelativeLayout relativeLayout) {

        if (largeClassLiveView != null) {
            largeClassLiveView.setUpStageChatQaView(tkChatView, relativeLayout);
        }
    }

    /**
     * Ignores null arguments and returns early if the child is already in viewGroup. Otherwise it
     * detaches the child from any other parent first, so addView does not fail on a view that
     * still has a parent.
     */
    private void safeAddView(ViewGroup viewGroup, View child) {
        if (child == null || viewGroup == null) {
            return;
        }
        if (child.getParent() == viewGroup) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        viewGroup.addView(child);
    }
}
