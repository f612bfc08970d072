/*
 * Shows or hides the input method for a view. It also reports keyboard changes by measuring how
 * much of the root view's height the window's visible frame leaves uncovered at the bottom.
 * observeSoftKeyboard installs one global-layout listener on the decor view and keeps it in a
 * field, and removeGlobalOnLayoutListener takes it off again, so one instance tracks one
 * observation at a time. Two static helpers report whether the screen is large and whether the
 * device shows an on-screen navigation bar.
 */
package com.bokecc.sskt.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells a listener when it opens or closes by watching
 * the visible area of the activity's window.
 */
public class SoftKeyboardUtil {

    /**
     * Used only to fetch the input-method service.
     */
    private final Context context;
    /**
     * The installed layout listener, kept so it can be removed later; null while nothing is
     * observed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardUtil(Context context) {
        this.context = context;
    }

    public void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token of the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's window; the listener hears the keyboard's height, whether it shows
     * and the screen orientation whenever that changes. Replaces an earlier observation.
     */
    public void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null) {
            return;
        }
        // Drops any earlier listener first, so two observations never report at once.
        removeGlobalOnLayoutListener(activity);
        final View decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout reports even when the measured height is 0.
            private int previousHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = decorView.getRootView().getHeight();
                // Keyboard height is the root view's height minus the bottom edge of the visible
                // frame.
                int keyboardHeight = rootHeight - rect.bottom;
                // Layouts that leave the height unchanged are dropped, so the listener hears only
                // changes.
                if (keyboardHeight == previousHeight) {
                    return;
                }
                previousHeight = keyboardHeight;
                // A gap taller than a quarter of the root height counts as a keyboard; a smaller
                // gap is reported as hidden with height 0. For example, with a root height of
                // 2000, a 600 gap reports as shown and a 120 gap as hidden.
                boolean visible = keyboardHeight > rootHeight / 4;
                if (listener != null) {
                    listener.onSoftKeyBoardChange(visible ? keyboardHeight : 0, visible,
                            activity.getResources().getConfiguration().orientation);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (activity != null && layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // The field is cleared even when no activity is given, so a later observation won't try to
        // remove a listener from another window.
        layoutListener = null;
    }

    /**
     * Whether the device is a tablet (large or bigger screen).
     */
    public static boolean isPad(Context context) {
        // The size bits rank small, normal, large and xlarge in rising order, so both large and
        // xlarge count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the device shows a navigation bar on screen (it has no hardware back/menu keys).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // The system's config_showNavigationBar resource decides when it exists. Otherwise a
        // device with neither a permanent menu key nor a back key is taken to have an on-screen
        // bar.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return context.getResources().getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * softKeybardHeight is 0 whenever visible is false, and orientation is the Configuration
     * orientation value at the time of the change.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible, int orientation);
    }
}
