package com.bokecc.sskt.base.im.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCSocketListener {

    void onConnect(String message);

    void onDisconnect(String message);

    void onReconnect(String message);

    void onReconnecting(String message);
}
