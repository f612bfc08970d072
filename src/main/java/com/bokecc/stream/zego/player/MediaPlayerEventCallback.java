package com.bokecc.stream.zego.player;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

/**
 * Relays media-player events to the manager's current stream player callback. The callback is read
 * on every event, so one replaced by play() takes effect at once, and a null one drops the event.
 * The player index argument is ignored.
 */
class MediaPlayerEventCallback implements IZegoMediaPlayerWithIndexCallback {
    final ZegoMediaPlayerManager playerManager;

    public MediaPlayerEventCallback(ZegoMediaPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onBufferBegin(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onBufferBegin();
        }
    }

    @Override
    public void onBufferEnd(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onBufferEnd();
        }
    }

    @Override
    public void onLoadComplete(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onLoadComplete();
        }
    }

    @Override
    public void onPlayEnd(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayEnd();
        }
    }

    @Override
    public void onPlayError(int i, int i1) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Only the first int reaches the listener. The second value is dropped.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayError(i);
        }
    }

    @Override
    public void onPlayPause(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayPause();
        }
    }

    @Override
    public void onPlayResume(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayResume();
        }
    }

    @Override
    public void onPlayStart(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayStart();
        }
    }

    @Override
    public void onPlayStop(int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayStop();
        }
    }

    @Override
    public void onProcessInterval(long l, int i) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Only the long value is forwarded; the index is dropped.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onProcessInterval(l);
        }
    }

    @Override
    public void onSeekComplete(int i, long l, int i1) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Unlike the other events, this one forwards the first int together with the long.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onSeekComplete(i, l);
        }
    }

    /**
     * Audio begin, read EOF, snapshot and video begin are deliberately ignored.
     */
    @Override
    public void onAudioBegin(int i) {

    }

    @Override
    public void onReadEOF(int i) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int i) {

    }

    @Override
    public void onVideoBegin(int i) {

    }
}
