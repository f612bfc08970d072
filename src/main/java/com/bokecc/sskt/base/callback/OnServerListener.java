package com.bokecc.sskt.base.callback;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnServerListener {

    void onDisconnect();

    void onDisconnect(int reason);

    void onReconnectFailed();

    void onReconnect();

    void onReconnecting();

    void onConnect();
}
