/*
 * createRtc is the only factory here. It builds an AgoraEngine whatever rtcType the params ask
 * for, and logs a warning when another type was requested. It then runs create, so mParams and
 * mContext hold the params and their app context, and records Agora in the static sRtcType that
 * getRtcType reports. Subclasses implement the abstract controls; all but addEventHandler,
 * removeEventHandler and destroy return an int status.
 */
package com.av.xrtc;

import android.content.Context;
import android.widget.FrameLayout;

import com.av.xrtc.agora4x.AgoraEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.ChannelProfileType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.RtcType;
import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;

/**
 * An RTC engine behind one interface, and the factory that makes the one the params ask for.
 * Agora (agora4x) is the only engine this build carries, so every type is served by it.
 */
public abstract class XrtcEngine {

    private static final String TAG = "XrtcEngine";

    /**
     * Static, so it is shared by every engine. It reads Agora even before any createRtc call.
     */
    private static RtcType sRtcType = RtcType.Agora;

    protected InitParams mParams;
    protected Context mContext;

    /**
     * An exception from create propagates before sRtcType is written, so a failed creation leaves
     * it unchanged and the half-made engine is dropped.
     */
    public static XrtcEngine createRtc(InitParams params) throws Exception {
        RtcType type = params.rtcType();
        if (type != RtcType.Agora) {
            LogUtil.w(TAG, "no engine for " + type + ", using Agora");
        }
        XrtcEngine engine = new AgoraEngine();
        // create runs before the engine is returned, so callers never receive an engine that
        // create has not yet seen.
        engine.create(params);
        sRtcType = RtcType.Agora;
        return engine;
    }

    public static RtcType getRtcType() {
        return sRtcType;
    }

    /**
     * Stores the params and their appContext in the protected fields that subclasses read. No
     * state is kept beyond these two fields.
     */
    public void create(InitParams params) throws Exception {
        mParams = params;
        mContext = params.appContext();
    }

    public abstract void addEventHandler(IEngineEventHandler handler);

    public abstract void removeEventHandler(IEngineEventHandler handler);

    public abstract int adjustPlaybackVolume(int volume);

    public abstract int configVideoEncoder(VideoEncodeType videoEnc);

    public abstract void destroy();

    public abstract int enableLocalAudio(boolean enable);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int joinChannel(UserParam user, String token, String channelId);

    public abstract int joinSubChannel(UserParam user, String token, String subChannelId);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteLocalVideoStream(boolean muted);

    public abstract int muteRemoteAudioStream(UserParam.UUID uid, boolean muted);

    public abstract int muteRemoteVideoStream(UserParam.UUID uid, boolean muted);

    public abstract int setAudioProfileScenario(AudioScenarioType type);

    public abstract int setChannelProfile(ChannelProfileType type);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int setLocalVideo(FrameLayout layout, boolean start, RenderMode mode, UserParam user);

    public abstract int setRemoteVideo(FrameLayout layout, boolean start, RenderMode mode, UserParam user);

    public abstract int switchCamera();

    public abstract int switchRole(RoleType type);
}
