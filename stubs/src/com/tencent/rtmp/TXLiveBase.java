/* Stand-in for Tencent LiteAV (com.tencent.rtmp / com.tencent.live2), a licensed native streaming SDK that can't be had here: only the members this app calls. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The licence server can't be reached here, so loading a licence reports a failure. */
public class TXLiveBase {

    public static final int LICENCE_UNREACHABLE = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener listener;

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener baseListener) {
        listener = baseListener;
    }

    public void setLicence(Context context, String url, String key) {
        final TXLiveBaseListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onLicenceLoaded(LICENCE_UNREACHABLE, "licence server unreachable"));
        }
    }
}
