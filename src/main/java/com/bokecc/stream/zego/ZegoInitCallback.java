/*
 * Handles the SDK init result. Error code 0 calls the listener's onInitSuccess; any other code
 * calls onInitFailure with that code, each only when a listener is set. On success and failure
 * alike, it then attaches the media player singleton to the manager and sets the audio device
 * mode.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.zego.player.ZegoMediaPlayerManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

/**
 * 初始化zego SDK回调
 */
class ZegoInitCallback implements IZegoInitSDKCompletionCallback {

    final ZegoLiveManager liveManager;

    public ZegoInitCallback(ZegoLiveManager zegoLiveManager) {
        this.liveManager = zegoLiveManager;
    }

    @Override
    public void onInitSDK(int errorCode) {
        if (errorCode == 0) {
            Tools.log("ZegoLiveManager", "initSDK-success");
            if (ZegoLiveManager.getListener(liveManager) != null) {
                ZegoLiveManager.getListener(liveManager).onInitSuccess();
            }
        } else {
            Tools.log("ZegoLiveManager", "initSDK-fail:" + errorCode);
            if (ZegoLiveManager.getListener(liveManager) != null) {
                ZegoLiveManager.getListener(liveManager).onInitFailure(errorCode);
            }
        }
        // This step runs whether init succeeded or failed.
        ZegoLiveManager.setMediaPlayer(liveManager, ZegoMediaPlayerManager.getInstance());

        ZegoRoomManager.getInstance().getLiveRoom();
        ZegoLiveRoom.setAudioDeviceMode(6);
    }
}
