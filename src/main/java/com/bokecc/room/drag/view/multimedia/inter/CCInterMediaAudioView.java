/*
 * Renders a compact floating audio player for board media. It inflates its layout, binds the
 * controls, and maps clicks and seek-bar events onto playback and sync calls inherited from
 * CCInterMediaView. Play state lives in the inherited isSynced, isReady and isVideo flags, which
 * the play button reads and flips. mediaStatus holds the last synced position and mediaTime the
 * last sought one. Users with role 0 get the full control row, while every other role sees only
 * the title panel with its retry link.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * 白板音频播放器视图
 */
public class CCInterMediaAudioView extends CCInterMediaView {
    /**
     * Row holding play, name, time, progress, volume, minimize and close; it starts visible only
     * for role 0, and the volume and back buttons swap it with volumePanel.
     */
    public LinearLayout controlPanel;
    public ImageView playButton;
    public TextView nameText;
    public TextView timeText;
    public SeekBar progressBar;
    public ImageView volumeButton;
    public ImageView minimizeButton;
    public ImageView closeButton;
    public LinearLayout volumePanel;
    public ImageView backButton;
    public ImageView volumeIcon;
    public SeekBar volumeBar;
    /**
     * Panel holding titleText and retryText; it is the panel shown to every role other than 0, and
     * playback errors are reported in it.
     */
    public RelativeLayout errorPanel;
    public TextView titleText;
    public TextView retryText;

    /**
     * Passes the given size unchanged to the base view, unlike the video view, which derives its
     * size from the screen.
     */
    public CCInterMediaAudioView(Context context, int width, int height, int screenWidth, int screenHeight, InterViewListener listener) {
        super(context, width, height, screenWidth, screenHeight, listener);
    }

    @Override
    public void initViews(Context context) {
        // Inflates into this view itself, so every findViewById below resolves against the audio
        // layout; all bindings that follow depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_inter_audio_layout, this);

        controlPanel = findViewById(R.id.cc_board_inter_audio_ll1);

        playButton = findViewById(R.id.cc_board_inter_audio_ll1_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either flag counts as playing, but a toggle changes only the flag for the media
                // kind: isReady for video, isSynced for audio. The icon then shows the action the
                // next click will perform.
                if (isSynced || isReady) {
                    pauseMedia();
                    if (isVideo) {
                        isReady = false;
                    } else {
                        isSynced = false;
                    }
                    playButton.setImageResource(R.mipmap.cc_board_inter_audio_play);
                } else {
                    playMedia();
                    if (isVideo) {
                        isReady = true;
                    } else {
                        isSynced = true;
                    }
                    playButton.setImageResource(R.mipmap.cc_board_inter_audio_pause);
                }
            }
        });

        nameText = findViewById(R.id.cc_board_inter_audio_ll1_name);

        timeText = findViewById(R.id.cc_board_inter_audio_ll1_time);

        progressBar = findViewById(R.id.cc_board_inter_audio_ll1_sb);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only role 0 emits sync messages, and only for progress set by code, such as
                // updateProgress; a user drag is handled in onStopTrackingTouch instead.
                if (CCAtlasClient.getInstance().getRole() != 0) return;
                if (fromUser) return;
                // Throttles syncing to jumps of at least 5000 progress units from the last synced
                // value. With mediaStatus 10000, progress 14999 sends nothing, while 15000 sends a
                // message and moves mediaStatus to 15000.
                if (Math.abs(progress - mediaStatus) >= 5000) {
                    mediaStatus = progress;
                    buildSyncMessage();
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer division keeps whole units of 1000, so progress 65432 gives mediaTime
                // 65, while onTimeUpdate still receives the exact 65432.
                mediaTime = seekBar.getProgress() / 1000;
                onTimeUpdate((long) seekBar.getProgress());
            }
        });

        volumeButton = findViewById(R.id.cc_board_inter_audio_ll1_volume);
        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the control row for the volume row; backButton performs the reverse swap.
                controlPanel.setVisibility(GONE);
                volumePanel.setVisibility(VISIBLE);
            }
        });

        minimizeButton = findViewById(R.id.cc_board_inter_audio_ll1_min);
        minimizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the player without releasing it: the hide is sent first, then the view
                // goes away and the callback hears that playback stopped.
                sendHideOperator();
                setVisibility(GONE);
                mediaCallback.onPlayStopped();
            }
        });

        closeButton = findViewById(R.id.cc_board_inter_audio_ll1_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before notifying the callback and logging, so getMediaName
                // and getMediaId are read after release(true).
                release(true);
                mediaCallback.close();
                CCYktLogManager.closeMediaLog(getMediaName(), getMediaId());
            }
        });

        volumePanel = findViewById(R.id.cc_board_inter_audio_ll2);

        backButton = findViewById(R.id.cc_board_inter_audio_ll2_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlPanel.setVisibility(VISIBLE);
                volumePanel.setVisibility(GONE);
            }
        });

        volumeIcon = findViewById(R.id.cc_board_inter_audio_ll2_volume);

        volumeBar = findViewById(R.id.cc_board_inter_audio_ll2_sb);

        errorPanel = findViewById(R.id.cc_board_inter_audio_ll3);

        titleText = findViewById(R.id.cc_board_inter_audio_ll3_name);

        // The starting panel depends on role alone: role 0 starts on the control row, and any
        // other role sees only errorPanel.
        CCAtlasClient ccAtlasClient = CCAtlasClient.getInstance();
        if (ccAtlasClient.getRole() == 0) {
            controlPanel.setVisibility(VISIBLE);
            volumePanel.setVisibility(GONE);
            errorPanel.setVisibility(GONE);
        } else {
            controlPanel.setVisibility(GONE);
            volumePanel.setVisibility(GONE);
            errorPanel.setVisibility(VISIBLE);
        }

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts at half the maximum using integer division, so a maximum of 15 gives 7. The level
        // is applied to the music stream with no flags, so no system volume UI appears.
        int currentVolume = maxVolume / 2;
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
                // The volume is applied only when the drag ends. The stream volume is then read
                // back and the bar snaps to it, so the bar shows the level the stream actually
                // has.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                seekBar.setProgress(currentVolume);
                // A level of 0 switches both volume icons to the muted image; any positive level
                // restores the normal image.
                if (currentVolume <= 0) {
                    volumeButton.setImageResource(R.mipmap.cc_board_inter_audio_volume0);
                    volumeIcon.setImageResource(R.mipmap.cc_board_inter_audio_volume0);
                } else {
                    volumeButton.setImageResource(R.mipmap.cc_board_inter_audio_volume);
                    volumeIcon.setImageResource(R.mipmap.cc_board_inter_audio_volume);
                }
            }
        });

        retryText = findViewById(R.id.cc_board_inter_audio_ll3_retry);
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the title and hides the retry link before retrying, so a second failure
                // shows the error text again through onPlaybackError.
                prepareInit();
                retryPlayback();
            }
        });
    }

    /**
     * Does nothing, because the audio player has no surface: a media view passed here is not
     * attached anywhere.
     */
    @Override
    public void addContainerView(View mediaContainer) {
    }

    @Override
    public void removeContainerView(View mediaContainer) {
    }

    @Override
    public void onPlaybackError() {
        // Shows the error text in titleText and reveals the retry link; prepareInit undoes both.
        titleText.setText("音频播放异常");
        retryText.setVisibility(VISIBLE);
    }

    @Override
    public void setName(String name) {
        // The argument is overwritten, so both labels always show the localized audio-player
        // string instead of the media name.
        name = Tools.getString(R.string.cc_audio_player);
        titleText.setText(name);
        nameText.setText(name);
    }

    @Override
    public void updateProgress() {
        // Setting the progress here is a non-user change, so for role 0 it feeds the 5000-unit
        // sync throttle in onProgressChanged.
        String time = Tools.getTimeStrmmss(getCurrentTime()) + "/" + Tools.getTimeStrmmss(getDuration2());
        timeText.setText(time);
        progressBar.setMax((int) getDuration2());
        progressBar.setProgress((int) getCurrentTime());
    }

    @Override
    public void setPlaybackState(boolean isError) {
    }

    @Override
    public void onMaximizeChanged(boolean isMaximize) {
    }

    @Override
    public void prepareInit() {
        String name = Tools.getString(R.string.cc_audio_player);
        titleText.setText(name);
        retryText.setVisibility(GONE);
    }

    @Override
    public void setVolume2(int volume) {
        // Moves only the bar; the stream volume changes at the next drag end, when the bar
        // position is applied.
        volumeBar.setProgress(volume);
    }

    @Override
    public void animateBounds(int toX, int toY, int targetWidth, int targetHeight, CCDragScaleView.AnimationEndListener listener) {
        // Ignores the requested size and keeps the current one, falling back to 313 x 45 dp while
        // the view has not been measured yet, that is while its width or height is 0.
        targetWidth = getWidth() == 0 ? Tools.dipToPixel(313.0F) : getWidth();
        targetHeight = getHeight() == 0 ? Tools.dipToPixel(45.0F) : getHeight();
        super.animateBounds(toX, toY, targetWidth, targetHeight, listener);
    }

    @Override
    public int getViewHeight() {
        // Returns a fixed height of 45 dp, matching the fallback height in animateBounds.
        return Tools.dipToPixel(45.0F);
    }
}
