/*
 * Activity that joins a classroom room as soon as it is created and then reacts to that room's
 * callbacks. onCreate leaves any current room and registers itself with RoomClient for both join
 * results and meeting events. It then joins either a playback room or a live room, depending on
 * the intent's "map" extra. Join error codes reaching callBack become a dialog or a toast. Join
 * success, class start and leaving the room send broadcasts, show a toast or open the finish page.
 * The isFinishing flag, set in finish, stops onLeftRoomComplete from repeating its exit steps.
 */
package com.main.classroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.room.RoomClient;
import com.zalnotra.tools.TKToast;
import com.zalnotra.viewutils.EyeProtectionUtil;
import com.velmeren.room.TKRoomManager;

import java.util.Map;

/**
 1.调用util实例对象中的实现类
 2.加入房间
 */
public class Talk2Act extends Activity implements JoinmeetingCallBack, MeetingNotify {

    /**
     * 添加标识，避免重复执行退出操作
     */
    boolean isFinishing = false;

    /**
     * 结束页面时记录标识
     */
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so every path that calls this finish, including onKickOut and
        // onLeftRoomComplete itself, marks the activity as done.
        isFinishing = true;
    }

    @Override
    public void onOpenEyeProtection(boolean b) {

    }

    /**
     * 发送进入教室的广播
     */
    @Override
    public void joinRoomComplete() {
        UtilClassroom.getInstance().enterClassroomBroadcast(Talk2Act.this, "TkyActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves any previous room before this activity registers and joins.
        TKRoomManager.getInstance().leaveRoom();
        RoomClient.getInstance().regiestInterface(this, this);

        // Expects extras holding a serializable Map under "map"; without them b or map is null and
        // onCreate throws. isPlayBack must be a String: "1" joins the playback room, and any other
        // value, including a missing key, joins the live room.
        Bundle b = getIntent().getExtras();
        Map<String, Object> map = (Map<String, Object>) b.getSerializable("map");
        if ("1".equals((String) map.get("isPlayBack"))) {
            RoomClient.getInstance().joinPlayBackRoom(this, map);
        } else {
            RoomClient.getInstance().joinRoom(this, map);
        }
    }

    @Override
    public void onEnterRoomFailed(int code, String message) {

    }

    @Override
    public void onClassBegin() {
        // Uses the application context held by UtilClassroomInit, not this activity, as the
        // toast's context.
        Toast.makeText(UtilClassroomInit.application, getString(R.string.class_started), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClassDismiss() {

    }

    @Override
    public void onWarning(int code) {

    }

    /**
     * 被踢出后退出房间
     *
     * @param reason 理由
     * @param extensionReason 备注
     */
    @Override
    public void onKickOut(int reason, String extensionReason) {
        TKRoomManager.getInstance().leaveRoom();
        finish();
    }

    /**
     * 离开教室
     */
    @Override
    public void onLeftRoomComplete() {
        // When finish has already run, for example from onKickOut, the finish page and the logout
        // broadcast are not sent again.
        if (isFinishing) return;
        UtilClassroom.getInstance().goToLessonFinishPage(Talk2Act.this);
        UtilClassroom.getInstance().logoutClassroomBroadcast(this, "TkyActivity");
        finish();
    }

    @Override
    public void onRoomDestroy() {

    }

    @Override
    public void onCameraDidOpenError() {

    }

    /**
     * 加上悬浮窗
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to the foreground calls openSuspensionWindow
        // again.
        EyeProtectionUtil.openSuspensionWindow(Talk2Act.this, false);
    }

    @Override
    public void callBack(int code) {
        // Zero means success and shows nothing. Known codes map to their own message resources,
        // and 101 uses the 5005 message. 4008 and 4012 show a toast instead of a dialog. The
        // listed network codes show the waiting-for-network dialog. Any other code, say 9999,
        // shows please_contact_customer with 9999 formatted into it.
        if (code != 0) {
            if (code == 63) {
                errorTipDialog(R.string.checkmeeting_error_63);
            } else if (code == 101) {
                errorTipDialog(R.string.checkmeeting_error_5005);
            } else if (code == 4007) {
                errorTipDialog(R.string.checkmeeting_error_4007);
            } else if (code == 3001) {
                errorTipDialog(R.string.checkmeeting_error_3001);
            } else if (code == 3002) {
                errorTipDialog(R.string.checkmeeting_error_3002);
            } else if (code == 3003) {
                errorTipDialog(R.string.checkmeeting_error_3003);
            } else if (code == 3004) {
                errorTipDialog(R.string.checkmeeting_error_3004);
            } else if (code == 4109) {
                errorTipDialog(R.string.checkmeeting_error_4109);
            } else if (code == 4103) {
                errorTipDialog(R.string.checkmeeting_error_4103);
            } else if (code == 4112) {
                errorTipDialog(R.string.checkmeeting_error_4112);
            } else if (code == 4020) {
                errorTipDialog(R.string.checkmeeting_error_4020);
            } else if (code == 4113) {
                errorTipDialog(R.string.checkmeeting_error_4113);
            } else if (code == 4008 || code == 4012) {
                TKToast.showToast(getApplicationContext(), R.string.checkmeeting_error_4008, 0);
            } else if (code == -1 || code == 3 || code == 11 || code == 1502 || code == 801 || code == 802) {
                // 网络问题
                errorTipDialog(R.string.WaitingForNetwork);  // 等待网络恢复
            } else {
                errorTipDialog(getString(R.string.please_contact_customer, code));
            }
        }
    }


    /**
     * Builds a dialog titled with R.string.remind and one OK button that only dismisses it. The
     * isFinishing() call is Activity's own method, separate from the isFinishing field. Skipping
     * show on a finishing activity keeps a dialog window off a closing activity.
     */
    public void errorTipDialog(int ResourceID) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.remind));
        dialog.setMessage(getString(ResourceID));
        dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> dialog1.dismiss());

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same dialog as the resource overload, but it takes a message that is already formatted, as
     * callBack passes for the please_contact_customer text.
     */
    public void errorTipDialog(String tipsString) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.remind));
        dialog.setMessage(tipsString);
        dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> dialog1.dismiss());

        if (!isFinishing()) {
            dialog.show();
        }
    }

}
