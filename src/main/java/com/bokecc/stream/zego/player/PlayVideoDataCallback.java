/*
 * Receives each decoded video frame from the media player, pushes it into the shared external
 * capture device so the SDK can publish it, and reports the first frame's size once.
 */
package com.bokecc.stream.zego.player;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.zego.zegoavkit2.IZegoMediaPlayerVideoPlayWithIndexCallback;
import com.zego.zegoavkit2.ZegoVideoDataFormat;

class PlayVideoDataCallback implements IZegoMediaPlayerVideoPlayWithIndexCallback {
    final ZegoMediaPlayerManager playerManager;
    final CCStreamPlayerCallback callback;

    public PlayVideoDataCallback(ZegoMediaPlayerManager playerManager, CCStreamPlayerCallback callback) {
        this.playerManager = playerManager;
        this.callback = callback;
    }

    @Override
    public void onPlayVideoData(byte[] bytes, int size, ZegoVideoDataFormat zegoVideoDataFormat, int playerIndex) {
        // Frames are skipped when the manager has no capture device.
        if (ZegoMediaPlayerManager.getCaptureDevice(playerManager) != null) {
            ZegoMediaPlayerManager.getCaptureDevice(playerManager).pushVideoFrame(bytes, size, zegoVideoDataFormat);
        }
        // the size is reported only once, for the first frame
        if (ZegoMediaPlayerManager.getSizeCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getSizeCallback(playerManager).onSize(zegoVideoDataFormat.width, zegoVideoDataFormat.height);
            // Clearing the manager's size callback after the first call is what makes the report
            // one-shot until play sets a new one.
            ZegoMediaPlayerManager.setSizeCallback(playerManager, null);
            // This callback is fixed when the player is first created, so later play calls with
            // another callback do not change who receives sizes here.
            if (callback != null) {
                callback.onSize(zegoVideoDataFormat.width, zegoVideoDataFormat.height);
            }
        }
    }
}
