/* Stand-in for Huawei HMS (com.huawei), a store update service that can't be had here: only the members this app calls. */
package com.huawei.hms.jos;

import android.os.Handler;
import android.os.Looper;

/** AppGallery can't be reached: every update check reports a store error. */
public final class JosApps {

    /** The check could not reach the store. */
    public static final int STORE_UNAVAILABLE = 3;

    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(android.content.Context context) {
        return (ctx, callback) -> new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onUpdateStoreError(STORE_UNAVAILABLE);
            }
        });
    }
}
