/* Stand-in for Umeng Share (com.umeng.socialize), a share service that can't be had here: only the members this app calls. */
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone
            }
        }
    }
}
