/*
 * Exposes the room's feature switches to the whiteboard code. Each method passes the call straight
 * to the static method of the same name on the classroom's RoomControler. Nothing is cached here,
 * so every call returns that class's current answer.
 */
package com.talmeno.common;

/**
 * The whiteboard side reads the room's feature switches from the classroom's
 * {@link com.zalnotra.room.RoomControler}.
 */
public class RoomControler {

    /**
     * The delegate is written with its full package name because it shares the simple name
     * RoomControler with this class, and importing it would clash.
     */
    public static boolean isAutoClassBegin() {
        return com.zalnotra.room.RoomControler.isAutoClassBegin();
    }

    public static boolean isClosecamera() {
        return com.zalnotra.room.RoomControler.isClosecamera();
    }

    public static boolean isHideNetworkAndRefresh() {
        return com.zalnotra.room.RoomControler.isHideNetworkAndRefresh();
    }

    public static boolean isOnlyShowTeachersAndVideos() {
        return com.zalnotra.room.RoomControler.isOnlyShowTeachersAndVideos();
    }

    public static boolean isAllowedSendChatUrl() {
        return com.zalnotra.room.RoomControler.isAllowedSendChatUrl();
    }

    /**
     * The answer is forwarded unchanged; this class adds no logic of its own to any switch.
     */
    public static boolean isOnlyCanDraw() {
        return com.zalnotra.room.RoomControler.isOnlyCanDraw();
    }

    public static boolean isH5HidePageBar() {
        return com.zalnotra.room.RoomControler.isH5HidePageBar();
    }

    public static boolean isRemoteVideoMirror() {
        return com.zalnotra.room.RoomControler.isRemoteVideoMirror();
    }

    public static boolean isHideChatButton() {
        return com.zalnotra.room.RoomControler.isHideChatButton();
    }

    public static boolean isShowAssistantAV() {
        return com.zalnotra.room.RoomControler.isShowAssistantAV();
    }

    public static boolean isShowReportProblem() {
        return com.zalnotra.room.RoomControler.isShowReportProblem();
    }

    public static boolean isHideShowHelp() {
        return com.zalnotra.room.RoomControler.isHideShowHelp();
    }

    /**
     * This name has no "is" prefix, unlike most of the others, and is forwarded as it stands under
     * the same name.
     */
    public static boolean allowAppPatrolReport() {
        return com.zalnotra.room.RoomControler.allowAppPatrolReport();
    }

    public static boolean isHasCoursewareNotes() {
        return com.zalnotra.room.RoomControler.isHasCoursewareNotes();
    }

    public static boolean isStudentCanTurnPage() {
        return com.zalnotra.room.RoomControler.isStudentCanTurnPage();
    }

    public static boolean isRemindClassEnd() {
        return com.zalnotra.room.RoomControler.isRemindClassEnd();
    }

    /**
     * Another switch without the "is" prefix; the name is kept the same as the delegate's so the
     * two classes can be swapped at call sites.
     */
    public static boolean haveTimeQuitClassroomAfterClass() {
        return com.zalnotra.room.RoomControler.haveTimeQuitClassroomAfterClass();
    }

    public static boolean isNotCloseVideoPlayer() {
        return com.zalnotra.room.RoomControler.isNotCloseVideoPlayer();
    }

    public static boolean isShowPersonalResources() {
        return com.zalnotra.room.RoomControler.isShowPersonalResources();
    }

    public static boolean isRelatedBackgrounCourseware() {
        return com.zalnotra.room.RoomControler.isRelatedBackgrounCourseware();
    }

    public static boolean isOpenRecord() {
        return com.zalnotra.room.RoomControler.isOpenRecord();
    }

    public static boolean isSetStudentShareScreen() {
        return com.zalnotra.room.RoomControler.isSetStudentShareScreen();
    }

    /**
     * isCustomizeWhiteboard and enterpriseCustomWhiteboard are two separate switches. Callers that
     * need both must read both, because nothing here combines them.
     */
    public static boolean isCustomizeWhiteboard() {
        return com.zalnotra.room.RoomControler.isCustomizeWhiteboard();
    }

    public static boolean enterpriseCustomWhiteboard() {
        return com.zalnotra.room.RoomControler.enterpriseCustomWhiteboard();
    }

    /**
     * The video and audio isolation switches are independent; each one is read on its own from the
     * delegate.
     */
    public static boolean isStudentVideoIsolation() {
        return com.zalnotra.room.RoomControler.isStudentVideoIsolation();
    }

    public static boolean isAudioIsolation() {
        return com.zalnotra.room.RoomControler.isAudioIsolation();
    }

    /**
     * Every getter reads the delegate's current value on each call, so callers see room setting
     * changes without re-reading anything here.
     */
    public static boolean isRetainHistoricalMsg() {
        return com.zalnotra.room.RoomControler.isRetainHistoricalMsg();
    }
}
