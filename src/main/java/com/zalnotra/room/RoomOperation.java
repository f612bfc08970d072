package com.zalnotra.room;

import android.app.Activity;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room-wide operations and the room clock: serviceTime is the server time in seconds, localTime
 * the seconds since class began, both advanced by the classroom's online timer.
 */
public class RoomOperation {

    public static Timer timerOnlineTime;
    public static long serviceTime;
    public static long localTime;

    private static volatile RoomOperation instance;

    public boolean isAlreadyBegin;

    public static RoomOperation getInstance() {
        if (instance == null) {
            synchronized (RoomOperation.class) {
                if (instance == null) {
                    instance = new RoomOperation();
                }
            }
        }
        return instance;
    }

    public static void resetInstance() {
        if (timerOnlineTime != null) {
            timerOnlineTime.cancel();
            timerOnlineTime = null;
        }
        serviceTime = 0;
        localTime = 0;
        instance = null;
    }

    /**
     * Takes the room clock from this device (the room server that would answer is not here).
     */
    public void getSystemTime(Activity activity) {
        serviceTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Begins the class for everybody: the "ClassBegin" message, kept in the room.
     */
    public void startClass() {
        JSONObject data = new JSONObject();
        try {
            data.put("recordchat", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin",
                RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }
}
