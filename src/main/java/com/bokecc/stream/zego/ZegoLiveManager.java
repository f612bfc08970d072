/*
 * Adapts the base live-streaming interface to the Zego live-room SDK, delegating to the
 * ZegoRoomManager, ZegoConfigManager, SingletonLock and ZegoPlayStreamController singletons. The
 * constructor only copies room, user and credential data. init sets up the SDK and hands a
 * ZegoInitCallback this manager. joinChannel logs in only once the SDK reports it is initialized.
 * After that, resolution, preview, publishing and remote pulls can be driven, and destroy tears
 * everything down. playingStreams records which remote stream ids are being pulled, so a repeated
 * setup swaps the view instead of starting again. A media player set from outside plays files,
 * which may also be published under a stream id derived from zegoStreamId.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.zego.player.ZegoMediaPlayerManager;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends BaseLiveManager {

    private final String TAG = "ZegoLiveManager";

    /**
     * Kept from the constructor and passed to the SDK context setup in init.
     */
    private Context context;

    private String roomId;
    private String userId;
    private String zegoToken;
    private String zegoStreamId;

    private long zegoAppId;
    private byte[] zegoAppSign;

    private final int defaultRenderMode = 2;

    /**
     * Cache directory under the app root path; init hands it to initSdkContext together with
     * cacheSize.
     */
    private final String cacheDir = Tools.getRootPath() + "/bokecc/zg";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    private final long cacheSize = 10 * 1024 * 1024;

    /**
     * Frame rate applied on every setResolution call.
     */
    private final int fps = 15;

    /**
     * Changed only when setFrontCam reports success in switchCamera or setCameraType, so it follows
     * the camera the SDK actually switched to.
     */
    private boolean frontCamera = true;

    /**
     * Written by setAppOrientation and read by the one-argument setResolution; it stays true until
     * a rotation of 1 or 3 arrives.
     */
    private boolean isPortrait = true;

    // 记录正在拉流的流
    private Map<String, Boolean> playingStreams = new HashMap<>();

    /**
     * Assigned only through the static setMediaPlayer; while it is null, closePlayer, pausePlay,
     * resumePlay, stopPlay, setVolume and seekToPlayer do nothing, and the position and duration
     * getters report -1.
     */
    private ZegoMediaPlayerManager mediaPlayer;

    /**
     * Music-quality flag from the stream info; it adds extra SDK settings both in init and in
     * applyMusicQualityConfig.
     */
    private boolean audio_quality_music = false;
    /**
     * Audio-only flag; it makes joinChannel turn the camera off and makes enableLocalVideo ignore
     * calls.
     */
    private boolean isAudioMode = false;

    /**
     * Only copies values here; no SDK call happens until init, and the token is masked in the log
     * line.
     */
    public ZegoLiveManager(Context context, CCStreamInfo streamInfo, CCStreamCallback callback) {
        this.context = context;

        this.roomId = streamInfo.getRoomId();
        this.userId = streamInfo.getUserId();

        this.zegoToken = streamInfo.getZegoInfo().getZegoToken();
        this.zegoStreamId = streamInfo.getZegoInfo().getZegoStreamId();

        this.zegoAppId = streamInfo.getZegoInfo().getZegoAppId();
        this.zegoAppSign = streamInfo.getZegoInfo().getZegoAppSign();

        this.liveManagerListener = callback;

        this.audio_quality_music = streamInfo.isAudio_quality_music();
        this.isAudioMode = streamInfo.isAudioMode();

        Tools.log(TAG, "initSDK:roomId=" + roomId + ",userId=" + userId + ",zegoToken=" + "***" + ",zegoStreamId=" + zegoStreamId +
                ",zegoAppId=" + zegoAppId + ",zegoAppSign="+zegoAppSign);
    }

    /**
     * Order matters: the SDK context and the global setConfig options must be in place before
     * initSdk creates the instance. The music-quality options are added only when
     * audio_quality_music is true, while camera orientation mode is always set.
     */
    @Override
    public void init() {
        // 配置sdk全局初始化参数
        ZegoRoomManager.getInstance().initSdkContext(userId, cacheDir, null, cacheSize, context);

        if (audio_quality_music) {
            ZegoLiveRoom.setConfig("prep_high_pass_filter=false");
            ZegoLiveRoom.setConfig("audio_profile=high");
        }
        ZegoLiveRoom.setConfig("camera_orientation_mode=auto");
        Tools.log(TAG, "camera_orientation_mode=auto");

        // 初始化sdk实例
        ZegoRoomManager.getInstance().initSdk(zegoAppId, zegoAppSign, false, new ZegoInitCallback(this));
    }

    /**
     * Needs init to have completed: if the SDK is not yet initialized, the listener gets
     * onInitFailure(1000) and no login is tried.
     */
    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");

        // 判断sdk是否已经初始化
        if (ZegoRoomManager.getInstance().isSdkInitialized()) {
            // 配置推流参数
            applyMusicQualityConfig();
            // Camera state is fixed before login; in audio mode the camera is turned off.
            ZegoConfigManager.getInstance().enableCamera(!isAudioMode);
            // 调用sdk登录房间的方法
            boolean loginRoom = ZegoRoomManager.getInstance().loginRoom(zegoToken, roomId, 2,
                    new ZegoLoginCallback(this));
            // Only a false return from loginRoom is reported from here; other outcomes are left to
            // ZegoLoginCallback, which was given this manager.
            if (!loginRoom) {
                if (null != liveManagerListener) {
                    liveManagerListener.onJoinFailure(1001);
                }
                return;
            }
        } else {
            if (null != liveManagerListener) {
                liveManagerListener.onInitFailure(1000);
            }
        }
    }

    /**
     * Only stops the local preview; room logout and SDK release happen in destroy.
     */
    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        SingletonLock.getInstance().stopPreview();
    }

    /**
     * Tears down in order: the sound-level monitor stops, then the room is left and its callbacks
     * are released before the SDK instance goes. Clearing playingStreams makes the next remote
     * setup start a fresh pull rather than only swapping the view. The media player is released
     * last, if one was set.
     */
    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        // 停止声波的监听
        ZegoSoundLevelMonitor.getInstance().stop();

        // 退出房间，并且释放房间的回调
        ZegoRoomManager.getInstance().logoutRoom();
        ZegoRoomManager.getInstance().releaseRoomCallback();
        ZegoRoomManager.getInstance().releaseCallbacks();
        // 销毁 sdk 实例
        ZegoRoomManager.getInstance().release();

        // 标记正在拉流的流置为初始化
        playingStreams.clear();

        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }

    /**
     * Rotations 1 and 3 count as landscape and every other value as portrait; the flag only
     * affects later setResolution calls, while the rotation itself is forwarded as is.
     */
    @Override
    public void setAppOrientation(int rotation) {
        Tools.log(TAG, "setAppOrientation:" + rotation);

        if (rotation == 1 || rotation == 3) {
            // 横屏
            isPortrait = false;
        } else {
            // 竖屏
            isPortrait = true;
        }

        ZegoConfigManager.getInstance().setAppOrientation(rotation);
    }

    @Override
    public void setResolution(int resolution) {
        setResolution(resolution, isPortrait);
    }

    /**
     * Maps the resolution to an index into ResolutionPresets: 240→2, 480→1, 720→0, 1080→3. Any
     * other value keeps index 0, the 720 presets, while getBitrateForResolution gives it 250.
     * Example: 480 in portrait picks index 1, passes the height preset first, sets 15 fps and sets
     * a bitrate of 500 * 1000 = 500000.
     */
    @Override
    public void setResolution(int resolution, boolean isPortrait) {
        Tools.log(TAG, "setResolution:" + resolution);

        int quality = 0;
        switch (resolution) {
            case 240: {
                quality = 2;
                break;
            }

            case 480: {
                quality = 1;
                break;
            }

            case 720: {
                quality = 0;
                break;
            }

            case 1080: {
                quality = 3;
                break;
            }
        }

        // Portrait and landscape pass the same pair of presets in opposite order.
        if (isPortrait) {
            // 竖屏
            ZegoConfigManager.getInstance().setPublishResolution(ResolutionPresets.heightPresets[quality],
                    ResolutionPresets.widthPresets[quality]);
        } else {
            // 横屏
            ZegoConfigManager.getInstance().setPublishResolution(ResolutionPresets.widthPresets[quality],
                    ResolutionPresets.heightPresets[quality]);
        }
        // 帧率
        ZegoConfigManager.getInstance().setVideoFps(fps);

        // 码率
        ZegoConfigManager.getInstance().setVideoBitrate(getBitrateForResolution(resolution) * 1000);
        // Marks the stream as carrying both audio and video; startPublish and startPlay read these
        // two flags back into their extra-info JSON.
        HashMap<String, Boolean> replyConfig = new HashMap<>();
        replyConfig.put("audio", true);
        replyConfig.put("video", true);
        ZegoConfigManager.getInstance().setStreamExtraInfo(replyConfig);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean enable) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + enable);
        // Applies to the local preview only.
        ZegoRoomManager.getInstance().getLiveRoom().enablePreviewMirror(enable);
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream remoteStream, boolean enable) {
        Tools.log(TAG, "setRemoteVideoMirrorMode:" + enable);
    }

    /**
     * Registers publisherListener before publishing so that publish events reach this manager. The
     * extra-info JSON carries platform 1 plus the audio and video flags last stored by
     * setResolution. On a JSONException the trace is printed and nothing is published.
     */
    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        try {
            SingletonLock.getInstance().setPublisherCallback(publisherListener);
            // 设置发布流的额外信息--发布者
            JSONObject object = new JSONObject();
            object.put("platform", 1);
            object.put("audio", ZegoConfigManager.getInstance().getStreamExtraInfo().get("audio"));
            object.put("video", ZegoConfigManager.getInstance().getStreamExtraInfo().get("video"));

            // The result is only logged; no listener is told from here when it is false.
            boolean isPublishedStream = SingletonLock.getInstance().startPublishing(zegoStreamId, "", 0, object.toString());
            Tools.log(TAG, "startPublish:" + isPublishedStream);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        SingletonLock.getInstance().stopPublishing();
    }

    /**
     * Creates a new SurfaceView on every call. If the stream id is already marked in
     * playingStreams, the pull keeps running and is only redirected to the new view, so renderMode
     * is not applied again. Otherwise playing starts, and renderMode 2 maps to play view mode 0
     * while any other value maps to 1. Returns null when the update or start call reports false,
     * but on the start path the stream is marked as playing either way.
     */
    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream remoteStream, int renderMode) {
        Tools.log(TAG, "setupRemoteVideo:" + remoteStream.getStreamId());
        // 创建拉流渲染视图
        SurfaceView surfaceView = createRendererView(context);
        // 添加拉流回调
        ZegoPlayStreamController.getInstance().setPlayerCallback(playerListener);

        if (playingStreams.containsKey(remoteStream.getStreamId()) && playingStreams.get(remoteStream.getStreamId())) {
            // 如果已经在拉流了，直接更新视频显示view
            boolean b = ZegoRoomManager.getInstance().getLiveRoom().updatePlayView(remoteStream.getStreamId(), surfaceView);
            return b ? surfaceView : null;
        }

        // 开始拉流
        boolean b = ZegoPlayStreamController.getInstance().startPlayingStream(remoteStream.getStreamId(), surfaceView);
        // 设置拉流参数
        if (renderMode == 2) {
            ZegoConfigManager.getInstance().setPlayViewMode(0, remoteStream.getStreamId());
        } else {
            ZegoConfigManager.getInstance().setPlayViewMode(1, remoteStream.getStreamId());
        }
        playingStreams.put(remoteStream.getStreamId(), true);

        return b ? surfaceView : null;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream remoteStream, int renderMode, boolean mirror) {
        Tools.log(TAG, "setupRemoteVideo:" + remoteStream.getStreamId());
        // 创建拉流渲染视图
        SurfaceView surfaceView = createRendererView(context);
        // 添加拉流回调
        ZegoPlayStreamController.getInstance().setPlayerCallback(playerListener);

        if (playingStreams.containsKey(remoteStream.getStreamId()) && playingStreams.get(remoteStream.getStreamId())) {
            // 如果已经在拉流了，直接更新视频显示view
            boolean updated = ZegoRoomManager.getInstance().getLiveRoom().updatePlayView(remoteStream.getStreamId(), surfaceView);
            ZegoRoomManager.getInstance().getLiveRoom().enableViewMirror(mirror, remoteStream.getStreamId());
            return updated ? surfaceView : null;
        }

        // 开始拉流
        boolean started = ZegoPlayStreamController.getInstance().startPlayingStream(remoteStream.getStreamId(), surfaceView);
        // 设置拉流参数
        if (renderMode == 2) {
            ZegoConfigManager.getInstance().setPlayViewMode(0, remoteStream.getStreamId());
        } else {
            ZegoConfigManager.getInstance().setPlayViewMode(1, remoteStream.getStreamId());
        }
        ZegoRoomManager.getInstance().getLiveRoom().enableViewMirror(mirror, remoteStream.getStreamId());
        playingStreams.put(remoteStream.getStreamId(), true);

        return started ? surfaceView : null;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream remoteStream, int renderMode, boolean mirror) {
        Tools.log(TAG, "setupRemoteVideo:" + remoteStream.getStreamId());
        // 添加拉流回调
        ZegoPlayStreamController.getInstance().setPlayerCallback(playerListener);

        boolean isPlayingRemoteStream = false;
        // A key that is present with a true value counts as playing; values are only ever stored
        // as true, then removed by stopRemoteVideo or cleared by destroy.
        if (playingStreams.containsKey(remoteStream.getStreamId())) {
            isPlayingRemoteStream = playingStreams.get(remoteStream.getStreamId());
        }
        TextureView textureView = createTextureView(context);
        if (isPlayingRemoteStream) {
            // 如果已经在拉流了，直接更新视频显示view
            ZegoRoomManager.getInstance().getLiveRoom().updatePlayView(remoteStream.getStreamId(), textureView);
            ZegoRoomManager.getInstance().getLiveRoom().enableViewMirror(mirror, remoteStream.getStreamId());
        } else {
            // 开始拉流
            ZegoPlayStreamController.getInstance().startPlayingStream(remoteStream.getStreamId(), textureView);
            // 设置拉流参数
            if (renderMode == 2) {
                ZegoConfigManager.getInstance().setPlayViewMode(0, remoteStream.getStreamId());
            } else {
                ZegoConfigManager.getInstance().setPlayViewMode(1, remoteStream.getStreamId());
            }
            ZegoRoomManager.getInstance().getLiveRoom().enableViewMirror(mirror, remoteStream.getStreamId());
            playingStreams.put(remoteStream.getStreamId(), true);
        }

        return textureView;
    }

    @Override
    public void stopRemoteVideo(CCStream remoteStream) {
        Tools.log(TAG, "stopRemoteVideo");
        ZegoPlayStreamController.getInstance().stopPlayingStream(remoteStream.getStreamId());
        if (playingStreams.containsKey(remoteStream.getStreamId())) {
            playingStreams.remove(remoteStream.getStreamId());
        }
    }

    @Override
    public void muteRemoteAudioStream(CCStream remoteStream, boolean mute) {
        Tools.log(TAG, "muteRemoteAudioStream:" + remoteStream.getStreamId() + "-" + mute);
        ZegoConfigManager.getInstance().activateAudioPlayStream(remoteStream.getStreamId(), mute);
    }

    @Override
    public void muteRemoteVideoStream(CCStream remoteStream, boolean mute) {
        Tools.log(TAG, "muteRemoteVideoStream:" + remoteStream.getStreamId() + "-" + mute);
        ZegoConfigManager.getInstance().activateVideoPlayStream(remoteStream.getStreamId(), mute);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio:" + enable);
        ZegoConfigManager.getInstance().enableMic(enable);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        if(!isAudioMode) {
            Tools.log(TAG, "enableLocalVideo:" + enable);
            ZegoConfigManager.getInstance().enableCamera(enable);
        }
    }

    @Override
    public SurfaceView startPreview(Context mContext, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        SurfaceView surfaceView = createRendererView(mContext);
        if (renderMode == 2) {
            ZegoConfigManager.getInstance().setPreviewViewMode(0);
        } else {
            ZegoConfigManager.getInstance().setPreviewViewMode(1);
        }
        SingletonLock.getInstance().startPreview(surfaceView);
        return surfaceView;
    }

    @Override
    public View startPreview2(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        if (renderMode == 2) {
            ZegoConfigManager.getInstance().setPreviewViewMode(0);
        } else {
            ZegoConfigManager.getInstance().setPreviewViewMode(1);
        }
        TextureView textureView = createTextureView(context);
        SingletonLock.getInstance().startPreview(textureView);
        return textureView;
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        SingletonLock.getInstance().stopPreview();
    }

    @Override
    public void setVolume(int vol) {
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(vol);
        }
    }

    @Override
    public void setVideoMirrorMode(int type) {
        ZegoRoomManager.getInstance().getLiveRoom().setVideoMirrorMode(type, 0);
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera:" + frontCamera);
        boolean ret = ZegoConfigManager.getInstance().setFrontCam(!frontCamera);
        if (ret) {
            frontCamera = !frontCamera;
        }
        return ret;
    }

    @Override
    public boolean setCameraType(boolean isFront) {
        boolean ret = ZegoConfigManager.getInstance().setFrontCam(isFront);
        if (ret) {
            frontCamera = isFront;
        }
        return ret;
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        if (view instanceof TextureView) {
            return setTextureViewCorner ((TextureView) view, corner);
        }
        return false;
    }

    @Override
    public boolean rotateView(View view, int degrees, int width, int height) {
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, degrees, width, height);
        }
        return false;
    }

    @Override
    public boolean startPlay(View view, String url, boolean repeat, CCStreamPlayerCallback callback) {
        try {
            // 设置发布流的额外信息--发布者
            JSONObject object = new JSONObject();
            object.put("platform", 1);
            object.put("audio", ZegoConfigManager.getInstance().getStreamExtraInfo().get("audio"));
            object.put("video", ZegoConfigManager.getInstance().getStreamExtraInfo().get("video"));

            boolean isMp4File = isMp4File(url);
            String[] streamStrings = zegoStreamId.split("-");
            String streamId = streamStrings[0] + (isMp4File?"-2-":"-3-") + streamStrings[2] + "-" + streamStrings[3];
            if (!isMp4File) {
                SingletonLock.getInstance().startPublishing2(streamId, "", 0, object.toString(), 1);
            }
            mediaPlayer.play(view, url, repeat, callback, new PublishOnSizeCallback(this, streamId, object));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void closePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.closePlayer();
            SingletonLock.getInstance().stopMediaPublishing();
        }
    }

    @Override
    public void pausePlay() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resumePlay() {
        if (null != mediaPlayer) {
            mediaPlayer.resume();
        }
    }

    @Override
    public void stopPlay() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            SingletonLock.getInstance().stopMediaPublishing();
        }
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        long position = -1;
        if (null != mediaPlayer) {
            position = mediaPlayer.getCurrentDuration();
        }
        return position;
    }

    @Override
    public long mediaPlayerDuration() {
        long duration = -1;
        if (null != mediaPlayer) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    @Override
    public void seekToPlayer(long msec) {
        if (null != mediaPlayer) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        Tools.log(TAG, "createRendererView");

        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        surfaceView.setVisibility(View.VISIBLE);

        return surfaceView;
    }

    /**
     * Returns the bitrate in thousands, which setResolution multiplies by 1000; any value other
     * than the four listed gets 250, the same as 240.
     */
    private int getBitrateForResolution(int resolution) {
        switch (resolution) {
            case 240: {
                return 250;
            }
            case 480: {
                return 500;
            }
            case 720: {
                return 800;
            }
            case 1080: {
                return 2000;
            }
        }

        return 250;
    }

    /**
     * 音乐音质模式下的推流参数配置，在登录房间前调用。
     */
    private void applyMusicQualityConfig() {
        // Skipped unless audio_quality_music is set; the rest works on the live room from
        // ZegoRoomManager, so the SDK must already be initialized, which joinChannel checks before
        // calling this.
        if(audio_quality_music){
            ZegoRoomManager.getInstance().getLiveRoom();
            //设置音频设备模式
            ZegoLiveRoom.setAudioDeviceMode(6);
            ZegoRoomManager.getInstance().getLiveRoom();
            //启用硬编编码
            ZegoLiveRoom.requireHardwareEncoder(true);
            ZegoRoomManager.getInstance().getLiveRoom().setAudioBitrate(128000);
            //设置延迟模式
            ZegoRoomManager.getInstance().getLiveRoom().setLatencyMode(4);
            //设置音频编码为单声道
            ZegoRoomManager.getInstance().getLiveRoom().setAudioChannelCount(1);
            //检测到耳机时关闭回声消除
            ZegoRoomManager.getInstance().getLiveRoom().enableAECWhenHeadsetDetected(false);
            //关闭自动增益
            ZegoRoomManager.getInstance().getLiveRoom().enableAGC(false);

            // 设置视频编码参数
            ZegoAvConfig config = new ZegoAvConfig(2);
            ZegoRoomManager.getInstance().getLiveRoom().setAVConfig(config);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 开始SDK内部回调处理
    private IZegoRoomCallback roomListener = new ZegoRoomCallback(this);

    /**
     * Each listener is built once per manager and holds a reference to it. Field initializers run
     * before the constructor body, so the callbacks read manager state through the static
     * accessors below at call time rather than copying it.
     */
    private IZegoSoundLevelCallback soundLevelListener = new ZegoSoundLevelCallback(this);

    /**
     * Registered with SingletonLock on each startPublish.
     */
    private IZegoLivePublisherCallback publisherListener = new ZegoPublisherCallback(this);

    /**
     * Registered with ZegoPlayStreamController on every remote video setup.
     */
    private IZegoLivePlayerCallback playerListener = new ZegoPlayerCallback(this);

    // 结束SDK内部回调处理
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 内部类使用
     */
    public static CCStreamCallback getListener(ZegoLiveManager manager) {
        return manager.liveManagerListener;
    }

    public static IZegoRoomCallback getRoomListener(ZegoLiveManager manager) {
        return manager.roomListener;
    }

    public static IZegoSoundLevelCallback getSoundLevelListener(ZegoLiveManager manager) {
        return manager.soundLevelListener;
    }

    public static String getZegoStreamId(ZegoLiveManager manager) {
        // The id used for camera publishing; startPlay derives its media stream id from this same
        // value.
        return manager.zegoStreamId;
    }

    private boolean isMp4File(String url) {
        // Takes up to three characters after the last dot and compares them with mp4 ignoring
        // case, so "clip.MP4?x=1" counts as mp4. With no dot, lastIndexOf gives -1 and the first
        // three characters of the URL are compared; a null URL returns false.
        boolean isMp4 = false;
        if (url != null) {
            String suffix = url.substring(url.lastIndexOf(".") + 1, Math.min(url.lastIndexOf(".") + 4, url.length()));
            if (suffix.equalsIgnoreCase("mp4")) {
                isMp4 = true;
            }
        }
        return isMp4;
    }

    public static ZegoMediaPlayerManager setMediaPlayer(ZegoLiveManager manager, ZegoMediaPlayerManager mediaPlayer) {
        // Stores the player on the given manager and returns the same instance, so a caller can
        // assign and use it in one expression.
        manager.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    @Override
    public int setRemoteVideoStream(String streamId, int type) {
        return 0;
    }

    @Override
    public void receiveSpeakPeerList(List<String> speakList) {

    }

    @Override
    public void onSpeakOffer(String s, String s1) {

    }

    @Override
    public void onSpeakAnswer(String s, String s1) {

    }

    @Override
    public void onSpeakIceCandidate(String s, int i, String s1) {

    }

    @Override
    public String getStreamId() {
        // Same value that getZegoStreamId returns.
        return zegoStreamId;
    }
}
