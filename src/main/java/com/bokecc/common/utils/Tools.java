/*
 * Static helpers for logging at Android log levels, toasts, string and time formatting, sizes,
 * device details, the clipboard and files. Most methods read ApplicationData.globalContext, which
 * must be set before they run; only showToast and getAndroidID check it for null. lastClickTime is
 * static state shared by every caller of isFastDoubleClick.
 */
package com.bokecc.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bokecc.common.application.ApplicationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Common helpers of the CC SDK: logging, strings, sizes, toasts and device information.
 */
public class Tools {

    private static final String TAG = "CCSDK";
    /**
     * Main-thread handler that showToast posts to when called from other threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastClickTime;

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void handleException(String tag, Throwable e) {
        // Passing the throwable as the third argument logs its stack trace as well.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void handleException(Throwable e) {
        handleException(TAG, e);
    }

    public static void handleException(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static String getString(int resId) {
        return ApplicationData.globalContext.getString(resId);
    }

    public static int dipToPixel(float dip) {
        float density = ApplicationData.globalContext.getResources().getDisplayMetrics().density;
        // Same rounding as DensityUtil.dp2px, but with the global context's density.
        return (int) (dip * density + 0.5f);
    }

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static void showToast(int resId, boolean longTime) {
        showToast(getString(resId), longTime);
    }

    public static void showToast(final String msg, final boolean longTime) {
        // A null message or a missing context shows nothing.
        if (msg == null || ApplicationData.globalContext == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationData.globalContext, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts need a thread with a Looper, so calls from other threads are posted to the main
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    /**
     * A filled rounded rectangle of the given color; radius in pixels.
     */
    public static GradientDrawable getGradientDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = ApplicationData.globalContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = ApplicationData.globalContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String getTimeStrmmss(long millis) {
        // Minutes do not wrap at an hour: 3,725,000 ms is 3725 s, shown as 62:05; the leftover
        // part of a second is dropped.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A timestamp in milliseconds as HH:mm.
     */
    public static String getTimeLongToString(long millis) {
        // Uses the default locale and time zone; a new formatter per call means no
        // SimpleDateFormat instance, which is not thread-safe, is shared.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String intToHex(int value) {
        // Lowercase without padding: 255 gives 0xff, and -1 gives 0xffffffff as two's complement.
        return "0x" + Integer.toHexString(value);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so that a window token exists even when nothing has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A string of the given number of random digits.
     */
    public static String getRandom(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each digit is 0 to 9, so the result may start with 0; a length of 0 or less returns an
        // empty string.
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // lastClickTime moves only on accepted clicks: with interval 500, clicks at 0, 300 and 600
        // ms give false, true, false.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getPackageName() {
        return ApplicationData.globalContext.getPackageName();
    }

    public static String getVersionName() {
        try {
            // Reads the app's own package with no flags.
            PackageInfo info = ApplicationData.globalContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidID() {
        if (ApplicationData.globalContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(ApplicationData.globalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string rather than null when no id is available.
        return id == null ? "" : id;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) ApplicationData.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static int getStatusBar(Activity activity) {
        // Looks up the platform's status bar dimension by name; returns 0 when the resource is not
        // found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getRootPath() {
        java.io.File dir = ApplicationData.globalContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        if (dir == null) {
            dir = ApplicationData.globalContext.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static Bitmap getBitmapFormId(int resId) {
        // Decodes at the resource's density; decodeResource returns null when the image can't be
        // decoded.
        return BitmapFactory.decodeResource(ApplicationData.globalContext.getResources(), resId);
    }
}
