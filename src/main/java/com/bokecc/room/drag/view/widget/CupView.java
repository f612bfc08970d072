package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;

/**
 * The reward cup: shown over the room for a few seconds when the teacher rewards a student, with
 * the rewarded student's name under it.
 */
public class CupView extends FrameLayout {
    /** how long the cup stays on screen */
    public static final long SHOW_TIME = 3000L;

    private final TextView nameView;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public CupView(Context context) {
        this(context, null);
    }

    public CupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView cup = new ImageView(context);
        cup.setImageResource(R.mipmap.user_icon_cup);
        content.addView(cup);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setGravity(Gravity.CENTER);
        content.addView(nameView);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * @param userName the rewarded student; empty shows the cup alone
     */
    public void showCup(String userName) {
        removeCallbacks(hideRunnable);
        nameView.setText(userName == null ? "" : userName);
        nameView.setVisibility(userName == null || userName.isEmpty() ? GONE : VISIBLE);
        setVisibility(VISIBLE);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    public void release() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
