/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that, once clicked, counts down the seconds (disabled) before it can be clicked again. */
public class CountDownButton extends AppCompatButton {
    private long mCountDownMillis = 60_000;
    private CountDownTimer mTimer;
    private CharSequence mDefaultText;
    private OnClickListener mListener;
    private boolean mEnableCountDown = true;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * Layout attributes reach only the button here, so the countdown is always 60 s in 1 s ticks,
     * while the library's button reads its length from attributes.
     */
    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> {
            if (isCountDownNow()) return;
            if (mListener != null) mListener.onClick(v);
            if (mEnableCountDown) startCountDown();
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    private void startCountDown() {
        mDefaultText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                cancelCountDown();
            }
        }.start();
    }

    /** Whether a click starts the countdown. */
    public CountDownButton setEnableCountDown(boolean enableCountDown) {
        mEnableCountDown = enableCountDown;
        return this;
    }

    public boolean isCountDownNow() {
        return mTimer != null;
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mDefaultText);
            setEnabled(true);
        }
    }
}
