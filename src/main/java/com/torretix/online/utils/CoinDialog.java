/*
 * Shows a dialog with the coin layout, plays a scale-up and fade-out animation on its coin view,
 * and closes the dialog after the same 1.5 seconds from a main-thread handler. A tap outside
 * closes it earlier.
 */
package com.torretix.online.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;

import com.torretix.online.R;

/**
 * The short coin animation shown after a review is sent.
 */
public class CoinDialog {

    /**
     * Used both as the animation length and as the auto-dismiss delay, so the two end together.
     */
    private static final long DURATION = 1500;

    public static void showAnim(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        final Dialog dialog = new Dialog(fragment.getContext());
        dialog.setContentView(R.layout.review_ok_coin_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // If the layout has no such view, the dialog still shows and closes on schedule, just
        // without animation.
        View coins = dialog.findViewById(R.id.coin5);
        if (coins != null) {
            AnimationSet set = new AnimationSet(true);
            // Grows from half size to 1.2 times size around the view's centre while fading to
            // transparent.
            set.addAnimation(new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            set.setDuration(DURATION);
            coins.startAnimation(set);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips dismiss when the user already closed the dialog by tapping outside.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, DURATION);
    }
}
