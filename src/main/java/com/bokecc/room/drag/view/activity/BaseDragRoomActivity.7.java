package com.bokecc.room.drag.view.activity;
import android.content.Intent;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.chat.SimpleChatView;
import com.bokecc.room.drag.view.dialog.CCSmartPenDialog;
import com.bokecc.room.drag.view.dialog.GroupPromptDialog;
import com.bokecc.room.drag.view.drawboard.LitterBoard.LitterBoardDrawView;
import com.bokecc.room.drag.view.interact.CCRoomGroupView;
import com.bokecc.room.drag.view.menu.CCFeedBackView;
import com.bokecc.room.drag.view.menu.MenuLeftView;
import com.bokecc.room.drag.view.menu.MenuView;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.widget.CCSelectGroupView;
import com.bokecc.room.drag.view.widget.CLassRemindGroupView;
import com.bokecc.room.drag.view.widget.CupView;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity {
    public static final String BLE_DEVICE_CONNECT_ACTION = "cc_ble_device_connect";
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_112 = 112;

    public static final int RECORD_AUDIO_REQUEST_CODE = 13;
    public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    public int connectState;
    public View contentView;
    public LinearLayout bottomLayout;
    public TextView liveStatusText;
    public CCBoardViewGroup boardViewGroup;
    public LitterBoardDrawView drawView;
    public CCTopView topView;
    public CupView cupView;
    public GroupPromptDialog groupDialog;
    public View exitGroupRoot;
    public CLassRemindGroupView classRemindView;
    public ImageView groupButton;
    public CCUser currentUser;
    public CCGroupBean currentGroup;
    public int roomMode = 0;
    public CCBoardChatView boardChatView;
    public SimpleChatView simpleChatView;
    public MenuView menuView;
    public MenuLeftView menuLeftView;
    public CCRoomGroupView roomGroupView;
    public CCSelectGroupView selectGroupView;
    /**
     * Thread-safe collections are used for these fields. The 4165 branch adds a user id here when
     * the status is "big" and removes it otherwise.
     */
    public CopyOnWriteArrayList<String> bigVideoUserIds = new CopyOnWriteArrayList<>();
    public ConcurrentHashMap<String, Integer> pendingUserMap = new ConcurrentHashMap<>();
    public boolean allowAudio = true;
    public boolean isReadyToPublish = false;
    public boolean micOn = false;
    public boolean cameraOn = false;
    public boolean isFinishing;
    public int userRole;
    public boolean autoPlay = true;
    public CCSmartPenDialog smartPenDialog;
    public boolean isSmartPenShowing;
    public SoundPool soundPool;
    public TextView countTextView;
    public String docId;

    public ConcurrentHashMap<String, String> domHistoryMap;
    public CCFeedBackView feedBackView;

    public interface DocHistoryCallback {
        void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> pageInfoList);

        void onComplete();
    }

    /**
     * This has the same two callbacks as DocHistoryCallback in the opposite order. The 4356 branch
     * registers it and clears it again at the end of onDocsLoaded.
     */
    public interface DocHistoryListener {
        void onComplete();

        void onDocsLoaded(JSONArray docs, ArrayList<DocPageInfo> pageInfoList);
    }

    @Override
    public void onEvent(MyEBEvent event) {
        try {
            // Every event except these five codes is logged as Tools.intToHex(event.what), so 4096
            // is logged as the hex form of 0x1000. Adding a code to this chain only silences its
            // log line; the switch below still handles it.
            if (event.what != 4097)
                if (event.what != 4469)
                    if (event.what != 4212)
                        if (event.what != 4241)
                            if (event.what != 4242)
                                Tools.log("onInteractEvent", "" + Tools.intToHex(event.what));
            // Once isFinishing is set (the 4102 branch sets it before leaving), every later event
            // is dropped here, including the codes exempted from logging above. The check must
            // stay ahead of the switch so no handler touches views that releaseViewData is tearing
            // down.
            if (this.isFinishing) {
                Tools.loge("onInteractEvent", "activity is finishing");
                return;
            }
            String uid;
            boolean lhms;
            String uid1;
            boolean lhms1;
            // The switch runs inside one try. A bad cast or a null dereference in any branch goes
            // to Tools.handleException, and the remaining steps of that branch are skipped. Cases
            // 4228, 4232 and 4248 have their own try, so their failures are logged with this.tag
            // instead.
            switch (event.what) {
                // Because this case falls through, a case 1 event must carry a String in obj for
                // the toast and an Integer in obj2 for setAuditorNumNum.
                case 1:
                    RoomUtils.showToast((String) event.obj);
                    // falls through to the audience count refresh
                case 4097:
                    if (this.topView != null) this.topView.refreshCount();
                    if (this.menuView != null) this.menuView.setAuditorNumNum((Integer) event.obj2);
                    return;
                default:
                    break;
                // Mode 0 feeds both menuView and boardChatView, and mode 1 feeds only
                // simpleChatView. Any other mode drops the message. These views are not
                // null-checked, so they must exist for the active mode.
                case 4096:
                    if (this.roomMode == 0) {
                        this.menuView.addChatEntity((ChatEntity) event.obj);
                        this.boardChatView.addChatEntity((ChatEntity) event.obj);
                    } else if (this.roomMode == 1) this.simpleChatView.addChatEntity((ChatEntity) event.obj);
                    break;
                case 4098:
                    if (this.roomMode == 1) {
                        if (this.menuLeftView != null) this.menuLeftView.presentDeviceD();
                    } else if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.topView != null) this.topView.refreshUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    if (this.selectGroupView != null) this.selectGroupView.refreshNoGroupUsers();
                    break;
                case 4101:
                    ArrayList users = (ArrayList) event.obj;
                    // The user list from the event is sorted only while connectState is 1.
                    if (this.connectState == 1) sortLianmaiUsers(users);
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    break;
                case 4102:
                    // Both flags are set before leave starts, so events arriving while leave is
                    // pending are dropped by the guard at the top. Both callbacks dismiss the
                    // loading view and release view data, so the activity is torn down even when
                    // leave fails. Only the forwarding call differs between success and failure.
                    this.isFinishing = true;
                    this.isRoomClosed = true;
                    CCYktLogManager.onKickOutLog();
                    showLoading();
                    this.atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            BaseDragRoomActivity.forwardStreamUpdate(BaseDragRoomActivity.this, Tools.getString(R.string.cc_saas_kick_out_room));
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            BaseDragRoomActivity.forwardStreamUpdate2(BaseDragRoomActivity.this, Tools.getString(R.string.cc_saas_kick_out_room));
                        }
                    });
                    break;
                case 4103:
                    if (this.menuView != null) this.menuView.setPresenterFlag(true);
                    break;
                case 4104:
                    if (this.menuView != null) this.menuView.setPresenterFlag(false);
                    break;
                case 4116:
                    this.showExitDialog(Tools.getString(R.string.cc_stream_error));
                    // The exit dialog is shown before the stream is unpublished.
                    this.unpublishStream2();
                    break;
                case 4120:
                    this.showExitDialog(Tools.getString(R.string.cc_saas_user_dead_line));
                    break;
                case 4129:
                    this.onExtraInit();
                    Intent liveStartIntent = new Intent("start_live_action");
                    // The broadcast goes through localBroadcastManager, so only receivers
                    // registered in this process get it. It is sent after onExtraInit and before
                    // refreshView.
                    this.localBroadcastManager.sendBroadcast(liveStartIntent);
                    this.refreshView();
                    break;
                case 4130:
                    Intent liveEndIntent = new Intent("end_live_action");
                    // The whiteboard is closed before the end broadcast goes out. While a group
                    // session runs (isGroupStart), the status text and onStopCleanup are skipped,
                    // so the group keeps its views.
                    if (this.drawView != null)
                        this.drawView.closeWhiteBoard(this.drawView.getActivityId());
                    this.localBroadcastManager.sendBroadcast(liveEndIntent);
                    if (!this.isGroupStart) {
                        this.liveStatusText.setText("直播已结束，感谢观看！");
                        this.onStopCleanup();
                    }
                    break;
                case 4133:
                    // obj is the user id, and obj2 and obj3 are Booleans. The last argument to
                    // setUserPermission is 0 here. The other permission cases pass 1 (4134), 2
                    // (4147), 3 (4149) and 4 (4153).
                    if (this.topView != null)
                        this.topView.setUserPermission((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    if (this.boardViewGroup != null && this.boardViewGroup.getStreamVideoView((String) event.obj) != null)
                        this.boardViewGroup.getStreamVideoView((String) event.obj).refreshStatus();
                    if (this.boardViewGroup != null && this.boardViewGroup.hasVideoStream((String) event.obj))
                        this.boardViewGroup.updateStreamPermission((String) event.obj, (Boolean) event.obj2, (Boolean) event.obj3, 0);
                    // allowAudio is reread from the client's interact bean, not taken from the
                    // event. Roles 0 and 4 never get their mic click state changed. micOn only
                    // follows the event when the event's user id matches this client's pusher id.
                    this.allowAudio = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();
                    if (this.roomMode == 1) {
                        if (this.userRole != 0 && this.userRole != 4)
                            this.menuLeftView.setMicClickStatus(this.allowAudio);
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.micOn = (Boolean) event.obj2;
                            this.menuLeftView.setMicStatus(this.micOn);
                        }
                    } else if (this.roomMode == 0) {
                        if (this.userRole != 0 && this.userRole != 4)
                            this.menuView.setMicClickStatus(this.allowAudio);
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.micOn = (Boolean) event.obj2;
                            this.menuView.setMicStatus(this.micOn);
                        }
                    }
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    break;
                // Unlike 4133, this branch dereferences topView and boardViewGroup without null
                // checks. A missing view ends the branch in the outer catch, before the camera
                // state is updated.
                case 4134:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), ((Boolean) event.obj3).booleanValue(), 1);
                    if (this.boardViewGroup.getStreamVideoView((String) event.obj) != null) {
                        this.boardViewGroup.getStreamVideoView((String) event.obj).refreshStatus();
                    }
                    if (this.boardViewGroup.hasVideoStream((String) event.obj)) {
                        this.boardViewGroup.updateStreamPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), ((Boolean) event.obj3).booleanValue(), 1);
                    }
                    if (this.roomMode == 1) {
                        if (CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                            this.cameraOn = ((Boolean) event.obj2).booleanValue();
                            this.menuLeftView.setCameraStatus(this.cameraOn);
                        }
                    } else if (this.roomMode == 0 && CCAtlasClient.getInstance().getUserIdInPusher().equals((String) event.obj)) {
                        this.cameraOn = ((Boolean) event.obj2).booleanValue();
                        this.menuView.setCameraStatus(this.cameraOn);
                    }
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    break;
                case 4147:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), false, 2);
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4149:
                    // The third argument is true only when the event concerns this client's own
                    // pusher id.
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), this.atlasClient.getUserIdInPusher().equals(event.obj), 3);
                    break;
                case 4152:
                    this.boardViewGroup.handleBoardMessage("", (JSONObject) event.obj);
                    this.handleMenuMessage((JSONObject) event.obj);
                    break;
                case 4153:
                    this.topView.setUserPermission((String) event.obj, ((Boolean) event.obj2).booleanValue(), false, 4);
                    this.boardViewGroup.setViewClickable((Boolean) event.obj2);
                    this.boardViewGroup.setViewClickable((Boolean) event.obj2);
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4165:
                    String userId = (String) event.obj;
                    String status = (String) event.obj2;
                    // Only the exact string "big" adds the user; any other status removes it.
                    // CopyOnWriteArrayList.add does not skip duplicates, and remove drops only the
                    // first match, so two "big" events for one user need two removals.
                    if (status.equals("big")) this.bigVideoUserIds.add(userId);
                    else this.bigVideoUserIds.remove(userId);
                    break;
                case 4178:
                    if (this.menuView != null) this.menuView.resetUserList();
                    if (this.roomMode == 0 && this.roomGroupView != null) this.roomGroupView.refreshGroupInfo();
                    SendReward sendBean = (SendReward) event.obj;
                    String senderName = sendBean.getUserName();
                    // Role 3 never sees the cup. obj must be a SendReward; the 4211 branch shows
                    // the cup with an empty name instead.
                    if (this.userRole != 3) cupView.showCup(senderName);
                    this.topView.updateUserState(sendBean.getUserId(), true, 7);
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    break;
                case 4182:
                    // event.obj is appended to the message with string concatenation, so a null
                    // obj shows as "null".
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_pull_stream_stop) + event.obj);
                    break;
                case 4183:
                    this.showLoading();
                    this.atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            BaseDragRoomActivity.forwardStreamUpdate3(BaseDragRoomActivity.this, Tools.getString(R.string.cc_saas_force_out_room));
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            BaseDragRoomActivity.this.dismissLoading();
                            BaseDragRoomActivity.this.releaseViewData();
                            BaseDragRoomActivity.forwardStreamUpdate4(BaseDragRoomActivity.this, Tools.getString(R.string.cc_saas_force_out_room));
                        }
                    });
                    break;
                case 4196:
                    this.boardViewGroup.handleBoardData((JSONObject) event.obj);
                    break;
                case 4201:
                    this.showExitDialog(Tools.getString(R.string.cc_saas_line_optimize_fail));
                    break;
                case 4209:
                    if (this.menuView != null) this.menuView.updateUser((String) event.obj);
                    // presenterPause applies only in mode 0 and only for roles 0 and 4.
                    if (this.roomMode == 0 && this.menuView != null && (this.userRole == 0 || this.userRole == 4))
                        this.menuView.presenterPause();
                    this.topView.updateUserState((String) event.obj, true, 8);
                    break;
                case 4210:
                    if (this.menuView != null) this.menuView.resetUserList();
                    break;
                case 4211:
                    if (this.menuView != null) this.menuView.resetUserList();
                    SendReward sendBean1 = (SendReward) event.obj;
                    if (this.userRole != 3) cupView.showCup("");
                    this.topView.updateUserState(sendBean1.getUserId(), true, 7);
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    break;
                case 4213:
                    this.handleH5Events((JSONArray) event.obj);
                    break;
                case 4215:
                    this.syncDomMessage((String) event.obj, null, 1);
                    break;
                case 4216:
                    CCUser userAdd = (CCUser) event.obj;
                    if (userAdd != null && this.topView != null) this.topView.addUser(userAdd);
                    break;
                case 4217:
                    CCUser userLeave = (CCUser) event.obj;
                    if (userLeave != null && this.topView != null) this.topView.removeUser(userLeave);
                    break;
                case 4224:
                    String subStreamId = (String) event.obj;
                    this.boardViewGroup.updateSubStream(subStreamId);
                    break;
                case 4227:
                    if (this.roomMode == 0 && this.menuView != null)
                        this.menuView.updateUserStatus((String) event.obj, (Boolean) event.obj2);
                    break;
                // When the room is not live and a docId is set, isReadyToPublish is cleared and
                // this user is granted PPT auth. TextUtils.isEmpty treats both null and "" as no
                // document.
                case 4228:
                    try {
                        uid = String.valueOf(event.obj);
                        lhms = (Boolean) event.obj2;
                        this.boardViewGroup.setDrawAuth(uid, lhms, true);
                        this.onDrawAuthChanged(uid, lhms);
                        if (!CCAtlasClient.getInstance().isRoomLive() && !TextUtils.isEmpty(docId)) {
                            this.isReadyToPublish = false;
                            this.boardViewGroup.updatePptAuth(CCAtlasClient.getInstance().getUserIdInPusher(), true, true);
                            this.onAuthPptChanged(CCAtlasClient.getInstance().getUserIdInPusher(), true);
                        }
                    } catch (Exception e) {
                        Tools.handleException(this.tag, e);
                    }
                    break;
                case 4229:
                    uid1 = String.valueOf(event.obj);
                    lhms1 = (Boolean) event.obj2;
                    this.onTeacherPermissionChanged(uid1, lhms1);
                    this.boardViewGroup.setTeacherAuth(uid1, lhms1, false);
                    break;
                case 4230:
                    uid = String.valueOf(event.obj);
                    // obj2 must be a non-null Boolean. Unboxing null throws, which ends the branch
                    // in the outer catch.
                    boolean b = (Boolean) event.obj2;
                    this.onAuthPptChanged(uid, b);
                    this.boardViewGroup.setPptAuth(uid, b);
                    break;
                case 4231:
                    this.showExitDialog(Tools.getString(R.string.cc_stream_disconnected));
                    this.unpublishStream2();
                    break;
                case 4232:
                    try {
                        // Role 3 ignores pen events. obj and obj3 must be Integers. The board pen
                        // state is applied only when penMode is 1, and a penState of 0 also closes
                        // the smart pen dialog if it is showing, so smartPenDialog must exist by
                        // then.
                        if (this.userRole != 3) {
                            int penMode = (Integer) event.obj;
                            int penState = (Integer) event.obj3;
                            this.onPenModeChanged(penMode);
                            if (penMode == 1) {
                                this.boardViewGroup.setPenMode(penState);
                                if (penState == 0 && this.smartPenDialog.isDialogShowing()) this.smartPenDialog.dismissDialog();
                            }
                        }
                    } catch (Exception e) {
                        Tools.handleException(tag, e);
                    }
                    break;
                case 4240:
                    if (this.topView != null) this.topView.refreshUserList();
                    if (this.boardViewGroup != null) this.boardViewGroup.stopVideoStreams();
                    break;
                case 4241:
                    if (topView != null) topView.updateStreamStatus((List) event.obj2);
                    break;
                case 4242:
                    if (topView != null) topView.updateSoundLevel((CCStreamSoundLevelInfo) event.obj2);
                    break;
                case 4248:
                    try {
                        uid1 = String.valueOf(event.obj);
                        lhms1 = (Boolean) event.obj2;
                        this.onDrawAuthChanged(uid1, lhms1);
                        this.boardViewGroup.setDrawAuth(uid1, lhms1, false);
                    } catch (Exception e) {
                        Tools.handleException(this.tag, e);
                    }
                    break;
                case 4249:
                    // obj must be a non-null Boolean. Unboxing null throws before any sound plays.
                    if ((Boolean) event.obj) this.playStarSound();
                    break;
                case 4356:
                    // The reload happens only when the refresh names this user. The listener is
                    // set before loadAllView is called. Its success path reports 1 through
                    // forwardPptRefresh, while onComplete reports 0.
                    PPTRefreshInfo pptRefreshInfo = (PPTRefreshInfo) event.obj;
                    if (CCAtlasClient.getInstance().getUserIdInPusher().equals(pptRefreshInfo.getUserId())) {
                        this.setDocCallback(new DocHistoryListener() {
                            @Override
                            public void onDocsLoaded(JSONArray data, ArrayList<DocPageInfo> pages) {
                                try {
                                    // Each entry is forwarded with the page list. Entries whose
                                    // value type is "videoDone" are also stored in domHistoryMap
                                    // under their rid, so a later entry with the same rid replaces
                                    // the earlier one. optJSONObject returns null when "value" is
                                    // absent, so such an entry throws and ends the loop in the
                                    // catch below, after the entries before it were already
                                    // forwarded.
                                    for (int i = 0; i < data.length(); ++i) {
                                        if ("videoDone".equals(((JSONObject) data.get(i)).optJSONObject("value").optString("type"))) {
                                            String rid = ((JSONObject) data.get(i)).optJSONObject("value").optString("rid");
                                            BaseDragRoomActivity.this.domHistoryMap.put(rid, data.getJSONObject(i).toString());
                                        }
                                        BaseDragRoomActivity.forwardPageUpdate(BaseDragRoomActivity.this, data.getJSONObject(i).toString(), pages, 3);
                                    }
                                    if (BaseDragRoomActivity.getLocalClient(BaseDragRoomActivity.this).getRole() == 0 || BaseDragRoomActivity.getTeacherClient(BaseDragRoomActivity.this).getRole() == 4 && BaseDragRoomActivity.this.boardViewGroup != null)
                                        BaseDragRoomActivity.this.boardViewGroup.setTeacherAuth(BaseDragRoomActivity.getPusherClient(BaseDragRoomActivity.this).getUserIdInPusher(), true, true);
                                    else if (BaseDragRoomActivity.this.boardViewGroup != null && BaseDragRoomActivity.getRoomClient(BaseDragRoomActivity.this).getUser(BaseDragRoomActivity.getLiveClient(BaseDragRoomActivity.this).getUserIdInPusher()) != null && BaseDragRoomActivity.getUserClient(BaseDragRoomActivity.this).getUser(BaseDragRoomActivity.getRemoteClient(BaseDragRoomActivity.this).getUserIdInPusher()).getUserSetting() != null && BaseDragRoomActivity.getMediaClient(BaseDragRoomActivity.this).getUser(BaseDragRoomActivity.getSessionClient(BaseDragRoomActivity.this).getUserIdInPusher()).getUserSetting().isAllowPPT())
                                        BaseDragRoomActivity.this.boardViewGroup.setPptEnabled(true, true);
                                    BaseDragRoomActivity.forwardPptRefresh(BaseDragRoomActivity.this, pptRefreshInfo, "refresh_doc_result", 1);
                                } catch (Exception e) {
                                    // On a parse failure the board views are re-enabled and the
                                    // refresh state is reset, so the board is not left locked by a
                                    // half-finished refresh.
                                    BaseDragRoomActivity.this.boardViewGroup.setAllViewOnRefreshEnable(true);
                                    BaseDragRoomActivity.resetDocRefreshState(BaseDragRoomActivity.this);
                                    e.getMessage();
                                }

                                // This runs after both the try and the catch, so the doc callback
                                // is cleared once the docs are handled, whether parsing finished
                                // or failed.
                                BaseDragRoomActivity.setDocRefreshCallback(BaseDragRoomActivity.this, (DocHistoryListener) null);
                            }

                            @Override
                            public void onComplete() {
                                BaseDragRoomActivity.this.boardViewGroup.setAllViewOnRefreshEnable(true);
                                BaseDragRoomActivity.forwardPptRefresh(BaseDragRoomActivity.this, pptRefreshInfo, "refresh_doc_result", 0);
                            }
                        });
                        this.loadAllView();
                    }
                    break;
                case 4357:
                    CCUserRoomStatus obj = (CCUserRoomStatus) event.obj;
                    if (obj != null && this.currentUser != null)
                        if (obj.getUserId().equals(this.currentUser.getUserId())) if (this.simpleChatView != null)
                            this.simpleChatView.clearChatMessages();
                        else if (this.menuView != null) this.menuView.clearChatMessages();
                    break;
                case 4358:
                    // Only role 1 handles group assignment. The overlay is shown only when the
                    // group user has a non-empty id. The group selector is hidden only when a
                    // group user is present and checkGroup is 1.
                    if (this.userRole == 1) {
                        currentGroup = (CCGroupBean) event.obj;
                        if (currentGroup.getCcGroupUser() != null && !TextUtils.isEmpty(currentGroup.getCcGroupUser().getUserId()))
                            toggleOverlay(true);
                        this.selectGroupView.setStatus(1);
                        if (currentGroup.getCcGroupUser() == null || currentGroup.getCheckGroup() != 1) {
                        } else {
                            this.selectGroupView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 4359:
                    int checkGroup = (int) event.obj;
                    // The group dialog is dismissed and its reference cleared, so later checks see
                    // null. When no group session is running, the selector is shown only for group
                    // config type 3.
                    groupButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    if (this.groupDialog != null) {
                        this.groupDialog.dismiss();
                        this.groupDialog = null;
                    }
                    this.selectGroupView.setStatus(0);
                    if (this.isGroupStart) {
                        setControlsVisible(true);
                    } else {
                        if (CCAtlasClient.getInstance().getInteractBean().getGroupConfig().getType() == 3) {
                            this.selectGroupView.show(0, CCAtlasClient.getInstance().getInteractBean().getGroupConfig().getType());
                        }
                    }
                    break;
                case 4392:
                    int publishError = (Integer) event.obj;
                    // 5012 and 5022 share one message, as do 5013/5023 and 5014/5024. Unlisted
                    // codes show no toast, but unpublishStream2 below still runs for every code.
                    switch (publishError) {
                        case 5000:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_unknow));
                            break;
                        case 5012:
                        case 5022:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_busy));
                            break;
                        case 5013:
                        case 5023:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_capture));
                            break;
                        case 5014:
                        case 5024:
                            Tools.showToast(Tools.getString(R.string.cc_publish_fail_encode));
                            break;
                        default:
                            break;
                    }
                    this.unpublishStream2();
                    break;
                case 4393:
                    PPTRefreshInfo pptRefreshInfo2 = (PPTRefreshInfo) event.obj;
                    // Only layout modes 1, 2, 3, 6 and 7 act on this event, and only when it
                    // targets this user's pusher id. The early returns skip the report and the
                    // unpublish. This path calls unpublishStream, not unpublishStream2.
                    if (this.keyLayoutMode != 1 && this.keyLayoutMode != 2 && this.keyLayoutMode != 6 && this.keyLayoutMode != 7 && this.keyLayoutMode != 3)
                        return;
                    if (!CCAtlasClient.getInstance().getUserIdInPusher().equals(pptRefreshInfo2.getUserId())) return;
                    Tools.log(tag, "收到刷新直播间消息");
                    this.reportPptRefresh(pptRefreshInfo2, "refresh_result", 1);
                    this.unpublishStream();
                    break;
                case 4400:
                    Tools.log(tag, "执行退出直播间逻辑：mGroupStart->" + this.isGroupStart);
                    // Leaving the room is skipped entirely while a group session runs.
                    if (!this.isGroupStart) {
                        this.leaveRoom();
                        CCYktLogManager.userLeftLog();
                    }
                    break;
                case 4401:
                    String title = (String) event.obj;
                    String content = (String) event.obj2;
                    this.classRemindView.addRemind(title, content);
                    break;
                case 4403:
                    this.showExitDialog((String) event.obj);
                    break;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * The visibility is inverted: a visible toggle hides docMenuView, and a hidden one shows it.
     * Nothing happens while docMenuView is null.
     */
    public class DocMenuVisibilityListenerImpl implements ToggleListener {
        @Override
        public void onToggle(boolean visible) {
            if (docMenuView == null) return;
            if (visible) {
                docMenuView.setVisibility(View.GONE);
            } else {
                docMenuView.setVisibility(View.VISIBLE);
            }
        }
    }
}
