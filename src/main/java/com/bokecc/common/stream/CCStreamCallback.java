/*
 * Callbacks through which a stream manager (a BaseLiveManager subclass) reports engine start-up,
 * channel join, connection loss and recovery, and role changes. It also reports local publishing,
 * remote users and their streams, quality figures, sound levels and camera opening. Failure
 * callbacks carry an error code; stream events carry the stream id or a CCStream.
 */
package com.bokecc.common.stream;

import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Events a stream manager (BaseLiveManager) reports to the room client: engine start, joining the
 * channel, publishing the local stream, remote users' streams, quality and sound levels.
 */
public interface CCStreamCallback {

    void onInitSuccess();

    void onInitFailure(int errorCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errorCode);

    void onDisconnect();

    void onReconnect();

    void onTryToConnection();

    void onPublishSuccess(String streamId);

    void onPublishFailure(String streamId, int code, String errorMsg);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int errCode, String errorMsg);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(CCStream stream);

    void onUserOffline(CCStream stream, boolean offline);

    void changeRoleSuccess();

    void changeRoleFail(int errorCode);

    void onPublishQuality(CCStreamQuality quality);

    void onPlayQuality(String streamId, CCStreamQuality quality);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info);

    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> list);

    /**
     * A generic event: an int code plus a map of string details.
     */
    void onLiveEvent(int event, HashMap<String, String> map);

    void onCameraOpen(int width, int height);

    /**
     * This and onWebrtcSendSdp carry the manager's own WebRTC signalling outward. The peer's
     * offers, answers and candidates come back in through BaseLiveManager's onSpeakOffer,
     * onSpeakAnswer and onSpeakIceCandidate.
     */
    void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId);

    void onWebrtcSendSdp(String type, String sdp, String streamId);
}
