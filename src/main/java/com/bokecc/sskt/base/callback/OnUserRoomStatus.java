package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUserRoomStatus;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnUserRoomStatus {

    void OnJoinRoomUser(CCUserRoomStatus mCcUserRoomStatus);

    void OnExitRoomUser(CCUserRoomStatus mCcUserRoomStatus);
}
