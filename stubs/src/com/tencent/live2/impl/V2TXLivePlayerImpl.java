/* Stand-in for Tencent LiteAV (com.tencent.rtmp / com.tencent.live2), a licensed native streaming SDK that can't be had here: only the members this app calls. */
package com.tencent.live2.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

/**
 * Plays a stream URL through the platform MediaPlayer into the render view; the observer hears
 * onConnected and onVideoPlaying when it plays and onError when it can't.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    public static final int V2TXLIVE_OK = 0;
    public static final int V2TXLIVE_ERROR_FAILED = -1;

    private final Context context;
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView view;
    private MediaPlayer player;
    private boolean audioPaused;
    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;

    public V2TXLivePlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        this.view = view;
        if (player != null && view != null) {
            view.attach(player);
        }
        return V2TXLIVE_OK;
    }

    /**
     * Unlike the streaming SDK, which scales the video to fill or fit the view, this stub only
     * stores the mode and never applies it to the view.
     */
    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        fillMode = mode;
        return V2TXLIVE_OK;
    }

    /**
     * Both times are ignored here, so buffering stays as MediaPlayer does it, not as the SDK's
     * cache limits would set it.
     */
    @Override
    public int setCacheParams(float minTime, float maxTime) {
        return V2TXLIVE_OK;
    }

    /**
     * The interval is ignored, so onPlayoutVolumeUpdate never fires, unlike the SDK, which reports
     * volume at this interval.
     */
    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        return V2TXLIVE_OK;
    }

    @Override
    public int startLivePlay(String url) {
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            error(e.getMessage());
            return V2TXLIVE_ERROR_FAILED;
        }
        if (view != null) {
            view.attach(player);
        }
        player.setOnPreparedListener(mp -> {
            if (audioPaused) {
                mp.setVolume(0f, 0f);
            }
            mp.start();
            if (observer != null) {
                observer.onConnected(this, new Bundle());
                observer.onVideoPlaying(this, true, new Bundle());
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            error("play error " + what + "/" + extra);
            return true;
        });
        if (observer != null) {
            observer.onVideoLoading(this, new Bundle());
        }
        player.prepareAsync();
        return V2TXLIVE_OK;
    }

    private void error(String msg) {
        if (observer != null) {
            observer.onError(this, V2TXLIVE_ERROR_FAILED, msg, new Bundle());
        }
    }

    @Override
    public int stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        return V2TXLIVE_OK;
    }

    @Override
    public int pauseAudio() {
        audioPaused = true;
        if (player != null) {
            player.setVolume(0f, 0f);
        }
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeAudio() {
        audioPaused = false;
        if (player != null) {
            player.setVolume(1f, 1f);
        }
        return V2TXLIVE_OK;
    }

    /**
     * The whole MediaPlayer is paused, so audio stops too, while the SDK's pauseVideo stops only
     * the video and keeps the sound.
     */
    @Override
    public int pauseVideo() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeVideo() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        return V2TXLIVE_OK;
    }

    @Override
    public int isPlaying() {
        return player != null && player.isPlaying() ? 1 : 0;
    }
}
