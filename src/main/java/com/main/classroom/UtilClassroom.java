package com.main.classroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the classroom of a room link. The link's host (or path) tells the provider: talk-cloud
 * rooms open in TkyActivity (Talk2Act for the v2 host), Xuedianyun rooms in XdyActivity, CC rooms
 * in the CC student room, and any other link (Zoom, Google Meet) as a web page in ZoomActivity. The room
 * activities are named, not linked, so the app needs only this class to enter a room.
 * <p>
 * The room's data comes in the link's query: talk-cloud "serial", "userid", "nickname",
 * "userrole", "password", "roomtype" (playback: "playback_classroom_type=1" and "recordpath");
 * CC "roomid", "userid" (the room's account), "sessionid", "areacode", "layoutmode".
 */
public class UtilClassroom {

    public static final String ACTION_ENTER_CLASSROOM = "com.main.classroom.ENTER_CLASSROOM";
    public static final String ACTION_LOGOUT_CLASSROOM = "com.main.classroom.LOGOUT_CLASSROOM";
    /** The room activity that sends the broadcast. */
    public static final String EXTRA_FROM = "from";

    static final String TKY_ACTIVITY = "com.main.classroom.TkyActivity";
    static final String TALK2_ACTIVITY = "com.main.classroom.Talk2Act";
    static final String XDY_ACTIVITY = "com.main.classroom.XdyActivity";
    static final String ZOOM_ACTIVITY = "com.main.classroom.ZoomActivity";
    static final String CC_STUDENT_ROOM_ACTIVITY = "com.bokecc.room.drag.view.activity.SaasStudentRoomActivity";
    static final String CC_ROOM_SDK = "com.bokecc.room.drag.CCSaasRoomInteractSDK";

    private static UtilClassroom instance;

    private static String userId = "";
    private static String userName = "";

    /** The room chosen last (its activity and extras), opened by openClassroom once. */
    private Intent pendingRoom;
    private String pendingActivity;

    public static synchronized UtilClassroom getInstance() {
        if (instance == null) {
            instance = new UtilClassroom();
        }
        return instance;
    }

    /**
     * At start: the application for the rooms, and the CC room's SDK (named, like the rooms).
     */
    public static void init(Application application) {
        UtilClassroomInit.application = application;
        try {
            Class<?> sdk = Class.forName(CC_ROOM_SDK);
            Object cc = sdk.getMethod("getInstance").invoke(null);
            sdk.getMethod("init", Context.class).invoke(cc, application);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void setUserId(int id) {
        userId = String.valueOf(id);
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    /**
     * Opens the room of the link at once (a recorded lesson, a patrol link).
     */
    public void enterClassroom(String url) {
        if (prepareClassroom(url, false)) {
            openClassroom();
        }
    }

    /**
     * Chooses the room of the link and keeps it for openClassroom.
     *
     * @param web true opens the link as a web page whatever its host
     * @return false when there is no link
     */
    public boolean prepareClassroom(String url, boolean web) {
        pendingRoom = null;
        pendingActivity = null;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The provider's name in the link's host (or path, for a room server on this machine).
        String where = ((uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath())).toLowerCase();
        Intent intent = new Intent();
        if (web) {
            intent.putExtra("url", url);
            pendingActivity = ZOOM_ACTIVITY;
        } else if (where.contains("talk-cloud")) {
            intent.putExtra("map", (Serializable) talkCloudMap(uri));
            pendingActivity = where.contains("talk-cloud-v2") ? TALK2_ACTIVITY : TKY_ACTIVITY;
        } else if (where.contains("xuedianyun")) {
            intent.putExtra("class_url", url);
            pendingActivity = XDY_ACTIVITY;
        } else if (where.contains("csslcloud") || where.contains("bokecc")) {
            intent.putExtra("SeesionidKey", uri.getQueryParameter("sessionid"));
            intent.putExtra("RoomIdKey", uri.getQueryParameter("roomid"));
            intent.putExtra("UserAccountKey", uri.getQueryParameter("userid"));
            intent.putExtra("AreaCodeKey", uri.getQueryParameter("areacode"));
            intent.putExtra("KeyLayoutMode", toInt(uri.getQueryParameter("layoutmode")));
            pendingActivity = CC_STUDENT_ROOM_ACTIVITY;
        } else {
            intent.putExtra("url", url);
            pendingActivity = ZOOM_ACTIVITY;
        }
        pendingRoom = intent;
        return true;
    }

    /**
     * Opens the room chosen last; called again (a second permission result) it does nothing.
     */
    public void openClassroom() {
        Intent intent = pendingRoom;
        String activity = pendingActivity;
        pendingRoom = null;
        pendingActivity = null;
        if (intent == null || UtilClassroomInit.application == null) {
            return;
        }
        intent.setClassName(UtilClassroomInit.application, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UtilClassroomInit.application.startActivity(intent);
    }

    /**
     * After a lesson: the app's lesson-finish page, when it shows the review.
     */
    public void goToLessonFinishPage(Activity activity) {
        Class<?> page = UtilClassroomInit.getLessonFinishPage();
        if (page == null || !UtilClassroomInit.isShowReviewPage()) {
            return;
        }
        activity.startActivity(new Intent(activity, page));
    }

    public void enterClassroomBroadcast(Context context, String from) {
        sendBroadcast(context, ACTION_ENTER_CLASSROOM, from);
    }

    public void logoutClassroomBroadcast(Context context, String from) {
        sendBroadcast(context, ACTION_LOGOUT_CLASSROOM, from);
    }

    private void sendBroadcast(Context context, String action, String from) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_FROM, from);
        context.sendBroadcast(intent);
    }

    /**
     * The talk-cloud room map: the link's host and port, its query, and the student's id and name
     * where the link has none.
     */
    private Map<String, Object> talkCloudMap(Uri uri) {
        Map<String, Object> map = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            map.put(key, uri.getQueryParameter(key));
        }
        map.put("host", uri.getHost());
        int port = uri.getPort();
        if (port < 0) {
            port = "http".equals(uri.getScheme()) ? 80 : 443;
        }
        map.put("port", String.valueOf(port));
        if (TextUtils.isEmpty((String) map.get("userid"))) {
            map.put("userid", userId);
        }
        if (TextUtils.isEmpty((String) map.get("nickname"))) {
            map.put("nickname", userName);
        }
        if (TextUtils.isEmpty((String) map.get("userrole"))) {
            map.put("userrole", "2");
        }
        if ("1".equals(map.get("playback_classroom_type"))) {
            map.put("isPlayBack", "1");
            map.put("path", map.get("recordpath"));
        }
        return map;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
