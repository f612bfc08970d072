/*
 * One shared panel, bound to one activity, shows an evaluation level as a row of gold stars on
 * white. The level may be set before or after the panel is shown: it is kept in a field and
 * written to the label at each show, and at each setLevel once the label exists. The panel is
 * built on its first show and reused after that.
 */
package com.zalnotra.oralEvaluation;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.ui.view.BasePopupWindow;

/**
 * The result of an oral evaluation: the level reached, shown as stars; a tap closes it.
 */
public class OralResultPopupWindow {

    private static volatile OralResultPopupWindow mInstance;
    private Activity activity;
    private BasePopupWindow popupWindow;
    private TextView tvLevel;
    private int level;

    public static OralResultPopupWindow getInstance() {
        if (mInstance == null) {
            synchronized (OralResultPopupWindow.class) {
                if (mInstance == null) mInstance = new OralResultPopupWindow();
            }
        }
        return mInstance;
    }

    /**
     * A different activity closes the panel and drops it, so it is rebuilt with the new context on
     * the next show.
     */
    public void setActicity(Activity activity) {
        if (this.activity != activity) {
            dismiss();
            popupWindow = null;
        }
        this.activity = activity;
    }

    public void setLevel(int level) {
        this.level = level;
        if (tvLevel != null) tvLevel.setText(stars());
    }

    /**
     * One star character per level, e.g. level 3 gives three stars; zero or a negative level gives
     * an empty string.
     */
    private String stars() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.max(0, level); i++) sb.append('\u2605');
        return sb.toString();
    }

    public void showPopupWindow(View parent) {
        if (activity == null || parent == null) return;
        if (popupWindow == null) {
            LinearLayout root = new LinearLayout(activity);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundColor(Color.WHITE);
            tvLevel = new TextView(activity);
            tvLevel.setTextSize(28);
            tvLevel.setTextColor(Color.rgb(255, 170, 0));
            root.addView(tvLevel);
            // The whole panel is the tap target, so a tap anywhere on it closes it.
            root.setOnClickListener(v -> dismiss());
            popupWindow = new BasePopupWindow(activity);
            popupWindow.setContentView(root);
        }
        tvLevel.setText(stars());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
