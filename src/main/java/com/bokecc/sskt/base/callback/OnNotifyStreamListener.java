/*
 * Callback for stream events. It covers route optimization start, stop and error, publish and play
 * quality, sound levels, server connection, init and publish outcomes, and remote streams that may
 * be subscribed to or were removed.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import java.util.List;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnNotifyStreamListener {

    void onRouteOptimizationError(String error);

    void onPublishQuality(CCStreamQuality streamQuality);

    void onPlayQuality(String userId, CCStreamQuality streamQuality);

    /**
     * Delivers a list of levels in one call, while onCaptureSoundLevelUpdate delivers a single
     * level.
     */
    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> soundLevels);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo soundLevel);

    void onStudentDownMai();

    void onStartRouteOptimization();

    void onStopRouteOptimization();

    void onReloadPreview();

    void onTryToConnection();

    void onServerDisconnected();

    void onServerInitSuccess();

    void onServerInitFail();

    void onServerPublishSuc();

    /**
     * Unlike onServerPublishSuc, this failure event carries an int errorCode.
     */
    void onServerPublishFail(int errorCode);

    void onServerReconnect();

    void onServerConnected();

    void onStreamError();

    void onStreamAllowSub(SubscribeRemoteStream subscribeRemoteStream);

    void onStreamRemoved(SubscribeRemoteStream stream);
}
