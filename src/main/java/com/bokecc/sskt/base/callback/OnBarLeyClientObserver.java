package com.bokecc.sskt.base.callback;

import com.bokecc.stream.bean.CCStream;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnBarLeyClientObserver {

    void onStreamAdded(CCStream stream);

    void onStreamRemoved(CCStream stream);

    void onStreamError(String s, String s1);

    void onServerDisconnected();
}
