/*
 * Audio-style interactive player: a fixed 45 dp bar with play, seek, volume, minimize and close
 * controls, whose player surface is never placed in the layout. initViews inflates the layout,
 * binds the views and wires the listeners; role 0 sees the control row, while any other role sees
 * only a name row. The play button flips the isReady or isSynced flag chosen by isVideo. The seek
 * bar reports positions through onTimeUpdate, and the volume bar drives the device music stream
 * directly. updateProgress refreshes the time text and the bar from the shared player.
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
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

/**
 * 播放器-音频样式 view
 */
public class CCUIInterAudioView extends CCInterWebrtcView {

    /**
     * Views bound in initViews; they stay null until it runs, so setName, updateProgress and
     * setVolume2 depend on it having run.
     */
    public ImageView playButton,volumeButton,closeButton,minimizeButton,backButton,volumeIcon;
    public TextView titleText,timeText,nameText;
    public SeekBar progressBar,volumeBar;
    public LinearLayout audioControlLayout,volumeLayout;
    public RelativeLayout nameLayout;

    public CCUIInterAudioView(Context context, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context,dragWidth,dragHeight, role, unreadPriority, callback);
    }

    public CCUIInterAudioView(Context context, SubscribeRemoteStream remoteStream, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context,remoteStream,dragWidth,dragHeight, role, unreadPriority, callback);
    }

    @Override
    public void onMaximizeChanged(boolean show) {
    }

    @Override
    public int getViewHeight() {
        // Fixes the height at 45 dp; the first base constructor uses this in place of dragHeight.
        return Tools.dipToPixel(45.0F);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {

    }

    @Override
    public void onHide() {
        // Only hides the surface; attachView never adds it to this layout, so there is nothing to
        // remove.
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void setName(String name) {
        // The name row and the control row title both get the name, so whichever row the role
        // shows has it.
        nameText.setText(name);
        titleText.setText(name);
    }

    /**
     * Left empty, so the player surface is never placed in this layout.
     */
    @Override
    public void attachView(View targetView, int dragWidth, int dragHeight) {
    }

    @Override
    public void animateBounds(int centerX, int centerY, int width, int height, CCDragScaleView.AnimationEndListener listener) {
        // Ignores the requested size and keeps the current one, falling back to 313 x 45 dp while
        // a side is still 0 before measuring; e.g. width 0 and height 120 animate to 313 dp by
        // 120.
        super.animateBounds(centerX, centerY, getWidth() == 0 ? Tools.dipToPixel(313.0F):getWidth(),
                getHeight() == 0 ? Tools.dipToPixel(45.0F):getHeight(), listener);
    }

    @Override
    public void updateProgress() {
        // Joins current and total as one current/total string; the bar's max and progress are the
        // same player values narrowed to int, so seek positions use the player's units.
        String timeStr = Tools.getTimeStrmmss(getCurrentTime()) + "/"
                + Tools.getTimeStrmmss(getDuration2());
        timeText.setText(timeStr);
        progressBar.setMax((int) getDuration2());
        progressBar.setProgress((int) getCurrentTime());
    }

    @Override
    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cc_board_multimedia_inter_audio_layout, this);
        audioControlLayout = (LinearLayout) findViewById(R.id.cc_board_inter_audio_ll1);
        playButton = (ImageView) findViewById(R.id.cc_board_inter_audio_ll1_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either flag counts as playing. Pausing clears, and playing sets, only the flag
                // that isVideo selects, as in configurePlayer, and the icon then shows the next
                // action.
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
                    if(isVideo){
                        isReady = true;
                    }else{
                        isSynced = true;
                    }
                    playButton.setImageResource(R.mipmap.cc_board_inter_audio_pause);
                }
            }
        });
        titleText = (TextView) findViewById(R.id.cc_board_inter_audio_ll1_name);
        timeText = (TextView) findViewById(R.id.cc_board_inter_audio_ll1_time);
        progressBar = (SeekBar) findViewById(R.id.cc_board_inter_audio_ll1_sb);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Integer division keeps whole thousandths for mediaTime, e.g. progress 65400
                // gives 65, while onTimeUpdate gets the full 65400.
                mediaTime = seekBar.getProgress() / 1000;
                onTimeUpdate((long) seekBar.getProgress());
            }
        });
        volumeButton = (ImageView) findViewById(R.id.cc_board_inter_audio_ll1_volume);
        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the control row for the volume row; the back button swaps them back.
                audioControlLayout.setVisibility(GONE);
                volumeLayout.setVisibility(VISIBLE);
            }
        });
        minimizeButton = (ImageView) findViewById(R.id.cc_board_inter_audio_ll1_min);
        minimizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minimizing calls sendHideOperator, hides this view and reports playback stopped,
                // but releases nothing, unlike close.
                sendHideOperator();
                setVisibility(GONE);
                mediaCallback.onPlayStopped();
            }
        });
        closeButton = (ImageView) findViewById(R.id.cc_board_inter_audio_ll1_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases first, then notifies the host and logs the close with the stored media
                // name and id.
                release(true);
                mediaCallback.close();
                CCYktLogManager.closeMediaLog(getMediaName(), getMediaId());
            }
        });

        volumeLayout = (LinearLayout)findViewById(R.id.cc_board_inter_audio_ll2);
        backButton = (ImageView) findViewById(R.id.cc_board_inter_audio_ll2_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioControlLayout.setVisibility(VISIBLE);
                volumeLayout.setVisibility(GONE);
            }
        });
        volumeIcon = (ImageView) findViewById(R.id.cc_board_inter_audio_ll2_volume);
        volumeBar = (SeekBar) findViewById(R.id.cc_board_inter_audio_ll2_sb);

        nameLayout = (RelativeLayout) findViewById(R.id.cc_board_inter_audio_ll3);
        nameText = (TextView) findViewById(R.id.cc_board_inter_audio_ll3_name);

        // Role 0 gets the control row; every other role sees only the name row, with no controls.
        if(CCAtlasClient.getInstance().getRole() == 0) {
            audioControlLayout.setVisibility(VISIBLE);
            volumeLayout.setVisibility(GONE);
            nameLayout.setVisibility(GONE);
        }else{
            audioControlLayout.setVisibility(GONE);
            volumeLayout.setVisibility(GONE);
            nameLayout.setVisibility(VISIBLE);
        }

        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Every init resets the device music stream to half its maximum, rounded down, e.g. a
        // maximum of 15 gives 7.
        int currentVolume = maxVolume / 2;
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
                // Applies the chosen level to the music stream, then reads it back so the bar and
                // both icons reflect the level actually set; a level of 0 shows the muted icon.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        seekBar.getProgress(),
                        0);
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                seekBar.setProgress(streamVolume);
                if(streamVolume<=0){
                    volumeButton.setImageResource(R.mipmap.cc_board_inter_audio_volume0);
                    volumeIcon.setImageResource(R.mipmap.cc_board_inter_audio_volume0);
                }else{
                    volumeButton.setImageResource(R.mipmap.cc_board_inter_audio_volume);
                    volumeIcon.setImageResource(R.mipmap.cc_board_inter_audio_volume);
                }
            }
        });

    }

    @Override
    public void setVolume2(int volume) {
        // Moves only the bar; the stream volume changes only when the user releases the bar.
        volumeBar.setProgress(volume);
    }

    /**
     * The audio style has no pause overlay, so playback state changes are ignored.
     */
    @Override
    public void setPlaybackState(boolean isPlaying) {
    }

}
