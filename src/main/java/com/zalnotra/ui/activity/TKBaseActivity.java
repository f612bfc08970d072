/*
 * Registers one observer with the room manager on create and registers null in its place on
 * destroy. The observer turns each room callback into a same-named method that subclasses can
 * override, reshaping the arguments of some. Those methods keep shared state in the static
 * RoomSession and RoomOperation fields: whether the user is in the room, whether the class has
 * begun and when, the member list and the share flags. They also pass class start, dismissal and
 * kickout to RoomClient's notify listener when one is set. Named room messages are routed to the
 * answer tool and to the voice-answer helper. The screen measures are static, so every subclass
 * reads the values from the latest measureScreen call.
 */
package com.zalnotra.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.answer.AnswerPopupWindow;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.ClassEndUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.zalnotra.viewutils.InputWindowPop;
import com.zalnotra.viewutils.MemberListPopupWindowUtils;
import com.zalnotra.viewutils.UploadPhotoPopupWindowUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the classroom's activities: the screen measures the room's layouts are computed
 * from, and the room's events, which the room activity takes over from the join once it is open.
 */
public abstract class TKBaseActivity extends AppCompatActivity {

    /** The usable screen size in pixels (landscape). */
    public static int mScreenValueWidth;
    public static int mScreenValueHeight;
    /** The margin between the room's parts, and between video windows. */
    public static int allMargin;
    public static int videoMargin;
    /** Height of the room's tool bar, and of the status bar. */
    public static int toolBarHeight;
    public static int heightStatusBar;
    /** Whether the screen has a notch ("liu hai"), which takes part of the width. */
    public static boolean isHaiping;

    /** The video layout of the room (0 normal, 1 video on top, 2 speaker, ...). */
    public int mLayoutState;

    /** What the picked picture is for (1001 chat, 1002 course file, 1005 photo to edit first). */
    public int mSelectImageType;
    public InputWindowPop mInputWindowPop;
    public boolean isFrontCamera = true;
    public MemberListPopupWindowUtils memberListPopupWindowUtils;
    public Dialog reportProblemDialog;
    /** The user left the app while in the room; the others see "isInBackGround". */
    public boolean isBackGround;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measured before anything else, because the subclasses' onCreate runs after super and
        // lays out from these values.
        measureScreen();
        // From here on the room's callbacks reach this activity through roomObserver, until
        // onDestroy registers null.
        TKRoomManager.getInstance().registerRoomObserver(roomObserver);
        reportProblemDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.remind)
                .setMessage(R.string.tk_report_commit_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Confirming uploads the log tagged with the own peer id; cancelling only
                    // closes the dialog.
                    TKLog.uploadLog("type=tk_report_problem&peerid=" + TKUserUtil.mySelf_peerId());
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back from the background: the others see the user again.
        if (isBackGround && RoomSession.isInRoom && TKUserUtil.mySelf() != null) {
            isBackGround = false;
            TKRoomManager.getInstance().setInBackGround(false);
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "isInBackGround", false);
        }
    }

    protected void measureScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Taking the max and min makes the values landscape in either orientation: a 1080×2340
        // display gives a width of 2340 and a height of 1080.
        mScreenValueWidth = Math.max(dm.widthPixels, dm.heightPixels);
        mScreenValueHeight = Math.min(dm.widthPixels, dm.heightPixels);
        // dp values are turned into pixels and truncated: at density 2.75, 4 dp is 11 px, 2 dp is
        // 5 px and 40 dp is 110 px.
        allMargin = (int) (4 * dm.density);
        videoMargin = (int) (2 * dm.density);
        toolBarHeight = (int) (40 * dm.density);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height comes from the platform's resource; if that resource is not found,
        // the height is 0.
        heightStatusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    // ==================== The room's events ====================

    /** The room was entered (again, after a reconnect or a line switch). */
    public void onRoomJoin() {
        // The flag is set first, so onStart's back-from-background check and the subclasses, which
        // call super first, see the room as entered.
        RoomSession.isInRoom = true;
        TKLog.uploadLog("[EDU_FLOW]onRoomJoin");
    }

    public void onRoomLeave() {
        RoomSession.isInRoom = false;
        // RoomClient is told the leave is complete before this screen closes.
        RoomClient.getInstance().leftRoomComplete();
        finish();
    }

    public void onConnectionLost() {
        TKToast.customToast(this, getString(R.string.cc_class_network_disconnected));
    }

    /**
     * An empty hook for subclasses.
     */
    public void onInfo(int type, String msg) {
    }

    public void onKickout(RoomUser user, int code, String msg) {
        if (RoomClient.getInstance().getNotify() != null) {
            RoomClient.getInstance().getNotify().onKickOut(code, msg);
        }
        // The notify listener receives the code and message before the room is left.
        TKRoomManager.getInstance().leaveRoom();
    }

    public void onUserJoined(RoomUser user) {
        // Keeps a user who is already in memberList (by equals) from being listed twice.
        if (!RoomSession.memberList.contains(user)) {
            RoomSession.memberList.add(user);
        }
    }

    public void onUserLeft(RoomUser user) {
        RoomSession.memberList.remove(user);
    }

    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> roomUsers, String userid) {
    }

    public void onUpdateAttributeStream(String peerId, long pos, boolean isPlay, Map<String, Object> attributes) {
    }

    public void onShareScreenState(String peerId, int state) {
        // Any non-zero state counts as sharing; state 0 sets the sharer's id to "".
        RoomSession.isShareScreen = state != 0;
        RoomSession.shareId = state != 0 ? peerId : "";
    }

    public void onShareMediaState(String peerId, int state, Map<String, Object> shareUserProperty) {
        // The "video" property decides the type: when it is true, a non-zero state marks an mp4
        // share, otherwise an mp3 share, and state 0 clears both. The observer replaces null
        // properties with an empty map, so isVideo is false for them.
        boolean isVideo = shareUserProperty != null && Tools.isTure(shareUserProperty.get("video"));
        RoomSession.isPublishMp4 = state != 0 && isVideo;
        RoomSession.isPublishMp3 = state != 0 && !isVideo;
    }

    /** A chat message (the own ones come back from the room too). */
    public void onMessageReceived(RoomUser fromUser, JSONObject message) {
        ChatManager chatManager = ChatManager.getInstance();
        // The message's "toID" selects the chat data, and its "time" field, when present, is the
        // timestamp; otherwise the current time is used.
        chatManager.handleChatData(this, fromUser, chatManager.getChatData(fromUser, message.optString("toID"), message),
                message, message.optLong("time", System.currentTimeMillis()));
    }

    public void onUserVideoStatus(String userId, int isVideoDisable, String doOperator) {
    }

    public void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromid) {
        if ("ClassBegin".equals(name)) {
            // The "ClassBegin" timestamp is kept as the class start that the class timer and the
            // class-end reminder compute from.
            RoomSession.isClassBegin = true;
            RoomOperation.serviceTime = ts;
            if (RoomClient.getInstance().getNotify() != null) {
                RoomClient.getInstance().getNotify().onClassBegin();
            }
        } else if ("Question".equals(name) || "PublishResult".equals(name) || "AnswerCommit".equals(name)) {
            // Question, AnswerCommit and PublishResult share the single parser below.
            acceptAnswer(name, ts, data, inList, fromid);
        } else if ("VoiceAnswering".equals(name)) {
            // the teacher opens or starts a voice answer; its dialog sits over the room's window
            TKVoiceTestUtil.getInstance().setRootView(findViewById(android.R.id.content));
            TKVoiceTestUtil.getInstance().acceptVoiceAnswer(this, String.valueOf(data), ts, inList);
        } else if ("UpdateTime".equals(name)) {
            TKVoiceTestUtil.getInstance().acceptUpdateTime(ts);
        } else if ("SendVoiceAnsweringResult".equals(name)) {
            TKVoiceTestUtil.getInstance().acceptAnswerResult(String.valueOf(data));
        }
    }

    public void onRemoteDelMsg(String id, String name, Object data, boolean inList, long ts, String fromid) {
        if ("ClassBegin".equals(name)) {
            RoomSession.isClassBegin = false;
            if (RoomClient.getInstance().getNotify() != null) {
                RoomClient.getInstance().getNotify().onClassDismiss();
            }
        } else if ("VoiceAnswering".equals(name)) {
            // Deleting "VoiceAnswering" resets the voice-answer helper, and deleting "Question"
            // closes the answer popup; other deletions are ignored here.
            TKVoiceTestUtil.getInstance().reset();
        } else if ("Question".equals(name)) {
            AnswerPopupWindow.getInstance().dismiss();
        }
    }

    /**
     * The answer tool: a question opens it (answering for a student, the statistics for the
     * teacher), a commit counts on the teacher's side, the published result shows the end.
     */
    private void acceptAnswer(String name, long ts, Object data, boolean inList, String fromid) {
        JSONObject json;
        try {
            // String.valueOf turns a null payload into the text "null", which does not parse as an
            // object, so such a message is dropped like any other that is not JSON.
            json = new JSONObject(String.valueOf(data));
        } catch (JSONException e) {
            return;
        }
        AnswerPopupWindow answer = AnswerPopupWindow.getInstance();
        // The popup is a shared instance, so each message sets the current activity on it again.
        answer.setActivity(this);
        if ("Question".equals(name)) {
            answer.showPopupWindow(findViewById(android.R.id.content));
            answer.setStartData(json, ts, inList);
        } else if ("AnswerCommit".equals(name)) {
            // Commits are counted only for a teacher or an assistant; the sender's id goes into
            // the JSON as "fromID" before counting.
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                try {
                    json.put("fromID", fromid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                answer.setStuCommit(json);
            }
        } else {
            // Anything reaching this branch is "PublishResult", the only other name routed here;
            // its data ends the answer.
            answer.setEndData(json, true);
        }
    }

    /** The room's events, in the room activity's own forms. */
    private final TKRoomManagerObserver roomObserver = new TKRoomManagerObserver() {
        @Override
        public void onRoomJoined() {
            onRoomJoin();
        }

        @Override
        public void onRoomLeaved() {
            onRoomLeave();
        }

        @Override
        public void onConnectionLost() {
            TKBaseActivity.this.onConnectionLost();
        }

        @Override
        public void onError(int code, String msg) {
            // Errors are only logged with their code and message; the screen does not react.
            TKLog.uploadLog("[EDU_FLOW]onError " + code + " " + msg);
        }

        @Override
        public void onWarning(int code) {
            // Warnings go to the same onInfo hook as infos, with an empty message.
            onInfo(code, "");
        }

        @Override
        public void onInfo(int code, String msg) {
            TKBaseActivity.this.onInfo(code, msg);
        }

        @Override
        public void onKickout(RoomUser user, String peerId, int code, String msg, boolean restart) {
            // The peer id and the restart flag are dropped; only the user, code and message go on.
            TKBaseActivity.this.onKickout(user, code, msg);
        }

        @Override
        public void onUserJoined(RoomUser user, boolean flag) {
            TKBaseActivity.this.onUserJoined(user);
        }

        @Override
        public void onUserLeft(RoomUser user, int reason) {
            TKBaseActivity.this.onUserLeft(user);
        }

        @Override
        public void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String operator) {
            TKBaseActivity.this.onUserPropertyChanged(user, properties, operator);
        }

        @Override
        public void onUserAudioStatus(String userId, int status) {
        }

        @Override
        public void onUserVideoStatus(String userId, int status) {
            // No operator is known here, so null is passed.
            TKBaseActivity.this.onUserVideoStatus(userId, status, null);
        }

        @Override
        public void onMessageReceived(RoomUser user, String message, JSONObject payload, long timestamp) {
            JSONObject json;
            try {
                // Builds a new object from the payload's text, so the payload itself is not
                // changed, and adds the plain message under "msg" unless the payload already has
                // one; if parsing fails, an empty object is passed on.
                json = payload == null ? new JSONObject() : new JSONObject(payload.toString());
                if (!json.has("msg")) {
                    json.put("msg", message);
                }
            } catch (JSONException e) {
                json = new JSONObject();
            }
            TKBaseActivity.this.onMessageReceived(user, json);
        }

        @Override
        public void onRemotePubMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                   String associatedMsgID, String associatedUserID) {
            // The associated message and user ids are dropped.
            TKBaseActivity.this.onRemotePubMsg(id, name, ts, data, inList, fromId);
        }

        @Override
        public void onRemoteDelMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                   String associatedMsgID, String associatedUserID) {
            // The argument order changes here: the base's onRemoteDelMsg takes data before inList
            // and ts after it.
            TKBaseActivity.this.onRemoteDelMsg(id, name, data, inList, ts, fromId);
        }

        @Override
        public void onUpdateAttributeStream(String peerId, long type, boolean inAct, HashMap<String, Object> obj) {
            TKBaseActivity.this.onUpdateAttributeStream(peerId, type, inAct, obj);
        }

        @Override
        public void onShareMediaState(String peerId, int state, Map<String, Object> properties) {
            // Null properties become an empty map before onShareMediaState is called.
            TKBaseActivity.this.onShareMediaState(peerId, state, properties == null ? new HashMap<>() : properties);
        }

        @Override
        public void onShareScreenState(String peerId, int state, Map<String, Object> properties) {
            TKBaseActivity.this.onShareScreenState(peerId, state);
        }
    };

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        super.onDestroy();
        // Registers null in place of the observer registered in onCreate.
        TKRoomManager.getInstance().registerRoomObserver(null);
        if (reportProblemDialog != null && reportProblemDialog.isShowing()) {
            reportProblemDialog.dismiss();
        }
    }

    // ==================== Helpers of the room screens ====================

    /** The class began: the settings button starts closed and usable. */
    public void setSettingBtnUi(android.widget.CompoundButton settingButton) {
        settingButton.setChecked(false);
        settingButton.setEnabled(true);
    }

    /** Taking a photo was cancelled or failed: the own camera, paused for it, plays again. */
    public void cameraLostResume() {
        TKRoomManager.getInstance().resumeLocalCamera();
    }

    /** While a screen is shared the room's popups are hidden; they may show again after. */
    public void setPopupWindowVisibilityWithShareScreen(int visibility) {
        // Only a value other than VISIBLE closes the popups; VISIBLE does nothing and does not
        // reopen them.
        if (visibility != android.view.View.VISIBLE) {
            hidePopupWindow(false, false);
        }
    }

    /**
     * Closes the popups of the title bar. withToolCase: also the tools opened from the tool case;
     * withCourse: also the courseware dialog.
     */
    public void hidePopupWindow(boolean withToolCase, boolean withCourse) {
        // These shared popups are always closed; the member-list and input popups are closed only
        // once they have been created.
        ToolsPopupWindow.getInstance().dismiss();
        LayoutPopupWindow.getInstance().dismiss();
        SettingPopupWindow.getInstance().dissmis();
        UploadPhotoPopupWindowUtils.getInstance().setDismiss();
        if (memberListPopupWindowUtils != null) {
            memberListPopupWindowUtils.dismissPopupWindow();
        }
        if (mInputWindowPop != null) {
            mInputWindowPop.dismissPopupWindow();
            mInputWindowPop.dismissInputPopupWindow();
        }
        if (withToolCase) {
            ToolCaseMgr.getInstance().closePopupWindowWithClassBegin();
        }
        // The courseware dialog closes only when asked to and actually showing.
        if (withCourse && CourseDialog.getInstance().getDialog() != null && CourseDialog.getInstance().getDialog().isShowing()) {
            CourseDialog.getInstance().dismiss();
        }
    }

    /** The camera can't be used: the user is told; the others see "deviceErrMsgVideo". */
    public void checkCamera() {
        // Only the permission is checked; a granted permission gives no message.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            TKToast.customToastOnce(this, getString(R.string.tk_device_have_no_permissions));
        }
    }

    public void checkMicrophone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            TKToast.customToastOnce(this, getString(R.string.tk_device_have_no_permissions));
        }
    }

    /** The teacher ends the class before its time: a reminder of the minutes left first. */
    public void showRemindClassEndDialog() {
        // The time left is shown in whole minutes, rounded down: 299 s shows as 4 min.
        long seconds = ClassEndUtil.distanceClassEndTime(RoomOperation.serviceTime);
        Tools.showDialog(this, R.string.remind, getString(R.string.cc_remind_stop_class_title) + " (" + (seconds / 60) + " min)",
                dialog -> {
                    dialog.dismiss();
                    // Confirming deletes the "ClassBegin" message, and onRemoteDelMsg treats that
                    // deletion as the end of the class.
                    endClass();
                });
    }

    public void showClassDissMissDialog() {
        Tools.showDialog(this, R.string.remind, getString(R.string.cc_remind_stop_class_title), dialog -> {
            dialog.dismiss();
            endClass();
        });
    }

    private void endClass() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", RoomPubMsgToIdUtil.getInstance().getToAll(), new JSONObject().toString());
    }

    /** The room is re-entered on another line: the loading cover shows until the join. */
    public void showRefreshRoomLoading() {
        TKToast.customToast(this, getString(R.string.cc_class_network_connecting));
    }

    public void setChangeUerPropertyVideo(String errMsg) {
        // The error text is set as a property of the own user, sent with the getToAll target; the
        // audio variant below does the same under "deviceErrMsgAudio".
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "deviceErrMsgVideo", errMsg);
    }

    public void setChangeUerPropertyAudio(String errMsg) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "deviceErrMsgAudio", errMsg);
    }

    /** The teacher shares the screen: the students close the popups the teacher opened for them. */
    public void sendDismissPopRemoteMsgWithShareScreen() {
        // Uses the getToExsender target rather than getToAll, with an empty JSON body.
        TKRoomManager.getInstance().pubMsg("dismissPopWithShareScreen", "dismissPopWithShareScreen",
                RoomPubMsgToIdUtil.getInstance().getToExsender(), new JSONObject().toString(), false, null, null);
    }
}
