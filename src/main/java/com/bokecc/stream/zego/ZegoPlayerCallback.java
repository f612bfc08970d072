/*
 * Receives the SDK's playback events for remote streams and forwards quality and play-state
 * results to the listener held by ZegoLiveManager, converting SDK quality data into
 * CCStreamQuality; join-live and video-size events are only logged.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStreamQuality;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

class ZegoPlayerCallback implements IZegoLivePlayerCallback {
    final ZegoLiveManager liveManager;

    public ZegoPlayerCallback(ZegoLiveManager liveManager) {
        this.liveManager = liveManager;
    }


    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
        Tools.log("ZegoLiveManager", "onInviteJoinLiveRequest");
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
        CCStreamQuality ccStreamQuality = new CCStreamQuality();
        ccStreamQuality.setRtt(zegoPlayStreamQuality.rtt);
        // Scales loss so that 255 maps to 100, e.g. 51 gives 5100/255 = 20.
        ccStreamQuality.setPktLostRate(zegoPlayStreamQuality.pktLostRate * 100 / 255);
        // The single SDK quality grade fills both the transmit and receive quality fields.
        ccStreamQuality.setTxQuality(zegoPlayStreamQuality.quality);
        ccStreamQuality.setRxQuality(zegoPlayStreamQuality.quality);
        ccStreamQuality.setAkbps(zegoPlayStreamQuality.akbps);
        ccStreamQuality.setVkbps(zegoPlayStreamQuality.vkbps);
        // Network frame rates fill the afps and fps fields.
        ccStreamQuality.setAfps(zegoPlayStreamQuality.anetFps);
        ccStreamQuality.setFps(zegoPlayStreamQuality.vnetFps);
        ZegoLiveManager.getListener(liveManager).onPlayQuality(streamID, ccStreamQuality);
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        // State 0 counts as success; every other code is passed through as the failure code with
        // an empty message.
        if (stateCode == 0) {
            ZegoLiveManager.getListener(liveManager).onRemoteStreamSuccess(streamID);
        } else {
            ZegoLiveManager.getListener(liveManager).onRemoteStreamFailure(streamID, stateCode, "");
        }
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
        Tools.log("ZegoLiveManager", "onRecvEndJoinLiveCommand");
    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
        Tools.log("ZegoLiveManager", "onVideoSizeChangedTo");
    }

}
