/*
 * Holds one shared string of switches and answers each feature question by reading the character
 * at a fixed position. Only '1' means on. The string is replaced whenever RoomInfo reads the room
 * properties. Until then it is empty, so every switch gives its default, and some switches default
 * to on.
 */
package com.zalnotra.room;

/**
 * The room's feature switches. The room server hands them over as one string of '0'/'1'
 * characters (the room property "chairmancontrol"); each switch reads its position, and a
 * position the string doesn't reach keeps the switch's default.
 */
public class RoomControler {

    /**
     * Empty until a room's properties arrive, so before joining every switch returns its default.
     */
    private static String chairmanControl = "";

    public static void setChairmanControl(String value) {
        // Null is stored as "", so flag never dereferences null.
        chairmanControl = value == null ? "" : value;
    }

    public static String getChairmanControl() {
        return chairmanControl;
    }

    /**
     * Positions outside the string give the default. Inside it, only '1' is true. For example,
     * with "0110", flag(1, false) is true, flag(3, true) is false because that character is '0',
     * and flag(23, false) is false because position 23 is past the end.
     */
    private static boolean flag(int index, boolean def) {
        if (index < 0 || index >= chairmanControl.length()) {
            return def;
        }
        return chairmanControl.charAt(index) == '1';
    }

    public static boolean isAutoClassBegin() {
        return flag(23, false);
    }

    public static boolean isClosecamera() {
        return flag(27, false);
    }

    public static boolean isHideNetworkAndRefresh() {
        return flag(200, false);
    }

    public static boolean isOnlyShowTeachersAndVideos() {
        return flag(201, false);
    }

    /**
     * Defaults to true, so a string shorter than 203 characters allows URLs in chat; only a '0' at
     * position 202 forbids them.
     */
    public static boolean isAllowedSendChatUrl() {
        return flag(202, true);
    }

    public static boolean isOnlyCanDraw() {
        return flag(203, false);
    }

    public static boolean isH5HidePageBar() {
        return flag(204, false);
    }

    public static boolean isRemoteVideoMirror() {
        return flag(205, false);
    }

    public static boolean isHideChatButton() {
        return flag(206, false);
    }

    public static boolean isShowAssistantAV() {
        // Another switch that is on by default, as are positions 209 and 223; these stay true
        // unless the string reaches them with a character other than '1'.
        return flag(207, true);
    }

    public static boolean isShowReportProblem() {
        return flag(208, false);
    }

    public static boolean isHideShowHelp() {
        return flag(209, true);
    }

    public static boolean allowAppPatrolReport() {
        return flag(210, false);
    }

    public static boolean isHasCoursewareNotes() {
        return flag(211, false);
    }

    /**
     * Position 38 lies in the lower block, so even a short string of 39 characters controls it.
     */
    public static boolean isStudentCanTurnPage() {
        return flag(38, false);
    }

    public static boolean isRemindClassEnd() {
        return flag(212, false);
    }

    public static boolean haveTimeQuitClassroomAfterClass() {
        return flag(213, false);
    }

    public static boolean isNotCloseVideoPlayer() {
        return flag(214, false);
    }

    public static boolean isShowPersonalResources() {
        return flag(215, false);
    }

    public static boolean isRelatedBackgrounCourseware() {
        return flag(216, false);
    }

    public static boolean isOpenRecord() {
        return flag(217, false);
    }

    public static boolean isSetStudentShareScreen() {
        return flag(218, false);
    }

    public static boolean isCustomizeWhiteboard() {
        return flag(219, false);
    }

    public static boolean enterpriseCustomWhiteboard() {
        return flag(220, false);
    }

    public static boolean isStudentVideoIsolation() {
        return flag(221, false);
    }

    public static boolean isAudioIsolation() {
        return flag(222, false);
    }

    public static boolean isRetainHistoricalMsg() {
        return flag(223, true);
    }
}
