package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SendReward;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnSendHammerListener {
    void onSendHammer(SendReward reward);
}
