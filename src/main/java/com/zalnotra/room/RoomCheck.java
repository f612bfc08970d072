/*
 * Gives one shared checker whose storage check compares the free bytes on the device's data
 * partition with MIN_FREE_BYTES. When space is short it shows a one-time toast and returns false;
 * otherwise it returns true.
 */
package com.zalnotra.room;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import com.zalnotra.tools.TKToast;

/**
 * Checks made when the classroom opens.
 */
public class RoomCheck {

    /** Below this much free space (bytes) the user is told the device is nearly full. */
    public static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RoomCheck instance;

    public static RoomCheck getInstance() {
        if (instance == null) {
            synchronized (RoomCheck.class) {
                if (instance == null) {
                    instance = new RoomCheck();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only when available space is below 104,857,600 bytes (100 MiB). For example,
     * 80 MiB free shows the toast and returns false, while 200 MiB returns true with no toast.
     */
    public boolean checkStorage(Activity activity) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long free = stat.getAvailableBytes();
            if (free < MIN_FREE_BYTES) {
                TKToast.customToastOnce(activity, activity.getString(com.zalnotra.R.string.tk_storage_low));
                return false;
            }
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat; the check then
            // passes rather than blocking entry.
            return true;
        }
        return true;
    }
}
