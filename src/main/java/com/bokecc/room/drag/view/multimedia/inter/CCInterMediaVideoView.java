/*
 * Renders a floating video player for board media. It inflates its layout, hosts the player's view
 * in videoContainer, and routes button and seek-bar events to the playback, sync, maximize and
 * hide calls inherited from CCInterMediaView. It reads and writes the inherited isSynced, isReady,
 * isVideo, mediaStatus and mediaTime state under the same rules as the audio player. Role 0 gets
 * every control, while other roles get a view-only player: the buttons are hidden, the progress
 * bar is disabled and has no thumb, and the time and volume displays are gone.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * 白板视频播放器视图
 */
public class CCInterMediaVideoView extends CCInterMediaView {
    /**
     * Parent view for the media view passed to addContainerView and removeContainerView.
     */
    public FrameLayout videoContainer;
    /**
     * Retry row that onPlaybackError shows and prepareInit hides.
     */
    public LinearLayout retryPanel;
    public FrameLayout centerLayout;
    /**
     * Overlay that setPlaybackState shows only when an error is reported for video media.
     */
    public FrameLayout pauseOverlay;
    public RelativeLayout topLayout;
    public TextView topNameText;
    public ImageView expandButton;
    public ImageView hideButton;
    public ImageView topCloseButton;
    public RelativeLayout bottomLayout;
    public SeekBar progressBar;
    public ImageView playButton;
    public TextView startTimeText;
    public TextView endTimeText;
    public LinearLayout volumePanel;
    public SeekBar volumeBar;

    public CCInterMediaVideoView(Context context, int width, int height, int screenWidth, int screenHeight, InterViewListener listener) {
        // Ignores width and height and starts at half the screen in each direction; the shift
        // halves non-negative values, so 1920 x 1080 gives 960 x 540.
        super(context, screenWidth >> 1, screenHeight >> 1, screenWidth, screenHeight, listener);
    }

    @Override
    public void initViews(Context context) {
        // Inflates into this view, so every findViewById below resolves against the video layout
        // and must run after this call.
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_inter_video_layout, this);

        videoContainer = findViewById(R.id.fl_inter_video);

        centerLayout = findViewById(R.id.rl_center_layout);

        pauseOverlay = findViewById(R.id.fl_inter_video_pause);

        topLayout = findViewById(R.id.rl_top_layout);

        topNameText = findViewById(R.id.tv_top_name);

        expandButton = findViewById(R.id.iv_top_out);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to toggleMaximize; the icon is not changed here but in
                // onMaximizeChanged.
                toggleMaximize(true);
            }
        });

        hideButton = findViewById(R.id.iv_top_hide);
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the player without releasing it: the hide is sent first, then the view
                // goes away and the callback hears that playback stopped.
                sendHideOperator();
                setVisibility(GONE);
                mediaCallback.onPlayStopped();
            }
        });

        topCloseButton = findViewById(R.id.iv_top_close);
        topCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before notifying the callback and logging, so the media name
                // and id are read after release(true).
                release(true);
                mediaCallback.close();
                CCYktLogManager.closeMediaLog(getMediaName(), getMediaId());
            }
        });

        bottomLayout = findViewById(R.id.rl_bottom_layout);

        progressBar = findViewById(R.id.sb__bottom_small_layout);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only role 0 syncs, and only for progress set by code; a drag is handled when
                // tracking stops.
                if (CCAtlasClient.getInstance().getRole() != 0) return;
                if (fromUser) return;
                // Sends a sync only when progress moves at least 5000 from mediaStatus. From 0,
                // progress 4999 sends nothing and 5000 sends a message and stores 5000.
                if (Math.abs(progress - mediaStatus) >= 5000) {
                    mediaStatus = progress;
                    buildSyncMessage();
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer division stores whole units of 1000, so progress 65432 gives mediaTime
                // 65, while onTimeUpdate gets the exact 65432.
                mediaTime = seekBar.getProgress() / 1000;
                onTimeUpdate((long) seekBar.getProgress());
            }
        });

        playButton = findViewById(R.id.iv_bottom_small_layout_pause);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either flag counts as playing, but only the flag for the media kind flips:
                // isReady for video, isSynced for audio. The icon then reflects the new state.
                if (isSynced || isReady) {
                    pauseMedia();
                    if (isVideo) {
                        isReady = false;
                    } else {
                        isSynced = false;
                    }
                    playButton.setImageResource(R.mipmap.mdeia_top_play_button);
                } else {
                    playMedia();
                    if (isVideo) {
                        isReady = true;
                    } else {
                        isSynced = true;
                    }
                    playButton.setImageResource(R.mipmap.cc_player_play);
                }
            }
        });

        startTimeText = findViewById(R.id.tv_bottom_small_layout_start);
        endTimeText = findViewById(R.id.tv_bottom_small_layout_end);

        volumePanel = findViewById(R.id.iv_bottom_layout_volume_ll);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts at half the maximum using integer division, so 15 gives 7, and applies it with no
        // flags.
        int currentVolume = maxVolume / 2;
        volumeBar = findViewById(R.id.sb__bottom_small_layout_volume);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the volume when the drag ends and snaps the bar to the level read back
                // from the stream; unlike the audio view, no icon changes.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });

        // Control visibility depends on role alone: role 0 sees every control, and other roles get
        // a watch-only player.
        CCAtlasClient ccAtlasClient = CCAtlasClient.getInstance();
        if (ccAtlasClient.getRole() == 0) {
            hideButton.setVisibility(VISIBLE);
            expandButton.setVisibility(VISIBLE);
            topCloseButton.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
        } else {
            hideButton.setVisibility(GONE);
            expandButton.setVisibility(GONE);
            topCloseButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
            // Makes the bar display-only for other roles: it is disabled and has no thumb, so it
            // still advances through updateProgress but cannot be dragged.
            progressBar.setClickable(false);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressBar.setSelected(false);
            progressBar.setFocusable(false);
            progressBar.setThumb(null);
            startTimeText.setVisibility(GONE);
            endTimeText.setVisibility(GONE);
            volumePanel.setVisibility(GONE);
        }

        retryPanel = findViewById(R.id.ll_inter_video_retry);

        TextView retryText = findViewById(R.id.tv_inter_video_retry);
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry row before retrying, so a new failure can show it again through
                // onPlaybackError.
                prepareInit();
                retryPlayback();
            }
        });
    }

    @Override
    public void addContainerView(View mediaContainer) {
        // Attaches the media view, so the video renders inside this player's container.
        videoContainer.addView(mediaContainer);
    }

    @Override
    public void removeContainerView(View mediaContainer) {
        videoContainer.removeView(mediaContainer);
    }

    @Override
    public void onPlaybackError() {
        // Reveals the retry row; the video keeps its container, and prepareInit hides the row
        // again.
        retryPanel.setVisibility(VISIBLE);
    }

    @Override
    public void setName(String name) {
        // The argument is overwritten, so the top label always shows the localized video-player
        // string.
        name = Tools.getString(R.string.cc_video_player);
        topNameText.setText(name);
    }

    @Override
    public void updateProgress() {
        // Elapsed time and duration go to separate labels, with the slash carried by the end
        // label. Setting the progress here counts as a non-user change for the sync throttle.
        endTimeText.setText("/" + Tools.getTimeStrmmss(getDuration2()));
        startTimeText.setText(Tools.getTimeStrmmss(getCurrentTime()));
        progressBar.setMax((int) getDuration2());
        progressBar.setProgress((int) getCurrentTime());
    }

    @Override
    public void setPlaybackState(boolean isError) {
        // The overlay is shown only when both isError and isVideo hold; any other combination
        // hides it.
        if (isError && isVideo) {
            pauseOverlay.setVisibility(VISIBLE);
        } else {
            pauseOverlay.setVisibility(GONE);
        }
    }

    @Override
    public void onMaximizeChanged(boolean isMaximize) {
        if (isMaximize) {
            // The icon follows the reported maximize state, not the button click itself.
            expandButton.setImageResource(R.mipmap.mdeia_top_out_button);
        } else {
            expandButton.setImageResource(R.mipmap.mdeia_top_in_button);
        }
    }

    @Override
    public void prepareInit() {
        // Only hides the retry row; unlike the audio view, no title is reset.
        retryPanel.setVisibility(GONE);
    }

    @Override
    public void setVolume2(int volume) {
        // Moves only the bar; the stream volume changes at the next drag end.
        volumeBar.setProgress(volume);
    }

    @Override
    public int getViewHeight() {
        // Returns -1 instead of a pixel height, unlike the audio view's fixed 45 dp.
        return -1;
    }
}
