/*
 * Controls one local media item at a time for the whole process: an MP3 played here through
 * MediaPlayer, or an MP4 for which only the publishing flag is set. startLocalMediaPlay records
 * the url, type and attributes, raises RoomSession.isPublishMp3 or isPublishMp4 and posts a
 * share-media notification with state 1. stopLocalMediaPlay releases the player, clears the flag
 * and posts state 0. isLocalPlaying, currentUrl, isMp4 and currentAttrs are changed together only
 * in those paths. The MP3 methods return 0 or false, or do nothing, when no player exists.
 */
package com.zalnotra.room;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velmeren.room.TKNotificationCenter;
import com.talmeno.utils.TKLog;
import com.zalnotra.utils.TKUserUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 本地媒体推流播放单例管理
 * 负责：Mp3自主播放器、状态更新通知
 */
public class LocalMediaPlayManager {

    /**
     * Volatile so that double-checked locking in getInstance hands out a fully built object.
     */
    private static volatile LocalMediaPlayManager instance;

    private boolean isLocalPlaying = false;
    private String currentUrl;
    private boolean isMp4;
    private Map<String, Object> currentAttrs;

    private MediaPlayer mp3Player;
    /**
     * Applied to both channels on preparation and by setMp3Volume; kept here so that a value set
     * before preparation still takes effect.
     */
    private float mp3Volume = 0.5f;

    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current call has
     * returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalMediaPlayManager() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static LocalMediaPlayManager getInstance() {
        if (instance == null) {
            synchronized (LocalMediaPlayManager.class) {
                if (instance == null) {
                    instance = new LocalMediaPlayManager();
                }
            }
        }
        return instance;
    }

    private void postShareMediaState(int state) {
        // Peer id is the empty string when no own user is available; 18 is the notification id,
        // followed by peer id, state (1 start, 0 stop) and the current attributes.
        String peerId = TKUserUtil.mySelf() != null ? TKUserUtil.mySelf().getPeerId() : "";
        TKNotificationCenter.getInstance().postNotificationName(
                18, peerId, state, currentAttrs);
    }

    private void releaseMp3Player() {
        if (mp3Player != null) {
            try {
                if (mp3Player.isPlaying()) {
                    mp3Player.stop();
                }
                mp3Player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mp3Player = null;
        }
    }

    private void startMp3Player(String url) {
        // Any previous player is stopped and released first, so at most one MediaPlayer is held.
        releaseMp3Player();
        try {
            mp3Player = new MediaPlayer();
            mp3Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp3Player.setDataSource(url);
            mp3Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Reads mp3Volume when preparation finishes, so a setMp3Volume call made
                    // during preparation is honoured.
                    mp.setVolume(mp3Volume, mp3Volume);
                    mp.start();
                }
            });
            mp3Player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    TKLog.d("LocalMediaPlayManager", "mp3Player onError what=" + what + " extra=" + extra);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener; the player stays held until released.
                    return true;
                }
            });
            // Asynchronous: mp3Player is non-null on return even if preparation fails later, so
            // callers see only failures thrown before this line.
            mp3Player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMp3Player();
        }
    }

    // ===== 对外播放控制接口 =====

    public long getMp3CurrentPosition() {
        if (mp3Player != null) {
            try {
                // Position in milliseconds; any IllegalStateException yields 0.
                return mp3Player.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public long getMp3Duration() {
        if (mp3Player != null) {
            try {
                return mp3Player.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean isMp3Playing() {
        return mp3Player != null && mp3Player.isPlaying();
    }

    public void pauseMp3() {
        if (mp3Player != null && mp3Player.isPlaying()) {
            mp3Player.pause();
        }
    }

    public void playMp3() {
        if (mp3Player != null && !mp3Player.isPlaying()) {
            mp3Player.start();
        }
    }

    public void seekMp3(long position) {
        if (mp3Player != null) {
            // Position in milliseconds, narrowed to int because MediaPlayer.seekTo takes an int.
            mp3Player.seekTo((int) position);
        }
    }

    public void setMp3Volume(float volume) {
        this.mp3Volume = volume;
        if (mp3Player != null) {
            mp3Player.setVolume(volume, volume);
        }
    }

    // ===== 本地推流播放 =====

    private void doStartLocalMediaPlay(String url, boolean isMp4, Map<String, Object> attrs) {
        // No local play starts while RoomSession.isClassBegin is set; the request is dropped
        // without a notification.
        if (RoomSession.isClassBegin) return;
        // Guards the posted path as well: another start may have run between the post and this
        // call.
        if (isLocalPlaying) {
            stopLocalMediaPlay();
        }

        this.currentUrl = url;
        this.isMp4 = isMp4;
        this.currentAttrs = attrs;
        isLocalPlaying = true;

        if (isMp4) {
            RoomSession.isPublishMp4 = true;
        } else {
            RoomSession.isPublishMp3 = true;
            startMp3Player(url);
            // Null only when player setup threw IOException; all state is rolled back and no
            // notification is posted.
            if (mp3Player == null) {
                RoomSession.isPublishMp3 = false;
                isLocalPlaying = false;
                currentUrl = null;
                currentAttrs = null;
                return;
            }
        }

        TKLog.d("LocalMediaPlayManager", "startLocalMediaPlay isMp4=" + isMp4 + " url=" + url);
        postShareMediaState(1);
    }

    /**
     * 开始本地推流播放
     * 如正在播放则先停止，再通过主线程 Handler 投递开始新播放
     */
    public void startLocalMediaPlay(String url, boolean isMp4, Map<String, Object> attrs) {
        if (TextUtils.isEmpty(url)) return;

        if (isLocalPlaying) {
            stopLocalMediaPlay();
            // The new start runs one main-looper turn after the stop and its state-0 notification.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doStartLocalMediaPlay(url, isMp4, attrs);
                }
            });
        } else {
            doStartLocalMediaPlay(url, isMp4, attrs);
        }
    }

    /**
     * 停止本地推流播放
     */
    public void stopLocalMediaPlay() {
        if (!isLocalPlaying) return;

        TKLog.d("LocalMediaPlayManager", "stopLocalMediaPlay isMp4=" + isMp4);

        releaseMp3Player();

        if (isMp4) {
            RoomSession.isPublishMp4 = false;
        } else {
            RoomSession.isPublishMp3 = false;
        }

        // Posted before currentAttrs is cleared, so the stop notification still carries the
        // attributes of the item being stopped.
        postShareMediaState(0);

        isLocalPlaying = false;
        currentUrl = null;
        currentAttrs = null;
        isMp4 = false;
    }

    public Map<String, Object> getCurrentAttrs() {
        return currentAttrs;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public boolean isLocalPlaying() {
        return isLocalPlaying;
    }

    public boolean isMp4() {
        return isMp4;
    }

}
