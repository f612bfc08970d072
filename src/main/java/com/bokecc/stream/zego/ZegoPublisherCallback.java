/*
 * Receives the SDK's events for the local published stream, logging capture and join-live events
 * and forwarding publish quality and publish-state outcomes to the listener held by
 * ZegoLiveManager.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStreamQuality;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

class ZegoPublisherCallback implements IZegoLivePublisherCallback {
    final ZegoLiveManager liveManager;

    public ZegoPublisherCallback(ZegoLiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onCaptureAudioFirstFrame() {
        Tools.log("ZegoLiveManager", "onCaptureAudioFirstFrame");
    }

    @Override
    public void onCaptureVideoFirstFrame() {
        Tools.log("ZegoLiveManager", "onCaptureVideoFirstFrame");
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
        Tools.log("ZegoLiveManager", "onCaptureVideoSizeChangedTo:i=" + width + ";i1=" + height);
    }

    @Override
    public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
        Tools.log("ZegoLiveManager", "onJoinLiveRequest");
    }

    @Override
    public void onPublishQualityUpdate(String userId, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        // Quality updates are dropped while no listener is set.
        if (ZegoLiveManager.getListener(liveManager) != null) {
            CCStreamQuality ccStreamQuality = new CCStreamQuality();
            ccStreamQuality.setRtt(zegoPublishStreamQuality.rtt);
            // Same scaling as playback: 255 maps to 100, so 102 gives 10200/255 = 40.
            ccStreamQuality.setPktLostRate(zegoPublishStreamQuality.pktLostRate * 100 / 255);
            // One SDK grade fills both transmit and receive quality.
            ccStreamQuality.setTxQuality(zegoPublishStreamQuality.quality);
            ccStreamQuality.setRxQuality(zegoPublishStreamQuality.quality);
            ccStreamQuality.setAkbps(zegoPublishStreamQuality.akbps);
            ccStreamQuality.setVkbps(zegoPublishStreamQuality.vkbps);
            ccStreamQuality.setAfps(zegoPublishStreamQuality.anetFps);
            ccStreamQuality.setFps(zegoPublishStreamQuality.vnetFps);
            // The listener receives only the quality object; the user id argument is not
            // forwarded.
            ZegoLiveManager.getListener(liveManager).onPublishQuality(ccStreamQuality);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
        // The state code is logged before dispatch, so failures also show up in the log.
        Tools.log("ZegoLiveManager", "onPublishStateUpdate:" + stateCode);
        // Code 0 means success; any other code reports failure, with the stream id also passed as
        // the message argument.
        if (stateCode == 0) {
            ZegoLiveManager.getListener(liveManager).onPublishSuccess(streamID);
        } else {
            ZegoLiveManager.getListener(liveManager).onPublishFailure(streamID, stateCode, streamID);
        }
    }
}
