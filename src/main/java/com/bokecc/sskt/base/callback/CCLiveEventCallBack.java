package com.bokecc.sskt.base.callback;

import java.util.HashMap;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCLiveEventCallBack {

    void onLiveEvent(int event, HashMap<String, String> map);
}
