package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCChatListener {

    void onChatGagAll(boolean gagAll);

    void onChatGagOne(String userId, boolean gagAll);

    void onError(String msg);

    void onReceived(CCUser from, CCUser to, ChatMsg chatMsg, boolean isPublic);
}
