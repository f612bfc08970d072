/*
 * A countdown panel built on CCDialogView that displays the remaining time as five characters in
 * the form MM:SS. startTimer stores the seconds, shows the view and posts tickRunnable on a
 * main-thread handler. Each tick subtracts one second and reposts itself until it reaches zero;
 * then the digits turn red, start an endlessly reversing fade, and a bundled asset sound plays.
 * The running flag, remainingSeconds, animatorSet and mediaPlayer are shared across these steps.
 * The close button's cancelCountdown undoes them: it drops pending ticks, cancels the fade, hides
 * the view while releasing the player, and restores white digits.
 */
package com.bokecc.room.drag.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDialogView;

import java.io.IOException;

/**
 * 倒计时对话框
 */
public class TimerDialog extends CCDialogView {
    /**
     * Opened through AssetManager.openFd, which needs the asset stored uncompressed in the APK;
     * otherwise playCountEndSound gets an IOException and only logs it.
     */
    public static final String COUNT_END_SOUND_FILE = "count_end.wav";

    /**
     * One TextView per character of formatTime's output, with the colon at index 2 landing in
     * timeDigit3.
     */
    public TextView timeDigit1, timeDigit2, timeDigit3, timeDigit4, timeDigit5;
    public ImageButton closeButton;
    public RelativeLayout rootLayout;

    /**
     * Bound to the main looper, so ticks and the view updates they make run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public long remainingSeconds = -1;
    /**
     * Gates tickRunnable: a tick already posted when this turns false returns without decrementing
     * or rescheduling.
     */
    public boolean running = false;
    public MediaPlayer mediaPlayer;

    /**
     * Example: startTimer(3) shows 00:03, then 00:02 and 00:01 one second apart; the third tick
     * reaches zero, starts the blink and sound, and does not repost.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;

            // 每次减1秒
            remainingSeconds--;

            // 如果倒计时结束，停止定时器
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;  // 确保不显示负数
                updateTimeDisplay();
                startBlinkAnimation();
                try {
                    playCountEndSound();
                } catch (IOException e) {
                    Tools.loge("TimeDialog", " Count end music play is error !");
                }
            } else {
                // 更新显示
                updateTimeDisplay();

                // 安排下一次执行
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * A single set shared by every countdown; resetDigitColors and cancelCountdown cancel it to
     * end the fade.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * 定时器颜色渐变动画
     */
    public final void startBlinkAnimation() {
        // Sets solid red at once so the digits change colour before the first animation frame.
        timeDigit1.setTextColor(Color.parseColor("#ffF81F1F"));
        timeDigit2.setTextColor(Color.parseColor("#ffF81F1F"));
        timeDigit3.setTextColor(Color.parseColor("#ffF81F1F"));
        timeDigit4.setTextColor(Color.parseColor("#ffF81F1F"));
        timeDigit5.setTextColor(Color.parseColor("#ffF81F1F"));
        // Only the animated fraction is used. With INFINITE repeats in REVERSE mode the fraction
        // runs 0 to 1 and back, so the digits fade from opaque to transparent in one second and
        // return over the next.
        ValueAnimator va = ValueAnimator.ofInt(1, 100).setDuration(1000);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction() * 255;
                String newColor;
                String alpha;
                // Example: fraction 0.5 gives 127.5, truncated to 127, so _alpha is 128, hex "80",
                // and the colour is "#80f93930". For 0–9 the decimal digit equals the hex digit,
                // so prefixing "0" gives a valid two-digit alpha.
                int _alpha = 255 - (int) fraction;
                if (_alpha < 10) {
                    alpha = "0" + _alpha;
                } else {
                    alpha = Integer.toHexString(_alpha);
                    if (alpha.length() == 1) {
                        alpha = "0" + alpha;
                    }
                }
                newColor = "#" + alpha + "f93930";
                if (timeDigit1 != null) {
                    timeDigit1.setTextColor(Color.parseColor(newColor));
                    timeDigit2.setTextColor(Color.parseColor(newColor));
                    timeDigit3.setTextColor(Color.parseColor(newColor));
                    timeDigit4.setTextColor(Color.parseColor(newColor));
                    timeDigit5.setTextColor(Color.parseColor(newColor));
                }
            }
        });
        va.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.playTogether(va);
        animatorSet.start();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 取消定时器
     */
    public void cancelCountdown() {
        handler.removeCallbacks(tickRunnable);
        remainingSeconds = 0;
        animatorSet.cancel();
        hide();
        stopCountdown();
    }

    /**
     * Shows the starting value at once and clears any red colour or fade left by a previous run.
     * It removes an already-posted tick so a restart does not run two tick chains, and the first
     * decrement comes one second later.
     */
    public final void startCountdown() {
        updateTimeDisplay();
        resetDigitColors();
        running = true;
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    public final void playCountEndSound() throws IOException {
        try {
            // Releases any earlier player before creating a new one, so only one end sound exists
            // at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = context.getAssets().openFd(COUNT_END_SOUND_FILE);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Closed in finally so the descriptor is released even if setDataSource throws.
                afd.close();
            }
            // prepare is synchronous, so the asset is loaded on the calling UI thread before
            // playback starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将每个数字的颜色恢复白色
     */
    public final void resetDigitColors() {
        timeDigit1.setTextColor(Color.parseColor("#ffFFFFFF"));
        timeDigit2.setTextColor(Color.parseColor("#ffFFFFFF"));
        timeDigit3.setTextColor(Color.parseColor("#ffFFFFFF"));
        timeDigit4.setTextColor(Color.parseColor("#ffFFFFFF"));
        timeDigit5.setTextColor(Color.parseColor("#ffFFFFFF"));
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void stopCountdown() {
        running = false;
        resetDigitColors();
    }

    /**
     * Needs formatTime to return at least five characters; any value from 0 to 5999 seconds gives
     * exactly five, such as 125 giving "02:05".
     */
    public final void updateTimeDisplay() {
        String timeText = formatTime(remainingSeconds);
        char[] times = timeText.toCharArray();
        timeDigit1.setText(String.valueOf(times[0]));
        timeDigit2.setText(String.valueOf(times[1]));
        timeDigit3.setText(String.valueOf(times[2]));
        timeDigit4.setText(String.valueOf(times[3]));
        timeDigit5.setText(String.valueOf(times[4]));
    }

    @Override
    public void hide() {
        super.hide();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 开启计时器
     */
    public void startTimer(long seconds) {
        remainingSeconds = seconds;
        show();
        startCountdown();
    }

    /**
     * Examples: 7 gives "00:07", 120 gives "02:00" through the zero-remainder branch, and 605
     * gives "10:05". Negative input falls into the first branch.
     */
    public final String formatTime(long seconds) {
        if (seconds < 60) {
            return "00:" + (seconds < 10 ? "0" : "") + seconds;
        } else if (seconds >= 60) {
            long minutes = seconds / 60;
            int remainingSeconds = (int) (seconds % 60);
            if (remainingSeconds == 0) {
                return (minutes < 10 ? "0" : "") + minutes + ":00";
            } else {
                return (minutes < 10 ? "0" + minutes : minutes) + ":" +
                        (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
            }
        }
        return null;
    }

    public TimerDialog(@NonNull Context context) throws IOException {
        super(context);
    }

    public TimerDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupView() {
        // Attaches the timer layout directly to this view, so the findViewById calls below search
        // this view's own children.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cc_dialog_timer_layout, this, true);

        // 初始化根布局
        rootLayout = findViewById(R.id.rl_root);

        // 初始化关闭按钮
        closeButton = findViewById(R.id.id_named_close);

        // 初始化时间数字
        timeDigit1 = findViewById(R.id.id_named_time_1);
        timeDigit2 = findViewById(R.id.id_named_time_2);
        timeDigit3 = findViewById(R.id.id_named_time_3);
        timeDigit4 = findViewById(R.id.id_named_time_4);
        timeDigit5 = findViewById(R.id.id_named_time_5);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
            }
        });
   }
}
