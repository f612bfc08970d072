/*
 * Callbacks that an XrtcEngine delivers to each handler registered with addEventHandler. They
 * carry connection state, errors and warnings, joining and leaving the channel, remote users
 * coming and going, mute changes, the first decoded remote frames, and the recurring audio and
 * video statistics, all in the com.av.xrtc parameter and type classes.
 */
package com.av.xrtc;

import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;

/** The events an RTC engine reports, in the engine-neutral types of com.av.xrtc. */
public interface IEngineEventHandler {
    void onConnStateChange(ConnStateType state);

    void onError(TipInfo error);

    void onWarning(TipInfo warn);

    void onJoinChannelSuccess(String channel, UserParam.UUID uuid);

    void onLeaveChannel();

    void onUserJoined(UserParam.UUID uuid);

    void onUserOffline(UserParam.UUID uuid, int reason);

    void onUserMuteAudio(UserParam.UUID uuid, boolean muted);

    void onUserMuteVideo(UserParam.UUID uuid, boolean muted);

    void onFirstRemoteVideoDecoded(UserParam.UUID uuid);

    void onFirstRemoteAudioDecoded(UserParam.UUID uuid);

    /** One side is null: local and remote stats arrive separately. */
    void onAudioStats(LocalAudioStats localStats, RemoteAudioStats remoteStats);

    void onVideoStats(LocalVideoStats localStats, RemoteVideoStats remoteStats);
}
