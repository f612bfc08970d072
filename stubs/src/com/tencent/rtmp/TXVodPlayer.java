/* Stand-in for Tencent LiteAV (com.tencent.rtmp / com.tencent.live2), a licensed native streaming SDK that can't be had here: only the members this app calls. */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

/** Plays a video URL through the platform MediaPlayer into a TXCloudVideoView. */
public class TXVodPlayer {

    private final Context context;
    private MediaPlayer player;
    private TXCloudVideoView view;
    private ITXVodPlayListener listener;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** 0 when playback started preparing, -1 when the URL can't be used. */
    public int startVodPlay(String url) {
        stopPlay(false);
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        if (view != null) {
            view.attach(player);
        }
        player.setOnPreparedListener(mp -> {
            mp.start();
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        });
        player.setOnCompletionListener(mp -> event(TXLiveConstants.PLAY_EVT_PLAY_END));
        player.setOnErrorListener((mp, what, extra) -> {
            event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
            return true;
        });
        player.prepareAsync();
        return 0;
    }

    /**
     * The Bundle passed on is always empty and onNetStatus is never called, while the SDK fills
     * the Bundle with event details and reports network status regularly.
     */
    private void event(int code) {
        if (listener != null) {
            listener.onPlayEvent(this, code, new Bundle());
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seek(int seconds) {
        if (player != null) {
            player.seekTo(seconds * 1000);
        }
    }

    /**
     * clearLastFrame is ignored here, while the SDK clears the last shown frame from the view when
     * it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        if (player != null) {
            player.release();
            player = null;
        }
        return 0;
    }
}
