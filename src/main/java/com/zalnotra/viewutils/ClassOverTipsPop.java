/*
 * Builds and shows, below an anchor view, a white tip with a countdown line and two clickable
 * labels. Each label closes the tip before telling the listener, so the listener always sees it
 * gone. Each show first closes the tip this object showed last, and the field then holds the new
 * window, so one object has at most one tip on screen.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * The teacher's tip under the title bar before the class's start time: how many minutes are left
 * ("0" when it is time), with a button that begins the class and one that closes the tip.
 */
public class ClassOverTipsPop {

    public interface OnItemClickListener {
        void onBeginClassClick();

        void onCancleClassClick();
    }

    private final Activity activity;
    /**
     * The window shown last, or null before the first show. It is not cleared on dismissal, so
     * isShowing asks the window itself.
     */
    private PopupWindow popupWindow;
    /**
     * Read when a label is clicked, not when the tip is built, so it may be set or replaced after
     * showing. With null, a click only closes the tip.
     */
    private OnItemClickListener listener;

    public ClassOverTipsPop(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showDownPopwindow(View anchor, boolean isClassOver, String minutes) {
        // The old window must be closed before the field is overwritten, or dismiss() could no
        // longer reach it.
        dismiss();
        // A finishing activity gets no new window, and popupWindow keeps the one just closed, so
        // isShowing() stays false.
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        TextView tip = new TextView(activity);
        // Only the exact string "0" gives the begin-now text; "5" gives "The class begins in 5
        // minutes", and null gives "null minutes".
        tip.setText("0".equals(minutes) ? "It is time for the class to begin"
                : "The class begins in " + minutes + " minutes");
        content.addView(tip);
        TextView begin = new TextView(activity);
        begin.setText("Begin class");
        begin.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBeginClassClick();
            }
        });
        content.addView(begin);
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancleClassClick();
            }
        });
        content.addView(cancel);
        // The three-argument constructor leaves the window unfocusable, so the screen below keeps
        // its input.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
