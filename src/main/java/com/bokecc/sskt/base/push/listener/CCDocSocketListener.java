package com.bokecc.sskt.base.push.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCDocSocketListener {

    void PageChangeListener(String msg);

    void PPtAnimationListener(String msg);

    void onReconnect();

    void drawlistenerlistener(String msg);
}
