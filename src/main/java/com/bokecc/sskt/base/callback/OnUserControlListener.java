package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.PPTRefreshInfo;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnUserControlListener {

    void onRefreshPPt(PPTRefreshInfo info);

    void onRefreshRoom(PPTRefreshInfo info);
}
