package com.bokecc.common.stream;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * The room client's view of one RTC engine (Agora, Zego, TRTC): join and leave the channel,
 * publish the local camera and microphone, show local and remote video, mute, and play a media
 * file into the room. Each engine's manager extends this and reports to liveManagerListener.
 */
public abstract class BaseLiveManager {

    protected CCStreamCallback liveManagerListener;

    /**
     * Maps the role part of a stream id to the role code of CCStream: "presenter" 0, "talker" 1,
     * "inspector" 3, "aul" 7, "aum" 8, "auh" 9; any other name -1.
     */
    public static int getRoleInt(String key) {
        if (key == null) {
            return -1;
        }
        switch (key) {
            case "presenter":
                return 0;
            case "talker":
                return 1;
            case "inspector":
                return 3;
            case "auh":
                return 9;
            case "aul":
                return 7;
            case "aum":
                return 8;
            default:
                return -1;
        }
    }

    // 引擎与频道
    public abstract void init();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract void destroy();

    public abstract String getStreamId();

    // 推流
    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void enableLocalAudio(boolean enable);

    public abstract void enableLocalVideo(boolean enable);

    public abstract int enableDualStreamMode(boolean enabled);

    public abstract void setResolution(int resolution);

    public abstract void setResolution(int resolution, boolean isPortrait);

    public abstract void setAppOrientation(int rotation);

    public abstract boolean switchCamera();

    public abstract boolean setCameraType(boolean isFront);

    public abstract void setVideoMirrorMode(int mode);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    /** Engines without screen sharing do nothing. */
    public void startScreenCapture(String token, String targetId) {
    }

    public void stopScreenCapture() {
    }

    // 本地预览
    public abstract SurfaceView startPreview(Context context, int renderMode);

    public abstract View startPreview2(Context context, int renderMode);

    public abstract void stopPreview();

    // 拉流
    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode);

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode, boolean mirror);

    public abstract View setupRemoteVideo2(Context context, CCStream stream, int renderMode, boolean mirror);

    public abstract void stopRemoteVideo(CCStream stream);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean mute);

    public abstract void muteRemoteVideoStream(CCStream stream, boolean mute);

    public abstract int setRemoteVideoStream(String userId, int type);

    /** Engines that mirror remote video only through the view do nothing. */
    public void setRemoteVideoMirrorMode(CCStream stream, boolean enable) {
    }

    // 播放器
    public abstract boolean startPlay(View view, String url, boolean repeat, CCStreamPlayerCallback callback);

    public abstract long mediaPlayerCurrentPosition();

    public abstract long mediaPlayerDuration();

    public abstract void seekToPlayer(long position);

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void closePlayer();

    public abstract void stopPlay();

    public abstract void setVolume(int volume);

    // webrtc 信令
    public abstract void onSpeakOffer(String msg, String streamId);

    public abstract void onSpeakAnswer(String msg, String streamId);

    public abstract void onSpeakIceCandidate(String msg, int sdpMLineIndex, String sdpMid);

    public abstract void receiveSpeakPeerList(List<String> speakPeerList);

    // 视图
    public abstract SurfaceView createRendererView(Context context);

    public TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    public abstract boolean rotateView(View view, int degrees, int width, int height);

    public abstract boolean setViewCorner(View view, int corner);

    /**
     * Rotates the picture of a TextureView by degrees about its centre; width and height are the
     * view's size (0 takes the laid-out size). A quarter turn swaps the sides, so the picture is
     * scaled to stay inside the view.
     */
    protected boolean rotateTextureView(TextureView textureView, int degrees, int width, int height) {
        if (textureView == null) {
            return false;
        }
        float w = width > 0 ? width : textureView.getWidth();
        float h = height > 0 ? height : textureView.getHeight();
        Matrix matrix = new Matrix();
        if (w > 0 && h > 0) {
            float cx = w / 2f;
            float cy = h / 2f;
            matrix.postRotate(degrees, cx, cy);
            if (degrees % 180 != 0) {
                float scale = Math.min(w / h, h / w);
                matrix.postScale(scale, scale, cx, cy);
            }
        }
        textureView.setTransform(matrix);
        textureView.invalidate();
        return true;
    }

    /** Rounds the corners of a TextureView to a radius of corner pixels; 0 makes them square. */
    protected boolean setTextureViewCorner(TextureView textureView, final int corner) {
        if (textureView == null) {
            return false;
        }
        if (corner <= 0) {
            textureView.setClipToOutline(false);
            textureView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return true;
        }
        textureView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        });
        textureView.setClipToOutline(true);
        return true;
    }
}
