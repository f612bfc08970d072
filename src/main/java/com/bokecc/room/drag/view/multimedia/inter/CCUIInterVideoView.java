/*
 * Video-style interactive player that puts the player surface in a container and sizes itself to
 * the given or video dimensions. initViews binds the top bar (name, maximize, hide, close), a
 * pause overlay and the bottom bar (play, seek, times, volume). For any role other than 0, it then
 * hides the buttons and turns the seek bar into a display. The play button and volume bar follow
 * the same flag and music-stream rules as the audio style. updateProgress fills separate current
 * and total time texts, and onHide detaches the surface from its container.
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
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * 播放器-视频样式 view
 */
public class CCUIInterVideoView extends CCInterWebrtcView {

    public FrameLayout videoContainer, centerLayout,pauseContainer;
    public RelativeLayout topLayout, bottomLayout;
    public ImageView topOutButton, hideButton, closeButton, playButton;
    public TextView topNameText, startTimeText, endTimeText;
    public SeekBar volumeBar, progressBar;
    public LinearLayout volumeLayout;

    public CCUIInterVideoView(Context context, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context,dragWidth,dragHeight, role, unreadPriority, callback);
    }

    public CCUIInterVideoView(Context context, SubscribeRemoteStream remoteStream, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context,remoteStream,dragWidth,dragHeight, role, unreadPriority, callback);
    }

    @Override
    public void onMaximizeChanged(boolean show) {
        // Swaps the maximize button icon to match the new state.
        if (show) {
            topOutButton.setImageResource(R.mipmap.mdeia_top_out_button);
        } else {
            topOutButton.setImageResource(R.mipmap.mdeia_top_in_button);
        }
    }

    @Override
    public int getViewHeight() {
        // -1 keeps the drag height the caller passed, so the caller decides this view's height.
        return -1;
    }

    @Override
    public void attachView(View targetView, int dragWidth, int dragHeight) {
        // Runs from the base constructors, so videoContainer must already be bound; a null surface
        // from a failed subscription leaves the container empty and the layout params unset.
        if(targetView!=null) {
            videoContainer.addView(targetView);
            this.setLayoutParams(new FrameLayout.LayoutParams(dragWidth, dragHeight));
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Resizes this whole view, not just the surface, to the given video size.
        this.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoHeight));
    }

    @Override
    public void setPlaybackState(boolean isPlaying) {
        // The pause overlay is shown while isPlaying is true and hidden otherwise.
        if (isPlaying) {
            pauseContainer.setVisibility(View.VISIBLE);
        } else {
            pauseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHide() {
        // Detaches the surface from the container as well as hiding it, so it must be added to the
        // container again before it can show.
        videoContainer.removeView(videoView);
        videoView.setVisibility(GONE);
    }

    @Override
    public void setName(String name) {
        topNameText.setText(name);
    }

    @Override
    public void updateProgress() {
        // The total goes in its own text with a leading slash, so the two texts read as
        // current/total; the bar's max and progress are the player values narrowed to int.
        endTimeText.setText("/" + Tools.getTimeStrmmss(getDuration2()));
        startTimeText.setText(Tools.getTimeStrmmss(getCurrentTime()));
        progressBar.setMax((int) getDuration2());
        progressBar.setProgress((int) getCurrentTime());
    }

    @Override
    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cc_board_multimedia_inter_video_layout, this);
        videoContainer = (FrameLayout) findViewById(R.id.fl_inter_video);

        //中间暂停自动隐藏
        centerLayout = (FrameLayout) findViewById(R.id.rl_center_layout);
        pauseContainer = (FrameLayout) findViewById(R.id.fl_inter_video_pause);

        topLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        topNameText = (TextView) findViewById(R.id.tv_top_name);
        topOutButton = (ImageView) findViewById(R.id.iv_top_out);
        topOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true on every click.
                toggleMaximize(true);
            }
        });
        hideButton = (ImageView) findViewById(R.id.iv_top_hide);
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides without releasing: calls sendHideOperator, hides this view and reports
                // playback stopped to the host.
                sendHideOperator();
                setVisibility(GONE);
                mediaCallback.onPlayStopped();
            }
        });
        closeButton = (ImageView) findViewById(R.id.iv_top_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases first, then notifies the host and logs the close with the stored name
                // and id.
                release(true);
                mediaCallback.close();
                CCYktLogManager.closeMediaLog(getMediaName(), getMediaId());
            }
        });
        //底部时间控制
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        progressBar = (SeekBar) findViewById(R.id.sb__bottom_small_layout);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CCAtlasClient.getInstance().getRole();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer division keeps whole thousandths for mediaTime, e.g. 65400 gives 65,
                // while onTimeUpdate receives the unrounded 65400.
                mediaTime = seekBar.getProgress() / 1000;
                onTimeUpdate((long) seekBar.getProgress());
            }
        });
        playButton = (ImageView) findViewById(R.id.iv_bottom_small_layout_pause);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the audio style: either flag means playing, only the flag chosen
                // by isVideo changes, and the icon then shows the next action.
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
                    if(isVideo){
                        isReady = true;
                    }else{
                        isSynced = true;
                    }
                    playButton.setImageResource(R.mipmap.cc_player_play);

                }
            }
        });
        startTimeText = (TextView) findViewById(R.id.tv_bottom_small_layout_start);
        endTimeText = (TextView) findViewById(R.id.tv_bottom_small_layout_end);
        volumeLayout = (LinearLayout) findViewById(R.id.iv_bottom_layout_volume_ll);

        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Each init resets the music stream to half its maximum, rounded down, e.g. 15 gives 7.
        int currentVolume = maxVolume / 2;
        volumeBar = (SeekBar) findViewById(R.id.sb__bottom_small_layout_volume);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                currentVolume,
                0);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sets the stream level, then reads it back so the bar shows what was actually
                // applied; unlike the audio style, no icon changes.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        seekBar.getProgress(),
                        0);
                seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });
        // Role 0 keeps every control. Other roles lose the buttons, times and volume row, and the
        // seek bar is disabled and drawn without a thumb, so it only shows progress.
        if(CCAtlasClient.getInstance().getRole() == 0){
            hideButton.setVisibility(VISIBLE);
            topOutButton.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
        }else{
            hideButton.setVisibility(GONE);
            topOutButton.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
            progressBar.setClickable(false);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressBar.setSelected(false);
            progressBar.setFocusable(false);
            progressBar.setThumb(null);
            startTimeText.setVisibility(GONE);
            endTimeText.setVisibility(GONE);
            volumeLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setVolume2(int volume) {
        // Moves only the bar; the stream level changes only when the user releases it.
        volumeBar.setProgress(volume);
    }

}
