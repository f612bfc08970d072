package com.bokecc.stream.zego;

import java.util.HashMap;

/**
 * Receives the room engine's live events (see ZegoRoomManager.setLiveEventListener).
 */
public interface LiveEventListener {
    void onLiveEvent(int event, HashMap<String, String> info);
}
