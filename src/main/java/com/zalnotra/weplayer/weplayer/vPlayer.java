/*
 * Wraps Android's MediaPlayer behind the AbstractPlayer contract. initPlayer builds a new
 * MediaPlayer and attaches listeners that forward error, completion, info, prepared, seek and size
 * events to the inherited mPlayerEventListener. A caller is expected to run initPlayer, then
 * setDataSource, setDisplay or setSurface and prepareAsync, and to call start once onPrepared has
 * been forwarded. Most lifecycle steps broadcast a "playerLog" intent carrying a localized status
 * string, so a log screen can follow progress. reset discards the player and builds a fresh one,
 * then reapplies the looping and codec flags kept in fields.
 */
package com.zalnotra.weplayer.weplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalnotra.R;
import com.zalnotra.weplayer.util.LogUtils;

import java.util.Map;

public class vPlayer extends AbstractPlayer {
    /**
     * Created by initPlayer and replaced by reset. Most methods use it without a null check, so
     * initPlayer must run before them.
     */
    protected  MediaPlayer mMediaPlayer;
    /**
     * Used to load status strings and to send the log broadcasts.
     */
    protected Context mContext;
    /**
     * Application context passed to setDataSource.
     */
    protected Context mAppContext;
    /**
     * Extra key under which each broadcast carries its status text.
     */
    private final String STEP = "step";
    /**
     * Last path given to setDataSource, stored even when setting the source then fails.
     */
    protected String dataSource;
    /**
     * Last value from the buffering callback, a percentage from 0 to 100, returned as is by
     * getBufferedPercentage.
     */
    private int mBufferedPercent;
    /**
     * Kept so reset can reapply the flag to the new player.
     */
    private boolean mIsEnableMediaCodec;
    private boolean mIsLooping;

    public String getDataSource() {
        return dataSource;
    }

    private String domainId = "kitplay.hwcloudlive.com";
    private String userId = "default";
    private Boolean isDataReport = true;
    private boolean isLive  = false;

    /**
     * Only stores the contexts; no MediaPlayer exists until initPlayer is called.
     */
    public vPlayer(Context context){
        mAppContext = context.getApplicationContext();
        mContext = context;
    }


    /**
     * 初始化MediaPlayer
     */
    @Override
    public void initPlayer(boolean isLive) {
        this.isLive = isLive;
        mMediaPlayer = new MediaPlayer();
        setOptions();
        // The stream type has to be set before the player is prepared.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        mMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        sendBroadcastToLogShow(mContext.getString( R.string.init_play));
    }
    /**
     * 给播放器配置参数
     */
    @Override
    public void setOptions() {

    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener afterwards.
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            mPlayerEventListener.onError();

            return true;
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mPlayerEventListener.onCompletion(mediaPlayer);
            // The finish broadcast is sent only when playback ended within 2000 ms of the
            // duration. For example, with a duration of 60000 and a position of 58500, the check
            // 58500 >= 58000 passes.
            if(mediaPlayer.getCurrentPosition()>= mediaPlayer.getDuration()-2000){
                sendBroadcastToLogShow(mContext.getString(R.string.finish_play));
            }
        }
    };
    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // Returning true marks the info event as consumed.
            mPlayerEventListener.onInfo(what,extra);
            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
             mBufferedPercent = percent;
        }
    };
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mPlayerEventListener.onPrepared();
            sendBroadcastToLogShow(mContext.getString(R.string.prepared));
        }
    };
    private final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = iMediaPlayer -> mPlayerEventListener.onSeekComplete();
    private final MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = (iMediaPlayer, width, height) -> {
        // Reads the size from the player rather than from the callback arguments. A zero width or
        // height, meaning the size is not known yet, is not forwarded.
        int sarNum = iMediaPlayer.getVideoWidth();
        int sarDen = iMediaPlayer.getVideoHeight();
        if (sarNum != 0 && sarDen != 0) {
            mPlayerEventListener.onVideoSizeChanged(sarNum, sarDen);
        }
    };

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(path);
            dataSource = path;
            // android.resource URIs use the overload without headers. Any other scheme, such as
            // http, passes the given header map along.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                mMediaPlayer.setDataSource(mAppContext, uri);
            } else {
                mMediaPlayer.setDataSource(mAppContext, uri, headers);
            }
        } catch (Exception e) {
            // A failure is reported through onError, but the address broadcast below is still
            // sent.
            mPlayerEventListener.onError();
        }
        sendBroadcastToLogShow(mContext.getString(R.string.get_address));
    }


    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        try {
            // The offset and length limit reading to the asset's slice of a file that may hold
            // many assets.
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } catch (Exception e) {
            mPlayerEventListener.onError();
        }
    }


    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        try {
            // Returns at once; readiness arrives later through onPreparedListener. The broadcast
            // is sent whether or not this call throws.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mPlayerEventListener.onError();
        }
        sendBroadcastToLogShow(mContext.getString(R.string.prepare_async));
    }

    @Override
    public void start() {
        // Not guarded, so an IllegalStateException reaches the caller if start is called before
        // preparation finishes.
        mMediaPlayer.start();
        sendBroadcastToLogShow(mContext.getString(R.string.start_play));
    }

    @Override
    public void pause() {
        try {
            // The broadcast sits inside the try, so it is skipped when pause throws.
            mMediaPlayer.pause();
            sendBroadcastToLogShow(mContext.getString(R.string.pause_play));
        } catch (IllegalStateException e) {e.printStackTrace();
        }

    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {e.printStackTrace(); }

    }

    @Override
    public void setSpeed(float speed) {
        // Zero, negative and NaN speeds fall back to normal speed 1.
        if (speed <= 0 || Float.isNaN(speed)) {
            speed = 1;
        }
        if (mMediaPlayer == null) return;
        try {
            PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
            try {
                // If the device rejects the speed, the inner catch falls back to 1. The outer
                // catch covers getPlaybackParams failing or the fallback itself failing.
                mMediaPlayer.setPlaybackParams(playbackParams.setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                //不支持该倍速时恢复为正常速度
                mMediaPlayer.setPlaybackParams(playbackParams.setSpeed(1));
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 both when there is no player and when the query throws in a bad state.
        if (mMediaPlayer == null) return 0;
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }
    @Override
    public void seekTo(long time) {
        try {
            // The long is narrowed to int milliseconds, so values above Integer.MAX_VALUE wrap
            // around.
            mMediaPlayer.seekTo((int) time);
            sendBroadcastToLogShow(mContext.getString(R.string.move_play));
        } catch (IllegalStateException e) {e.printStackTrace();
        }

    }

    @Override
    public void release() {
        if(mMediaPlayer!=null)
            mMediaPlayer.release();
    }

    @Override
    public void reset() {
        // Releases the whole player rather than resetting it. initPlayer(false) then creates a new
        // one, so the live flag ends up false and all listeners are attached again.
        mMediaPlayer.release();
        initPlayer(false);
        mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        try {
            // Reapplies the looping flag saved by setLooping to the new instance.
            mMediaPlayer.setLooping(mIsLooping);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reapplies the stored codec flag, which only records and logs it again.
        setEnableMediaCodec(mIsEnableMediaCodec);
        sendBroadcastToLogShow(mContext.getString(R.string.reset_play));
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Stored before the call so reset can reapply it even when setLooping throws here.
        mIsLooping = isLooping;
        try {
            mMediaPlayer.setLooping(isLooping);
        } catch (Exception e) {e.printStackTrace(); }

    }

    @Override
    public void setEnableMediaCodec(boolean isEnable) {
        // Only records the flag for reset and logs it as 1 or 0; the player itself is not
        // configured.
        mIsEnableMediaCodec = isEnable;
        int value = isEnable ? 1 : 0;
        LogUtils.d("value: " + value);

    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 1024;
    }

    @Override
    public int getVideoHeight() {
        return 760;
    }

    public String getFps(){return "60";}
    public long getVideoCachedDuration(){return 0;}
    public long getVideoCachedBytes(){return 0;}
    public Long getBitRate(){return 0L;}

    private String byteToMB(long byteValue) {
        String result;
        if (byteValue >= 1024 * 1024 * 1024) {
            result = String.format("%.1f %s", (float) byteValue / (1024 * 1024 * 1024), "GB");
        } else if (byteValue >= 1024 * 1024) {
            float value = (float) byteValue / (1024 * 1024);
            result = String.format(value > 100 ? "%.0f %s" : "%.1f %s", value, "MB");
        } else if (byteValue > 1024) {
            float value = (float) byteValue / 1024;
            result = String.format(value > 100 ? "%.0f %s" : "%.1f %s", value, "KB");
        } else {
            result = String.format("%d B", byteValue);
        }
        return result;
    }

    private void sendBroadcastToLogShow(String status) {
        // Any receiver registered for the "playerLog" action gets the status text under the "step"
        // extra.
        Intent intent = new Intent("playerLog");
        intent.putExtra(STEP, status);
        mContext.sendBroadcast(intent);
    }
}
