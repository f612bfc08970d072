package com.bokecc.sskt.base.push.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCChatSocketListener {

    void chatimagelistener(String message);

    void chatmessagelistener(String message);
}
