/*
 * Plays one interlude media item, video or audio, with IjkMediaPlayer inside a draggable view, and
 * keeps it in step with remote state messages. configurePlayer, retryPlayback or an "init" message
 * in applyDocState calls initPlayer, which creates a player, stores it in playersByKey under
 * "videoMedia" or "audioMedia", and records its kind in playerIsVideo and its state in
 * playerStates (0 created, 1 prepared, -1 error). The flags isReady (video) and isSynced (audio)
 * say whether a player should be running, and the prepare, seek-complete, surface and lifecycle
 * callbacks start or pause players to match them. A TextureView supplies the video surface, which
 * may arrive before or after the video player exists, so both setVideoSurface and initPlayer can
 * attach it. Subclasses supply the container placement, name label, progress display and error
 * hint.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 课间媒体文件
 * <p>
 * 包含音频和视频
 */
public abstract class CCInterMediaView extends CCInterBaseView {

    /**
     * The TextureView created in the constructor; setVideoSize resizes it and the visibility
     * changes throughout the class apply to it alongside this view.
     */
    public View mediaContainer;

    public final String logTag2 = CCInterMediaView.class.getSimpleName();

    public String mediaName;

    /**
     * Also matched against the "type" field of doc messages, so these strings are part of the
     * message format.
     */
    public final String videoKey = "videoMedia";

    public final String audioKey = "audioMedia";

    /**
     * Holds at most one player per key; initPlayer releases the player already under a key before
     * putting the new one there.
     */
    public HashMap<String, IMediaPlayer> playersByKey = new HashMap<>();

    /**
     * Prepare state per player: 0 after creation, 1 once onPrepared runs, -1 after an error. Stop,
     * seek and volume calls check for 1 first.
     */
    public HashMap<IMediaPlayer, Integer> playerStates = new HashMap<>();

    /**
     * Lets releasePlayer and onSeekComplete pick the right key and flag for a player without
     * relying on the current isVideo value, which a later message can change.
     */
    public HashMap<IMediaPlayer, Boolean> playerIsVideo = new HashMap<>();

    /**
     * Highest timeId accepted by applyDocState; a message whose timeId is not larger is dropped.
     * E.g. after 105 is accepted, messages with 103 or 105 are ignored, while messages with no
     * timeId always pass.
     */
    public long lastTimeId = 0;

    /**
     * Volume waiting to be applied: setPlaybackRate stores it here while the current player is
     * unprepared, and onPrepared re-applies it when it differs from 1. releasePlayer resets it to
     * 1.
     */
    public float volume = 1;//音量大小

    /**
     * The player last created by initPlayer; getters, pause, resume and seek act on it, while a
     * player of the other type may still sit in playersByKey.
     */
    public IMediaPlayer player = null;

    /**
     * Frame size read in onPrepared; setVideoSize does nothing while either is 0.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Wraps the TextureView's SurfaceTexture; created in setVideoSurface, released when the
     * texture is destroyed, and handed to each new player by initPlayer if present.
     */
    public Surface surface;

    /**
     * Seconds to jump to after the next prepare; set by setPlayTime or by the error listener,
     * consumed and zeroed by applyPendingSeek.
     */
    public long pendingSeekSeconds = 0;

    /**
     * Bands of 25 dp and 30 dp, in pixels, that setVideoSize keeps free above and below the video.
     */
    public final int topLayout = Tools.dipToPixel(25.0F);
    public final int bottomLayout = Tools.dipToPixel(30.0F);

    /**
     * Milliseconds from the last applyInsetState message; onReady and setVideoSurface seek here
     * when restarting a player whose position is not 0.
     */
    public int seekPosition;
    /**
     * When true, onReady shows this view and the container again.
     */
    public boolean visibleOnResume = false;
    /**
     * True from onStop until onReady; while set, "play" and "timeupdate" messages return early.
     */
    public boolean paused = false;

    /**
     * @param context      上下文
     * @param parentWidth  宽度
     * @param parentHeight 高度
     */
    public CCInterMediaView(Context context, int parentWidth, int parentHeight,
                            int r, int margin, InterViewListener listener) {
        super(context, listener);
        layerIndex = 0;

        TextureView textureView = RoomUtils.createTextureView(context);
        setSurfaceTextureListener(textureView);
        // A subclass height other than -1 replaces parentHeight for both the container size and
        // the drag setup below.
        int viewHeight = getViewHeight();
        if (viewHeight != -1) {
            parentHeight = viewHeight;
        }
        attachContainer(textureView, parentWidth, parentHeight);
        setupDragView(parentWidth, parentHeight, r, margin);
    }

    /**
     * Ties the texture lifecycle to the video player: availability wraps and attaches the surface,
     * destruction pauses and detaches it before the Surface is released.
     */
    private void setSurfaceTextureListener(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Tools.log(logTag2, ">> onSurfaceTextureAvailable?width=" + width
                        + "&height=" + height);
                // With no video player yet, setVideoSurface returns before wrapping the texture,
                // so this.surface is left unchanged.
                setVideoSurface(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Tools.log(logTag2, ">> onSurfaceTextureSizeChanged"
                        + " width=" + width
                        + ", height=" + height);
                onSurfaceSizeChanged(surfaceTexture, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Tools.log(logTag2, "surfaceDestroyed: ");
                // Detaching the surface from the video player comes before surface.release() so
                // the player is not left holding a released Surface.
                pauseOnSurfaceDestroyed(surfaceTexture);
                IMediaPlayer video = playersByKey.get(videoKey);
                if (video != null) {
                    video.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Has no body and is final, so texture size changes do nothing beyond the log line.
     */
    public final void onSurfaceSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * A null view is ignored. The width and height size this whole view; setVideoSize later gives
     * the container its own size.
     */
    public void attachContainer(View view, int width, int height) {
        if (view != null) {
            this.mediaContainer = view;
            addContainerView(view);
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    public abstract void addContainerView(View view);

    public abstract void removeContainerView(View view);

    /**
     * Return -1 to keep the parentHeight passed to the constructor.
     */
    public abstract int getViewHeight();

    /**
     * Called at the start of every "init" message, before the old player for that type is
     * released.
     */
    public abstract void prepareInit();

    public abstract void setName(String name);

    /**
     * Position in ms of the current player, or 0 when there is none.
     */
    @Override
    public long getCurrentTime() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public abstract void initViews(Context context);

    /**
     * Duration in ms of the current player, or 0 when there is none.
     */
    @Override
    public long getDuration2() {
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public abstract void setVolume2(int volume);

    @Override
    public abstract void onMaximizeChanged(boolean isMaximized);

    /**
     * 更新进度
     */
    @Override
    public abstract void updateProgress();

    /**
     * Fits the video inside the measured area minus the top and bottom bands, keeping its aspect
     * ratio by dividing both sides by the larger of the two scale factors.
     */
    @Override
    public synchronized void setVideoSize(int measureWidth, int measureHeight) {
        // Returns until onPrepared has recorded a nonzero frame size or while there is no
        // container.
        if (videoWidth == 0 || videoHeight == 0 || mediaContainer == null) {
            return;
        }

        // 获取宽度的缩放比例
        float scaleW = (float) videoWidth / (float) measureWidth;

        // 获取高度的缩放比例
        int height = measureHeight - topLayout - bottomLayout;
        float scaleH = (float) videoHeight / (float) height;
        // 缩放比例取大值
        float scale = Math.max(scaleW, scaleH);

        // 按最大缩放比例得到视频显示大小
        int showWidth = (int) (videoWidth / scale);
        // E.g. with 1 px per dp, a 1280x720 video in 1000x655: height 600, scaleW 1.28, scaleH
        // 1.2, scale 1.28, showing 1000x562 with topMargin (600-562)/2 = 19.
        int showHeight = (int) (videoHeight / scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(showWidth,
                showHeight);
        layoutParams.topMargin = (height - showHeight) / 2;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mediaContainer.setLayoutParams(layoutParams);
    }

    /**
     * 暂停播放
     */
    @Override
    public void pausePlayback() {
        // Only the current player is paused; another player in the map keeps its state.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void resumePlayback() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlayback() {
        // Releases every other mapped player first, then the current one, and nulls player so
        // isPlaybackEnded returns true. Any exception is only printed.
        try {
            if (player != null) {
                stopTimer();
                for (IMediaPlayer other : playersByKey.values()) {
                    if (other != player) {
                        other.release();
                        playerIsVideo.remove(other);
                        playerStates.remove(other);
                    }
                }
                // The current player's key is cleared too, before that player is released below.
                playersByKey.clear();
                player.setDisplay(null);
                // stop() runs only while the state map still holds more than one entry and the
                // current player is prepared; release follows either way.
                if (playerStates != null && playerStates.size() > 1 && playerStates.get(player) == 1) {
                    player.stop();
                }
                playerIsVideo.remove(player);
                playerStates.remove(player);
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重试播放
     */
    public void retryPlayback() {
        // Rebuilds a player from the stored isVideo and mediaSrc; initPlayer first releases any
        // player still mapped for that type.
        Tools.log(logTag2, "触发重试 " + isVideo + " " + mediaSrc);
        initPlayer(isVideo, mediaSrc);
    }

    @Override
    public boolean isPlaybackEnded() {
        // Ending means having no current player, as after stopPlayback or a matching "close"
        // message.
        return player == null;
    }

    /**
     * 设置音量
     */
    @Override
    public void setPlaybackRate(float speed) {
        Tools.log(logTag2, "mediaSetVolume " + speed);
        // A prepared current player gets the value as both channel volumes at once; otherwise it
        // is stored, e.g. 0.5 set before prepare is applied in onPrepared because it differs from
        // 1.
        if (player != null && playerStates.get(player) == 1) {
            player.setVolume(speed, speed);
        } else {
            this.volume = speed;
        }
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getMediaName() {
        return mediaName;
    }

    /**
     * Only the audio player is restarted here, and only when isSynced says it should run; the
     * video player is restarted in setVideoSurface.
     */
    @Override
    public void onReady() {
        paused = false;
        if (visibleOnResume) {
            setVisibility(VISIBLE);
            mediaContainer.setVisibility(VISIBLE);
        }
        if (playersByKey == null) {
            return;
        }
        IMediaPlayer audio = playersByKey.get(audioKey);
        if (audio == null) {
            return;
        }
        long duration = audio.getCurrentPosition();
        if (isSynced) {
            audio.start();
            // A player still at position 0 is started without seeking, so seekPosition only moves
            // a player that had already played.
            if (duration != 0) {
                audio.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void onStop() {
        // Marks the view stopped so later "play" and "timeupdate" messages are ignored until
        // onReady.
        paused = true;
        if (playersByKey == null) {
            return;
        }
        IMediaPlayer audio = playersByKey.get(audioKey);
        if (audio == null) {
            return;
        }
        // An audio player that is not meant to be playing is left as it is.
        if (isSynced) {
            audio.pause();
        }
    }

    @Override
    public void onHide() {
        // Players are not paused or released here; only the container is removed and hidden.
        removeContainerView(mediaContainer);
        mediaContainer.setVisibility(GONE);
    }

    /**
     * Wraps the texture in a new Surface for the video player, then, if isReady, starts it and
     * seeks to seekPosition when its position is not 0.
     */
    public final void setVideoSurface(SurfaceTexture surface) {
        if (playersByKey == null) {
            return;
        }
        IMediaPlayer video = playersByKey.get(videoKey);
        if (video == null) {
            return;
        }
        this.surface = new Surface(surface);
        video.setSurface(this.surface);
        long duration = video.getCurrentPosition();
        if (isReady) {
            video.start();
            if (duration != 0) {
                video.seekTo(seekPosition);
            }
        }
    }

    public final void pauseOnSurfaceDestroyed(SurfaceTexture surface) {
        // For role 0 the video keeps playing; any other role pauses it before the surface goes
        // away.
        if (playersByKey.containsKey(videoKey) && CCAtlasClient.getInstance().getRole() != 0) {
            IMediaPlayer video = playersByKey.get(videoKey);
            if (video != null) {
                video.pause();
            }
        }
    }

    @Override
    public void setPlayTime(long time) {
        // Takes effect at the next onPrepared, which starts the player and calls applyPendingSeek.
        pendingSeekSeconds = time;
    }

    @Override
    public void seekTo2(long time) {
        // Time is in ms and goes to the current player only.
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void configurePlayer(boolean isVideo, boolean visibleOnReady, String src, String name,
                                String mediaId, int parentWidth, int parentHeight) {
        // visibleOnReady goes into isReady for video or isSynced for audio, and inited becomes its
        // opposite: a player configured not to show is paused 2 s after prepare and ignores
        // "pause" and "timeupdate" messages until a "play" clears inited.
        this.isVideo = isVideo;
        if (isVideo) {
            sourceType = 1;
            isReady = visibleOnReady;
        } else {
            sourceType = 2;
            isSynced = visibleOnReady;
        }
        inited = !visibleOnReady;
        mediaSrc = src;
        fileName = name;
        setName(fileName);
        this.mediaId = mediaId;
        // rid always mirrors mediaId here and in the "init" message.
        this.rid = mediaId;

        initMedia();

        CCAtlasClient.getInstance().getRole();
    }

    /**
     * Syncs position from data.current_time, in seconds: seekPosition is always updated, but the
     * current player is moved only while playing and off by 5 s or more.
     */
    @Override
    public void applyInsetState(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            seekPosition = (int) (data.getDouble("current_time") * 1000);
            String startTime = data.getString("current_time");
            if (player != null) {
                Tools.log(logTag2, "player.isPlaying() " + player.isPlaying());
                if (player.isPlaying()) {
                    long position = player.getCurrentPosition();
                    long seconds = position / 1000;
                    // E.g. current_time 12.5 with position 7300 ms: 7300/1000 = 7 by integer
                    // division, |12.5 - 7| = 5.5, so it seeks to 12500; at 8000 ms the gap is 4.5
                    // and nothing happens.
                    if (Math.abs(Float.parseFloat(startTime) - seconds) >= 5) {
                        player.seekTo((long) (data.getDouble("current_time") * 1000));
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; seekPosition keeps whatever was set before the
            // failure.
            Tools.log(logTag2, "syncMediaTime: [ " + e.toString() + " ]");
        }
    }

    /**
     * Applies one remote media message: "handler" is the action, "type" picks the player key,
     * "msg" carries details. "init" replaces the player for that type; other actions act on the
     * existing one.
     */
    @Override
    public void applyDocState(JSONObject jsonObject) {
        Tools.log(logTag2, "startInterludeMedia: " + jsonObject.toString());
        try {
            String action = jsonObject.getString("handler");
            String tag = jsonObject.getString("type");
            String timeId = jsonObject.optString("timeId");
            // Messages without timeId skip ordering and leave lastTimeId unchanged.
            if (!TextUtils.isEmpty(timeId)) {
                if (lastTimeId >= Long.valueOf(timeId)) {
                    return;
                }
                lastTimeId = Long.valueOf(timeId);
            }
            if (action.equals("init")) {
                prepareInit();
                // This local shadows the field and is the player previously mapped for the
                // message's type.
                IMediaPlayer player = playersByKey.get(tag);
                if (player != null) {
                    releasePlayer(player);

                    stopTimer();
                }
                // Clearing the flag means the new player does not start on prepare for a role
                // other than 0; a later "play" message starts it.
                if (tag.equals(videoKey)) {
                    isReady = false;
                } else {
                    isSynced = false;
                }

                fileName = jsonObject.optJSONObject("msg").optString("filename");
                mediaName = fileName;
                setName(fileName);
                mediaId = jsonObject.optJSONObject("msg").optString("mediaId");
                rid = mediaId;
                isVideo = tag.equals(videoKey) ? true : false;
                mediaSrc = jsonObject.optJSONObject("msg").optString("src");
                initPlayer(tag.equals(videoKey) ? true : false, jsonObject.optJSONObject("msg").optString("src"));
            } else {
                // Looked up before "close" runs, so it may be the player that branch releases; the
                // "close" case in the switch below does nothing further.
                IMediaPlayer player = playersByKey.get(tag);
                if ("close".equals(action)) {
                    Tools.log(logTag2, "startInterludeMedia 执行close判断 " + isVideo + "  " + tag);
                    // Only a close for the type currently held in isVideo releases the current
                    // player and notifies mediaCallback.
                    if ((isVideo && videoKey.equals(tag)) || (!isVideo && audioKey.equals(tag))) {
                        Tools.log(logTag2, "startInterludeMedia close");
                        releasePlayer(this.player);
                        this.player = null;

                        stopTimer();

                        if (mediaCallback != null) {
                            mediaCallback.close();
                        }
                    }
                }
                // Any other action for a type with no player is logged and dropped.
                if (player == null) {
                    Tools.log(logTag2, "startInterludeMedia 播放器未初始化:" + playersByKey.size());
                    return;
                }
                switch (action) {
                    case "pause":
                        // The flag is cleared first, so even when this call does not pause, the
                        // seek-complete listener pauses the player after its next seek.
                        if (tag.equals(videoKey)) {
                            isReady = false;
                        } else {
                            isSynced = false;
                        }
                        if (!((playerStates.get(player) == 1 || playerStates.get(player) == 0) && player.isPlaying())) {
                            Tools.log(logTag2, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                            return;
                        }
                        // For the two known tags this is just a test of inited, so a player
                        // configured not to show ignores pause until a "play" message.
                        if ((tag.equals(videoKey) && inited) || (tag.equals(audioKey) && inited)) {
                            return;
                        }
                        player.pause();
                        break;
                    case "play":
                        // setPlaybackState receives false before the flags change, for both types.
                        setPlaybackState(false);
                        if (tag.equals(videoKey)) {
                            isReady = true;
                            // Clearing inited here makes the inited check further down always pass
                            // on this path.
                            inited = false;
                            if (player.isPlaying()) {
                                return;
                            }
                            if (getVisibility() == GONE) {
                                setVisibility(VISIBLE);
                                mediaContainer.setVisibility(VISIBLE);
                            }
                        } else {
                            isSynced = true;
                            inited = false;
                        }
                        // While stopped, the wanted state is kept in the flags only; onReady and
                        // setVideoSurface act on it later.
                        if (paused) {
                            return;
                        }
                        // Proceeds only for a player in state 0 or 1 that is not already playing.
                        if (!((playerStates.get(player) == 1 || playerStates.get(player) == 0) && !player.isPlaying())) {
                            Tools.log(logTag2, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                            return;
                        }
                        if ((tag.equals(videoKey) && inited) || (tag.equals(audioKey) && inited)) {
                            return;
                        }
                        Tools.log(logTag2, "start: ");
                        player.start();
                        break;
                    case "timeupdate":
                        if (paused) {
                            return;
                        }
                        if (playerStates.get(player) == 1) {
                            if ((tag.equals(videoKey) && inited) || (tag.equals(audioKey) && inited)) {
                                return;
                            }
                            // msg.time is in seconds, e.g. 42.3 seeks to 42300 ms; onSeekComplete
                            // then starts or pauses to match the flags.
                            player.seekTo((int) (jsonObject.getJSONObject("msg").getDouble("time") * 1000));
                        } else {
                            Tools.log(logTag2, "player: [ " + playerStates.get(player) + "] [ " + player.isPlaying() + " ]");
                        }
                        break;
                    case "volumeUpdate":
                        JSONObject msg = jsonObject.optJSONObject("msg");
                        if (msg != null) {
                            // A missing "volume" yields an empty string, which fails to parse and
                            // is only logged.
                            String speedStr = msg.optString("volume");
                            try {
                                float speed = Float.parseFloat(speedStr);
                                setPlaybackRate(speed);
                            } catch (NumberFormatException e) {
                                Tools.log(logTag2, "volumeUpdate: [ " + e.toString() + " ]");
                            }
                        }
                        break;
                    case "close":
                        break;
                    default:
                        // An unrecognised handler shows a toast and changes nothing.
                        Tools.showToast(Tools.getString(R.string.cc_saas_unknown_operation));
                        break;
                }
            }
        } catch (JSONException e) {
            // A missing handler, type or required msg field ends here with a log line and a toast.
            String tips = Tools.getString(R.string.cc_saas_inter_video_decode_error) + " [ " + e.getMessage() + " ]";
            Tools.log(logTag2, tips);
            Tools.showToast(tips);
        }
    }

    /**
     * Creates and prepares a player for one type, replacing any player already mapped for that
     * type; the field player always ends up as the new instance.
     */
    @Override
    public void initPlayer(boolean isVideo, String src) {
        try {
            // The old player for this key is loaded into the field so releasePlayer can unmap and
            // release it before the field is overwritten.
            player = playersByKey.get(isVideo ? videoKey : audioKey);
            releasePlayer(player);
            player = null;

            player = new IjkMediaPlayer();
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

            // 精确seek
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            // 清除DNS缓存
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            // 断开重连
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1);
            // 最大缓存时长
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 3000);
            // 快速seek
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            //丢帧
            ((IjkMediaPlayer) player).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);

            // The new player is registered in all three maps with state 0 before listeners and
            // prepare are set up.
            playersByKey.put(isVideo ? videoKey : audioKey, player);
            Tools.log(logTag2, "创建播放器:" + (isVideo ? videoKey : audioKey));
            playerIsVideo.put(player, isVideo);
            playerStates.put(player, 0);

            // Creating a video player makes this view and the container visible.
            if (isVideo && getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                mediaContainer.setVisibility(VISIBLE);
            }

            player.setScreenOnWhilePlaying(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Runs after prepareAsync completes: records the frame size, marks the player
            // prepared, then starts it via playMedia for role 0 or according to isReady or
            // isSynced for other roles.
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer player) {
                    Tools.log(logTag2, "onPrepared: ");
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    if (isVideo) {
                        setVideoSize(getWidth(), getHeight());
                    }
                    playerStates.put(player, 1);
                    if (CCAtlasClient.getInstance().getRole() == 0) {
                        playMedia();
                    } else {
                        if (playerIsVideo.get(player)) {
                            if (isReady) {
                                player.start();
                            }
                        } else {
                            if (isSynced) {
                                player.start();
                            }
                        }
                    }
                    // A pending seek starts playback regardless of the flags above. Otherwise an
                    // inited player is paused 2 s after preparing if still inited, on a Timer thread.
                    if (pendingSeekSeconds > 0) {
                        player.start();
                        applyPendingSeek();
                    } else if (inited) {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (inited) {
                                    player.pause();
                                }
                            }
                        }, 2000);
                    }

                    // startTimer runs after each prepare; release, close, stop and errors call
                    // stopTimer.
                    startTimer();

                    // Now that this player is in state 1, a stored volume other than 1 is applied
                    // to the current player.
                    if (volume != 1) {
                        setPlaybackRate(volume);
                    }
                }
            });
            // After every seek the player is brought back in line with its flag: video that should
            // not run is paused after 1 s if isReady is still false, audio is paused at once, and
            // either is started when its flag is set.
            player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                    if (playerIsVideo.get(iMediaPlayer)) {
                        if (!isReady && iMediaPlayer.isPlaying()) {
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isReady) {
                                        iMediaPlayer.pause();
                                    }
                                }
                            }, 1000);
                        }
                        if (isReady && !iMediaPlayer.isPlaying()) {
                            iMediaPlayer.start();
                        }
                    } else {
                        if (!isSynced && iMediaPlayer.isPlaying()) {
                            iMediaPlayer.pause();
                        }
                        if (isSynced && !iMediaPlayer.isPlaying()) {
                            iMediaPlayer.start();
                        }

                    }
                }
            });
            // Keeps the current player's position in seconds for the next prepare, marks the
            // failed player -1, releases it and lets the subclass show its hint. E.g. 65400 ms
            // gives pendingSeekSeconds 65, so retryPlayback resumes near 65 s.
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    pendingSeekSeconds = player.getCurrentPosition() / 1000;
                    playerStates.put(mp, -1);

                    stopTimer();

                    mp.reset();
                    mp.release();
                    Tools.log(logTag2, "onError: [ " + what + "-" + extra + " ]");
                    onPlaybackError();
                    return false;
                }
            });
            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // All info events are ignored.
                    return false;
                }
            });
            // Without an existing surface, the video player gets one only from the next
            // onSurfaceTextureAvailable.
            if (surface != null) {
                player.setSurface(surface);
            }

            player.setDataSource(src);
            // Preparation is asynchronous; until onPrepared runs the player's state stays 0.
            player.prepareAsync();
        } catch (Exception e) {
            // On any failure the new player is unmapped from all three maps, stopped and released,
            // and a toast shows the error.
            Tools.log(logTag2, "initMediaPlayer: [ " + e.toString() + " ]");
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_inter_video_init_error) + " [ " + e.toString() + " ]");
            if (player != null) {
                Tools.log(logTag2, "initMediaPlayer error 移除播放器 " + (isVideo ? videoKey : audioKey));
                playersByKey.remove(isVideo ? videoKey : audioKey);
                playerIsVideo.remove(player);
                playerStates.remove(player);

                player.stop();
                player.setDisplay(null);
                player.release();
            }
        }
    }

    /**
     * Resets volume to 1 even when player is null. The map key is chosen from the type recorded for
     * the player passed in, falling back to the field isVideo, and stop() is called only for a
     * prepared player.
     */
    public final void releasePlayer(IMediaPlayer player) {
        volume = 1;
        if (player != null) {
            try {
                Boolean mapped = playerIsVideo.get(player);
                boolean video = mapped != null ? mapped : isVideo;
                if (video) {
                    // Releasing a video player also drops its display and hides this view and the
                    // container.
                    player.setDisplay(null);
                    if (getVisibility() == VISIBLE) {
                        setVisibility(GONE);
                        mediaContainer.setVisibility(GONE);
                    }
                }
                if (playerStates.get(player) != null && playerStates.get(player) == 1) {
                    player.stop();
                }
                Tools.log(logTag2, "releasePlayer 移除播放器 " + (video ? videoKey : audioKey));
                playersByKey.remove(video ? videoKey : audioKey);
                playerIsVideo.remove(player);
                playerStates.remove(player);
                player.release();
            } catch (Exception e) {
                // Exceptions are only logged; if one is thrown before the map removals, those
                // entries stay in place.
                Tools.log(logTag2, "releasePlayer: [ " + e.toString() + " ]");
            }
        }
    }

    /**
     * 讲师暂停状态时的样式
     *
     * @param play true 表示播放
     */
    @Override
    public abstract void setPlaybackState(boolean play);

    /**
     * 播放器播放出错后的提示
     */
    public abstract void onPlaybackError();

    /**
     * After 500 ms on the view's message queue, converts pendingSeekSeconds to ms, clamps the
     * target to at least 1 s before the end, seeks, then zeroes it so the jump happens once.
     */
    public final void applyPendingSeek() {
        postDelayed(new TimerTask() {
            @Override
            public void run() {
                if (pendingSeekSeconds > 0) {
                    long targetSeek = pendingSeekSeconds * 1000;
                    if (targetSeek < player.getDuration()) {
                        long offset = player.getDuration() - targetSeek;
                        if (offset < 1000) {
                            // E.g. duration 120500 with 120 s pending: offset 500 < 1000, so the
                            // target becomes 119500; with 119 s pending the offset is 1500 and
                            // 119000 is kept.
                            targetSeek = player.getDuration() - 1000;
                        }
                    } else {
                        // A target at or past the end, e.g. 120 s on a 120000 ms file, becomes
                        // duration minus 1000, here 119000.
                        targetSeek = player.getDuration() - 1000;
                    }
                    Tools.log(logTag2, "后进课跳转指定播放位置 " + pendingSeekSeconds + "  " + targetSeek + " " + player.getDuration());
                    player.seekTo(targetSeek);
                    pendingSeekSeconds = 0;
                }
            }
        }, 500);
    }
}
