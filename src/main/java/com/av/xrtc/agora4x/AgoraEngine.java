/*
 * Wraps the Agora 4.x RtcEngine behind the XrtcEngine interface. create builds the one RtcEngine
 * from mContext and the app id in mParams, and registers a single AgoraEventHandler that holds the
 * listeners added through addEventHandler. It then sets live broadcasting, enables audio and
 * video, and applies a default 640x360@15fps encoder. Most other methods forward one call to
 * mRtcEngine, log it and return the SDK result code. create must run first; destroy releases the
 * SDK and nulls mRtcEngine, after which only the methods that check for null return -1 instead of
 * dereferencing it.
 */
package com.av.xrtc.agora4x;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.InitParams;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.AudioScenarioType;
import com.av.xrtc.type.ChannelProfileType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.VideoEncodeType;
import com.av.xrtc.util.LogUtil;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * 声网 RTC 引擎 - Agora SDK 4.x 实现
 */
public class AgoraEngine extends XrtcEngine {

    private static final String TAG = "AgoraEngine";

    /**
     * Null until create succeeds and again after destroy; several methods below check it and
     * return -1 when it is null.
     */
    private RtcEngine mRtcEngine = null;

    /**
     * Created with the engine object, so handlers can be added before create; the same instance is
     * passed to RtcEngine.create and receives every SDK callback.
     */
    private final AgoraEventHandler mAgoraEventHandler = new AgoraEventHandler();

    /**
     * 获取 SDK 版本
     *
     * @return SDK 版本号
     */
    public static String sdkVersion() {
        // Static call on the SDK class, so it needs no created engine instance.
        String version = RtcEngine.getSdkVersion();
        LogUtil.i(TAG, "【Agora4x】SDK版本: " + version);
        return version;
    }

    @Override
    public void addEventHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "【Agora4x】添加事件处理器: " + handler.hashCode());
        // Only registers with the shared callback object; which SDK events reach the handler
        // depends on AgoraEventHandler.
        mAgoraEventHandler.addHandler(handler);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        // The volume goes to the SDK unchanged, with no range check here, and the SDK's return
        // code is passed back to the caller.
        int ret = mRtcEngine.adjustPlaybackSignalVolume(volume);
        LogUtil.i(TAG, "【Agora4x】调整播放音量: " + volume + ", ret=" + ret);
        return ret;
    }

    /**
     * 获取帧率
     *
     * @param frameRate 目标帧率
     * @return 匹配的帧率枚举
     */
    private VideoEncoderConfiguration.FRAME_RATE getFrameRate(int frameRate) {
        // Linear search for the enum constant whose numeric value equals the requested rate, e.g.
        // 24 returns the 24 fps constant if the SDK defines one.
        for (VideoEncoderConfiguration.FRAME_RATE rate :
                VideoEncoderConfiguration.FRAME_RATE.values()) {
            if (rate.getValue() == frameRate) {
                return rate;
            }
        }
        // Any rate with no exact match, such as 0 or 17, falls back to 15 fps rather than failing.
        LogUtil.d(TAG, "【Agora4x】未找到匹配的帧率,使用默认15fps");
        return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
    }

    @Override
    public int configVideoEncoder(VideoEncodeType videoEnc) {
        // The XRTC encode type is mapped to width, height and frame rate through AgoraVideoEnc
        // before the SDK configuration is built.
        AgoraVideoEnc encType = AgoraVideoEnc.getVideoConEncode(videoEnc);
        LogUtil.i(TAG, "【Agora4x】配置视频编码: "
                + encType.getWidth() + "x" + encType.getHeight()
                + "@" + encType.getFrameRate() + "fps");

        // Unlike the default set in create, which uses adaptive orientation, this configuration
        // fixes the orientation to landscape. The bitrate argument is 0, and the frame rate goes
        // through getFrameRate so that unsupported values become 15 fps.
        VideoEncoderConfiguration videoEncoderConfiguration =
                new VideoEncoderConfiguration(
                        new VideoEncoderConfiguration.VideoDimensions(
                                encType.getWidth(), encType.getHeight()),
                        getFrameRate(encType.getFrameRate()),
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
                );

        int ret = mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
        LogUtil.i(TAG, "【Agora4x】视频编码配置结果, ret=" + ret);
        return ret;
    }

    @Override
    public void create(InitParams params) throws Exception {
        // Must run first because the lines below read mParams and mContext, which the base class
        // holds.
        super.create(params);

        LogUtil.i(TAG, "【Agora4x】开始创建RTC引擎, AppId=" + mParams.appId());

        try {
            // mAgoraEventHandler is registered here, so SDK callbacks start reaching the added
            // handlers as soon as the engine exists.
            mRtcEngine = RtcEngine.create(mContext, mParams.appId(), mAgoraEventHandler);
            LogUtil.i(TAG, "【Agora4x】RtcEngine创建成功");
            // 设置频道场景: 直播
            int ret = mRtcEngine.setChannelProfile(
                    Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            LogUtil.i(TAG, "【Agora4x】设置频道场景为直播模式, ret=" + ret);

            // 启用视频模块
            ret = mRtcEngine.enableVideo();
            LogUtil.i(TAG, "【Agora4x】启用视频模块, ret=" + ret);

            // 启用音频模块
            ret = mRtcEngine.enableAudio();
            LogUtil.i(TAG, "【Agora4x】启用音频模块, ret=" + ret);

            // 默认视频编码: 640x360@15fps
            VideoEncoderConfiguration videoEncoderConfiguration =
                    new VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VD_640x360,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            ret = mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
            LogUtil.i(TAG, "【Agora4x】设置视频编码配置(640x360@15fps), ret=" + ret);

            LogUtil.i(TAG, "【Agora4x】引擎初始化完成!");
        } catch (Exception e) {
            LogUtil.e(TAG, "【Agora4x】引擎创建失败: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public void destroy() {
        LogUtil.i(TAG, "【Agora4x】销毁RTC引擎");
        // Releases the SDK's engine through the static call, then clears the field so the
        // null-guarded methods stop using the released instance.
        RtcEngine.destroy();
        mRtcEngine = null;
        LogUtil.i(TAG, "【Agora4x】引擎销毁完成");
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        int ret = mRtcEngine.enableLocalAudio(enable);
        LogUtil.i(TAG, "【Agora4x】本地音频采集: " + (enable ? "启用" : "禁用") + ", ret=" + ret);
        return ret;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        int ret = mRtcEngine.enableLocalVideo(enable);
        LogUtil.i(TAG, "【Agora4x】本地视频采集: " + (enable ? "启用" : "禁用") + ", ret=" + ret);
        return ret;
    }

    /**
     * 获取视频视图
     *
     * @return 包含视频的视图
     */
    public SurfaceView getVideoView() {
        // Builds a new SurfaceView each time it is called; the setLocalVideo and setRemoteVideo
        // paths put it into a layout and bind it to a uid.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
        // Places the surface in the media overlay layer so it can be shown above another
        // SurfaceView in the same window.
        surfaceView.setZOrderMediaOverlay(true);
        LogUtil.d(TAG, "【Agora4x】创建视频渲染视图");
        return surfaceView;
    }

    @Override
    public int joinChannel(UserParam user, String token, String channelId) {
        // 直播模式下角色默认为观众
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        // Passes the token, channel name, an empty info string and the numeric uid taken from the
        // user param.
        return mRtcEngine.joinChannel(token, channelId, "", user.getUser().getUid());
    }

    @Override
    public int joinSubChannel(UserParam user, String token, String subChannelId) {
        // 4.x SDK已移除RtcChannel API
        LogUtil.w(TAG, "【Agora4x】多频道功能暂不支持(4.x SDK已移除RtcChannel API)");
        LogUtil.w(TAG, "【Agora4x】如需多频道功能,请使用RtcEngineEx接口");
        // Always fails with -1; no second channel is joined.
        return -1;
    }

    @Override
    public int leaveChannel() {
        LogUtil.i(TAG, "【Agora4x】准备离开频道");
        
        // 检查引擎是否已销毁，避免 NPE
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】引擎已销毁，跳过 leaveChannel 调用");
            return -1;
        }
        
        int ret = mRtcEngine.leaveChannel();
        LogUtil.i(TAG, "【Agora4x】离开频道, ret=" + ret);
        
        return ret;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】muteLocalAudioStream: RtcEngine为null");
            return -1;
        }
        int ret = mRtcEngine.muteLocalAudioStream(muted);
        LogUtil.i(TAG, "【Agora4x】本地音频流: " + (muted ? "静音" : "取消静音") + ", ret=" + ret);
        return ret;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】muteLocalVideoStream: RtcEngine为null");
            return -1;
        }
        int ret = mRtcEngine.muteLocalVideoStream(muted);
        LogUtil.i(TAG, "【Agora4x】本地视频流: " + (muted ? "停止发送" : "恢复发送") + ", ret=" + ret);
        return ret;
    }

    @Override
    public int muteRemoteAudioStream(UserParam.UUID uid, boolean muted) {
        // A null uid returns -1 before the SDK is called; mRtcEngine itself is not checked here.
        if (uid == null) {
            LogUtil.w(TAG, "【Agora4x】muteRemoteAudioStream: uid为null");
            return -1;
        }
        int ret = mRtcEngine.muteRemoteAudioStream(uid.getUid(), muted);
        LogUtil.i(TAG, "【Agora4x】远端音频流(uid=" + uid.getUid() + "): " 
                + (muted ? "静音" : "取消静音") + ", ret=" + ret);
        return ret;
    }

    @Override
    public int muteRemoteVideoStream(UserParam.UUID uid, boolean muted) {
        if (uid == null) {
            LogUtil.w(TAG, "【Agora4x】muteRemoteVideoStream: uid为null");
            return -1;
        }
        int ret = mRtcEngine.muteRemoteVideoStream(uid.getUid(), muted);
        LogUtil.i(TAG, "【Agora4x】远端视频流(uid=" + uid.getUid() + "): " 
                + (muted ? "取消订阅" : "订阅") + ", ret=" + ret);
        return ret;
    }

    @Override
    public void removeEventHandler(IEngineEventHandler handler) {
        LogUtil.i(TAG, "【Agora4x】移除事件处理器: " + handler.hashCode());
        mAgoraEventHandler.removeHandler(handler);
    }

    @Override
    public int setAudioProfileScenario(AudioScenarioType type) {
        int ret;
        // The music type is sent to the SDK as its game-streaming scenario, chatroom as its
        // chatroom scenario, and every other type, including null, as the default scenario. The
        // audio profile is the default in all three branches.
        if (type == AudioScenarioType.AUDIO_SCENARIO_MUSIC) {
            ret = mRtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT,
                    Constants.AUDIO_SCENARIO_GAME_STREAMING);
            LogUtil.i(TAG, "【Agora4x】设置音频场景: 音乐场景, ret=" + ret);
        } else if (type == AudioScenarioType.AUDIO_SCENARIO_CHATROOM) {
            ret = mRtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT,
                    Constants.AUDIO_SCENARIO_CHATROOM);
            LogUtil.i(TAG, "【Agora4x】设置音频场景: 聊天室场景, ret=" + ret);
        } else {
            ret = mRtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT,
                    Constants.AUDIO_SCENARIO_DEFAULT);
            LogUtil.i(TAG, "【Agora4x】设置音频场景: 默认场景, ret=" + ret);
        }
        return ret;
    }

    @Override
    public int setChannelProfile(ChannelProfileType type) {
        int ret;
        // Only the live broadcasting type selects live mode; every other value, including null,
        // selects communication.
        if (type == ChannelProfileType.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            ret = mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            LogUtil.i(TAG, "【Agora4x】设置频道场景: 直播模式, ret=" + ret);
        } else {
            ret = mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            LogUtil.i(TAG, "【Agora4x】设置频道场景: 通信模式, ret=" + ret);
        }
        return ret;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        int ret = mRtcEngine.setEnableSpeakerphone(enabled);
        LogUtil.i(TAG, "【Agora4x】设置扬声器模式: " + (enabled ? "扬声器" : "听筒") + ", ret=" + ret);
        return ret;
    }

    @Override
    public int setLocalVideo(final FrameLayout layout, boolean start,
                             RenderMode mode, final UserParam user) {
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】setLocalVideo: RtcEngine为null");
            return -1;
        }

        int renderMode = VideoCanvas.RENDER_MODE_HIDDEN;
        // Only the RenderMode constant at ordinal 1 selects fit; every other constant renders
        // hidden, which crops the video to fill the view.
        if (mode.ordinal() == 1) {
            renderMode = VideoCanvas.RENDER_MODE_FIT;
        }

        int ret;
        if (start) {
            // 绑定本地视频视图
            LogUtil.i(TAG, "【Agora4x】绑定本地视频视图, uid=" + user.getUser().getUid() 
                    + ", mode=" + mode);
            // The old views are cleared first so that repeated start calls leave a single surface
            // in the layout.
            layout.removeAllViews();
            SurfaceView surfaceView = getVideoView();
            layout.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ret = mRtcEngine.setupLocalVideo(
                    new VideoCanvas(surfaceView, renderMode, user.getUser().getUid()));
            LogUtil.i(TAG, "【Agora4x】setupLocalVideo ret=" + ret);
        } else {
            // 解绑本地视频
            LogUtil.i(TAG, "【Agora4x】解绑本地视频视图, uid=" + user.getUser().getUid());
            // The SDK is unbound by passing a canvas with a null view before the layout is
            // cleared, so the engine no longer draws into the surface being removed.
            ret = mRtcEngine.setupLocalVideo(
                    new VideoCanvas(null, renderMode, user.getUser().getUid()));
            layout.removeAllViews();
            LogUtil.i(TAG, "【Agora4x】解绑本地视频 ret=" + ret);
        }
        return ret;
    }

    @Override
    public int setRemoteVideo(final FrameLayout layout, boolean start,
                              RenderMode mode, UserParam user) {
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】setRemoteVideo: RtcEngine为null");
            return -1;
        }

        int renderMode = VideoCanvas.RENDER_MODE_HIDDEN;
        if (mode.ordinal() == 1) {
            renderMode = VideoCanvas.RENDER_MODE_FIT;
        }
        // The same uid is used both to bind and to unbind, so a stop call must carry the uid that
        // started the view.
        int remoteUid = user.getUser().getUid();

        int ret;
        if (start) {
            // 绑定远端视频视图
            LogUtil.i(TAG, "【Agora4x】绑定远端视频视图, uid=" + remoteUid + ", mode=" + mode);
            layout.removeAllViews();
            SurfaceView surfaceView = getVideoView();
            layout.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ret = mRtcEngine.setupRemoteVideo(
                    new VideoCanvas(surfaceView, renderMode, remoteUid));
            LogUtil.i(TAG, "【Agora4x】setupRemoteVideo ret=" + ret);
        } else {
            // 解绑远端视频
            LogUtil.i(TAG, "【Agora4x】解绑远端视频视图, uid=" + remoteUid);
            // Unbinds with a null view, then clears the layout, in the same order as the local
            // path.
            ret = mRtcEngine.setupRemoteVideo(
                    new VideoCanvas(null, renderMode, remoteUid));
            layout.removeAllViews();
            LogUtil.i(TAG, "【Agora4x】解绑远端视频 ret=" + ret);
        }
        return ret;
    }

    @Override
    public int switchCamera() {
        int ret = mRtcEngine.switchCamera();
        LogUtil.i(TAG, "【Agora4x】切换摄像头, ret=" + ret);
        return ret;
    }

    @Override
    public int switchRole(RoleType type) {
        // 引擎可能已被销毁，先做空指针防护
        if (mRtcEngine == null) {
            LogUtil.w(TAG, "【Agora4x】switchRole: RtcEngine为null，无法切换角色");
            return -1;
        }
        
        // Stays -1 for any role other than ANCHOR or AUDIENCE, because the default branch only
        // logs.
        int ret = -1;
        switch (type) {
            case ANCHOR:
                // Broadcaster lets this client publish its audio and video in the live profile
                // that create sets.
                ret = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                LogUtil.i(TAG, "【Agora4x】切换角色为主播, ret=" + ret);
                break;
            case AUDIENCE:
                ret = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                LogUtil.i(TAG, "【Agora4x】切换角色为观众, ret=" + ret);
                break;
            default:
                LogUtil.w(TAG, "【Agora4x】未知角色类型: " + type);
                break;
        }
        return ret;
    }
}
