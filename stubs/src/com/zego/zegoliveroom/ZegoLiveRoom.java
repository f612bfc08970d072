/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The room engine without Zego's service: rooms live in this process, so engines logged in to the
 * same room id see each other's streams. Publishing a stream adds it to the room (the others get
 * onStreamUpdated 2001, and 2002 when it stops); playing a stream that is in the room succeeds and
 * keeps the view it was given; extra-info updates reach the others as onStreamExtraInfoUpdated.
 * Callbacks arrive on the main thread. Views show nothing; camera, microphone and the per-stream
 * audio/video switches are recorded.
 */
public class ZegoLiveRoom {

    /** What the SDK needs from the app before initSDK. */
    public interface SDKContextEx {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();

        long getLogFileSize();

        IZegoLogHookCallback getLogHookCallback();

        String getSubLogFolder();
    }

    /** Play state code when the stream is not (or no longer) in the room. */
    private static final int PLAY_ERROR_NO_STREAM = 12301011;
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;

    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static final List<ZegoLiveRoom> ENGINES = new ArrayList<>();
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static SDKContextEx sdkContext;
    private static String userID = "";
    private static String userName = "";
    private static boolean testEnv = false;
    private static boolean hardwareEncoder = false;
    private static boolean hardwareDecoder = false;
    private static int audioDeviceMode = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized = false;
    private long appID;
    private String customToken;
    private String roomID;
    private int roomRole;
    private IZegoRoomCallback roomCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;

    /** Published streams by channel index (0 main, 1 aux). */
    private final Map<Integer, Publish> publishing = new HashMap<>();
    /** Played streams and the views they show in. */
    private final Map<String, Object> playViews = new LinkedHashMap<>();
    private final Map<String, Integer> playViewModes = new HashMap<>();
    private final Set<String> mirroredPlayViews = new HashSet<>();
    private final Set<String> audioInactive = new HashSet<>();
    private final Set<String> videoInactive = new HashSet<>();

    private Object previewView;
    private boolean previewing = false;
    private int previewViewMode = 1;
    private boolean previewMirror = true;
    private int videoMirrorMode = 0;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean speakerOn = true;
    private boolean frontCam = true;
    private int appOrientation = 0;
    private int playVolume = 100;
    private final Map<Integer, ZegoAvConfig> avConfigs = new HashMap<>();
    private int audioBitrate = 48000;
    private int latencyMode = 0;
    private int audioChannelCount = 1;
    private boolean aecWhenHeadset = true;
    private boolean agc = true;

    /** One published stream, with the external source of its channel if one is registered. */
    private static class Publish {
        final ZegoStreamInfo info;
        ZegoVideoCaptureFactory factory;
        ZegoVideoCaptureDevice device;
        int width;
        int height;

        Publish(ZegoStreamInfo info) {
            this.info = info;
        }
    }

    // ---- global settings ----

    public static void setSDKContext(SDKContextEx context) {
        sdkContext = context;
    }

    public static void setUser(String id, String name) {
        userID = id == null ? "" : id;
        userName = name == null ? "" : name;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    /** Takes "key=value" settings. */
    public static void setConfig(String config) {
        if (config == null) {
            return;
        }
        int eq = config.indexOf('=');
        synchronized (CONFIG) {
            if (eq > 0) {
                CONFIG.put(config.substring(0, eq).trim(), config.substring(eq + 1).trim());
            } else {
                CONFIG.put(config.trim(), "");
            }
        }
    }

    public static boolean requireHardwareEncoder(boolean require) {
        hardwareEncoder = require;
        return true;
    }

    public static boolean requireHardwareDecoder(boolean require) {
        hardwareDecoder = require;
        return true;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    /** (stand-in) The ids of the streams every engine of this process is playing. */
    public static List<String> playingStreamIDs() {
        List<String> ids = new ArrayList<>();
        synchronized (ROOMS) {
            for (ZegoLiveRoom engine : ENGINES) {
                ids.addAll(engine.playViews.keySet());
            }
        }
        return ids;
    }

    // ---- engine ----

    /** Needs setSDKContext first; the result arrives in the callback (0 is success). */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        if (sdkContext == null || callback == null) {
            return false;
        }
        this.appID = appID;
        // Any non-empty appSign succeeds here. The real SDK checks the sign against the app ID
        // with Zego's service, so a sign that passes this test can still fail there.
        final int error = appSign == null || appSign.length == 0 ? -1 : 0;
        if (error == 0) {
            initialized = true;
            synchronized (ROOMS) {
                if (!ENGINES.contains(this)) {
                    ENGINES.add(this);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSDK(error);
            }
        });
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        synchronized (ROOMS) {
            ENGINES.remove(this);
        }
        return true;
    }

    public void setCustomToken(String token) {
        this.customToken = token;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        this.liveEventCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
    }

    // ---- room ----

    /** Logs in to roomID; the callback gets 0 and the streams the others already publish there. */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || roomID.isEmpty() || this.roomID != null) {
            return false;
        }
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            for (ZegoLiveRoom other : members) {
                for (Publish p : other.publishing.values()) {
                    streams.add(copy(p.info));
                }
            }
            members.add(this);
            this.roomID = roomID;
            this.roomRole = role;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Login always reports 0 here. The real SDK can report a non-zero code, for
                    // example when the network or the login check fails, so the app's failure
                    // handling is never exercised by this stub.
                    callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
                }
            }
        });
        return true;
    }

    /** Stops publishing and playing and leaves the room. */
    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        for (Integer channel : new ArrayList<>(publishing.keySet())) {
            stopPublishing(channel);
        }
        playViews.clear();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    ROOMS.remove(roomID);
                }
            }
            roomID = null;
        }
        return true;
    }

    // ---- preview and publishing ----

    public boolean setPreviewView(Object view) {
        this.previewView = view;
        return true;
    }

    public boolean startPreview() {
        if (!initialized) {
            return false;
        }
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        this.previewViewMode = mode;
        return true;
    }

    public boolean enablePreviewMirror(boolean enable) {
        this.previewMirror = enable;
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        this.videoMirrorMode = mode;
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        return startPublishing2(streamID, title, flag, extraInfo, 0);
    }

    /**
     * Publishes streamID on the channel: the publisher callback gets state 0 and the others in the
     * room onStreamUpdated 2001. A channel with an external capture factory takes its video from
     * the factory's device.
     */
    public boolean startPublishing2(String streamID, String title, int flag, String extraInfo, final int channelIndex) {
        if (roomID == null || streamID == null || streamID.isEmpty() || publishing.containsKey(channelIndex)) {
            return false;
        }
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userID;
        info.userName = userName;
        info.streamID = streamID;
        info.extraInfo = extraInfo == null ? "" : extraInfo;
        final Publish publish = new Publish(info);
        synchronized (ROOMS) {
            publishing.put(channelIndex, publish);
        }
        ZegoVideoCaptureFactory factory = ZegoExternalVideoCapture.getVideoCaptureFactory(channelIndex);
        if (factory != null) {
            ZegoVideoCaptureDevice device = factory.create(streamID);
            if (device != null) {
                publish.factory = factory;
                publish.device = device;
                device.allocateAndStart(new ZegoVideoCaptureDevice.Client() {
                    @Override
                    public void onByteBufferFrameCaptured(byte[] data, int size, ZegoVideoCaptureDevice.VideoCaptureFormat format, long referenceTime, int referenceTimeScale) {
                        // a frame of unknown pixel format can't be read: the engine takes nothing from it
                        if (format.pixel_format != ZegoVideoCaptureDevice.PIXEL_FORMAT_UNKNOWN) {
                            // Only the frame's width and height are kept. The pixel data is
                            // dropped, so players never receive the video that the real SDK would
                            // encode and send.
                            frameCaptured(publish, format.width, format.height);
                        }
                    }
                });
                device.startCapture();
            }
        }
        final String id = streamID;
        final IZegoLivePublisherCallback callback = publisherCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (channelIndex == 0) {
                        if (micOn) {
                            callback.onCaptureAudioFirstFrame();
                        }
                        if (cameraOn) {
                            callback.onCaptureVideoFirstFrame();
                        }
                    }
                    callback.onPublishStateUpdate(0, id, new HashMap<String, Object>());
                }
            }
        });
        notifyOthers(STREAM_ADDED, copy(info));
        return true;
    }

    public boolean stopPublishing() {
        return stopPublishing(0);
    }

    /** Takes the channel's stream out of the room (the others get onStreamUpdated 2002). */
    public boolean stopPublishing(int channelIndex) {
        Publish publish;
        synchronized (ROOMS) {
            publish = publishing.remove(channelIndex);
        }
        if (publish == null) {
            return false;
        }
        if (publish.device != null) {
            publish.device.stopCapture();
            publish.device.stopAndDeAllocate();
            publish.factory.destroy(publish.device);
        }
        notifyOthers(STREAM_DELETED, copy(publish.info));
        return true;
    }

    /** Sets the extra info of the main stream; the others get onStreamExtraInfoUpdated. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        Publish publish = publishing.get(0);
        if (publish == null) {
            return false;
        }
        publish.info.extraInfo = extraInfo == null ? "" : extraInfo;
        final ZegoStreamInfo info = copy(publish.info);
        for (final ZegoLiveRoom other : others()) {
            final IZegoRoomCallback callback = other.roomCallback;
            final String room = roomID;
            if (callback != null) {
                other.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{info}, room);
                    }
                });
            }
        }
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return setAVConfig(config, 0);
    }

    public boolean setAVConfig(ZegoAvConfig config, int channelIndex) {
        if (config == null) {
            return false;
        }
        avConfigs.put(channelIndex, config);
        return true;
    }

    public boolean setFrontCam(boolean front) {
        if (!initialized) {
            return false;
        }
        this.frontCam = front;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        this.cameraOn = enable;
        return true;
    }

    public boolean enableMic(boolean enable) {
        this.micOn = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        this.speakerOn = enable;
        return true;
    }

    public void setAppOrientation(int orientation) {
        this.appOrientation = orientation;
    }

    public void setAudioBitrate(int bitrate) {
        this.audioBitrate = bitrate;
    }

    public void setLatencyMode(int mode) {
        this.latencyMode = mode;
    }

    /**
     * Like the other audio and device setters in this stub, this only stores the value. Nothing
     * reads it back, so unlike the real SDK it has no effect on what is captured or heard.
     */
    public void setAudioChannelCount(int count) {
        this.audioChannelCount = count;
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
        this.aecWhenHeadset = enable;
    }

    public boolean enableAGC(boolean enable) {
        this.agc = enable;
        return true;
    }

    // ---- playing ----

    /**
     * Plays streamID into view: the player callback gets state 0 when the stream is in the room,
     * otherwise an error code. The view is kept either way, so a stream published later can be
     * played again into it.
     */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        synchronized (ROOMS) {
            playViews.put(streamID, view);
        }
        final Publish publish = findInRoom(streamID);
        final IZegoLivePlayerCallback callback = playerCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPlayStateUpdate(publish != null ? 0 : PLAY_ERROR_NO_STREAM, streamID);
                    if (publish != null && publish.width > 0) {
                        callback.onVideoSizeChangedTo(streamID, publish.width, publish.height);
                    }
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        synchronized (ROOMS) {
            playViews.remove(streamID);
        }
        audioInactive.remove(streamID);
        videoInactive.remove(streamID);
        return true;
    }

    /** Moves a played stream to another view; false if the stream is not being played. */
    public boolean updatePlayView(String streamID, Object view) {
        synchronized (ROOMS) {
            if (!playViews.containsKey(streamID)) {
                return false;
            }
            playViews.put(streamID, view);
        }
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        playViewModes.put(streamID, mode);
        return true;
    }

    public boolean enableViewMirror(boolean enable, String streamID) {
        if (enable) {
            mirroredPlayViews.add(streamID);
        } else {
            mirroredPlayViews.remove(streamID);
        }
        return true;
    }

    public boolean setPlayVolume(int volume) {
        this.playVolume = Math.max(0, Math.min(200, volume));
        return true;
    }

    /** Turns receiving a played stream's audio on (active) or off. */
    public int activateAudioPlayStream(String streamID, boolean active) {
        if (active) {
            audioInactive.remove(streamID);
        } else {
            audioInactive.add(streamID);
        }
        return 0;
    }

    /** Turns receiving a played stream's video on (active) or off. */
    public int activateVideoPlayStream(String streamID, boolean active) {
        if (active) {
            videoInactive.remove(streamID);
        } else {
            videoInactive.add(streamID);
        }
        return 0;
    }

    // ---- in-process room plumbing ----

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<>();
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
            if (members != null) {
                for (ZegoLiveRoom member : members) {
                    if (member != this) {
                        list.add(member);
                    }
                }
            }
        }
        return list;
    }

    private Publish findInRoom(String streamID) {
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
            if (members != null) {
                for (ZegoLiveRoom member : members) {
                    for (Publish p : member.publishing.values()) {
                        if (p.info.streamID.equals(streamID)) {
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void notifyOthers(final int type, final ZegoStreamInfo info) {
        final String room = roomID;
        for (final ZegoLiveRoom other : others()) {
            final IZegoRoomCallback callback = other.roomCallback;
            if (callback != null) {
                other.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                });
            }
            // a stream the other already tried to play starts playing once it is published
            final IZegoLivePlayerCallback player = other.playerCallback;
            if (type == STREAM_ADDED && player != null && other.playViews.containsKey(info.streamID)) {
                other.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        player.onPlayStateUpdate(0, info.streamID);
                    }
                });
            }
        }
    }

    /** The first frame of an external source sets the stream's size, and its players learn it. */
    private void frameCaptured(Publish publish, final int width, final int height) {
        if (width == publish.width && height == publish.height) {
            return;
        }
        publish.width = width;
        publish.height = height;
        final String streamID = publish.info.streamID;
        for (final ZegoLiveRoom other : others()) {
            final IZegoLivePlayerCallback callback = other.playerCallback;
            if (callback != null && other.playViews.containsKey(streamID)) {
                other.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoSizeChangedTo(streamID, width, height);
                    }
                });
            }
        }
    }

    private static ZegoStreamInfo copy(ZegoStreamInfo info) {
        ZegoStreamInfo c = new ZegoStreamInfo();
        c.userID = info.userID;
        c.userName = info.userName;
        c.streamID = info.streamID;
        c.extraInfo = info.extraInfo;
        return c;
    }
}
