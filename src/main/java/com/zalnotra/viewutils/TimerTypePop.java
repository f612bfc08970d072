/*
 * Shows a two-choice radio list below an anchor, with the choice checked from the stored
 * timerType. Picking the other choice stores the new type, reports it to the listener, and closes
 * the list. The stored type outlives the window, so the next show starts on the last choice.
 * setTimerType can also set it from outside before a show.
 */
package com.zalnotra.viewutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnotra.R;

/**
 * The popup under the title bar's clock (for the teacher): show the class time (type 0) or the
 * teacher's own online time (type 1).
 */
public class TimerTypePop {

    public interface OnTimerTypeListener {
        void onTimerType(int type);
    }

    private final Context context;
    private final OnTimerTypeListener listener;
    /**
     * 0 for class time, 1 for online time; any value other than 1 checks class time.
     */
    private int timerType;
    private PopupWindow popupWindow;

    public TimerTypePop(Context context, OnTimerTypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTimerType(int type) {
        this.timerType = type;
    }

    public void ShowTipPop(View anchor) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(Color.WHITE);
        RadioButton classTime = new RadioButton(context);
        // Generated ids let check() and the listener tell the two buttons apart.
        classTime.setId(View.generateViewId());
        classTime.setText(R.string.tk_timer_class_time);
        RadioButton onlineTime = new RadioButton(context);
        onlineTime.setId(View.generateViewId());
        onlineTime.setText(R.string.tk_timer_online_time);
        group.addView(classTime);
        group.addView(onlineTime);
        // The initial check is set before the listener is attached, so it neither reports a type
        // nor closes the window.
        group.check(timerType == 1 ? onlineTime.getId() : classTime.getId());
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Any id other than the online button's maps to 0.
            timerType = checkedId == onlineTime.getId() ? 1 : 0;
            if (listener != null) {
                listener.onTimerType(timerType);
            }
            // Closes after every change. Tapping the button that is already checked changes
            // nothing, so the list stays open.
            popupWindow.dismiss();
        });
        popupWindow = new PopupWindow(group, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
