/*
 * Shows a small menu of three text rows under an anchor and forwards the chosen row to the
 * courseware dialog's click handler. Each row closes the menu before acting. The handler is looked
 * up at click time, so it can be set after the menu is built; if it is still null, the click only
 * closes the menu.
 */
package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.view.BasePopupWindow;

/**
 * The courseware dialog's "add" menu: pick a photo, take a photo, or pick a file; each closes
 * the menu and tells the host.
 */
public class CourseChoosePopupWindow {

    private static volatile CourseChoosePopupWindow mInstance;
    private CourseDialog.PopupWindowClick popupWindowClick;
    private BasePopupWindow popupWindow;

    public static CourseChoosePopupWindow getInstance() {
        if (mInstance == null) {
            synchronized (CourseChoosePopupWindow.class) {
                // Double-checked locking on the volatile field gives concurrent first callers the
                // same instance.
                if (mInstance == null) mInstance = new CourseChoosePopupWindow();
            }
        }
        return mInstance;
    }

    public void setPopupWindowClick(CourseDialog.PopupWindowClick popupWindowClick) {
        this.popupWindowClick = popupWindowClick;
    }

    public void showPopupWindow(Activity activity, View root, View anchor) {
        // Without an activity or anchor nothing happens, not even closing an open menu; the root
        // view is not used.
        if (activity == null || anchor == null) return;
        dismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Ten density-independent pixels, e.g. 20 px at density 2.0.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        // The lambdas read popupWindowClick when clicked, not when built, and addItem skips them
        // if it is null.
        addItem(content, pad, activity.getString(R.string.cc_saas_photo_album), () -> popupWindowClick.choose_photo());
        addItem(content, pad, activity.getString(R.string.cc_saas_take_photo), () -> popupWindowClick.take_photo());
        addItem(content, pad, "File", () -> popupWindowClick.chooseFile());
        popupWindow = new BasePopupWindow(activity);
        popupWindow.setContentView(content);
        popupWindow.showAsDropDown(anchor);
    }

    private void addItem(LinearLayout content, int pad, String text, Runnable action) {
        TextView tv = new TextView(content.getContext());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        tv.setOnClickListener(v -> {
            // Closes the menu first, so the handler's action starts with the menu already gone.
            dismiss();
            if (popupWindowClick != null) action.run();
        });
        content.addView(tv);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        // Cleared even when not showing, so a later dismiss is a no-op.
        popupWindow = null;
    }
}
