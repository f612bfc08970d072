package com.torretix.online.fragment.main.lesson.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torretix.online.R;
import com.xuexiang.xutil.display.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * The hint under the title of the teacher search results that the search conditions (time, teacher
 * type) can be changed when the teachers found don't fit. It is shown once; tapping it closes it.
 */
public class SearTeacherTips {

    private static final String PREFS = "sear_teacher_tips";
    private static final String KEY_SHOWN = "normal_popup_shown";

    private static WeakReference<PopupWindow> sPopup;

    private static boolean hasShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    /**
     * Builds the hint for this page's title, unless it was already shown once.
     */
    public static void initNormalPopupIfNeed(Context context, View anchor) {
        if (context == null || anchor == null || hasShown(context)) return;
        TextView tv = new TextView(context);
        int padding = DensityUtils.dp2px(context, 10f);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(R.string.search_teacher_adjust_tip);
        tv.setTextColor(0xFFFFFFFF);
        tv.setBackgroundColor(0xCC333333);
        PopupWindow popup = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        tv.setOnClickListener(v -> popup.dismiss());
        // The anchor keeps the popup alive for as long as the page's title view exists.
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                popup.dismiss();
            }
        });
        sPopup = new WeakReference<>(popup);
    }

    /**
     * Shows the hint under the title if it was built and has not been shown before.
     */
    public static void showNormalPopupIfNeed(Context context, View anchor) {
        if (context == null || anchor == null || hasShown(context)) return;
        PopupWindow popup = sPopup == null ? null : sPopup.get();
        if (popup == null || popup.isShowing() || anchor.getWindowToken() == null) return;
        popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_SHOWN, true).apply();
    }
}
