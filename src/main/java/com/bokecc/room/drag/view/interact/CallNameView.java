/*
 * Shows a roll-call prompt with a countdown that the caller starts through show. The prompt hides
 * itself when the count reaches zero or when the user presses close or OK. A single Runnable on a
 * main-thread Handler ticks once per second, aligned to whole seconds of uptime, and the running
 * flag stops a tick that is still queued after stopTimer. Only OK reports back, through
 * CallNameListener.onConfirm, and release clears the Handler.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class CallNameView extends FrameLayout {
    private Context context;
    /**
     * 是否活动中
     * */
    private boolean running;
    private TextView timeText;
    private CallNameListener listener;
    /**
     * 剩余秒数
     * */
    private int remainingSeconds = -1;
    private Handler handler = new Handler(Looper.getMainLooper());

    public CallNameView(Context context) {
        super(context);
        initView(context);
    }

    public CallNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ImageButton closeButton;
    private Button okButton;

    /**
     * Shared by both buttons: hides the view and stops ticking, so no later tick redraws the time
     * text.
     */
    private void hide() {
        setVisibility(GONE);
        stopTimer();
    }
    
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 是否活动中
            if (!running) {
                return;
            }
            remainingSeconds -= 1;
            // With show(context, 1, ...) the first tick takes it to 0 and the view hides; a value
            // of 0 or less also hides it on the first tick.
            if (remainingSeconds <= 0) {
                try {
                    stopTimer();
                    // 隐藏，时间到了自动消失
                    setVisibility(GONE);
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            } else {
                updateTimeText();
                // 对齐到下一秒
                long elapsedTimeOfBoot = SystemClock.uptimeMillis();
                // Posts at the next whole second of uptime: at 12345 ms the remainder is 345, so
                // the next tick is at 13000 ms; at exactly 12000 ms it is 13000, a full second
                // later.
                long nextTick = elapsedTimeOfBoot + (1000 - elapsedTimeOfBoot % 1000);
                handler.postAtTime(tickRunnable, nextTick);
            }
        }
    };

    public interface CallNameListener {
        void onConfirm();
    }

    private void initView(Context context) {
        // Inflating without a parent drops the root element's layout_ attributes, and addView then
        // gives it this FrameLayout's default params.
        View rootView = inflate(context, R.layout.cc_dialog_call_name_layout, null);
        addView(rootView);
        bindViews(rootView);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view hides before onConfirm runs; the close button never calls the listener.
                hide();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    private void bindViews(View view) {
        closeButton = (ImageButton) view.findViewById(R.id.id_named_close);
        timeText = (TextView) view.findViewById(R.id.id_named_time_tip);
        okButton = (Button) view.findViewById(R.id.id_cc_named_ok);
    }

    public void disableOk() {
        okButton.setEnabled(false);
    }
    
    public void release() {
        stopTimer();
        handler.removeCallbacksAndMessages(null);
    }
    
    private void startTimer() {
        // Removing any queued tick first keeps a repeated show from running two tick chains.
        handler.removeCallbacks(tickRunnable);
        running = true;
        // Shows the starting value at once; because of the alignment, the first tick may come
        // sooner than a full second.
        updateTimeText();
        // 开启倒计时
        // 对齐到下一秒
        long elapsedTimeOfBoot = SystemClock.uptimeMillis();
        long nextTick = elapsedTimeOfBoot + (1000 - elapsedTimeOfBoot % 1000);
        handler.postAtTime(tickRunnable, nextTick);

    }

    private void stopTimer() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    private void updateTimeText() {
        // Opaque ARGB colour, applied as a span over the whole formatted time.
        int colorValue = 0xFFFF9502;
        StringBuffer timeTip = new StringBuffer();
        timeTip.append(TimeUtil.formatNamed(remainingSeconds));
        SpannableString ss = new SpannableString(timeTip.toString());
        ss.setSpan(new ForegroundColorSpan(colorValue), 0, timeTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(ss);
    }

    /**
     * Does not change visibility itself; it only stores the values and restarts the timer.
     */
    public void show(Context context, int remainingSeconds, CallNameListener listener) {
        this.context = context;
        this.remainingSeconds = remainingSeconds;
        this.listener = listener;
        startTimer();
    }
}
