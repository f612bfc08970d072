/* Stand-in for Agora RTC 4.x (io.agora.rtc2): the real engine needs its native library and Agora's media service, which can't be had here; only the members this app calls. */
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The engine without Agora's service: the channels live in this process, so engines joined to the
 * same channel id see each other. A broadcaster's streams reach the others as remote users with
 * their first frames; mutes, role changes and leaving are passed on as the matching callbacks.
 * Callbacks arrive on the main thread. A local or remote canvas shows nothing but keeps its view.
 */
public abstract class RtcEngine {

    /** The channels of this process: channel id to its connections. */
    static final Map<String, List<Connection>> CHANNELS = new HashMap<>();
    private static RtcEngine current;
    private static final Random RANDOM = new Random();

    /**
     * Agora calls these handlers on its own SDK thread rather than the UI thread, while this stub
     * posts every callback to the main looper.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    final Context context;
    final String appId;
    final Connection main;
    int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    boolean videoEnabled = false;
    boolean localVideoEnabled = true;
    boolean localAudioEnabled = true;
    boolean previewing = false;
    boolean frontCamera = true;
    boolean speakerphone = false;
    boolean dualStream = false;
    boolean screenCapturing = false;
    int playbackVolume = 100;
    int localMirrorMode = Constants.VIDEO_MIRROR_MODE_AUTO;
    VideoEncoderConfiguration encoderConfiguration;
    VideoCanvas localCanvas;
    final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    final Set<Integer> mutedRemoteAudio = new HashSet<>();
    final Set<Integer> mutedRemoteVideo = new HashSet<>();
    final Map<Integer, Integer> remoteStreamTypes = new HashMap<>();

    /** One connection of an engine to a channel, under one uid. */
    static class Connection {
        final RtcEngine engine;
        final List<IRtcEngineEventHandler> handlers;
        String channelId;
        int uid;
        int role = Constants.CLIENT_ROLE_AUDIENCE;
        boolean audioMuted = false;
        boolean videoMuted = false;
        boolean publishAudio = true;
        boolean publishVideo = true;
        boolean joined = false;

        Connection(RtcEngine engine, List<IRtcEngineEventHandler> handlers) {
            this.engine = engine;
            this.handlers = handlers;
        }

        boolean visible() {
            return role == Constants.CLIENT_ROLE_BROADCASTER
                    || engine.channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION;
        }

        boolean sendsVideo() {
            return visible() && publishVideo && !videoMuted && engine.videoEnabled && engine.localVideoEnabled;
        }

        boolean sendsAudio() {
            return visible() && publishAudio && !audioMuted && engine.localAudioEnabled;
        }

        void post(final Event event) {
            final List<IRtcEngineEventHandler> targets = new ArrayList<>(handlers);
            engine.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IRtcEngineEventHandler handler : targets) {
                        event.on(handler);
                    }
                }
            });
        }
    }

    interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        if (handler != null) {
            handlers.add(handler);
        }
        main = new Connection(this, handlers);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        current = new RtcEngineEx(context, appId, handler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /**
     * This is a fixed string; Agora returns the version of the native library actually loaded.
     */
    public static String getSdkVersion() {
        return "4.2.6";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    void release() {
        for (Connection connection : connections()) {
            leave(connection);
        }
        handlers.clear();
        localCanvas = null;
        remoteCanvases.clear();
    }

    List<Connection> connections() {
        List<Connection> list = new ArrayList<>();
        list.add(main);
        return list;
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -2;
        }
        final int oldRole = main.role;
        if (!main.joined) {
            main.role = role;
            return 0;
        }
        if (oldRole == role) {
            return 0;
        }
        boolean wasVisible = main.visible();
        boolean hadVideo = main.sendsVideo();
        boolean hadAudio = main.sendsAudio();
        main.role = role;
        final int newRole = role;
        main.post(new Event() {
            @Override
            public void on(IRtcEngineEventHandler handler) {
                handler.onClientRoleChanged(oldRole, newRole, new ClientRoleOptions());
            }
        });
        if (!wasVisible && main.visible()) {
            announce(main);
        } else if (wasVisible && !main.visible()) {
            withdraw(main, 2);
        } else {
            streamsChanged(main, hadAudio, hadVideo);
        }
        return 0;
    }

    /**
     * The token and optionalInfo are ignored here, so any token joins; Agora checks the token with
     * its service and reports a bad one through its callbacks.
     */
    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        return join(main, channelId, uid);
    }

    int join(final Connection connection, final String channelId, int uid) {
        if (channelId == null || channelId.isEmpty()) {
            return -2;
        }
        if (connection.joined) {
            return -17;
        }
        connection.channelId = channelId;
        // A uid of 0 is replaced by a random one picked locally, from 1 to Integer.MAX_VALUE - 1
        // (nextInt gives 0 to MAX - 2, then plus 1); Agora assigns it from its service.
        connection.uid = uid != 0 ? uid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        connection.joined = true;
        List<Connection> members;
        synchronized (CHANNELS) {
            members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            members.add(connection);
        }
        final int joinedUid = connection.uid;
        connection.post(new Event() {
            @Override
            public void on(IRtcEngineEventHandler handler) {
                // The state goes straight to connected (3, reason 1) with elapsed 0; Agora first
                // reports connecting and gives real elapsed times.
                handler.onConnectionStateChanged(3, 1);
                handler.onJoinChannelSuccess(channelId, joinedUid, 0);
            }
        });
        for (Connection other : others(connection)) {
            if (other.visible()) {
                showTo(connection, other);
            }
        }
        if (connection.visible()) {
            announce(connection);
        }
        return 0;
    }

    public int leaveChannel() {
        return leave(main);
    }

    int leave(final Connection connection) {
        if (!connection.joined) {
            return 0;
        }
        if (connection.visible()) {
            withdraw(connection, 0);
        }
        synchronized (CHANNELS) {
            List<Connection> members = CHANNELS.get(connection.channelId);
            if (members != null) {
                members.remove(connection);
                if (members.isEmpty()) {
                    CHANNELS.remove(connection.channelId);
                }
            }
        }
        connection.joined = false;
        connection.post(new Event() {
            @Override
            public void on(IRtcEngineEventHandler handler) {
                // These stats are all zeros; Agora fills them with the call's duration and
                // traffic.
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                handler.onConnectionStateChanged(1, 5);
            }
        });
        return 0;
    }

    /** The other connections in the channel of the given one. */
    static List<Connection> others(Connection connection) {
        List<Connection> list = new ArrayList<>();
        synchronized (CHANNELS) {
            List<Connection> members = CHANNELS.get(connection.channelId);
            if (members != null) {
                for (Connection member : members) {
                    if (member != connection) {
                        list.add(member);
                    }
                }
            }
        }
        return list;
    }

    /** Tells the viewer that the sender is in the channel, with the streams it sends. */
    static void showTo(Connection viewer, final Connection sender) {
        final int uid = sender.uid;
        final boolean video = sender.sendsVideo();
        final boolean audio = sender.sendsAudio();
        viewer.post(new Event() {
            @Override
            public void on(IRtcEngineEventHandler handler) {
                handler.onUserJoined(uid, 0);
                if (video) {
                    handler.onRemoteVideoStateChanged(uid, 2, 0, 0);
                    // The size is fixed at 640 by 360 whatever encoder configuration the sender
                    // set; Agora reports the size actually decoded.
                    handler.onFirstRemoteVideoDecoded(uid, 640, 360, 0);
                    handler.onFirstRemoteVideoFrame(uid, 640, 360, 0);
                } else {
                    handler.onUserMuteVideo(uid, true);
                }
                if (audio) {
                    handler.onRemoteAudioStateChanged(uid, 2, 0, 0);
                    handler.onFirstRemoteAudioFrame(uid, 0);
                } else {
                    handler.onUserMuteAudio(uid, true);
                }
            }
        });
    }

    /** The connection starts sending: the others see it, and it sees its first frames go out. */
    void announce(Connection connection) {
        for (Connection other : others(connection)) {
            showTo(other, connection);
        }
        published(connection, connection.sendsAudio(), connection.sendsVideo());
    }

    void published(Connection connection, final boolean audio, final boolean video) {
        if (!audio && !video) {
            return;
        }
        final Constants.VideoSourceType source = connection == main
                ? Constants.VideoSourceType.VIDEO_SOURCE_CAMERA_PRIMARY
                : Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY;
        connection.post(new Event() {
            @Override
            public void on(IRtcEngineEventHandler handler) {
                if (audio) {
                    handler.onFirstLocalAudioFramePublished(0);
                }
                if (video) {
                    handler.onFirstLocalVideoFramePublished(source, 0);
                }
            }
        });
    }

    /** The connection stops being seen by the others (reason 0 quit, 2 became audience). */
    static void withdraw(Connection connection, final int reason) {
        final int uid = connection.uid;
        for (Connection other : others(connection)) {
            other.post(new Event() {
                @Override
                public void on(IRtcEngineEventHandler handler) {
                    handler.onUserOffline(uid, reason);
                }
            });
        }
    }

    /** Passes changes of what a seen connection sends to the others. */
    void streamsChanged(Connection connection, boolean hadAudio, boolean hadVideo) {
        if (!connection.joined || !connection.visible()) {
            return;
        }
        final int uid = connection.uid;
        final boolean audio = connection.sendsAudio();
        final boolean video = connection.sendsVideo();
        if (audio == hadAudio && video == hadVideo) {
            return;
        }
        for (Connection other : others(connection)) {
            other.post(new Event() {
                @Override
                public void on(IRtcEngineEventHandler handler) {
                    if (audio != hadAudio) {
                        handler.onUserMuteAudio(uid, !audio);
                        handler.onRemoteAudioStateChanged(uid, audio ? 2 : 0, audio ? 6 : 5, 0);
                        if (audio) {
                            handler.onFirstRemoteAudioFrame(uid, 0);
                        }
                    }
                    if (video != hadVideo) {
                        handler.onUserMuteVideo(uid, !video);
                        handler.onRemoteVideoStateChanged(uid, video ? 2 : 0, video ? 6 : 5, 0);
                        if (video) {
                            handler.onFirstRemoteVideoDecoded(uid, 640, 360, 0);
                            handler.onFirstRemoteVideoFrame(uid, 640, 360, 0);
                        }
                    }
                }
            });
        }
        published(connection, audio && !hadAudio, video && !hadVideo);
    }

    public int muteLocalAudioStream(boolean muted) {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        main.audioMuted = muted;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        main.videoMuted = muted;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        localAudioEnabled = enabled;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        localVideoEnabled = enabled;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int enableVideo() {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        videoEnabled = true;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int disableVideo() {
        boolean hadAudio = main.sendsAudio();
        boolean hadVideo = main.sendsVideo();
        videoEnabled = false;
        streamsChanged(main, hadAudio, hadVideo);
        return 0;
    }

    public int enableAudio() {
        return enableLocalAudio(true);
    }

    /**
     * The uid is only recorded: nothing in this stub reads these sets, so the other user's streams
     * and callbacks go on as before, while Agora stops receiving that stream.
     */
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteAudio.add(uid);
        } else {
            mutedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteVideo.add(uid);
        } else {
            mutedRemoteVideo.remove(uid);
        }
        return 0;
    }

    /**
     * The type is only stored, and no stream switch happens; Agora then delivers the chosen high
     * or low stream.
     */
    public int setRemoteVideoStreamType(int uid, int streamType) {
        remoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas != null && canvas.view != null ? canvas : null;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -2;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /**
     * Preview and the camera calls below only set flags, and no camera is opened; Agora starts
     * capture and renders it into the local canvas.
     */
    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        frontCamera = config.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        localMirrorMode = mode;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    /**
     * Both arguments are ignored; Agora applies the profile and scenario.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        playbackVolume = volume;
        return 0;
    }

    /**
     * This does nothing, so onAudioVolumeIndication never arrives; Agora reports speaker volumes
     * at the given interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    /**
     * The options are ignored; Agora applies the beauty effect to local video.
     */
    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    /**
     * This only sets the flag that joinChannelEx reads; Agora starts capturing the screen.
     */
    public int startScreenCapture(ScreenCaptureParameters parameters) {
        screenCapturing = true;
        return 0;
    }

    public int stopScreenCapture() {
        screenCapturing = false;
        return 0;
    }
}
