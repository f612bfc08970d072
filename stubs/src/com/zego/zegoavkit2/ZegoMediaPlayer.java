/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * A media player without Zego's decoder: it reads a file's length and picture size from its
 * metadata where it can, keeps the play position by the clock, shows nothing in its view, and
 * reports start, pause, resume, seek, stop and end on the main thread. A player of type 1 (for
 * publishing) hands one blank frame of the picture's size to its video callback, so the receiver
 * learns the size.
 */
public class ZegoMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int playerType;
    private int index;
    private IZegoMediaPlayerWithIndexCallback eventCallback;
    private IZegoMediaPlayerVideoPlayWithIndexCallback videoCallback;
    private View view;
    private int volume = 100;
    private int audioStream = 0;
    private String url;
    private boolean repeat;
    private boolean playing = false;
    private boolean paused = false;
    private long duration = 0;
    private long position = 0;
    private long startedAt = 0;
    private int width = 0;
    private int height = 0;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (!playing || paused) {
                return;
            }
            if (repeat) {
                position = 0;
                startedAt = SystemClock.elapsedRealtime();
                handler.postDelayed(this, duration);
                return;
            }
            playing = false;
            position = duration;
            IZegoMediaPlayerWithIndexCallback cb = eventCallback;
            if (cb != null) {
                cb.onPlayEnd(index);
            }
        }
    };

    public void init(int playerType, int index) {
        this.playerType = playerType;
        this.index = index;
    }

    public void uninit() {
        stop();
        eventCallback = null;
        videoCallback = null;
        view = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.eventCallback = callback;
    }

    /**
     * The format argument is ignored here, unlike the SDK player, which uses it to choose the
     * pixel layout of the frames it hands to the callback.
     */
    public void setVideoPlayWithIndexCallback(IZegoMediaPlayerVideoPlayWithIndexCallback callback, int format) {
        this.videoCallback = callback;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * The volume is only kept in a field and never reaches any sound, unlike the SDK player, whose
     * volume setting changes what it plays.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
    }

    /**
     * The index is only stored and has no effect, unlike the SDK player, which switches the audio
     * track it plays.
     */
    public void setAudioStream(int streamIndex) {
        this.audioStream = streamIndex;
    }

    public void setPlayerType(int type) {
        this.playerType = type;
    }

    /**
     * This gives a fixed 1 once start has been called with any non-null path, even an empty one,
     * unlike the SDK player, which counts the audio tracks of the loaded file.
     */
    public long getAudioStreamCount() {
        return url == null ? 0 : 1;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentDuration() {
        if (playing && !paused) {
            long now = position + SystemClock.elapsedRealtime() - startedAt;
            return duration > 0 ? Math.min(now, duration) : now;
        }
        return position;
    }

    public void start(String path, boolean repeat) {
        handler.removeCallbacks(end);
        this.url = path;
        this.repeat = repeat;
        readMetadata(path);
        if (path == null || path.isEmpty()) {
            post(new Event() {
                @Override
                public void on(IZegoMediaPlayerWithIndexCallback cb) {
                    cb.onPlayError(-1, index);
                }
            });
            return;
        }
        playing = true;
        paused = false;
        position = 0;
        startedAt = SystemClock.elapsedRealtime();
        post(new Event() {
            @Override
            public void on(IZegoMediaPlayerWithIndexCallback cb) {
                cb.onLoadComplete(index);
                cb.onPlayStart(index);
                cb.onAudioBegin(index);
                if (width > 0 && height > 0) {
                    cb.onVideoBegin(index);
                }
            }
        });
        if (playerType == 1 && width > 0 && height > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IZegoMediaPlayerVideoPlayWithIndexCallback vcb = videoCallback;
                    if (vcb != null && playing) {
                        ZegoVideoDataFormat format = new ZegoVideoDataFormat();
                        format.width = width;
                        format.height = height;
                        byte[] frame = new byte[width * height * 3 / 2];
                        vcb.onPlayVideoData(frame, frame.length, format, index);
                    }
                }
            });
        }
        if (duration > 0) {
            handler.postDelayed(end, duration);
        }
    }

    public void pause() {
        if (!playing || paused) {
            return;
        }
        position = getCurrentDuration();
        paused = true;
        handler.removeCallbacks(end);
        post(new Event() {
            @Override
            public void on(IZegoMediaPlayerWithIndexCallback cb) {
                cb.onPlayPause(index);
            }
        });
    }

    public void resume() {
        if (!playing || !paused) {
            return;
        }
        paused = false;
        startedAt = SystemClock.elapsedRealtime();
        if (duration > 0) {
            handler.postDelayed(end, duration - position);
        }
        post(new Event() {
            @Override
            public void on(IZegoMediaPlayerWithIndexCallback cb) {
                cb.onPlayResume(index);
            }
        });
    }

    public void seekTo(final long millisecond) {
        final long target = duration > 0 ? Math.max(0, Math.min(millisecond, duration)) : Math.max(0, millisecond);
        final int error = url == null ? -1 : 0;
        if (error == 0) {
            position = target;
            startedAt = SystemClock.elapsedRealtime();
            handler.removeCallbacks(end);
            if (playing && !paused && duration > 0) {
                handler.postDelayed(end, duration - position);
            }
        }
        post(new Event() {
            @Override
            public void on(IZegoMediaPlayerWithIndexCallback cb) {
                cb.onSeekComplete(error, target, index);
            }
        });
    }

    public void stop() {
        handler.removeCallbacks(end);
        if (!playing) {
            return;
        }
        playing = false;
        paused = false;
        position = 0;
        post(new Event() {
            @Override
            public void on(IZegoMediaPlayerWithIndexCallback cb) {
                cb.onPlayStop(index);
            }
        });
    }

    private void readMetadata(String path) {
        duration = 0;
        width = 0;
        height = 0;
        if (path == null || path.isEmpty()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            // unreadable source: length and size stay unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private interface Event {
        void on(IZegoMediaPlayerWithIndexCallback cb);
    }

    /** The callback set when the event happens gets it, even if it is removed meanwhile. */
    private void post(final Event event) {
        final IZegoMediaPlayerWithIndexCallback cb = eventCallback;
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                event.on(cb);
            }
        });
    }
}
