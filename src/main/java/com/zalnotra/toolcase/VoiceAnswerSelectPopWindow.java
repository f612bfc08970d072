/*
 * Shows one drop-down list at a time below an anchor view, with one text row per item. The row at
 * index selected is marked and coloured, and a tap closes the list before passing that row's index
 * to the listener. The single instance keeps a reference to the window now shown, so that dismiss
 * and the next show can close it.
 */
package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.ui.view.BasePopupWindow;

import java.util.List;

/**
 * A drop-down list under a field of the voice-answer setup (language, duration): the current
 * choice is marked, a tap picks one and closes the list.
 */
public class VoiceAnswerSelectPopWindow {

    /** Told of the index picked. */
    public interface OnSelectListener {
        void onSelect(int index);
    }

    private static volatile VoiceAnswerSelectPopWindow mInstance;
    private BasePopupWindow popupWindow;

    public static VoiceAnswerSelectPopWindow getInstance() {
        if (mInstance == null) {
            synchronized (VoiceAnswerSelectPopWindow.class) {
                if (mInstance == null) mInstance = new VoiceAnswerSelectPopWindow();
            }
        }
        return mInstance;
    }

    public void showPopupWindow(Activity activity, View anchor, List<?> items, int selected, OnSelectListener listener) {
        // Closes any list still open, so a second field's list replaces the first instead of
        // stacking on it.
        dismiss();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 8 dp in pixels, e.g. 16 px at density 2.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(activity);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(String.valueOf(items.get(i)));
            // A selected value outside 0..size-1, such as -1, leaves every row unmarked.
            tv.setSelected(i == selected);
            tv.setTextColor(i == selected ? Color.rgb(80, 130, 255) : Color.DKGRAY);
            tv.setOnClickListener(v -> {
                // The list is closed before the callback, so the listener may open another list
                // right away.
                dismiss();
                if (listener != null) listener.onSelect(index);
            });
            root.addView(tv);
        }
        final BasePopupWindow window = new BasePopupWindow(activity);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the shared reference only while it still points at this window. When an
                // older list detaches after a newer one was shown, the newer reference stays.
                if (popupWindow == window) popupWindow = null;
            }
        });
        popupWindow = window;
        // At least 1 px, because an anchor that has not been laid out yet reports width 0.
        popupWindow.setWidth(Math.max(anchor.getWidth(), 1));
        popupWindow.setContentView(root);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        popupWindow = null;
    }
}
