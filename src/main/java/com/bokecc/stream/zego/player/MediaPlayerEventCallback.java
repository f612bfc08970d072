/*
 * Relays indexed media-player events from the SDK to the CCStreamPlayerCallback currently stored
 * in ZegoMediaPlayerManager, dropping the player index. The callback is looked up on every event
 * rather than captured, so a callback installed by a later play call receives the events that
 * follow. Events that arrive while no callback is set are skipped.
 */
package com.bokecc.stream.zego.player;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

class MediaPlayerEventCallback implements IZegoMediaPlayerWithIndexCallback {
    /**
     * Owner whose stored stream callback is read on every event; the manager creates this relay
     * once per instance in a field initializer.
     */
    final ZegoMediaPlayerManager playerManager;

    public MediaPlayerEventCallback(ZegoMediaPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onBufferBegin(int playerIndex) {
        // Buffering begin and end carry no data beyond the index, so the listener calls take no
        // arguments.
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onBufferBegin();
        }
    }

    @Override
    public void onBufferEnd(int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onBufferEnd();
        }
    }

    @Override
    public void onLoadComplete(int playerIndex) {
        // Load completion is forwarded as its own event, distinct from play start.
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onLoadComplete();
        }
    }

    @Override
    public void onPlayEnd(int playerIndex) {
        // onPlayEnd and onPlayStop go to distinct listener methods, so the listener can tell them
        // apart.
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayEnd();
        }
    }

    @Override
    public void onPlayError(int errorCode, int playerIndex) {
        // The listener gets the raw SDK error code unchanged.
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Only the error code reaches the listener. The player index is dropped.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayError(errorCode);
        }
    }

    @Override
    public void onPlayPause(int playerIndex) {
        // Pause and resume map one-to-one onto listener calls, with the index dropped.
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayPause();
        }
    }

    @Override
    public void onPlayResume(int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayResume();
        }
    }

    @Override
    public void onPlayStart(int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayStart();
        }
    }

    @Override
    public void onPlayStop(int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onPlayStop();
        }
    }

    @Override
    public void onProcessInterval(long timestamp, int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Only the timestamp is forwarded; the index is dropped.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onProcessInterval(timestamp);
        }
    }

    @Override
    public void onSeekComplete(int errorCode, long millisecond, int playerIndex) {
        if (ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager) != null) {
            // Unlike the other events, this one forwards the error code together with the position.
            ZegoMediaPlayerManager.getStreamPlayerCallback(playerManager).onSeekComplete(errorCode, millisecond);
        }
    }

    /**
     * These four events have empty bodies, so no listener hears about audio or video start, end of
     * file or snapshots.
     */
    @Override
    public void onAudioBegin(int playerIndex) {

    }

    @Override
    public void onReadEOF(int playerIndex) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int playerIndex) {

    }

    @Override
    public void onVideoBegin(int playerIndex) {

    }
}
