/*
 * Live event sink that loginRoom installs when no listener was set; it only writes each event's
 * error code under the manager's log tag.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

class LiveEventLogger implements IZegoLiveEventCallback {

    private final ZegoRoomManager roomManager;

    public LiveEventLogger(ZegoRoomManager zegoRoomManager) {
        this.roomManager = zegoRoomManager;
    }

    @Override
    public void onStreamEvent(int i, String s, HashMap<String, String> hashMap) {

    }

    @Override
    public void onLiveEvent(int errorCode, HashMap<String ,String> info) {
        // The info map is neither logged nor kept.
        Tools.log(ZegoRoomManager.getLogTag(roomManager),"onLiveEvent："+errorCode);
    }
}
