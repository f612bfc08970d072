/*
 * A bottom-aligned control bar for a live class stream with time-shift (replay) playback. After
 * construction, setActivity must be called: it adds the bar to the root view, inflates the layout
 * through init, routes video clicks here and creates the time-shift player through the
 * TimeShiftVideoUtils singleton. Playback is a small state machine built from isLivelay,
 * isShiftPlay, currentTime and totalTime, all counted in seconds. The play button, the back button
 * and the seek bar switch between live, time-shift and paused states, and each switch is reported
 * through OnTimeShiftStateListener. Each updateTime call refreshes the bar and advances the
 * time-shift position by one second.
 */
package com.zalnotra.weplayer.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.weplayer.util.TimeShiftVideoUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;

public class MediaControlView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private boolean userTouching;
    /**
     * Delay in milliseconds before the bar hides itself after show.
     */
    private int duration = 3000;
    private TextView tvBack;
    /**
     * Stream length in seconds, also used as the seek bar's maximum. It is refreshed from
     * RoomOperation.localTime only while the class is running.
     */
    private long totalTime;
    private ImageView ivPlay;
    /**
     * Starts true. While true, the play button is ignored and any seek-bar drop starts time-shift
     * playback.
     */
    private boolean classOver = true;

    private HideRunnable mHideRunnable;
    /**
     * True while following the live stream. isShiftPlay is true while a replay is playing; both
     * false means paused.
     */
    private boolean isLivelay = true;

    private LargeClassRoomActivity largeClassRoomActivity;
    private Context context;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private boolean isShiftPlay;
    public OnTimeShiftStateListener listener;

    /**
     * Playback position in seconds. The replay offset sent to the player is totalTime minus
     * currentTime.
     */
    private long currentTime;
    private Group groupTime;

    public MediaControlView(Context context) {
        this(context, null);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does not inflate anything; the child views exist only after setActivity has run init.
     */
    public MediaControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_media_controll, this);
        seekBar = findViewById(R.id.sb_media);
        tvBack = findViewById(R.id.tv_back);
        tvTotalTime = findViewById(R.id.tv_time);
        groupTime = findViewById(R.id.group_time_shift);
        tvCurrentTime = findViewById(R.id.tv_shift_time);
        ivPlay = findViewById(R.id.iv_control);
        ivPlay.setOnClickListener(onClickListener);
        seekBar.setOnSeekBarChangeListener(this);
        tvBack.setOnClickListener(onClickListener);
        // Starts hidden; a tap on the video area shows it.
        setVisibility(GONE);
        mHideRunnable = new HideRunnable();
    }

    public void setActivity(LargeClassRoomActivity largeClassRoomActivity, ViewGroup rootView, final TXCloudVideoView videoView, OnTimeShiftStateListener listener) {
        this.largeClassRoomActivity = largeClassRoomActivity;
        this.listener = listener;
        // Attached to the root before the bottom-aligned layout params are applied.
        rootView.addView(this);

        videoView.setOnClickListener(onClickListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        // init uses the context stored by the constructor.
        init(context);

        TimeShiftVideoUtils.getInstance().onCreatePlayer(context, videoView, new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

    }

    public void setClassOver(boolean classOver) {
        this.classOver = classOver;
    }

    public void setBackVisibale(boolean visibale) {
        tvBack.setVisibility(visibale ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPlayState(boolean isPlay) {
        // Selected means the playing state.
        ivPlay.setSelected(isPlay);
    }

    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Play-button states: live goes to paused, replay goes to paused, and paused resumes.
            // For example, with totalTime 300 and currentTime 100, the pause is 200 s behind live,
            // which is at least 90, so replay starts. With currentTime 250 the gap is only 50, so
            // live resumes and a toast is shown.
            if (id == R.id.iv_control) {
                    if (classOver) {
                        return;
                    }
                    // Pausing from live stops everything through onPauseAll and shows the
                    // back-to-live button.
                    if (isLivelay) {
                        isLivelay = false;
                        isShiftPlay = false;
                        setPlayState(false);
                        tvBack.setVisibility(VISIBLE);
                        if (listener != null)
                            listener.onPauseAll();
                    } else {
                        //如果正在播放回看
                        if (isShiftPlay) {
                            isShiftPlay = false;
                            setPlayState(false);
                            pauseTimeShift();

                        } else {
                            // Streams of 90 s or less never resume as replay; they go straight
                            // back to live.
                            if (totalTime <= 90) {
                                //如果直播总时长不超过90秒
                                isLivelay = true;
                                setPlayState(true);
                                pauseTimeShift();
                                if (listener != null)
                                    listener.onStartLive();

                            } else {
                                if (totalTime - currentTime >= 90) {

                                    //如果暂停的点距离直播的点大于90秒
                                    isShiftPlay = true;
                                    setPlayState(true);
                                    startTimeShift();
                                    if (listener != null)
                                        listener.onStartTimeShift();
                                } else {
                                    isLivelay = true;
                                    setPlayState(true);
                                    pauseTimeShift();
                                    if (listener != null)
                                        listener.onStartLive();
                                    TKToast.showToast(largeClassRoomActivity, R.string.tk_time_shift_message_1);
                                }
                            }
                        }
                    }
            } else if (id == R.id.tv_back) {
                    // The back button always returns to live and pauses the replay player.
                    isLivelay = true;
                    isShiftPlay = false;
                    pauseTimeShift();
                    if (listener != null)
                        listener.onStartLive();
            } else if (id == R.id.sv_live || id == R.id.sv_shift || id == R.id.iv_snapshot) {
                    if (!classOver) {
                        if (TKUserUtil.mySelf().getPublishState() == 3 || TKUserUtil.mySelf().getPublishState() == 1
                                || TKUserUtil.mySelf().getPublishState() == 2) {
                            return;
                        }
                        // Never hides while the user is dragging the seek bar.
                        if (getVisibility() == View.VISIBLE && !userTouching) {
                            hide();
                        } else {
                            show();
                        }
                    }
            }
        }
    };

    public void show() {
        setVisibility(VISIBLE);
        // Skips the slide-in animation during a drag, since every progress change during the drag
        // calls show again.
        if (!userTouching) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_from_bottom);
            startAnimation(animation);
        }
        //开启延时隐藏
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, duration);

    }

    private void hide() {
        // Visibility becomes GONE only when the animation ends, so the bar stays drawn while it
        // slides out.
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
        startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count; setProgress calls from updateTime are ignored here.
        if (fromUser) {
            show();
            updateTime();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While set, hiding is blocked and updateTime shows the dragged position instead of the
        // playback position.
        userTouching = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        userTouching = false;

        // After class, any drop starts a replay at the dropped second.
        if (classOver) {
            isLivelay = false;
            isShiftPlay = true;
            currentTime = seekBar.getProgress();
            startTimeShift();
            if (listener != null) {
                listener.onStartTimeShift();
            }
        } else {
            if (seekBar.getMax() > 90) {
                // Dropping within 1 s of the end counts as live. For example, with a maximum of
                // 600 and progress 599, live resumes.
                if (seekBar.getMax() - seekBar.getProgress() <= 1) {
                    isShiftPlay = false;
                    isLivelay = true;
                    currentTime = seekBar.getMax();
                    setPlayState(true);
                    pauseTimeShift();
                    if (listener != null)
                        listener.onStartLive();

                } else {
                    // At least 90 s behind live, the replay starts exactly at the dropped second.
                    if (seekBar.getMax() - seekBar.getProgress() >= 90) {
                        isShiftPlay = true;
                        isLivelay = false;
                        currentTime = seekBar.getProgress();
                        startTimeShift();
                        setPlayState(true);
                        if (listener != null)
                            listener.onStartTimeShift();
                    } else {
                        // Closer than 90 s, the position is clamped to 90 s behind live. For
                        // example, with a maximum of 600 and a drop at 550, currentTime becomes
                        // 510 and a toast explains the clamp.
                        isShiftPlay = true;
                        isLivelay = false;
                        currentTime = seekBar.getMax() - 90;
                        setPlayState(true);
                        startTimeShift();
                        if (listener != null)
                            listener.onStartTimeShift();
                        TKToast.showToast(largeClassRoomActivity, R.string.tk_time_shift_message_1);
                    }
                }
            } else {
                // Streams of 90 s or less always snap back to live, with a toast if the drop
                // landed more than 2 s from the end.
                isLivelay = true;
                isShiftPlay = false;
                currentTime = seekBar.getMax();
                setPlayState(true);
                if (listener != null)
                    listener.onStartLive();
                if (Math.abs(seekBar.getMax() - seekBar.getProgress()) > 2) {
                    TKToast.showToast(largeClassRoomActivity, R.string.tk_time_shift_message_2);
                }
            }
        }
    }

    private void pauseTimeShift() {
        TimeShiftVideoUtils.getInstance().pauseTimeShift();
    }

    private void resumeTimeShift() {
        TimeShiftVideoUtils.getInstance().resumeTimeShift();

    }

    /**
     * The offset in seconds is appended to the time-shift URL as a plain number. For example, with
     * totalTime 600 and currentTime 510, "90" is appended.
     */
    private void startTimeShift() {
        TimeShiftVideoUtils.getInstance().playTimeShift(RoomInfo.getInstance().getTimeshiftUrl() + (totalTime - currentTime));

    }

    public class HideRunnable implements Runnable {
        private HideRunnable() {
        }

        @Override
        public void run() {
            hide();
        }
    }

    public void updateTime() {
        if (!classOver) {
            // Once the class is over, totalTime and the seek bar's maximum stop changing.
            totalTime = RoomOperation.localTime;
            seekBar.setMax(Math.toIntExact(totalTime));
            tvTotalTime.setText(getTimeByTimeShift(totalTime));
        }
        if (userTouching) {
            tvCurrentTime.setText(getTimeByTimeShift(seekBar.getProgress()));
        } else {
            if (isShiftPlay || isLivelay) {
                if (isShiftPlay) {
                    // A replay advances one second per call but never passes the seek bar's
                    // maximum.
                    if (currentTime < seekBar.getMax())
                        currentTime++;
                }
                if (isLivelay) {
                    // Live playback pins the position to the current total.
                    currentTime = totalTime;
                }

                if (currentTime == totalTime && isLivelay) {
                    setPlayState(true);
                }
                seekBar.setProgress(Math.toIntExact(currentTime));

                tvCurrentTime.setText(getTimeByTimeShift(currentTime));

            } else {
                // While paused, the bar stays at the paused position and the time label is left
                // unchanged.
                seekBar.setProgress(Math.toIntExact(currentTime));
            }
        }
    }

    private final DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * Formats seconds as HH:MM:SS. For example, 3725 gives 01:02:05. Hours do not wrap, so 90000
     * gives 25:00:00.
     */
    public String getTimeByTimeShift(long time) {
        String str;
        String minute = decimalFormat.format(time / 60 % 60);
        String hour = decimalFormat.format(time / 60 / 60);// 小时
        String sec = decimalFormat.format(time % 60);
        str = hour + ":" + minute + ":" + sec;
        return str;
    }

    public boolean isTimeShift() {
        return isShiftPlay;
    }

    /**
     * Returns the state to live, hides the back button and stops the replay player.
     */
    public void stopTimeShift() {
        isShiftPlay = false;
        isLivelay = true;
        setBackVisibale(false);
        TimeShiftVideoUtils.getInstance().stopTimeShift();
    }

    public void releaseTimeShift() {
        TimeShiftVideoUtils.getInstance().onRelease();
    }

    /**
     * Receives each switch between live, replay and paused that the bar decides on.
     */
    public interface OnTimeShiftStateListener {
        void onStartLive();

        void onStartTimeShift();

        void onPauseAll();
    }
}
