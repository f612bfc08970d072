package com.bokecc.sskt.base.im.listener;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCLitterBoardEventListener {

    void publishLitterBoardEvent(String id, String url, String title);

    void collectLitterBoardEvent(String id);

    void closeWhiteBoardEvent(String id);

    void openLitterBoardEvent(String id, int activityid);

    void reopenWhiteBoardEvent(String id);
}
