package com.bokecc.sskt.base.callback;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnMediaListener {

    void onVideo(String userId, boolean isOpen, boolean isNotify);

    void onAudio(String userId, boolean isOpen, boolean isNotify);

    void onScreenShare(String userId, boolean isShare);

    void onCameraAngle(String userId, String angle);
}
