package com.talmeno.manage;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard's state for the joined room: the document servers, whether the board page has
 * loaded, and the notifications that came in before it had.
 */
public class WBSession {

    private static volatile WBSession instance;

    /** Whether the whiteboard page has finished loading; calls before that are dropped. */
    public static boolean isPageFinish = false;
    public static boolean isClassBegin = false;
    /** The background colour index of the whiteboard the teacher set, empty for the default. */
    public static String whiteboardcolorIndex = "";
    /** Which file list is open in the courseware dialog. */
    public static int onFileList = 0;
    /** The file server host of the room. */
    public static String host = "";
    public static String DocServerAddr = "";
    public static String DocServerAddrBackup = "";
    public static List<String> DocServerAddrBackupList = new ArrayList<>();

    /** Extra parameters an H5 courseware is opened with. */
    public String h5docpar = "";

    private final List<Object> tkRoomJoinCatchCodeList = new ArrayList<>();
    private final List<Object> tkRoomJoinCatchMsgList = new ArrayList<>();

    public static WBSession getInstance() {
        if (instance == null) {
            synchronized (WBSession.class) {
                if (instance == null) instance = new WBSession();
            }
        }
        return instance;
    }

    /** Notification ids received before the page loaded, in order. */
    public List<Object> getTkRoomJoinCatchCodeList() {
        return tkRoomJoinCatchCodeList;
    }

    /** The arguments (an Object[] each) of the notifications in {@link #getTkRoomJoinCatchCodeList()}. */
    public List<Object> getTkRoomJoinCatchMsgList() {
        return tkRoomJoinCatchMsgList;
    }

    public void onPageFinished() {
        isPageFinish = true;
    }

    /** Closes the gate again, e.g. while the page reloads. */
    public void pauseGate() {
        isPageFinish = false;
    }

    public void onRelease() {
        isPageFinish = false;
        tkRoomJoinCatchCodeList.clear();
        tkRoomJoinCatchMsgList.clear();
        h5docpar = "";
    }
}
