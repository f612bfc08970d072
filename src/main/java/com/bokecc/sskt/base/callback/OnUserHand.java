package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnUserHand {
    void UserHand(CCUser user);
}
