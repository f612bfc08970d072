/*
 * Keeps one shared popup that shows a fixed description layout below an anchor view, centred
 * horizontally on it. Each call to showPopupWindow builds a new popup, after dismissing any popup
 * already showing. recycle dismisses the popup and drops both it and the singleton, so the next
 * getInstance call creates a fresh object.
 */
package com.zalnotra.toolcase;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.ui.view.BasePopupWindow;

public class TimeStatuePopupwindow {
    private static volatile TimeStatuePopupwindow instance = null;

    private TimeStatuePopupwindow() {
        // The constructor succeeds only while the static field is null; it throws otherwise.
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static TimeStatuePopupwindow getInstance() {
        if (instance == null) {
            synchronized (TimeStatuePopupwindow.class) {
                if (instance == null) {
                    instance = new TimeStatuePopupwindow();
                }
            }
        }
        return instance;
    }

    private View contentView;

    public PopupWindow timeStatuePopupWindow;

    public void dismiss() {
        if (timeStatuePopupWindow != null && timeStatuePopupWindow.isShowing()) {
            timeStatuePopupWindow.dismiss();
        }
    }

    /**
     * Builds a new popup on every call. A popup shown earlier is dismissed first.
     */
    public void initPopupWindow(Context context) {
        dismiss();
        contentView = LayoutInflater.from(context).inflate(R.layout.tk_time_statue_desc, null);
        timeStatuePopupWindow = new BasePopupWindow(context);
        timeStatuePopupWindow.setContentView(contentView);
        // A non-null background, together with outside touches, lets a tap outside close the
        // popup. Without focus, input stays with the window underneath.
        timeStatuePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        timeStatuePopupWindow.setFocusable(false);
        timeStatuePopupWindow.setOutsideTouchable(true);
    }

    //回收实例
    public void recycle() {
        if (timeStatuePopupWindow != null) {
            if (timeStatuePopupWindow.isShowing()) {
                timeStatuePopupWindow.dismiss();
            }
            timeStatuePopupWindow = null;
        }
        instance = null;
    }

    //置空实例
    public void resetInstance() {
        // This clears only the static reference; a popup that is already showing is left as it is.
        instance = null;
    }

    public void showPopupWindow(Context context, View view) {
        initPopupWindow(context);
        // Measuring with UNSPECIFIED gives the popup its natural width before it is shown;
        // contentView and getContentView() are the same view here.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        timeStatuePopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int wc = view.getWidth();
        int popW = timeStatuePopupWindow.getContentView().getMeasuredWidth();
        // The offset centres the popup on the anchor; for example, a 200 px anchor and a 120 px
        // popup give 100 - 60 = 40 px, placed 10 px below. The offset is negative when the popup
        // is wider than the anchor.
        int offset = wc / 2 - popW / 2;

        // 在view下方水平居中显示
        if (timeStatuePopupWindow != null) {
            timeStatuePopupWindow.showAsDropDown(view, offset, 10);
        }
    }
}
