/*
 * One shared loading panel, a spinner over a "Scoring..." label, shown centred and closed by
 * dismiss. It is bound to one activity at a time; the panel is built lazily on the first show and
 * reused after that.
 */
package com.zalnotra.oralEvaluation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnotra.ui.view.BasePopupWindow;

/**
 * Shown while the recorded answer of an oral evaluation is uploaded and scored.
 */
public class OralLoadingPopupWindow {

    private static volatile OralLoadingPopupWindow mInstance;
    private Activity activity;
    private BasePopupWindow popupWindow;

    public static OralLoadingPopupWindow getInstance() {
        if (mInstance == null) {
            synchronized (OralLoadingPopupWindow.class) {
                if (mInstance == null) mInstance = new OralLoadingPopupWindow();
            }
        }
        return mInstance;
    }

    /**
     * Switching to another activity closes the panel and drops it, so the next show builds it
     * again with that activity as context instead of reusing the old one's views.
     */
    public void setActivity(Activity activity) {
        if (this.activity != activity) {
            dismiss();
            popupWindow = null;
        }
        this.activity = activity;
    }

    public void showPopupWindow(View parent) {
        // Without an activity or an anchor view, nothing is shown and no panel is built.
        if (activity == null || parent == null) return;
        if (popupWindow == null) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.addView(new ProgressBar(activity));
            TextView tv = new TextView(activity);
            tv.setText("Scoring...");
            root.addView(tv);
            popupWindow = new BasePopupWindow(activity);
            // Touches outside do not close it; only dismiss does.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(root);
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // Does nothing if the panel was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
