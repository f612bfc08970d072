/*
 * Shows a modal roll-call prompt that counts down on the main thread and closes itself when time
 * runs out. Building the dialog calls show(), which runs onCreate, binds the views and schedules
 * the first tick one second later. Each run of countTask lowers remainingSeconds, redraws the tip
 * and reposts itself on the next whole second of uptime. The close button, the OK button and the
 * last tick all end through stopCountdown, which clears counting and removes the pending tick;
 * only the OK button then calls OnConfirmListener.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;

public class CallNameDialog extends DefaultStyleDialog {

    public TextView timeTipText;
    public Button okButton;
    public ImageButton closeButton;
    public Context context;
    public OnConfirmListener callback;
    public Handler handler = new Handler(Looper.getMainLooper()); // 绑定到主线程的Looper
    public int remainingSeconds = -1;   // 点名剩余的时间
    /**
     * Checked at the top of each tick, so a tick already taken off the queue when stopCountdown
     * runs does nothing.
     */
    public boolean counting = false;

    public Runnable countTask = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            // A start value of 0 or less ends at the first tick, one second after the dialog
            // shows.
            remainingSeconds -= 1;
            if (remainingSeconds <= 0) {
                try {
                    stopCountdown();
                    dismiss();
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            } else {
                updateTimeTip();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime so ticks stay on second boundaries:
                // now = 12345 gives next = 13000, and now = 13000 gives 14000.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(countTask, next);
            }
        }
    };

    public CallNameDialog(Context context, int remainingSeconds, OnConfirmListener callback) {
        super(context);
        this.context = context;
        this.remainingSeconds = remainingSeconds;
        this.callback = callback;
        // Dialog.show() runs onCreate on first show, so the countdown starts as soon as the dialog
        // is constructed.
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化视图并查找
        setContentView(R.layout.cc_dialog_call_name_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);
        // With the back key swallowed and outside touches ignored, only the two buttons or the end
        // of the countdown close the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
                    return true;
                }
                return false;
            }
        });

        bindViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCountdown();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called after the dialog is dismissed and the tick removed.
                dismissCountdown();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // The tip text is first written by the first tick, so it shows remainingSeconds minus one,
        // e.g. 29 for a start of 30.
        startCountdown();
    }

    public final void bindViews() {
        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        timeTipText = (TextView) findViewById(R.id.id_named_time_tip);
        okButton = (Button) findViewById(R.id.id_cc_named_ok);
    }

    private void dismissCountdown() {
        dismiss();
        stopCountdown();
    }

    public void disableOkButton(){
        okButton.setEnabled(false);
    }
    public void cancelCountdown() {
        stopCountdown();
        // Besides the tick, a null token removes every callback and message still pending on this
        // handler.
        handler.removeCallbacksAndMessages(null);
    }

    public final void startCountdown() {
        counting = true;
        handler.postDelayed(countTask, 1000);
    }

    public final void stopCountdown() {
        counting = false;
        handler.removeCallbacks(countTask);
    }

    public final void updateTimeTip() {
        String countStr = "" + TimeUtil.formatNamed(remainingSeconds);
        String content = countStr;
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan foreground = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        // The span covers the whole formatted string, so all of it is drawn white.
        ss.setSpan(foreground, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeTipText.setText(ss);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
