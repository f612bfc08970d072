/*
 * Passes each live event and its info map to the listener of the manager held by the login
 * callback, and drops the event when no listener is set.
 */
package com.bokecc.stream.zego;

import java.util.HashMap;

class ZegoLiveEventCallback implements LiveEventListener {

    final ZegoLoginCallback loginCallback;

    public ZegoLiveEventCallback(ZegoLoginCallback zegoLoginCallback) {
        this.loginCallback = zegoLoginCallback;
    }

    @Override
    public void onLiveEvent(int event, HashMap<String, String> info) {
        if (ZegoLiveManager.getListener(loginCallback.liveManager) != null) {
            ZegoLiveManager.getListener(loginCallback.liveManager).onLiveEvent(event, info);
        }
    }
}
