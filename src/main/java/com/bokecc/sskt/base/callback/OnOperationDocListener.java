package com.bokecc.sskt.base.callback;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnOperationDocListener {

    void onSetTeacherStatus(String userid, boolean authDraw);

    void onAuth(String userid, boolean authDraw);

    void onPPTTigger(String userid, boolean authDraw);
}
