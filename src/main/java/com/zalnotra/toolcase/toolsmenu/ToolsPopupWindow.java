/*
 * Builds the tool menu fresh on each show: one row per SmallToolsEnum value, with the whiteboard
 * tool left out in layouts 2 and 3. A tap marks the tool as checked, closes the menu and tells the
 * listener. The single instance keeps the window shown, and dismiss closes it. The checked mark
 * lasts until setSmallToolReset clears it.
 */
package com.zalnotra.toolcase.toolsmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The tool case under the title bar: the small tools (answer panel, timer, responder, screen
 * share, ...). Choosing one tells the room, which opens it.
 */
public class ToolsPopupWindow {

    public interface OnToolClickListener {
        void onToolClick(SmallToolsEnum tool);
    }

    private static volatile ToolsPopupWindow instance;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnToolClickListener onToolClickListener;

    public static ToolsPopupWindow getInstance() {
        if (instance == null) {
            synchronized (ToolsPopupWindow.class) {
                if (instance == null) {
                    instance = new ToolsPopupWindow();
                }
            }
        }
        return instance;
    }

    public void setOnToolClickListener(OnToolClickListener onToolClickListener) {
        this.onToolClickListener = onToolClickListener;
    }

    /**
     * Shows the tools under anchorRight. In the layouts that show only videos (2, 3) the whiteboard
     * tools are left out.
     */
    public void showPopupWindow(View button, View anchorRight, int layoutState) {
        // Closes a menu still open, so only one menu is shown at a time.
        dismiss();
        // The button only provides the context, and the menu hangs below anchorRight.
        Context context = button.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (SmallToolsEnum tool : SmallToolsEnum.values()) {
            if ((layoutState == 2 || layoutState == 3) && tool == SmallToolsEnum.small_white_board) {
                continue;
            }
            TextView item = new TextView(context);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setText(tool.getTitleRes());
            // A tool already checked shows as selected.
            item.setSelected(tool.isCheck());
            item.setOnClickListener(v -> {
                tool.setCheck(true);
                dismiss();
                if (onToolClickListener != null) {
                    onToolClickListener.onToolClick(tool);
                }
            });
            content.addView(item);
        }
        // Focusable, with a background set and outside touches allowed, so a tap outside the menu
        // closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            // The field is read when the menu closes, so a listener set after the menu was shown
            // is still called.
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        popupWindow.showAsDropDown(anchorRight);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** The tool was closed: it can be chosen again. */
    public void setSmallToolReset(SmallToolsEnum tool) {
        tool.setCheck(false);
    }

    public void dismiss() {
        // Only closes the window. The reference is kept and replaced on the next show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
