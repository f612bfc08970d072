/*
 * Starts a class automatically on the teacher's side, or, when auto start is off, shows a
 * countdown popup before the scheduled start. Both paths share waitUntilClassStartTime. It
 * compares RoomOperation.serviceTime with RoomInfo's starttime, both in seconds, and either runs
 * its listener at once or starts a one-second CountDownTimer that forwards ticks and runs the
 * listener when it finishes. A start sends, in order, a delMsg on __AllAll, the ClassBegin message
 * and the whiteboard's default page. Before any of this, the code checks the teacher role, the
 * auto-start setting and the static flag RoomSession.isClassBegin.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.talmeno.common.Packager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.viewutils.ClassOverTipsPop;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoClassBeginUtil {

    private AutoClassBeginUtil() {
    }

    /** 自动上课：解除禁聊、发布上课并显示默认页 */
    private static void doAutoBegin() {
        liftChatBan();
        publishClassBegin();
        showDefaultPage();
    }

    /** 自动上课：解除禁聊、发送上课信令并显示默认页 */
    private static void doAutoLargeBegin() {
        liftChatBan();
        sendClassBeginSignalling();
        showDefaultPage();
    }

    /** 解除一键禁聊 */
    private static void liftChatBan() {
        // delMsg gets the literal name and id __AllAll and the target __none. Its data map holds
        // an except key whose list has the single entry EveryoneBanChat.
        HashMap<String, Object> data = new HashMap<>();
        ArrayList<String> exceptList = new ArrayList<>();
        exceptList.add("EveryoneBanChat");
        data.put("except", exceptList);
        TKRoomManager.getInstance().delMsg("__AllAll",
                "__AllAll", "__none", data);
    }

    /** 发布上课信令 */
    private static void publishClassBegin() {
        try {
            JSONObject json = new JSONObject().put("recordchat", true);
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin",
                    RoomPubMsgToIdUtil.getInstance().getToAll(), json, true, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 发送上课状态信令 */
    private static void sendClassBeginSignalling() {
        try {
            // Builds by hand the full record of a ClassBegin message. ts is in seconds, uuid is
            // new on every call, and data holds the recordchat object as a string rather than as a
            // nested object. The same string is also passed on its own as the second argument of
            // updateGroupInfo.
            HashMap<String, Object> info = new HashMap<>();
            info.put("name", "ClassBegin");
            info.put("id", "ClassBegin");
            info.put("toID", RoomPubMsgToIdUtil.getInstance().getToAll());
            JSONObject record = new JSONObject().put("recordchat", true);
            info.put("data", record.toString());
            info.put("version", 1);
            info.put("save", true);
            info.put("ts", System.currentTimeMillis() / 1000);
            info.put("fromeId", TKUserUtil.mySelf().getPeerId());
            info.put("isPub", 1);
            info.put("uuid", UUID.randomUUID().toString());
            JSONObject completeData = new JSONObject(info);
            SendingSignalling.getInstance().updateGroupInfo("ClassBegin", record.toString(), true, completeData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 显示默认页 */
    private static void showDefaultPage() {
        // The page payload is built from whatever document WhiteBoardManager reports as the
        // default, then sent to everyone as a string.
        JSONObject json = Packager.pageSendData(WhiteBoardManager.getInstance().getDefaultFileDoc());
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage",
                RoomPubMsgToIdUtil.getInstance().getToAll(), json.toString(), true, null, null);
    }

    public interface ClassBeginCallback {
        void onBeginClassClick();
    }

    /** 非自动上课时，老师端开课前倒计时弹窗：距开课 5 分钟时提示，到达开课时间时再次提示 */
    public static CountDownTimer startClassBeginCountdown(Activity activity, View anchorView,
                                                          ClassBeginCallback callback) {
        // Returns null, with no popup created, in four cases: auto start is on, this user is not
        // the teacher, the class has begun, or the start time has passed. Callers must allow for a
        // null timer.
        if (RoomControler.isAutoClassBegin() || !TKUserUtil.mySelf_isTeacher()) return null;
        if (RoomSession.isClassBegin || RoomOperation.serviceTime >= RoomInfo.getInstance().starttime) return null;

        PopupManager popupManager = PopupManager.getInstance();
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        // Only weak references reach the timer's listener, so the pending countdown does not hold
        // the activity or the anchor view. Each callback reads them again and gives up once the
        // activity is finishing or destroyed.
        final WeakReference<View> weakAnchor = new WeakReference<>(anchorView);

        ClassOverTipsPop classOverTipsPop = new ClassOverTipsPop(activity);
        // The key class_begin_countdown ties this popup to the later showPopup and dismissPopup
        // calls.
        popupManager.registerPopup(activity, classOverTipsPop, "class_begin_countdown");

        classOverTipsPop.setOnItemClickListener(new ClassOverTipsPop.OnItemClickListener() {
            @Override
            public void onBeginClassClick() {
                if (callback != null) {
                    callback.onBeginClassClick();
                }
            }

            @Override
            public void onCancleClassClick() {
            }
        });

        return AutoClassBeginUtil.waitUntilClassStartTime(new AutoClassBeginUtil.OnClassStartListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Activity a = weakActivity.get();
                if (a == null || a.isFinishing() || a.isDestroyed()) return;
                View anchor = weakAnchor.get();
                // Ticks come about once a second, so each one-second window matches roughly one
                // tick. Example with 600 seconds to go: the popup shows with 5 near 300000 ms left
                // and is dismissed near 270000 ms.
                if (millisUntilFinished <= 300000 && millisUntilFinished > 299000) {
                    popupManager.showPopup(a, "class_begin_countdown", "showDownPopwindow",
                            anchor, false, "5");
                } else if ((millisUntilFinished <= 270000 && millisUntilFinished > 269000)
                        || (millisUntilFinished <= 30000 && millisUntilFinished > 29000)) {
                    popupManager.dismissPopup(a, "class_begin_countdown");
                }
            }

            @Override
            public void run() {
                Activity a = weakActivity.get();
                // Class state and role are checked again because they can change during the
                // countdown. Only if both still hold does the popup open with 0.
                if (a == null || a.isFinishing() || a.isDestroyed()
                        || RoomSession.isClassBegin || !TKUserUtil.mySelf_isTeacher()) {
                    return;
                }
                View anchor = weakAnchor.get();
                popupManager.showPopup(a, "class_begin_countdown", "showDownPopwindow",
                        anchor, false, "0");
            }
        });
    }

    /**
     * 有学生进入时，老师端检查是否需要自动上课（仅房间类型 0）
     */
    public static void studentJoin() {
        // Auto start when a student arrives applies only to room type 0 and not to RTMP external
        // sources. Type 3 rooms start only through tryAutoBegin.
        if (TKUserUtil.mySelf_isTeacher() && !RoomSession.isClassBegin
                && RoomControler.isAutoClassBegin()
                && RoomInfo.getInstance().getRoomType() == 0
                && !RoomInfo.getInstance().isRtmpExternalSource()) {
            doAutoBegin();
        }
    }

    /**
     * 老师进入房间时尝试自动上课：
     * - 房间类型 0/3：已有成员则立即上课，否则等到开课时间
     * - 房间类型 4/7：等到开课时间后发送上课信令
     */
    public static void tryAutoBegin() {
        if (!TKUserUtil.mySelf_isTeacher() || RoomSession.isClassBegin
                || !RoomControler.isAutoClassBegin()) {
            return;
        }

        if (RoomInfo.getInstance().isRtmpExternalSource()) {
            return;
        }
        int roomType = RoomInfo.getInstance().getRoomType();
        switch (roomType) {
            case 3:
            case 0: {
                ArrayList<RoomUser> users = RoomSession.memberList;
                if (users != null && !users.isEmpty()) {
                    doAutoBegin();
                } else {
                    AutoClassBeginUtil.waitUntilClassStartTime(new AutoClassBeginUtil.OnClassStartListener() {
                        @Override
                        public void run() {
                            // The flag is read again at start time, so a class that began during
                            // the wait is not started a second time.
                            if (!RoomSession.isClassBegin) {
                                doAutoBegin();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    });
                }
                break;
            }
            case 7:
            case 4: {
                AutoClassBeginUtil.waitUntilClassStartTime(new AutoClassBeginUtil.OnClassStartListener() {
                    @Override
                    public void run() {
                        doAutoLargeBegin();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * onTick receives the milliseconds left and is called only while a timer runs. run is called
     * once, either right away or when the timer finishes.
     */
    public interface OnClassStartListener {
        void onTick(long millisUntilFinished);
        void run();
    }

    /**
     * Example: starttime 1000 and serviceTime 940 give a 60000 ms timer that ticks every 1000 ms.
     * A serviceTime of 1000 or later calls run synchronously and returns null, so the caller has
     * nothing to cancel.
     */
    private static CountDownTimer waitUntilClassStartTime(OnClassStartListener callback) {
        long starttime = RoomInfo.getInstance().starttime;
        long currentTime = RoomOperation.serviceTime;
        if (currentTime >= starttime) {
            callback.run();
            return null;
        } else {
            CountDownTimer countDownTimer = new CountDownTimer((starttime - currentTime) * 1000L, 1000) {
                @Override
                public void onFinish() {
                    callback.run();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    callback.onTick(millisUntilFinished);
                }
            };
            // Returning the timer lets the caller of startClassBeginCountdown cancel the
            // countdown.
            countDownTimer.start();
            return countDownTimer;
        }
    }
}
