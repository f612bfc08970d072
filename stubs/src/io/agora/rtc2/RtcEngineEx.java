/* Stand-in for Agora RTC 4.x (io.agora.rtc2): the real engine needs its native library and Agora's media service, which can't be had here; only the members this app calls. */
package io.agora.rtc2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The engine with further connections of its own, each under its own uid and handler. */
public class RtcEngineEx extends RtcEngine {

    private final Map<String, Connection> exConnections = new HashMap<>();

    RtcEngineEx(Context context, String appId, IRtcEngineEventHandler handler) {
        super(context, appId, handler);
    }

    private static String key(RtcConnection connection) {
        return connection.channelId + "/" + connection.localUid;
    }

    @Override
    List<Connection> connections() {
        List<Connection> list = super.connections();
        list.addAll(exConnections.values());
        return list;
    }

    /**
     * The token is ignored, as in joinChannel, so any token joins; Agora checks it with its
     * service.
     */
    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
                             IRtcEngineEventHandler handler) {
        if (connection == null || exConnections.containsKey(key(connection))) {
            return -2;
        }
        List<IRtcEngineEventHandler> list = new ArrayList<>();
        if (handler != null) {
            list.add(handler);
        }
        Connection ex = new Connection(this, list);
        if (options != null) {
            if (options.clientRoleType != null) {
                ex.role = options.clientRoleType;
            }
            boolean screen = Boolean.TRUE.equals(options.publishScreenCaptureVideo)
                    || Boolean.TRUE.equals(options.publishScreenCaptureAudio);
            ex.publishVideo = Boolean.TRUE.equals(options.publishCameraTrack)
                    || (Boolean.TRUE.equals(options.publishScreenCaptureVideo) && screenCapturing);
            ex.publishAudio = Boolean.TRUE.equals(options.publishMicrophoneTrack)
                    || (screen && Boolean.TRUE.equals(options.publishScreenCaptureAudio));
        }
        int ret = join(ex, connection.channelId, connection.localUid);
        if (ret == 0) {
            exConnections.put(key(connection), ex);
        }
        return ret;
    }

    public int leaveChannelEx(RtcConnection connection) {
        Connection ex = connection == null ? null : exConnections.remove(key(connection));
        if (ex == null) {
            return -2;
        }
        return leave(ex);
    }

    public int muteLocalAudioStreamEx(boolean muted, RtcConnection connection) {
        Connection ex = connection == null ? null : exConnections.get(key(connection));
        if (ex == null) {
            return -2;
        }
        boolean hadAudio = ex.sendsAudio();
        boolean hadVideo = ex.sendsVideo();
        ex.audioMuted = muted;
        streamsChanged(ex, hadAudio, hadVideo);
        return 0;
    }
}
