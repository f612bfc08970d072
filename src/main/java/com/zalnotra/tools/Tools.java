/*
 * Static helpers for the classroom UI: loose truth checks, file kinds by the text after the last
 * dot, touch hit tests and pinch distance, and confirm dialogs. Every dialog goes through one
 * builder whose confirm button hands the dialog to the caller's OnDialogClick instead of closing
 * it. The two oral dialogs are held in static fields, so showing one of a kind first dismisses the
 * one before.
 */
package com.zalnotra.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalnotra.R;

import java.util.Locale;

/**
 * Small helpers of the classroom UI: value checks, file-type checks, touch geometry and the
 * classroom's confirm dialogs.
 */
public class Tools {

    public static final String UI_VERSION = "1.0.0";

    /**
     * At most one of each is held; the Hideral methods dismiss and clear them.
     */
    private static Dialog oralRedoDialog;
    private static Dialog oralFailDialog;

    /**
     * Called with the dialog when its confirm button is pressed; the callee dismisses it.
     */
    public interface OnDialogClick {
        void dialog_ok(Dialog dialog);
    }

    /** Dialogs ask before they have their context; the screen's own configuration answers then. */
    public static boolean isPad(Context context) {
        // Large and xlarge screen size classes count as a pad; normal and small do not.
        return ((context == null ? android.content.res.Resources.getSystem() : context.getResources()).getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True for Boolean true, the strings "true"/"1" and non-zero numbers.
     */
    public static boolean isTure(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof Number) {
            // intValue truncates, so 2.7 is true but 0.5 is false.
            return ((Number) o).intValue() != 0;
        }
        String s = o.toString().trim();
        // Strings are trimmed: " TRUE " and "1" are true, "yes" and "0" are false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static boolean isMp4(String fileType) {
        return fileType != null && isVideoFile(fileType);
    }

    public static boolean isVideoFile(String fileType) {
        if (fileType == null) {
            return false;
        }
        String t = ext(fileType);
        return t.equals("mp4") || t.equals("webm") || t.equals("mov") || t.equals("avi")
                || t.equals("flv") || t.equals("mkv") || t.equals("m3u8");
    }

    public static boolean isAudioFile(String fileType) {
        if (fileType == null) {
            return false;
        }
        String t = ext(fileType);
        return t.equals("mp3") || t.equals("wav") || t.equals("aac") || t.equals("m4a") || t.equals("ogg");
    }

    public static boolean isMediaFile(String fileName) {
        return isVideoFile(fileName) || isAudioFile(fileName);
    }

    private static String ext(String s) {
        int dot = s.lastIndexOf('.');
        // Lower-cased with the ROOT locale so the result does not change with the device language:
        // "Lesson.MP4" gives "mp4", and "mkv" with no dot stays "mkv".
        return (dot >= 0 ? s.substring(dot + 1) : s).toLowerCase(Locale.ROOT);
    }

    public static boolean isInView(MotionEvent event, View view) {
        if (view == null || event == null) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The rectangle and the point are both in screen coordinates, so the test holds wherever
        // the view sits in its window.
        Rect r = new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
        return r.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Distance between the first two pointers of a pinch.
     */
    public static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // With fewer than two pointers there is no pinch, and 0 is returned.
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Pointers at (0, 0) and (3, 4) give 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    public static String getVersion() {
        return UI_VERSION;
    }

    private static Dialog confirm(Context context, String title, String message, OnDialogClick click, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.cancel), (d, w) -> d.dismiss());
        // No listener is set here, because AlertDialog's own handling would close the dialog on a
        // press.
        b.setPositiveButton(context.getString(R.string.OK), null);
        AlertDialog dialog = b.create();
        // Not cancelable means Back and outside touches do not close the dialog.
        dialog.setCancelable(cancelable);
        // The button can be reached once the dialog is shown, so its listener is set in onShow. It
        // replaces the default handling, so the dialog stays open until the callback dismisses it;
        // with no callback, the button just closes it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (click != null) {
                click.dialog_ok(dialog);
            } else {
                dialog.dismiss();
            }
        }));
        dialog.show();
        return dialog;
    }

    public static Dialog showDialog(Context context, int titleRes, String message, OnDialogClick click) {
        return confirm(context, context.getString(titleRes), message, click, true);
    }

    public static Dialog showRoomLeftDialog(Context context, int titleRes, String message, OnDialogClick click) {
        return confirm(context, context.getString(titleRes), message, click, true);
    }

    public static Dialog showPermissionDialog(Context context, String message, OnDialogClick click) {
        return confirm(context, context.getString(R.string.remind), message, click, false);
    }

    public static void showOralFailDialog(Context context, int titleRes, String message, OnDialogClick click) {
        // Dismissing the old dialog first keeps a second fail dialog from stacking over it.
        HideralFailDialog();
        oralFailDialog = confirm(context, context.getString(titleRes), message, click, false);
    }

    public static void showOralRedoDialog(Context context, int titleRes, String message, OnDialogClick click) {
        HideralRedoDialog();
        oralRedoDialog = confirm(context, context.getString(titleRes), message, click, false);
    }

    public static void HideralRedoDialog() {
        if (oralRedoDialog != null && oralRedoDialog.isShowing()) {
            oralRedoDialog.dismiss();
        }
        oralRedoDialog = null;
    }

    public static void HideralFailDialog() {
        if (oralFailDialog != null && oralFailDialog.isShowing()) {
            oralFailDialog.dismiss();
        }
        oralFailDialog = null;
    }
}
