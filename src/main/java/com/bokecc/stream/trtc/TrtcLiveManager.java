/*
 * Implements BaseLiveManager with no media engine behind it. The constructor copies the room id,
 * user id and TRTC app id out of the CCStreamInfo and logs them. Calls that would start work
 * report code 1000 at once: init through onInitFailure, joinChannel through onJoinFailure,
 * startPublish through onPublishFailure, and startPlay through onPlayError. Other value-returning
 * methods answer -1, false or null, except getStreamId and createRendererView; the remaining void
 * methods do nothing.
 */
package com.bokecc.stream.trtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * The stream manager of rooms whose platform is TRTC (6, 7, 8). The app carries no TRTC engine,
 * so init reports onInitFailure(ENGINE_UNAVAILABLE) and the room client shows its stream-server
 * error; the other calls find no engine and do nothing.
 */
public class TrtcLiveManager extends BaseLiveManager {
    private final String TAG = "TrtcLiveManager";
    /** Error code of init when no TRTC engine is present. */
    public static final int ENGINE_UNAVAILABLE = 1000;

    private final Context context;
    private final String roomId;
    private final String userId;
    private final int sdkAppId;
    private final boolean streamSeparate;
    private final CCTrtcLiveCallback trtcCallback;

    /**
     * streamInfo must not be null, because its room and user ids are read without a check; a null
     * listener is accepted because every report checks for null first.
     */
    public TrtcLiveManager(Context context, CCStreamInfo streamInfo, boolean streamSeparate,
                           CCStreamCallback liveManagerListener, CCTrtcLiveCallback trtcCallback) {
        this.context = context;
        this.roomId = streamInfo.getRoomId();
        this.userId = streamInfo.getUserId();
        // Falls back to 0 when the stream info has no TRTC part, so such a room logs sdkAppId=0.
        this.sdkAppId = streamInfo.getTrtcInfo() != null ? streamInfo.getTrtcInfo().getSdkAppId() : 0;
        this.streamSeparate = streamSeparate;
        // Assigns the listener field inherited from BaseLiveManager; init, joinChannel and
        // startPublish report through it.
        this.liveManagerListener = liveManagerListener;
        this.trtcCallback = trtcCallback;
        Tools.log(TAG, "TrtcInitSdk:roomId=" + roomId + ",sdkAppId=" + sdkAppId + ",userId=" + userId);
    }

    @Override
    public void init() {
        // The failure is reported synchronously, so onInitFailure(1000) has already run when init
        // returns.
        Tools.log(TAG, "init: no TRTC engine");
        if (liveManagerListener != null) {
            liveManagerListener.onInitFailure(ENGINE_UNAVAILABLE);
        }
    }

    @Override
    public void joinChannel() {
        // Likewise reports onJoinFailure(1000) before returning; no join success ever follows.
        Tools.log(TAG, "joinChannel: no TRTC engine");
        if (liveManagerListener != null) {
            liveManagerListener.onJoinFailure(ENGINE_UNAVAILABLE);
        }
    }

    /**
     * Nothing was joined or created, so leaving and destroying have nothing to release and may be
     * called repeatedly.
     */
    @Override
    public void leaveChannel() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Returns the user id from the stream info, the same id that startPublish passes to
     * onPublishFailure.
     */
    @Override
    public String getStreamId() {
        return userId;
    }

    @Override
    public void startPublish() {
        if (liveManagerListener != null) {
            liveManagerListener.onPublishFailure(userId, ENGINE_UNAVAILABLE, "no TRTC engine");
        }
    }

    @Override
    public void stopPublish() {
    }

    @Override
    public void enableLocalAudio(boolean enable) {
    }

    @Override
    public void enableLocalVideo(boolean enable) {
    }

    /**
     * Answers -1 as its failure result; setRemoteVideoStream answers the same way.
     */
    @Override
    public int enableDualStreamMode(boolean enabled) {
        return -1;
    }

    @Override
    public void setResolution(int resolution) {
    }

    @Override
    public void setResolution(int resolution, boolean isPortrait) {
    }

    @Override
    public void setAppOrientation(int rotation) {
    }

    @Override
    public boolean switchCamera() {
        return false;
    }

    @Override
    public boolean setCameraType(boolean isFront) {
        return false;
    }

    @Override
    public void setVideoMirrorMode(int mode) {
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
    }

    /**
     * Returns null, so a caller that adds the preview to a layout must check for null first;
     * startPreview2 and the setupRemoteVideo variants return null the same way.
     */
    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        return null;
    }

    @Override
    public View startPreview2(Context context, int renderMode) {
        return null;
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode) {
        return null;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode, boolean mirror) {
        return null;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream stream, int renderMode, boolean mirror) {
        return null;
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean mute) {
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean mute) {
    }

    @Override
    public int setRemoteVideoStream(String userId, int type) {
        return -1;
    }

    /**
     * With a callback, onPlayError(1000) fires before false is returned; with a null callback the
     * caller gets only the false result.
     */
    @Override
    public boolean startPlay(View view, String url, boolean repeat, CCStreamPlayerCallback callback) {
        if (callback != null) {
            callback.onPlayError(ENGINE_UNAVAILABLE);
        }
        return false;
    }

    /**
     * Answers -1 here and in mediaPlayerDuration, since no player exists.
     */
    @Override
    public long mediaPlayerCurrentPosition() {
        return -1;
    }

    @Override
    public long mediaPlayerDuration() {
        return -1;
    }

    @Override
    public void seekToPlayer(long position) {
    }

    @Override
    public void pausePlay() {
    }

    @Override
    public void resumePlay() {
    }

    @Override
    public void closePlayer() {
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void onSpeakOffer(String msg, String streamId) {
    }

    @Override
    public void onSpeakAnswer(String msg, String streamId) {
    }

    @Override
    public void onSpeakIceCandidate(String msg, int sdpMLineIndex, String sdpMid) {
    }

    @Override
    public void receiveSpeakPeerList(List<String> speakPeerList) {
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        // The only method that builds an object: a plain SurfaceView on the given context, not
        // attached to any engine.
        return new SurfaceView(context);
    }

    @Override
    public boolean rotateView(View view, int degrees, int width, int height) {
        // false means the view was not rotated; setViewCorner also returns false and leaves the
        // view unchanged.
        return false;
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        return false;
    }
}
