/*
 * Relays live events from the SDK to the listener given to setLiveEventListener; ZegoRoomManager
 * installs it only once initialization has succeeded.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

class LiveEventForwarder implements IZegoLiveEventCallback {

    private final ZegoRoomManager roomManager;
    private final LiveEventListener listener;

    public LiveEventForwarder(ZegoRoomManager zegoRoomManager, LiveEventListener liveEventListener) {
        this.roomManager = zegoRoomManager;
        this.listener = liveEventListener;
    }

    @Override
    public void onStreamEvent(int i, String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void onLiveEvent(int errorCode, HashMap<String, String> info) {
        // With a null listener, live events pass silently, because loginRoom skips the logging
        // fallback once a forwarder is set.
        if (listener != null) {
            listener.onLiveEvent(errorCode, info);
        }
    }
}
