package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCPublicStream;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnStreamStatsListener {

    void OnStreamStats(CCPublicStream stream);
}
