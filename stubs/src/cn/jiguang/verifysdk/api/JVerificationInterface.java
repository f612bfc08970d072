/* Stand-in for JVerification (cn.jiguang.verifysdk), a carrier one-tap login service that can't be had here: only the members this app calls. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The carrier's one-tap login can't be reached here: init succeeds (8000) so the app goes on, and
 * pre-login reports that the carrier check is unavailable (7001), so the app keeps to its other
 * login ways.
 */
public class JVerificationInterface {

    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_PRELOGIN_FAILED = 7001;

    private static boolean debug;
    private static boolean initialized;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initialized = true;
        post(() -> {
            if (callback != null) {
                callback.onResult(CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        post(() -> {
            if (listener != null) {
                listener.onResult(CODE_PRELOGIN_FAILED, "carrier network verification is not available");
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
