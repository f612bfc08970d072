/*
 * Invisible launcher activity that checks camera and microphone permissions and then joins a
 * classroom room through RoomClient. onCreate leaves any current room, turns off AutoSize
 * adaptation for the listed classroom activities and shrinks its own window to a transparent
 * sliver. It then registers for room callbacks and starts the permission check. openClassroom runs
 * at once when both permissions are already held, otherwise only after the request result comes
 * back. Join error codes become dialogs or a toast. Leaving the room finishes the activity at
 * once, and the finish page and logout broadcast follow 300 ms later. onDestroy resets the
 * RoomClient and RoomSession instances.
 */
package com.main.classroom;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.DeviceTestingActivity;
import com.zalnotra.ui.activity.FinishActivityManager;
import com.zalnotra.ui.activity.HelpWebViewActivity;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.activity.TKEndClassActivity;
import com.zalnotra.ui.activity.TransparentActivity;
import com.zalnotra.ui.activity.VideoViewPlayActivity;
import com.zalnotra.viewutils.EyeProtectionUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class TkyActivity extends Activity implements JoinmeetingCallBack, MeetingNotify {

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity, the main
     * thread, so mRunnable runs there. mRunnable refers to TkyActivity.this and fires after
     * onLeftRoomComplete has already finished the activity.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            UtilClassroom.getInstance().goToLessonFinishPage(TkyActivity.this);
            UtilClassroom.getInstance().logoutClassroomBroadcast(TkyActivity.this, "TkyActivity");
        }
    };

    private void initPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        checkSelfPermission(permissions);
    }

    @Override
    public void callBack(int code) {
        // Zero is success and shows nothing. Otherwise exactly one message appears: 101 uses the
        // 5005 message resource, and 4012 shows the 4008 toast. 802 shows the waiting-for-network
        // dialog. An unlisted code such as 500 gives a please_contact_customer dialog with 500
        // formatted in.
        if (code == 0) {
            return;
        }
        if (code == 63) {
            errorTipDialog(this, R.string.checkmeeting_error_63);
        } else if (code == 101) {
            errorTipDialog(this, R.string.checkmeeting_error_5005);
        } else if (code == 4007) {
            errorTipDialog(this, R.string.checkmeeting_error_4007);
        } else if (code == 3001) {
            errorTipDialog(this, R.string.checkmeeting_error_3001);
        } else if (code == 3002) {
            errorTipDialog(this, R.string.checkmeeting_error_3002);
        } else if (code == 3003) {
            errorTipDialog(this, R.string.checkmeeting_error_3003);
        } else if (code == 3004) {
            errorTipDialog(this, R.string.checkmeeting_error_3004);
        } else if (code == 4109) {
            errorTipDialog(this, R.string.checkmeeting_error_4109);
        } else if (code == 4103) {
            errorTipDialog(this, R.string.checkmeeting_error_4103);
        } else if (code == 4112) {
            errorTipDialog(this, R.string.checkmeeting_error_4112);
        } else if (code == 4020) {
            errorTipDialog(this, R.string.checkmeeting_error_4020);
        } else if (code == 4113) {
            errorTipDialog(this, R.string.checkmeeting_error_4113);
        } else if (code == 4008 || code == 4012) {
            TKToast.showToast(getApplicationContext(), R.string.checkmeeting_error_4008, 0);
        } else if (code == -1 || code == 3 || code == 11 || code == 1502 || code == 801 || code == 802) {
            // 网络问题
            errorTipDialog(this, R.string.WaitingForNetwork);  // 等待网络恢复
        } else {
            errorTipDialog(this, getString(R.string.please_contact_customer, code));
        }
    }

    Activity activity;

    @Override
    public void onOpenEyeProtection(boolean b) {

    }

    /**
     * 发送进入教室的广播
     */
    @Override
    public void joinRoomComplete() {
        UtilClassroom.getInstance().enterClassroomBroadcast(this, "TkyActivity");
    }

    /**
     * 开始上课
     */
    @Override
    public void onClassBegin() {
        Toast.makeText(UtilClassroomInit.application, getString(R.string.class_started), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClassDismiss() {

    }

    /**
     * 被踢出后的处理
     *
     * @param reason 理由
     * @param extensionReason 备注
     */
    @Override
    public void onKickOut(int reason, String extensionReason) {
        // Leaves the room explicitly and then finishes; this path itself sends no finish page or
        // logout broadcast.
        TKRoomManager.getInstance().leaveRoom();
        finish();
    }

    /**
     * 延迟300毫秒后执行离开后的处理
     */
    @Override
    public void onLeftRoomComplete() {
        // Removing the pending runnable first means several calls within 300 ms still produce one
        // finish page and one logout broadcast. finish runs right away, so the activity is already
        // finishing when the runnable fires.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 300);
        finish();
    }

    @Override
    public void onEnterRoomFailed(int code, String message) {
        new StringBuilder().append("onEnterRoomFailed:").append(message);
    }

    @Override
    public void onWarning(int code) {

    }

    @Override
    public void onRoomDestroy() {

    }

    @Override
    public void onCameraDidOpenError() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves any leftover room before this launch sets anything up.
        TKRoomManager.getInstance().leaveRoom();

        //取消这些页面的屏幕适配
        AutoSizeConfig.getInstance().getExternalAdaptManager()
                .addCancelAdaptOfActivity(DeviceTestingActivity.class)
                .addCancelAdaptOfActivity(LargeClassRoomActivity.class)
                .addCancelAdaptOfActivity(OneToOneActivity.class)
                .addCancelAdaptOfActivity(HelpWebViewActivity.class)
                .addCancelAdaptOfActivity(TKEndClassActivity.class)
                .addCancelAdaptOfActivity(TKEndClassActivity.class)
                .addCancelAdaptOfActivity(TransparentActivity.class)
                .addCancelAdaptOfActivity(FinishActivityManager.class)
                .addCancelAdaptOfActivity(VideoViewPlayActivity.class);


        // Width 0, height 1, alpha 0 and zero dim keep the window effectively invisible. The user
        // sees whatever lies behind it while permissions are checked and the room is joined.
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = 1;
        params.width = 0;
        params.alpha = 0.0f;
        params.dimAmount = 0.0f;

        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.RIGHT);

        // 状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //向 RoomClient 注册回调
        RoomClient.getInstance().regiestInterface(this, this);
        setTheme(R.style.translucent);
        activity = this;
        // Runs last, after registration, because when both permissions are already granted the
        // room is joined right away. Its callbacks then find this activity registered.
        initPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 销毁时重置房间实例
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets both singletons so the next launch starts from fresh RoomClient and RoomSession
        // state; onCreate registers the callbacks again.
        RoomClient.getInstance().resetInstance();
        RoomSession.getInstance().resetInstance();
    }

    /**
     * Checks CAMERA and RECORD_AUDIO one by one and requests only the missing ones, under request
     * code 3. Example: camera granted and audio denied gives [RECORD_AUDIO], which is requested.
     * Both granted gives an empty list, and openClassroom runs directly. Returns true in every
     * case.
     */
    public boolean checkSelfPermission(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissonList.add(Manifest.permission.CAMERA);
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissonList.add(Manifest.permission.RECORD_AUDIO);
        }
        int length = needRequestPermissonList.size();
        String[] needRequestPermissonArray = needRequestPermissonList.toArray(new String[length]);
        if (length > 0 && needRequestPermissonArray[0] != null) {
            requestPermissions(needRequestPermissonArray, 3);
        } else if (length == 0) {
            openClassroom();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the classroom for request code 3 whenever camera or audio is among the answered
        // permissions, whether granted or denied. An interrupted request returns empty arrays and
        // so opens nothing.
        if (Arrays.asList(permissions).contains(Manifest.permission.RECORD_AUDIO) || Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
            if (requestCode == 3) {
                openClassroom();
            }
        }
        try {
            for (int i = 0, size = permissions.length; i < size; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    int result = grantResults[i];
                } else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    int result = grantResults[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it outlives this activity; each launch sets it from its own intent extras.
     */
    public static Map<String, Object> map;

    /**
     * 打开教室
     */
    public void openClassroom() {
        // Any failure here, such as missing extras or a non-String isPlayBack, is caught, no room
        // is joined, and this activity finishes.
        try {
            // The Serializable is cast unchecked to Map<String, Object>; a wrong type surfaces as
            // a ClassCastException caught below.
            Bundle b = getIntent().getExtras();
            map = (Map<String, Object>) b.getSerializable("map");
            String playBack = (String) map.get("isPlayBack");
            // Only the exact string "1" selects playback; null or any other value joins the live
            // room.
            if (playBack != null && "1".equals(playBack)) {
                RoomClient.getInstance().joinPlayBackRoom(this, map);
            } else {
                RoomClient.getInstance().joinRoom(this, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each onStart, not only the first, so the window is opened again after every
        // return to the foreground.
        EyeProtectionUtil.openSuspensionWindow(TkyActivity.this, false);
    }

    /**
     * Builds the dialog with this activity as its context. show is skipped once the activity is
     * finishing, so no dialog is attached to a closing window.
     */
    public void errorTipDialog(Activity activity, int ResourceID) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.remind));
        dialog.setMessage(getString(ResourceID));
        dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> dialog1.dismiss());
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void errorTipDialog(Activity activity, String tipsString) {
        // Builds the dialog on the passed activity, which the call in callBack gives as this; the
        // OK button only dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.remind));
        dialog.setMessage(tipsString);
        dialog.setPositiveButton(getString(R.string.OK), (dialog1, which) -> dialog1.dismiss());
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
