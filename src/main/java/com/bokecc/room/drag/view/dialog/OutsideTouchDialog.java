/*
 * Makes the dialog non-modal and notified of outside touches. FLAG_NOT_TOUCH_MODAL lets events
 * outside the window reach the windows behind it, FLAG_WATCH_OUTSIDE_TOUCH sends this window an
 * ACTION_OUTSIDE event for them, and onTouchEvent dismisses the dialog on that event.
 */
package com.bokecc.room.drag.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * A popup-like dialog: touches outside it reach the room underneath and close the dialog.
 */
public class OutsideTouchDialog extends Dialog {

    public OutsideTouchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // Dimming is cleared so the room behind stays visible as well as touchable while the
            // dialog is open.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
