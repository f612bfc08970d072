/*
 * Starts publishing a stream once the media player reports its first video frame size, so the
 * published capture resolution matches the played media.
 */
package com.bokecc.stream.zego;

import com.bokecc.stream.zego.player.ZegoMediaPlayerManager;

import org.json.JSONObject;

class PublishOnSizeCallback implements ZegoMediaPlayerManager.SizeCallback {
    final ZegoLiveManager liveManager;
    final String streamId;
    final JSONObject extraInfo;

    public PublishOnSizeCallback(ZegoLiveManager liveManager, String streamId, JSONObject extraInfo) {
        this.liveManager = liveManager;
        this.streamId = streamId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onSize(int width, int height) {
        ZegoConfigManager.getInstance().setPublishCaptureResolution(width, height);
        // The resolution is set first so publishing starts at it; extraInfo is serialized only
        // now, so edits made to it after construction are included.
        SingletonLock.getLiveRoom().startPublishing2(streamId, "", 0, extraInfo.toString(), 1);
    }
}
