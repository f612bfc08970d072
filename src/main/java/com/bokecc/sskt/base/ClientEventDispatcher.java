package com.bokecc.sskt.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the client's events to the main thread, where the room's listeners expect them.
 */
public class ClientEventDispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void dispatch(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            handler.post(event);
        }
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
