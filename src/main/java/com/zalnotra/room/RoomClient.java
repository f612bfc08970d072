/*
 * Takes the host's room map and copies it. The copy fills RoomVariable, points the whiteboard file
 * server at the room host, and registers joinObserver before asking the room manager for a live or
 * playback join. When the join succeeds, the observer loads RoomInfo, starts RoomSession, reports
 * success through the callback and notify, and only then opens the room activity, carrying the
 * copied map. The singleton keeps the host's callback, notify, activity, map and playback flag
 * between join and leave. regiestInterface should come before join, or results go unheard.
 * resetInstance drops all of it, so the next getInstance starts fresh.
 */
package com.zalnotra.room;

import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.ui.holder.PlayBackStateHolder;
import com.zalnotra.utils.ChatManager;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * How the host app enters a classroom. The host passes the lesson's room map (keys: "host",
 * "port", "serial", "nickname", "userid", "userrole", "password", "roomtype", for playback
 * also "path"); the room is joined, the host hears the result through its
 * {@link JoinmeetingCallBack} (0 or an error code) and {@link MeetingNotify}, and the room
 * activity for the room's type opens: one-to-one for type 0, the large class otherwise.
 */
public class RoomClient {

    /** The room's web host, for the classroom's web pages. */
    public static String webServer = "";

    public static final String ONE_TO_ONE_ACTIVITY = "com.zalnotra.ui.activity.OneToOneActivity";
    public static final String LARGE_CLASS_ACTIVITY = "com.zalnotra.ui.activity.LargeClassRoomActivity";
    /**
     * Intent extra key under which the copied room map reaches the room activity.
     */
    public static final String EXTRA_MAP = "map";

    /** The host's room map is missing the room number. */
    public static final int ERROR_NO_ROOM = 4007;

    /**
     * Volatile for the double-checked locking in getInstance; resetInstance sets it back to null.
     */
    private static volatile RoomClient instance;

    /**
     * Set only through regiestInterface and may be null; every use in this class tests for null
     * first.
     */
    private JoinmeetingCallBack callBack;
    private MeetingNotify notify;
    private Activity hostActivity;
    /**
     * A private HashMap copy of the host's map; it is null before the first join and after
     * resetInstance.
     */
    private Map<String, Object> params;
    private boolean playBack;

    public static RoomClient getInstance() {
        if (instance == null) {
            synchronized (RoomClient.class) {
                if (instance == null) {
                    instance = new RoomClient();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces both listeners at once, so passing null for one of them silences that channel.
     */
    public void regiestInterface(JoinmeetingCallBack callBack, MeetingNotify notify) {
        this.callBack = callBack;
        this.notify = notify;
    }

    public MeetingNotify getNotify() {
        return notify;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isPlayBack() {
        return playBack;
    }

    public void joinRoom(Activity activity, Map<String, Object> map) {
        join(activity, map, false);
    }

    public void joinPlayBackRoom(Activity activity, Map<String, Object> map) {
        join(activity, map, true);
    }

    /**
     * Records the activity, mode and map before validating, so even a rejected join leaves them
     * set. The serial is the only required key; the other keys fall back to defaults.
     */
    private void join(Activity activity, Map<String, Object> map, boolean isPlayBack) {
        hostActivity = activity;
        playBack = isPlayBack;
        // The copy keeps later edits to the host's map away from the room. A null map becomes
        // empty, which then fails the serial check below with ERROR_NO_ROOM.
        params = map == null ? new HashMap<>() : new HashMap<>(map);
        String serial = value("serial");
        // A missing, null or empty serial is reported through both listeners, and nothing is
        // joined.
        if (TextUtils.isEmpty(serial)) {
            if (callBack != null) {
                callBack.callBack(ERROR_NO_ROOM);
            }
            if (notify != null) {
                notify.onEnterRoomFailed(ERROR_NO_ROOM, "no room number");
            }
            return;
        }
        RoomVariable.serial = serial;
        RoomVariable.userid = value("userid");
        RoomVariable.nickname = value("nickname");
        RoomVariable.host = value("host");
        RoomVariable.password = value("password");
        // Only a playback join uses "path"; a live join clears any path left from an earlier
        // playback.
        RoomVariable.path = isPlayBack ? value("path") : "";
        try {
            // A missing port reads as "" and fails to parse, like any non-number, so "8443" gives
            // 8443 while "" or "abc" gives 443.
            RoomVariable.port = Integer.parseInt(value("port"));
        } catch (NumberFormatException e) {
            RoomVariable.port = 443;
        }
        try {
            // A missing or non-numeric role falls back to 2, matching RoomVariable's default.
            RoomVariable.userrole = Integer.parseInt(value("userrole"));
        } catch (NumberFormatException e) {
            RoomVariable.userrole = 2;
        }
        webServer = RoomVariable.host;
        WhiteBoardManager.getInstance().setFileServer(RoomVariable.host, RoomVariable.port);

        // Registered before the join call so that the join's own callbacks reach the observer.
        TKRoomManager.getInstance().registerRoomObserver(joinObserver);
        if (isPlayBack) {
            // A playback join is addressed by serial, a live join by nickname; both use the same
            // host, port and copied map.
            com.velmeren.room.TKRoomManagerImpl.getInstance().joinPlayBackRoom(RoomVariable.host,
                    RoomVariable.port, serial, params, null);
        } else {
            TKRoomManager.getInstance().joinRoom(RoomVariable.host, RoomVariable.port,
                    RoomVariable.nickname, params, null);
        }
    }

    /**
     * Null or absent keys read as ""; other values go through String.valueOf, so an Integer 443
     * becomes "443".
     */
    private String value(String key) {
        Object v = params.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * Watches the join itself; once the room is entered the room activity opens and takes over
     * the room's events.
     */
    private final TKRoomManagerObserver joinObserver = new TKRoomManagerObserver() {
        @Override
        public void onRoomJoined() {
            // RoomInfo must be filled before openRoomActivity, because the activity is chosen from
            // getRoomType. Filling it also hands chairmancontrol to RoomControler.
            JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
            RoomInfo.getInstance().setRoomProperties(properties);
            // Marks the session as in the room and builds the member list from the users already
            // present.
            RoomSession.getInstance().onStart();
            if (playBack) {
                PlayBackStateHolder.getInstance().markPlaying(); // a replay plays from its start
            }
            if (callBack != null) {
                callBack.callBack(0);
            }
            if (notify != null) {
                notify.joinRoomComplete();
            }
            // Opened last, after the host has heard of success, so the host's handlers run before
            // the classroom takes over.
            openRoomActivity();
        }

        @Override
        public void onRoomLeaved() {
            // Leaving the room runs the same cleanup as the public leftRoomComplete, including the
            // host notification.
            leftRoomComplete();
        }

        @Override
        public void onConnectionLost() {
            // Reported as warning 1502, not as a join failure; nothing else happens on a lost
            // connection here.
            if (notify != null) {
                notify.onWarning(1502);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors reach only the join callback, with the manager's own code, so the host sees a
            // non-zero result rather than 0.
            if (callBack != null) {
                callBack.callBack(code);
            }
        }

        @Override
        public void onWarning(int code) {
            if (notify != null) {
                notify.onWarning(code);
            }
        }

        @Override
        public void onKickout(RoomUser user, String peerId, int code, String msg, boolean restart) {
            if (notify != null) {
                notify.onKickOut(code, msg);
            }
        }

        @Override
        public void onUserJoined(RoomUser user, boolean flag) {
        }

        @Override
        public void onUserLeft(RoomUser user, int reason) {
        }

        @Override
        public void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String operator) {
        }

        @Override
        public void onUserAudioStatus(String userId, int status) {
        }

        @Override
        public void onUserVideoStatus(String userId, int status) {
        }

        @Override
        public void onMessageReceived(RoomUser user, String message, JSONObject payload, long timestamp) {
        }

        @Override
        public void onRemotePubMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                   String associatedMsgID, String associatedUserID) {
            // A published "ClassBegin" (as sent by RoomOperation.startClass) sets the class flag;
            // deleting it clears the flag again below.
            if ("ClassBegin".equals(name)) {
                RoomSession.isClassBegin = true;
                if (notify != null) {
                    notify.onClassBegin();
                }
            }
        }

        @Override
        public void onRemoteDelMsg(String id, String name, long ts, String data, boolean inList, String fromId,
                                   String associatedMsgID, String associatedUserID) {
            if ("ClassBegin".equals(name)) {
                RoomSession.isClassBegin = false;
                if (notify != null) {
                    notify.onClassDismiss();
                }
            }
        }
    };

    /**
     * The room activity for the room's type. It is named here rather than linked, so the host's
     * entry needs only this class.
     */
    private void openRoomActivity() {
        // Without a host activity, as after resetInstance, nothing opens.
        if (hostActivity == null) {
            return;
        }
        // Room type 0 opens the one-to-one screen; any other value, such as 10, opens the large
        // class.
        String target = RoomInfo.getInstance().getRoomType() == 0 ? ONE_TO_ONE_ACTIVITY : LARGE_CLASS_ACTIVITY;
        Intent intent = new Intent();
        intent.setClassName(hostActivity, target);
        // params is always a HashMap after join, and HashMap is Serializable, so this cast holds.
        intent.putExtra(EXTRA_MAP, (Serializable) params);
        intent.putExtra("isPlayBack", playBack);
        hostActivity.startActivity(intent);
    }

    /**
     * The room activity has closed after leaving the room.
     */
    public void leftRoomComplete() {
        // Cleared first so that room code checking isInRoom during the releases below already sees
        // the room as left.
        RoomSession.isInRoom = false;
        ChatManager.getInstance().release(); // the chat's receiver, bans and history were this room's
        WhiteBoardConfig.getsInstance().clear(); // so were the board, its documents and its page
        if (notify != null) {
            notify.onLeftRoomComplete();
        }
    }

    /**
     * Also nulls the shared instance so that the next getInstance builds a new one. The static
     * webServer and the RoomVariable values keep what the last join set.
     */
    public void resetInstance() {
        callBack = null;
        notify = null;
        hostActivity = null;
        params = null;
        instance = null;
    }
}
