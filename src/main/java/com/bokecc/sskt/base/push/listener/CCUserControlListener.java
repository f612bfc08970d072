package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.PPTRefreshInfo;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCUserControlListener {

    void refreshPPT(PPTRefreshInfo info);

    void refreshRoom(PPTRefreshInfo info);
}
