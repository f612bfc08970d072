/*
 * One shared panel, bound to one activity, runs an oral-evaluation turn. Show puts up the text and
 * time, plays a two-second "Ready... Go!" lead-in, then tells readygoEnd; startCountTime then
 * counts down and tells timeout at zero. Text, time and the permission button's visibility are
 * kept in fields, so setters called before the panel exists take effect at the next show, and
 * setters called later update the views at once. Button taps and timer ends go to the one
 * OralCallback, and each is skipped while none is set. dismiss stops both the lead-in and the
 * countdown, so neither reports after the panel closes.
 */
package com.zalnotra.oralEvaluation;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.ui.view.BasePopupWindow;

/**
 * The oral-evaluation panel: the text to read, a "ready, go" lead-in, the remaining time, and
 * redo / submit buttons; a prompt for the microphone permission when it is missing.
 */
public class OralPopupWindow {

    /** The panel's answers to the user and to its countdown. */
    public interface OralCallback {
        void timeout();

        void readygoEnd();

        void clickRedo();

        void clickSubmit();

        void clickPermission();
    }

    private static volatile OralPopupWindow mInstance;

    private Activity activity;
    private OralCallback callback;
    private BasePopupWindow popupWindow;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvReady;
    private Button btPermission;
    private String origTime = "";
    private String content = "";
    private boolean permissionShown;
    private CountDownTimer countDownTimer;
    /**
     * Bound to the main looper so the lead-in's end runs on the UI thread, where the views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by showPopupWindow; hides the lead-in label, then tells the callback the user may
     * start reading.
     */
    private final Runnable readyGoEnd = () -> {
        if (tvReady != null) tvReady.setVisibility(View.GONE);
        if (callback != null) callback.readygoEnd();
    };

    public static OralPopupWindow getInstance() {
        if (mInstance == null) {
            synchronized (OralPopupWindow.class) {
                if (mInstance == null) mInstance = new OralPopupWindow();
            }
        }
        return mInstance;
    }

    /**
     * Another activity closes the panel, cancels its timers through dismiss, and drops it so the
     * next show rebuilds it with the new context.
     */
    public void setActivity(Activity activity) {
        if (this.activity != activity) {
            dismiss();
            popupWindow = null;
        }
        this.activity = activity;
    }

    public void setCallback(OralCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds the views in code: lead-in label, reading text, remaining time, permission button,
     * then a row with redo and submit. Padding is 16 dp converted to pixels, e.g. 32 px at density
     * 2.0.
     */
    private void build() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        tvReady = new TextView(activity);
        tvReady.setText("Ready... Go!");
        tvContent = new TextView(activity);
        tvTime = new TextView(activity);
        btPermission = new Button(activity);
        // Uses the platform's own OK string as the permission button's label.
        btPermission.setText(android.R.string.ok);
        btPermission.setOnClickListener(v -> {
            if (callback != null) callback.clickPermission();
        });
        LinearLayout buttons = new LinearLayout(activity);
        Button redo = new Button(activity);
        redo.setText("Redo");
        redo.setOnClickListener(v -> {
            if (callback != null) callback.clickRedo();
        });
        Button submit = new Button(activity);
        submit.setText("Submit");
        submit.setOnClickListener(v -> {
            if (callback != null) callback.clickSubmit();
        });
        buttons.addView(redo);
        buttons.addView(submit);
        root.addView(tvReady);
        root.addView(tvContent);
        root.addView(tvTime);
        root.addView(btPermission);
        root.addView(buttons);
        popupWindow = new BasePopupWindow(activity);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(root);
    }

    public void showPopupWindow(View parent) {
        if (activity == null || parent == null) return;
        // Views exist only after build, so the text fields below can be set only after this line.
        if (popupWindow == null) build();
        tvContent.setText(content);
        tvTime.setText(origTime);
        btPermission.setVisibility(permissionShown ? View.VISIBLE : View.GONE);
        tvReady.setVisibility(View.VISIBLE);
        // Removing a pending lead-in end before posting a new one stops a second show within two
        // seconds from reporting readygoEnd twice.
        handler.removeCallbacks(readyGoEnd);
        handler.postDelayed(readyGoEnd, 2000);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setOrigTime(String time) {
        origTime = time;
        if (tvTime != null) tvTime.setText(time);
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent != null) tvContent.setText(content);
    }

    /** The lead-in is already over (the panel is shown again later): go straight to reading. */
    public void skipReadyGo() {
        handler.removeCallbacks(readyGoEnd);
        if (tvReady != null) tvReady.setVisibility(View.GONE);
    }

    public void showOrHidePermission(boolean show) {
        permissionShown = show;
        if (btPermission != null) btPermission.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Counts down the given milliseconds, showing whole seconds, and tells timeout at the end. */
    public void startCountTime(long millis) {
        // Only one countdown runs: a new start cancels the previous timer, which then never
        // reports timeout.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // Shows whole seconds by integer division, e.g. 9500 ms left shows "9s".
                if (tvTime != null) tvTime.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The last tick may not reach zero, so the finish writes "0s" itself before
                // telling timeout.
                if (tvTime != null) tvTime.setText("0s");
                if (callback != null) callback.timeout();
            }
        };
        countDownTimer.start();
    }

    /**
     * False before the first build as well as after dismiss.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(readyGoEnd);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so a later dismiss does not cancel it again and startCountTime starts fresh.
            countDownTimer = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
