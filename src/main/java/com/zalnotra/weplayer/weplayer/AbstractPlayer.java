/*
 * Declares the operations a player engine must provide: set up, take a path with headers or an
 * asset descriptor, attach a surface or holder, prepare, control playback, and report position,
 * size and buffering. Subclasses supply every operation. Events go to the one PlayerEventListener
 * held here, which the viewing side sets.
 */
package com.zalnotra.weplayer.weplayer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * A player engine behind the player views: it plays one data source and reports what happens to
 * its PlayerEventListener.
 */
public abstract class AbstractPlayer {

    /**
     * Protected so subclasses can report through it. It is null until setPlayerEventListener is
     * called, and a later call replaces it.
     */
    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    public abstract void initPlayer(boolean isLive);

    public abstract void setOptions();

    /**
     * Headers travel with the path; the base class gives no rule for null.
     */
    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void setSpeed(float speed);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    /**
     * Takes a long position; the unit must match getCurrentPosition and getDuration.
     */
    public abstract void seekTo(long time);

    public abstract void release();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setLooping(boolean isLooping);

    public abstract void setEnableMediaCodec(boolean isEnable);

    public abstract long getTcpSpeed();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /** What the player reports to the view that shows it. */
    public interface PlayerEventListener {
        void onError();

        void onCompletion(MediaPlayer mediaPlayer);

        void onInfo(int what, int extra);

        void onPrepared();

        void onSeekComplete();

        /**
         * Gives the new video size, so the view can resize.
         */
        void onVideoSizeChanged(int width, int height);
    }
}
