package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CustomCallback {
    void customStatusUpdated(CCCustomBean bean);
}
