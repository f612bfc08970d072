package com.zalnotra.viewutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.zalnotra.R;

/**
 * Eye protection: a warm, translucent overlay over the whole screen while it is on. It needs the
 * permission to draw over other apps; {@link #showDialog(Activity)} leads the user to it.
 */
public class EyeProtectionUtil {

    private static View overlay;
    private static boolean open;

    public static boolean isOpen() {
        return open;
    }

    /**
     * Turns the overlay on or off. Without the overlay permission it stays off.
     */
    public static void openSuspensionWindow(Context context, boolean isOpen) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (!isOpen) {
            if (overlay != null && wm != null) {
                try {
                    wm.removeView(overlay);
                } catch (IllegalArgumentException e) {
                    // already removed
                }
            }
            overlay = null;
            open = false;
            return;
        }
        if (overlay != null || wm == null || !Settings.canDrawOverlays(context)) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        View v = new View(context.getApplicationContext());
        v.setBackgroundColor(Color.argb(60, 255, 170, 40));
        wm.addView(v, lp);
        overlay = v;
        open = true;
    }

    /**
     * Asks the user to grant the overlay permission and opens its settings page.
     */
    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.remind))
                .setMessage(activity.getString(R.string.tk_eye_protection_permission))
                .setNegativeButton(activity.getString(R.string.cancel), (d, w) -> d.dismiss())
                .setPositiveButton(activity.getString(R.string.OK), (d, w) -> {
                    d.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .show();
    }
}
