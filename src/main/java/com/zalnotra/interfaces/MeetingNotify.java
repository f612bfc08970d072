package com.zalnotra.interfaces;

/**
 * What the host app hears of the room while it is open.
 */
public interface MeetingNotify {
    void onOpenEyeProtection(boolean open);

    void joinRoomComplete();

    void onEnterRoomFailed(int code, String message);

    void onClassBegin();

    void onClassDismiss();

    void onWarning(int code);

    void onKickOut(int reason, String extensionReason);

    void onLeftRoomComplete();

    void onRoomDestroy();

    void onCameraDidOpenError();
}
